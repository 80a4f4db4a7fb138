/*
 * Shows the visible, tab-assigned init-data fields of a room result in a vertical list.
 * onObjectReceived only stores a ResultInitDataBean. initViews draws it through showItems if one
 * was stored by then, and showItems filters the rows, sorts them and sets a new adapter.
 */
package com.ellelix.collaboration.fragment.house;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.customer.AddCusOppoActivity;
import com.ellelix.collaboration.adapter.InitDataReviewAdapter;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.ResultInitDataBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.fragment.Base2Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseInfoFragment extends Base2Fragment {
    RecyclerView infoRecycler;
    private Context context;
    private InitDataReviewAdapter infoAdapter;
    private ResultInitDataBean initData;
    private List<InitDataBean> infoItems = new ArrayList<>();

    @Override
    public View createView(LayoutInflater inflater) {
        context = getActivity();
        RoomBean roomBean = (RoomBean) getArguments().getSerializable("room");
        return inflater.inflate(R.layout.fragment_base_info, null);
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void initViews(View root) {
        // A bean received after initViews is stored but not drawn until showItems is called again.
        if (null != initData)
            showItems(initData.getResult().getAddInfo().getInitData());
    }

    @Override
    public void onObjectReceived(Object obj) {
        if (obj instanceof ResultInitDataBean) {
            initData = (ResultInitDataBean) obj;
        }
    }

    /**
     * infoItems is cleared first, so each call replaces the rows already collected.
     */
    public void showItems(List<InitDataBean> initData) {
        infoItems.clear();
        for (InitDataBean infoBean : initData) {
            // A row is kept only when it is not hidden and its tab is non-empty.
            if (!infoBean.getAddInfo().isHidden() && !TextUtils.isEmpty(infoBean.getAddInfo().getTab()))
                infoItems.add(infoBean);
        }
        Collections.sort(infoItems, new AddCusOppoActivity.IndexComparator());
        // A new layout manager and adapter are set on each call, so the recycler shows infoItems
        // as rebuilt by this call.
        infoRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        infoAdapter = new InitDataReviewAdapter(infoItems,context);
        infoRecycler.setAdapter(infoAdapter);
    }

    @Override
    public Handler getHandler() {
        return null;
    }
}
