/*
 * Settings screen covering the server address, cache size and clearing, language choice, the
 * auto-start prompt and push-notification switches. On create it sends an "init" settingInfo
 * request for the stored staff oid, and the NotiBean reply sets every switch. The master switch's
 * value decides whether the per-category group is visible. Each switch tap sends a "modify"
 * request carrying only the affected flags as "1"/"0" strings. That reply arrives as a
 * DelImageResultBean and produces a success or failure toast. Both kinds of reply go through the
 * one handler, which tells them apart by the type of msg.obj.
 */
package com.ellelix.collaboration.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.TextView;

import app.api.ItemClickListener;
import app.api.OnMyClickListener;
import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.activity.SetUrlActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.NotiBean;
import com.ellelix.collaboration.bean.NotiBean.PushSettingBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DeviceUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.SwitchView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SettingActivity extends BaseActivity implements OnClickListener,OnMyClickListener{
	private ClearCacheDialog confirmDialog;
	private View urlLinear,titleLeftLinear,clearLinear,languageLinear,settingLinear,progressView;
	private TextView urlText,titleText,clearSizeText,languageText;
	private SwitchView pushSettingSwitch,pushNewsSwitch,pushNoticeSwitch,pushWorkFlowSwitch,pushMessageSwitch;
	private JSONObject settingObj;
	private JSONArray requestArray;
	/**
	 * Holds the state of the switch just tapped. It is captured at the top of onClick, before the
	 * switch cases read it.
	 */
	private boolean pushChecked;
	/**
	 * Loaded in onCreate, defaulting to "" when not stored, and sent as "staff" in every request.
	 */
	private String staffOid ;
	/**
	 * Passed as the reply target of the init request and replaced by the bean the handler
	 * receives.
	 */
	private NotiBean notiBean = new NotiBean();
	@Override
	public Handler bindHandler() {
		return handler;
	}
	private Handler handler=new MessageHandler(){
		@Override
		public void handleSuccess(Message msg) {
			if(msg.obj instanceof DelImageResultBean){
				delImageResult = (DelImageResultBean)msg.obj;
				// Only an oprStatus equal to "success" counts as success. Any other value,
				// including null, shows the failure toast.
				if("success".equals(delImageResult.getResult().getOprStatus())){
					AppUiUtils.showToast("修改成功!", SettingActivity.this);
				}else{
					AppUiUtils.showToast("修改失败!", SettingActivity.this);
				}
			}else if(msg.obj instanceof NotiBean){
				notiBean = (NotiBean)msg.obj;
				// For each flag, only "1" turns a switch on and any other value turns it off. The
				// category group's visibility follows pushable the same way.
				PushSettingBean pushBean = notiBean.getResult().getPushSetting();				
				pushSettingSwitch.setChecked("1".equals(pushBean.getPushable()));
				settingLinear.setVisibility("1".equals(pushBean.getPushable())? View.VISIBLE:View.GONE);
				pushNewsSwitch.setChecked("1".equals(pushBean.getPushNews()));
				pushNoticeSwitch.setChecked("1".equals(pushBean.getPushNotice()));
				pushWorkFlowSwitch.setChecked("1".equals(pushBean.getPushWorkFlower()));
				pushMessageSwitch.setChecked("1".equals(pushBean.getPushMsg()));
			}
		}

		@Override
		public void onNetworkError(Message msg) {
		}
	};
	
	private void initView() {
		progressView = findViewById(R.id.setting_progress);
		settingLinear = findViewById(R.id.settingLinear);
		// Shown until the init reply sets the group's visibility from pushable.
		settingLinear.setVisibility(View.VISIBLE);
		titleLeftLinear = findViewById(R.id.title_leftlinear);
		
		languageLinear=findViewById(R.id.setting_languagelinear);
		titleLeftLinear.setOnClickListener(this);
		languageText=(TextView) findViewById(R.id.languageTv);
		// Stored value 1 shows traditional Chinese and 2 shows English. Any other value, including
		// the default 0, shows simplified Chinese.
		int language=PrefUtils.getInt(this,"language",0);
		languageText.setText(1==language?"中文-繁体":2==language?"英文":"中文-简体");
		languageLinear.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.title_Text);
		titleText.setText(R.string.seturl_title);
		urlLinear = findViewById(R.id.setting_urllinear);
		urlLinear.setOnClickListener(this);
		clearLinear = findViewById(R.id.setting_clearlinear);
		clearLinear.setOnClickListener(this);		
		pushSettingSwitch = (SwitchView) findViewById(R.id.pushSettingBox);
		pushSettingSwitch.setOnClickListener(this);	
		pushNewsSwitch = (SwitchView) findViewById(R.id.pushNewsBox);
		pushNewsSwitch.setOnClickListener(this);	
		pushNoticeSwitch = (SwitchView) findViewById(R.id.pushNoticeBox);
		pushNoticeSwitch.setOnClickListener(this);	
		pushWorkFlowSwitch = (SwitchView) findViewById(R.id.pushWorkFlowerBox);
		pushWorkFlowSwitch.setOnClickListener(this);	
		pushMessageSwitch = (SwitchView) findViewById(R.id.pushMessageBox);
		pushMessageSwitch.setOnClickListener(this);
		findViewById(R.id.setting_autoStartlinear).setOnClickListener(this);
		urlText = (TextView) findViewById(R.id.setting_tvurl);
		clearSizeText = (TextView) findViewById(R.id.setting_tvclear);
		// Size of the "rim" folder on external storage, measured once when the screen opens.
		long cacheSize = AppUiUtils.getDirectorySize(Environment.getExternalStorageDirectory() + "/rim");
		clearSizeText.setText(Formatter.formatFileSize(this,cacheSize));
	}

	@Override
	public void onClick(View v) {
		// Read before the switch statement, so every push case sends the switch's new state.
		if (v instanceof SwitchView) {
			pushChecked = ((SwitchView) v).isChecked();
		}
		switch (v.getId()) {
		case R.id.setting_autoStartlinear:
			// Clears the "setting" preference before opening the auto-start dialog.
			PrefUtils.putBoolean(this, "setting", false);
			DeviceUtils.showAutoStartDialog(this);
			break;
		case R.id.title_leftlinear:
			finish();
			break;
		case R.id.setting_urllinear:
			startActivity(new Intent(this,SetUrlActivity.class));
			break;
		case R.id.setting_clearlinear:
			// The dialog's buttons report back through onMyClick.
			confirmDialog = new ClearCacheDialog(this, "你确定要清除所有缓存吗?","确定", "取消");
			confirmDialog.show();
			confirmDialog.setClickListener(this);
			break;		
		case R.id.setting_languagelinear:
			// Only keys 0 and 1 are listed, so the picked position matches the stored value that
			// initView maps to a label.
			final List<KeyValueBean> items=new ArrayList<>();
			items.add(new KeyValueBean("0","中文-简体"));
			items.add(new KeyValueBean("1","中文-繁体"));
			SearchListDialog dialog=new SearchListDialog(this);
			dialog.showKeyValues(items);
			dialog.setListener(new ItemClickListener() {
				@Override
				public void onMyItemClick(AdapterView<?> parent, View view, int pos, long id) {
					PrefUtils.putInt(SettingActivity.this,"language",pos);
					languageText.setText(items.get(pos).getValue());
					// After saving the language, the app is sent to the login activity.
					BaseApplication.toLoginActivity();
				}
			});

		break;
		case R.id.pushSettingBox:
			// The master switch copies its state to all four category switches and sends all five
			// flags in one request. For example, turning it off sends pushable, pushmsg, pushnews,
			// pushnotice and pushworkflower all as "0".
			pushSettingSwitch.setChecked(pushChecked);
			settingLinear.setVisibility(pushChecked?  View.VISIBLE:View.GONE);
			
			pushNewsSwitch.setChecked(pushChecked);
			pushNoticeSwitch.setChecked(pushChecked);
			pushWorkFlowSwitch.setChecked(pushChecked);
			pushMessageSwitch.setChecked(pushChecked);
			
			requestArray = new JSONArray();
			requestArray.put("modify");
			settingObj = new JSONObject();
			JsonHelper.putString(settingObj, "staff",staffOid);
			JsonHelper.putString(settingObj,"pushable",pushChecked?"1":"0");
			JsonHelper.putString(settingObj,"pushmsg",pushChecked?"1":"0");
			JsonHelper.putString(settingObj,"pushnews",pushChecked?"1":"0");
			JsonHelper.putString(settingObj,"pushnotice",pushChecked?"1":"0");
			JsonHelper.putString(settingObj,"pushworkflower",pushChecked?"1":"0");
			requestArray.put(settingObj);
			ServiceRequests.invokeService(this, "settingInfo", requestArray,delImageResult,handler);
			break;
		// Each category switch sends only the staff oid and its own flag, so the other flags are
		// not included in the request.
		case R.id.pushNewsBox:
			requestArray = new JSONArray();
			requestArray.put("modify");
			settingObj = new JSONObject();
			JsonHelper.putString(settingObj, "staff",staffOid);
			JsonHelper.putString(settingObj,"pushnews",pushChecked?"1":"0");
			requestArray.put(settingObj);
			ServiceRequests.invokeService(this, "settingInfo", requestArray,delImageResult,handler);
			break;
		case R.id.pushNoticeBox:
			requestArray = new JSONArray();
			requestArray.put("modify");
			settingObj = new JSONObject();
			JsonHelper.putString(settingObj, "staff",staffOid);
			JsonHelper.putString(settingObj,"pushnotice",pushChecked?"1":"0");
			requestArray.put(settingObj);
			ServiceRequests.invokeService(this, "settingInfo", requestArray,delImageResult,handler);
			break;
		case R.id.pushWorkFlowerBox:
			requestArray = new JSONArray();
			requestArray.put("modify");
			settingObj = new JSONObject();
			JsonHelper.putString(settingObj, "staff",staffOid);
			JsonHelper.putString(settingObj,"pushworkflower",pushChecked?"1":"0");
			requestArray.put(settingObj);
			ServiceRequests.invokeService(this, "settingInfo", requestArray,delImageResult,handler);
			break;
		case R.id.pushMessageBox:
			requestArray = new JSONArray();
			requestArray.put("modify");
			settingObj = new JSONObject();
			JsonHelper.putString(settingObj, "staff",staffOid);
			JsonHelper.putString(settingObj,"pushmsg",pushChecked?"1":"0");
			requestArray.put(settingObj);
			ServiceRequests.invokeService(this, "settingInfo", requestArray,delImageResult,handler);
			break;
		default:
			break;
		}
	}

	/**
	 * Passed as the reply target of every modify request and overwritten by the handler on each
	 * reply.
	 */
	private DelImageResultBean delImageResult = new DelImageResultBean();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		BaseApplication.addActivity(this);
		staffOid = PrefUtils.getString(this, "staffOid", "");

		initView();
		requestArray = new JSONArray();
		requestArray.put("init");
		JSONObject initObj = new JSONObject();
		JsonHelper.putString(initObj, "staff",staffOid);
		requestArray.put(initObj);
		// Sends ["init", {"staff": staffOid}]. The NotiBean reply initializes all switches.
		ServiceRequests.invokeService(this, "settingInfo", requestArray,notiBean,handler);
	}
	
	@Override
	public void onMyClick(View v) {
		if (v.getId() == R.id.dialog_clear_sure) {
			progressView.setVisibility(View.VISIBLE);
			AppUiUtils.clearCache(this);
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					clearSizeText.setText(Formatter.formatFileSize(
							SettingActivity.this, 0));
					progressView.setVisibility(View.GONE);
				}
			}, 3000);
		}
		confirmDialog.dismiss();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (urlText != null) {
			urlText.setText(ServerConfig.INSTANCE + PrefUtils.getServerAddress(this));
		}
	}
}
