/*
 * Loads a repair form from the server, shows its header fields in a RecyclerView, shows each
 * configured line table as a tabbed ViewPager of row fragments, and then validates and submits the
 * edited form. The "type" intent extra picks the server business type and request in loadData.
 * Every response comes back through the MessageHandler, which dispatches on the class of msg.obj.
 * The header result fills displayItems and builds the line views in addLineViews. Line-row results
 * are appended to per-line maps keyed by LinesBean. save serialises the header and line rows into
 * saveJson, uploads ImageMult images one field at a time, and sends saveVO; the CreateVOBean reply
 * closes the screen.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.ellelix.collaboration.activity.user.ReviewActivity;
import com.ellelix.collaboration.adapter.CustomerAddAdapter2;
import com.ellelix.collaboration.adapter.CustomerAddAdapter3;
import com.ellelix.collaboration.adapter.TabPagerAdapter2;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.LineInfomationListBean;
import com.ellelix.collaboration.bean.UserBean;
import com.ellelix.collaboration.fragment.AttaFragment;
import com.ellelix.collaboration.fragment.user.ViewPagerItemFragment;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.FormTabBuilder;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.washing.WashingImageRenderer;
import com.ellelix.collaboration.washing.bean.RepairListBean;
import com.ellelix.collaboration.weight.RoundProgressBar;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepairActivity extends Base2Activity implements ItemClickListener2, CustomerAddAdapter2.OnItemChangeListener {

    /**
     * These fields are assigned by RepairActivity$$ViewBinder, so they must stay non-private and
     * keep their types.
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
     * Not bound by the binder; it is looked up in initView. It is shown during loading, saving and
     * uploading.
     */
    private View progressLinear = null;
    private View progressNumberLinear = null;
    /**
     * Read from the "item" intent extra. Its oid is used by loadData and save, so it must be
     * present.
     */
    private RepairListBean.RepairBean repair = null;
    private UserBean user;
    private CustomerAddAdapter2 adapter;
    /**
     * The same list instance is given to CustomerAddAdapter2, so every change to it needs an
     * adapter notify call.
     */
    private List<InitDataBean> displayItems = new ArrayList<>();
    /**
     * Passed to the header request as the result holder. The handler later replaces it with the
     * received bean, and save reads its result oid.
     */
    private InitListDataBean initListData = new InitListDataBean();
    private String repairType = "";
    /**
     * The business type sent with saveVO. loadData overwrites it for the repair, assist and
     * confirm types.
     */
    private String businessType = "ToiletRepair";
    /**
     * Holds the delayReason and repairedTime fields whether or not they are visible. The status
     * picker inserts them into displayItems or removes them.
     */
    private List<InitDataBean> delayedItems = new ArrayList<>();

    @Override
    public Handler bindHandler() {

        // Base2Activity gets the handler from here, so the requests made by this screen report
        // back to it.
        return handler;
    }

    /**
     * The repairStatus value as loaded. It decides whether the delay fields appear when the form
     * is first shown.
     */
    private String repairStatusValue = "";
    /**
     * The displayed repairStatus field. The picker listener compares the clicked item against it.
     */
    private InitDataBean statusItem = null;
    private MessageHandler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            // A CreateVOBean only arrives as the reply to saveVO, so saving succeeded: the screen
            // finishes and AppUiUtils.sharedFlag is set.
            if (msg.obj instanceof CreateVOBean) {
                finish();
                AppUiUtils.sharedFlag = true;
            } else if (msg.obj instanceof LineInfomationListBean) {
                //配置行信息查询结果
                LineInfomationListBean lineInfomationListBean = (LineInfomationListBean) msg.obj;
                // This is the LinesBean that addLineViews attached to each page request.
                Object object = lineInfomationListBean.object;
                if (object instanceof InitListDataBean.AddInfoBean.LinesBean) {
                    // currentLine is reset from the reply because several lines may have page
                    // requests in flight at once.
                    currentLine = (InitListDataBean.AddInfoBean.LinesBean) object;

                    // An empty page adds nothing, so no label, fragment or result is created for
                    // it.
                    if (lineInfomationListBean.getResult().getDataList() == null || lineInfomationListBean.getResult().getDataList().size() == 0) {
                        //没有更多数据
                        return;
                    }
                    //行信息
                    labelsByLine.get(currentLine).add(labelsByLine.get(currentLine).size() + 1 + "");
                    // The label added above is the next ordinal. For example, a line that already
                    // has labels "1" and "2" gets "3", whichever page number actually arrived.
                    dataViewsByLine.get(currentLine).setVisibility(View.VISIBLE);
                    // Only the first row of the returned page is used to build the fragment.
                    List<InitDataBean> initData = lineInfomationListBean.getResult().getDataList().get(0).getAddInfo().getInitData();
                    // The results list is created on first use. resultsByLine has no entry until a
                    // row arrives.
                    if (resultsByLine.get(currentLine) == null) {
                        ArrayList<InitListDataBean.ResultBean> resultBeans = new ArrayList<>();
                        resultsByLine.put(currentLine, resultBeans);
                    }

                    InitListDataBean.ResultBean bean = lineInfomationListBean.getResult().getDataList().get(0);
                    try {
                        // The raw reply is parsed again so the stored row JSON keeps every server
                        // field except addInfo; save writes the edited values over it. If parsing
                        // fails the trace is printed and the bean is still added.
                        JSONObject jResult = new JSONObject(lineInfomationListBean.json).getJSONObject("result").getJSONArray("dataList").getJSONObject(0);
                        jResult.remove("addInfo");
                        bean.json = jResult.toString();
                        LogUtil.logWarn("modify_line_json", bean.json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Results, fragments and labels for a line grow together, so the same index
                    // refers to the same row in each list; pageListener's delete depends on this.
                    resultsByLine.get(currentLine).add(bean);
                    fragmentsByLine.get(currentLine).add(new ViewPagerItemFragment(initData, RepairActivity.this, RepairActivity.this, currentLine, pageListener));
                    pagerAdapters.get(currentLine).notifyDataSetChanged();
                    // The pager moves to the page just added.
                    pagersByLine.get(currentLine).setCurrentItem(fragmentsByLine.get(currentLine).size() - 1);
                }
            } else if (msg.obj instanceof InitListDataBean) {
                InitListDataBean listDataBean = (InitListDataBean) msg.obj;

                Object object = listDataBean.object;
                // A LinesBean tag means this reply is a new row created by a line's add button. A
                // reply without one is the header form requested by loadData.
                if (object instanceof InitListDataBean.AddInfoBean.LinesBean) {
                    currentLine = (InitListDataBean.AddInfoBean.LinesBean) object;

                    //行信息
                    dataViewsByLine.get(currentLine).setVisibility(View.VISIBLE);
                    // Same labelling as for fetched pages: the new row gets the next ordinal.
                    labelsByLine.get(currentLine).add(labelsByLine.get(currentLine).size() + 1 + "");

                    List<InitDataBean> initData = listDataBean.getResult().getAddInfo().getInitData();

                    // Hidden fields are dropped from the row. The EquipmentFailure check still
                    // runs on a bean that was just removed, so a hidden image value is still
                    // handed to WashingImageRenderer.
                    Iterator<InitDataBean> iterator = initData.iterator();
                    while (iterator.hasNext()) {
                        InitDataBean bean = iterator.next();
                        if (bean.getAddInfo().isHidden()) {
                            iterator.remove();
                        }
                        if("EquipmentFailure".equals(bean.getMproperty().getCode())){
                            WashingImageRenderer.getInstance().onImageSaved(bean.getAddInfo().getValue());
                        }
                    }

                    if (resultsByLine.get(currentLine) == null) {
                        ArrayList<InitListDataBean.ResultBean> resultBeans = new ArrayList<>();
                        resultsByLine.put(currentLine, resultBeans);
                    }
                    InitListDataBean.ResultBean bean = listDataBean.getResult();
                    try {
                        // Unlike the page reply, this reply holds the row directly under "result",
                        // not under result.dataList[0].
                        JSONObject jResult = new JSONObject(listDataBean.json).getJSONObject("result");
                        jResult.remove("addInfo");
                        bean.json = jResult.toString();
                        LogUtil.logWarn("create_line_json", bean.json);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    resultsByLine.get(currentLine).add(bean);
                    fragmentsByLine.get(currentLine).add(new ViewPagerItemFragment(initData, RepairActivity.this, RepairActivity.this, currentLine, pageListener));
                    pagerAdapters.get(currentLine).notifyDataSetChanged();
                    pagersByLine.get(currentLine).setCurrentItem(fragmentsByLine.get(currentLine).size() - 1);

                    // The scroll to the bottom is posted 300 ms later so the newly added row comes
                    // into view.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 滚动到底部

                            nestedScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 300);

                } else {
                    //表头新建数据请求结果
                    initListData = (InitListDataBean) msg.obj;
                    // Cleared before refilling because the adapter holds this same list.
                    displayItems.clear();

                    // Without addInfo there are no fields and no lines, and the screen stays
                    // empty.
                    if (initListData.getResult().getAddInfo() != null) {
                        if (initListData.getResult().getAddInfo().getInitData() != null) {
                            //显示的数据
                            for (InitDataBean bean : initListData.getResult().getAddInfo().getInitData()) {
                                // Hidden fields are never shown and never saved, because save
                                // reads only displayItems.
                                if (!bean.getAddInfo().isHidden()) {
                                    LogUtil.logWarn("code", bean.getMproperty().getCode() + "---" + bean.getAddInfo().getValue());

                                    // The repairFailure value is passed to WashingImageRenderer as
                                    // an image.
                                    if ("repairFailure".equals(bean.getMproperty().getCode())) {
                                        //图片
                                        WashingImageRenderer.getInstance().onImageSaved(bean.getAddInfo().getValue());
                                    }

                                    // repairStatusValue is set here and read below for the delay
                                    // fields. Those fields are therefore shown at load only if
                                    // repairStatus comes before them in initData.
                                    if ("repairStatus".equals(bean.getMproperty().getCode())) {
                                        //维修状态
                                        repairStatusValue = bean.getAddInfo().getValue();
                                        if ("请求协助".equals(repairType)) {
                                            //请求协助设为空
                                            bean.setMuicomponentTypeCon(Short.valueOf("-1"));
                                        }
                                        statusItem = bean;
                                    }
                                    // Both delay fields always go into delayedItems. delayReason
                                    // also requests its options, which return later as a
                                    // BaseDataInfoBean. They reach displayItems only when the
                                    // status is "2".
                                    if ("delayReason".equals(bean.getMproperty().getCode()) || "repairedTime".equals(bean.getMproperty().getCode())) {
                                        LogUtil.logWarn(bean.getMproperty().getCode(),bean.getAddInfo().getValue());
                                        if ("delayReason".equals(bean.getMproperty().getCode())) {
                                            FormTabBuilder.loadQueryOptions(bean, RepairActivity.this, handler);
                                        }
                                        delayedItems.add(bean);

                                        if (!"2".equals(repairStatusValue)) {
                                            continue;
                                        }
                                    }
                                    displayItems.add(bean);
                                }
                            }
                            //显示表单的数据项目

                            FormTabBuilder.groupByTabWithUi(displayItems,
                                    new HashMap(), new ArrayList(), RepairActivity.this, this, true);
                            // A full refresh, since the whole list was rebuilt.
                            adapter.notifyDataSetChanged();
                        }
                        // Lines are read even when the header has no initData.
                        lines = initListData.getResult().getAddInfo().getLines();
                        if (lines != null) {
                            //行信息列表
                            addLineViews(containerLinear);
                        }
                    }
                }
            } else if (msg.obj instanceof BaseDataInfoBean) {//orm类型下拉数据
                // Reply to an option query. Its tag is the field the options belong to.
                BaseDataInfoBean baseDataInfoBean = (BaseDataInfoBean) msg.obj;
                Object object = baseDataInfoBean.object;
                if (object instanceof InitDataBean) {
                    InitDataBean initDataBean = (InitDataBean) object;
                    // The options are stored on the field, and setValueDialog later reads them
                    // back through getValue.
                    initDataBean.setValue(baseDataInfoBean);
                    // A nullable field gets a blank first option so the user can pick nothing. It
                    // also gets no default value.
                    if (initDataBean.getMproperty().isNullity() && baseDataInfoBean.getResult().getDataList() != null) {
                        baseDataInfoBean.getResult().getDataList().add(0, new BaseDataInfoBean.DataListBean());
                    } else {
                        // A non-nullable RadioButton with no value defaults to the first option.
                        // For example, options [A (oid 7), B] give valueString "A" and value 7.
                        if ("RadioButton".equals(initDataBean.getUiType())) {
                            dataList = baseDataInfoBean.getResult().getDataList();
                            if (dataList != null && dataList.size() > 0 && TextUtils.isEmpty(initDataBean.getAddInfo().getValue())) {
                                //加载完数据之后默认赋值第一个选项
                                initDataBean.getAddInfo().setValueString(dataList.get(0).getName());
                                initDataBean.getAddInfo().setValue(dataList.get(0).getOid());
                                //刷新该项
                                if (displayItems.contains(initDataBean)) {
                                    int index = displayItems.indexOf(initDataBean);
                                    adapter.notifyItemChanged(index);
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {

        }
    };
    /**
     * The line tables from the header reply. addLineViews sorts the list in place, and save
     * iterates it, including hidden and skipped lines.
     */
    private List<InitListDataBean.AddInfoBean.LinesBean> lines;
    /**
     * A shared cursor that the handler, the add buttons and addLineViews all reassign. Read it
     * only right after it has been set.
     */
    private InitListDataBean.AddInfoBean.LinesBean currentLine;
    /**
     * Receives row actions from ViewPagerItemFragment. Only action 2, delete, is handled.
     */
    private ViewPagerItemFragment.OnLineActionListener pageListener = new ViewPagerItemFragment.OnLineActionListener() {
        @Override
        public void onAction(int action, InitListDataBean.AddInfoBean.LinesBean line, ViewPagerItemFragment fragment) {
            if (action == 2) {
                //删除
                int index = fragmentsByLine.get(line).indexOf(fragment);
                fragmentsByLine.get(line).remove(index);

                //删除时如果之前的状态不是新建，对象标签替换成删除标识
                InitListDataBean.ResultBean resultBean = resultsByLine.get(line).remove(index);
                if (deletedByLine.get(line) == null) {
                    List<InitListDataBean.ResultBean> resultBeans = new ArrayList<>();
                    deletedByLine.put(line, resultBeans);
                }
                deletedByLine.get(line).add(resultBean);

                // Labels are plain ordinals, so the last one is dropped whichever page was
                // deleted. For example, deleting page 1 of ["1","2","3"] leaves ["1","2"].
                String remove = labelsByLine.get(line).remove(labelsByLine.get(line).size() - 1);
                LogUtil.logWarn("删除：" + line.getmClassName(), remove);
                //没有数据的时候隐藏标签
                if (labelsByLine.get(line).size() == 0) {
                    dataViewsByLine.get(line).setVisibility(View.GONE);
                }
                // The adapter is refreshed after the fragment, result and label lists have all
                // shrunk.
                pagerAdapters.get(line).notifyDataSetChanged();
            }
        }
    };

    @Override
    protected void initView() {
        // The user's staff oid and department oid feed the create request in loadData.
        user = (UserBean) ObjectStore.loadObject("m.rim");
        // A missing "type" extra gives the default title and makes loadData take its modify
        // branch.
        repairType = getIntent().getStringExtra("type");
        titleText.setText(repairType == null ? "设备维修" : repairType);
        //提交
        titleRightlinear.setVisibility(View.VISIBLE);
        titleRight.setText("提交");


        // These must be found before loadData, which gives progressLinear to the handler and shows
        // it.
        progressLinear = findViewById(R.id.progressLinear);
        progressNumberLinear = findViewById(R.id.progressNumberLinear);
        //表单列表数据适配器
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        //如果是真实增长模式就true，如果是原来控件大小不变增长false
        manager.setAutoMeasureEnabled(true);
        manager.setSmoothScrollbarEnabled(true);
        listRecycler.setLayoutManager(manager);
        // The adapter shares displayItems. This activity receives its row clicks through onClick
        // and its value changes through onchange.
        adapter = new CustomerAddAdapter2(displayItems, this);
        listRecycler.setAdapter(adapter);
        adapter.setItemClickListener(this);

        // Must be read before loadData, which uses repair's oid and status.
        repair = (RepairListBean.RepairBean) getIntent().getSerializableExtra("item");

        loadData();

        // One dialog is reused for every RadioButton click. Its items come from options, which
        // onClick rebuilds just before showing it.
        valuePicker = new SearchListDialog(this);
        valuePicker.setListener(new ItemClickListener() {
            @Override
            public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id indexes options as setValueDialog filled them for this click. The choice
                // is written to the row text and to both value fields of the clicked item.
                selectedOption = options.get((int) id);
                valueView.setText(selectedOption.getValue());
                clickedItem.getAddInfo().setValueString(selectedOption.getValue());
                clickedItem.getAddInfo().setValue(selectedOption.getKey());

                LogUtil.logWarn(clickedItem.toString() + "--" + displayItems.size(), String.valueOf(statusItem) + "--" + (clickedItem == statusItem) + "--" + delayedItems.size());
                // For status "2", each delay field is inserted right after the status row in
                // delayedItems order; for example, status at index 4 puts delayReason at 5 and
                // repairedTime at 6. Any other status removes them. The contains check stops a
                // repeated "2" from adding them twice.
                if (clickedItem.equals(statusItem)) {//点击的是维修状态
                    int index = displayItems.indexOf(clickedItem);
                    //延期时添加延期原因和时间，否则删除
                    for (InitDataBean bean : delayedItems) {
                        if ("2".equals(clickedItem.getAddInfo().getValue())) {
                            index++;
                            if (!displayItems.contains(bean)) {
                                displayItems.add(index, bean);
                            }
                        } else {
                            displayItems.remove(bean);
                        }
                    }
                    LogUtil.logWarn(displayItems.size() + "--", clickedItem.equals(statusItem) + "--" + delayedItems.size());
                    // A full refresh, because inserting or removing rows shifts positions.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v, int position) {
        //隐藏键盘
        AppUiUtils.hideKeyboard(v, this);
        clickedItem = (InitDataBean) v.getTag(R.layout.customer_add_item);

        valueView = (TextView) v.getTag(R.id.valueTv);
        TextView valueEt = (TextView) v.getTag(R.id.valueEt);
        ImageView imageIv = (ImageView) v.getTag(R.id.imageIv);
        CheckBox checkBox = (CheckBox) v.getTag(R.id.checkBox);
        LogUtil.logWarn("点击的是" + clickedItem.getMproperty().getName(), "类型" + clickedItem.getUiType() + "--" + (int) clickedItem.getMuicomponentTypeCon());
        if ("RadioButton".equals(clickedItem.getUiType())) {
            // Options are rebuilt from whatever the field holds, either enum literals or loaded
            // base data. If neither is present the dialog shows an empty list.
            setValueDialog(clickedItem.getValue(), clickedItem);
            valuePicker.showKeyValues(options);

        } else if ("Date".equals(clickedItem.getUiType())) {
            // The date handler writes the picked date into valueView and clickedItem.
            DatePickerUtils.showDateTimePicker(this, getSupportFragmentManager(), new CustomerAddAdapter3.DatePickerClickHandler(valueView, clickedItem, TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN));
        } else if ("Map".equals(clickedItem.getUiType())) {
            Intent intent = new Intent(this, BaiduMapActivity.class);
            intent.putExtra("address", clickedItem.getAddInfo().getValueString());
            // Request code 100 is matched in onActivityResult.
            startActivityForResult(intent, 100);
        }
    }

    @Override
    protected void afterInitView() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair;
    }

    /**
     * Called by the binder's listeners for the two title-bar containers. Any other id is ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                //提交保存
                save();
                break;
        }
    }

    @Override
    public void onchange(List<InitDataBean> init, InitDataBean init1, CustomerAddAdapter2 adapter) {
        LogUtil.logWarn("onchange", init.size() + "--" + init1.getMproperty().getCode() + init1.getAddInfo().getValue());
        if ("replace".equals(init1.getMproperty().getCode())) {
            for (InitDataBean bean : init) {
                LogUtil.logWarn("for循环", bean.getMproperty().getCode());
                if ("number".equals(bean.getMproperty().getCode())) {
                    bean.getAddInfo().setValue("1".equals(init1.getAddInfo().getValue()) || "true".equals(init1.getAddInfo().getValue()) ? "1" : "0");
                    bean.getAddInfo().setValueString("1".equals(init1.getAddInfo().getValue()) || "true".equals(init1.getAddInfo().getValue()) ? "1" : "0");
                    bean.setMuicomponentTypeCon(Boolean.valueOf(init1.getAddInfo().getValue()) ? Short.valueOf("7") : Short.valueOf("-1"));
                    adapter.notifyItemChanged(init.indexOf(bean));
                    break;
                }
            }
        }
    }

    /**
     * Validation runs field by field as the JSON is built. The first failure shows a toast and
     * returns before any request is sent. saveJson is rebuilt from scratch on each call.
     */
    public void save() {
        //待保存的数据
        imageItems = new ArrayList<>();
        JSONObject object = new JSONObject();
        JsonHelper.putString(object, "oid", initListData.getResult().getOid());
        saveJson = object;
        // The row status is 2 when the loaded result's oid equals "1", and 1 otherwise.
        JsonHelper.putObject(saveJson, "oprStatus", "1".equals(initListData.getResult().getOid()) ? 2 : 1);
        JsonHelper.putString(saveJson, "toiletRepair", repair.getOid());

        //显示的属性
        for (InitDataBean bean : displayItems) {
            // Image fields are left out here and written later, by uploadFiles, as comma-joined
            // uploaded paths.
            if ("ImageMult".equals(bean.getUiType())) {
                imageItems.add(bean);
                continue;
            }
            // The check uses valueString, but the value written is getValue.
            if (!bean.getMproperty().isNullity() && TextUtils.isEmpty(bean.getAddInfo().getValueString())) {
                AppUiUtils.showToast(bean.getAddInfo().getTab() + "中的'" + bean.getMproperty().getName() + "'字段不可空!", RepairActivity.this);
                return;
            }
            //根据类型状态保存验证
            if ("维修确认".equals(repairType) && "repairStatus".equals(bean.getMproperty().getCode()) && !"5".equals(bean.getAddInfo().getValue())
                    && !"4".equals(bean.getAddInfo().getValue())) {
                AppUiUtils.showToast("维修确认时维修状态只能选择已确认或未修复!", RepairActivity.this);
                return;
            }
            // In the "维修" type, only status values 2 and 3 pass.
            if ("维修".equals(repairType) && "repairStatus".equals(bean.getMproperty().getCode()) && !"2".equals(bean.getAddInfo().getValue())
                    && !"3".equals(bean.getAddInfo().getValue())) {
                AppUiUtils.showToast("维修时维修状态只能选择延期或已修复!", RepairActivity.this);
                return;
            }

            JsonHelper.putString(saveJson, bean.getMproperty().getCode(), bean.getAddInfo().getValue());
        }
        //保存行表数据
        if (lines != null && lines.size() > 0) {
            // Each line becomes an array under its property name: current rows first, then deleted
            // rows. A line that was hidden or skipped has no results, so it gets an empty array.
            for (InitListDataBean.AddInfoBean.LinesBean linesBean : lines) {//是否有行表信息
                //新建对象json
                JSONArray array = new JSONArray();
                List<InitListDataBean.ResultBean> resultBeans = resultsByLine.get(linesBean);
                if (resultBeans != null && resultBeans.size() > 0) {
                    for (InitListDataBean.ResultBean resultBean : resultBeans) {
                        JSONObject jResult;
                        try {
                            jResult = new JSONObject(resultBean.json);
                            // A row not already at oprStatus "1" is set to 2. A row whose JSON has
                            // no oprStatus makes get throw, and the catch leaves that row out of
                            // the array.
                            if (!"1".equals(jResult.get("oprStatus") + ""))
                                jResult.put("oprStatus", 2);

                            // A missing required value in any row aborts the whole save.
                            if (!setValue(jResult, resultBean.getAddInfo().getInitData()))
                                return;
                            array.put(jResult);
                            LogUtil.logWarn("---json", jResult.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                List<InitListDataBean.ResultBean> deleteBeans = deletedByLine.get(linesBean);
                //删除对象json
                if (deleteBeans != null && deleteBeans.size() > 0) {
                    for (InitListDataBean.ResultBean resultBean : deleteBeans) {
                        JSONObject jResult;
                        // Deleted rows at oprStatus "1" are not sent. All others go with oprStatus
                        // 3.
                        if (!"1".equals(resultBean.getOprStatus())) {
                            try {
                                jResult = new JSONObject(resultBean.json);
                                jResult.put("oprStatus", 3);
                                LogUtil.logWarn("delete---json", jResult.toString());
                                array.put(jResult);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                JsonHelper.putArray(saveJson, linesBean.getProperty(), array);
            }
        }
        // With no image fields, the save is sent straight away.
        if (imageItems.isEmpty()) {
            //直接发送保存的请求
            LogUtil.logWarn("info", saveJson.toString());
            progressLinear.setVisibility(View.VISIBLE);
            ServiceRequests.saveVO(businessType, saveJson, createVO, RepairActivity.this, handler);
        } else {
            // addInfo.fileFields lists the codes of the image fields uploaded before the save.
            JSONArray fileArray = new JSONArray();
            for (InitDataBean bean : imageItems) {
                fileArray.put(bean.getMproperty().getCode());
            }
            JSONObject addInfo = new JSONObject();
            JsonHelper.putArray(addInfo, "fileFields", fileArray);
            JsonHelper.putJson(saveJson, "addInfo", addInfo);
            // Reset so the upload chain starts with the first image field.
            uploadIndex = 0;
            // Each "上传下一个" result calls uploadFiles again with this same callback. The chain ends
            // when "上传完成" sends the save.
            InputCallback callback = new InputCallback() {
                @Override
                public void onResult(int type, Object value) {
                    //上传完成后发送保存请求，否则上传下一个
                    if ("上传完成".equals(value)) {
                        LogUtil.logWarn("info", saveJson.toString());
                        progressLinear.setVisibility(View.VISIBLE);
                        ServiceRequests.saveVO(businessType, saveJson, createVO, RepairActivity.this, handler);
                    } else {
                        uploadFiles(imageItems, saveJson, this);
                    }
                }
            };
            uploadFiles(imageItems, saveJson, callback);
        }


    }

    /**
     * Validates and serialises one line row. It uses the same required-field rule as the header
     * and skips image fields. A null list passes. It returns false after showing a toast for the
     * first empty required field.
     */
    public boolean setValue(JSONObject jResult, List<InitDataBean> initDataBeanList) {
        if (initDataBeanList == null)
            return true;
        for (InitDataBean bean : initDataBeanList) {
            if ("ImageMult".equals(bean.getUiType())) {
                continue;
            }
            if (!bean.getMproperty().isNullity() && TextUtils.isEmpty(bean.getAddInfo().getValueString())) {
                AppUiUtils.showToast(bean.getAddInfo().getTab() + "中的'" + bean.getMproperty().getName() + "'字段不可空!", RepairActivity.this);
                return false;
            }

            JsonHelper.putString(jResult, bean.getMproperty().getCode(), bean.getAddInfo().getValue());
        }
        return true;
    }

    /**
     * valueView and clickedItem are set by onClick and read by the picker listener and
     * onActivityResult.
     */
    private TextView valueView;
    private SearchListDialog valuePicker;
    private InitDataBean clickedItem;
    private List<InitDataBean.MenumerationTypeBean.MenumerationLiteralListBean> enumLiterals;
    private List<BaseDataInfoBean.DataListBean> dataList;
    /**
     * Rebuilt on each RadioButton click. The picker's item id indexes this list.
     */
    private List<KeyValueBean> options = new ArrayList<>();
    private KeyValueBean selectedOption;

    /**
     * @param object   enum类型结构或基础数据
     * @param initData 项目数据
     */
    public void setValueDialog(Object object, InitDataBean initData) {
        // Cleared first, so an early return leaves an empty list rather than the previous field's
        // options.
        options.clear();
        if (object instanceof InitDataBean.MenumerationTypeBean) {
            enumLiterals = ((InitDataBean.MenumerationTypeBean) object).getMenumerationLiteralList();
            if (enumLiterals == null || enumLiterals.size() <= 0) {
                return;
            }
            for (int i = 0; i < enumLiterals.size(); i++) {
                selectedOption = new KeyValueBean();
                // An enum option's key is the literal's id as text.
                selectedOption.setKey(enumLiterals.get(i).getId() + "");
                selectedOption.setValue(enumLiterals.get(i).getName());
                // For repairStatus the choices are limited by type. For example, "维修" keeps only
                // keys 2 and 3, and "维修确认" keeps only 5 and 4.
                if ("repairStatus".equals(initData.getMproperty().getCode())) {
                    if ("维修".equals(repairType) && !"2".equals(selectedOption.getKey()) && !"3".equals(selectedOption.getKey())) {
                        continue;
                    }
                    if ("维修确认".equals(repairType) && !"5".equals(selectedOption.getKey()) && !"4".equals(selectedOption.getKey())) {
                        continue;
                    }
                }
                options.add(selectedOption);
            }
        } else if (object instanceof BaseDataInfoBean) {
            dataList = ((BaseDataInfoBean) object).getResult().getDataList();
            if (dataList == null || dataList.size() <= 0) {
                return;
            }

            for (int i = 0; i < dataList.size(); i++) {
                selectedOption = new KeyValueBean();
                // A base-data option's key is its oid, or "" when the oid is null.
                selectedOption.setKey(dataList.get(i).getOid() != null ? dataList.get(i).getOid() + "" : "");
                selectedOption.setValue(dataList.get(i).getName());
                options.add(selectedOption);
            }
        }
    }

    private ArrayList<InitDataBean> imageItems = null;

    /**
     * Handles the image field at uploadIndex and then advances the index. It needs uploadIndex <
     * initData.size(). With two fields, the first call moves the index 0→1 and reports "上传下一个",
     * and the second moves it 1→2 and reports "上传完成".
     */
    public void uploadFiles(final ArrayList<InitDataBean> initData, final JSONObject jResult, final InputCallback callback) {
        final InitDataBean item = initData.get(uploadIndex);

        @SuppressWarnings("unchecked")
        List<RecyclerImageBean> paths = (List<RecyclerImageBean>) item.getAddInfo().get("images");
        uploadIndex++;
        if (paths != null && paths.size() > 0) {
            // The progress views are passed so the upload can show how many images have been sent.
            ServiceRequests.uploadImageList(paths, numberProgress, progressNumberLinear, numberCount, progressLinear, this, new UploadFinishListener() {
                @Override
                public void onfinish(List<String> filePaths) {
                    String fileString = "";
                    for (String path : filePaths) {
                        fileString = fileString + path + ",";
                    }
                    // Uploaded paths are joined with commas, so ["a","b"] gives "a,b". No paths
                    // gives "".
                    JsonHelper.putString(jResult, item.getMproperty().getCode(), fileString.length() > 0 ? fileString.substring(0, fileString.length() - 1) : "");

                    if (uploadIndex >= initData.size()) {
                        callback.onResult(1, "上传完成");
                    } else {
                        callback.onResult(1, "上传下一个");
                    }
                }
            });
        } else {
            //没有图片，直接上传下一个文件
            if (uploadIndex >= initData.size()) {
                callback.onResult(1, "上传完成");
            } else {
                callback.onResult(1, "上传下一个");
            }
        }

    }

    private void loadData() {
        // Registered so the handler can hide the progress view once the reply arrives.
        handler.setProgressView(progressLinear);
        progressLinear.setVisibility(View.VISIBLE);
        // The repair and assist types create a ToiletFix record. Its status is "3" for a repair,
        // or the repair's current status for an assist.
        if ("维修".equals(repairType) || "请求协助".equals(repairType)) {
            //新建协助数据
            businessType = "ToiletFix";
            JSONObject object = new JSONObject();
            JsonHelper.putString(object, "toiletRepair", repair.getOid());
            JsonHelper.putString(object, "repairStatus", "请求协助".equals(repairType) ? repair.getStatusId() : "3");
            JsonHelper.putString(object, "behavior", "请求协助".equals(repairType) ? repairType : "维修");
            // A user without staff data sends "" for gestor and repairUnit.
            JsonHelper.putString(object, "gestor", user.getStaff() != null ? user.getStaff().getOid() : "");
            JsonHelper.putString(object, "repairUnit", user.getStaff() != null ? (user.getStaff().getDepartment() != null ? user.getStaff().getDepartment().getOid() : "") : "");
            ServiceRequests.createVO("ToiletFix", object, initListData, this, handler);
        } else if ("维修确认".equals(repairType)) {
            // The confirm type creates a ConfirmRepair record that starts at status "4".
            businessType = "ConfirmRepair";
            JSONObject object = new JSONObject();
            JsonHelper.putString(object, "toiletRepair", repair.getOid());
            JsonHelper.putString(object, "repairStatus", "4");

            ServiceRequests.createVO("ConfirmRepair", object, initListData, this, handler);
        } else {
            // Any other type, including a missing one, edits the existing ToiletRepair record, and
            // businessType stays "ToiletRepair".
            ServiceRequests.modifyVO("ToiletRepair", repair.getOid(), initListData, this, handler);
        }
    }

    /**
     * Per-line state, filled by addLineViews only for lines that are shown. The handler and
     * pageListener look lines up here, so a skipped line has no entries.
     */
    private Map<InitListDataBean.AddInfoBean.LinesBean, List<Fragment>> fragmentsByLine = new HashMap<>();
    private Map<InitListDataBean.AddInfoBean.LinesBean, View> dataViewsByLine = new HashMap<>();
    private Map<InitListDataBean.AddInfoBean.LinesBean, ViewPager> pagersByLine = new HashMap<>();
    private Map<InitListDataBean.AddInfoBean.LinesBean, List<InitListDataBean.ResultBean>> resultsByLine = new HashMap<>();
    private Map<InitListDataBean.AddInfoBean.LinesBean, List<InitListDataBean.ResultBean>> deletedByLine = new HashMap<>();
    private Map<InitListDataBean.AddInfoBean.LinesBean, List<String>> labelsByLine = new HashMap<>();

    private Map<InitListDataBean.AddInfoBean.LinesBean, TabPagerAdapter2> pagerAdapters = new HashMap<>();
    /**
     * Points to the fragment of the last Attachment line built.
     */
    private AttaFragment attFragment = null;

    /**
     * A field so the upload callbacks fill in the same object that the final saveVO sends.
     */
    private JSONObject saveJson = null;

    private int uploadIndex = 0;
    /**
     * Result holder for saveVO. Its arrival in the handler closes the screen.
     */
    private CreateVOBean createVO = new CreateVOBean();

    /**
     * Sorts lines with ReviewActivity's comparator and builds one block per shown line. n counts
     * only shown lines and picks the layout and id set from the parallel arrays. It must stay
     * below their length of ten.
     */
    private void addLineViews(final ViewGroup linearLayout) {
        LogUtil.logWarn("lines数量：", lines.size() + "");
        if (lines != null && lines.size() > 0) {
            Collections.sort(lines, new ReviewActivity.LinesIndexComparator());
            int n = 0;
            for (int i = 0; i < lines.size(); i++) {
                InitListDataBean.AddInfoBean.LinesBean lineBean = lines.get(i);
                currentLine = lineBean;
                // Hidden lines are skipped. An assist also skips fixEquipment, and a repair also
                // skips fixAssistDepartment.
                if (lineBean.isHidden())
                    continue;
                if ("请求协助".equals(repairType) && "fixEquipment".equals(lineBean.getProperty()))
                    continue;
                if ("维修".equals(repairType) && "fixAssistDepartment".equals(lineBean.getProperty()))
                    continue;

                final List<Fragment> fragments = new ArrayList<>();
                View view = LayoutInflater.from(RepairActivity.this).inflate(itemLayouts[n], linearLayout, false);
                TextView titleTv = (TextView) view.findViewById(titleIds[n]);
                ImageView addIv = (ImageView) view.findViewById(addIds[n]);
                // Rows can be added only in the assist and repair types.
                addIv.setVisibility(("请求协助".equals(repairType) || "维修".equals(repairType)) ?
                        View.VISIBLE : View.GONE);
                // The line is tagged on the add button so its click handler knows which line to
                // create a row for.
                addIv.setTag(R.string.data_empty, currentLine);

                TabLayout tabLayout = (TabLayout) view.findViewById(tabLayoutIds[n]);
                ViewPager viewPager = (ViewPager) view.findViewById(viewPagerIds[n]);
                View dataView = view.findViewById(R.id.dataLinear);
                View empty = view.findViewById(R.id.empty);
                empty.setVisibility(View.GONE);
                final List<String> labels = new ArrayList<>();
                // A line with no rows starts with its data area hidden. The handler shows it once
                // a row arrives.
                if (currentLine.getTotalCount() == 0) {
                    dataView.setVisibility(View.GONE);
                } else {
                    dataView.setVisibility(View.VISIBLE);
                }

                // An Attachment line has no paging bar, a single label "1", and one AttaFragment.
                // The fragment uses the line's parent, or the header oid if there is none.
                if ("Attachment".equals(currentLine.getMClassCode())) {
                    //附件
                    view.findViewById(R.id.pageLinear).setVisibility(View.GONE);
                    labels.add("1");
                    attFragment = new AttaFragment(currentLine.getMClassCode(), currentLine.getParent() == null ? initListData.getResult().getOid() : currentLine.getParent(), currentLine.getTotalCount());
                    fragments.add(attFragment);
                } else {

                    // Each row is fetched as its own page, 1 to totalCount. For example,
                    // totalCount 3 sends requests for pages 1, 2 and 3. Replies are handled in
                    // arrival order.
                    for (int j = 1; j <= currentLine.getTotalCount(); j++) {
                        LineInfomationListBean baseTag = new LineInfomationListBean();
                        baseTag.object = currentLine;
                        String classCode = currentLine.getMClassCode();
                        JSONObject jsonObject = new JSONObject();
                        JsonHelper.putString(jsonObject, "parent", currentLine.getParent());
                        ServiceRequests.findListByCondPage(RepairActivity.this, classCode, j, jsonObject, baseTag, handler);
                    }
                }
                    // For a row line the labels and fragments lists start empty. They are stored in the
                    // maps below, and the handler appends to them before calling notifyDataSetChanged.
                    TabPagerAdapter2 pagerAdapter = new TabPagerAdapter2(getSupportFragmentManager(), labels, fragments);
                    viewPager.setAdapter(pagerAdapter);
                    tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    // The tabs are filled from the pager adapter's labels and then kept in step
                    // with the pager.
                    tabLayout.setTabsFromPagerAdapter(pagerAdapter);//给Tabs里面装点Item
                    tabLayout.setupWithViewPager(viewPager);
                    // The title is the line's tab name, or its class name when there is none.
                    titleTv.setText(currentLine.getTab() != null ? currentLine.getTab() : currentLine.getmClassName());

                    View firstTv = view.findViewById(R.id.firstPage);
                    // The pager and the tabs are stored as tags on the button, and the click
                    // handler reads them back.
                    firstTv.setTag(R.id.firstPage, viewPager);
                    firstTv.setTag(R.layout.activity_review, tabLayout);
                    firstTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewPager viewPager = (ViewPager) v.getTag(R.id.firstPage);
                            TabLayout tabLayout = (TabLayout) v.getTag(R.layout.activity_review);
                            viewPager.setCurrentItem(0);
                            tabLayout.setScrollPosition(0, 0, true);
                        }
                    });

                    TextView endTv = (TextView) view.findViewById(R.id.endPage);
                    endTv.setText("尾页");
                    endTv.setTag(R.id.endPage, viewPager);
                    endTv.setTag(R.layout.activity_review, tabLayout);
                    endTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewPager viewPager = (ViewPager) v.getTag(R.id.endPage);
                            TabLayout tabLayout = (TabLayout) v.getTag(R.layout.activity_review);
                            // Passing the tab count is one past the last page. ViewPager clamps it
                            // to the last page.
                            viewPager.setCurrentItem(tabLayout.getTabCount());
                            tabLayout.setScrollPosition(tabLayout.getTabCount(), 0, true);
                        }
                    });

                    addIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Non-Attachment lines ask for a default new row. The reply comes back
                            // tagged with this line and is handled in the new-row branch.
                            currentLine = (InitListDataBean.AddInfoBean.LinesBean) v.getTag(R.string.data_empty);
                            LogUtil.logWarn("添加点击事件", currentLine.getmClassName());
                            if (!"Attachment".equals(currentLine.getMClassCode())) {
                                InitListDataBean dataBean = new InitListDataBean();
                                dataBean.object = currentLine;

                                progressLinear.setVisibility(View.VISIBLE);
                                ServiceRequests.createVODefault(currentLine.getMClassCode(), dataBean, RepairActivity.this, handler);
                            }
                        }
                    });
                    LogUtil.logWarn(currentLine.getmClassName() + "fragment数量：", fragments.size() + "");
                    // The page requests above were sent before these map entries exist. The
                    // handler's row branches read the maps, so the entries must be present before
                    // any reply is handled.
                    linearLayout.addView(view);
                    dataViewsByLine.put(currentLine, dataView);
                    fragmentsByLine.put(currentLine, fragments);
                    labelsByLine.put(currentLine, labels);
                    pagersByLine.put(currentLine, viewPager);
                    pagerAdapters.put(currentLine, pagerAdapter);
                    // n advances only for shown lines, so skipped lines do not use up a layout
                    // slot.
                    n++;
            }
        }
    }

    /**
     * Parallel arrays: index n gives the layout and the ids of the add button, title, tabs and
     * pager for the nth shown line.
     */
    int[] itemLayouts = new int[]{R.layout.title_viewpager_item, R.layout.title_viewpager_item1, R.layout.title_viewpager_item2, R.layout.title_viewpager_item3, R.layout.title_viewpager_item4, R.layout.title_viewpager_item5, R.layout.title_viewpager_item6, R.layout.title_viewpager_item7, R.layout.title_viewpager_item8, R.layout.title_viewpager_item9};
    int[] addIds = new int[]{R.id.addIv, R.id.addIv1, R.id.addIv2, R.id.addIv3, R.id.addIv4, R.id.addIv5, R.id.addIv6, R.id.addIv7, R.id.addIv8, R.id.addIv9};
    int[] titleIds = new int[]{R.id.titleItem, R.id.titleItem1, R.id.titleItem2, R.id.titleItem3, R.id.titleItem4, R.id.titleItem5, R.id.titleItem6, R.id.titleItem7, R.id.titleItem8, R.id.titleItem9};
    int[] tabLayoutIds = new int[]{R.id.tabLayoutItem, R.id.tabLayoutItem1, R.id.tabLayoutItem2, R.id.tabLayoutItem3, R.id.tabLayoutItem4, R.id.tabLayoutItem5, R.id.tabLayoutItem6, R.id.tabLayoutItem7, R.id.tabLayoutItem8, R.id.tabLayoutItem9};
    int[] viewPagerIds = new int[]{R.id.viewPagerItem, R.id.viewPagerItem1, R.id.viewPagerItem2, R.id.viewPagerItem3, R.id.viewPagerItem4, R.id.viewPagerItem5, R.id.viewPagerItem6, R.id.viewPagerItem7, R.id.viewPagerItem8, R.id.viewPagerItem9};

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The map screen returns result code 200 with the address. The address becomes both the
        // value and the display text of the clicked field.
        if (requestCode == 100 && resultCode == 200 && data != null) {
            String address = data.getStringExtra(BaiduMapActivity.ADDRESS);
            valueView.setText(address);
            clickedItem.getAddInfo().setValueString(address);
            clickedItem.getAddInfo().setValue(address);
        }
    }
}
