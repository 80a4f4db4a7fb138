/*
 * Shows one sales opportunity of a customer. The screen has a header (customer name, opportunity
 * name, level, avatar, action icons) and a pager of tab fragments, each handed the current
 * SaleOppoBean when selected. getLayoutId reads the opportunity from the intent and the adjust
 * permission. initView needs both, so it must run afterwards; it fills the header through setValue
 * and then builds the tabs. setValue also asks the server for all of the customer's opportunities.
 * responseHandler uses that list to enable the switch popup and to swap in the fresh copy of the
 * current record. The level text travels through the "CustomerLevel" preference.
 */
package com.ellelix.collaboration.activity.customer;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.api.ImagePickCallback;
import app.api.OnCheckedListener;
import app.api.ServerConfig;
import app.api.UploadFinishListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.SaleOppoAdapter;
import com.ellelix.collaboration.adapter.TabPagerAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CustomerBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SaleOppoListBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.bean.UIBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.fragment.customer.ContactFragment;
import com.ellelix.collaboration.fragment.customer.CusInfoFragment;
import com.ellelix.collaboration.fragment.customer.CusPhaseFragment;
import com.ellelix.collaboration.fragment.customer.DistrictHistoryFragment;
import com.ellelix.collaboration.fragment.customer.QuestionnaireFragment;
import com.ellelix.collaboration.fragment.customer.SaleOppoInfoFragment;
import com.ellelix.collaboration.fragment.customer.SeeHouseHistoryFragment;
import com.ellelix.collaboration.fragment.customer.TraceHistoryFragment;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.GalleryPicker;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.PhoneActions;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.BasePopupWindow;
import com.ellelix.collaboration.weight.BorderTextView;
import com.ellelix.collaboration.weight.CircleImageView;
import com.ellelix.collaboration.weight.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Also acts as the UploadFinishListener for avatar uploads, so the upload started from the image
 * picker reports back to onfinish.
 */
public class CusOppoDetailActivity extends Base2Activity implements UploadFinishListener {

    TextView titleLeft;

    LinearLayout titleLeftlinear;

    TextView titleText;

    TextView cusName;

    TextView saleOppoName;

    ImageView moreIv;

    ImageView msgIv;

    ImageView telIv;

    ImageView adjustIv;
    /**
     * Set in getLayoutId from the stored menu map. It decides whether adjustIv is shown and
     * whether tapping the level opens AdjustLevelActivity.
     */
    private boolean hasAdjustPermission = false;

    TextView addSaleOppo;

    BorderTextView levelName;

    LinearLayout levelLinear;


    SlidingTabLayout tabLayout;
    ViewPager viewPager;

    CircleImageView avatar;

    /**
     * The opportunity's value object. It comes from the bean's addInfo, or is built by
     * afterInitView when there is none. It is replaced by the result returned from
     * AdjustLevelActivity.
     */
    private SaleOppoBean.SaleOpporunityVO oppoVO;

    private CustomerBean customerBean;

    /**
     * Latest list returned by the opportunity query. Its size controls moreIv, and the switch
     * popup lists it.
     */
    private List<SaleOppoBean> saleOppoList;

    private HashMap<String, MenuBean> menuBeans;
    /**
     * Set on each tab selection. onClick for addSaleOppo compares against these exact strings to
     * choose which screen to open.
     */
    private String addButtonText;

    /*********************pager logic**************************/
    private String[] tabTitles = {"跟进", "客户", "需求", "联系人", "带看", "问卷", "阶段", "分配"};
    /**
     * After initTabs, fragments and tabNames are parallel lists in pager order, so a pager
     * position indexes both.
     */
    private List<String> tabTypes = new ArrayList<>();
    private List<Base2Fragment> fragments = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;
    /**
     * Coordinates of the most recent touch, in the activity's window.
     */
    public int x, y;


    /**
     * 分发触摸事件，MotionEvent事件封装了触摸操作相关的信息；如方向，是否按下
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Recorded for every touch before normal dispatch, without consuming the event.
        x = (int) ev.getX();
        y = (int) ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Set to true in initTabs when a "客户" tab is built. Nothing in this class sets it back to
     * false.
     */
    public boolean hasCustomerTab = false;

    public ImagePickCallback callback = new ImagePickCallback(){

        @Override
        public void onImagesPicked(List<String> paths) {
            // Only the first picked path is uploaded, so the picker is expected to deliver at
            // least one.
            String phoneUrl = paths.get(0);
            // progressView is passed to the upload, and this activity is its finish listener, so
            // the result arrives in onfinish.
            ServiceRequests.uploadSingleImageWithView(phoneUrl, progressView, CusOppoDetailActivity.this, CusOppoDetailActivity.this);
        }
    };

