/*
 * Filter screen for staff search that lets the user pick a company, a department and a name, then
 * hands the chosen condition back to the caller. On create it posts a query-scheme request, and
 * the handler stores the reply, preselects the first company and loads that company's departments.
 * Tapping the company or department row fills the shared SearchListDialog from the matching list.
 * selectType records which list is showing, so onMyItemClick knows which list pos indexes. The
 * confirm button builds a JSON condition and stores it in the static JsonUtils.jsonObject, then
 * finishes with result code 200 and the unchanged launch intent.
 */
package com.ellelix.collaboration.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ItemClickListener;
import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.StaffSearchFilterInfoBean;
import com.ellelix.collaboration.bean.StaffSearchFilterInfoBean.ResultBean.QsInitDataBean.CompanyBean;
import com.ellelix.collaboration.bean.StaffSearchFilterInfoBean.ResultBean.QsInitDataBean.CompanyBean.DepartmentBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.SearchListDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class SearchActivity extends BaseActivity implements OnClickListener, ItemClickListener{
	private TextView titleRightText,titleText,companyText,departmentText;
	private View titleLeftLinear,titleRightLinear,companyLinear,departmentLinear,progressView;
	/**
	 * Reused for both lists and cleared before each refill, so a dialog position always equals the
	 * index in the list it was built from.
	 */
	private List<String> itemNames = new ArrayList<String>();//用来保存名称数组
	private EditText nameEditText;
	private SearchListDialog optionDialog;
	/**
	 * selectType is "company" or "department". It is set by the row tap before the dialog opens
	 * and read when an item is picked.
	 */
	private String selectType,serviceUrl,companyOid,departmentKey;
	private List<CompanyBean> companyList;
	private List<DepartmentBean> departmentList;
	private JSONObject requestJson = new JSONObject();
	private  RequestParams requestParams;
	private JSONArray paramArray;
	/**
	 * Passed to the POST call, and replaced by the bean that arrives in the handler.
	 */
	private StaffSearchFilterInfoBean searchFilterInfo = new StaffSearchFilterInfoBean();
	@Override
	public Handler bindHandler() {
		return handler;
	}
	private Handler handler=new MessageHandler(){
		@Override
		public void onNetworkError(Message msg) {
		    progressView.setVisibility(View.GONE);
		}
		@Override
		public void handleSuccess(Message msg) {
			progressView.setVisibility(View.GONE);
			// arg1 2 carries the parsed filter data. arg1 1 only shows a network error toast. Any
			// other arg1 just hides the spinner.
			switch (msg.arg1) {
			case 2:
				// Any other payload type is ignored, and the current searchFilterInfo is kept.
				if(msg.obj instanceof StaffSearchFilterInfoBean){
					searchFilterInfo =(StaffSearchFilterInfoBean) msg.obj;					
					applyDefaultCompany();
				}
				break;
			case 1:
				AppUiUtils.showToastRes(R.string.internet_error, SearchActivity.this);
				break;
			}
		}
		
	};
	
	/**
	 * Must run before loadQueryScheme, which uses optionDialog's listener target and makes
	 * progressView visible.
	 */
	private void initView() {
		optionDialog = new SearchListDialog(this);
		optionDialog.setListener(this);
		
		progressView=findViewById(R.id.search_progress);
		titleLeftLinear = findViewById(R.id.title_leftlinear);
		titleLeftLinear.setOnClickListener(this);
		titleRightLinear = findViewById(R.id.title_rightlinear);
		titleRightLinear.setOnClickListener(this);
		titleRightText=(TextView) findViewById(R.id.title_right);
		titleText=(TextView) findViewById(R.id.title_Text);
		titleRightText.setText(R.string.sure);
		titleText.setText(R.string.search_filter);
		companyLinear = findViewById(R.id.search_companylinear);
		companyLinear.setOnClickListener(this);
		companyText=(TextView) findViewById(R.id.search_compantv);
		departmentLinear = findViewById(R.id.search_departmentlinear);
		departmentLinear.setOnClickListener(this);
		departmentText=(TextView) findViewById(R.id.search_departmenttv);
		nameEditText = (EditText)findViewById(R.id.search_nametv);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		BaseApplication.addActivity(this);
		serviceUrl = ServerConfig.INSTANCE + PrefUtils.getServerAddress(this) + "/ws/wadl/message/invoke";
		initView();
		String strucId = getIntent().getStringExtra("struId") ;
		// Falls back to a fixed structure id when the "struId" extra is missing or empty.
		loadQueryScheme(TextUtils.isEmpty(strucId)?"00821005":strucId);
	}

	@Override
	public void onMyItemClick(AdapterView<?> parent, View view, int pos, long id) {		
		if("company".equals(selectType)){
			companyText.setText(companyList.get(pos).getName());
			companyOid= companyList.get(pos).getOid();
			// Switching company also swaps the department list and clears the old department.
			// Without this, a department key from another company could be submitted.
			departmentList = companyList.get(pos).getDepartment();
			departmentKey = null;
			departmentText.setText("");
		}else if("department".equals(selectType)){
			departmentText.setText(departmentList.get(pos).getValue());
			departmentKey = departmentList.get(pos).getKey();
		}
		optionDialog.dismiss();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_leftlinear:
			finish();
			break;
		case R.id.title_rightlinear:
			AppUiUtils.hideKeyboard(nameEditText, SearchActivity.this);
			// The condition travels only through this static field. The intent passed to setResult
			// is the original launch intent and does not carry it.
			JsonUtils.jsonObject = buildSearchParams();
			//返回前一页
			setResult(200,getIntent());
			finish();
			break;
		case R.id.search_companylinear:
			selectType="company";
			// A null or empty list shows a toast instead of opening an empty dialog.
			if(companyList!= null && companyList.size() > 0){
				itemNames.clear();
				for (CompanyBean company : companyList) {
					itemNames.add(company.getName());
				}
				optionDialog.show();
				optionDialog.showStrings(itemNames);
			}else{
				AppUiUtils.showToast("公司数据为空!", this);
			}	
			break;
		case R.id.search_departmentlinear:
			selectType="department";
			if(departmentList!= null && departmentList.size() > 0){
				itemNames.clear();
				for (DepartmentBean department: departmentList ) {
					itemNames.add(department.getValue());
				}
				optionDialog.show();
				optionDialog.showStrings(itemNames);
			}else{
				AppUiUtils.showToast("部门数据为空!", this);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Preselects the first company and its departments. If the result, the init data or the
	 * company list is null or empty, the fields stay unset, and a company tap then shows the
	 * empty-data toast.
	 */
	private void applyDefaultCompany() {		
		if(searchFilterInfo.getResult() !=null){
			qsInitData = searchFilterInfo.getResult().getQsInitData();
			if(qsInitData != null){
				companyList = qsInitData.getCompany();
				if(companyList != null && !companyList.isEmpty()){
					companyText.setText(companyList.get(0).getName());
					companyOid= companyList.get(0).getOid();
					departmentList = companyList.get(0).getDepartment();
				}
			}
		}
		
	}
	private StaffSearchFilterInfoBean.ResultBean.QsInitDataBean qsInitData;
	/**
	 * company and department are added only once chosen, and name only for non-empty text.
	 * positionState is always added with a fixed value. For example, with a company chosen, no
	 * department and "abc" typed, the result is
	 * {"company":oid,"name":"abc","positionState":"1||2||3||5"}. If an exception occurs, the
	 * object filled so far is returned.
	 */
	private JSONObject buildSearchParams() {
		JSONObject condition = new JSONObject();
		try {
			if(companyOid != null)
				condition.put("company", companyOid);
			if (departmentKey!= null) {
				condition.put("department", departmentKey);
			}
			if (!TextUtils.isEmpty(nameEditText.getText())) {
				condition.put("name", nameEditText.getText().toString());
			}
			condition.put("positionState", "1||2||3||5");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return condition;
	}
	
	/**
	 * Sends {"sessionID":…, "serviceCode":"findQuerySchemeDataByCode",
	 * "serviceParamList":["StaffQuery", strucId]} as a UTF-8 JSON body. The handler hides the
	 * spinner on success or network error.
	 */
	private void loadQueryScheme(String strucId ) {
		try {
			requestParams = new RequestParams(serviceUrl);
			requestJson = new JSONObject();
			requestJson.put("sessionID", PrefUtils.getSessionId(this));
			requestJson.put("serviceCode", "findQuerySchemeDataByCode");
			paramArray = new JSONArray();
			paramArray.put("StaffQuery");
			paramArray.put(strucId);
			requestJson.put("serviceParamList", paramArray);
			StringBody stringBody = new StringBody(requestJson.toString(),"utf-8");
			requestParams.setRequestBody(stringBody);
			requestParams.setAsJsonContent(true);
			LogUtil.logWarn("" + getClass(), requestJson.toString());
			progressView.setVisibility(View.VISIBLE);
			BaseApplication.POST(requestParams, searchFilterInfo,null,handler);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
