/*
 * Shows one toilet's floor plan with clickable areas and lets the user report, repair or confirm
 * repairs on an area. initView reads the toilet from the intent, builds the horizontal area list
 * and the dialogs, and downloads the plan image. Once the file is ready, getToiletArea queries the
 * areas, and the handler puts those with a position on the plan and the rest in the list below. A
 * click on an area either opens the report screen directly or shows a two-pane popup. The left
 * choice sets oprType and queries repairs, the handler fills the right pane, and picking a repair
 * there leads through a confirmation dialog to the repair or confirmation screen.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.api.InputCallback;
import app.api.OnMyClickListener;
import app.api.ServerConfig;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.bean.BfpValueObject;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.washing.HotClickView;
import com.ellelix.collaboration.washing.WashingImageRenderer;
import com.ellelix.collaboration.washing.bean.HotArea;
import com.ellelix.collaboration.washing.bean.RepairListBean;
import com.ellelix.collaboration.washing.bean.ToiletAreaListInfoBean;
import com.ellelix.collaboration.washing.bean.ToiletListInfoBean;
import com.ellelix.collaboration.weight.TwoPaneDialog;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WashingActivity extends Base2Activity {
    @BindView(R.id.line)
    View line;
    @BindView(R.id.washRoomTv)
    TextView washRoomTv;
    @BindView(R.id.dateTv)
    TextView dateTv;
    @BindView(R.id.hotview)
    HotClickView hotview;
    /**
     * Set in initView from the "item" extra; the handler, click listeners and onResume all
     * dereference it.
     */
    private ToiletListInfoBean.ToiletBean toilet = null;
    /**
     * Assigned by the download callback just before it starts the first area query; the handler
     * reads its path.
     */
    File imageFile = null;
    @BindView(R.id.otherSettingRv)
    RecyclerView otherSettingRv;
    /**
     * Displays hotAreas, the same list object the handler refills.
     */
    private BaseRecyclerAdapter areaAdapter = null;
    /**
     * The same width ratio is passed to the popup and all three confirmation dialogs.
     */
    private double widthRatio = 0.45;
    private double heightRatio = 0.5714285714285714;
    private ClearCacheDialog reportDialog = null;
    private ClearCacheDialog repairDialog = null;
    private ClearCacheDialog maintainDialog = null;
    private RepairListBean repairList = new RepairListBean();
    /**
     * Name of the last left-pane choice; the right-pane listener branches on it to decide which
     * dialog a repair opens.
     */
    public String oprType = "报修";
    /**
     * Last clicked area; the report dialog and the repair queries read it.
     */
    public HotArea currentHotArea = null;
    private ToiletAreaListInfoBean areaList = new ToiletAreaListInfoBean();
    /**
     * Holds only the areas without a position; the adapter shows this very list, so it is changed
     * in place and then notified.
     */
    private List<HotArea> hotAreas = new ArrayList<>();
    private TwoPaneDialog oprPopup = null;
    /**
     * Set by the right-pane listener before repairDialog or maintainDialog is shown; their confirm
     * handlers read it.
     */
    private RepairListBean.RepairBean selectedRepair;

    @OnClick({R.id.washRoomTv, R.id.backIv})
    public void onViewClicked() {
        finish();
    }

    /**
     * Serves the area query and both repair queries, telling the replies apart by the runtime type
     * of msg.obj.
     */
    MessageHandler handler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
        }

        @Override
        public void handleSuccess(Message msg) {

            Object ret = msg.obj;
            // Each repair is copied into a BfpValueObject list for the right pane; a null data
            // list leaves the pane as it was.
            if (ret instanceof RepairListBean) {
                repairList = (RepairListBean) ret;
                if (repairList.getResult().getDataList() != null) {
                    List<BfpValueObject> items = new ArrayList<>();
                    for (RepairListBean.RepairBean bean : repairList.getResult().getDataList()) {
                        items.add(bean);
                    }
                    if (oprPopup != null)
                        oprPopup.setRightItems(items);

                }
            } else if (ret instanceof ToiletAreaListInfoBean) {
                areaList = (ToiletAreaListInfoBean) ret;
                // Cleared on every area reply so a re-query from onResume replaces the list
                // instead of appending to it.
                hotAreas.clear();
                if (areaList == null || areaList.getResult().getDataList() == null) {
                    return;
                }
                // Areas without a position go to the list below the plan, the rest onto the plan
                List<HotArea> areas = new ArrayList<>();
                for (ToiletAreaListInfoBean.ToiletAreaBean bean : areaList.getResult().getDataList()) {
                    if (TextUtils.isEmpty(bean.getPosition())) {
                        hotAreas.add(HotArea.toHotArea(bean));
                    } else {
                        areas.add(HotArea.toHotArea(bean));
                    }
                }
                // The adapter is notified only after hotAreas has been refilled.
                areaAdapter.notifyDataSetChanged();
                // The plan view gets one root area built from the toilet, with the positioned
                // areas as its children.
                HotArea hotArea = new HotArea();
                hotArea.setOid(toilet.getOid());
                hotArea.setCode(toilet.getCode());
                hotArea.setName(toilet.getName());
                hotArea.setAreas(areas);
                // Needs imageFile to be set; the download callback only starts the area query
                // after assigning it.
                hotview.setImageData(imageFile.getPath(), hotArea);
                hotview.setOnClickListener(new HotClickView.OnAreaClickListener() {
                    @Override
                    public void onAreaClick(MotionEvent motionEvent, View view, HotArea hotArea) {
                        // The toilet is attached to each clicked area so later queries and screens
                        // can read it through getToilet.
                        hotArea.setToilet(toilet);
                        areaClick(hotArea);
                    }
                });
            }
        }
    };

    /**
     * Counts at or below zero count as none. For repaired=0, delay=0, repairing=0 the report
     * screen opens at once. For repairing=2 the popup offers "报修" and "维修", plus "维修确认" if
     * repaired>0. For repaired=1 only, it offers "报修" and "维修确认".
     */
    public void areaClick(HotArea area) {
        currentHotArea = area;
        // Nothing reported for this area yet: go straight to reporting
        if (area.getRepaired() <= 0 && area.getDelay() <= 0 && area.getRepairing() <= 0) {
            Intent intent = new Intent(WashingActivity.this, ReportFixActivity.class);
            intent.putExtra("area", area);
            startActivity(intent);
        } else if (area.getRepairing() > 0 || area.getDelay() > 0) {
            List<BfpValueObject> items = new ArrayList<>();
            items.add(new BfpValueObject("1", "报修"));
            items.add(new BfpValueObject("2", "维修"));
            if (area.getRepaired() > 0) {
                items.add(new BfpValueObject("3", "维修确认"));
            }
            // The options are set after show, so the popup's left pane is refilled on every click.
            oprPopup.show();
            oprPopup.setLeftItems(items);
        } else if (area.getRepaired() > 0) {
            List<BfpValueObject> items = new ArrayList<>();
            items.add(new BfpValueObject("1", "报修"));
            items.add(new BfpValueObject("3", "维修确认"));
            oprPopup.show();
            oprPopup.setLeftItems(items);
        }

    }

    @Override
    public Handler bindHandler() {
        return handler;
    }

    @Override
    protected void afterInitView() {
    }

    /**
     * Page 1 with Integer.MAX_VALUE as page size asks for every area of the toilet in one reply,
     * which the handler's ToiletAreaListInfoBean branch processes.
     */
    public void getToiletArea(ToiletListInfoBean.ToiletBean toilet) {
        JSONObject mObj = new JSONObject();
        JsonHelper.putString(mObj, "toilet", toilet.getOid());

        ServiceRequests.findDataListByCond(this, "ToiletAreaQuery", 1, Integer.MAX_VALUE, mObj, areaList, handler);
    }

    @Override
    protected void initView() {
        // If the "item" extra is absent this is null, and the next line throws a
        // NullPointerException.
        toilet = (ToiletListInfoBean.ToiletBean) getIntent().getSerializableExtra("item");
        washRoomTv.setText("卫生间:" + toilet.getCode());
        otherSettingRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        areaAdapter = new BaseRecyclerAdapter<HotArea>(this, R.layout.layout_other_device_item, hotAreas) {
            @Override
            protected void convert(CommonViewHolder holder, HotArea item, int position) {
                holder.setText(R.id.nameTv, item.getName());
                if (item.getRepairing() > 0) {
                    holder.getView(R.id.nameTv).setBackgroundColor(Color.RED);
                } else if (item.getDelay() > 0) {
                    holder.getView(R.id.nameTv).setBackgroundColor(Color.YELLOW);
                } else if (item.getRepaired() > 0) {
                    holder.getView(R.id.nameTv).setBackgroundColor(Color.GREEN);
                } else {
                    holder.getView(R.id.nameTv).setBackgroundResource(R.color.white);
                }
            }
        };
        otherSettingRv.setAdapter(areaAdapter);
        areaAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                return false;
            }

            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                // position indexes hotAreas directly, because that is the list the adapter shows.
                HotArea item = hotAreas.get(position);
                item.setToilet(toilet);
                areaClick(item);
            }
        });
        // The image value must contain ':' and a '.' in its second part. For "a/b.png:plan.jpg"
        // the file is fetched from BASE_URL + server path + "/a/b.png" and saved as the toilet
        // code plus ".jpg".
        String mImage = toilet.getImage();
        String[] split = mImage.split(":");
        FileUtils.downloadFile(ServerConfig.BASE_URL + PrefUtils.getServerPath(this) + "/" + split[0],
                toilet.getCode() + split[1].substring(split[1].lastIndexOf("."), split[1].length()), this, true, new FileUtils.FileReadyCallback() {
                    @Override
                    public void onFileReady(File file) {
                        // The area query waits for the plan file because the handler draws the
                        // areas onto it.
                        if (file != null) {
                            imageFile = file;
                            LogUtil.logWarn("path",imageFile.getPath());
                            getToiletArea(toilet);
                        } else {
                            AppUiUtils.showToast("卫生间平面图加载失败，请检查！", WashingActivity.this);
                        }
                    }
                }
        );

        // Confirming opens the report screen for the area last clicked.
        reportDialog = new ClearCacheDialog(this, "是否确认进行报修?", "确认", "取消", widthRatio);
        reportDialog.setClickListener(new OnMyClickListener() {
            @Override
            public void onMyClick(View v) {
                Intent intent = new Intent(WashingActivity.this, ReportFixActivity.class);
                intent.putExtra("area", currentHotArea);
                startActivity(intent);
            }
        });
        // Left pane lists the operations for an area, right pane the repairs returned for the
        // chosen one.
        oprPopup = new TwoPaneDialog(this, widthRatio, heightRatio);
        oprPopup.setLeftListener(new InputCallback() {
            @Override
            public void onResult(int position, Object item) {
                // oprType is stored here so the right-pane listener knows which filter built the
                // list it is showing.
                BfpValueObject bean = (BfpValueObject) item;
                oprType = bean.getName();
                if ("报修".equals(oprType)) {
                    reportDialog.show();
                } else if ("维修".equals(oprType)) {
                    JSONObject obj = new JSONObject();
                    JsonHelper.putString(obj, "toilet", currentHotArea.getToilet().getOid());
                    JsonHelper.putString(obj, "area", currentHotArea.getOid());
                    // Status "1,2" for "维修" and "3" for "维修确认"; page size 15 means only the first
                    // 15 matching repairs reach the right pane.
                    JsonHelper.putString(obj, "repairStatus", "1,2");
                    JsonHelper.putString(obj, "repairUnit", "all");
                    ServiceRequests.findDataListByCond(WashingActivity.this, "ToiletRepairQuery", 1, 15, obj, repairList, handler);
                } else if ("维修确认".equals(oprType)) {
                    JSONObject obj = new JSONObject();
                    JsonHelper.putString(obj, "toilet", currentHotArea.getToilet().getOid());
                    JsonHelper.putString(obj, "area", currentHotArea.getOid());
                    JsonHelper.putString(obj, "repairStatus", "3");
                    JsonHelper.putString(obj, "repairUnit", "all");
                    ServiceRequests.findDataListByCond(WashingActivity.this, "ToiletRepairQuery", 1, 15, obj, repairList, handler);
                }
            }
        });
        repairDialog = new ClearCacheDialog(this, "是否确认进行维修?", "确认", "取消", widthRatio);
        repairDialog.setClickListener(new OnMyClickListener() {
            @Override
            public void onMyClick(View v) {
                // Before the repair history screen starts, the renderer singleton is given the
                // selected repair's toilet, area and device ids.
                repairDialog.dismiss();
                Intent intent = new Intent(WashingActivity.this, RepairHistoryActivity.class);
                WashingImageRenderer.getInstance().onImageSaved(selectedRepair.getToiletOid());
                WashingImageRenderer.getInstance().setBasePath(selectedRepair.getRepairAreaOid());
                WashingImageRenderer.getInstance().setLabel(selectedRepair.getRepairDeviceOid());

                intent.putExtra("item", selectedRepair);
                startActivity(intent);
            }
        });
        maintainDialog = new ClearCacheDialog(this, "是否进行维修确认?", "确认", "取消", widthRatio);
        maintainDialog.setClickListener(new OnMyClickListener() {
            @Override
            public void onMyClick(View v) {
                maintainDialog.dismiss();
                // Same setup as the repair dialog, but it opens RepairActivity and adds a "type"
                // extra marking a confirmation.
                Intent intent = new Intent(WashingActivity.this, RepairActivity.class);
                WashingImageRenderer.getInstance().onImageSaved(selectedRepair.getToiletOid());
                WashingImageRenderer.getInstance().setBasePath(selectedRepair.getRepairAreaOid());
                WashingImageRenderer.getInstance().setLabel(selectedRepair.getRepairDeviceOid());

                intent.putExtra("item", selectedRepair);
                intent.putExtra("type", "维修确认");
                startActivity(intent);

            }
        });

        oprPopup.setRightListener(new InputCallback() {
            @Override
            public void onResult(int position, Object item) {
                // The status check mirrors the query filters: "维修" accepts status 1 or 2, "维修确认"
                // accepts 3, and any other status only shows a toast naming it.
                RepairListBean.RepairBean bean = (RepairListBean.RepairBean) item;
                selectedRepair = bean;
                if ("维修".equals(oprType)) {
                    if ("1".equals(bean.getStatusId()) || "2".equals(bean.getStatusId())) {
                        repairDialog.show();
                    } else {
                        AppUiUtils.showToast(bean.getRepairStatus() + "状态的单据不可维护!", WashingActivity.this);
                    }
                } else if ("维修确认".equals(oprType)) {
                    if ("3".equals(bean.getStatusId())) {
                        maintainDialog.show();
                    } else {
                        AppUiUtils.showToast(bean.getRepairStatus() + "状态的单据不可维护!", WashingActivity.this);
                    }
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is reset before the re-query so each time it is set triggers one refresh.
        if (AppUiUtils.sharedFlag) {
            AppUiUtils.sharedFlag = false;
            getToiletArea(toilet);
        }
    }

    @Override
    protected int getLayoutId() {
        // Clearing the flag here keeps a leftover value from re-querying on the first onResume.
        // requestWindowFeature only takes effect if it is called before the window's content is
        // set.
        AppUiUtils.sharedFlag = false;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_washing;
    }
}
