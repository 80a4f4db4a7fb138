/*
 * Shows one feedback record with its comment replies and attachments, and lets the user comment,
 * mention staff and delete their own replies. getLayoutId reads the feedback oid, an optional plan
 * and an optional push from the intent. initView then queries that feedback, and handleSuccess
 * fills the header and both lists through bindFeedBack. New comments and deletions are both sent
 * through saveBySQL into the shared delImageResult bean; a successful result hides the comment box
 * and queries the feedback again. Mentions are kept in atPersonMap, name to staff oid, and are
 * resolved against the names the MentionEditText reports at submit time.
 */
package com.ellelix.collaboration.activity.monthplan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.api.OnMyClickListener;
import app.api.PopupItemClickListener;
import app.api.ServerConfig;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.adapter.AttachmentAdapter2;
import com.ellelix.collaboration.adapter.ReplyAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.bean.DepartmentPlanListInfoBean;
import com.ellelix.collaboration.bean.FeedBackListInfoBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.ReplyBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.RelativeTimeUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.CollapsedTextView;
import com.ellelix.collaboration.weight.MentionEditText;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class FeedBackDetailActivity extends Base2Activity {
    /**
     * The fields from here to planLinear are filled by the generated view binder, so they are
     * package-private and stay null before binding and after unbind.
     */
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    ImageView personIv;
    TextView personTv;
    TextView statusTv;
    CollapsedTextView remarkTv;
    TextView dateTv;
    TextView commontTv;
    RadioGroup radioGroup;
    RadioButton reviewRb;
    RadioButton attachmentRb;
    RecyclerView recyclerView;
    RecyclerView attachmentRecyclerView;
    MentionEditText commentContent;
    ImageView atIv;
    ImageView commentPhoto;
    ImageView commentImage;
    TextView commentSubmit;
    TextView titleLeft;
    TextView planNameTv;
    TextView standardTv;
    TextView respInfov;
    TextView projectTv;
    TextView planDateTv;
    TextView dateInfoTv;
    TextView feedbackStatusInfoTv;
    View planLinear;
    private View progressView;
    private View commentLinearView;
    private Context context;
    private Intent staffQueryIntent;
    private Bundle extrasBundle;
    /**
     * Raw screen coordinates of the latest touch, recorded in dispatchTouchEvent and used to place
     * the long-press popup menu.
     */
    public int touchX;
    public int y;
    private ClearCacheDialog deleteDialog;
    /**
     * The reply that was last tapped or long-pressed; the delete dialog and the reply prefill both
     * act on it.
     */
    private FeedBackListInfoBean.FeedBackBean selectedFeedBack;
    private List<AttachmentBean> attachmentList = new ArrayList<AttachmentBean>();
    private AttachmentAdapter2 attachmentAdapter;
    private List<ReplyBean> replyList = new ArrayList<ReplyBean>();
    /**
     * The query condition {oid: feedBackOid}, built once in initView and reused for the refresh
     * after each successful save, so the refresh targets the feedback that was loaded at start.
     */
    private JSONObject requestParams;
    private BaseVO pushVo;
    private String feedBackOid;
    private DepartmentPlanBean planBean;

    {
        new DepartmentPlanListInfoBean();
    }

    /**
     * A single result bean shared by new comments and deletions; handleSuccess tells results apart
     * only by type, so both outcomes take the same path.
     */
    private DelImageResultBean delImageResult = new DelImageResultBean();
    /**
     * Passed to the query to be filled, then replaced by the received object in handleSuccess.
     */
    private FeedBackListInfoBean feedBackListInfo = new FeedBackListInfoBean();

    private MessageHandler messageHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, context);
        }

        @Override
        public void handleSuccess(Message msg) {
            Object obj = msg.obj;
            if (obj instanceof FeedBackListInfoBean) {
                feedBackListInfo = (FeedBackListInfoBean) obj;
                // A null or empty data list leaves the screen unchanged; otherwise only the first
                // row is shown.
                if (feedBackListInfo.getResult().getDataList() != null
                        && !feedBackListInfo.getResult().getDataList().isEmpty())
                    bindFeedBack(feedBackListInfo.getResult().getDataList().get(0));
            } else if (obj instanceof DelImageResultBean) {//新增反馈和删除反馈
                delImageResult = (DelImageResultBean) obj;
                if (delImageResult.getResult().isSuccess()) {
                    // On success the comment box closes, and the re-query asks for page 1 with 10
                    // rows, but bindFeedBack still shows only row 0.
                    commentLinearView.setVisibility(View.GONE);
                    //重新刷新反馈列表
                    ServiceRequests.findListBySQLCond(context, "FeedBack", 1, 10, requestParams, feedBackListInfo, messageHandler);
                }
                // The server message is shown whether or not the save succeeded.
                AppUiUtils.showToast(delImageResult.getResult().getMsg(), context);
            }
        }
    };
    /**
     * Maps a mentioned display name to a staff oid. It is filled by the reply prefill and by the
     * staff picker result, and cleared whenever a new comment begins; two staff with the same name
     * map to whichever was added last.
     */
    private Map<String, String> atPersonMap = new HashMap<String, String>();
    private List<StaffBean> selectedStaffList = new ArrayList<StaffBean>();

    {
        new ArrayList<>();
    }

    @Override
    public Handler bindHandler() {
        return messageHandler;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Recorded before dispatching, so any listener handling this same event already sees the
        // new position.
        touchX = (int) event.getRawX();
        y = (int) event.getRawY();
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void afterInitView() {

    }

    @Override
    protected void initView() {
        titleText.setText("反馈详情");
        progressView = findViewById(R.id.progress);
        atIv.setVisibility(View.VISIBLE);
        commentLinearView = findViewById(R.id.commentLinear);
        commentLinearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commentLinearView.setVisibility(View.GONE);
                AppUiUtils.hideKeyboard(commentContent, context);
            }
        });
        commentPhoto.setVisibility(View.GONE);
        commentImage.setVisibility(View.GONE);
        //先查询反馈信息，再绑定反馈内容
        messageHandler.setProgressView(progressView);
        JSONObject json = new JSONObject();
        JsonHelper.putString(json, "oid", feedBackOid);
        requestParams = json;
        // Requests page 1 with a single row for this oid; the answer arrives in handleSuccess,
        // which calls bindFeedBack.
        ServiceRequests.findListBySQLCond(context, "FeedBack", 1, 1, requestParams, feedBackListInfo, messageHandler);

        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The adapters wrap lists owned by the activity, so bindFeedBack updates them by clearing,
        // refilling and notifying rather than by replacing the list objects.
        replyAdapter = new ReplyAdapter2(context, replyList);
        recyclerView.setAdapter(replyAdapter);

        attachmentRecyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        attachmentAdapter = new AttachmentAdapter2(attachmentList, context);
        attachmentRecyclerView.setAdapter(attachmentAdapter);

        deleteDialog = new ClearCacheDialog(context, "你确定要删除此条目!", "确定", "取消");
        deleteDialog.setClickListener(new OnMyClickListener() {
            @Override
            public void onMyClick(View v) {
                // Only the author may delete: the reply's staff oid must equal the "staffOid"
                // string stored in preferences; anyone else gets a toast and no request is sent.
                if (selectedFeedBack.getStaff$$oid().equals(PrefUtils.getPrefString(context, "staffOid", ""))) {
                    progressView.setVisibility(View.VISIBLE);
                    //....删除
                    JSONArray params = new JSONArray();
                    params.put("FeedBackRemark");
                    JSONObject feedJson = new JSONObject();
                    JsonHelper.putString(feedJson, "oid", selectedFeedBack.getOid());
                    JsonHelper.putObject(feedJson, "oprStatus", 3);
                    params.put(feedJson);
                    ServiceRequests.invokeService(context, "saveBySQL", params, delImageResult, messageHandler);
                } else {
                    AppUiUtils.showToast("你没有权限删除该条目信息！", context);
                }
            }
        });
        replyAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The position indexes feedBackList, the comment list that bindFeedBack stored and
                // from which the displayed replies are built.
                selectedFeedBack = feedBackList.get(position);
                commentLinearView.setVisibility(View.VISIBLE);
                commentContent.requestFocus();
                // For a reply by a staff member named A, the box starts as "@A " and atPersonMap
                // holds only A's oid, so mentions from an earlier draft are dropped.
                commentContent.setText("@" + selectedFeedBack.getStaff$$name() + " ");
                atPersonMap.clear();
                atPersonMap.put(selectedFeedBack.getStaff$$name(), selectedFeedBack.getStaff$$oid());
                AppUiUtils.showKeyboard(commentContent, context);

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                selectedFeedBack = feedBackList.get(position);
                // The popup is placed at the last recorded raw touch point, so it appears where
                // the finger was.
                PopupUtils.showThreeItemMenu(view, touchX, y, context, new PopupItemClickListener() {
                    @Override
                    public void onPopupItemClick(View v) {
                        // The menu item's tag string selects the action: the first opens the
                        // confirmation dialog, the second prepares a reply exactly as a single tap
                        // does.
                        if ("删除".equals(v.getTag().toString())) {
                            deleteDialog.show();
                        } else if ("回复".equals(v.getTag().toString())) {
                            commentLinearView.setVisibility(View.VISIBLE);
                            commentContent.requestFocus();
                            commentContent.setText("@" + selectedFeedBack.getStaff$$name() + " ");
                            atPersonMap.clear();
                            atPersonMap.put(selectedFeedBack.getStaff$$name(), selectedFeedBack.getStaff$$oid());
                            AppUiUtils.showKeyboard(commentContent, context);
                        }
                    }
                });
                // Returning true consumes the long press.
                return true;
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.attachmentRb) {
                    attachmentRecyclerView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    attachmentRecyclerView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
        // Without a push the attachment tab opens first; with a push, the reply tab does. The
        // listener is set just above, so this check also applies the matching list visibility.
        radioGroup.check(pushVo == null ? R.id.attachmentRb : R.id.reviewRb);

        // Marks the plan as read only when a plan was passed and is unread. The feedback oid is
        // preferred and the task-division oid is the fallback; sharedFlag is set before either
        // call.
        if (planBean != null && !planBean.isReaded()) {
            if (!TextUtils.isEmpty(planBean.getFeedBackOid())) {
                AppUiUtils.sharedFlag = true;
                ServiceRequests.setReaded("MonthPlanFeedBack", planBean.getFeedBackOid(), new MyTag(), context, messageHandler);
            } else if (!TextUtils.isEmpty(planBean.getTaskDivisionOid())) {
                AppUiUtils.sharedFlag = true;
                ServiceRequests.setReaded("PlanTaskDivision", planBean.getTaskDivisionOid(), new MyTag(), context, messageHandler);
            }
        }
        // The plan section is shown only when the plan has both an oid and a class code.
        if (planBean != null && !TextUtils.isEmpty(planBean.getOid()) && !TextUtils.isEmpty(planBean.getClassCode())) {
            planLinear.setVisibility(View.VISIBLE);
            setPlanInfo(planBean);
        }

    }

    private ReplyAdapter2 replyAdapter;
    private List<FeedBackListInfoBean.FeedBackBean> feedBackList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with code 200 and non-null data are used; requestCode is not compared with
        // the 100 used to start the staff picker.
        if (resultCode == 200 && data != null) {
            extrasBundle = data.getExtras();//获取数据
            if (extrasBundle != null) {
                selectedStaffList = (List<StaffBean>) extrasBundle.getSerializable("list");
                StringBuilder atNames = new StringBuilder();
                if (selectedStaffList != null) {
                    for (StaffBean staff : selectedStaffList
                            ) {
                        atPersonMap.put(staff.getName(), staff.getOid());
                        atNames.append("@" + staff.getName() + " ");
                    }
                    // Each picked staff member is appended as "@name " after the existing text and
                    // added to atPersonMap; for example, "ok " with picks X and Y becomes "ok @X
                    // @Y ".
                    commentContent.setText(commentContent.getText() + atNames.toString());
                }
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment box; only the next press leaves the screen.
        if (commentLinearView.getVisibility() == View.VISIBLE) {
            commentLinearView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;

            case R.id.at_iv:
                staffQueryIntent = new Intent(context, StaffQueryActivity.class);
                staffQueryIntent.putExtra("company", PrefUtils.getPrefString(context, "companyId", ""));
                staffQueryIntent.putExtra("struId", "00821001");
                startActivityForResult(staffQueryIntent, 100);
                break;
            case R.id.commentSubmit:
                // Empty text stops here, before the keyboard is hidden or any request is made.
                if (TextUtils.isEmpty(commentContent.getText())) {
                    AppUiUtils.showToast("评论内容不能为空!", context);
                    return;
                }
                AppUiUtils.hideKeyboard(commentContent, context);
                progressView.setVisibility(View.VISIBLE);
                JSONArray params = new JSONArray();
                params.put("FeedBackRemark");
                JSONObject commentRemarkJson = new JSONObject();
                JsonHelper.putString(commentRemarkJson, "commentRemark", commentContent.getText().toString());
                JsonHelper.putString(commentRemarkJson, "feedBackOid", feedBackOid);
                // Each name that getMentionList returns is looked up in atPersonMap, and names
                // without an oid are skipped. For example, "@A @B " with only A mapped sends
                // atPerson [{oid: A's oid}].
                List<String> atPersonNames = commentContent.getMentionList(true);
                if (atPersonNames != null && atPersonNames.size() > 0) {
                    JSONArray atJsonArray = new JSONArray();
                    for (String atName : atPersonNames
                            ) {
                        if (atPersonMap.get(atName) != null) {
                            JSONObject atJson = new JSONObject();
                            JsonHelper.putString(atJson, "oid", atPersonMap.get(atName));
                            atJsonArray.put(atJson);
                        }
                    }

                    // atPerson is added whenever at least one name came back, even if none of them
                    // resolved, in which case the array is empty.
                    JsonHelper.putArray(commentRemarkJson, "atPerson", atJsonArray);
                }
                params.put(commentRemarkJson);
                // Uses the same result bean and handler as deletion, so success closes the box,
                // refreshes the feedback and shows the server message.
                ServiceRequests.invokeService(context, "saveBySQL", params, delImageResult, messageHandler);
                break;
            case R.id.commontTv:
                commentLinearView.setVisibility(View.VISIBLE);
                commentContent.requestFocus();
                // Starts a fresh comment addressed to nobody: both the text and the mentions are
                // cleared.
                commentContent.setText("");
                atPersonMap.clear();
                AppUiUtils.showKeyboard(commentContent, context);
                break;

            default:
                break;
        }
    }

    private void bindFeedBack(FeedBackListInfoBean.FeedBackBean feedBackBean) {
        // Overwrites feedBackOid with the loaded row's oid, which new comments are then attached
        // to.
        feedBackOid = feedBackBean.getOid();
        // The photo URL is the server base URL, then the user photo folder, then "/", then the
        // file name taken from the stored picture path.
        BaseApplication.bindPhoto(personIv, ServerConfig.baseUrl + PrefUtils.getUserPhotoFolder(context) + "/" + AppUiUtils.getFileName(feedBackBean.getStaff$$picture()));
        personTv.setText(feedBackBean.getStaff$$name());
        // Status and schedule are separated by two tabs, with "%" after the schedule; for example,
        // status S with schedule 40 gives "S\t\t40%".
        statusTv.setText(feedBackBean.getStatus() + "\t\t" + feedBackBean.getSchedule() + "%");
        remarkTv.setShowText(feedBackBean.getRemark());
        dateTv.setText(RelativeTimeUtils.formatRelativeTime(feedBackBean.getDate()));
        replyList.clear();
        // Kept so the click handlers can map a list position back to its comment.
        feedBackList = feedBackBean.getComments();
        replyList.addAll(ReplyBean.toReplyBeanList(feedBackList));
        replyAdapter.notifyDataSetChanged();
        attachmentList.clear();
        attachmentList.addAll(feedBackBean.getAttachments());
        attachmentAdapter.notifyDataSetChanged();
    }

    public void setPlanInfo(DepartmentPlanBean bean) {
        planNameTv.setText(bean.getName());
        standardTv.setText(bean.getStandard());
        // The control level is kept only when it is longer than one character, followed by two
        // tabs; for example, "A" is dropped and "AB" becomes "AB\t\t". Any other info goes on its
        // own line at the end.
        String controlLevelStr = TextUtils.isEmpty(bean.getControlLevel()) || bean.getControlLevel().length() <= 1 ? "" : bean.getControlLevel() + "\t\t";
        String respInfo = TextUtils.isEmpty(bean.getOtherInfo()) ? "" : "\n" + bean.getOtherInfo();
        respInfov.setText(controlLevelStr + bean.getResponseDepart() + "\t\t" + bean.getCheckPeople() + "\t\t" + bean.getResponsePeople() + respInfo);
        projectTv.setText(bean.getProject());
        // Made visible first and then hidden when the project is empty, so the view always ends in
        // the state matching this bean.
        projectTv.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(bean.getProject())) {
            projectTv.setVisibility(View.GONE);
        }
        // The expected end date takes precedence over the planned end date; with neither,
        // planDateTv keeps the text it had.
        if (!TextUtils.isEmpty(bean.getExpecteEndDate())) {
            planDateTv.setText("预计结束：" + bean.getExpecteEndDate());
        } else if (!TextUtils.isEmpty(bean.getPlanEndDate())) {
            planDateTv.setText("计划结束：" + bean.getPlanEndDate());
        }
        dateInfoTv.setText(bean.getDateInfo());
        feedbackStatusInfoTv.setText(bean.getFeedbackInfo());
    }

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, this reads the intent extras and sets context, all of
        // which initView uses; a push's oid overrides the feedBackOid extra.
        feedBackOid = getIntent().getStringExtra("feedBackOid");
        planBean = (DepartmentPlanBean) getIntent().getSerializableExtra("item");
        pushVo = (BaseVO) getIntent().getSerializableExtra("push");
        if (pushVo != null) {
            feedBackOid = pushVo.getOid();
        }
        context = this;
        return R.layout.activity_feed_back_detail;
    }
}
