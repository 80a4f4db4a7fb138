/*
 * Reassigns one or more sale opportunities to a new project, sale group and salesman, then saves
 * the distribution in two server round trips. getLayoutId reads the intent extras that initView
 * relies on. With a single opportunity, initView requests its detail, and the handler then fills
 * the old-assignment labels and loads the staff of its project; with a list, initView hides the
 * top panel and takes the project from preferences. initSales turns a project's sales staff into
 * groups and salesByGroup, which back the two list adapters. On save, a default object is
 * requested, stripped of addInfo, filled with the chosen values and saved; the handler tells the
 * two replies apart by their tag.
 */
package com.ellelix.collaboration.activity.customer;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.api.OnCheckedListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.KeyValueAdapter;
import com.ellelix.collaboration.adapter.SelectableKeyValueAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.DialogGroupBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SaleOppoDetailBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.bean.SalesListBean;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.weight.ExpandableDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;


public class DistributeActivity extends Base2Activity implements OnCheckedListener, AdapterView.OnItemClickListener {

    /**
     * Set when exactly one opportunity is distributed, taken either from the "saleOpporunity"
     * extra or from a one-item list.
     */
    private SaleOppoBean saleOppo;
    /**
     * Opportunities distributed together. getLayoutId sets it to null when it holds one item, so a
     * non-null value means list mode.
     */
    private List<SaleOppoBean> saleOppos;
    private SelectableKeyValueAdapter saleAdapter;
    private ExpandableDialog groupDialog;

    private View progressView;
    private List<DialogGroupBean> dialogGroups = new ArrayList<>();
    private List<KeyValueBean> projectItems;


    /**
     * Value object of the loaded opportunity detail. saveDistribution reads it again for the old
     * project, group, salesman and opportunity oid.
     */
    private SaleOppoDetailBean.SaleOppoDetailVO oppoDetail;
    private KeyValueBean selectedGroup;
    private KeyValueBean groupItem;
    private SalesBean.SalesVO currentSales;
    private BaseVO currentParent;
    private KeyValueAdapter groupAdapter;
    private KeyValueBean salesItem;
    private SaleOppoDetailBean oppoDetailBean = new SaleOppoDetailBean();
    private JSONObject resultJson;
    private CreateVOBean createBean = new CreateVOBean();
    /**
     * Receives the replies to the detail request and to both the create and save requests. It
     * tells them apart first by the class of msg.obj and then by CreateVOBean.tag.
     */
    public MessageHandler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            if (msg.obj instanceof SaleOppoDetailBean) {
                oppoDetailBean = (SaleOppoDetailBean) msg.obj;
                // Unwraps the reply in this order: result, valueObject, addInfo, valueObject.
                oppoDetail = oppoDetailBean.getResult().getValueObject().getAddInfo().getValueObject();

                customerTv.setText(oppoDetail.getCustomer().getName());
                oldProject.setText(oppoDetail.getProject() != null ? oppoDetail.getProject().getName() : "");
                oldGroup.setText(oppoDetail.getSaleGroup().getName());
                oldsale.setText(oppoDetail.getSales().getName());
                // The new project starts as the opportunity's current project, so saving without
                // picking another keeps it.
                newProject.setText(oppoDetail.getProject() != null ? oppoDetail.getProject().getName() : "");

                projectOid = oppoDetail.getProject() != null ? oppoDetail.getProject().getOid() : "";
                String companyOid = PrefUtils.getString(DistributeActivity.this, "companyId", "");
                // Only the first matching company (any company if none is stored) is searched for the project
                for (CompanyBean companyBean : BaseApplication.saleCompanys) {
                    if (companyOid.equals(companyBean.getOid()) || TextUtils.isEmpty(companyOid)) {
                        for (KeyValueBean itemTemp : companyBean.getProject()) {
                            if (itemTemp.getKey().equals(projectOid)) {
                                // Loads the staff of the opportunity's current project, which
                                // fills the group and salesman lists.
                                getSales(itemTemp);
                                break;
                            }
                        }
                        break;
                    }
                }
            }


