/*
 * Single-choice list dialog that shows either KeyValueBean values or plain strings, each run
 * through LanguageConverter.toTraditional for display. showKeyValues and showStrings show the
 * dialog first, which runs onCreate to find the views. They then install a new adapter and an item
 * listener that forwards the tap to the caller's ItemClickListener and closes the dialog.
 * afterTextChanged rebuilds filteredKeyValues from a keyword, and dismiss clears the keyword box
 * so each opening starts without one.
 */
package com.ellelix.collaboration.weight;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.api.ItemClickListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.LanguageConverter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchListDialog extends Dialog implements TextWatcher {

	private Context context;
	private ListView listView;
	private ItemClickListener itemClickListener;
	private KeyValueSearchAdapter keyValueAdapter;
	private EditText keywordEdit;
	private View keywordLayout;
	private List<String> items;
	private List<KeyValueBean> keyValues;
	/**
	 * Beans whose value contains the current keyword, rebuilt in place on each text change.
	 */
	private List<KeyValueBean> filteredKeyValues = new ArrayList<>();
	private String selectedValue;
	private View clearView;

	public SearchListDialog(Context context) {
		super(context);
		this.context = context;
	}

	public void setListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s != null) {
			filteredKeyValues.clear();
			for(KeyValueBean bean : keyValues) {
				if(bean.getValue() != null) {
					// The match is a case-sensitive substring test on the value, and beans with a
					// null value are skipped. For example, the keyword "ter" keeps "Winter" but
					// drops "Terminal".
					if(bean.getValue().contains(s.toString())) {
						filteredKeyValues.add(bean);
					}
				}
			}
			keyValueAdapter.notifyDataSetChanged();
		} else {
			filteredKeyValues = keyValues;
			keyValueAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void dismiss() {
		// The box is cleared before the window closes, so a reopened dialog starts with an empty
		// keyword.
		keywordEdit.setText("");
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView, because window features cannot be
		// requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_listview);
		listView = (ListView) findViewById(R.id.dialog_list);
		// The ListView shows this view in place of rows whenever its adapter reports no items.
		listView.setEmptyView(findViewById(R.id.empty));
		keywordLayout = findViewById(R.id.keywordLinear);
		clearView = findViewById(R.id.keywordClear);
		clearView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keywordEdit.setText("");
			}
		});
		keywordEdit = (EditText) findViewById(R.id.keyword);
		applyDialogSize(context);
	}

	@Override
	public void show() {
		super.show();
		// Runs after super.show, by which point onCreate has found keywordLayout. The keyword row
		// is hidden on every show.
		keywordLayout.setVisibility(View.GONE);
		// 允许对话框获取焦点并弹出软键盘
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// SOFT_INPUT_STATE_HIDDEN keeps the keyboard closed when the window opens, and
		// ADJUST_RESIZE shrinks the window to fit when the keyboard does appear.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	private void applyDialogSize(Context context) {
		setCanceledOnTouchOutside(true);
		setCancelable(true);

		Display d = getWindow().getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// The integer division runs first: 1080 / 7 * 6 = 924.
		p.width = d.getWidth() / 7 * 6; // 宽度设置为屏幕的6/7
		getWindow().setAttributes(p);
	}

	public void showKeyValues(List<KeyValueBean> keyValues) {
		// A null or empty list closes an open dialog instead of showing it empty.
		if (keyValues == null || keyValues.size() == 0) {
			if (isShowing()) {
				dismiss();
			}
		} else {
			if (!isShowing()) {
				show();
			}
			keyValueAdapter = new KeyValueSearchAdapter(context, keyValues);
			listView.setAdapter(keyValueAdapter);
			// The item listener is replaced on every call, so it always belongs to the current
			// adapter. setListener must have been called before a row is tapped.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position refers to the list passed in, so the caller maps it onto its own
					// data.
					itemClickListener.onMyItemClick(parent, view, position, id);
					if (isShowing()) {
						dismiss();
					}
				}
			});
		}

	}

	/**
	 * Unlike showKeyValues, a null or empty list still shows the dialog. The adapter then reports
	 * zero rows and the empty view appears.
	 */
	public void showStrings(List<String> items) {
		if (!isShowing()) {
			show();
		}
		this.items = items;
		listView.setAdapter(new StringSearchAdapter(context, items));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				itemClickListener.onMyItemClick(parent, view, position, id);
				if (isShowing()) {
					dismiss();
				}
			}
		});
	}

	/**
	 * Returns the list last passed to showStrings, or null if showStrings has not been called.
	 */
	public List getItems() {
		return items;
	}


	public class KeyValueSearchAdapter extends BaseAdapter {
		private Context context;
		private List<KeyValueBean> beans;

		public KeyValueSearchAdapter(Context context, List<KeyValueBean> beans) {
			this.context = context;
			this.beans = beans;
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

			KeyValueSearchViewHolder holder = null;
			if (convertView == null) {
				holder = new KeyValueSearchViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.menu_item_item, parent, false);
				holder.textView = (TextView) convertView.findViewById(R.id.menuitem_item_name);
				convertView.setTag(holder);
				AutoUtils.autoSize(convertView);
			} else {
				holder = (KeyValueSearchViewHolder) convertView.getTag();
			}

			// The display text is the converted value, while matching and the tag below use the
			// bean itself.
			holder.textView.setText(LanguageConverter.toTraditional(beans.get(position).getValue()));

			// Every bind sets one colour or the other, so a recycled row never keeps the previous
			// row's highlight.
			if (selectedValue != null && selectedValue.equals(beans.get(position))) {
				holder.textView.setTextColor(context.getResources().getColor(R.color.blue));
			} else {
				holder.textView.setTextColor(context.getResources().getColor(R.color.black));
			}
			// Stores the row's bean on the view under a separate tag key, alongside the holder
			// tag, so code holding the row view can read its bean.
			convertView.setTag(R.layout.menu_item_item, beans.get(position));
			return convertView;
		}

		class KeyValueSearchViewHolder {
			TextView textView;
		}
	}

	public class StringSearchAdapter extends BaseAdapter {

		private Context context;
		private List<String> items;

		public StringSearchAdapter(Context context, List<String> items) {
			this.context = context;
			this.items = items;
		}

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

			StringSearchViewHolder holder = null;
			if (convertView == null) {
				holder = new StringSearchViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.menu_item_item, parent, false);
				holder.textView = (TextView) convertView.findViewById(R.id.menuitem_item_name);
				convertView.setTag(holder);
				AutoUtils.autoSize(convertView);
			} else {
				holder = (StringSearchViewHolder) convertView.getTag();
			}

			holder.textView.setText(LanguageConverter.toTraditional(items.get(position)));
			// Compares selectedValue with the unconverted string. The matching row is blue and all
			// others are black, since recycled rows would otherwise keep their old colour.
			if (selectedValue != null && selectedValue.equals(items.get(position))) {
				holder.textView.setTextColor(context.getResources().getColor(R.color.blue));
			} else {
				holder.textView.setTextColor(context.getResources().getColor(R.color.black));
			}
			return convertView;
		}

		class StringSearchViewHolder {
			TextView textView;
		}
	}
}
