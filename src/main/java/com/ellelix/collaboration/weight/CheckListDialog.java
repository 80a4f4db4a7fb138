/*
 * Shows a list of KeyValueBean entries as checkboxes in a dialog and reports the selection through
 * an InputCallback. showItems shows the dialog, binds a fresh adapter to the given entries and
 * sets the selection mode. Both the confirm and the cancel button pass the adapter's selection
 * list, with 17 for confirm and 34 otherwise, and then close the dialog.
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

import com.ellelix.airport.R;
import app.api.InputCallback;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.LanguageConverter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class CheckListDialog extends Dialog implements View.OnClickListener {
	private Context								context;
	private InputCallback						listener;
	private TextView				sureTextView;
	private TextView				cancelTextView;
	private ListView						listView;
	/**
	 * Null until showItems runs, so the buttons can act only after that call.
	 */
	private CheckListAdapter	adapter					= null;

	private List<KeyValueBean>			items					= new ArrayList<KeyValueBean>();

	public CheckListDialog(Context context, InputCallback listener) {
		super(context);
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onClick(View view) {
		if (null != listener) {
			if (view.getId() == R.id.sureTv) {
				// Either button passes the current selection list; only the code tells confirm
				// from cancel.
				listener.onResult(17, adapter.getSelectedItems());
			} else {
				listener.onResult(34, adapter.getSelectedItems());
			}
		}
		// Closes the dialog even when no listener is set.
		dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_check_dialog);
		listView = (ListView) findViewById(R.id.listview);
		sureTextView = (TextView) findViewById(R.id.sureTv);
		cancelTextView = (TextView) findViewById(R.id.cancelTv);

		sureTextView.setOnClickListener(this);
		cancelTextView.setOnClickListener(this);
		setupWindow(context);
	}

	@Override
	public void show() {
		super.show();
		// Let the dialog take focus and interact with the input method
		this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// Keeps the keyboard hidden when the dialog opens and resizes the window if the keyboard
		// appears.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

	}

	private void setupWindow(Context context) {
		this.setCanceledOnTouchOutside(true);
		this.setCancelable(true);
		Window dialogWindow = this.getWindow();
		Display d = dialogWindow.getWindowManager().getDefaultDisplay();
		android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// The integer division runs first: a 1080 px display gives 1080 / 7 * 6 = 924 px.
		p.width = d.getWidth() / 7 * 6;
		dialogWindow.setAttributes(p);
	}

	public void showItems(String sureBtnText, String cancelBtnText, boolean multiSelect, List<KeyValueBean> chooseItems) {
		// Showing first runs onCreate on the first call, so the text views and the list view exist
		// before they are used.
		show();

		sureTextView.setText(sureBtnText);
		cancelTextView.setText(cancelBtnText);
		// The adapter works directly on the caller's list, while items keeps its own copy.
		adapter = new CheckListAdapter(chooseItems);
		listView.setAdapter(adapter);
		adapter.getSelectedItems().clear();
		adapter.setMultiSelect(multiSelect);
		items.clear();
		items.addAll(chooseItems);
		// In this mode the first entry starts out selected.
		if (multiSelect) {
			adapter.getSelectedItems().add(items.get(0));
		}

		adapter.notifyDataSetChanged();
	}

	/**
	 * Renders each entry as a checkbox row and keeps the selected entries, compared by
	 * KeyValueBean equality.
	 */
	public class CheckListAdapter extends BaseAdapter {
		private List<KeyValueBean>	selectedItems	= new ArrayList<KeyValueBean>();
		private List<KeyValueBean>	items;
		private boolean				multiSelect		= false;

		public CheckListAdapter(List<KeyValueBean> items) {
			this.items = items;
			selectedItems.clear();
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
			 CheckItemHolder holder = null;

			if (convertView == null) {
				rowView = LayoutInflater.from(CheckListDialog.this.context).inflate(R.layout.dialog_morelist_item, parent, false);
				holder = new CheckItemHolder();
				holder.checkBox = (CheckBox) rowView.findViewById(R.id.dialog_morelist_item_box);
				rowView.setTag(holder);

				AutoUtils.autoSize(rowView);
			} else {
				holder = (CheckItemHolder) rowView.getTag();
			}
			
			final KeyValueBean item = items.get(position);
			holder.checkBox.setTag(item);
			holder.checkBox.setChecked(selectedItems.contains(item));
			// A new listener is set on each bind, so a click always uses the current flag and the
			// entry held in the tag.
			holder.checkBox.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View view) {
					if(view instanceof CheckBox){
						CheckBox checkBox = (CheckBox) view;
						KeyValueBean item = (KeyValueBean) view.getTag();
						// With multiSelect set, the selection is cleared first, so at most one
						// entry stays selected. Otherwise clicks add and remove entries
						// independently.
						if(multiSelect){
							selectedItems.clear();
						}
						if (checkBox.isChecked()) {
							selectedItems.add(item);
						} else {
							selectedItems.remove(item);
						}
						// Redraws all rows, so a row whose entry was cleared above shows as
						// unchecked.
						CheckListAdapter.this.notifyDataSetChanged();
					}
				}});
			// The label shown is the value passed through LanguageConverter.toTraditional.
			holder.checkBox.setText(LanguageConverter.toTraditional(item.getValue()));
		
			return rowView;
		}

		public void setMultiSelect(boolean multiSelect) {
			this.multiSelect = multiSelect;
		}
		public List<KeyValueBean> getSelectedItems() {
			return selectedItems;
		}

		class CheckItemHolder {
			CheckBox	checkBox;
		}
	}

}
