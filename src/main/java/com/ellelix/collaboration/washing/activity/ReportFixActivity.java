/*
 * Screen for reporting a fault in one toilet area: it shows the area's picture and code, lists the
 * area's equipment, and lists the faults of whichever equipment is picked. initView reads the area
 * from the intent and requests its equipment. Choosing equipment resets the fault choice and
 * requests that equipment's faults. All list responses come back through the shared handler, which
 * fills equipmentList or faultList by the response type. Tapping report checks both choices,
 * uploads any picked images, then creates a blank ToiletRepair record, fills it with the
 * selections and saves it. The save response makes the handler show a toast and close the screen.
 */
package com.ellelix.collaboration.washing.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ImagePickCallback;
import app.api.ServerConfig;
import app.api.UploadFinishListener;

import com.bumptech.glide.Glide;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.RecyclerImageAdapter;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.washing.bean.EquipmentFaultListInfoBean;
import com.ellelix.collaboration.washing.bean.ToiletAreaListInfoBean;
import com.ellelix.collaboration.washing.bean.ToiletEquipmentListInfoBean;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The view fields are assigned by the matching ViewBinder, so they are usable only after binding
 * has run.
 */
public class ReportFixActivity extends Base2Activity {
    TextView backTv;
    TextView settingTv;
    TextView dateTv;
    ImageView settingIv;
    RecyclerView faultRv;
    RecyclerView settingRv;
    ImageView chooseIv;
    TextView reportTv;
    RecyclerView imageRecycler;
    View line;
    /**
     * Set from the intent in initView; reportRepair later reads its oid and toilet oid.
     */
    ToiletAreaListInfoBean.ToiletAreaBean area = null;
    /**
     * Backing list of settingAdapter; the handler appends equipment responses to it.
     */
    List<ToiletEquipmentListInfoBean.ToiletEquipmentBean> equipmentList = new ArrayList<>();
    /**
     * Backing list of faultAdapter; getSettingFault clears it and the handler refills it.
     */
    List<EquipmentFaultListInfoBean.EquipmentFaultBean> faultList = new ArrayList<>();

    private BaseRecyclerAdapter settingAdapter;
    private BaseRecyclerAdapter faultAdapter;
    /**
     * The equipment row shown as checked; reportRepair requires it to be non-null.
     */
    private ToiletEquipmentListInfoBean.ToiletEquipmentBean selectedEquipment = null;
    private EquipmentFaultListInfoBean.EquipmentFaultBean selectedFault = null;
    /**
     * Stays an empty string when the area has no image, which turns off the full-size view on
     * settingIv clicks.
     */
    private String imageUrl = null;

    /**
     * Images picked by the user; reportRepair checks whether it is empty to decide if uploaded
     * names are sent.
     */
    private ArrayList<RecyclerImageBean> imageList = new ArrayList<>();
    private RecyclerImageAdapter imageAdapter;
    /**
     * Passed to each query as the holder for the response type; the handler then replaces it with
     * the returned object.
     */
    private ToiletEquipmentListInfoBean equipmentResponse = new ToiletEquipmentListInfoBean();
    private EquipmentFaultListInfoBean faultResponse = new EquipmentFaultListInfoBean();

    /**
     * Gives the base activity the handler that receives the list and save results started in this
     * class.
     */
    @Override
    public Handler bindHandler() {
        return handler;
    }

    /**
     * Clears the old faults and redraws right away, so the previous equipment's faults disappear
     * before the new response arrives. It then asks for page 1 with Integer.MAX_VALUE as the page
     * size, so all faults come back in a single page.
     */
    public void getSettingFault(String oid) {
        faultList.clear();
        faultAdapter.notifyDataSetChanged();
        JSONObject condition = new JSONObject();
        JsonHelper.putString(condition, "equipment", oid);
        ServiceRequests.findDataListByCond(this, "EquipmentFailureQuery", 1, Integer.MAX_VALUE, condition, faultResponse, handler);
    }

    /**
     * Dispatches on the runtime type of msg.obj: an equipment list, a fault list, or the
     * CreateVOBean from the final save.
     */
    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            LogUtil.logWarn("onSuccess", msg.obj.toString());

