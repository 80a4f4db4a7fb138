package com.ellelix.collaboration.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.activity.monthplan.EmptyFragmentActivity;
import com.ellelix.collaboration.activity.monthplan.FeedBackDetailActivity;
import com.ellelix.collaboration.activity.monthplan.MonthPlanActivity;
import com.ellelix.collaboration.activity.news.NewsDetailActivity;
import com.ellelix.collaboration.activity.notice.NoticeDetailActivity;
import com.ellelix.collaboration.activity.quest.ReplyQuestActivity;
import com.ellelix.collaboration.activity.user.ReviewActivity;
import com.ellelix.collaboration.activity.user.WorkLogActivity;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.InitDataBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens the screen a push or message-center message is about. A message is a BaseVO with
 * name = message type, oid = record, info = subject.
 */
public class PushNotificationHelper {

    /** Reminder types shown as a customer list in EmptyFragmentActivity. */
    public static final List<String> pushMessageTypes = Arrays.asList("signReminder");

    /** Per message type (the class code it names), the screen that reads its "push" extra; any other class opens in SubscribeActivity. */
    private static final Map<String, Class<?>> SCREENS = new HashMap<>();
    static {
        for (String plan : new String[]{"TaskDivision", "ProjectPlanExecuteFeedBack", "MonthPlanFeedBack", "MonthPlanAdjustLine", "MonthPlanEditLine"}) {
            SCREENS.put(plan, MonthPlanActivity.class);
        }
        SCREENS.put("FeedBack", FeedBackDetailActivity.class);
        SCREENS.put("FeedBackRemark", FeedBackDetailActivity.class);
        SCREENS.put("NewMa", NewsDetailActivity.class);
        SCREENS.put("Announcement", NoticeDetailActivity.class);
        SCREENS.put("ProblemFeedback", ReplyQuestActivity.class);
        SCREENS.put("WorkLog", WorkLogActivity.class);
    }

    private static final String[] PUSH_ID_KEYS = {"JpushId", "MipushId", "huaweiPushId", "flymePushId", "oppoPushId"};

    private static boolean isMail(String type) {
        return type != null && (type.startsWith("WfBizMail") || type.startsWith("Workflow"));
    }

    private static boolean isReminder(String type) {
        return type != null && (pushMessageTypes.contains(type) || type.endsWith("SaleOpporunityMsg"));
    }

    public static boolean isHandledMessage(BaseVO vo) {
        return isMail(vo.getName()) || isReminder(vo.getName()) || SCREENS.containsKey(vo.getName());
    }

    public static void openMessage(BaseVO vo, Context context) {
        String type = vo.getName();
        Intent intent;
        if (isMail(type)) {
            intent = new Intent(context, ReviewActivity.class);
            intent.putExtra("push", vo);
        } else if (isReminder(type)) {
            intent = new Intent(context, EmptyFragmentActivity.class);
            intent.putExtra("code", type);
            intent.putExtra("title", vo.getInfo());
        } else if (!SCREENS.containsKey(type) && !TextUtils.isEmpty(vo.getInfo())) {
            AppUiUtils.showToast(vo.getInfo(), context);
            return;
        } else {
            intent = new Intent(context, SCREENS.containsKey(type) ? SCREENS.get(type) : SubscribeActivity.class);
            intent.putExtra("push", vo);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The record's detail screen, as a message center row opens a message of that class. */
    public static Intent informationIntent(Context context, String classCode, String oid) {
        InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
        classBean.setOid(oid);
        classBean.setClassCode(classCode);
        classBean.setClassName("消息详情");
        Intent intent = new Intent(context, SubscribeActivity.class);
        intent.putExtra("classBean", classBean);
        return intent;
    }

    /** The registration id a vendor push receiver stored (JpushId, MipushId, ...), "" when none. */
    public static String getPushId(Context context, int apiVersion) {
        for (String key : PUSH_ID_KEYS) {
            String id = PrefUtils.getString(context, key, "");
            if (!TextUtils.isEmpty(id)) {
                return id;
            }
        }
        return "";
    }

    /** Vendor push registration runs in the receivers, which store their ids; this clears a stale badge. */
    public static void initPush(Context context) {
        setBadgeCount(context, PrefUtils.getInt(context, "messageCount", 0));
    }

    /** The launcher badge is the count on the pending-work notification (MIUI reads it). */
    public static void setBadgeCount(Context context, int count) {
        try {
            NotificationHelper.showPendingNotification(context, count);
        } catch (Exception e) {
            LogUtil.logWarn("badge", e.toString());
        }
    }
}
