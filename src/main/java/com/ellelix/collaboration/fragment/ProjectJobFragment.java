/*
 * Lists problem feedback items in two modes. In the grouped mode, pinnedElv groups items by
 * project and inspection period and fetches each group's items when that group is expanded. In the
 * flat mode, problemListView shows the results after the drawer's search form is confirmed. Every
 * request goes through loadQueryScheme, loadGroups or loadProblemList, which POST a JSON body
 * holding a serviceCode and a serviceParamList to requestUrl; the reply reaches resultHandler,
 * whose handleSuccess picks a branch by the type of msg.obj. The visible list decides where list
 * replies are stored, and problemListResult.object names the group a reply belongs to. Several
 * handlers read and overwrite queryParams, popupType, pageNumber and the shared lists, so each
 * handler depends on the others' last writes. createView must run before initViews, because
 * initViews and the requests rely on the context and requestUrl it sets.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.ItemClickListener;
import app.api.LoadMoreListener;
import app.api.OnMyClickListener;
import app.api.ServerConfig;
import app.api.TopWindowListener;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.quest.AddNewQuestActivity;
import com.ellelix.collaboration.activity.quest.ReplyQuestActivity;
import com.ellelix.collaboration.adapter.ProblemFeedbackAdapter;
import com.ellelix.collaboration.adapter.ProjectExpAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.ModifyProInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.ProblemFeeFilerInfo;
import com.ellelix.collaboration.bean.ProblemListInfoBean;
import com.ellelix.collaboration.bean.ProjectGroupInfoBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.CalendarUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.MoreListDialog;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 *  问题列表：按项目检查周期分组显示，侧滑菜单中可详细搜索
 */

