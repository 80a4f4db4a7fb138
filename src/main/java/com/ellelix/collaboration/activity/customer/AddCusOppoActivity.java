/*
 * Shows a form that either creates a customer together with a sale opportunity and its first trace
 * record, or edits such a record passed in the intent, and saves all three parts in one request.
 * The form is driven by the server. loadCustomerInfo collects the init-data items of the three
 * parts; initItems sorts and groups them into tabs, fills enumeration defaults and starts lookups
 * for query items; buildTabs inflates one collapsible RecyclerView with a CustomerAddAdapter per
 * tab. A row click stores that row's item and value view in currentItem and valueText, and
 * whichever picker, dialog or child screen opens next writes its result back into that pair. Every
 * network reply arrives on callbackHandler, which dispatches on the reply type and tag: settings
 * replies drive createSaleOpporunity, a create reply feeds loadCustomerInfo, and a save reply
 * closes the screen.
 */
package com.ellelix.collaboration.activity.customer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.InputCallback;
import app.api.ImagePickCallback;
import app.api.ItemClickListener;
import app.api.ItemClickListener2;
import app.api.OnCheckedListener;
import app.api.OnMyClickListener;
import app.api.UploadFinishListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaiduMapActivity;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.adapter.CustomerAddAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.AddCustomerInfoBean;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.CustomerCheckBean;
import com.ellelix.collaboration.bean.DialogGroupBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SaleOppoListBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.bean.SalesListBean;
import com.ellelix.collaboration.bean.SettingInfoBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.bean.UiTypeHelper;
import com.ellelix.collaboration.bean.UserBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.GalleryPicker;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.ListUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.AreaPickerDialog;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.ellelix.collaboration.weight.CustomerSelectDialog;
import com.ellelix.collaboration.weight.ExpandableDialog;
import com.ellelix.collaboration.weight.MoreListDialog;
import com.ellelix.collaboration.weight.SearchListDialog;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements several listener interfaces so that the dialogs, adapters and upload helper all call
 * back into this one instance. Row clicks land in onClick(View, int), picker choices in
 * onMyItemClick, onMyClick and onChecked, and the finished upload in onfinish.
 */
