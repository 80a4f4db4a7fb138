/*
 * Lists the viewing history of the room passed in the "room" argument. loadData calls the
 * findSeeLists service with the room's oid. initViews wires up the adapter, empty view and
 * progress view. responseHandler replaces historyItems with each reply, and the adapter shows that
 * list.
 */
package com.ellelix.collaboration.fragment.house;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.CusHistoryAdapter;
import com.ellelix.collaboration.bean.CusHistoryInfoBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CusHistoryFragment extends Base2Fragment {
    ListView historyLv;
    private CusHistoryAdapter historyAdapter;
    private Context context;
    private View progressView;
    private RoomBean room;
    private CusHistoryInfoBean historyInfo = new CusHistoryInfoBean();
    private List<CusHistoryInfoBean.HistoryBean> historyItems = new ArrayList<>();

    @Override
    public void loadData() {
        // The service takes a one-element array holding an object with roomOid, so room must
        // already be set by createView.
        JSONArray array = new JSONArray();
        JSONObject roomParam = new JSONObject();
        JsonHelper.putString(roomParam, "roomOid", room.getOid());
        array.put(roomParam);
        ServiceRequests.invokeService(context, "findSeeLists", array, historyInfo, responseHandler);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        context = getActivity();
        room = (RoomBean) getArguments().getSerializable("room");
        return inflater.inflate(R.layout.fragment_cus_history, null);
    }

    @Override
    protected void initViews(View root) {
        historyAdapter = new CusHistoryAdapter(context, historyItems);
        historyLv.setAdapter(historyAdapter);
        // The empty view shows whenever historyItems has no rows, including before the first
        // reply.
        historyLv.setEmptyView(root.findViewById(R.id.empty));
        progressView = root.findViewById(R.id.progressLinear);
        // The progress view is handed to responseHandler before it is shown here; this class never
        // hides it itself.
        responseHandler.setProgressView(progressView);
        progressView.setVisibility(View.VISIBLE);
    }

    MessageHandler responseHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, context);
        }

        @Override
        public void handleSuccess(Message msg) {
            if (msg.obj instanceof CusHistoryInfoBean) {
                historyInfo = (CusHistoryInfoBean) msg.obj;
                // Each reply replaces the list. A null result leaves the list empty, so the empty
                // view appears.
                historyItems.clear();
                if (historyInfo.getResult() != null)
                    historyItems.addAll(historyInfo.getResult());
                historyAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public Handler getHandler() {
        return null;
    }
}
