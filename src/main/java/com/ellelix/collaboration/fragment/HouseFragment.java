/*
 * Shows house projects in one of two forms: grouped by project type in a pinned-header expandable
 * list, or as one flat searchable list. Results are filtered by rent or sale mode, a
 * restricted-search flag and a comma-joined set of format codes. loadProjects posts the group
 * query, and the handler rebuilds projectTypes and groupedProjects from the reply with every group
 * starting empty. Expanding a group requests its first page. Keyword search, pull-to-refresh and
 * load-more all call findDataListByCondPage with projectListResult and handler, and the handler
 * sends each page reply to a group or to the flat list depending on showGrouped. loadData runs
 * first in initViews so that requests carry the format filter.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.OnCheckedListener;
import app.api.OnLoadMoreListener;
import app.api.ServerConfig;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.house.ProjectMapActivity;
import com.ellelix.collaboration.adapter.HouseProjectAdapter;
import com.ellelix.collaboration.adapter.HouseProjectAdapter2;
import com.ellelix.collaboration.adapter.HouseProjectAdapter3;
import com.ellelix.collaboration.adapter.ProjectTypeAdapter;
import com.ellelix.collaboration.adapter.TagAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.HouseProjectBean;
import com.ellelix.collaboration.bean.HouseProjectListBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.ProjectParentListBean;
import com.ellelix.collaboration.bean.ProjectTypeBean;
import com.ellelix.collaboration.bean.SaleStatusBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * The fragment is its own listener for group expand and collapse, list refresh and both load-more
 * callbacks.
 */
