/*
 * Shows plan tasks in two views and lets the user filter, sort, follow, give feedback on and
 * supervise them through server calls. The grouped view (refreshLayout with pinnedListView) first
 * fetches project-type groups, then loads each group's tasks page by page when the group is
 * expanded. The flat view (sortRefreshLayout with rvPlan) pages all tasks into allPlans under a
 * chosen sort. Every list request sends the shared queryParams as its conditions, and replies come
 * back through requestHandler, which branches on the class of the reply and, for CreateObjectBean,
 * on its tag string. Feedback and supervision each take two round trips: a draft is created to
 * fill a panel, then a save closes the panel and refreshes.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.api.InputCallback;
import app.api.ImagePickCallback;
import app.api.ItemClickListener;
import app.api.OnCheckedListener;
import app.api.OnLoadMoreListener;
import app.api.PopupItemClickListener;
import app.api.UploadFinishListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.monthplan.EmptyFragmentActivity;
import com.ellelix.collaboration.activity.monthplan.MonthPlanActivity;
import com.ellelix.collaboration.activity.plan.PlanSearchActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.adapter.ExpandFilterAdapter;
import com.ellelix.collaboration.adapter.PlanLevelAdapter;
import com.ellelix.collaboration.adapter.TagAdapter;
import com.ellelix.collaboration.adapter.RecyclerImageAdapter2;
import com.ellelix.collaboration.adapter.DepartmentPlanAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CountMapBean;
import com.ellelix.collaboration.bean.CreateObjectBean;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.bean.DepartmentPlanListInfoBean;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.ProjectParentListBean;
import com.ellelix.collaboration.bean.ProjectTypeBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.utils.GalleryPicker;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.TagFlowLayout;
import com.ellelix.collaboration.weight.SortPopupWindow;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.ellelix.collaboration.utils.AppUiUtils.hideKeyboard;
import static com.ellelix.collaboration.utils.AppUiUtils.showToast;
import static com.ellelix.collaboration.utils.AppUiUtils.showToastRes;
import static com.ellelix.collaboration.utils.ServiceRequests.createValueObject;
import static com.ellelix.collaboration.utils.ServiceRequests.findDataListByCondPage;
import static com.ellelix.collaboration.utils.ServiceRequests.invokeService;
import static com.ellelix.collaboration.utils.ServiceRequests.saveValueObject;

/**
 * Abstract base, so a subclass must implement initViews(). As a FilterAdapterProvider it hands
 * filterAdapter to ExpandFilterAdapter.bindPinnedHeader, which receives this fragment when the
 * filter drawer is set up.
 */
