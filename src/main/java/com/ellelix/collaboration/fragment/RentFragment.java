/*
 * Shows a rent overview with a vacancy arc, rent and signing figures, and new-customer and
 * new-house bars, filtered by project, date range and salesperson. loadData takes the saved
 * company's projects, builds the tag adapters and sales groups, then calls requestHomeInfo, which
 * turns the selections into a JSON filter for the getSaleHome service. handleDataMessage fills the
 * views from a RentHomeInfoBean, and handleStatusMessage reports errors. A top panel opened from
 * three tab headers edits the filter, and filterSure or popDateSure applies it. Selections are
 * index lists shared with the adapters, indexing filteredProjects or salesOfGroup, so each list
 * must change together with its indexes.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.api.callback.DateWheelListener;
import app.api.ItemClickListener2;
import app.api.OnCheckedListener;

import com.bigkoo.pickerview.lib.WheelView;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.sale.ContactListActivity;
import com.ellelix.collaboration.adapter.ListAdapterBase;
import com.ellelix.collaboration.adapter.TagAdapter2;
import com.ellelix.collaboration.adapter.CommonViewHolder;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.RentHomeInfoBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.CalendarUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.SlideAnimationUtils;
import com.ellelix.collaboration.weight.ColorArcProgressBar;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment itself listens for four things: clicks in the sales group list, date wheel results,
 * edits to the project search text, and pull to refresh.
 */
