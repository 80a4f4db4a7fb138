/*
 * Shows meeting tasks as an expandable list of groups, where each group's child tasks are loaded
 * page by page, with status tabs, keyword and advanced search, and inline panels for writing a
 * feedback or an urge on a task. Most requests report to responseHandler, which tells replies
 * apart by the class of msg.obj and, for CreateObjectBean, by its tag. initViews wires the
 * listeners, builds the default queryParams and starts a refresh. A refresh reloads counts and
 * groups, rebuilding typeList and typePlanMap, and expanding a group then fetches that group's
 * first page. queryParams is shared state that tabs, search, department picks and group requests
 * all edit.
 */
package com.ellelix.collaboration.fragment;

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

public class MeetingPlanFragment extends Base2Fragment {
    /**
     * Reassigned, not copied, to the typePlanMap list of the group whose page arrived last. The
     * recycler's click handlers index into whatever list it holds when they run.
     */
    private List<DepartmentPlanBean> planList = new ArrayList<>();
    /**
     * Shared by reference with attachmentAdapter, so it is cleared in place after a save rather
     * than replaced.
     */
    private List<RecyclerImageBean> attachmentList = new ArrayList<>();
    private Context context;
    private DepartmentPlanAdapter3 rvPlanAdapter;
    /**
     * Passed as the bean for the group-list request and replaced by the reply object.
     */
    private ProjectParentListBean groupListBean = new ProjectParentListBean();
    /**
     * Set by each follow or operation click before any request is built from it. submitFeedback
     * reads it again, so it must still be the plan the open feedback belongs to.
     */
    private DepartmentPlanBean selectedPlan = null;
    /**
     * Reused as the bean for every child-page request. Its object field is set to the requesting
     * group just before each call, and the reply carries it back so the page can be matched to
     * that group's list.
     */
    private DepartmentPlanListInfoBean planListInfo = new DepartmentPlanListInfoBean();
    private PlanLevelAdapter levelAdapter;
    private CountMapBean countBean = new CountMapBean();
    /**
     * Filter sent with the count, group and page requests. Keyword search, department picks and
     * initViews build a new object; tabs and group requests add keys to the existing one, so their
     * keys stay until the object is replaced.
     */
    private JSONObject queryParams;
    /**
     * Page data from the last child reply; pull-up paging reads it to decide whether a next page
     * exists and which number to request.
     */
    private PageBean pageInfo;
    private List<DepartmentPlanBean> pageDataList;//分页list
    private List<ProjectTypeBean> typeList = new ArrayList<>();//父子结构list
    /**
     * Keys are the same ProjectTypeBean objects held in typeList. A child page is looked up by the
     * group it was requested for, which is no key once a refresh has refilled typeList. The map is
     * rebuilt whenever typeList is refilled, so each group has exactly one child list.
     */
    private Map<ProjectTypeBean, List<DepartmentPlanBean>> typePlanMap = new HashMap<>();//父子结构map
    private ProjectTypeBean selectedType; //当前操作的分组
    private RecyclerImageAdapter2 attachmentAdapter;
    /**
     * Loading indicator found by id in initViews; it is shown before each create and save request.
     */
    private View progressView;
    /**
     * Feedback and urge panels are looked up by id in initViews, not bound, and are toggled only
     * by replies and by the back rows.
     */
    private View feedbackLinear;
    private View urgeLinear;
    /**
     * Shared handler for group, page, create and save replies. onNetworkError and handleSuccess
     * both end any running refresh or load-more animation before doing anything else.
     */
    private MessageHandler responseHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, context);
            // refreshLayout is null before binding and after unbind, so a reply that arrives when
            // the views are gone only shows the toast.
            if (null != refreshLayout) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
        }

        @Override
        public void handleSuccess(Message msg) {
            // All of the success handling sits inside this check, so no view is touched when
            // refreshLayout is null.
            if (null != refreshLayout) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                //会议主计划对象集合
                if (msg.obj instanceof ProjectParentListBean) {
                    // A group reply resets typeList and typePlanMap together and gives each new
                    // group an empty child list, so children loaded before the refresh are
                    // dropped.
                    groupListBean = (ProjectParentListBean) msg.obj;
                    //父
                    typeList.clear();
                    typePlanMap.clear();
                    if (groupListBean.getResult() != null) {
                        typeList.addAll(groupListBean.getResult());
                        for (ProjectTypeBean bean : typeList) {
                            typePlanMap.put(bean, new ArrayList<DepartmentPlanBean>());
                        }
                        levelAdapter.notifyDataSetChanged();
                        // The header listener is installed again on every non-empty group reply.
                        // It reads typeList live, so it always follows the latest groups.
                        pinnedListView.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {

                            private PlanFragment.ViewHolder viewHolder;

                            @Override
                            public View getPinnedHeader() {
                                // The header is inflated with no parent, so its layout params are
                                // set by hand to fill the width.
                                View headerView = LayoutInflater.from(context).inflate(R.layout.layout_opporunity_level, null);
                                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                return headerView;
                            }

                            @Override
                            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                                // Positions out of range, including -1 and positions left over
                                // after typeList shrank, hide the header instead of indexing past
                                // the list.
                                if (typeList.size() > 0 && firstVisibleGroupPos >= 0 && firstVisibleGroupPos < typeList.size()) {
                                    headerView.setVisibility(View.VISIBLE);
                                    // The holder is built on the first update and then reused,
                                    // which relies on the list passing the same headerView
                                    // instance each time.
                                    if (viewHolder == null) {
                                        viewHolder = new PlanFragment.ViewHolder(headerView);
                                    }
                                    viewHolder.colorView.setVisibility(View.GONE);
                                    // Example: a group named A with 3 tasks and 2 follows gives
                                    // "A\t\t" (len1 = 3) followed by 任务3;关注2. The name keeps full
                                    // size in dark gray, and the tally from index 3 to the end is
                                    // drawn at 0.6 size in blue.
                                    String str1 = typeList.get(firstVisibleGroupPos).getName() + "\t\t";
                                    String str2 = "任务" + typeList.get(firstVisibleGroupPos).getTaskNum() + ";关注" + typeList.get(firstVisibleGroupPos).getFollowNum();
                                    SpannableString ss = new SpannableString(str1 + str2);
                                    int len1 = str1.length();
                                    int len2 = (str1 + str2).length();
                                    ss.setSpan(new RelativeSizeSpan(1.0f), 0, len1, 0);    // 1倍文字大小
                                    ss.setSpan(new RelativeSizeSpan(0.6f), len1, len2, 0);  // 0.6倍文字大小
                                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#3c3c3c")), 0, len1, 0);
                                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#028BE6")), len1, len2, 0);
                                    viewHolder.groupto.setText(ss);
                                    viewHolder.groupCount.setText("(" + typeList.get(firstVisibleGroupPos).getCount() + ")");
                                    // The arrow follows the real expanded state of the group under
                                    // the header.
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
                        // The lists are already empty here, so the adapter refresh shows no groups
                        // before the toast.
                        levelAdapter.notifyDataSetChanged();
                        AppUiUtils.showToast("该月计划暂未编制或暂未通过审批!", context);
                    }
                    // With exactly one group, it is selected and expanded, which fires
                    // onGroupExpand and its first-page request, and pull-up load-more is turned
                    // on. With zero or several groups, load-more stays off and every group is
                    // collapsed.
                    if (typeList.size() == 1) {
                        selectedType = typeList.get(0);
                        pinnedListView.expandGroup(0);
                        refreshLayout.setEnableLoadmore(true);
                    } else {
                        refreshLayout.setEnableLoadmore(false);
                        for (int i = 0; i < typeList.size(); i++) {
                            pinnedListView.collapseGroup(i);
                        }
                    }
                }
                if (msg.obj instanceof DepartmentPlanListInfoBean) {
                    //子
                    planList = typePlanMap.get(((DepartmentPlanListInfoBean) msg.obj).object);
                    if (planList == null) return;
                    planListInfo = (DepartmentPlanListInfoBean) msg.obj;
                    pageInfo = planListInfo.getResult().getPage();
                    // Page 1 replaces the group's children and later pages append to them. For
                    // example, page 1 with 10 items followed by page 2 with 4 leaves 14 in the
                    // list.
                    if (pageInfo.getCurrentPage() == 1)
                        planList.clear();
                    pageDataList = planListInfo.getResult().getDataList();
                    // An empty or null page shows a toast and adds nothing; on page 1 the list has
                    // already been cleared.
                    if (pageDataList != null && pageDataList.size() > 0)
                        planList.addAll(pageDataList);
                    else
                        AppUiUtils.showToastRes(R.string.data_empty, context);
                    levelAdapter.notifyDataSetChanged();
                } else if (msg.obj instanceof CreateObjectBean) {
                    CreateObjectBean createBean = (CreateObjectBean) msg.obj;
                    if ("反馈".equals(createBean.tag)) {
                        feedbackBean = createBean;
                        String statusStr = feedbackBean.getResult().getValueObject().getScheduleStatus();
                        // Every control is re-enabled and the delay block hidden first, so state
                        // from a previous feedback does not carry into this one.
                        progressTv.setEnabled(true);
                        statusTv.setEnabled(true);
                        dateTv.setEnabled(true);
                        dateTv.setBackgroundResource(R.drawable.shape_bg_gray);
                        //重置延期补救信息的显示状态
                        feedbackDelayLinear.setVisibility(View.GONE);
                        // Server status codes: 1 or 5 show as finished, with the date being the
                        // real end date. 2 or 6 show as delayed (6) or expected delay (2), with
                        // the expected end date. Any other value, null included, shows as in
                        // progress with the date field blanked and disabled.
                        if ("1".equals(statusStr) || "5".equals(statusStr)) {
                            currentStatus = "已完成";
                            statusTv.setEnabled(false);
                            dateTv.setHint("实际结束时间");
                            progressTv.setText("100");
                            progressTv.setEnabled(false);
                            dateTv.setText(feedbackBean.getResult().getValueObject().getRealEndDate());
                        } else if ("2".equals(statusStr) || "6".equals(statusStr)) {
                            currentStatus = "6".equals(statusStr) ? "延期" : "预计延期";
                            dateTv.setHint("预计结束时间");
                            dateTv.setText(feedbackBean.getResult().getValueObject().getExpecteEndDate());
                            progressTv.setText(feedbackBean.getResult().getValueObject().getSchedule());
                            //如果API版本不小于10则显示延期补救信息
                            if (PrefUtils.getInt(context, "apiversion", 0) >= 10) {
                                feedbackDelayLinear.setVisibility(View.VISIBLE);
                                delayReasonTv.setText(feedbackBean.getResult().getValueObject().getDelayReason());
                                remedialMeasureTv.setText(feedbackBean.getResult().getValueObject().getRemedialMeasure());
                            }
                        } else {
                            currentStatus = "正常进行";
                            dateTv.setHint("");
                            dateTv.setBackgroundResource(R.drawable.shape_bg_gray3);
                            dateTv.setText("");
                            dateTv.setEnabled(false);
                        }
                        // The real start date and progress are always refilled from the created
                        // object, whatever the status.
                        realStartDateTv.setHint("实际开始时间");
                        realStartDateTv.setText(feedbackBean.getResult().getValueObject().getRealStartDate());
                        progressTv.setText(feedbackBean.getResult().getValueObject().getSchedule());
                        statusTv.setText(currentStatus);
                        feedbackLinear.setVisibility(View.VISIBLE);
                        contentTv.setText("");
                        // The caller cleared selectedPersons and wrapped it in the new
                        // personAdapter before the create request. Copying the server's comment
                        // people in here therefore makes them appear in the flow layout.
                        if (feedbackBean.getResult().getValueObject().getCommentPeople() != null) {
                            for (BaseVO baseVO : feedbackBean.getResult().getValueObject().getCommentPeople()) {
                                // Only oid and name are copied into each recipient.
                                selectedPersons.add(new BaseVO(baseVO.getOid(), baseVO.getName()));
                            }
                            personAdapter.notifyDataChanged();
                        }
                    } else if ("督办".equals(createBean.tag)) {
                        // The urge panel is shown with an empty remark, and any copy recipients
                        // from the server are preloaded the same way as for feedback.
                        urgeLinear.setVisibility(View.VISIBLE);
                        urgeContentTv.setText("");
                        urgeBean = createBean;
                        if (urgeBean.getResult().getValueObject().getCcPerson() != null) {
                            for (BaseVO baseVO : urgeBean.getResult().getValueObject().getCcPerson()) {
                                selectedPersons.add(new BaseVO(baseVO.getOid(), baseVO.getName()));
                            }
                            personAdapter.notifyDataChanged();
                        }
                    } else if ("保存反馈".equals(createBean.tag)) {
                        // After a saved feedback, the panel closes, picked images are dropped and
                        // the tabs are unchecked, and then a refresh reloads counts and groups.
                        feedbackLinear.setVisibility(View.GONE);
                        attachmentList.clear();
                        attachmentAdapter.notifyDataSetChanged();
                        AppUiUtils.hideKeyboard(contentTv, context);
                        clearTabChecks();
                        refreshLayout.startRefresh();//刷新
                    } else if ("保存督办".equals(createBean.tag)) {
                        urgeLinear.setVisibility(View.GONE);
                        AppUiUtils.hideKeyboard(contentTv, context);
                        clearTabChecks();
                        refreshLayout.startRefresh();//刷新
                    }
                }
            }
        }
    };
    /**
     * Replaced each time a feedback or urge is started, always wrapping selectedPersons.
     * notifyDataChanged redraws the flow layout it was last attached to.
     */
    private TagAdapter personAdapter;

    /**
     * Read by onActivityResult: "search" means the search screen returned, and any other value
     * means a staff pick. It is reset after every result.
     */
    private String pendingAction = ""; //等待返回结果的操作
    View attachmentLinear;
    ListView attachmentLv;
    View attachmentTv;
    EditText progressTv;
    TextView realStartDateTv;
    TagFlowLayout persionFlowLayout;
    TagFlowLayout urgePersionFlowLayout;
    TextView dateTv;
    EditText contentTv;
    TextView statusTv;
    TextView ccPersionTv;
    TextView titleLeft;
    AutoLinearLayout titleLeftlinear;
    TextView urgeSubmitTv;
    TextView titleText;
    TextView searchSure;
    View urgelinear;
    ImageView searchClear;
    EditText searchEt;
    EditText urgeContentTv;
    TextView urgeCcPersionTv;
    View titleLine;
    TextView titleRight;
    TextView submitTv;
    View linear;//点击返回列表项
    RadioButton zxzRb, ywcRb, yqRb;
    TextView zxzCount, ywcCount, yqCount;
    AutoLinearLayout zxzlinear, ywclinear, yqlinear;
    RecyclerView rvPlan;
    TwinklingRefreshLayout refreshLayout;
    PinnedHeaderExpandableListView pinnedListView;

    /**
     * The order here fixes the picker positions, and the item listener maps a position back
     * through a copy of this array.
     */
    private String[] statusOptions = new String[]{"已完成", "延期", "预计延期", "正常进行"};
    private SearchListDialog statusPicker;
    /**
     * Drives the form state, the validation in submitFeedback and the scheduleStatus code it
     * sends, so it must hold one of statusOptions for those branches to match.
     */
    private String currentStatus = "正常进行";
    private CreateObjectBean feedbackBean;//反馈对象
    private CreateObjectBean urgeBean;//督办对象
    /**
     * These three lists are filled in initViews in the same order, so index i in each refers to
     * the same tab. selectTab assumes three entries.
     */
    private List<RadioButton> radioButtons = new ArrayList<>();
    private List<View> tabLayouts = new ArrayList<>();
    private List<TextView> countViews = new ArrayList<>();
    private List<BaseVO> pickedStaffs = new ArrayList<>();
    /**
     * Copy recipients for the feedback or urge being written; both submit methods send their oids.
     */
    private List<BaseVO> selectedPersons = new ArrayList<>();

    //附件上传进度
    RoundProgressBar numberProgress;
    /**
     * Passed with numberProgress and tv_numberCount to the upload call to show progress while
     * attachments upload.
     */
    private View numberProgressView;
    TextView tv_numberCount;
    EditText delayReasonTv, remedialMeasureTv;
    AutoLinearLayout feedbackDelayLinear;


    /**
     * Handles the keyboard search action. An empty box only shows a toast. Otherwise queryParams
     * is replaced with just company and keyword, which drops any department, tab, advanced-search
     * or group keys, and a refresh then runs the query. Returning false leaves the action
     * unconsumed.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUiUtils.hideKeyboard(v, context);
                if (!TextUtils.isEmpty(v.getText())) {
                    clearTabChecks();
                    selectTab(-1);
                    queryParams = new JSONObject();
                    JsonHelper.putString(queryParams, "company", PrefUtils.getString(context, "companyId", ""));
                    JsonHelper.putObject(queryParams, "keyword", v.getText().toString());
                    refreshLayout.startRefresh();//刷新
                } else AppUiUtils.showToast("搜索内容不能为空!", context);
            }
            return false;
        }
    };


    /**
     * Does nothing; loading here runs through the refresh listener set in initViews.
     */
    @Override
    public void loadData() {
    }

    private Bundle extras;

    /**
     * Both screens started from this fragment use request code 100, so the result is routed by
     * pendingAction, not requestCode. Only resultCode 200 with non-null extras is acted on; any
     * other result just clears pendingAction.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 200) {
            if (data != null) {
                extras = data.getExtras();
                if (extras != null) {
                    if ("search".equals(pendingAction)) {
                        if (200 == resultCode) {
                            // The search criteria come from the static JsonUtils.jsonObject, not
                            // the intent. queryParams becomes that same object, so the planMode
                            // put here and later tab keys are written into it too.
                            if (JsonUtils.jsonObject != null) {
                                queryParams = JsonUtils.jsonObject;
                                JsonHelper.putString(queryParams, "planMode", "search"); //附带搜索
                                clearTabChecks();
                                selectTab(-1);
                                refreshLayout.startRefresh();//刷新
                            }
                        }
                    } else {
                        // The staff list is read from the "list" extra and appended as given, with
                        // no check for people already selected.
                        pickedStaffs = (List<BaseVO>) extras.getSerializable("list");
                        if (pickedStaffs != null) {
                            for (BaseVO baseVO : pickedStaffs) {
                                selectedPersons.add(baseVO);
                            }
                            personAdapter.notifyDataChanged();
                        }
                    }
                }
            }
        }
        pendingAction = "";
    }

    /**
     * Redraws the attachments, which may have changed while the gallery was open. The group list
     * is redrawn only when AppUiUtils.sharedFlag is raised, and the flag is lowered so it is acted
     * on once.
     */
    @Override
    public void onResume() {
        super.onResume();
        attachmentAdapter.notifyDataSetChanged();
        AppUiUtils.hideKeyboard(searchEt, context);
        if (AppUiUtils.sharedFlag) {
            AppUiUtils.sharedFlag = false;
            levelAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends the follow state already flipped on selectedPlan: 1 after following, 0 after
     * unfollowing, along with the plan's oid and table name. The reply goes to responseHandler
     * with a bare MyTag as its bean.
     */
    private void sendFollow() {
        JSONArray params = new JSONArray();
        params.put("PlanFollow");
        JSONObject job = new JSONObject();
        JsonHelper.putString(job, "oid", selectedPlan.getOid());
        JsonHelper.putObject(job, "status", selectedPlan.isFollow() ? 1 : 0);
        JsonHelper.putString(job, "tableName", selectedPlan.getTableName());
        params.put(job);
        ServiceRequests.invokeService(context, "settingInfo", params, new MyTag(), responseHandler);
    }

    /**
     * Only unchecks the radio buttons; the tab colors are changed separately by selectTab.
     */
    private void clearTabChecks() {
        for (RadioButton rb : radioButtons) {
            rb.setChecked(false);
        }
    }

    @Override
    public Handler getHandler() {
        return responseHandler;
    }

    /**
     * Requests the tab counts for the current queryParams, wrapped in a one-element array. It uses
     * its own handler, which ignores network errors, so the old numbers stay if the call fails.
     */
    public void loadCounts() {
        JSONArray params = new JSONArray();
        params.put(queryParams);
        ServiceRequests.invokeService(context, "findProjectPlanCounts", params, countBean, new MessageHandler() {
            @Override
            public void onNetworkError(Message msg) {
            }

            @Override
            public void handleSuccess(Message msg) {
                if (msg.obj instanceof CountMapBean) {
                    countBean = (CountMapBean) msg.obj;
                    if (countBean.getResult() != null) {
                        // Appending "" turns each count into a String, so a number is shown as
                        // text rather than taken as a resource id.
                        ywcCount.setText(countBean.getResult().getFinsh() + "");
                        yqCount.setText(countBean.getResult().getDelay() + "");
                        zxzCount.setText(countBean.getResult().getExecuting() + "");
                    }
                }
            }
        });
    }

    /**
     * Single click entry for every view wired in the binder, dispatched on the view id. An id with
     * no case here reaches default and does nothing.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ccPersionTv:
                // Both recipient pickers open the same staff screen with request code 100. The
                // pick is added to selectedPersons, whichever panel is open.
                pendingAction = "反馈";
                Intent userIntent = new Intent(context, StaffQueryActivity.class);
                userIntent.putExtra("company", PrefUtils.getString(context, "companyId", ""));
                userIntent.putExtra("struId", "00821001");
                startActivityForResult(userIntent, 100);
                break;
            case R.id.urge_ccPersionTv:
                pendingAction = "督办";
                Intent userIntent2 = new Intent(context, StaffQueryActivity.class);
                userIntent2.putExtra("company", PrefUtils.getString(context, "companyId", ""));
                userIntent2.putExtra("struId", "00821001");
                startActivityForResult(userIntent2, 100);
                break;
            case R.id.dateTv:
                AppUiUtils.hideKeyboard(contentTv, context);
                // The picker writes the chosen date straight into the clicked TextView, which
                // submitFeedback later reads.
                DatePickerUtils.showDatePickerIntoView(context, null, (TextView) v);
                break;
            case R.id.realStartDateTv:
                AppUiUtils.hideKeyboard(contentTv, context);
                DatePickerUtils.showDatePickerIntoView(context, null, (TextView) v);
                break;
            case R.id.statusTv:
                AppUiUtils.hideKeyboard(contentTv, context);
                // A new dialog is built on every click. statusList is a copy of statusOptions, and
                // the item listener reads it by the clicked position.
                statusPicker = new SearchListDialog(context);
                statusPicker.show();
                List<String> statusList = new ArrayList<>();
                Collections.addAll(statusList, statusOptions);
                statusPicker.showStrings(new ArrayList<>(statusList));
                statusPicker.setListener(new ItemClickListener() {
                    @Override
                    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                        statusPicker.dismiss();
                        // Each pick first makes the form editable again, clears progress and hides
                        // the delay block, and then the branch for the chosen status narrows it.
                        dateTv.setEnabled(true);
                        progressTv.setText("");
                        currentStatus = statusList.get(position);
                        progressTv.setEnabled(true);
                        dateTv.setBackgroundResource(R.drawable.shape_bg_gray);
                        feedbackDelayLinear.setVisibility(View.GONE);
                        // Finished: progress is locked at 100 and the date becomes the real
                        // completion date, which submitFeedback requires.
                        if ("已完成".equals(currentStatus)) {
                            dateTv.setHint("实际完成时间");
                            dateTv.setText("");
                            progressTv.setText("100");
                            progressTv.setEnabled(false);
                        } else if ("预计延期".equals(currentStatus) || "延期".equals(currentStatus)) {
                            dateTv.setHint("预计完成时间");
                            dateTv.setText("");
                            if (PrefUtils.getInt(context, "apiversion", 0) >= 10) {
                                feedbackDelayLinear.setVisibility(View.VISIBLE);
                            }
                        } else if ("正常进行".equals(currentStatus)) {
                            dateTv.setHint("");
                            dateTv.setText("");
                            dateTv.setBackgroundResource(R.drawable.shape_bg_gray3);
                            dateTv.setEnabled(false);
                            realStartDateTv.setHint("实际开始时间");
                            realStartDateTv.setText(feedbackBean.getResult().getValueObject().getRealStartDate());
                            progressTv.setText(feedbackBean.getResult().getValueObject().getSchedule());
                        }
                        statusTv.setText(currentStatus);
                    }
                });
                break;
            case R.id.search_sure:
                AppUiUtils.hideKeyboard(searchEt, context);
                // Unlike the keyboard action, this does not uncheck the tabs itself. queryParams
                // is still replaced, so planStatus is gone and onRefresh unchecks them.
                if (!TextUtils.isEmpty(searchEt.getText())) {
                    queryParams = new JSONObject();
                    JsonHelper.putString(queryParams, "company", PrefUtils.getString(context, "companyId", ""));
                    JsonHelper.putObject(queryParams, "keyword", searchEt.getText().toString());
                    refreshLayout.startRefresh();//刷新
                } else AppUiUtils.showToast("搜索内容不能为空!", context);
                break;
            case R.id.search_clear:
                searchEt.setText("");
                break;
            case R.id.linear:
                feedbackLinear.setVisibility(View.GONE);
                AppUiUtils.hideKeyboard(contentTv, context);
                break;
            case R.id.title_rightlinear:
                pendingAction = "search";
                // Opens the advanced search; its criteria come back through onActivityResult under
                // pendingAction "search".
                startActivityForResult(new Intent(context, PlanSearchActivity.class), 100);
                break;
            case R.id.title_leftlinear:
                AppUiUtils.showDepartmentPopup(context, titleLine, new OnCheckedListener() {
                    @Override
                    public void onChecked(Object obj) {
                        // The picked department keys are joined with commas into responseDepart;
                        // for example, keys A and B give "A,B". With nothing picked, the key is
                        // left out and only company and planMode are sent.
                        List<KeyValueBean> checkedItems = (List<KeyValueBean>) obj;
                        queryParams = new JSONObject();
                        JsonHelper.putString(queryParams, "company", PrefUtils.getString(context, "companyId", ""));
                        StringBuilder sbr = new StringBuilder();
                        for (KeyValueBean bean2 : checkedItems) {
                            sbr.append(bean2.getKey() + ",");
                        }
                        if (sbr.length() > 0) {
                            JsonHelper.putString(queryParams, "responseDepart", sbr.length() > 0 ? sbr.substring(0, sbr.length() - 1) : "");
                        }
                        JsonHelper.putString(queryParams, "planMode", "default");

                        clearTabChecks();
                        selectTab(-1);
                        refreshLayout.startRefresh();//刷新
                        loadData();
                    }
                });
                break;
            // Tab codes sent as planStatus: zxz sends 2, ywc sends 4 and yq sends 3. Each is put
            // into the existing queryParams, so it combines with the current search or department
            // filter and replaces the previous tab's code.
            case R.id.zxzlinear:
                selectTab(0);
                clearTabChecks();
                zxzRb.setChecked(true);
                JsonHelper.putString(queryParams, "planStatus", "2");
                refreshLayout.startRefresh();//刷新
                break;
            case R.id.ywclinear:
                selectTab(1);
                clearTabChecks();
                ywcRb.setChecked(true);
                JsonHelper.putString(queryParams, "planStatus", "4");
                refreshLayout.startRefresh();//刷新
                break;
            case R.id.yqlinear:
                selectTab(2);
                clearTabChecks();
                yqRb.setChecked(true);
                JsonHelper.putString(queryParams, "planStatus", "3");
                refreshLayout.startRefresh();//刷新
                break;
            case R.id.submitTv:
                AppUiUtils.hideKeyboard(contentTv, context);
                // With attachments, the images are uploaded first and submitFeedback runs from the
                // upload callback with the returned keys. With none, it runs at once with null,
                // and no attachments key is sent.
                if (attachmentList.size() > 0) {
                    ServiceRequests.uploadImageList(attachmentList, numberProgress, numberProgressView, tv_numberCount, progressView, context, new UploadFinishListener() {
                        @Override
                        public void onfinish(List<String> uploadKeyList) {
                            submitFeedback(feedbackBean, uploadKeyList);
                        }
                    });
                } else {
                    submitFeedback(feedbackBean, null);
                }
                break;
            case R.id.urge_submitTv:
                AppUiUtils.hideKeyboard(searchEt, context);
                // Submits with the urge created by the last urge choice, so urgeBean must be set
                // before this is tapped.
                submitUrge(urgeBean);
                break;
            case R.id.attachmentTv:
                AppUiUtils.hideKeyboard(contentTv, context);
                GalleryPicker.startGallery(getActivity(),
                        GalleryPicker.buildMultiConfig(false, new ArrayList<String>(), new ImagePickCallback() {
                            @Override
                            public void onImagesPicked(List<String> paths) {
                                super.onImagesPicked(paths);
                                // Each picked path becomes a local-file attachment named after its
                                // last path segment and is appended to the shared list.
                                for (String path : paths) {
                                    RecyclerImageBean imgBean = new RecyclerImageBean();
                                    imgBean = new RecyclerImageBean();
                                    imgBean.setImgName(new File(path).getName());
                                    imgBean.setImgFullName(path);
                                    imgBean.setFile(true);
                                    imgBean.setPathStr(path);
                                    attachmentList.add(imgBean);
                                }
                                attachmentAdapter.notifyDataSetChanged();
                            }
                        }));
                break;
            case R.id.urgelinear:
                // Closes the urge panel without saving; the recipients stay in selectedPersons
                // until the next feedback or urge is started.
                urgeLinear.setVisibility(View.GONE);
                AppUiUtils.hideKeyboard(contentTv, context);
                break;
            default:
                break;
        }
    }


    @Override
    public View createView(LayoutInflater inflater) {
        // Inflated with no parent; the returned view is what initViews receives.
        return inflater.inflate(R.layout.fragment_depatment_plan, null);
    }

    /**
     * Runs with the views already bound. It builds the tab lists, default form values, adapters
     * and every list listener, sets the default query, and finally starts the refresh that
     * triggers all loading. context is taken first because almost every later call needs it.
     */
    @Override
    protected void initViews(View v) {
        context = getActivity();
        searchEt.clearFocus();

        // The tab order zxz, ywc, yq is shared by all three lists and by the indices passed to
        // selectTab.
        tabLayouts.add(zxzlinear);
        tabLayouts.add(ywclinear);
        tabLayouts.add(yqlinear);

        radioButtons.add(zxzRb);
        radioButtons.add(ywcRb);
        radioButtons.add(yqRb);

        countViews.add(zxzCount);
        countViews.add(ywcCount);
        countViews.add(yqCount);

        statusTv.setText(currentStatus);
        dateTv.setHint("时间");
        progressTv.setText("0");
        dateTv.setText("");

        searchEt.setOnEditorActionListener(editorActionListener);
        progressView = v.findViewById(R.id.progress);
        feedbackLinear = v.findViewById(R.id.feedbackLinear);
        urgeLinear = v.findViewById(R.id.urgeLinear);


        numberProgressView = v.findViewById(R.id.numberProgressView);
        attachmentLinear.setVisibility(View.VISIBLE);
        attachmentAdapter = new RecyclerImageAdapter2(context, attachmentList);
        attachmentAdapter.setDeletable(true);
        attachmentLv.setAdapter(attachmentAdapter);

        responseHandler.setProgressView(progressView);

        titleLeft.setBackgroundResource(R.mipmap.topbtn_menu);
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        titleText.setText("会议任务");

        // The adapter keeps typeList and typePlanMap by reference, so both must be changed in
        // place (clear, addAll, put) and never reassigned.
        levelAdapter = new PlanLevelAdapter(typeList, typePlanMap, context); //分组子项内容

        pinnedListView.setAdapter(levelAdapter);
        levelAdapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(Object obj, int size) {
                // The page number comes from how many children the group already shows, in steps
                // of ten. Size 0 asks for page 1, 10 gives 19/10+1 = 2, and 15 gives 24/10+1 = 3.
                selectedType = (ProjectTypeBean) obj;
                // parent and planQueryType are written into the shared queryParams, so they stay
                // there for later count and group requests.
                JsonHelper.putString(queryParams, "parent", selectedType.getOid());
                JsonHelper.putString(queryParams, "planQueryType", "3");
                // The group is stored on the request bean so the reply can be put into that
                // group's list.
                planListInfo.object = selectedType;
                ServiceRequests.findDataListByCondPage(context, "ProjectPlanLineQuery", (size + 9) / 10 + 1, queryParams, planListInfo, responseHandler);
            }
        });
        //父布局点击展开运行
        pinnedListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Expanding always asks for page 1; collapsing empties the list first, so
                // reopening starts over.
                selectedType = typeList.get(groupPosition);
                JsonHelper.putString(queryParams, "parent", selectedType.getOid());
                JsonHelper.putString(queryParams, "planQueryType", "3");
                planListInfo.object = selectedType;
                ServiceRequests.findDataListByCondPage(context, "ProjectPlanLineQuery", 1, queryParams, planListInfo, responseHandler);
            }
        });
        pinnedListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                selectedType = typeList.get(groupPosition);
                // The child list is emptied in place, so the adapter's map entry stays valid for
                // the next expansion.
                typePlanMap.get(selectedType).clear();
                levelAdapter.notifyDataSetChanged();
            }
        });

        pinnedListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int pos, int childPos, long id) {
                Intent intent = new Intent(context, MonthPlanActivity.class);
                intent.putExtra("queryCode", "ProjectPlanLineQuery");
                // The tapped child is stored on itself under "item" and published through the
                // static JsonUtils.value before MonthPlanActivity starts. Returning false leaves
                // the click unconsumed.
                final MyTag bean = typePlanMap.get(typeList.get(pos)).get(childPos);
                bean.put("item", bean);
                JsonUtils.value = bean;
                LogUtil.e("OnChildClickListener操作对象planCode:", bean.toString());
                intent.putExtra("item", bean);
                startActivity(intent);
                return false;
            }
        });

        levelAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The plan is read from the tag stored under the clicked view's own id.
                selectedPlan = (DepartmentPlanBean) v.getTag(v.getId());
                if (R.id.followIv == v.getId()) {
                    // Without the follow menu, nothing changes. With it, the flag is flipped and
                    // the icon swapped locally before sendFollow sends the new state.
                    if (BaseApplication.getMenuByStruId("0082100j0001") == null) {
                        AppUiUtils.showToast("你没有关注菜单权限!", context);
                        return;
                    }
                    ImageView iv = (ImageView) v;
                    if (selectedPlan.isFollow()) {
                        selectedPlan.setFollow(false);
                        iv.setImageResource(R.mipmap.ico_care);
                    } else {
                        selectedPlan.setFollow(true);
                        iv.setImageResource(R.mipmap.ico_care2);
                    }
                    sendFollow();
                } else if (R.id.oprIv == v.getId()) {
                    // The popup is placed at MainActivity's x and y, so under any other host
                    // activity the operation icon does nothing.
                    if (getActivity() instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) getActivity();
                        PopupUtils.showTwoItemMenu(v, mainActivity.x, mainActivity.y,
                                new String[]{"反馈", "督办"}, context, new PopupItemClickListener() {
                                    @Override
                                    public void onPopupItemClick(View view) {
                                        // Each choice starts from an empty recipient list with a
                                        // new personAdapter over it. That adapter is attached only
                                        // to the flow layout of the chosen panel.
                                        selectedPersons.clear();
                                        personAdapter = new TagAdapter(selectedPersons, context);
                                        personAdapter.setEditable(true);
                                        // Feedback resets the form to its defaults and asks the
                                        // server to create a feedback record; the panel opens when
                                        // that reply arrives.
                                        if ("反馈".equals(view.getTag().toString())) {
                                            pendingAction = "反馈";
                                            persionFlowLayout.setAdapter(personAdapter);
                                            contentTv.setText("");
                                            progressTv.setText("0");
                                            dateTv.setText("");
                                            statusTv.setText("正常进行");
                                            progressView.setVisibility(View.VISIBLE);
                                            CreateObjectBean bean = new CreateObjectBean();
                                            bean.tag = "反馈";
                                            JSONObject job = new JSONObject();
                                            JsonHelper.putString(job, "taskSingleOid", selectedPlan.getTaskSingleOid());
                                            JsonHelper.putString(job, "classOid", selectedPlan.getOid());
                                            JsonHelper.putString(job, "classCode", "ProjectPlanLine");
                                            ServiceRequests.createValueObject("ProjectPlanExecuteFeedBack", job, bean, context, responseHandler);
                                        } else {
                                            // Urge asks for a new TaskDivision record; the reply
                                            // tagged 督办 opens the urge panel.
                                            urgePersionFlowLayout.setAdapter(personAdapter);
                                            progressView.setVisibility(View.VISIBLE);
                                            CreateObjectBean bean = new CreateObjectBean();
                                            bean.tag = "督办";
                                            JSONObject job = new JSONObject();
                                            JsonHelper.putString(job, "taskSingleOid", selectedPlan.getTaskSingleOid());
                                            JsonHelper.putString(job, "classOid", selectedPlan.getOid());
                                            JsonHelper.putString(job, "classCode", "ProjectPlanLine");
                                            ServiceRequests.createValueObject("TaskDivision", job, bean, context, responseHandler);
                                        }
                                    }
                                });
                    }
                }
            }
        });

        // Default filter: company from preferences and planMode default. Load-more stays off until
        // a reply with exactly one group turns it on.
        queryParams = new JSONObject();
        JsonHelper.putString(queryParams, "company", PrefUtils.getString(context, "companyId", ""));
        JsonHelper.putString(queryParams, "planMode", "default");
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Pull-up paging reuses planListInfo, whose object is still the last requested
                // group, so the next page goes to that group. For example, currentPage 2 with
                // hasNext true requests page 3.
                if (pageInfo == null || !pageInfo.isHasNext()) {
                    AppUiUtils.showToastRes(R.string.endpage, context);
                    refreshLayout.finishLoadmore();
                } else {
                    JsonHelper.putString(queryParams, "planQueryType", "3");
                    ServiceRequests.findDataListByCondPage(context, "ProjectPlanLineQuery",
                            pageInfo.getCurrentPage() + 1, queryParams, planListInfo, responseHandler);
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                //切换或刷新
                if (!queryParams.has("planStatus")) {
                    clearTabChecks();
                    selectTab(-1);
                }
                for (int i = 0; i < typeList.size(); i++) {
                    pinnedListView.collapseGroup(i);
                }
                loadCounts();
                JSONArray params = new JSONArray();
                // The meeting-plan query code goes first in the array, followed by the filter
                // object.
                params.put("MeetingPlanLineQuery");  //会议计划
                JsonHelper.putString(queryParams, "planQueryType", "3");
                params.put(queryParams);
                ServiceRequests.invokeService(context, "findGroupListByCond", params, groupListBean, responseHandler);
            }
        });

        // Built over the planList held at this point; the click handlers below read the field as
        // it is at click time.
        rvPlanAdapter = new DepartmentPlanAdapter3(context, planList);

        rvPlan.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvPlan.setAdapter(rvPlanAdapter);
        ((SimpleItemAnimator) rvPlan.getItemAnimator()).setSupportsChangeAnimations(false);
        rvPlan.getItemAnimator().setChangeDuration(0);
        rvPlanAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPlan = (DepartmentPlanBean) v.getTag(v.getId());
                // Same follow handling as the group list, including the permission check before
                // anything changes.
                if (R.id.followIv == v.getId()) {
                    if (BaseApplication.getMenuByStruId("0082100j0001") == null) {
                        AppUiUtils.showToast("你没有关注菜单权限!", context);
                        return;
                    }
                    ImageView iv = (ImageView) v;
                    if (selectedPlan.isFollow()) {
                        selectedPlan.setFollow(false);
                        iv.setImageResource(R.mipmap.ico_care);
                    } else {
                        selectedPlan.setFollow(true);
                        iv.setImageResource(R.mipmap.ico_care2);
                    }
                    sendFollow();
                } else if (R.id.oprTv == v.getId()) {
                    selectedPersons.clear();
                    personAdapter = new TagAdapter(selectedPersons, context);
                    personAdapter.setEditable(true);
                    TextView tv = (TextView) v;
                    AppUiUtils.showKeyboard(contentTv, context);
                    if ("反馈".equals(tv.getText())) {
                        pendingAction = "反馈";
                        persionFlowLayout.setAdapter(personAdapter);
                        progressView.setVisibility(View.VISIBLE);
                        CreateObjectBean bean = new CreateObjectBean();
                        bean.tag = "反馈";
                        JSONObject job = new JSONObject();
                        JsonHelper.putString(job, "taskSingleOid", selectedPlan.getTaskSingleOid());
                        JsonHelper.putString(job, "classOid", selectedPlan.getOid());
                        JsonHelper.putString(job, "classCode", "ProjectPlanLine");
                        ServiceRequests.createValueObject("ProjectPlanExecuteFeedBack", job, bean, context, responseHandler);
                    } else {
                        urgePersionFlowLayout.setAdapter(personAdapter);
                        progressView.setVisibility(View.VISIBLE);
                        CreateObjectBean bean = new CreateObjectBean();
                        bean.tag = "督办";
                        JSONObject job = new JSONObject();
                        JsonHelper.putString(job, "taskSingleOid", selectedPlan.getTaskSingleOid());
                        JsonHelper.putString(job, "classOid", selectedPlan.getOid());
                        JsonHelper.putString(job, "classCode", "ProjectPlanLine");
                        ServiceRequests.createValueObject("TaskDivision", job, bean, context, responseHandler);
                    }
                }
            }
        });
        rvPlanAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder vh, int pos) {
                Intent intent = new Intent(context, MonthPlanActivity.class);
                intent.putExtra("queryCode", "ProjectPlanLineQuery");
                // The plan at the clicked position of the current planList is handed over as a
                // Serializable extra.
                intent.putExtra("item", (Serializable) planList.get(pos));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder vh, int pos) {
                selectedPlan = planList.get(pos);
                if (getActivity() instanceof MainActivity) {
                    MainActivity mainActivity = (MainActivity) getActivity();
                    // The menu offers the actions given by the plan's oprTag.
                    PopupUtils.showEditMenu(v, mainActivity.x, mainActivity.y, context, selectedPlan.getOprTag(), new PopupItemClickListener() {
                        @Override
                        public void onPopupItemClick(View view) {
                            selectedPersons.clear();
                            personAdapter = new TagAdapter(selectedPersons, context);
                            personAdapter.setEditable(true);
                            AppUiUtils.showKeyboard(contentTv, context);
                            // The feedback choice only opens the panel, preset to finished with
                            // progress 100; no create request is sent from here.
                            if ("反馈".equals(view.getTag().toString())) {
                                pendingAction = "反馈";
                                persionFlowLayout.setAdapter(personAdapter);
                                feedbackLinear.setVisibility(View.VISIBLE);
                                contentTv.setText("");
                                progressTv.setText("100");
                                dateTv.setText("");
                                statusTv.setText("已完成");

                            } else {
                                urgePersionFlowLayout.setAdapter(personAdapter);
                                progressView.setVisibility(View.VISIBLE);
                                CreateObjectBean bean = new CreateObjectBean();
                                bean.tag = "督办";
                                JSONObject job = new JSONObject();
                                JsonHelper.putString(job, "taskSingleOid", selectedPlan.getTaskSingleOid());
                                JsonHelper.putString(job, "classOid", selectedPlan.getOid());
                                JsonHelper.putString(job, "classCode", "ProjectPlanLine");
                                ServiceRequests.createValueObject("TaskDivision", job, bean, context, responseHandler);
                            }
                        }
                    });
                }
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });
        // This first refresh loads counts and groups; nothing is fetched before it.
        refreshLayout.startRefresh();//刷新
    }

    /**
     * Highlights the tab at position with a blue background and white count. The others get a
     * white background, with the count in red for index 2 and blue otherwise. Any position outside
     * 0 to 2, such as -1, highlights none. Exceptions are caught and printed, so a missing entry
     * only skips the rest of the loop.
     */
    private void selectTab(int position) {
        try {
            for (int i = 0; i < 3; i++) {
                if (i == position) {
                    tabLayouts.get(i).setBackgroundColor(getResources().getColor(R.color.blue));
                    countViews.get(i).setTextColor(getResources().getColor(R.color.white));
                } else {
                    tabLayouts.get(i).setBackgroundColor(getResources().getColor(R.color.white));
                    if (i == 2) {
                        countViews.get(i).setTextColor(getResources().getColor(R.color.red_color));
                    } else {
                        countViews.get(i).setTextColor(getResources().getColor(R.color.blue));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the save payload from the form. scheduleStatus starts at 3 and is overwritten per
     * status: finished sends 1 with realEndDate, delayed sends 6 and expected delay sends 2, each
     * with expecteEndDate. In progress keeps 3. A failed check shows a toast and returns before
     * the loading view appears, so the panel stays open.
     */
    private void submitFeedback(CreateObjectBean feedbackBean, List<String> uploadKeyList) {
        JSONObject bo = new JSONObject();
        JsonHelper.putString(bo, "oid", feedbackBean.getResult().getValueObject().getOid());
        JsonHelper.putObject(bo, "oprStatus", 1);

        JsonHelper.putObject(bo, "scheduleStatus", 3);
        JsonHelper.putObject(bo, "schedule", progressTv.getText());

        if ("已完成".equals(currentStatus)) {
            if (TextUtils.isEmpty(dateTv.getText())) {
                AppUiUtils.showToast("实际完成日期不能为空！", context);
                return;
            } else {
                JsonHelper.putObject(bo, "scheduleStatus", 1);
                JsonHelper.putString(bo, "realEndDate", dateTv.getText().toString());
            }
        } else if ("预计延期".equals(currentStatus) || "延期".equals(currentStatus)) {
            if (TextUtils.isEmpty(dateTv.getText())) {
                AppUiUtils.showToast("预计完成日期不能为空！", context);
                return;
            } else {
                // Delay reason and remedial measures are required only when apiversion is at least
                // 10, which matches when their fields are shown.
                if (PrefUtils.getInt(context, "apiversion", 0) >= 10) {
                    if (TextUtils.isEmpty(delayReasonTv.getText())) {
                        AppUiUtils.showToast("延期原因不能为空!", context);
                        return;
                    }
                    if (TextUtils.isEmpty(remedialMeasureTv.getText())) {
                        AppUiUtils.showToast("补救措施说明不能为空!", context);
                        return;
                    }
                    JsonHelper.putString(bo, "remedialMeasure", remedialMeasureTv.getText().toString());
                    JsonHelper.putString(bo, "delayReason", delayReasonTv.getText().toString());
                }
                JsonHelper.putObject(bo, "scheduleStatus", "延期".equals(currentStatus) ? 6 : 2);
                JsonHelper.putString(bo, "expecteEndDate", dateTv.getText().toString());
            }
        }

        JsonHelper.putObject(bo, "realStartDate", realStartDateTv.getText());
        // taskSingleOid is taken from selectedPlan at submit time, not from feedbackBean.
        JsonHelper.putString(bo, "taskSingleOid", selectedPlan.getTaskSingleOid());
        JsonHelper.putString(bo, "voucherDate", DatePickerUtils.dateTimeFormat.format(new Date())); //凭证日期
        JsonHelper.putObject(bo, "remark", contentTv.getText());//备注
        // Only recipient oids are sent, and the commentPeople key is left out when no one is
        // selected.
        if (selectedPersons.size() > 0) {
            JSONArray personArr = new JSONArray();
            for (BaseVO baseVO : selectedPersons) {
                JSONObject personObj = new JSONObject();
                JsonHelper.putString(personObj, "oid", baseVO.getOid());
                personArr.put(personObj);
            }
            JsonHelper.putArray(bo, "commentPeople", personArr); //抄送人
        }
        // Each upload key is wrapped as an attachment object whose addInfo holds the key.
        if (uploadKeyList != null) {
            JSONArray attachArr = new JSONArray();
            for (String uploadKey : uploadKeyList) {
                JSONObject uploadObj = new JSONObject();
                JsonHelper.putString(uploadObj, "uploadKey", uploadKey);
                JSONObject attachObj = new JSONObject();
                JsonHelper.putJson(attachObj, "addInfo", uploadObj);
                attachArr.put(attachObj);
            }
            JsonHelper.putArray(bo, "attachments", attachArr);
        }

        CreateObjectBean bean = new CreateObjectBean();
        // The 保存反馈 tag makes responseHandler close the panel, clear the attachments and refresh.
        bean.tag = "保存反馈";
        progressView.setVisibility(View.VISIBLE);
        ServiceRequests.saveValueObject("ProjectPlanExecuteFeedBack", bo, bean, context, responseHandler);
    }

    /**
     * Saves the urge with no field checks: the reply time is today formatted with dateFormat, the
     * remark comes from urgeContentTv and recipients go under ccPerson. The reply tagged 保存督办
     * closes the panel and refreshes. urgeBean must be non-null.
     */
    private void submitUrge(CreateObjectBean urgeBean) {
        JSONObject bo = new JSONObject();
        JsonHelper.putString(bo, "oid", urgeBean.getResult().getValueObject().getOid());
        JsonHelper.putObject(bo, "oprStatus", 1);
        JsonHelper.putString(bo, "requirementReplyTime", DatePickerUtils.dateFormat.format(new Date())); //约定回复时间
        JsonHelper.putObject(bo, "remark", urgeContentTv.getText());//备注
        if (selectedPersons.size() > 0) {
            JSONArray personArr = new JSONArray();
            for (BaseVO baseVO : selectedPersons) {
                JSONObject personObj = new JSONObject();
                JsonHelper.putString(personObj, "oid", baseVO.getOid());
                personArr.put(personObj);
            }
            JsonHelper.putArray(bo, "ccPerson", personArr); //抄送人
        }

        CreateObjectBean bean = new CreateObjectBean();
        bean.tag = "保存督办";
        progressView.setVisibility(View.VISIBLE);
        ServiceRequests.saveValueObject("TaskDivision", bo, bean, context, responseHandler);
    }
}
