/*
 * Shows one room taken from the launching intent: its name, figures and first image, then a tab
 * pager whose pages come from the app's UI configuration, or all four default tabs when none is
 * loaded. initView fills the header, starts the room's init-data request with dataCallback as
 * receiver, and builds one fragment per tab, each given the room and rentalType. dataCallback
 * stores the returned init-data list after dropping entries that belong to the other rental type,
 * and hands it to the detail fragment only if that page is showing. The tab listener passes the
 * stored list whenever the detail tab is selected or reselected.
 */
package com.ellelix.collaboration.activity.house;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.ServerConfig;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.TabPagerAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.ResultInitDataBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.UIBean;
import com.ellelix.collaboration.fragment.InitDetailFragment;
import com.ellelix.collaboration.fragment.house.AttachmentFragment;
import com.ellelix.collaboration.fragment.house.CusHistoryFragment;
import com.ellelix.collaboration.fragment.house.SalePhaseFragment;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class HouseDetailActivity extends Base2Activity {
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.houseImg)
    ImageView houseImg;
    @BindView(R.id.imageCount)
    TextView imageCount;
    @BindView(R.id.houseName)
    TextView houseName;
    @BindView(R.id.houseAmount)
    TextView houseAmount;
    @BindView(R.id.houseModel)
    TextView houseModel;
    @BindView(R.id.houseArea)
    TextView houseArea;
    @BindView(R.id.housePrice)
    TextView housePrice;
    @BindView(R.id.houseShare)
    RelativeLayout houseShare;
    @BindView(R.id.houseTabLayout)
    SlidingTabLayout houseTabLayout;
    @BindView(R.id.houseVp)
    ViewPager houseVp;

    /**
     * Read from the "room" intent extra and passed to every tab fragment; its fields are read
     * without a null check, so the extra must be present.
     */
    private RoomBean room;
    private Fragment currentFragment;
    private Bundle fragmentArgs;
    private List<Fragment> fragments = new ArrayList<>();
    private View progressView;
    private InitDetailFragment detailFragment;
    /**
     * Stays null until a successful response carries init data, so a detail tab selected before
     * then receives null.
     */
    private List<InitDataBean> initDataList;
    /**
     * A fresh instance is passed into the request and is replaced by the response object on
     * success.
     */
    private ResultInitDataBean initDataResult = new ResultInitDataBean();
    /**
     * Parsed from the room's image field; the first entry is shown in the header and the whole
     * list is handed to the image viewer.
     */
    private ArrayList<RecyclerImageBean> images;
    private String rentalType = null;// 房源类型(销售/租赁)，为空时按销售过滤

    private List<String> tabTypes = new ArrayList<>();//定义tab布局类型，根据类型匹配tab,目前 详情/阶段/带看/附件
    private List<String> tabNames = new ArrayList<>();//定义tab展示的名称
    /**
     * The only tab types accepted; configured items of any other type are skipped, and with no
     * configuration all four are shown in this order.
     */
    private String[] tabTitles = {"详情", "阶段", "带看", "附件"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_detail;
    }

    @Override
    protected void initView() {
        titleText.setText("房屋详情");
        progressView = findViewById(R.id.progressLinear);
        // The progress view is given to the callback before the request starts.
        dataCallback.setProgressView(progressView);
        room = (RoomBean) getIntent().getSerializableExtra("room");
        rentalType = getIntent().getStringExtra("rentalType");
        // The counter stays hidden unless at least one image exists.
        imageCount.setVisibility(View.GONE);

        // 加载第一张图片
        images = AppUiUtils.parseImageBeans(room.getImage());
        if (images.size() > 0) {
            imageCount.setVisibility(View.VISIBLE);
            // The counter always starts at the first image, e.g. three images show "1/3".
            imageCount.setText("1/" + images.size());
            // The URL is the base URL, the stored server path, a slash and the image's full name.
            BaseApplication.bind(houseImg, ServerConfig.BASE_URL + PrefUtils.getServerPath(this) + "/" + images.get(0).getImgFullName());
        }
        houseName.setText(room.getName());
        // A missing area, price or amount is shown as "0" with its unit, e.g. a null area shows
        // "0平米".
        String buildArea = room.getBuildArea() != null ? room.getBuildArea() : "0";
        String buildPrice = room.getBuildPrice() != null ? room.getBuildPrice() : "0";
        String money = room.getAmount() != null ? room.getAmount() : "0";
        String tempMoney = money + "元";
        houseAmount.setText(tempMoney);
        houseModel.setText(room.getRoomModel());
        houseArea.setText(buildArea + "平米");
        housePrice.setText(buildPrice + "元/㎡");
        progressView.setVisibility(View.VISIBLE);
        // Requests the "Room" record by the room's oid; the response reaches
        // dataCallback.handleSuccess.
        ServiceRequests.showInformationWithProgress(this, "Room", room.getOid(), initDataResult, dataCallback, false);

        // 加载tab
        if (BaseApplication.getUiBean() != null)
            for (UIBean.UiItemBean item : BaseApplication.getUiBean().getRoom()) {
                LogUtil.logWarn("TAB", item.getMc() + "--" + item.getType());
                // Unknown types are skipped before either list is appended, so tabTypes and
                // tabNames stay index-aligned.
                if (!Arrays.asList(tabTitles).contains(item.getType()))
                    continue;
                tabTypes.add(item.getType());
                tabNames.add(item.getMc());
            }
        else {
            Collections.addAll(tabTypes, tabTitles);
            // Here tabNames becomes the same list as tabTypes, so every title equals its type.
            tabNames = tabTypes;
        }
        // 根据类型加载fragment
        for (int i = 0; i < tabTypes.size(); i++) {
            // Only the four known types reach this loop, so each pass creates a new fragment; the
            // detail fragment is also kept in detailFragment for handleSuccess to find.
            if ("详情".equals(tabTypes.get(i))) {
                detailFragment = new InitDetailFragment();
                currentFragment = detailFragment;
            } else if ("阶段".equals(tabTypes.get(i)))
                currentFragment = new SalePhaseFragment();
            else if ("带看".equals(tabTypes.get(i)))
                currentFragment = new CusHistoryFragment();
            else if ("附件".equals(tabTypes.get(i)))
                currentFragment = new AttachmentFragment();
            // Each fragment gets its own Bundle holding the room and rentalType.
            fragmentArgs = new Bundle();
            fragmentArgs.putSerializable("room", room);
            fragmentArgs.putString("rentalType", rentalType);
            currentFragment.setArguments(fragmentArgs);
            fragments.add(currentFragment);
        }

        // Names and fragments are added in the same order, so page i is fragment i with title i.
        TabPagerAdapter fragmentAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabNames, fragments);
        houseVp.setAdapter(fragmentAdapter);
        // The titles array is sized to the names, one title per page.
        houseTabLayout.setViewPager(houseVp, tabNames.toArray(new String[tabNames.size()]));
        houseTabLayout.setOnTabSelectListener(new SlidingTabLayout.TabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Only the detail tab, wherever it is placed, receives the data.
                if (fragments.get(position) instanceof InitDetailFragment) {
                    detailFragment = (InitDetailFragment) fragments.get(position);
                    detailFragment.onObjectReceived(initDataList);
                }
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting also hides the progress view before delivering the list as a
                // selection does.
                progressView.setVisibility(View.GONE);
                if (fragments.get(position) instanceof InitDetailFragment) {
                    detailFragment = (InitDetailFragment) fragments.get(position);
                    detailFragment.onObjectReceived(initDataList);
                }
            }
        });

    }

    @Override
    protected void afterInitView() {
    }

    @Override
    public Handler bindHandler() {
        return null;
    }

    MessageHandler dataCallback = new MessageHandler() {

        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, HouseDetailActivity.this);
        }

        @Override
        public void handleSuccess(Message msg) {
            // Objects of any other type in the message are ignored.
            if (msg.obj instanceof ResultInitDataBean) {
                initDataResult = (ResultInitDataBean) msg.obj;
                // Without init data in the response, initDataList keeps its previous value.
                if (initDataResult.getResult().getAddInfo().getInitData() != null) {
                    // Gives -1 when no detail tab was created, which skips the push below.
                    int detailIndex = fragments.indexOf(detailFragment);
                    initDataList = initDataResult.getResult().getAddInfo().getInitData();
                    Iterator<InitDataBean> iterator = initDataList.iterator();
                    while (iterator.hasNext()) {
                        InitDataBean bean = iterator.next();
                        String tab = bean.getAddInfo().getTab();
                        // With rentalType empty or "销售", entries whose tab contains "租赁" are
                        // removed; with "租赁", entries whose tab contains "销售" are removed; entries
                        // with a null tab, or any other rentalType, are kept. Iterator.remove lets
                        // entries be dropped while iterating.
                        if ((TextUtils.isEmpty(rentalType) || "销售".equals(rentalType)) && tab != null && tab.contains("租赁")) // 不显示
                            iterator.remove();
                        else if ("租赁".equals(rentalType) && tab != null && tab.contains("销售")) // 不显示
                            iterator.remove();
                    }
                    // The list is pushed only when the detail page is current; otherwise the tab
                    // listener delivers it once that tab is chosen.
                    if (detailIndex >= 0 && houseVp.getCurrentItem() == detailIndex)
                        detailFragment.onObjectReceived(initDataList);
                }
            }
        }
    };

    @OnClick({R.id.title_leftlinear, R.id.houseImg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                // The back area closes this screen.
                finish();
                break;
            case R.id.houseImg:
                // Opens the viewer with the full image list, starting at position 0.
                AppUiUtils.openImageViewerIfNotEmpty(this, images, 0);
                break;
        }
    }
}
