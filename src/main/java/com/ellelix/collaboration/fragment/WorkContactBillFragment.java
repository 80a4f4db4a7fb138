/*
 * Shows work contact bills in one of two modes: grouped under contract-type levels in an
 * expandable list, where each group loads its bills page by page, or as one flat paged list inside
 * a pull-to-refresh layout. Every request goes through ServiceRequests with a result bean and the
 * shared callback, and each reply reaches handleDataMessage, which dispatches on the reply's bean
 * type: levels, bills or filter groups. showLevelList picks the mode. queryParams holds the flat
 * list's conditions; keyword search or filter confirm replaces it and sort extends it. levelPages
 * tracks paging per group. initViews uses the view fields directly, so they must already be bound.
 */
package com.ellelix.collaboration.fragment;

import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.OnLoadMoreListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.ExpandFilterAdapter;
import com.ellelix.collaboration.adapter.SelectableStringAdapter;
import com.ellelix.collaboration.adapter.WorkContactBillAdapter;
import com.ellelix.collaboration.adapter.WorkContactBillParentAdapter;
import com.ellelix.collaboration.bean.CusLevelInfoBean;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.LevelBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.WorkContactBillInfoBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.BasePopupWindow;
import com.ellelix.collaboration.weight.LoadingDialog;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WorkContactBillFragment extends Base3Fragment {
    /**
     * These view fields are package-private so the ViewBinder in this package can assign them in
     * bind and null them in clearFields. They are null before binding and after unbinding.
     */
    AutoLinearLayout searchLinear;
    TextView sortTv;
    ImageView sortIv;
    AutoLinearLayout sortLinear;
    AutoLinearLayout filterLinear;
    AutoLinearLayout threeLinear;
    EditText keywordEt;
    AutoLinearLayout keywordClear;
    TextView queryCancel;
    AutoLinearLayout keywordlinear;
    View sortLine;
    PinnedHeaderExpandableListView levelElv;//分组的lv
    RecyclerView listRecycler;//单据展开的列表
    TwinklingRefreshLayout refreshLayout;
    EditText filterKeywordEt;
    PinnedHeaderExpandableListView filterExLv;
    TextView filterReset;
    TextView filterSure;
    DrawerLayout drawerLayout;
    View topline;
    TextView titleLeft;
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;
    View titleLine;
    View line;


    private View rootView;
    /**
     * Read from preferences in createView and put into the company key of the level and keyword
     * queries.
     */
    private String companyId=null;

    private JSONObject levelQueryParams=null;//分组查询的参数
    private CusLevelInfoBean cusLevelInfo=new CusLevelInfoBean();//分组的层级bean
    private LevelBean selectedLevel=null;//被选择的层级

    private WorkContactBillParentAdapter parentAdapter=null;//分组展示的adapter
    private List<LevelBean> levelList=new ArrayList<>();//分组展示的list

    private JSONObject queryParams=null;//单据展示的查询参数
    private WorkContactBillInfoBean billInfo=new WorkContactBillInfoBean();//单据展示的bean
    private List<WorkContactBillInfoBean.WorkContactBillBean> billList=new ArrayList<>();//单据展示的list
    private WorkContactBillAdapter listAdapter=null;//单据展示的adapter

    /**
     * Selects the mode: true shows grouped levels in levelElv, false shows the flat bill list in
     * refreshLayout. handleDataMessage applies it to visibility on every data reply. It starts
     * true, so initViews first loads levels.
     */
    private boolean showLevelList=true;
    private String condsJson=null;//分组查询的初始条件

    private FilterListBean filterList=new FilterListBean();
    private ExpandFilterAdapter filterAdapter=null;
    private List<FilterListBean.FilterBean> filterGroups=new ArrayList<>();

    /**
     * Paging info from the most recent bill response. Flat-list load-more reads it.
     */
    private PageBean page=null;
    /**
     * Keyed by the group's LevelBean. Grouped load-more asks for the stored page's currentPage
     * plus one, so a group whose last reply was page 2 next requests page 3.
     */
    private Map<LevelBean,PageBean> levelPages=new HashMap<>();//每个分组最近一次的分页信息

    public WorkContactBillFragment() {
    }

    /**
     * All eight clickable views bound by the ViewBinder arrive here and are told apart by id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                getActivity().onBackPressed();//返回上一个页面
                break;
            case R.id.searchLinear:
                // Swaps the three-button bar for the keyword row. queryCancel below swaps them
                // back without touching queryParams, so an earlier keyword stays in effect until
                // another search or filter replaces it.
                threeLinear.setVisibility(View.GONE);
                keywordlinear.setVisibility(View.VISIBLE);
                break;
            case R.id.sortLinear:
                AppUiUtils.hideKeyboard((View) keywordEt,getContext());
                // The popup's position and height come from sortLine's on-screen location; see
                // showSortPopup.
                showSortPopup(rootView.findViewById(R.id.sortLine));

                break;
            case R.id.filterLinear:
                drawerLayout.openDrawer(Gravity.END);//侧滑打开右侧筛选
                break;
            case R.id.keywordClear:
                keywordEt.setText("");
                break;
            case R.id.queryCancel:
                threeLinear.setVisibility(View.VISIBLE);
                keywordlinear.setVisibility(View.GONE);
                break;
            case R.id.filterSure://筛选确定
                drawerLayout.closeDrawer(Gravity.END);//收回右侧筛选

                // Replacing queryParams drops any keyword or sort keys put there earlier.
                // showLevelList is cleared so that the reply to this refresh fills the flat list.
                queryParams=filterAdapter.buildFilterJson();//给查询条件赋值
                refreshLayout.setVisibility(View.VISIBLE);
                levelElv.setVisibility(View.GONE);
                showLevelList=false;
                refreshLayout.startRefresh();//显示单据列表并刷新
                break;
            case R.id.filterReset://筛选重置
                //重新设置Adapter清空筛选条件
                filterAdapter=new ExpandFilterAdapter(filterGroups,getContext());
                filterExLv.setAdapter(filterAdapter);
                for (int i=0;i<filterGroups.size();i++){
                    filterExLv.expandGroup(i);//让每个组展开
                }
                break;
        }

    }

    @Override
    public void handleDataMessage(Message msg) {
        // Visibility is set from showLevelList before the reply is examined, so the bill branch
        // below can test refreshLayout's visibility to learn the mode.
        if (showLevelList){
            levelElv.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }else {
            levelElv.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }

        // levelList is cleared and refilled in place rather than reassigned, so it stays the same
        // list object that was given to parentAdapter. A null result leaves it empty.
        if (msg.obj instanceof CusLevelInfoBean){
            cusLevelInfo=(CusLevelInfoBean)msg.obj;
            levelList.clear();
            if (cusLevelInfo.getResult()!=null){
                levelList.addAll(cusLevelInfo.getResult());
            }
            parentAdapter.notifyDataSetChanged();

            // The pinned header is bound again on every level reply, with a provider that returns
            // parentAdapter.
            WorkContactBillParentAdapter.bindPinnedHeader(levelElv, getContext(), new ExpandFilterAdapter.FilterAdapterProvider() {
                @Override
                public BaseExpandableListAdapter getFilterAdapter() {
                    return parentAdapter;
                }
            });//绑定头部
        }else if (msg.obj instanceof WorkContactBillInfoBean){//加载单据信息的回调
            billInfo=(WorkContactBillInfoBean)msg.obj;
            // page is overwritten by every bill reply, grouped ones included, and flat load-more
            // reads it.
            page=billInfo.getResult().getPage();
            List<WorkContactBillInfoBean.WorkContactBillBean> childList=billInfo.getResult().getDataList();
            if (refreshLayout.getVisibility()==View.VISIBLE){//如果是单据详情
                // Only a refresh requests page 1, so page 1 restarts the list and later pages
                // append. Example: a refresh returns page 1 with 20 rows, so billList holds 20;
                // load-more then returns page 2 with 20 more, so it holds 40.
                if (page!=null&&page.getCurrentPage()==1){
                    billList.clear();
                }
                if (childList!=null){
                    billList.addAll(childList);
                }
                listAdapter.notifyDataSetChanged();
            }else if (billInfo.object!=null){
                // Grouped mode puts the bills under the level the page was requested for, which the
                // group-expand or load-more listener puts on the request bean.
                LevelBean replyLevel=(LevelBean)billInfo.object;
                // The reply's page is stored for this group's load-more. Bills append to the
                // group's childs, which are created on the first reply and emptied by a collapse,
                // so re-expanding starts again from page 1 on an empty list.
                levelPages.put(replyLevel,page);
                if (replyLevel.getChilds()==null){
                    replyLevel.setChilds(new ArrayList<>());
                }
                if (childList!=null){
                    replyLevel.getChilds().addAll(childList);
                }
                parentAdapter.notifyDataSetChanged();
            }
            // Both indicators are stopped after any bill reply, whichever mode or request it came
            // from.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }else if (msg.obj instanceof FilterListBean){
            filterList=(FilterListBean)msg.obj;
            // A null result keeps the previous filter groups. Otherwise the list is refilled in
            // place and every group is expanded.
            if (filterList.getResult()!=null){
                filterGroups.clear();
                filterGroups.addAll(filterList.getResult());
                filterAdapter.notifyDataSetChanged();
                for (int i=0;i<filterGroups.size();i++){
                    filterExLv.expandGroup(i);//让每个组展开
                }
            }
        }
    }

    @Override
    public void handleStatusMessage(Message msg) {
        // refreshLayout is null before the binder sets it and after clearFields, so a status
        // message arriving then skips the reset.
        if (refreshLayout!=null){
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public View createView(LayoutInflater mInflater) {
        // An absent preference falls back to the default given here.
        companyId= PrefUtils.getString(getContext(),"companyId","");
        rootView=mInflater.inflate(R.layout.fragment_work_contact_bill,null);
        return rootView;
    }

    @Override
    protected void initViews(View view) {
        // The conds argument, when set, becomes the starting condition for the level query below.
        if (getArguments() != null) {
            condsJson=getArguments().getString("conds");
            LogUtil.logWarn("findSaleOpporunityLevelGroup",condsJson);
        }

        //赋初值
        titleText.setText("工作联系单");
        // Until a search, filter or sort changes it, the flat list is queried by company only.
        JSONObject companyParams=new JSONObject();
        JsonHelper.put(companyParams,"company", PrefUtils.getString(getContext(),"companyId",""));
        queryParams=companyParams;


        keywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override

            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {  //点击搜索的时候隐藏软键盘
                    showLevelList=false;
                    AppUiUtils.hideKeyboard((View) keywordEt,getContext());
                    refreshLayout.setVisibility(View.VISIBLE);
                    levelElv.setVisibility(View.GONE);
                    // A fresh object holds just company and keyword, so any filter or sort keys in
                    // the previous queryParams are dropped.
                    JSONObject keywordParams=new JSONObject();
                    JsonHelper.put(keywordParams,"company", companyId);
                    queryParams=keywordParams;
                    JsonHelper.put(queryParams,"keyword", keywordEt.getText().toString());

                    refreshLayout.startRefresh();


                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs.
                return false;
            }

        });

        //单据的列表
        listRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter is given billList, which handleDataMessage clears and appends to in place
        // without ever reassigning the field.
        listAdapter=new WorkContactBillAdapter(getContext(),billList);
        listRecycler.setAdapter(listAdapter);

        //刷新控件
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Flat load-more pages from the shared page field. With no next page, it stops the
                // spinner and shows the end-of-pages toast instead.
                if (page!=null&&page.isHasNext()){
                    ServiceRequests.findDataListByCondPage(getContext(),"WorkContactBillQuery_app",page.getCurrentPage()+1,queryParams,billInfo,callback);
                }else {
                    refreshLayout.finishLoadmore();
                    AppUiUtils.showToastRes(R.string.endpage,getContext());
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh always restarts at page 1 with the current queryParams, and the page-1
                // branch of handleDataMessage turns that reply into a cleared list.
                ServiceRequests.findDataListByCondPage(getContext(),"WorkContactBillQuery_app",1,queryParams,billInfo,callback);

            }
        });



        //分组展示的adapter
        parentAdapter=new WorkContactBillParentAdapter(levelList,getContext());

        parentAdapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(Object obj, int flag) {
                // Grouped load-more requests the next page with only the group's singConteactType
                // oid, not queryParams.
                selectedLevel=(LevelBean)obj;
                // Uses the page info from this group's last bill response.
                PageBean levelPage=levelPages.get(selectedLevel);
                // A missing stored page means this group has had no reply yet. Both that case and
                // a last page end in the toast.
                if (levelPage != null && levelPage.isHasNext()){
                    JSONObject typeParams=new JSONObject();
                    JsonHelper.put(typeParams,"singConteactType", selectedLevel.getOid());
                    billInfo.object = selectedLevel;
                    ServiceRequests.findDataListByCondPage(getContext(),"WorkContactBillQuery_app",levelPage.getCurrentPage()+1,typeParams,billInfo,callback);
                }else {
                    AppUiUtils.showToastRes(R.string.endpage,getContext());
                    parentAdapter.notifyDataSetChanged();
                }
            }
        });
        levelElv.setAdapter(parentAdapter);
        levelElv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Expanding a group loads its first page by just that group's oid; the flat list's
                // queryParams stay as they were.
                selectedLevel=levelList.get(groupPosition);
                JSONObject typeParams=new JSONObject();
                JsonHelper.put(typeParams,"singConteactType", selectedLevel.getOid());
                // The shared dialog is read from ServiceRequests.progressDialog after
                // initProgressDialog. If it is null, the request still goes out without a dialog.
                ServiceRequests.initProgressDialog(getContext());
                LoadingDialog dialog=ServiceRequests.progressDialog;
                if(dialog!=null){
                    dialog.show();
                }
                billInfo.object = selectedLevel;
                ServiceRequests.findDataListByCondPage(getContext(),"WorkContactBillQuery_app",1,typeParams,billInfo,callback);

            }
        });
        levelElv.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int i) {//分组收起的时候清除掉批次数据
                // Only the loaded bills are dropped. levelPages keeps the old page until the next
                // expand's page-1 reply overwrites it.
                if (levelList.get(i).getChilds()!=null){
                    levelList.get(i).getChilds().clear();
                }
                parentAdapter.notifyDataSetChanged();
            }
        });

        //根据展示方式获取分组或单据数据
        if (showLevelList){//是分组详情
            // The level query is sent as a one-element array holding levelQueryParams. classCode
            // ContractType is added whether the conditions come from conds or are built from
            // companyId.
            JSONArray parameters=new JSONArray();

            if (!TextUtils.isEmpty(condsJson)){
                try {
                    levelQueryParams=new JSONObject(condsJson);
                    JsonHelper.put(levelQueryParams,"classCode", "ContractType");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                JSONObject levelParams=new JSONObject();
                JsonHelper.put(levelParams,"company", companyId);
                levelQueryParams=levelParams;
                JsonHelper.put(levelQueryParams,"classCode", "ContractType");
            }
            parameters.put(levelQueryParams);
            // The reply comes back to handleDataMessage as a CusLevelInfoBean.
            ServiceRequests.invokeService(getContext(),"findSaleOpporunityLevelGroup",parameters,cusLevelInfo,callback);
        }else {//是单据列表
            refreshLayout.startRefresh();
        }

        //获取筛选条件
        JSONArray filterParam=new JSONArray();
        // The filter query names the form and passes an empty condition object. Its reply arrives
        // as a FilterListBean and fills filterGroups.
        filterParam.put("WorkContactBill");
        filterParam.put(new JSONObject());
        ServiceRequests.invokeService(getContext(),"findQueryFilter",filterParam,filterList,callback);

        //筛选条件展示的列表
        ExpandFilterAdapter.bindPinnedHeader(filterExLv, getContext(), new ExpandFilterAdapter.FilterAdapterProvider() {
            @Override
            public BaseExpandableListAdapter getFilterAdapter() {
                return filterAdapter;
            }
        });

        // The provider above reads the filterAdapter field when it is called, not when it is
        // bound, so it returns this adapter and any later one set by filterReset.
        filterAdapter=new ExpandFilterAdapter(filterGroups,getContext());
        filterExLv.setAdapter(filterAdapter);

    }



    /**
     * Builds a two-entry sort menu in a popup. Choosing the first entry switches to grouped mode
     * and reloads levels; the other entry sorts the flat list by rentArea.
     */
    private void showSortPopup(View v){
        final List<String> sorts=new ArrayList<>();
        sorts.add("签约类型");
        sorts.add("签约面积降序");
        View view=LayoutInflater.from(getContext()).inflate(R.layout.pop_sortlinear,null);
        // location[1] is the anchor's y in the window. The popup spans the full screen width, and
        // its height runs from that y to the screen bottom: for example, 1920 minus 300 gives
        // 1620.
        int[] location=new int[2];
        v.getLocationInWindow(location);//获取在当前窗口内的绝对坐标
        LogUtil.logWarn("x:"+location[0],"y:"+location[1]);
        final BasePopupWindow popupWindow=new BasePopupWindow(view,DensityUtils.getScreenWidth(getContext()),
                DensityUtils.getScreenHeight(getContext())-location[1]);
        popupWindow.setShowGravity(Gravity.TOP);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Below API 24 the popup drops from the anchor itself. From 24 up, it is placed at x 0 and
        // the anchor's window y.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.N) //适配android 7.0
            popupWindow.showAsDropDown(v, 0, 0);
        else
            popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, location[1]);
        // The sort label and arrow show the active style while the popup is open. The dismiss
        // listener restores them whether the popup closes from a tap on its background or from
        // picking an entry.
        sortTv.setTextColor(getResources().getColor(R.color.blue));
        sortIv.setImageDrawable(getResources().getDrawable(R.mipmap.ico_arr_up_blue));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                sortTv.setTextColor(getResources().getColor(R.color.graytv));
                sortIv.setImageDrawable(getResources().getDrawable(R.mipmap.btn_down));
            }
        });
        ListView listView=(ListView) view.findViewById(R.id.menulv);
        SelectableStringAdapter adapter=new SelectableStringAdapter(getContext(),sorts);
        adapter.setTextColor(R.color.graytv);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first label returns to grouped mode. Visibility is not changed here;
                // handleDataMessage applies showLevelList when the level reply arrives.
                if ("签约类型".equals(sorts.get(position))){
                    showLevelList=true;
                    JSONArray parameters=new JSONArray();
                    JSONObject levelParams=new JSONObject();
                    JsonHelper.put(levelParams,"company", companyId);
                    levelQueryParams=levelParams;
                    JsonHelper.put(levelQueryParams,"classCode", "ContractType");
                    parameters.put(levelQueryParams);
                    ServiceRequests.invokeService(getContext(),"findSaleOpporunityLevelGroup",parameters,cusLevelInfo,callback);
                }else {
                    showLevelList=false;
                    // sort is added to the current queryParams in place, so it combines with the
                    // last keyword or filter conditions. A later search or filter confirm replaces
                    // the object and drops it.
                    JsonHelper.put(queryParams,"sort", "rentArea");
                    refreshLayout.setVisibility(View.VISIBLE);
                    levelElv.setVisibility(View.GONE);
                    refreshLayout.startRefresh();

                }
                // Dismissing runs the dismiss listener, which restores the label style.
                popupWindow.dismiss();
            }
        });
    }
}
