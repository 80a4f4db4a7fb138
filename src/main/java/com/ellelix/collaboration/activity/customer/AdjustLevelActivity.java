/*
 * Lets the user choose a new level for a sales opportunity passed in the intent and submit the
 * change. The level list is requested on start, and the opportunity details are fetched when the
 * passed opportunity has no level. Every server reply reaches one MessageHandler, which branches
 * on the reply object's type. A submission takes two requests, a create that returns an oid and
 * then a save with that oid; the tag on createObject links them. When the save succeeds, the
 * updated opportunity goes back to the caller under "success" with result code 200.
 */
package com.ellelix.collaboration.activity.customer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ItemClickListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.CreateObjectBean;
import com.ellelix.collaboration.bean.CustomerBean;
import com.ellelix.collaboration.bean.LevelBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SaleOppoInfoBean;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.weight.SearchListDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 *说明:客户等级升降级
 */
public class AdjustLevelActivity extends Base2Activity implements ItemClickListener {

    /**
     * These fields are package-private because the generated view binder assigns them directly.
     */
    TextView titleLeft;
    LinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    LinearLayout titleRightlinear;

    TextView cusName;
    TextView project;
    TextView oidLevel;
    TextView newLevel;
    EditText adjustRemark;
    LinearLayout newLevelLineaer;

