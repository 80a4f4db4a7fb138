/*
 * Shows the signed-in user's page: name, company, photo, a new-version marker, rows gated by menu
 * entries, and a badge counting pending workflow items. onCreateView loads cached version, user
 * and menu objects from ObjectStore, and initViews binds them to the views. Each onResume resets
 * the badge count, requests the count for audit status 1 at once and for status 3 after 500 ms,
 * and reloads the photo. Replies reach the MessageHandler, which routes each count by the tag on
 * the returned MailCountBean and refreshes the badge. The counts later go to the workflow screen
 * as extras.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.user.AboutActivity;
import com.ellelix.collaboration.activity.user.SettingActivity;
import com.ellelix.collaboration.activity.user.UserInfoActivity;
import com.ellelix.collaboration.activity.user.WorkflowActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.MailCountBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.UserBean;
import com.ellelix.collaboration.bean.VersionBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.TypefaceUtils;
import com.ellelix.collaboration.weight.MsgView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserFragment extends BaseFragment implements View.OnClickListener {
    private Context context;
    private MsgView newVersionView;
    private HashMap<String, MenuBean> menuMap;
    private MenuBean menu;
    private TextView myJobCountText;
    /**
     * Serves both as the bean handed to every count request and as the field the handler
     * overwrites with each reply, so its tag decides which counter a result lands in.
     */
    private MailCountBean mailCount = new MailCountBean();
    private View myJobLayout;
    private View aboutLayout;
    private View settingLayout;
    private TextView jobText;
    private VersionBean versionInfo;
    private UserBean user;
    private View rootView;
    private TextView titleText;
    private View titleRightLayout;
    private TextView titleRightText;
    private ImageView userPhoto;
    private TextView userNameText;
    private TextView companyText;
    private int todoCount = 0;
    private int doneCount = 0;
    private int sentCount = 0;
    private int unreadCount;
    private JSONObject requestParams;
    private JSONArray requestArray;
    private Handler handler = new MessageHandler() {
        @Override // com.ellelix.collaboration.utils.MessageHandler
        public void handleSuccess(Message response) {
            Object resObj = response.obj;
            // Any other message object is ignored, leaving the counters and badge untouched.
            if (resObj instanceof MailCountBean) {
                UserFragment.this.mailCount = (MailCountBean) resObj;
                if ("待办".equals(UserFragment.this.mailCount.tag)) {
                    UserFragment.this.unreadCount = UserFragment.this.mailCount.getResult();
                    UserFragment.this.todoCount = UserFragment.this.unreadCount;
                } else if ("已办理".equals(UserFragment.this.mailCount.tag)) {
                    UserFragment.this.doneCount = UserFragment.this.mailCount.getResult();
                } else if ("我发起".equals(UserFragment.this.mailCount.tag)) {
                    UserFragment.this.sentCount = UserFragment.this.mailCount.getResult();
                }
                // The badge is shown only for a positive count, padded with spaces, e.g. 3 becomes
                // "  3  ".
                if (UserFragment.this.unreadCount > 0) {
                    UserFragment.this.myJobCountText.setVisibility(View.VISIBLE);
                    UserFragment.this.myJobCountText.setText("  " + UserFragment.this.unreadCount + "  ");
                    AutoUtils.auto(UserFragment.this.myJobCountText);
                    return;
                }
                // A zero or negative count hides the badge; for example, a status 3 reply arriving
                // while unreadCount is still 0 from onResume keeps it hidden.
                UserFragment.this.myJobCountText.setVisibility(View.GONE);
                UserFragment.this.myJobCountText.setText("  " + UserFragment.this.unreadCount + "  ");
            }
        }

        @Override // com.ellelix.collaboration.utils.MessageHandler
        public void onNetworkError(Message response) {
            AppUiUtils.showToastRes(R.string.internet_error, UserFragment.this.context);
        }
    };

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_rightlinear:
                startActivity(new Intent(this.context, SettingActivity.class));
                return;
            case R.id.user_about:
                startActivity(new Intent(this.context, AboutActivity.class));
                return;
            case R.id.user_myjob:
                // Passes the counters as they stand at click time; doneCount changes only when a
                // reply carries the status 2 tag, so otherwise it stays 0.
                Intent intent = new Intent(this.context, WorkflowActivity.class);
                intent.putExtra("dbCount", this.todoCount);
                intent.putExtra("yblCount", this.doneCount);
                intent.putExtra("wfqCount", this.sentCount);
                startActivity(intent);
                return;
            case R.id.user_setting:
                // This case is reached only if initViews attached the listener, which depends on
                // the second menu key being present.
                startActivity(new Intent(this.context, UserInfoActivity.class));
                return;
            default:
                return;
        }
    }

    @Override // com.ellelix.collaboration.fragment.BaseFragment, android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getActivity();
        String action = ServerConfig.baseUrl + PrefUtils.getServerPath(this.context) + "/ws/wadl/message/invoke";
        this.rootView = inflater.inflate(R.layout.fragment_user, container, false);
        // Any of these loads may yield null: no version data keeps the marker hidden, no user
        // leaves the name and photo unset, and no menu map falls back to BaseApplication.twoMenus.
        this.versionInfo = (VersionBean) ObjectStore.loadObject("v.rim");
        this.user = (UserBean) ObjectStore.loadObject("m.rim");
        this.menuMap = (HashMap) ObjectStore.loadObject("i.rim");
        if (this.menuMap == null) {
            this.menuMap = BaseApplication.twoMenus;
        }
        initViews();
        return this.rootView;
    }

    private void initViews() {
        this.rootView.findViewById(R.id.title_leftlinear).setVisibility(View.GONE);
        this.titleText = (TextView) this.rootView.findViewById(R.id.title_Text);
        this.titleText.setText(R.string.user_title);
        this.titleRightText = (TextView) this.rootView.findViewById(R.id.title_right);
        this.userNameText = (TextView) this.rootView.findViewById(R.id.user_name);
        this.companyText = (TextView) this.rootView.findViewById(R.id.user_company);
        this.jobText = (TextView) this.rootView.findViewById(R.id.user_jobTv);
        this.myJobCountText = (TextView) this.rootView.findViewById(R.id.user_myjob_count);
        this.titleRightText.setText(R.string.iconSetting);
        this.titleRightText.setTextColor(getResources().getColor(R.color.white));
        TypefaceUtils.setIconFont(this.titleRightText);
        this.titleRightLayout = this.rootView.findViewById(R.id.title_rightlinear);
        this.titleRightLayout.setOnClickListener(this);
        this.settingLayout = this.rootView.findViewById(R.id.user_setting);
        this.myJobLayout = this.rootView.findViewById(R.id.user_myjob);
        this.aboutLayout = this.rootView.findViewById(R.id.user_about);
        this.myJobLayout.setOnClickListener(this);
        this.aboutLayout.setOnClickListener(this);
        this.newVersionView = (MsgView) this.rootView.findViewById(R.id.newVersion);
        VersionBean versionBean = this.versionInfo;
        if (versionBean == null || versionBean.getData() == null) {
            this.newVersionView.setVisibility(View.GONE);
        } else {
            this.newVersionView.setVisibility(View.VISIBLE);
        }
        this.userPhoto = (ImageView) this.rootView.findViewById(R.id.user_photo);
        UserBean userBean = this.user;
        // The photo URL is the base URL plus the server path, a slash, and the file name taken
        // from the stored picture path.
        if (!(userBean == null || userBean.getUserPicture() == null)) {
            BaseApplication.bindPhoto(this.userPhoto, ServerConfig.baseUrl + PrefUtils.getServerPath(this.context) + "/" + AppUiUtils.getFileName(this.user.getUserPicture()));
        }
        UserBean userBean2 = this.user;
        if (!(userBean2 == null || userBean2.getStaff() == null)) {
            this.userNameText.setText(this.user.getStaff().getName());
            this.companyText.setText(this.user.getStaff().getCompany().getName());
        }
        // Two menu keys gate two rows: the first shows the job row and labels it with the entry's
        // name, and the second enables clicks on the setting row. menu is reused, so afterwards it
        // holds the second lookup.
        if (this.menuMap != null) {
            this.menu = this.menuMap.get("008210051003");
            if (this.menu != null) {
                this.myJobLayout.setVisibility(View.VISIBLE);
                this.jobText.setText(this.menu.getName());
            }
            this.menu = this.menuMap.get("008210051002");
            if (this.menu != null) {
                this.settingLayout.setOnClickListener(this);
            }
        }
    }

    @Override // com.ellelix.collaboration.fragment.BaseFragment
    public void onResume() {
        try {
            // Reset so a status 3 reply arriving before the status 1 reply shows no badge rather
            // than the count from the previous resume.
            this.unreadCount = 0;
            requestCounts(1);
            // The status 3 request runs 500 ms later on the handler's thread; because both calls
            // reuse mailCount, it overwrites the tag the first call set on that bean.
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    UserFragment.this.requestCounts(3);
                }
            }, 500);
            // Reloaded on every resume so a picture stored since onCreateView appears; anything
            // thrown here is caught, so super.onResume still runs.
            this.user = (UserBean) ObjectStore.loadObject("m.rim");
            if (this.user.getUserPicture() != null) {
                BaseApplication.bindPhoto(this.userPhoto, ServerConfig.baseUrl + PrefUtils.getServerPath(this.context) + "/" + AppUiUtils.getFileName(this.user.getUserPicture()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override // com.ellelix.collaboration.fragment.BaseFragment
    public Handler getHandler() {
        return this.handler;
    }

    /**
     * Sets the tag for the status, then sends a JSON array of the query name followed by the
     * status as a string. For example, status 3 gives ["WfBizMailQuery",{"auditStatus":"3"}], with
     * mailCount as the result bean and this handler for the reply. A status outside 1 to 3 keeps
     * the previous tag.
     */
    private void requestCounts(int status) {
        try {
            if (status == 1) {
                this.mailCount.tag = "待办";
            } else if (status == 2) {
                this.mailCount.tag = "已办理";
            } else if (status == 3) {
                this.mailCount.tag = "我发起";
            }
            this.requestArray = new JSONArray();
            this.requestArray.put("WfBizMailQuery");
            this.requestParams = new JSONObject();
            this.requestParams.put("auditStatus", "" + status);
            this.requestArray.put(this.requestParams);
            ServiceRequests.invokeServiceWithFlag(getContext(), "findDataListCountsByCond", this.requestArray, this.mailCount, this.handler, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
