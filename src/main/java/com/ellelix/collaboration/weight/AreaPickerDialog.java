/*
 * Shows a three-column province, city and district picker in a dialog, loading each column from
 * the "getBaseDataByCond" service. showDialog builds the adapters and requests provinces. Each
 * reply in the shared callback fills its column, preselects the first entry and requests the next
 * level for it, so one call cascades down to the districts. Tapping a province or city restarts
 * that cascade from the tapped entry, and the field response always holds the request being waited
 * for. A district tap, or the confirm button when it is shown, hands the result to the
 * OnCheckedListener and closes the dialog.
 */
package com.ellelix.collaboration.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import com.ellelix.airport.R;
import app.api.OnCheckedListener;
import com.ellelix.collaboration.bean.BaseDataListBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AreaPickerDialog extends Dialog implements AdapterView.OnItemClickListener {
	private Context						context;
	ListView							provinceListView, cityListView, districtListView;
	/**
	 * The three lists are shared by reference with their adapters: they are cleared and refilled
	 * in place, and then the adapter is notified.
	 */
	private List<BaseVO>				provinces		= new ArrayList<BaseVO>(), cities = new ArrayList<BaseVO>(), districts = new ArrayList<BaseVO>();
	private View						bottomLayout, cancelView, sureView;

	private OnCheckedListener			checkedListener;
	private AreaListAdapter				provinceAdapter, cityAdapter, districtAdapter;
	/**
	 * Describes the latest request: tag names the level asked for and object is the parent entry
	 * it was asked for, which is null for provinces. Replacing this bean before each call is what
	 * lets stale replies be recognised.
	 */
	private BaseDataListBean					response		= new BaseDataListBean();
	// Each loaded level selects its first entry and requests the next level for it
	private MessageHandler				callback		= new MessageHandler() {

															@Override
															public void handleSuccess(Message msg) {
																// The reference comparison drops a reply unless its
																// object is the parent entry of the latest request.
																// For example, after tapping province A and then
																// province B, the city list for A arrives with
																// object A while response.object is B, so it is
																// ignored.
																if (null != msg.obj && msg.obj instanceof BaseDataListBean && ((BaseDataListBean) msg.obj).object == response.object) {
																	response = (BaseDataListBean) msg.obj;
																	if (null != response.getResult()) {
																		if ("province".equals(response.tag)) {
																			provinces.clear();
																			provinces.addAll(response.getResult());
																			// The first province becomes the selection and
																			// drives the city request below.
																			provinceAdapter.selectOnly(provinces.get(0));
																			provinceAdapter.notifyDataSetChanged();

																			JSONArray reqParams = new JSONArray();
																			reqParams.put("city");
																			JSONObject item = new JSONObject();
																			JsonHelper.putString(item, "province", provinces.get(0).getOid());
																			reqParams.put(item);
																			// Each request gets a fresh bean, tagged and tied to
																			// its parent, so that the next reply passes the
																			// check above.
																			response = new BaseDataListBean();
																			response.tag = "city";
																			response.object = provinces.get(0);
																			ServiceRequests.invokeService(context, "getBaseDataByCond", reqParams, response, callback);
																		} else if ("city".equals(response.tag)) {
																			cities.clear();
																			cities.addAll(response.getResult());
																			cityAdapter.selectOnly(cities.isEmpty() ? null : cities.get(0));
																			cityAdapter.notifyDataSetChanged();
																			// With no cities there is nothing to cascade to, so
																			// the district column is emptied and the chain stops
																			// here.
																			if (cities.isEmpty()) {
																				districts.clear();
																				districtAdapter.selectOnly(null);
																				districtAdapter.notifyDataSetChanged();
																				return;
																			}

																			JSONArray reqParams = new JSONArray();
																			reqParams.put("district");
																			JSONObject item = new JSONObject();
																			JsonHelper.putString(item, "city", cities.get(0).getOid());
																			reqParams.put(item);
																			response = new BaseDataListBean();
																			response.tag = "district";
																			response.object = cities.get(0);
																			ServiceRequests.invokeService(context, "getBaseDataByCond", reqParams, response, callback);
																		} else if ("district".equals(response.tag)) {
																			districts.clear();
																			districts.addAll(response.getResult());
																			// Districts start with nothing selected; the user
																			// picks one by tapping a row or a checkbox.
																			districtAdapter.getSelectedItems().clear();
																			districtAdapter.notifyDataSetChanged();
																		}
																	} else {
																		if ("city".equals(response.tag)) {
																			cities.clear();
																			if (null != response.getResult())
																				cities.addAll(response.getResult());
																			cityAdapter.selectOnly(cities.isEmpty() ? null : cities.get(0));
																			cityAdapter.notifyDataSetChanged();
																			if (cities.isEmpty()) {
																				districts.clear();
																				districtAdapter.selectOnly(null);
																				districtAdapter.notifyDataSetChanged();
																				return;
																			}

																			JSONArray reqParams = new JSONArray();
																			reqParams.put("district");
																			JSONObject item = new JSONObject();
																			JsonHelper.putString(item, "city", cities.get(0).getOid());
																			reqParams.put(item);
																			response = new BaseDataListBean();
																			response.tag = "district";
																			response.object = cities.get(0);
																			ServiceRequests.invokeService(context, "getBaseDataByCond", reqParams, response, callback);
																		} else if ("district".equals(response.tag)) {
																			districts.clear();
																			districtAdapter.selectOnly(null);
																			districtAdapter.notifyDataSetChanged();
																		}
																	}
																}

															}

															@Override
															public void onNetworkError(Message msg) {

															}
														};

	public AreaPickerDialog(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView, because window features cannot be
		// requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_threelist);
		// Sizes the window after the content is set; see setupWindow.
		setupWindow(context);

		provinceListView = (ListView) findViewById(R.id.provinceLv);
		cityListView = (ListView) findViewById(R.id.cityLv);
		districtListView = (ListView) findViewById(R.id.districtLv);
		provinceListView.setOnItemClickListener(this);
		cityListView.setOnItemClickListener(this);
		districtListView.setOnItemClickListener(this);

		bottomLayout = findViewById(R.id.bottomLinear);
		cancelView = findViewById(R.id.cancel);
		cancelView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		sureView = findViewById(R.id.sure);
		sureView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reports the whole district selection list, which may hold several entries when
				// the checkboxes are clickable.
				if (null != checkedListener) {
					checkedListener.onChecked(districtAdapter.getSelectedItems());
				}

				if (AreaPickerDialog.this.isShowing())
					AreaPickerDialog.this.dismiss();
			}
		});

	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Logs the clicked list's id beside the three known ids to show which column dispatched
		// the click.
		LogUtil.logWarn("parent:" + parent.getId(), "\nprovinceLv:" + R.id.provinceLv +
				"\ncityLv:" + R.id.cityLv + "\ndistrict:" + R.id.districtLv
		);
		if (parent.getId() == R.id.provinceLv) {
			// Only the tapped province stays selected, and the district selection is dropped. The
			// city column keeps its old rows until the new city reply replaces them.
			provinceAdapter.selectOnly(provinces.get(position));
			districtAdapter.selectOnly(null);

			JSONArray reqParams = new JSONArray();
			reqParams.put("city");
			JSONObject item = new JSONObject();
			JsonHelper.putString(item, "province", provinces.get(position).getOid());
			reqParams.put(item);
			response = new BaseDataListBean();
			response.tag = "city";
			response.object = provinces.get(position);
			ServiceRequests.invokeService(context, "getBaseDataByCond", reqParams, response, callback);

			provinceAdapter.notifyDataSetChanged();
		} else if (parent.getId() == R.id.cityLv) {
			cityAdapter.selectOnly(cities.get(position));
			cityAdapter.notifyDataSetChanged();

			// Districts of the previous city lose their selection at once, before the new district
			// list arrives.
			districtAdapter.selectOnly(null);
			districtAdapter.notifyDataSetChanged();

			JSONArray reqParams = new JSONArray();
			reqParams.put("district");
			JSONObject item = new JSONObject();
			JsonHelper.putString(item, "city", cities.get(position).getOid());
			reqParams.put(item);
			response = new BaseDataListBean();
			response.tag = "district";
			response.object = cities.get(position);
			ServiceRequests.invokeService(context, "getBaseDataByCond", reqParams, response, callback);

		} else if (parent.getId() == R.id.districtLv) {
			if (null != checkedListener) {
				// A district tap reports only the tapped entry, unlike the confirm button, which
				// reports the selection list.
				checkedListener.onChecked(districts.get(position));
			}

			if (AreaPickerDialog.this.isShowing())
				AreaPickerDialog.this.dismiss();
		}
	}

	public void setOnCheckedListener(OnCheckedListener checkedListener) {
		this.checkedListener = checkedListener;
	}

	private void setupWindow(Context context) {
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
		Window dialogWindow = this.getWindow();
		Display d = dialogWindow.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// The integer division runs first, so the result is rounded down to a multiple of 8. A
		// 1080 px display gives 1080 / 9 * 8 = 960 px, and a 1000 px one gives 111 * 8 = 888 px.
		p.width = d.getWidth() / 9 * 8;
		dialogWindow.setAttributes(p);
	}

	/**
	 * Binds one column of BaseVO entries to checkbox rows and keeps its own selection list. The
	 * dialog replaces that list through selectOnly and reads it through getSelectedItems. Selected
	 * rows get the selected background and blue text; the rest get the normal background and black
	 * text.
	 */
	public class AreaListAdapter extends BaseAdapter implements View.OnClickListener {
		/**
		 * items is the dialog's list itself, not a copy; selectedItems relies on BaseVO equality
		 * for contains and remove.
		 */
		private List<BaseVO>		items, selectedItems	= new ArrayList<BaseVO>();
		private Context				context;
		private boolean				singleSelect;
		private int					normalBg, selectedBg;

		public AreaListAdapter(Context context, List<BaseVO> items, int selectedBg, int normalBg) {
			this.context = context;
			this.items = items;
			this.selectedBg = selectedBg;
			this.normalBg = normalBg;
		}

		public List<BaseVO> getSelectedItems() {
			return selectedItems;
		}

		@Override
		public int getCount() {
			if (null != items) {
				return items.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int pos) {
			return items.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = convertView;
			ItemHolder holder = null;

			if (convertView == null) {
				holder = new ItemHolder();
				rowView = LayoutInflater.from(context).inflate(R.layout.dialog_morelist_item, parent, false);
				holder.checkBox = (CheckBox) rowView.findViewById(R.id.dialog_morelist_item_box);

				// Without singleSelect the checkbox is neither focusable nor clickable and has its
				// compound drawables removed, so only the row tap acts. With singleSelect, the
				// checkbox toggles entries in selectedItems, and several can be checked.
				if (!singleSelect) {
					holder.checkBox.setFocusable(false);
					holder.checkBox.setClickable(false);
					holder.checkBox.setCompoundDrawables(null, null, null, null);
				} else {
					holder.checkBox.setOnClickListener(this);
				}
				
				rowView.setTag(holder);
				AutoUtils.autoSize(rowView);
			} else {
				holder = (ItemHolder) rowView.getTag();
			}

			holder.checkBox.setText(items.get(position).getName());
			// The tag carries the entry to onClick, since a recycled row can show a different
			// entry on each bind.
			holder.checkBox.setTag(items.get(position));

			// Check state and colours are reset on every bind, so a recycled row never keeps the
			// previous entry's look.
			holder.checkBox.setChecked(selectedItems.contains(items.get(position)));

			if(selectedItems.contains(items.get(position))){
				rowView.setBackgroundResource(selectedBg);
				holder.checkBox.setTextColor(context.getResources().getColor(R.color.blue));
			}else{
				rowView.setBackgroundResource(normalBg);
				holder.checkBox.setTextColor(context.getResources().getColor(R.color.black));
			}
			
			
			// Also stores the entry on the row, keyed by the layout id, separately from the holder
			// tag.
			rowView.setTag(R.layout.dialog_morelist_item, items.get(position));

			return rowView;
		}

		@Override
		public void onClick(View view) {
			// Runs after the checkbox has toggled itself, so isChecked is the new state, and that
			// state is mirrored into selectedItems.
			if (view instanceof CheckBox) {
				CheckBox checkBox = (CheckBox) view;
				BaseVO item = (BaseVO) view.getTag();
				if (checkBox.isChecked()) {
					selectedItems.add(item);
				} else {
					selectedItems.remove(item);
				}
			}
		}

		/**
		 * Replaces the selection with the one entry, or empties it on null; callers notify the
		 * adapter themselves.
		 */
		public void selectOnly(BaseVO item) {
			selectedItems.clear();
			if (null != item)
				selectedItems.add(item);
		}

		public void setSingleSelect(boolean singleSelect) {
			this.singleSelect = singleSelect;
		}

		class ItemHolder {
			CheckBox	checkBox;
		}
	}

	/**
	 * Use this instead of show. It shows the dialog, which runs onCreate on the first show so that
	 * the views below exist. It then creates fresh adapters over the shared lists and starts the
	 * cascade with a province request. singleSelect both shows the confirm bar and makes the
	 * district checkboxes clickable.
	 */
	public void showDialog(boolean singleSelect) {
		super.show();

		if (singleSelect) {
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.GONE);
		}

		// The two arguments after the list are the selected background and then the normal one;
		// provinces use bg when selected and bg2 otherwise.
		provinceAdapter = new AreaListAdapter(context, provinces, R.color.bg, R.color.bg2);
		cityAdapter = new AreaListAdapter(context, cities, R.color.white, R.color.bg);
		districtAdapter = new AreaListAdapter(context, districts, R.color.white, R.color.white);
		districtAdapter.setSingleSelect(singleSelect);
		provinceListView.setAdapter(provinceAdapter);
		cityListView.setAdapter(cityAdapter);
		districtListView.setAdapter(districtAdapter);

		JSONArray reqParams = new JSONArray();
		reqParams.put("province");
		reqParams.put(new JSONObject());
		// The province request has no parent, so object stays null and the reply is matched on
		// that null.
		response = new BaseDataListBean();
		response.tag = "province";
		ServiceRequests.invokeService(context, "getBaseDataByCond", reqParams, response, callback);
	}

}
