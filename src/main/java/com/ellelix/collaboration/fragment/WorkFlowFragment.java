/*
 * Hosts the workflow mail screen. It shows a tabbed pager with one JobFragment for each workflow
 * menu the user has, plus a to-do/copied filter and a selection popup for marking mail as read.
 * initViews reads the stored menu map to decide which of the three tabs exist, builds the pages
 * and selects the first tab after layout. The tab listener keeps currentTab and currentJobFragment
 * pointing at the visible page. Replies to the to-do count request and to mark-read requests both
 * come back through one Handler, which either updates the tab badge or reloads the page. topWindow
 * opens or closes the selection popup, and currentType decides which filter each reload uses.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.ServerConfig;
import app.api.TopWindowListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.user.WFQSearchActivity;
import com.ellelix.collaboration.activity.user.YBLSearchActivity;
import com.ellelix.collaboration.adapter.PagesAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.MailCountBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.fragment.user.JobFragment;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class WorkFlowFragment extends Base2Fragment implements OnClickListener ,TopWindowListener {

    public View mainLayout;
    public TextView titleText;
    private View titleLeft;
    private View titleRight;
    private View searchIcon;
    private PopupWindow popupWindow;
    private MainActivity activity;
    private MenuBean menuBean;
    /**
     * initViews replaces this with only the titles whose menu entries exist, kept in this order,
     * so an index here matches both the tab position and the fragments list.
     */
    private String[] tabTitles = {"待办", "已办理", "我发起"};//默认所有的标题,但是需要使用code去匹配
    public String currentTitle;
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;
    private PagesAdapter adapter;
    /**
     * Set to true in onActivityResult before the refresh, and cleared on each tab change.
     */
    public boolean refreshPending = false;
    private SlidingTabLayout tabLayout;
    private HashMap<String, MenuBean> menuMap;
    private List<String> availableTabs = new ArrayList<>();//是否存在的菜单
    /**
     * Null until the tab listener first runs. The click handlers, the popup and the reply handler
     * all act on whichever page this field names.
     */
    JobFragment currentJobFragment = null;
    private Context context;
    /**
     * Index of the selected tab, used for both tabTitles and fragments.
     */
    private int currentTab = 0;
    /**
     * Holds "待办" or "抄送". The typeIv toggle changes it, and it is read again when a mark-read
     * reply arrives so the reload uses the same filter.
     */
    private String currentType = "待办";
    /**
     * Rebuilt on every requestCount call. Nothing else reads these four fields.
     */
    private RequestParams requestParams;
    private JSONObject requestJson;
    private JSONArray serviceParams;
    private JSONObject queryParam;
    private String messageUrl;

    /**
     * Reused as the response object for every count request. requestCount writes its tag before
     * posting.
     */
    private MailCountBean mailCount = new MailCountBean();


    /**
     * Returns checkEnabled, which the typeIv toggle sets to true only while the 抄送 filter is
     * active.
     */
    @Override
    public boolean isCheckEnable() {
        //只有抄送列表时才允许选择
        return checkEnabled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 200 with data is acted on. The search activities are started with
        // request code 100, but requestCode is not checked here.
        if (resultCode == 200 && data != null) {

            try {

                refreshPending = true;//让其在加载的时候进行自动刷新

                // A failed cast or index, such as when no tabs were configured, is caught below
                // and only logged.
                JobFragment jobFragment = (JobFragment) fragments.get(currentTab);

                jobFragment.refresh();

            } catch (Exception e) {
                e.printStackTrace();

            }

        }

    }

    View popOprLinear;
    View topline;

    private Intent intent;

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.title_rightlinear:
                    try {
                        // The search button opens a different activity for each tab. On the 待办 tab
                        // neither branch matches, so nothing opens.
                        if ("已办理".equals(tabTitles[currentTab])) {
                            intent = new Intent(context, YBLSearchActivity.class);
                            startActivityForResult(intent, 100);
                        }
                        if ("我发起".equals(tabTitles[currentTab])) {
                            intent = new Intent(context, WFQSearchActivity.class);
                            startActivityForResult(intent, 100);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.popOprLinear:
                    // The selected ids are sent as {"oids": [...]} to mark them read, and the
                    // reply comes back to handler as a DelImageResultBean. With no selection
                    // nothing is sent, but the popup is still closed, and its dismiss listener
                    // also ends edit mode.
                    List<String> ids = currentJobFragment.getSelectedList();
                    // A fresh result object is made for each request.
                    delResult = new DelImageResultBean();
                    if (ids != null && ids.size() > 0) {
                        JSONArray idsJson = new JSONArray();
                        for (String id : ids) {
                            idsJson.put(id);
                        }
                        JSONObject jsonObject = new JSONObject();
                        JsonHelper.putArray(jsonObject, "oids", idsJson);
                        progressView.setVisibility(View.VISIBLE);
                        ServiceRequests.setAllReaded("WfBizMail", jsonObject, delResult, context, handler);
                    }
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    break;
                case R.id.typeIv:
                    // Switches between all to-do mail and only the copied mail (mailType 2). Each
                    // switch reloads page 1 and swaps the icon to show the other choice.
                    if (currentType.equals("待办")) {
                        currentType = "抄送";
                        typeIv.setImageResource(R.mipmap.ico_all);
                        Map<String, String> param = new HashMap<String, String>();
                        param.put("mailType", "2");//加载抄送
                        currentJobFragment.loadPage(1, 1, param);
                        AppUiUtils.showToast("现在加载的是待办邮件中的抄送邮件!", context);

                    } else {
                        currentType = "待办";//当前处理的列表状态
                        typeIv.setImageResource(R.mipmap.ico_sendtome);
                        currentJobFragment.loadPage(1, 1, null);
                        AppUiUtils.showToast("现在加载的是所有的待办邮件!", context);

                    }
                    // Selection is enabled only in the 抄送 view, and isCheckEnable reports this
                    // flag.
                    checkEnabled = "抄送".equals(currentType);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    ImageView typeIv;
    public DelImageResultBean delResult = new DelImageResultBean();
    @Override
    public void onResume() {
        // Requests the to-do count (auditStatus 1) every time the fragment resumes, so the badge
        // on the 待办 tab stays current.
        requestCount(1);
        super.onResume();
    }


    private View progressView;

    /**
     * Receives the replies posted by requestCount and by the mark-read request. The type of
     * msg.obj tells which one arrived.
     */
    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            // If progressView is not set, the views have not been built yet, so the reply is
            // dropped.
            if (progressView == null) return;
            // Only messages whose arg1 equals 2 are handled here.
            if (msg.arg1 == 2) {
                if (msg.obj instanceof MailCountBean) {
                    // The reply replaces mailCount. Its tag was set in requestCount before
                    // posting. Only the to-do count is shown, on the 待办 tab.
                    mailCount = (MailCountBean) msg.obj;
                    if ("待办".equals(mailCount.tag) && availableTabs.contains("待办")) {
                        tabLayout.setTabCount(availableTabs.indexOf("待办"), mailCount.getResult());
                    }else if ("已办理".equals(mailCount.tag)){

                    }else if ("我发起".equals(mailCount.tag)){

                    }
                } else if (msg.obj instanceof DelImageResultBean) {
                    // For a mark-read reply, hide the spinner and toast the server message. On
                    // success, reload page 1 with the same mail-type filter as currentType.
                    progressView.setVisibility(View.GONE);
                    delResult = (DelImageResultBean) msg.obj;
                    AppUiUtils.showToast(delResult.getResult().getMsg(), context);
                    if (delResult.getResult().isSuccess()) {
                        //如果成功,直接重新加载数据
                        if (currentType.equals("抄送")) {
                            //现在就是加载抄送列表
                            Map<String, String> param = new HashMap<String, String>();
                            param.put("mailType", "2");//加载抄送
                            currentJobFragment.loadPage(1, 1, param);
                        } else {
                            currentJobFragment.loadPage(1, 1, null);
                        }
                    }
                }
            }
        }

    };

    /**
     * True means the next tap on checkSure selects all, and false means it clears the selection.
     * It is reset to true each time the popup opens.
     */
    private boolean allChecked = false;

    /**
     * Toggles edit mode. A call while the popup is open closes it. Otherwise it hides the bottom
     * bar, routes back presses to backListener, shows the mark-read button in place of the type
     * icon and opens the selection popup. The dismiss listener undoes these view changes and turns
     * off the page's edit mode, whatever closed the popup.
     */
    @Override
    public void topWindow() {
        if (activity != null) {
            activity.setBottomLinear(View.GONE);
            activity.setPressBackListener(backListener);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            // Cleared so that the next call builds a new popup.
            popupWindow = null;
            return;
        }
        popOprLinear.setVisibility(View.VISIBLE);
        typeIv.setVisibility(View.GONE);
        allChecked = true;
        View mainLayout = LayoutInflater.from(context).inflate(R.layout.toplinear,
                null);
        popupWindow = new PopupWindow(mainLayout, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (activity != null) {
                    activity.setBottomLinear(View.VISIBLE);
                }
                popOprLinear.setVisibility(View.GONE);
                typeIv.setVisibility(View.VISIBLE);
                currentJobFragment.setEditMode(false);
            }
        });
        View cancel = mainLayout.findViewById(R.id.cancel);
        final TextView checkSure = (TextView) mainLayout.findViewById(R.id.checkSure);
        checkSure.setText("全选");
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        checkSure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The label shows what the next tap will do, so after selecting all it reads 全不选.
                if (allChecked) {
                    allChecked = false;
                    checkSure.setText("全不选");
                    currentJobFragment.selectAll();
                } else {
                    allChecked = true;
                    checkSure.setText("全选");
                    currentJobFragment.clearSelection();
                }
            }
        });
        //设置popup进入和退出的动画
        popupWindow.setAnimationStyle(R.style.anim_popup5);
        // Below API 24 the popup drops down under topline. From API 24 on it is placed at
        // topline's y position in the window, with x set to 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(topline, 0, 0);
        } else {
            //获取需要在其上方显示的控件的位置信息
            int[] location = new int[2];
            topline.getLocationInWindow(location);
            //在控件上方显示
            popupWindow.showAtLocation(topline, Gravity.NO_GRAVITY, 0, location[1]);
        }
    }


    @Override
    public View createView(LayoutInflater inflater) {
        // Kept for the Intent, toast and preference calls made later.
        context = getActivity();
        return inflater.inflate(R.layout.fragment_work_flow, null);
    }

    @Override
    protected void initViews(View view) {

        // Endpoint for the count request, built from the stored server address.
        messageUrl = ServerConfig.URL_PREFIX + PrefUtils.getServerAddress(context) + "/ws/wadl/message/invoke";

        // Each of the three menu keys found in the stored map adds its tab, always in the order
        // 待办, 已办理, 我发起. A missing map leaves no tabs.
        menuMap = (HashMap<String, MenuBean>) ObjectStore.loadObject("t.rim");
        if (menuMap != null) {
            menuBean = menuMap.get("0082100510031001");
            if (menuBean != null) {
                availableTabs.add("待办");
            }
            menuBean = menuMap.get("0082100510031002");
            if (menuBean != null) {
                availableTabs.add("已办理");
            }
            menuBean = menuMap.get("0082100510031003");
            if (menuBean != null) {
                availableTabs.add("我发起");
            }
        }

        // From here on, tabTitles holds only the available tabs. For example, if only the second
        // and third keys exist, it becomes {"已办理", "我发起"} and index 0 is 已办理.
        tabTitles = availableTabs.toArray(new String[availableTabs.size()]);

        mainLayout = view.findViewById(R.id.workflow_main);
        titleText = (TextView) view.findViewById(R.id.title_Text);
        titleText.setText(R.string.user_myjob);
        titleLeft = view.findViewById(R.id.title_leftlinear);
        titleLeft.setOnClickListener(this);
        titleLeft.setVisibility(View.GONE);
        titleRight = view.findViewById(R.id.title_rightlinear);
        titleRight.setOnClickListener(this);
        // typeIv and popOprLinear are not looked up here because they are the fields the view
        // binder fills. Binding must therefore be done before this method runs.
        typeIv.setOnClickListener(this);
        titleRight.setVisibility(View.INVISIBLE);
        searchIcon = view.findViewById(R.id.title_right);
        searchIcon.setBackgroundResource(R.mipmap.topbtn_search);
        popOprLinear.setOnClickListener(this);
        tabLayout = (SlidingTabLayout) view.findViewById(R.id.slidingTabLayout);
        progressView = view.findViewById(R.id.progress);

        // With no tabs, stop before building the pager, since the code after it reads
        // tabTitles[0].
        if (tabTitles.length == 0) {
            AppUiUtils.showToast("请联系管理员配置工作流菜单!", context);
            return;
        }
        for (int i = 0; i < tabTitles.length; i++) {
            // One JobFragment is made per tab in the same order, so a tab position indexes
            // fragments directly.
            JobFragment jobFragment = new JobFragment(tabTitles[i]);
            jobFragment.setCheckPopup(this);
            jobFragment.setWorkFlowFragment(this);
            fragments.add(jobFragment);
        }
        viewPager = (ViewPager) view.findViewById(R.id.workflow_viewpager);
        adapter = new PagesAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        tabLayout.setViewPager(viewPager, tabTitles);
        tabLayout.setOnTabSelectListener(new SlidingTabLayout.TabSelectListener() {
            @Override
            public void onTabReselect(int position) {
                currentJobFragment = (JobFragment) fragments.get(position);
                currentJobFragment.refresh();
            }

            @Override
            public void onTabSelect(int position) {
                // Changing tabs closes any open selection popup, which also leaves edit mode.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                refreshPending = false;
                currentTab = position;
                // The to-do tab has no search button, and the type filter is shown there when
                // apiversion is at least 8.
                if ("待办".equals(tabTitles[currentTab])) {
                    titleRight.setVisibility(View.INVISIBLE);
                    if (PrefUtils.getInt(context, "apiversion", 0) >= 8) {
                        typeIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    titleRight.setVisibility(View.VISIBLE);
                    if (PrefUtils.getInt(context, "apiversion", 0) >= 8) {
                        typeIv.setVisibility(View.GONE);
                    }
                }
                currentJobFragment = (JobFragment) fragments.get(position);
                currentJobFragment.refresh();
            }
        });
        // Posted so the first page's JobFragment has its view (the pager makes it on its first layout) when it refreshes.
        viewPager.post(() -> tabLayout.setSelectTab(0));
        // With a single tab, the tab strip is hidden and that tab's name becomes the title.
        if (tabTitles.length == 1) {
            tabLayout.setVisibility(View.GONE);
            titleText.setText(tabTitles[0]);
        }
        // The initial visibility mirrors what onTabSelect sets for the first tab.
        if (PrefUtils.getInt(context, "apiversion", 0) >= 8 && "待办".equals(tabTitles[0])) {
            typeIv.setVisibility(View.VISIBLE);
        } else {
            typeIv.setVisibility(View.GONE);
        }
        if (!"待办".equals(tabTitles[0])) {
            titleRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Registered with the activity in topWindow. It returns true unless the popup is open, in
     * which case it closes the popup and returns false.
     */
    private MainActivity.BackPressListener backListener = new MainActivity.BackPressListener() {
        @Override
        public boolean shouldInterceptBack() {
            backConsumed = true;
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                backConsumed = false;//让其消失掉
            }

            return backConsumed;
        }
    };


    @Override
    public void loadData() {

    }

    /**
     * Only written and read inside backListener.
     */
    private boolean backConsumed = false;
    public boolean checkEnabled = false;

    /**
     * This same handler receives both the count replies and the mark-read replies.
     */
    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * Posts a count query for one audit status to messageUrl. For auditStatus 1 the body is
     * {"sessionID", "serviceCode": "findDataListCountsByCond", "serviceParamList":
     * ["WfBizMailQuery", {"auditStatus": "1"}]}, with the status sent as a string.
     */
    private void requestCount(int auditStatus) {
        try {
            requestParams = new RequestParams(messageUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(context));
            requestJson.put("serviceCode", "findDataListCountsByCond");
            serviceParams = new JSONArray();
            serviceParams.put("WfBizMailQuery");
            queryParam = new JSONObject();
            queryParam.put("auditStatus", auditStatus + "");
            serviceParams.put(queryParam);
            requestJson.put("serviceParamList", serviceParams);
            StringBody body = new StringBody(requestJson.toString(), "utf-8");
            requestParams.setRequestBody(body);
            requestParams.setAsJsonContent(true);
            LogUtil.logWarn(String.valueOf(getClass()), requestJson.toString());
            // The tag lets the handler tell which tab the reply belongs to. A status outside 1 to
            // 3 leaves the previous tag in place.
            switch (auditStatus) {
                case 1:
                    mailCount.tag = "待办";
                    break;
                case 2:
                    mailCount.tag = "已办理";
                    break;
                case 3:
                    mailCount.tag = "我发起";
                    break;
            }
            // The reply is delivered to handler. If an exception occurs while the request is being
            // built, the post is skipped and the exception is only logged.
            BaseApplication.POST(requestParams, mailCount, null, handler);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Without this, topWindow and its dismiss listener skip the bottom-bar and back-press changes.
     */
    public void setActivity(MainActivity activity) {
        this.activity = activity;
    }
}
