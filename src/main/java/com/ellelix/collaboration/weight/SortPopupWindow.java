/*
 * Shows a list of KeyValueBean entries in a popup and reports the tapped entry to an InputCallback
 * with code 1. setItems fills the list the adapter renders and stores the callback, so it must be
 * called before any entry is tapped. Showing the popup dims the activity's window to half alpha,
 * and dismissing it restores full alpha.
 */
package com.ellelix.collaboration.weight;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ellelix.airport.R;
import app.api.InputCallback;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SortPopupWindow extends PopupWindow {

	private Activity activity;

	private View rootView;
	private RecyclerView recyclerView;
	
	private BaseRecyclerAdapter<KeyValueBean> adapter = null;

	/**
	 * Shared with the adapter, so setItems refills it in place.
	 */
	private List<KeyValueBean> items = new ArrayList<KeyValueBean>();
	private InputCallback listener = null;
	
	public SortPopupWindow(Activity activity) {
		this.activity = activity;
		initView();
	}

	@SuppressWarnings("deprecation")
	private void initView() {
		rootView = ((LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_sort_popupwindow, null);
		setContentView(rootView);
		setWidth(ActionBar.LayoutParams.WRAP_CONTENT);
		setHeight(ActionBar.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		setBackgroundDrawable(new ColorDrawable(0x00000000));

		recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler);
		recyclerView.setLayoutManager(new LinearLayoutManager(activity,
				LinearLayoutManager.VERTICAL, false));

		adapter = new BaseRecyclerAdapter<KeyValueBean>(activity,
				R.layout.layout_topsort_item, items) {

			@Override
			protected void convert(CommonViewHolder holder, KeyValueBean item, int pos) {
				holder.setText(R.id.nameTv, item.getValue());
			}
		};
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener(){

			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder,
					int position) {
				// Reports code 1 with the tapped entry, using the listener from the latest
				// setItems call.
				listener.onResult(1, items.get(position));
				dismiss();
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder,
					int position) {
				return false;
			}

		});
		
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				// Undoes the dimming from showAt on every dismissal, whether by a tap or an
				// outside touch.
				setWindowAlpha(activity, 1f);
			}
		});
	}
	
	public void setItems(List<KeyValueBean> items,InputCallback listener){
		this.items.clear();
		this.items.addAll(items);

		adapter.notifyDataSetChanged();

		this.listener = listener;
	}
	int [] location = new int[2];
	public void showAtView(View view){
		view.getLocationOnScreen(location);
		// x and y are the anchor's screen position.
		showAt(view, location[0], location[1]);
	}

	public void showAt(View view, int x, int y) {
		setWindowAlpha(activity, 0.5f);
		// Open above the anchor when the list would not fit below it
		if (y > DensityUtils.getScreenHeight(activity) - DensityUtils.dpToPx(activity,items.size()*35)) {
			rootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			showAtLocation(view, Gravity.NO_GRAVITY, x,
					(y - rootView.getMeasuredHeight()));
		} else {
			// Below the anchor, the popup is shifted 70 dp to the left; x and y are not used in
			// this case.
			showAsDropDown(view, 0 - DensityUtils.dpToPx(activity, 70f),0);

		}
	}
	
	/**
	 * Changes the alpha of the whole activity window, not of the popup.
	 */
	public void setWindowAlpha(Activity activity, float alpha) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.alpha = alpha;
		activity.getWindow().setAttributes(lp);
	}
}