public abstract class BasePlanFragment extends Base2Fragment implements ExpandFilterAdapter.FilterAdapterProvider {
    @BindView(R.id.wks_rb)
    RadioButton wksRb;
    @BindView(R.id.zxz_rb)
    RadioButton zxzRb;
    @BindView(R.id.ywc_rb)
    RadioButton ywcRb;
    @BindView(R.id.yq_rb)
    RadioButton yqRb;
    @BindView(R.id.filterReset)
    TextView filterReset;
    @BindView(R.id.filterSure)
    TextView filterSure;
    @BindView(R.id.filterExLv)
    PinnedHeaderExpandableListView filterExLv;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.yjyq_rb)
    RadioButton yjyqRb;
    @BindView(R.id.ywc_count)
    TextView ywcCount;
    @BindView(R.id.yq_count)
    TextView yqCount;
    @BindView(R.id.zxz_count)
    TextView zxzCount;
    @BindView(R.id.wks_count)
    TextView wksCount;
    @BindView(R.id.yjyq_count)
    TextView yjyqCount;
    @BindView(R.id.yjyqlinear)
    AutoLinearLayout yjyqlinear;
    @BindView(R.id.ywclinear)
    AutoLinearLayout ywclinear;
    @BindView(R.id.zxzlinear)
    AutoLinearLayout zxzlinear;
    @BindView(R.id.yqlinear)
    AutoLinearLayout yqlinear;
    @BindView(R.id.wkslinear)
    AutoLinearLayout wkslinear;
    /**
     * Set from getActivity() in initViews(View). Toasts, dialogs, requests and adapters here all
     * use it, so it is null until that method has run.
     */
    private Context context;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.search_et)
    EditText searchEt;
    @BindView(R.id.rv_plan)
    RecyclerView rvPlan;
    @BindView(R.id.pinnedListView)
    PinnedHeaderExpandableListView pinnedListView;
    @BindView(R.id.urge_submitTv)
    TextView urgeSubmitTv;
    @BindView(R.id.urge_ccPersionTv)
    TextView urgeCcPersionTv;
    @BindView(R.id.urge_persionFlowLayout)
    TagFlowLayout urgePersionFlowLayout;
    @BindView(R.id.urge_contentTv)
    EditText urgeContentTv;
    @BindView(R.id.urgelinear)
    View urgelinear;
    @BindView(R.id.sortTv)
    TextView sortTv;
    @BindView(R.id.sortRefreshLayout)
    TwinklingRefreshLayout sortRefreshLayout;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.title_sortlinear)
    AutoLinearLayout titleSortlinear;
    @BindView(R.id.delayClassfiyTv)
    TextView delayClassfiyTv;
    @BindView(R.id.delayReasonTv)
    EditText delayReasonTv;
    @BindView(R.id.remedialMeasureTv)
    EditText remedialMeasureTv;
    @BindView(R.id.feedbackDelayLinear)
    AutoLinearLayout feedbackDelayLinear;
    @BindView(R.id.statusTv)
    TextView statusTv;
    @BindView(R.id.realStartDateTv)
    TextView realStartDateTv;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.progressTv)
    EditText progressTv;
    @BindView(R.id.contentTv)
    EditText contentTv;
    @BindView(R.id.attachmentTv)
    View attachmentTv;
    @BindView(R.id.attachmentLv)
    ListView attachmentLv;
    @BindView(R.id.ccPersionTv)
    TextView ccPersionTv;
    @BindView(R.id.persionFlowLayout)
    TagFlowLayout persionFlowLayout;
    @BindView(R.id.linear)
    View linear;
    @BindView(R.id.submitTv)
    TextView submitTv;
    @BindView(R.id.search_sure)
    TextView searchSure;
    @BindView(R.id.search_clear)
    ImageView searchClear;
    private View feedbackLinear;
    private View urgeLinear;
    @BindView(R.id.attachmentLinear)
    View attachmentLinear;
    /**
     * Drafts returned by createValueObject for the feedback and supervision panels. submitFeedback
     * and submitUrge take the oid of the object to save from them.
     */
    private CreateObjectBean feedbackBean, urgeBean;
    private SearchListDialog selectDialog;
    /**
     * Extras of the last result read in onActivityResult.
     */
    private Bundle argsExtras;
    private TagAdapter personAdapter;
    private RecyclerImageAdapter2 attachmentAdapter;
    private PlanLevelAdapter groupAdapter;
    private DepartmentPlanAdapter2 planAdapter;
    /**
     * Paging state of the most recent task-page reply, shared by both views. Whichever list loads
     * more next asks for getCurrentPage() + 1.
     */
    private PageBean pageBean;
    private List<DepartmentPlanBean> pageItems;
    /**
     * Group whose tasks were last requested. It is set when a group is expanded, collapsed or asks
     * for more rows, and when a group reply holds exactly one type.
     */
    private ProjectTypeBean selectedType;
    /**
     * queryParams holds the live conditions every list request sends, and filters, sort and search
     * edit it in place. requestParams is a separate copy taken at chosen points, and it is what
     * requestCounts() sends.
     */
    private JSONObject queryParams, requestParams;
    /**
     * Parallel to sortLabels: the sort popup items pair index i of one with index i of the other,
     * so both arrays must keep the same length.
     */
    private String[] sortKeys = new String[]{"default", "startDateDesc",
            "finishDateDesc", "delayDaysDesc", "myJob", "follow"};
    private String[] sortLabels = new String[]{"默认排序", "开始时间降序", "完成时间降序", "延期天数降序", "优先我的任务", "优先关注任务"};
    private SortPopupWindow sortPopup = null;
    /**
     * Public service codes. classCode goes into draft and filter requests, queryCode names the
     * list query and countCode the count query. They are read when each request is made, so a
     * subclass can replace them before then.
     */
    public String classCode = "MonthPlanAdjustLine";
    public String queryCode = "MonthPlanAdjustLineQuery";
    public String countCode = "findMonthPlanTaskCounts";
    public String taskFollowTitle = "任务跟进";

    /**
     * List that the last page reply was appended to. It is the same list object held in
     * plansByType for that group, not a copy.
     */
    private List<DepartmentPlanBean> currentPlans = new ArrayList<>();
    /**
     * Backing list of planAdapter in the flat view. A page-1 reply in either view empties it, and
     * later pages append to it.
     */
    private List<DepartmentPlanBean> allPlans = new ArrayList<>();
    private List<RecyclerImageBean> attachments = new ArrayList<>();
    /**
     * Filter groups shown in the drawer. Every ExpandFilterAdapter built here gets this same list,
     * so replacing its contents and notifying updates the drawer.
     */
    private List<FilterListBean.FilterBean> filterBeans = new ArrayList<>();
    private ExpandFilterAdapter filterAdapter = null;
    public FilterListBean filterListBean = new FilterListBean();
    private ProjectParentListBean projectParentList = new ProjectParentListBean();
    private DepartmentPlanBean selectedPlan = null;
    private DepartmentPlanListInfoBean planListInfo = new DepartmentPlanListInfoBean();
    private CountMapBean countBean = new CountMapBean();
    /**
     * Receives the reply to requestCounts() and writes the five status totals into the counters. A
     * network error is ignored, so the counters keep their last values.
     */
    public Handler countHandler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            Object obj = msg.obj;
            if (obj instanceof CountMapBean) {
                countBean = (CountMapBean) obj;
                // A reply whose getResult() is null leaves the counters untouched. The five views
                // are written only while ywcCount is bound.
                if (countBean.getResult() != null) {
                    if (null != ywcCount) {
                        ywcCount.setText("" + countBean.getResult().getFinsh());
                        yqCount.setText("" + countBean.getResult().getDelay());
                        zxzCount.setText("" + countBean.getResult().getExecuting());
                        wksCount.setText("" + countBean.getResult().getNoStart());
                        yjyqCount.setText("" + countBean.getResult().getExpDelay());
                    }
                }
            }

        }

        @Override
        public void onNetworkError(Message message) {
        }
    };
    /**
     * Groups of the grouped view, in the order of the reply. Group position n in pinnedListView is
     * index n here.
     */
    private List<ProjectTypeBean> projectTypes = new ArrayList<>();
    /**
     * Child rows per group, keyed by the type beans from the latest group reply. Each list starts
     * empty, page replies fill it, and collapsing the group empties it.
     */
    private Map<ProjectTypeBean, List<DepartmentPlanBean>> plansByType = new HashMap<>();
    /**
     * Choices that come with a feedback draft's addInfo. Progress statuses replace the fixed
     * labels in the status picker and decide the saved scheduleStatus, and reasons feed the delay
     * classification picker. Both stay null until a draft with addInfo arrives, and a draft
     * without addInfo leaves the earlier lists in place.
     */
    private List<KeyValueBean> progressStatusList = null, reasonList = null;
    private KeyValueBean selectedReason = null;
    /**
     * Single reply path for filter definitions, group lists, task pages, drafts and saves. The
     * branch taken depends on the class of msg.obj.
     */
    private MessageHandler requestHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message message) {
            // Both refresh layouts are stopped so their pull and load spinners do not keep running
            // after a failed call.
            showToastRes(R.string.internet_error, context);
            if (null != refreshLayout) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                if (null != sortRefreshLayout) {
                    sortRefreshLayout.finishLoadmore();
                    sortRefreshLayout.finishRefreshing();
                }
            }
        }

        @Override
        public void handleSuccess(Message msg) {
            Object obj = msg.obj;
            // Filter definitions: the drawer groups are replaced and every group is opened.
            if (obj instanceof FilterListBean) {
                filterListBean = (FilterListBean) obj;
                if (filterListBean.getResult() != null) {
                    filterBeans.clear();
                    filterBeans.addAll(filterListBean.getResult());
                    filterAdapter.notifyDataSetChanged();
                    for (int i = 0; i < filterBeans.size(); i++) {
                        filterExLv.expandGroup(i);
                    }

                }
            } else {
                // Every reply other than filter definitions first ends the pull and load
                // animations of both layouts. Its data is handled after that.
                if (null != refreshLayout) {
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefreshing();
                    if (null != sortRefreshLayout) {
                        sortRefreshLayout.finishLoadmore();
                        sortRefreshLayout.finishRefreshing();
                    }
                    // Group list reply: projectTypes and plansByType are rebuilt, so each new type
                    // starts with an empty child list.
                    if (msg.obj instanceof ProjectParentListBean) {
                        projectParentList = (ProjectParentListBean) msg.obj;
                        projectTypes.clear();
                        plansByType.clear();
                        if (projectParentList.getResult() != null) {
                            projectTypes.addAll(projectParentList.getResult());
                            for (ProjectTypeBean projectTypeBean : projectTypes) {
                                plansByType.put(projectTypeBean, new ArrayList());
                            }
                            groupAdapter.notifyDataSetChanged();
                            // A new listener is registered on every group reply. The pinned header
                            // shows the group that is currently at the top of the list.
                            pinnedListView.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
                                // Built from the header view on the first update, then reused by
                                // this listener.
                                private PlanFragment.ViewHolder viewHolder;

                                @Override
                                public View getPinnedHeader() {
                                    View headerView = LayoutInflater.from(context).inflate(R.layout.layout_opporunity_level, null);
                                    headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    return headerView;
                                }

                                @Override
                                public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                                    // 在HeaderView里面显示目标组
                                    if (projectTypes.size() > 0 && (0 <= firstVisibleGroupPos && firstVisibleGroupPos < projectTypes.size())) {
                                        headerView.setVisibility(View.VISIBLE);
                                        if (viewHolder == null) {
                                            viewHolder = new PlanFragment.ViewHolder(headerView);
                                        }
                                        viewHolder.colorView.setVisibility(View.GONE);
                                        // The name is followed by two tabs, then a summary of the
                                        // task and follow counts. For a type named A with 3 tasks
                                        // and 1 follow, the text is A, two tabs, then 任务3;关注1, and
                                        // the spans split it at index 3.
                                        String str1 = projectTypes.get(firstVisibleGroupPos).getName() + "\t\t";
                                        String str2 = "任务" + projectTypes.get(firstVisibleGroupPos).getTaskNum() + ";关注" + projectTypes.get(firstVisibleGroupPos).getFollowNum();
                                        SpannableString spannableString = new SpannableString(str1 + str2);
                                        // The name part keeps full size in dark grey. The summary,
                                        // from str1.length() to the end, is drawn at 0.6 size in
                                        // blue.
                                        spannableString.setSpan(new RelativeSizeSpan(1f), 0, str1.length(), 0);
                                        spannableString.setSpan(new RelativeSizeSpan(0.6f), str1.length(), (str1 + str2).length(), 0);
                                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3c3c3c")), 0, str1.length(), 0);
                                        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#028BE6")), str1.length(), (str1 + str2).length(), 0);
                                        viewHolder.groupto.setText(spannableString);
                                        viewHolder.groupCount.setText("(" + projectTypes.get(firstVisibleGroupPos).getCount() + ")");
                                        // The arrow follows the expanded state of that group, so
                                        // the header matches the row it covers.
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
                            groupAdapter.notifyDataSetChanged();
                            showToast("暂无更多数据!", context);
                        }
                        // With exactly one group, that group is selected and expanded, which fires
                        // onGroupExpand and requests its page 1, and pull-up load-more is allowed.
                        // With several groups, that load-more stays off and every group is closed,
                        // so each group pages through the adapter's load-more listener instead.
                        if (projectTypes.size() == 1) {
                            selectedType = projectTypes.get(0);
                            pinnedListView.expandGroup(0);
                            refreshLayout.setEnableLoadmore(true);
                        } else {
                            refreshLayout.setEnableLoadmore(false);
                            for (int i = 0; i < projectTypes.size(); i++) {
                                pinnedListView.collapseGroup(i);
                            }
                        }
                    }
                    if (msg.obj instanceof DepartmentPlanListInfoBean) {
                        // currentPlans is the very list stored in plansByType for the type the page
                        // was requested for. Filling it fills that group's children in groupAdapter.
                        // If that type is not a key in the map, this yields null.
                        currentPlans = plansByType.get(((DepartmentPlanListInfoBean) msg.obj).object);
                        if (currentPlans == null) {
                            currentPlans = new ArrayList<>();
                        }
                        // The reply replaces planListInfo, so the next group request tags this
                        // newest bean.
                        planListInfo = (DepartmentPlanListInfoBean) msg.obj;
                        pageBean = planListInfo.getResult().getPage();
                        // Page 1 means a fresh query: the group's list and the flat list are both
                        // emptied before appending. Later pages add on, and a new query starts
                        // over.
                        if (pageBean.getCurrentPage() == 1) {
                            currentPlans.clear();
                            allPlans.clear();
                        }
                        // An empty or missing data list only shows a toast, and the lists keep
                        // whatever was left after the page-1 clear.
                        pageItems = planListInfo.getResult().getDataList();
                        if (pageItems != null && pageItems.size() > 0) {
                            currentPlans.addAll(pageItems);
                            allPlans.addAll(pageItems);
                        } else {
                            showToastRes(R.string.data_empty, context);
                        }
                        // Both adapters are notified because one page reply can change the grouped
                        // and flat views at once.
                        groupAdapter.notifyDataSetChanged();
                        planAdapter.notifyDataSetChanged();
                    } else if (msg.obj instanceof CreateObjectBean) {
                        CreateObjectBean createObjectBean = (CreateObjectBean) msg.obj;
                        // Feedback draft: the feedback panel is filled from the server object and
                        // then shown.
                        if ("反馈".equals(createObjectBean.tag)) {
                            feedbackBean = createObjectBean;
                            // scheduleStatus is a code string. The branches below treat 1, 5 and 7
                            // as finished, 2 and 6 as delayed, and any other code as in progress.
                            String status = feedbackBean.getResult().getValueObject().getScheduleStatus();
                            CreateObjectBean.CreateAddInfoBean addInfo = feedbackBean.getResult().getValueObject().getAddInfo();
                            // The editors are enabled again and the delay section is hidden first,
                            // so the disabled state left by a previous draft does not carry over.
                            progressTv.setEnabled(true);
                            statusTv.setEnabled(true);
                            dateTv.setEnabled(true);
                            dateTv.setBackgroundResource(R.drawable.shape_bg_gray);
                            feedbackDelayLinear.setVisibility(View.GONE);
                            remedialMeasureTv.setVisibility(View.VISIBLE);
                            CreateObjectBean.ValueObjectBean vo = feedbackBean.getResult().getValueObject();
                            // When the draft has a delay classification, it becomes selectedReason
                            // and its text, reason and remedy are shown. Without one, the previous
                            // selection is cleared so it is not saved with this feedback.
                            BaseVO delayReasonClassfiy = vo.getDelayReasonClassfiy();
                            if (null != delayReasonClassfiy) {
                                selectedReason = new KeyValueBean(delayReasonClassfiy.getOid(), delayReasonClassfiy.getName());
                                delayClassfiyTv.setText(selectedReason.getValue());
                                delayReasonTv.setText(vo.getDelayReason() == null ? "" : vo.getDelayReason());
                                remedialMeasureTv.setText(vo.getRemedialMeasure() == null ? "" : vo.getRemedialMeasure());
                            } else {
                                selectedReason = null;
                                delayClassfiyTv.setText("");
                            }
                            // addInfo replaces both choice lists. A non-empty reasonList makes the
                            // classification picker visible.
                            if (addInfo != null) {
                                progressStatusList = KeyValueBean.baseToKeyValues(addInfo.getProgressStatus());
                                reasonList = KeyValueBean.baseToKeyValues(addInfo.getReasons());
                                if (reasonList != null && reasonList.size() > 0) {
                                    delayClassfiyTv.setVisibility(View.VISIBLE);
                                }
                            }
                            // Finished codes lock the status picker, set progress to 100 and show
                            // the real end date. The exact wording is picked only when
                            // progressStatusList exists, for example code 5 gives 延期完成; otherwise
                            // the general label 已完成 is used.
                            if ("1".equals(status) || "5".equals(status) || "7".equals(status)) {
                                statusText = "已完成";
                                if (null != progressStatusList) {
                                    statusText = "5".equals(status) ? "延期完成" : "7".equals(status) ? "提前完成" : "按时完成";
                                }
                                statusTv.setEnabled(false);
                                dateTv.setHint("实际结束时间");
                                progressTv.setText("100");
                                progressTv.setEnabled(false);
                                dateTv.setText(feedbackBean.getResult().getValueObject().getRealEndDate());

                            } else if ("2".equals(status) || "6".equals(status)) {
                                // Code 6 reads as 延期 and code 2 as 预计延期, and the date field shows
                                // the expected end. Delay reason and remedy are shown only when
                                // the stored apiversion is at least 10.
                                statusText = "6".equals(status) ? "延期" : "预计延期";
                                dateTv.setHint("预计结束时间");
                                dateTv.setText(feedbackBean.getResult().getValueObject().getExpecteEndDate());
                                progressTv.setText(feedbackBean.getResult().getValueObject().getSchedule());
                                if (PrefUtils.getInt(context, "apiversion", 0) >= 10) {
                                    feedbackDelayLinear.setVisibility(View.VISIBLE);
                                    delayReasonTv.setText(feedbackBean.getResult().getValueObject().getDelayReason());
                                    remedialMeasureTv.setText(feedbackBean.getResult().getValueObject().getRemedialMeasure());
                                }
                            } else {
                                // Any other code means in progress, so the date field is cleared,
                                // greyed out and disabled because no end date applies.
                                statusText = "正常进行";
                                dateTv.setHint("");
                                dateTv.setBackgroundResource(R.drawable.shape_bg_gray3);
                                dateTv.setText("");
                                dateTv.setEnabled(false);
                            }
                            // These lines run after the branch for every status, so progressTv
                            // ends up showing the draft's schedule even in the finished case.
                            realStartDateTv.setHint("实际开始时间");
                            realStartDateTv.setText(feedbackBean.getResult().getValueObject().getRealStartDate());
                            progressTv.setText(feedbackBean.getResult().getValueObject().getSchedule());
                            statusTv.setText(statusText);
                            // The panel opens with an empty note and no attachments. The draft's
                            // cc people are appended to personList, which was cleared just before
                            // the draft was requested.
                            feedbackLinear.setVisibility(View.VISIBLE);
                            contentTv.setText("");
                            attachments.clear();
                            attachmentAdapter.notifyDataSetChanged();
                            if (null != feedbackBean.getResult().getValueObject().getCommentPeople()) {
                                for (BaseVO baseVO : feedbackBean.getResult().getValueObject().getCommentPeople()) {
                                    personList.add(new BaseVO(baseVO.getOid(), baseVO.getName()));
                                }
                                personAdapter.notifyDataChanged();
                            }
                        } else if ("督办".equals(createObjectBean.tag)) {
                            // Supervision draft: the supervision panel opens with an empty note,
                            // and the draft's cc people are added to the shared personList.
                            urgeLinear.setVisibility(View.VISIBLE);
                            urgeContentTv.setText("");
                            urgeBean = createObjectBean;
                            if (null != urgeBean.getResult().getValueObject().getCcPerson()) {
                                for (BaseVO baseVO : urgeBean.getResult().getValueObject().getCcPerson()) {
                                    personList.add(new BaseVO(baseVO.getOid(), baseVO.getName()));
                                }
                                personAdapter.notifyDataChanged();
                            }
                        } else if ("保存反馈".equals(createObjectBean.tag)) {
                            // After a save, the panel closes and the status filter is cleared
                            // before startRefresh() is called.
                            feedbackLinear.setVisibility(View.GONE);
                            hideKeyboard(contentTv, context);
                            resetFilter();
                            refreshLayout.startRefresh();
                        } else if ("保存督办".equals(createObjectBean.tag)) {
                            // A saved supervision finishes the same way: the panel closes, the
                            // status filter is cleared and the list refreshes.
                            urgeLinear.setVisibility(View.GONE);
                            hideKeyboard(contentTv, context);
                            resetFilter();
                            refreshLayout.startRefresh();
                        }

                    }

                }
            }

        }
    };

    /**
     * Returns the current filter adapter. filterReset replaces it, so callers get whichever
     * adapter is live at the time.
     */
    @Override
    public BaseExpandableListAdapter getFilterAdapter() {
        return filterAdapter;
    }

    /**
     * The subclass hook initViews() runs first, before the layout is inflated, so no view from
     * this layout exists during that call.
     */
    @Override
    public View createView(LayoutInflater inflater) {
        initViews();
        return inflater.inflate(R.layout.fragment_depatment_plan, null);
    }

    // 启动Activity的时候
    private String pendingAction = "";
    /**
     * Fallback labels for the status picker. Once a draft brings progressStatusList, this array is
     * overwritten with those values and keeps them.
     */
    private String[] statusLabels = new String[]{"已完成", "延期", "预计延期", "正常进行"};
    /**
     * Label of the status currently chosen in the feedback panel. submitFeedback turns it into
     * scheduleStatus by matching this text.
     */
    private String statusText = "正常进行";
    private Intent launchIntent = null;
    /**
     * radioButtons, filterBackgrounds and filterCounters are parallel lists. initViews(View) fills
     * them in the same status order, and resetFilter and applyStatusFilter index all three with
     * one i.
     */
    private List<RadioButton> radioButtons = new ArrayList<>();
    private List<View> filterBackgrounds = new ArrayList<>();
    private List<TextView> filterCounters = new ArrayList<>();
    /**
     * Last list of people returned from StaffQueryActivity.
     */
    private List<BaseVO> selectedPersons = new ArrayList<>();
    /**
     * Cc people for whichever panel is open. Both panels share this list, and each feedback or
     * supervision choice clears it and builds a new TagAdapter on it.
     */
    private List<BaseVO> personList = new ArrayList<>();
    /**
     * 搜索框的监听
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard search action is handled. A non-empty keyword replaces all
            // conditions with company and keyword, after resetFilter has cleared the status
            // buttons.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(v, context);
                if (!TextUtils.isEmpty(v.getText())) {

                    //清除,过滤器的结果
                    resetFilter();

                    // 构建一个空的json的参数
                    queryParams = new JSONObject();

                    JsonHelper.put(queryParams, "company", PrefUtils.getString(context, "companyId", ""));
                    JsonHelper.put(queryParams, "keyword", v.getText());
                    // 请求的json
                    try {
                        // requestParams copies the new conditions, so the count request made on
                        // refresh follows this search.
                        requestParams = new JSONObject(queryParams.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    refreshLayout.startRefresh();
                } else {
                    showToast("搜索内容不能为空!", context);
                }
            }
            // Returning false leaves the editor action unconsumed, so default handling can still
            // run.
            return false;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 200 with data is read; in any other case the method only clears
        // pendingAction.
        if (resultCode == 200 && data != null) {
            argsExtras = data.getExtras();
            if (argsExtras != null) {
                if ("search".equals(pendingAction)) {
                    if (200 == resultCode) {
                        // Search conditions are read from the static JsonUtils.jsonObject, not
                        // from the intent extras. That same object becomes queryParams and is
                        // tagged with planMode search.
                        JSONObject searchParams = JsonUtils.jsonObject;
                        if (searchParams != null) {
                            queryParams = searchParams;
                            JsonHelper.put(queryParams, "planMode", "search");
                            /**
                             * 重置过滤器
                             */
                            resetFilter();
                            refreshLayout.startRefresh();
                            try {
                                requestParams = new JSONObject(queryParams.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Any other pending action is treated as a staff pick. The chosen people are
                    // appended to personList for the open panel, and duplicates are not filtered
                    // out.
                    selectedPersons = (List<BaseVO>) argsExtras.getSerializable("list");
                    if (selectedPersons != null) {
                        for (BaseVO selectedPerson : selectedPersons) {
                            personList.add(selectedPerson);
                        }
                        personAdapter.notifyDataChanged();
                    }
                }
            }
        }
        // Cleared after every result, so a later result is not read for an old action.
        pendingAction = "";
    }


    @Override
    public void onResume() {
        super.onResume();
        attachmentAdapter.notifyDataSetChanged();
        hideKeyboard(searchEt, context);
        // When the static AppUiUtils.sharedFlag is raised, it is lowered here and the group rows
        // are redrawn once.
        if(AppUiUtils.sharedFlag){
            AppUiUtils.sharedFlag = false;
            groupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Empty in this class. The department popup still calls it after starting a refresh.
     */
    @Override
    public void loadData() {
    }

    @OnClick({R.id.title_leftlinear, R.id.title_sortlinear, R.id.title_rightlinear, R.id.search_sure,
            R.id.search_clear, R.id.urgelinear, R.id.urge_submitTv, R.id.urge_ccPersionTv,
            R.id.linear, R.id.dateTv, R.id.delayClassfiyTv, R.id.realStartDateTv, R.id.statusTv,
            R.id.attachmentTv, R.id.ccPersionTv, R.id.submitTv, R.id.yjyqlinear, R.id.ywclinear,
            R.id.zxzlinear, R.id.yqlinear, R.id.wkslinear, R.id.filterSure, R.id.filterReset})
    public void onViewClicked(View view) {
        // One handler for all the bound clicks. Cases that change the conditions end with
        // startRefresh, so the list reloads with them.
        switch (view.getId()) {
            // Applies the drawer filters. The status buttons are cleared first, then queryParams
            // is rebuilt from planMode default plus the chosen values, which drops any earlier
            // search, department or sort key.
            case R.id.filterSure:
                resetFilter();
                drawerLayout.closeDrawer(Gravity.END);
                // Maps each filter type to the positions chosen in that group. The positions index
                // that group's data list, which is looked up through keyValueMap.
                Map<String, List<Integer>> selectedIndexes = filterAdapter.getSelectedIndexes();
                Map<String, List<KeyValueBean>> keyValueMap = new HashMap<>();
                for (FilterListBean.FilterBean filterBean : filterBeans) {
                    LogUtil.logWarn(filterBean.getType(), filterBean.getName());
                    keyValueMap.put(filterBean.getType(), filterBean.getDatas());
                }
                Set<String> typeSet = selectedIndexes.keySet();
                queryParams = new JSONObject();
                JsonHelper.put(queryParams, "planMode", "default");
                for (String t : typeSet) {
                    List<KeyValueBean> datas = keyValueMap.get(t);
                    List<Integer> indexes = selectedIndexes.get(t);
                    // The chosen keys are joined with commas. For positions 0 and 2 of data with
                    // keys a, b and c, the value sent under that type is a,c, and substring cuts
                    // the trailing comma.
                    if (datas != null && !datas.isEmpty() && indexes != null && !indexes.isEmpty()) {
                        StringBuilder v = new StringBuilder();
                        for (Integer i : indexes) {
                            KeyValueBean keyValueBean = datas.get(i);
                            LogUtil.logWarn(t, keyValueBean.getValue());
                            v.append(keyValueBean.getKey()).append(",");
                        }
                        JsonHelper.put(queryParams, t, v.substring(0, v.length() - 1));
                    }
                }
                // Free-form values from the adapter are put as they are, and they overwrite a
                // joined value stored under the same key.
                Map<String, Object> values = filterAdapter.getFilterValues();
                Set<String> keys = values.keySet();
                if (!keys.isEmpty()) {
                    for (String k : keys) {
                        LogUtil.logWarn(k, "" + values.get(k));
                        JsonHelper.put(queryParams, k, values.get(k));
                    }
                }
                // requestParams copies the finished conditions for the count request.
                try {
                    requestParams = new JSONObject(queryParams.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                refreshLayout.startRefresh();
                break;
            case R.id.filterReset:
                // Reset builds a fresh adapter over the same filterBeans, which drops all
                // selections without any request. The groups are reopened because a new adapter
                // starts collapsed.
                filterAdapter = new ExpandFilterAdapter(filterBeans, getContext());
                filterExLv.setAdapter(filterAdapter);
                for (int i = 0; i < filterBeans.size(); i++) {
                    filterExLv.expandGroup(i);
                }
                break;
            // Each status row toggles its own button. applyStatusFilter then rebuilds planStatus
            // from all five buttons and refreshes.
            case R.id.wkslinear:
                wksRb.setChecked(!wksRb.isChecked());
                applyStatusFilter();
                break;
            case R.id.zxzlinear:
                zxzRb.setChecked(!zxzRb.isChecked());
                applyStatusFilter();
                break;
            case R.id.ywclinear:
                ywcRb.setChecked(!ywcRb.isChecked());
                applyStatusFilter();
                break;
            case R.id.yqlinear:
                yqRb.setChecked(!yqRb.isChecked());
                applyStatusFilter();
                break;
            case R.id.yjyqlinear:
                yjyqRb.setChecked(!yjyqRb.isChecked());
                applyStatusFilter();
                break;
            // Both date fields use the same picker, which writes the picked date into the TextView
            // that was clicked.
            case R.id.realStartDateTv:
                hideKeyboard(contentTv, context);
                DatePickerUtils.showDatePickerIntoView(context, null, (TextView) view);
                break;
            case R.id.dateTv:
                hideKeyboard(contentTv, context);
                DatePickerUtils.showDatePickerIntoView(context, null, (TextView) view);
                break;
            // Picks a delay classification from reasonList. The dialog's id argument is used as
            // the index into reasonList.
            case R.id.delayClassfiyTv:
                selectDialog = new SearchListDialog(context);
                selectDialog.show();
                selectDialog.showKeyValues(reasonList);
                selectDialog.setListener(new ItemClickListener() {
                    @Override
                    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                        selectedReason = reasonList.get((int) id);
                        delayClassfiyTv.setText(selectedReason.getValue());
                    }
                });
                break;
            // Status picker: it lists the progressStatusList values when a draft supplied them,
            // and statusLabels otherwise. Choosing a status clears progress, enables the date
            // field and then sets the fields for that status.
            case R.id.statusTv:
                hideKeyboard(contentTv, context);
                selectDialog = new SearchListDialog(context);
                selectDialog.show();
                List<String> labels = new ArrayList<>();
                if (null != progressStatusList) {
                    statusLabels = new String[progressStatusList.size()];
                    for (int i = 0; i < progressStatusList.size(); i++) {
                        statusLabels[i] = progressStatusList.get(i).getValue();
                    }
                }
                // The listener below captures labels, so the chosen position maps back to the same
                // text that was shown.
                Collections.addAll(labels, statusLabels);
                selectDialog.showStrings(new ArrayList<String>(labels));
                selectDialog.setListener(new ItemClickListener() {
                    @Override
                    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                        selectDialog.dismiss();
                        dateTv.setEnabled(true);
                        progressTv.setText("");
                        statusText = labels.get(position);
                        progressTv.setEnabled(true);
                        dateTv.setBackgroundResource(R.drawable.shape_bg_gray);
                        feedbackDelayLinear.setVisibility(View.GONE);
                        remedialMeasureTv.setVisibility(View.VISIBLE);
                        // Any label ending in 完成 counts as a finish: progress is fixed at 100 and
                        // an actual date is needed on save. Only 延期完成 also opens the delay
                        // section, with the remedy field hidden.
                        if (statusText != null && statusText.endsWith("完成")) {
                            dateTv.setHint("实际完成时间");
                            dateTv.setText("");
                            progressTv.setText("100");
                            progressTv.setEnabled(false);
                            if ("延期完成".equals(statusText)){
                                feedbackDelayLinear.setVisibility(View.VISIBLE);
                                remedialMeasureTv.setVisibility(View.GONE);
                            }
                        } else if ("预计延期".equals(statusText) || "延期".equals(statusText)) {
                            // Delay labels ask for an expected date. The delay section appears
                            // only when apiversion is at least 10.
                            dateTv.setHint("预计完成时间");
                            dateTv.setText("");
                            if (PrefUtils.getInt(context, "apiversion", 0) >= 10) {
                                feedbackDelayLinear.setVisibility(View.VISIBLE);
                            }
                        } else if ("正常进行".equals(statusText)) {
                            // Back to in progress: the date is cleared and disabled, and the start
                            // date and progress are restored from feedbackBean, the draft that
                            // filled the panel.
                            dateTv.setHint("");
                            dateTv.setBackgroundResource(R.drawable.shape_bg_gray3);
                            dateTv.setText("");
                            dateTv.setEnabled(false);
                            realStartDateTv.setHint("实际开始时间");
                            realStartDateTv.setText(feedbackBean.getResult().getValueObject().getRealStartDate());
                            progressTv.setText(feedbackBean.getResult().getValueObject().getSchedule());
                        }
                        statusTv.setText(statusText);
                    }
                });
                break;
            // Button version of the keyboard search. Here resetFilter runs even when the keyword
            // is empty.
            case R.id.search_sure:
                hideKeyboard(searchEt, context);
                //清除,过滤器的结果
                resetFilter();

                if (!TextUtils.isEmpty(searchEt.getText())) {
                    // 构建一个空的json的参数
                    queryParams = new JSONObject();
                    JsonHelper.put(queryParams, "company", PrefUtils.getString(context, "companyId", ""));
                    JsonHelper.put(queryParams, "keyword", searchEt.getText());
                    // 请求的json
                    try {
                        requestParams = new JSONObject(queryParams.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    refreshLayout.startRefresh();
                } else {
                    showToast("搜索内容不能为空!", context);
                }
                break;
            case R.id.search_clear:
                // Only clears the text. The conditions and the list stay as they are until the
                // next search.
                searchEt.setText("");
                break;
            // Closes the feedback panel without saving. The fields keep their values until the
            // next draft fills them.
            case R.id.linear:
                feedbackLinear.setVisibility(View.GONE);
                hideKeyboard(contentTv, context);
                break;
            // Picked images are added as local file entries. They are uploaded only when the
            // feedback is submitted.
            case R.id.attachmentTv:
                hideKeyboard(contentTv, context);
                GalleryPicker.showPickDialog(getActivity(), true, new ImagePickCallback() {
                    @Override
                    public void onImagesPicked(List<String> list) {
                        super.onImagesPicked(list);
                        for (String path : list) {
                            RecyclerImageBean recyclerImage = new RecyclerImageBean();
                            recyclerImage = new RecyclerImageBean();
                            recyclerImage.setImgName(new File(path).getName());
                            recyclerImage.setImgFullName(path);
                            recyclerImage.setFile(true);
                            recyclerImage.setPathStr(path);
                            attachments.add(recyclerImage);
                        }
                        attachmentAdapter.notifyDataSetChanged();
                    }
                });
                break;
            // pendingAction tells onActivityResult to add the picked staff to personList. The
            // struId literal is passed as it stands.
            case R.id.ccPersionTv:
                pendingAction = "反馈";
                launchIntent = new Intent(context, StaffQueryActivity.class);
                launchIntent.putExtra("company", PrefUtils.getString(context, "companyId", ""));
                launchIntent.putExtra("struId", "00821001");
                startActivityForResult(launchIntent, 100);
                break;
            // With attachments, the upload runs first and submitFeedback gets the returned ids in
            // its callback. Without attachments, submitFeedback is called at once with null, so no
            // attachments key is sent.
            case R.id.submitTv:
                hideKeyboard(contentTv, context);
                if (attachments.size() > 0) {
                    ServiceRequests.uploadImages(attachments, context, new UploadFinishListener() {
                        @Override
                        public void onfinish(List<String> imageIds) {
                            submitFeedback(feedbackBean, imageIds);
                        }
                    });
                } else {
                    submitFeedback(feedbackBean, null);
                }
                break;
            // sortPopup is created in initViews(View), so this click relies on that method having
            // run.
            case R.id.title_sortlinear:
                sortPopup.showAtView(sortTv);
                break;
            case R.id.title_leftlinear:

                // Inside EmptyFragmentActivity the left button closes the screen; anywhere else it
                // opens the department picker.
                if (getActivity() instanceof EmptyFragmentActivity) {
                    getActivity().finish();
                } else {
                    AppUiUtils.showDepartmentPopup(context, titleLine, new OnCheckedListener() {
                        @Override
                        public void onChecked(Object checkValues) {
                            // A department choice replaces all conditions with company, planMode
                            // default and the chosen department keys joined by commas; for
                            // example, keys d1 and d2 give d1,d2. If nothing is chosen,
                            // responseDepart is left out.
                            List<KeyValueBean> checkList = (List<KeyValueBean>) checkValues;
                            queryParams = new JSONObject();
                            JsonHelper.put(queryParams, "company", PrefUtils.getString(context, "companyId", ""));
                            StringBuilder strs = new StringBuilder();
                            for (KeyValueBean entry : checkList) {
                                strs.append(entry.getKey()).append(",");
                            }
                            if (strs.length() > 0) {
                                JsonHelper.put(queryParams, "responseDepart", strs.length() > 0 ? strs.substring(0, strs.length() - 1) : "");
                            }
                            JsonHelper.put(queryParams, "planMode", "default");
                            resetFilter();
                            refreshLayout.startRefresh();
                            loadData();
                        }
                    });

                }

                break;
            // With apiversion at least 12, the right button opens the filter drawer. Otherwise it
            // opens PlanSearchActivity and sets pendingAction to search, so the result is read as
            // search conditions.
            case R.id.title_rightlinear:
                if (PrefUtils.getInt(context, "apiversion", 0) >= 12) {
                    drawerLayout.openDrawer(Gravity.END);
                } else {
                    pendingAction = "search";
                    launchIntent = new Intent(context, PlanSearchActivity.class);
                    startActivityForResult(launchIntent, 100);
                }
                break;
            // Staff pick for the supervision panel. The result joins the same personList.
            case R.id.urge_ccPersionTv:
                pendingAction = "督办";
                launchIntent = new Intent(context, StaffQueryActivity.class);
                launchIntent.putExtra("company", PrefUtils.getString(context, "companyId", ""));
                launchIntent.putExtra("struId", "00821001");
                startActivityForResult(launchIntent, 100);
                break;
            // Supervision is saved without any field checks.
            case R.id.urge_submitTv:
                hideKeyboard(searchEt, context);
                submitUrge(urgeBean);
                break;
            // Closes the supervision panel without saving.
            case R.id.urgelinear:
                urgeLinear.setVisibility(View.GONE);
                hideKeyboard(contentTv, context);
                break;
        }
    }

    /**
     * Sends the selected plan's follow flag to settingInfo as an array: PlanFollow, then an object
     * with oid, status and tableName. The flag was flipped before this call, so status 1 means the
     * plan is now followed.
     */
    private void sendFollowStatus() {
        JSONArray timeList = new JSONArray();
        timeList.put("PlanFollow");
        JSONObject jsonObject = new JSONObject();
        JsonHelper.put(jsonObject, "oid", selectedPlan.getOid());
        JsonHelper.put(jsonObject, "status", selectedPlan.isFollow() ? 1 : 0);
        JsonHelper.put(jsonObject, "tableName", selectedPlan.getTableName());
        timeList.put(jsonObject);
        ServiceRequests.invokeService(context, "settingInfo", timeList, new MyTag(), requestHandler);
    }

    /**
     * Unchecks every status button, drops planStatus from queryParams and repaints the default
     * colours. It needs queryParams to be non-null, and it does not refresh by itself.
     */
    private void resetFilter() {
        for (RadioButton rb : radioButtons) {
            rb.setChecked(false);
        }
        queryParams.remove("planStatus");
        for (int i = 0; i < radioButtons.size(); i++) {
            filterBackgrounds.get(i).setBackgroundColor(getResources().getColor(R.color.white));
            // Positions 2 and 4 hold the yjyq and yq counters in the order set by initViews(View),
            // and they are drawn red; the other three are blue.
            if (i == 2 || i == 4) {
                filterCounters.get(i).setTextColor(getResources().getColor(R.color.red_color));
            } else {
                filterCounters.get(i).setTextColor(getResources().getColor(R.color.blue));
            }
        }
    }

    /**
     * Turns the checked status buttons into a comma-separated list under planStatus, repaints each
     * row as selected or not, then refreshes the grouped list.
     */
    private void applyStatusFilter() {
        String status = "";
        try {
            for (int i = 0; i < radioButtons.size(); i++) {
                RadioButton rb = radioButtons.get(i);
                if (rb.isChecked()) {
                    // Codes are the list position plus one, except for the two buttons with fixed
                    // codes: wks gives 1, zxz 2, yjyq 5, ywc 4 and yq 3. With wks and yq checked
                    // the string is 1,3, and the last comma is cut before sending.
                    if (rb.getId() == R.id.yjyq_rb) {
                        status += "5,";
                    } else if (rb.getId() == R.id.yq_rb) {
                        status += "3,";
                    } else {
                        status += (i + 1) + ",";
                    }
                    filterBackgrounds.get(i).setBackgroundColor(getResources().getColor(R.color.blue));
                    filterCounters.get(i).setTextColor(getResources().getColor(R.color.white));
                } else {
                    filterBackgrounds.get(i).setBackgroundColor(getResources().getColor(R.color.white));
                    if (i == 2 || i == 4) {
                        filterCounters.get(i).setTextColor(getResources().getColor(R.color.red_color));
                    } else {
                        filterCounters.get(i).setTextColor(getResources().getColor(R.color.blue));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // planStatus is removed first, so unchecking every button sends no status at all.
        // requestParams is not copied again here.
        queryParams.remove("planStatus");
        if (!TextUtils.isEmpty(status)) {
            JsonHelper.put(queryParams, "planStatus", status.substring(0, status.length() - 1));
        }
        refreshLayout.startRefresh();
    }

    /**
     * Sends requestParams, not queryParams, as the only element of the argument array. The reply
     * goes to countHandler.
     */
    public void requestCounts() {
        JSONArray array = new JSONArray();
        array.put(requestParams);
        invokeService(context, countCode, array, countBean, countHandler);
    }

    /**
     * Returns requestHandler as this fragment's handler.
     */
    @Override
    public Handler getHandler() {
        return requestHandler;
    }

    /**
     * Sets up the screen once the views exist. It builds the adapters and listeners, sets the
     * starting conditions from the arguments, starts the first refresh through applyStatusFilter,
     * then sets up sorting and, depending on apiversion, the filter drawer.
     */
    @Override
    protected void initViews(View rootView) {
        // context must be set before any of the helpers below use it.
        context = getActivity();
        searchEt.clearFocus();
        wkslinear.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.wksLine).setVisibility(View.VISIBLE);
        yjyqlinear.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.yjyqLine).setVisibility(View.VISIBLE);
        // The order here, wks, zxz, yjyq, ywc, yq, is the status order shared by the three lists.
        // The codes in applyStatusFilter and the red positions in resetFilter depend on it.
        filterBackgrounds.add(wkslinear);
        filterBackgrounds.add(zxzlinear);
        filterBackgrounds.add(yjyqlinear);
        filterBackgrounds.add(ywclinear);
        filterBackgrounds.add(yqlinear);
        radioButtons.add(wksRb);
        radioButtons.add(zxzRb);
        radioButtons.add(yjyqRb);
        radioButtons.add(ywcRb);
        radioButtons.add(yqRb);
        filterCounters.add(wksCount);
        filterCounters.add(zxzCount);
        filterCounters.add(yjyqCount);
        filterCounters.add(ywcCount);
        filterCounters.add(yqCount);
        statusTv.setText(statusText);
        dateTv.setHint("时间");
        progressTv.setText("0");
        dateTv.setText("");
        searchEt.setOnEditorActionListener(editorActionListener);
        // The two panels are looked up by id rather than bound. Replies and clicks hide and show
        // them.
        feedbackLinear = rootView.findViewById(R.id.feedbackLinear);
        urgeLinear = rootView.findViewById(R.id.urgeLinear);
        // 图片附件相关
        attachmentLinear.setVisibility(View.VISIBLE);
        // The attachment adapter wraps the attachments list itself, so adding to that list and
        // notifying shows the new images.
        attachmentAdapter = new RecyclerImageAdapter2(context, attachments);
        attachmentAdapter.setDeletable(true);
        attachmentLv.setAdapter(attachmentAdapter);

        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        titleText.setText(taskFollowTitle);

        // The group adapter is given projectTypes and plansByType themselves. Groups and children
        // change by filling those collections and then notifying the adapter.
        groupAdapter = new PlanLevelAdapter(projectTypes, plansByType, context);
        pinnedListView.setAdapter(groupAdapter);
        groupAdapter.setLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(Object selectedObject, int size) {
                // The group asking for more rows becomes selectedType. Its oid is sent under
                // "taskType" for the MonthPlanAdjustLineQuery code, and under "project" for any
                // other code, in a copy of queryParams: the whole list's query keeps every group.
                selectedType = (ProjectTypeBean) selectedObject;
                JSONObject groupParams = JsonHelper.put(JsonHelper.parseObject(queryParams.toString()), "MonthPlanAdjustLineQuery".equals(queryCode) ? "taskType" : "project", selectedType.getOid());
                // Page to request, counting 10 rows per page: size 0 gives page 1, size 10 gives
                // page 2 and size 15 gives page 3.
                int currentPage = (size + 9) / 10 + 1;
                // Tags the shared planListInfo with this group. The reply handler reads that
                // object to find the group's list in plansByType.
                planListInfo.object = selectedType;
                findDataListByCondPage(context, queryCode, currentPage, groupParams, planListInfo, requestHandler);
            }
        });
        // Expanding a group always asks for its page 1, adding the group key to a copy of
        // queryParams in the same way as the load-more above.
        pinnedListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                selectedType = projectTypes.get(groupPosition);
                JSONObject groupParams = JsonHelper.put(JsonHelper.parseObject(queryParams.toString()), "MonthPlanAdjustLineQuery".equals(queryCode) ? "taskType" : "project", selectedType.getOid());
                planListInfo.object = selectedType;
                findDataListByCondPage(context, queryCode, 1, groupParams, planListInfo, requestHandler);
            }
        });
        // Collapsing empties that group's children, so the next expand reloads from page 1 instead
        // of showing old rows.
        pinnedListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
                selectedType = projectTypes.get(groupPosition);
                plansByType.get(selectedType).clear();
                groupAdapter.notifyDataSetChanged();
            }
        });
        // Opens a task. The row is taken from plansByType by group and child position, then passed
        // to MonthPlanActivity both as an extra and through the static JsonUtils.value.
        pinnedListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(context, MonthPlanActivity.class);
                intent.putExtra("queryCode", queryCode);
                MyTag item = plansByType.get(projectTypes.get(groupPosition)).get(childPosition);
                item.put("item", item);
                JsonUtils.value = item;
                LogUtil.logWarn("OnChildClickListener操作对象planCode:", item.toString());
                intent.putExtra("item", item);
                startActivity(intent);
                // Returning false leaves the click unconsumed.
                return false;
            }
        });
        // Row buttons in the grouped view. Each button carries its plan as a view tag keyed by the
        // button's own id.
        groupAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPlan = (DepartmentPlanBean) v.getTag(v.getId());
                if (R.id.followIv == v.getId()) {
                    // Following needs the menu found by the struId literal. Without that menu only
                    // a toast is shown and nothing changes.
                    if (null == BaseApplication.getMenuByStruId("0082100j0001")) {
                        showToast("你没有关注菜单权限!", context);
                    } else {
                        ImageView imageView = (ImageView) v;
                        // The flag and icon flip locally before the server call, so the row shows
                        // the new state before any reply arrives.
                        if (selectedPlan.isFollow()) {
                            selectedPlan.setFollow(false);
                            imageView.setImageResource(R.mipmap.ico_care);
                        } else {
                            selectedPlan.setFollow(true);
                            imageView.setImageResource(R.mipmap.ico_care2);
                        }
                        sendFollowStatus();
                    }
                } else if (R.id.oprIv == v.getId()) {
                    // The feedback and supervision menu is shown only inside MainActivity, whose x
                    // and y fields are passed to the popup.
                    if (getActivity() instanceof MainActivity) {

                        MainActivity activity = (MainActivity) getActivity();
                        PopupUtils.showTwoItemMenu(v, activity.x, activity.y, new String[]{"反馈", "督办"}, context, new PopupItemClickListener() {
                            @Override
                            public void onPopupItemClick(View v) {
                                // Each choice starts with an empty cc list and a fresh TagAdapter
                                // on it, which is attached to the panel that will open.
                                personList.clear();
                                personAdapter = new TagAdapter(personList, context);
                                personAdapter.setEditable(true);
                                // Feedback resets the form and asks for a
                                // ProjectPlanExecuteFeedBack draft tagged 反馈, and the reply opens
                                // the panel. Any other choice asks for a TaskDivision draft tagged
                                // 督办.
                                if ("反馈".equals(v.getTag().toString())) {
                                    pendingAction = "反馈";
                                    persionFlowLayout.setAdapter(personAdapter);
                                    contentTv.setText("");
                                    progressTv.setText("0");
                                    realStartDateTv.setText("");
                                    dateTv.setText("");
                                    statusTv.setText("正常进行");
                                    CreateObjectBean post = new CreateObjectBean();
                                    post.tag = "反馈";
                                    JSONObject json = new JSONObject();
                                    JsonHelper.put(json, "taskSingleOid", selectedPlan.getTaskSingleOid());
                                    JsonHelper.put(json, "classOid", selectedPlan.getOid());
                                    JsonHelper.put(json, "classCode", classCode);
                                    createValueObject("ProjectPlanExecuteFeedBack", json, post, context, requestHandler);
                                } else {
                                    urgePersionFlowLayout.setAdapter(personAdapter);
                                    CreateObjectBean post = new CreateObjectBean();
                                    post.tag = "督办";
                                    JSONObject json = new JSONObject();
                                    JsonHelper.put(json, "taskSingleOid", selectedPlan.getTaskSingleOid());
                                    JsonHelper.put(json, "classOid", selectedPlan.getOid());
                                    JsonHelper.put(json, "classCode", classCode);
                                    createValueObject("TaskDivision", json, post, context, requestHandler);
                                }
                            }
                        });
                    }
                }
            }
        });

        // Starting conditions: a conds JSON string in the arguments is used as it is. Without one,
        // planMode default is set and the left button shows a menu icon. A conds string that fails
        // to parse leaves an empty object.
        queryParams = new JSONObject();
        Bundle args = getArguments();
        String conds = args == null ? "" : args.getString("conds");
        if (!TextUtils.isEmpty(conds)) {
            try {
                queryParams = new JSONObject(conds);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            JsonHelper.put(queryParams, "planMode", "default");
            titleLeft.setBackgroundResource(R.mipmap.topbtn_menu);
        }
        // company is put last, so it overrides any company value that came in conds.
        JsonHelper.put(queryParams, "company", PrefUtils.getString(context, "companyId", ""));
        // Load-more on the grouped view stays off until a group reply with exactly one type turns
        // it on.
        refreshLayout.setEnableLoadmore(false);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Here onLoadMore() requests the next page only while pageBean reports more. Otherwise it
                // shows the end-of-pages toast.
                if (pageBean != null && pageBean.isHasNext()) {
                    findDataListByCondPage(context, queryCode, pageBean.getCurrentPage() + 1, queryParams, planListInfo, requestHandler);
                } else {
                    // 没有分页的下拉加载
                    showToastRes(R.string.endpage, context);
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // 请求计数
                requestCounts();
                // 折叠所有
                for (int i = 0; i < projectTypes.size(); i++) {
                    // The groups are collapsed before the new group list is requested, using the
                    // old projectTypes, so each old group's children are emptied.
                    pinnedListView.collapseGroup(i);
                }
                // Group list request whose arguments are queryCode and queryParams. The
                // ProjectParentListBean reply rebuilds the groups.
                JSONArray array = new JSONArray();
                array.put(queryCode);
                array.put(queryParams);
                invokeService(context, "findGroupListByCond", array, projectParentList, requestHandler);
            }
        });

        // The flat view pages through all matching tasks: taskType is removed from queryParams
        // before each of its requests.
        sortRefreshLayout.setEnableRefresh(true);
        sortRefreshLayout.setEnableLoadmore(true);
        sortRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                queryParams.remove("taskType");
                if (pageBean != null && pageBean.isHasNext()) {
                    findDataListByCondPage(context, queryCode, pageBean.getCurrentPage() + 1, queryParams, planListInfo, requestHandler);
                } else {
                    // 没有分页的下拉加载
                    showToastRes(R.string.endpage, context);
                    sortRefreshLayout.finishLoadmore();
                }
            }

            // A pull on the flat view fetches the counts and page 1, and the page-1 reply clears
            // allPlans.
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // 请求计数
                requestCounts();
                queryParams.remove("taskType");
                findDataListByCondPage(context, queryCode, 1, queryParams, planListInfo, requestHandler);
            }
        });
        // The flat adapter shows allPlans, which every page reply updates.
        planAdapter = new DepartmentPlanAdapter2(context, allPlans);
        rvPlan.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rvPlan.setAdapter(planAdapter);
        // Row buttons in the flat view. They have the same follow toggle as the grouped rows, plus
        // oprTv, whose text chooses feedback or supervision.
        planAdapter.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPlan = (DepartmentPlanBean) v.getTag(v.getId());
                if (R.id.followIv == v.getId()) {
                    if (null == BaseApplication.getMenuByStruId("0082100j0001")) {
                        showToast("你没有关注菜单权限!", context);
                    } else {
                        ImageView imageView = (ImageView) v;
                        if (selectedPlan.isFollow()) {
                            selectedPlan.setFollow(false);
                            imageView.setImageResource(R.mipmap.ico_care);
                        } else {
                            selectedPlan.setFollow(true);
                            imageView.setImageResource(R.mipmap.ico_care2);
                        }
                        sendFollowStatus();
                    }
                } else if (R.id.oprTv == v.getId()) {
                    personList.clear();
                    personAdapter = new TagAdapter(personList, context);
                    personAdapter.setEditable(true);
                    TextView t = (TextView) v;
                    hideKeyboard(contentTv, context);
                    // The feedback text requests a ProjectPlanExecuteFeedBack draft; any other
                    // text requests a TaskDivision draft.
                    if ("反馈".equals(t.getText())) {
                        pendingAction = "反馈";
                        persionFlowLayout.setAdapter(personAdapter);
                        CreateObjectBean post = new CreateObjectBean();
                        post.tag = "反馈";
                        JSONObject json = new JSONObject();
                        JsonHelper.put(json, "taskSingleOid", selectedPlan.getTaskSingleOid());
                        JsonHelper.put(json, "classOid", selectedPlan.getOid());
                        JsonHelper.put(json, "classCode", classCode);
                        createValueObject("ProjectPlanExecuteFeedBack", json, post, context, requestHandler);
                    } else {
                        urgePersionFlowLayout.setAdapter(personAdapter);
                        CreateObjectBean post = new CreateObjectBean();
                        post.tag = "督办";
                        JSONObject json = new JSONObject();
                        JsonHelper.put(json, "taskSingleOid", selectedPlan.getTaskSingleOid());
                        JsonHelper.put(json, "classOid", selectedPlan.getOid());
                        JsonHelper.put(json, "classCode", classCode);
                        createValueObject("TaskDivision", json, post, context, requestHandler);
                    }
                }
            }
        });
        planAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                Intent intent = new Intent(context, MonthPlanActivity.class);
                intent.putExtra("queryCode", queryCode);
                // Tapping a flat row opens MonthPlanActivity and passes the plan as a
                // Serializable.
                intent.putExtra("item", (Serializable) allPlans.get(position));
                startActivity(intent);

            }

            // A long press selects the plan and offers the same feedback and supervision menu as
            // the grouped rows. Returning true consumes the press, so no tap follows it.
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                selectedPlan = allPlans.get(position);
                if (getActivity() instanceof MainActivity) {
                    MainActivity activity = (MainActivity) getActivity();
                    PopupUtils.showTwoItemMenu(view, activity.x, activity.y, new String[]{"反馈", "督办"}, context, new PopupItemClickListener() {
                        @Override
                        public void onPopupItemClick(View v) {
                            personList.clear();
                            personAdapter = new TagAdapter(personList, context);
                            personAdapter.setEditable(true);
                            if ("反馈".equals(v.getTag().toString())) {
                                pendingAction = "反馈";
                                persionFlowLayout.setAdapter(personAdapter);
                                contentTv.setText("");
                                progressTv.setText("0");
                                dateTv.setText("");
                                statusTv.setText("正常进行");
                                CreateObjectBean post = new CreateObjectBean();
                                post.tag = "反馈";
                                JSONObject json = new JSONObject();
                                JsonHelper.put(json, "taskSingleOid", selectedPlan.getTaskSingleOid());
                                JsonHelper.put(json, "classOid", selectedPlan.getOid());
                                JsonHelper.put(json, "classCode", classCode);
                                createValueObject("ProjectPlanExecuteFeedBack", json, post, context, requestHandler);
                            } else {
                                urgePersionFlowLayout.setAdapter(personAdapter);
                                CreateObjectBean post = new CreateObjectBean();
                                post.tag = "督办";
                                JSONObject json = new JSONObject();
                                JsonHelper.put(json, "taskSingleOid", selectedPlan.getTaskSingleOid());
                                JsonHelper.put(json, "classOid", selectedPlan.getOid());
                                JsonHelper.put(json, "classCode", classCode);
                                createValueObject("TaskDivision", json, post, context, requestHandler);
                            }
                        }
                    });
                }
                return true;
            }
        });
        // Must run after queryParams exists and the three parallel lists are filled. At this point
        // nothing is checked, so it only drops planStatus and paints the default colours before
        // calling startRefresh().
        applyStatusFilter();
        // requestParams copies the starting conditions for the count requests.
        try {
            requestParams = new JSONObject(queryParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        titleSortlinear.setVisibility(View.VISIBLE);
        // The sort choices are built from the parallel sortKeys and sortLabels arrays.
        sortPopup = new SortPopupWindow(getActivity());
        List<KeyValueBean> items = new ArrayList<>();
        for (int i = 0; i < sortKeys.length; i++) {
            items.add(new KeyValueBean(sortKeys[i], sortLabels[i]));
        }
        sortPopup.setItems(items, new InputCallback() {

            // The chosen key goes under sort in queryParams and taskType is dropped. The default
            // key switches back to the grouped view and refreshes it; any other key shows the flat
            // view and refreshes that one.
            @Override
            public void onResult(int position, Object item) {
                KeyValueBean o = (KeyValueBean) item;
                JsonHelper.put(queryParams, "sort", o.getKey());
                queryParams.remove("taskType");
                if ("default".equals(o.getKey())) {
                    sortRefreshLayout.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    refreshLayout.startRefresh();
                } else {
                    sortRefreshLayout.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    sortRefreshLayout.startRefresh();
                }
            }
        });

        // apiversion at least 12 enables the filter drawer. Inside MainActivity the left button is
        // hidden, the filter definitions are requested with classCode, and the drawer list gets
        // its pinned header and adapter. Below 12 the drawer is locked closed.
        if (PrefUtils.getInt(context, "apiversion", 0) >= 12) {
            if (getActivity() instanceof MainActivity) {
                titleLeftlinear.setVisibility(View.INVISIBLE);
            }
            //加载查询快捷单据
            JSONArray jsonArray = new JSONArray();
            // The arguments are the filter name and an object holding classCode. The
            // FilterListBean reply fills filterBeans.
            jsonArray.put("findPlanQueryFilter");
            JSONObject param = new JSONObject();
            JsonHelper.put(param, "classCode", classCode);
            jsonArray.put(param);
            invokeService(getContext(), "findQueryFilter", jsonArray, filterListBean, requestHandler);
            ExpandFilterAdapter.bindPinnedHeader(filterExLv, getContext(), this);
            filterAdapter = new ExpandFilterAdapter(filterBeans, getContext());
            filterExLv.setAdapter(filterAdapter);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Builds and saves the feedback. scheduleStatus starts at 3 and is then replaced according to
     * the chosen status. A failed check shows a toast and returns without saving.
     */
    private void submitFeedback(CreateObjectBean bean, List<String> imageIds) {
        JSONObject updateJson = new JSONObject();
        JsonHelper.put(updateJson, "oid", bean.getResult().getValueObject().getOid());
        JsonHelper.put(updateJson, "oprStatus", 1);
        JsonHelper.put(updateJson, "scheduleStatus", 3);
        JsonHelper.put(updateJson, "schedule", progressTv.getText());
        // Finish labels need an end date and save scheduleStatus 1 together with realEndDate.
        if (null != statusText && statusText.endsWith("完成")) {
            if (TextUtils.isEmpty(dateTv.getText())) {
                showToast("实际完成日期不能为空！", context);
                return;
            } else {
                JsonHelper.put(updateJson, "scheduleStatus", 1);
                JsonHelper.put(updateJson, "realEndDate", dateTv.getText().toString());
            }
        } else if ("预计延期".equals(statusText) || "延期".equals(statusText)) {
            // Delay labels need an expected date. With apiversion at least 10 they also need the
            // delay reason and remedy texts, and both are sent.
            if (TextUtils.isEmpty(dateTv.getText())) {
                showToast("预计完成日期不能为空！", context);
                return;
            }
            if (PrefUtils.getInt(context, "apiversion", 0) >= 10) {
                if (TextUtils.isEmpty(delayReasonTv.getText())) {
                    showToast("延期说明不能为空!", context);
                    return;
                }
                if(TextUtils.isEmpty(remedialMeasureTv.getText())){
                    showToast("补救措施说明不能为空!", context);
                    return;
                }
                JsonHelper.put(updateJson, "remedialMeasure", remedialMeasureTv.getText().toString());
                JsonHelper.put(updateJson, "delayReason", delayReasonTv.getText().toString());
            }
            // 延期 is saved as 6 and 预计延期 as 2.
            JsonHelper.put(updateJson, "scheduleStatus", "延期".equals(statusText) ? 6 : 2);
            JsonHelper.put(updateJson, "expecteEndDate", dateTv.getText().toString());
        }
        // When the draft supplied progressStatusList, the entry whose text equals statusText
        // overrides scheduleStatus with its key. If nothing matches, the code set above stays.
        if (null != progressStatusList) {
            for (KeyValueBean entry : progressStatusList) {
                if (null != statusText && statusText.equals(entry.getValue())) {
                    JsonHelper.put(updateJson, "scheduleStatus", entry.getKey());
                    break;
                }
            }
        }
        // When classifications were offered and the status is a delay type, the chosen
        // classification is sent by oid and delay reason text is required. 延期完成 counts here too,
        // even though it took the finish branch above.
        if (reasonList != null && reasonList.size() > 0 && ("延期完成".equals(statusText) || "预计延期".equals(statusText) || "延期".equals(statusText))) {
            if (null != selectedReason) {
                JSONObject delayReasonClassfiy = new JSONObject();
                JsonHelper.put(delayReasonClassfiy, "oid", selectedReason.getKey());
                JsonHelper.put(updateJson, "delayReasonClassfiy", delayReasonClassfiy);
            }
            if (TextUtils.isEmpty(delayReasonTv.getText())) {
                showToast("延期说明不能为空!", context);
                return;
            }
        }
        // The start date, task, today's date-time as voucherDate and the note are always sent.
        JsonHelper.put(updateJson, "realStartDate", realStartDateTv.getText());
        JsonHelper.put(updateJson, "taskSingleOid", selectedPlan.getTaskSingleOid());

        JsonHelper.put(updateJson, "voucherDate", DatePickerUtils.dateTimeFormat.format(new Date()));
        JsonHelper.put(updateJson, "remark", contentTv.getText());

        // Cc people are sent under commentPeople as objects holding only an oid. An empty list
        // sends no key.
        if (personList.size() > 0) {
            JSONArray ccPersons = new JSONArray();
            for (BaseVO baseVO : personList) {
                JSONObject ccPerson = new JSONObject();
                JsonHelper.put(ccPerson, "oid", baseVO.getOid());
                ccPersons.put(ccPerson);
            }
            JsonHelper.put(updateJson, "commentPeople", ccPersons);
        }
        // Each upload id is wrapped as an attachment whose addInfo holds the uploadKey.
        if (imageIds != null) {
            JSONArray attachments = new JSONArray();
            for (String id : imageIds) {
                JSONObject json = new JSONObject();
                JsonHelper.put(json, "uploadKey", id);
                JSONObject att = new JSONObject();
                JsonHelper.put(att, "addInfo", json);
                attachments.put(att);
            }
            JsonHelper.put(updateJson, "attachments", attachments);
        }
        // Tagged 保存反馈, so the reply closes the panel, clears the status filter and refreshes.
        CreateObjectBean post = new CreateObjectBean();
        post.tag = "保存反馈";
        saveValueObject("ProjectPlanExecuteFeedBack", updateJson, post, context, requestHandler);
    }

    /**
     * Saves the supervision draft with the note, today's date as requirementReplyTime and the cc
     * people under ccPerson. The tag 保存督办 makes the reply close its panel and refresh.
     */
    private void submitUrge(CreateObjectBean bean) {
        JSONObject updateJson = new JSONObject();
        JsonHelper.put(updateJson, "oid", bean.getResult().getValueObject().getOid());
        JsonHelper.put(updateJson, "oprStatus", 1);
        JsonHelper.put(updateJson, "requirementReplyTime", DatePickerUtils.dateFormat.format(new Date()));

        JsonHelper.put(updateJson, "remark", urgeContentTv.getText());

        if (personList.size() > 0) {
            JSONArray ccPersons = new JSONArray();
            for (BaseVO baseVO : personList) {
                JSONObject ccPerson = new JSONObject();
                JsonHelper.put(ccPerson, "oid", baseVO.getOid());
                ccPersons.put(ccPerson);
            }
            JsonHelper.put(updateJson, "ccPerson", ccPersons);
        }
        CreateObjectBean post = new CreateObjectBean();
        post.tag = "保存督办";
        saveValueObject("TaskDivision", updateJson, post, context, requestHandler);
    }

    /**
     * Subclass hook that createView(LayoutInflater) calls before the layout is inflated.
     */
    public abstract void initViews();
}
