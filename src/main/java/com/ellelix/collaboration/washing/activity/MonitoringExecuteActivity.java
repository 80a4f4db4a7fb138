/*
 * Adapts the shared add-record form to a monitoring execution record that must be signed before it
 * can be saved. The form hooks hide the signature field, call setNullity(true) on the monitoring
 * class and item fields, reload item options when the class changes, and prefill the staff name
 * and today's date. Tapping the signature area opens a popup whose saved image is shown in
 * signatureIv. The title-bar right button uploads that image, stores the returned id, then calls
 * saveVO, whose beforeSaveVO hook writes the id and lists signature as a file field.
 */
package com.ellelix.collaboration.washing.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.api.UploadFinishListener;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.CommonAddInitDataActivity;
import com.ellelix.collaboration.adapter.CustomerAddAdapter3;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.FormTabBuilder;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.weight.SignatureView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonitoringExecuteActivity extends CommonAddInitDataActivity {

    ImageView signatureIv;
    AutoLinearLayout signatureLinear;
    private String signaturePath = null;
    private String uploadedSignature = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitoring_execute;
    }

    @Override
    public void setDialogDatas(InitDataBean bean, List fathers, KeyValueBean clickitem) {
        fathers.add(clickitem);
    }

    @Override
    public void initNoHiddenDataBefore(InitDataBean initDataBean) {
        if ("signature".equals(initDataBean.getMproperty().getCode())) {
            // The signature is captured through the popup rather than a form field, so its form
            // entry is hidden.
            initDataBean.getAddInfo().setHidden(true);
        }
        if ("monitoringClass".equals(initDataBean.getMproperty().getCode()) ||
                "monitoringItem".equals(initDataBean.getMproperty().getCode())) {
            initDataBean.getMproperty().setNullity(true);
        }
    }

    @Override
    public void afterInitDataItemChangeListener(List data, InitDataBean
            editTxtdata) {
        // When the monitoring class changes, each monitoringItem field gets a filter keyed on the
        // chosen class value and reloads its options, so they are queried for that class.
        if ("monitoringClass".equals(editTxtdata.getMproperty().getCode())) {

            for (InitDataBean detailItem : (List<InitDataBean>) data) {
                if ("monitoringItem".equals(detailItem.getMproperty().getCode())) {
                    Map<String, String> filter = new HashMap<>();
                    filter.put("monitoringClass", editTxtdata.getAddInfo().getValue());
                    detailItem.getAddInfo().setFilterCond(filter);
                    FormTabBuilder.loadQueryOptions(detailItem, MonitoringExecuteActivity.this, bindHandler());
                }
            }
        }
    }

    @Override
    public void beforeSaveVO(JSONObject jsonObject) {
        JSONObject addInfo = (JSONObject) JsonHelper.getValue(jsonObject, "addInfo");
        JSONArray files = (JSONArray) JsonHelper.getValue(addInfo, "fileFields");
        // saveVO is called from the upload callback below, so on that path uploadedSignature
        // already holds the uploaded id here.
        files.put("signature");
        JsonHelper.putString(jsonObject, "signature", uploadedSignature);
    }

    @Override
    public JSONObject createValueObject() {
        JSONObject object = new JSONObject();
        // Defaults for a new record: the staff name from preferences (empty if unset) and the
        // current date in DatePickerUtils.dateFormat.
        JsonHelper.putString(object, "monitoringStaff", PrefUtils.getString(this, "staffname", ""));
        JsonHelper.putString(object, "monitoringDate", DatePickerUtils.dateFormat.format(new Date()));
        return object;
    }

    @Override
    public JSONObject createDetailValueObject(String mdetailcode) {
        return new JSONObject();
    }

    @Override
    public void beforeDisplayLineTab(InitListDataBean.AddInfoBean.LinesBean lines) {

    }

    @Override
    public void beforeSaveInitData(InitDataBean saveInitData) {

    }

    @Override
    public void onViewClicked(View view) {
        if (view.getId() == R.id.signatureLinear) {
            PopupUtils.showSignaturePopup(this, titleLine, new SignatureView.SignatureCallback() {
                @Override
                public void onSignatureSaved(View signView, String path) {
                    // The path is kept for the later upload; Glide shows the image with the tp
                    // image as placeholder while loading and on error.
                    signaturePath = path;
                    BitmapTypeRequest<String> request = Glide.with(MonitoringExecuteActivity.this).load(signaturePath).asBitmap();
                    request.centerCrop();
                    request.placeholder(R.mipmap.tp);
                    request.error(R.mipmap.tp);
                    request.into(signatureIv);
                }
            });
        } else if (view.getId() == R.id.title_rightlinear) {
            // Saving is blocked until a signature has been drawn, because the upload needs its
            // path.
            if (TextUtils.isEmpty(signaturePath)) {
                AppUiUtils.showToast("签名不能为空,请核实!", MonitoringExecuteActivity.this);
            } else {
                ServiceRequests.uploadSingleImage(signaturePath, MonitoringExecuteActivity.this, new UploadFinishListener() {
                    @Override
                    public void onfinish(List<String> nameids) {
                        // Only the first returned id is used, since one image was uploaded; the
                        // save starts only after the upload reports back.
                        uploadedSignature = nameids.get(0);
                        saveVO();
                    }
                });
            }
        } else {
            // Any other id, including title_leftlinear, goes to the base form's handling.
            super.onViewClicked(view);
        }
    }

    @Override
    public void onchange(List<InitDataBean> lines, InitDataBean currentDataBean, CustomerAddAdapter3
            adapter) {

    }
}