            if (msg.obj instanceof CreateVOBean) {
                createBean = (CreateVOBean) msg.obj;
                // First step of saving: the server returns a default distribution object as JSON.
                if ("create".equals(createBean.tag)) {
                    resultJson = JsonHelper.parseObject(createBean.json);
                    resultJson = (JSONObject) JsonHelper.getValue(resultJson, "result");
                    // addInfo is removed before the object is filled in and sent back.
                    resultJson.remove("addInfo");
                    progressView.setVisibility(View.VISIBLE);
                    saveDistribution(resultJson);
                } else if ("save".equals(createBean.tag)) {
                    // Runs only when the save reply arrives; it sets the shared flag and closes
                    // the screen.
                    AppUiUtils.sharedFlag = true;
                    finish();
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {

        }
    };
    /**
     * Distinct sale groups in first-seen order; this same list object is the group adapter's data.
     */
    private List<KeyValueBean> groups = new ArrayList<>();
    /**
     * Salesmen of the selected group. saleAdapter holds this same list object, so it is cleared
     * and refilled rather than replaced.
     */
    private List<KeyValueBean> salesItems = new ArrayList<>();
    /**
     * Salesmen per sale group. Lookups and the contains checks depend on KeyValueBean equality.
     */
    private Map<KeyValueBean, List<KeyValueBean>> salesByGroup = new HashMap<>();
    private List<SalesBean.SalesVO> salesVos = new ArrayList<>();
    private SalesListBean salesListBean = new SalesListBean();
    /**
     * Key of the chosen new project, sent as newProject.
     */
    private String projectOid = "";
    /**
     * Key of the selected sale group, sent as newSaleGroup.
     */
    private String groupOid = "";

    public void getSales(KeyValueBean item) {
        initSales(item);
    }

    /**
     * Rebuilds the groups from a project's sales list, selects the first group and shows its
     * salesmen. Example: staff A and B under group G1 and C under G2 give groups [G1, G2] and
     * salesByGroup {G1: [A, B], G2: [C]}, with G1 selected and [A, B] shown.
     */
    public void initSales(KeyValueBean item) {
        projectOid = item.getKey();
        salesVos.clear();
        // The project's sales list is copied before use, and a null list becomes an empty one.
        salesVos = item.getSales() != null ? new ArrayList<SalesBean.SalesVO>(item.getSales()) : null;
        if (salesVos == null) {
            salesVos = new ArrayList<>();
        }
        LogUtil.logWarn("销售员个数：" + salesVos.size(), "");
        salesByGroup.clear();
        groups.clear();
        // Group the project's sales staff by their parent sale group
        for (SalesBean.SalesVO salesVo : salesVos) {
            currentSales = salesVo;
            currentParent = currentSales.getParent();
            // A salesman is keyed by the oid of its project staff record, and a group by its
            // parent's oid.
            salesItem = new KeyValueBean(currentSales.getProjectStaff().getOid(), currentSales.getName());
            groupItem = new KeyValueBean(currentParent.getOid(), currentParent.getName());
            if (!groups.contains(groupItem)) {
                groups.add(groupItem);
            }
            if (salesByGroup.get(groupItem) == null) {
                salesByGroup.put(groupItem, new ArrayList<KeyValueBean>());
            }
            if (!salesByGroup.get(groupItem).contains(salesItem)) {
                salesByGroup.get(groupItem).add(salesItem);
            }
        }
        salesItems.clear();
        // With no staff, the salesman list ends up empty while selectedGroup and groupOid keep
        // their earlier values.
        if (groups.size() != 0) {
            selectedGroup = groups.get(0);
            groupOid = selectedGroup.getKey();
            groupAdapter.setSelectedItem(selectedGroup);
            salesItems.addAll(salesByGroup.get(selectedGroup));
        }


        // Both adapters share the lists filled above, so notifying them is enough to redraw.
        groupAdapter.notifyDataSetChanged();
        saleAdapter.notifyDataSetChanged();
    }

    TextView titleLeft;
    LinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    LinearLayout titleRightlinear;
    TextView customerTv;
    TextView oldProject;
    TextView oldGroup;
    TextView oldsale;
    TextView newProject;
    LinearLayout newProjectLinear;
    LinearLayout topLinear;
    ListView groupLv;
    ListView saleLv;

    @Override
    public Handler bindHandler() {
        return handler;
    }

    @Override
    protected void initView() {
        titleText.setText("客户分配");
        titleRight.setText("保存");

        // The adapters wrap groups and salesItems directly, so in-place changes show after
        // notifyDataSetChanged.
        groupAdapter = new KeyValueAdapter(this, groups);
        groupLv.setAdapter(groupAdapter);
        saleAdapter = new SelectableKeyValueAdapter(this, salesItems);
        saleLv.setAdapter(saleAdapter);
        groupLv.setOnItemClickListener(this);

        progressView = findViewById(R.id.progressLinear);
        handler.setProgressView(progressView);
        // Single-opportunity mode: the handler continues from the detail reply.
        if (saleOppo != null && saleOppos == null) {
            progressView.setVisibility(View.VISIBLE);
            ServiceRequests.showInformation(this, "SaleOpporunity", saleOppo.getOid(), oppoDetailBean, handler);
        } else {
            // List mode hides the old-assignment panel and reads the project from the stored
            // "projectoid" and "projectName". Unlike the handler's search, this one needs an exact
            // company match.
            topLinear.setVisibility(View.GONE);
            projectOid = PrefUtils.getString(this, "projectoid", "");
            newProject.setText(PrefUtils.getString(this, "projectName", ""));
            String companyOid = PrefUtils.getString(DistributeActivity.this, "companyId", "");
            for (CompanyBean companyBean : BaseApplication.saleCompanys) {
                if (companyOid.equals(companyBean.getOid())) {
                    for (KeyValueBean itemTemp : companyBean.getProject()) {
                        if (itemTemp.getKey().equals(projectOid)) {
                            getSales(itemTemp);
                            break;
                        }
                    }
                    break;
                }
            }
        }

        // The dialog gets this activity as its listener, so a picked project arrives in onChecked.
        groupDialog = new ExpandableDialog(this, this);
    }

    private List<CompanyBean> companies = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        companies = BaseApplication.getNewComList(BaseApplication.saleCompanys);
        saleOppos = (List<SaleOppoBean>) getIntent().getSerializableExtra("list");
        saleOppo = (SaleOppoBean) getIntent().getSerializableExtra("saleOpporunity");
        // A one-item list is switched to single mode, so that opportunity's detail is loaded and
        // shown.
        if (saleOppos != null && saleOppos.size() == 1 && saleOppo == null) {
            saleOppo = saleOppos.get(0);
            saleOppos = null;
        }
        return R.layout.activity_distribute;
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                // Saving needs a selected salesman; without one a toast is shown and nothing is
                // sent.
                if (saleAdapter.getSelectedItem() == null) {
                    AppUiUtils.showToast("新业务员不可为空!", DistributeActivity.this);
                    return;
                }
                progressView.setVisibility(View.VISIBLE);
                createBean = new CreateVOBean();
                createBean.tag = "create";
                // Asks for a default object; the handler goes on to saveDistribution when the
                // "create" reply arrives.
                ServiceRequests.createVODefault("SaleOpporunityDistribute", createBean, this, handler);
                break;
            case R.id.newProjectLinear:
                showGroupDialog();
                break;
            default:
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking a group refills the salesman list in place with that group's staff from
        // salesByGroup.
        selectedGroup = groups.get((int) id);
        groupOid = selectedGroup.getKey();
        groupAdapter.setSelectedItem(selectedGroup);
        groupAdapter.notifyDataSetChanged();
        salesItems.clear();
        salesItems.addAll(salesByGroup.get(selectedGroup));
        saleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onChecked(Object object) {

        // Only KeyValueBean picks count. Picking the current project just closes the dialog
        // without reloading staff.
        if (object instanceof KeyValueBean) {
            KeyValueBean item = (KeyValueBean) object;
            if (!item.getKey().equals(projectOid)) {
                projectOid = item.getKey();
                newProject.setText(item.getValue());
                getSales(item);
            }
            groupDialog.dismiss();
        }
    }

    /**
     * Builds one dialog group per company, with that company's projects as children; each project
     * is tagged with its company oid.
     */
    private void showGroupDialog() {
        dialogGroups.clear();
        if (companies != null) {
            for (CompanyBean company : companies) {
                DialogGroupBean<KeyValueBean> bean = new DialogGroupBean<>();
                bean.setGroupName(company.getName());
                projectItems = new ArrayList<>();
                if (company.getProject() != null) {
                    for (KeyValueBean item : company.getProject()) {
                        item.tag = company.getOid();
                        projectItems.add(item);
                    }
                }
                bean.setChilds(projectItems);
                dialogGroups.add(bean);
            }
            groupDialog.show();
            groupDialog.setGroups(dialogGroups);
        } else {
            AppUiUtils.showToast("公司项目数据为空!", DistributeActivity.this);
        }
    }

    private String unionSalesIds = "";

    /**
     * Fills the default object with the chosen values and saves it. Example: list-mode
     * opportunities with oids o1 and o2 give saleOpporunitys "o1,o2", because the substring cuts
     * off the trailing comma.
     */
    private void saveDistribution(JSONObject jsonObject) {
        // name and code use the same "android_" timestamp format, each computed from its own new
        // Date().
        JsonHelper.putString(jsonObject, "name", "android_" + DatePickerUtils.formatFileTimestamp(new Date()));
        JsonHelper.putString(jsonObject, "code", "android_" + DatePickerUtils.formatFileTimestamp(new Date()));
        JsonHelper.putString(jsonObject, "newProject", projectOid);
        JsonHelper.putString(jsonObject, "newSaleGroup", groupOid);
        JsonHelper.putString(jsonObject, "newSaleMan", saleAdapter.getSelectedItem().getKey());

        StringBuilder oidSb = new StringBuilder();
        // List mode sends every opportunity oid; single mode instead sends the old project, group,
        // salesman and opportunity oid from the loaded detail.
        if (saleOppos != null) {
            for (SaleOppoBean bean : saleOppos) {
                oidSb.append(bean.getOid()).append(",");
            }
            JsonHelper.putString(jsonObject, "saleOpporunitys", !TextUtils.isEmpty(oidSb) ? oidSb.substring(0, oidSb.length() - 1) : "");
        } else {
            JsonHelper.putString(jsonObject, "oldProject", oppoDetail.getProject() != null ? oppoDetail.getProject().getOid() : "");
            JsonHelper.putString(jsonObject, "oldSaleGroup", oppoDetail.getSaleGroup().getOid());
            JsonHelper.putString(jsonObject, "oldSalesMan", oppoDetail.getSales().getOid());
            JsonHelper.putString(jsonObject, "saleOpporunity", oppoDetail.getOid());
        }
        StringBuilder stringBuilder = new StringBuilder();
        // unionSales joins the keys of all selected salesmen with commas, for example "a,b", and
        // is empty when none are selected; newSaleMan above takes the single selected item.
        for (KeyValueBean bean : saleAdapter.getSelectedItems()) {
            stringBuilder.append(bean.getKey()).append(",");
        }
        if (!TextUtils.isEmpty(stringBuilder)) {
            unionSalesIds = stringBuilder.substring(0, stringBuilder.length() - 1);
        } else {
            unionSalesIds = "";
        }
        JsonHelper.putString(jsonObject, "unionSales", unionSalesIds);
        // The distributor is the stored "staffOid", and the distribution date is today.
        JsonHelper.putString(jsonObject, "distributePeople", PrefUtils.getString(this, "staffOid", ""));
        JsonHelper.putString(jsonObject, "distributeDate", DatePickerUtils.formatDate(new Date()));
        createBean = new CreateVOBean();
        createBean.tag = "save";
        // The "save" tag makes the handler close the screen when the reply arrives.
        ServiceRequests.saveVO("SaleOpporunityDistribute", jsonObject, createBean, this, handler);
    }

    @Override
    protected void afterInitView() {
    }
}