    @Override
    public Handler bindHandler() {
        // The same handler receives both the opportunity-list results and the avatar upload
        // results.
        return responseHandler;
    }

    @Override
    protected void initView() {
        try {

            if (hasAdjustPermission){
                adjustIv.setVisibility(View.VISIBLE);
            }else {
                adjustIv.setVisibility(View.GONE);
            }

            // Kept in a field so responseHandler can hide it after an upload result or a network
            // error.
            progressView = findViewById(R.id.progressLinear);

            titleText.setText("客户详情");

            // The avatar is loaded only when a photo path exists. The URL is server base +
            // per-user path prefix + "/" + the formatted photo path.
            if (!TextUtils.isEmpty(saleOppoBean.getCustomer$$customerPhoto())) {
                String imgUrl = ServerConfig.baseUrl + PrefUtils.getPathPrefix(this) + "/" + AppUiUtils.formatPath(saleOppoBean.getCustomer$$customerPhoto());
                BaseApplication.bind(avatar, imgUrl);
            }

            String projectName = PrefUtils.getString(CusOppoDetailActivity.this, "projectoid", "");
            // A stored project of "全部" is replaced by an empty string, so later queries send an
            // empty project instead of that label.
            if ("全部".equals(projectName)) {
                PrefUtils.putString(CusOppoDetailActivity.this, "projectoid", "");
            }

            LogUtil.log("saleOppo", saleOppoBean.getName() + "--" + saleOppoBean.getOid());
            // setValue runs before initTabs. The header and the list request therefore exist
            // before any tab fragment receives saleOppoBean.
            setValue(saleOppoBean);
            initTabs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Intent launchIntent;
    private JSONObject requestParams;
    private SaleOppoListBean saleOppoListBean = new SaleOppoListBean();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any non-null result is treated as the level adjustment, whatever requestCode and
        // resultCode are. The "success" extra must hold a SaleOpporunityVO.
        if (data != null) {
            oppoVO = (SaleOppoBean.SaleOpporunityVO) data.getSerializableExtra("success");
            levelName.setText(oppoVO.getOpporunityLevel().getName());

            // Unlike the request in setValue, this one also sends the company id.
            requestParams = new JSONObject();
            JsonHelper.putString(requestParams, "project", PrefUtils.getString(CusOppoDetailActivity.this, "projectoid", ""));
            JsonHelper.putString(requestParams, "company", PrefUtils.getString(CusOppoDetailActivity.this, "companyId", ""));
            JsonHelper.putString(requestParams, "customer", customerBean != null ? customerBean.getOid() : "");
            // Requests page 1. The reply reaches responseHandler as a SaleOppoListBean, which
            // refreshes the list and the current bean.
            ServiceRequests.findDataListByCondPage(this, "SaleOpporunityQuery_app", 1, requestParams, saleOppoListBean, responseHandler);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Branches on the type of msg.obj. A list result and an upload result are handled
     * independently.
     */
    private MessageHandler responseHandler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {

            if (msg.obj instanceof SaleOppoListBean) {
                saleOppoListBean = (SaleOppoListBean) msg.obj;
                saleOppoList = saleOppoListBean.getResult().getDataList();
                // The popup arrow is shown only when there are at least two opportunities. With
                // exactly one, it is hidden and tapping the opportunity name does nothing.
                if (saleOppoList != null && saleOppoList.size() > 1){
                    moreIv.setVisibility(View.VISIBLE);
                }else {
                    moreIv.setVisibility(View.GONE);
                }

                //在新列表中找到当前需求
                if (saleOppoList != null) {
                    // Replaces saleOppoBean with the fresh record that has the same oid. If none
                    // matches, the old bean is kept. The tab fragments are not re-notified here.
                    for (SaleOppoBean saleOppoTemp : saleOppoList) {
                        if (saleOppoTemp.getOid().equals(saleOppoBean.getOid())) {
                            saleOppoBean = saleOppoTemp;
                            break;
                        }
                    }
                }


            }

            if (msg.obj instanceof DelImageResultBean) {
                progressView.setVisibility(View.GONE);
                delImageResultBean = (DelImageResultBean) msg.obj;
                // On success, the new server path becomes the customer photo and the avatar is
                // reloaded from the rebuilt URL.
                if (delImageResultBean.getResult().isSuccess()) {
                    saleOppoBean.setCustomer$$customerPhoto(delImageResultBean.getResult().getNewPath());
                    String imgUrl = ServerConfig.baseUrl + PrefUtils.getPathPrefix(CusOppoDetailActivity.this)+ "/" + AppUiUtils.formatPath(saleOppoBean.getCustomer$$customerPhoto());
                    BaseApplication.bind(avatar, imgUrl);
                }
            }
        }

        @Override
        public void onNetworkError(Message message) {
            // Hides the upload progress whichever request failed.
            progressView.setVisibility(View.GONE);
        }
    };

    /**
     * Index of the last selected tab. The popup uses it to notify the visible fragment after a
     * switch.
     */
    private int currentTabIndex = 0;
    private Base2Fragment currentFragment;

    private void initTabs() {

        // The lists are cleared first, so a repeated call does not append duplicate tabs.
        tabTypes.clear();
        tabNames.clear();
        fragments.clear();

        // With a UI configuration, each customer item supplies a type (used for matching) and a
        // display name. Without one, the default titles serve as both.
        if (BaseApplication.getUiBean() != null) {
            for (UIBean.UiItemBean uiItemBean : BaseApplication.getUiBean().getCustomer()) {
                LogUtil.log("TAB", uiItemBean.getMc() + "--" + uiItemBean.getType());
                tabTypes.add(uiItemBean.getType());
                tabNames.add(uiItemBean.getMc());
            }
        } else {//未获取到界面配置时使用默认标签
            Collections.addAll(tabTypes, tabTitles);
            // tabNames becomes the same list object as tabTypes. It is replaced by shownNames
            // after the loop.
            tabNames = tabTypes;
        }

        // Types that match none of the keys below add no fragment and no title.
        List<String> shownNames = new ArrayList<>();
        // Names are copied only when a fragment is made, so positions stay aligned. Example: types
        // ["跟进", "X", "客户"] give fragments [TraceHistory, CusInfo] and names [name 0, name 2].
        for (int i = 0; i < tabTypes.size(); i++) {
            String type = tabTypes.get(i);
            currentFragment = null;
            if ("跟进".equals(type)) {
                currentFragment = new TraceHistoryFragment();
            } else if ("客户".equals(type)) {
                hasCustomerTab = true;
                currentFragment = new CusInfoFragment();
            } else if ("需求".equals(type)) {
                currentFragment = new SaleOppoInfoFragment();
            } else if ("联系人".equals(type)) {
                currentFragment = new ContactFragment();
            } else if ("带看".equals(type)) {
                currentFragment = new SeeHouseHistoryFragment();
            } else if ("问卷".equals(type)) {
               currentFragment = new QuestionnaireFragment();
            } else if ("阶段".equals(type)) {
               currentFragment = new CusPhaseFragment();
            } else if ("分配".equals(type)) {
                currentFragment = new DistrictHistoryFragment();
            }
            if (currentFragment != null) {
                fragments.add(currentFragment);
                shownNames.add(tabNames.get(i));
            }
        }
        tabNames = shownNames;

        // The adapter gets the filtered names and the fragments, so tab i shows fragments.get(i).
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabNames, fragments);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);

        tabLayout.setOnTabSelectListener(new SlidingTabLayout.TabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                currentTabIndex = position;
                try {
                    // The fragment at the selected position receives the current bean each time it
                    // is selected or reselected. The button text follows its type: trace →
                    // "+新建跟进", opportunity info → "+新建需求", any other → empty.
                    fragments.get(position).onObjectReceived(saleOppoBean);
                    if (fragments.get(position) instanceof TraceHistoryFragment) {
                        addButtonText = "+新建跟进";
                    } else if (fragments.get(position) instanceof SaleOppoInfoFragment) {
                        addButtonText = "+新建需求";
                    } else {
                        addButtonText = "";
                    }
                    // For tabs with empty text, tapping addSaleOppo matches neither branch in
                    // onClick and does nothing.
                    addSaleOppo.setText(addButtonText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTabReselect(int position) {
                currentTabIndex = position;
                try {
                    fragments.get(position).onObjectReceived(saleOppoBean);
                    if (fragments.get(position) instanceof TraceHistoryFragment) {
                        addButtonText = "+新建跟进";
                    } else if (fragments.get(position) instanceof SaleOppoInfoFragment) {
                        addButtonText = "+新建需求";
                    } else {
                        addButtonText = "";
                    }
                    addSaleOppo.setText(addButtonText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Posted so that the pager has made the first tab's fragment and view before it loads.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                tabLayout.setSelectTab(0);
            }
        });
    }

    /**
     * The currently shown opportunity, shared by the header, the tabs, the handler, the popup and
     * the click actions.
     */
    public SaleOppoBean saleOppoBean;
    private DelImageResultBean delImageResultBean = new DelImageResultBean();
    private View progressView;

    @Override
    protected int getLayoutId() {
        // Reads the saved menu map. The adjust permission is simply the presence of one specific
        // menu key in it.
        menuBeans = (HashMap<String, MenuBean>) ObjectStore.loadObject("i.rim");
        hasAdjustPermission = (menuBeans.get("0082100c1002") != null);

        saleOppoBean = (SaleOppoBean) getIntent().getSerializableExtra("saleOpporunity");
        // The level is written to preferences here. setValue reads the header level back from
        // there, not from the bean.
        if (saleOppoBean != null) PrefUtils.putString(this,"CustomerLevel",saleOppoBean.getOpporunityLevel());
        // When the intent bean carries addInfo, oppoVO and customerBean come from its value
        // object. Otherwise afterInitView builds them.
        if (saleOppoBean != null && saleOppoBean.getAddInfo() != null) {
            oppoVO = saleOppoBean.getAddInfo().getValueObject();
            customerBean = oppoVO.getCustomer();
            StaffBean tempSales = oppoVO.getSales();
        }

        if (oppoVO == null) {
            afterInitView();
        }
        return R.layout.activity_cus_oppo_detail;
    }

    /**
     * When oppoVO is null, it is assembled from the bean's flat fields: name, oid, sales name and
     * oid, customer oid, name and office phone. It is then attached as the bean's addInfo, so
     * later setValue calls find it.
     */
    @Override
    protected void afterInitView() {
        if (oppoVO == null) {
            oppoVO = new SaleOppoBean.SaleOpporunityVO();
            oppoVO.setName(saleOppoBean.getName());
            oppoVO.setOid(saleOppoBean.getOid());
            StaffBean tempStaff = new StaffBean();

            tempStaff.setName(saleOppoBean.getSales());
            tempStaff.setOid(saleOppoBean.getSales$$oid());
            oppoVO.setSales(tempStaff);

            CustomerBean tempCus = new CustomerBean();
            tempCus.setOid(saleOppoBean.getCustomer$$oid());
            tempCus.setName(saleOppoBean.getCustomer());
            tempCus.setOfficeTel(saleOppoBean.getCustomer$$officeTel());

            oppoVO.setCustomer(tempCus);

            SaleOppoBean.AddInfoBean addInfoBean = new SaleOppoBean.AddInfoBean();
            addInfoBean.setValueObject(oppoVO);
            saleOppoBean.setAddInfo(addInfoBean);

            // Read back through the bean, so oppoVO and the addInfo value object are the same
            // instance.
            oppoVO = saleOppoBean.getAddInfo().getValueObject();
            customerBean = oppoVO.getCustomer();
            StaffBean tempSales = oppoVO.getSales();

        }

    }

    /**
     * Refreshes the header from bean and re-requests the customer's opportunity list. Example: a
     * bean without addInfo makes oppoVO null, and afterInitView then builds it before the header
     * is filled.
     */
    public void setValue(SaleOppoBean bean) {
        try {
            if (bean != null && bean.getAddInfo() != null) {
                oppoVO = bean.getAddInfo().getValueObject();
                customerBean = oppoVO.getCustomer();
                StaffBean tempSales = oppoVO.getSales();
            } else {
                oppoVO = null;
            }
            afterInitView();
            // Prefers the customer name on the value object and falls back to the bean's flat
            // customer field.
            cusName.setText(customerBean!=null ? customerBean.getName() : bean.getCustomer());
            saleOppoName.setText(bean.getName());

            // The level shown is whatever was last stored under "CustomerLevel". Its background
            // color is looked up in levelColors by that same text.
            String levelStr = PrefUtils.getString(CusOppoDetailActivity.this,"CustomerLevel","");
            levelName.setText(levelStr);
            levelName.setBackgroundColor(BaseApplication.levelColors.get(levelStr));

            requestParams = new JSONObject();
            JsonHelper.putString(requestParams, "project", PrefUtils.getString(CusOppoDetailActivity.this, "projectoid", ""));
            // This request omits the company, unlike the one after a level adjustment.
            JsonHelper.putString(requestParams, "customer", customerBean!=null ? customerBean.getOid() : "");
            ServiceRequests.findDataListByCondPage(this, "SaleOpporunityQuery_app", 1, requestParams, saleOppoListBean, responseHandler);

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // These shared flags mark that data changed on another screen. They are consumed here: set
        // to false, with sharedFlagB raised. The header and the visible fragment are then
        // refreshed.
        if (AppUiUtils.sharedFlag || AppUiUtils.sharedFlagC){
            AppUiUtils.sharedFlagB = true;
            AppUiUtils.sharedFlag = false;
            AppUiUtils.sharedFlagC = false;

            try {
                setValue(saleOppoBean);
                // The pager's current item is also the index into fragments, because both were
                // built in the same order.
                fragments.get(viewPager.getCurrentItem()).onObjectReceived(saleOppoBean);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Reached from each listener installed by the view binder. Views not matched below are
     * ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.saleOppoName:
                // The popup opens only when moreIv is visible, which the list result sets for two
                // or more opportunities.
                if (moreIv.getVisibility() == View.VISIBLE){
                    showOppoPopup(findViewById(R.id.line));
                }
                break;
            case R.id.avatar:
                GalleryPicker.startGallery(CusOppoDetailActivity.this, GalleryPicker.buildSingleConfig(callback));
                break;
            case R.id.addSaleOppo:

                    // The action depends on the text set by the last tab selection, so the button
                    // does nothing on other tabs.
                    if ("+新建需求".equals(addButtonText)) {
                        launchIntent = new Intent(this, AddCusOppoActivity.class);
                        launchIntent.putExtra("cusOid", saleOppoBean.getCustomer$$oid());
                        startActivity(launchIntent);
                    }else if ("+新建跟进".equals(addButtonText)) {
                    launchIntent = new Intent(this, NewTraceActivity.class);
                    launchIntent.putExtra("saleOpporunity", saleOppoBean);
                    startActivity(launchIntent);
                }

                break;
            case R.id.levelLinear:
                // Without the permission, a toast is shown and no screen is opened.
                if (!hasAdjustPermission){
                    AppUiUtils.showToast("你没有权限进行等级调整,请联系系统管理员!",CusOppoDetailActivity.this);
                    return;
                }
                launchIntent = new Intent(CusOppoDetailActivity.this, AdjustLevelActivity.class);
                launchIntent.putExtra("saleOppoVO", oppoVO);
                // Request code 100. onActivityResult handles the returned VO without checking the
                // code.
                startActivityForResult(launchIntent, 100);
                break;
            case R.id.msgIv:
                PhoneActions.openMessageActivity(this, saleOppoBean);
                break;
            case R.id.telIv:
                PhoneActions.callCustomer(this, saleOppoBean);
                break;

        }
    }


    @Override
    public void onfinish(List<String> urls) {
        // The first uploaded url is stored as the customer's image under the customer oid. The
        // DelImageResultBean reply then updates the avatar in responseHandler.
        ServiceRequests.uploadImg(this, "Customer", urls.get(0), saleOppoBean.getCustomer$$oid(), delImageResultBean, responseHandler);
    }


    /**
     * Full-screen popup listing saleOppoList. Tapping its root view dismisses it, and choosing an
     * item switches the whole screen to that opportunity.
     */
    private void showOppoPopup(View anchor){
        View view = LayoutInflater.from(this).inflate(R.layout.lv_saleoppodetail, null);
        final BasePopupWindow popupWindow = new BasePopupWindow(view,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Below Android N it drops down from the anchor. From N on, it is placed at the anchor's
        // window y with left 0, using the anchor's position in the window.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(anchor, 0, 0);
        } else {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1]);
        }

        ListView oppoLv = (ListView) view.findViewById(R.id.oppoLv);
        // Lists the most recent query result, so its contents match the last list reply.
        SaleOppoAdapter saleOppoAdapter = new SaleOppoAdapter(this,saleOppoList);

        saleOppoAdapter.setSelectListener(new OnCheckedListener() {
            @Override
            public void onChecked(Object item) {
                // The chosen item becomes the current bean. Its level is stored before setValue
                // reads it back. setValue then sends a fresh list request, and the tab at
                // currentTabIndex receives the new bean.
                saleOppoBean = (SaleOppoBean) item;
                PrefUtils.putString(CusOppoDetailActivity.this,"CustomerLevel",saleOppoBean.getOpporunityLevel());

                try {
                    setValue(saleOppoBean);
                    fragments.get(currentTabIndex).onObjectReceived(saleOppoBean);
                }catch (Exception e){
                    e.printStackTrace();
                }
                popupWindow.dismiss();
            }
        });
        oppoLv.setAdapter(saleOppoAdapter);

    }

}
