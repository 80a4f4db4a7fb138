/*
 * Runs the sign-in screen. It restores saved account names and credentials, posts a login service
 * request, and on success copies the returned user, company, menu and settings data into
 * preferences, serialized object files and static fields of BaseApplication before opening
 * MainActivity. Every network reply arrives on loginHandler, which branches on msg.arg1 and on the
 * runtime type of msg.obj, so one handler serves login, permission data, push-id updates, errors
 * and logout. When the login result carries a non-empty audit flag, navigation waits for
 * permission data, or uses a per-staff cache, and then nextAction picks a starting company and
 * project. Setup also creates storage folders under external storage and trims any that have grown
 * too large.
 */
package com.ellelix.collaboration.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jiguang.analytics.android.api.LoginEvent;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.AutoCompleteAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.LoginBean;
import com.ellelix.collaboration.bean.LoginInfoBean;
import com.ellelix.collaboration.bean.LogoutBean;
import com.ellelix.collaboration.bean.PermissionDataBean;
import com.ellelix.collaboration.bean.SettingInfoBean;
import com.ellelix.collaboration.bean.UserBean;
import com.ellelix.collaboration.utils.DeviceUtils;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.PermissionHelper;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.PushNotificationHelper;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.TypefaceUtils;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.washing.activity.TrainPersonLoginActivity;
import com.ellelix.collaboration.weight.MyAutoCompleteTextView;
import com.ellelix.collaboration.weight.SmoothCheckBox;
import com.ellelix.collaboration.weight.SwitchView;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;