public class ProjectJobFragment extends Base2Fragment implements PinnedHeaderExpandableListView.OnHeaderUpdateListener, RefreshSwipeMenuListView.OnRefreshListener,
        ExpandableListView.OnGroupExpandListener, ItemClickListener, OnMyClickListener, LoadMoreListener, AdapterView.OnItemClickListener, View.OnClickListener, TopWindowListener {


    /**
     * Rebuilt each time the status picker is confirmed. It holds the chosen status keys joined by
     * "||".
     */
    private StringBuilder statusBuilder;
    /** 选中的下拉列表项 */
    private List<String> selectedIndex;
    /**
     * The select-all and cancel bar shown at topline while items are being multi-selected.
     * topWindow creates and toggles it, and its dismiss listener ends edit mode.
     */
    private PopupWindow topPopup;
    /**
     * The request body and its wrapper are shared by all three load methods, and each call
     * replaces them before posting.
     */
    private JSONObject requestParam;
    private RequestParams params;


    /**
     * Inflates a new header from the group row layout with no parent, which is why its layout
     * params are set here. updatePinnedHeader then fills it for the first visible group.
     */
    @Override
    public View getPinnedHeader() {
        View headerView = LayoutInflater.from(context).inflate(R.layout.expandable_lv_meeting_item, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    /**
     * Handles the views connected by the binder, plus searchLinear from initViews. The picker
     * cases set popupType before opening a dialog, because onMyItemClick and onMyClick use it to
     * decide which field the picked item fills.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_rightlinear:    //侧滑菜单（详细搜索）
                mDrawerLayout.openDrawer(Gravity.END);

                break;
            case R.id.date_start:
                // The picker writes the chosen date into the clicked TextView. sure later sends
                // that text unchanged as the release date bound.
                DatePickerUtils.showDatePickerIntoView(context, getFragmentManager(), (TextView) view);
                break;
            case R.id.date_end:
                DatePickerUtils.showDatePickerIntoView(context, getFragmentManager(), (TextView) view);
                break;
            case R.id.addMeetingJob:
                // companies stays null until the filter scheme reply arrives, so this button does
                // nothing before then.
                if (companies != null) {
                    Intent intent = new Intent(context, AddNewQuestActivity.class);
                    intent.putExtra("companys", companies);
                    intent.putExtra("rectificationType", "1");
                    startActivity(intent);
                }
                break;
            case R.id.cycleTv:
                // The cycle choices are fixed. Only the chosen text is kept, and sure turns it
                // into a completion date range.
                popupType = "周期";
                popupItems.clear();
                popupItems.add("本周");
                popupItems.add("本月");
                popupItems.add("全部");
                companySelectPopup.show();
                companySelectPopup.showStrings(popupItems);
                break;
            case R.id.companyTv:
                popupType = "公司";
                popupItems.clear();
                // No dialog opens when the company list is missing or empty. popupItems keeps the
                // order of companies, so a picked position maps back to the same company.
                if (companies != null && companies.size() > 0) {
                    for(ProblemFeeFilerInfo.CompanyBean bean :companies){
                        popupItems.add(bean.getName());
                    }
                    companySelectPopup.show();
                    companySelectPopup.showStrings(popupItems);
                }
                break;

            case R.id.projectTv:
                popupType = "项目";
                popupItems.clear();

                // projectList holds the projects of every company in the filter scheme, gathered
                // in company order, so this dialog does not depend on which company was chosen.
                if (projectList != null && projectList.size() > 0) {
                    for (KeyValueBean bean : projectList) {
                        popupItems.add(bean.getValue());
                    }
                    companySelectPopup.show();
                    companySelectPopup.showStrings(popupItems);
                } else {
                    AppUiUtils.showToast("先选择公司或者公司项目为空!", context);
                }

                break;

            case R.id.queStateTv:
                popupType = "状态";
                popupItems.clear();
                // Status uses the multi-select dialog. Its confirmation arrives in onMyClick, not
                // in onMyItemClick.
                if (taskStatusList != null && taskStatusList.size() > 0) {
                    for (KeyValueBean bean : taskStatusList) {
                        popupItems.add(bean.getValue());
                    }
                    statusSelectPopup.show();
                    statusSelectPopup.setItems(popupItems);
                }
                break;

            case R.id.sure:
                // The switch to the flat list must happen first. handleSuccess stores list replies
                // according to which view is visible, so page 1 of this search clears problemList
                // and refills it.
                swipeRefreshLayout.setVisibility(View.GONE);
                problemListView.setVisibility(View.VISIBLE);
                problemListView.startRefresh();
                // A fresh query object replaces any group filter, and empty fields are still sent
                // as typed. Cycle text such as 本周 is turned into a completion date range by
                // CalendarUtils.
                queryParams = new JSONObject();
                JsonHelper.putString(queryParams, "taskName", titleEt.getText().toString());
                JsonHelper.putString(queryParams, "rectificationType", "" + rectificationType);
                JsonHelper.putString(queryParams, "completionDate_GTE", CalendarUtils.getRangeStart(cycleTv.getText().toString()));
                JsonHelper.putString(queryParams, "completionDate_LTE", CalendarUtils.getRangeEnd(cycleTv.getText().toString()));
                JsonHelper.putString(queryParams, "releaseDate_GTE", dateStart.getText().toString());
                JsonHelper.putString(queryParams, "releaseDate_LTE", dateEnd.getText().toString());
                JsonHelper.putString(queryParams, "company", companyOid);
                JsonHelper.putString(queryParams, "staff", publisherEt.getText().toString());
                JsonHelper.putString(queryParams, "rp", responsePeopleEt.getText().toString());
                JsonHelper.putString(queryParams, "cp", checkPeopleEt.getText().toString());
                JsonHelper.putString(queryParams, "project", projectKey);
                JsonHelper.putString(queryParams, "department$$name", deptTv.getText().toString());
                // When no status has been picked, statuses 1 and 2 are requested, the same default
                // the group queries use. An earlier pick stays in effect until reset clears it.
                if(TextUtils.isEmpty(taskStatusFilter)){
                    taskStatusFilter = "1||2";
                }
                JsonHelper.putString(queryParams, "taskStatus", taskStatusFilter);
                // Search results start at page 1, and onLoadMore fetches later pages with the same
                // queryParams.
                loadProblemList(1);
                mDrawerLayout.closeDrawer(Gravity.END);
                break;
            case R.id.reset:
                // Clears only the form and the stored keys. queryParams and the visible list keep
                // the last search until sure is tapped again.
                companyOid = "";
                projectKey = "";
                taskStatusFilter = "";
                titleEt.setText("");
                companyTv.setText("");
                projectTv.setText("");
                deptTv.setText("");
                publisherEt.setText("");
                responsePeopleEt.setText("");
                checkPeopleEt.setText("");
                cycleTv.setText("");
                queStateTv.setText("");
                dateStart.setText("");
                dateEnd.setText("");
                break;
            case R.id.readedLinear:
                // Takes the selected items from whichever list is visible.
                List<ProblemListInfoBean.DataListBean> problems = null;
                if (problemListView.getVisibility() == View.VISIBLE) {
                    problems = problemAdapter.getSelectedItems();
                } else {
                    problems = groupAdapter.getSelectedItems();
                }
                // A new holder is passed as the result object. Its reply type sends handleSuccess
                // to the branch that reloads the groups on success. No request is sent when no
                // item is selected.
                delResult = new DelImageResultBean();
                if(problems != null && problems.size() > 0){
                    JSONArray array = new JSONArray();
                    for(ProblemListInfoBean.DataListBean dataListBean : problems){
                        array.put(dataListBean.getOid());
                    }
                    JSONObject obj = new JSONObject();
                    JsonHelper.putArray(obj, "oids", array);
                    ServiceRequests.setAllReaded("ProblemFeedback", obj, delResult, context, resultHandler);
                }
                // Closing the bar also ends edit mode and clears the selection, through the bar's
                // dismiss listener.
                if (topPopup != null) {
                    topPopup.dismiss();

                }

                break;

            case R.id.searchLinear:
                AppUiUtils.hideKeyboard(view, context);
                break;
        }
    }

    /**
     * Fetches page 1 for a group only while its list is still empty, so a group expanded again
     * shows the items it already holds. problemListResult.object is set so that the reply is added
     * to this group's list. This overwrites queryParams and replaces any drawer search.
     */
    @Override
    public void onGroupExpand(int groupPosition) {
        selectedGroup = groups.get(groupPosition);
        currentProblemList = groupProblemMap.get(selectedGroup);
        if(currentProblemList == null || currentProblemList.isEmpty()){
            queryParams = new JSONObject();
            JsonHelper.putString(queryParams, "rectificationType", "" + rectificationType);
            JsonHelper.putString(queryParams, "taskStatus", "1||2");
            JsonHelper.putString(queryParams, "inspectionStartDate", selectedGroup.getInspectionStartDate());
            JsonHelper.putString(queryParams, "inspectionEndDate", selectedGroup.getInspectionEndDate());
            JsonHelper.putString(queryParams, "project", selectedGroup.getProject());
            problemListResult.object = selectedGroup;
            loadProblemList(1);
        }

    }

    /**
     * id is used as the index into problemList. In edit mode a tap only toggles the item's
     * selection. Items with status 保存 or 1 are fetched for editing through modifyValueObject, with
     * the reply going to problemAdapter's handler; any other item opens the reply screen.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, final long id) {
        ProblemListInfoBean.DataListBean info=  problemList.get((int)id);
        selectedProblem = info;
        if (problemAdapter.isEditMode()) {
            problemAdapter.toggleSelection(selectedProblem);
        } else {
            if (selectedProblem != null) {
                if ("保存".equals(selectedProblem.getStatus()) || "1".equals(selectedProblem.getStatus())) {
                    ServiceRequests.modifyValueObject("ProblemFeedback", selectedProblem.getOid(), new ModifyProInfoBean(), context, problemAdapter.getHandler());
                } else {
                    Intent intent = new Intent(context, ReplyQuestActivity.class);
                    intent.putExtra("item", selectedProblem);
                    // The item is marked read locally, so the redraw in onResume shows it as read
                    // without a reload.
                    problemList.get((int)id).getAddInfo().setReaded(true);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Requests the next page only while the last reply said one exists. problemPage reflects
        // the most recent list reply, whether flat or grouped.
        if (problemPage != null && problemPage.isHasNext()) {
            loadProblemList(problemPage.getCurrentPage() + 1);
        } else {
            // When there is no next page, it posts a message with what 1 and arg1 2 to
            // resultHandler after 500 ms, in place of a request.
            resultHandler.sendMessageDelayed(resultHandler.obtainMessage(1, 2, 0), 500);
        }
    }

    /**
     * Confirms the status dialog. The selected keys are indexes into taskStatusList, and the
     * matching status keys are joined with "||". For example, picks 0 and 2 with status keys 1, 2
     * and 3 give "1||3". The dialog closes whatever popupType is.
     */
    @Override
    public void onMyClick(View view) {
        if ("状态".equals(popupType)) {
            statusBuilder = new StringBuilder();
            selectedIndex = statusSelectPopup.getSelectedKeys();
            for(String index : selectedIndex){
                // The builder is empty only before the first key, so the separator goes only
                // between keys.
                if(!TextUtils.isEmpty(statusBuilder)){
                    statusBuilder.append("||");
                }
                statusBuilder.append(taskStatusList.get(Integer.valueOf(index)).getKey());
            }
            taskStatusFilter = statusBuilder.toString();
            queStateTv.setText(statusSelectPopup.getSelectedText());
        }
        statusSelectPopup.dismiss();
    }

    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes both popupItems and the source list, because both were filled in the
        // same order.
        if ("公司".equals(popupType)) {
            companyTv.setText(popupItems.get(position));
            companyOid = companies.get(position).getOid();
        } else if ("项目".equals(popupType)) {
            projectTv.setText(popupItems.get(position));
            projectKey = projectList.get(position).getKey();
        } else if ("周期".equals(popupType)) {
            // The cycle keeps only its text; no key is stored.
            cycleTv.setText(popupItems.get(position));
        }
        companySelectPopup.dismiss();
    }

    /**
     * Pull-to-refresh on the flat list reloads page 1 with the current queryParams.
     */
    @Override
    public void onRefresh() {
        loadProblemList(1);
    }

    /**
     * sharedFlag is set in createView, so the first resume calls swipeRefreshLayout.startRefresh() once.
     * Later resumes only redraw both lists to show state changed elsewhere, such as the read flag.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(AppUiUtils.sharedFlag){
            AppUiUtils.sharedFlag = false;
            swipeRefreshLayout.startRefresh();
        } else {
            problemAdapter.notifyDataSetChanged();
            groupAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void topWindow() {
        // Both branches hide the main bottom bar and send back presses to backListener. When the
        // bar is closing, its dismiss listener shows the bottom bar again right afterwards.
        if(mainActivity != null) {
            mainActivity.setBottomLinear(View.GONE);
            mainActivity.setPressBackListener(backListener);
        }
        // A second call closes the open bar instead of stacking another one on top of it.
        if (topPopup != null && topPopup.isShowing()) {
            topPopup.dismiss();
            topPopup = null;
        } else {
            popOprLinear.setVisibility(View.VISIBLE);
            // A new bar starts with the button showing 全选, so its first tap selects everything.
            allSelected = true;
            View layout = LayoutInflater.from(context).inflate(R.layout.toplinear, null);
            topPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            topPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                // Whatever dismisses the bar (cancel, back press, mark-as-read or a repeat call),
                // edit mode ends and the visible list's selection is emptied.
                @Override
                public void onDismiss() {
                    if(mainActivity != null) {
                        mainActivity.setBottomLinear(View.VISIBLE);
                    }
                    popOprLinear.setVisibility(View.GONE);
                    if(problemListView.getVisibility() == View.VISIBLE){
                        problemAdapter.setEditMode(false);
                        problemAdapter.getSelectedItems().clear();
                        problemAdapter.notifyDataSetChanged();
                    } else {
                        groupAdapter.setEditMode(false);
                        groupAdapter.getSelectedItems().clear();
                        groupAdapter.notifyDataSetChanged();
                    }
                }
            });
            View cancle = layout.findViewById(R.id.cancel);
            final TextView checkAll = (TextView) layout.findViewById(R.id.checkSure);
            checkAll.setText("全选");
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    topPopup.dismiss();
                }
            });
            checkAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When allSelected is true, the next tap selects all. The label then switches
                    // to 全不选 and the flag flips, so taps alternate between selecting all and
                    // clearing.
                    if(allSelected){
                        allSelected = false;
                        checkAll.setText("全不选");
                        if(problemListView.getVisibility() == View.VISIBLE){
                            problemAdapter.selectAll();
                            problemAdapter.notifyDataSetChanged();
                        } else {
                            groupAdapter.selectAll();
                            groupAdapter.notifyDataSetChanged();
                        }
                    } else {
                        allSelected = true;
                        checkAll.setText("全选");
                        if(problemListView.getVisibility() == View.VISIBLE){
                            problemAdapter.getSelectedItems().clear();
                            problemAdapter.notifyDataSetChanged();
                        } else {
                            groupAdapter.getSelectedItems().clear();
                            groupAdapter.notifyDataSetChanged();
                        }
                    }
                }
            });
            topPopup.setAnimationStyle(R.style.anim_popup5);
            // Below Android N the bar drops down under topline. From N on, it is placed at x 0 and
            // at topline's y position in the window.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                topPopup.showAsDropDown(topline, 0, 0);
            } else {
                int[] location = new int[2];
                topline.getLocationInWindow(location);
                topPopup.showAtLocation(topline, Gravity.NO_GRAVITY, 0, location[1]);
            }
        }
    }


    /**
     * Shows the header only while groups exist. The holder is bound once, to the first header view
     * passed in, and then reused. The title reads start date, 至, end date, two tabs, then the
     * project name; the value is the finished count over the total, so 3 finished out of 7 gives
     * 3/7. The arrow shows whether that group is expanded.
     */
    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
        if (groupProblemMap.size() > 0) {
            headerView.setVisibility(View.VISIBLE);
            headerGroup = groups.get(firstVisibleGroupPos);
            if (headerViewHolder == null) {
                headerViewHolder = new ViewHolder(headerView);
            }
            headerViewHolder.title.setText(headerGroup.getInspectionStartDate() + "至" + headerGroup.getInspectionEndDate() + "\t\t" + headerGroup.getProjectName());
            headerViewHolder.value.setText(headerGroup.getFinishedCount() + "/" + headerGroup.getAllCount());
            if (pinnedElv.isGroupExpanded(firstVisibleGroupPos)) {
                headerViewHolder.icon.setImageResource(R.mipmap.ico_arrow_down);
            } else {
                headerViewHolder.icon.setImageResource(R.mipmap.ico_arrow_right);
            }
        } else {
            headerView.setVisibility(View.GONE);
        }
    }

    /**
     *  获取筛选项
     */
    private void loadQueryScheme() {
        // Requests the initial data for the search form. The reply is recognised as
        // ProblemFeeFilerInfo and fills companies, projectList and taskStatusList. Any exception
        // while building the request is only printed, which leaves the pickers empty.
        try {
            params = new RequestParams(requestUrl);
            requestParam = new JSONObject();
            requestParam.put("sessionID", PrefUtils.getSessionId(context));
            requestParam.put("serviceCode", "findQuerySchemeDataByCode");
            serviceParams = new JSONArray();
            serviceParams.put("ProblemFeedBackQuery_app");
            serviceParams.put("0082100510031001");
            requestParam.put("serviceParamList", serviceParams);
            LogUtil.logWarn(getClass() + "", toLogString(requestParam));
            StringBody body = new StringBody(requestParam.toString(), "utf-8");
            params.setRequestBody(body);
            params.setAsJsonContent(true);
            BaseApplication.POST(params, filterResult, null, resultHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 日志内容，不含 sessionID */
    private static String toLogString(JSONObject request) throws JSONException {
        // Works on a parsed copy, so sessionID is removed from the log line only and stays in the
        // body that is sent.
        JSONObject copy = new JSONObject(request.toString());
        copy.remove("sessionID");
        return copy.toString();
    }

    /**
     * Returns resultHandler, the handler that every request of this fragment replies to.
     */
    @Override
    public Handler getHandler() {
        return resultHandler;
    }

    /**
     * Page size is fixed at 10, and onLoadMore(int,int) derives page numbers from the same size.
     * Parameter order is query name, page, size, query.
     */
    private void loadProblemList(int currentPage) {
        // queryParams holds whatever sure, onGroupExpand or onLoadMore(int,int) wrote last.
        // problemListResult is passed as the result object, so the reply takes the
        // ProblemListInfoBean branch of handleSuccess.
        try {
            params = new RequestParams(requestUrl);
            requestParam = new JSONObject();
            requestParam.put("sessionID", PrefUtils.getSessionId(context));
            requestParam.put("serviceCode", "findDataListByCond");
            serviceParams = new JSONArray();
            serviceParams.put("ProblemFeedBackQuery_app");
            serviceParams.put(currentPage);
            serviceParams.put(10);
            serviceParams.put(queryParams);
            requestParam.put("serviceParamList", serviceParams);
            LogUtil.logWarn(getClass() + "", toLogString(requestParam));
            StringBody body = new StringBody(requestParam.toString(), "utf-8");
            params.setRequestBody(body);
            params.setAsJsonContent(true);
            BaseApplication.POST(params, problemListResult, null, resultHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads a further page of one group's items. startNo counts the items already shown: 0 gives
     * page 1, 10 gives page 2, and 15 also gives page 2 because of integer division. The query is
     * rebuilt from the group exactly as in onGroupExpand.
     */
    @Override
    public void onLoadMore(int groupPosition, int startNo) {
        selectedGroup = groups.get(groupPosition);
        currentProblemList = groupProblemMap.get(selectedGroup);
        queryParams = new JSONObject();
        JsonHelper.putString(queryParams, "rectificationType", "" + rectificationType);
        JsonHelper.putString(queryParams, "taskStatus", "1||2");
        JsonHelper.putString(queryParams, "inspectionStartDate", selectedGroup.getInspectionStartDate());
        JsonHelper.putString(queryParams, "inspectionEndDate", selectedGroup.getInspectionEndDate());
        JsonHelper.putString(queryParams, "project", selectedGroup.getProject());
        problemListResult.object = selectedGroup;
        loadProblemList((startNo / 10 + 1));
    }

    @Override
    public boolean isCheckEnable() {
        return true;
    }

    /**
     * The company oid and project key picked in the drawer. reset sets both to empty strings, and
     * sure sends them as they are.
     */
    private String companyOid;
    private String projectKey;
    /**
     * Status keys joined by "||". onMyClick fills it, and sure applies the default when it is
     * empty.
     */
    private String taskStatusFilter;
    /**
     * Sent as text in every problem query, as a number in loadGroups, and as "1" to
     * AddNewQuestActivity.
     */
    private int rectificationType = 1;
    private String requestUrl;
    private JSONObject queryParams = new JSONObject();
    /**
     * Page counter for groups only; the flat list takes its pages from problemPage.
     */
    private int pageNumber = 1;
    private ProblemListInfoBean.DataListBean selectedProblem;
    /**
     * The backing list of problemAdapter. It is cleared and refilled in place, never replaced, so
     * the adapter keeps seeing the same list.
     */
    private List<ProblemListInfoBean.DataListBean> problemList = new ArrayList();
    /**
     * Keys keep insertion order, matching groups, so a position in groups finds the same group
     * here. Each value list is filled only when its group is expanded or loads more, and
     * groupAdapter reads this same map.
     */
    private LinkedHashMap<ProjectGroupInfoBean.ProjectGroup, List<ProblemListInfoBean.DataListBean>> groupProblemMap = new LinkedHashMap();
    /**
     * Points at the value list of the group handled most recently, or at a new list while groups
     * are being added.
     */
    private List<ProblemListInfoBean.DataListBean> currentProblemList = new ArrayList();
    private ProblemFeedbackAdapter problemAdapter;
    private ProjectExpAdapter groupAdapter;
    private ProjectGroupInfoBean.ProjectGroup selectedGroup;
    private ProjectGroupInfoBean.ProjectGroup headerGroup;
    /**
     * Result holders passed to POST; the reply's type selects the branch in handleSuccess.
     * problemListResult.object carries the group that a list request was made for.
     */
    private ProblemListInfoBean problemListResult = new ProblemListInfoBean();
    private ProblemFeeFilerInfo filterResult = new ProblemFeeFilerInfo();
    private ProjectGroupInfoBean groupResult = new ProjectGroupInfoBean();

    private JSONArray serviceParams;
    private ViewHolder headerViewHolder;
    /**
     * Null until the filter scheme reply arrives.
     */
    private ArrayList<ProblemFeeFilerInfo.CompanyBean> companies;
    private List<KeyValueBean> taskStatusList;

    private Context context;
    private MoreListDialog statusSelectPopup;
    /**
     * Package-private, like the other bound fields, so the binder can assign it.
     */
    PinnedHeaderExpandableListView pinnedElv;

    private String title;


    public ProjectJobFragment() {
        // Required empty public constructor
    }

    @Override
    public void loadData() {

    }

    /**
     * Receives every reply for this fragment. On a network error it shows a toast and stops the
     * spinners of both lists.
     */
    private MessageHandler resultHandler = new MessageHandler() {

        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, context);
            problemListView.stopRefresh();
            if (swipeRefreshLayout != null) {
                swipeRefreshLayout.finishLoadmore();
                swipeRefreshLayout.finishRefreshing();
            }
        }

        @Override
        public void handleSuccess(Message msg) {
            // The flat list's spinner stops for every reply type.
            problemListView.stopRefresh();
            if (msg.obj instanceof ProblemFeeFilerInfo) {
                filterResult = (ProblemFeeFilerInfo) msg.obj;
                companies = filterResult.getResult().getQsInitData().getCompany();
                // The projects of all companies go into one list, in company order, which
                // projectTv's dialog then shows.
                for(ProblemFeeFilerInfo.CompanyBean bean : companies){
                    if(bean.getProject() != null) {
                        projectList.addAll(bean.getProject());
                    }
                }
                taskStatusList = filterResult.getResult().getQsInitData().getTaskStatus();
            } else if (msg.obj instanceof ProblemListInfoBean) {
                problemListResult = (ProblemListInfoBean) msg.obj;
                if (problemListResult.getResult() != null) {
                    // problemPage is kept for the flat list's onLoadMore.
                    problemPage = problemListResult.getResult().getPage();
                    // Page 1 replaces the target list; later pages append to it. The target is the
                    // list of the group the page was requested for when the grouped view shows,
                    // otherwise the flat list.
                    if(problemPage != null && problemPage.getCurrentPage() == 1){
                        if(swipeRefreshLayout.getVisibility() == View.VISIBLE && selectedGroup != null){
                            currentProblemList = groupProblemMap.get(problemListResult.object);
                            if(currentProblemList != null) {
                                currentProblemList.clear();
                            }
                        } else if(problemListView.getVisibility() == View.VISIBLE){
                            problemList.clear();
                        }
                    }
                    // A reply with no data list only shows the empty toast.
                    if (problemListResult.getResult().getDataList() != null) {
                        if (problemListView.getVisibility() == View.VISIBLE) {
                            problemList.addAll(problemListResult.getResult().getDataList());
                            problemAdapter.notifyDataSetChanged();
                        } else if(swipeRefreshLayout.getVisibility() == View.VISIBLE){
                            // If the requested group is no longer in the map, for example after
                            // the groups were reloaded, nothing is added and the empty toast
                            // appears.
                            currentProblemList = groupProblemMap.get(problemListResult.object);
                            if(currentProblemList != null ) {
                                currentProblemList.addAll(problemListResult.getResult().getDataList());
                                groupAdapter.notifyDataSetChanged();
                            } else {
                                AppUiUtils.showToastRes(R.string.data_empty, context);
                            }
                        }
                    } else {
                        AppUiUtils.showToastRes(R.string.data_empty, context);
                    }
                }

            } else if (msg.obj instanceof ProjectGroupInfoBean) {
                // Stops both the pull and the load-more indicators of the grouped view.
                swipeRefreshLayout.finishLoadmore();
                swipeRefreshLayout.finishRefreshing();
                groupResult = (ProjectGroupInfoBean) msg.obj;
                // Page 1 collapses every group before clearing, so no expanded state carries over
                // to new groups at the same positions. Later pages are appended.
                if (pageNumber == 1) {
                    for(int i =0; i< groupProblemMap.size(); i++){
                        pinnedElv.collapseGroup(i);
                    }
                    groupProblemMap.clear();
                    groups.clear();
                }
                if (groupResult.getResult() != null && groupResult.getResult().size() > 0) {
                    for (ProjectGroupInfoBean.ProjectGroup group : groupResult.getResult()) {
                        // Each group starts with its own empty list, which is filled when the
                        // group is expanded.
                        currentProblemList = new ArrayList();
                        groups.add(group);
                        groupProblemMap.put(group, currentProblemList);
                    }

                    groupAdapter.notifyDataSetChanged();
                }
                // A single group is expanded at once, which calls onGroupExpand and loads its
                // items.
                if(groupProblemMap.size() == 1){
                    pinnedElv.expandGroup(0);
                }
            } else if (msg.obj instanceof DelImageResultBean) {
                delResult = (DelImageResultBean) msg.obj;
                AppUiUtils.showToast(delResult.getResult().getMsg(), context);
                // After a successful mark-as-read, the groups are reloaded from page 1.
                if (delResult.getResult().isSuccess()) {
                    pageNumber = 1;
                    loadGroups(pageNumber);
                }
            }
        }
    };

    private List<ProjectGroupInfoBean.ProjectGroup> groups = new ArrayList();
    private List<KeyValueBean> projectList = new ArrayList();  //项目数据


    private SearchListDialog companySelectPopup;
    private List<String> popupItems = new ArrayList<>();
    private String popupType = "";
    private DelImageResultBean delResult = null;
    private boolean allSelected = true;
    private PageBean problemPage;
    private MainActivity mainActivity;
    private boolean canGoBack = true;
    /**
     * Returns false after closing an open bar, and true when there was nothing to close.
     */
    private MainActivity.BackPressListener backListener = new MainActivity.BackPressListener() {

        @Override
        public boolean shouldInterceptBack() {
            canGoBack = true;
            if(topPopup != null && topPopup.isShowing()){
                topPopup.dismiss();
                canGoBack = false;
            }
            return canGoBack;
        }
    };

    @Override
    public View createView(LayoutInflater inflater) {
        // Set before the first onResume, which then starts the group refresh once.
        AppUiUtils.sharedFlag = true;
        context = getActivity();
        // The fragment needs arguments that carry a title.
        title = getArguments().getString("title");
        // The endpoint every request posts to, built from the stored server host.
        requestUrl = ServerConfig.BASE_URL + PrefUtils.getServerHost(context) + "/ws/wadl/message/invoke";
        return inflater.inflate(R.layout.fragment_meeting_job, null);
    }

    /**
     * Sets up both list modes. The flat list starts hidden, so the grouped view shows first. The
     * filter scheme request is sent last, after the dialogs and adapters exist.
     */
    @Override
    protected void initViews(View view) {
        if (getActivity() instanceof MainActivity) {
            mainActivity = (MainActivity) getActivity();
        }
        view.findViewById(R.id.searchLinear).setOnClickListener(this);
        companySelectPopup = new SearchListDialog(context);
        companySelectPopup.setListener(this);
        statusSelectPopup = new MoreListDialog(context);
        statusSelectPopup.setClickListener(this);
        // The default query sends the rectification type and statuses 1 and 2. It stays in use
        // until sure or a group replaces it.
        queryParams = new JSONObject();
        JsonHelper.putString(queryParams, "rectificationType", "" + rectificationType);
        JsonHelper.putString(queryParams, "taskStatus", "1||2");
        titleText.setText(title);
        titleLeftlinear.setVisibility(View.GONE);
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);

        // onLoadMore() advances pageNumber and loads that group page; onRefresh() restarts from page 1.
        swipeRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter(){
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                pageNumber = pageNumber + 1;
                loadGroups(pageNumber);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageNumber = 1;
                loadGroups(pageNumber);
            }
        });
        // The adapter reads groupProblemMap directly, so the handlers change the map in place and
        // then notify.
        groupAdapter = new ProjectExpAdapter(groupProblemMap, context);
        groupAdapter.setPopupListener((TopWindowListener) this);
        groupAdapter.setLoadMoreListener((LoadMoreListener) this);
        pinnedElv.setAdapter(groupAdapter);
        pinnedElv.setOnHeaderUpdateListener(this);
        pinnedElv.setOnGroupExpandListener(this);
        pinnedElv.setEmptyView(view.findViewById(R.id.empty));

        cycleLinear.setVisibility(View.VISIBLE);

        problemListView.setListViewMode(2);
        problemListView.setOnRefreshListener(this);
        problemAdapter = new ProblemFeedbackAdapter(context, problemList);
        problemListView.setAdapter(problemAdapter);
        problemListView.setOnItemClickListener(this);
        problemListView.setVisibility(View.GONE);

        // A long press on the flat list enters multi-select. The first press opens the bar, turns
        // on edit mode and selects the pressed item. A long press while already editing closes the
        // bar, which ends edit mode. Outside MainActivity nothing happens.
        problemListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, final long id) {
                selectedProblem = problemList.get((int) id);
                if(problemAdapter.isEditMode()){
                    if(topPopup != null) {
                        topPopup.dismiss();
                    }

                } else {
                    if(getActivity() instanceof MainActivity) {
                        mainActivity = (MainActivity) getActivity();
                        topWindow();
                        problemAdapter.setEditMode(true);
                        popOprLinear.setVisibility(View.VISIBLE);
                        problemAdapter.addSelection(selectedProblem);
                        problemAdapter.notifyDataSetChanged();
                    }
                }

                return true;
            }
        });
        loadQueryScheme();
    }

    /**
     * The parameter order here is size, page, rectification type, unlike in loadProblemList. The
     * reply is recognised as ProjectGroupInfoBean.
     */
    private void loadGroups(int currentPage) {
        try {
            params = new RequestParams(requestUrl);
            requestParam = new JSONObject();
            requestParam.put("sessionID", PrefUtils.getSessionId(context));
            requestParam.put("serviceCode", "findProblemFeedbackGroup");
            serviceParams = new JSONArray();
            serviceParams.put(10);
            serviceParams.put(currentPage);
            serviceParams.put(rectificationType);
            requestParam.put("serviceParamList", serviceParams);
            LogUtil.logWarn(getClass() + "", toLogString(requestParam));
            StringBody body = new StringBody(requestParam.toString(), "utf-8");
            params.setRequestBody(body);
            params.setAsJsonContent(true);
            BaseApplication.POST(params, groupResult, null, resultHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the pinned header's views; ButterKnife.bind fills icon, title and value from
     * headerView.
     */
    static class ViewHolder {

        ImageView icon;
        TextView title;
        TextView value;

        ViewHolder(View headerView) {
            ButterKnife.bind(this, headerView);

        }
    }

    /**
     * The fields below are assigned by ProjectJobFragment$$ViewBinder and set back to null by its
     * unbind.
     */
    LinearLayout titleLeftlinear;
    TextView titleRight , titleText;
    /**
     * The anchor for the select bar popup.
     */
    View topline;
    TwinklingRefreshLayout swipeRefreshLayout;

    /**复选框布局 */
    AutoLinearLayout popOprLinear;
    /**标记已读 */
    AutoLinearLayout readedLinear;
    /**标题右布局 */
    LinearLayout titleRightlinear;
    /**周期输入框 */
    LinearLayout cycleLinear;
    /**添加新问题 */
    ImageView addMeetingJob;
    /**周期选择 */
    TextView cycleTv;

    /** 公司选择 */
    TextView companyTv;
    /**标题输入 */
    EditText titleEt;
    /**项目选择 */
    TextView projectTv;
    /**发布人输入 */
    EditText publisherEt;
    /**选择状态 */
    TextView queStateTv;
    /**责任人输入 */
    EditText responsePeopleEt;
    /**开始时间 */
    TextView dateStart;
    /**检查人输入 */
    EditText checkPeopleEt;
    /**截止时间 */
    TextView dateEnd;
    /**确定（按条件搜索） */
    TextView sure;
    /**重置 */
    TextView reset;
    /**侧滑菜单 */
    DrawerLayout mDrawerLayout;
    /**下拉ListView */
    RefreshSwipeMenuListView problemListView;
    /**部门选择 */
    TextView deptTv;

}
