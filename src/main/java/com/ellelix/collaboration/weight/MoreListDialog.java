/*
 * Multi-select list dialog that runs on one of two adapters. StringAdapter shows a list of strings
 * and records checked rows as position strings in selectedKeys. KeyValueAdapter shows KeyValueBean
 * objects and records checked beans in its own list. setItems and showKeyValues show the dialog
 * first, which runs onCreate and creates listView, then install a fresh adapter. The sure button
 * hands off to the caller's click listener, and the caller reads the result through
 * getSelectedText, getSelectedKeys or getSelectedBeans.
 */
package com.ellelix.collaboration.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import app.api.OnMyClickListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.LanguageConverter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreListDialog extends Dialog implements android.view.View.OnClickListener {

	private OnMyClickListener clickListener;
	private ListView listView;
    private TextView sureView;
    private TextView cancelView;
    private Context context;

    private List<String> items;
	/**
	 * Positions of checked string rows, kept as decimal strings such as "0" and "3". Only
	 * StringAdapter rows add to it, and setItems clears it.
	 */
	private List<String> selectedKeys = new ArrayList<String>();
	/**
	 * Holds whichever adapter was installed last. getSelectedBeans checks its type to decide where
	 * the selections live.
	 */
	private BaseAdapter adapter;

	public MoreListDialog(Context context) {
		super(context);
		this.context = context;
	}

	public void setClickListener(OnMyClickListener itemClickListener) {
		this.clickListener = itemClickListener;
	}

	@Override
	public void onClick(View v) {
        // Sure does not dismiss, so closing after a confirm is left to the click listener. Any
        // other id, the cancel button here, just dismisses.
        if (R.id.more_list_sure == v.getId())
            clickListener.onMyClick(v);
        else dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_list_dialog);
		listView = (ListView) findViewById(R.id.more_list_lv);
		sureView = (TextView)findViewById(R.id.more_list_sure);
        cancelView = (TextView) findViewById(R.id.more_list_cancel);
        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        setupWindow(context);
	}

	private void setupWindow(Context context) {
		setCanceledOnTouchOutside(true);
		setCancelable(true);

		Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// The integer division runs first: 1080 / 7 * 6 = 154 * 6 = 924.
		p.width = d.getWidth() / 7 * 6; // 宽度设置为屏幕的6/7
		getWindow().setAttributes(p);
	}

	public void showKeyValues(List<KeyValueBean> keyValues) {
		// A null or empty list closes an open dialog instead of showing no rows.
		if (keyValues == null || keyValues.size() == 0) {
			if (isShowing()) {
				dismiss();
			}
		} else {
			if (!isShowing()) {
				show();
			}
			// Each call starts with a new, empty checked list, so bean selections from earlier
			// calls are not carried over.
			adapter = new KeyValueAdapter(keyValues, new ArrayList<>());
			listView.setAdapter(adapter);
		}
	}

	public String getSelectedText() {
		StringBuilder result = new StringBuilder();
		for(String i : selectedKeys) {
			// Each key is parsed back to a row index to look up its text. Keys are kept in click
			// order, not list order, so checking rows 2 then 0 of ["a","b","c"] gives "c,a".
			result.append(items.get(Integer.valueOf(i))).append(",");
		}
		// Drops the trailing comma. With nothing selected it returns an empty string.
		return result.length() > 0 ? result.substring(0,result.length() - 1) : "";
	}

	public void setItems(List<String> items) {
        // Show first so that onCreate has created listView before the adapter is set.
        if(!this.isShowing()) this.show();
		this.items = items;
        // Positions from the old list would point into the new one, so they are cleared.
        selectedKeys.clear();
		adapter = new StringAdapter();
		listView.setAdapter(adapter);
	}

	public List<String> getSelectedKeys() {
		// Returns the live list, so later checkbox clicks change what the caller already holds.
		return selectedKeys;
	}


	/**
	 * Adapter over KeyValueBean rows whose checkboxes add beans to checkedBeans and remove them
	 * from it.
	 */
	public class KeyValueAdapter extends BaseAdapter implements View.OnClickListener {
		private List<KeyValueBean> beans;
        private List<KeyValueBean> checkedBeans;

        public KeyValueAdapter(List<KeyValueBean> beans, List<KeyValueBean> checkedBeans) {
            this.beans = beans;
            this.checkedBeans = checkedBeans;
        }

		@Override
		public int getCount() {
			if (beans != null) {
				return beans.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return beans.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			KeyValueViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.dialog_morelist_item, parent, false);
				holder = new KeyValueViewHolder();
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.dialog_morelist_item_box);
				convertView.setTag(holder);
				// Scales a row only once, when it is first inflated. Recycled rows keep their
				// scaling.
				AutoUtils.autoSize(convertView);
			} else {
				holder = (KeyValueViewHolder) convertView.getTag();
			}

			KeyValueBean bean = beans.get(position);
            // The bean rides on the checkbox tag, so the click handler reads the bean of the row
            // the view is currently bound to, even after recycling.
            holder.checkBox.setTag(bean);
            // The checked state is reapplied from checkedBeans on every bind, because a recycled
            // checkbox would otherwise keep the previous row's state. contains relies on
            // KeyValueBean equality.
            holder.checkBox.setChecked(checkedBeans.contains(bean));
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v instanceof CheckBox) {
                        CheckBox box = (CheckBox) v;
                        KeyValueBean bean = (KeyValueBean) v.getTag();
                        // By the time a click listener runs, isChecked already reflects the new
                        // state of the toggle.
                        if (box.isChecked()) {
                            checkedBeans.add(bean);
                        } else{
                            checkedBeans.remove(bean);
                        }
                    }
                }
            });
            holder.checkBox.setText(LanguageConverter.toTraditional(bean.getValue()));
			return convertView;
		}

		class KeyValueViewHolder{
			CheckBox checkBox;
		}

		@Override
		public void onClick(View v) {
			if (v instanceof CheckBox) {
				CheckBox box = (CheckBox) v;
				String tag = (String) v.getTag();
				if (box.isChecked()) {
					selectedKeys.add(tag);
				} else{
					selectedKeys.remove(tag);
				}
			}
		}

        public List<KeyValueBean> getBeans() {
            return checkedBeans;
        }
    }

	public class StringAdapter extends BaseAdapter implements View.OnClickListener {

		@Override
		public int getCount() {
			if (items != null) {
				return items.size();
			}
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			StringViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.dialog_morelist_item, parent, false);
				holder = new StringViewHolder();
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.dialog_morelist_item_box);
				convertView.setTag(holder);
				AutoUtils.autoSize(convertView);
			} else {
				holder = (StringViewHolder) convertView.getTag();
			}

			String value = items.get(position);

			holder.checkBox.setTag(position + "");
			// The position string is both the tag and the selection key, so a recycled checkbox is
			// re-checked only if its new row is in selectedKeys.
			holder.checkBox.setChecked(selectedKeys.contains(position + ""));
			// All string rows share this adapter's onClick.
			holder.checkBox.setOnClickListener(this);
			holder.checkBox.setText(LanguageConverter.toTraditional(value));
			return convertView;
		}

		class StringViewHolder{
			CheckBox checkBox;
		}

		@Override
		public void onClick(View v) {
			if (v instanceof CheckBox) {
				CheckBox box = (CheckBox) v;
				// The tag is the position string set in getView. Checking adds it and unchecking
				// removes that same string, keeping selectedKeys in step with the visible boxes.
				String tag = (String) v.getTag();
				if (box.isChecked()) {
					selectedKeys.add(tag);
				} else{
					selectedKeys.remove(tag);
				}
			}
		}
	}

	public List<KeyValueBean> getSelectedBeans() {
		// Only KeyValueAdapter tracks beans. With StringAdapter or no adapter installed, this
		// returns a new empty list.
		if (adapter instanceof KeyValueAdapter) {
			return ((KeyValueAdapter) adapter).getBeans();
		}
		return new ArrayList<>();
	}
}