public class RentFragment extends Base3Fragment implements AdapterView.OnItemClickListener, DateWheelListener, TextWatcher,
		SwipeRefreshLayout.OnRefreshListener {
	TextView projecttv;
	ImageView projectiv;
	LinearLayout projectlinear;
	TextView datetv;
	ImageView dateiv;
	LinearLayout datelinear;
	TextView ywytv;
	ImageView ywyiv;
	LinearLayout ywylinear;
	ImageView itemIcon;
	TextView itemName;
	ColorArcProgressBar colorArcProgressBar;
	TextView emptyTv;
	TextView rentedTv;
	AutoLinearLayout signlinear;
	TextView rentMoneyTv;
	TextView dlMoneyTv;
	TextView signAreaTv;
	TextView signCountTv;
	ProgressBar newHouseProgressBar;
	ProgressBar newCustomerProgressBar;
	TextView newHouseCountTv;
	TextView houseCountTv;
	TextView newCusCountTv;
	TextView cusCountTv;
	TextView expireCountTv;
	LinearLayout expireLinear;
	TextView districtCountTv;
	LinearLayout districtLinear;
	EditText searchProjectIv;
	RecyclerView projectTagRecycler;
	LinearLayout popProjectLinear;
	TextView popStartDate;
	RelativeLayout startLinear;
	TextView popEndDate;
	RelativeLayout endLinear;
	TextView popDateSure;
	RecyclerView dateTagRecycler;
	WheelView year;
	WheelView month;
	WheelView day;
	LinearLayout timepicker;
	TextView dateCancel;
	TextView dateSure;
	LinearLayout popDateLinear;
	ListView ywzlist;
	RecyclerView saleTagRecycler;
	LinearLayout popSalelinear;
	TextView filterCancel;
	TextView filterSure;
	LinearLayout popFilterSure;
	RelativeLayout filterLinear;

    /**
     * Container of the date wheels. It takes the place of dateTagRecycler while a custom start or
     * end date is being picked.
     */
    View datePicker;
	SwipeRefreshLayout swipeLayout;
	AppBarLayout appBarLayout;

	private Context context;
	private Intent intent;
	private JSONArray requestArray;
	/**
	 * The filter object sent by the last requestHomeInfo. The detail lists opened from onClick
	 * reuse it, so they show the filter the current figures were loaded with, not any panel
	 * choices that were never confirmed.
	 */
	private JSONObject filterParams;

	private TagAdapter2 projectAdapter, salesAdapter, dateAdapter;
	private ListAdapterBase salesListAdapter;
	private List<KeyValueBean> tmpProjects;
	private List<SalesBean.SalesVO> salesList;
	private BaseVO currentParent;
	private KeyValueBean currentSales,currentParentKv;

	/**
	 * A label's position here becomes its key in dateOptions ("0" to "9"). The label text is what
	 * selectedDateRange holds and what CalendarUtils receives.
	 */
	private String[] dateLabels = { "今天", "昨天", "本周", "上周", "本月", "上月", "本季度", "上季度", "本年", "上年" };
	private List<KeyValueBean> dateOptions = new ArrayList<>();
	private RentHomeInfoBean homeInfo = new RentHomeInfoBean();
	private List<KeyValueBean> allProjects = new ArrayList<>();
	private List<CompanyBean> companies;
	/**
	 * The preset range used for the request dates whenever the custom start field is empty.
	 * onRefresh resets it to this same label, and popDateSure sets it to null.
	 */
	private String selectedDateRange = "本月";
	/**
	 * Set by the three tab headers and read by filterCancel, to decide whether the
	 * clear/select-all button acts on projects or on salespeople. It is null until a tab is
	 * opened, and on the date tab the button does nothing.
	 */
	private String currentTab;
	private View progressLayout, filterPanelView;
	/**
	 * Maps each sales group to its distinct salespeople and is rebuilt by refreshSalesGroups.
	 * Fresh key beans are created for every sale, so lookups depend on KeyValueBean's equals and
	 * hashCode.
	 */
	private Map<KeyValueBean, List<KeyValueBean>> saleGroupMap = new HashMap<>();
	/**
	 * groupList keeps the groups in first-seen order and backs the group ListView. salesOfGroup
	 * holds the members of selectedGroup and backs salesAdapter, so selectedSalesIndexes are
	 * positions in it.
	 */
	private List<KeyValueBean> groupList = new ArrayList<>(), salesOfGroup = new ArrayList<>();
	private List<KeyValueBean> allSalesOptions = new ArrayList<>();
	private KeyValueBean selectedGroup;
	// 记录筛选框里面勾选的下标
	private List<Integer> selectedProjectIndexes = new ArrayList<>(), selectedDateIndexes = new ArrayList<>(), selectedSalesIndexes = new ArrayList<>();
	/**
	 * Projects matching the search text. selectedProjectIndexes are positions in this list, not in
	 * allProjects.
	 */
	private List<KeyValueBean> filteredProjects = new ArrayList<>();
	private TextView activeDateView;

	/**
	 * Builds one date option per label, keyed by its position. The options are appended to a
	 * field, so they are not rebuilt from scratch.
	 */
	@Override
	public View createView(LayoutInflater inflater) {
		context = getActivity();

		companies = BaseApplication.companys;

		for (int i = 0; i < dateLabels.length; i++) {
			dateOptions.add(new KeyValueBean(i + "", dateLabels[i]));
		}

		// With a null root, the layout root's own layout_ attributes are not applied at inflation
		// time.
		return inflater.inflate(R.layout.fragment_rent, null);
	}

	@Override
	protected void initViews(View view) {
		appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
			@Override
			public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
				// Pull to refresh is allowed only while the app bar offset is zero or more, which
				// means fully expanded. As soon as the bar collapses, the offset goes negative and
				// swiping is switched off.
				if (i >= 0) {
					swipeLayout.setEnabled(true);
				} else {
					swipeLayout.setEnabled(false);
				}
			}
		});
		swipeLayout.setOnRefreshListener(this);
		swipeLayout.setEnabled(true);
		swipeLayout.setColorSchemeResources(R.color.blue, R.color.blue, R.color.blue, R.color.blue);

		itemIcon.setImageResource(R.mipmap.icon_rentinfo);
		itemName.setText("成交信息");

		colorArcProgressBar.setCurrentValues(0);
		colorArcProgressBar.setHintString("空置率");
		searchProjectIv.addTextChangedListener(this);
		// All three tag grids lay out three chips per row.
		projectTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
		dateTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
		saleTagRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        // These two views are looked up directly instead of through bound fields. progressLayout
        // is shown from loadData until a reply arrives, and filterPanelView is the part that
        // slides in and out.
        progressLayout = view.findViewById(R.id.progressLinear);
        filterPanelView = view.findViewById(R.id.popLinear);
    }

	@Override
	public void loadData() {
		try {
			String companyId = PrefUtils.getString(context, "companyId", "");
			allProjects.clear();
			for (CompanyBean companyBean : companies) {
				// An empty saved company id matches the first company in the list; otherwise only
				// the company whose oid equals it qualifies. The break stops at the first match,
				// so at most one company's projects are loaded.
				if (TextUtils.isEmpty(companyId) || companyId.equals(companyBean.getOid())) {
					tmpProjects = companyBean.getProject();
					if (tmpProjects != null) {
						allProjects.addAll(tmpProjects);
					}
					break;
				}
			}
			// initAdapters must run before refreshSalesGroups, which calls notifyDataSetChanged on
			// salesListAdapter. With no projects, the sales lists stay empty and salesAdapter
			// stays null.
			initAdapters();
			progressLayout.setVisibility(View.VISIBLE);
			if (allProjects.size() > 0) {
				refreshSalesGroups();
			}
			// Passes this fragment as the DateWheelListener, so wheel results come back through
			// onDateSelected.
			DatePickerUtils.setupDateWheels(datePicker, context, this);
			requestHomeInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initAdapters() {
		try {
			filteredProjects.clear();
			filteredProjects.addAll(allProjects);
			// The adapter receives selectedProjectIndexes itself, and the rest of the fragment
			// reads that same list as the project selection. For this reason the list is cleared
			// in place and never replaced.
			projectAdapter = new TagAdapter2(filteredProjects, selectedProjectIndexes, context, R.layout.tag_recycler_item2);
			projectAdapter.setOnCheckedListener(new OnCheckedListener() {
				@Override
				public void onChecked(Object item) {
					// A project change alters which salespeople exist, so the salesperson
					// selection is dropped and the groups are rebuilt from the checked projects.
					// The button reads 清空 (clear) while anything is checked and 全选 (select all)
					// when nothing is.
					selectedSalesIndexes.clear();
					if (selectedProjectIndexes.size() > 0) {
						filterCancel.setText("清空");
					} else {
						filterCancel.setText("全选");

					}
					try {
						refreshSalesGroups();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			projectTagRecycler.setAdapter(projectAdapter);

			dateAdapter = new TagAdapter2(dateOptions, selectedDateIndexes, context, R.layout.tag_recycler_item2);
			dateAdapter.setSelectMode(1);
			dateAdapter.setOnItemClickListener(new ItemClickListener2() {
				@Override
				public void onClick(View view, int position) {
					// The tapped label becomes selectedDateRange, and its start and end are
					// written into the custom date fields. Since requestHomeInfo prefers a
					// non-empty start field, these shown dates are what a confirmation sends.
					selectedDateRange = dateOptions.get(position).getValue();
					popStartDate.setText(CalendarUtils.getRangeStart(selectedDateRange));
					popEndDate.setText(CalendarUtils.getRangeEnd(selectedDateRange));
				}
			});
			dateTagRecycler.setAdapter(dateAdapter);

			salesListAdapter = new ListAdapterBase<KeyValueBean>(context, groupList, R.layout.stringlinear) {
				@Override
				public void convert(CommonViewHolder holder, KeyValueBean item) {
					// Highlighting compares by reference, which works because selectedGroup is
					// only ever taken from groupList. When no group is selected, the colors are
					// left as they were and only the text is set.
					if (selectedGroup != null) {
						if (selectedGroup == item) {
							holder.setTextColor2(R.id.itemTv, context.getResources().getColor(R.color.blue));
							holder.findView(R.id.itemTv).setBackgroundResource(R.color.white);
						} else {

							holder.setTextColor2(R.id.itemTv, context.getResources().getColor(R.color.blacktv3));
							holder.findView(R.id.itemTv).setBackgroundResource(R.color.bg);
						}
					}
					holder.setText2(R.id.itemTv, item.getValue());
				}
			};
			ywzlist.setAdapter(salesListAdapter);
			ywzlist.setOnItemClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressWarnings("unchecked")
	private void refreshSalesGroups() throws Exception {
		// With no project checked, salespeople come from every loaded project. Otherwise they come
		// only from the checked ones, looked up by position in filteredProjects.
		salesList = new ArrayList<>();
		if (selectedProjectIndexes != null && selectedProjectIndexes.size() > 0) {
			for (int i : selectedProjectIndexes) {
				KeyValueBean projectBean = filteredProjects.get(i);
				if (projectBean.getSales() != null) {
					salesList.addAll(projectBean.getSales());
				}
			}
		} else {
			for (KeyValueBean _projectBean : allProjects) {
				if (_projectBean.getSales() != null) {
					salesList.addAll(_projectBean.getSales());
				}
			}
		}
		// groupList is the list salesListAdapter was built on, so it is cleared and refilled in
		// place. The old salesperson selection is meaningless once the lists are rebuilt.
		selectedSalesIndexes.clear();
		allSalesOptions.clear();
		saleGroupMap.clear();
		salesOfGroup.clear();
		groupList.clear();
		for (SalesBean.SalesVO salesVO : salesList) {
			currentParent = salesVO.getParent();
			// A salesperson's key is the project staff oid, and a group's key is the parent's oid.
			// Example: staff X listed under group G in two checked projects gives G a single entry
			// for X, while allSalesOptions receives X twice.
			currentSales = new KeyValueBean(salesVO.getProjectStaff().getOid(), salesVO.getName());
			allSalesOptions.add(currentSales);
			currentParentKv = new KeyValueBean(currentParent.getOid(), currentParent.getName());
			if (saleGroupMap.get(currentParentKv) == null) {
				saleGroupMap.put(currentParentKv, new ArrayList<KeyValueBean>());
			}
			if (!saleGroupMap.get(currentParentKv).contains(currentSales)) {
				saleGroupMap.get(currentParentKv).add(currentSales);
			}
			if (!groupList.contains(currentParentKv)) {
				groupList.add(currentParentKv);
			}
		}
		// The first group found becomes selected, so the sales chips show its members at once.
		// When there are no sales, the previous selectedGroup is left unchanged.
		if (groupList.size() > 0) {
            selectedGroup = groupList.get(0);
            salesOfGroup.addAll(saleGroupMap.get(selectedGroup));
        }
		for (KeyValueBean kv : saleGroupMap.keySet()) {
			LogUtil.logWarn("initSales销售组" + kv.getValue(), "销售员个数:" + saleGroupMap.get(kv).size());
		}
        salesListAdapter.notifyDataSetChanged();
		// A new adapter is built over the refilled salesOfGroup and the cleared selection list.
		salesAdapter = new TagAdapter2(salesOfGroup, selectedSalesIndexes, context, R.layout.tag_recycler_item3);
		saleTagRecycler.setAdapter(salesAdapter);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			// Project positions shift whenever the filter changes, so the project selection is
			// cleared before the list is rebuilt.
			selectedProjectIndexes.clear();
			filteredProjects.clear();
			if (s == null) {
				filteredProjects.addAll(allProjects);
			} else {
				for (KeyValueBean projectBean : allProjects) {
					// Matching is a case-sensitive substring test on each project's value. Empty
					// text matches every project, since any string contains the empty string.
					// Example: typing "A" keeps "Alpha" and drops "beta".
					if (projectBean.getValue().contains(s.toString())) {
						filteredProjects.add(projectBean);
					}
				}
			}
			projectAdapter.refresh();
			// Rebuilding here also resets the salesperson selection, now drawn from all projects
			// because none is checked.
			refreshSalesGroups();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hideFilterPanel() {
		try {
			// The closing work happens in onAnimationEnd, so the panel stays visible while it
			// slides out. Only then is the overlay hidden, the date fields and tab headers reset,
			// and pull to refresh re-enabled.
			Animation animation = SlideAnimationUtils.loadSlideOut(context, Gravity.TOP);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					filterLinear.setVisibility(View.GONE);
					startLinear.setBackgroundResource(R.drawable.shape_edit);
					endLinear.setBackgroundResource(R.drawable.shape_edit);
                    dateTagRecycler.setVisibility(View.VISIBLE);
                    datePicker.setVisibility(View.GONE);
                    projecttv.setTextColor(getResources().getColor(R.color.bluebg));
					datetv.setTextColor(getResources().getColor(R.color.bluebg));
					ywytv.setTextColor(getResources().getColor(R.color.bluebg));
					projectiv.setImageResource(R.mipmap.home_icon_xiala);
					dateiv.setImageResource(R.mipmap.home_icon_xiala);
					ywyiv.setImageResource(R.mipmap.home_icon_xiala);
					swipeLayout.setEnabled(true);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			filterPanelView.startAnimation(animation);
			animation.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showFilterPanel() {
		// The overlay and panel are made visible before the slide-in starts, and pull to refresh
		// stays off while the panel is open.
		filterLinear.setVisibility(View.VISIBLE);
		filterPanelView.setVisibility(View.VISIBLE);
		Animation animation = SlideAnimationUtils.loadSlideIn(context, Gravity.TOP);
		filterPanelView.startAnimation(animation);
		swipeLayout.setEnabled(false);
		animation.start();
	}

	public void onClick(View view) {
        try {
            // The keyboard is hidden first on every handled click, which also closes it after
            // typing in the project search.
            AppUiUtils.hideKeyboard(view, context);
            switch (view.getId()) {
                case R.id.projectlinear:
                    currentTab = "项目";
                    if (selectedProjectIndexes.size() > 0) {
                        filterCancel.setText("清空");
                    } else {
                        filterCancel.setText("全选");

                    }
                    projecttv.setTextColor(getResources().getColor(R.color.white));
                    datetv.setTextColor(getResources().getColor(R.color.bluebg));
                    ywytv.setTextColor(getResources().getColor(R.color.bluebg));
                    projectiv.setImageResource(R.mipmap.ico_arr_up);
                    dateiv.setImageResource(R.mipmap.home_icon_xiala);
                    ywyiv.setImageResource(R.mipmap.home_icon_xiala);
                    popProjectLinear.setVisibility(View.VISIBLE);
                    popDateLinear.setVisibility(View.GONE);
                    popSalelinear.setVisibility(View.GONE);
                    // If the panel is already open, switching tabs only swaps which section is
                    // visible, without replaying the slide-in.
                    if (filterLinear.getVisibility() == View.GONE) {
                        showFilterPanel();
                    }
                    break;
                case R.id.datelinear:
                    currentTab = "时间";
                    projectiv.setImageResource(R.mipmap.home_icon_xiala);
                    dateiv.setImageResource(R.mipmap.ico_arr_up);
                    ywyiv.setImageResource(R.mipmap.home_icon_xiala);
                    projecttv.setTextColor(getResources().getColor(R.color.bluebg));
                    datetv.setTextColor(getResources().getColor(R.color.white));
                    ywytv.setTextColor(getResources().getColor(R.color.bluebg));
                    popProjectLinear.setVisibility(View.GONE);
                    popDateLinear.setVisibility(View.VISIBLE);
                    popSalelinear.setVisibility(View.GONE);
                    if (filterLinear.getVisibility() == View.GONE) {
                        showFilterPanel();
                    }
                    break;
                case R.id.ywylinear:
                    currentTab = "业务员";
                    if (selectedSalesIndexes != null && selectedSalesIndexes.size() > 0) {
                        filterCancel.setText("清空");
                    } else {
                        filterCancel.setText("全选");

                    }
                    projectiv.setImageResource(R.mipmap.home_icon_xiala);
                    dateiv.setImageResource(R.mipmap.home_icon_xiala);
                    ywyiv.setImageResource(R.mipmap.ico_arr_up);
                    projecttv.setTextColor(getResources().getColor(R.color.bluebg));
                    datetv.setTextColor(getResources().getColor(R.color.bluebg));
                    ywytv.setTextColor(getResources().getColor(R.color.white));
                    popProjectLinear.setVisibility(View.GONE);
                    popDateLinear.setVisibility(View.GONE);
                    popSalelinear.setVisibility(View.VISIBLE);
                    if (filterLinear.getVisibility() == View.GONE) {
                        showFilterPanel();
                    }
                    break;
                case R.id.expireLinear:
                    intent = new Intent(context, ContactListActivity.class);
                    intent.putExtra("title", "租赁合同");
                    // Each detail list receives the JSON of the last request, so it uses the same
                    // project, salesperson and date filters as the figures on screen.
                    intent.putExtra("filter", filterParams.toString());
                    intent.putExtra("classCode", "expireContact");
                    startActivity(intent);
                    break;
                case R.id.districtLinear:
                    intent = new Intent(context, ContactListActivity.class);
                    intent.putExtra("title", "客户");
                    intent.putExtra("filter", filterParams.toString());
                    intent.putExtra("classCode", "newDistributeCustomer");
                    startActivity(intent);
                    break;
                case R.id.newHouseLinear:
                    intent = new Intent(context, ContactListActivity.class);
                    intent.putExtra("title", "房屋");
                    intent.putExtra("filter", filterParams.toString());
                    intent.putExtra("classCode", "newRoom");
                    startActivity(intent);
                    break;
                case R.id.newCusLinear:
                    intent = new Intent(context, ContactListActivity.class);
                    intent.putExtra("title", "客户");
                    intent.putExtra("filter", filterParams.toString());
                    intent.putExtra("classCode", "newCustomer");
                    startActivity(intent);
                    break;
                case R.id.filterCancel:
                    // The button toggles. Its current label decides whether the active tab's
                    // adapter clears or selects everything, and the early return keeps the label
                    // that was just set. Nothing happens on the date tab.
                    if ("项目".equals(currentTab)) {
                        if ("清空".equals(filterCancel.getText())) {
                            projectAdapter.clearSelection();
                            filterCancel.setText("全选");
                            return;
                        }
                        projectAdapter.selectAll();
                        filterCancel.setText("清空");
                    } else if ("业务员".equals(currentTab)) {
                        if ("清空".equals(filterCancel.getText())) {
                            salesAdapter.clearSelection();
                            filterCancel.setText("全选");
                            return;
                        }
                        salesAdapter.selectAll();
                        filterCancel.setText("清空");
                    }
                    break;
                case R.id.popDateSure:
                    // Clearing the preset and falling into filterSure makes the request depend on
                    // the custom start and end fields rather than on a preset label.
                    selectedDateRange = null;
                    // falls through
                case R.id.filterSure:
                    swipeLayout.setEnabled(true);
                    hideFilterPanel();
                    requestHomeInfo();
                    break;
                // A tap on the overlay itself closes the panel without sending a request, and the
                // panel selections stay as they were.
                case R.id.filterLinear:
                    hideFilterPanel();
                    break;
                case R.id.popStartDate:
                    // Highlights the field being edited and swaps the preset grid for the wheels.
                    // The end field case below mirrors this.
                    startLinear.setBackgroundResource(R.drawable.shape_blue);
                    endLinear.setBackgroundResource(R.drawable.shape_edit);
                    dateTagRecycler.setVisibility(View.GONE);
                    datePicker.setVisibility(View.VISIBLE);
                    // This remembers which date field the wheel result goes into. onDateSelected
                    // writes to it on dateSure.
                    activeDateView = (TextView) view;
                    swipeLayout.setEnabled(false);
                    break;
                case R.id.popEndDate:
                    startLinear.setBackgroundResource(R.drawable.shape_edit);
                    endLinear.setBackgroundResource(R.drawable.shape_blue);
                    dateTagRecycler.setVisibility(View.GONE);
                    datePicker.setVisibility(View.VISIBLE);
                    activeDateView = (TextView) view;
                    swipeLayout.setEnabled(false);
                    break;
                case R.id.signCountLinear:
                    intent = new Intent(context, ContactListActivity.class);
                    intent.putExtra("title", "租赁合同");
                    intent.putExtra("filter", filterParams.toString());
                    intent.putExtra("classCode", "rentSignning");
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			// Sales indexes are positions in salesOfGroup, which is about to hold another group,
			// so the old selection is dropped. Because of that, the button label below is always
			// reset to 全选.
			selectedSalesIndexes.clear();
			salesOfGroup.clear();
			selectedGroup = groupList.get(position);
			// The map's list is copied into salesOfGroup and not shared, so clearing salesOfGroup
			// on the next group change leaves the map entry intact.
			salesOfGroup.addAll(saleGroupMap.get(selectedGroup));
			LogUtil.logWarn("选中销售组" + selectedGroup.getValue(),
					"销售员个数:" + salesOfGroup.size() + "---Map:" + saleGroupMap.size());
			for (KeyValueBean kB : saleGroupMap.keySet()) {
				LogUtil.logWarn("销售组" + kB.getValue(), "销售员个数:" + saleGroupMap.get(kB).size());
			}
			if (selectedSalesIndexes.size() > 0) {
				filterCancel.setText("清空");
			} else {
				filterCancel.setText("全选");
			}
			salesListAdapter.notifyDataSetChanged();
			salesAdapter = new TagAdapter2(salesOfGroup, selectedSalesIndexes, context, R.layout.tag_recycler_item3);
			saleTagRecycler.setAdapter(salesAdapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRefresh() {
		try {
			// A pull to refresh discards all panel choices before reloading: no projects or
			// salespeople, the 本月 preset, empty custom dates and no sales group. The search text
			// and filteredProjects are kept.
			selectedProjectIndexes.clear();
			projectAdapter.refresh();
			selectedSalesIndexes.clear();
			if (salesAdapter != null) {
				salesAdapter.refresh();
			}
			selectedDateRange = "本月";
			popStartDate.setText("");
			popEndDate.setText("");
			selectedGroup = null;
			requestHomeInfo();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void handleDataMessage(Message message) {
		if (swipeLayout != null) {
			swipeLayout.setRefreshing(false);
		}
		// Only a RentHomeInfoBean fills the screen; any other payload just stops the refresh
		// spinner.
		if (message.obj instanceof RentHomeInfoBean) {
            progressLayout.setVisibility(View.GONE);
            homeInfo = (RentHomeInfoBean) message.obj;

			colorArcProgressBar.setTackBack(true);
            // emptyRate arrives as text holding a fraction, and the arc shows the remainder.
            // Example: "0.25" gives 25, so the arc is set to 75.
            float ratio = Float.valueOf(homeInfo.getResult().getEmptyRate())*100;
            colorArcProgressBar.setCurrentValues(100-ratio);

			emptyTv.setText("空置\t\t"+ homeInfo.getResult().getEmptyArea()+"㎡/天");
			rentedTv.setText("已租\t\t"+ homeInfo.getResult().getRentArea()+"㎡/天");
			rentMoneyTv.setText(homeInfo.getResult().getRentMoney()+"万");
			signAreaTv.setText(homeInfo.getResult().getSignArea()+"㎡");
			signCountTv.setText(homeInfo.getResult().getSignCount()+"套");
			newCusCountTv.setText(homeInfo.getResult().getNewCustomer() +"");
            cusCountTv.setText( " / "+homeInfo.getResult().getTotalCustomer());

			// Integer percent of new customers, 0 when the total is 0. A result from 1 to 11 is
			// raised to 12, and zero new customers always gives 0. Example: 3 of 50 gives 6, shown
			// as 12; 40 of 50 gives 80, and above 70 the count text turns white.
			int progress = homeInfo.getResult().getTotalCustomer() == 0 ? 0
					: homeInfo.getResult().getNewCustomer()*100/homeInfo.getResult().getTotalCustomer();
            if (progress > 0 && progress < 12) {
                progress=12;
            }
			if (homeInfo.getResult().getNewCustomer() == 0) {
				progress = 0;
			}
			newCusCountTv.setTextColor(context.getResources().getColor(progress > 70 ? R.color.white : R.color.blue));
            newCustomerProgressBar.setProgress(progress);

            newHouseCountTv.setText(homeInfo.getResult().getNewRoom()+"");
            houseCountTv.setText( " / "+homeInfo.getResult().getTotalRoom());
			// Houses use a floor of 10: any percent below 10, including the 0 from an empty total,
			// becomes 10, and only zero new houses resets it to 0. Example: 1 of 40 gives 2, shown
			// as 10. The count text is green up to 70 and white above.
			progress = homeInfo.getResult().getTotalRoom() == 0 ? 0
					: homeInfo.getResult().getNewRoom()*100/homeInfo.getResult().getTotalRoom();
            if (progress < 10) {
                progress=10;
            }
			if (homeInfo.getResult().getNewRoom() == 0) {
				progress = 0;
			}
			newHouseCountTv.setTextColor(context.getResources().getColor(progress <=70 ? R.color.rankGreen : R.color.white));
            newHouseProgressBar.setProgress(progress);
			expireCountTv.setText(homeInfo.getResult().getSignUpDateCount()+"");
			districtCountTv.setText(homeInfo.getResult().getNewDistribute()+"");

		}
	}

	@Override
	public Handler getHandler() {
		// This is the same handler that requestHomeInfo passes to the service call.
		return callback;
	}

	@Override
	public void handleStatusMessage(Message message) {
		if (swipeLayout != null) {
			swipeLayout.setRefreshing(false);
		}
        // On failure the previous figures stay on screen; only the spinner and loading view are
        // removed and a network error toast is shown.
        progressLayout.setVisibility(View.GONE);
		AppUiUtils.showToastRes(R.string.internet_error, context);
	}

	@Override
	public void onDateSelected(View view, String info) {
		try {
			switch (view.getId()) {
				// Cancel restores the preset grid without changing either date field. Confirm
				// writes the picked date into whichever field opened the wheels and leaves the
				// wheels showing.
				case R.id.dateCancel:
					dateTagRecycler.setVisibility(View.VISIBLE);
					datePicker.setVisibility(View.GONE);
					startLinear.setBackgroundResource(R.drawable.shape_edit);
					endLinear.setBackgroundResource(R.drawable.shape_edit);
					break;
				case R.id.dateSure:
					activeDateView.setText(info);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public void requestHomeInfo() throws Exception {
        // The spinner started here is stopped by both message handlers.
        swipeLayout.setRefreshing(true);
        swipeLayout.isRefreshing();
        requestArray = new JSONArray();
		filterParams = new JSONObject();
		StringBuilder projectBuilder = new StringBuilder();
		// Keys of the selected filtered projects are joined with commas, skipping empty keys, and
		// the trailing comma is cut off. Example: keys p1 and p2 build "p1,p2," and send "p1,p2".
		// With nothing selected, no project entry is sent.
		if (selectedProjectIndexes.size() > 0) {
			for (int i : selectedProjectIndexes) {
				KeyValueBean projectBean = filteredProjects.get(i);
				if (!TextUtils.isEmpty(projectBean.getKey())) {
                    projectBuilder.append(projectBean.getKey()).append(",");
                }
			}
		}
		if (!TextUtils.isEmpty(projectBuilder)) {
			JsonHelper.putString(filterParams, "project",
					projectBuilder.substring(0, projectBuilder.length() - 1));
		}
		StringBuilder salesBuilder = new StringBuilder();
		if (saleGroupMap.get(selectedGroup) != null) {
			// copy, so that clearing salesOfGroup later does not empty the group's list in the map
			salesOfGroup = new ArrayList<>(saleGroupMap.get(selectedGroup));
		}
		// selectedSalesIndexes are positions among selectedGroup's members, so the salespeople
		// sent always belong to the sent saleGroup.
		if (selectedSalesIndexes.size() > 0) {
			for (int i : selectedSalesIndexes) {
				KeyValueBean salesBean = salesOfGroup.get(i);
				if (!TextUtils.isEmpty(salesBean.getKey())) {

                    salesBuilder.append(salesBean.getKey()).append(",");
                }
			}
            if (!TextUtils.isEmpty(salesBuilder)) {
                JsonHelper.putString(filterParams, "sales",
                        salesBuilder.substring(0, salesBuilder.length() - 1));
            }
        }
        // A non-empty custom start switches both dates to the text fields, so the end field is
        // sent as it is, even when empty. Otherwise both dates come from selectedDateRange.
        String customDateStart =  popStartDate.getText().toString();
		JsonHelper.putString(filterParams, "startDate",
                TextUtils.isEmpty(customDateStart) ? CalendarUtils.getRangeStart(selectedDateRange) : customDateStart);
		JsonHelper.putString(filterParams, "endDate",
                TextUtils.isEmpty(customDateStart) ? CalendarUtils.getRangeEnd(selectedDateRange) : popEndDate.getText().toString());
		JsonHelper.putString(filterParams,"rentalType","2");
        // When no group is selected, as after onRefresh, an empty string is sent rather than
        // leaving the key out.
        JsonHelper.putString(filterParams, "saleGroup", selectedGroup != null ? selectedGroup.getKey() : "");
		requestArray.put(filterParams);
		// The filter travels as the only element of a JSON array, and homeInfo and the callback
		// handler go along with the call.
		ServiceRequests.invokeService(context, "getSaleHome", requestArray, homeInfo, callback);
	}
}
