/*
 * Shows the house-viewing history of a sales opportunity in a list. When the host activity passes
 * a SaleOppoBean to onObjectReceived, the fragment shows a progress view and sends a findSeeLists
 * request keyed by the opportunity's oid. resultHandler then replaces the rooms list with the
 * reply and refreshes the adapter. createView and initViews must run before onObjectReceived,
 * because the activity, adapter and progress view they set are used there and in the handler.
 */
package com.ellelix.collaboration.fragment.customer;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.adapter.SeeRoomAdapter;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SeeRoomBean;
import com.ellelix.collaboration.bean.SeeRoomListBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeeHouseHistoryFragment extends Base2Fragment {
    ListView houseLv;
    TextView emptyView;
    private SeeRoomAdapter adapter;
    private CusOppoDetailActivity activity;
    private SaleOppoBean saleOppo;
    private SaleOppoBean.SaleOpporunityVO opportunityVO;
    private JSONArray requestArray;

    /**
     * Shared with SeeRoomAdapter: the handler changes this same list in place and notifies the
     * adapter, so the list object itself is never replaced.
     */
    private List<SeeRoomBean> rooms = new ArrayList<>();
    /**
     * Passed to invokeService as the reply template. A successful reply arrives as a
     * SeeRoomListBean in msg.obj and replaces this field.
     */
    private SeeRoomListBean roomListBean = new SeeRoomListBean();
    private View progressLinear;

    @Override
    public Handler getHandler() {
        return resultHandler;
    }

    private MessageHandler resultHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, activity);
        }

        @Override
        public void handleSuccess(Message msg) {
            Object object = msg.obj;
            if (object instanceof SeeRoomListBean) {
                roomListBean = (SeeRoomListBean) object;
                // Clearing before adding makes each reply a full replacement rather than an
                // append. A null result leaves the list empty, so the list shows emptyView.
                rooms.clear();
                if (roomListBean.getResult() != null) {
                    rooms.addAll(roomListBean.getResult());
                }
                adapter.notifyDataSetChanged();
            }
        }
    };


    @Override
    public void loadData() {

    }

    @Override
    public View createView(LayoutInflater inflater) {
        // The cast requires the host to be CusOppoDetailActivity. The reference is the context for
        // the adapter, the toasts and the service request.
        activity = (CusOppoDetailActivity) getActivity();
        return inflater.inflate(R.layout.fragment_see_house_history, null);
    }

    @Override
    protected void initViews(View view) {
        adapter = new SeeRoomAdapter(activity, rooms);
        // With the empty view set, emptyView is shown whenever rooms has no entries, including
        // before the first reply arrives.
        houseLv.setEmptyView(emptyView);
        houseLv.setAdapter(adapter);
        progressLinear = view.findViewById(R.id.progressLinear);
        // The handler is given the same progress view that onObjectReceived makes visible before
        // sending the request.
        resultHandler.setProgressView(progressLinear);
    }

    @Override
    public void onObjectReceived(Object object) {
        saleOppo = (SaleOppoBean) object;
        if (saleOppo != null) {
            opportunityVO = saleOppo.getAddInfo().getValueObject();
            opportunityVO.getSales();
        }
        LogUtil.logWarn("saleOppo", SeeHouseHistoryFragment.class + "--" + saleOppo.toString() + "--" + saleOppo.getName() + "--" + saleOppo.getOid());
        progressLinear.setVisibility(View.VISIBLE);
        // The request body is a one-element JSON array holding a single object with
        // saleOpporunityOid set to the opportunity's oid.
        requestArray = new JSONArray();
        JSONObject params = new JSONObject();
        JsonHelper.putString(params, "saleOpporunityOid", opportunityVO.getOid());
        requestArray.put(params);
        ServiceRequests.invokeService(activity, "findSeeLists", requestArray, roomListBean, resultHandler);
    }
}
