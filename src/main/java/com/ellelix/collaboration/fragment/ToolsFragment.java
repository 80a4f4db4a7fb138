/*
 * Tools tab: shows a grid of menu entries, each opening an activity chosen by its name, under a
 * title showing the current project. createView captures the company list and the host activity
 * before inflating. initViews runs once the fields are bound; it hides the left and right title
 * areas and calls loadMenu. loadMenu takes entry names from the application's UI configuration, or
 * from the fixed menuNames, and gives each an icon from iconMap. onResume restores the project
 * from preferences, and onChecked changes it when a choice is made in the company popup opened by
 * onClick.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.OnCheckedListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.tools.CustomerCharacterActivity;
import com.ellelix.collaboration.activity.tools.CustomerTraceReportActivity;
import com.ellelix.collaboration.activity.tools.CustomizedPriceActivity;
import com.ellelix.collaboration.activity.tools.HouseSaleInfoActivity;
import com.ellelix.collaboration.activity.tools.MessageActivity;
import com.ellelix.collaboration.activity.tools.ModelActivity;
import com.ellelix.collaboration.activity.tools.NewCustomerDataActivity;
import com.ellelix.collaboration.activity.tools.RankingActivity;
import com.ellelix.collaboration.activity.tools.SaleProgressActivity;
import com.ellelix.collaboration.activity.tools.SaleReportActivity;
import com.ellelix.collaboration.adapter.CommonViewHolder;
import com.ellelix.collaboration.adapter.ListAdapterBase;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.UIBean;
import com.ellelix.collaboration.utils.LanguageConverter;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.AppUiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolsFragment extends com.ellelix.collaboration.fragment.Base2Fragment implements OnCheckedListener, AdapterView.OnItemClickListener {

	ImageView titleLeft;
	LinearLayout titleLeftlinear;
	TextView title;
	LinearLayout titlelinear;
	LinearLayout right;
	TextView titleRightSure;
	GridView menuLv;
	private List<KeyValueBean> menuItems = new ArrayList<>();
	/**
	 * Fallback entry names, used only when no UI configuration exists; each one has an icon in
	 * iconMap and its own branch in onItemClick.
	 */
	private String [] menuNames = new String[]{"短信群发", "户型图", "业绩排行榜", "新增客户统计","定制算价"};
	/**
	 * Entry names in grid order; menuItems.get(i) is built from types.get(i).
	 */
	private List<String> types = new ArrayList<String>();
	private ListAdapterBase<KeyValueBean> adapter;
	/**
	 * Reused both while the menu is built and for the entry last clicked.
	 */
	private KeyValueBean currentItem;
	private Context context;
	private String projectName;
	private String projectId;
	private List<CompanyBean> companies;
	private View line;
	private List<String> titles = new ArrayList<String>();

	@Override
	protected void initViews(View view) {
		line = view.findViewById(R.id.line);
		// 隐藏返回图标
		titleLeftlinear.setVisibility(View.GONE);
		right.setVisibility(View.GONE);
		loadMenu();
	}

	private void loadMenu() {
		// With a UI configuration present, getTools() decides both the names and their order, and
		// menuNames is ignored.
		if (BaseApplication.getUiBean() != null) {
			List<UIBean.UiItemBean> tools = BaseApplication.getUiBean().getTools();
			for (UIBean.UiItemBean item : tools) {
				LogUtil.logWarn("TAB", item.getMc() + "--" + item.getType());
				types.add(item.getType());
				titles.add(item.getMc());
			}
		} else {
			Collections.addAll(types, menuNames);
			titles = types;
		}
		for (int i = 0; i < types.size(); i++) {
			// The key is the position as a string and the value is the entry name; for example,
			// the third fallback entry gets key "2".
			currentItem = new KeyValueBean(i + "", types.get(i));
			// The lookup converts the name with toTraditional because iconMap keys were stored
			// that way; a name with no icon gets ico_tools_other.
			currentItem.dataValue = iconMap.get(LanguageConverter.toTraditional(types.get(i))) == null ? R.mipmap.ico_tools_other : iconMap.get(LanguageConverter.toTraditional(types.get(i)));
			menuItems.add(currentItem);
		}
		adapter = new ListAdapterBase<KeyValueBean>(context, menuItems, R.layout.find_item) {
			@Override
			public void convert(CommonViewHolder holder, KeyValueBean item) {
				// dataValue holds the icon resource id set in loadMenu, unboxed to int.
				holder.setImageResource2(R.id.itemImg, (int) item.dataValue);
				holder.setText2(R.id.itemName, item.getValue());
			}
		};
		menuLv.setAdapter(adapter);
		menuLv.setOnItemClickListener(this);
	}

	@Override
	public void loadData() {

	}

	/**
	 * Shared by all instances and filled once when the class loads; keys pass through the same
	 * toTraditional conversion that loadMenu applies before lookup, so both sides match.
	 */
	public static Map iconMap = new HashMap<>();
	static {
		iconMap.put(LanguageConverter.toTraditional("短信群发"), R.mipmap.ico_tools_dx);
		iconMap.put(LanguageConverter.toTraditional("户型图"), R.mipmap.ico_tools_hx);
		iconMap.put(LanguageConverter.toTraditional("业绩排行榜"), R.mipmap.ico_tools_yj);
		iconMap.put(LanguageConverter.toTraditional("新增客户统计"), R.mipmap.ico_tools_newcoustomer);
		iconMap.put(LanguageConverter.toTraditional("定制算价"), R.mipmap.ico_tools_dxsj);
		iconMap.put(LanguageConverter.toTraditional("客户跟进统计"), R.mipmap.ico_tools_trace);
		iconMap.put(LanguageConverter.toTraditional("销售收款"), R.mipmap.ico_tools_money);
		iconMap.put(LanguageConverter.toTraditional("房屋销售明细"), R.mipmap.ico_tools_saledetial);
		iconMap.put(LanguageConverter.toTraditional("销售统计"), R.mipmap.ico_tools_salereport);
		iconMap.put(LanguageConverter.toTraditional("客户特征"), R.mipmap.ico_tools_tz);
		iconMap.put(LanguageConverter.toTraditional("销售进展"), R.mipmap.ico_tools_jz);
	}
	@Override
	public View createView(LayoutInflater inflater) {
		companies = BaseApplication.saleCompanys;
		// The host activity serves as the context for the adapter, intents, popup and preferences.
		context = getActivity();
		return inflater.inflate(R.layout.fragment_tools, null);
	}

	@Override
	public void onChecked(Object item) {
		// Only a KeyValueBean changes the project: its key becomes projectId and its value the
		// shown title. The choice lives in fields only, and onResume reloads from preferences and
		// overwrites it.
		if (item instanceof KeyValueBean) {
			KeyValueBean tag = (KeyValueBean) item;
			projectName = tag.getValue();
			projectId = tag.getKey();
			title.setText(projectName);
		}
	}

	public void onClick() {
		// The popup is anchored on the line view, with this fragment as its listener, so the
		// selection comes back through onChecked.
		AppUiUtils.showCompanyPopup(companies, context, line, this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Dispatch compares the stored name as written, not its toTraditional form, and any name
		// with no branch falls through to the toast.
		currentItem = menuItems.get(position);
		if ("短信群发".equals(currentItem.getValue())) {
			startActivity(new Intent(context, MessageActivity.class));
		} else if ("户型图".equals(currentItem.getValue())) {
			startActivity(new Intent(context, ModelActivity.class));
		} else if ("业绩排行榜".equals(currentItem.getValue())) {
			startActivity(new Intent(context, RankingActivity.class));
		} else if ("新增客户统计".equals(currentItem.getValue())) {
			startActivity(new Intent(context, NewCustomerDataActivity.class));
		} else if ("定制算价".equals(currentItem.getValue())) {
			startActivity(new Intent(context, CustomizedPriceActivity.class));
		} else if ("客户跟进统计".equals(currentItem.getValue())) {
			startActivity(new Intent(context, CustomerTraceReportActivity.class));
		} else if ("房屋销售明细".equals(currentItem.getValue())) {
			// These two entries open the same activity, and the "title" extra tells it which one
			// to show.
			Intent intent = new Intent(context, HouseSaleInfoActivity.class);
			intent.putExtra("title","房屋销售明细");
			startActivity(intent);
		}  else if ("销售收款".equals(currentItem.getValue())) {
			Intent intent = new Intent(context, HouseSaleInfoActivity.class);
			intent.putExtra("title","销售收款");
			startActivity(intent);
		} else if ("销售统计".equals(currentItem.getValue())) {
			startActivity(new Intent(context, SaleReportActivity.class));
		} else if ("销售进展".equals(currentItem.getValue())) {
			startActivity(new Intent(context, SaleProgressActivity.class));
		} else if ("客户特征".equals(currentItem.getValue())) {
			startActivity(new Intent(context, CustomerCharacterActivity.class));
		} else {
			AppUiUtils.showToast("此功能暂未开放使用,敬请期待!", context);
		}
	}

	@Override
	public void onResume() {
		// 获取项目信息
		projectId = PrefUtils.getString(context, "projectoid", "");
		// Reads the stored project each time the fragment resumes.
		projectName = PrefUtils.getString(context, "projectName", "");
		for (CompanyBean companyBean : BaseApplication.saleCompanys) {
			// An empty id, or the "全部" value, triggers the fallback: the first company with a
			// non-null project list supplies its first project. That project is saved back to
			// preferences so later resumes keep it, and the loop stops there.
			if (companyBean.getProject() != null && (TextUtils.isEmpty(projectId) || "全部".equals(projectId))) {
				projectId = companyBean.getProject().get(0).getKey();
				projectName = companyBean.getProject().get(0).getValue();
				PrefUtils.putString(context, "projectoid", projectId);
				PrefUtils.putString(context, "projectName", projectName);
				break;
			}
		}
		title.setText(projectName);
		super.onResume();
	}

	@Override
	public Handler getHandler() {
		return null;
	}
}