public class AddCusOppoActivity extends Base2Activity implements ItemClickListener,
        OnMyClickListener, ItemClickListener2, OnCheckedListener, UploadFinishListener {
    /**
     * Scratch bean reused by the list builders. After a pick in onMyItemClick it holds the chosen
     * entry.
     */
    private KeyValueBean keyValue;
    /**
     * Value view of the form row clicked last, taken from the row's tags in onClick(View, int).
     * Every pick callback writes its display text here, so this field must be set before any
     * dialog or child screen returns.
     */
    private TextView valueText;
    /**
     * Image view of the last clicked row. The image callback shows the picked photo in it.
     */
    private ImageView imageView;
    /**
     * Each dialog is created once in initView. pickerDialog's choice is handled and dismissed in
     * onMyItemClick, multiSelectDialog's in onMyClick, and singleSelectDialog reports through
     * onChecked.
     */
    private SearchListDialog pickerDialog;
    private MoreListDialog multiSelectDialog;
    private AreaPickerDialog singleSelectDialog;
    /**
     * Grouped dialogs: projects grouped by company, and sales staff grouped by sales group. Both
     * read groupList, which each show method clears and rebuilds.
     */
    private ExpandableDialog projectDialog;
    private ExpandableDialog salesDialog;
    private List<DialogGroupBean> groupList = new ArrayList<>();
    private View contentTopView;
    private View progressView;
    /**
     * Children of the company group currently being built in showProjectDialog. It is replaced for
     * every company.
     */
    private ArrayList<KeyValueBean> projectChildList;
    /**
     * Entries behind pickerDialog and multiSelectDialog. onMyItemClick indexes this list with the
     * clicked row id, so it must not be rebuilt while the picker is open.
     */
    private List<KeyValueBean> keyValueList = new ArrayList<>();

    /**
     * Layout manager of the tab built last in buildTabs. Each tab's own manager is kept in
     * layoutManagers.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Lookup reply holder. setupQueryItem creates a fresh one per request, and handleSuccess
     * replaces it with the reply.
     */
    private BaseDataInfoBean baseDataInfo;
    private List<BaseDataInfoBean.DataListBean> customerDataList;
    /**
     * currentItem is the row clicked last. regionItem is the item of the latest lookup reply. The
     * others point at items with specific property codes or paths, found in initItems and
     * setupQueryItem.
     */
    private InitDataBean currentItem, rentBuyItem, nameItem, photoItem, regionItem,
            customerTypeItem, mobileItem, homeTelItem, opportunityTypeItem, salesItem, salesGroupItem;
    /**
     * Media and media-line items. Picking a media clears the media line, and media-line choices
     * are filtered by the media value.
     */
    private InitDataBean mediaItemHolder = null, mediaLineItem = null;
    private SalesListBean salesList;
    private List<InitDataBean> allInitData = new ArrayList<>();
    /**
     * Sales staff for the chosen project, rebuilt by refreshSales. showSalesDialog groups this
     * list and setValueDialog lists it.
     */
    private List<SalesBean.SalesVO> salesVoList;
    private BaseVO parentVo;
    private InitDataBean.MenumerationTypeBean menumerationType;

    private List<InitDataBean.MenumerationTypeBean.MenumerationLiteralListBean> literalList;

    /**
     * The three parts of the record being edited or just created, set by loadCustomerInfo.
     * submitCustomer reads their oid and oprStatus, and their three InitData lists are the rows it
     * checks and sends.
     */
    private AddCustomerInfoBean.CustomerBean customerBean;
    private AddCustomerInfoBean.SaleOpporunityBean saleOpporunity;
    private AddCustomerInfoBean.SaleOpporunityTraceBean saleOpporunityTrace;
    private List<InitDataBean> customerInitData, saleInitData, traceInitData;

    /**
     * Holds the intent bean in edit mode. It is replaced by a new bean tagged create or save
     * before each create or save request, and by the reply in handleSuccess.
     */
    private AddCustomerInfoBean customerInfo = new AddCustomerInfoBean();
    /**
     * While this is "create", setupQueryItem leaves a project item that already has a value as it
     * is.
     */
    private String mode = "create";

    /**
     * Keeps only the first picked path and shows it at once. The save click uploads this path
     * before submitting.
     */
    public ImagePickCallback callback = new ImagePickCallback() {
        @Override
        public void onImagesPicked(List<String> photoList) {
            uploadedImageUrl = photoList.get(0);
            BaseApplication.bind(imageView, uploadedImageUrl);
            super.onImagesPicked(photoList);
        }
    };
    /**
     * firstDate is the opportunity's stored first date and the base of the date-change check.
     * projectId, projectName and companyId hold the current choice and are sent with saves and
     * lookups.
     */
    private String uploadedImageUrl, firstDate = null, projectId, projectName, companyId, customerOid;
    /**
     * Result of the map screen. submitCustomer sends these values only when both coordinates are
     * present.
     */
    private String province, city, district, address, longitude, latitude;
    /**
     * Intention regions of the chosen project. They are copied into the intentionRegion item when
     * its lookup reply arrives.
     */
    private List<BaseVO> intentionRegions = null;
    /**
     * salesMultProject comes from the company settings reply. editing is true when a record came
     * in the intent, and it blocks project changes, opportunity creation and default filling.
     * valid is reset by each submitCustomer run.
     */
    private boolean salesMultProject = false, editing = false, valid = true;
    /**
     * Latest settings reply. Its tag, set before the request, tells handleSuccess which step asked
     * for it. Its result drives the first-date and duplicate-customer rules.
     */
    private SettingInfoBean settingInfo = new SettingInfoBean();
    /**
     * Last lookup reply for the media item. Media-line picks read their lines from it.
     */
    private BaseDataInfoBean baseDataCache = null;
    private JSONObject companyParams;
    /**
     * tabItemsMap maps a tab name to its visible items in index order. typeItemsMap maps each of
     * the two customer-type names to the items whose type text contains that name.
     */
    private Map<String, List<InitDataBean>> tabItemsMap = new HashMap<>(), typeItemsMap = new HashMap<>();
    /**
     * Tab names in order of first appearance. Position i is also the index of that tab's adapter
     * and RecyclerView, which is how rows are redrawn by tab name.
     */
    private List<String> tabNames = new LinkedList<>();
    private List<CompanyBean> companyList = new ArrayList<>();
    private List<RecyclerView> recyclerViews = new ArrayList<>();
    private List<LinearLayoutManager> layoutManagers = new ArrayList<>();
    private StaffBean currentStaff;
    private SalesBean.SalesVO selectedSales;
    private KeyValueBean selectedProjectBean;
    private CustomerAddAdapter currentAdapter;
    private List<CustomerAddAdapter> adapters = new ArrayList<>();
    /**
     * Items with a query scheme. setupQueryItem runs again on each of them when the project
     * changes.
     */
    private List<InitDataBean> queryItems = new ArrayList<>();
    /**
     * Customer type display name read in initItems. It chooses which type list fills the detail
     * tab.
     */
    private String customerTypeName;
    /**
     * Backing list of the detail tab's adapter. It is refilled in place so the adapter keeps the
     * same list object.
     */
    private List<InitDataBean> currentSubItems = new ArrayList<>();
    private List<View> itemViews = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        // Besides returning the layout, fills companyList, which initView, createSaleOpporunity,
        // refreshSales and showProjectDialog scan by company oid.
        companyList = BaseApplication.getNewComList(BaseApplication.saleCompanys);
        return R.layout.activity_add_cus_oppo;
    }

    /**
     * Assigned by the generated binder and nulled when it unbinds.
     */
    NestedScrollView mainView;
    LinearLayout contentLinear;

    LinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    LinearLayout titleRightlinear;

    @Override
    protected void initView() {
        contentTopView = findViewById(R.id.mainTopView);
        // An oid here makes the new opportunity attach to that existing customer instead of
        // creating a new one.
        customerOid = getIntent().getStringExtra("cusOid");

        // A bean here puts the screen into edit mode. Null means a new record.
        customerInfo = (AddCustomerInfoBean) getIntent().getSerializableExtra("SaleOpporunityVO");
        UserBean ub = (UserBean) ObjectStore.loadObject("m.rim");
        // currentStaff stays null when no user is stored. refreshSales matches sales staff against
        // it, and submitCustomer sends its oid as the trace person.
        if (ub != null) {
            currentStaff = new StaffBean();
            currentStaff.setName(ub.getStaff().getName());
            currentStaff.setOid(ub.getStaff().getOid());
        }

        titleRight.setText("保存");
        // Dialogs are built once here and reused for every row of their kind.
        pickerDialog = new SearchListDialog(this);
        pickerDialog.setListener(this);

        multiSelectDialog = new MoreListDialog(this);
        multiSelectDialog.setClickListener(this);

        singleSelectDialog = new AreaPickerDialog(this);
        singleSelectDialog.setOnCheckedListener(this);


        // Project pick: the clicked entry's KeyValueBean is stored as a view tag. Picking the same
        // project again changes only the intention regions.
        projectDialog = new ExpandableDialog(AddCusOppoActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyValueBean item = (KeyValueBean) view.getTag(R.layout.menu_item_item);
                selectedProjectBean = item;
                intentionRegions = selectedProjectBean.getIntentionRegions();
                LogUtil.logWarn("意向区域", "" + intentionRegions);
                if (!projectId.equals(item.getKey())) {
                    // tag holds the company oid set in showProjectDialog, so picking a project can
                    // also switch the company.
                    companyId = item.tag;
                    projectId = item.getKey();
                    projectName = item.getValue();
                    valueText.setText(item.getValue());
                    currentItem.getAddInfo().setValueString(item.getValue());
                    currentItem.getAddInfo().setValue(item.getKey());
                    LogUtil.logWarn("Expandable", companyId + "--" + projectId + "--" + item.getValue() + "--" + item.tag + "--" + item.getKey());
                    // From API version 4 upward, the project's settings are fetched first, and the
                    // chooseProject branch of handleSuccess resets the types, lookups and sales.
                    // Older versions rerun the lookups and sales at once.
                    if (PrefUtils.getInt(AddCusOppoActivity.this, "apiversion", 0) >= 4) {
                        settingInfo = new SettingInfoBean();
                        settingInfo.tag = "chooseProject";
                        JSONArray ary = new JSONArray();
                        JSONObject companyObject = new JSONObject();
                        JsonHelper.putString(companyObject, "company", companyId);
                        // An empty project key, offered only when salesMultProject is on, asks for
                        // company-level settings instead.
                        if (TextUtils.isEmpty(projectId)) {
                            ary.put("company");
                        } else {
                            ary.put("project");
                            JsonHelper.putString(companyObject, "project", projectId);
                        }
                        ary.put(companyObject);
                        ServiceRequests.invokeService(AddCusOppoActivity.this, "settingInfo", ary, settingInfo, callbackHandler);
                    } else {
                        for (InitDataBean item2 : queryItems) {
                            setupQueryItem(item2);
                        }
                        refreshSales();
                    }
                }
                projectDialog.dismiss();
            }
        });
        // Sales pick: dataValue holds the SalesVO set in showSalesDialog. The sales group row is
        // filled from its parent, or left empty when there is no parent, and then redrawn.
        salesDialog = new ExpandableDialog(AddCusOppoActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyValueBean item = (KeyValueBean) view.getTag(R.layout.menu_item_item);
                if (item.dataValue != null) {
                    selectedSales = (SalesBean.SalesVO) item.dataValue;
                    valueText.setText(selectedSales.getName());
                    currentItem.getAddInfo().setValueString(selectedSales.getName());
                    currentItem.getAddInfo().setValue(item.getKey());
                    BaseVO parent = selectedSales.getParent();
                    salesGroupItem.getAddInfo().setValueString(parent != null ? parent.getName() : "");
                    salesGroupItem.getAddInfo().setValue(parent != null ? parent.getOid() : "");
                    // row is the group item's position in its tab list, and index is its tab's
                    // position, which is also its adapter's index.
                    int row = tabItemsMap.get(salesGroupItem.getAddInfo().getTab()).indexOf(salesGroupItem);
                    int index = (tabNames.indexOf(salesGroupItem.getAddInfo().getTab()));
                    adapters.get(index).notifyItemChanged(row);
                }
                salesDialog.dismiss();
            }
        });

        progressView = findViewById(R.id.progressLinear);

        //编辑
        if (customerInfo != null) {
            // Edit mode takes the company, project and customer from the passed record.
            // Opportunity creation and default filling are skipped later on.
            titleText.setText("修改信息");
            editing = true;
            companyId = customerInfo.getResult().getSaleOpporunity().getCompany();
            projectId = customerInfo.getResult().getSaleOpporunity().getProject();
            customerOid = customerInfo.getResult().getCustomer().getOid();
            for (CompanyBean cp : companyList) {
                if (companyId.equals(cp.getOid()) && cp.getProject() != null) {
                    // An empty project, or the literal "全部", is replaced with the company's first
                    // project. Only the first company with a matching oid is used.
                    if (TextUtils.isEmpty(projectId) || "全部".equals(projectId)) {
                        projectId = cp.getProject().get(0).getKey();
                        projectName = cp.getProject().get(0).getValue();
                    }
                    for (KeyValueBean kv : cp.getProject()) {
                        if (projectId.equals(kv.getKey())) {
                            selectedProjectBean = kv;
                            break;
                        }
                    }
                    break;
                }
            }
            // The passed record is shown directly, and no create request is made.
            loadCustomerInfo();
        } else {
            // New record: the company comes from preferences, and createSaleOpporunity chooses the
            // project.
            titleText.setText("添加客户");
            //默认加载
            companyId = PrefUtils.getString(this, "companyId", "");
        }

        // Below API version 4, a new record is created without settings. Otherwise settings are
        // fetched first. A company-level reply continues in createSaleOpporunity. A reply tagged
        // project (edit mode with a project) is only stored in settingInfo, because handleSuccess
        // has no branch for that tag.
        if (PrefUtils.getInt(this, "apiversion", 0) < 4 && !editing) {
            createSaleOpporunity(null);
        } else {
            settingInfo = new SettingInfoBean();
            //获取营销参数
            JSONArray ary = new JSONArray();
            settingInfo.tag = "company";
            JSONObject companyObject = new JSONObject();
            JsonHelper.putString(companyObject, "company", companyId);
            if (!TextUtils.isEmpty(projectId)) {
                settingInfo.tag = "project";
                ary.put("project");
                JsonHelper.putString(companyObject, "project", projectId);
            } else {
                ary.put("company");
            }
            ary.put(companyObject);
            ServiceRequests.invokeService(this, "settingInfo", ary, settingInfo, callbackHandler);
        }
    }


    @Override
    protected void afterInitView() {

    }

    /**
     * Request code StaffQueryActivity.STAFFQUERYREQUESTCODE returns a staff list, stored as joined
     * names and joined ids. Any other result with data is read as a map pick. The location fields
     * are kept even when address is empty.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (StaffQueryActivity.STAFFQUERYREQUESTCODE == requestCode && data != null) {
            List staffBeans = (List) data.getExtras()
                    .getSerializable("list");
            if (staffBeans != null) {
                // Names and ids are joined from the same list, so they line up by position.
                currentItem.getAddInfo().setValueString(ListUtils.joinNames(staffBeans));
                currentItem.getAddInfo().setValue(ListUtils.joinIds(staffBeans));
                valueText.setText(ListUtils.joinNames(staffBeans));
            }
        } else {
            if (data != null) {
                address = data.getStringExtra("address");
                longitude = data.getStringExtra("longitude");
                latitude = data.getStringExtra("latitude");
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                district = data.getStringExtra("district");
                if (!TextUtils.isEmpty(address)) {
                    currentItem.getAddInfo().setValueString(address);
                    currentItem.getAddInfo().setValue(address);
                    valueText.setText(address);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // An open duplicate-customer dialog is closed first instead of leaving the screen.
        if (repeatDialog != null && repeatDialog.isShowing()) {
            repeatDialog.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Result of the region dialog. A single BaseVO fills the row with its name and oid. A list is
     * joined with commas into display text and ids.
     */
    @Override
    public void onChecked(Object obj) {
        if (obj instanceof BaseVO) {
            BaseVO baseVO = (BaseVO) obj;
            valueText.setText(baseVO.getName());
            currentItem.getAddInfo().setValueString(baseVO.getName());
            currentItem.getAddInfo().setValue(baseVO.getOid());
        } else {
            List<BaseVO> selectedRegionList = (List<BaseVO>) obj;
            StringBuilder nameBuilder = new StringBuilder();
            StringBuilder idBuilder = new StringBuilder();
            for (BaseVO baseVO : selectedRegionList) {
                nameBuilder.append(baseVO.getName());
                nameBuilder.append(",");
                idBuilder.append(baseVO.getOid());
                idBuilder.append(",");
            }
            // For example, regions A (oid 1) and B (oid 2) build "A,B," and "1,2,", and the
            // trailing commas are cut to give "A,B" and "1,2". An empty list leaves the row
            // unchanged.
            if (!TextUtils.isEmpty(nameBuilder)) {
                String regionValue = nameBuilder.substring(0, nameBuilder.length() - 1);
                String regionId = idBuilder.substring(0, idBuilder.length() - 1);
                valueText.setText(regionValue);
                currentItem.getAddInfo().setValueString(regionValue);
                currentItem.getAddInfo().setValue(regionId);
            }
        }

        try {
            // After an opportunity type pick, the rentBuy item's label follows the new value: "2"
            // gives the first label and anything else the second. Only that row is redrawn, and
            // any exception in this step is caught and logged.
            if (rentBuyItem != null && "opporunityType".equals(currentItem.getPropertyPath())) {
                int index = (tabNames.indexOf(rentBuyItem.getAddInfo().getTab()));
                List<InitDataBean> list = tabItemsMap.get(rentBuyItem.getAddInfo().getTab());
                LogUtil.logWarn("rentBuyInit", index + "--" + list.size() + "--" + list.toString());
                if (list != null && index >= 0 && index < adapters.size()) {
                    currentAdapter = adapters.get(index);
                    if (currentAdapter != null) {
                        if ("2".equals(currentItem.getAddInfo().getValue()))
                            rentBuyItem.setLabel("租楼(㎡)");
                        else
                            rentBuyItem.setLabel("购买(㎡)");
                        currentAdapter.notifyItemChanged(list.indexOf(rentBuyItem));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Title bar clicks routed here by the generated binder. The left container closes the screen
     * and the right one saves.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                AppUiUtils.hideKeyboard(view, this);
                // A visible progress view means a request is running, so a second save is ignored.
                if (progressView.getVisibility() == View.VISIBLE)
                    return;
                // With a picked photo, the save waits for the upload, and onfinish then stores the
                // uploaded path and submits.
                if (!TextUtils.isEmpty(uploadedImageUrl))
                    ServiceRequests.uploadSingleImageWithView(uploadedImageUrl, progressView, this, this);
                else
                    try {
                        submitCustomer();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                break;
        }
    }


    /**
     * Confirm of the multi-select dialog: the keys and values of the selected entries are
     * comma-joined in the same order. With nothing selected, the row keeps its old value, but the
     * dialog still closes.
     */
    @Override
    public void onMyClick(View view) {
        List<KeyValueBean> selectedBeans = multiSelectDialog.getSelectedBeans();
        StringBuilder valueBuilder = new StringBuilder();
        StringBuilder idBuilder = new StringBuilder();
        for (KeyValueBean item : selectedBeans) {
            valueBuilder.append(item.getValue());
            valueBuilder.append(",");
            idBuilder.append(item.getKey());
            idBuilder.append(",");
        }
        if (!TextUtils.isEmpty(valueBuilder)) {
            String value = valueBuilder.substring(0, valueBuilder.length() - 1);
            String key = idBuilder.substring(0, idBuilder.length() - 1);
            valueText.setText(value);
            currentItem.getAddInfo().setValueString(value);
            currentItem.getAddInfo().setValue(key);
        }
        multiSelectDialog.dismiss();
    }

    @Override
    public void onMyItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // id is the clicked row's id and is used as an index into keyValueList. setValueDialog or
        // the media-line filter filled that list just before the dialog opened.
        keyValue = keyValueList.get((int) id);
        // Entries with dataValue are sales staff from setValueDialog's list branch. Picking one
        // also fills and redraws the sales group row.
        if (keyValue.dataValue != null) {
            selectedSales = (SalesBean.SalesVO) keyValue.dataValue;
            valueText.setText(selectedSales.getName());
            currentItem.getAddInfo().setValueString(selectedSales.getName());
            currentItem.getAddInfo().setValue(keyValue.getKey());
            BaseVO parent = selectedSales.getParent();
            salesGroupItem.getAddInfo().setValueString(parent != null ? parent.getName() : "");
            salesGroupItem.getAddInfo().setValue(parent != null ? parent.getOid() : "");
            int row = tabItemsMap.get(salesGroupItem.getAddInfo().getTab()).indexOf(salesGroupItem);
            int index = (tabNames.indexOf(salesGroupItem.getAddInfo().getTab()));
            adapters.get(index).notifyItemChanged(row);
        } else {
            valueText.setText(keyValue.getValue());
            currentItem.getAddInfo().setValueString(keyValue.getValue());
            currentItem.getAddInfo().setValue(keyValue.getKey());
        }
        // A new customer type swaps the detail tab's rows. typeItemsMap is keyed by the type's
        // display name, so the picked name must match one of its two keys.
        if ("customerType".equals(currentItem.getMproperty().getCode())) {
            currentSubItems.clear();
            currentSubItems.addAll(typeItemsMap.get(currentItem.getAddInfo().getValueString()));
            adapters.get(tabNames.indexOf(currentItem.getAddInfo().getTab())).notifyDataSetChanged();
        }

        try {
            if (rentBuyItem != null && "opporunityType".equals(currentItem.getPropertyPath())) {
                int index = (tabNames.indexOf(rentBuyItem.getAddInfo().getTab()));
                List<InitDataBean> list = tabItemsMap.get(rentBuyItem.getAddInfo().getTab());
                LogUtil.logWarn("rentBuyInit", index + "--" + list.size() + "--" + list.toString());
                if (list != null && index >= 0 && index < adapters.size()) {
                    currentAdapter = adapters.get(index);
                    if (currentAdapter != null) {
                        if ("2".equals(currentItem.getAddInfo().getValue()))
                            rentBuyItem.setLabel("租楼(㎡)");
                        else
                            rentBuyItem.setLabel("购买(㎡)");
                        currentAdapter.notifyItemChanged(list.indexOf(rentBuyItem));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Changing the media clears the media line, since the media-line choices depend on the
        // media value.
        if ("media".equals(currentItem.getPropertyPath()) && null != mediaLineItem) {
            mediaLineItem.getAddInfo().setValueString("");
            mediaLineItem.getAddInfo().setValue("");
            adapters.get(tabNames.indexOf(mediaLineItem.getAddInfo().getTab())).notifyDataSetChanged();
        }
        pickerDialog.dismiss();
    }

    /**
     * Upload result: the first URL becomes the photo item's value and display text before the form
     * is submitted.
     */
    @Override
    public void onfinish(List<String> list) {
        //目前只有照片ItemValue上传完成才执行submit()
        try {
            photoItem.getAddInfo().setValue(list.get(0));
            photoItem.getAddInfo().setValueString(list.get(0));
            submitCustomer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills keyValueList from an item's stored value. That value can be an enumeration (set in
     * initItems), a lookup reply (set in handleSuccess) or the sales list (set by refreshSales).
     * Any exception leaves the list as built so far.
     */
    public void setValueDialog(Object o) {
        try {
            keyValueList.clear();
            if (o instanceof InitDataBean.MenumerationTypeBean) {
                InitDataBean.MenumerationTypeBean menumerationType = (InitDataBean.MenumerationTypeBean) o;
                literalList = menumerationType.getMenumerationLiteralList();
                if (literalList != null && literalList.size() > 0) {
                    for (int i = 0; i < literalList.size(); ++i) {
                        keyValue = new KeyValueBean();
                        keyValue.setKey(literalList.get(i).getId() + "");
                        keyValue.setValue(literalList.get(i).getName());
                        // For the sale-phase item, when the opportunity type value is "2",
                        // literals with ids 3 to 6 are left out.
                        if ("opporunitySalePhase".equals(currentItem.getMproperty().getCode()) && "2".equals(opportunityTypeItem.getAddInfo().getValue()) && ("3".equals(keyValue.getKey()) || "4".equals(keyValue.getKey()) || "5".equals(keyValue.getKey()) || "6".equals(keyValue.getKey()))) {
                            continue;
                        } else {
                            keyValueList.add(keyValue);
                        }
                    }
                }
            } else if (o instanceof BaseDataInfoBean) {
                // A nullable item gets an empty first entry so that its value can be cleared.
                if (currentItem != null && currentItem.getMproperty() != null && currentItem.getMproperty().isNullity()) {
                    keyValueList.add(new KeyValueBean("", ""));
                }
                customerDataList = ((BaseDataInfoBean) o).getResult().getDataList();
                if (customerDataList != null && customerDataList.size() > 0) {
                    for (int i = 0; i < customerDataList.size(); ++i) {
                        keyValue = new KeyValueBean();
                        keyValue.setKey(customerDataList.get(i).getOid() + "");
                        keyValue.setValue(customerDataList.get(i).getName());
                        keyValueList.add(keyValue);
                    }
                }
            } else if (o instanceof List) {
                // The list branch ignores o and lists salesVoList instead. Each label is the group
                // name, two tabs and the staff name, and each key is the project-staff oid.
                if (salesVoList != null && salesVoList.size() > 0) {
                    for (int i = 0; i < salesVoList.size(); ++i) {
                        parentVo = salesVoList.get(i).getParent();
                        keyValue = new KeyValueBean();
                        keyValue.setKey(salesVoList.get(i).getProjectStaff().getOid());
                        keyValue.setValue((parentVo != null ? parentVo.getName() : "") + "\t\t" + salesVoList.get(i).getName());
                        keyValue.dataValue = salesVoList.get(i);
                        keyValueList.add(keyValue);
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Orders items by addInfo index, ascending. Collections.sort is stable, so items with the same
     * index keep their server order.
     */
    public static class IndexComparator implements Comparator<InitDataBean> {
        @Override
        public int compare(InitDataBean o1, InitDataBean o2) {
            return o1.getAddInfo().getIndex() > o2.getAddInfo().getIndex() ? 1 : (o1.getAddInfo().getIndex() == o2.getAddInfo().getIndex() ? 0 : -1);
        }
    }

    /**
     * Needs a "基本信息" entry in tabItemsMap. Its mobile and homeTel items are removed from that list
     * and given to the first tab's adapter through setExtraBeans, instead of getting rows of their
     * own.
     */
    private void buildTabs() {
        tabItemsMap.get("基本信息").remove(mobileItem);
        tabItemsMap.get("基本信息").remove(homeTelItem);
        // Views and adapters are cleared so the tabs can be rebuilt after a new create reply.
        itemViews.clear();
        contentLinear.removeAllViews();
        recyclerViews.clear();
        adapters.clear();
        List<String> tabs = new ArrayList<>(tabNames);
        for (int i = 0; i < tabs.size(); i++) {
            final View itemView = LayoutInflater.from(this).inflate(R.layout.layout_create_voucher_item, null);
            LinearLayout openLinear = (LinearLayout) itemView.findViewById(R.id.openLinear);
            RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler);
            // The recycler and arrow icon are stored as tags on the header, so the click listener
            // can toggle them without extra fields.
            openLinear.setTag(R.id.recycler, recyclerView);
            TextView nameTv = (TextView) openLinear.findViewById(R.id.nameTv);
            nameTv.setText(tabs.get(i));
            openLinear.setTag(R.id.iconIv, (ImageView) openLinear.findViewById(R.id.iconIv));
            openLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RecyclerView recyclerView = (RecyclerView) view.getTag(R.id.recycler);
                    ImageView iconIv = (ImageView) view.getTag(R.id.iconIv);
                    if (recyclerView.getVisibility() == View.VISIBLE) {
                        iconIv.setImageResource(R.mipmap.btn_right);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        iconIv.setImageResource(R.mipmap.btn_down);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }
            });
            // These tab names get one simulated header click at build time, so their list starts
            // visible when the layout leaves it hidden.
            if ("基本信息".equals(tabs.get(i)) || "需求内容".equals(tabs.get(i)) || "需求信息".equals(tabs.get(i)) || "企业及项目简介".equals(tabs.get(i)) || "跟进信息".equals(tabs.get(i))) {
                openLinear.callOnClick();
            }
            itemViews.add(openLinear);
            recyclerViews.add(recyclerView);
            contentLinear.addView(itemView);
        }
        // This second pass builds one adapter per tab in tab order, so adapters.get(i) serves tab
        // i of tabNames.
        for (int i = 0; i < recyclerViews.size(); i++) {
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            layoutManager.setAutoMeasureEnabled(true);
            layoutManager.setSmoothScrollbarEnabled(true);
            LogUtil.logWarn("tabs", tabs.get(i));
            // The detail tab shows the items of the current customer type instead of its own tab
            // list. It uses the "企业" list when customerTypeName equals that name, and the "个人"
            // list otherwise.
            if (i == tabs.indexOf("详细信息")) {
                currentSubItems.addAll(typeItemsMap.get("企业".equals(customerTypeName) ? "企业" : "个人"));
                if (checkRepeat)
                    currentAdapter = new CustomerAddAdapter(currentSubItems, this, callbackHandler);
                else
                    currentAdapter = new CustomerAddAdapter(currentSubItems, this, null);
            } else {
                // callbackHandler is passed only while checkRepeat is true. After a new
                // opportunity is created for an existing customer, the rebuilt adapters get null
                // instead.
                if (checkRepeat)
                    currentAdapter = new CustomerAddAdapter(tabItemsMap.get(tabs.get(i)), this, callbackHandler);
                else
                    currentAdapter = new CustomerAddAdapter(tabItemsMap.get(tabs.get(i)), this, null);
            }
            currentAdapter.setCompanyAndProject(companyId, projectId);
            currentAdapter.setNameBean(nameItem);
            currentAdapter.setItemClickListener(this);
            adapters.add(currentAdapter);
            layoutManagers.add(layoutManager);
            recyclerViews.get(i).setLayoutManager(layoutManager);
            recyclerViews.get(i).setHasFixedSize(true);
            recyclerViews.get(i).setNestedScrollingEnabled(false);
            recyclerViews.get(i).setAdapter(adapters.get(i));
        }
        adapters.get(0).setExtraBeans(mobileItem, homeTelItem);
    }

    /**
     * Builds one group per company with its projects as children. Entries with an empty key are
     * offered only when salesMultProject is on. Each child's tag gets the company oid for the
     * click handler.
     */
    private void showProjectDialog() {
        groupList.clear();
        if (companyList != null) {
            for (CompanyBean companyInfo : companyList) {
                DialogGroupBean dialogGroupBean = new DialogGroupBean<>();
                dialogGroupBean.setGroupName(companyInfo.getName());
                projectChildList = new ArrayList<>();
                if (companyInfo.getProject() != null) {
                    for (KeyValueBean keyValueBean : companyInfo.getProject()) {
                        if (TextUtils.isEmpty(keyValueBean.getKey()) && !salesMultProject)
                            continue;
                        keyValueBean.tag = companyInfo.getOid();
                        projectChildList.add(keyValueBean);
                    }
                }
                dialogGroupBean.setChilds(projectChildList);
                groupList.add(dialogGroupBean);
            }
            projectDialog.show();
            projectDialog.setGroups(groupList);
        } else {
            // A null companyList shows a toast instead of the dialog.
            AppUiUtils.showToast("公司项目数据为空!", this);
        }
    }

    /**
     * Groups salesVoList by sales group. It first collects distinct parent oids in first-seen
     * order, using an empty string for staff without a group, then builds one group per oid. For
     * example, A in g1, B with no group and C in g1 give pids [g1, ""] and the groups g1:[A, C]
     * and "":[B]. Nothing opens when the list is empty.
     */
    private void showSalesDialog() {
        groupList.clear();
        if (salesVoList != null && salesVoList.size() > 0) {
            String gname;
            List<KeyValueBean> childs;
            List<String> pids = new ArrayList<>();
            for (int i = 0; i < salesVoList.size(); i++) {
                parentVo = salesVoList.get(i).getParent();
                String pid = parentVo != null ? parentVo.getOid() : "";
                if (!pids.contains(pid))
                    pids.add(pid);
            }
            for (String item : pids) {
                DialogGroupBean dialogGroupBean = new DialogGroupBean<>();
                childs = new ArrayList<>();
                gname = "";
                for (int i = 0; i < salesVoList.size(); i++) {
                    parentVo = salesVoList.get(i).getParent();
                    keyValue = new KeyValueBean();
                    keyValue.setKey(salesVoList.get(i).getProjectStaff().getOid());
                    keyValue.setValue(salesVoList.get(i).getName());
                    keyValue.dataValue = salesVoList.get(i);
                    if (item.equals(parentVo != null ? parentVo.getOid() : "") && !childs.contains(keyValue)) {
                        gname = parentVo != null ? parentVo.getName() : "";
                        childs.add(keyValue);
                    }
                }
                dialogGroupBean.setGroupName(gname);
                dialogGroupBean.setChilds(childs);
                groupList.add(dialogGroupBean);
            }
            salesDialog.show();
            salesDialog.setGroups(groupList);
        }
    }

    /**
     * Builds the Customer, SaleOpporunity and SaleOpporunityTrace objects and saves them in one
     * request. The first required item with empty display text shows a toast, sets valid to false
     * and returns before any request is made.
     */
    private void submitCustomer() throws Exception {
        valid = true;
        JSONObject customer = new JSONObject();
        JSONObject temp = new JSONObject();
        JsonHelper.putString(temp, "project", projectId);
        JsonHelper.putString(temp, "oid", customerBean.getOid());
        // oprStatus 1 is sent as 1, and any other value is sent as 2.
        JsonHelper.putObject(temp, "oprStatus", 1 == customerBean.getOprStatus() ? 1 : 2);
        // Location fields are sent only when both coordinates are present, so a map result without
        // coordinates adds nothing.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            JsonHelper.putString(temp, "longitude", longitude);
            JsonHelper.putString(temp, "latitude", latitude);
            JsonHelper.putString(temp, "province", province);
            JsonHelper.putString(temp, "city", city);
            JsonHelper.putString(temp, "district", district);
        }
        JSONArray fileFields = new JSONArray();
        fileFields.put("customerPhoto");
        JSONObject addInfo = new JSONObject();
        JsonHelper.putObject(addInfo, "fileFields", fileFields);
        JsonHelper.putJson(temp, "addInfo", addInfo);
        for (InitDataBean item : customerInitData) {
            if (!item.getMproperty().isNullity() && TextUtils.isEmpty(item.getAddInfo().getValueString())) {
                AppUiUtils.showToast(item.getAddInfo().getTab() + "中的'" + item.getMproperty().getName() + "'字段不可空!", AddCusOppoActivity.this);
                valid = false;
                return;
            } else {
                // Each item is sent under its property code with its stored value, not its display
                // text. The emptiness check above uses the display text.
                JsonHelper.putString(temp, item.getMproperty().getCode(), item.getAddInfo().getValue());
            }
        }
        LogUtil.logWarn("Customer", temp.toString());
        JsonHelper.putJson(customer, "Customer", temp);
        temp = new JSONObject();
        JsonHelper.putString(temp, "company", companyId);
        JsonHelper.putString(temp, "project", projectId);
        JsonHelper.putString(temp, "oid", saleOpporunity.getOid());
        JsonHelper.putString(temp, "onlyOid", saleOpporunity.getOid());
        JsonHelper.putObject(temp, "oprStatus", saleOpporunity.getOprStatus() == 1 ? 1 : 2);
        for (InitDataBean item : saleInitData) {
            if (!item.getMproperty().isNullity() && TextUtils.isEmpty(item.getAddInfo().getValueString())) {
                AppUiUtils.showToast(item.getAddInfo().getTab() + "中的'" + item.getMproperty().getName() + ",不可空!", AddCusOppoActivity.this);
                valid = false;
                return;
            } else {
                JsonHelper.putString(temp, item.getMproperty().getCode(), item.getAddInfo().getValue());
            }
        }
        LogUtil.logWarn("SaleOpporunity", temp.toString());
        JsonHelper.putJson(customer, "SaleOpporunity", temp);
        // The opportunity's obtainType and firstDate seed the trace's type and date.
        String type = JsonHelper.getString(temp, "obtainType");
        String date = JsonHelper.getString(temp, "firstDate");

        JSONObject temp02 = new JSONObject();
        JsonHelper.putString(temp02, "company", companyId);
        JsonHelper.putString(temp02, "project", projectId);
        JsonHelper.putString(temp02, "oid", saleOpporunityTrace.getOid());
        JsonHelper.putString(temp02, "traceType", type);
        // With no first date, the current time is formatted with dateTimeFormat. Otherwise the
        // yyyy-MM-dd date gets a midnight time appended.
        JsonHelper.putString(temp02, "traceDate", TextUtils.isEmpty(date) ? DatePickerUtils.dateTimeFormat.format(new Date()) : date + " 00:00:00");
        JsonHelper.putString(temp02, "tracePeople", currentStaff.getOid());
        JsonHelper.putString(temp02, "name", "android_添加商机_" + DatePickerUtils.dateTimeFormat.format(new Date()));
        JsonHelper.putString(temp02, "code", "android_添加商机_" + DatePickerUtils.dateTimeFormat.format(new Date()));
        JsonHelper.putObject(temp02, "oprStatus", saleOpporunityTrace.getOprStatus() == 1 ? 1 : 2);
        for (InitDataBean item : traceInitData) {
            if (!item.getMproperty().isNullity() && TextUtils.isEmpty(item.getAddInfo().getValueString())) {
                AppUiUtils.showToast(item.getAddInfo().getTab() + "中的'" + item.getMproperty().getName() + ",不可空!", AddCusOppoActivity.this);
                valid = false;
                return;
            } else {
                JsonHelper.putString(temp02, item.getMproperty().getCode(), item.getAddInfo().getValue());
            }
        }
        if (!valid)
            return;

        // code is written again after the trace items, so a trace item whose property code is
        // "code" cannot replace the generated value.
        JsonHelper.putString(temp02, "code", "android_添加商机_" + DatePickerUtils.dateTimeFormat.format(new Date()));
        LogUtil.logWarn("SaleOpporunityTrace", temp02.toString());
        JsonHelper.putJson(customer, "SaleOpporunityTrace", temp02);

        // The visible progress view also makes onClick ignore further save taps until the reply
        // arrives.
        progressView.setVisibility(View.VISIBLE);
        // A fresh bean tagged save makes handleSuccess close the screen when the reply comes in.
        customerInfo = new AddCustomerInfoBean();
        customerInfo.tag = "save";
        ServiceRequests.saveVO("CustomerSaleOpporunity", customer, customerInfo, this, callbackHandler);
    }

    /**
     * Shows the form and splits customerInfo into its customer, opportunity and trace parts. Their
     * item lists are appended to allInitData, which is not cleared here, and null lists are
     * skipped. This runs in edit mode and for each create reply.
     */
    private void loadCustomerInfo() {
        mainView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        customerBean = customerInfo.getResult().getCustomer();
        customerInitData = customerBean.getAddInfo().getInitData();
        if (customerInitData != null)
            allInitData.addAll(customerInitData);

        saleOpporunity = customerInfo.getResult().getSaleOpporunity();
        saleInitData = saleOpporunity.getAddInfo().getInitData();
        if (saleInitData != null)
            allInitData.addAll(saleInitData);

        saleOpporunityTrace = customerInfo.getResult().getSaleOpporunityTrace();
        traceInitData = saleOpporunityTrace.getAddInfo().getInitData();
        // firstDate is kept as the base of the first-date change check in onClick.
        firstDate = saleOpporunity.getFirstDate();
        if (traceInitData != null)
            allInitData.addAll(traceInitData);
        initItems();
    }

    /**
     * Sorts all items by index and rebuilds the tab state from them. Hidden items are skipped
     * before anything else, so they get no row and are never taken as special items.
     */
    private void initItems() {
        Collections.sort(allInitData, new IndexComparator());
        tabNames.clear();
        tabItemsMap.clear();
        queryItems.clear();
        companyParams = new JSONObject();
        JsonHelper.putString(companyParams, "company", companyId);
        if (!TextUtils.isEmpty(projectId)) {
            JsonHelper.putString(companyParams, "project", projectId);
        }

        for (InitDataBean tmpItem : allInitData) {
            if (tmpItem.getAddInfo().isHidden()) {
                continue;
            }
            if ("name".equals(tmpItem.getMproperty().getCode())) {
                nameItem = tmpItem;
            }
            if ("introduce".equals(tmpItem.getMproperty().getCode())) {
                // An introduce item that already has a value becomes read-only.
                if (!TextUtils.isEmpty(tmpItem.getAddInfo().getValue()))
                    tmpItem.setReadOnly(true);
            }
            if ("mobile".equals(tmpItem.getMproperty().getCode())) {
                mobileItem = tmpItem;
            }
            if ("homeTel".equals(tmpItem.getMproperty().getCode())) {
                homeTelItem = tmpItem;
            }
            // After the sort, tabs appear in the order of their lowest-index item.
            String tabName = tmpItem.getAddInfo().getTab();
            if (!tabNames.contains(tabName))
                tabNames.add(tabName);

            if ("customerType".equals(tmpItem.getMproperty().getCode())) {
                customerTypeItem = tmpItem;
                customerTypeName = tmpItem.getAddInfo().getValueString();
            }
            if ("opporunityType".equals(tmpItem.getMproperty().getCode())) {
                opportunityTypeItem = tmpItem;
            }
            // The rentBuy label depends on opportunityTypeItem only if that item came earlier in
            // the sorted order. Otherwise the second label is used until an opportunity type is
            // picked.
            if ("rentBuy".equals(tmpItem.getMproperty().getCode())) {
                rentBuyItem = tmpItem;
                if (opportunityTypeItem != null && "2".equals(opportunityTypeItem.getAddInfo().getValue()))
                    rentBuyItem.setLabel("租楼(㎡)");
                else
                    rentBuyItem.setLabel("购买(㎡)");
            }

            // Line breaks are removed from the name, which is used in toasts and in the name
            // checks of onClick.
            tmpItem.getMproperty().setName(tmpItem.getMproperty().getName().replaceAll("\n", "").replaceAll("\r", ""));
            tmpItem.setUiType(UiTypeHelper.toUiType(tmpItem.getMuicomponentTypeCon()));

            // The photo item is forced to the Image type, and onClick opens the gallery for that
            // type.
            if ("customerPhoto".equals(tmpItem.getMproperty().getCode())) {
                photoItem = tmpItem;
                tmpItem.setUiType("Image");
            }
            // Items without a tab get no row.
            if (tabName != null) {
                if (tabItemsMap.get(tabName) == null) {
                    tabItemsMap.put(tabName, new ArrayList<>());
                }
                tabItemsMap.get(tabName).add(tmpItem);
            }
            // The type text may name one or both customer types, and the item joins each list it
            // names. Both lists are created as soon as any item has a type.
            String customerTypes = tmpItem.getAddInfo().getType();
            if (!TextUtils.isEmpty(customerTypes)) {
                if (typeItemsMap.get("个人") == null) {
                    typeItemsMap.put("个人", new ArrayList<>());
                }
                if (typeItemsMap.get("企业") == null) {
                    typeItemsMap.put("企业", new ArrayList<>());
                }
                if (customerTypes.contains("个人")) {
                    typeItemsMap.get("个人").add(tmpItem);
                }
                if (customerTypes.contains("企业")) {
                    typeItemsMap.get("企业").add(tmpItem);
                }
            }

            // Query items start their lookup now and skip the enumeration handling below.
            if (tmpItem.getMqueryScheme() != null) {
                queryItems.add(tmpItem);
                setupQueryItem(tmpItem);
                continue;
            }


            // Items without an enumeration literal list end here.
            if (tmpItem.getMproperty().getMdataType() != null
                    && null != tmpItem.getMproperty().getMdataType().getMenumerationType() && null != tmpItem.getMproperty().getMdataType().getMenumerationType().getMenumerationLiteralList()) {
                menumerationType = tmpItem.getMproperty().getMdataType().getMenumerationType();
                tmpItem.setValue(menumerationType);
            } else {
                continue;
            }

            // An empty or "-1" display text takes the first literal. Otherwise the value is set to
            // the id of the literal whose name matches; for example, literals (1, A) and (2, B)
            // with display text B give the value "2".
            if (!menumerationType.getMenumerationLiteralList().isEmpty() && (TextUtils.isEmpty(tmpItem.getAddInfo().getValueString()) || "-1".equals(tmpItem.getAddInfo().getValueString()))) {
                tmpItem.getAddInfo().setValueString(menumerationType.getMenumerationLiteralList().get(0).getName());
                tmpItem.getAddInfo().setValue(menumerationType.getMenumerationLiteralList().get(0).getId() + "");
            } else {
                for (InitDataBean.MenumerationTypeBean.MenumerationLiteralListBean item : menumerationType.getMenumerationLiteralList()) {
                    if (tmpItem.getAddInfo().getValueString().equals(item.getName())) {
                        tmpItem.getAddInfo().setValue(item.getId() + "");
                        break;
                    }
                }
            }
        }

        // buildTabs runs only after every item is sorted and placed.
        buildTabs();
    }

    /**
     * Rebuilds salesVoList for the current project. For a new record it also resets the sales and
     * sales group rows and preselects the signed-in staff when found. With salesMultProject, or
     * when no project name is selected, the project is looked up in companyList by projectId;
     * otherwise the selected project's own sales are used. Errors are caught and logged.
     */
    private void refreshSales() {
        try {
            salesVoList = new ArrayList<>();
            if (salesMultProject || TextUtils.isEmpty(selectedProjectBean == null ? "" : selectedProjectBean.getValue())) {
                for (CompanyBean item : companyList) {
                    if (companyId.equals(item.getOid()) && item.getProject() != null) {
                        if (selectedProjectBean != null || !TextUtils.isEmpty(projectId)) {
                            for (KeyValueBean kv : item.getProject()) {
                                if (kv.getKey().equals(projectId)) {
                                    if (kv.getSales() != null)
                                        salesVoList.addAll(kv.getSales());
                                    break;
                                }
                            }
                        }
                    }
                }
            } else if (selectedProjectBean != null && selectedProjectBean.getSales() != null) {
                salesVoList.addAll(selectedProjectBean.getSales());
            }
            // Both setupQueryItem branches call this method, so it returns early until the sales
            // item is known.
            if (salesItem == null)
                return;
            salesItem.setValue(salesVoList);
            // Edit mode keeps the stored sales values.
            if (editing)
                return;
            salesItem.getAddInfo().setValueString("");
            salesItem.getAddInfo().setValue("");
            int row = tabItemsMap.get(salesItem.getAddInfo().getTab()).indexOf(salesItem);
            int index = (tabNames.indexOf(salesItem.getAddInfo().getTab()));
            if (adapters.size() > index && adapters.get(index) != null) {
                adapters.get(index).notifyItemChanged(row);
            }
            // Without a sales group item, no staff is preselected.
            if (salesGroupItem == null)
                return;
            salesGroupItem.getAddInfo().setValueString("");
            salesGroupItem.getAddInfo().setValue("");
            row = tabItemsMap.get(salesGroupItem.getAddInfo().getTab()).indexOf(salesGroupItem);
            index = (tabNames.indexOf(salesGroupItem.getAddInfo().getTab()));
            if (adapters.size() > index && adapters.get(index) != null) {
                adapters.get(index).notifyItemChanged(row);
            }
            //判断是否有该销售，有默认显示
            BaseVO staff = null, siteGroup = null;
            // staff stays set only when it matches currentStaff. If the loop ends without a match,
            // staff is null and siteGroup is not used.
            if (salesVoList != null && salesVoList.size() > 0) {
                for (SalesBean.SalesVO salesVO : salesVoList) {
                    staff = salesVO.getProjectStaff();
                    siteGroup = salesVO.getParent();
                    LogUtil.logWarn("销售员:" + staff.getName(), "销售组:" + (siteGroup != null ? siteGroup.getName() : ""));
                    if (currentStaff.getOid().equals(staff.getOid())) {
                        break;
                    } else {
                        staff = null;
                    }
                }
            }
            salesItem.setValue(salesVoList);
            // For example, the list [X, S in group G], with S as the signed-in staff, fills S and
            // G and redraws both rows.
            if (staff != null) {
                salesItem.getAddInfo().setValueString(staff.getName());
                salesItem.getAddInfo().setValue(staff.getOid());
                row = tabItemsMap.get(salesItem.getAddInfo().getTab()).indexOf(salesItem);
                index = (tabNames.indexOf(salesItem.getAddInfo().getTab()));
                if (adapters.size() > index && adapters.get(index) != null) {
                    adapters.get(index).notifyItemChanged(row);
                }
                salesGroupItem.getAddInfo().setValueString(siteGroup != null ? siteGroup.getName() : "");
                salesGroupItem.getAddInfo().setValue(siteGroup != null ? siteGroup.getOid() : "");
                row = tabItemsMap.get(salesGroupItem.getAddInfo().getTab()).indexOf(salesGroupItem);
                index = (tabNames.indexOf(salesGroupItem.getAddInfo().getTab()));
                if (adapters.size() > index && adapters.get(index) != null) {
                    adapters.get(index).notifyItemChanged(row);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row click from an adapter. The row's item, value view and image view come from its tags and
     * become the target of the picker that opens next. The choice of picker goes by property path
     * first, then by name, then by ui type.
     */
    @Override
    public void onClick(View view, int position) {
        AppUiUtils.hideKeyboard(view, this);
        currentItem = (InitDataBean) view.getTag(R.layout.customer_add_item);
        valueText = (TextView) view.getTag(R.id.valueTv);
        TextView valueEdit = (TextView) view.getTag(R.id.valueEt);
        imageView = (ImageView) view.getTag(R.id.imageIv);
        LogUtil.logWarn("点击的是" + currentItem.getMproperty().getName(), "类型" + currentItem.getUiType() + "--" + (int) currentItem.getMuicomponentTypeCon());
        // Union sales are picked in StaffQueryActivity. The result returns to onActivityResult
        // under request code StaffQueryActivity.STAFFQUERYREQUESTCODE.
        if ("unionSales".equals(currentItem.getPropertyPath())) {
            startActivityForResult(new Intent(this, StaffQueryActivity.class), StaffQueryActivity.STAFFQUERYREQUESTCODE);
            return;
        }
        // Names containing "区域" open the region dialog, with the flag on when the name also
        // contains "意向".
        if (currentItem.getMproperty().getName().contains("区域")) {
            singleSelectDialog.showDialog(currentItem.getMproperty().getName().contains("意向"));
        } else if ("Image".equals(currentItem.getUiType())) {
            GalleryPicker.openGallery(this, GalleryPicker.buildOptions(callback));
        } else if ("RadioButton".equals(currentItem.getUiType())) {
            if (currentItem.getMproperty().getName().contains("项目")) {
                // The project cannot be changed in edit mode.
                if (editing) {
                    AppUiUtils.showToast("项目不可修改,请核实!", this);
                } else {
                    showProjectDialog();
                }
            } else if (!"saleGroup".equals(currentItem.getPropertyPath())) {
                if ("sales".equals(currentItem.getPropertyPath())) {
                    showSalesDialog();
                } else {
                    setValueDialog(currentItem.getValue());
                    //媒体线路只显示所选媒体下的线路
                    if ("mediaLine".equals(currentItem.getPropertyPath())) {
                        // The general list is replaced by the lines of the chosen media, taken
                        // from baseDataCache. With no media chosen the list stays empty. The media
                        // lookup reply must have arrived before this runs.
                        keyValueList.clear();
                        String mediaOid = mediaItemHolder.getAddInfo().getValue();
                        if (!TextUtils.isEmpty(mediaOid)) {
                            for (BaseDataInfoBean.DataListBean media : baseDataCache.getResult().getDataList()) {
                                if (mediaOid.equals(media.getOid())) {
                                    List<BaseDataInfoBean.MediaLineVO> mediaLines = media.getAdvertisingMediaLine();
                                    for (int i = 0; i < mediaLines.size(); i++) {
                                        keyValue = new KeyValueBean();
                                        keyValue.setKey(mediaLines.get(i).getOid() + "");
                                        keyValue.setValue(mediaLines.get(i).getName());
                                        keyValueList.add(keyValue);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                    pickerDialog.showKeyValues(keyValueList);
                }
            }
        } else if ("CheckBox".equals(currentItem.getUiType()) || "CheckBoxList".equals(currentItem.getUiType())) {
            setValueDialog(currentItem.getValue());
            multiSelectDialog.showKeyValues(keyValueList);
        } else if (!"File".equals(currentItem.getUiType())) {
            if ("Date".equals(currentItem.getUiType())) {
                // When the firstDate setting is "false", the date picker does not open at all.
                if ("firstDate".equals(currentItem.getMproperty().getCode())
                        && settingInfo.getResult() != null
                        && "false".equals(settingInfo.getResult().getFirstDateModify())) {
                    AppUiUtils.showToast("营销系统参数设置:首接日期不允许修改,请核实!", this);
                    return;
                }
                DatePickerUtils.showDatePickerWithSelection(this, getSupportFragmentManager(), new InputCallback() {
                    @Override
                    public void onResult(int code, Object value) {
                        String date = (String) value;
                        // With a non-empty firstDate setting, the pick is checked against the
                        // stored first date, or against today when none is stored. days is the
                        // absolute gap. "false" rejects any change. "true" with a range above zero
                        // rejects gaps beyond that range; for example, with range 3 a pick 5 days
                        // away is rejected, while 3 days passes.
                        if ("firstDate".equals(currentItem.getMproperty().getCode())
                                && settingInfo.getResult() != null
                                && !TextUtils.isEmpty(settingInfo.getResult().getFirstDateModify())) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date oldDate = TextUtils.isEmpty(firstDate) ? new Date() : format.parse(firstDate);
                                Date newDate = format.parse(date);
                                int days = new BigDecimal(DatePickerUtils.daysBetween(oldDate, newDate)).abs().intValue();
                                LogUtil.logWarn("old:" + firstDate, "new:" + date + "days:" + days);
                                if ("false".equals(settingInfo.getResult().getFirstDateModify()) && days > 0) {
                                    AppUiUtils.showToast("营销系统参数设置:首接日期不允许修改,请核实!", AddCusOppoActivity.this);
                                    return;
                                }
                                if ("true".equals(settingInfo.getResult().getFirstDateModify())
                                        && settingInfo.getResult().getFirstDateModifyDayRange() > 0
                                        && days > settingInfo.getResult().getFirstDateModifyDayRange()) {
                                    AppUiUtils.showToast("营销系统参数设置:首接日期允许调整的幅度是"
                                            + settingInfo.getResult().getFirstDateModifyDayRange()
                                            + "天,请核实!", AddCusOppoActivity.this);
                                    return;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                        valueText.setText(date);
                        currentItem.getAddInfo().setValueString(date);
                        currentItem.getAddInfo().setValue(date);
                    }
                });
            } else if ("Map".equals(currentItem.getUiType())) {
                // Request code 100 has no branch of its own, so its result lands in
                // onActivityResult's map handling.
                Intent intent = new Intent(this, BaiduMapActivity.class);
                intent.putExtra("address", customerBean.getAddress());
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                startActivityForResult(intent, 100);
            }
        }
    }

    /**
     * Asks the server for a new customer and opportunity template, and the reply, tagged create,
     * reaches loadCustomerInfo. Edit mode returns at once.
     */
    private void createSaleOpporunity(SettingInfoBean settingInfoBean) {

        if (editing) {
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        customerInfo = new AddCustomerInfoBean();
        customerInfo.tag = "create";
        // Without settings, or without salesMultProject, the project comes from preferences and is
        // matched in the company's project list.
        if (settingInfoBean == null || !salesMultProject) {

            //根据项目生成,获取该项目
            projectId = PrefUtils.getString(this, "projectoid", "");
            projectName = PrefUtils.getString(this, "projectName", "");
            for (CompanyBean item : companyList) {
                if (companyId.equals(item.getOid()) && item.getProject() != null) {
                    // An empty or "全部" project falls back to the company's first project. The loop
                    // then takes the first entry with a non-empty key that matches, so a first
                    // project with an empty key gives way to the first real one.
                    if (TextUtils.isEmpty(projectId) || "全部".equals(projectId)) {
                        projectId = item.getProject().get(0).getKey();
                        projectName = item.getProject().get(0).getValue();
                    }
                    for (KeyValueBean kv : item.getProject()) {
                        if (TextUtils.isEmpty(kv.getKey())) {
                            continue;
                        }
                        if (TextUtils.isEmpty(projectId) || projectId.equals(kv.getKey())) {
                            selectedProjectBean = kv;
                            projectId = kv.getKey();
                            projectName = kv.getValue();
                            break;
                        }
                    }
                    break;
                }
            }

            progressView.setVisibility(View.VISIBLE);

            // A company-level settings reply first asks for the project's settings under the tag
            // createProject. handleSuccess calls back here with that reply, which then goes on to
            // the create request.
            if (settingInfoBean != null && "company".equals(settingInfoBean.tag)) {
                if (PrefUtils.getInt(AddCusOppoActivity.this, "apiversion", 0) >= 4 && "company".equals(settingInfoBean.tag)) {
                    SettingInfoBean projectSetting = new SettingInfoBean();
                    projectSetting.tag = "createProject";
                    JSONArray ary = new JSONArray();
                    ary.put("project");
                    JSONObject params = new JSONObject();
                    JsonHelper.putString(params, "company", companyId);
                    JsonHelper.putString(params, "project", projectId);
                    ary.put(params);
                    ServiceRequests.invokeService(AddCusOppoActivity.this, "settingInfo", ary, projectSetting, callbackHandler);
                }
                return;
            }


            // There are three request bodies. A new customer with settings sends the default
            // opportunity type and customer type. A new customer without settings sends only
            // today's first date. An existing customer sends its oid with today's first date.
            if (TextUtils.isEmpty(customerOid))
                if (settingInfoBean != null) {
                    JSONObject content = new JSONObject();
                    JsonHelper.putString(content, "opporunityType", settingInfoBean.getResult().getOpporunityType().getId());
                    JsonHelper.putString(content, "firstDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    JSONObject jsonZero = new JSONObject();
                    JsonHelper.putJson(jsonZero, "SaleOpporunity", content);

                    JSONObject customerType = new JSONObject();
                    JsonHelper.putObject(customerType, "customerType", settingInfoBean.getResult().getCustomerType().getId());
                    JsonHelper.putJson(jsonZero, "Customer", customerType);
                    ServiceRequests.createVO("CustomerSaleOpporunity", jsonZero, customerInfo, this, callbackHandler);
                } else {
                    JSONObject content = new JSONObject();
                    JsonHelper.putString(content, "firstDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    JSONObject jsonZero = new JSONObject();
                    JsonHelper.putJson(jsonZero, "SaleOpporunity", content);
                    ServiceRequests.createVO("CustomerSaleOpporunity", jsonZero, customerInfo, this, callbackHandler);
                }
            else {
                JSONObject content = new JSONObject();
                JsonHelper.putString(content, "customer", customerOid);
                JsonHelper.putString(content, "firstDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                JSONObject jsonZero = new JSONObject();
                JsonHelper.putJson(jsonZero, "SaleOpporunity", content);
                ServiceRequests.createVO("CustomerSaleOpporunity", jsonZero, customerInfo, this, callbackHandler);
            }
        } else {
            // With salesMultProject, the project is left empty, selectedProjectBean becomes a
            // blank bean, and the sales list is rebuilt from companyList before the create
            // request.
            projectId = PrefUtils.getString(this, "projectoid", "");
            projectName =  PrefUtils.getString(this, "projectName", "");
            selectedProjectBean = new KeyValueBean();
            projectId = "";
            projectName = "";

            refreshSales();

            progressView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(customerOid))
                if (settingInfoBean != null) {
                    JSONObject content = new JSONObject();
                    JsonHelper.putString(content, "opporunityType", settingInfoBean.getResult().getOpporunityType().getId());
                    JsonHelper.putString(content, "firstDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    JSONObject jsonZero = new JSONObject();
                    JsonHelper.putJson(jsonZero, "SaleOpporunity", content);
                    JSONObject customerType = new JSONObject();
                    JsonHelper.putObject(customerType, "customerType", settingInfoBean.getResult().getCustomerType().getId());
                    JsonHelper.putJson(jsonZero, "Customer", customerType);
                    ServiceRequests.createVO("CustomerSaleOpporunity", jsonZero, customerInfo, this, callbackHandler);
                } else {
                    JSONObject content = new JSONObject();
                    JsonHelper.putString(content, "opporunityType", settingInfoBean.getResult().getOpporunityType().getId());
                    JsonHelper.putString(content, "firstDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                    JSONObject jsonZero = new JSONObject();
                    JsonHelper.putJson(jsonZero, "SaleOpporunity", content);
                    ServiceRequests.createVO("CustomerSaleOpporunity", jsonZero, customerInfo, this, callbackHandler);
                }

            else {
                JSONObject content = new JSONObject();
                JsonHelper.putString(content, "customer", customerOid);
                JsonHelper.putString(content, "firstDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                JSONObject json2 = new JSONObject();
                JsonHelper.putJson(json2, "SaleOpporunity", content);
                JSONObject jsonZero = new JSONObject();
                JsonHelper.putJson(jsonZero, "SaleOpporunity", content);
                ServiceRequests.createVO("CustomerSaleOpporunity", jsonZero, customerInfo, this, callbackHandler);
            }
        }
    }

    /**
     * Starts or applies one query item. StaffQuery sales items and Group items become salesItem
     * and salesGroupItem and refresh the sales. The project item takes the current project when it
     * is empty. Any other scheme starts a lookup of the first 20 rows for the current company and
     * project.
     */
    private void setupQueryItem(InitDataBean tmpItem) {
        if (tmpItem.getMqueryScheme() == null) {
            return;
        }
        // A new bean per call carries its own item as object, so each lookup reply can find its
        // item in handleSuccess.
        baseDataInfo = new BaseDataInfoBean();
        baseDataInfo.object = tmpItem;
        if (tmpItem.getMqueryScheme().getCode().contains("StaffQuery")) {
            if ("sales".equals(tmpItem.getPropertyPath())) {
                salesItem = tmpItem;
                salesList = new SalesListBean();
                salesList.object = tmpItem;
                refreshSales();
            }
        } else if (tmpItem.getMqueryScheme().getCode().contains("Group")) {
            salesGroupItem = tmpItem;
            refreshSales();
        } else if ("project".equals(tmpItem.getPropertyPath())) {
            if (TextUtils.isEmpty(tmpItem.getAddInfo().getValue())) {
                tmpItem.getAddInfo().setValue(projectId);
                tmpItem.getAddInfo().setValueString(projectName);
            } else if (!"create".equals(mode)) {
                tmpItem.setMuicomponentTypeCon(Short.valueOf("-1"));
            }
        } else {
            JSONObject params = new JSONObject();
            JsonHelper.putString(params, "company", companyId);
            if (!TextUtils.isEmpty(projectId))
                JsonHelper.putString(params, "project", projectId);
            if ("media".equals(tmpItem.getPropertyPath()))
                mediaItemHolder = tmpItem;
            if ("mediaLine".equals(tmpItem.getPropertyPath()))
                mediaLineItem = tmpItem;
            // The reply reaches handleSuccess as a BaseDataInfoBean.
            ServiceRequests.findDataListByCond(AddCusOppoActivity.this, tmpItem.getMqueryScheme().getCode(), 1, 20, params, baseDataInfo, callbackHandler);
        }
    }

    /**
     * Stays true until a new opportunity is created for a found duplicate. While it is true,
     * duplicate-check replies are shown and rebuilt adapters get callbackHandler.
     */
    private boolean checkRepeat = true;
    private CustomerSelectDialog repeatDialog = null;

    /**
     * Lists possible duplicate customers. Checking one opens its opportunity; the other callback
     * can create a new opportunity for it after a confirmation.
     */
    private void showRepeatCustomers(View v, List<CustomerCheckBean.ResultBean> repeatList) {
        repeatDialog = new CustomerSelectDialog(this);
        repeatDialog.showCustomers(new OnCheckedListener() {
            @Override
            public void onChecked(Object obj) {
                repeatDialog.dismiss();
                final CustomerCheckBean.ResultBean repeat = (CustomerCheckBean.ResultBean) obj;
                getCustomerSaleOpporunitys(repeat.getOid());
            }
        }, repeatList, new InputCallback() {
            @Override
            public void onResult(int position, Object value) {
                final CustomerCheckBean.ResultBean repeat = (CustomerCheckBean.ResultBean) value;
                // The settings can forbid a new opportunity when the customer already has one, and
                // in that case the dialog stays open.
                if (settingInfo != null && !settingInfo.getResult().isAllowAddOpporunityWhenCustomerIsRepeat() && repeat.getSaleOpporunityNumber() > 0) {
                    AppUiUtils.showToast("系统参数客户校验重复时不允许新增商机!", AddCusOppoActivity.this);
                    return;
                }
                repeatDialog.dismiss();
                customerOid = repeat.getOid();
                // Position 200 from the dialog leads to the confirm dialog. Other positions only
                // store the customer oid.
                if (position == 200) {
                    ClearCacheDialog dialog = new ClearCacheDialog(AddCusOppoActivity.this, "是否确认创建新商机！", "创建", "取消");
                    dialog.setClickListener(new OnMyClickListener() {
                        @Override
                        public void onMyClick(View v) {
                            progressView.setVisibility(View.VISIBLE);
                            // Form state is cleared so that the create reply rebuilds it through
                            // loadCustomerInfo, and later duplicate replies are ignored.
                            allInitData.clear();
                            tabItemsMap.clear();
                            typeItemsMap.clear();
                            adapters.clear();
                            currentSubItems.clear();
                            queryItems.clear();
                            JSONObject temp = new JSONObject();
                            JsonHelper.putString(temp, "customer", customerOid);
                            JsonHelper.putString(temp, "project",  projectId);
                            JsonHelper.putString(temp, "firstDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                            JSONObject json = new JSONObject();
                            JsonHelper.putJson(json, "SaleOpporunity", temp);
                            ServiceRequests.createVO("CustomerSaleOpporunity", json, customerInfo, AddCusOppoActivity.this, callbackHandler);
                            checkRepeat = false;
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    private SaleOppoListBean saleOppoList = new SaleOppoListBean();

    public void getCustomerSaleOpporunitys(String customerOid) {
        // Skips while a request is running. The first page of the customer's opportunities in the
        // current company and project comes back as a SaleOppoListBean.
        if (progressView.getVisibility() == View.VISIBLE)
            return;
        progressView.setVisibility(View.VISIBLE);
        JSONObject conds = new JSONObject();
        JsonHelper.putString(conds, "project", projectId);
        JsonHelper.putString(conds, "company", companyId);
        JsonHelper.putString(conds, "customer", customerOid);
        ServiceRequests.findDataListByCondPage(AddCusOppoActivity.this, "SaleOpporunityQuery_app", 1, conds, saleOppoList, callbackHandler);
    }

    /**
     * Receives every reply of this screen. handleSuccess hides the progress view, then checks the
     * reply type with separate ifs.
     */
    private MessageHandler callbackHandler = new MessageHandler() {

        @Override
        public void onNetworkError(Message msg) {
            progressView.setVisibility(View.GONE);
            AppUiUtils.showToastRes(R.string.internet_error, AddCusOppoActivity.this);
        }

        @Override
        public void handleSuccess(Message msg) {
            progressView.setVisibility(View.GONE);
            if (msg.obj instanceof SettingInfoBean) {
                settingInfo = (SettingInfoBean) msg.obj;
                // company stores salesMultProject and continues creating. chooseProject resets the
                // customer and opportunity types to the project's defaults, swaps the detail rows,
                // gives the adapters the new company and project, and reruns the lookups and
                // sales. createProject continues creating with the project settings.
                if ("company".equals(settingInfo.tag)) {
                    salesMultProject = settingInfo.getResult().isSalesMultProject();
                    createSaleOpporunity(settingInfo);
                } else if ("chooseProject".equals(settingInfo.tag)) {
                    customerTypeItem.getAddInfo().setValueString(settingInfo.getResult().getCustomerType().getName());
                    customerTypeItem.getAddInfo().setValue(settingInfo.getResult().getCustomerType().getId() + "");

                    currentSubItems.clear();
                    // typeItemsMap must hold the default customer type name as a key.
                    currentSubItems.addAll(typeItemsMap.get(customerTypeItem.getAddInfo().getValueString()));
                    adapters.get(tabNames.indexOf(customerTypeItem.getAddInfo().getTab())).notifyDataSetChanged();

                    opportunityTypeItem.getAddInfo().setValueString(settingInfo.getResult().getOpporunityType().getName());
                    opportunityTypeItem.getAddInfo().setValue(settingInfo.getResult().getOpporunityType().getId());
                    int row = tabItemsMap.get(opportunityTypeItem.getAddInfo().getTab()).indexOf(opportunityTypeItem);
                    int index = (tabNames.indexOf(opportunityTypeItem.getAddInfo().getTab()));
                    if (adapters.size() > index)
                        if (adapters.get(index) != null)
                            adapters.get(index).notifyItemChanged(row);

                    if (adapters != null) {
                        for (CustomerAddAdapter tmpAdapter : adapters) {
                            tmpAdapter.setCompanyAndProject(companyId, projectId);
                        }
                    }
                    for (InitDataBean item2 : queryItems) {
                        setupQueryItem(item2);
                    }
                    refreshSales();
                } else if ("createProject".equals(settingInfo.tag)) {
                    createSaleOpporunity(settingInfo);
                }
                // The tag is blanked after dispatch. The result is still used by the first-date
                // and duplicate rules.
                settingInfo.tag = "";
            }
            // Duplicate-check replies are shown only while checkRepeat is true and outside edit
            // mode.
            if (msg.obj instanceof CustomerCheckBean && checkRepeat) {
                progressView.setVisibility(View.GONE);
                CustomerCheckBean tmpBean = (CustomerCheckBean) msg.obj;
                if (tmpBean.getResult() != null && tmpBean.getResult().size() > 0 && !editing) {
                    showRepeatCustomers(contentTopView, tmpBean.getResult());
                }
            }
            if (msg.obj instanceof ErrorInfoBean) {
                ErrorInfoBean tmpBean = (ErrorInfoBean) msg.obj;
                // Shows the first message of result, or of error when result is null.
                List errors = tmpBean.getResult() != null ? tmpBean.getResult() : tmpBean.getError();
                AppUiUtils.showToast(((String) errors.get(0)).toString(), AddCusOppoActivity.this);
            }

            if (msg.obj instanceof AddCustomerInfoBean) {
                customerInfo = (AddCustomerInfoBean) msg.obj;
                // save closes the screen and sets sharedFlag. Any other tag shows the new record.
                if ("save".equals(customerInfo.tag)) {
                    AppUiUtils.sharedFlag = true;
                    finish();
                } else {
                    loadCustomerInfo();
                }
            }

            if (msg.obj instanceof BaseDataInfoBean) {
                baseDataInfo = (BaseDataInfoBean) msg.obj;
                // The reply's object is the item set in setupQueryItem, and the reply becomes that
                // item's value, so setValueDialog can list it. The media reply is cached for
                // media-line picks, and edit mode stops here.
                if (baseDataInfo.object instanceof InitDataBean) {
                    regionItem = (InitDataBean) baseDataInfo.object;
                    regionItem.setValue(baseDataInfo);
                    if ("media".equals(regionItem.getPropertyPath())) {
                        baseDataCache = baseDataInfo;
                    }
                    if (editing)
                        return;
                    // For a new record, the intentionRegion item gets the chosen project's regions
                    // joined by commas when oprStatus is 1, and is cleared otherwise.
                    if ("intentionRegion".equals(regionItem.getMproperty().getCode())) {
                        String names = "", ids = "";
                        if (intentionRegions != null && saleOpporunity.getOprStatus() == 1) {
                            StringBuilder nameBuilder = new StringBuilder();
                            StringBuilder idBuilder = new StringBuilder();
                            for (BaseVO baseVO : intentionRegions) {
                                nameBuilder.append(baseVO.getName());
                                nameBuilder.append(",");
                                idBuilder.append(baseVO.getOid());
                                idBuilder.append(",");
                            }
                            if (!TextUtils.isEmpty(nameBuilder)) {
                                names = nameBuilder.substring(0, nameBuilder.length() - 1);
                                ids = idBuilder.substring(0, idBuilder.length() - 1);
                            }
                        }
                        regionItem.getAddInfo().setValueString(names);
                        regionItem.getAddInfo().setValue(ids);
                        int row = tabItemsMap.get(regionItem.getAddInfo().getTab()).indexOf(regionItem);
                        int index = (tabNames.indexOf(regionItem.getAddInfo().getTab()));
                        if (adapters.size() > index)
                            if (adapters.get(index) != null)
                                adapters.get(index).notifyItemChanged(row);
                    }
                }
            }
            //有效商机跟进列表

            if (msg.obj instanceof SaleOppoListBean) {
                // Opens the detail of the first opportunity found, or reports that none can be
                // followed.
                progressView.setVisibility(View.GONE);
                saleOppoList = (SaleOppoListBean) msg.obj;
                List<SaleOppoBean> items = saleOppoList.getResult().getDataList();
                if (items != null && items.size() > 0) {
                    Intent intent = new Intent(AddCusOppoActivity.this, CusOppoDetailActivity.class);
                    intent.putExtra("saleOpporunity", items.get(0));
                    startActivity(intent);
                } else {
                    AppUiUtils.showToast("该客户没有有效商机或者你没有权限跟进该客户商机!", AddCusOppoActivity.this);
                }
            }
        }
    };

    /**
     * Returns the same handler that every request in this screen reports to.
     */
    @Override
    public Handler bindHandler() {
        return callbackHandler;
    }
}
