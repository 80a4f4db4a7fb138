/*
 * A form screen that creates a new record or edits an existing one, built from field definitions
 * sent by the server. Every reply arrives in onRequestSuccess and is dispatched by the type of
 * msg.obj. A whole-page load resets the shared maps and lists, renders the base fields in grouped,
 * collapsible lists and adds a tab and pager block per detail line type; each detail reply appends
 * one page plus its record to the per-line maps. Submit runs an optional server check, then saveVO
 * uploads image fields one at a time before saveData posts JSON built from initDataList,
 * fragmentDatasMap and deletedDetails. Subclasses adjust behaviour through empty hook methods.
 */
package com.ellelix.collaboration.activity;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.InputCallback;
import app.api.OnMyClickListener;
import app.api.UploadFinishListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.user.ApprovalProgressActivity;
import com.ellelix.collaboration.activity.user.ReviewActivity;
import com.ellelix.collaboration.adapter.CustomerAddAdapter3;
import com.ellelix.collaboration.adapter.TabPagerAdapter2;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.CheckBeforeSaveBean;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.LineInfomationListBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.fragment.AttaFragment;
import com.ellelix.collaboration.fragment.CommonViewPagerItemFragment;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.FormTabBuilder;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.ClearCacheDialog;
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

/**
 * 通用的数据创建和修改界面
 */

