/*
 * Binds the views of a CityActivity layout to the activity's fields by id, routes taps on the left
 * title-bar container to the activity's onClick, and returns an unbinder that reverses all of it.
 * bind looks up each view in source through the Finder, casts it to the field's type, and hands
 * the clickable view to the unbinder so its listener can be detached later. The unbinder works
 * once; a second unbind throws.
 */
package com.ellelix.collaboration.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.CircleTextView;
import com.ellelix.collaboration.weight.MyRecyclerView;
import com.ellelix.collaboration.weight.MySlideView;
import com.zhy.autolayout.AutoLinearLayout;

public class CityActivity$$ViewBinder<T extends CityActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		CityUnbinder<T> unbinder = createBinding(target);
		View view;
		// findRequiredView and castView report the quoted description when a view with this id is
		// missing or has the wrong type for the field.
		target.titleLeft = finder.castView((View) finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
		view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
		target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
		// Kept on the unbinder so unbindViews can remove the listener from this exact view.
		unbinder.clickView = view;
		// The debouncing listener filters out rapid repeated taps, so a quick double tap calls
		// onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick();
			}
		});
		target.titleText = finder.castView((View) finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
		target.titleRight = finder.castView((View) finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
		target.titleRightlinear = finder.castView((View) finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
		// titleLine is a plain View, so no cast is needed.
		target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
		target.rvStickyExample = finder.castView((View) finder.findRequiredView(source, R.id.rv_sticky_example, "field 'rvStickyExample'"), R.id.rv_sticky_example, "field 'rvStickyExample'");
		target.tvStickyHeaderView = finder.castView((View) finder.findRequiredView(source, R.id.tv_sticky_header_view, "field 'tvStickyHeaderView'"), R.id.tv_sticky_header_view, "field 'tvStickyHeaderView'");
		target.mySlideView = finder.castView((View) finder.findRequiredView(source, R.id.my_slide_view, "field 'mySlideView'"), R.id.my_slide_view, "field 'mySlideView'");
		target.myCircleView = finder.castView((View) finder.findRequiredView(source, R.id.my_circle_view, "field 'myCircleView'"), R.id.my_circle_view, "field 'myCircleView'");
		return unbinder;
	}
	protected CityUnbinder<T> createBinding(T target) {
		return new CityUnbinder<T>(target);
	}

	/**
	 * Holds the bound activity until unbind; a null target marks the bindings as already cleared.
	 */
	protected static class CityUnbinder<T extends CityActivity> implements Unbinder {
		private T target;
		View clickView;
		protected CityUnbinder(T target) {
			this.target = target;
		}

		@Override public final void unbind() {
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbindViews(target);

			// Dropping the reference releases the activity and makes any later unbind call throw.
			target = null;
		}
		/**
		 * Clears every field that bind assigned and detaches the click listener.
		 */
		protected void unbindViews(T target) {
			target.titleLeft = null;
			clickView.setOnClickListener(null);
			target.titleLeftlinear = null;
			target.titleText = null;
			target.titleRight = null;
			target.titleRightlinear = null;
			target.titleLine = null;
			target.rvStickyExample = null;
			target.tvStickyHeaderView = null;
			target.mySlideView = null;
			target.myCircleView = null;
		}
	}
}
