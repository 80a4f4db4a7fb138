/*
 * Edits an existing customer or sale opportunity that arrives in the Intent under "item". Its
 * editable fields come from the bean's addInfo init data; they are sorted, grouped by tab and by
 * customer type, and listed in a RecyclerView. Tapping a row records the row's item, value
 * TextView and image view, then opens the matching picker; each picker callback writes display
 * text and a key back into that item's addInfo. Query-backed option lists arrive asynchronously
 * through one MessageHandler, which attaches each response to the item that asked for it. Saving
 * copies non-empty values onto a JSON copy of the bean and posts it, uploading a picked photo
 * first; a successful save closes the screen.
 */
package com.ellelix.collaboration.activity.customer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.api.ImagePickCallback;
import app.api.InputCallback;
import app.api.ItemClickListener;
import app.api.ItemClickListener2;
import app.api.OnCheckedListener;
import app.api.OnMyClickListener;
import app.api.UploadFinishListener;

import com.google.gson.Gson;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaiduMapActivity;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.CustomerAddAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.AddCustomerInfoBean.CustomerBean;
import com.ellelix.collaboration.bean.AddCustomerInfoBean.SaleOpporunityBean;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.BaseDataInfoBean.DataListBean;
import com.ellelix.collaboration.bean.BaseDataInfoBean.MediaLineVO;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.bean.SalesListBean;
import com.ellelix.collaboration.bean.SettingInfoBean;
import com.ellelix.collaboration.bean.UiTypeHelper;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.GalleryPicker;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.AreaPickerDialog;
import com.ellelix.collaboration.weight.ExpandableDialog;
import com.ellelix.collaboration.weight.MoreListDialog;
import com.ellelix.collaboration.weight.SearchListDialog;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifyActivity extends Base2Activity implements ItemClickListener,OnMyClickListener,ItemClickListener2,OnCheckedListener, UploadFinishListener{

    /**
     * These keys index tabGroups and typeGroups. KEY_PERSON and KEY_ENTERPRISE are also matched by
     * substring against each item's addInfo type, and used as lookup keys by the chosen
     * customerType display text.
     */
    private static final String KEY_BASIC_INFORMATION = "基本信息";
    private static final String KEY_PERSON = "个人";
    private static final String KEY_ENTERPRISE = "企业";

    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    LinearLayout titleRightlinear;
    @BindView(R.id.infoRecycler)
    RecyclerView infoRecycler;
    @BindView(R.id.mainView)
    NestedScrollView mainView;
    /**
     * Options currently offered by a choice dialog. onMyItemClick indexes into it by the clicked
     * id, so it must still hold the list that was shown.
     */
    private List<KeyValueBean> options = new ArrayList<>();
    private List<InitDataBean.MenumerationTypeBean.MenumerationLiteralListBean> menuLiterals;
    private List<BaseDataInfoBean.DataListBean> baseDataList;
    private List<SalesBean> salesList;
    /**
     * Scratch holder reused while building options, then set to the option the user picked in
     * onMyItemClick.
     */
    private KeyValueBean keyValue;
    private SearchListDialog singleChoiceDialog;
    private MoreListDialog multiChoiceDialog;
    private AreaPickerDialog areaDialog;
    private ExpandableDialog expandableDialog;
    private BaseVO parentVO;
    private SalesBean selectedSales;
    /**
     * saleOpportunityJson is the Gson form of the opportunity without addInfo. settingJson is the
     * company/project filter sent with generic query loads.
     */
    private JSONObject saleOpportunityJson,settingJson;
    /**
     * customerJson is the Gson form of the customer without addInfo. saveJson points at one of the
     * two bean JSON objects, not at a new object, so values written by save stay on that object
     * across repeated saves.
     */
    private JSONObject customerJson,saveJson;
    private SalesListBean salesListRequest;
    private String companyId,projectId;
    /**
     * Holds all init data while grouping, then only the visible rows. It is the list handed to the
     * adapter, which is refreshed with notify calls after each change.
     */
    private List<InitDataBean> items = new ArrayList<>();
    private View progressView;
    /**
     * currentItem is the row last tapped and the target of every picker callback. groupItem is the
     * query item whose code contains "Group", filled in when a salesperson is picked.
     * currentInitData is the item last filled by a handler response.
     */
    private InitDataBean currentItem,groupItem,currentInitData;   //当前点击的item
    /**
     * When non-empty, the save button uploads this file first and saves from onfinish.
     */
    private String photoUrl;    //待上传的图片路径
    private Object item;     //从Intent中获取到的item
    private CustomerBean customer;
    private SaleOpporunityBean saleOpportunity;
    /**
     * Value TextView of the last tapped row, updated directly by picker callbacks so the row
     * changes without an adapter refresh.
     */
    private TextView valueText;
    private ImageView photoView;
    private CustomerAddAdapter adapter;
    /**
     * Address and coordinates start from the customer bean and are replaced by a map pick.
     * province, city and district are set only by a pick.
     */
    private String address,longitude,latitude,province,city,district;
    private CreateVOBean saveResult;
    private static final int REQUEST_LOCATION = 100;
    private InitDataBean photoItem;
    /**
     * tabGroups maps each tab name to its visible items. typeGroups maps KEY_PERSON and
     * KEY_ENTERPRISE to the items whose type mentions them.
     */
    private Map<String, List<InitDataBean>> tabGroups = new HashMap<>();
    private Map<String, List<InitDataBean>> typeGroups = new HashMap<>();
    /**
     * Tabs in first-seen order after sorting, which gives the sale-opportunity display order.
     */
    private List<String> tabs = new LinkedList<>();
    /**
     * Every query-backed item, kept so all of them can be reloaded when the project changes.
     */
    private List<InitDataBean> queryItems = new ArrayList<>();
    /**
     * The opportunity's original first date, used as the baseline for the first-date day-range
     * check.
     */
    private String firstDate = null;
    /**
     * Response container for generic query loads. groupItems replaces it per item and sets its
     * object to that item just before loadQueryData uses it.
     */
    private BaseDataInfoBean baseData = new BaseDataInfoBean();
    /**
     * Routes each successful response by its runtime type. One message can carry only one object,
     * so at most one branch applies.
     */
    private MessageHandler handler = new MessageHandler(){
        @Override
        public void handleSuccess(Message msg) {
            if (msg.obj instanceof SettingInfoBean) {
                settingInfo = (SettingInfoBean) msg.obj;
            }
            // Only a result tagged "save" sets the shared flag and closes the screen.
            if (msg.obj instanceof CreateVOBean) {
                saveResult = (CreateVOBean) msg.obj;
                if ("save".equals(saveResult.tag)) {
                    AppUiUtils.sharedFlag = true;
                    finish();
                }
            }
            if (msg.obj instanceof ErrorInfoBean) {
                ErrorInfoBean errorInfoBean = (ErrorInfoBean) msg.obj;
                // Uses the result list when present, otherwise the error list, and shows its first
                // entry as a toast.
                List result = errorInfoBean.getResult() != null ? errorInfoBean.getResult() : errorInfoBean.getError();
                AppUiUtils.showToast(result.get(0).toString(), ModifyActivity.this);
            }
            // The response carries the requesting item in object. Storing the whole response as
            // that item's value is what setValueDialog later turns into options.
            if (msg.obj instanceof BaseDataInfoBean) {
                baseData = (BaseDataInfoBean) msg.obj;
                Object object = baseData.object;
                if (object instanceof InitDataBean) {
                    currentInitData = (InitDataBean) object;
                    currentInitData.setValue(baseData);
                }

                // The media list is also kept aside so onClick can look up the lines of the chosen
                // media.
                if ("media".equals(currentInitData.getPropertyPath())) {
                    mediaData = baseData;
                }
            }
            // Staff list responses are attached to their requesting item in the same way, as
            // SalesListBean values.
            if (msg.obj instanceof SalesListBean) {
                salesListRequest = (SalesListBean) msg.obj;
                Object object = salesListRequest.object;
                if (object instanceof InitDataBean) {
                    currentInitData = (InitDataBean) object;
                    currentInitData.setValue(salesListRequest);
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, ModifyActivity.this);
        }
    };
    /**
     * Starts empty and is replaced when the settingInfo response arrives. That request is sent
     * only for sale opportunities, and the Date branch reads it for the first-date rules.
     */
    private SettingInfoBean settingInfo = new SettingInfoBean();
    private BaseDataInfoBean mediaData = null;
    private InitDataBean mediaItem = null, mediaLineItem = null;
    /**
     * Coordinates are sent on save only after a location was picked on this screen.
     */
    private boolean locationPicked = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify;
    }

    /**
     * Sorts items with AddCusOppoActivity.IndexComparator, then makes one pass that fills tabs,
     * tabGroups, typeGroups and queryItems, and marks the photo, media and media line items. Each
     * query-backed item starts its load here, so companyId and projectId must already be set.
     */
    private void groupItems() {
        Collections.sort(items, new AddCusOppoActivity.IndexComparator());
        tabs.clear();
        tabGroups.clear();
        queryItems.clear();
        // Rebuilt from the current company and project so that generic query loads are filtered by
        // them.
        settingJson = new JSONObject();
        JsonHelper.putString(settingJson, "company", companyId);
        JsonHelper.putString(settingJson, "project", projectId);
        for (InitDataBean item : items) {
            // Hidden items are skipped entirely: they get no tab, no group and no query load.
            if (item.getAddInfo().isHidden()) {
                continue;
            }

            String tab = item.getAddInfo().getTab();
            if (!tabs.contains(tab)) {
                tabs.add(tab);
            }

            // Strips CR and LF from the display name. onClick later tests this name with contains.
            item.getMproperty().setName(item.getMproperty().getName().replaceAll("\n", "").replaceAll("\r", ""));

            // uiType decides which picker onClick opens. The customerPhoto item is forced to Image
            // so tapping it opens the gallery, and it is kept so onfinish can store the uploaded
            // path.
            item.setUiType(UiTypeHelper.toUiType(item.getMuicomponentTypeCon()));
            if ("customerPhoto".equals(item.getMproperty().getCode())) {
                photoItem = item;
                item.setUiType("Image");
            }

            // An introduce field that already has a value becomes read-only.
            if ("introduce".equals(item.getMproperty().getCode())) {
                if (!TextUtils.isEmpty(item.getAddInfo().getValue())) {
                    item.setReadOnly(true);
                }
            }

            if (tab != null) {
                if (tabGroups.get(tab) == null) {
                    tabGroups.put(tab, new ArrayList<>());
                }
                tabGroups.get(tab).add(item);
            }

            // A type string that contains both keys puts the item in both groups. Both lists are
            // created at the first item that has a type.
            String type = item.getAddInfo().getType();
            if (!TextUtils.isEmpty(type)) {
                if (typeGroups.get(KEY_PERSON) == null) {
                    typeGroups.put(KEY_PERSON, new ArrayList<>());
                }
                if (typeGroups.get(KEY_ENTERPRISE) == null) {
                    typeGroups.put(KEY_ENTERPRISE, new ArrayList<>());
                }
                if (type.contains(KEY_PERSON)) {
                    typeGroups.get(KEY_PERSON).add(item);
                }
                if (type.contains(KEY_ENTERPRISE)) {
                    typeGroups.get(KEY_ENTERPRISE).add(item);
                }
            }

            // The media and media line items are remembered because choosing a media clears the
            // media line and restricts its options.
            if ("media".equals(item.getPropertyPath())) {
                mediaItem = item;
            }

            if ("mediaLine".equals(item.getPropertyPath())) {
                mediaLineItem = item;
            }

            // Each query item gets a fresh container tagged with itself, so the handler can route
            // the response back to it. The item is also kept in queryItems so a project change can
            // reload it.
            if (item.getMqueryScheme() != null) {
                baseData = new BaseDataInfoBean();
                baseData.object = item;
                queryItems.add(item);
                loadQueryData(item);
            }
        }
    }

    /**
     * Chooses the customer or the sale-opportunity path from the Intent's item, builds the JSON
     * base for saving, groups the fields and fills the adapter's list. The adapter it notifies is
     * created in initView.
     */
    @Override
    protected void afterInitView() {
        item = getIntent().getSerializableExtra("item");   //可以查看传递的是哪一个类的实例对象
        if (item instanceof CustomerBean) {
            customer = (CustomerBean) item;
            longitude = customer.getLongitude();
            latitude = customer.getLatitude();
            address = customer.getAddress();
            // A Gson round trip gives a mutable JSON copy of every bean field to save over.
            // addInfo is removed because save writes its own for customers and none for
            // opportunities.
            String itemJson = new Gson().toJson(item);
            try {
                customerJson = new JSONObject(itemJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (customerJson != null) {
                customerJson.remove("addInfo");
            }

            companyId = JsonHelper.getString(customerJson, "company");
            projectId = JsonHelper.getString(customerJson, "project");
            String customerType = JsonHelper.getString(customerJson, "customerType");

            // Grouping runs after companyId and projectId are read, because groupItems builds
            // settingJson and starts the query loads from them.
            items.addAll(customer.getAddInfo().getInitData());
            groupItems();

            // A customer shows the basic-information tab plus the fields of its type. For example,
            // customerType "2" gives the basic tab followed by the KEY_ENTERPRISE group, and any
            // other value gives the KEY_PERSON group.
            items.clear();
            items.addAll(tabGroups.get(KEY_BASIC_INFORMATION));
            items.addAll(typeGroups.get("2".equals(customerType) ? KEY_ENTERPRISE : KEY_PERSON));
            adapter.notifyDataSetChanged();

        } else if (item instanceof SaleOpporunityBean) {
            saleOpportunity = (SaleOpporunityBean) item;
            firstDate = saleOpportunity.getFirstDate();
            String itemJson = new Gson().toJson(item);
            try {
                saleOpportunityJson = new JSONObject(itemJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (saleOpportunityJson != null) {
                saleOpportunityJson.remove("addInfo");
            }

            companyId = JsonHelper.getString(saleOpportunityJson, "company");
            projectId = JsonHelper.getString(saleOpportunityJson, "project");

            // The request arguments are ["company", {company, project}]. The handler stores the
            // reply in settingInfo.
            JSONArray settings = new JSONArray();
            settings.put("company");
            JSONObject jsonObject = new JSONObject();
            JsonHelper.putString(jsonObject, "company", companyId);
            JsonHelper.putString(jsonObject, "project", projectId);
            settings.put(jsonObject);

            ServiceRequests.invokeService(this, "settingInfo", settings, settingInfo, handler);

            items.addAll(saleOpportunity.getAddInfo().getInitData());
            groupItems();

            // An opportunity shows every tab's items, tab after tab, in tabs order.
            items.clear();
            for (int i = 0; i < tabs.size(); i++) {
                items.addAll(tabGroups.get(tabs.get(i)));
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the title texts, creates the dialogs with this activity as their listener, and creates
     * the adapter over items before attaching it to the recycler.
     */
    @Override
    protected void initView() {
        ArrayList<CompanyBean> companyBeans = BaseApplication.companys;

        titleText.setText("修改信息");
        titleRight.setText("保存");

        progressView = findViewById(R.id.progressLinear);
        handler.setProgressView(progressView);
        singleChoiceDialog = new SearchListDialog(this);
        singleChoiceDialog.setListener(this);


        multiChoiceDialog = new MoreListDialog(this);
        multiChoiceDialog.setClickListener(this);

        areaDialog = new AreaPickerDialog(this);
        areaDialog.setOnCheckedListener(this);
        // Each option's tag holds its KeyValueBean: key is the project id and tag is the company
        // id. Choosing a different project updates both ids and reloads every query item so the
        // option lists follow the new project. Choosing the same project only dismisses the
        // dialog.
        expandableDialog = new ExpandableDialog(this, new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                KeyValueBean keyValue = (KeyValueBean) view.getTag(R.layout.menu_item_item);
                if (!projectId.equals(keyValue.getKey())) {
                    companyId = keyValue.tag;
                    projectId = keyValue.getKey();
                    valueText.setText(keyValue.getValue());
                    currentItem.getAddInfo().setValueString(keyValue.getValue());
                    currentItem.getAddInfo().setValue(keyValue.getKey());
                    LogUtil.logWarn("Expandable", companyId + "--" + projectId + "--" + keyValue.getValue() + "--" + keyValue.tag + "--" + keyValue.getKey());
                    for (InitDataBean item : queryItems) {
                        loadQueryData(item);
                    }
                }
                expandableDialog.dismiss();
            }
        });

        adapter = new CustomerAddAdapter(items, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        layoutManager.setSmoothScrollbarEnabled(true);


        // Nested scrolling is turned off so the enclosing NestedScrollView does the scrolling for
        // the list.
        infoRecycler.setLayoutManager(layoutManager);
        infoRecycler.setHasFixedSize(true);
        infoRecycler.setNestedScrollingEnabled(false);
        infoRecycler.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    /**
     * Any non-null result Intent is read as a location pick from the map screen, and the address,
     * coordinates and region fields are taken from its extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            locationPicked = true;
            address = data.getStringExtra("address");
            longitude = data.getStringExtra("longitude");
            latitude = data.getStringExtra("latitude");
            province = data.getStringExtra("province");
            city = data.getStringExtra("city");
            district = data.getStringExtra("district");
            // With an empty address the row text stays unchanged, but the coordinates are still
            // replaced and locationPicked stays true.
            if (!TextUtils.isEmpty(address)) {
                currentItem.getAddInfo().setValueString(address);
                currentItem.getAddInfo().setValue(address);
                valueText.setText(address);
            }
        }
    }

    /**
     * Area dialog callback. It receives either one BaseVO or a list of them, and writes names as
     * display text and oids as the value of currentItem.
     */
    @Override
    public void onChecked(Object object) {
        LogUtil.logWarn("tag" + object.toString(), "----");
        if (object instanceof BaseVO) {
            BaseVO baseVO = (BaseVO) object;
            valueText.setText(baseVO.getName());
            currentItem.getAddInfo().setValueString(baseVO.getName());
            currentItem.getAddInfo().setValue(baseVO.getOid());
        } else {
            // The list is comma-joined and the trailing comma trimmed. For example, areas A (oid
            // 1) and B (oid 2) give the text "A,B" and the value "1,2". An empty list leaves the
            // row as it was.
            List<BaseVO> beans = (List<BaseVO>) object;
            StringBuilder names = new StringBuilder();
            StringBuilder ids = new StringBuilder();
            for (BaseVO bean : beans) {
                names.append(bean.getName());
                names.append(",");
                ids.append(bean.getOid());
                ids.append(",");
            }
            if (!android.text.TextUtils.isEmpty(names)) {
                String value = names.substring(0, names.length() - 1);
                String key = ids.substring(0, ids.length() - 1);
                valueText.setText(value);
                currentItem.getAddInfo().setValueString(value);
                currentItem.getAddInfo().setValue(key);
            }
        }
    }

    /**
     * Back closes the screen. Save is ignored while the progress view is visible, which save
     * itself turns on, so a request in flight blocks another save.
     */
    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                AppUiUtils.hideKeyboard(v, this);
                if (progressView.getVisibility() == View.VISIBLE) {
                    break;
                }
                // With a picked photo pending, the upload runs first and onfinish then calls save.
                if (TextUtils.isEmpty(photoUrl)) {
                    save();
                } else {
                    ServiceRequests.uploadSingleImageWithView(photoUrl, progressView, ModifyActivity.this, this);
                }
            default:
                break;
        }
    }

    /**
     * Confirm handler of the multi-choice dialog. It joins the selected values and keys with
     * commas the same way as onChecked, leaves the row unchanged when nothing is selected, and
     * always dismisses.
     */
    @Override
    public void onMyClick(View v) {
        List<KeyValueBean> beans = multiChoiceDialog.getSelectedBeans();
        StringBuilder names = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        for (KeyValueBean bean : beans) {
            names.append(bean.getValue());
            names.append(",");
            ids.append(bean.getKey());
            ids.append(",");
        }
        if (!android.text.TextUtils.isEmpty(names)) {
            String value = names.substring(0, names.length() - 1);
            String key = ids.substring(0, ids.length() - 1);
            valueText.setText(value);
            currentItem.getAddInfo().setValueString(value);
            currentItem.getAddInfo().setValue(key);
        }
        multiChoiceDialog.dismiss();
    }

    /**
     * Single-choice handler. The id indexes options, which setValueDialog or the media line branch
     * of onClick filled for this dialog.
     */
    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        keyValue = options.get((int) id);
        // Only staff options carry a dataValue. Picking one also fills the group row from the
        // staff member's parent, or from its parent text with an empty key when there is no parent
        // object, and refreshes that row.
        if (keyValue.dataValue != null) {
            selectedSales = (SalesBean) keyValue.dataValue;
            valueText.setText(selectedSales.getName());

            currentItem.getAddInfo().setValueString(selectedSales.getName());
            currentItem.getAddInfo().setValue(keyValue.getKey());
            //业务组赋值
            BaseVO parent2 = selectedSales.getAddInfo().getValueObject().getParent();
            groupItem.getAddInfo().setValueString(parent2 != null ? parent2.getName() : selectedSales.getParent());
            groupItem.getAddInfo().setValue(parent2 != null ? parent2.getOid() : "");
            int indexOf = items.indexOf(groupItem);
            adapter.notifyItemChanged(indexOf);
        } else {
            valueText.setText(keyValue.getValue());

            currentItem.getAddInfo().setValueString(keyValue.getValue());
            currentItem.getAddInfo().setValue(keyValue.getKey());
        }

        // Changing the customer type rebuilds the visible list as the basic tab plus the group
        // keyed by the chosen display text. That text must therefore equal KEY_PERSON or
        // KEY_ENTERPRISE.
        if ("customerType".equals(currentItem.getMproperty().getCode())) {
            items.clear();
            items.addAll(tabGroups.get(KEY_BASIC_INFORMATION));
            items.addAll(typeGroups.get(currentItem.getAddInfo().getValueString()));
            adapter.notifyDataSetChanged();
        }

        // Picking a media clears the media line value, because the media line options are derived
        // from the selected media in onClick.
        if ("media".equals(currentItem.getPropertyPath())) {
            if (mediaLineItem != null) {
                mediaLineItem.getAddInfo().setValueString("");
                mediaLineItem.getAddInfo().setValue("");
                adapter.notifyDataSetChanged();
            }
        }

        singleChoiceDialog.dismiss();
    }

    /**
     * Upload callback. The first returned path becomes the photo field's value before saving.
     */
    @Override
    public void onfinish(List<String> data) {
        photoItem.getAddInfo().setValue(data.get(0));
        save();//图片上传完毕后作保存到服务器的操作
    }

    /**
     * Writes every visible item with a non-empty value onto the bean JSON under its property code.
     * A field left empty keeps whatever value the bean JSON already had. Then it marks the JSON
     * with oprStatus 2 and posts it as Customer or SaleOpporunity.
     */
    private void save() {
        if (item instanceof CustomerBean) {
            saveJson = customerJson;

            // For customers, addInfo names customerPhoto as a file field.
            JSONArray fileFields = new JSONArray();
            fileFields.put("customerPhoto");
            JSONObject jsonObject = new JSONObject();
            JsonHelper.putArray(jsonObject, "fileFields", fileFields);
            JsonHelper.putJson(saveJson, "addInfo", jsonObject);
        } else if (item instanceof SaleOpporunityBean) {
            saveJson = saleOpportunityJson;

        }

        for (InitDataBean item : items) {
            if (TextUtils.isEmpty(item.getAddInfo().getValue())) {
                continue;
            }
            LogUtil.logWarn(item.getMproperty().getCode(), item.getMproperty().getName() + "---" + item.getAddInfo().getValue());
            JsonHelper.putString(saveJson, item.getMproperty().getCode(), item.getAddInfo().getValue());
        }
        LogUtil.logWarn("submit", saveJson.toString());
        // The "save" tag is what makes the handler close the screen when the save succeeds.
        saveResult = new CreateVOBean();
        saveResult.tag = "save";
        progressView.setVisibility(View.VISIBLE);
        JsonHelper.putObject(saveJson, "oprStatus", 2);
        if (item instanceof CustomerBean) {
            // Coordinates and region are sent only after a map pick, and only when both
            // coordinates are non-empty.
            if (locationPicked && !TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
                JsonHelper.putString(saveJson, "longitude", longitude);
                JsonHelper.putString(saveJson, "latitude", latitude);
                JsonHelper.putString(saveJson, "province", province);
                JsonHelper.putString(saveJson, "city", city);
                JsonHelper.putString(saveJson, "district", district);
            }

            ServiceRequests.saveVO("Customer", saveJson, saveResult, ModifyActivity.this, handler);
        } else if (item instanceof SaleOpporunityBean) {
            JsonHelper.putBoolean(saveJson, "saveInMatter", true);
            ServiceRequests.saveVO("SaleOpporunity", saveJson, saveResult, ModifyActivity.this, handler);
        }
    }

    /**
     * Fills options from an enumeration type, a base-data response or a staff list response. When
     * object is null it falls back to the property's enumeration type, but only for items without
     * a query scheme. When no source is found it returns before options is cleared.
     */
    public void setValueDialog(Object object, InitDataBean item) {
        if (object == null) {
            if (item == null) {
                return;
            }
            if (item.getMqueryScheme() == null) {
                if (item.getMproperty() == null) {
                    return;
                }
                if (item.getMproperty().getMdataType() == null) {
                    return;
                }
                object = item.getMproperty().getMdataType().getMenumerationType();
            }
        }
        if (object == null) {
            return;
        }

        options.clear();
        if (object instanceof InitDataBean.MenumerationTypeBean) {
            menuLiterals = ((InitDataBean.MenumerationTypeBean) object).getMenumerationLiteralList();
            if (menuLiterals != null && menuLiterals.size() > 0) {
                for (int i = 0; i < menuLiterals.size(); i++) {
                    keyValue = new KeyValueBean();
                    // Enumeration options use the literal id as key and the literal name as text.
                    keyValue.setKey(menuLiterals.get(i).getId() + "");
                    keyValue.setValue(menuLiterals.get(i).getName());
                    options.add(keyValue);
                }
            }
        } else if (object instanceof BaseDataInfoBean) {
            baseDataList = ((BaseDataInfoBean) object).getResult().getDataList();
            if (baseDataList != null && baseDataList.size() > 0) {
                for (int i = 0; i < baseDataList.size(); i++) {
                    keyValue = new KeyValueBean();
                    keyValue.setKey(baseDataList.get(i).getOid() + "");
                    keyValue.setValue(baseDataList.get(i).getName());
                    options.add(keyValue);
                }
            }
        } else if (object instanceof SalesListBean) {
            salesList = ((SalesListBean) object).getResult().getDataList();
            if (salesList != null && salesList.size() > 0) {
                for (int i = 0; i < salesList.size(); i++) {
                    // Staff options show the parent name, two tabs, then the staff name. The key
                    // is the project staff oid, and dataValue keeps the SalesBean so onMyItemClick
                    // can tell a staff pick apart.
                    parentVO = salesList.get(i).getAddInfo().getValueObject().getParent();
                    keyValue = new KeyValueBean();
                    keyValue.setKey(salesList.get(i).getAddInfo().getValueObject().getProjectStaff().getOid());
                    keyValue.setValue((parentVO != null ? parentVO.getName() : "") + "\t\t" + salesList.get(i).getName());
                    keyValue.dataValue = salesList.get(i);
                    options.add(keyValue);
                }
            }
        }
    }

    /**
     * Adapter row click. The row's tags carry its item, its value TextView, its edit view and its
     * image view. Names containing 区域 are handled before the ui type is checked, so such a row
     * opens the area dialog whatever its type.
     */
    @Override
    public void onClick(View v, int position) {//监测当前点击的是哪个控件
        currentItem = (InitDataBean) v.getTag(R.layout.customer_add_item);
        valueText = (TextView) v.getTag(R.id.valueTv);
        TextView editText = (TextView) v.getTag(R.id.valueEt);
        photoView = (ImageView) v.getTag(R.id.imageIv);
        LogUtil.logWarn("点击的是" + currentItem.getMproperty().getName(), "类型" + currentItem.getUiType() + "--" + (int) currentItem.getMuicomponentTypeCon() + currentItem.getValue());
        if (currentItem.getMproperty().getName().contains("区域")) {
            // The flag passed to the area dialog is true when the name also contains 意向.
            areaDialog.showDialog(currentItem.getMproperty().getName().contains("意向"));
        } else if ("Image".equals(currentItem.getUiType())) {
            GalleryPicker.startGallery(ModifyActivity.this, GalleryPicker.buildSingleConfig(callback));
        } else if ("RadioButton".equals(currentItem.getUiType())) {
            if (currentItem.getMproperty().getName().contains("项目")
                    || currentItem.getMproperty().getName().contains("业务组")
                    || currentItem.getMproperty().getName().contains("业务员")) {
                //项目、业务组、业务员在此不可修改
            } else if (currentItem.getMproperty().getName().contains("地址")) {
                // An address row opens the map screen seeded with the customer's address and the
                // current coordinates, and onActivityResult takes the pick.
                Intent intent = new Intent(ModifyActivity.this, BaiduMapActivity.class);
                intent.putExtra("address", customer != null ? customer.getAddress() : address);
                intent.putExtra("longitude", longitude);
                intent.putExtra("latitude", latitude);
                startActivityForResult(intent, REQUEST_LOCATION);
            } else {
                setValueDialog(currentItem.getValue(), currentItem);
                // Media line options are replaced by the lines of the media whose oid matches the
                // chosen media value. The list stays empty when no media is chosen or no entry
                // matches.
                if ("mediaLine".equals(currentItem.getPropertyPath())) {
                    options.clear();
                    String mediaId = mediaItem.getAddInfo().getValue();
                    if (!TextUtils.isEmpty(mediaId)) {
                        for (DataListBean media : mediaData.getResult().getDataList()) {
                            if (mediaId.equals(media.getOid())) {
                                List<MediaLineVO> mediaLines = media.getAdvertisingMediaLine();
                                for (int i = 0; i < mediaLines.size(); i++) {
                                    keyValue = new KeyValueBean();
                                    keyValue.setKey(mediaLines.get(i).getOid() + "");
                                    keyValue.setValue(mediaLines.get(i).getName());
                                    options.add(keyValue);
                                }
                                break;
                            }
                        }
                    }
                }
                singleChoiceDialog.showKeyValues(options);
            }
        } else if ("CheckBox".equals(currentItem.getUiType()) || "CheckBoxList".equals(currentItem.getUiType())) {
            // Check box types build the same options but show them in the multi-choice dialog.
            setValueDialog(currentItem.getValue(), currentItem);
            multiChoiceDialog.showKeyValues(options);
        } else if ("File".equals(currentItem.getUiType())) {
        } else if ("Date".equals(currentItem.getUiType())) {
            // When the settings forbid changing the first date, the date picker is not opened at
            // all.
            if ("firstDate".equals(currentItem.getMproperty().getCode()) && "false".equals(settingInfo.getResult().getFirstDateModify())) {
                AppUiUtils.showToast("营销系统参数设置:首接日期不允许修改,请核实!", ModifyActivity.this);
                return;
            }

            DatePickerUtils.showDatePickerWithSelection(this, getSupportFragmentManager(), new InputCallback() {
                @Override
                public void onResult(int i, Object o) {
                    String str = (String) o;

                    // When a first-date setting exists, the absolute day difference between the
                    // original first date (today if there is none) and the pick is checked.
                    // "false" rejects any change. "true" with a positive range rejects differences
                    // above it. For example, a pick 5 days away with a range of 3 is rejected, and
                    // a range of 0 means no limit.
                    if ("firstDate".equals(currentItem.getMproperty().getCode())) {
                        if (!TextUtils.isEmpty(settingInfo.getResult().getFirstDateModify())) {
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

                            try {
                                Date oldDate = TextUtils.isEmpty(firstDate) ? new Date() : simpleDateFormat.parse(firstDate);
                                Date newDate = simpleDateFormat.parse(str);

                                BigDecimal days = new BigDecimal(DatePickerUtils.daysBetween(oldDate, newDate));
                                days = days.abs();

                                LogUtil.logWarn("old:" + firstDate, "new:" + str + "days:" + days.intValue());

                                if ("false".equals(settingInfo.getResult().getFirstDateModify())) {
                                    if (days.intValue() > 0) {
                                        AppUiUtils.showToast("营销系统参数设置:首接日期不允许修改,请核实!", ModifyActivity.this);
                                        return;
                                    }
                                }

                                if ("true".equals(settingInfo.getResult().getFirstDateModify())) {

                                    if (settingInfo.getResult().getFirstDateModifyDayRange() > 0
                                            && days.intValue() > settingInfo.getResult().getFirstDateModifyDayRange()) {
                                        AppUiUtils.showToast("营销系统参数设置:首接日期允许调整的幅度是"
                                                + settingInfo.getResult().getFirstDateModifyDayRange()
                                                + "天,请核实!", ModifyActivity.this);
                                        return;
                                    }
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // An accepted date is stored as both the display text and the value.
                    valueText.setText(str);

                    currentItem.getAddInfo().setValueString(str);
                    currentItem.getAddInfo().setValue(str);
                }
            });
        }
    }

    /**
     * Keeps the first picked image path for upload at save time and shows it in the tapped row's
     * image view.
     */
    public ImagePickCallback callback = new ImagePickCallback() {

        @Override
        public void onImagesPicked(List<String> outputList) {
            photoUrl = outputList.get(0);
            BaseApplication.bind(photoView, outputList.get(0));
            super.onImagesPicked(outputList);
        }
    };

    /**
     * Routes by query scheme code, checking the branches in order. Staff codes load page 1 of up
     * to 100 group member lines of the current project into a new SalesListBean tagged with the
     * item. Group codes are only remembered as groupItem. Codes containing "roject" load nothing.
     * Any other code loads page 1 of up to 50 rows, filtered by settingJson, into the current
     * baseData.
     */
    private void loadQueryData(InitDataBean item) {
        if (item.getMqueryScheme().getCode().contains("StaffQuery")) {  //业务员
            salesListRequest = new SalesListBean();
            salesListRequest.object = item;
            JSONObject jsonObject = new JSONObject();
            JsonHelper.putString(jsonObject, "parent$$project", projectId);
            ServiceRequests.findDataListByCond(this, "SaleGroupMemberLine", 1, 100, jsonObject, salesListRequest, handler);
        } else if (item.getMqueryScheme().getCode().contains("Group")) {
            groupItem = item;
        } else if (!item.getMqueryScheme().getCode().contains("roject")) {
            ServiceRequests.findDataListByCond(this, item.getMqueryScheme().getCode(), 1, 50, settingJson, baseData, handler);
        }
    }

    /**
     * Returns the same MessageHandler that every request on this screen reports to.
     */
    @Override
    public Handler bindHandler() {
        return handler;
    }
}
