/*
 * Generic ListView adapter that delegates row creation and recycling to CommonViewHolder.obtain
 * and leaves filling each row to a subclass's convert method. After convert, the row view is
 * tagged under the layout id with its item and passed through AutoUtils.autoSize.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * ListView通用的适配器
 */
public abstract class ListAdapterBase<T> extends BaseAdapter {

	protected List<T> items;
	protected Context context;
	protected final int layoutId; // 当前列表项视图布局的文件

	private View currentView;

	public ListAdapterBase(Context context, List<T> items, int layoutId) {
		this.context = context;
		LayoutInflater.from(this.context);
		this.items = items;
		this.layoutId = layoutId;
	}


	private CommonViewHolder createViewHolder(int position, View convertView,
			ViewGroup parent) {
		return CommonViewHolder.obtain(this.context, convertView, parent,
				this.layoutId, position);
	}

	@Override
	public int getCount() {
		// The items list must be non-null.
		return this.items.size();
	}

	@Override
	public T getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommonViewHolder holder = createViewHolder(position, convertView, parent);
		try {
			// An exception thrown by convert is printed, and when logging is on it is also shown
			// as a toast. The row is still tagged and returned rather than the list crashing.
			convert(holder, getItem(position));
		} catch (Exception e) {
			e.printStackTrace();
			if (LogUtil.enabled) {
				AppUiUtils.showToast("Adapter的convert出现异常", context);
			}
		}
		currentView = holder.getConvertView();
		currentView.setTag(this.layoutId, getItem(position));
		AutoUtils.autoSize(currentView);
		return currentView;
	}

	/**
	 * 由子类实现具体视图的逻辑
	 * 
	 * @param item
	 */
	public abstract void convert(CommonViewHolder holder, T item);
}
