package com.ellelix.collaboration.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.api.InputCallback;
import app.api.ServerConfig;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.PopupMenuAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.CountMapBean;
import com.ellelix.collaboration.bean.LogoutBean;
import com.ellelix.collaboration.bean.MailCountBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.ProjectProductBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.fragment.CostFragment;
import com.ellelix.collaboration.fragment.CustomerFragment;
import com.ellelix.collaboration.fragment.DailypaperFragment;
import com.ellelix.collaboration.fragment.DepatmentMonthPlanFragment;
import com.ellelix.collaboration.fragment.DepatmentPlanFragment;
import com.ellelix.collaboration.fragment.FeedBackCommentFragment;
import com.ellelix.collaboration.fragment.Home2Fragment;
import com.ellelix.collaboration.fragment.HomeFragment;
import com.ellelix.collaboration.fragment.HouseFragment;
import com.ellelix.collaboration.fragment.ImageFragment;
import com.ellelix.collaboration.fragment.MeetingJobFragment;
import com.ellelix.collaboration.fragment.MessageCenterFragment;
import com.ellelix.collaboration.fragment.MessageFragment;
import com.ellelix.collaboration.fragment.NewsFragment;
import com.ellelix.collaboration.fragment.NoticeFragment;
import com.ellelix.collaboration.fragment.PlanFragment;
import com.ellelix.collaboration.fragment.ProjectJobFragment;
import com.ellelix.collaboration.fragment.ProjectPlanFragment;
import com.ellelix.collaboration.fragment.QuestFragment;
import com.ellelix.collaboration.fragment.SignInHistoryFragment;
import com.ellelix.collaboration.fragment.TaskFragment;
import com.ellelix.collaboration.fragment.ToolsFragment;
import com.ellelix.collaboration.fragment.TranscationFragment;
import com.ellelix.collaboration.fragment.TreasureFragment;
import com.ellelix.collaboration.fragment.UrgeDoFragment;
import com.ellelix.collaboration.fragment.UserFragment;
import com.ellelix.collaboration.fragment.WorkFlowFragment;
import com.ellelix.collaboration.fragment.WorkLogFragment;
import com.ellelix.collaboration.service.NotificationMessageListenerService;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DeviceUtils;
import com.ellelix.collaboration.utils.FileOpener;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LanguageConverter;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.PushNotificationHelper;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.SoftKeyboardWatcher;
import com.ellelix.collaboration.utils.StatusBarUtils;
import com.ellelix.collaboration.washing.fragment.ChargebacksFragment;
import com.ellelix.collaboration.washing.fragment.InspectionFragment;
import com.ellelix.collaboration.washing.fragment.MaterielFragment;
import com.ellelix.collaboration.washing.fragment.MobileBuildFragment;
import com.ellelix.collaboration.washing.fragment.MobileMonitorFragment;
import com.ellelix.collaboration.washing.fragment.MobileRepairFragment;
import com.ellelix.collaboration.washing.fragment.RepairFragment;
import com.ellelix.collaboration.washing.fragment.ToileManagerFragment;
import com.ellelix.collaboration.washing.fragment.WashFixFragment;
import com.ellelix.collaboration.weight.BasePopupWindow;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.tencent.bugly.beta.Beta;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class MainActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private BackPressListener pressBackListener = null;

    public int x;
    public int y;
    private JSONObject requestObject;
    private MailCountBean mailCountBean;
    private MenuBean currentMenu;
    private String serviceUrl;
    private RequestParams requestParams;
    private JSONObject jsonBody;
    private JSONArray serviceParamArray;
    private JSONObject bodyParamObject;
    private LogoutBean logoutBean = new LogoutBean();
    private TimerTask exitTask;
    private Timer exitTimer;
    private boolean backPressed = false;                 //用户点击退出应用
    private ProjectProductBean.ResultBean initialItem;
    private FragmentManager fragmentManager;
    private Bundle fragmentArgs;
    private Fragment currentFragment;
    private boolean needsPermissionSetup = false;
    private Typeface iconTypeface = null;

    public void setPressBackListener(BackPressListener mPressBackListener) {
        this.pressBackListener = mPressBackListener;
    }

    private View bottomContainer, homeLinear, planLinear, urgeLinear, imageLinear, userLinear;
    private View circleOne, circleTwo, circleThree, circleFour, circleFive;
    private List<View> badgeViews = new ArrayList<>();
    private List<View> menuLayouts = new ArrayList<>();
    private List<MenuBean> otherMenus = new ArrayList<>();
    private List<MenuBean> mainMenus = new ArrayList<>();

    private TextView homeIcon, planIcon, urgeIcon, imageIcon, userIcon, homeText, planText, urgeText, imageText, userText;
    private List<TextView> menuIcons = new ArrayList<>();
    private List<TextView> menuTexts = new ArrayList<>();

    private TextView clickedTextView;
    private String currentTitle;


    private String tempMenuName;
    private String tempMenuCode;
    private String currentMenuCode;
    private HashMap<String, String> codeToName = new HashMap<String, String>();
    private HashMap<String, String> nameToCode = new HashMap<String, String>();
    String[] scanDirs = {"rim", "ris", "tencent/qqfile_recv", "tencent/MicroMsg/Download", "Download"};


    private int currentIndex;
    private String currentMenuName;
    private HashMap<String, MenuBean> menuMap;

    private List<String> menuNames = new ArrayList<>();
    private HashMap<String, MenuBean> menuIndexMap;
    private HashMap<String, Integer> iconByName = new HashMap<>();
    private HashMap<String, MenuBean> menuByCode = new HashMap<>();
    private BaseVO pendingPush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            for (Activity activity : BaseApplication.activitys) {
                try {
                    activity.finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        BaseApplication.activitys.clear();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        iconTypeface = Typeface.createFromAsset(getAssets(), "iconfont.ttf");

        BaseApplication.activitys.add(this);
        LanguageConverter.toTraditionalAll(menuTitles);

        PrefUtils.putBoolean(MainActivity.this, "isLogin", true);

        Serializable pushObj = getIntent().getSerializableExtra("push");
        if (pushObj != null) {
            if (pushObj instanceof BaseVO) {
                pendingPush = (BaseVO) pushObj;
            }
        }
        LogUtil.logWarn("push", pendingPush != null ? pendingPush.getName() : "推送信息为空");

        initialItem = (ProjectProductBean.ResultBean) getIntent().getSerializableExtra("item");

        serviceUrl = ServerConfig.baseUrl + PrefUtils.getServerAddress(this) + "/ws/wadl/message/invoke";

        BaseApplication.addActivity(this);
        bottomContainer = findViewById(R.id.main_rg_container);
        fragmentManager = getSupportFragmentManager();
        buildMenuIndex();
        try {
            initView();
            //检测更新使用
            Beta.checkUpgrade(false, false);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        SoftKeyboardWatcher.attach(this, new SoftKeyboardWatcher.KeyboardListener() {
            @Override
            public void onKeyboardHidden(int height) {
                bottomContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onKeyboardShown(int height) {
                bottomContainer.setVisibility(View.GONE);
            }
        });

        CountEvent event = new CountEvent("useApplication");
        event.addKeyValue("company", PrefUtils.getString(this, "companyName", "示例单位")).addKeyValue("version", AppUiUtils.getAppVersionCode(this) + "");
        JAnalyticsInterface.onEvent(this, event);

        //弹出账号密码修改
        if ("true".equals(PrefUtils.getString(this, "loginModifyPassword", "false"))) {
            startActivity(new Intent(this, ModifyPWActivity.class));
        } else {
            DeviceUtils.showAutoStartDialog(this);
        }
    }

    //底部导航栏目
    private String[] menuTitles = {"首页", "计划", "催办", "形象", "我的", "新闻", "公告", "问题反馈",
            "工作流", "更多", "工程巡检", "会议任务", "报表", "客户", "房源", "工具箱",
            "消息", "待办", "已办理", "我发起",
            "交易", "成本", "跟踪", "点评", "日报", "报修", "维修", "物料", "巡检", "扣款"
            , "移动报修", "施工检查", "智慧卫生间", "移动监察", "日志", "招商看板", "考勤"};

    // iconfont 图标
    private int[] iconResIds = new int[]{
            R.string.iconHome, R.string.iconProjectPlan, R.string.iconUrge,
            R.string.iconImage, R.string.iconMe, R.string.iconNews,
            R.string.iconNotice, R.string.iconQuestion, R.string.iconWorkFlow,
            R.string.iconMenu, R.string.iconProjectCheck, R.string.iconMeeting,
            R.string.iconReprot, R.string.iconCustomer, R.string.iconHouse,
            R.string.iconTools, R.string.iconMessage, R.string.iconWorkFlow,
            R.string.iconWorkFlow, R.string.iconWorkFlow, R.string.iconTranscation,
            R.string.iconCost, R.string.iconMonthPlan, R.string.iconComment,
            R.string.iconDayReport, R.string.iconToilet, R.string.iconToilet,
            R.string.iconToilet, R.string.iconToilet, R.string.iconToilet,
            R.string.iconToilet, R.string.iconMonitor, R.string.iconToilet,
            R.string.iconMonitor, R.string.iconWorkLog, R.string.iconTreasure, R.string.iconCheckWork};

    //底部导航栏目对应编码
    private String[] menuCodes = {"CloudMain", "CloudPlan", "CloudHasten", "CloudIdentity", "CloudMy", "CloudNews",
            "CloudAnnouncement", "CloudProblemFeedBack", "CloudWF", "更多", "CloudRectification",
            "CloudMeeting", "CloudSale", "CloudCustomer", "CloudHouseResource", "CloudTool",
            "CloudMessage", "待办", "已办理", "我发起",
            "CloudTransaction", "CloudCost", "CloudMonthPlanTrace", "CloudMonthPlanCommon", "CloudMonthPlanReport",
            "CloudToiletReport", "CloudToiletRepair", "CloudToiletMaterial", "CloudToiletInspection", "CloudToiletWithdrawing"
            , "CloudMobileRepair", "CloudBuildCheck", "CloudToiletManager", "MobileMonitor", "CloudWorkLog", "CloudBusinessBoard",
            "CloudCheckWorkAttendance"
    };


    private void buildMenuIndex() {
        menuNames.clear();
        Collections.addAll(menuNames, menuTitles);
        for (int i = 0; i < menuTitles.length; i++) {
            iconByName.put(menuTitles[i], iconResIds[i]);
        }
    }


    public int getIndexForMenuName(String menuName) {
        if (menuNames.contains(menuName)) {
            return menuNames.indexOf(menuName);
        }
        return 100;
    }


    private MessageHandler messageHandler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            if (menuMap == null) {
                return;
            }
            if (msg.obj instanceof MailCountBean) {
                mailCountBean = (MailCountBean) msg.obj;
                if ("mail".equals(mailCountBean.tag)) {
                    LogUtil.logWarn("主界面显示新消息个数" + mailCountBean.tag, mailCountBean.getResult() + "");
                    currentMenu = menuByCode.get("CloudWF");
                    if (currentMenu != null) {
                        PrefUtils.putInt(MainActivity.this, "messageCount", 0);
                        if (mailCountBean.getResult() > 0) {
                            currentMenu.setNewsMessage(true);
                            currentMenu.setUnReadCount(mailCountBean.getResult());
                            PrefUtils.putInt(MainActivity.this, "messageCount", mailCountBean.getResult());
                        } else {
                            currentMenu.setNewsMessage(false);
                        }
                    }

                    currentMenu = menuByCode.get("CloudMy");
                    if (currentMenu != null) {
                        PrefUtils.putInt(MainActivity.this, "messageCount", 0);
                        if (mailCountBean.getResult() > 0) {
                            currentMenu.setNewsMessage(true);
                            currentMenu.setUnReadCount(mailCountBean.getResult());
                            PrefUtils.putInt(MainActivity.this, "messageCount", mailCountBean.getResult());
                        } else {
                            currentMenu.setNewsMessage(false);
                        }
                    }
                } else {
                    currentMenu = menuByCode.get(mailCountBean.tag);
                }
                if (currentMenu != null) {
                    if (mailCountBean.getResult() > 0) {
                        currentMenu.setNewsMessage(true);
                        currentMenu.setUnReadCount(mailCountBean.getResult());
                    } else {
                        currentMenu.setNewsMessage(false);
                    }
                }
                refreshBadges();
            } else if (msg.obj instanceof LogoutBean) {
                BaseApplication.exitAllActivity();
                MainActivity.this.finish();
            } else if (msg.obj instanceof CountMapBean) {
                CountMapBean entity = (CountMapBean) msg.obj;
                CountMapBean.ResultBean result = entity.getResult();
                currentMenu = menuByCode.get("CloudMobileRepair");

                int count = 0;
                if (menuIndexMap.get("008220011002") != null) {
                    count += result.getDispatch();
                }
                if (menuIndexMap.get("008220011003") != null) {
                    count += result.getHandle();
                }
                if (menuIndexMap.get("008220011004") != null) {
                    count += result.getMonitor();
                }
                if (currentMenu != null) {
                    if (count > 0) {
                        currentMenu.setNewsMessage(true);
                        currentMenu.setUnReadCount(count);
                    } else {
                        currentMenu.setNewsMessage(false);
                    }
                }
                refreshBadges();
            }
        }

        @Override
        public void onNetworkError(Message msg) {

        }
    };

    @Override
    public Handler bindHandler() {
        return messageHandler;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        x = (int) event.getRawX();
        y = (int) event.getRawY();
        return super.dispatchTouchEvent(event);
    }

    public void initView() throws Exception {
        for (int i = 0; i < menuCodes.length; i++) {
            codeToName.put(menuCodes[i], menuTitles[i]);
        }
        menuLayouts.clear();
        menuIcons.clear();
        menuTexts.clear();
        badgeViews.clear();
        menuByCode.clear();
        mainMenus.clear();
        otherMenus.clear();
        homeLinear = findViewById(R.id.homelinear);
        circleOne = findViewById(R.id.circleOne);
        badgeViews.add(circleOne);
        homeLinear.setOnClickListener(this);
        homeIcon = (TextView) findViewById(R.id.home_icon);
        homeText = (TextView) findViewById(R.id.home_tv);
        homeIcon.setTag(homeText);
        homeLinear.setTag(homeText);
        menuIcons.add(homeIcon);
        menuTexts.add(homeText);

        planLinear = findViewById(R.id.planlinear);
        circleTwo = findViewById(R.id.circleTwo);
        badgeViews.add(circleTwo);
        planLinear.setOnClickListener(this);

        planIcon = (TextView) findViewById(R.id.plan_icon);
        planText = (TextView) findViewById(R.id.plan_tv);
        planIcon.setTag(planText);
        planLinear.setTag(planText);
        menuIcons.add(planIcon);
        menuTexts.add(planText);

        urgeLinear = findViewById(R.id.urgelinear);
        circleThree = findViewById(R.id.circleThree);
        badgeViews.add(circleThree);
        urgeLinear.setOnClickListener(this);

        urgeIcon = (TextView) findViewById(R.id.urge_icon);
        urgeText = (TextView) findViewById(R.id.urge_tv);
        urgeIcon.setTag(urgeText);
        urgeLinear.setTag(urgeText);
        menuIcons.add(urgeIcon);
        menuTexts.add(urgeText);

        imageLinear = findViewById(R.id.imagelinear);
        circleFour = findViewById(R.id.circleFour);
        badgeViews.add(circleFour);
        imageLinear.setOnClickListener(this);

        imageIcon = (TextView) findViewById(R.id.image_icon);
        imageText = (TextView) findViewById(R.id.image_tv);
        imageIcon.setTag(imageText);
        imageLinear.setTag(imageText);
        menuIcons.add(imageIcon);
        menuTexts.add(imageText);

        userLinear = findViewById(R.id.userlinear);
        circleFive = findViewById(R.id.circleFive);
        badgeViews.add(circleFive);
        userLinear.setOnClickListener(this);

        userIcon = (TextView) findViewById(R.id.user_icon);
        userText = (TextView) findViewById(R.id.user_tv);
        userIcon.setTag(userText);
        userLinear.setTag(userText);
        menuIcons.add(userIcon);
        menuTexts.add(userText);
        menuLayouts.add(homeLinear);
        menuLayouts.add(planLinear);
        menuLayouts.add(urgeLinear);
        menuLayouts.add(imageLinear);
        menuLayouts.add(userLinear);

        for (TextView textView : menuIcons) {
            textView.setTypeface(iconTypeface);
        }

        initMenu();
    }

    public void initMenu() {
        //加载本地菜单
        menuMap = (HashMap) ObjectStore.loadObject("r.rim");

        if (menuMap == null) {
            ClearCacheDialog dialog = new ClearCacheDialog(this, "权限管理->读写手机存储->设置允许!", "设置", "取消");
            dialog.setListener(new InputCallback() {
                @Override
                public void onResult(int ret, Object data) {
                    needsPermissionSetup = true;
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                    Toast.makeText(MainActivity.this, "权限管理->读写手机存储->设置允许!", Toast.LENGTH_SHORT).show();
                }
            });
            dialog.show();
            return;
        }

        menuIndexMap = (HashMap) ObjectStore.loadObject("i.rim");
        HashMap menuTypeMap = (HashMap) ObjectStore.loadObject("t.rim");
        List<String> menuList = new ArrayList(menuMap.keySet());

        otherMenus.clear();
        nameToCode.clear();
        for (View layout : menuLayouts) {
            layout.setVisibility(View.GONE);
        }
        for (int i = 0; i < menuList.size(); i++) {
            MenuBean bean = menuMap.get(menuList.get(i));

            String menuName = bean.getName();
            menuByCode.put(bean.getCode(), bean);
            LogUtil.logWarn(bean.getCode(), bean.getStruId() + "-" + bean.getName() + "-" + bean.getOrder());
            //菜单超过5个时，第5个位置显示“更多”，其余菜单放入弹窗
            if (menuList.size() > 5 && i == 4) {
                menuLayouts.get(i).setVisibility(View.VISIBLE);
                MenuBean bean2 = new MenuBean();
                bean2.setName("更多");
                bean2.setCode("更多");
                menuIcons.get(i).setText(iconByName.get("更多"));
                menuTexts.get(i).setText("更多");

                menuByCode.put("更多", bean2);
                nameToCode.put("更多", "更多");
                mainMenus.add(bean2);
                otherMenus.add(bean);
                nameToCode.put(bean.getName(), bean.getCode());
            } else if (i > 4) {
                nameToCode.put(bean.getName(), bean.getCode());
                otherMenus.add(bean);
            } else {
                nameToCode.put(bean.getName(), bean.getCode());
                mainMenus.add(bean);
                menuLayouts.get(i).setVisibility(View.VISIBLE);
                Integer iconResId = iconByName.get(menuName);
                if (iconResId == null) {
                    iconResId = R.string.iconMessage;
                }

                menuIcons.get(i).setText(iconResId);

                menuTexts.get(i).setText(menuName);
            }
        }

        if (mainMenus.size() == 1) {
            bottomContainer.setVisibility(View.GONE);
        }
        if (initialItem != null) {
            currentMenuName = "形象";
            int indexForMenuName = getIndexForMenuName(currentMenuName);
            updateMenuHighlight(currentMenuName, indexForMenuName);
            currentFragment = new ImageFragment();
            Bundle args = new Bundle();
            args.putSerializable("project", initialItem);
            currentFragment.setArguments(args);
            fragmentManager.beginTransaction().replace(R.id.main_fragment_container, currentFragment).commit();
        } else {
            if (TextUtils.isEmpty(currentMenuName)) {
                currentMenuName = menuTexts.get(0).getText().toString();
                currentMenuCode = nameToCode.get(currentMenuName);
                currentMenuName = codeToName.get(currentMenuCode);
            }
            showFragment(currentMenuName);
        }
        scanFiles();
        startService(new Intent( this, NotificationMessageListenerService.class ));
    }

    //扫描指定目录下的office文档
    public void scanFiles() {
        try {

            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                Thread th = new Thread(new Runnable() {

                    @Override
                    public void run() {
                        List<RecyclerImageBean> list = new ArrayList<RecyclerImageBean>();
                        List<String> files = new ArrayList<String>();
                        String basePath = Environment.getExternalStorageDirectory() + "/";

                        for (String dir : scanDirs) {
                            File find = new File(basePath + dir);
                            FileUtils.collectFilePaths(files, find);
                        }

                        boolean hasContent = !files.isEmpty();
                        if (hasContent) {
                            for (String path : files) {
                                if (FileOpener.isOfficeFile(path)) {
                                    RecyclerImageBean bean = new RecyclerImageBean();
                                    bean.setImgFullName(path);
                                    bean.setFile(true);
                                    if (!list.contains(bean)) {
                                        list.add(bean);
                                    }
                                }
                            }
                        }
                        ObjectStore.saveObject(MainActivity.this, list, "f.rim");
                    }
                });

                th.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 查询新闻未读个数
     */
    private void queryNewsCount(String tag) {
        requestObject = new JSONObject();
        JsonHelper.putString(requestObject, "issue", "1");
        mailCountBean = new MailCountBean();
        mailCountBean.tag = tag;
        ServiceRequests.findUnReadedCountsByCond(this, "NewMaPortal_app", requestObject, mailCountBean, messageHandler);
    }

    /**
     * 查询公告未读个数
     */
    private void queryAnnouncementCount(String tag) {
        requestObject = new JSONObject();
        JsonHelper.putString(requestObject, "issue", "1");
        mailCountBean = new MailCountBean();
        mailCountBean.tag = tag;
        ServiceRequests.findUnReadedCountsByCond(this, "AnnouncementPortal_app", requestObject, mailCountBean, messageHandler);
    }

    /**
     * 问题反馈
     */
    private void queryFeedBackCount(String tag) {
        requestObject = new JSONObject();
        JsonHelper.putString(requestObject, "rectificationType", "3");
        JsonHelper.putString(requestObject, "taskStatus", "1||2");
        mailCountBean = new MailCountBean();
        mailCountBean.tag = tag;
        ServiceRequests.findUnReadedCountsByCond(this, "ProblemFeedBackQuery_app", requestObject, mailCountBean, messageHandler);

    }

    /**
     * 问题反馈
     */
    private void queryFeedBackCountSecondary(String tag) {
        requestObject = new JSONObject();
        JsonHelper.putString(requestObject, "rectificationType", "1");
        JsonHelper.putString(requestObject, "taskStatus", "1||2");
        mailCountBean = new MailCountBean();
        mailCountBean.tag = tag;
        ServiceRequests.findUnReadedCountsByCond(this, "ProblemFeedBackQuery_app", requestObject, mailCountBean, messageHandler);

    }

    /**
     * 查询任务分工未读个数
     */
    private void queryTaskDivisionCount(String tag) {
        mailCountBean = new MailCountBean();
        mailCountBean.tag = tag;
        if (PrefUtils.getInt(this, "apiversion", 1) > 6) {
            ServiceRequests.findUnReadedCountsByCond(this, "TaskDivisionUnReadNumber", new JSONObject(),
                    mailCountBean, messageHandler);
        } else {
            try {
                requestParams = new RequestParams(serviceUrl);
                jsonBody = new JSONObject();
                jsonBody.put("sessionID", PrefUtils.getSessionId(this));
                jsonBody.put("serviceCode", "findDataListCountsByCond");
                serviceParamArray = new JSONArray();
                serviceParamArray.put("projectPlanTaskBookQueryScheme");
                bodyParamObject = new JSONObject();
                bodyParamObject.put("divisionStatus", "1");
                bodyParamObject.put("divisionToday", "true");
                bodyParamObject.put("company", PrefUtils.getString(this, "companyId", ""));
                serviceParamArray.put(bodyParamObject);
                jsonBody.put("serviceParamList", serviceParamArray);
                StringBody body = new StringBody(jsonBody.toString(), "utf-8");
                requestParams.setRequestBody(body);
                requestParams.setAsJsonContent(true);
                LogUtil.logWarn(getClass().getName().toString(), serviceParamArray.toString());
                BaseApplication.POST(requestParams, mailCountBean, null, messageHandler);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 查询未点评个数
     */
    private void queryUnCommentCount(String tag) {
        requestObject = new JSONObject();
        JsonHelper.putString(requestObject, "code", "UnCommentCount");
        JSONArray serviceParams = new JSONArray();
        serviceParams.put(requestObject);

        mailCountBean = new MailCountBean();
        mailCountBean.tag = tag;
        ServiceRequests.invokeService(this, "getMsgCount", serviceParams, mailCountBean, messageHandler);
    }


    /**
     * 查询审批消息个数
     */
    private void queryAuditCount(int status) {
        mailCountBean = new MailCountBean();
        mailCountBean.tag = "mail";
        mailCountBean.object = "count";
        try {
            requestParams = new RequestParams(serviceUrl);
            jsonBody = new JSONObject();
            jsonBody.put("sessionID", PrefUtils.getSessionId(this));
            jsonBody.put("serviceCode", "findDataListCountsByCond");
            serviceParamArray = new JSONArray();
            serviceParamArray.put("WfBizMailQuery");
            bodyParamObject = new JSONObject();
            bodyParamObject.put("auditStatus", status + "");
            serviceParamArray.put(bodyParamObject);
            jsonBody.put("serviceParamList", serviceParamArray);
            StringBody body = new StringBody(jsonBody.toString(), "utf-8");
            requestParams.setRequestBody(body);
            requestParams.setAsJsonContent(true);
            LogUtil.logWarn(getClass().getName().toString(), serviceParamArray.toString());

            BaseApplication.POST(requestParams, mailCountBean, null, messageHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void queryRectificationCount(String tag) {
        requestObject = new JSONObject();
        JsonHelper.putString(requestObject, "rectificationType", "2");
        JsonHelper.putString(requestObject, "taskStatus", "1||2");
        mailCountBean = new MailCountBean();
        mailCountBean.tag = tag;
        ServiceRequests.findUnReadedCountsByCond(this, "ProblemFeedBackQuery_app", requestObject, mailCountBean, messageHandler);
    }

    /**
     * 查询消息个数
     */
    public void getMsgCount() {
        //消息
        if (menuByCode.get("CloudMessage") != null) {
            //apiversion >12就使用新的
            if (PrefUtils.getInt(this, "apiversion", 0) >= 13 || PrefUtils.getInt(MainActivity.this, "apiversion", 0) == 8) {
                JSONArray serviceParams = new JSONArray();
                JSONObject object = new JSONObject();
                JsonHelper.putString(object, "code", "MessageCenter");
                serviceParams.put(object);
                mailCountBean = new MailCountBean();
                mailCountBean.tag = "CloudMessage";
                ServiceRequests.invokeService(this, "getMsgCount", serviceParams, mailCountBean, messageHandler);
            } else {
                getMsgCount("CloudMessage");
            }
        }

        //CloudMy我的界面
        if (menuByCode.get("CloudMy") != null) {
            queryAuditCount(1);
        }

        //CloudNews新闻
        if (menuByCode.get("CloudNews") != null) {
            queryNewsCount("CloudNews");
        }

        //CloudAnnouncement公告
        if (menuByCode.get("CloudAnnouncement") != null) {
            queryAnnouncementCount("CloudAnnouncement");
        }

        //CloudHasten催办
        if (menuByCode.get("CloudHasten") != null) {
            queryTaskDivisionCount("CloudHasten");
        }

        //CloudProblemFeedBack问题反馈
        if (menuByCode.get("CloudProblemFeedBack") != null) {
            queryFeedBackCount("CloudProblemFeedBack");
        }

        if (menuByCode.get("CloudRectification") != null) {
            queryFeedBackCountSecondary("CloudRectification");
        }

        if (menuByCode.get("CloudMeeting") != null) {
            queryRectificationCount("CloudMeeting");
        }
        if (menuByCode.get("CloudMonthPlanCommon") != null) {
            queryUnCommentCount("CloudMonthPlanCommon");
        }
        if (menuByCode.get("CloudMobileRepair") != null) {
            getMobileRepairCount("CloudMobileRepair");
        }
        if (menuByCode.get("CloudWorkLog") != null) {
            requestObject = new JSONObject();
            JsonHelper.putString(requestObject, "model", "unReaded");
            mailCountBean = new MailCountBean();
            mailCountBean.tag = "CloudWorkLog";
            ServiceRequests.findUnReadedCountsByCond(this, "WorkLogQuery", requestObject, mailCountBean, messageHandler);
        }


    }

    private void refreshBadges() {
        try {
            if (otherMenus != null && otherMenus.size() > 0) {
                menuByCode.get("更多").setNewsMessage(false);
                int count = 0;
                for (MenuBean menuBean : otherMenus) {
                    count += menuBean.getUnReadCount();
                    if (menuBean.isNewsMessage()) {
                        menuByCode.get("更多").setNewsMessage(true);
                    }
                }
                menuByCode.get("更多").setUnReadCount(count);
            }
            for (int i = 0; i < mainMenus.size(); i++) {
                if (mainMenus.get(i).isNewsMessage()) {
                    badgeViews.get(i).setVisibility(View.VISIBLE);
                    ((TextView) badgeViews.get(i)).setText("  " + mainMenus.get(i).getUnReadCount() + "  ");
                } else {
                    badgeViews.get(i).setVisibility(View.INVISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击“更多”的弹窗
     */
    private PopupWindow moreMenuPopup;

    private void showMoreMenuPopup() {
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_popup_grid, null);
        moreMenuPopup = new BasePopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, findViewById(R.id.main_fragment_container).getHeight());
        GridView popupGridView = (GridView) popupView.findViewById(R.id.otherMenuGrid);
        popupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreMenuPopup.dismiss();
            }
        });

        popupGridView.setAdapter(new PopupMenuAdapter(currentTitle, otherMenus, iconByName, iconTypeface, this, codeToName, nameToCode));
        popupGridView.setOnItemClickListener(this);
        moreMenuPopup.setFocusable(true);
        moreMenuPopup.setBackgroundDrawable(new ColorDrawable(0x80000000));
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            moreMenuPopup.showAtLocation(bottomContainer, Gravity.NO_GRAVITY, 0, 0);
        } else {
            moreMenuPopup.showAtLocation(bottomContainer, Gravity.NO_GRAVITY, 0, StatusBarUtils.getStatusBarHeight(this));
        }
    }

    /**
     * 返回键监听
     */
    public interface BackPressListener {
        boolean shouldInterceptBack();//返回false时，activity不处理本次返回键
    }


    @Override
    public void onBackPressed() {
        if (BaseApplication.lockScreen) {
            return;
        }
        if (pressBackListener == null || pressBackListener.shouldInterceptBack()) {
            if (backPressed) {
                PrefUtils.putBoolean(MainActivity.this, "isLogin", false);

                exitTimer.cancel();
                logout();
                exitTask = new TimerTask() {
                    @Override
                    public void run() {
                        if (!MainActivity.this.isFinishing()) {
                            BaseApplication.exitAllActivity();
                            finish();
                        }
                    }
                };
                exitTimer = new Timer();
                exitTimer.schedule(exitTask, 1 * 1000);
            } else {
                AppUiUtils.showToast("再点击一次退出!", this);
                backPressed = true;
                final Timer timer = new Timer();
                exitTask = new TimerTask() {
                    @Override
                    public void run() {
                        backPressed = false;
                        timer.cancel();
                    }
                };
                exitTimer = timer;
                exitTimer.schedule(exitTask, 2 * 1000);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needsPermissionSetup) {
            needsPermissionSetup = false;
            initMenu();
        }
        if (LogUtil.enabled) {
            return;
        }
        getMsgCount();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void logout() {
        requestParams = new RequestParams(serviceUrl);
        try {
            jsonBody = new JSONObject();
            jsonBody.put("serviceCode", "logout");
            jsonBody.put("sessionID", PrefUtils.getSessionId(this));
            StringBody body = new StringBody(jsonBody.toString(), "utf-8");
            requestParams.setRequestBody(body);
            requestParams.setAsJsonContent(true);
            LogUtil.logWarn("网络请求的数据", "serviceCode==" + jsonBody.optString("serviceCode"));

            BaseApplication.POST(requestParams, logoutBean, null, messageHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        try {
            outState.putInt("main", currentIndex);
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        try {
            showFragment(currentMenuName);
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFragment(String title) {
        try {
            updateMenuHighlight(title, getIndexForMenuName(title));
            currentIndex = getIndexForMenuName(title);
            if (currentIndex != 9) {
                currentFragment = null;
            }
            switch (getIndexForMenuName(title)) {
                case 0:
                    currentFragment = new HomeFragment();
                    break;
                case 1:
                    if (PrefUtils.getInt(this, "apiversion", 0) >= 10) {
                        currentFragment = new ProjectPlanFragment();
                    } else {
                        currentFragment = new PlanFragment();
                    }
                    break;
                case 2:
                    currentFragment = new UrgeDoFragment();
                    break;
                case 3:
                    currentFragment = new ImageFragment();
                    break;
                case 4:
                    currentFragment = new UserFragment();
                    break;
                case 5:
                    currentFragment = new NewsFragment();
                    break;
                case 6:
                    currentFragment = new NoticeFragment();
                    break;
                case 7:
                    currentFragment = new QuestFragment();
                    break;
                case 8:
                    currentFragment = new WorkFlowFragment();
                    ((WorkFlowFragment) currentFragment).setActivity(this);
                    break;
                case 9://更多
                    showMoreMenuPopup();
                    break;
                case 10:
                    currentFragment = new ProjectJobFragment();
                    fragmentArgs = new Bundle();
                    fragmentArgs.putString("title", "工程巡检");
                    currentFragment.setArguments(fragmentArgs);
                    break;
                case 11:
                    currentFragment = new MeetingJobFragment();
                    break;
                case 12:
                    currentFragment = new Home2Fragment();
                    break;
                case 13:
                    currentFragment = new CustomerFragment();
                    break;
                case 14:
                    currentFragment = new HouseFragment();
                    break;
                case 15:
                    currentFragment = new ToolsFragment();
                    break;
                case 16:
                    if (PrefUtils.getInt(this, "apiversion", 0) >= 13 || PrefUtils.getInt(MainActivity.this, "apiversion", 0) == 8) {
                        currentFragment = new MessageCenterFragment();
                    } else {
                        currentFragment = new MessageFragment();
                    }
                    break;
                case 17:
                    currentFragment = new TaskFragment();
                    fragmentArgs = new Bundle();
                    fragmentArgs.putString("title", "待办");
                    currentFragment.setArguments(fragmentArgs);
                    break;
                case 18:
                    currentFragment = new TaskFragment();
                    fragmentArgs = new Bundle();
                    fragmentArgs.putString("title", "已办理");
                    currentFragment.setArguments(fragmentArgs);
                    break;
                case 19:
                    currentFragment = new TaskFragment();
                    fragmentArgs = new Bundle();
                    fragmentArgs.putString("title", "我发起");
                    currentFragment.setArguments(fragmentArgs);
                    break;
                case 20:
                    currentFragment = new TranscationFragment();
                    break;
                case 21:
                    currentFragment = new CostFragment();
                    break;
                case 22:
                    if (PrefUtils.getInt(this, "apiversion", 0) >= 10) {
                        currentFragment = new DepatmentMonthPlanFragment();
                    } else {
                        currentFragment = new DepatmentPlanFragment();
                    }
                    break;
                case 23:
                    currentFragment = new FeedBackCommentFragment();
                    break;
                case 24:
                    currentFragment = new DailypaperFragment();
                    break;
                case 25:
                    currentFragment = new WashFixFragment();
                    break;
                case 26:
                    currentFragment = new RepairFragment();
                    break;
                case 27:
                    currentFragment = new MaterielFragment();
                    break;
                case 28:
                    currentFragment = new InspectionFragment();
                    break;
                case 29:
                    currentFragment = new ChargebacksFragment();
                    break;
                case 30:
                    currentFragment = new MobileRepairFragment();
                    break;
                case 31:
                    currentFragment = new MobileBuildFragment();
                    break;
                case 32:
                    currentFragment = new ToileManagerFragment();
                    break;
                case 33:
                    currentFragment = new MobileMonitorFragment();
                    break;
                case 34:
                    currentFragment = new WorkLogFragment();
                    break;
                case 35:
                    currentFragment = new TreasureFragment();
                    break;
                case 36:
                    currentFragment = new SignInHistoryFragment();
                    break;
            }
            if (currentIndex != 9) {
                currentTitle = title;
                if (currentFragment == null) {
                    currentFragment = new Fragment();
                }
                if (pendingPush == null || !"TaskDivision".equals(pendingPush.getName())) {
                    fragmentManager.beginTransaction().replace(R.id.main_fragment_container, currentFragment).commit();
                }
                if (pendingPush != null) {
                    PushNotificationHelper.openMessage(pendingPush, this);
                    pendingPush = null;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新导航栏菜单的图标和颜色
     *
     * @param title 菜单标题
     * @param index 菜单项的索引
     */
    private void updateMenuHighlight(String title, int index) {

        for (int i = 0; i < mainMenus.size(); i++) {

            clickedTextView = (TextView) (menuIcons.get(i)).getTag();
            tempMenuName = clickedTextView.getText().toString();
            tempMenuCode = nameToCode.get(tempMenuName);
            tempMenuName = codeToName.get(tempMenuCode);
            if (tempMenuName == null) {
                continue;
            }
            if ((tempMenuName).equals(title)) {
                menuIcons.get(i).setText(iconByName.get(tempMenuName) == null ? R.string.iconOther : iconByName.get(tempMenuName));
                menuIcons.get(i).setTextColor(getResources().getColor(R.color.blue));
                menuTexts.get(i).setTextColor(getResources().getColor(R.color.blue));
            } else {
                menuIcons.get(i).setText(iconByName.get(tempMenuName) == null ? R.string.iconOther : iconByName.get(tempMenuName));
                menuIcons.get(i).setTextColor(getResources().getColor(R.color.graytv2));
                menuTexts.get(i).setTextColor(getResources().getColor(R.color.graytv));
            }
        }

        if (!"更多".equals(title)) {
            refreshBadges();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            clickedTextView = (TextView) view.getTag();
            currentMenuName = clickedTextView.getText().toString();
            currentMenuCode = nameToCode.get(currentMenuName);
            currentMenuName = codeToName.get(currentMenuCode);
            showFragment(currentMenuName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        try {
            currentMenuName = otherMenus.get(position).getName();
            currentMenuCode = nameToCode.get(currentMenuName);
            currentMenuName = codeToName.get(currentMenuCode);
            showFragment(currentMenuName);

            if (otherMenus.contains(otherMenus.get(position))) {
                //高亮“更多”菜单
                menuIcons.get(4).setText(iconByName.get("更多") != null ? iconByName.get("更多") : R.string.iconOther);
                menuIcons.get(4).setTextColor(getResources().getColor(R.color.blue));
                menuTexts.get(4).setTextColor(getResources().getColor(R.color.blue));
            }
            moreMenuPopup.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setBottomLinear(int value) {
        if (value == 0) {
            onResume();
        }
        bottomContainer.setVisibility(value);
    }


    public void getMsgCount(String code) {
        JSONArray serviceParams = new JSONArray();
        JSONObject object = new JSONObject();
        serviceParams.put(object);
        mailCountBean = new MailCountBean();
        mailCountBean.tag = code;
        ServiceRequests.invokeService(this, "getMsgCount", serviceParams, mailCountBean, messageHandler);
    }

    public void resetView(CompanyBean bean, String menu) {
        try {
            BaseApplication.saveMenus(bean);
            currentMenuName = menu;
            initView();
            showFragment(menu);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询移动报修各项个数
     */
    public void getMobileRepairCount(String tag) {
        JSONArray array = new JSONArray();
        JSONObject object = new JSONObject();
        array.put(object);
        ServiceRequests.invokeService(this, "getMobileRepairCounts", array, new CountMapBean(), messageHandler);
    }
}