            // The do/while(false) body runs exactly once and has no break, so it acts as a plain
            // block.
            do {
                Object resultObj = msg.obj;
                if (resultObj instanceof ToiletEquipmentListInfoBean) {
                    equipmentResponse = (ToiletEquipmentListInfoBean) resultObj;
                    List<ToiletEquipmentListInfoBean.ToiletEquipmentBean> list = equipmentResponse.getResult().getDataList();
                    // A null data list adds nothing, but the adapter is still notified.
                    if (list != null)
                        equipmentList.addAll(list);
                    settingAdapter.notifyDataSetChanged();
                } else if (resultObj instanceof EquipmentFaultListInfoBean) {
                    faultResponse = (EquipmentFaultListInfoBean) resultObj;
                    List<EquipmentFaultListInfoBean.EquipmentFaultBean> list = faultResponse.getResult().getDataList();
                    if (list != null)
                        faultList.addAll(list);
                    faultAdapter.notifyDataSetChanged();
                } else if (resultObj instanceof CreateVOBean) {
                    AppUiUtils.showToast("报修成功!", ReportFixActivity.this);
                    ReportFixActivity.this.finish();
                    AppUiUtils.sharedFlag = true;
                }
            } while (false);


        }

        // Network errors for the list and save requests get no handling on this screen.
        @Override
        public void onNetworkError(Message msg) {

        }
    };

    /**
     * The equipment query is filtered by the area's type value, not its oid, and asks for every
     * row in one page.
     */
    public void getSettings(ToiletAreaListInfoBean.ToiletAreaBean areaBean) {
        JSONObject condition = new JSONObject();
        JsonHelper.putString(condition, "area", areaBean.getType());
        ServiceRequests.findDataListByCond(this, "AreaEquipmentQuery", 1, Integer.MAX_VALUE, condition, equipmentResponse, handler);
    }

    @Override
    protected void initView() {
        // initView expects a serializable "area" extra; the lines below dereference it at once.
        area = (ToiletAreaListInfoBean.ToiletAreaBean) getIntent().getSerializableExtra("area");
        // Only the part of the image value before the first colon is used in the URL. For example,
        // an image value "a.jpg:x" becomes BASE_URL + server path + "/a.jpg".
        imageUrl = area.getImage() != null
                ? ServerConfig.BASE_URL + PrefUtils.getServerPath(this) + "/" + area.getImage().split(":")[0]
                : "";
        // The area picture is loaded as a bitmap, center-cropped and resized to 500dp by 500dp in
        // pixels for the current density.
        com.bumptech.glide.BitmapTypeRequest<String> request = Glide.with(this).load(imageUrl).asBitmap();
        request.centerCrop();
        request.override(DensityUtils.dip2px(this, 500.0F), DensityUtils.dip2px(this, 500.0F));
        request.into(settingIv);

        settingTv.setText("区域：" + area.getCode());

        settingRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        settingAdapter = new BaseRecyclerAdapter<ToiletEquipmentListInfoBean.ToiletEquipmentBean>(this, R.layout.layout_fault_item, equipmentList) {
            @Override
            protected void convert(CommonViewHolder holder, ToiletEquipmentListInfoBean.ToiletEquipmentBean ele, int position) {
                // A row is drawn as checked when its oid equals the selected equipment's oid; with
                // nothing selected, the comparison uses an empty string.
                final String OId = selectedEquipment != null ? selectedEquipment.getOid() : "";
                holder.setImageResource(R.id.iconIv, OId.equals(ele.getOid()) ? R.mipmap.item_single : R.mipmap.item_single_un);
                holder.setChecked(R.id.checkbox, OId.equals(ele.getOid()));
                holder.setText(R.id.checkbox, ele.getName());
            }
        };
        settingAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
                // Changing equipment drops the fault choice, since faults belong to the equipment.
                // The list is redrawn to move the check mark, and then the new equipment's faults
                // are requested.
                selectedEquipment = equipmentList.get(position);
                selectedFault = null;
                settingAdapter.notifyDataSetChanged();
                getSettingFault(selectedEquipment.getOid());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        settingRv.setAdapter(settingAdapter);


        faultRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        faultAdapter = new BaseRecyclerAdapter<EquipmentFaultListInfoBean.EquipmentFaultBean>(this, R.layout.layout_fault_item, faultList) {
            @Override
            protected void convert(CommonViewHolder holder, EquipmentFaultListInfoBean.EquipmentFaultBean ele, int position) {
                // Same check logic as the equipment rows, but compared against selectedFault.
                final String OId = selectedFault != null ? selectedFault.getOid() : "";
                holder.setImageResource(R.id.iconIv, OId.equals(ele.getOid()) ? R.mipmap.item_single : R.mipmap.item_single_un);
                holder.setChecked(R.id.checkbox, OId.equals(ele.getOid()));
                holder.setText(R.id.checkbox, ele.getName());
            }
        };
        faultRv.setAdapter(faultAdapter);
        faultAdapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
                // Picking a fault only moves the check mark; no request is sent.
                selectedFault = faultList.get(position);
                faultAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The equipment request starts only after both adapters exist, because the handler
        // notifies them when the response arrives.
        getSettings(area);

        imageAdapter = new RecyclerImageAdapter(imageList, this, false);
        imageAdapter.setShowDelete(true);
        ImagePickCallback callback = new ImagePickCallback() {
            @Override
            public void onImagesPicked(List<String> resultList) {
                super.onImagesPicked(resultList);
                // Each picked path becomes a file-backed bean whose full name and name are both
                // the path. A bean is skipped when imageList already contains an equal one.
                for (String name : resultList) {
                    RecyclerImageBean bean = new RecyclerImageBean();
                    bean.setImgFullName(name);
                    bean.setImgName(name);
                    bean.setFile(true);
                    if (!imageList.contains(bean)) {
                        imageList.add(bean);
                    }
                }
                imageAdapter.notifyDataSetChanged();
            }
        };
        AppUiUtils.setupGridAdapterRecycler(imageRecycler, imageAdapter, 1, this, callback, null);

    }

    @Override
    protected void afterInitView() {

    }

    @Override
    protected int getLayoutId() {
        // Android requires requestWindowFeature to run before the content view is set, so these
        // window calls depend on the base class calling getLayoutId before setting the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_report_fix;
    }

    /**
     * One handler for every bound click, chosen by view id: settingIv shows the full-size area
     * image, settingTv, backIv and backTv close the screen, and reportTv submits.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.settingIv:
                // The check uses the imageUrl built in initView, but the image shown is the
                // pre-colon part of the area's raw image value.
                if (!TextUtils.isEmpty(imageUrl))
                    AppUiUtils.showImage(this, area.getImage().split(":")[0]);
                break;
            case R.id.settingTv:
            case R.id.backIv:
            case R.id.backTv:
                finish();
                break;
            case R.id.reportTv:
                // Equipment is checked first and fault second, so only one missing-choice toast
                // shows per tap.
                if (selectedEquipment == null) {
                    AppUiUtils.showToast("报修设备不能为空!", this);
                } else if (selectedFault == null) {
                    AppUiUtils.showToast("报修故障不能为空!", this);
                } else if (imageList.size() > 0) {
                    ServiceRequests.uploadImages(imageList, this, new UploadFinishListener() {
                        @Override
                        public void onfinish(List<String> results) {
                            uploadedImages = results;
                            reportRepair();
                        }
                    });

                } else {
                    reportRepair();
                }
                break;
        }
    }

    /**
     * Names returned by the image upload; reportRepair joins them into the repairImage field.
     */
    private List<String> uploadedImages = new ArrayList<>();
    private CreateVOBean createResult = new CreateVOBean();

    /**
     * Two requests in sequence: createVODefault returns a new ToiletRepair record with an oid, and
     * its success callback fills that oid, the area, toilet, equipment, fault, unit, reporter and
     * time into a JSON object. It then passes the object to saveVO with the shared handler, which
     * finishes the screen on success.
     */
    public void reportRepair() {
        ServiceRequests.createVODefault("ToiletRepair", createResult, this, new MessageHandler() {
            @Override
            public void handleSuccess(Message msg) {
                Object resultObj = msg.obj;
                if (resultObj instanceof CreateVOBean) {
                    createResult = (CreateVOBean) resultObj;

                    JSONObject vo = new JSONObject();
                    JsonHelper.putString(vo, "oid", createResult.getResult().getOid());

                    // addInfo.fileFields lists repairImage, telling the save request that this
                    // field holds file names.
                    JSONArray fields = new JSONArray();
                    fields.put("repairImage");
                    JSONObject extraInfo = new JSONObject();
                    JsonHelper.putArray(extraInfo, "fileFields", fields);
                    JsonHelper.putJson(vo, "addInfo", extraInfo);

                    // Uploaded image names are sent as one comma-separated value
                    StringBuilder builder = new StringBuilder();
                    if (imageList.size() > 0) {
                        for (Iterator<String> iterator = uploadedImages.iterator(); iterator.hasNext(); ) {
                            String image = iterator.next();
                            builder.append(image).append(",");
                        }
                    }
                    JsonHelper.putString(vo, "repairImage", builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "");
                    JsonHelper.putString(vo, "company", "_DefaultCompanyOId");

                    JsonHelper.putObject(vo, "oprStatus", Integer.valueOf(1));
                    JsonHelper.putObject(vo, "repairStatus", Integer.valueOf(1));
                    // The report time is the device's local time as text in yyyy-MM-dd HH:mm:ss
                    // format.
                    JsonHelper.putString(vo, "reportTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
                    JsonHelper.putString(vo, "repairArea", area.getOid());
                    JsonHelper.putString(vo, "toilet", area.getToilet().getOid());
                    JsonHelper.putString(vo, "repairDevice", selectedEquipment.getOid());
                    JsonHelper.putString(vo, "repairFailure", selectedFault.getOid());
                    JsonHelper.putString(vo, "repairUnit", selectedFault.getUnit());

                    // The reporter is the staffOid stored in preferences, or an empty string if it
                    // is absent.
                    JsonHelper.putString(vo, "gestor", PrefUtils.getString(ReportFixActivity.this, "staffOid", ""));

                    CreateVOBean result = new CreateVOBean();
                    // The save goes to the activity's shared handler rather than this anonymous
                    // one, so its CreateVOBean result reaches the success branch there.
                    ServiceRequests.saveVO("ToiletRepair", vo, result, ReportFixActivity.this, handler);
                }
            }

            @Override
            public void onNetworkError(Message msg) {

            }
        });
    }

}