import app.api.ServerConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * Handles clicks for its own buttons and item picks from the account dropdown; bindHandler hands
 * loginHandler to BaseActivity, and loginHandler receives every request reply this screen sends.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private TextView titleText, forgetView;
    private View titleRightView, loginButton, progressView;
    private MyAutoCompleteTextView nameInput;
    private EditText passwordInput;
    private SwitchView rememberSwitch;
    private SmoothCheckBox autoLoginBox;
    private ImageView appIconView;
    /**
     * Name as key and password as value, either picked from the dropdown or rebuilt from the
     * inputs on each login attempt.
     */
    private KeyValueBean selectedKeyValue;
    /**
     * Backing list for the dropdown; login replaces it with the adapter's own item list, reorders
     * it and persists it under "u.rim".
     */
    private ArrayList<KeyValueBean> savedNameList = new ArrayList<>();
    private AutoCompleteAdapter nameAdapter;
    /**
     * Raw list read from "u.rim" at startup; only its contents are copied into savedNameList.
     */
    private ArrayList<KeyValueBean> savedNames;
    /**
     * Built on every login call and reused by logout, which is only reached from a reply to an
     * earlier login, so it is set by then.
     */
    private String loginUrl;
    private RequestParams request;
    /**
     * Passed to BaseApplication.POST as the reply template; the handler then replaces it with the
     * parsed object from msg.obj.
     */
    private LoginInfoBean loginInfo = new LoginInfoBean();
    private ErrorInfoBean errorInfo = new ErrorInfoBean();
    private LoginBean loginBean;
    private UserBean currentUser;
    /**
     * Starts true and is cleared once cached permission data has already triggered nextAction, so
     * the fresh permission reply refreshes data without navigating a second time.
     */
    private boolean autoNextPending = true;
    /**
     * Template handed to getPermissionData and replaced by the parsed reply.
     */
    private PermissionDataBean permissionData = new PermissionDataBean();
    /**
     * Maps a staff oid to that staff's company list; loaded from and saved to "p.rim" inside the
     * handler.
     */
    private HashMap<String, List<CompanyBean>> staffCompanyCache;
    private File rimDir, imageDir, voiceDir, photoDir, filesDir;
    private String rimDirPath;
    /**
     * Push payload taken from the "push" intent extra; it is forwarded to MainActivity and, at
     * startup, causes a login attempt.
     */
    private BaseVO pushInfo;
    /**
     * MessageHandler subclass that receives every reply. An arg1 of 2 means msg.obj holds a parsed
     * reply and is dispatched by its type; an arg1 of 1 only hides the spinner and shows the
     * internet error text.
     */
    private Handler loginHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            // Only hides the spinner; inputs, preferences and static state are left as they were.
            progressView.setVisibility(View.GONE);
        }
        @Override
        public void handleSuccess(Message msg) {
            if (msg.arg1 == 2) {

                // Successful login reply: every setting below is written before any navigation
                // decision is made.
                if (msg.obj instanceof LoginInfoBean) {
                    BaseApplication.loginModel=true;
                    loginInfo = (LoginInfoBean) msg.obj;

                    // The session id is stored first; logout later reads it back through
                    // getSessionId.
                    PrefUtils.saveSessionId(LoginActivity.this, loginInfo.getSessionID());
                    // The result payload is dereferenced straight away, so a login reply is
                    // expected to carry a result with a user.
                    loginBean = loginInfo.getResult();
                    PrefUtils.put(LoginActivity.this, "smsEnable", loginBean.getSmsEnable());
                    PrefUtils.put(LoginActivity.this, "loginUserCode", loginBean.getUser().getCode());
                    BaseApplication.setUiBean(loginBean.getUi());
                    // addInfo is serialized under "set.rim"; the next two preferences fall back to
                    // null when addInfo is absent.
                    ObjectStore.saveObject(LoginActivity.this, loginBean.getAddInfo(), "set.rim");
                    PrefUtils.put(LoginActivity.this, "canModifySaleOpporunity", loginBean.getAddInfo() == null ? null : loginBean.getAddInfo().getCanModifySaleOpporunity());
                    PrefUtils.put(LoginActivity.this, "canTraceSaleOpporunity", loginBean.getAddInfo() == null ? null : loginBean.getAddInfo().getCanEditKeepup());
                    PrefUtils.put(LoginActivity.this, "flash", loginBean.getFlash());
                    PrefUtils.put(LoginActivity.this, "waterMark", loginBean.getWaterMark());
                    PrefUtils.put(LoginActivity.this, "waterMarkColor", loginBean.getWaterMark_color());
                    PrefUtils.put(LoginActivity.this, "apiversion", loginBean.getVersion());
                    // When otherSettings is absent, defaultFormats and defaultDate get fixed
                    // literal fallbacks, while city, modifyPassword and securityPolicy are stored
                    // as null.
                    PrefUtils.put(LoginActivity.this, "defaultFormats", loginBean.getOtherSettings() == null ? "全部" : loginBean.getOtherSettings().getDefaultFormats());
                    PrefUtils.put(LoginActivity.this, "defaultDate", loginBean.getOtherSettings() == null ? "本月" : loginBean.getOtherSettings().getDefaultDate());
                    PrefUtils.put(LoginActivity.this, "loginCity", loginBean.getOtherSettings() == null ? null : loginBean.getOtherSettings().getCity());
                    PrefUtils.put(LoginActivity.this, "loginModifyPassword", loginBean.getOtherSettings() == null ? null : loginBean.getOtherSettings().getModifyPassword());
                    PrefUtils.put(LoginActivity.this, "passwordSafe", loginBean.getOtherSettings() == null ? null : loginBean.getOtherSettings().getSecurityPolicy());
                    currentUser = loginBean.getUser();
                    // The picture is set on the user before the user is serialized to "m.rim"
                    // below, so the stored copy includes it.
                    currentUser.setUserPicture(loginBean.getUserPicture());

                    // Builds a name-to-color map; a duplicate name keeps the last color. When no
                    // colors are sent, an empty map is stored, so levelColors is non-null after
                    // every login reply.
                    if (loginBean.getLevelColors() != null) {
                        Map<String, String> colors = new HashMap<>();
                        for (BaseVO item : loginBean.getLevelColors()) {
                            colors.put(item.getName(), item.getColor());
                        }
                        BaseApplication.levelColors = colors;
                    } else {
                        BaseApplication.levelColors = new HashMap<>();
                    }
                    // Only the exact strings "true" and "True" count; "TRUE" or "yes" store false.
                    PrefUtils.put(LoginActivity.this, "groupClick", "true".equals(loginBean.getGroupClick()) || "True".equals(loginBean.getGroupClick()));
                    // mapShow is overwritten only when a value is sent. Boolean.valueOf ignores
                    // case, so "TRUE" gives true and any other text gives false.
                    if (!TextUtils.isEmpty(loginBean.getMapShow())) {
                        BaseApplication.mapShow = Boolean.valueOf(loginBean.getMapShow());
                    }
                    // An empty or missing flag keeps the default of false; otherwise it is parsed
                    // the same way as mapShow.
                    boolean newAuditLoing = false;
                    if (!TextUtils.isEmpty(loginBean.getNewAppAudit())) {
                        newAuditLoing = Boolean.valueOf(loginBean.getNewAppAudit());
                    }
                    PrefUtils.put(LoginActivity.this, "newWorkFlow", newAuditLoing);
                    PrefUtils.put(LoginActivity.this, "reportDefaultView", loginBean.getReportDefaultView());
                    boolean planListMyslef = false;
                    if (!TextUtils.isEmpty(loginBean.getPlanListMyself())) {
                        planListMyslef = Boolean.valueOf(loginBean.getPlanListMyself());
                    }
                    PrefUtils.put(LoginActivity.this, "planListMyself", planListMyslef);
                    PrefUtils.put(LoginActivity.this, "monthPermission", loginBean.getMonthPlanExecuteQuery());

                    /**
                     * 全局设置客户查重的方式。
                     */
                    LoginBean.SettingBean checkBean = loginBean.getAddInfo();
                    // Precedence is certificate check, then name plus phone, then name alone, then
                    // phone alone. For example certificate 0, name 1, phone 1 selects
                    // CHECKMODE_NAME_TEL. If no flag equals 1, the earlier CHECKMODE is kept.
                    if (checkBean != null) {
                        if (1 == checkBean.getCustomerCertificateCheck()) {
                            BaseApplication.CHECKMODE = BaseApplication.CHECKMODE_ID;
                        } else if (1 == checkBean.getCustomerNameCheck() && 1 == checkBean.getCustomerTelCheck()) {
                            BaseApplication.CHECKMODE = BaseApplication.CHECKMODE_NAME_TEL;
                        } else if (1 == checkBean.getCustomerNameCheck()) {
                            BaseApplication.CHECKMODE = BaseApplication.CHECKMODE_NAME;
                        } else if (1 == checkBean.getCustomerTelCheck()) {
                            BaseApplication.CHECKMODE = BaseApplication.CHECKMODE_TEL;
                        }
                    }

                    ObjectStore.saveObject(LoginActivity.this, currentUser, "m.rim");

                    // Cleared first, so a phone number from an earlier login does not survive when
                    // this user has no staff company.
                    PrefUtils.put(LoginActivity.this, "staffphone", null);
                    // With a staff record and its company, ids and names come from the staff;
                    // department keys are written only when the staff has a department.
                    if (currentUser.getStaff() != null && currentUser.getStaff().getCompany() != null) {
                        currentUser.getStaff().setUserPicture(loginBean.getUserPicture());
                        PrefUtils.put(LoginActivity.this, "staffphone", currentUser.getStaff().getCellphone());
                        PrefUtils.put(LoginActivity.this, "mycompany", currentUser
                                .getStaff().getCompany().getOid());
                        PrefUtils.put(LoginActivity.this, "staffOid", currentUser
                                .getStaff().getOid());
                        PrefUtils.put(LoginActivity.this, "staffname", currentUser
                                .getStaff().getName());
                        PrefUtils.put(LoginActivity.this, "companyId", currentUser.getStaff()
                                .getCompany().getOid());
                        PrefUtils.put(LoginActivity.this, "companyName", currentUser.getStaff()
                                .getCompany().getName());
                        if (currentUser.getStaff().getDepartment() != null) {
                            PrefUtils.put(LoginActivity.this, "department", currentUser
                                    .getStaff().getDepartment().getOid());
                            PrefUtils.put(LoginActivity.this, "departmentName", currentUser
                                    .getStaff().getDepartment().getName());
                        }
                    } else {
                        // Without a staff company, the user's own company and oid are used, so the
                        // user is expected to carry a company in this case.
                        PrefUtils.put(LoginActivity.this, "mycompany", currentUser
                                .getCompany().getOid());
                        PrefUtils.put(LoginActivity.this, "staffOid", currentUser
                                .getOid());
                        PrefUtils.put(LoginActivity.this, "companyId", currentUser.getCompany()
                                .getOid());
                        PrefUtils.put(LoginActivity.this, "companyName", currentUser.getCompany()
                                .getName());
                    }
                    // Analytics login event; its login method is the company name stored just
                    // above, with a fixed fallback when none was stored.
                    LoginEvent event = new LoginEvent("login", true);
                    event.setLoginMethod(PrefUtils.getString(LoginActivity.this, "companyName", "Example Corp"));
                    event.setLoginSuccess(true);
                    event.addKeyValue("userName",currentUser.getName());
                    // Device details are optional: a failure here is printed and the event is
                    // still sent.
                    try {
                        event.addKeyValue("version", "Android " + DeviceUtils.getOsVersion());
                        event.addKeyValue("system", Build.BRAND.toLowerCase());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    JAnalyticsInterface.onEvent(LoginActivity.this, event);
                    // Read back from preferences, where one of the two branches above has just
                    // written it.
                    String staffOid = PrefUtils.getString(LoginActivity.this, "staffOid", null);
                    LogUtil.logWarn("staffOid", staffOid);
                    // Sends a modifyPushId call whose parameter array holds the method name
                    // followed by an object with staff, pushId and systemInfo. Its SettingInfoBean
                    // reply comes back to this handler, which has no branch that names that type.
                    if (staffOid != null) {
                        JSONArray params = new JSONArray();
                        params.put("modifyPushId");

                        JSONObject param2 = new JSONObject();
                        JsonHelper.putString(param2, "staff", staffOid);
                        JsonHelper.putObject(param2, "pushId", PushNotificationHelper.getPushId(LoginActivity.this, loginBean.getVersion()));
                        // Device info and app version code are joined with no separator.
                        JsonHelper.putString(param2, "systemInfo", DeviceUtils.getDeviceInfo(LoginActivity.this) + AppUiUtils.getAppVersionCode(LoginActivity.this));

                        LogUtil.logWarn("PushId:", JsonHelper.getString(param2, "pushId"));
                        params.put(param2);
                        ServiceRequests.invokeService(LoginActivity.this, "settingInfo", params, new SettingInfoBean(), loginHandler);
                    }
                    /**
                     * 获取登陆相应的权限列表。
                     **/
                    if (loginInfo.getResult().getCompany() == null) {
                        // With no company list, the flow stops at this toast: there is no
                        // navigation and no logout.
                        AppUiUtils.showToast("你没有任何公司权限,请联系管理员!", LoginActivity.this);
                    } else {
                        // Companies are kept globally and also serialized under "c.rim".
                        BaseApplication.companys = loginInfo.getResult().getCompany();
                        ObjectStore.saveObject(LoginActivity.this, BaseApplication.companys
                                , "c.rim");
                        boolean isFind = false;
                        // Each company is checked twice: for sale-month settings when it is the
                        // user's own company, and for menus when it matches the stored companyId.
                        for (CompanyBean cCompanyBean : BaseApplication.companys) {
                            if (cCompanyBean.getSetting() != null) {


                                if (currentUser != null && currentUser.getCompany() != null
                                        && currentUser.getCompany().getOid().equals(cCompanyBean.getOid())) {

                                    // The sale month start day and month type come only from the
                                    // company whose oid equals the user's company oid.
                                    BaseApplication.saleReportMonthStartDay = Integer.valueOf(cCompanyBean.getSetting().getStartDay());
                                    BaseApplication.monthStartDayType = cCompanyBean.getSetting().getMonthType();
                                    LogUtil.logWarn("saleSetting", BaseApplication.monthStartDayType + "---" + BaseApplication.saleReportMonthStartDay);
                                }
                            }

                            // companyId was written earlier in this same reply, so the match is
                            // against the staff or user company, not a choice from an older
                            // session.
                            String lastSelectedCompany = PrefUtils.getString(LoginActivity.this, "companyId", "");
                            if (cCompanyBean.getOid().equals(lastSelectedCompany) && cCompanyBean.getMenus() != null
                                    && cCompanyBean.getMenus().size() > 0) {
                                BaseApplication.saveMenus(cCompanyBean);
                                isFind = true;
                            }
                        }

                        // If no matching company had menus, each company that has menus is passed
                        // to saveMenus in list order.
                        if (!isFind) {
                            for (CompanyBean cC : BaseApplication.companys) {
                                if (cC.getMenus() != null && cC.getMenus().size() > 0) {
                                    BaseApplication.saveMenus(cC);
                                }
                            }
                        }
                        // Any non-empty audit value, even "false", takes the permission path; only
                        // an empty value goes straight to MainActivity.
                        if (!TextUtils.isEmpty(loginBean.getNewAppAudit())) {
                            staffCompanyCache = (HashMap<String, List<CompanyBean>>) ObjectStore.loadObject("p.rim");
                            if (staffCompanyCache != null) {
                                ArrayList<CompanyBean> localPs = (ArrayList<CompanyBean>) staffCompanyCache.get(PrefUtils.getString(LoginActivity.this, "staffOid", ""));
                                // A cached list for this staff lets the screen navigate at once.
                                // autoNextPending is cleared, so the fresh request below still
                                // runs but only refreshes the caches.
                                if (localPs != null) {
                                    autoNextPending = false;
                                    buildSaleCompanies(localPs);
                                    nextAction();
                                }
                            }
                            // The handler itself receives the PermissionDataBean reply.
                            ServiceRequests.getPermissionData(LoginActivity.this, permissionData, this);
                        } else {
                            // Without the audit path, sale companies are the full company list.
                            // Navigation then depends only on the menus saved above; with none,
                            // logout runs and its reply shows a toast.
                            BaseApplication.saleCompanys = BaseApplication.companys;
                            if (BaseApplication.menus != null && BaseApplication.menus.size() > 0) {
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                if (pushInfo != null) {
                                    intent.putExtra("push", pushInfo);
                                }
                                LogUtil.logWarn("onNewIntent_push_info", pushInfo != null ? pushInfo.getName() : "推送信息为空");
                                startActivity(intent);
                                finish();
                            } else {
                                logout();
                            }
                        }
                    }

                }

                // An error reply hides the spinner here, and its message is shown further down.
                if (msg.obj instanceof ErrorInfoBean) {
                    progressView.setVisibility(View.GONE);

                }

                // Permission reply: it is cached under the current staff oid, persisted to
                // "p.rim", turned into sale companies, and leads to navigation only if nothing has
                // navigated yet.
                if (msg.obj instanceof PermissionDataBean) {
                    LogUtil.logWarn("权限数据是否刷新了", "刷新开始");
                    permissionData = (PermissionDataBean) msg.obj;
                    ArrayList<CompanyBean> companys = permissionData.getResult();
                    if (staffCompanyCache == null) {
                        staffCompanyCache = new HashMap<String, List<CompanyBean>>();
                    }

                    // The cache key is the staffOid preference written during the login reply.
                    staffCompanyCache.put(PrefUtils.getString(BaseApplication.context, "staffOid", ""), companys);
                    ObjectStore.saveObject(LoginActivity.this, staffCompanyCache, "p.rim");
                    buildSaleCompanies(companys);

                    if (autoNextPending) {
                        nextAction();
                    }
                    LogUtil.logWarn("权限数据是否刷新了", "刷新结束" + "compans" + BaseApplication.companys.size() + "---sales" + BaseApplication.saleCompanys.size());

                }

                // Shows only the first message, so the error result is expected to hold at least
                // one entry.
                if (msg.obj instanceof ErrorInfoBean) {
                    errorInfo = (ErrorInfoBean) msg.obj;
                    AppUiUtils.showToast(errorInfo.getResult().get(0), LoginActivity.this);
                }

                // A logout reply only comes after logout, which runs when no menus were loaded, so
                // this toast explains the missing menu rights.
                if (msg.obj instanceof LogoutBean) {
                    progressView.setVisibility(View.GONE);
                    AppUiUtils.showToast("你没有任何的菜单权限,请联系管理员设置权限!", LoginActivity.this);
                }
            }

            // Failure code from the request layer: the spinner is hidden and the generic internet
            // error string is shown.
            if (msg.arg1 == 1) {
                progressView.setVisibility(View.GONE);
                AppUiUtils.showToastRes(R.string.internet_error, LoginActivity.this);
            }
        }

        // Resets projectSales, saleCompanys and companyInfos, then adds a copy of each company to
        // both lists. A null or empty input leaves all three empty.
        private void buildSaleCompanies(List<CompanyBean> cs) {
            BaseApplication.projectSales = new HashMap<>();
            BaseApplication.saleCompanys = new ArrayList<>();
            BaseApplication.companyInfos = new ArrayList<>();
            if (cs != null && cs.size() > 0) {
                for (CompanyBean cc : cs) {
                    CompanyBean copyBean = new CompanyBean();
                    // A missing sales list becomes an empty list, so the size logging below and
                    // later readers see a non-null list.
                    copyBean.setSales(cc.getSales() == null ? new ArrayList<>() : cc.getSales());
                    copyBean.setFormat(cc.getFormat());
                    copyBean.setName(cc.getName());
                    copyBean.setCode(cc.getCode());
                    copyBean.setOid(cc.getOid());
                    copyBean.setMenus(cc.getMenus());
                    // The project list starts empty and is filled below only with sale or rent
                    // projects.
                    copyBean.setProject(new ArrayList<>());
                    copyBean.setAllProject(cc.getAllProject());
                    if (cc.getProject() != null) {
                        for (KeyValueBean p : cc.getProject()) {
                            KeyValueBean pp = new KeyValueBean(p.getKey(), p.getValue());
                            pp.setRent(p.isRent());
                            pp.setSale(p.isSale());
                            pp.setSporadic(p.isSporadic());
                            pp.setSales(p.getSales());
                            pp.setIntentionRegions(p.getIntentionRegions());
                            // Projects that bring their own sales get a projectSales entry;
                            // projects without sales get an empty list and no entry.
                            if (pp.getSales() != null) {
                                BaseApplication.projectSales.put(pp.getKey(), pp.getSales());
                            } else {
                                pp.setSales(new ArrayList<>());
                            }
                            if (cc.getSales() != null) {
                                // Company-level sales go in front. For example, company sales [A,
                                // B] and project sales [C] give [A, B, C].
                                pp.getSales().addAll(0, cc.getSales());
                            }
                            // A project that is neither for sale nor for rent, such as one that is
                            // only sporadic, is processed but not added to the copy.
                            if (pp.isSale() || pp.isRent()) {
                                copyBean.getProject().add(pp);
                            }
                            LogUtil.logWarn(cc.getName() + "--项目：" + pp.getValue(), "销售员：" + pp.getSales().size());
                        }
                    }
                    LogUtil.logWarn("公司：" + copyBean.getName(), "销售员：" + copyBean.getSales().size());
                    // The same copy object goes into both lists, so a change made through either
                    // list shows in the other.
                    BaseApplication.saleCompanys.add(copyBean);
                    BaseApplication.companyInfos.add(copyBean);
                }
            }
        }
    };

    private LogoutBean logoutInfo = new LogoutBean();
    private JSONObject logoutRequestJson;

    /**
     * BaseActivity obtains the reply handler through this override.
     */
    @Override
    public Handler bindHandler() {
        return loginHandler;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row view carries its KeyValueBean as a tag keyed by the row layout id; both fields
        // are filled and each cursor is placed at the end.
        this.selectedKeyValue = (KeyValueBean) view.getTag(R.layout.listview_autocomplete_item);
        nameInput.setText(selectedKeyValue.getKey());
        nameInput.setSelection(nameInput.getText().length());
        passwordInput.setText(selectedKeyValue.getValue());
        passwordInput.setSelection(passwordInput.getText().length());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the old one. pushInfo changes only when the new "push" extra is
        // a BaseVO, and no login is started from here.
        setIntent(intent);
        Object obj = getIntent().getSerializableExtra("push");
        if (obj instanceof BaseVO) {
            pushInfo = (BaseVO) obj;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                // The keyboard is hidden before the request starts.
                AppUiUtils.hideKeyboard(passwordInput,LoginActivity.this);
                login();
                break;
            case R.id.login_forget:
                startActivity(new Intent(LoginActivity.this, ForgetActivity.class));
                break;
            case R.id.title_rightlinear:
                // login reads the server address from preferences on every call, so a change made
                // in this screen applies to the next attempt.
                startActivity(new Intent(LoginActivity.this, SetUrlActivity.class));
                break;
            case R.id.trainPersonTv:
                startActivity(new Intent(LoginActivity.this, TrainPersonLoginActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        appIconView = (ImageView) findViewById(R.id.appIcon);
        appIconView.setImageResource(BaseApplication.icon);
        TypefaceUtils.setIconFont((TextView) findViewById(R.id.title_right));
        BaseApplication.addActivity(this);
        // Read before initView because initView may start a login when a push payload is present.
        Object obj = getIntent().getSerializableExtra("push");

        if (obj instanceof BaseVO) {
            pushInfo = (BaseVO) obj;
        }
        initView();

        // Launch analytics event; any failure is printed and ignored.
        try {
            CountEvent event = new CountEvent("rim");
            event.addKeyValue("brand", Build.BRAND.toLowerCase());
            event.addKeyValue("system", "android " + DeviceUtils.getOsVersion());
            JAnalyticsInterface.onEvent(LoginActivity.this, event);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only when the stored push type equals this literal (the default is the other literal)
        // does the app connect to the Huawei push agent and request a token; both results are only
        // logged.
        if ("华为".equals(PrefUtils.getString(this, "pushType", "极光"))) {
            HMSAgent.connect(this, new ConnectHandler() {
                @Override
                public void onConnect(int i) {
                    LogUtil.logWarn("huawei onConnect", "" + i);
                }
            });
            HMSAgent.Push.getToken(new GetTokenHandler() {
                @Override
                public void onResult(int i) {
                    LogUtil.logWarn("huawei getToken", "" + i);
                }
            });
        }

    }

    /**
     * Order matters: login may run partway through, after every view it reads (inputs, switch,
     * checkbox, adapter, spinner) has been bound, and before storage folders and push are set up.
     */
    private void initView() {
        progressView = findViewById(R.id.login_progress);
        titleText = (TextView) findViewById(R.id.title_Text);
        findViewById(R.id.title_left).setVisibility(View.GONE);
        titleText.setText(R.string.login_title);
        forgetView = (TextView) findViewById(R.id.login_forget);
        forgetView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetView.getPaint().setAntiAlias(true);
        forgetView.setOnClickListener(this);
        // The forget link is visible only when smsEnable was stored as "true" by an earlier login
        // reply; it is made invisible, not gone, so the layout keeps its space.
        forgetView.setVisibility("true".equals(PrefUtils.getString(this, "smsEnable", "false")) ? View.VISIBLE : View.INVISIBLE);
        titleRightView = findViewById(R.id.title_rightlinear);
        titleRightView.setOnClickListener(this);

        loginButton = findViewById(R.id.login_btn);
        loginButton.setOnClickListener(this);
        nameInput = (MyAutoCompleteTextView) findViewById(R.id.login_name);

        // A failed read leaves the dropdown empty instead of aborting setup.
        try {
            savedNames = (ArrayList<KeyValueBean>) ObjectStore.loadObject("u.rim");

            if (savedNames != null) {
                savedNameList.addAll(savedNames);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        nameAdapter = new AutoCompleteAdapter(LoginActivity.this, savedNameList);
        nameInput.setAdapter(nameAdapter);
        nameInput.setOnItemClickListener(this);

        passwordInput = (EditText) findViewById(R.id.login_password);
        // Prefills the credentials saved by the last login, which are empty strings when neither
        // remember nor auto-login was on.
        nameInput.setText(PrefUtils.getString(this, "username", ""));
        passwordInput.setText(PrefUtils.getString(this, "password", ""));
        nameInput.setSelection(nameInput.getText().length());
        passwordInput.setSelection(passwordInput.getText().length());
        rememberSwitch = (SwitchView) findViewById(R.id.login_remenber);

        // The label toggles the checkbox; autoLoginBox is assigned just below, before any click
        // can arrive.
        findViewById(R.id.autoLoginTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (autoLoginBox.isChecked()) {
                    autoLoginBox.setChecked(false);
                } else {
                    autoLoginBox.setChecked(true);
                }
            }
        });
        autoLoginBox = (SmoothCheckBox) findViewById(R.id.autoLogin);
        autoLoginBox.setChecked(PrefUtils.getBoolean(this, "autologin", false));

        boolean autoLoginStarted = false;
        // Auto-login needs both the stored flag and a non-empty saved username.
        if(PrefUtils.getBoolean(this, "autologin", false) && !TextUtils.isEmpty(PrefUtils.getString(this, "username", ""))){
            login();
            autoLoginStarted = true;
        }

        // The train-person entry is shown for this one application id, or whenever logging is
        // enabled.
        if ("com.ellelix.airport".equals(ServerConfig.applicationId) || LogUtil.enabled) {
            View txt = findViewById(R.id.trainPersonTv);
            txt.setVisibility(View.VISIBLE);
            txt.setOnClickListener(this);
        }
        permissionSetting();
        PushNotificationHelper.initPush(this);

        // A push payload starts a login only if auto-login has not already started one, so the
        // request is not sent twice.
        if (pushInfo != null && !autoLoginStarted) {
            login();
        }
    }

    /**
     * Runs once menus and sale companies are in place. It stores the first sale company with at
     * least one project, together with that project's key, name and flags, then opens
     * MainActivity. For example, [X with no projects, Y with P1 and P2] stores Y and P1. With no
     * such company, the company keys written during login stay.
     */
    public void nextAction() {
        progressView.setVisibility(View.GONE);
        if (BaseApplication.menus != null && BaseApplication.menus.size() > 0) {
            if (BaseApplication.saleCompanys != null && BaseApplication.saleCompanys.size() > 0) {
                for (int i = 0; i < BaseApplication.saleCompanys.size(); i++) {
                    if (BaseApplication.saleCompanys.get(i) != null
                            && BaseApplication.saleCompanys.get(i).getProject() != null
                            && BaseApplication.saleCompanys.get(i).getProject().size() > 0) {

                        PrefUtils.put(LoginActivity.this, "companyId", BaseApplication.saleCompanys.get(i).getOid());
                        PrefUtils.put(LoginActivity.this, "companyName", BaseApplication.saleCompanys.get(i).getName());

                        PrefUtils.put(LoginActivity.this, "projectoid",
                                BaseApplication.saleCompanys.get(i).getProject().get(0).getKey());
                        PrefUtils.put(LoginActivity.this, "projectName",
                                BaseApplication.saleCompanys.get(i).getProject().get(0).getValue());
                        PrefUtils.put(LoginActivity.this, "marketing",
                                BaseApplication.saleCompanys.get(i).getProject().get(0).isSale());
                        PrefUtils.put(LoginActivity.this, "tenantry",
                                BaseApplication.saleCompanys.get(i).getProject().get(0).isRent());
                        PrefUtils.put(LoginActivity.this, "spradic",
                                BaseApplication.saleCompanys.get(i).getProject().get(0).isSporadic());
                        break;
                    }
                }
            }
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            if (pushInfo != null) {
                intent.putExtra("push", pushInfo);
            }
            LogUtil.logWarn("push", pushInfo != null ? pushInfo.getName() : "推送信息为空");
            startActivity(intent);
            finish();
        } else {
            // No menus were loaded, so the session is ended and the logout reply shows the
            // explanation.
            logout();
        }


    }

    /**
     * Requests runtime permissions, then builds the rim folder tree under the external storage
     * root, creates any missing folder, clears any of five folders over the limit and publishes
     * the paths on BaseApplication. Any exception is printed and setup goes on.
     */
    public void permissionSetting() {
        try {
            PermissionHelper.requestPermissions(this);
            rimDirPath = Environment.getExternalStorageDirectory() + "/rim";
            rimDir = new File(rimDirPath);
            imageDir = new File(rimDir, "image");
            photoDir = new File(rimDir, "photo");
            voiceDir = new File(rimDir, "voice");
            filesDir = new File(rimDir, "files");
            File cacheDir = new File(rimDir, "cache");
            File signDir = new File(rimDir, "sign");
            LogUtil.logWarn("文件是否存在", rimDir.exists() + "-"
                    + imageDir.exists() + "-" + photoDir.exists()
                    + "-" + voiceDir.exists() + "-" + filesDir.exists());
            if (!rimDir.exists()) {
                rimDir.mkdirs();
            }
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            if (!voiceDir.exists()) {
                voiceDir.mkdirs();
            }
            if (!filesDir.exists()) {
                filesDir.mkdirs();
            }
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            // The limit is 100 * 1024 * 1024 = 104,857,600 bytes per folder; a folder above it is
            // emptied completely, not trimmed.
            if (AppUiUtils.getDirectorySize(cacheDir.getAbsolutePath()) > 100 * 1024 * 1024) {
                FileUtils.clearDirectory(cacheDir);
            }
            if (AppUiUtils.getDirectorySize(filesDir.getAbsolutePath()) > 100 * 1024 * 1024) {
                FileUtils.clearDirectory(filesDir);
            }
            if (AppUiUtils.getDirectorySize(voiceDir.getAbsolutePath()) > 100 * 1024 * 1024) {
                FileUtils.clearDirectory(voiceDir);
            }
            if (AppUiUtils.getDirectorySize(imageDir.getAbsolutePath()) > 100 * 1024 * 1024) {
                FileUtils.clearDirectory(imageDir);
            }
            if (AppUiUtils.getDirectorySize(photoDir.getAbsolutePath()) > 100 * 1024 * 1024) {
                FileUtils.clearDirectory(photoDir);
            }

            BaseApplication.photopath = photoDir.getAbsolutePath();
            BaseApplication.imagepath = imageDir.getAbsolutePath();
            BaseApplication.voicepath = voiceDir.getAbsolutePath();
            BaseApplication.filepath = filesDir.getAbsolutePath();
            BaseApplication.cachepath = cacheDir.getAbsolutePath();
            BaseApplication.signpath = signDir.getAbsolutePath();
            // The sign folder is emptied on every run when it exists, but it is not created here.
            if (signDir.exists()) {
                FileUtils.clearDirectory(signDir);
            }
            LogUtil.logWarn("文件的路径", BaseApplication.filepath + BaseApplication.imagepath
                    + BaseApplication.voicepath + BaseApplication.photopath
                    + "==" + Environment.getExternalStorageDirectory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The URL is rebuilt on each call from the prefix, the stored server address and a fixed path.
     * The autologin flag is saved before validation, so even an attempt with an empty name records
     * the checkbox state.
     */
    private void login() {
        loginUrl = ServerConfig.urlPrefix + PrefUtils.getServerAddress(this)
                + "/ws/wadl/message/invoke";

        String name = nameInput.getText().toString();
        String password = passwordInput.getText().toString();
        PrefUtils.put(this, "autologin", autoLoginBox.isChecked());
        // An empty name only shows a toast; nothing is persisted to "u.rim" and no request is
        // sent.
        if (TextUtils.isEmpty(name)) {
            AppUiUtils.showToastRes(R.string.un_empty, LoginActivity.this);
            return;
        } else {
            selectedKeyValue = new KeyValueBean();
            selectedKeyValue.setKey(name);
            selectedKeyValue.setValue(password);
            // Removing an equal entry and re-adding it at the front keeps the most recent account
            // first without duplicates, relying on KeyValueBean equality. For example, [b, a] with
            // a login as a gives [a, b].
            savedNameList = nameAdapter.getItems();
            if (savedNameList.contains(selectedKeyValue)) {
                savedNameList.remove(selectedKeyValue);
            }
            // Auto-login also saves the credentials, because the startup auto-login needs a saved
            // username. With both options off, the entry stays removed and the saved username and
            // password are blanked.
            if (rememberSwitch.isChecked()|| autoLoginBox.isChecked()) {
                savedNameList.add(0, selectedKeyValue);
                PrefUtils.put(this, "username", name);
                PrefUtils.put(this, "password", password);
            } else {
                PrefUtils.put(this, "username", "");
                PrefUtils.put(this, "password", "");
            }

        }
        // The account list is saved on every non-empty attempt, before the server has answered.
        ObjectStore.saveObject(LoginActivity.this, savedNameList, "u.rim");
        try {
            request = new RequestParams(loginUrl);

            // The body is a service call with code "login" whose parameter list is [name,
            // password].
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(name);
            jsonArray.put(password);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("serviceCode", "login");
            jsonObject.put("serviceParamList", jsonArray);
            // The request body carries the password, so only the service code is logged
            LogUtil.logWarn(getClass().toString(), jsonObject.optString("serviceCode"));
            request.setRequestBody(new StringBody(jsonObject
                    .toString(), "utf-8"));
            request.setAsJsonContent(true);
            // The spinner is hidden again by the error, network-error and navigation paths.
            progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(request, loginInfo, errorInfo, loginHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reuses the login URL and sends the stored session id under service code "logout". No error
     * template is passed, and the LogoutBean reply shows the missing-menu toast.
     */
    private void logout() {
        request = new RequestParams(loginUrl);
        try {
            logoutRequestJson = new JSONObject();
            logoutRequestJson.put("serviceCode", "logout");
            logoutRequestJson.put("sessionID", PrefUtils.getSessionId(this));
            request.setRequestBody(new StringBody(logoutRequestJson.toString(), "utf-8"));
            request.setAsJsonContent(true);
            // The request body carries the session id, so only the service code is logged
            LogUtil.logWarn("网络请求的数据", logoutRequestJson.optString("serviceCode"));
            BaseApplication.POST(request, logoutInfo, null, loginHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
