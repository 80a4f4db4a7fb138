/*
 * Renders one list record's init data as tabbed form sections inside a container layout. The data
 * comes either from the optional "data" argument in initViews, or later through onObjectReceived
 * as a raw list or a whole InitListDataBean. Each path sets dataList and then calls refreshViews,
 * which clears the previous views and grouping and rebuilds them through FormTabBuilder.
 */
package com.ellelix.collaboration.fragment;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.utils.FormTabBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class InitDetailFragment extends Base2Fragment {

    private List<InitDataBean> dataList = new ArrayList<>();
    private Map<String, List<InitDataBean>> dataByDate = new HashMap<>();
    private List<String> dateKeys = new LinkedList<>();
    private LinearLayout containerLayout;
    private InitListDataBean listData;

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_init_detail, null);
    }

    @Override
    public Handler getHandler() {
        // This fragment returns no Handler.
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    protected void initViews(View view) {
        // The "data" argument is optional; without it, dataList stays an empty list and nothing is
        // drawn.
        if (getArguments() != null) {
            listData = (InitListDataBean) getArguments().getSerializable("data");
        }
        containerLayout = (LinearLayout) view.findViewById(R.id.containerLinear);
        if (listData != null && listData.getResult() != null && listData.getResult().getAddInfo() != null) {
            dataList = listData.getResult().getAddInfo().getInitData();
        }
        refreshViews();

    }

    @Override
    public void onObjectReceived(Object object) {
        try {
            if (object instanceof List) {
                // The cast is unchecked; the elements are used as InitDataBean only when
                // refreshViews passes them on.
                dataList = (List<InitDataBean>) object;
            } else if (object instanceof InitListDataBean) {
                listData = (InitListDataBean) object;
                // A null result or addInfo leaves dataList null, so the refresh draws nothing.
                dataList = listData.getResult() != null && listData.getResult().getAddInfo() != null
                        ? listData.getResult().getAddInfo().getInitData() : null;
            }
            // If this is called before initViews has set containerLayout, refreshViews throws, and
            // the catch below only prints the stack trace.
            refreshViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshViews() {
        // The tag map obtained from FormTabBuilder is cleared on every refresh, before the new
        // tabs are populated.
        FormTabBuilder.getTagMap().clear();
        containerLayout.removeAllViews();
        dataByDate.clear();
        dateKeys.clear();

        // When dataList is null, the container stays empty after the clears above.
        if (dataList != null) {
            FormTabBuilder.populateTabLayout(dataList, dateKeys, dataByDate, getActivity(), containerLayout, getChildFragmentManager(), listData);
        }
    }


}
