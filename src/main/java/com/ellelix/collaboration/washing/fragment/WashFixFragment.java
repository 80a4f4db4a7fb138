/*
 * Shows the user's wash areas in a pinned-header expandable list, with pull-to-refresh and a
 * keyword search. Every refresh calls loadWashAreas, which sends queryParams to the
 * "findOwnAreaGroup" service. A refresh starts from initViews, from onResume when the shared flag
 * is set, or from the query button. The reply reaches handler, which refills washAreas in place,
 * notifies the adapter, ends the refresh, rebinds the pinned header and expands every group. The
 * adapter is built over the washAreas list itself, so changing that list's contents is what
 * updates the screen.
 */
package com.ellelix.collaboration.washing.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.adapter.ExpandFilterAdapter;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.washing.adapter.WashExpandableListAdapter;
import com.ellelix.collaboration.washing.bean.ToiletListInfoBean;
import com.ellelix.collaboration.washing.bean.WashAreaListBean;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WashFixFragment extends  Base2Fragment implements ExpandFilterAdapter.FilterAdapterProvider {

    EditText keywordEt;
    PinnedHeaderExpandableListView pinnedListView;
    TextView queryTv;
    TwinklingRefreshLayout refreshLayout;
    AutoLinearLayout titleLeftlinear;
    View titleLine;
    TextView titleText;
    /**
     * Appended to by ToiletListInfoBean replies and emptied only at the start of a pull refresh.
     */
    List<ToiletListInfoBean.ToiletBean> toiletList = new ArrayList<ToiletListInfoBean.ToiletBean>();
    @Override
    public BaseExpandableListAdapter getFilterAdapter() {
        // Returns null until initViews has created the adapter.
        return adapter;
    }
    @Override
    public void onResume() {
        super.onResume();
        // sharedFlag is cleared before the call, so only the first resume after it is set triggers
        // startRefresh(); later resumes do nothing.
        if(AppUiUtils.sharedFlag){
            AppUiUtils.sharedFlag = false;
            refreshLayout.startRefresh();
        }
    }

    /**
     * Set only from a ToiletListInfoBean reply; onLoadMore reads it to decide whether another page
     * exists.
     */
    private PageBean page=null;//分页信息
    private WashExpandableListAdapter adapter=null;
    private List<WashAreaListBean.WashAreaBean> washAreas= new ArrayList<WashAreaListBean.WashAreaBean>();
    private ToiletListInfoBean toiletListInfo=new ToiletListInfoBean();
    /**
     * A single object reused for every request, so a keyword stored by the query button stays in
     * effect for later refreshes until it is overwritten.
     */
    private JSONObject queryParams=new JSONObject();
    private WashAreaListBean washAreaListInfo=new WashAreaListBean();
    @Override
    public Handler getHandler() {
        // Replies are delivered through the public handler field, which loadWashAreas passes to
        // invokeService directly.
        return null;
    }
    public Handler handler=new MessageHandler(){
        @Override
        public void handleSuccess(Message msg) {
            // The reply type picks the branch: toilet replies update paging and append rows, area
            // replies replace the list of groups.
            if(msg.obj instanceof ToiletListInfoBean){
                toiletListInfo=(ToiletListInfoBean) msg.obj;
                page= toiletListInfo.getResult().getPage();
                if(toiletListInfo.getResult().getDataList()!=null){
                    // Appended without clearing, so rows build up across replies until onRefresh
                    // clears the list.
                    toiletList.addAll(toiletListInfo.getResult().getDataList()) ;
                }

                adapter.notifyDataSetChanged();
                refreshLayout.finishRefreshing();
            }else if(msg.obj instanceof WashAreaListBean){
                washAreaListInfo=(WashAreaListBean) msg.obj;
                // The list is cleared and refilled rather than replaced, because the adapter holds
                // this same list object; a null result leaves the list empty.
                washAreas.clear();
                if(washAreaListInfo.getResult()!=null){
                    washAreas.addAll(washAreaListInfo.getResult());
                }
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefreshing();
                WashExpandableListAdapter.bindPinnedHeader(pinnedListView,getContext(),WashFixFragment.this);
                // Every group is expanded after each load; with three areas, groups 0, 1 and 2 are
                // opened.
                for (int i = 0; i < washAreas.size(); i++) {
                    pinnedListView.expandGroup(i);
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            // Both are finished because a network error may arrive during either a refresh or a
            // load-more.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }
    };

    @Override
    public void loadData() {
        loadWashAreas(1);
    }


    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_wash_fix,null);
    }




    @Override
    protected void initViews(View v) {
        // The back area is shown only when the host is not MainActivity; INVISIBLE keeps its space
        // in the title bar.
        if(!(getActivity() instanceof MainActivity)){
            titleLeftlinear.setVisibility(View.VISIBLE);
        }else{
            titleLeftlinear.setVisibility(View.INVISIBLE);
        }
        titleText.setText("报修");
        refreshLayout.setEnableRefresh(true);
        // With load-more off, the onLoadMore branch below is not triggered by the user's pull.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter(){
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout){
                super.onLoadMore(refreshLayout);
                // Requests the next page only while the last reply says one exists: at current
                // page 2 with hasNext true, this asks for page 3.
                if(page!=null&&page.isHasNext()){
                    loadWashAreas(page.getCurrentPage() + 1);
                }else{
                    AppUiUtils.showToast("已到最后一页!",getContext());
                    refreshLayout.finishLoadmore();
                }
            }
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout){
                super.onRefresh(refreshLayout);
                // Clears accumulated rows so the reload does not append onto the previous results.
                toiletList.clear();
                loadWashAreas(1);
            }

        });
        // The adapter must exist before startRefresh, because the reply handler calls
        // notifyDataSetChanged on it.
        adapter=new WashExpandableListAdapter(washAreas,getContext());
        pinnedListView.setAdapter(adapter);
        refreshLayout.startRefresh();
    }
    public void loadWashAreas(int currentPage){
        // queryParams is wrapped as the only element of an array; after searching for "A" the
        // payload is [{"keyword":"A"}].
        JSONArray json=new JSONArray();
        json.put(this.queryParams);
        ServiceRequests.invokeService(getContext(),"findOwnAreaGroup",json,washAreaListInfo,handler);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                getActivity().finish();
                break;
            case R.id.queryTv:
                // The keyword is stored first; startRefresh then leads to onRefresh, which sends
                // it through loadWashAreas.
                JsonHelper.putObject(queryParams,"keyword",keywordEt.getText().toString());
                refreshLayout.startRefresh();
                break;
            default:
                break;
        }
    }
}
