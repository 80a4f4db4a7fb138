/*
 * Shows one line's form fields in a pager page, in one of two modes picked by selectedIndex. In
 * edit mode, selectedIndex is -1 and the fields come from the constructor. They get the editable
 * adapter, a delete action and tab grouping, and the hosting activity acts as listener. Otherwise
 * loadContent requests the line data from the server. callbackHandler then picks an entry from the
 * reply, orders its fields by tab and shows them read-only. callbackHandler also takes
 * BaseDataInfoBean replies and writes their option data into the matching field.
 */
package com.ellelix.collaboration.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.CommonAddInitDataActivity;
import com.ellelix.collaboration.adapter.CustomerAddAdapter3;
import com.ellelix.collaboration.adapter.InitDataReviewAdapter;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.LineInfomationListBean;
import com.ellelix.collaboration.utils.FormTabBuilder;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
多个界面公用的fragment
 */
@SuppressLint("ValidFragment")
public class CommonViewPagerItemFragment extends BaseFragment   {

   private  TextView emptyView;
     private RecyclerView recyclerView;
    private TextView deleteView;
    private InitListDataBean.AddInfoBean.LinesBean lineBean;
    private CustomerAddAdapter3 adapter;
    private List<InitDataBean> initDataList;
    private Context context;
    private View rootView;
    private String apiName;
    private String parentId;
    private LineInfomationListBean lineInfomationList = new LineInfomationListBean();
    private InitListDataBean listDataBeen = new InitListDataBean();
    private List<InitListDataBean.ResultBean> resutlList;
    /**
     * Holds -1 from the four-argument constructor, which selects edit mode; the no-arg constructor
     * leaves the Java default 0, which sends loadContent down the request branch.
     */
    private int selectedIndex;
    /**
     * Filled by FormTabBuilder: groupedData maps a tab name to its fields, and tabs keeps the
     * order in which the groups are shown.
     */
    private Map<String, List<InitDataBean>> groupedData = new HashMap<String, List<InitDataBean>>();
    private List<String> tabs = new LinkedList<String>();
    private CommonAddInitDataActivity activity;
    private LineOprListener lineOprListener;


    /**
     * Edit-mode constructor: the fields, the line they belong to and the listener for line actions
     * all come from the caller, and the activity also serves as the adapter's listeners.
     */
    public CommonViewPagerItemFragment(List<InitDataBean> initDataBeen, CommonAddInitDataActivity activity,
                                InitListDataBean.AddInfoBean.LinesBean lineBean, LineOprListener lineOprListener) {
        this.selectedIndex = -1;
        this.initDataList = initDataBeen;
        this.activity = activity;
        this.lineBean=lineBean;
        this.lineOprListener = lineOprListener;

    }

