/*
 * Lets the user search the staff list page by page and either pick one person, who is returned at
 * once when `type` is "mail" or "single", or toggle several people into a tag strip and return
 * them with the confirm button. Every search path builds or reuses the JSON filter in
 * `queryParams` and calls `searchStaff`. These paths are the keyboard search action, typing, the
 * search button, pull-to-refresh, load-more and the result of the filter screen. Responses arrive
 * in `resultHandler`, which replaces or extends `staffList` depending on the page number.
 * `selectedStaffs` is the one list shared by the staff adapter and the tag adapter, so both show
 * the same selection.
 */
package com.ellelix.collaboration.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.api.InputCallback;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.StaffAdapter;
import com.ellelix.collaboration.adapter.TagAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.ForwordStaffInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.weight.TagFlowLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StaffQueryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Public request code for callers that start this screen for a result; the screen itself
     * answers with result code 200 in both of its return paths.
     */
    public static final int STAFFQUERYREQUESTCODE = 4626;

    /**
     * Passed into every request as the target bean, then replaced by the response object in
     * `handleSuccess`.
     */
    private ForwordStaffInfoBean forwordInfo = new ForwordStaffInfoBean();
    private ListView listView;
    private StaffAdapter staffAdapter;
    /**
     * Paging data of the latest response; it is null until the first result arrives, and load-more
     * treats null as "no next page".
     */
    private PageBean pageInfo;
    private TwinklingRefreshLayout refreshLayout;
    private TextView titleText;
    private TextView titleRightText;
    private EditText searchEdit;
    /**
     * The current filter, which each keyword search replaces whole, so the company and department
     * keys set in `initView` are not carried into keyword searches.
     */
    private JSONObject queryParams;
    private String keyword;
    private View clearLayout;
    private View searchView;
    private String struId;
    /**
     * Backing list of `staffAdapter`; it is changed in place and never reassigned, so the adapter
     * always sees the current rows.
     */
    private List<StaffBean> staffList = new ArrayList<StaffBean>();
    private View sureView;
    /**
     * Taken from the launching intent; "mail" and "single" switch the screen to single-pick mode.
     */
    public String type;
    /**
     * The same instance is handed to both `tagAdapter` and `staffAdapter`, so a change here shows
     * in the list and in the tag strip once both are notified.
     */
    private ArrayList<BaseVO> selectedStaffs = new ArrayList<BaseVO>();
    private TagFlowLayout flowLayout;
    private TagAdapter tagAdapter = null;
    /**
     * Trimmed text of the last search triggered by typing. Comparing against it means edits that
     * only add spaces, such as "Li" becoming "Li ", send no new request.
     */
    private String lastKeyword = "";
    private View titleLeftLayout;
    private View titleRightLayout;

    /**
     * Both refresh indicators are stopped first, so the spinner ends whether or not the response
     * carries data.
     */
    private MessageHandler resultHandler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
            if (msg.obj instanceof ForwordStaffInfoBean) {
                forwordInfo = (ForwordStaffInfoBean) msg.obj;
                if (forwordInfo.getResult() != null) {
                    pageInfo = forwordInfo.getResult().getPage();
                    // Page 1 means a new search or a refresh, so old rows are dropped, while later
                    // pages append. For example, a refresh returning 15 rows leaves 15, and
                    // load-more page 2 brings the list to 30.
                    if (pageInfo != null && pageInfo.getCurrentPage() == 1) {
                        staffList.clear();
                    }
                }
                // With no result or no data list, a toast is shown and the rows are left as they
                // are.
                if (forwordInfo.getResult() == null || forwordInfo.getResult().getDataList() == null) {
                    AppUiUtils.showToastRes(R.string.data_empty, StaffQueryActivity.this);
                } else {
                    staffList.addAll(forwordInfo.getResult().getDataList());
                }
                staffAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
            AppUiUtils.showToastRes(R.string.internet_error, StaffQueryActivity.this);
        }
    };
    /**
     * Reacts only to the IME search action and returns false, so the key event is not consumed.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUiUtils.hideKeyboard(v, StaffQueryActivity.this);
                // Empty text shows a toast instead of sending a query.
                if (!TextUtils.isEmpty(v.getText())) {
                    keyword = searchEdit.getText().toString();
                    JSONObject jsonObject = new JSONObject();
                    JsonHelper.putString(jsonObject, "name", keyword);
                    queryParams = jsonObject;
                    // Every filter built in this class carries the same `positionState` value.
                    JsonHelper.putString(queryParams, "positionState", "1||2||3||5");
                    searchStaff(1);
                } else {
                    AppUiUtils.showToast("搜索内容不能为空!", StaffQueryActivity.this);
                }
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_query);
        // Not used for the query here; it is forwarded to the filter screen opened from the right
        // title button.
        this.struId = getIntent().getStringExtra("struId");
        BaseApplication.addActivity(this);
        this.type = getIntent().getStringExtra("type");
        initView();
    }

    /**
     * The filter screen hands its JSON back through the static `JsonUtils.jsonObject` and result
     * code 200. Any request code is accepted, and the returned object replaces the current filter
     * before page 1 is reloaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // the search screen leaves its filter in JsonUtils.jsonObject
        if (resultCode == 200 && JsonUtils.jsonObject != null) {
            this.queryParams = JsonUtils.jsonObject;
            searchStaff(1);
        }
    }

    private void initView() {
        this.titleLeftLayout = findViewById(R.id.title_leftlinear);
        this.titleLeftLayout.setOnClickListener(this);
        this.titleRightLayout = findViewById(R.id.title_rightlinear);
        this.titleRightLayout.setOnClickListener(this);
        this.titleRightText = (TextView) findViewById(R.id.title_right);
        this.titleRightText.setBackgroundResource(R.mipmap.topbtn_search);
        this.titleText = (TextView) findViewById(R.id.title_Text);
        this.titleText.setText(R.string.search_people);
        this.searchEdit = (EditText) findViewById(R.id.staffSearch_et);
        this.searchEdit.setOnEditorActionListener(this.editorActionListener);
        this.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every edit, including the clear button's `setText("")`. Clearing after
                // a search for "abc" therefore sends a query with an empty name. The request gets
                // the raw CharSequence, while `lastKeyword` keeps the trimmed text.
                if (!lastKeyword.equals(s.toString().trim())) {
                    JSONObject jsonObject = new JSONObject();
                    JsonHelper.putObject(jsonObject, "name", s);
                    queryParams = jsonObject;
                    JsonHelper.putString(queryParams, "positionState", "1||2||3||5");
                    searchStaff(1);
                    lastKeyword = s.toString().trim();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        this.clearLayout = findViewById(R.id.staffSearch_clear);
        this.clearLayout.setOnClickListener(this);
        this.sureView = findViewById(R.id.staff_sure);
        this.sureView.setOnClickListener(this);
        this.searchView = findViewById(R.id.staffSearch_search);
        this.searchView.setOnClickListener(this);
        this.listView = (ListView) findViewById(R.id.listview);
        this.refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        this.flowLayout = (TagFlowLayout) findViewById(R.id.flowLayout);
        // The tag strip is editable and draws directly from `selectedStaffs`.
        this.tagAdapter = new TagAdapter(this.selectedStaffs, this);
        this.tagAdapter.setEditable(true);
        this.flowLayout.setAdapter(this.tagAdapter);
        this.refreshLayout.setEnableLoadmore(true);
        this.refreshLayout.setEnableRefresh(true);
        this.staffAdapter = new StaffAdapter(this.staffList, this);
        this.staffAdapter.setSelected(this.selectedStaffs);
        this.listView.setAdapter(this.staffAdapter);
        // When the staff adapter reports a selection through its callback, only the tag strip is
        // redrawn here.
        this.staffAdapter.setSelectListener(new InputCallback() {
            @Override
            public void onResult(int position, Object data) {
                tagAdapter.notifyDataChanged();
            }
        });
        View emptyView = findViewById(R.id.dataEmpty);
        this.listView.setEmptyView(emptyView);
        this.listView.setOnItemClickListener(this);
        // Single-pick modes return on the first row tap, so the confirm button is hidden.
        if ("mail".equals(this.type) || "single".equals(this.type)) {
            this.sureView.setVisibility(View.GONE);
        }
        // Starting filter built from intent extras; commas in the department list become "||", so
        // "a,b" is sent as "a||b".
        this.queryParams = new JSONObject();
        if (getIntent().getStringExtra("company") != null) {
            JsonHelper.putString(this.queryParams, "company", getIntent().getStringExtra("company"));
        }
        if (getIntent().getStringExtra("dept") != null) {
            JsonHelper.putString(this.queryParams, "department", getIntent().getStringExtra("dept").replaceAll(",", "||"));
        }
        JsonHelper.putString(this.queryParams, "positionState", "1||2||3||5");
        // Load-more requests the next page only when the last response says one exists. Otherwise
        // it shows the end-of-list toast and stops the indicator itself, because no response will
        // do it.
        this.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                if (pageInfo != null && pageInfo.isHasNext()) {
                    searchStaff(pageInfo.getNextPageNumber());
                } else {
                    AppUiUtils.showToastRes(R.string.endpage, StaffQueryActivity.this);
                    refreshLayout.finishLoadmore();
                }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                searchStaff(1);
            }
        });
        // Starts the refresh, which runs `onRefresh` and so loads the first page with the starting
        // filter.
        this.refreshLayout.startRefresh();
    }

    /**
     * Fetches 15 rows of the "StaffQuery" list for the given page with the current filter; the
     * answer is delivered to `resultHandler`.
     */
    private void searchStaff(int pageNum) {
        ServiceRequests.findDataListByCond(this, "StaffQuery", pageNum, 15, this.queryParams, this.forwordInfo, this.resultHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id is used as the index into `staffList`.
        StaffBean staff = this.staffList.get((int) id);
        // In single-pick mode the tapped staff goes back as the "staff" extra on the launching
        // intent, and the screen closes.
        if ("mail".equals(this.type) || "single".equals(this.type)) {
            Intent intent = getIntent();
            intent.putExtra("staff", staff);
            setResult(200, intent);
            finish();
            return;
        }
        // Toggles membership in the shared selection; `contains` and `remove` rely on `StaffBean`
        // equality.
        if (this.selectedStaffs.contains(staff)) {
            this.selectedStaffs.remove(staff);
        } else {
            this.selectedStaffs.add(staff);
        }
        this.staffAdapter.notifyDataSetChanged();
        this.tagAdapter.notifyDataChanged();
    }

    @Override
    public Handler bindHandler() {
        return this.resultHandler;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.staff_sure:
                // Returns the whole selection as the serializable "list" extra with result code
                // 200.
                Intent intent = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", this.selectedStaffs);
                intent.putExtras(bundle);
                setResult(200, intent);
                finish();
                break;
            case R.id.staffSearch_clear:
                // Clearing the text triggers `onTextChanged`, which reruns the search unless
                // `lastKeyword` is already empty.
                this.searchEdit.setText("");
                AppUiUtils.hideKeyboard(this.searchEdit, this);
                break;
            case R.id.staffSearch_search:
                // Unlike the keyboard action there is no empty check here, so an empty box
                // searches with an empty name.
                this.queryParams = new JSONObject();
                this.keyword = this.searchEdit.getText().toString();
                try {
                    this.queryParams.put("name", this.keyword);
                    this.queryParams.put("positionState", "1||2||3||5");
                    searchStaff(1);
                    AppUiUtils.hideKeyboard(this.searchEdit, this);
                    break;
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                // Opens the filter screen with request code 100; its answer is handled in
                // `onActivityResult`.
                Intent intent2 = new Intent(this, SearchActivity.class);
                intent2.putExtra("struId", this.struId);
                startActivityForResult(intent2, 100);
                break;
            default:
                break;
        }
    }
}
