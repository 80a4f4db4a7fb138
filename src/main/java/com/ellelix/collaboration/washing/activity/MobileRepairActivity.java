/*
 * Shows a form for registering, handling or dispatching a repair, chosen by the classCode extra,
 * and submits it to the server. initView asks ServiceRequests.createVO for the form definition.
 * The handler receives the InitListDataBean, keeps the visible fields in initDataList and
 * refreshes the adapter, and later fills choice fields from BaseDataInfoBean replies. Taps on rows
 * come back through onClick, which opens a value list, a date-time picker or the map screen and
 * writes the choice into the tapped item's addInfo. save checks required fields, uploads image
 * fields one after another using the shared uploadIndex, then posts the collected JSON with
 * saveVO; a CreateVOBean reply closes the screen.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.InputCallback;
import app.api.ItemClickListener;
import app.api.ItemClickListener2;
import app.api.UploadFinishListener;

import com.bigkoo.pickerview.TimePickerView;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaiduMapActivity;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.CustomerAddAdapter2;
import com.ellelix.collaboration.adapter.CustomerAddAdapter3;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.FormTabBuilder;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.washing.bean.MobileRepairListBean;
import com.ellelix.collaboration.weight.RoundProgressBar;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobileRepairActivity extends Base2Activity implements ItemClickListener2 {
    private View progressLinear=null;
    private View progressNumberLinear=null;
    /**
     * The adapter is built on this same list, so it is cleared and refilled in place by the
     * handler rather than replaced.
     */
    private List<InitDataBean> initDataList = new ArrayList<InitDataBean>();
    /**
     * Replaced by the createVO reply in the handler; save takes the record oid from its result.
     */
    private InitListDataBean initListData = new InitListDataBean();
    /**
     * Default only; initView overwrites it with the classCode extra.
     */
    private String classCode = "PresentationRepairRegister";
    /**
     * Read from the item extra; the handle and dispatch branches of initView send its oid.
     */
    MobileRepairListBean.MobileRepairBean repairItem = null;
    /**
     * These view fields are assigned directly by MobileRepairActivity$$ViewBinder, which is why
     * they are not private.
     */
    TextView titleLeft;
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;
    View titleLine;
    RecyclerView listRecycler;
    LinearLayout containerLinear;
    NestedScrollView nestedScrollView;
    RoundProgressBar numberProgress;
    TextView numberCount;
    /**
     * Result bean passed to saveVO; a reply of this type tells the handler the save finished.
     */
    private CreateVOBean createVO = new CreateVOBean();
    /**
     * Kept as a field so the upload callback created in save can reach the JSON built by the
     * latest save call.
     */
    private JSONObject saveJson = null;

    @Override
    protected void afterInitView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_repair;
    }

    @Override
    public Handler bindHandler() {
        return handler;
    }

    @Override
    protected void initView() {
        String title = getIntent().getStringExtra("title");
        titleText.setText(title);
        repairItem = (MobileRepairListBean.MobileRepairBean) getIntent().getSerializableExtra("item");
        // Any value other than the two handled names, including a missing extra, takes the
        // registration branch below.
        classCode = getIntent().getStringExtra("classCode");
        titleRightlinear.setVisibility(View.VISIBLE);
        titleRight.setText("提交");
        progressLinear=findViewById(R.id.progressLinear);
        progressNumberLinear=findViewById(R.id.progressNumberLinear);

        // 设置RecyclerView 布局管理器为垂直列表布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);

        listRecycler.setLayoutManager(layoutManager);

        adapter = new CustomerAddAdapter2(initDataList, this);
        listRecycler.setAdapter(adapter);
        adapter.setItemClickListener(this);

        // Registers the overlay with the handler; each request below makes it visible before
        // sending.
        handler.setProgressView(progressLinear);
        progressLinear.setVisibility(View.VISIBLE);

        valuePicker = new SearchListDialog(this);
        // Runs after a value is picked. It relies on onClick having set currentItem and valueView
        // and on setValueDialog having filled keyValueList, indexed by the id the dialog passes
        // in.
        valuePicker.setListener(new ItemClickListener() {
            @Override
            public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectedKeyValue = keyValueList.get((int) id);
                valueView.setText(selectedKeyValue.getValue());
                // The entry's display text goes into valueString and its key into value; an
                // enumeration literal with id 3, for example, stores "3".
                currentItem.getAddInfo().setValueString(selectedKeyValue.getValue());
                currentItem.getAddInfo().setValue(selectedKeyValue.getKey());
            }
        });

        JSONObject json = new JSONObject();
        // Handle and dispatch modes link the new record to the selected repair's oid under
        // different keys. Registration instead pre-fills the stored staff name and the current
        // date and time.
        if ("PresentationRepairHandle".equals(classCode)) {
            JsonHelper.putString(json, "presentationRepairRegister", repairItem.getOid());

        } else if ("PresentationRepairDispatch".equals(classCode)) {
            JsonHelper.putString(json, "presentationRepair", repairItem.getOid());
        } else {
            JsonHelper.putString(json, "registerMan", PrefUtils.getString(MobileRepairActivity.this, "staffname", ""));
            JsonHelper.putString(json, "registerDateTime", DatePickerUtils.dateTimeFormat.format(new Date()));
        }
        progressLinear.setVisibility(View.VISIBLE);
        ServiceRequests.createVO(classCode, json, initListData, this, handler);
    }

    // 点击事件响应
    @Override
    public void onClick(View view, int position) {
        // Each row view carries its item and child views as tags keyed by resource ids; only the
        // item and the value TextView are used by the branches below.
        AppUiUtils.hideKeyboard(view, this);
        currentItem = (InitDataBean) view.getTag(R.layout.customer_add_item);
        valueView = (TextView) view.getTag(R.id.valueTv);
        TextView valueEx = (TextView) view.getTag(R.id.valueEt);
        ImageView imageIv = (ImageView) view.getTag(R.id.imageIv);
        CheckBox checkBox = (CheckBox) view.getTag(R.id.checkBox);
        LogUtil.logWarn("点击的是" + currentItem.getMproperty().getName(),  "类型" + currentItem.getUiType() + "--" + (int) currentItem.getMuicomponentTypeCon());

        // RadioButton rows list their stored options in the search dialog. Date rows open a
        // date-time picker that writes back through DatePickerClickHandler. Map rows open the map
        // screen with the current address, whose answer arrives in onActivityResult under request
        // code 100.
        if ("RadioButton".equals(currentItem.getUiType())
        ) {
            setValueDialog(currentItem.getValue(), currentItem);
            valuePicker.showKeyValues(keyValueList);


        } else if("Date".equals(currentItem.getUiType())){
            DatePickerUtils.showDateTimePicker(this, this.getSupportFragmentManager(), new CustomerAddAdapter3.DatePickerClickHandler(valueView,
                    currentItem, TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN));

        }else if("Map".equals(currentItem.getUiType())){
            Intent intent = new Intent(MobileRepairActivity.this, BaiduMapActivity.class);
            intent.putExtra("address", currentItem.getAddInfo().getValueString());
            startActivityForResult(intent,100);
        }

    }

    /**
     * Reached from the title bar listeners set by the view binder: the left area closes the screen
     * and the right area submits.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                save();
                break;
        }
    }

    public void save() {
        // Rebuilt on every save and kept in a field because the upload callback passes it back to
        // uploadFiles.
        fileFields = new ArrayList<>();
        JSONObject saveJson = new JSONObject();
        JsonHelper.putString(saveJson, "oid", initListData.getResult().getOid());

        this.saveJson = saveJson;
        for (InitDataBean item : initDataList) {
            // isNullity false marks a required field. The first such field with empty display text
            // stops the save with a toast naming its tab and label, and nothing is sent.
            if (!item.getMproperty().isNullity() && TextUtils.isEmpty(item.getAddInfo().getValueString())) {
                AppUiUtils.showToast(item.getAddInfo().getTab() + "中的'" + item.getMproperty().getName() + "'字段不可空!",
                        this);
                return;
            }
            if ("ImageMult".equals(item.getUiType())) {
                fileFields.add(item);
            }
            // Values go out keyed by property code. Image fields are written here too, and
            // uploadFiles later overwrites them under the same code with the joined uploaded
            // paths.
            JsonHelper.putString(saveJson, item.getMproperty().getCode(), item.getAddInfo().getValue());
        }
        if (fileFields.isEmpty()) {
            LogUtil.logWarn("info", saveJson.toString());
            progressLinear.setVisibility(View.VISIBLE);
            ServiceRequests.saveVO(classCode, saveJson, createVO, this, handler);
        } else {
            // The codes of the image fields are listed under addInfo.fileFields; two image fields
            // with codes a and b, for example, give {"fileFields":["a","b"]}.
            JSONArray filedarr = new JSONArray();
            for (InitDataBean item : fileFields) {
                filedarr.put(item.getMproperty().getCode());
            }
            JSONObject json2 = new JSONObject();
            JsonHelper.putArray(json2, "fileFields", filedarr);
            JsonHelper.putJson(saveJson, "addInfo", json2);
            // Restarts the shared cursor that uploadFiles advances.
            uploadIndex = 0;
            InputCallback callback = new InputCallback() {
                @Override
                public void onResult(int flag, Object value) {
                    // uploadFiles sends the completion text after the last field, which triggers
                    // the save. Any other text starts the next field with this same callback, so
                    // fields upload strictly one after another.
                    if ("上传完成".equals(value)) {
                        LogUtil.logWarn("info", MobileRepairActivity.this.saveJson.toString());
                        progressLinear.setVisibility(View.VISIBLE);
                        ServiceRequests.saveVO(classCode, MobileRepairActivity.this.saveJson, createVO, MobileRepairActivity.this, handler);
                    } else {
                        uploadFiles(fileFields, MobileRepairActivity.this.saveJson, this);
                    }
                }
            };
            uploadFiles(fileFields, saveJson, callback);
        }
    }

    private MessageHandler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message message) {
            // A CreateVOBean means saveVO succeeded: the screen closes and the shared flag in
            // AppUiUtils is raised.
            if (message.obj instanceof CreateVOBean) {
                finish();
                AppUiUtils.sharedFlag = true;
            } else if (message.obj instanceof InitListDataBean) {
                initListData = (InitListDataBean) message.obj;
                initDataList.clear();
                // Hidden fields are dropped here, so save neither validates nor sends them.
                if (initListData.getResult().getAddInfo() != null && initListData.getResult().getAddInfo().getInitData() != null) {
                    for (InitDataBean item : initListData.getResult().getAddInfo().getInitData()) {
                        if (!item.getAddInfo().isHidden()) {
                            initDataList.add(item);
                        }
                    }
                    FormTabBuilder.groupByTabWithUi(initDataList, new HashMap<>(),
                            new ArrayList<>(),
                            MobileRepairActivity.this, this, true);
                    adapter.notifyDataSetChanged();
                }
            } else if (message.obj instanceof BaseDataInfoBean) {
                BaseDataInfoBean bean = (BaseDataInfoBean) message.obj;
                Object postObj = bean.object;
                // The reply carries the item it was requested for in its object field; the reply
                // is stored as that item's value, for setValueDialog to list later.
                if (postObj instanceof InitDataBean) {
                    InitDataBean initDataBean = (InitDataBean) postObj;
                    initDataBean.setValue(bean);
                    // For an optional field, an empty entry is put first so the choice can be left
                    // blank, and no default is picked.
                    if (initDataBean.getMproperty().isNullity() && bean.getResult().getDataList() != null) {
                        bean.getResult().getDataList().add(0, new BaseDataInfoBean.DataListBean());
                        return;
                    }
                    // A required RadioButton with no value yet defaults to the first entry's name
                    // and oid, and then only that row is redrawn.
                    if ("RadioButton".equals(initDataBean.getUiType())) {
                        dataList = bean.getResult().getDataList();
                        if (dataList != null && dataList.size() > 0 && TextUtils.isEmpty(initDataBean.getAddInfo().getValue())) {
                            initDataBean.getAddInfo().setValueString(dataList.get(0).getName());
                            initDataBean.getAddInfo().setValue(dataList.get(0).getOid());
                            if (initDataList.contains(initDataBean)) {
                                int index = initDataList.indexOf(initDataBean);
                                adapter.notifyItemChanged(index);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onNetworkError(Message message) {

        }
    };
    private CustomerAddAdapter2 adapter;
    private InitDataBean currentItem;
    private TextView valueView;
    private List<BaseDataInfoBean.DataListBean> dataList;
    private List<InitDataBean.MenumerationTypeBean.MenumerationLiteralListBean> menumerationLiterals;
    private KeyValueBean selectedKeyValue;
    private SearchListDialog valuePicker;
    private List<KeyValueBean> keyValueList = new ArrayList<>();

    /**
     * Rebuilds keyValueList from either an enumeration, where the key is the literal id as text,
     * or base data, where the key is the oid or empty text when the oid is null. Any other type,
     * or an empty list, leaves it empty; a literal with id 2 and name X, for example, becomes key
     * "2" with value X.
     */
    public void setValueDialog(Object list, InitDataBean currentItem) {
        keyValueList.clear();
        if (list instanceof InitDataBean.MenumerationTypeBean) {
            menumerationLiterals = ((InitDataBean.MenumerationTypeBean) list).getMenumerationLiteralList();
            if (menumerationLiterals != null && menumerationLiterals.size() > 0) {
                for (int i = 0; i < menumerationLiterals.size(); i++) {
                    selectedKeyValue = new KeyValueBean();
                    selectedKeyValue.setKey(menumerationLiterals.get(i).getId() + "");
                    selectedKeyValue.setValue(menumerationLiterals.get(i).getName());
                    keyValueList.add(selectedKeyValue);
                }
            }
        } else if (list instanceof BaseDataInfoBean) {
            dataList = ((BaseDataInfoBean) list).getResult().getDataList();
            if (dataList != null && dataList.size() > 0) {
                for (int i = 0; i < dataList.size(); i++) {
                    selectedKeyValue = new KeyValueBean();
                    selectedKeyValue.setKey(dataList.get(i).getOid() != null ? dataList.get(i).getOid() + "" : "");
                    selectedKeyValue.setValue(dataList.get(i).getName());
                    keyValueList.add(selectedKeyValue);
                }
            }
        }
    }
    /**
     * Index of the next entry in fileFields to upload; save resets it and uploadFiles advances it.
     */
    int uploadIndex = 0;
    private ArrayList<InitDataBean> fileFields = null;
    // 依次上传各图片字段，每个字段上传后通过回调通知继续或全部完成
    public  void uploadFiles(final ArrayList<InitDataBean> fileFields, final JSONObject json, final InputCallback callback) {
        // Precondition: uploadIndex must be below fileFields.size(); save starts it at 0 and each
        // call advances it by one.
        final InitDataBean bean = fileFields.get(uploadIndex);

        List<RecyclerImageBean> path = (List<RecyclerImageBean>) bean.getAddInfo().get("images");
        // Advanced before the upload starts, so when onfinish runs the index already points past
        // this field and the size check tells whether it was the last.
        uploadIndex++;

        if (path != null && path.size() > 0) {

            ServiceRequests.uploadImageList(path, numberProgress, progressNumberLinear, numberCount,MobileRepairActivity.this.progressLinear, MobileRepairActivity.this, new UploadFinishListener() {
                @Override
                public void onfinish(List<String> paths) {
                    StringBuilder builder = new StringBuilder();
                    for (String path : paths) {
                        builder.append(path);
                        builder.append(",");
                    }
                    // Uploaded paths are joined with commas under the field's code; [p1, p2], for
                    // example, gives "p1,p2", and an empty result gives "".
                    JsonHelper.putString(json, bean.getMproperty().getCode(), builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "");
                    if (uploadIndex >= fileFields.size()) {
                        callback.onResult(1, "上传完成");
                    } else {
                        callback.onResult(1, "上传下一个");
                    }
                }
            });
        } else {

            // A field without images is skipped but still reports to the callback, so the chain
            // continues to the next field or to the save.
            if (uploadIndex >= fileFields.size()) {
                callback.onResult(1, "上传完成");
            } else {
                callback.onResult(1, "上传下一个");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the map screen's reply with result code 200 and data is taken. The address fills
        // both the shown text and the stored value of the row tapped last.
        if (requestCode == 100 && resultCode == 200 && data != null) {
            String address = data.getStringExtra(BaiduMapActivity.ADDRESS);
            valueView.setText(address);
            currentItem.getAddInfo().setValueString(address);
            currentItem.getAddInfo().setValue(address);
        }
    }
}
