/*
 * Shows monthly department plans grouped by project type in a pinned-header expandable list, and
 * lets the user filter them, follow a plan, and send "反馈" or "督办" records. Pulling to refresh
 * fetches the status counts and the group list, and expanding a group fetches its rows page by
 * page into plansByType. Most replies come through resultHandler, which tells them apart by the
 * class of msg.obj and, for create and save replies, by their tag string. Each "反馈" or "督办" takes
 * two round trips: a create request whose reply fills a form, then a save request that sends the
 * form back and starts a refresh. queryParams is the filter shared by every query, and the
 * department popup, keyword search, search screen and status tabs each rewrite it.
 */
package com.ellelix.collaboration.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.api.ImagePickCallback;
import app.api.ItemClickListener;
import app.api.OnCheckedListener;
import app.api.OnLoadMoreListener;
import app.api.PopupItemClickListener;
import app.api.UploadFinishListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.monthplan.MonthPlanActivity;
import com.ellelix.collaboration.activity.plan.PlanSearchActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.adapter.DepartmentPlanAdapter3;
import com.ellelix.collaboration.adapter.PlanLevelAdapter;
import com.ellelix.collaboration.adapter.RecyclerImageAdapter2;
import com.ellelix.collaboration.adapter.TagAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CountMapBean;
import com.ellelix.collaboration.bean.CreateObjectBean;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.bean.DepartmentPlanListInfoBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.ProjectParentListBean;
import com.ellelix.collaboration.bean.ProjectTypeBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.GalleryPicker;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.RoundProgressBar;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.TagFlowLayout;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DepatmentPlanFragment extends Base2Fragment {

    /**
     * Package-private so DepatmentPlanFragment$$ViewBinder, in the same package, can assign these
     * widgets on bind and null them on unbind. Between those two calls each field holds a view
     * from the fragment layout.
     */
    TextView titleLeft;
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    View titleLine;
    RadioButton zxzRb;
    TextView zxzCount;
    AutoLinearLayout zxzlinear;
    RadioButton ywcRb;
    TextView ywcCount;
    AutoLinearLayout ywclinear;
    RadioButton yqRb;
    TextView yqCount;
    AutoLinearLayout yqlinear;
    EditText searchEt;
    ImageView searchClear;
    TextView searchSure;
    RecyclerView rvPlan;
    TwinklingRefreshLayout refreshLayout;
    PinnedHeaderExpandableListView pinnedListView;
    TextView statusTv;
    TextView dateTv;
    TextView realStartDateTv;
    EditText progressTv;
    TextView submitTv;
    EditText contentTv;
    TextView ccPersionTv;
    View linear;
    EditText urgeContentTv;
    TextView urgeCcPersionTv;
    TextView urgeSubmitTv;
    View urgelinear;
    TagFlowLayout persionFlowLayout;
    TagFlowLayout urgePersionFlowLayout;
    View attachmentLinear;
    View attachmentTv;
    ListView attachmentLv;

    /**
     * Holds the extras of the last accepted activity result; it is assigned inside the test in
     * onActivityResult and read only there.
     */
    private Bundle extras;
    /**
     * Rebuilt over commentPersons each time a feedback or urge action is chosen, then attached to
     * that form's flow layout. Later code notifies whichever instance is current, and the field
     * stays null until the first such choice.
     */
    private TagAdapter personAdapter;
    /**
     * The loading indicator found in initViews; resultHandler and the attachment upload both
     * receive it.
     */
    private View progressView;
    RoundProgressBar numberProgress;
    /**
     * Upload progress container, handed to uploadImageList together with numberProgress and
     * tv_numberCount on the submit path.
     */
    private View numberProgressView;
    TextView tv_numberCount;
    /**
     * The feedback form container. It is shown when a "反馈" create reply arrives, and hidden after
     * a save or a tap on linear.
     */
    private View feedbackLinear;
    /**
     * The urge form container, shown on a "督办" create reply and hidden after "保存督办".
     */
    private View urgeLinear;
    /**
     * The host activity, captured in initViews; every toast, request and intent here uses it.
     */
    private Context context;
    /**
     * Shows imageList; onImagesPicked adds to that list and the "保存反馈" reply clears it, each
     * followed by a notify.
     */
    private RecyclerImageAdapter2 attachmentAdapter;
    /**
     * Backs rvPlan with whatever list planList referred to when initViews ran.
     */
    private DepartmentPlanAdapter3 recyclerAdapter;
    /**
     * The group last expanded, paged or collapsed; its oid is written into queryParams as
     * taskType.
     */
    private ProjectTypeBean selectedProjectType;
    /**
     * Filter sent with every group, count and page query. The popup and keyword paths replace it
     * with a new object holding company, while the tab clicks and group listeners add keys to the
     * existing one.
     */
    private JSONObject queryParams;
    /**
     * Starts as the list given to recyclerAdapter. Each page reply repoints it to the rows list of
     * the group that page belongs to.
     */
    private List<DepartmentPlanBean> planList = new ArrayList<>();
    /**
     * 附件列表
     */
    private List<RecyclerImageBean> imageList = new ArrayList<>();
    /**
     * Passed as the response holder to findGroupListByCond and replaced by the reply object in
     * handleSuccess.
     */
    private ProjectParentListBean projectParentList = new ProjectParentListBean();
    /**
     * The plan under the last follow or operation click. followPlan and saveFeedback read its
     * fields, so it must be set before either of them runs.
     */
    private DepartmentPlanBean currentPlan = null;
    /**
     * Response holder for page requests. Its object field is set to the requesting group just
     * before each request, and handleSuccess reads object from the reply to find that group's
     * list.
     */
    private DepartmentPlanListInfoBean listInfo = new DepartmentPlanListInfoBean();
    /**
     * Response holder for loadCounts, replaced there by the reply.
     */
    private CountMapBean countInfo = new CountMapBean();
    /**
     * Group order for the expandable list: group position i is projectTypes.get(i). The expand,
     * collapse, child-click and pinned-header code all rely on this.
     */
    private List<ProjectTypeBean> projectTypes = new ArrayList<ProjectTypeBean>();
    /**
     * Keys are the ProjectTypeBean objects held in projectTypes. A lookup with the group a page
     * was requested for finds rows only when that object is a key here.
     */
    private Map<ProjectTypeBean, List<DepartmentPlanBean>> plansByType = new HashMap<ProjectTypeBean, List<DepartmentPlanBean>>();
    /**
     * Shared by most requests here; handleSuccess does nothing at all once refreshLayout is null.
     */
    private MessageHandler resultHandler = new MessageHandler() {

        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, context);
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
        }

        @Override
        public void handleSuccess(Message msg) {
            // After unbind nulls refreshLayout, the whole reply is dropped, so no branch below
            // touches released views.
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                if (msg.obj instanceof ProjectParentListBean) {
                    projectParentList = (ProjectParentListBean) msg.obj;
                    // Both collections are emptied and rebuilt together, with each group getting a
                    // fresh empty list keyed by its own object. A page reply naming a group from
                    // before this rebuild then fails containsKey and is ignored.
                    projectTypes.clear();
                    plansByType.clear();
                    if (projectParentList.getResult() != null) {
                        projectTypes.addAll(projectParentList.getResult());
                        for (ProjectTypeBean type : projectTypes) {
                            plansByType.put(type, new ArrayList<DepartmentPlanBean>());
                        }
                        // Notified only after the map holds a key for every group, because the
                        // adapter reads projectTypes and plansByType directly.
                        levelAdapter.notifyDataSetChanged();
                        // The header listener is set again on every group reply, and each new one
                        // starts with no ViewHolder.
                        pinnedListView.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {

                            // Built from the first header view passed to updatePinnedHeader and
                            // reused after that.
                            private PlanFragment.ViewHolder viewHolder;

                            @Override
                            public View getPinnedHeader() {
                                // The header is inflated without a parent, so full width and
                                // wrapped height are set on it explicitly.
                                View headerView = LayoutInflater.from(context)
                                        .inflate(R.layout.layout_opporunity_level, null);
                                headerView
                                        .setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                return headerView;
                            }

                            @Override
                            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                                // Any position outside projectTypes, including -1 or any position
                                // while the list is empty, hides the header.
                                if (projectTypes.size() > 0 && firstVisibleGroupPos >= 0 && firstVisibleGroupPos < projectTypes.size()) {
                                    headerView.setVisibility(View.VISIBLE);
                                    if (viewHolder == null) {
                                        viewHolder = new PlanFragment.ViewHolder(headerView);
                                    }
                                    viewHolder.colorView.setVisibility(View.GONE);
                                    // Worked example: a group named "A" with 5 tasks and 2 follows
                                    // gives taskCount "A\t\t" (3 chars) and followCount "任务5;关注2"
                                    // (7 chars). The spans then cover 0-3 at full size in dark
                                    // grey and 3-10 at 0.6 size in blue.
                                    String taskCount = projectTypes.get(firstVisibleGroupPos).getName() + "\t\t";
                                    String followCount = "任务" + projectTypes.get(firstVisibleGroupPos).getTaskNum() + ";关注" + projectTypes
                                            .get(firstVisibleGroupPos).getFollowNum();
                                    SpannableString spannableString = new SpannableString(taskCount + followCount);
                                    int taskCountLen = taskCount.length();
                                    int followCountLen = taskCountLen + followCount.length();
                                    spannableString.setSpan(new RelativeSizeSpan(1.0f), 0, taskCountLen, 0);
                                    spannableString.setSpan(new RelativeSizeSpan(0.6f), taskCountLen, followCountLen, 0);
                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3c3c3c")), 0, taskCountLen, 0);
                                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#028BE6")), taskCountLen, followCountLen, 0);
                                    viewHolder.groupto.setText(spannableString);
                                    viewHolder.groupCount.setText("(" + projectTypes.get(firstVisibleGroupPos).getCount() + ")");
                                    // The arrow follows the real expanded state of the group
                                    // currently at the top, so it changes as groups expand or
                                    // collapse under the header.
                                    if (pinnedListView.isGroupExpanded(firstVisibleGroupPos)) {
                                        viewHolder.groupIcon.setImageResource(R.mipmap.btn_down);
                                    } else {
                                        viewHolder.groupIcon.setImageResource(R.mipmap.btn_right);
                                    }

                                } else {
                                    headerView.setVisibility(View.GONE);
                                }
                            }
                        });
                    } else {
                        // A reply without a result leaves both collections empty; the adapter is
                        // still notified so the old groups disappear.
                        levelAdapter.notifyDataSetChanged();
                        AppUiUtils.showToast("该月计划暂未编制或暂未通过审批!", context);
                    }
                    // With exactly one group, it is expanded at once, which fires onGroupExpand
                    // and loads its first page, and load more is enabled. With zero or several
                    // groups, every group is collapsed and load more stays off.
                    if (projectTypes.size() == 1) {
                        selectedProjectType = projectTypes.get(0);
                        pinnedListView.expandGroup(0);
                        refreshLayout.setEnableLoadmore(true);
                    } else {
                        refreshLayout.setEnableLoadmore(false);
                        for (int i = 0; i < projectTypes.size(); i++) {
                            pinnedListView.collapseGroup(i);
                        }
                    }
                }
                // A page of rows for the group it was requested for, which must still be a key of
                // plansByType. Page 1 replaces the group's rows, later pages append, and an empty
                // page only shows a toast.
                if (msg.obj instanceof DepartmentPlanListInfoBean && plansByType.containsKey(((DepartmentPlanListInfoBean) msg.obj).object)) {
                    // planList now aliases the group's list inside plansByType, so the clear and
                    // add below change what the expandable list shows.
                    planList = plansByType.get(((DepartmentPlanListInfoBean) msg.obj).object);
                    listInfo = (DepartmentPlanListInfoBean) msg.obj;
                    // Kept for the refresh layout's onLoadMore, which asks for the page after
                    // pageInfo.getCurrentPage().
                    pageInfo = listInfo.getResult().getPage();
                    // Page 1 replaces the group's rows: the list is cleared before this page's
                    // rows are added.
                    if (pageInfo.getCurrentPage() == 1) {
                        planList.clear();
                    }
                    pagePlans = listInfo.getResult().getDataList();
                    if (pagePlans != null && pagePlans.size() > 0) {
                        planList.addAll(pagePlans);
                    } else {
                        AppUiUtils.showToastRes(R.string.data_empty, context);
                    }
                    levelAdapter.notifyDataSetChanged();

                } else if (msg.obj instanceof CreateObjectBean) {
                    CreateObjectBean obj = (CreateObjectBean) msg.obj;
                    // Create reply for "反馈": the form is reset and then configured from the
                    // scheduleStatus of the returned value object.
                    if ("反馈".equals(obj.tag)) {
                        feedbackBean = obj;
                        String status = feedbackBean.getResult().getValueObject().getScheduleStatus();
                        // Controls are re-enabled first so that a previous completed state does
                        // not leave them locked.
                        progressTv.setEnabled(true);
                        statusTv.setEnabled(true);
                        dateTv.setBackgroundResource(R.drawable.shape_bg_gray);
                        dateTv.setEnabled(true);
                        // Status "1" or "5" shows as completed: the status and progress controls
                        // are locked and the date shows realEndDate. For example, status "5" gives
                        // statusText "已完成" with progress "100".
                        if ("1".equals(status) || "5".equals(status)) {
                            statusText = "已完成";
                            statusTv.setEnabled(false);
                            dateTv.setHint("实际结束时间");
                            progressTv.setText("100");
                            progressTv.setEnabled(false);
                            dateTv.setText(feedbackBean.getResult().getValueObject().getRealEndDate());
                        } else if ("2".equals(status) || "6".equals(status)) {
                            // Status "6" maps to "延期" and "2" to "预计延期"; both show expecteEndDate
                            // in the date field.
                            statusText = "6".equals(status) ? "延期" : "预计延期";
                            dateTv.setHint("预计结束时间");
                            dateTv.setText(feedbackBean.getResult().getValueObject().getExpecteEndDate());
                            progressTv.setText(feedbackBean.getResult().getValueObject().getSchedule());
                        } else {
                            // Any other status, null included, is treated as running: the date
                            // field is emptied, greyed and disabled.
                            statusText = "正常进行";
                            dateTv.setHint("");
                            dateTv.setBackgroundResource(R.drawable.shape_bg_gray3);
                            dateTv.setText("");
                            dateTv.setEnabled(false);
                        }
                        // Set for every status after the branch.
                        realStartDateTv.setHint("实际开始时间");
                        realStartDateTv.setText(feedbackBean.getResult().getValueObject().getRealStartDate());
                        progressTv.setText(feedbackBean.getResult().getValueObject().getSchedule());
                        statusTv.setText(statusText);
                        feedbackLinear.setVisibility(View.VISIBLE);
                        contentTv.setText("");
                        // People from the reply are appended to commentPersons, which the action
                        // click emptied before it sent the create request.
                        if (feedbackBean.getResult().getValueObject().getCommentPeople() != null) {
                            for (BaseVO person : feedbackBean.getResult().getValueObject().getCommentPeople()) {
                                commentPersons.add(new BaseVO(person.getOid(), person.getName()));
                            }
                            personAdapter.notifyDataChanged();
                        }
                    } else if ("督办".equals(obj.tag)) {
                        // Create reply for "督办": shows the urge form with empty text and keeps the
                        // reply for saveUrge.
                        urgeLinear.setVisibility(View.VISIBLE);
                        urgeContentTv.setText("");
                        urgeBean = obj;
                        // ccPerson entries join commentPersons the same way commentPeople entries
                        // do for feedback.
                        if (urgeBean.getResult().getValueObject().getCcPerson() != null) {
                            for (BaseVO person : urgeBean.getResult().getValueObject().getCcPerson()) {
                                commentPersons.add(new BaseVO(person.getOid(), person.getName()));
                            }
                            personAdapter.notifyDataChanged();
                        }
                    } else if ("保存反馈".equals(obj.tag)) {
                        feedbackLinear.setVisibility(View.GONE);
                        imageList.clear();
                        attachmentAdapter.notifyDataSetChanged();
                        AppUiUtils.hideKeyboard(contentTv, context);
                        clearRadioChecks();
                        refreshLayout.startRefresh();
                    } else if ("保存督办".equals(obj.tag)) {
                        // After an urge save, only the form is hidden before the refresh reloads
                        // counts and groups.
                        urgeLinear.setVisibility(View.GONE);
                        AppUiUtils.hideKeyboard(contentTv, context);
                        clearRadioChecks();
                        refreshLayout.startRefresh();
                    }
                }

            }
        }
    };
    /**
     * Paging info from the latest page reply. It is null until the first page arrives, and
     * onLoadMore then shows the end-of-list toast.
     */
    private PageBean pageInfo;
    /**
     * Rows from the latest page reply; null or empty leads to the data_empty toast.
     */
    private List<DepartmentPlanBean> pagePlans;
    /**
     * A new dialog is created on every statusTv click, and its item listener dismisses it.
     */
    private SearchListDialog statusDialog;
    /**
     * Set just before another screen is started for a result. "search" routes the result to the
     * search branch and anything else to adding people, and onActivityResult resets it to empty.
     */
    private String pendingAction = "";//发生弹窗或页面
    /**
     * Dialog options; the picked position indexes a copy of this array, so the order here is the
     * order shown.
     */
    private String[] statusValues = {"已完成", "预计延期", "正常进行"};
    /**
     * Current feedback status label; saveFeedback uses it to choose scheduleStatus and which date
     * to send.
     */
    private String statusText = "正常进行";
    /**
     * Latest "反馈" create reply. saveFeedback takes its oid from here, so a create reply must
     * arrive before submit.
     */
    private CreateObjectBean feedbackBean;
    /**
     * Latest "督办" create reply; saveUrge takes its oid from here.
     */
    private CreateObjectBean urgeBean;
    /**
     * rbs, linears and tvs are filled in initViews in the tab order zxz, ywc, yq. Index 0, 1 and 2
     * therefore mean the same tab in all three lists and in updateStatusTabs.
     */
    private List<RadioButton> rbs = new ArrayList<RadioButton>();
    private List<View> linears = new ArrayList<View>();
    private List<TextView> tvs = new ArrayList<TextView>();
    /**
     * People returned by StaffQueryActivity; each of them is also appended to commentPersons.
     */
    private List<BaseVO> selectedPersons = new ArrayList<BaseVO>();

    /**
     * People attached to the current feedback or urge form, and both saves send every entry's oid.
     * The list is emptied when an action is chosen, then filled from the create reply and from
     * StaffQueryActivity results, with no duplicate check.
     */
    private List<BaseVO> commentPersons = new ArrayList<BaseVO>();
    /**
     * Reads projectTypes and plansByType by reference, so changes to those collections show up
     * after notifyDataSetChanged.
     */
    private PlanLevelAdapter levelAdapter;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 200 with non-null data and extras is handled; the assignment to extras
        // happens inside this test.
        if (resultCode == 200 && data != null && (extras = data.getExtras()) != null) {
            if ("search".equals(pendingAction)) {
                if (200 == resultCode) {
                    // Search criteria come back through the static JsonUtils.jsonObject, not the
                    // intent. They replace queryParams whole, so company and earlier filters
                    // survive only if the search screen put them there.
                    JSONObject obj = JsonUtils.jsonObject;
                    if (obj != null) {
                        // Replaces the whole filter and marks it as a search. Tabs are reset
                        // because no planStatus from a tab remains in it.
                        queryParams = obj;
                        JsonHelper.putObject(queryParams, "planMode", "search");
                        clearRadioChecks();
                        updateStatusTabs(-1);
                        refreshLayout.startRefresh();
                    }
                }
            } else {
                // Any pending action other than "search", such as "反馈" or "督办", lands here. The
                // "list" extra is read as a list of BaseVO and appended.
                selectedPersons = (List<BaseVO>) extras.getSerializable("list");
                if (selectedPersons != null) {
                    for (BaseVO person : selectedPersons) {
                        commentPersons.add(person);
                    }
                    personAdapter.notifyDataChanged();
                }
            }
        }
        // Reset on every result, cancelled ones included, so a later result cannot reuse a stale
        // action.
        this.pendingAction = "";
    }

    @Override
    public Handler getHandler() {
        // Returns the same resultHandler that this fragment's own requests use.
        return this.resultHandler;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the attachment list each time the fragment resumes and hides the search
        // keyboard.
        attachmentAdapter.notifyDataSetChanged();
        AppUiUtils.hideKeyboard(searchEt, context);
        // The static flag is consumed once: it is cleared before the expandable list is redrawn.
        if (AppUiUtils.sharedFlag) {
            AppUiUtils.sharedFlag = false;
            levelAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void loadData() {
    }

    public void onViewClicked(View view) {
        // Receives clicks from every view bound to onViewClicked and dispatches on the view id.
        switch (view.getId()) {
            case R.id.linear:
                // A tap on linear closes the feedback form without saving.
                feedbackLinear.setVisibility(View.GONE);
                AppUiUtils.hideKeyboard(contentTv, context);
                break;
            case R.id.title_leftlinear:
                // The department popup anchors on titleLine. On confirmation, queryParams is
                // rebuilt with only company, departments and planMode, dropping keyword, tab and
                // group filters.
                AppUiUtils.showDepartmentPopup(context, titleLine, new OnCheckedListener() {
                    @Override
                    public void onChecked(Object Checkeds) {
                        queryParams = new JSONObject();
                        JsonHelper.putObject(queryParams, "company", PrefUtils.getString(context, "companyId", ""));
                        List<KeyValueBean> checkeds = (List<KeyValueBean>) Checkeds;
                        StringBuilder planIds = new StringBuilder();
                        // Keys are joined with commas and the trailing comma is cut: keys "A" and
                        // "B" build "A,B," and send "A,B". With no keys, responseDepart is not
                        // sent at all.
                        for (KeyValueBean responsedepartment : checkeds) {
                            planIds.append(responsedepartment.getKey()).append(",");
                        }
                        if (planIds.length() > 0) {
                            JsonHelper.putObject(queryParams, "responseDepart", planIds.length() > 0 ? planIds.substring(0, planIds.length() - 1) : "");
                        }
                        JsonHelper.putObject(queryParams, "planMode", "default");
                        clearRadioChecks();
                        updateStatusTabs(-1);
                        refreshLayout.startRefresh();
                        loadData();
                    }
                });
                break;
            case R.id.title_rightlinear:
                // The search screen hands its criteria back through a static field, and
                // pendingAction tells onActivityResult to use them.
                pendingAction = "search";
                startActivityForResult(new Intent(context, PlanSearchActivity.class), 100);
                break;
            case R.id.attachmentTv:
                AppUiUtils.hideKeyboard(contentTv, context);
                // Each picked path becomes an attachment entry holding the file's name, its full
                // path and a file flag.
                GalleryPicker.showPickDialog(DepatmentPlanFragment.this.getActivity(), true, new ImagePickCallback() {

                    @Override
                    public void onImagesPicked(List<String> filePaths) {
                        super.onImagesPicked(filePaths);
                        for (String path : filePaths) {
                            new RecyclerImageBean();
                            RecyclerImageBean imgBean = new RecyclerImageBean();
                            imgBean.setImgName(new File(path).getName());
                            imgBean.setImgFullName(path);
                            imgBean.setFile(true);
                            imgBean.setPathStr(path);
                            imageList.add(imgBean);
                        }
                        attachmentAdapter.notifyDataSetChanged();
                    }
                });
                break;
            case R.id.ccPersionTv:
                // Marks the pick as belonging to feedback and opens staff selection for the saved
                // company; the chosen people come back through onActivityResult.
                pendingAction = "反馈";
                Intent staffQueryIntent = new Intent(context, StaffQueryActivity.class);
                staffQueryIntent.putExtra("company", PrefUtils.getString(context, "companyId",""));
                staffQueryIntent.putExtra("struId", "00821001");
                startActivityForResult(staffQueryIntent, 100);
                break;
            case R.id.urge_ccPersionTv:
                // The same staff selection, marked for the urge form.
                pendingAction = "督办";
                Intent staffQueryIntent3 = new Intent(context, StaffQueryActivity.class);
                staffQueryIntent3.putExtra("company", PrefUtils.getString(context, "companyId",""));
                staffQueryIntent3.putExtra("struId", "00821001");
                startActivityForResult(staffQueryIntent3, 100);
                break;
            case R.id.urge_submitTv:
                // Sends the urge form built from urgeBean and urgeContentTv.
                AppUiUtils.hideKeyboard(searchEt, context);
                saveUrge(urgeBean);
                break;
            case R.id.submitTv:
                AppUiUtils.hideKeyboard(contentTv, context);
                // With attachments, uploadImageList runs first and saveFeedback receives the
                // returned file ids in its callback. With none, saveFeedback runs at once with
                // null and sends no attachments key.
                if (imageList.size() > 0) {
                    ServiceRequests.uploadImageList(imageList, numberProgress, numberProgressView, tv_numberCount,
                            progressView, context, new UploadFinishListener() {
                                @Override
                                public void onfinish(List<String> fileIds) {
                                    saveFeedback(feedbackBean, fileIds);
                                }
                            });
                } else {
                    saveFeedback(feedbackBean, null);
                }
                break;
            case R.id.statusTv:
                AppUiUtils.hideKeyboard(contentTv, context);
                statusDialog = new SearchListDialog(context);
                statusDialog.show();
                // Options are copied from statusValues, so the position in the dialog maps
                // straight to a label.
                final List<String> options = new ArrayList<String>();
                Collections.addAll(options, statusValues);
                statusDialog.showStrings(new ArrayList<String>(options));
                statusDialog.setListener(new ItemClickListener() {

                    @Override
                    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                        statusDialog.dismiss();

                        // Every pick starts by enabling the date and progress fields and emptying
                        // progress; each status then adjusts them.
                        dateTv.setEnabled(true);
                        progressTv.setText("");
                        statusText = options.get(position);
                        dateTv.setBackgroundResource(R.drawable.shape_bg_gray);
                        progressTv.setEnabled(true);
                        // Completed: progress is fixed at 100, and an end date must be chosen
                        // because saveFeedback rejects an empty date for this status.
                        if ("已完成".equals(statusText)) {
                            dateTv.setHint("实际完成时间");
                            dateTv.setText("");
                            progressTv.setText("100");
                            progressTv.setEnabled(false);
                        } else if ("预计延期".equals(statusText) || "延期".equals(statusText)) {
                            // Delay statuses need an expected end date, and saveFeedback rejects
                            // an empty one.
                            dateTv.setHint("预计完成时间");
                            dateTv.setText("");
                        } else if ("正常进行".equals(statusText)) {
                            {
                                // Running: the date field is cleared and disabled, and the start
                                // date and progress are restored from feedbackBean.
                                dateTv.setHint("");
                                dateTv.setText("");
                                dateTv.setBackgroundResource(R.drawable.shape_bg_gray3);
                                dateTv.setEnabled(false);
                                realStartDateTv.setHint("实际开始时间");
                                realStartDateTv.setText(feedbackBean.getResult().getValueObject().getRealStartDate());
                                progressTv.setText(feedbackBean.getResult().getValueObject().getSchedule());
                            }
                        }
                        statusTv.setText(statusText);
                    }
                });
                break;
            case R.id.dateTv:
                AppUiUtils.hideKeyboard(contentTv, context);
                // The picker writes the chosen date into the clicked view, which saveFeedback
                // later reads.
                DatePickerUtils.showDatePickerIntoView(context, null, (TextView) view);
                break;
            case R.id.yqlinear:
                // Tab 2 is yq and sends planStatus "3". The tab adds planStatus to the existing
                // queryParams, so department or keyword filters stay.
                updateStatusTabs(2);
                clearRadioChecks();
                yqRb.setChecked(true);
                JsonHelper.putObject(queryParams, "planStatus", "3");
                refreshLayout.startRefresh();
                break;
            case R.id.ywclinear:
                // Tab 1 is ywc, with planStatus "4".
                updateStatusTabs(1);
                clearRadioChecks();
                ywcRb.setChecked(true);
                JsonHelper.putObject(queryParams, "planStatus", "4");
                refreshLayout.startRefresh();
                break;
            case R.id.zxzlinear:
                // Tab 0 is zxz, with planStatus "2".
                updateStatusTabs(0);
                clearRadioChecks();
                zxzRb.setChecked(true);
                JsonHelper.putObject(queryParams, "planStatus", "2");
                refreshLayout.startRefresh();
                break;
            case R.id.search_clear:
                // Only clears the text; no query is sent.
                searchEt.setText("");
                break;
            case R.id.search_sure:
                AppUiUtils.hideKeyboard(searchEt, context);
                // A non-empty keyword replaces queryParams with company and keyword only, while an
                // empty field shows a toast and sends nothing.
                if (!TextUtils.isEmpty(searchEt.getText())) {
                    queryParams = new JSONObject();
                    JsonHelper.putObject(queryParams, "company", PrefUtils.getString(context, "companyId",""));
                    JsonHelper.putObject(queryParams, "keyword", searchEt.getText());
                    refreshLayout.startRefresh();
                } else {
                    AppUiUtils.showToast("搜索内容不能为空!", context);
                }
                break;
            case R.id.realStartDateTv:
                AppUiUtils.hideKeyboard(contentTv, context);
                DatePickerUtils.showDatePickerIntoView(context, null, (TextView) view);
                break;
            default:
                break;
        }
    }

    private void followPlan() {
        // Sends ["PlanFollow", {oid, status, tableName}]. The click handlers toggle isFollow
        // first, so status is 1 when the plan is now followed and 0 when it was just unfollowed.
        JSONArray array = new JSONArray();
        array.put("PlanFollow");
        JSONObject objectForTable = new JSONObject();
        JsonHelper.putObject(objectForTable, "oid", currentPlan.getOid());
        JsonHelper.putObject(objectForTable, "status", currentPlan.isFollow() ? 1 : 0);
        JsonHelper.putObject(objectForTable, "tableName", currentPlan.getTableName());
        array.put(objectForTable);
        ServiceRequests.invokeService(context, "settingInfo", array, new MyTag(), resultHandler);
    }

    private void clearRadioChecks() {
        // Unchecks all three tab buttons; a tab click checks its own button again right after.
        for (RadioButton rb : rbs) {
            rb.setChecked(false);
        }
    }

    public void loadCounts() {
        // Counts use the current queryParams, so they follow whatever filter the refresh uses.
        JSONArray array = new JSONArray();
        array.put(queryParams);
        // Uses its own handler: network errors are ignored and the counts keep their last text.
        ServiceRequests.invokeService(context, "findMonthPlanTaskCounts", array, countInfo, new MessageHandler() {

            @Override
            public void onNetworkError(Message msg) {
            }

            @Override
            public void handleSuccess(Message msg) {
                if (msg.obj instanceof CountMapBean) {
                    countInfo = (CountMapBean) msg.obj;
                    if (countInfo.getResult() != null) {
                        // finsh goes to ywcCount, delay to yqCount and executing to zxzCount; a
                        // reply without a result leaves all three unchanged.
                        ywcCount.setText(countInfo.getResult().getFinsh() + "");
                        yqCount.setText(countInfo.getResult().getDelay() + "");
                        zxzCount.setText(countInfo.getResult().getExecuting() + "");
                    }
                }
            }
        });
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated without a parent view.
        return inflater.inflate(R.layout.fragment_depatment_plan, null);
    }

    /**
     * context is taken first because nearly every later step uses it. queryParams must exist
     * before the closing startRefresh() call, since every query reads it.
     */
    @Override
    protected void initViews(View view) {
        context = getActivity();
        searchEt.clearFocus();
        // Added in tab order, which updateStatusTabs and the tab clicks rely on.
        linears.add(zxzlinear);
        linears.add(ywclinear);
        linears.add(yqlinear);
        rbs.add(zxzRb);
        rbs.add(ywcRb);
        rbs.add(yqRb);
        tvs.add(zxzCount);
        tvs.add(ywcCount);
        tvs.add(yqCount);
        // Initial form values; the popup and long-press feedback paths set the same defaults
        // again.
        statusTv.setText(statusText);
        dateTv.setHint("时间");
        progressTv.setText("0");
        dateTv.setText("");
        // The keyboard's search key runs editorActionListener, which resets the tabs and searches.
        searchEt.setOnEditorActionListener(editorActionListener);
        // These views are looked up directly rather than through the binder, so unbind does not
        // clear them.
        progressView = view.findViewById(R.id.progress);
        feedbackLinear = view.findViewById(R.id.feedbackLinear);
        urgeLinear = view.findViewById(R.id.urgeLinear);
        numberProgressView = view.findViewById(R.id.numberProgressView);
        attachmentLinear.setVisibility(View.VISIBLE);
        attachmentAdapter = new RecyclerImageAdapter2(context, imageList);
        attachmentAdapter.setDeletable(true);
        attachmentLv.setAdapter(attachmentAdapter);
        // The progress view is handed to resultHandler before any request, because the closing
        // startRefresh sends the first one.
        resultHandler.setProgressView(progressView);
        titleLeft.setBackgroundResource(R.mipmap.topbtn_menu);
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        titleText.setText(getResources().getString(R.string.trace_title));

        // Must exist before startRefresh, since the group reply notifies it.
        levelAdapter = new PlanLevelAdapter(projectTypes, plansByType, context);
        pinnedListView.setAdapter(levelAdapter);

        // The adapter passes the group and the number of rows it already holds for that group.
        levelAdapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(Object object, int pageSize) {
                selectedProjectType = (ProjectTypeBean) object;
                JsonHelper.putObject(queryParams, "taskType", selectedProjectType.getOid());
                // next page number from the number of rows already loaded, 10 per page
                int pageIndex = (pageSize + 9) / 10;
                listInfo.object = selectedProjectType;
                // Worked example: with 20 rows loaded, (20 + 9) / 10 = 2, so page 3 is requested.
                // With 25 rows, 34 / 10 = 3 gives page 4, and with 0 rows the request is for page
                // 1.
                ServiceRequests.findDataListByCondPage(context, "MonthPlanEditLineQuery", pageIndex + 1,
                        queryParams, listInfo, resultHandler);
            }
        });
        pinnedListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupIndex) {
                // Expanding a group, whether by tap or by expandGroup(0) in handleSuccess, makes
                // it the taskType and requests its first page, whose reply replaces its rows.
                selectedProjectType = projectTypes.get(groupIndex);
                JsonHelper.putObject(queryParams, "taskType", selectedProjectType.getOid());
                listInfo.object = selectedProjectType;
                ServiceRequests.findDataListByCondPage(context, "MonthPlanEditLineQuery", 1,
                        queryParams, listInfo, resultHandler);
            }
        });
        pinnedListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int i) {
                // Collapsing empties that group's rows, so the next expansion starts from page 1
                // with an empty list.
                selectedProjectType = projectTypes.get(i);
                plansByType.get(selectedProjectType).clear();
                levelAdapter.notifyDataSetChanged();
            }
        });
        pinnedListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Opens the plan detail screen for the tapped row, read from the group's list by
                // position.
                Intent intent = new Intent(context, MonthPlanActivity.class);
                // The row is stored in the static JsonUtils.value and is also passed as the
                // "item" extra.
                MyTag result = plansByType.get(projectTypes.get(groupPosition)).get(childPosition);
                result.put("item", result);
                JsonUtils.value = result;
                LogUtil.logWarn("OnChildClickListener操作对象planCode:", result.toString());
                intent.putExtra("item", result);
                startActivity(intent);
                // Returns false, reporting the click as not handled by this listener.
                return false;
            }
        });

        //设置item点击事件
        levelAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row view carries its plan as a tag keyed by the view's own id; the follow
                // icon and the operation icon are handled below.
                currentPlan = (DepartmentPlanBean) v.getTag(v.getId());
                if (R.id.followIv == v.getId()) {
                    //判断下关注是否有权限
                    if (BaseApplication.getMenuByStruId("0082100j0001") == null) {
                        // Without the follow menu permission, nothing changes and only a toast is
                        // shown.
                        AppUiUtils.showToast("你没有关注菜单权限!", context);
                        return;
                    }
                    ImageView followIv = (ImageView) v;
                    if (currentPlan.isFollow()) {
                        currentPlan.setFollow(false);
                        followIv.setImageResource(R.mipmap.ico_care);
                    } else {
                        currentPlan.setFollow(true);
                        followIv.setImageResource(R.mipmap.ico_care2);
                    }
                    followPlan();
                } else if (R.id.oprIv == v.getId()) {
                    // The operation menu appears only when the host is MainActivity, placed at
                    // that activity's stored x and y.
                    Activity act = getActivity();
                    if (act instanceof MainActivity) {
                        MainActivity cFragment = (MainActivity) getActivity();
                        PopupUtils.showEditMenu(v, cFragment.x, cFragment.y, context, currentPlan.getOprTag(),
                                new PopupItemClickListener() {

                                    @Override
                                    public void onPopupItemClick(View menu) {
                                        // Picking an operation resets the people list and adapter,
                                        // then sends a create request whose reply opens the
                                        // matching form. Any tag other than "反馈" is treated as
                                        // "督办".
                                        commentPersons.clear();
                                        personAdapter = new TagAdapter(commentPersons, context);
                                        personAdapter.setEditable(true);
                                        if ("反馈".equals(menu.getTag().toString())) {
                                            pendingAction = "反馈";
                                            persionFlowLayout.setAdapter(personAdapter);
                                            contentTv.setText("");
                                            progressTv.setText("0");
                                            dateTv.setText("");
                                            statusTv.setText("正常进行");
                                            MyTag myTag = new CreateObjectBean();
                                            myTag.tag = "反馈";
                                            JSONObject planBean = new JSONObject();
                                            JsonHelper.putObject(planBean, "taskSingleOid", currentPlan.getTaskSingleOid());
                                            JsonHelper.putObject(planBean, "activity", "DepartmentPlanExecuteFeedBack");
                                            ServiceRequests.createValueObject("ProjectPlanExecuteFeedBack", planBean,
                                                    myTag, context, resultHandler);

                                        } else {
                                            urgePersionFlowLayout.setAdapter(personAdapter);
                                            MyTag myTag = new CreateObjectBean();
                                            myTag.tag = "督办";
                                            JSONObject planBean = new JSONObject();
                                            JsonHelper.putObject(planBean, "taskSingleOid", currentPlan.getTaskSingleOid());
                                            JsonHelper.putObject(planBean, "activity", "DepartmentPlanTaskBook");
                                            ServiceRequests.createValueObject("TaskDivision", planBean, myTag,
                                                    context, resultHandler);
                                        }
                                    }
                                });

                    }

                }
            }
        });
        // Initial filter, company plus default plan mode, set before the first refresh.
        queryParams = new JSONObject();
        JsonHelper.putObject(queryParams, "company", PrefUtils.getString(context, "companyId",""));
        JsonHelper.putObject(queryParams, "planMode", "default");
        // Load more stays off until a group reply leaves exactly one group.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // A refresh collapses every group, which empties their rows through the collapse
                // listener, and drops taskType so the group query is not limited to one type.
                clearRadioChecks();
                updateStatusTabs(-1);
                for (int i = 0; i < projectTypes.size(); i++) {
                    pinnedListView.collapseGroup(i);
                }
                queryParams.remove("taskType");
                //抬头计划的数量也可以刷新一下
                loadCounts();
                JSONArray array = new JSONArray();
                array.put("MonthPlanEditLineQuery");
                array.put(queryParams);
                // Requests the groups for MonthPlanEditLineQuery under queryParams; the reply
                // rebuilds projectTypes and plansByType in handleSuccess.
                ServiceRequests.invokeService(context, "findGroupListByCond", array, projectParentList, resultHandler);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Pulling up asks for the page after the last one received, for the group held in
                // listInfo.object. With no next page, the spinner is stopped and a toast is shown.
                if (pageInfo != null && pageInfo.isHasNext()) {
                    ServiceRequests.findDataListByCondPage(context, "MonthPlanEditLineQuery", pageInfo.getCurrentPage() + 1,
                            queryParams, listInfo, resultHandler);
                } else {
                    AppUiUtils.showToastRes(R.string.endpage, context);
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // Bound to the list that planList refers to at this moment.
        recyclerAdapter = new DepartmentPlanAdapter3(context, planList);
        rvPlan.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvPlan.setAdapter(recyclerAdapter);
        ((SimpleItemAnimator) rvPlan.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off with zero duration, so rows redrawn after a follow
        // toggle do not flash.
        rvPlan.getItemAnimator().setChangeDuration(0);
        recyclerAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same follow handling as the expandable list's listener; the operation here is
                // chosen from the oprTv text rather than a popup.
                currentPlan = (DepartmentPlanBean) v.getTag(v.getId());
                if (R.id.followIv == v.getId()) {
                    //判断下关注是否有权限
                    if (BaseApplication.getMenuByStruId("0082100j0001") == null) {
                        AppUiUtils.showToast("你没有关注菜单权限!", context);
                        return;
                    }
                    ImageView followIv = (ImageView) v;
                    if (currentPlan.isFollow()) {
                        currentPlan.setFollow(false);
                        followIv.setImageResource(R.mipmap.ico_care);
                    } else {
                        currentPlan.setFollow(true);
                        followIv.setImageResource(R.mipmap.ico_care2);
                    }
                    followPlan();
                } else if (R.id.oprTv == v.getId()) {
                    // The people list and adapter are reset before the create request, whose reply
                    // refills them.
                    commentPersons.clear();
                    personAdapter = new TagAdapter(commentPersons, context);
                    personAdapter.setEditable(true);
                    final TextView opr = (TextView) v;
                    AppUiUtils.hideKeyboard(contentTv, context);
                    // The text "反馈" starts a feedback create request; any other text starts an
                    // urge one.
                    if ("反馈".equals(opr.getText())) {
                        pendingAction = "反馈";
                        persionFlowLayout.setAdapter(personAdapter);
                        MyTag myTag = new CreateObjectBean();
                        myTag.tag = "反馈";
                        JSONObject planBean = new JSONObject();
                        JsonHelper.putObject(planBean, "taskSingleOid", currentPlan.getTaskSingleOid());
                        JsonHelper.putObject(planBean, "activity", "DepartmentPlanExecuteFeedBack");
                        ServiceRequests.createValueObject("ProjectPlanExecuteFeedBack", planBean, myTag, context, resultHandler);
                    } else {
                        urgePersionFlowLayout.setAdapter(personAdapter);
                        MyTag myTag = new CreateObjectBean();
                        myTag.tag = "督办";
                        JSONObject planBean = new JSONObject();
                        JsonHelper.putObject(planBean, "taskSingleOid", currentPlan.getTaskSingleOid());
                        JsonHelper.putObject(planBean, "activity", "DepartmentPlanTaskBook");
                        ServiceRequests.createValueObject("TaskDivision", planBean, myTag, context, resultHandler);
                    }
                }
            }
        });
        recyclerAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder holder, int position) {
                // Opens the plan detail screen with the row at this position in planList.
                Intent intent = new Intent(context, MonthPlanActivity.class);
                intent.putExtra("item", (Serializable) planList.get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {
                // A long press stores the row as currentPlan and opens the operation menu for it.
                currentPlan = planList.get(position);
                Activity act = getActivity();
                if (act instanceof MainActivity) {
                    MainActivity cFragment = (MainActivity) getActivity();
                    PopupUtils.showEditMenu(v, cFragment.x, cFragment.y, context, currentPlan.getOprTag(),
                            new PopupItemClickListener() {

                                @Override
                                public void onPopupItemClick(View menu) {
                                    commentPersons.clear();
                                    personAdapter = new TagAdapter(commentPersons, context);
                                    personAdapter.setEditable(true);
                                    AppUiUtils.hideKeyboard(contentTv, context);
                                    if ("反馈".equals(menu.getTag().toString())) {
                                        pendingAction = "反馈";
                                        persionFlowLayout.setAdapter(personAdapter);
                                        // Unlike the other entry points, this one shows the
                                        // feedback form before the create reply arrives.
                                        feedbackLinear.setVisibility(View.VISIBLE);
                                        contentTv.setText("");
                                        progressTv.setText("0");
                                        dateTv.setText("");
                                        statusTv.setText("正常进行");
                                        MyTag myTag = new CreateObjectBean();
                                        myTag.tag = "反馈";
                                        JSONObject planBean = new JSONObject();
                                        JsonHelper.putObject(planBean, "taskSingleOid", currentPlan.getTaskSingleOid());
                                        JsonHelper.putObject(planBean, "activity", "DepartmentPlanExecuteFeedBack");
                                        ServiceRequests.createValueObject("ProjectPlanExecuteFeedBack", planBean, myTag, context, resultHandler);
                                    } else {
                                        urgePersionFlowLayout.setAdapter(personAdapter);
                                        MyTag myTag = new CreateObjectBean();
                                        myTag.tag = "督办";
                                        JSONObject planBean = new JSONObject();
                                        JsonHelper.putObject(planBean, "taskSingleOid", currentPlan.getTaskSingleOid());
                                        JsonHelper.putObject(planBean, "activity", "DepartmentPlanTaskBook");
                                        ServiceRequests.createValueObject("TaskDivision", planBean, myTag, context, resultHandler);
                                    }

                                }
                            });
                }
                // Returns true so the long press is consumed.
                return true;
            }
        });
        // Runs onRefresh, which sends the first count and group queries.
        refreshLayout.startRefresh();
    }

    /**
     * Highlights the tab at selectedIndex (0 zxz, 1 ywc, 2 yq) with a blue background and white
     * text, while -1 or any other value highlights none. Unselected tabs get a white background
     * and blue text, except yq, which gets red text.
     */
    private void updateStatusTabs(int selectedIndex) {
        try {
            for (int i = 0; i < 3; i++) {
                if (i == selectedIndex) {
                    linears.get(i).setBackgroundColor(getResources().getColor(R.color.blue));
                    tvs.get(i).setTextColor(getResources().getColor(R.color.white));
                } else {
                    linears.get(i).setBackgroundColor(getResources().getColor(R.color.white));
                    if (i == 2) {
                        tvs.get(i).setTextColor(getResources().getColor(R.color.red_color));
                    } else {
                        tvs.get(i).setTextColor(getResources().getColor(R.color.blue));
                    }
                }
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so tabs after the failing one keep their old
            // colours.
            e.printStackTrace();
        }
    }

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action runs a query. A non-empty keyword resets the tabs and
            // replaces queryParams with company and keyword before refreshing.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUiUtils.hideKeyboard(v, context);
                if (!TextUtils.isEmpty(v.getText())) {
                    clearRadioChecks();
                    updateStatusTabs(-1);
                    queryParams = new JSONObject();
                    JsonHelper.putObject(queryParams, "company", PrefUtils.getString(context, "companyId",""));
                    JsonHelper.putObject(queryParams, "keyword", v.getText());
                    refreshLayout.startRefresh();
                } else {
                    AppUiUtils.showToast("搜索内容不能为空!", context);
                }
            }
            // Returns false so the editor's default handling of the action still runs.
            return false;
        }
    };

    /**
     * Builds the feedback save from the form and the create reply, and returns without sending
     * anything if the chosen status needs a date that is empty.
     */
    private void saveFeedback(CreateObjectBean valueObject, List<String> fileIds) {
        JSONObject planBean = new JSONObject();
        JsonHelper.putObject(planBean, "oid", valueObject.getResult().getValueObject().getOid());
        JsonHelper.putObject(planBean, "oprStatus", 1);
        // 3 is the starting scheduleStatus. The branches below put 1 for "已完成", 2 for "预计延期" or 6
        // for "延期" under the same key, so 3 remains for "正常进行".
        JsonHelper.putObject(planBean, "scheduleStatus", 3);
        JsonHelper.putObject(planBean, "schedule", progressTv.getText());
        if ("已完成".equals(statusText)) {
            if (TextUtils.isEmpty(dateTv.getText())) {
                AppUiUtils.showToast("实际完成日期不能为空！", context);
                return;
            } else {
                JsonHelper.putObject(planBean, "scheduleStatus", 1);
                JsonHelper.putObject(planBean, "realEndDate", dateTv.getText().toString());
            }
        } else if ("预计延期".equals(statusText) || "延期".equals(statusText)) {
            if (TextUtils.isEmpty(dateTv.getText())) {
                AppUiUtils.showToast("预计延期日期不能为空！", context);
                return;
            } else {
                JsonHelper.putObject(planBean, "scheduleStatus", "预计延期".equals(statusText) ? 2 : 6);
                JsonHelper.putObject(planBean, "expecteEndDate", dateTv.getText().toString());
            }
        }
        // Start date, task, the current timestamp and the remark are sent for every status.
        JsonHelper.putObject(planBean, "realStartDate", realStartDateTv.getText());
        JsonHelper.putObject(planBean, "taskSingleOid", currentPlan.getTaskSingleOid());
        JsonHelper.putObject(planBean, "voucherDate", DatePickerUtils.dateTimeFormat.format(new Date()));
        JsonHelper.putObject(planBean, "remark", contentTv.getText());
        // Only each person's oid is sent, and commentPeople is left out when the list is empty.
        if (commentPersons.size() > 0) {
            JSONArray comentPersionList = new JSONArray();
            for (BaseVO caperson : commentPersons) {
                JSONObject commentPersonBean = new JSONObject();
                JsonHelper.putObject(commentPersonBean, "oid", caperson.getOid());
                comentPersionList.put(commentPersonBean);
            }
            JsonHelper.putObject(planBean, "commentPeople", comentPersionList);
        }
        if (fileIds != null) {
            // Each uploaded id becomes {"addInfo": {"uploadKey": id}}. For example, ids "a" and
            // "b" give two such objects in upload order.
            JSONArray attachments = new JSONArray();
            for (String fileId : fileIds) {
                JSONObject uploadKey = new JSONObject();
                JsonHelper.putObject(uploadKey, "uploadKey", fileId);
                JSONObject attachment = new JSONObject();
                JsonHelper.putObject(attachment, "addInfo", uploadKey);
                attachments.put(attachment);
            }
            JsonHelper.putObject(planBean, "attachments", attachments);
        }

        MyTag myTag = new CreateObjectBean();
        // The tag routes the reply to the "保存反馈" branch of handleSuccess.
        myTag.tag = "保存反馈";
        ServiceRequests.saveValueObject("ProjectPlanExecuteFeedBack", planBean, myTag, context, resultHandler);

    }

    /**
     * Builds the urge save from urgeBean's oid, today's date as the reply time and the form text.
     */
    private void saveUrge(CreateObjectBean valueObject) {
        JSONObject urgeBean = new JSONObject();
        JsonHelper.putObject(urgeBean, "oid", valueObject.getResult().getValueObject().getOid());
        JsonHelper.putObject(urgeBean, "oprStatus", 1);
        JsonHelper.putObject(urgeBean, "requirementReplyTime", DatePickerUtils.dateFormat.format(new Date()));
        JsonHelper.putObject(urgeBean, "remark", urgeContentTv.getText());
        // ccPerson carries only oids and is omitted when no people are attached.
        if (commentPersons.size() > 0) {
            JSONArray ccPersionList = new JSONArray();
            for (BaseVO caperson : commentPersons) {
                JSONObject baseVOBean = new JSONObject();
                JsonHelper.putObject(baseVOBean, "oid", caperson.getOid());
                ccPersionList.put(baseVOBean);
            }
            JsonHelper.putObject(urgeBean, "ccPerson", ccPersionList);
        }
        MyTag myTag = new CreateObjectBean();
        // The tag routes the reply to the "保存督办" branch of handleSuccess.
        myTag.tag = "保存督办";
        ServiceRequests.saveValueObject("TaskDivision", urgeBean, myTag, context, resultHandler);
    }

}