    /**
     * Its level is replaced only after the server accepts the save, so until then it still holds
     * the old level.
     */
    private SaleOppoBean.SaleOpporunityVO saleOppo;
    private CustomerBean customer;
    private LevelBean level;
    private SearchListDialog levelDialog;
    /**
     * Names shown in the picker dialog, kept in the same order as levelList so a picked row leads
     * back to its level.
     */
    private List<String> levelNames = new ArrayList<>();
    /**
     * Stays null until the user picks a level, and submitting is refused while it is null.
     */
    private BaseDataInfoBean.DataListBean selectedLevel;
    /**
     * A shared field that is rebuilt from scratch before each request that uses it.
     */
    private JSONObject requestParams;
    private List<BaseDataInfoBean.DataListBean> levelList;
    private SaleOppoInfoBean saleOppoInfo = new SaleOppoInfoBean();
    private BaseDataInfoBean levelData = new BaseDataInfoBean();
    /**
     * Set on the first level reply even when that reply is empty, so a tap can tell an empty list
     * from one still loading.
     */
    private boolean levelsLoaded = false;
    private View progressLayout;
    /**
     * Its tag, "create" or "save", tells the handler which step of a submission a reply belongs
     * to.
     */
    private CreateObjectBean createObject = new CreateObjectBean();
    private MessageHandler handler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, AdjustLevelActivity.this);
        }

        @Override
        public void handleSuccess(Message msg) {
            // Replies are told apart only by type, so each branch below handles one kind of
            // request.
            if (msg.obj instanceof BaseDataInfoBean) {
                levelData = (BaseDataInfoBean) msg.obj;
                levelsLoaded = true;
                levelList = levelData.getResult().getDataList();
                // The names are cleared before refilling, so a repeated reply replaces the list
                // instead of adding to it; a null list leaves the old names in place.
                if (levelList != null) {
                    levelNames.clear();
                    for (int i = 0; i < levelList.size(); i++) {
                        levelNames.add(levelList.get(i).getName());
                    }
                }
            }
            if (msg.obj instanceof CreateObjectBean) {
                createObject = (CreateObjectBean) msg.obj;
                if ("create".equals(createObject.tag)) {  //保存客户升降级
                    // The tag changes before the save request goes out, so its reply takes the
                    // branch below and does not start a second save.
                    createObject.tag = "save";
                    progressLayout.setVisibility(View.VISIBLE);
                    saveAdjustLevel(createObject.getResult().getValueObject().getOid());
                } else if ("save".equals(createObject.tag)) {  //回传新等级
                    LevelBean level = new LevelBean();
                    // The selection is copied onto saleOppo only here, after the save succeeds,
                    // which is why saveAdjustLevel could still read the old level's oid.
                    level.setOid(selectedLevel.getOid());
                    level.setName(selectedLevel.getName());
                    saleOppo.setOpporunityLevel(level);
                    PrefUtils.putString(AdjustLevelActivity.this, "CustomerLevel", level.getName());
                    // The launching intent, with the updated opportunity added, goes back to the
                    // caller, which must check for result code 200.
                    Intent data = getIntent();
                    data.putExtra("success", saleOppo);
                    setResult(200, data);
                    AppUiUtils.sharedFlag = true;
                    finish();
                }
            }
            if (msg.obj instanceof SaleOppoInfoBean) {
                saleOppoInfo = (SaleOppoInfoBean) msg.obj;
                // The detail reply replaces the opportunity and refills all three fields; the
                // project name now comes from the reply, not from preferences.
                saleOppo = saleOppoInfo.getResult().getValueObject().getAddInfo().getValueObject();
                customer = saleOppo.getCustomer();
                cusName.setText(customer.getName());
                project.setText(saleOppo.getProject().getName());
                oidLevel.setText(saleOppo.getOpporunityLevel().getName());
            }
        }
    };

    @Override
    public Handler bindHandler() {
        return handler;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_adjust_level;
    }

    @Override
    protected void initView() {
        titleText.setText("客户升降级");
        titleRight.setText(R.string.sure);
        progressLayout = findViewById(R.id.progressLinear);
        handler.setProgressView(progressLayout);
        // The intent must carry "saleOppoVO", because the following lines read from it without
        // checking.
        saleOppo = (SaleOppoBean.SaleOpporunityVO) getIntent().getSerializableExtra("saleOppoVO");
        customer = saleOppo.getCustomer();
        level = saleOppo.getOpporunityLevel();
        // With no level on the passed opportunity, the details are requested, and the old-level
        // field stays blank until the reply fills it.
        if (level == null) {
            progressLayout.setVisibility(View.VISIBLE);
            ServiceRequests.showInformation(this, "SaleOpporunity", saleOppo.getOid(), saleOppoInfo, handler);
        }
        cusName.setText(customer != null ? customer.getName() : "");
        // The project name is read from stored preferences, not from the opportunity.
        project.setText(PrefUtils.getString(this, "projectName", ""));
        oidLevel.setText(level != null ? level.getName() : "");
        levelDialog = new SearchListDialog(this);
        // Picks in the dialog come back to this activity through onMyItemClick.
        levelDialog.setListener(this);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.newLevelLineaer:
                // Example: with 3 levels loaded, the dialog lists 3 names; with an empty reply,
                // levelsLoaded is true and the "empty" toast shows; before any reply arrives, the
                // "loading" toast shows.
                if (levelNames.size() > 0) {
                    levelDialog.show();
                    levelDialog.showStrings(levelNames);
                } else {
                    if (levelsLoaded)
                        AppUiUtils.showToast("客户等级资料为空!", this);
                    else
                        AppUiUtils.showToast("客户等级资料加载中,请稍候...", this);
                }
                break;
            case R.id.title_rightlinear:
                if (selectedLevel == null) {
                    AppUiUtils.showToast("请选择新等级!", this);
                    // The break inside the if ends the case here, so no request is sent without a
                    // selection.
                    break;
                }
                // This marks step one, so the create reply goes on to call saveAdjustLevel.
                createObject.tag = "create";
                progressLayout.setVisibility(View.VISIBLE);
                ServiceRequests.createValueObjectDefault("SaleOpporunityAdjustLevel", createObject, this, handler);
                break;
        }
    }

    @Override
    public void onMyItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The row id l, not the position i, is used as the index into levelList.
        selectedLevel = levelList.get((int) l);
        newLevel.setText(selectedLevel.getName());
    }

    @Override
    protected void afterInitView() {
        // The company and project oids from preferences limit the level query.
        requestParams = new JSONObject();
        JsonHelper.put(requestParams, "company", PrefUtils.getString(this, "companyId", ""));
        JsonHelper.put(requestParams, "project", PrefUtils.getString(this, "projectoid", ""));
        ServiceRequests.findDataListByCond(this, "OpporunityLevelQuery", 1, 100, requestParams, levelData, handler);
    }

    /**
     * The second step of a submission; oid is the one returned by the create reply.
     */
    private void saveAdjustLevel(String oid) {
        requestParams = new JSONObject();
        JsonHelper.put(requestParams, "oid", oid);
        JsonHelper.put(requestParams, "oprStatus", 1);
        JsonHelper.put(requestParams, "code", "android-adjustLevel");
        JsonHelper.put(requestParams, "name", "android-adjustLevel");
        JsonHelper.put(requestParams, "company", PrefUtils.getString(this, "companyId", ""));
        JsonHelper.put(requestParams, "project", PrefUtils.getString(this, "projectoid", ""));
        JsonHelper.put(requestParams, "saleOpporunity", saleOppo.getOid());
        // saleOppo must have a level here; it still holds the old one, because the new one is set
        // only after the save succeeds.
        JsonHelper.put(requestParams, "oldLevel", saleOppo.getOpporunityLevel().getOid());
        JsonHelper.put(requestParams, "newLevel", selectedLevel.getOid());
        JsonHelper.put(requestParams, "adjustPeople", PrefUtils.getString(this, "staffOid", ""));
        // The adjustment date is the current time, formatted by DatePickerUtils.
        JsonHelper.put(requestParams, "adjustDate", DatePickerUtils.formatDate(new Date()));
        // An empty remark is sent as an empty string.
        JsonHelper.put(requestParams, "adjustRemark", adjustRemark.getText().toString());
        ServiceRequests.saveValueObject("SaleOpporunityAdjustLevel", requestParams, createObject, this, handler);
    }

}
