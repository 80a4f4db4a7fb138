/*
 * Shows one kind of transaction voucher for the current project as a paged list, with
 * pull-to-refresh, load-more and a side drawer of filters. initView picks the query name, class
 * code and date keys from the intent title, asks the server for filter info, sets default query
 * conditions and wires up the list. Every server reply comes back through resultHandler, which
 * acts on the runtime type of msg.obj: a ContractInfoBean fills the list, a QueryParamsBean
 * rebuilds the filter adapter, and a DelImageResultBean removes the deleted row. queryParams is
 * shared state: keyword search, the project picker, the filter drawer and onResume each rewrite
 * it, then startRefresh leads to onRefresh and quest(1), which sends whatever queryParams holds at
 * that moment.
 */
package com.ellelix.collaboration.activity.transcation;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.OnCheckedListener;
import app.api.OnMyClickListener;
import app.api.PopupItemClickListener;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.adapter.FilterExpandableAdapter;
import com.ellelix.collaboration.adapter.PhoneContactAdapter;
import com.ellelix.collaboration.adapter.TagAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.ContractInfoBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.QueryParamsBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.CalendarUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookVourcherActivity extends Base2Activity {
    /**
     * These view fields are filled by the view binder; they are null before binding and after
     * unbind, which is why resultHandler checks refreshLayout first.
     */
    ImageView titleLeft;
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    ImageView addIv;
    ImageView titleRight;
    AutoLinearLayout titleRightlinear;
    View titleLine;
    AutoLinearLayout titlelinear;
    RecyclerView listRecycler;
    TwinklingRefreshLayout refreshLayout;
    PinnedHeaderExpandableListView filterExLv;
    TextView filterReset;
    TextView filterSure;
    EditText keywordEt;
    LinearLayout keywordClear;

    DrawerLayout drawerLayout;

    private PhoneContactAdapter contractAdapter; // 列表适配器
    private ClearCacheDialog confirmDialog;
    /**
     * Passed to removeValueObject as the reply object; resultHandler treats a reply of this type
     * as a successful delete.
     */
    private DelImageResultBean deleteResult = new DelImageResultBean();
    /**
     * Rows shown by contractAdapter; they are only changed in place (clear, addAll, remove), each
     * time followed by an adapter notification.
     */
    private List<ContractInfoBean.ContractBean> contracts = new ArrayList<ContractInfoBean.ContractBean>();
    /**
     * Rebuilt from scratch by several paths, so quest always sends the conditions of whichever
     * path ran last.
     */
    private JSONObject queryParams; //查询的条件json
    private JSONArray requestArray;
    /**
     * Paging info from the latest list reply; it is null until the first reply, and load-more
     * reads hasNext from it.
     */
    private PageBean pageInfo;
    /**
     * These five defaults describe the 诚意认购 screen; initView overwrites queryName, classCode and
     * the date keys when the intent title names another screen.
     */
    private String queryName = "BookingVoucherQuery";// 查询名称，不同的界面查询名称会不一样
    private String classCode = "BookingVoucher"; // 对象类型
    private String title = "诚意认购"; // 标题名称
    private String dateStartKey = "voucherDate_GTE"; // 开始日期的key
    private String dateEndKey = "voucherDate_LTE"; // 结束日期的key
    /**
     * Sent to getFilterInfoByCond as the reply object, then replaced by the reply itself; its
     * status and payment mode lists feed initFilterAdapter.
     */
    private QueryParamsBean filterInfo = new QueryParamsBean();  // 查询的过滤条件
    /**
     * Reply object for findTranscationListData; each list reply replaces it.
     */
    private ContractInfoBean contractInfo = new ContractInfoBean();// 查询的列表信息

    private String projectId; // 当前项目
    private String projectName;
    private ArrayList<CompanyBean> companies; // 销售公司
    private FilterExpandableAdapter filterAdapter;
    /**
     * The 全部 entry that heads groupList; staffMap maps it to every staff member. Because it is
     * recreated on each rebuild, the business-group listener compares against the current instance
     * by identity.
     */
    private KeyValueBean allOption;

    /**
     * Updated on every touch by dispatchTouchEvent, so the long-press menu can open at the point
     * that was pressed.
     */
    public int touchX; //触摸位置x
    public int touchY; //触摸位置y

    /**
     * One handler receives the replies of all three request kinds: filter info, list pages and
     * deletes.
     */
    private MessageHandler resultHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, BookVourcherActivity.this);
            // Stops both spinners, because either a refresh or a load-more may have sent the
            // failed request.
            if (refreshLayout != null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
            }
        }

        @Override
        public void handleSuccess(Message msg) {

            // refreshLayout is null when the views are not bound, and then the reply is dropped
            // without touching any views.
            if (refreshLayout == null) {
                return;
            }
            if (msg.obj instanceof ContractInfoBean) {
                // Both spinners are stopped, because a single reply type answers both refresh and
                // load-more requests.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();

                contractInfo = (ContractInfoBean) msg.obj;
                pageInfo = contractInfo.getResult().getPage();
                // Page 1 replaces the rows and later pages append. For example, a refresh calls
                // quest(1), so the reply clears the list before adding; a load-more for page 2
                // only adds. If the reply has no page info, nothing is cleared.
                if (pageInfo != null && pageInfo.getCurrentPage() == 1) { // 第一页要清空
                    contracts.clear();
                }
                if (contractInfo.getResult().getDataList() != null) {
                    contracts.addAll(contractInfo.getResult().getDataList());
                } else {
                    // With no data list the old rows stay on screen and only a toast is shown.
                    AppUiUtils.showToastRes(R.string.data_empty, BookVourcherActivity.this);
                }
                contractAdapter.notifyDataSetChanged();
            } else if (msg.obj instanceof QueryParamsBean) {
                // The server's filter definition replaces the local one, and the whole filter
                // drawer is rebuilt from it.
                filterInfo = (QueryParamsBean) msg.obj;
                initFilterAdapter();
            } else if (msg.obj instanceof DelImageResultBean) {
                AppUiUtils.showToast("删除成功！", BookVourcherActivity.this);
                //从列表里删除
                int indexOf = contracts.indexOf(deletingContract);
                contracts.remove(deletingContract);
                contractAdapter.notifyItemRemoved(indexOf);

            }

        }
    };


    /**
     * Row last long-pressed. The delete request uses it and keeps it in deletingContract for the
     * row removal on success.
     */
    private ContractInfoBean.ContractBean selectedContract = null;
    private ContractInfoBean.ContractBean deletingContract = null;
    /**
     * Each entry's array index becomes its option key in dateOptions, "0" for the first through
     * "9" for the last.
     */
    private String[] periodOptions = {"今天", "昨天", "本周", "上周", "本月", "上月", "本季度", "上季度", "本年", "上年"};

    /**
     * filterTitles and filterKeys are parallel arrays: title i is sent under key i. 日期 has an
     * empty key because applyFilter sends dates under dateStartKey and dateEndKey instead.
     */
    private String[] filterTitles = {"业务组", "业务员", "日期"};
    private String[] filterKeys = {"saleGroup", "sales", ""};

    /**
     * Maps each group title to the request key that applyFilter writes the selected option keys
     * under.
     */
    private HashMap<String, String> filterKeyMap = new HashMap<>();

    /**
     * filterGroups gives the order of the drawer's groups. filterOptions holds the very groupList
     * and staffList objects, so when the listeners clear and refill those lists, applyFilter reads
     * the new contents.
     */
    private List<String> filterGroups = new ArrayList<>();
    private Map<String, List<KeyValueBean>> filterOptions = new HashMap<>();
    private List<KeyValueBean> groupList = new ArrayList<KeyValueBean>();
    private List<KeyValueBean> staffList = new ArrayList<KeyValueBean>();
    private List<KeyValueBean> companyList = new ArrayList<KeyValueBean>();
    private List<KeyValueBean> projectList = new ArrayList<KeyValueBean>();
    private List<KeyValueBean> dateOptions = new ArrayList<>();
    private List<KeyValueBean> formatList= new ArrayList<>();
    /**
     * Business group to its staff, without duplicates; allOption maps to selectedStaff, the union
     * of staff across all groups.
     */
    private Map<KeyValueBean, List<KeyValueBean>> staffMap = new HashMap<KeyValueBean, List<KeyValueBean>>();
    private ArrayList<KeyValueBean> selectedStaff;

    /**
     * Rebuilds every filter list from BaseApplication.saleCompanys and filterInfo, then installs a
     * new FilterExpandableAdapter, which discards all earlier selections. It runs when filter info
     * arrives, on reset and after a project is picked.
     */
    private void initFilterAdapter() {
        // An empty stored companyId means the first non-null company is used.
        String companyId = PrefUtils.getString(BookVourcherActivity.this, "companyId", "");
        // Every list is emptied first so repeated calls do not pile up entries.
        filterGroups.clear();
        filterKeyMap.clear();
        companyList.clear();
        projectList.clear();
        formatList.clear();
        staffMap.clear();
        staffList.clear();
        groupList.clear();
        // For example, i = 1 adds 业务员 to the groups and maps it to "sales".
        for (int i = 0; i < filterTitles.length; i++) {
            filterGroups.add(filterTitles[i]);
            filterKeyMap.put(filterTitles[i], filterKeys[i]);
        }
        companies = BaseApplication.saleCompanys;
        LogUtil.logWarn("company--data", companies + "");
        // The loop stops at the first matching company. If none matches, groupList gets no 全部
        // entry and staffMap stays empty.
        for (int j = 0; j < companies.size(); j++) {
            CompanyBean company = companies.get(j);
            if (company == null) {
                continue;
            }
            companyList.add(new KeyValueBean(company.getOid(), company.getName()));
            if (TextUtils.isEmpty(companyId) || companyId.equals(company.getOid())) {
                selectedStaff = new ArrayList<KeyValueBean>();
                // Projects are counted only while their index is within the project list, and a
                // company with a null project list adds none.
                for (int i = 0; company.getProject() != null && i < company.getProject().size(); i++) {
                    KeyValueBean project = company.getProject().get(i);
                    projectList.add(project);
                    if (project.getSales() == null) {
                        continue;
                    }
                    // With no stored projectoid, staff come from every project of the company;
                    // otherwise they come only from the stored project. projectList still receives
                    // all of the company's projects.
                    if (TextUtils.isEmpty(PrefUtils.getString(BookVourcherActivity.this, "projectoid", ""))
                            || project.getKey().equals(PrefUtils.getString(BookVourcherActivity.this, "projectoid", ""))) {
                        for (SalesBean.SalesVO s : project.getSales()) {
                            BaseVO group = s.getParent();
                            // Duplicates are removed through contains and staffMap lookups, which
                            // depend on KeyValueBean equality. For example, staff s1 and s2 in
                            // group A, plus s1 again from another project, give staffMap {A: [s1,
                            // s2]}, groupList [A] and staffList [s1, s2].
                            KeyValueBean staff = new KeyValueBean(s.getProjectStaff().getOid(), s.getName());
                            KeyValueBean keyValueBean = new KeyValueBean(group.getOid(), group.getName());
                            if (staffMap.get(keyValueBean) == null) {
                                staffMap.put(keyValueBean, new ArrayList<KeyValueBean>());
                            }
                            if (!staffMap.get(keyValueBean).contains(staff)) {
                                staffMap.get(keyValueBean).add(staff);
                            }
                            if (!groupList.contains(keyValueBean)) {
                                groupList.add(keyValueBean);
                            }
                            if (!staffList.contains(staff)) {
                                staffList.add(staff);
                            }
                            if (!selectedStaff.contains(staff)) {
                                selectedStaff.add(staff);
                            }
                        }
                    }
                }
                allOption = new KeyValueBean("全部", "全部");
                // Inserted at index 0 so that business-group position 0 means every staff member.
                groupList.add(0, allOption);
                staffMap.put(allOption, selectedStaff);
                break;
            }
        }
        dateOptions.clear();
        // This builds ten fixed period options keyed by their position.
        for (int i = 0; i < periodOptions.length; i++) {
            dateOptions.add(new KeyValueBean("" + i, periodOptions[i]));
        }
        filterOptions.put("业务组", groupList);
        filterOptions.put("业务员", staffList);
        filterOptions.put("日期", dateOptions);
        // For 折扣申请 the two staff groups are dropped, leaving the groups 日期 and 状态 once 状态 is
        // appended below.
        if ("折扣申请".equals(title)) {
            filterOptions.remove("业务组");
            filterOptions.remove("业务员");
            filterKeyMap.remove("业务组");
            filterKeyMap.remove("业务员");
            filterGroups.remove("业务组");
            filterGroups.remove("业务员");
        }
        // For these two titles the order becomes 业务组, 业务员, 日期, 付款方式, 状态. When the reply has no
        // payment modes, the group is still listed but filterOptions gets no new list for it.
        if ("房屋认购".equals(title) || "房屋签约".equals(title)) {
            filterGroups.add("付款方式");
            filterKeyMap.put("付款方式", "paymentMode");
            if (filterInfo.getResult().getPaymentMode() != null) {
                if (filterInfo.getResult().getPaymentMode() != null) {
                    List<KeyValueBean> paymentMode = new ArrayList<>();
                    for (BaseVO g : filterInfo.getResult().getPaymentMode()) {
                        paymentMode.add(new KeyValueBean(g.getOid(), g.getName()));
                    }
                    filterOptions.put("付款方式", paymentMode);
                }
            }
        }

        // 状态 is always appended last, whatever the title.
        filterGroups.add("状态");
        filterKeyMap.put("状态", "status");
        if (filterInfo.getResult().getStatus() != null) {
            if (filterInfo.getResult().getStatus() != null) {
                List<KeyValueBean> status = new ArrayList<>();
                for (BaseVO g : filterInfo.getResult().getStatus()) {
                    status.add(new KeyValueBean(g.getOid(), g.getName()));
                }
                filterOptions.put("状态", status);
            }
        }
        // The header listener is set before the adapter exists, so updatePinnedHeader has to
        // handle a null adapter.
        setupFilterHeader();
        filterAdapter = new FilterExpandableAdapter(filterGroups, filterOptions, this);
        // After a company selection changes, rebuilds projectList and formatList from the checked
        // companies, or from every company when none is checked. It then rebuilds the staff data
        // and clears the selections that depend on it. Positions index into companies.
        filterAdapter.setCompanyListener(new FilterExpandableAdapter.OnGroupCheckedListener() {
            @Override
            public void onGroupChecked(List<Integer> selectPositions) {
                projectList.clear();
                staffMap.clear();
                groupList.clear();
                staffList.clear();
                formatList.clear();
                if (selectPositions.size() > 0) {
                    for (int position : selectPositions) {
                        CompanyBean company = companies.get(position);
                        if (company.getFormat() != null) {
                            for (BaseVO baseVO : company.getFormat()) {
                                formatList.add(new KeyValueBean(baseVO.getOid(), baseVO.getName()));
                            }
                        }
                        if (company.getProject() != null) {
                            for (KeyValueBean projectVO : company.getProject()) {
                                projectList.add(projectVO);
                            }
                        }
                    }
                } else {
                    if (companies != null) {
                        for (CompanyBean company : companies) {
                            if (company.getFormat() != null) {
                                for (BaseVO baseVO : company.getFormat()) {
                                    formatList.add(new KeyValueBean(baseVO.getOid(), baseVO.getName()));
                                }
                            }
                            if (company.getProject() != null) {
                                for (KeyValueBean projectVO : company.getProject()) {
                                    projectList.add(projectVO);
                                }
                            }
                        }
                    }
                }
                // Same de-duplicating build as in initFilterAdapter, but over every project in
                // projectList with no project-id check.
                selectedStaff = new ArrayList<KeyValueBean>();
                for (KeyValueBean project : projectList) {
                    if (project.getSales() == null) {
                        continue;
                    }
                    for (SalesBean.SalesVO s : project.getSales()) {
                        BaseVO group = s.getParent();
                        KeyValueBean staff = new KeyValueBean(s.getProjectStaff().getOid(), s.getName());
                        KeyValueBean keyValueBean = new KeyValueBean(group.getOid(), group.getName());
                        if (staffMap.get(keyValueBean) == null) {
                            staffMap.put(keyValueBean, new ArrayList<KeyValueBean>());
                        }
                        if (!staffMap.get(keyValueBean).contains(staff)) {
                            staffMap.get(keyValueBean).add(staff);
                        }
                        if (!groupList.contains(keyValueBean)) {
                            groupList.add(keyValueBean);
                        }
                        if (!staffList.contains(staff)) {
                            staffList.add(staff);
                        }
                        if (!selectedStaff.contains(staff)) {
                            selectedStaff.add(staff);
                        }
                    }
                }
                // A fresh 全部 object replaces the old one, so allOption keeps pointing at the entry
                // that is now at index 0.
                allOption = new KeyValueBean("全部", "全部");
                groupList.add(0, allOption);
                staffMap.put(allOption, selectedStaff);

                // Dependent selections are cleared because their option lists were rebuilt, so old
                // positions could point at different entries.
                if (filterAdapter.getFilterAdapters().get("项目") != null) {
                    filterAdapter.getFilterAdapters().get("项目").clearSelection();
                    filterAdapter.getSelectedMap().get("项目").clear();
                }
                if (filterAdapter.getFilterAdapters().get("业务组") != null) {
                    filterAdapter.getFilterAdapters().get("业务组").clearSelection();
                    filterAdapter.getSelectedMap().get("业务组").clear();
                }
                if (filterAdapter.getFilterAdapters().get("业务员") != null) {
                    filterAdapter.getFilterAdapters().get("业务员").clearSelection();
                    filterAdapter.getSelectedMap().get("业务员").clear();
                }

                // Collapsing and re-expanding the group makes the list redraw its options.
                filterExLv.collapseGroup(0);
                filterExLv.expandGroup(0);
            }
        });

        // After a project selection changes, rebuilds the group and staff data from the checked
        // positions in projectList, or from every project when none is checked, then clears the
        // group and staff selections.
        filterAdapter.setProjectListener(new FilterExpandableAdapter.OnGroupCheckedListener() {
            @Override
            public void onGroupChecked(List<Integer> selectPositions) {
                staffMap.clear();
                groupList.clear();
                staffList.clear();
                selectedStaff = new ArrayList<KeyValueBean>();
                if (selectPositions.size() > 0) {
                    for (int position : selectPositions) {
                        KeyValueBean project = projectList.get(position);
                        if (project.getSales() == null) {
                            continue;
                        }
                        for (SalesBean.SalesVO s : project.getSales()) {
                            BaseVO group = s.getParent();
                            KeyValueBean staff = new KeyValueBean(s.getProjectStaff().getOid(), s.getName());
                            KeyValueBean keyValueBean = new KeyValueBean(group.getOid(), group.getName());
                            if (staffMap.get(keyValueBean) == null) {
                                staffMap.put(keyValueBean, new ArrayList<KeyValueBean>());
                            }
                            if (!staffMap.get(keyValueBean).contains(staff)) {
                                staffMap.get(keyValueBean).add(staff);
                            }
                            if (!groupList.contains(keyValueBean)) {
                                groupList.add(keyValueBean);
                            }
                            if (!staffList.contains(staff)) {
                                staffList.add(staff);
                            }
                            if (!selectedStaff.contains(staff)) {
                                selectedStaff.add(staff);
                            }
                        }
                    }
                } else {
                    for (KeyValueBean project : projectList) {
                        if (project.getSales() == null) {
                            continue;
                        }
                        for (SalesBean.SalesVO s : project.getSales()) {
                            BaseVO group = s.getParent();
                            KeyValueBean staff = new KeyValueBean(s.getProjectStaff().getOid(), s.getName());
                            KeyValueBean keyValueBean = new KeyValueBean(group.getOid(), group.getName());
                            if (staffMap.get(keyValueBean) == null) {
                                staffMap.put(keyValueBean, new ArrayList<KeyValueBean>());
                            }
                            if (!staffMap.get(keyValueBean).contains(staff)) {
                                staffMap.get(keyValueBean).add(staff);
                            }
                            if (!groupList.contains(keyValueBean)) {
                                groupList.add(keyValueBean);
                            }
                            if (!staffList.contains(staff)) {
                                staffList.add(staff);
                            }
                            if (!selectedStaff.contains(staff)) {
                                selectedStaff.add(staff);
                            }
                        }
                    }
                }
                allOption = new KeyValueBean("全部", "全部");
                groupList.add(0, allOption);
                staffMap.put(allOption, selectedStaff);

                if (filterAdapter.getFilterAdapters().get("业务组") != null) {
                    filterAdapter.getFilterAdapters().get("业务组").clearSelection();
                    filterAdapter.getSelectedMap().get("业务组").clear();
                }
                if (filterAdapter.getFilterAdapters().get("业务员") != null) {
                    filterAdapter.getFilterAdapters().get("业务员").clearSelection();
                    filterAdapter.getSelectedMap().get("业务员").clear();
                }
                filterExLv.collapseGroup(1);
                filterExLv.expandGroup(1);
            }
        });

        // Rebuilds staffList from staffMap for the checked positions in groupList; checking
        // position 0 (全部) yields every staff member. With nothing checked, every group except
        // allOption contributes, because including allOption's union would add each person twice.
        filterAdapter.setBusinessGroupListener(new FilterExpandableAdapter.OnGroupCheckedListener() {
            @Override
            public void onGroupChecked(List<Integer> selectPositions) {
                staffList.clear();
                if (selectPositions.size() > 0) {
                    for (int position : selectPositions) {
                        List<KeyValueBean> list = staffMap.get(groupList.get(position));
                        if (list != null) {
                            staffList.addAll(list);
                        }
                    }
                } else {
                    for (KeyValueBean group : groupList) {
                        List<KeyValueBean> list = staffMap.get(group);
                        if (list != null && group != allOption) {
                            staffList.addAll(list);
                        }
                    }
                }
                // The staff selection is cleared because staffList was just rebuilt.
                if (filterAdapter.getFilterAdapters().get("业务员") != null) {
                    filterAdapter.getFilterAdapters().get("业务员").clearSelection();
                    filterAdapter.getSelectedMap().get("业务员").clear();
                }

                filterExLv.collapseGroup(1);
                filterExLv.expandGroup(1);
            }
        });

        // The adapter is attached only after its three listeners are set.
        filterExLv.setAdapter(filterAdapter);
    }

    @Override
    public Handler bindHandler() {
        return resultHandler;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        touchX = (int) ev.getX();
        touchY = (int) ev.getY();

        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_book_vourcher;
    }

    @Override
    protected void initView() {
        // Raising the flag makes the next onResume set the title and start the first refresh,
        // which is how the initial page gets loaded.
        AppUiUtils.sharedFlag = true;
        projectId = PrefUtils.getString(this, "projectoid", "");
        projectName = PrefUtils.getString(this, "projectName", "");
        // Replaces a stored project that is empty or 全部 with the first project of the first
        // company that has a project list, and saves it to prefs. The loop stops at that company
        // either way.
        for (CompanyBean c : BaseApplication.saleCompanys) {
            if (c.getProject() == null) {
                continue;
            }
            if (!TextUtils.isEmpty(projectId) && !"全部".equals(projectId)) {
                break;
            }
            projectId = c.getProject().get(0).getKey();
            projectName = c.getProject().get(0).getValue();
            PrefUtils.putString(this, "projectoid", projectId);
            PrefUtils.putString(this, "projectName", projectName);
            break;
        }


        titleText.setText(projectName);
        // A missing or unknown title falls to the else branch and becomes 诚意认购 with the field
        // defaults. addIv is shown only for 折扣申请 and for that default.
        title = getIntent().getStringExtra("title");
        if ("房屋认购".equals(title)) {
            queryName = "SubscribeVoucherQuery";
            classCode = "SubscribeV";
            dateStartKey = "voucherDate_GTE";
            dateEndKey = "voucherDate_LTE";
        } else if ("房屋签约".equals(title)) {
            queryName = "SaleContractQuery";
            classCode = "SaleContract";
            dateStartKey = "voucherDate_GTE";
            dateEndKey = "voucherDate_LTE";
        } else if ("折扣申请".equals(title)) {
            queryName = "SaleDiscountApplyQuery";
            classCode = "SaleDiscountApply";
            dateStartKey = "voucherDate_GTE";
            dateEndKey = "voucherDate_LTE";
            addIv.setVisibility(View.VISIBLE);
        } else {
            title = "诚意认购";
            addIv.setVisibility(View.VISIBLE);
        }
        titleLeft.setImageResource(R.mipmap.topbtn_back);
        titleLeftlinear.setVisibility(View.VISIBLE);
        titleRightlinear.setVisibility(View.VISIBLE);
        // 查询过滤条件
        JSONArray classCodes = new JSONArray();
        // The request is [classCode, {company, project}]; the reply arrives as a QueryParamsBean
        // and triggers initFilterAdapter.
        classCodes.put(classCode);
        JSONObject ret = new JSONObject();
        JsonHelper.putString(ret, "company", PrefUtils.getString(BookVourcherActivity.this, "companyId", ""));
        JsonHelper.putString(ret, "project", PrefUtils.getString(BookVourcherActivity.this, "projectoid", ""));
        classCodes.put(ret);
        ServiceRequests.invokeService(this, "getFilterInfoByCond", classCodes, filterInfo, resultHandler);
        // 关键字搜索
        keywordEt.setOnEditorActionListener(
                new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            // A search replaces queryParams with keyword, project and company
                            // only, dropping any filter and date conditions, and then refreshes
                            // from page 1. Returning false leaves the default editor action in
                            // place.
                            AppUiUtils.hideKeyboard(v, BookVourcherActivity.this);
                            JSONObject queryParam = new JSONObject();
                            JsonHelper.putString(queryParam, "keyword", keywordEt.getText().toString());
                            queryParams = queryParam;
                            JsonHelper.putString(queryParams, "project", projectId);
                            JsonHelper.putString(queryParams, "company", PrefUtils.getString(BookVourcherActivity.this, "companyId", ""));
                            refreshLayout.startRefresh();
                        return false;
                    }
                });

        // 查询条件设置默认值
        JSONObject query = new JSONObject();
        // Default conditions are project and company only, with no date range.
        JsonHelper.putString(query, "project", projectId);
        queryParams = query;
        JsonHelper.putString(queryParams, "company", PrefUtils.getString(BookVourcherActivity.this, "companyId", ""));

        listRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        contractAdapter = new PhoneContactAdapter(this, contracts);
        contractAdapter.setOnItemClickListener(new BaseRecyclerAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
                // A click opens SubscribeActivity for the row's oid, tagged with this screen's
                // class code and title.
                InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
                classBean.setClassCode(classCode);
                classBean.setClassName(title);

                classBean.setOid(contracts.get(position).getOid());
                Intent intent = new Intent(BookVourcherActivity.this, SubscribeActivity.class);
                intent.putExtra("classBean", classBean);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // The row is remembered for every long press. Only BookingVoucher rows get the
                // edit/delete menu, but the press is consumed in every case.
                selectedContract = contracts.get(position);
                if ("BookingVoucher".equals(classCode)) {
                    PopupUtils.showEditDeleteMenu(view, touchX, touchY, BookVourcherActivity.this, new PopupItemClickListener() {
                        @Override
                        public void onPopupItemClick(View view) {
                            // Menu items are told apart by their view tag text.
                            if ("删除".equals(view.getTag().toString())) {
                                confirmDialog = new ClearCacheDialog(BookVourcherActivity.this, "你确定要删除此条目!", "确定", "取消");
                                confirmDialog.setClickListener(new OnMyClickListener() {
                                    @Override
                                    public void onMyClick(View v) {
                                        //要删除...
                                        deletingContract = selectedContract;
                                        // Because the row was copied to deletingContract, a later
                                        // long press that changes selectedContract does not change
                                        // which row the success reply removes.
                                        ServiceRequests.removeValueObject(classCode, selectedContract.getOid(), deleteResult, BookVourcherActivity.this, resultHandler);
                                    }
                                });
                                confirmDialog.show();
                            } else if ("修改".equals(view.getTag().toString())) {
                                // Edit opens NewChooseHouseActivity in 修改 mode for this row's oid.
                                Intent intent = new Intent(BookVourcherActivity.this, NewChooseHouseActivity.class);
                                intent.putExtra("classCode", classCode);
                                intent.putExtra("titleName", "诚意认购");
                                intent.putExtra("oprStatus", "修改");
                                intent.putExtra("oid", contracts.get(position).getOid());
                                startActivity(intent);
                            }
                        }
                    });
                }

                return true;
            }
        });
        listRecycler.setAdapter(contractAdapter);
        // Load-more is enabled; whether a next page exists is decided in onLoadMore from pageInfo.
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // 刷新
                quest(1);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                //loadmore
                if (pageInfo != null && pageInfo.isHasNext()) {
                    quest(pageInfo.getNextPageNumber());
                } else {
                    refreshLayout.finishLoadmore();
                    AppUiUtils.showToastRes(R.string.endpage, BookVourcherActivity.this);
                }
            }
        });
    }

    @Override
    protected void afterInitView() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first, so each time it is raised this runs only once. The title
        // falls back to the company name when no project name is stored, and the stored project is
        // written into the current queryParams.
        if (AppUiUtils.sharedFlag) {
            AppUiUtils.sharedFlag = false;
            titleText.setText(TextUtils.isEmpty(PrefUtils.getString(BookVourcherActivity.this, "projectName", "")) ? PrefUtils.getString(BookVourcherActivity.this, "companyName", "") :
                    PrefUtils.getString(BookVourcherActivity.this, "projectName", ""));
            JsonHelper.putString(queryParams, "project", PrefUtils.getString(BookVourcherActivity.this, "projectoid", ""));

            refreshLayout.startRefresh();
        }
    }

    public void onViewClicked(View view) {
        // Dispatches on the ids registered by the view binder.
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.addIv:
                // Only 诚意认购 and 折扣申请 open the editor; for any other title the click does nothing.
                Intent intent = new Intent(BookVourcherActivity.this, NewChooseHouseActivity.class);
                if ("诚意认购".equals(title)) {
                    intent.putExtra("classCode", classCode);
                    intent.putExtra("titleName", "诚意认购");
                    startActivity(intent);
                } else if ("折扣申请".equals(title)) {
                    intent.putExtra("classCode", classCode);
                    intent.putExtra("titleName", "折扣申请");
                    startActivity(intent);
                }
                break;
            case R.id.titlelinear:
                // The company/project picker is anchored under titleLine.
                AppUiUtils.showCompanyPopup(BaseApplication.saleCompanys, BookVourcherActivity.this, titleLine, new OnCheckedListener() {

                    @Override
                    public void onChecked(Object holder) {
                        if (holder instanceof KeyValueBean) {
                            KeyValueBean project = (KeyValueBean) holder;
                            projectName = project.getValue();
                            projectId = project.getKey();
                            titleText.setText(TextUtils.isEmpty(projectName) ? PrefUtils.getString(BookVourcherActivity.this, "companyName", "") : projectName);
                            // Picking a project restarts the conditions: company, the project if
                            // one was picked, and this year's date range, dropping keyword and
                            // filter choices. The list is then emptied, refreshed and its filters
                            // rebuilt.
                            queryParams = new JSONObject();
                            JsonHelper.putString(queryParams, "company", PrefUtils.getString(BookVourcherActivity.this, "companyId", ""));
                            if (!TextUtils.isEmpty(projectId)) {
                                JsonHelper.putString(queryParams, "project", projectId);
                            }
                            JsonHelper.putString(queryParams, dateStartKey, CalendarUtils.getRangeStart("本年"));
                            JsonHelper.putString(queryParams, dateEndKey, CalendarUtils.getRangeEnd("本年"));
                            contracts.clear();
                            contractAdapter.notifyDataSetChanged();
                            refreshLayout.startRefresh();
                            initFilterAdapter();
                        }
                    }
                });
                break;
            // The right title button uses the id com.ellelix.airport.R.id.right, the same id the
            // binder registers.
            case com.ellelix.airport.R.id.right:
                // The filter drawer slides in from the end edge.
                drawerLayout.openDrawer(Gravity.END);
                break;
            case R.id.filterReset:
                // Reset rebuilds the adapter, which drops every selection; it does nothing until
                // filters have been built once.
                if (filterAdapter != null) initFilterAdapter();
                break;
            case R.id.filterSure:
                // The drawer is closed before the new conditions start a refresh.
                drawerLayout.closeDrawer(Gravity.END);
                applyFilter();
                break;
            case R.id.keywordClear:
                // Clearing the text does not send a new query.
                keywordEt.setText("");
                break;
        }
    }

    /**
     * 分页查询列表
     */
    public void quest(int currentPage) {
        // The arguments are, in order: query name, page number, page size 10 and the conditions.
        // The reply comes back to resultHandler as a ContractInfoBean.
        requestArray = new JSONArray();
        requestArray.put(queryName);
        requestArray.put(currentPage);
        requestArray.put(10);
        requestArray.put(queryParams);
        ServiceRequests.invokeService(BookVourcherActivity.this, "findTranscationListData",
                requestArray, contractInfo, resultHandler);
    }

    /**
     * Builds fresh conditions from the company and project stored in prefs plus the drawer
     * selections, so any earlier keyword is dropped.
     */
    private void applyFilter() {
        if (filterAdapter == null) return;
        queryParams = new JSONObject();
        JsonHelper.putString(queryParams, "company", PrefUtils.getString(BookVourcherActivity.this, "companyId", ""));
        JsonHelper.putString(queryParams, "project", PrefUtils.getString(BookVourcherActivity.this, "projectoid", ""));
        Map<String, List<Integer>> checkedGroups = filterAdapter.getSelectedMap();
        // Groups are read in drawer order. 日期 takes the adapter's start and end dates only when
        // both are set; every other group joins the keys of its checked options.
        for (String group : filterGroups) {
            List<Integer> selects = checkedGroups.get(group);
            if ("日期".equals(group)) {
                if (TextUtils.isEmpty(filterAdapter.getStartDate())
                        || TextUtils.isEmpty(filterAdapter.getEndDate())) {
                    continue;
                }
                JsonHelper.putString(queryParams, dateStartKey, filterAdapter.getStartDate());
                JsonHelper.putString(queryParams, dateEndKey, filterAdapter.getEndDate());
            } else {
                if (selects != null && selects.size() > 0) {
                    List<KeyValueBean> kvs = filterOptions.get(group);
                    StringBuilder sb = new StringBuilder();
                    for (int select : selects) {
                        // Checked positions index into the group's option list. For example, 业务员
                        // with positions [0, 2] over keys a, b, c sends "sales": "a,c".
                        sb.append(kvs.get(select).getKey()).append(",");
                    }
                    // The trailing comma is cut off; sb is non-empty whenever at least one option
                    // was checked.
                    if (!TextUtils.isEmpty(sb))
                        JsonHelper.putString(queryParams, filterKeyMap.get(group), sb.substring(0, sb.length() - 1));
                }
            }
        }
        String startDate = (String) JsonHelper.getValue(queryParams, dateStartKey);
        String endDate = (String) JsonHelper.getValue(queryParams, dateEndKey);
        // If no complete range was chosen, this month's range is used, so every filtered query
        // carries both dates.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            startDate = CalendarUtils.getRangeStart("本月");
            endDate = CalendarUtils.getRangeEnd("本月");
        }
        JsonHelper.putString(queryParams, dateStartKey, startDate);
        JsonHelper.putString(queryParams, dateEndKey, endDate);
        refreshLayout.startRefresh();
    }

    /**
     * Supplies the pinned group header shown while the filter list scrolls.
     */
    private void setupFilterHeader() {
        filterExLv.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            private FilterViewHolder holder;

            @Override
            public View getPinnedHeader() {
                // A new header view is inflated each time one is requested.
                View view = LayoutInflater.from(BookVourcherActivity.this).inflate(R.layout.shai_group, null);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return view;
            }

            @Override
            public void updatePinnedHeader(View headerView, int groupPosition) {
                // The adapter can still be null here, because this listener is registered before
                // initFilterAdapter creates it.
                if (filterAdapter != null && filterAdapter.getGroupCount() > 0) {
                    String groupData = filterAdapter.getGroup(groupPosition);
                    // A holder is bound to the header view on every update, and the icon reflects
                    // whether that group is currently expanded.
                    holder = new FilterViewHolder(headerView);
                    holder.shaiGroupTo.setText(groupData);
                    if (filterExLv.isGroupExpanded(groupPosition)) {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
                    } else {
                        holder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
                    }
                }
            }
        });
    }

    /**
     * Holds the header's title text and icon. AutoUtils.auto is applied to the header view before
     * ButterKnife fills the two fields through the FilterViewHolder binder.
     */
    static class FilterViewHolder {
        ImageView shaiGroupIcon;
        TextView shaiGroupTo;

        FilterViewHolder(View itemView) {
            AutoUtils.auto(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
