package com.ellelix.collaboration.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.ServerConfig;
import app.api.TopWindowListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.PagesAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.MailCountBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.fragment.user.JobFragment;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.weight.SlidingTabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * 工作流页面
 * 
 */
public class WorkflowActivity extends BaseActivity implements View.OnClickListener, TopWindowListener {
	private PopupWindow popupWindow;
	private View rightLinear, leftLinear;
	private ViewPager viewPager;
	private PagesAdapter pagerAdapter;
	public TextView tv_title;
	private View topLine;
	private View popOprLinear;
	private JobFragment currentFragment;
	private Intent intent;
	public String tag;
	private String tabTitles[] = {"待办", "已办理", "我发起"};
	private List<Fragment> fragments = new ArrayList<Fragment>();
	public boolean isFilter = false;
	private String serviceUrl;
	private List<String> menuTitles = new ArrayList<String>();
	private MenuBean menuBean;
	private String currentFilter = "待办";

	private RequestParams requestParams;
	private JSONArray serviceParams;
	private JSONObject requestJson;
	private JSONObject auditQuery;

	private HashMap<String, MenuBean> menuMap;//配置的权限，然后根据权限去配置这个地方

	///点菜筐图标的点击事件；
	private ImageView        typeIv;
	private int tabIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_workflow);
		BaseApplication.addActivity(this);
		intent = getIntent();
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			Uri uri = intent.getData();
			if (uri != null) {
				String session = uri.getQueryParameter("session");
				String url = uri.getQueryParameter("url");
				LogUtil.logInfo("session info", url);
				// A link may set the server only while none is set, or name the one already set
				String storedUrl = PrefUtils.getServerUrl(this);
				if (TextUtils.isEmpty(storedUrl) || storedUrl.equals(url)) {
					PrefUtils.saveUrl(WorkflowActivity.this, url);
					PrefUtils.saveSession(this, session);
				}
			}
		}

		serviceUrl = ServerConfig.URL_PREFIX+PrefUtils.getUrl(WorkflowActivity.this) + "/ws/wadl/message/invoke";

		//menuMap为权限的列表
		menuMap = (HashMap<String, MenuBean>) ObjectStore.loadObject("t.rim");
		if (menuMap != null) {
			//这边是根据ID去获取权限中加入的待办
			menuBean = menuMap.get("0082100510031001");//待办
			if (menuBean != null) {
				menuTitles.add("待办");
			}
			menuBean = menuMap.get("0082100510031002");//已办理
			if (menuBean != null) {
				menuTitles.add("已办理");
			}

			menuBean = menuMap.get("0082100510031003");//我发起的
			if (menuBean != null) {
				menuTitles.add("我发起");
			}
		}

		tabTitles = menuTitles.toArray(new String[menuTitles.size()]);

		mainView = findViewById(R.id.workflow_main);

		initView();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.title_Text);
		tv_title.setText(R.string.user_myjob);

		leftLinear = findViewById(R.id.title_leftlinear);
		leftLinear.setOnClickListener(this);

		rightLinear = findViewById(R.id.title_rightlinear);
		rightLinear.setOnClickListener(this);
		rightView = findViewById(R.id.title_right);
		rightView.setBackgroundResource(R.mipmap.topbtn_search);
		rightLinear.setVisibility(View.INVISIBLE);

		tabLayout = (SlidingTabLayout) findViewById(R.id.slidingTabLayout);
		topLine = findViewById(R.id.topline);
		popOprLinear = findViewById(R.id.popOprLinear);
		typeIv = (ImageView) findViewById(R.id.typeIv);
		progressView = findViewById(R.id.progress);

		typeIv.setOnClickListener(this);
		popOprLinear.setOnClickListener(this);

		if (tabTitles.length == 0) {
			AppUiUtils.showToast("请联系管理员配置工作流菜单!", this);
			return;
		}
		//使fragment适应
		for (int i = 0; i < tabTitles.length; i++) {
			JobFragment jobFragment = new JobFragment(tabTitles[i]);
			jobFragment.setCheckPopup(this);
			fragments.add(jobFragment);
		}
		viewPager = (ViewPager) findViewById(R.id.workflow_viewpager);
		pagerAdapter = new PagesAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(pagerAdapter);
		tabLayout.setViewPager(viewPager, tabTitles);
		tabLayout.setOnTabSelectListener(new SlidingTabLayout.TabSelectListener() {
			@Override
			public void onTabReselect(int index) {
				currentFragment = (JobFragment) fragments.get(index);
				currentFragment.refresh();
			}

			@Override
			public void onTabSelect(int i) {
				isFilter = false;
				tabIndex = i;
				if ("待办".equals(tabTitles[tabIndex])) {
					rightLinear.setVisibility(View.INVISIBLE);
					if (PrefUtils.getInt(WorkflowActivity.this, "apiversion", 0) >= 8) {
						typeIv.setVisibility(View.VISIBLE);
					}

				} else {
					rightLinear.setVisibility(View.VISIBLE);
					if (PrefUtils.getInt(WorkflowActivity.this, "apiversion", 0) >= 8) {
						typeIv.setVisibility(View.GONE);
					}
				}
				currentFragment = (JobFragment) fragments.get(i);
				currentFragment.refresh();
			}
		});
		// Posted so the first page's JobFragment has its view (the pager makes it on its first layout) when it refreshes.
		viewPager.post(() -> tabLayout.setSelectTab(0));

		if (menuMap != null) {
			//待办
			menuBean = menuMap.get("0082100510031001");
			if (menuBean != null) {
				int dbCount = getIntent().getIntExtra("dbCount", 0);
				if (dbCount != 0) {
					tabLayout.setTabCount(0, dbCount);
				}
			}
			menuBean = menuMap.get("0082100510031002");
			if (menuBean != null) {
				getIntent().getIntExtra("yblCount", 0);
			}
			menuBean = menuMap.get("0082100510031003");
			if (menuBean != null) {
				getIntent().getIntExtra("wfqCount", 0);
			}
		}
		if (tabTitles.length == 1) {
			tabLayout.setVisibility(View.GONE);
			tv_title.setText(tabTitles[0]);
		}

		if (PrefUtils.getInt(WorkflowActivity.this, "apiversion", 0) >= 8) {
			typeIv.setVisibility(View.VISIBLE);
		} else {
			typeIv.setVisibility(View.GONE);
		}

	}

	private boolean allChecked;
	public boolean checkEnable;

	@Override
	public Handler bindHandler() {
		return uiHandler;
	}

	@Override
	public boolean isCheckEnable() {
		return checkEnable;
	}


	@Override
	protected void onResume() {
		requestCounts(1);//获取渲染数目
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 200 && data != null) {
			isFilter = true;
			//重选fragment 重新加载数据
			((JobFragment) fragments.get(tabIndex)).refresh();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.title_leftlinear:
				finish();
				break;
			case R.id.typeIv:
				//变换model
				if (currentFilter.equals("待办")) {
					currentFilter = "抄送";
					typeIv.setImageResource(R.mipmap.ico_all);
					Map<String, String> map = new HashMap<String, String>();
					map.put("mailType", "2");
					currentFragment.loadPage(1, 1, map);
					AppUiUtils.showToast("现在加载的是待办邮件中的抄送邮件!", this);
				} else {
					currentFilter = "待办";
					typeIv.setImageResource(R.mipmap.ico_sendtome);
					currentFragment.loadPage(1, 1, null);
					AppUiUtils.showToast("现在加载的是所有的待办邮件!", this);
				}
				if ("抄送".equals(currentFilter)) {
					checkEnable = true;
				} else {
					checkEnable = false;
				}

				break;
			case R.id.popOprLinear:

				List<String> ids = currentFragment.getSelectedList();
				readedResultBean=new DelImageResultBean();
				if (ids != null && ids.size() > 0) {
					JSONArray idsArr = new JSONArray();
					for (String id : ids) {
						idsArr.put(id);
					}

					JSONObject jsonObject = new JSONObject();
					JsonHelper.putArray(jsonObject, "oids", idsArr);
					progressView.setVisibility(View.VISIBLE);
					ServiceRequests.setAllReaded("WfBizMail", jsonObject, readedResultBean, this, uiHandler);

				}

				if (popupWindow != null) {
					popupWindow.dismiss();
				}

				break;
			case R.id.title_rightlinear:
				try {
					if ("已办理".equals(tabTitles[tabIndex])) {
						intent = new Intent(this, YBLSearchActivity.class);
						startActivityForResult(intent, 100);
					}
					if ("我发起".equals(tabTitles[tabIndex])) {
						intent = new Intent(this, WFQSearchActivity.class);
						startActivityForResult(intent, 100);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}


				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void topWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		} else {
			//编辑状态
			popOprLinear.setVisibility(View.VISIBLE);
			typeIv.setVisibility(View.GONE);
			allChecked = true;
			View mPopView = LayoutInflater.from(this).inflate(R.layout.toplinear, null);
			popupWindow = new PopupWindow(mPopView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					popOprLinear.setVisibility(View.GONE);
					typeIv.setVisibility(View.VISIBLE);
					currentFragment.setEditMode(false);
				}
			});

			View cancelView = mPopView.findViewById(R.id.cancel);
			final TextView checkSure = (TextView) mPopView.findViewById(R.id.checkSure);
			checkSure.setText("全选");
			cancelView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					popupWindow.dismiss();
				}
			});
			checkSure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (allChecked) {
						allChecked = false;
						checkSure.setText("全不选");
						currentFragment.selectAll();

					} else {
						allChecked = true;
						checkSure.setText("全选");
						currentFragment.clearSelection();
					}
				}
			});
			popupWindow.setAnimationStyle(R.style.anim_popup5);
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {//24 api
				popupWindow.showAsDropDown(topLine, 0, 0);
			} else {
				int[] location = new int[2];

				topLine.getLocationInWindow(location);
				popupWindow.showAtLocation(topLine, Gravity.NO_GRAVITY, 0, location[1]);
			}
		}
	}

	private void requestCounts(int auditStatus) {
		try {
			requestParams = new RequestParams(serviceUrl);
			requestJson = new JSONObject();

			requestJson.put("sessionID", PrefUtils.getSession(this));
			requestJson.put("serviceCode", "findDataListCountsByCond");
			serviceParams = new JSONArray();
			serviceParams.put("WfBizMailQuery");
			auditQuery = new JSONObject();
			auditQuery.put("auditStatus", ""+auditStatus);
			serviceParams.put(auditQuery);
			requestJson.put("serviceParamList", serviceParams);
			StringBody body = new StringBody(requestJson.toString(), "utf-8");
			requestParams.setRequestBody(body);
			requestParams.setAsJsonContent(true);
			LogUtil.logInfo(""+getClass(), serviceParams.toString());
			switch (auditStatus) { //1=待办；2=已办理；3=我发起
				case 1://待办
					mailCount.tag="待办";
					break;
				case 2:
					mailCount.tag="已办理";
					break;
				case 3:
					mailCount.tag="我发起";
					break;

				default:
					break;
			}

			BaseApplication.POST(requestParams, mailCount, null, uiHandler);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private MailCountBean mailCount = new MailCountBean();
	private View rightView;
	public DelImageResultBean readedResultBean=new DelImageResultBean();
	public View mainView;
	private SlidingTabLayout tabLayout;
	private View progressView;
	private Handler uiHandler = new MessageHandler() {
		@Override
		public void handleSuccess(Message msg) {
			if (progressView == null) {
				return;
			}
			if (msg.arg1 == 2) {
			 if(msg.obj instanceof MailCountBean) {
				 mailCount = (MailCountBean) msg.obj;
				 if ("待办".equals(mailCount.tag) && menuTitles.contains("待办")) {
					 //在tab后面显示数量
					 tabLayout.setTabCount(0, mailCount.getResult());
				 } else if ("已办理".equals(mailCount.tag)) {

				 } else if ("我发起".equals(mailCount.tag)) {

				 }
			 }else if(msg.obj instanceof DelImageResultBean){
				 progressView.setVisibility(View.GONE);
				 readedResultBean= (DelImageResultBean) msg.obj;
				 AppUiUtils.showToast(readedResultBean.getResult().getMsg(),WorkflowActivity.this);
				 if(readedResultBean.getResult().isSuccess()) {//成功，则刷新本页
					 if(currentFilter.equals("抄送")) {
						 Map<String, String> map = new HashMap<String, String>();
						 map.put("mailType", "2");
						 currentFragment.loadPage(1, 1, map);
					 }else{
						 currentFragment.loadPage(1, 1, null);
					 }
				 }

			 }
			}

		}
	};
}