public abstract class CommonAddInitDataActivity extends Base3Activity implements CustomerAddAdapter3.OnItemCheckedListener, CustomerAddAdapter3.OnDataItemChangeListener,
        CustomerAddAdapter3.OnDialogSetDataListener, CustomerAddAdapter3.OnCurrentClickListener, CommonViewPagerItemFragment.LineOprListener {


    /**
     * The detail line types from the page's addInfo. This is null when the page has none, and it
     * is reassigned on every whole-page load and sorted by addLineTabs.
     */
    private List<InitListDataBean.AddInfoBean.LinesBean> lines;
    /**
     * This is also overwritten while addLineTabs loops and by the add buttons, so it holds
     * whichever line was touched last.
     */
    private InitListDataBean.AddInfoBean.LinesBean currentLine;//当前的所操作的明细
    /**
     * Maps an InitDataBean instance to its comma-joined uploaded paths. uploadFiles skips any bean
     * that already has an entry, and a whole-page load clears the map.
     */
    private Map uploadResults = new HashMap();
    /**
     * Holds only the base fields that are still visible after the hidden checks. Base validation
     * and the save payload go through this list alone.
     */
    private List<InitDataBean> initDataList = new ArrayList<>();
    /**
     * Passed as the result holder to the initial create and modify requests, and replaced by each
     * whole-page reply. While its result is null the load has not succeeded, and the failure
     * handlers then close the screen.
     */
    private InitListDataBean pageData = new InitListDataBean();
    private InitDataBean.ClassBean classBean = null;
    /**
     * Keyed by "base" for the main record or by a detail row's oid. Each value maps propertyPath
     * to its InitDataBean and includes hidden fields.
     */
    public Map<String, Map> initDataMaps = new HashMap<>();//页面表单组数据
    /**
     * Filled together with groupNames by FormTabBuilder.groupByTabWithUi from initDataList.
     */
    private Map<String, List<InitDataBean>> groupedInitData = new HashMap<>();//分组数据
    private List<String> groupNames = new ArrayList<>();//分组名称

    /**
     * 自动布局数据
     */
    TextView titleLeft;
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;
    public View titleLine;
    RecyclerView listRecycler;
    LinearLayout containerLinear;
    NestedScrollView nestedScrollView;//滚动控件

    private ClearCacheDialog confirmDialog = null;//删除提示对话框


    @Override
    public Handler bindHandler() {
        // Request helpers post their replies to this handler, and those replies reach
        // onRequestSuccess or onRequestFail.
        return handler;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair;
    }

    /**
     * 页面初始数据后的其他初始化操作
     */
    @Override
    protected void initView() {
        // The intent must carry a "classBean" extra; the lines that follow use it without a null
        // check.
        classBean = (InitDataBean.ClassBean) getIntent().getSerializableExtra("classBean");
        titleText.setText(classBean.getClassName());
        titleRightlinear.setVisibility(View.VISIBLE);
        titleRight.setText("提交");
        // A non-empty oid means an existing record is edited. pageData is the holder in both
        // cases, and its object is never set to a LinesBean here, so the reply takes the
        // whole-page branch.
        if (!TextUtils.isEmpty(classBean.getOid())) {
            /*修改数据*/
            ServiceRequests.modifyVO(classBean.getClassCode(), classBean.getOid(), pageData, this, handler);
        } else {
            /*创建数据*/
            ServiceRequests.createVO(classBean.getClassCode(), createValueObject(), pageData, this, handler);
        }
    }

    @Override
    protected void afterInitView() {
    }

    @Override
    public void onRequestSuccess(Message msg) {
        // A CreateVOBean reply means saveData's request succeeded, so the screen closes and the
        // shared flag is raised.
        if (msg.obj instanceof CreateVOBean) {
            //数据保存后的提示和返回页面
            finish();
            AppUiUtils.sharedFlag = true;
        } else if (msg.obj instanceof LineInfomationListBean) {
            //下级明细列表数据
            LineInfomationListBean baseBean = (LineInfomationListBean) msg.obj;
            // Replies to findListByCondPage from addLineTabs carry the line in object and hold one
            // existing detail row.
            if (baseBean.object instanceof InitListDataBean.AddInfoBean.LinesBean) {
                final InitListDataBean.AddInfoBean.LinesBean item = (InitListDataBean.AddInfoBean.LinesBean) baseBean.object;
                currentLine = item;
                // An empty page returns before any tab title or page is added, so that row leaves
                // no trace in the pager.
                if (baseBean.getResult().getDataList() == null || baseBean.getResult().getDataList().size() == 0) {
                    return;
                }
                // lineCounts holds the tab titles as sequential numbers. With ["1","2"] already
                // present, size+1 adds "3".
                lineCounts.get(item).add((lineCounts.get(item).size() + 1) + "");
                lineDataViews.get(item).setVisibility(View.VISIBLE);
                // Only the first record of the returned page is used; addLineTabs asks for one
                // page per existing row.
                List<InitDataBean> itemInitData = baseBean.getResult().getDataList().get(0).getAddInfo().getInitData();

                /*将明细数据加入initDataMaps中*/
                String itemOid = baseBean.getResult().getDataList().get(0).getOid();
                // A map per row oid keeps each detail row's fields apart from "base" and from the
                // other rows.
                Map tempMap = initDataMaps.get(itemOid);
                if (tempMap == null) {
                    tempMap = new HashMap();
                    initDataMaps.put(itemOid, tempMap);
                }
                if (itemInitData != null) {
                    // Every field, hidden or not, goes into the row's map. Hidden ones are then
                    // removed from the list handed to the fragment, and initNoHiddenDataBefore
                    // runs before the hidden check so it can change the outcome.
                    for (Iterator<InitDataBean> it = itemInitData.iterator(); it.hasNext(); ) {
                        InitDataBean initDataBean = it.next();
                        initDataBean.setLineOid(itemOid);
                        tempMap.put(initDataBean.getPropertyPath(), initDataBean);
                        initNoHiddenDataBefore(initDataBean);
                        if (initDataBean.getAddInfo().isHidden())
                            it.remove();

                    }
                }
                /*明细行初始化数据放入*/
                if (fragmentDatasMap.get(item) == null) {
                    List<InitListDataBean.ResultBean> fragmentDataList = new ArrayList<>();
                    fragmentDatasMap.put(item, fragmentDataList);
                }
                final InitListDataBean.ResultBean tempItemObj = baseBean.getResult().getDataList().get(0);

                try {
                    // The raw reply is parsed again and addInfo is dropped, so the stored json is
                    // only the row record. Save later writes the field values on top of it.
                    JSONObject json = new JSONObject(baseBean.json);
                    JSONArray array = json.getJSONObject("result").getJSONArray("dataList");
                    JSONObject itemJson = array.getJSONObject(0);
                    itemJson.remove("addInfo");//删除addInfo
                    tempItemObj.json = itemJson.toString();
                    LogUtil.logWarn("modify_line_json", tempItemObj.json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The record and the fragment are appended together, so a page's index in
                // lineFragments matches its record's index in fragmentDatasMap; onLineOprListener
                // relies on this when deleting.
                fragmentDatasMap.get(item).add(tempItemObj);
                //添加明细行对应的viewpager和tablayout
                lineFragments.get(item).add(new CommonViewPagerItemFragment(itemInitData, CommonAddInitDataActivity.this, item, CommonAddInitDataActivity.this));
                linePagerAdapters.get(item).notifyDataSetChanged();
                // Switches to the page just added, which is at index size - 1.
                linePagers.get(item).setCurrentItem(lineFragments.get(item).size() - 1);
            }
        } else if (msg.obj instanceof InitListDataBean) {
            /*
             *     * 初始数据请求成功 静态数据初始化 进行页面数据的展示
             *     * 1.动态设置组件
             *     * 2.遍历数据填充数据*/
            InitListDataBean itemBean = (InitListDataBean) msg.obj;
            // Replies to createVO or createVOWithFlag for a new detail row carry the line in
            // object, set by addLineTabs or by an add button.
            if (itemBean.object instanceof InitListDataBean.AddInfoBean.LinesBean) {
                InitListDataBean.AddInfoBean.LinesBean item = (InitListDataBean.AddInfoBean.LinesBean) itemBean.object;
                currentLine = item;
                lineDataViews.get(item).setVisibility(View.VISIBLE);
                lineCounts.get(item).add((lineCounts.get(item).size() + 1) + "");
                List<InitDataBean> itemInitData = itemBean.getResult().getAddInfo().getInitData();

                /*将明细数据加入initDataMaps中*/
                String itemOid = itemBean.getResult().getOid();
                Map tempMap = initDataMaps.get(itemOid);
                if (tempMap == null) {
                    tempMap = new HashMap();
                    initDataMaps.put(itemOid, tempMap);
                }
                // Same split as for existing rows: every field goes into the row's map, and hidden
                // fields leave the list shown by the fragment.
                for (Iterator<InitDataBean> it = itemInitData.iterator(); it.hasNext(); ) {
                    InitDataBean initDataBean = it.next();
                    initDataBean.setLineOid(itemOid);
                    tempMap.put(initDataBean.getPropertyPath(), initDataBean);
                    initNoHiddenDataBefore(initDataBean);
                    if (initDataBean.getAddInfo().isHidden())
                        it.remove();

                }
                /*明细行初始化数据放入*/
                if (fragmentDatasMap.get(item) == null) {
                    List<InitListDataBean.ResultBean> fragmentDataList = new ArrayList<>();
                    fragmentDatasMap.put(item, fragmentDataList);
                }

                InitListDataBean.ResultBean tempObj = itemBean.getResult();
                try {
                    // A create reply holds a single record under "result", not a dataList, so
                    // addInfo is removed from that object directly.
                    JSONObject json = new JSONObject(itemBean.json);
                    JSONObject itemJson = json.getJSONObject("result");
                    itemJson.remove("addInfo");//删除addInfo
                    tempObj.json = itemJson.toString();
                    LogUtil.logWarn("create_line_json", tempObj.json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                fragmentDatasMap.get(item).add(tempObj);
                //添加明细行对应的viewpager和tablayout
                lineFragments.get(item).add(new CommonViewPagerItemFragment(itemInitData, CommonAddInitDataActivity.this, item, CommonAddInitDataActivity.this));
                linePagerAdapters.get(item).notifyDataSetChanged();
                linePagers.get(item).setCurrentItem(lineFragments.get(item).size() - 1);
                // The scroll to the bottom is posted 300 ms later instead of running now, so the
                // newly added row can come into view.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
                    }
                }, 300);

            } else {
                /*设置数据源 对全局变量进行赋值*/
                pageData = itemBean;
                uploadResults.clear();
                initDataList.clear();
                linePagerAdapters.clear();
                linePagers.clear();
                fragmentDatasMap.clear();
                linePagerAdapters.clear();
                initDataMaps.clear();
                groupedInitData.clear();
                groupNames.clear();
                if (pageData.getResult().getAddInfo() != null) {
                    if (pageData.getResult().getAddInfo().getInitData() != null) {
                        //基本数据加载
                        Map tempMap = initDataMaps.get("base");
                        if (tempMap == null) {
                            tempMap = new HashMap();
                            initDataMaps.put("base", tempMap);
                        }

                        for (InitDataBean initDataBean : pageData.getResult().getAddInfo().getInitData()) {
                            initDataBean.setLineOid("base");
                            tempMap.put(initDataBean.getPropertyPath(), initDataBean);
                            // When the record's oprStatus is not "1" (new, per the save code's
                            // comment), company and project get -1 as their muicomponentTypeCon.
                            if ("company".equals(initDataBean.getPropertyPath())) {
                                if (!"1".equals(pageData.getResult().getOprStatus()))
                                    initDataBean.setMuicomponentTypeCon(Short.valueOf("-1"));
                            }
                            if ("project".equals(initDataBean.getPropertyPath())) {
                                if (!"1".equals(pageData.getResult().getOprStatus()))
                                    initDataBean.setMuicomponentTypeCon(Short.valueOf("-1"));
                            }
                            // Hidden is checked twice: once to skip the hook for fields that are
                            // already hidden, and once more because initNoHiddenDataBefore may
                            // hide a field.
                            if (initDataBean.getAddInfo().isHidden())
                                continue;
                            initNoHiddenDataBefore(initDataBean);
                            if (initDataBean.getAddInfo().isHidden())
                                continue;
                            initDataList.add(initDataBean);
                        }

                        // With no group names the visible fields go into the single listRecycler.
                        // Otherwise each group gets a collapsible section added to
                        // containerLinear.
                        FormTabBuilder.groupByTabWithUi(initDataList, groupedInitData, groupNames, this, handler, true);
                        // Removes the sections from any earlier load so a reload does not stack
                        // them.
                        containerLinear.removeAllViews();
                        if (groupNames == null || groupNames.isEmpty()) {//添加默认分组
                            /*页面数据加载*/
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                            linearLayoutManager.setAutoMeasureEnabled(true);
                            linearLayoutManager.setSmoothScrollbarEnabled(true);
                            listRecycler.setLayoutManager(linearLayoutManager);
                            CustomerAddAdapter3 customerAddAdapter = new CustomerAddAdapter3(initDataList, this);//自定义的适配器
                            customerAddAdapter.setCheckedListener(this);
                            customerAddAdapter.setItemChangeListener(this);
                            customerAddAdapter.setOnDialogSetDataListener(this);//特殊组件点击监听
                            customerAddAdapter.setCurrentClickListener(this);
                            listRecycler.setAdapter(customerAddAdapter);
                        } else {
                            for (int i = 0; i < groupNames.size(); i++) {
                                View itemView = LayoutInflater.from(this).inflate(R.layout.layout_create_voucher_item, null);
                                LinearLayout headerLinear = itemView.findViewById(R.id.openLinear);
                                RecyclerView recyclerView = itemView.findViewById(R.id.recycler);
                                // The header stores its recycler and icon as tags, and the click
                                // listener reads both from the clicked view.
                                headerLinear.setTag(R.id.recycler, recyclerView);
                                TextView nameTv = headerLinear.findViewById(R.id.nameTv);
                                nameTv.setText(groupNames.get(i));
                                headerLinear.setTag(R.id.iconIv, headerLinear.findViewById(R.id.iconIv));
                                headerLinear.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        RecyclerView recyclerView1 = (RecyclerView) v.getTag(R.id.recycler);
                                        ImageView imageView = (ImageView) v.getTag(R.id.iconIv);
                                        // A visible list is collapsed and shows the right-arrow
                                        // icon; a hidden one is expanded and shows the down icon.
                                        if (recyclerView1.getVisibility() == View.VISIBLE) {
                                            imageView.setImageResource(R.mipmap.btn_right);
                                            recyclerView1.setVisibility(View.GONE);
                                        } else {
                                            imageView.setImageResource(R.mipmap.btn_down);
                                            recyclerView1.setVisibility(View.VISIBLE);
                                        }
                                    }
                                });

                                LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
                                linearLayoutManager1.setAutoMeasureEnabled(true);
                                linearLayoutManager1.setSmoothScrollbarEnabled(true);
                                recyclerView.setLayoutManager(linearLayoutManager1);
                                CustomerAddAdapter3 customerAddAdapter = new CustomerAddAdapter3(groupedInitData.get(groupNames.get(i)), this);//自定义的适配器
                                customerAddAdapter.setCheckedListener(this);
                                customerAddAdapter.setItemChangeListener(this);
                                customerAddAdapter.setOnDialogSetDataListener(this);//特殊组件点击监听
                                customerAddAdapter.setCurrentClickListener(this);
                                recyclerView.setAdapter(customerAddAdapter);
                                // Runs the toggle once while building, so each section starts in
                                // the opposite of the layout's own visibility.
                                headerLinear.callOnClick();
                                containerLinear.addView(itemView);
                            }
                        }
                    }

                    /*明细数据加载*/
                    if ((lines = pageData.getResult().getAddInfo().getLines()) != null) {
                        //添加下级明细行数据tablayout和viewpager
                        addLineTabs(containerLinear);
                    }
                }
                // This hook runs even when addInfo is null, and then gets an empty list.
                loadDataFinish(initDataList);
            }
        } else if (msg.obj instanceof BaseDataInfoBean) {
            //下拉框查询

            BaseDataInfoBean baseDataInfoBean = (BaseDataInfoBean) msg.obj;
            // Dropdown data for a field is stored as that field's value. For a nullable field an
            // empty entry is put at index 0 so the list offers a blank first choice.
            if (baseDataInfoBean.object instanceof InitDataBean) {
                InitDataBean initData = (InitDataBean) baseDataInfoBean.object;
                initData.setValue(baseDataInfoBean);
                if (initData.getMproperty().isNullity()) {
                    if (baseDataInfoBean.getResult().getDataList() != null)
                        baseDataInfoBean.getResult().getDataList().add(0, new BaseDataInfoBean.DataListBean());
                }
            }
        } else if (msg.obj instanceof CheckBeforeSaveBean) {
            // Check level "1" asks for confirmation before saveVO, "2" shows the warning and
            // stops, and any other level saves at once.
            checkResult = (CheckBeforeSaveBean) msg.obj;
            if ("1".equals(checkResult.getResult().getCheckLevel())) {
                /*一般警告直接弹框运行继续提交*/
                ClearCacheDialog confirm_Dialog = new ClearCacheDialog(this, checkResult.getResult().getWarnInfo(), "保存", "取消");
                confirm_Dialog.setClickListener(new OnMyClickListener() {
                    @Override
                    public void onMyClick(View view) {
                        saveVO();
                    }
                });
                confirm_Dialog.show();
            } else if ("2".equals(checkResult.getResult().getCheckLevel())) {
                // 严重警告Toast提示并终止
                AppUiUtils.showToast(checkResult.getResult().getWarnInfo(), this);
            } else {
                /*直接运行保存*/
                saveVO();
            }
        } else if (msg.obj instanceof ErrorInfoBean) {
            // An error reply closes the screen only while the initial load has not produced a
            // result; later errors are ignored here.
            if (pageData.getResult() == null)//初始化接口调用失败
                finish();
        }
    }

    @Override
    public void onRequestFail(Message msg) {
        if (pageData.getResult() == null)//初始化接口调用失败
            finish();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                // The stored "apiversion" defaults to 0. At 15 or more the server check runs
                // first; a value such as 14 saves directly.
                if (PrefUtils.getInt(this, "apiversion", 0) >= 15)
                    checkBeforeSaveData();
                else
                    saveVO();
                break;

        }
    }

    /*整理保存的数据*/
    private JSONObject saveJson = null;

    /**
     * Hook for the initial values sent with the create request. It is also used when a company
     * change reloads the page.
     */
    public JSONObject createValueObject() {
        return new JSONObject();
    }

    /**
     * Hook for a new detail row's initial values. addLineTabs swaps a null result for an empty
     * object, but the add button uses the result as it is.
     */
    public JSONObject createDetailValueObject(String itemClassCode) {
        return new JSONObject();
    }


    /**
     * Called for each base field just before its value is written into the payload.
     */
    public void beforeSaveInitData(InitDataBean initDataBean) {

    }

    /**
     * Last chance to change the payload before it is sent, both in the check and in the save.
     */
    public void beforeSaveVO(JSONObject json) {

    }

    private ArrayList<InitDataBean> uploadBeans = null;

    private CheckBeforeSaveBean checkResult = new CheckBeforeSaveBean();

    /*获取保存信息体*/
    public void checkBeforeSaveData() {
        // Builds the same payload as saveData and sends it to checkBeforeSave. Image fields take
        // their values from uploadResults, which only holds files uploaded by an earlier saveVO.
        JSONArray fileFields = new JSONArray();
        saveJson = new JSONObject();
        JsonHelper.putString(saveJson, "oid", pageData.getResult().getOid());//当前管理的oid
        // Only an oprStatus of "1" gives 1; any other value, null included, gives 2.
        JsonHelper.putObject(saveJson, "oprStatus", "1".equals(pageData.getResult().getOprStatus()) ? 1 : 2);//1新增数据 2修改数据 3删除数据
        for (InitDataBean dataBean : initDataList) {
            // The first required base field with an empty value shows a toast naming its tab and
            // label, and the submit stops without any request.
            if (!dataBean.getMproperty().isNullity() && TextUtils.isEmpty(dataBean.getAddInfo().getValueString())) {
                AppUiUtils.showToast(dataBean.getAddInfo().getTab() + "中的'" + dataBean.getMproperty().getName() + "'字段不可空!", this);
                return;
            }
            beforeSaveInitData(dataBean);
            // For image fields the code is listed in fileFields and the value written is the
            // comma-joined upload result, not the field value.
            if ("ImageMult".equals(dataBean.getUiType()) || "Image".equals(dataBean.getUiType()) || "ImageSign".equals(dataBean.getUiType())) {
                fileFields.put(dataBean.getMproperty().getCode());
                JsonHelper.putObject(saveJson, dataBean.getMproperty().getCode(), uploadResults.get(dataBean));
            } else {
                JsonHelper.putString(saveJson, dataBean.getMproperty().getCode(), dataBean.getAddInfo().getValue());
            }
        }
        if (lines != null && lines.size() > 0) {
            for (InitListDataBean.AddInfoBean.LinesBean lineItem : lines) {
                JSONArray lineArray = new JSONArray();
                List<InitListDataBean.ResultBean> lineResults = fragmentDatasMap.get(lineItem);
                if (lineResults != null && lineResults.size() > 0) {
                    for (InitListDataBean.ResultBean resultBean : lineResults) {
                        try {
                            final JSONObject json = new JSONObject(resultBean.json);
                            // Rows marked "1" keep it and all others become 2. A row JSON with no
                            // oprStatus makes json.get throw, and that row is left out of the
                            // array.
                            if (!"1".equals(json.get("oprStatus") + ""))
                                json.put("oprStatus", 2);
                            setValue(lineItem.getMClassCode(), json, resultBean.getAddInfo().getInitData());
                            // setValue has already shown the toast for the first empty field, so
                            // this check only stops the whole submit.
                            if (hasEmptyRequired(resultBean.getAddInfo().getInitData()))
                                return;
                            lineArray.put(json);
                            LogUtil.logWarn("---json", json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Deleted rows whose oprStatus is "1" were never saved and are dropped. The rest
                // are sent with oprStatus 3.
                List<InitListDataBean.ResultBean> deletedDatas = deletedDetails.get(lineItem);
                if (deletedDatas != null && deletedDatas.size() > 0) {
                    for (InitListDataBean.ResultBean resultBean : deletedDatas) {
                        if (!"1".equals(resultBean.getOprStatus())) {
                            try {
                                final JSONObject json = new JSONObject(resultBean.json);
                                json.put("oprStatus", 3);
                                LogUtil.logWarn("delete---json", json.toString());
                                lineArray.put(json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Each line's array goes under the line's property, even when it is empty.
                JsonHelper.putArray(saveJson, lineItem.getProperty(), lineArray);
            }
        }
        JSONObject object = new JSONObject();
        JsonHelper.putArray(object, "fileFields", fileFields);
        // fileFields here lists only the base image fields; each row's own list goes into that
        // row's addInfo via setValue.
        JsonHelper.putJson(saveJson, "addInfo", object);
        beforeSaveVO(saveJson);
        LogUtil.logWarn("info", saveJson.toString());
        ServiceRequests.checkBeforeSave(classBean.getClassCode(), saveJson, checkResult, this, handler);
    }


    /**
     * Collects the image fields of the base form and of every detail row, uploads them one after
     * another, and then calls saveData.
     */
    public void saveVO() {
        uploadBeans = new ArrayList<>();
        for (InitDataBean dataBean : initDataList) {
            if ("ImageMult".equals(dataBean.getUiType()) || "Image".equals(dataBean.getUiType()) || "ImageSign".equals(dataBean.getUiType())) {
                uploadBeans.add(dataBean);
            }
        }
        if (lines != null && lines.size() > 0) {
            for (InitListDataBean.AddInfoBean.LinesBean lineItem : lines) {
                JSONArray lineArray = new JSONArray();
                List<InitListDataBean.ResultBean> lineResults = fragmentDatasMap.get(lineItem);
                if (lineResults != null && lineResults.size() > 0) {
                    for (InitListDataBean.ResultBean resultBean : lineResults) {
                        for (InitDataBean dataBean : resultBean.getAddInfo().getInitData()) {
                            if ("ImageMult".equals(dataBean.getUiType()) || "Image".equals(dataBean.getUiType()) || "ImageSign".equals(dataBean.getUiType())) {
                                uploadBeans.add(dataBean);
                            }
                        }
                    }
                }
            }
        }
        if (uploadBeans.size() > 0) {
            // Resets the upload position so every run starts at the first bean, while beans that
            // already have results are skipped.
            uploadIndex = 0;
            // Any reply other than "上传完成" restarts uploadFiles with this same callback, which
            // continues from uploadIndex.
            InputCallback inputCallback = new InputCallback() {
                @Override
                public void onResult(int result, Object data) {
                    if ("上传完成".equals(data))
                        saveData();
                    else
                        uploadFiles(uploadBeans, this);
                }
            };
            uploadFiles(uploadBeans, inputCallback);
        } else {
            saveData();
        }
    }

    private CreateVOBean saveResult = new CreateVOBean();//保存结果

    /**
     * Same steps as checkBeforeSaveData, except that base fields with a null mproperty skip both
     * validation and the payload.
     */
    public void saveData() {
        JSONArray fileFields = new JSONArray();
        saveJson = new JSONObject();
        JsonHelper.putString(saveJson, "oid", pageData.getResult().getOid());//当前管理的oid
        JsonHelper.putObject(saveJson, "oprStatus", "1".equals(pageData.getResult().getOprStatus()) ? 1 : 2);//1新增数据 2修改数据 3删除数据
        for (InitDataBean dataBean : initDataList) {
            if (dataBean.getMproperty() != null && !dataBean.getMproperty().isNullity() && TextUtils.isEmpty(dataBean.getAddInfo().getValueString())) {
                AppUiUtils.showToast(dataBean.getAddInfo().getTab() + "中的'" + dataBean.getMproperty().getName() + "'字段不可空!", this);
                return;
            }
            if (dataBean.getMproperty() == null)
                continue;
            beforeSaveInitData(dataBean);
            if ("ImageMult".equals(dataBean.getUiType()) || "Image".equals(dataBean.getUiType()) || "ImageSign".equals(dataBean.getUiType())) {
                fileFields.put(dataBean.getMproperty().getCode());
                JsonHelper.putObject(saveJson, dataBean.getMproperty().getCode(), uploadResults.get(dataBean));
            } else {
                JsonHelper.putString(saveJson, dataBean.getMproperty().getCode(), dataBean.getAddInfo().getValue());
            }
        }
        if (lines != null && lines.size() > 0) {
            for (InitListDataBean.AddInfoBean.LinesBean lineItem : lines) {
                JSONArray lineArray = new JSONArray();
                List<InitListDataBean.ResultBean> lineResults = fragmentDatasMap.get(lineItem);
                if (lineResults != null && lineResults.size() > 0) {
                    for (InitListDataBean.ResultBean resultBean : lineResults) {
                        try {
                            final JSONObject json = new JSONObject(resultBean.json);
                            if (!"1".equals(json.get("oprStatus") + ""))
                                json.put("oprStatus", 2);
                            setValue(lineItem.getMClassCode(), json, resultBean.getAddInfo().getInitData());
                            if (hasEmptyRequired(resultBean.getAddInfo().getInitData()))
                                return;
                            lineArray.put(json);
                            LogUtil.logWarn("---json", json.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                List<InitListDataBean.ResultBean> deletedDatas = deletedDetails.get(lineItem);
                if (deletedDatas != null && deletedDatas.size() > 0) {
                    for (InitListDataBean.ResultBean resultBean : deletedDatas) {
                        if (!"1".equals(resultBean.getOprStatus())) {
                            try {
                                final JSONObject json = new JSONObject(resultBean.json);
                                json.put("oprStatus", 3);
                                LogUtil.logWarn("delete---json", json.toString());
                                lineArray.put(json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                JsonHelper.putArray(saveJson, lineItem.getProperty(), lineArray);
            }
        }
        JSONObject object = new JSONObject();
        JsonHelper.putArray(object, "fileFields", fileFields);
        JsonHelper.putJson(saveJson, "addInfo", object);
        beforeSaveVO(saveJson);
        LogUtil.logWarn("info", saveJson.toString());
        // The reply arrives as saveResult, a CreateVOBean, which closes the screen in
        // onRequestSuccess.
        ServiceRequests.saveVO(classBean.getClassCode(), saveJson, saveResult, this, handler);
    }

    /**
     * Writes a detail row's fields onto its record JSON. classCode is not read. On the first empty
     * required field it shows a toast and returns before addInfo is written, and the caller's
     * hasEmptyRequired then stops the save.
     */
    public void setValue(String classCode, JSONObject saveJson, List<InitDataBean> initDataBeans) {
        if(initDataBeans==null)
            return;
        JSONArray fileFields = new JSONArray();
        for (InitDataBean dataBean : initDataBeans) {
            if (!dataBean.getMproperty().isNullity() && TextUtils.isEmpty(dataBean.getAddInfo().getValueString())) {
                AppUiUtils.showToast(dataBean.getAddInfo().getTab() + "中的'" + dataBean.getMproperty().getName() + "'字段不可空!", this);
                return;
            }
            if ("ImageMult".equals(dataBean.getUiType()) || "Image".equals(dataBean.getUiType()) || "ImageSign".equals(dataBean.getUiType())) {
                fileFields.put(dataBean.getMproperty().getCode());
                JsonHelper.putObject(saveJson, dataBean.getMproperty().getCode(), uploadResults.get(dataBean));
            } else {
                JsonHelper.putString(saveJson, dataBean.getMproperty().getCode(), dataBean.getAddInfo().getValue());
            }
        }
        JSONObject object = new JSONObject();
        JsonHelper.putArray(object, "fileFields", fileFields);
        JsonHelper.putJson(saveJson, "addInfo", object);
    }

    /**
     * A null list counts as nothing missing. Otherwise it returns true at the first required field
     * whose value string is empty.
     */
    private boolean hasEmptyRequired(List<InitDataBean> initDataBeans) {
        if (initDataBeans == null)
            return false;
        for (InitDataBean dataBean : initDataBeans) {
            if (!dataBean.getMproperty().isNullity() && TextUtils.isEmpty(dataBean.getAddInfo().getValueString()))
                return true;
        }
        return false;
    }

    @Override
    public void onCurrentClickInitDataBean(CustomerAddAdapter3 customerAddAdapter, InitDataBean initDataBean) {
    }

    @Override
    public void afterInitDataItemChangeListener(List initData, InitDataBean initDataBeanBean) {
        // Changing the company re-requests creation into pageData with createValueObject, even
        // when an existing record is being edited, and the whole page then reloads.
        if ("company".equals(initDataBeanBean.getPropertyPath())) {
            /*执行编码创建，更新数据*/
            ServiceRequests.createVO(classBean.getClassCode(), createValueObject(), pageData, this, handler);
        }

    }

    @Override
    public void onchange(List<InitDataBean> list, InitDataBean bean, CustomerAddAdapter3 adapter) {

    }

    public void removeDetail(String classCode, InitListDataBean.ResultBean resultBean) {

    }

    public int getCreateDetailLineCount(String classCode) {
        return 0;
    }

    public void initNoHiddenDataBefore(InitDataBean initDataBean) {

    }

    public void loadDataFinish(List<InitDataBean> initDataBeans) {

    }

    @Override
    public void setDialogDatas(InitDataBean initDataBean, List dataBeans, KeyValueBean data) {
        // The chosen entry is appended to the list the adapter passed in.
        dataBeans.add(data); //点击确定的时候抽取数据
    }

    /**
     * Index of the next bean in uploadBeans. It is advanced before the asynchronous upload starts,
     * so onfinish can tell whether this bean was the last one.
     */
    private int uploadIndex = 0;//上传簇

    /**
     * Kept as a field so the upload callback can tell which bean its result belongs to; only one
     * upload is in flight at a time.
     */
    private InitDataBean currentUploadBean = null;
    private List<RecyclerImageBean> currentImages = null;//上传图片集合

    /* 文件上传方法
    @param beans 数据bean
    @param callback 递归调用
    @return void */
    public void uploadFiles(final ArrayList<InitDataBean> beans, final InputCallback callback) {
        // Past the end of the list, uploading is finished and the callback is told so.
        if (uploadIndex >= beans.size()) {
            callback.onResult(1, "上传完成");
            return;
        }
        currentUploadBean = beans.get(uploadIndex);
        // A bean that already has a result is skipped straight away through recursion, without any
        // request.
        if (uploadResults.get(currentUploadBean) != null) {
            uploadIndex++;
            uploadFiles(beans, callback);
        } else {
            // Multi-image fields upload their "images" list. Single-image fields upload their
            // value as one file unless it is empty or contains ':'.
            if ("ImageMult".equals(currentUploadBean.getUiType())) {
                currentImages = (List<RecyclerImageBean>) currentUploadBean.getAddInfo().get("images");
            } else {
                currentImages = new ArrayList<>();
                String path = currentUploadBean.getAddInfo().getValue();
                if (!TextUtils.isEmpty(path) && !path.contains(":")) {
                    new RecyclerImageBean();
                    RecyclerImageBean addBean = new RecyclerImageBean();
                    addBean.setImgName(path);
                    addBean.setImgFullName(path);
                    addBean.setFile(true);
                    addBean.setPathStr(path);
                    currentImages.add(addBean);
                }
            }
            uploadIndex++;
            if (currentImages != null && currentImages.size() > 0) {
                ServiceRequests.uploadImages(currentImages, this, new UploadFinishListener() {
                    @Override
                    public void onfinish(List<String> pathStrs) {
                        StringBuilder sb = new StringBuilder();
                        for (String str : pathStrs) {
                            sb.append(str).append(",");
                        }
                        // Paths are joined with commas: ["a","b"] gives "a,b", and an empty list
                        // gives "".
                        uploadResults.put(currentUploadBean, sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
                        if (uploadIndex >= beans.size()) {
                            callback.onResult(1, "上传完成");
                        } else {
                            callback.onResult(1, "上传下一个");
                        }
                    }
                });
            } else {
                // With nothing to upload no result is stored, so a later saveVO tries this bean
                // again.
                callback.onResult(1, uploadIndex >= beans.size() ? "上传完成" : "上传下一个");
            }

        }


    }

    /**
     * Sorts the lines and, for each one that is not hidden, inflates a block from the parallel
     * layout and id arrays. index counts only visible lines, so hidden lines use no slot, and at
     * most ten visible lines are supported.
     */
    private void addLineTabs(ViewGroup scrollLinear) {
        LogUtil.logWarn("lines数量：", lines.size() + "");
        if (lines.size() > 0) {
            Collections.sort(lines, new ReviewActivity.LinesIndexComparator());

            for (int i = 0, index = 0; i < lines.size(); i++) {
                currentLine = lines.get(i);

                if (currentLine.isHidden())
                    continue;
                beforeDisplayLineTab(currentLine);
                List fragments = new ArrayList();
                View itemView = LayoutInflater.from(CommonAddInitDataActivity.this).inflate(itemLayouts[index], scrollLinear, false);
                TextView titleText = itemView.findViewById(titleIds[index]);
                ImageView iconIv = itemView.findViewById(addButtonIds[index]);
                // The add button's line is stored as a tag so its click handler gets this line
                // rather than the last one in the loop.
                iconIv.setVisibility(isLineAddButtonDisplay(currentLine) ? View.VISIBLE : View.GONE);
                iconIv.setTag(R.string.data_empty, currentLine);
                TabLayout tabLayout = itemView.findViewById(tabLayoutIds[index]);
                ViewPager viewPager = itemView.findViewById(viewPagerIds[index]);
                View dataLinear = itemView.findViewById(R.id.dataLinear);
                View emptyImage = itemView.findViewById(R.id.empty);
                emptyImage.setVisibility(View.GONE);
                List fragmentTags = new ArrayList();
                // With no existing rows the data area stays hidden until a detail reply makes it
                // visible.
                if (currentLine.getTotalCount() == 0) {
                    //空数据时隐藏数据区
                    dataLinear.setVisibility(View.GONE);
                } else {
                    dataLinear.setVisibility(View.VISIBLE);
                }
                // An attachment line gets one AttaFragment and hidden pager controls. Its parent
                // falls back to the page's oid.
                if ("Attachment".equals(currentLine.getMClassCode())) {
                    itemView.findViewById(R.id.pageLinear).setVisibility(View.GONE);
                    fragmentTags.add("1");
                    attachmentFragment = new AttaFragment(currentLine.getMClassCode(), currentLine.getParent() == null ? pageData.getResult().getOid() : currentLine.getParent(), currentLine.getTotalCount());
                    fragments.add(attachmentFragment);
                } else {
                    // Asks for one page per existing row, so a totalCount of 3 sends pages 1 to 3;
                    // each reply adds a tab in onRequestSuccess.
                    for (int j = 1; j <= currentLine.getTotalCount(); j++) {
                        LineInfomationListBean baseBean = new LineInfomationListBean();
                        baseBean.object = currentLine;
                        String itemClassCode = currentLine.getMClassCode();
                        JSONObject json = new JSONObject();
                        JsonHelper.putString(json, "parent", currentLine.getParent());
                        ServiceRequests.findListByCondPage(this, itemClassCode, j, json, baseBean, handler);
                    }
                    //创建明细行
                    if (currentLine.getInitCreateLine() != null) {
                        int sentCount = 0;
                        for (String oneItem : currentLine.getInitCreateLine()) {
                            try {
                                InitListDataBean createObj = new InitListDataBean();
                                createObj.object = currentLine;
                                JSONObject jo = createDetailValueObject(currentLine.getMClassCode());
                                if (jo == null)
                                    jo = new JSONObject();
                                // A string that is not valid JSON throws before sentCount is
                                // increased, so that entry is skipped without taking an index.
                                JSONObject json = new JSONObject(oneItem);
                                JSONArray array = json.names();
                                for (int n = 0; n < array.length(); n++) {
                                    String key = (String) array.get(n);
                                    LogUtil.logWarn("create n:" + key, json.get(key).toString());
                                    JsonHelper.putObject(jo, key, json.get(key));
                                }
                                JsonHelper.putObject(jo, "index", (fragmentDatasMap.get(currentLine) == null ? 1 : fragmentDatasMap.get(currentLine).size() + 1) + sentCount++);
                                ServiceRequests.createVOWithFlag(currentLine.getMClassCode(), jo, createObj, this, handler, false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Rows from the count hook are numbered from 1 without regard to rows that
                    // already exist.
                    if (getCreateDetailLineCount(currentLine.getMClassCode()) > 0) {
                        for (int k = 1; k <= getCreateDetailLineCount(currentLine.getMClassCode()); k++) {
                        /*获取明细行第一张table页的初始化接口数据*/
                            InitListDataBean createObj = new InitListDataBean();
                            createObj.object = currentLine;
                            JSONObject jo = createDetailValueObject(currentLine.getMClassCode());
                            if (jo == null)
                                jo = new JSONObject();
                            JsonHelper.putObject(jo, "index", k);
                            ServiceRequests.createVOWithFlag(currentLine.getMClassCode(), jo, createObj, this, handler, false);
                        }
                    }
                }

                    // The same fragments and fragmentTags lists are stored in lineFragments and
                    // lineCounts below. Later rows are added to or removed from those lists and
                    // then announced with notifyDataSetChanged.
                    TabPagerAdapter2 tabPagerAdapter = new TabPagerAdapter2(getSupportFragmentManager(), fragmentTags, fragments);
                    viewPager.setAdapter(tabPagerAdapter);
                    tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                    tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    tabLayout.setTabsFromPagerAdapter(tabPagerAdapter);
                    tabLayout.setupWithViewPager(viewPager);
                    titleText.setText(currentLine.getTab() != null ? currentLine.getTab() : currentLine.getmClassName());
                    View firstPage = itemView.findViewById(R.id.firstPage);
                    // The pager and tab layout are stored under resource ids used as tag keys, so
                    // the shared listener can read them from the clicked view.
                    firstPage.setTag(R.id.firstPage, viewPager);
                    firstPage.setTag(R.layout.activity_review, tabLayout);
                    firstPage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewPager viewPager = (ViewPager) v.getTag(R.id.firstPage);
                            TabLayout tabLayout = (TabLayout) v.getTag(R.layout.activity_review);
                            viewPager.setCurrentItem(0);
                            tabLayout.setScrollPosition(0, 0, true);
                        }
                    });
                    TextView endPage = itemView.findViewById(R.id.endPage);
                    endPage.setText("尾页");
                    endPage.setTag(R.id.endPage, viewPager);
                    endPage.setTag(R.layout.activity_review, tabLayout);
                    endPage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ViewPager viewPager = (ViewPager) v.getTag(R.id.endPage);
                            TabLayout tabLayout = (TabLayout) v.getTag(R.layout.activity_review);
                            // tabCount is one past the last index, and ViewPager clamps it to the
                            // last page.
                            viewPager.setCurrentItem(tabLayout.getTabCount());
                            tabLayout.setScrollPosition(tabLayout.getTabCount(), 0, true);
                        }
                    });

                    iconIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentLine = (InitListDataBean.AddInfoBean.LinesBean) v.getTag(R.string.data_empty);
                            LogUtil.logWarn("添加点击事件", currentLine.getmClassName());
                            if ("Attachment".equals(currentLine.getMClassCode())) {
                                return; //附件不执行
                            } else {
                                /*获取明细行第一张table页的初始化接口数据*/
                                InitListDataBean createObj = new InitListDataBean();
                                createObj.object = currentLine;
                                JSONObject jo = createDetailValueObject(currentLine.getMClassCode());
                                // Numbers the new row after the rows already stored: with 2 stored
                                // rows the index is 3. The reply is handled by the
                                // InitListDataBean branch.
                                JsonHelper.putObject(jo, "index", (fragmentDatasMap.get(currentLine) == null ? 0 : fragmentDatasMap.get(currentLine).size()) + 1);
                                ServiceRequests.createVO(currentLine.getMClassCode(), jo, createObj, CommonAddInitDataActivity.this, handler);
                            }


                        }
                    });

                    LogUtil.logWarn(currentLine.getmClassName() + "fragment数量：", fragments.size() + "");
                    scrollLinear.addView(itemView);

                    // All per-line maps are keyed by this LinesBean instance, which the detail
                    // replies carry back in their object field.
                    lineDataViews.put(currentLine, dataLinear);
                    lineFragments.put(currentLine, fragments);
                    lineCounts.put(currentLine, fragmentTags);
                    linePagers.put(currentLine, viewPager);
                    linePagerAdapters.put(currentLine, tabPagerAdapter);
                    index++;
            }
        }
        // When the record has a workflow, a block is added whose click opens
        // ApprovalProgressActivity with the workflow's oid.
        if (pageData != null && pageData.getResult().getWfbiz() != null) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_review_wfbiz, null);
            scrollLinear.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CommonAddInitDataActivity.this, ApprovalProgressActivity.class);
                    intent.putExtra("oid", pageData.getResult().getWfbiz().getOid());
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Hook that decides whether a line shows its add button; by default every line does.
     */
    public boolean isLineAddButtonDisplay(InitListDataBean.AddInfoBean.LinesBean line) {
        return true;
    }


    /**
     * Hook called for each visible line before its block is built.
     */
    public void beforeDisplayLineTab(InitListDataBean.AddInfoBean.LinesBean line) {

    }

    /**
     * Parallel arrays of ten entries each, indexed by the count of visible lines in addLineTabs.
     */
    int[] itemLayouts = {R.layout.title_viewpager_item, R.layout.title_viewpager_item1, R.layout.title_viewpager_item2,
            R.layout.title_viewpager_item3, R.layout.title_viewpager_item4, R.layout.title_viewpager_item5, R.layout.title_viewpager_item6,
            R.layout.title_viewpager_item7, R.layout.title_viewpager_item8, R.layout.title_viewpager_item9};
    int[] addButtonIds = {R.id.addIv, R.id.addIv1, R.id.addIv2, R.id.addIv3, R.id.addIv4, R.id.addIv5, R.id.addIv6,
            R.id.addIv7, R.id.addIv8, R.id.addIv9};
    int[] titleIds = {R.id.titleItem, R.id.titleItem1, R.id.titleItem2, R.id.titleItem3, R.id.titleItem4, R.id.titleItem5,
            R.id.titleItem6, R.id.titleItem7, R.id.titleItem8, R.id.titleItem9};
    int[] tabLayoutIds = {R.id.tabLayoutItem, R.id.tabLayoutItem1, R.id.tabLayoutItem2, R.id.tabLayoutItem3, R.id.tabLayoutItem4,
            R.id.tabLayoutItem5, R.id.tabLayoutItem6, R.id.tabLayoutItem7, R.id.tabLayoutItem8, R.id.tabLayoutItem9};
    int[] viewPagerIds = {R.id.viewPagerItem, R.id.viewPagerItem1, R.id.viewPagerItem2, R.id.viewPagerItem3, R.id.viewPagerItem4,
            R.id.viewPagerItem5, R.id.viewPagerItem6, R.id.viewPagerItem7, R.id.viewPagerItem8, R.id.viewPagerItem9};

    /**
     * The pages of each line, kept in the same order as that line's records in fragmentDatasMap.
     */
    private Map<InitListDataBean.AddInfoBean.LinesBean, List<Fragment>> lineFragments = new HashMap<>();
    private Map<InitListDataBean.AddInfoBean.LinesBean, View> lineDataViews = new HashMap<>();
    private Map<InitListDataBean.AddInfoBean.LinesBean, ViewPager> linePagers = new HashMap<>();
    /**
     * The record JSON beans of each line's current rows; save sends them with oprStatus 1 or 2.
     */
    public Map<InitListDataBean.AddInfoBean.LinesBean, List<InitListDataBean.ResultBean>> fragmentDatasMap = new HashMap<>();
    /**
     * Rows removed by the user, sent with oprStatus 3 on save unless they were never saved.
     */
    private Map<InitListDataBean.AddInfoBean.LinesBean, List<InitListDataBean.ResultBean>> deletedDetails = new HashMap<>();
    /**
     * Tab titles per line. Deleting always removes the last title, so the remaining pages keep
     * numbers 1 to n.
     */
    private Map<InitListDataBean.AddInfoBean.LinesBean, List<String>> lineCounts = new HashMap<>();
    private Map<InitListDataBean.AddInfoBean.LinesBean, TabPagerAdapter2> linePagerAdapters = new HashMap<>();
    private AttaFragment attachmentFragment = null;

    @Override
    public void onLineOprListener(int oprFlag, final InitListDataBean.AddInfoBean.LinesBean line, final CommonViewPagerItemFragment fragment) {
        // Only flag 2, deleting a row, is handled, and only after the dialog is confirmed.
        if (oprFlag == 2) {//删除明细行
            confirmDialog = new ClearCacheDialog(this, "确认要删除此条数据?", "删除", "取消");
            confirmDialog.setClickListener(new OnMyClickListener() {
                @Override
                public void onMyClick(View view) {
                    // The fragment's position gives the index of its record in fragmentDatasMap,
                    // because both lists were appended together.
                    int itemIndex = lineFragments.get(line).indexOf(fragment);

                    lineFragments.get(line).remove(itemIndex);
                    InitListDataBean.ResultBean init = fragmentDatasMap.get(line).remove(itemIndex);
                    if (deletedDetails.get(line) == null) {
                        List<InitListDataBean.ResultBean> myList = new ArrayList<>();
                        deletedDetails.put(line, myList);
                    }
                    deletedDetails.get(line).add(init);
                    String countStr = lineCounts.get(line).remove(lineCounts.get(line).size() - 1);
                    LogUtil.logWarn("删除：" + line.getmClassName(), countStr);
                    // When the last row goes, the data area is hidden again.
                    if (lineCounts.get(line).size() == 0)
                        lineDataViews.get(line).setVisibility(View.GONE);
                    linePagerAdapters.get(line).notifyDataSetChanged();
                    // The row's field map is dropped by oid. The hook receives the line's class
                    // name in its classCode parameter.
                    initDataMaps.remove(init.getOid());//删除initDataMaps中的信息
                    removeDetail(line.getmClassName(), init);
                }
            });
            confirmDialog.show();
        }
    }
}
