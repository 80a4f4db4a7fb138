/*
 * Lists image progress reports in a pull-to-refresh list, filtered by project and by search
 * keyword, and lets the user add, view, modify or delete them. On creation it asks the service for
 * query-scheme data. That reply, routed through the shared MessageHandler, yields the project
 * list, which gets an all-projects entry at the front and then triggers the first list query.
 * Queries run through the refresh layout: queryReports fills the params field and starts a refresh
 * or load-more, whose callbacks send params with a page number, and results come back to the same
 * handler. The handler tells replies apart by the type of msg.obj, and selectedPosition ties a
 * long-press menu choice to the later delete or modify reply.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.api.ItemClickListener;
import app.api.OnMyClickListener;
import app.api.PopupItemClickListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.image.ImageReportActivity;
import com.ellelix.collaboration.activity.image.ImageReportDetailActivity;
import com.ellelix.collaboration.adapter.ImageListAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.ImageListBean;
import com.ellelix.collaboration.bean.ImageModifyBean;
import com.ellelix.collaboration.bean.InitInfoBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.ProjectProductBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ObjectStore;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageFragment extends BaseFragment implements View.OnClickListener,
		ItemClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,PopupItemClickListener {

	private View rootView;

	private Context context;

	private View rightButton, titleLinear, titleLeft;
	private TextView titleText;
	private ImageView rightIcon;
	private ListView listView;
	private TwinklingRefreshLayout refreshLayout;
	private Intent intent;
	private ImageListAdapter adapter;
	private EditText searchEdit;
	private View searchClear;
	private Bundle arguments;
	private ProjectProductBean.ResultBean projectArg;

	/**
	 * Menu entries keyed by code, loaded from the object store with the application map as
	 * fallback when that load returns null. The add button is enabled only if a certain key is
	 * present.
	 */
	private HashMap<String, MenuBean> menuMap;
	private MainActivity mainActivity;
	private ImageListBean.ResultBean.DataListBean selectedItem;

	/**
	 * Backing list of the adapter. A reply for page 1 clears it, and later pages append to it.
	 */
	private List<ImageListBean.ResultBean.DataListBean> reports = new ArrayList<>();
	private List<ImageListBean.ResultBean.DataListBean> pageItems;
	private InitInfoBean initInfo = new InitInfoBean();
	/**
	 * Filter sent with every list request. queryReports replaces it as a whole, and an empty
	 * object means no filter.
	 */
	private JSONObject params = new JSONObject();
	private PageBean page;
	/**
	 * Last list reply. onLoadMore reads its page info to work out the next page, and it is also
	 * passed into each list request.
	 */
	private ImageListBean listResult = new ImageListBean();

	private List<InitInfoBean.ResultBean.QsInitDataBean.CompanyBean> companies;
	/**
	 * Projects of all companies in one flat list, with the all-projects entry at index 0 once any
	 * exist. Positions picked in the project popup index into this list.
	 */
	private List<InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean> projects = new ArrayList<>();
	private InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean tempProject;
	/**
	 * Current project filter; null means all projects.
	 */
	private InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean selectedProject;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		menuMap = (HashMap<String, MenuBean>) ObjectStore.loadObject("i.rim");
		if (null == menuMap) {
			menuMap = BaseApplication.twoMenus;
		}

		context = getActivity();
		// Clears the stored project each time the view is created, before any project is chosen.
		PrefUtils.put(context, "project", null);
		// mainActivity stays null under any other host. The long-press menu reads its x and y.
		if (context instanceof MainActivity) {
			mainActivity = (MainActivity) context;
		}
		arguments = getArguments();
		if (arguments != null) {
			// Set when the fragment is opened for one project. It is applied only after the
			// project list arrives, in the handler.
			projectArg = (ProjectProductBean.ResultBean) arguments
					.getSerializable("project");
		}

		rootView = inflater.inflate(R.layout.fragment_image, container, false);
		initViews();
		loadReports();
		return rootView;
	}

	@Override
	public Handler getHandler() {
		return handler;
	}

	@Override
	public void onMyItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 设置头部的项目名称
		selectedProject = projects.get(position);
		// Picking a project drops the keyword filter. The all-projects entry has a null key, so it
		// resets selectedProject to null and the query runs without a project filter, while the
		// title still shows that entry's value.
		searchKeyword = null;
		PrefUtils.put(context, "project", selectedProject.getKey());
		titleText.setText(selectedProject.getValue());
		if (selectedProject.getKey() == null) {
			selectedProject = null;
		}
		queryReports(1, selectedProject, searchKeyword);
	}

	@Override
	public void onPopupItemClick(View view) {
		// The tag text of the popup item picks the action. Both actions use the report at
		// selectedPosition, set by the last long press.
		if ("删除".equals(view.getTag().toString())) {
			confirmDialog = new ClearCacheDialog(context,
					"确定要删除此条目内容!", "确认","取消");
			confirmDialog.setClickListener(new OnMyClickListener() {
				@Override
				public void onMyClick(View v) {
					switch (v.getId()) {
					case R.id.dialog_clear_sure:
						// Deletes only when the confirm button is pressed; any other button just
						// closes the dialog.
						deleteReport(reports.get(selectedPosition).getOid());
						break;
					default:
						break;
					}
					confirmDialog.dismiss();
				}
			});
			confirmDialog.show();

		}else if ("修改".equals(view.getTag().toString())) {
			// Modify first calls the service. The ImageModifyBean reply in the handler then opens
			// the editor for the same row.
			modifyReport(reports.get(selectedPosition).getOid());
		}
	}
	private ClearCacheDialog confirmDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fragment_image_searchClear:
			searchEdit.setText("");
			break;
		case R.id.titlelinear:
			// The project menu opens only after the project list has loaded.
			if (projects.size() > 0) {
				AppUiUtils.showProjectMenu(context,
						rootView.findViewById(R.id.titleLine), this, projects);
			}
			break;
		case com.ellelix.airport.R.id.right:
			// Adding needs a chosen project. Request code 100 lets onActivityResult refresh the
			// list afterwards.
			if (selectedProject != null) {
				intent = new Intent(context, ImageReportActivity.class);
				intent.putExtra("project", selectedProject);
				startActivityForResult(intent, 100);
			} else {
				AppUiUtils.showToast("请先选择项目!", context);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		intent = new Intent(context, ImageReportDetailActivity.class);
		// The row id, not the position, is used as the index into reports.
		selectedItem = reports.get((int) id);
		LogUtil.logWarn("reportItem", "" + selectedItem);
		intent.putExtra("reportItem", selectedItem);
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		selectedPosition = (int) id;
		// The edit/delete menu is shown only when the stored staff oid equals the oid of the
		// report's person. Returning true consumes the long click whether or not the menu appears.
		if(PrefUtils.get(context, "staffOid", "").equals(reports.get(selectedPosition).getAddInfo().getValueObject().getReportPerson().getOid())){
			PopupUtils.showEditDeleteMenu(view, mainActivity.x, mainActivity.y, context, this);
		}
		return true;
	}

	private void initViews() {
		rootView.findViewById(R.id.title_leftlinear);
		rightButton = rootView.findViewById(com.ellelix.airport.R.id.right);
		rightIcon = (ImageView) rootView.findViewById(R.id.rightIv);
		rightButton.setVisibility(View.VISIBLE);
		// The add button works only when menuMap holds this code. Otherwise it is made invisible
		// and gets no listener.
		if (null != menuMap.get("008210021002")) {
			rightButton.setOnClickListener(this);
		} else {
			rightButton.setVisibility(View.INVISIBLE);
		}
		titleLeft = rootView.findViewById(R.id.title_left);
		titleLeft.setVisibility(View.INVISIBLE);
		titleLeft.setBackgroundResource(R.mipmap.topbtn_menu);
		rightIcon.setImageResource(R.mipmap.btntop_photo);

		titleText = (TextView) rootView
				.findViewById(com.ellelix.airport.R.id.title);
		titleText.setText("全部项目");
		titleLinear = rootView.findViewById(R.id.titlelinear);
		titleLinear.setOnClickListener(this);
		searchEdit = (EditText) rootView
				.findViewById(R.id.fragment_image_searchContent);

		searchEdit
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView view, int actionId,
							KeyEvent event) {
						// A search runs only on the keyboard's search action with non-empty text.
						// The keyword is stored even when empty, and the project is passed as
						// null, so a search covers all projects.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							// 隐藏软键盘
							AppUiUtils.hideKeyboard(searchEdit, context);
							searchKeyword = searchEdit.getText().toString();
							if (!TextUtils.isEmpty(searchEdit.getText())) {
								queryReports(1, null, searchKeyword);
							}
						}
						return false;
					}
				});
		searchClear = rootView.findViewById(R.id.fragment_image_searchClear);
		searchClear.setOnClickListener(this);
		listView = (ListView) rootView
				.findViewById(R.id.fragment_image_list);
		refreshLayout = (TwinklingRefreshLayout) rootView
				.findViewById(R.id.refreshLayout);
		refreshLayout.setEnableLoadmore(true);
		/**
		 * 设置刷新监听
		 */
		refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				// Asks for the page after the last reply's current page with the same params. For
				// example, current page 2 with hasNext asks for page 3; without hasNext it only
				// shows a toast and ends the load-more.
				page = listResult.getResult().getPage();
				if (page.isHasNext()) {
					ServiceRequests.findDataListByCondPage(getContext(),
							"ImageProgressEeportQuery", page.getCurrentPage() + 1, params,
							listResult, handler);
				} else {
					AppUiUtils.showToast("已到最后一页", context);
					refreshLayout.finishLoadmore();
				}

			}

			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				// A refresh always asks for page 1, so the handler clears the old rows before
				// adding new ones.
				ServiceRequests.findDataListByCondPage(getContext(),
						"ImageProgressEeportQuery", 1, params, listResult, handler);
			}
		});
		adapter = new ImageListAdapter(reports, context);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// The first refresh runs with the empty params, before the project list has arrived.
		refreshLayout.startRefresh();
	}

	/**
	 * Rebuilds params from scratch, so earlier project or keyword filters are dropped. Both
	 * refresh callbacks send the params field, which is why it is filled before either call below.
	 * A type of 1 calls startRefresh(); any other value calls startLoadMore().
	 */
	private void queryReports(int type,
			InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean projectItem, String keyWord) {
		try {
			params = new JSONObject();
			if (projectItem != null) {
				// Project key and company oid are sent together; the handler sets comOid from each
				// project's company.
				params.put("project", projectItem.getKey());
				params.put("company", projectItem.getComOid());
			}
			if (keyWord != null) {
				params.put("name", keyWord);
			}
			if (type == 1) {
				refreshLayout.startRefresh();
			} else {
				refreshLayout.startLoadMore();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadReports() {
		try {
			// This local array shadows the params field. It carries the query code and a menu code
			// as positional arguments, and the "filter" tag marks the init request.
			JSONArray params = new JSONArray();
			params.put("ImageProgressEeportQuery");
			params.put("008210021001");
			initInfo.tag = "filter";
			ServiceRequests.invokeService(getContext(), "findQuerySchemeDataByCode", params,initInfo, handler);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void deleteReport(String reportOid) {
		try {
			// A successful reply comes back as a DelImageResultBean. The handler shows a failure
			// toast for an ErrorInfoBean whose tag is "del".
			ServiceRequests.removeValueObject("ImageProgressEeport", reportOid,
					delResult, getContext(), handler);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	private void modifyReport(String reportOid) {
		try {
			ServiceRequests.modifyValueObject("ImageProgressEeport", reportOid, modifyBean, getContext(), handler);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private String searchKeyword = null;

	private int selectedPosition;
	private ErrorInfoBean errorInfo;
	private ImageModifyBean modifyBean = new ImageModifyBean();

	private Handler handler = new MessageHandler() {

		@Override
		public void handleSuccess(Message msg) {
			// arg1: 1 = request failed, 2 = request succeeded
			switch (msg.arg1) {
			case 1:
				AppUiUtils.showToastRes(R.string.internet_error, context);
				break;
			case 2:
				if (msg.obj instanceof ImageListBean) {
					// Both finish calls are made because a list reply may answer either a refresh
					// or a load-more.
					refreshLayout.finishLoadmore();
					refreshLayout.finishRefreshing();
					listResult = (ImageListBean) msg.obj;
					if (listResult.getResult() != null) {
						page = listResult.getResult().getPage();
						// Page 1 means a new query, so old rows are cleared. For example, a pull
						// refresh returns page 1 and replaces the list, while a load-more returns
						// page 2 and appends to it.
						if (page.getCurrentPage() == 1) {
							reports.clear();
						}
					}
					if (listResult.getResult() != null) {
						pageItems = listResult.getResult().getDataList();
						if (pageItems != null && pageItems.size() > 0) {
							reports.addAll(pageItems);
						} else {
							AppUiUtils.showToastRes(R.string.data_empty,
									context);
						}
					} else {
						AppUiUtils.showToastRes(R.string.data_empty, context);
					}
					adapter.notifyDataSetChanged();
				}
				if (msg.obj instanceof InitInfoBean) {
					initInfo = (InitInfoBean) msg.obj;

					if (initInfo.getResult() != null
							&& initInfo.getResult().getQsInitData() != null) {
						companies = initInfo.getResult().getQsInitData()
								.getCompany();
						if (companies != null) {
							projects.clear();
							// Flattens the projects of every company and tags each one with its
							// company's oid, so a later query can send both.
							for (InitInfoBean.ResultBean.QsInitDataBean.CompanyBean bean : companies) {
								List<InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean> projectArray = bean
										.getProject();// 获取项目初始化列表
								if (null != projectArray
										&& projectArray.size() > 0) {
									for (int j = 0; j < projectArray.size(); j++) {
										tempProject = projectArray.get(j);
										tempProject.setComOid(bean.getOid());
										projects.add(tempProject);
									}
								}
							}
							if (projects.size() > 0) {
								// 添加全部项目
								InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean allProject = new InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean();
								// A null key marks this entry as no filter, as onMyItemClick
								// checks; its company oid is empty.
								allProject.setKey(null);
								allProject.setValue("全部项目");
								allProject.setComOid("");
								projects.add(0, allProject);

								// A project passed in the arguments overrides any earlier choice
								// and sets the title, once the project list exists.
								if (projectArg != null) {
									selectedProject = new InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean();
									selectedProject.setKey(projectArg
											.getProjectOid());
									selectedProject.setValue(projectArg
											.getProjectName());
									selectedProject.setComOid(projectArg
											.getComOid());
									titleText.setText(selectedProject.getValue());
								}
								if(selectedProject!=null){
									PrefUtils.put(context, "project", selectedProject.getKey());
								}
								// 查询列表
								queryReports(1, selectedProject, searchKeyword);
							} else {
								AppUiUtils.showToast("没有项目选择", context);
							}
						}

					}

				}
				if(msg.obj instanceof ImageModifyBean){
					intent = new Intent(context, ImageReportActivity.class);
					// Opens the editor for the long-pressed row, with request code 100 so the list
					// can be refreshed on return.
					selectedItem = reports.get(selectedPosition);
					LogUtil.logWarn("reportItem", "" + selectedItem);
					intent.putExtra("reportItem", selectedItem);
					startActivityForResult(intent, 100);
				}
				if(msg.obj instanceof DelImageResultBean){
					delResult =(DelImageResultBean) msg.obj;
					if(delResult.getResult()!=null&&delResult.getResult().isSuccess()){
						// The row is removed only when the result reports success; it uses the
						// position saved at the long press.
						reports.remove(selectedPosition);
						adapter.notifyDataSetChanged();
						AppUiUtils.showToast("删除成功!", context);
					}
				}
				if(msg.obj instanceof ErrorInfoBean){
					errorInfo =(ErrorInfoBean) msg.obj;
					if("del".equals(errorInfo.tag)){
						AppUiUtils.showToast("删除失败或者你没有权限删除!", context);
					}
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onNetworkError(Message msg) {
			refreshLayout.finishLoadmore();
			refreshLayout.finishRefreshing();
		}
	};
	private DelImageResultBean delResult = new DelImageResultBean();

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Refreshes only when the returned intent carries refresh set to true. The project filter
		// is kept and the keyword is dropped; the request code is not checked.
		if (data != null) {
			if (data.getBooleanExtra("refresh", false)) {
				if (refreshLayout != null) {
					queryReports(1, selectedProject, null);
				}
			}
		}
	}
}
