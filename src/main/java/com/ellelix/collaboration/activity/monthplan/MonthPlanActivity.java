/*
 * Shows one plan record's details and lets the user post feedback on it, post an urge entry,
 * comment on a feedback item, and follow or unfollow the plan. getLayoutId reads the plan and an
 * optional push record from the intent and picks the query and class codes. initView relies on
 * those fields and on the bound views, and either fills the screen from the plan or, when opened
 * from a push, first queries the plan and runs itself again once the result arrives. Clicks arrive
 * at onViewClicked, and every server response returns to requestHandler, which tells responses
 * apart by result type and tag string. Feedback and urge are two-step flows: a create request
 * returns a value object that prefills the form, and a save request sends it back. Both flows
 * share ccPersons and atPersonMap.
 */
package com.ellelix.collaboration.activity.monthplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.api.ImagePickCallback;
import app.api.ItemClickListener;
import app.api.OnCheckedListener;
import app.api.UploadFinishListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.adapter.PagesAdapter;
import com.ellelix.collaboration.adapter.TagAdapter;
import com.ellelix.collaboration.adapter.RecyclerImageAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CreateObjectBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.bean.DepartmentPlanListInfoBean;
import com.ellelix.collaboration.bean.FeedBackListInfoBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.fragment.monthplan.MonthPlanFeedBackFragment;
import com.ellelix.collaboration.fragment.monthplan.MonthPlanUrgeFragment;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.GalleryPicker;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.MentionEditText;
import com.ellelix.collaboration.weight.RoundProgressBar;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.SlidingTabLayout;
import com.ellelix.collaboration.weight.TagFlowLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * OnCheckedListener is how the feedback fragment reports the feedback item the user picked to
 * comment on, through onChecked.
 */
public class MonthPlanActivity extends Base2Activity implements OnCheckedListener {
    /**
     * Fields without an access modifier are assigned by MonthPlanActivity$$ViewBinder and are null
     * until that binding runs. Renaming any of them or making it private breaks the binder.
     */
    TextView titleLeft;
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;
    View titleLine;
    TextView planNameTv;
    TextView superiorTaskNameTv;
    TextView respInfov;
    TextView coorDepartTv;
    TextView feedbackTv;
    TextView urgeTv;
    TextView careTv;
    SlidingTabLayout tabLayout;
    TextView openAllTv;
    ViewPager viewPager;

    TextView statusTv;
    TextView realStartDateTv;
    TextView dateTv;
    TextView planDateTv;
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
    MentionEditText commentContent;
    ImageView atIv;
    ImageView commentPhoto;
    ImageView commentImage;
    TextView commentSubmit;
    TextView standardTv;
    TextView projectTv;
    TextView feedbackInfoTv;
    View attachmentTv;
    View attachmentLinear;
    ListView attachmentLv;
    private Intent intent;
    private Activity thisActivity;
    /**
     * Both places that set these two fields assign the same object to each. planBean is used for
     * requests and follow state, and displayPlanBean for display, so toggling follow on planBean
     * also changes what displayPlanBean reports.
     */
    private DepartmentPlanBean displayPlanBean;
    private DepartmentPlanBean planBean;
    /**
     * This object is passed to findDataListByCond as the response holder. requestHandler then
     * replaces the field with the delivered result.
     */
    private DepartmentPlanListInfoBean planListInfo = new DepartmentPlanListInfoBean();
    private String listTitle = "";
    private Base2Fragment currentFragment;
    private RecyclerImageAdapter2 attachmentAdapter;
    private List<RecyclerImageBean> attachmentList = new ArrayList<>();
    /**
     * feedbackLinear, commentLinear, numberProgressView and urgeLinearView are looked up only in
     * the non-push branch of initView and stay null until that branch runs.
     */
    private View feedbackLinear;
    private TagAdapter personAdapter;
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * This default is overwritten in getLayoutId. It is restored there only when the intent
     * carries no query code.
     */
    private String queryCode = "MonthPlanEditLineQuery";
    private String classCode = null;
    private View progressView;
    private View numberProgressView;
    RoundProgressBar numberProgress;
    private View commentLinear;
    private View urgeLinearView;
    TextView tv_numberCount;
    TextView dateInfoTv;
    TextView feedbackStatusInfoTv;
    TextView delayClassfiyTv;
    private BaseVO pushVO;
    private boolean allCommentsOpen = false;
    /**
     * actionType records which flow opened the staff picker. onActivityResult treats "点评" as
     * @-mentions typed into the comment text, and treats any other value as cc people for the open
     * feedback or urge form.
     */
    private String actionType = "";
    /**
     * These are the fallback status choices. The statusTv handler replaces the array with four
     * options when apiversion is at least 10, and with the server's progress statuses once those
     * have been received.
     */
    private String[] statusOptions = {"已完成", "预计延期", "正常进行"};
    /**
     * currentStatus holds the label shown in statusTv. saveFeedback maps it to a scheduleStatus
     * code by suffix "完成" or by exact match, so the labels here and in the status dialog must stay
     * consistent.
     */
    private String currentStatus = "正常进行";
    /**
     * The tab order must match fragmentList in initView: index 0 is the feedback fragment and
     * index 1 the urge fragment. The tab-index checks in requestHandler depend on that order.
     */
    private String[] tabTitles = {"反馈", "督办"};
    private CreateObjectBean feedbackCreateBean;
    /**
     * This is set by onChecked and read when a comment is submitted. It stays null until the user
     * picks a feedback item.
     */
    private FeedBackListInfoBean.FeedBackBean selectedFeedBack = null;
    private CreateObjectBean urgeCreateBean;
    /**
     * This object is reused as the response holder for comment saves and is replaced by each
     * result.
     */
    private DelImageResultBean delImageResult = new DelImageResultBean();
    /**
     * progressStatusList and reasonList stay null until a feedback create response carries
     * addInfo. Once set, progressStatusList drives both the status options and the scheduleStatus
     * sent in saveFeedback.
     */
    private List<KeyValueBean> progressStatusList = null;
    private List<KeyValueBean> reasonList = null;
    private KeyValueBean selectedReason = null;
    EditText delayReasonTv;
    EditText remedialMeasureTv;
    AutoLinearLayout feedbackDelayLinear;