    /**
     * Leaves every reference null and selectedIndex at 0, so the view is filled only from a server
     * reply.
     */
    public CommonViewPagerItemFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be set before loadContent, which uses context both for the request and for the
        // layout managers and adapters.
        context = getActivity();
                rootView = inflater.inflate(R.layout.fragment_view_pager_item, container, false);
        emptyView = (TextView) rootView.findViewById(R.id.emptyView);
        deleteView= (TextView) rootView.findViewById(R.id.deleteTv);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        loadContent();
        return rootView;


    }

    /**
     * Chooses the mode once per view creation; every view in the request branch is filled later,
     * when callbackHandler gets the reply.
     */
    private void loadContent() {
        if(selectedIndex>-1){
            JSONObject parentParams = new JSONObject();
            JsonHelper.putString(parentParams, "parent", parentId);
            // The reply comes back to callbackHandler as a filled LineInfomationListBean, passed
            // here as the target to fill.
            ServiceRequests.findListByCondPage(context, apiName, selectedIndex, parentParams, lineInfomationList, callbackHandler);
        }else{


            // Ties each field to this fragment and to its line, so code holding only the field can
            // reach both.
            for(InitDataBean initDataBean:initDataList){
                initDataBean.setFragment(this);
                initDataBean.setLineParent(lineBean);
            }

            // The delete control shows only when the activity allows adding for this line.
            deleteView.setVisibility(activity.isLineAddButtonDisplay(lineBean)?View.VISIBLE:View.GONE);

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Passes action code 2 with the line and this fragment; the listener decides
                   // what the code means.
                   lineOprListener.onLineOprListener(2, lineBean, CommonViewPagerItemFragment.this);
                }
            });

            // Passing callbackHandler lets option data loaded for these fields come back as
            // BaseDataInfoBean replies to the same handler.
            FormTabBuilder.groupByTabWithUi(initDataList, groupedData, tabs, getContext(), callbackHandler, true);

            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
            layoutManager.setAutoMeasureEnabled(true);
            layoutManager.setSmoothScrollbarEnabled(true);
            // The editable adapter gets the flat list as given, not the tab-ordered one, and the
            // activity takes all four of its callbacks.
            adapter = new CustomerAddAdapter3(initDataList, context);
            adapter.setOnDialogSetDataListener(activity);
            adapter.setItemChangeListener(activity);
            adapter.setCurrentClickListener(activity);
            adapter.setCheckedListener(activity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setHasFixedSize(true);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);

        }


    }

    /**
     * Runs on the reply to the request from loadContent, and on BaseDataInfoBean replies for field
     * option data.
     */
    private MessageHandler callbackHandler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            Object object = msg.obj;
            if (object instanceof LineInfomationListBean) {
                lineInfomationList = (LineInfomationListBean) object;
                resutlList = lineInfomationList.getResult().getDataList();
                if (resutlList != null && resutlList.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    // With exactly one entry, that entry is used whatever selectedIndex holds.
                    if (resutlList.size() == 1) {
                        initDataList = resutlList.get(0).getAddInfo().getInitData();

                    } else {
                        // selectedIndex counts from 1 here, so index 3 reads dataList entry 2. A
                        // selectedIndex of 0 reads the first entry.
                        initDataList = resutlList.get(Math.max(selectedIndex - 1, 0)).getAddInfo().getInitData();
                    }

                    // Returning here leaves the recycler as it was, with no adapter set by this
                    // reply.
                    if (initDataList == null) {
                        return;
                    }

                    FormTabBuilder.groupByTab(initDataList, groupedData, tabs);
                    // No tab groups: the fields are listed read-only in the order received.
                    if (tabs.size() == 0) {
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                        layoutManager.setAutoMeasureEnabled(true);
                        layoutManager.setSmoothScrollbarEnabled(true);
                        InitDataReviewAdapter reviewAdapter = new InitDataReviewAdapter(initDataList, context);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setAdapter(reviewAdapter);
                    } else {

                        // Joins the groups in tab order; tabs [A, B] gives all of A's fields, then
                        // all of B's.
                        List<InitDataBean> tabbedList = new LinkedList<InitDataBean>();
                        for (int i = 0; i < tabs.size(); i++) {
                            tabbedList.addAll(groupedData.get(tabs.get(i)));
                        }
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                        layoutManager.setAutoMeasureEnabled(true);
                        layoutManager.setSmoothScrollbarEnabled(true);
                        InitDataReviewAdapter reviewAdapter = new InitDataReviewAdapter(tabbedList, context);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setNestedScrollingEnabled(false);
                        recyclerView.setAdapter(reviewAdapter);
                    }

                } else {
                    // An empty or missing data list hides the recycler and shows the empty text
                    // instead.
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }else if(object instanceof  BaseDataInfoBean){
                BaseDataInfoBean obj =(BaseDataInfoBean)object;
                // The reply carries the field it was requested for in its object field, and the
                // field then takes the whole reply as its value.
                if(obj.object instanceof InitDataBean){
                    InitDataBean initData=(InitDataBean)obj.object;
                    initData.setValue(obj);
                    if(initData.getMproperty().isNullity()){
                        // When the field's property reports nullity, an empty entry is placed at
                        // index 0 of the option list, ahead of the real options.
                        obj.getResult().getDataList().add(0, new BaseDataInfoBean.DataListBean());
                    }
                }

            }
        }

        // Network errors are ignored, so the page keeps whatever it last showed.
        @Override
        public void onNetworkError(Message msg) {

        }
    };

    /**
     * Hands out the same handler instance that loadContent and the tab builder pass to their
     * requests.
     */
    @Override
    public Handler getHandler() {
        return callbackHandler;
    }

    //条目中的操作
    public interface LineOprListener {

        /**
         * opr is an action code; this fragment sends 2 from its delete control.
         */
        public void onLineOprListener(int opr, InitListDataBean.AddInfoBean.LinesBean bean, CommonViewPagerItemFragment fragment);

    }


}
