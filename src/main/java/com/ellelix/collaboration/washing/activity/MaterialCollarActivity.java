/*
 * Screen for taking materials for a chosen toilet. initView loads up to 200 toilets into
 * toiletItems for a SearchListDialog. Picking a toilet requests its material rows, and the shared
 * handler puts them into dataList. Both recyclers display that one list: historyRecycler shows
 * year, month and week counts, and listRecycler has an editable count per row. On submit, rows
 * with a positive count go into a JSON dataList array, and after a confirm dialog they are saved;
 * a successful save closes the screen. The handler picks its branch by the class of message.obj,
 * so each request is given a bean of a different class.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import app.api.DatePicker;
import app.api.FocusWatchListener;
import app.api.ItemClickListener;
import app.api.OnMyClickListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.washing.bean.MaterialCollarHistoryListBean;
import com.ellelix.collaboration.washing.bean.MaterialListInfoBean;
import com.ellelix.collaboration.washing.bean.ToiletListInfoBean;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MaterialCollarActivity extends Base2Activity {
    /**
     * These view fields are filled by MaterialCollarActivity$$ViewBinder and nulled again by its
     * unbind.
     */
    TextView nameTv;
    TextView countTv;
    TextView rateTv;
    TextView replaceTv;
    RecyclerView historyRecycler;
    RecyclerView listRecycler;
    TextView sureTv;
    TextView detailListTv;
    /**
     * progressLayout is looked up in initView rather than bound. It is visible only while a save
     * request is pending.
     */
    private View progressLayout;
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    AutoLinearLayout titleRightlinear;
    View titleLine;
    TextView toiletTv;


    private BaseRecyclerAdapter listAdapter;

    private MaterialListInfoBean materialInfo = new MaterialListInfoBean();

    private ToiletListInfoBean toiletInfo = null;
    private SearchListDialog toiletPicker = null;

    private BaseRecyclerAdapter historyAdapter = null;

    /**
     * toiletOid stays null until a toilet is picked. The detail and submit branches of
     * onViewClicked refuse to proceed while it is null.
     */
    private String toiletOid = null;
    /**
     * toiletName is forwarded to MaterialHistoryActivity for that screen's title.
     */
    private String toiletName = "";


    /**
     * Both adapters are built on this same list instance. Every clear or addAll must therefore be
     * followed by notifying both adapters.
     */
    private List<MaterialCollarHistoryListBean.MaterialCollarHistoryBean> dataList = new ArrayList<>();
    private MaterialCollarHistoryListBean historyInfo = new MaterialCollarHistoryListBean();

    /**
     * Picker positions index straight into this list, so its order must match what showKeyValues
     * was given.
     */
    private List<KeyValueBean> toiletItems = new ArrayList<>();

    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message message) {
            // Toilet entries are appended in response order as key/value pairs of oid and name.
            if (message.obj instanceof ToiletListInfoBean) {
                toiletInfo = (ToiletListInfoBean) message.obj;
                if (toiletInfo.getResult().getDataList() != null) {
                    for (ToiletListInfoBean.ToiletBean toiletBean : toiletInfo.getResult().getDataList()) {
                        toiletItems.add(new KeyValueBean(toiletBean.getOid(), toiletBean.getName()));
                    }
                }
            } else if (message.obj instanceof MaterialCollarHistoryListBean) {
                historyInfo = (MaterialCollarHistoryListBean) message.obj;
                // Rows are replaced, not appended, so only the most recently picked toilet's
                // materials are shown. A null dataList leaves the screen empty.
                dataList.clear();
                if (historyInfo.getResult().getDataList() != null) {
                    dataList.addAll(historyInfo.getResult().getDataList());
                }
                historyAdapter.notifyDataSetChanged();
                listAdapter.notifyDataSetChanged();
            } else if (message.obj instanceof DelImageResultBean) {
                // This is the save response: the spinner shown on confirm is hidden first,
                // whatever the outcome.
                progressLayout.setVisibility(View.GONE);
                deleteResult = (DelImageResultBean) message.obj;
                AppUiUtils.showToast(deleteResult.getResult().getMsg(), MaterialCollarActivity.this);
                // The screen closes only on success. On failure the toast shows the server
                // message, and the entered counts stay in dataList for another try.
                if (deleteResult.getResult().isSuccess()) {
                    finish();
                }
            } else if (message.obj instanceof MaterialListInfoBean) {
                materialInfo = (MaterialListInfoBean) message.obj;
                materialInfo.getResult().getDataList();
            }
        }

        @Override
        public void onNetworkError(Message message) {
            // A network error only hides the spinner, so dataList and the entered counts are kept.
            progressLayout.setVisibility(View.GONE);
        }
    };

    @Override
    public Handler bindHandler() {
        return handler;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_collar;
    }

    @Override
    protected void initView() {
        progressLayout = findViewById(R.id.progressLinear);
        // These strings label the column header row above the two lists.
        titleText.setText("物料领用");
        nameTv.setText("物料名称");
        countTv.setText("本年");
        rateTv.setText("本月");
        replaceTv.setText("本周");

        toiletPicker = new SearchListDialog(this);
        toiletPicker.setListener(new ItemClickListener() {
            @Override
            public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position comes from the dialog, which was filled from toiletItems, so it indexes
                // that list directly.
                KeyValueBean toiletBean = toiletItems.get(position);
                // Rows of the previously chosen toilet are cleared before the request, so they are
                // not shown while the response is pending.
                dataList.clear();
                historyAdapter.notifyDataSetChanged();
                listAdapter.notifyDataSetChanged();
                toiletOid = toiletBean.getKey();
                toiletTv.setText("卫生间:\t" + toiletBean.getValue());
                toiletName = toiletBean.getValue();
                // The request carries only the toilet oid, under the key "toilet".
                JSONObject requestParams = new JSONObject();
                JsonHelper.putString(requestParams, "toilet", toiletBean.getKey());
                // historyInfo is the bean handed in to receive the material rows for this toilet.
                ServiceRequests.createVO("MaterialCollarList", requestParams, historyInfo, MaterialCollarActivity.this, handler);
            }
        });
        // The toilet list is requested once, as page 1 with a page size of 200, so the picker
        // offers at most 200 toilets. Until this answers, toiletItems is empty and the picker
        // shows nothing.
        ServiceRequests.findDataListByCond(this, "ToiletQuery", 1, 200, new JSONObject(), new ToiletListInfoBean(), handler);

        historyRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Each row shows the material name and its year, month and week counts; the + "" turns
        // each number into text for setText.
        historyAdapter = new BaseRecyclerAdapter<MaterialCollarHistoryListBean.MaterialCollarHistoryBean>(this, R.layout.layout_repair_history_item, dataList) {
            @Override
            protected void convert(CommonViewHolder holder, MaterialCollarHistoryListBean.MaterialCollarHistoryBean dataBean, int position) {
                holder.setText(R.id.nameTv, dataBean.getName());
                holder.setText(R.id.countTv, dataBean.getYearCount() + "");
                holder.setText(R.id.rateTv, dataBean.getMonthCount() + "");
                holder.setText(R.id.replaceTv, dataBean.getWeekCount() + "");
            }
        };
        historyRecycler.setAdapter(historyAdapter);


        listRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // This adapter shares dataList with historyAdapter, so both lists always show the same
        // rows in the same order.
        listAdapter = new BaseRecyclerAdapter<MaterialCollarHistoryListBean.MaterialCollarHistoryBean>(this, R.layout.layout_materialcollar_item, dataList) {
            @Override
            protected void convert(CommonViewHolder holder, MaterialCollarHistoryListBean.MaterialCollarHistoryBean dataBean, int position) {
                holder.setText(R.id.nameTv, dataBean.getName());
                holder.setText(R.id.unitTv, dataBean.getUnit());
                EditText countEt = (EditText) holder.getView(R.id.countEt);
                // the bean is kept in the tag so the entered count can be written back to it
                countEt.setTag(R.id.countEt, dataBean);
                // Rebinding a recycled row restores the count stored on its bean, so values typed
                // earlier survive scrolling.
                countEt.setText(dataBean.getCount());
                // When focus changes, FocusWatchListener works with a DatePicker built with a
                // TextChangeListener, and text changes arrive in the listener below.
                countEt.setOnFocusChangeListener(new FocusWatchListener(countEt, new DatePicker(countEt, new DatePicker.TextChangeListener() {
                    @Override
                    public void onTextChanged(TextView view, String text) {
                        ((MaterialCollarHistoryListBean.MaterialCollarHistoryBean) view.getTag(view.getId())).setCount(text);
                    }
                })));
            }
        };
        listRecycler.setAdapter(listAdapter);
    }

    @Override
    protected void afterInitView() {
    }

    /**
     * Handles clicks from the four views the binder wires up: back, toilet picker, detail list and
     * submit.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.toiletTv:
                // If the toilet query has not answered yet, this shows an empty list.
                toiletPicker.showKeyValues(toiletItems);
                break;
            case R.id.detailListTv:
                if (toiletOid == null) {
                    AppUiUtils.showToast("卫生间不能为空,请选择!", this);
                    return;
                }
                // The extra keys "toilet" and "toiletName" are the ones MaterialHistoryActivity
                // reads in its initView.
                Intent intent = new Intent(this, MaterialHistoryActivity.class);
                intent.putExtra("toilet", toiletOid);
                intent.putExtra("toiletName", toiletName);
                startActivity(intent);
                break;
            case R.id.sureTv:
                if (toiletOid == null) {
                    AppUiUtils.showToast("卫生间不能为空,请选择!", this);
                    return;
                }
                JSONObject requestParams = new JSONObject();
                JsonHelper.putString(requestParams, "toilet", toiletOid);

                // The params are kept in a field because the confirm dialog's callback sends them
                // later.
                submitParams = requestParams;
                JSONArray dataArray = new JSONArray();

                String summary = "";

                for (MaterialCollarHistoryListBean.MaterialCollarHistoryBean materialBean : dataList) {
                    // The checks short-circuit, so the BigInteger is parsed only after the empty
                    // and isNumeric checks pass. signum() > 0 drops zero and negative counts: "5"
                    // is sent, while "0" and "" are skipped.
                    if (!TextUtils.isEmpty(materialBean.getCount()) && AppUiUtils.isNumeric(materialBean.getCount()) && new BigInteger(materialBean.getCount()).signum() > 0) {
                        JSONObject materialItem = new JSONObject();
                        JsonHelper.putString(materialItem, "material", materialBean.getOid());
                        JsonHelper.putString(materialItem, "number", materialBean.getCount());

                        // The summary is for the confirm text only. For example, name Soap, count
                        // 5 and unit bottle gives "Soap:5bottle,", and the trailing comma stays in
                        // the dialog.
                        summary += materialBean.getName() + ":" + materialBean.getCount() + materialBean.getUnit() + ",";
                        dataArray.put(materialItem);
                    }
                }

                // If no row has a positive count, nothing is sent and no dialog is shown.
                if (dataArray.length() <= 0) {
                    AppUiUtils.showToast("领取物料数量不能为空,请核实!", this);
                    return;
                }
                JsonHelper.putArray(submitParams, "dataList", dataArray);

                // Nothing is saved until the confirm button of this dialog is pressed; cancelling
                // leaves the entered counts as they are.
                ClearCacheDialog clearCacheDialog = new ClearCacheDialog(this, "领取物料:" + summary + "是否确认提交?", "确定", "取消");
                clearCacheDialog.setClickListener(new OnMyClickListener() {
                    @Override
                    public void onMyClick(View view) {
                        // The spinner is hidden again by the handler, either in the save-result
                        // branch or in onNetworkError.
                        progressLayout.setVisibility(View.VISIBLE);
                        // deleteResult is the bean that receives the save response. The handler's
                        // DelImageResultBean branch shows its message and closes the screen on
                        // success.
                        ServiceRequests.saveVO("MaterialCollarList", submitParams, deleteResult, MaterialCollarActivity.this, handler);
                    }
                });
                clearCacheDialog.show();
                break;


        }
    }

    private DelImageResultBean deleteResult = new DelImageResultBean();

    /**
     * submitParams is null until the first submit with a chosen toilet builds it, and it is
     * replaced on each later submit.
     */
    private JSONObject submitParams = null;
}
