/*
 * Connects MobileRepairActivity to its layout with ButterKnife. bind finds each required view by
 * resource id in the source, casts it to the field's declared type and stores it on the activity.
 * It also wires the left and right title containers to the activity's onViewClicked through
 * debouncing click listeners. The returned ViewUnbinder keeps those two clickable views so that
 * unbind can detach their listeners and null every bound field, and it can be used only once.
 */
package com.ellelix.collaboration.washing.activity;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.RoundProgressBar;
import com.zhy.autolayout.AutoLinearLayout;

public class MobileRepairActivity$$ViewBinder<T extends MobileRepairActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
	// The unbinder is created first so each clickable view can be recorded on it as it is bound;
	// createUnbinder is the hook a subclass can override to supply its own unbinder.
	ViewUnbinder<T> unbinder = createUnbinder(target);
	View view;
	view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
	target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
	// findRequiredView fails with this description when the id is absent from the layout, so the
	// text names both the field and the click method that depend on this view.
	view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
	target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
	// Kept on the unbinder so releaseViews can still clear this listener after the activity's
	// field has been nulled.
	unbinder.leftClickView = view;
	// DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap on the back or
	// submit area reaches onViewClicked once.
	view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	 public void doClick(android.view.View v) {
	target.onViewClicked(v);
	 }
	});
	view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
	target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
	view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
	target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
	view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
	target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
	unbinder.rightClickView = view;
	view.setOnClickListener(new DebouncingOnClickListener() {
	  @Override
	 public void doClick(android.view.View v) {
	target.onViewClicked(v);
	 }
	});
	view = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
	// No cast is made here because the activity declares titleLine as a plain View.
	target.titleLine = view;
	view = finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'");
	target.listRecycler = finder.castView(view, R.id.listRecycler, "field 'listRecycler'");
	view = finder.findRequiredView(source, R.id.containerLinear, "field 'containerLinear'");
	target.containerLinear = finder.castView(view, R.id.containerLinear, "field 'containerLinear'");
	view = finder.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'");
	target.nestedScrollView = finder.castView(view, R.id.nestedScrollView, "field 'nestedScrollView'");
	view = finder.findRequiredView(source, R.id.numberProgress, "field 'numberProgress'");
	target.numberProgress = finder.castView(view, R.id.numberProgress, "field 'numberProgress'");
	view = finder.findRequiredView(source, R.id.numberCount, "field 'numberCount'");
	target.numberCount = finder.castView(view, R.id.numberCount, "field 'numberCount'");
	return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
	return new ViewUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, so the bindings can be released exactly once.
   */
  protected static class ViewUnbinder<T extends MobileRepairActivity> implements Unbinder {
	private T target;
	View leftClickView;
	View rightClickView;

	protected ViewUnbinder(T target) {
	  this.target = target;
	}

	@Override
	public final void unbind() {
	  // A second unbind finds target already null and fails here instead of releasing views twice.
	  if (target == null) throw new IllegalStateException("Bindings already cleared.");
	  releaseViews(target);
	  target = null;
	}

	/**
	 * The two listeners are cleared through the views stored on the unbinder rather than through
	 * the target's fields, which are nulled in the same pass.
	 */
	protected void releaseViews(T target) {
	  target.titleLeft = null;
	  leftClickView.setOnClickListener(null);
	  target.titleLeftlinear = null;
	  target.titleText = null;
	  target.titleRight = null;
	  rightClickView.setOnClickListener(null);
	  target.titleRightlinear = null;
	  target.titleLine = null;
	  target.listRecycler = null;
	  target.containerLinear = null;
	  target.nestedScrollView = null;
	  target.numberProgress = null;
	  target.numberCount = null;
	}
  }
}