public class HouseFragment extends Base2Fragment implements OnLoadMoreListener, RefreshSwipeMenuListView.OnRefreshListener
        , ExpandableListView.OnGroupExpandListener, ExpandableListView.OnGroupCollapseListener {

    /**
     * These view fields and the others without modifiers are filled by HouseFragment$$ViewBinder
     * and nulled again when it unbinds, so the binder must be able to reach them.
     */
    EditText builderSearchEt;
    LinearLayout houseMap;
    RelativeLayout formatType;
    ImageView saleRentIv;

    View popline;

    DrawerLayout builerDrawer;
    /**
     * Receives clicks from the listeners the binder puts on formatType and houseMap, and ignores
     * any other id.
     */
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.formatType:
                showFormatPopup();
                break;
            case R.id.houseMap:
                startActivity(new Intent(context, ProjectMapActivity.class));
                break;
        }
    }
    /**
     * Progress overlay found in initViews. Requests show it, and it is hidden at the start of
     * every successful reply.
     */
    private View progressView;


    @Override
    public void onGroupCollapse(int groupPosition) {
        // Emptying the group's list means the next expand starts from a fresh page-1 request
        // instead of showing old rows.
        groupedProjects.get(projectTypes.get(groupPosition)).clear();
        projectTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        ProjectTypeBean entity = projectTypes.get(groupPosition);
        // The group goes with the request, so the handler adds the page reply to the group it was
        // asked for.
        projectListResult.object = entity;
        progressView.setVisibility(View.VISIBLE);
        // The request carries the group's oid plus the current search type, mode and format
        // filters, and always asks for page 1.
        JSONObject params2 = new JSONObject();
        JsonHelper.putString(params2,"projectType",entity.getOid());
        JsonHelper.putString(params2,"searchType",restrictedSearch?"2":"1");//搜索类型
        JsonHelper.putString(params2,"marketing",saleMode?"1":"0");//营销策划类型 0租 1售
        JsonHelper.putString(params2,"format",formatCodes);
        projectTypeAdapter.setDefaultFormats(formatCodes);
        ServiceRequests.findDataListByCondPage(context, "ProjectQuery_app", 1, params2, projectListResult, handler);
    }

    @Override
    public void onLoadMore() {
        // Paging for the flat list: the next page reuses searchParams from the last keyword search
        // or refresh. With no page info or no next page, it waits one second, shows the
        // end-of-list toast and stops the list's spinner.
        if(pageInfo!=null && pageInfo.isHasNext()) {
            ServiceRequests.findDataListByCondPage(context, "ProjectQuery_app"
                    , pageInfo.getCurrentPage() + 1, searchParams, projectListResult, handler);
        }else{
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUiUtils.showToast("已加载到最后一页!",context);
                    if(pullToListView!=null) pullToListView.stopRefresh();
                }
            },1000);
        }
    }


    @Override
    public void onRefresh() {
        // Rebuilds searchParams from the current keyword and filters, so later load-more calls
        // page through this same query.
        searchParams = new JSONObject();
        JsonHelper.putString(searchParams,"keyword",builderSearchEt.getText().toString());
        JsonHelper.putString(searchParams,"searchType",restrictedSearch?"2":"1");//搜索类型
        JsonHelper.putString(searchParams,"marketing",saleMode?"1":"0");//营销策划类型 0租 1售
        JsonHelper.putString(searchParams,"format",formatCodes);
        projectTypeAdapter.setDefaultFormats(formatCodes);
        ServiceRequests.findDataListByCondPage(context, "ProjectQuery_app", 1, searchParams, projectListResult, handler);
    }

    /**
     * Set in createView from stored menu entries. When true, searchType 2 is sent instead of 1 and
     * the sale/rent toggle is not shown.
     */
    private boolean restrictedSearch = false;//限制查询

    PinnedHeaderExpandableListView expandlistview;
    /**
     * Keyed by the project-type beans of the last group reply, each mapped to the projects loaded
     * so far. It is shared with projectTypeAdapter, which is notified after every change.
     */
    private LinkedHashMap<ProjectTypeBean, List<HouseProjectBean>> groupedProjects = new LinkedHashMap<>();
    /**
     * Sets the group order for the expandable list: index i here is group position i.
     */
    private List<ProjectTypeBean> projectTypes = new ArrayList<>();
    private ProjectTypeAdapter projectTypeAdapter;
    private ProjectTypeBean currentProjectType;

    /**
     * When true, page replies fill groups; when false, they fill the flat list. initViews sets it
     * true and a keyword search sets it false.
     */
    private boolean showGrouped = true;
    /**
     * Starts in sale mode. saleRentIv flips it, and it is sent as the marketing value.
     */
    private boolean saleMode = true;


    private RequestParams requestParams;
    private JSONObject requestBody;
    private JSONArray serviceParams;
    private String serviceUrl;
    private HashMap<String, MenuBean> menuMap;

    /**
     * Passed along with the group query and replaced by the ProjectParentListBean that the handler
     * receives.
     */
    private ProjectParentListBean projectParents = new ProjectParentListBean();

    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            // Any successful reply hides the progress view, whichever request it answers.
            if(progressView!=null && progressView.getVisibility()==View.VISIBLE) {
                progressView.setVisibility(View.GONE);
            }

            // A null list field means the views have been unbound, so the reply is ignored.
            if(pullToListView==null) return;
            switch (msg.arg1) {
                case 2://请求成功
                    if (msg.obj instanceof ProjectParentListBean && expandlistview!=null ) {
                        projectParents = (ProjectParentListBean) msg.obj;
                        // Both collections are cleared together so that every type in projectTypes
                        // gets a fresh empty list in groupedProjects.
                        projectTypes.clear();
                        groupedProjects.clear();
                        if(projectParents.getResult() != null) {
                            projectTypes.addAll(projectParents.getResult());
                            for (ProjectTypeBean type : projectTypes) {
                                groupedProjects.put(type, new ArrayList<>());
                            }
                        }
                        projectTypeAdapter.notifyDataSetChanged();
                        // The header listener is installed again on every group reply, which also
                        // discards the cached holder.
                        expandlistview.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
                            private ViewHolder holder;
                            @Override
                            public View getPinnedHeader() {
                                View headerView = LayoutInflater.from(context).inflate(R.layout.layout_project_type, null);
                                headerView.setLayoutParams(new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                return headerView;
                            }

                            @Override
                            public void updatePinnedHeader(View headerView, int position) {
                                // position indexes projectTypes; when there are no types, the
                                // header is hidden.
                                if(projectTypes.size()>0) {
                                    headerView.setVisibility(View.VISIBLE);
                                    // The header view is bound once and the holder is reused for
                                    // every later update from this listener.
                                    if (holder == null) {
                                        holder = new ViewHolder(headerView);
                                    }
                                    holder.colorView.setVisibility(View.GONE);
                                    holder.groupto.setText(projectTypes.get(position).getName());
                                    holder.groupCount.setText("(" + projectTypes.get(position).getCount() + ")");
                                    if (expandlistview.isGroupExpanded(position)) {
                                        holder.groupIcon.setImageResource(R.mipmap.btn_down);
                                    } else {
                                        holder.groupIcon.setImageResource(R.mipmap.btn_right);
                                    }

                                    // Builds an HTML line from the sale statuses with a nonzero
                                    // count, then a line break if any were added, then the rent
                                    // statuses. For example, sale counts A=3 and B=0 with rent
                                    // count C=1200 give A:3, a break, then C:1,200 in an English
                                    // locale, with the counts in black font. An empty result hides
                                    // statusTv.
                                    if (projectTypes.get(position).getAddInfo() != null) {
                                        String info = "";
                                        if (projectTypes.get(position).getAddInfo().getSaleStatus() != null &&projectTypes.get(position).getAddInfo().getSaleStatus().size() > 0 ) {
                                            for (SaleStatusBean bean : projectTypes.get(position).getAddInfo().getSaleStatus()) {
                                                if(bean.getCount()>0)
                                                info += bean.getName() + ":<font color=\"#000000\">" + NumberFormat.getNumberInstance().format(bean.getCount()) + "  </font>&nbsp;&nbsp;";
                                            }
                                        }
                                        if(projectTypes.get(position).getAddInfo().getRentStatus()!=null && projectTypes.get(position).getAddInfo().getRentStatus().size()>0){
                                            if(!TextUtils.isEmpty(info))
                                            info+="<br/>";
                                            for (SaleStatusBean bean : projectTypes.get(position).getAddInfo().getRentStatus()) {
                                                if(bean.getCount()>0)
                                                info += bean.getName() + ":<font color=\"#000000\">" + NumberFormat.getNumberInstance().format(bean.getCount()) + "  </font>&nbsp;&nbsp;";
                                            }
                                        }

                                        holder.statusTv.setVisibility(TextUtils.isEmpty(info)?View.GONE:View.VISIBLE);
                                        holder.statusTv.setText(Html.fromHtml(info));
                                    } else {
                                        holder.statusTv.setVisibility(View.GONE);
                                    }
                                }else{
                                    headerView.setVisibility(View.GONE);
                                }

                            }
                        });
                        // A single group is expanded at once, which fires onGroupExpand and its
                        // page-1 request.
                        if(projectTypes.size()==1){
                            expandlistview.expandGroup(0);
                        }
                    }

                    // Page 1 replaces the target list and later pages are appended. The target is
                    // the group the request was sent for while grouped, otherwise the flat list. A
                    // reply for a group that a reload of the groups has since replaced is dropped.
                    if(msg.obj instanceof HouseProjectListBean) {
                        projectListResult = (HouseProjectListBean) msg.obj;
                        // Every page reply overwrites pageInfo and dataList, whether grouped or
                        // flat, and pageInfo then decides whether onLoadMore asks for another
                        // page.
                        pageInfo = projectListResult.getResult().getPage();
                        dataList = projectListResult.getResult().getDataList();
                        if (dataList != null) {
                            if(showGrouped){
                                currentProjectType = (ProjectTypeBean) projectListResult.object;
                                if(groupedProjects.get(currentProjectType)==null) return;
                                expandlistview.setVisibility(View.VISIBLE);
                                pullToListView.setVisibility(View.GONE);
                                if(1 == pageInfo.getCurrentPage()){
                                    groupedProjects.get(currentProjectType).clear();
                                }
                                groupedProjects.get(currentProjectType).addAll(dataList);
                                projectTypeAdapter.notifyDataSetChanged();
                            }else{
                                // Ends the flat list's pull or load-more spinner.
                                pullToListView.stopRefresh();
                                expandlistview.setVisibility(View.GONE);
                                pullToListView.setVisibility(View.VISIBLE);
                                //设置列表值
                                if(1 == pageInfo.getCurrentPage()){
                                    listData.clear();
                                }
                                listData.addAll(dataList);
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                case 1://请求失败
                    // A failed request only shows a toast, and both lists stay as they were.
                    AppUiUtils.showToastRes(R.string.internet_error,context);
                    break;
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            // Network errors only stop the flat list's spinner; the progress view keeps its
            // current visibility.
            if(pullToListView!=null) pullToListView.stopRefresh();
        }
    };

    private Context context;

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void loadData() {
        // Resets the format state, then rebuilds it from the comma-separated format names saved
        // under defaultFormats, whose default 全部 selects every format.
        formatCodes = "";
        formatOptions.clear();
        selectedFormats.clear();
        String myFormats= PrefUtils.getString(getActivity(),"defaultFormats", "全部");
        List<String> defaultNames = new ArrayList<>();
        Collections.addAll(defaultNames,myFormats.split(","));
        // With no sale companies it returns early, leaving formatCodes empty and formatType's
        // visibility unchanged.
        companies = BaseApplication.saleCompanys;
        if (companies==null) return;
        for (int i = 0; i < companies.size(); i++) {
                CompanyBean companyBean = companies.get(i);

                if(companyBean!=null){
                    for (int j = 0; companyBean.getFormat()!=null && j < companyBean.getFormat().size(); j++) {
                        BaseVO vo = companyBean.getFormat().get(j);
                        // Each option's index is formatOptions.size() before it is added, so
                        // selectedFormats holds positions in formatOptions. A matching saved name
                        // also adds its oid to formatCodes, while the 全部 default selects the index
                        // without adding a code. Example: saved A,B with formats A/x, C/y and B/z
                        // gives selectedFormats [0, 2] and formatCodes x,z, before the trailing
                        // comma is trimmed.
                        if(defaultNames.contains(vo.getName())){
                            formatCodes+=vo.getOid()+",";
                            selectedFormats.add(formatOptions.size());
                        }
                        if("全部".equals(myFormats)){
                            selectedFormats.add(formatOptions.size());
                        }
                        formatOptions.add(new KeyValueBean(vo.getOid(),vo.getName()));

                    }
                }

        }
        // Drops the trailing comma; this is skipped when nothing matched, so an empty value stays
        // empty.
        if(!TextUtils.isEmpty(formatCodes))
        formatCodes = formatCodes.substring(0,formatCodes.length()-1 );

        // Below api version 3 the format filter is hidden and no format codes are sent.
        if(PrefUtils.getInt(context,"apiversion",0)>=3) {
            formatType.setVisibility(View.VISIBLE);
        }else{
            formatType.setVisibility(View.GONE);
            formatCodes = "";
        }
    }

    private ArrayList<CompanyBean> companies;
    private TextView popupResetTv;

    /**
     * Builds a new full-screen popup each time, listing formatOptions in a three-column grid where
     * any number can be chosen, backed by selectedFormats. Confirming turns the selection into
     * formatCodes and reloads the groups.
     */
    public void showFormatPopup(){
        //加载布局文件
        View popupView=LayoutInflater.from(context).inflate(R.layout.pop_recycler_item,null);
        popupView.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formatPopup.dismiss();
            }
        });
        RecyclerView popRecycler = (RecyclerView) popupView.findViewById(R.id.popRecycler);
        popRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        final TagAdapter2 tagAdapter = new TagAdapter2(
                formatOptions, selectedFormats, context, R.layout.tag_recycler_item4);
        tagAdapter.setSelectMode(Integer.MAX_VALUE);
        popRecycler.setAdapter(tagAdapter);
        TextView tv = (TextView) popupView.findViewById(R.id.popTitleTv);
        tv.setText("选择业态");
        popupView.findViewById(R.id.oprLinear).setVisibility(View.VISIBLE);
        popupResetTv = (TextView)popupView.findViewById(R.id.popReset);
        // The reset label works as a toggle: when it reads 清空 it clears the selection, otherwise
        // it selects everything, and the label then flips to match.
        popupResetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView tvv = (TextView) v;
                if("清空".equals(tvv.getText())) {
                    tagAdapter.clearSelection();
                    tvv.setText("全选");
                }else{
                    tagAdapter.selectAll();
                    tvv.setText("清空");
                }

            }
        });
        // The starting label shows whether anything is selected, as the checked listener does on
        // each change.
        if(selectedFormats.size()==0){
            popupResetTv.setText("全选");
        }else{
            popupResetTv.setText("清空");
        }
        popupView.findViewById(R.id.popSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                formatCodes = "";
                // Codes are joined in the order the indices appear in selectedFormats; for
                // example, [2, 0] over keys x, y, z gives z,x.
                for (Integer it : selectedFormats) {
                    formatCodes+=formatOptions.get(it).getKey()+",";
                }
                if(!TextUtils.isEmpty(formatCodes))
                    formatCodes = formatCodes.substring(0,formatCodes.length()-1 );
                // Posts the group query again so that all groups are rebuilt with the new codes.
                loadProjects();
                //提交
                formatPopup.dismiss();
            }
        });
        tagAdapter.setOnCheckedListener(new OnCheckedListener() {

            @Override
            public void onChecked(Object o) {
                // The listener receives the current list of selected indices, and its size decides
                // the reset label.
                if(((List<Integer>)o).size()==0){
                    popupResetTv.setText("全选");
                }else{
                    popupResetTv.setText("清空");
                }
            }
        });


        formatPopup = new PopupWindow(popupView,WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        formatPopup.setOutsideTouchable(true);
        formatPopup.setFocusable(true);
        formatPopup.setBackgroundDrawable(new ColorDrawable(0x66ffffff));
        // Below Android N the popup drops down under popline; on N and later it is placed at
        // popline's y position in the window with showAtLocation.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //7.0以下使用这种方式显示
            formatPopup.showAsDropDown(popline,0,0);
        } else {
            int[] location = new int[2];
            popline.getLocationInWindow(location);
            formatPopup.showAtLocation(popline, Gravity.NO_GRAVITY, 0, location[1]);
        }

    }
    private PopupWindow formatPopup;
    private String formatCodes;




    @Override
    public View createView(LayoutInflater inflater) {
        context = getActivity();
        // The service endpoint joins the fixed base url, the server path stored in preferences and
        // the invoke path.
        serviceUrl = ServerConfig.baseUrl+ PrefUtils.getServerUrl(context) + "/ws/wadl/message/invoke";
        menuMap = (HashMap<String, MenuBean>) ObjectStore.loadObject("i.rim");
        // Restricted search applies only when the stored menu map has the first entry and lacks
        // the second.
        restrictedSearch = menuMap!=null && menuMap.get("0082100d1001")!=null && menuMap.get("0082100d1002")==null;
        //加载布局
        return inflater.inflate(R.layout.fragment_house, null);
    }

    @Override
    protected void initViews(View root) {
        // loadData runs before the adapters and the first request so that formatCodes and the
        // format options are ready.
        loadData();
        if(BaseApplication.mapShow){
            houseMap.setVisibility(View.VISIBLE);
        }
        builerDrawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);//锁定不允许手势开启

        showGrouped = true;


        // Must be found before loadProjects below, which shows it.
        progressView = root.findViewById(R.id.progressLinear);

        builderSearchEt.setOnEditorActionListener(searchEditorListener);


        // From api version 19 the newer adapters are used and both take the restricted flag.
        // HouseProjectAdapter is assignable to the HouseProjectAdapter2 field, and
        // HouseProjectAdapter3 to ProjectTypeAdapter.
        if (PrefUtils.getInt(context, "apiversion",0) >= 19) {
            projectTypeAdapter = new HouseProjectAdapter3(groupedProjects, projectTypes, context);
            projectTypeAdapter.setExpanded(restrictedSearch);
            listAdapter = new HouseProjectAdapter(context, listData);
            listAdapter.setSelectable(restrictedSearch);
            if(!restrictedSearch) {
                saleRentIv.setVisibility(View.VISIBLE);
                saleRentIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap flips between sale and rent, swaps the icon and reloads the
                        // groups for the new mode.
                        if (saleMode) {
                            saleRentIv.setImageResource(R.mipmap.ico_renttype);
                            saleMode = false;
                        } else {
                            saleRentIv.setImageResource(R.mipmap.ico_saletype);
                            saleMode = true;
                        }
                        loadProjects();
                    }
                });
            }
        } else {
            projectTypeAdapter = new ProjectTypeAdapter(groupedProjects, projectTypes, context);
            listAdapter = new HouseProjectAdapter2(context, listData);
        }

        // The groups and the flat list both report back to this fragment through the listener
        // interfaces it implements.
        projectTypeAdapter.setLoadMoreListener(this);
        expandlistview.setAdapter(projectTypeAdapter);
        expandlistview.setOnGroupExpandListener(this);
        expandlistview.setOnGroupCollapseListener(this);

        pullToListView.setListViewMode(2);
        pullToListView.setOnRefreshListener( this);
        pullToListView.setAdapter(listAdapter);
        loadProjects();
    }

    /**
     * Posts the findProjectGroup service call as JSON with sessionID, serviceCode and a
     * one-element serviceParamList, and the handler rebuilds the groups when the
     * ProjectParentListBean arrives. Any exception while building the request is printed and
     * nothing is sent.
     */
    private void loadProjects() {
        // The adapter's expanded state follows the restricted flag on every reload.
        projectTypeAdapter.setExpanded(restrictedSearch);
        try {
            requestParams = new RequestParams(serviceUrl);
            requestBody = new JSONObject();
            requestBody.put("sessionID", PrefUtils.getSessionId(context));
            requestBody.put("serviceCode", "findProjectGroup");
            serviceParams = new JSONArray();
            JSONObject params = new JSONObject();
            JsonHelper.putString(params,"searchType",restrictedSearch?"2":"1");//搜索类型
            JsonHelper.putString(params,"marketing",saleMode?"1":"0");//营销策划类型 0租 1售
            JsonHelper.putString(params,"format",formatCodes);
            projectTypeAdapter.setDefaultFormats(formatCodes);
            serviceParams.put(params);
            requestBody.put("serviceParamList", serviceParams);
            LogUtil.logWarn(getClass() + "", serviceParams.toString());
            requestParams.setRequestBody(new StringBody(requestBody.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(requestParams, projectParents, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads another page for one group, with the page number derived from the row position as
     * (position + 9) / 10 + 1 using integer division. So position 0 asks for page 1, position 10
     * for page 2 and position 11 for page 3.
     */
    @Override
    public void onLoadMore(Object item, int position) {
        ProjectTypeBean entity = (ProjectTypeBean) item;
        projectListResult.object = entity;
        JSONObject params2 = new JSONObject();
        JsonHelper.putString(params2,"projectType",entity.getOid());
        JsonHelper.putString(params2,"searchType",restrictedSearch?"2":"1");//搜索类型
        JsonHelper.putString(params2,"marketing",saleMode?"1":"0");//营销策划类型 0租 1售
        JsonHelper.putString(params2,"format",formatCodes);
        projectTypeAdapter.setDefaultFormats(formatCodes);
        ServiceRequests.findDataListByCondPage(context, "ProjectQuery_app",((position + 9)/10+1), params2, projectListResult, handler);
    }

    /**
     * 列表数据
     */
    private List<HouseProjectBean> listData = new ArrayList<>();
    RefreshSwipeMenuListView pullToListView;
    /**
     * Shared result holder for every page request. The handler replaces it with each reply, and
     * its object field carries the group the request was made for.
     */
    private HouseProjectListBean projectListResult = new HouseProjectListBean();
    private HouseProjectAdapter2 listAdapter;


    private PageBean pageInfo;
    private List<HouseProjectBean> dataList;
    private JSONObject searchParams;
    private TextView.OnEditorActionListener searchEditorListener = new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the search action runs a query. It switches to the flat list and makes
                    // searchParams the base for later refresh and load-more calls.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        AppUiUtils.hideKeyboard(v, context);
                        showGrouped = false;
                        searchParams = new JSONObject();

                        JsonHelper.putString(searchParams,"keyword",builderSearchEt.getText().toString());
                        JsonHelper.putString(searchParams,"searchType",restrictedSearch?"2":"1");//搜索类型
                        JsonHelper.putString(searchParams,"marketing",saleMode?"1":"0");//营销策划类型 0租 1售
                        JsonHelper.putString(searchParams,"format",formatCodes);
                        projectTypeAdapter.setDefaultFormats(formatCodes);
                        ServiceRequests.findDataListByCondPage(context, "ProjectQuery_app", 1, searchParams, projectListResult, handler);

                    }
                    // Returning false lets the editor's default action handling continue.
                    return false;
                }
            };
    /**
     * Format choices as oid/name pairs; selectedFormats holds indices into this list, not codes.
     */
    private List<KeyValueBean> formatOptions = new ArrayList<>();
    private List<Integer> selectedFormats = new ArrayList<>();

    /**
     * Views of one group header, bound through HouseFragment$ViewHolder$$ViewBinder when a holder
     * is constructed.
     */
    static class ViewHolder {
        CircleView colorView;
        TextView groupCount;
        ImageView groupIcon;
        TextView groupto;
        TextView statusTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