    /**
     * One handler serves every request this screen makes. Branches are chosen by the runtime type
     * of msg.obj and, for CreateObjectBean, by its tag string.
     */
    private MessageHandler requestHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, thisActivity);
        }

        @Override
        public void handleSuccess(Message msg) {
            AppUiUtils.sharedFlag = true;
            // A plan list result comes either from the first load after a push or from the refresh
            // sent after a feedback save. Only the first record is used.
            if (msg.obj instanceof DepartmentPlanListInfoBean) {
                progressView.setVisibility(View.GONE);
                planListInfo = (DepartmentPlanListInfoBean) msg.obj;
                // When the list is null or empty, planBean and the shared cached plan stay
                // unchanged, and the push case never calls initView again.
                if (planListInfo.getResult().getDataList() != null && !planListInfo.getResult().getDataList().isEmpty()) {
                    planBean = planListInfo.getResult().getDataList().get(0);
                    displayPlanBean = planBean;
                    if (TextUtils.isEmpty(classCode)) {
                        // A classCode already chosen from the intent takes precedence. The
                        // record's own value fills it only when it is still empty.
                        classCode = displayPlanBean.getClassCode();
                    }
                    // cachedPlanBean is the plan object shared through JsonUtils.value, or the
                    // intent's plan when none was shared. The refreshed dates, remark and status
                    // text are copied into it so holders of that object see the update. The shared
                    // slot is then cleared.
                    if (cachedPlanBean != null) {
                        LogUtil.logWarn("fragment操作对象planCode:", cachedPlanBean.toString());
                        cachedPlanBean.setRealEndDate(planBean.getRealEndDate());
                        cachedPlanBean.setExpecteEndDate(planBean.getExpecteEndDate());
                        cachedPlanBean.setFinallyRemark(planBean.getFinallyRemark());
                        cachedPlanBean.setDateInfo(planBean.getDateInfo());
                        cachedPlanBean.setFeedbackInfo(planBean.getFeedbackInfo());
                        dateInfoTv.setText(cachedPlanBean.getDateInfo());
                        feedbackStatusInfoTv.setText(cachedPlanBean.getFeedbackInfo());
                        JsonUtils.value = null;
                    }
                    if (pushVO != null) {
                        // pushVO is cleared before initView runs, so the second pass takes the
                        // detail branch instead of sending the same query again.
                        pushVO = null;
                        initView();
                    }
                }

            } else if (msg.obj instanceof CreateObjectBean) {
                CreateObjectBean bean = (CreateObjectBean) msg.obj;
                if ("反馈".equals(bean.tag)) {
                    feedbackCreateBean = bean;
                    // The feedback form is refilled from the server's value object each time a new
                    // feedback is started.
                    CreateObjectBean.CreateAddInfoBean addInfoBean = feedbackCreateBean.getResult().getValueObject().getAddInfo();
                    String scheduleStatus = feedbackCreateBean.getResult().getValueObject().getScheduleStatus();
                    // Controls are re-enabled and the delay section hidden first, so the state of
                    // an earlier feedback does not leak into this one. The status branches below
                    // then restrict them again.
                    statusTv.setEnabled(true);
                    progressTv.setEnabled(true);
                    remedialMeasureTv.setVisibility(View.VISIBLE);
                    dateTv.setEnabled(true);
                    dateTv.setBackgroundResource(R.drawable.shape_bg_gray);
                    feedbackDelayLinear.setVisibility(View.GONE);
                    CreateObjectBean.ValueObjectBean valueObject = feedbackCreateBean.getResult().getValueObject();
                    BaseVO delayReasonClassfiy = valueObject.getDelayReasonClassfiy();
                    // A stored delay classification prefills the selector and both delay texts,
                    // with null texts shown as empty. Without one, any earlier selection is
                    // dropped.
                    if (delayReasonClassfiy != null) {
                        selectedReason = new KeyValueBean(delayReasonClassfiy.getOid(), delayReasonClassfiy.getName());
                        delayClassfiyTv.setText(selectedReason.getValue());
                        delayReasonTv.setText(valueObject.getDelayReason() == null ? "" : valueObject.getDelayReason());
                        remedialMeasureTv.setText(valueObject.getRemedialMeasure() == null ? "" : valueObject.getRemedialMeasure());
                    } else {
                        selectedReason = null;
                        delayClassfiyTv.setText("");
                    }
                    if (addInfoBean != null) {
                        progressStatusList = KeyValueBean.baseToKeyValues(addInfoBean.getProgressStatus());
                        reasonList = KeyValueBean.baseToKeyValues(addInfoBean.getReasons());// 获取后台配置的原因
                        // 后台配置的进度状态原因
                        if (reasonList != null && reasonList.size() > 0) {
                            delayClassfiyTv.setVisibility(View.VISIBLE);
                        }
                    }
                    // Example: scheduleStatus "5" with a server status list gives "延期完成", while
                    // the same code without a list gives "已完成". Codes "1", "5" and "7" all lock
                    // the status selector and show the real end date.
                    if ("1".equals(scheduleStatus) || "5".equals(scheduleStatus) || "7".equals(scheduleStatus)) {
                        currentStatus = "已完成";
                        if (progressStatusList != null) {
                            currentStatus = "5".equals(scheduleStatus) ? "延期完成" : "7".equals(scheduleStatus) ? "提前完成" : "按时完成";
                        }
                        statusTv.setEnabled(false);
                        dateTv.setHint("实际结束时间");
                        dateTv.setText(feedbackCreateBean.getResult().getValueObject().getRealEndDate());
                    } else if ("2".equals(scheduleStatus) || "6".equals(scheduleStatus)) { // 预计延期、延期
                        currentStatus = "6".equals(scheduleStatus) ? "延期" : "预计延期";
                        dateTv.setHint("预计结束时间");
                        dateTv.setText(feedbackCreateBean.getResult().getValueObject().getExpecteEndDate());
                        if (PrefUtils.getInt(MonthPlanActivity.this, "apiversion", 0) >= 10) {
                            feedbackDelayLinear.setVisibility(View.VISIBLE);
                            delayReasonTv.setText(feedbackCreateBean.getResult().getValueObject().getDelayReason());
                            remedialMeasureTv.setText(feedbackCreateBean.getResult().getValueObject().getRemedialMeasure());
                        }
                    } else { // 设置成正常进度
                        currentStatus = "正常进行";
                        dateTv.setHint("");
                        dateTv.setBackgroundResource(R.drawable.shape_bg_gray3);
                        dateTv.setEnabled(false);
                        dateTv.setText("");
                    }
                    realStartDateTv.setHint("实际开始时间");
                    realStartDateTv.setText(feedbackCreateBean.getResult().getValueObject().getRealStartDate());
                    progressTv.setText(feedbackCreateBean.getResult().getValueObject().getSchedule());
                    statusTv.setText(currentStatus);
                    feedbackLinear.setVisibility(View.VISIBLE);
                    // Attachments are cleared for every newly opened feedback form.
                    attachmentList.clear();
                    attachmentAdapter.notifyDataSetChanged();
                    AppUiUtils.showKeyboard(contentTv, thisActivity);
                    // Server-suggested comment people become cc entries, and their names are
                    // mapped to oids so the same person is not added twice later. personAdapter
                    // was created over ccPersons when the form opened, so notifyDataChanged
                    // redraws the tag row.
                    if (feedbackCreateBean.getResult().getValueObject().getCommentPeople() != null) {
                        for (BaseVO p : feedbackCreateBean.getResult().getValueObject().getCommentPeople()) {
                            atPersonMap.put(p.getName(), p.getOid());
                            ccPersons.add(new BaseVO(p.getOid(), p.getName()));
                        }
                        personAdapter.notifyDataChanged();
                    }
                } else if ("督办".equals(bean.tag)) {
                    urgeLinearView.setVisibility(View.VISIBLE);
                    AppUiUtils.showKeyboard(contentTv, thisActivity);
                    urgeCreateBean = bean;
                    // For urge, the cc people come from getCcPerson, and they fill the same shared
                    // ccPersons list and name map.
                    if (urgeCreateBean.getResult().getValueObject().getCcPerson() != null) {
                        for (BaseVO p : urgeCreateBean.getResult().getValueObject().getCcPerson()) {
                            atPersonMap.put(p.getName(), p.getOid());
                            ccPersons.add(new BaseVO(p.getOid(), p.getName()));
                        }
                        personAdapter.notifyDataChanged();
                    }
                } else if ("保存反馈".equals(bean.tag)) {
                    feedbackLinear.setVisibility(View.GONE);
                    AppUiUtils.hideKeyboard(contentTv, thisActivity);
                    // After a feedback save the plan is queried again by its oid. The handler's
                    // plan-list branch then updates the shared plan's dates and status text.
                    JSONObject param = new JSONObject();
                    JsonHelper.putObject(param, "pushOid", displayPlanBean.getOid());
                    // 反馈成功后，刷新即可
                    ServiceRequests.findDataListByCond(thisActivity, queryCode, 1, 1, param, planListInfo, requestHandler);
                    // The feedback fragment is reloaded only when it is the current tab.
                    // currentFragment is assigned only by the tab listener in initView.
                    if (tabLayout.getCurrentTab() == 0) {
                        try {
                            currentFragment.onObjectReceived(displayPlanBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if ("保存督办".equals(bean.tag)) {
                    urgeLinearView.setVisibility(View.GONE);
                    AppUiUtils.hideKeyboard(contentTv, thisActivity);
                    if (tabLayout.getCurrentTab() == 1) {
                        try {
                            currentFragment.onObjectReceived(displayPlanBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (msg.obj instanceof DelImageResultBean) { // 评论
                delImageResult = (DelImageResultBean) msg.obj;
                if (delImageResult.getResult().isSuccess()) {
                    commentLinear.setVisibility(View.GONE);
                    if (tabLayout.getCurrentTab() == 0) {
                        try {
                            currentFragment.onObjectReceived(displayPlanBean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                AppUiUtils.showToast(delImageResult.getResult().getMsg(), thisActivity);
            }
        }
    };

    /**
     * These hold the raw screen coordinates of the most recent touch, recorded before normal
     * dispatch.
     */
    public int x;
    public int y;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        x = (int) ev.getRawX();
        y = (int) ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void afterInitView() {

    }

    /**
     * initView may run twice: once in the push branch, which only loads the plan, and again in the
     * detail branch after requestHandler clears pushVO.
     */
    @Override
    protected void initView() {
        thisActivity = this;
        progressView = findViewById(R.id.progress);
        if (pushVO != null) {
            progressView.setVisibility(View.VISIBLE);
            // The push type name picks the list title. The detail pass reads it to select the urge
            // tab when the title is "督办列表".
            if ("TaskDivision".equals(pushVO.getName())) {
                listTitle = "督办列表";
            } else {
                listTitle = "反馈列表";
            }
            // With apiversion at least 10, the push lookup uses the adjust-line query, overriding
            // the one picked in getLayoutId.
            if (PrefUtils.getInt(this, "apiversion", 0) >= 10) {
                queryCode = "MonthPlanAdjustLineQuery"; // 更新参数信息
            }
            JSONObject param = new JSONObject();
            JsonHelper.putObject(param, "pushOid", pushVO.getOid());
            ServiceRequests.findDataListByCond(thisActivity, queryCode, 1, 1, param, planListInfo, requestHandler);
        } else {
            atIv.setVisibility(View.VISIBLE);
            numberProgressView = findViewById(R.id.numberProgressView);
            feedbackLinear = findViewById(R.id.feedbackLinear);
            commentLinear = findViewById(R.id.commentLinear);
            // Tapping outside the comment panel closes it, except while a request or an upload
            // progress view is showing.
            commentLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (progressView.getVisibility() == View.VISIBLE || numberProgressView.getVisibility() == View.VISIBLE) {
                        return;
                    }
                    commentLinear.setVisibility(View.GONE);
                    AppUiUtils.hideKeyboard(contentTv, thisActivity);
                }
            });
            attachmentLinear.setVisibility(View.VISIBLE);
            // The attachment list is deletable, and the adapter shares attachmentList, so the code
            // that adds or clears items must notify it.
            attachmentAdapter = new RecyclerImageAdapter2(thisActivity, attachmentList);
            attachmentAdapter.setDeletable(true);
            attachmentLv.setAdapter(attachmentAdapter);
            urgeLinearView = findViewById(R.id.urgeLinear);
            commentPhoto.setVisibility(View.GONE);
            commentImage.setVisibility(View.GONE);
            requestHandler.setProgressView(progressView);
            // This requires displayPlanBean to be non-null, because the intent plan or the push
            // result is dereferenced here without a check.
            careTv.setText(displayPlanBean.isFollow() ? "取消关注" : "关注");
            // The follow button is hidden when no menu entry with that id is found. The click
            // handler repeats the same check.
            if (BaseApplication.getMenuByStruId("0082100j0001") == null) { // 关注菜单
                careTv.setVisibility(View.GONE);
            }
            statusTv.setText(currentStatus);
            dateTv.setHint("时间");
            progressTv.setText("0");
            dateTv.setText("");
            titleText.setText("计划详情");
            titleRightlinear.setVisibility(View.GONE);
            planNameTv.setText(displayPlanBean.getName());
            // The superior task name is shown only when it is non-empty after trimming. For
            // example, "  " hides the view.
            superiorTaskNameTv.setVisibility(!TextUtils.isEmpty(displayPlanBean.getSuperiorTaskName())
                    && !TextUtils.isEmpty(displayPlanBean.getSuperiorTaskName().trim()) ? View.VISIBLE : View.GONE);
            superiorTaskNameTv.setText(displayPlanBean.getSuperiorTaskName());
            standardTv.setVisibility(!TextUtils.isEmpty(displayPlanBean.getStandard())
                    && !TextUtils.isEmpty(displayPlanBean.getStandard().trim()) ? View.VISIBLE : View.GONE);
            standardTv.setText(displayPlanBean.getStandard());
            // The control level is prefixed only when it is longer than one character. For
            // example, "A" is dropped and "AB" becomes "AB" followed by two tabs.
            String controlLevelText = !TextUtils.isEmpty(displayPlanBean.getControlLevel())
                    && displayPlanBean.getControlLevel().length() > 1 ? displayPlanBean.getControlLevel() + "\t\t" : "";

            String otherInfo = !TextUtils.isEmpty(displayPlanBean.getOtherInfo()) ? "\n" + displayPlanBean.getOtherInfo() : "";
            respInfov.setText(controlLevelText + displayPlanBean.getResponseDepart() + "\t\t" + displayPlanBean.getCheckPeople() + "\t\t" + displayPlanBean.getResponsePeople() + otherInfo);
            projectTv.setText(displayPlanBean.getProject());
            projectTv.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(displayPlanBean.getProject())) {
                projectTv.setVisibility(View.GONE);
            }
            // The expected end date takes precedence over the planned end date. If neither is set,
            // planDateTv keeps its previous text.
            if (!TextUtils.isEmpty(displayPlanBean.getExpecteEndDate())) {
                planDateTv.setText("预计结束：" + displayPlanBean.getExpecteEndDate());
            } else if (!TextUtils.isEmpty(displayPlanBean.getPlanEndDate())) {
                planDateTv.setText("计划结束：" + displayPlanBean.getPlanEndDate());
            }
            feedbackInfoTv.setText(displayPlanBean.getFeedbackNum() + "反馈 | " + displayPlanBean.getCommentNum() + "评论");
            dateInfoTv.setText(displayPlanBean.getDateInfo());
            feedbackStatusInfoTv.setText(displayPlanBean.getFeedbackInfo());
            coorDepartTv.setText("配合部门：\t" + displayPlanBean.getCoorDepart());
            // Only the feedback fragment gets this activity as its check listener, so comments can
            // only be started from feedback items.
            MonthPlanFeedBackFragment feedBackFragment = new MonthPlanFeedBackFragment();
            feedBackFragment.setOnCheckListener(this);
            fragmentList.add(feedBackFragment);
            MonthPlanUrgeFragment urgeFragment = new MonthPlanUrgeFragment();
            fragmentList.add(urgeFragment);
            viewPager.setAdapter(new PagesAdapter(getSupportFragmentManager(), fragmentList));
            tabLayout.setViewPager(viewPager, tabTitles);
            // Selecting or reselecting a tab both record the current fragment and push the plan
            // into it. Exceptions are printed instead of thrown.
            tabLayout.setOnTabSelectListener(new SlidingTabLayout.TabSelectListener() {
                @Override
                public void onTabSelect(int i) {
                    currentFragment = (Base2Fragment) fragmentList.get(i);
                    try {
                        currentFragment.onObjectReceived(displayPlanBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTabReselect(int i) {
                    currentFragment = (Base2Fragment) fragmentList.get(i);
                    try {
                        currentFragment.onObjectReceived(displayPlanBean);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            tabLayout.setSelectTab("督办列表".equals(listTitle) ? 1 : 0);
            // An unread plan is marked read through its feedback oid first, falling back to its
            // task division oid. When neither exists, nothing is sent.
            if (!displayPlanBean.isReaded()) {
                if (!TextUtils.isEmpty(displayPlanBean.getFeedBackOid())) {
                    AppUiUtils.sharedFlag = true;
                    ServiceRequests.setReaded("MonthPlanFeedBack", displayPlanBean.getFeedBackOid(), new MyTag(), thisActivity, requestHandler);
                } else if (!TextUtils.isEmpty(displayPlanBean.getTaskDivisionOid())) {
                    AppUiUtils.sharedFlag = true;
                    ServiceRequests.setReaded("PlanTaskDivision", displayPlanBean.getTaskDivisionOid(), new MyTag(), thisActivity, requestHandler);
                }
            }
        }
    }

    private Bundle extras;

    private List<BaseVO> selectedPersons = new ArrayList<>();
    private List<BaseVO> ccPersons = new ArrayList<>();

    /**
     * Only result code 200 is handled, and the request code is not checked. Every staff picker
     * launched here uses request code 100.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 200) {
            if (data != null) {
                extras = data.getExtras();
                if (extras != null) {
                    selectedPersons = (List<BaseVO>) extras.getSerializable("list");
                    if (selectedPersons != null) {
                        // For comments, each picked person is appended to the text as "@name ".
                        // For example, picking two people named A and B appends "@A @B ", and each
                        // name is mapped to its oid for submission.
                        if ("点评".equals(actionType)) {
                            StringBuilder sblder = new StringBuilder();
                            for (BaseVO p : selectedPersons) {
                                atPersonMap.put(p.getName(), p.getOid());
                                sblder.append("@" + p.getName() + " ");
                            }
                            commentContent.setText(commentContent.getText() + sblder.toString());
                        } else {
                            // A person is added to ccPersons only if the name is not mapped yet or
                            // is mapped to a different oid. Picking the same person again
                            // therefore adds nothing.
                            for (BaseVO p : selectedPersons) {
                                if (atPersonMap.get(p.getName()) == null || !atPersonMap.get(p.getName()).equals(p.getOid())) {
                                    atPersonMap.put(p.getName(), p.getOid());
                                    ccPersons.add(p);
                                }
                            }
                            personAdapter.notifyDataChanged();
                        }
                    }
                }
            }
        }
    }

    /**
     * While a request or upload progress view is visible, back is ignored. Otherwise an open panel
     * is closed before the screen is left.
     */
    @Override
    public void onBackPressed() {
        try {
            if (progressView.getVisibility() == View.VISIBLE || numberProgressView.getVisibility() == View.VISIBLE) {
                return;
            }
            if (commentLinear.getVisibility() == View.VISIBLE || feedbackLinear.getVisibility() == View.VISIBLE || urgeLinearView.getVisibility() == View.VISIBLE) {
                commentLinear.setVisibility(View.GONE);
                urgeLinearView.setVisibility(View.GONE);
                feedbackLinear.setVisibility(View.GONE);
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            super.onBackPressed();
        }
    }

    /**
     * The mention map is cleared on each new comment, so only people picked for this comment can
     * resolve to oids.
     */
    @Override
    public void onChecked(Object object) {
        if (object instanceof FeedBackListInfoBean.FeedBackBean) {
            this.selectedFeedBack = (FeedBackListInfoBean.FeedBackBean) object;
            commentLinear.setVisibility(View.VISIBLE);
            atPersonMap.clear();
            commentContent.requestFocus();
            commentContent.setText("");
            AppUiUtils.showKeyboard(contentTv, thisActivity);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (attachmentAdapter != null) {
            attachmentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * This reads the intent extras and picks the codes. initView depends on displayPlanBean and
     * pushVO being set here.
     */
    @Override
    protected int getLayoutId() {
        displayPlanBean = planBean = (DepartmentPlanBean) getIntent().getSerializableExtra("item");
        // 共享的计划对象，反馈刷新后同步其日期和状态
        Object cachedValue = JsonUtils.value;
        cachedPlanBean = cachedValue instanceof DepartmentPlanBean ? (DepartmentPlanBean) cachedValue : displayPlanBean;
        pushVO = (BaseVO) getIntent().getSerializableExtra("push");
        queryCode = getIntent().getStringExtra("queryCode");
        // The intent's queryCode picks classCode first. An empty queryCode then resets it to the
        // default and leaves classCode null.
        if ("MonthPlanAdjustLineQuery".equals(queryCode)) {
            classCode = "MonthPlanAdjustLine";
        } else {
            classCode = "ProjectPlanLine";
        }
        if (TextUtils.isEmpty(queryCode)) {
            queryCode = "MonthPlanEditLineQuery";
            classCode = null;
        }
        // A plan that carries its own classCode overrides both values. For example,
        // "MonthPlanAdjustLine" gives "MonthPlanAdjustLineQuery", and any other non-empty code
        // gives "ProjectPlanLineQuery".
        if (planBean != null) {
            if (!TextUtils.isEmpty(planBean.getClassCode())) {
                classCode = planBean.getClassCode();
                if ("MonthPlanAdjustLine".equals(classCode)) {
                    queryCode = "MonthPlanAdjustLineQuery";
                } else {
                    queryCode = "ProjectPlanLineQuery";
                }
            }
        }
        return R.layout.activity_month_plan;
    }

    @Override
    public Handler bindHandler() {
        return requestHandler;
    }

    /**
     * This maps display names to person oids for the open flow. Because it is keyed by name, two
     * people with the same name share one entry.
     */
    private Map<String, String> atPersonMap = new HashMap<>();

    /**
     * Every click wired by the binder lands here. Ids without a case do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.delayClassfiyTv:
                // The picked list row's id is used as the index into reasonList, which the dialog
                // was filled from.
                optionDialog = new SearchListDialog(thisActivity);
                optionDialog.show();
                optionDialog.showKeyValues(reasonList);
                optionDialog.setListener(new ItemClickListener() {
                    @Override
                    public void onMyItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        selectedReason = reasonList.get((int) id);
                        delayClassfiyTv.setText(selectedReason.getValue());
                    }
                });
                break;
            case R.id.attachmentTv:
                AppUiUtils.hideKeyboard(contentTv, thisActivity);
                // Each picked path becomes a local-file attachment entry. The upload happens only
                // when the feedback is submitted.
                GalleryPicker.showPickDialog(this, true, new ImagePickCallback() {
                    @Override
                    public void onImagesPicked(List<String> resultList) {
                        super.onImagesPicked(resultList);
                        for (String path : resultList) {
                            RecyclerImageBean p = new RecyclerImageBean();
                            p = new RecyclerImageBean();
                            p.setImgName(new File(path).getName());
                            p.setImgFullName(path);
                            p.setFile(true);
                            p.setPathStr(path);
                            attachmentList.add(p);
                            attachmentAdapter.notifyDataSetChanged();
                        }
                    }
                });
                break;
            // The urge, feedback and comment pickers open the same staff query and differ only in
            // actionType, which onActivityResult reads.
            case R.id.urge_ccPersionTv:
                actionType = "督办";
                intent = new Intent(thisActivity, StaffQueryActivity.class);
                intent.putExtra("company", PrefUtils.getString(thisActivity, "companyId", ""));
                intent.putExtra("struId", "00821001");
                startActivityForResult(intent, 100);
                break;
            case R.id.linear:
                feedbackLinear.setVisibility(View.GONE); // 关闭输入框
                AppUiUtils.hideKeyboard(contentTv, thisActivity);
                break;
            case R.id.urgelinear:
                urgeLinearView.setVisibility(View.GONE); // 关闭输入框
                AppUiUtils.hideKeyboard(contentTv, thisActivity);
                break;
            case R.id.ccPersionTv:
                actionType = "反馈";
                intent = new Intent(thisActivity, StaffQueryActivity.class);
                intent.putExtra("company", PrefUtils.getString(thisActivity, "companyId", ""));
                intent.putExtra("struId", "00821001");
                startActivityForResult(intent, 100);
                break;
            case R.id.at_iv:
                actionType = "点评";
                intent = new Intent(thisActivity, StaffQueryActivity.class);
                intent.putExtra("company", PrefUtils.getString(thisActivity, "companyId", ""));
                intent.putExtra("struId", "00821001");
                startActivityForResult(intent, 100);
                break;
            case R.id.careTv:
                if (BaseApplication.getMenuByStruId("0082100j0001") == null) { // 关注菜单
                    AppUiUtils.showToast("你没有关注菜单权限!", thisActivity);
                    return;
                }
                // The follow state is flipped and confirmed locally, then sent to the server. The
                // label is read from displayPlanBean, which is the same object as planBean.
                AppUiUtils.sharedFlag = true;
                if (planBean.isFollow()) {
                    planBean.setFollow(false);
                    AppUiUtils.showToast("取消关注成功!", thisActivity);
                } else {
                    planBean.setFollow(true);
                    AppUiUtils.showToast("关注成功!", thisActivity);
                }
                careTv.setText(displayPlanBean.isFollow() ? "取消关注" : "关注");
                sendFollowSetting();
                break;
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.commentSubmit:
                // This also requires a selected feedback item, since its oid is sent as
                // feedBackOid.
                if (TextUtils.isEmpty(commentContent.getText())) {
                    AppUiUtils.showToast("评论内容不能为空!", thisActivity);
                    return;
                }
                AppUiUtils.hideKeyboard(contentTv, thisActivity);
                progressView.setVisibility(View.VISIBLE);
                JSONArray pJsonArray = new JSONArray();
                pJsonArray.put("FeedBackRemark");
                JSONObject pJsonObject = new JSONObject();
                JsonHelper.putObject(pJsonObject, "commentRemark", commentContent.getText().toString());
                JsonHelper.putObject(pJsonObject, "feedBackOid", selectedFeedBack.getOid());
                // Mention names are resolved through atPersonMap. A name typed by hand that was
                // never picked has no oid and is left out of atPerson.
                List<String> atPersonList = commentContent.getMentionList(true);
                if (atPersonList != null && atPersonList.size() > 0) {
                    JSONArray atPersonArray = new JSONArray();
                    for (String p : atPersonList) {
                        if (atPersonMap.get(p) != null) {
                            JSONObject personObject = new JSONObject();
                            JsonHelper.putObject(personObject, "oid", atPersonMap.get(p));
                            atPersonArray.put(personObject);
                        }
                    }
                    JsonHelper.putObject(pJsonObject, "atPerson", atPersonArray);
                }
                pJsonArray.put(pJsonObject);
                // delImageResult is both the response holder and the type requestHandler matches
                // to recognise a comment result.
                ServiceRequests.invokeService(thisActivity, "saveBySQL", pJsonArray, delImageResult, requestHandler);
                break;
            case R.id.feedbackTv:
                // Starting feedback resets the shared cc list and name map and gives the flow a
                // fresh TagAdapter. The create response then prefills the form.
                ccPersons.clear();
                atPersonMap.clear();
                personAdapter = new TagAdapter(ccPersons, thisActivity);
                personAdapter.setEditable(true);
                actionType = "反馈";
                contentTv.requestFocus();
                contentTv.setText("");
                progressTv.setText("0");
                realStartDateTv.setText("");
                dateTv.setText("");
                currentStatus = "正常进行";
                statusTv.setText(currentStatus);
                persionFlowLayout.setAdapter(personAdapter);
                progressView.setVisibility(View.VISIBLE);
                // The tag string is read back by requestHandler to pick the feedback branch for
                // this response.
                MyTag tag = new CreateObjectBean();
                tag.tag = "反馈";
                JSONObject param = new JSONObject();
                JsonHelper.putObject(param, "taskSingleOid", planBean.getTaskSingleOid());
                JsonHelper.putObject(param, "activity", "DepartmentPlanExecuteFeedBack");
                JsonHelper.putObject(param, "classOid", planBean.getOid()); // 月度计划
                JsonHelper.putObject(param, "classCode", classCode); // 月度计划
                ServiceRequests.createValueObject("ProjectPlanExecuteFeedBack", param, tag, thisActivity, requestHandler);
                break;
            case R.id.urgeTv:
                // The urge flow resets the same shared cc state and attaches its own adapter to
                // the urge flow layout.
                actionType = "督办";
                ccPersons.clear();
                atPersonMap.clear();
                urgeContentTv.requestFocus();
                urgeContentTv.setText("");
                personAdapter = new TagAdapter(ccPersons, thisActivity);
                personAdapter.setEditable(true);
                urgePersionFlowLayout.setAdapter(personAdapter);
                progressView.setVisibility(View.VISIBLE);
                MyTag tag1 = new CreateObjectBean();
                tag1.tag = "督办";
                JSONObject param1 = new JSONObject();
                JsonHelper.putObject(param1, "taskSingleOid", planBean.getTaskSingleOid());
                JsonHelper.putObject(param1, "activity", "DepartmentPlanTaskBook");
                JsonHelper.putObject(param1, "classOid", planBean.getOid()); // 月度计划
                JsonHelper.putObject(param1, "classCode", classCode); // 月度计划
                ServiceRequests.createValueObject("TaskDivision", param1, tag1, thisActivity, requestHandler);
                break;
            case R.id.realStartDateTv: // 实际开始时间
                AppUiUtils.hideKeyboard(contentTv, thisActivity);
                DatePickerUtils.showDatePickerIntoView(thisActivity, null, (TextView) view);
                break;
            case R.id.dateTv: // 完成时间
                AppUiUtils.hideKeyboard(contentTv, thisActivity);
                DatePickerUtils.showDatePickerIntoView(thisActivity, null, (TextView) view);
                break;
            case R.id.urge_submitTv:
                AppUiUtils.hideKeyboard(contentTv, thisActivity);
                progressView.setVisibility(View.VISIBLE);
                saveUrge(urgeCreateBean);
                break;
            // With attachments, the upload runs first and saveFeedback receives the returned
            // upload keys. Without attachments, it is called directly with null.
            case R.id.submitTv: // 反馈提交
                AppUiUtils.hideKeyboard(contentTv, thisActivity);
                if (attachmentList.size() > 0) {
                    ServiceRequests.uploadImageList(attachmentList, numberProgress, numberProgressView, tv_numberCount, progressView, this, new UploadFinishListener() {
                                @Override
                                public void onfinish(List<String> images) {
                                    saveFeedback(feedbackCreateBean, images);
                                }
                            }
                    );
                } else {
                    saveFeedback(feedbackCreateBean, null);
                }
                break;
            case R.id.openAllTv:
                if (allCommentsOpen) {
                    allCommentsOpen = false;
                } else {
                    allCommentsOpen = true;
                }
                // The label and the feedback fragment's open state follow the toggled flag. When
                // the urge tab is current, only the label changes.
                openAllTv.setText(allCommentsOpen ? "折叠所有评论" : "展开所有评论");
                if (currentFragment instanceof MonthPlanFeedBackFragment) {
                    ((MonthPlanFeedBackFragment) currentFragment).setAllOpen(allCommentsOpen);
                }
                break;
            case R.id.statusTv:
                AppUiUtils.hideKeyboard(contentTv, thisActivity);
                optionDialog = new SearchListDialog(thisActivity);
                optionDialog.show();
                List<String> statusList = new ArrayList<>();
                // Option precedence is the server status list first, then the four-option set when
                // apiversion is at least 10, then the defaults.
                if (PrefUtils.getInt(this, "apiversion", 0) >= 10) {
                    statusOptions = new String[]{"已完成", "延期", "预计延期", "正常进行"};
                }
                if (progressStatusList != null) {
                    statusOptions = new String[progressStatusList.size()];
                    for (int i = 0; i < progressStatusList.size(); i++) {
                        statusOptions[i] = progressStatusList.get(i).getValue();
                    }
                }
                Collections.addAll(statusList, statusOptions);
                optionDialog.showStrings(new ArrayList<>(statusList));
                optionDialog.setListener(new ItemClickListener() {
                    @Override
                    public void onMyItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        // Choosing a status resets the form, then applies its rule. For example,
                        // "延期完成" sets the progress to "100" and locks it, shows the real end date,
                        // and shows the delay section without the remedial measure field.
                        optionDialog.dismiss();
                        progressTv.setText("");
                        currentStatus = statusList.get(i);
                        progressTv.setEnabled(true);
                        dateTv.setEnabled(true);
                        dateTv.setBackgroundResource(R.drawable.shape_bg_gray);
                        feedbackDelayLinear.setVisibility(View.GONE);
                        remedialMeasureTv.setVisibility(View.VISIBLE);
                        if (currentStatus != null && currentStatus.endsWith("完成")) {
                            dateTv.setHint("实际完成时间");
                            dateTv.setText(feedbackCreateBean.getResult().getValueObject().getRealEndDate());
                            progressTv.setText("100");
                            progressTv.setEnabled(false);
                            if ("延期完成".equals(currentStatus)) {
                                feedbackDelayLinear.setVisibility(View.VISIBLE);
                                remedialMeasureTv.setVisibility(View.GONE);
                            }
                        } else if ("预计延期".equals(currentStatus) || "延期".equals(currentStatus)) {
                            dateTv.setHint("预计完成时间");
                            dateTv.setText(feedbackCreateBean.getResult().getValueObject().getExpecteEndDate());
                            progressTv.setText(feedbackCreateBean.getResult().getValueObject().getSchedule());
                            if (PrefUtils.getInt(MonthPlanActivity.this, "apiversion", 0) >= 10) {
                                feedbackDelayLinear.setVisibility(View.VISIBLE);
                            }
                        } else if ("正常进行".equals(currentStatus)) {
                            dateTv.setHint("");
                            dateTv.setBackgroundResource(R.drawable.shape_bg_gray3);
                            dateTv.setText("");
                            dateTv.setEnabled(false);
                            realStartDateTv.setHint("实际开始时间");
                            realStartDateTv.setText(feedbackCreateBean.getResult().getValueObject().getRealStartDate());
                            progressTv.setText(feedbackCreateBean.getResult().getValueObject().getSchedule());
                        }
                        statusTv.setText(currentStatus);
                    }
                });
                break;
        }
    }

    private SearchListDialog optionDialog;

    /**
     * The follow request sends the plan oid, status 1 for followed or 0 for not followed, and the
     * plan's table name.
     */
    private void sendFollowSetting() {
        JSONArray p = new JSONArray();
        p.put("PlanFollow");
        JSONObject pp = new JSONObject();
        JsonHelper.putObject(pp, "oid", planBean.getOid());
        JsonHelper.putObject(pp, "status", planBean.isFollow() ? 1 : 0);
        JsonHelper.putObject(pp, "tableName", planBean.getTableName());
        p.put(pp);
        ServiceRequests.invokeService(thisActivity, "settingInfo", p, new MyTag(), requestHandler);
    }

    private DepartmentPlanBean cachedPlanBean;

    // 保存反馈
    private void saveFeedback(CreateObjectBean bean, List<String> images) {
        JSONObject param = new JSONObject();
        JsonHelper.putObject(param, "oid", bean.getResult().getValueObject().getOid());
        JsonHelper.putObject(param, "oprStatus", 1);
        JsonHelper.putObject(param, "scheduleStatus", 3);
        JsonHelper.putObject(param, "schedule", progressTv.getText());
        if (currentStatus != null && currentStatus.endsWith("完成")) {
            if (TextUtils.isEmpty(dateTv.getText())) {
                AppUiUtils.showToast("实际完成日期不能为空！", thisActivity);
                return;
            }
            JsonHelper.putObject(param, "scheduleStatus", 1);
            JsonHelper.putObject(param, "realEndDate", dateTv.getText().toString());
        } else if ("预计延期".equals(currentStatus) || "延期".equals(currentStatus)) {
            if (TextUtils.isEmpty(dateTv.getText())) {
                AppUiUtils.showToast("预计完成日期不能为空！", thisActivity);
                return;
            }
            if (PrefUtils.getInt(this, "apiversion", 0) >= 10) {
                if (TextUtils.isEmpty(delayReasonTv.getText())) {
                    AppUiUtils.showToast("延期说明不能为空!", this);
                    return;
                }
                if (TextUtils.isEmpty(remedialMeasureTv.getText())) {
                    AppUiUtils.showToast("补救措施说明不能为空!", this);
                    return;
                }
                JsonHelper.putObject(param, "remedialMeasure", remedialMeasureTv.getText().toString());
                JsonHelper.putObject(param, "delayReason", delayReasonTv.getText().toString());
            }
            JsonHelper.putObject(param, "scheduleStatus", "延期".equals(currentStatus) ? 6 : 2);
            JsonHelper.putObject(param, "expecteEndDate", dateTv.getText().toString());
        }
        if (progressStatusList != null) {
            for (KeyValueBean key : progressStatusList) {
                if (currentStatus != null && currentStatus.equals(key.getValue())) {
                    JsonHelper.putObject(param, "scheduleStatus", key.getKey());
                    break;
                }
            }
        }
        // When the server configured delay reasons, any delay-type status requires a delay
        // explanation, and the chosen classification is sent as an oid object.
        if (reasonList != null && reasonList.size() > 0) {
            if ("延期完成".equals(currentStatus) || "预计延期".equals(currentStatus) || "延期".equals(currentStatus)) {
                if (selectedReason != null) {
                    JSONObject delay = new JSONObject();
                    JsonHelper.putObject(delay, "oid", selectedReason.getKey());
                    JsonHelper.putObject(param, "delayReasonClassfiy", delay);
                }
                if (TextUtils.isEmpty(delayReasonTv.getText())) {
                    AppUiUtils.showToast("延期说明不能为空!", this);
                    return;
                }
            }
        }
        // The start date, remark and voucherDate are sent for every status, with voucherDate set
        // to the current time.
        JsonHelper.putObject(param, "realStartDate", realStartDateTv.getText());
        JsonHelper.putObject(param, "taskSingleOid", planBean.getTaskSingleOid());
        JsonHelper.putObject(param, "voucherDate", DatePickerUtils.dateTimeFormat.format(new Date()));
        JsonHelper.putObject(param, "remark", contentTv.getText());
        if (ccPersons.size() > 0) {
            JSONArray ccJsonArray = new JSONArray();
            for (BaseVO c : ccPersons) {
                JSONObject cc = new JSONObject();
                JsonHelper.putObject(cc, "oid", c.getOid());
                ccJsonArray.put(cc);
            }
            JsonHelper.putObject(param, "commentPeople", ccJsonArray);
        }
        // Each upload key is wrapped as {"addInfo":{"uploadKey":key}} in the attachments array.
        if (images != null) {
            JSONArray att = new JSONArray();
            for (String key : images) {
                JSONObject p = new JSONObject();
                JsonHelper.putObject(p, "uploadKey", key);
                JSONObject pp = new JSONObject();
                JsonHelper.putObject(pp, "addInfo", p);
                att.put(pp);
            }
            JsonHelper.putObject(param, "attachments", att);
        }
        MyTag tag = new CreateObjectBean();
        tag.tag = "保存反馈";
        progressView.setVisibility(View.VISIBLE);
        ServiceRequests.saveValueObject("ProjectPlanExecuteFeedBack", param, tag, thisActivity, requestHandler);
    }

    /**
     * The urge save sends the current date as the reply time, the remark, and the shared cc list
     * as ccPerson. It requires that the urge create response has already arrived.
     */
    private void saveUrge(CreateObjectBean bean) {
        JSONObject param = new JSONObject();
        JsonHelper.putObject(param, "oid", bean.getResult().getValueObject().getOid());
        JsonHelper.putObject(param, "oprStatus", 1);
        JsonHelper.putObject(param, "requirementReplyTime", DatePickerUtils.dateFormat.format(new Date()));
        JsonHelper.putObject(param, "remark", urgeContentTv.getText());
        if (ccPersons.size() > 0) {
            JSONArray ccJsonArray = new JSONArray();
            for (BaseVO c : ccPersons) {
                JSONObject cc = new JSONObject();
                JsonHelper.putObject(cc, "oid", c.getOid());
                ccJsonArray.put(cc);
            }
            JsonHelper.putObject(param, "ccPerson", ccJsonArray);
        }
        MyTag tag = new CreateObjectBean();
        tag.tag = "保存督办";
        progressView.setVisibility(View.VISIBLE);
        ServiceRequests.saveValueObject("TaskDivision", param, tag, thisActivity, requestHandler);
    }
}
