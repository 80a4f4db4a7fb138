/*
 * Shows a project's house data in either a table fragment or a search fragment, inside a drawer
 * layout whose side drawer holds a filter list. getLayoutId reads the intent extras and preference
 * flags that initView and onChecked use to pick the fragment and set icon visibility. The
 * houseState view's tag, sale or rental, is shared state: the click handler toggles it, and
 * afterInitView reads it to request filter options for that mode. The service result comes back
 * through the handler, which rebuilds the filter groups. The filterSure click then turns the
 * adapter's selections into JSON query parameters for the search fragment.
 */
package com.ellelix.collaboration.activity.house;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.OnCheckedListener;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.FilterExpandableAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.BuildingBean;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.QueryParamsBean;
import com.ellelix.collaboration.bean.RoomFilterInfoBean;
import com.ellelix.collaboration.bean.RoomModelBean;
import com.ellelix.collaboration.fragment.house.HouseSearchFragment;
import com.ellelix.collaboration.fragment.house.HouseTableFragment;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class HouseDataActivity extends Base2Activity
		implements PinnedHeaderExpandableListView.OnHeaderUpdateListener, OnCheckedListener {

	/**
	 * View fields are filled by the view binder and have no private modifier so the binder can
	 * write them.
	 */
	LinearLayout titleLeftlinear;
	TextView title;
	LinearLayout titlelinear;
	LinearLayout right;
	TextView titleRightSure;
	FrameLayout fragmentContainer;
	ImageView houseState;
	ImageView dataType;
	ImageView addHouse;
	ImageView titleLeft;
	View titleLine;

	// 过滤菜单菜单
	PinnedHeaderExpandableListView filterExLv;
	TextView filterReset;
	TextView filterSure;
	DrawerLayout houseDrawerLayout;
	LinearLayout mapLinear;

	private QueryParamsBean queryParams;

	private HouseSearchFragment searchFragment;
	private FragmentManager fragmentManager;
	private HouseTableFragment tableFragment;
	private Fragment currentFragment;
	private String chooseType;
	private boolean marketingEnabled = false;
	private boolean tenantryEnabled = false;
	public String defaultFormats = "";
	private String mapFilter;
	private boolean filterLoaded = false;
	private RoomFilterInfoBean filterInfo = new RoomFilterInfoBean();
	/**
	 * Receives service results on the handler. For a filter result it replaces filterInfo and
	 * rebuilds the groups before setting filterLoaded, so the map and filter clicks only see fully
	 * built options.
	 */
	private Handler handler = new MessageHandler() {
		@Override
		public void handleSuccess(Message msg) {
			if (msg.obj instanceof RoomFilterInfoBean) {
				filterInfo = (RoomFilterInfoBean) msg.obj;
				loadFilterOptions();
				filterLoaded = true;
			}
			if (msg.obj instanceof QueryParamsBean) {
				queryParams = (QueryParamsBean) msg.obj;
			}
		}

		// A network error leaves filterInfo and filterLoaded unchanged, so the filter and map
		// actions stay disabled if nothing ever loaded.
		@Override
		public void onNetworkError(Message msg) {

		}
	};
	/**
	 * Filled from the application in afterInitView. While it is null, a click on the title does
	 * nothing.
	 */
	private List<CompanyBean> saleCompanies = null;

	private FilterExpandableAdapter filterAdapter;
	private ViewHolder pinnedHeaderHolder;
	/**
	 * filterTitles and filterKeys are parallel by index. The last two keys are empty because area
	 * and price are sent from the adapter's text fields instead of option keys.
	 */
	private String[] filterTitles = new String[] { "楼座", "户型", "朝向", "销售阶段", "面积", "单价" };
	private String[] filterKeys = new String[] { "building", "roomModel", "orientation", "roomStatus", "", "" };
	/**
	 * Maps a group title to its request key, and is rebuilt in loadFilterOptions.
	 */
	private HashMap<String, String> titleToKey = new HashMap<>();

	private ArrayList<String> groupTitles = new ArrayList<>();
	private HashMap<String, List<KeyValueBean>> groupOptions = new HashMap<>();

	private List<KeyValueBean> buildingOptions = new ArrayList<>();
	private List<KeyValueBean> roomModelOptions = new ArrayList<>();
	private List<KeyValueBean> orientationOptions = new ArrayList<>();
	private List<KeyValueBean> stateOptions = new ArrayList<>();
	/**
	 * These three are scratch state reused on every buildFilterParams call.
	 */
	private Map<String, List<Integer>> selectedFilters;
	private List<Integer> selectedIndexes;
	private StringBuilder filterBuilder;

	/**
	 * Rebuilds every group from the current filterInfo, which must have a non-null result. Each
	 * option list is cleared and refilled as (oid, name) pairs, and a null source list leaves that
	 * group empty.
	 */
	private void loadFilterOptions() {
		groupTitles.clear();
		titleToKey.clear();
		groupOptions.clear();

		List<BuildingBean> buildings = filterInfo.getResult().getBuilding();
		buildingOptions.clear();
		if (buildings != null) {
			for (BuildingBean building : buildings) {
				buildingOptions.add(new KeyValueBean(building.getOid(), building.getName()));
			}
		}
		List<RoomModelBean> roomModels = filterInfo.getResult().getRoomModel();
		roomModelOptions.clear();
		if (roomModels != null) {
			for (RoomModelBean strings : roomModels) {
				roomModelOptions.add(new KeyValueBean(strings.getOid(), strings.getName()));
			}
		}
		List<BaseVO> orientations = filterInfo.getResult().getOrientation();
		orientationOptions.clear();
		if (orientations != null) {
			for (BaseVO strings : orientations) {
				orientationOptions.add(new KeyValueBean(strings.getOid(), strings.getName()));
			}
		}
		List<BaseVO> states = filterInfo.getResult().getState();
		stateOptions.clear();
		if (states != null) {
			for (BaseVO strings : states) {
				stateOptions.add(new KeyValueBean(strings.getOid(), strings.getName()));
			}
		}

		// Six titles are added but only four option lists are put below, so the last two groups
		// have no entry in groupOptions.
		for (int i = 0; i < filterTitles.length; i++) {
			groupTitles.add(filterTitles[i]);
			titleToKey.put(filterTitles[i], filterKeys[i]);
		}

		groupOptions.put("楼座", buildingOptions);
		groupOptions.put("户型", roomModelOptions);
		groupOptions.put("朝向", orientationOptions);
		groupOptions.put("销售阶段", stateOptions);

		// A fresh adapter discards all earlier selections and typed ranges, which is how the
		// filterReset click clears the drawer.
		filterAdapter = new FilterExpandableAdapter(groupTitles, groupOptions, this);
		filterExLv.setAdapter(filterAdapter);
		filterExLv.setOnHeaderUpdateListener(this);
	}

	/**
	 * The mode inputs are read here: the marketing preference defaults to true and tenantry to
	 * false. A null choosetype extra means browse mode rather than room selection.
	 */
	@Override
	protected int getLayoutId() {
		defaultFormats = getIntent().getStringExtra("defaultFormats");
		chooseType = getIntent().getStringExtra("choosetype");
		marketingEnabled = PrefUtils.getBoolean(this, "marketing", true);
		tenantryEnabled = PrefUtils.getBoolean(this, "tenantry", false);
		mapFilter = getIntent().getStringExtra("mapFilter");
		return R.layout.activity_house_data;
	}

	@Override
	public Handler bindHandler() {
		return handler;
	}

	/**
	 * Inflates an empty header; updatePinnedHeader fills in its text and icon for the group at the
	 * top.
	 */
	@Override
	public View getPinnedHeader() {
		View inflate = LayoutInflater.from(this).inflate(R.layout.shai_group, null);
		inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return inflate;
	}

	/**
	 * Picks the starting fragment, and marketing takes priority over tenantry. For example, with
	 * marketing true, tenantry false and no mapFilter, this shows the table fragment, hides
	 * houseState and tags it as sale.
	 */
	@Override
	protected void initView() {
		titleLeftlinear.setVisibility(View.VISIBLE);
		title.setText(PrefUtils.getString(this, "projectName", ""));
		fragmentManager = getSupportFragmentManager();
		if (chooseType == null) {
			if (BaseApplication.mapShow) {
				right.setVisibility(View.GONE);
				mapLinear.setVisibility(View.VISIBLE);
			}
			if (marketingEnabled) {
				dataType.setVisibility(View.VISIBLE);
				addHouse.setVisibility(View.GONE);
				houseState.setTag("销售");

				// A map filter starts the search fragment with that filter applied, and dataType
				// is given the list icon that the dataType click also uses when showing search.
				if (!TextUtils.isEmpty(mapFilter)) {
					dataType.setImageResource(R.mipmap.ico_list);
					dataType.setContentDescription("表格");
					searchFragment = new HouseSearchFragment();
					currentFragment = searchFragment;
					searchFragment.setDrawerLayout(houseDrawerLayout);
					searchFragment.setMode(chooseType);
					searchFragment.setRentalTypeView(houseState);
					searchFragment.setInitialParams(mapFilter);
				} else {
					tableFragment = new HouseTableFragment();
					currentFragment = tableFragment;
					tableFragment.setDrawerLayout(houseDrawerLayout);
				}
				if (tenantryEnabled) {
					houseState.setVisibility(View.VISIBLE);
				} else {
					houseState.setVisibility(View.GONE);
				}
			} else if (tenantryEnabled) {
				dataType.setVisibility(View.GONE);
				addHouse.setVisibility(View.VISIBLE);
				houseState.setTag("租赁");

				searchFragment = new HouseSearchFragment();
				currentFragment = searchFragment;
				searchFragment.setDrawerLayout(houseDrawerLayout);
				searchFragment.setMode(chooseType);
				searchFragment.setRentalTypeView(houseState);
				searchFragment.setInitialParams(mapFilter);

				houseState.setVisibility(View.GONE);
				dataType.setVisibility(View.GONE);
			}
		} else {
			// Selection mode always uses the search fragment and hides the view toggle and add
			// button. A "mult" value swaps the right area for a confirm button.
			if (marketingEnabled) {
				houseState.setTag("销售");
				houseState.setVisibility(View.VISIBLE);
			} else if (tenantryEnabled) {
				houseState.setTag("租赁");
				houseState.setVisibility(View.GONE);
			}
			dataType.setVisibility(View.GONE);
			addHouse.setVisibility(View.GONE);

			if ("mult".equals(chooseType)) {
				titleRightSure.setText("确定");
				right.setVisibility(View.GONE);
				titleRightSure.setVisibility(View.VISIBLE);
			}
			searchFragment = new HouseSearchFragment();
			currentFragment = searchFragment;
			searchFragment.setDrawerLayout(houseDrawerLayout);
			searchFragment.setMode(chooseType);
			searchFragment.setRentalTypeView(houseState);
		}
		fragmentManager.beginTransaction().replace(R.id.fragmentContainer, currentFragment).commit();
	}

	/**
	 * Called with the chosen company's KeyValueBean from the company popup. It re-reads both flags
	 * from preferences and rebuilds the view much as initView does, but in browse mode with
	 * marketing it always starts on the table and ignores mapFilter.
	 */
	@Override
	public void onChecked(Object data) {
		KeyValueBean bean = (KeyValueBean) data;
		LogUtil.logWarn("项目信息", bean.getKey() + "--" + bean.getValue());
		marketingEnabled = PrefUtils.getBoolean(this, "marketing", true);
		tenantryEnabled = PrefUtils.getBoolean(this, "tenantry", false);
		title.setText(bean.getValue());
		if (chooseType == null) {
			if (marketingEnabled) {
				dataType.setVisibility(View.VISIBLE);
				dataType.setImageResource(R.mipmap.ico_table);
				dataType.setContentDescription("列表");
				addHouse.setVisibility(View.GONE);
				tableFragment = new HouseTableFragment();
				currentFragment = tableFragment;
				tableFragment.setDrawerLayout(houseDrawerLayout);
				houseState.setTag("销售");
				if (tenantryEnabled) {
					houseState.setVisibility(View.VISIBLE);
				} else {
					houseState.setVisibility(View.GONE);
				}
			} else if (tenantryEnabled) {
				dataType.setVisibility(View.GONE);
				addHouse.setVisibility(View.VISIBLE);
				houseState.setTag("租赁");

				searchFragment = new HouseSearchFragment();
				currentFragment = searchFragment;
				searchFragment.setDrawerLayout(houseDrawerLayout);
				searchFragment.setMode(chooseType);
				searchFragment.setRentalTypeView(houseState);

				houseState.setVisibility(View.GONE);
				dataType.setVisibility(View.GONE);
			}
		} else {
			if (marketingEnabled) {
				houseState.setTag("销售");
				houseState.setVisibility(View.VISIBLE);
			} else if (tenantryEnabled) {
				houseState.setTag("租赁");
				houseState.setVisibility(View.GONE);
			}
			dataType.setVisibility(View.GONE);
			addHouse.setVisibility(View.GONE);

			if ("mult".equals(chooseType)) {
				titleRightSure.setText("确定");
				right.setVisibility(View.GONE);
				titleRightSure.setVisibility(View.VISIBLE);
			}
			searchFragment = new HouseSearchFragment();
			currentFragment = searchFragment;
			searchFragment.setDrawerLayout(houseDrawerLayout);
			searchFragment.setMode(chooseType);
			searchFragment.setRentalTypeView(houseState);
		}
		// The filter request reads the houseState tag, so it goes out once the tag is set.
		afterInitView();
		fragmentManager.beginTransaction().replace(R.id.fragmentContainer, currentFragment).commit();
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_leftlinear:
			finish();
			break;
		case R.id.titlelinear:
			if (saleCompanies != null) {
				AppUiUtils.showCompanyPopup(saleCompanies, this, findViewById(R.id.titleLine), this);
			}
			break;
		case R.id.title_rightSure:
			Intent intent = getIntent();
			// Returns the search fragment's rooms under "data" with result code 200.
			intent.putExtra("data", searchFragment.getRooms());
			setResult(200, intent);
			finish();
			break;
		case R.id.dataType:
			// Toggles between the two fragments. Each switch creates a new fragment instance, so
			// the previous one's state is not kept.
			if (currentFragment instanceof HouseSearchFragment) {
				dataType.setImageResource(R.mipmap.ico_table);
				dataType.setContentDescription("列表");
				tableFragment = new HouseTableFragment();
				currentFragment = tableFragment;
				tableFragment.setDrawerLayout(houseDrawerLayout);
			} else {
				dataType.setImageResource(R.mipmap.ico_list);
				dataType.setContentDescription("表格");
				searchFragment = new HouseSearchFragment();
				currentFragment = searchFragment;
				searchFragment.setDrawerLayout(houseDrawerLayout);
				searchFragment.setRentalTypeView(houseState);
			}

			fragmentManager.beginTransaction().replace(R.id.fragmentContainer, currentFragment).commit();
			break;
		case R.id.houseState:
			// The tag holds the mode being shown. In selection mode a click only flips the tag and
			// icon and rebuilds the search fragment. In browse mode, sale to rental forces the
			// search fragment and shows the add button. Rental to sale reloads the table if it is
			// current, and otherwise builds a new search fragment.
			String houseType = (String) view.getTag();
			if (chooseType != null) {
				addHouse.setVisibility(View.GONE);
				if ("销售".equals(houseType)) {
					view.setTag("租赁");
					houseState.setImageResource(R.mipmap.ico_renttype);
				} else if ("租赁".equals(houseType)) {
					view.setTag("销售");
					houseState.setImageResource(R.mipmap.ico_saletype);
				}
				searchFragment = new HouseSearchFragment();
				currentFragment = searchFragment;
				searchFragment.setDrawerLayout(houseDrawerLayout);
				searchFragment.setMode(chooseType);
				searchFragment.setRentalTypeView(houseState);

				fragmentManager.beginTransaction().replace(R.id.fragmentContainer, currentFragment).commit();
			} else if ("销售".equals(houseType)) {
				view.setTag("租赁");
				dataType.setVisibility(View.GONE);
				addHouse.setVisibility(View.VISIBLE);
				houseState.setImageResource(R.mipmap.ico_renttype);

				searchFragment = new HouseSearchFragment();
				currentFragment = searchFragment;
				searchFragment.setDrawerLayout(houseDrawerLayout);
				searchFragment.setMode(chooseType);
				searchFragment.setRentalTypeView(houseState);

				fragmentManager.beginTransaction().replace(R.id.fragmentContainer, currentFragment).commit();
			} else if ("租赁".equals(houseType)) {
				view.setTag("销售");
				dataType.setVisibility(View.VISIBLE);
				addHouse.setVisibility(View.GONE);
				houseState.setImageResource(R.mipmap.ico_saletype);
				if (currentFragment instanceof HouseTableFragment) {
					tableFragment.loadData();
				} else {
					dataType.setImageResource(R.mipmap.ico_list);
					dataType.setContentDescription("表格");
					searchFragment = new HouseSearchFragment();
					currentFragment = searchFragment;
					searchFragment.setDrawerLayout(houseDrawerLayout);
					searchFragment.setMode(chooseType);
					searchFragment.setRentalTypeView(houseState);
					fragmentManager.beginTransaction().replace(R.id.fragmentContainer, currentFragment).commit();
				}
			}
			// The filter options belong to one mode, so they are loaded again for the new tag.
			afterInitView();
			break;
		case R.id.addHouse:
			startActivity(new Intent(this, AddHouseActivity.class));
			break;
		case R.id.mapLinear:
			// The map opens only after filter info has arrived, and it receives that info.
			if (filterLoaded) {
				Intent mapIntent = new Intent(this, HouseMapActivity.class);
				mapIntent.putExtra("filterInfo", filterInfo);
				startActivity(mapIntent);
			}
			break;
		case R.id.filterSure:
			houseDrawerLayout.closeDrawer(GravityCompat.END);
			// The drawer closes first, so a click before the filters load still dismisses it.
			if (!filterLoaded) break;
			JSONObject params = buildFilterParams();
			searchFragment.setQueryParams(params);
			break;
		case R.id.filterReset:
			if (!filterLoaded) break;
			// Rebuilding the options resets the adapter, and an empty JSON object clears the
			// search fragment's query.
			loadFilterOptions();
			searchFragment.setQueryParams(new JSONObject());
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the search query from the project id plus each group's selected option keys, joined
	 * by commas. For example, building indexes [0, 2] with keys "b1" and "b3" give building
	 * "b1,b3". Groups missing from the selected map are skipped.
	 */
	private JSONObject buildFilterParams() {
		JSONObject para = new JSONObject();
		JsonHelper.putString(para, "project", PrefUtils.getString(this, "projectoid", ""));
		selectedFilters = filterAdapter.getSelectedMap();
		for (String title : groupTitles) {
			selectedIndexes = selectedFilters.get(title);
			if (selectedIndexes != null) {
				List<KeyValueBean> optionList = groupOptions.get(title);
				filterBuilder = new StringBuilder();
				for (Integer i : selectedIndexes) {
					filterBuilder.append(optionList.get(i).getKey()).append(",");
				}
				// StringBuilder is a CharSequence, so TextUtils can test it. When it is not empty,
				// the substring drops the trailing comma.
				if (!TextUtils.isEmpty(filterBuilder)) {
					JsonHelper.putString(para, titleToKey.get(title), filterBuilder.substring(0, filterBuilder.length() - 1));
				} else {
					para.remove(titleToKey.get(title));
				}
			}
		}
		// Range bounds are sent as the text the user typed, and only when a bound is non-empty.
		if (!TextUtils.isEmpty(filterAdapter.getPriceLowText())) {
			JsonHelper.putString(para, "buildPrice_GTE", filterAdapter.getPriceLowText());
		}
		if (!TextUtils.isEmpty(filterAdapter.getPriceHighText())) {
			JsonHelper.putString(para, "buildPrice_LTE", filterAdapter.getPriceHighText());
		}
		if (!TextUtils.isEmpty(filterAdapter.getAreaLowText())) {
			JsonHelper.putString(para, "buildArea_GTE", filterAdapter.getAreaLowText());
		}
		if (!TextUtils.isEmpty(filterAdapter.getAreaHighText())) {
			JsonHelper.putString(para, "buildArea_LTE", filterAdapter.getAreaHighText());
		}
		return para;
	}

	/**
	 * Binds a new ViewHolder to the header on every update, then shows the group's title and a
	 * down or right icon depending on whether it is expanded.
	 */
	@Override
	public void updatePinnedHeader(View headerView, int groupPosition) {
		String firstVisibleGroup = filterAdapter.getGroup(groupPosition);
		pinnedHeaderHolder = new ViewHolder(headerView);
		pinnedHeaderHolder.shaiGroupTo.setText(firstVisibleGroup);
		if (filterExLv.isGroupExpanded(groupPosition)) {
			pinnedHeaderHolder.shaiGroupIcon.setImageResource(R.mipmap.btn_down);
		} else {
			pinnedHeaderHolder.shaiGroupIcon.setImageResource(R.mipmap.btn_right);
		}
	}

	/**
	 * Header views are bound by the holder's view binder through ButterKnife.
	 */
	static class ViewHolder {
		TextView shaiGroupTo;
		ImageView shaiGroupIcon;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * Sends the filter-options request as a one-element JSON array holding the project id and
	 * rentalType. The reply reaches the handler tagged "requestFilter". A null houseState falls
	 * back to "1".
	 */
	@Override
	protected void afterInitView() {
		saleCompanies = BaseApplication.saleCompanys;
		JSONArray para = new JSONArray();
		JSONObject para1 = new JSONObject();
		JsonHelper.putString(para1, "project", PrefUtils.getString(this, "projectoid", ""));
		// rentalType: "1" while the sale tag is shown, otherwise "2"
		JsonHelper.putString(para1, "rentalType", (houseState != null && !"销售".equals(houseState.getTag())) ? "2" : "1");
		para.put(para1);
		filterInfo.tag = "requestFilter";
		ServiceRequests.invokeService(this, "initHouseFilter", para, filterInfo, handler);
	}
}
