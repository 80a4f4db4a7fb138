/*
 * Shows a pull-to-refresh, paged list of problem-feedback tasks, with a side drawer of filters, a
 * multi-select mode for marking tasks read, and entry points to add or reply to a task. Requests
 * go through ServiceRequests and mostly answer on the shared handler, which tells results apart by
 * the type of msg.obj. Filter data fills the company and status choices, list pages clear or
 * extend quests, and a successful mark-read triggers a refresh. The confirm button rebuilds
 * queryParams from the drawer fields, and each refresh or load-more sends those params with the
 * page it wants. A long press enters edit mode and opens a top popup; dismissing that popup is
 * what leaves edit mode and clears the selection.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.ItemClickListener;
import app.api.OnMyClickListener;
import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.quest.AddNewQuestActivity;
import com.ellelix.collaboration.activity.quest.ReplyQuestActivity;
import com.ellelix.collaboration.adapter.ProblemFeedbackAdapter;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.ModifyProInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.ProblemFeeFilerInfo;
import com.ellelix.collaboration.bean.ProblemListInfoBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.MoreListDialog;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestFragment extends Base2Fragment implements AdapterView.OnItemClickListener, OnMyClickListener, ItemClickListener,View.OnClickListener {
    private Context context;

    LinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    LinearLayout titleRightlinear;

    ListView questList;//任务列表
    TwinklingRefreshLayout refreshLayout;
    /**
     * Backing list shared with the adapter. The handler clears and extends it in place and then
     * notifies the adapter, and item clicks index into it.
     */
    private List<ProblemListInfoBean.DataListBean> quests = new ArrayList<>();

    ImageView addQuest;//添加问题反馈按钮

    EditText titleEt;
    TextView companyTv;
    TextView projectTv;
    EditText deptTv;
    EditText publisherEt;
    EditText responsePeopleEt;
    EditText checkPeopleEt;
    TextView cycleTv;
    TextView queStateTv;
    TextView dateStart;
    TextView dateEnd;
    TextView reset;
    TextView sure;
    DrawerLayout mDrawerLayout;
    AutoLinearLayout readedLinear;

    private SearchListDialog optionPopup;//普通弹出框
    private MoreListDialog stateDialog;//多状态选择框

    /**
     * Labels for the current choice dialog, rebuilt each time a dialog opens in the same order as
     * its source list. Because of that shared order, a clicked position indexes both options and
     * companies, projects or taskStatuses.
     */
    private List<String> options = new ArrayList<>();//弹出框里的选项
    private ProblemListInfoBean.DataListBean selectedQuest = null;
    /**
     * Passed to the filter-scheme request; the handler replaces it with the ProblemFeeFilerInfo
     * that arrives in msg.obj.
     */
    private ProblemFeeFilerInfo filterInfo = new ProblemFeeFilerInfo();

    private JSONArray schemeParams; //获取返回方案的JSOn数组
    private JSONObject queryParams = new JSONObject(); //查询参数

    /**
     * Passed to every list request and replaced by each list result.
     */
    private ProblemListInfoBean listInfo = new ProblemListInfoBean();
    /**
     * Page info from the last list result. It is null until a result arrives, and while it is null
     * load-more sends no request.
     */
    private PageBean page;//分页对象

    /**
     * Routes each result by the runtime type of msg.obj: filter data, a list page, or a mark-read
     * answer.
     */
    private Handler handler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            // A failed request may have come from a pull or from a load-more, so both indicators
            // are stopped.
            AppUiUtils.showToastRes(R.string.internet_error, context);
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }
        @Override
        public void handleSuccess(Message msg) {
            if (msg.obj instanceof ProblemFeeFilerInfo) {
                filterInfo = (ProblemFeeFilerInfo) msg.obj;
                // These two lists supply the company and status dialogs. Until this result arrives
                // those taps open nothing, and the add button does nothing while companies is
                // null.
                companies = filterInfo.getResult().getQsInitData().getCompany();
                taskStatuses = filterInfo.getResult().getQsInitData().getTaskStatus();
            }

            //刷新问题反馈信息
            if (msg.obj instanceof ProblemListInfoBean) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                listInfo = (ProblemListInfoBean) msg.obj;
                if (listInfo.getResult() != null) {
                    page = listInfo.getResult().getPage();
                    // Page 1 means a fresh query, so the old rows are dropped; any later page is
                    // appended. When page is null, rows are appended without clearing.
                    if (page != null && page.getCurrentPage() == 1) {
                        quests.clear();
                    }

                    // An empty page shows the empty-data toast, even when rows from earlier pages
                    // are still listed.
                    if (listInfo.getResult().getDataList() != null
                            && listInfo.getResult().getDataList().size() > 0) {
                        quests.addAll(listInfo.getResult().getDataList());
                        adapter.notifyDataSetChanged();
                    } else {
                        AppUiUtils.showToastRes(R.string.data_empty, context);
                    }
                }
            }else if(msg.obj instanceof DelImageResultBean){
                deleteResult = (DelImageResultBean) msg.obj;
                AppUiUtils.showToast(deleteResult.getResult().getMsg(),context);
                // A successful mark-read result calls refreshLayout.startRefresh(), the same call the filter
                // confirm button and onResume make.
                if (deleteResult.getResult().isSuccess()){
                    //刷新
                    refreshLayout.startRefresh();
                }
            }
        }
    };
    private ProblemFeedbackAdapter adapter;//任务列表的布局转换器

    /**
     * Holds one of the four labels set in onClick. onMyItemClick and onMyClick read it to know
     * which dialog the answer came from.
     */
    private String selectedType = "";//当前选择类型：公司，项目，周期，状态
    /**
     * Status keys joined by "||", as sent in taskStatus; when it is empty, the confirm button
     * falls back to "1||2".
     */
    private String taskStatusIds;
    /**
     * Oid of the chosen company, sent as company. Choosing a company clears projectId because
     * projects come from the chosen company.
     */
    private String companyId;
    private String projectId;

    private List<KeyValueBean> taskStatuses;
    private ArrayList<ProblemFeeFilerInfo.CompanyBean> companies;
    /**
     * Projects of the chosen company. It stays null until a company is picked, and while it is
     * null or empty the project tap shows a toast instead of a dialog.
     */
    private List<KeyValueBean> projects;
    private List<String> selectedStateKeys; //已选状态的索引
    private StringBuilder stateBuilder; //已选状态的key
    private Intent intent;

    private PopupWindow popupWindow; //公共PopupWin
    AutoLinearLayout popOprLinear; //popupWindow旁边得linear
    View topline;
    private DelImageResultBean deleteResult = null;
    /**
     * True means the next tap on the popup's select button selects every row; topWindow resets it
     * each time it builds the popup.
     */
    private boolean allSelected = true;
    private MainActivity mainActivity;//添加该activity持有者，container匹配

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // Static flag read by onResume: setting it here makes the first onResume after the view is
        // created start a refresh.
        AppUiUtils.sharedFlag = true;
        context = getActivity();
        String url = ServerConfig.URL_PREFIX+ PrefUtils.getServerAddress(context)+"/ws/wadl/message/invoke";

        // Default query before any filter: rectificationType 3 with statuses "1||2"; initViews
        // writes the same values again.
        queryParams = new JSONObject();
        JsonHelper.putString(queryParams,"rectificationType","3");
        JsonHelper.putString(queryParams,"taskStatus","1||2");
        return inflater.inflate(R.layout.fragment_quest, null);
    }

    @Override
    protected void initViews(View view) {

        view.findViewById(R.id.searchLinear).setOnClickListener(this);
        optionPopup = new SearchListDialog(context); //普通筛选
        optionPopup.setListener(this);
        stateDialog = new MoreListDialog(context);//多状态多选弹出框
        stateDialog.setClickListener(this);

        titleLeftlinear.setVisibility(View.GONE);
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        titleText.setText("问题反馈");

        //添加下拉刷新的实现监听
        refreshLayout.setEnableLoadmore(true);
        // Both callbacks send the current queryParams. A pull always asks for page 1, and
        // load-more asks for the page after the last one received: for example, current page 2
        // with hasNext true requests page 3, whose rows the handler appends.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if (page != null && page.isHasNext()){
                    ServiceRequests.findDataListByCondPage(getContext(), "ProblemFeedBackQuery_app", page.getCurrentPage() + 1, queryParams, listInfo, handler);
                }else{
                    // No further page is known and no request will answer, so the load-more
                    // indicator is stopped here.
                    AppUiUtils.showToast("暂无更多数据!", context);
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                ServiceRequests.findDataListByCondPage(getContext(), "ProblemFeedBackQuery_app", 1, queryParams, listInfo, handler);
            }
        });

        //单击跟踪任务，进入反馈
        questList.setOnItemClickListener(this);
        //长按开启popupwin，进入编辑模式
        questList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                //进入长按编辑状态，弹出置顶的多重选框
                selectedQuest = quests.get((int) id);
                // A long press while already in edit mode only dismisses the popup; the dismiss
                // listener set in topWindow then leaves edit mode.
                if (adapter.isEditMode()){
                    if (popupWindow != null){
                        popupWindow.dismiss();
                    }
                }else{
                    // Edit mode needs MainActivity to hide its bottom bar and take back presses.
                    // Under any other host, the long press does nothing beyond recording
                    // selectedQuest.
                    if (getActivity() instanceof MainActivity){
                        mainActivity = (MainActivity) getActivity();
                        topWindow();
                        adapter.setEditMode(true);
                        popOprLinear.setVisibility(View.VISIBLE);
                        adapter.addSelection(selectedQuest);
                        adapter.notifyDataSetChanged();//刷新适配器
                    }
                }
                return true;
            }
        });
        // The adapter reads quests directly, so changes to that list show up after
        // notifyDataSetChanged.
        adapter = new ProblemFeedbackAdapter(context, quests);
        questList.setAdapter(adapter); //绑定到数据源

        /**
         * 请求筛选器渲染参数
         */
        queryFilterScheme();

        queryParams = new JSONObject();
        JsonHelper.putString(queryParams, "rectificationType", "3");
        JsonHelper.putString(queryParams, "taskStatus", "1||2");
    }

    @Override
    public void loadData() {
    }

    /**
     * Handed to MainActivity by topWindow. It returns false after dismissing a showing popup, and
     * true when no popup is showing.
     */
    private MainActivity.BackPressListener backListener  = new MainActivity.BackPressListener() {
        @Override
        public boolean shouldInterceptBack() {
            keepPopupOpen = true;
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                keepPopupOpen = false;
            }
            return keepPopupOpen;
        }
    };

    @Override
    public void onClick(View v) {
        // A single handler for the drawer controls, the title button, and the add and mark-read
        // buttons, which reach it through the view binder, and for the search row, which initViews
        // registers.
        switch (v.getId()) {
            case R.id.searchLinear:
                AppUiUtils.hideKeyboard(v, context);
                break;
            case R.id.title_rightlinear:
                mDrawerLayout.openDrawer(GravityCompat.END);
                break;
            case R.id.queStateTv:
                selectedType = "状态";
                options.clear();

                // Status choices come from the filter result; before that result arrives the tap
                // opens no dialog.
                if (taskStatuses != null && taskStatuses.size() > 0) {
                    for(KeyValueBean bean : taskStatuses){
                        options.add(bean.getValue());
                    }
                    stateDialog.show();
                    stateDialog.setItems(options);
                }
                break;
            case R.id.cycleTv:
                selectedType = "周期";
                options.clear();
                // The chosen period is only shown in cycleTv; the confirm button sends no period
                // field.
                options.add("本周");
                options.add("本月");
                options.add("全部");
                optionPopup.show();
                optionPopup.showStrings(options);
                break;
            case R.id.companyTv:
                selectedType = "公司";
                options.clear();

                if (companies != null && companies.size() > 0) {
                    for(ProblemFeeFilerInfo.CompanyBean bean : companies){
                        options.add(bean.getName());
                    }
                    optionPopup.show();
                    optionPopup.showStrings(options);
                }

                break;
            case R.id.projectTv:
                selectedType = "项目";
                options.clear();

                if (projects != null && projects.size() > 0) {
                    for(KeyValueBean bean : projects){
                        options.add(bean.getValue());
                    }
                    optionPopup.show();
                    optionPopup.showStrings(options);
                } else {
                    // projects is filled by choosing a company, so this toast also covers a
                    // company that has no projects.
                    AppUiUtils.showToast("先选择公司或者公司项目为空!", context);
                }
                break;
            case R.id.sure:
                mDrawerLayout.closeDrawer(GravityCompat.END);
                // Rows are cleared before the query is rebuilt; startRefresh then fetches page 1
                // with the new params.
                quests.clear();
                adapter.notifyDataSetChanged();

                // Starts from a new object so no field from an earlier query carries over. Empty
                // text fields are sent as empty strings, and the dates go as the text shown in
                // dateStart and dateEnd.
                queryParams = new JSONObject();
                JsonHelper.putString(queryParams, "rectificationType", "3");

                JsonHelper.putString(queryParams, "taskName", titleEt.getText().toString());
                JsonHelper.putString(queryParams, "releaseDate_GTE", dateStart.getText().toString());
                JsonHelper.putString(queryParams, "releaseDate_LTE", dateEnd.getText().toString());
                JsonHelper.putString(queryParams, "company", companyId);
                JsonHelper.putString(queryParams, "staff", publisherEt.getText().toString());
                JsonHelper.putString(queryParams, "rp", responsePeopleEt.getText().toString());
                JsonHelper.putString(queryParams, "cp", checkPeopleEt.getText().toString());
                JsonHelper.putString(queryParams, "project", projectId);
                JsonHelper.putString(queryParams,"department$$name",deptTv.getText().toString());
                // With no status chosen, or after a reset, this falls back to "1||2", the same as
                // the default query.
                if (TextUtils.isEmpty(taskStatusIds)){
                    taskStatusIds = "1||2";
                }
                JsonHelper.putString(queryParams, "taskStatus", taskStatusIds);
                refreshLayout.startRefresh();
                break;
            // Clears the stored ids and the drawer fields but leaves queryParams unchanged, so the
            // list keeps its current filter until the confirm button rebuilds it.
            case R.id.reset:
                companyId = "";
                projectId = "";
                taskStatusIds  = "";
                titleEt.setText("");
                companyTv.setText("");
                projectTv.setText("");
                deptTv.setText("");
                publisherEt.setText("");
                responsePeopleEt.setText("");
                checkPeopleEt.setText("");
                cycleTv.setText("");
                queStateTv.setText("");
                dateStart.setText("");
                dateEnd.setText("");
                break;
            case R.id.addQuest:
                // Does nothing until the filter result has supplied companies; the company list
                // goes to the add screen together with rectificationType 3.
                if (companies != null) {
                    intent = new Intent(context, AddNewQuestActivity.class);
                    intent.putExtra("companys", companies);
                    intent.putExtra("rectificationType","3");
                    startActivity(intent);
                }
                break;
            case R.id.date_start:
            case R.id.date_end:
                // The picker writes the chosen date into the tapped TextView, and the confirm
                // button later sends that text.
                DatePickerUtils.showDatePickerIntoView(context, getFragmentManager(), (TextView) v);
                break;
            case R.id.readedLinear:
                // Sends the oids of the selected rows as {"oids": [...]} in a single mark-read
                // request, whose DelImageResultBean answer reaches the handler. With nothing
                // selected, no request is sent.
                List<ProblemListInfoBean.DataListBean> beans = adapter.getSelectedItems();
                deleteResult = new DelImageResultBean();
                if (beans != null && beans.size() > 0){
                    JSONArray array = new JSONArray();
                    for (ProblemListInfoBean.DataListBean myqBean:beans){
                        array.put(myqBean.getOid());
                    }
                    JSONObject arrayParams = new JSONObject();
                    JsonHelper.putArray(arrayParams,"oids",array);
                    ServiceRequests.setAllReaded("ProblemFeedback",arrayParams,deleteResult,context,handler);
                }
                // Dismissing the popup also leaves edit mode and empties the selection through its
                // dismiss listener.
                if (popupWindow != null){
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Called by the single-choice dialog; position indexes options and the list it was built from
     * in parallel. For example, tapping the second company gives position 1, and companies.get(1)
     * supplies companyId and the project list.
     */
    @Override
    public void onMyItemClick(AdapterView<?> parent, View v, int position, long id) {
        //请求的key索引
        if ("公司".equals(selectedType)) {
            companyTv.setText(options.get(position));
            companyId = companies.get(position).getOid();
            projects = companies.get(position).getProject();
            // A new company makes any earlier project choice invalid, so both the project id and
            // its label are cleared.
            projectId = "";
            projectTv.setText("");
        } else if ("周期".equals(selectedType)) {
            cycleTv.setText(options.get(position));
        } else if ("项目".equals(selectedType)) {
            projectTv.setText(options.get(position));
            projectId = projects.get(position).getKey();
        }
        optionPopup.dismiss();
    }

    /**
     * Called when the status dialog is confirmed; the selected keys are index strings into
     * taskStatuses. For example, keys "0" and "2" give taskStatuses[0].key + "||" +
     * taskStatuses[2].key, such as "1||3" if those keys are 1 and 3.
     */
    @Override
    public void onMyClick(View v) {
        if ("状态".equals(selectedType)) {
            stateBuilder = new StringBuilder();

            selectedStateKeys = stateDialog.getSelectedKeys();
            for(String index : selectedStateKeys){
                // The separator goes only between entries: one choice gives a bare key, and none
                // gives an empty string, which the confirm button replaces with "1||2".
                if(!TextUtils.isEmpty(stateBuilder)){
                    stateBuilder.append("||");
                }
                stateBuilder.append(taskStatuses.get(Integer.valueOf(index)).getKey());
            }
            taskStatusIds = stateBuilder.toString();
            queStateTv.setText(stateDialog.getSelectedText());
        }
        stateDialog.dismiss();
    }

    /**
     * 获取字段属性
     */
    private void queryFilterScheme() {
        try {
            // Asks for the query scheme by the same code the list requests use; the result reaches
            // the handler as a ProblemFeeFilerInfo.
            schemeParams = new JSONArray();
            schemeParams.put("ProblemFeedBackQuery_app");
            schemeParams.put("0082100510031001");
            ServiceRequests.invokeService(getContext(), "findQuerySchemeDataByCode", schemeParams, filterInfo, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean keepPopupOpen = true;
    /**
     * 实现条目单击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In edit mode a tap only toggles the row's selection. Otherwise a row whose status is
        // "保存" or "1" gets an update request answered on the adapter's handler instead of opening,
        // and any other row opens the reply screen.
        selectedQuest = quests.get((int) id);
        //如果是编辑模式, 单击时　不进行保存,仅做选中状态切换动作，更改选中按钮
        if (adapter.isEditMode()) {
            adapter.toggleSelection(selectedQuest);
        } else {
            if (selectedQuest == null) {
                return;
            }
            if ("保存".equals(selectedQuest.getStatus()) || "1".equals(selectedQuest.getStatus())) {
//                这里调用接口
                ModifyProInfoBean modifyProInfoBean = new ModifyProInfoBean();
                ServiceRequests.modifyValueObject("ProblemFeedback", selectedQuest.getOid(), modifyProInfoBean, context, adapter.getHandler());
                return;
            }
            //把数据包装到intent中,传到启动的界面中
            intent = new Intent(context, ReplyQuestActivity.class);
            intent.putExtra("item", quests.get((int) id));
            // The row is marked read in the local list, so the notifyDataSetChanged in onResume
            // shows it as read on return.
            quests.get((int) id).getAddInfo().setReaded(true);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        // Refreshes only when the flag is set and then clears it, so later resumes just redraw the
        // rows.
        if(AppUiUtils.sharedFlag){
            AppUiUtils.sharedFlag = false;
            refreshLayout.startRefresh();
        }
        adapter.notifyDataSetChanged();
        super.onResume();
    }
    /**
     * Toggles the edit popup: if it is showing, it is dismissed and dropped; otherwise a new one
     * is built and shown at topline. MainActivity's bottom bar is hidden first, and any dismiss
     * shows it again through the listener below.
     */
    public void topWindow() {
        if (mainActivity != null){
            mainActivity.setBottomLinear(View.GONE);
            mainActivity.setPressBackListener(backListener);
        }
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            return;
        }
        popOprLinear.setVisibility(View.VISIBLE);
        allSelected = true;
        View contentView = LayoutInflater.from(context).inflate(R.layout.toplinear, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Every dismiss call in this class ends here, whether it comes from cancel, the mark-read
        // button, back handling or a second long press, so edit mode and the selection are always
        // reset together.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mainActivity != null){
                    mainActivity.setBottomLinear(View.VISIBLE);
                }
                popOprLinear.setVisibility(View.GONE);
                adapter.setEditMode(false);
                adapter.getSelectedItems().clear();
                adapter.notifyDataSetChanged();//刷新适配器
            }
        });
        View cancel = contentView.findViewById(R.id.cancel);
        final TextView checkSure = (TextView) contentView.findViewById(R.id.checkSure);
        checkSure.setText("全选");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //全选与全不选切换
        checkSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between selecting every row and clearing the selection, and the
                // label names the next action.
                if (allSelected) {
                    allSelected = false;
                    checkSure.setText("全不选");
                    adapter.selectAll();
                    adapter.notifyDataSetChanged();//刷新适配器
                } else {
                    allSelected = true;
                    checkSure.setText("全选");
                    adapter.getSelectedItems().clear();
                    adapter.notifyDataSetChanged();//刷新适配器
                }
            }
        });
        popupWindow.setAnimationStyle(R.style.anim_popup5);
        //此处要针对不同版本的android系统进行适配
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(topline, 0, 0);
        } else {
            int[] location = new int[2];
            topline.getLocationInWindow(location);
            popupWindow.showAtLocation(topline, 0, 0, location[1]);
        }
    }
}
