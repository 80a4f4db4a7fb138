/*
 * Binds the FileActivity title bar and file list to the activity's fields by id and sends taps on
 * both title-bar containers to onViewClicked, which tells them apart by view id. Both clickable
 * views are kept on the unbinder so their listeners can be removed; unbind works once and a second
 * call throws.
 */
package com.ellelix.collaboration.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.zhy.autolayout.AutoLinearLayout;

public class FileActivity$$ViewBinder<T extends FileActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		FileUnbinder<T> unbinder = createBinding(target);
		View view;
		// The description names both the field and the method because this one view serves both.
		view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
		target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
		unbinder.titleLeftView = view;
		// Debounced, so rapid repeated taps reach onViewClicked only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		target.titleText = finder.castView((View) finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
		target.titleRight = finder.castView((View) finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
		// Shares onViewClicked with the left container; the passed view is what distinguishes
		// them.
		view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
		target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
		unbinder.titleRightView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onViewClicked(view);
			}
		});
		target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
		target.fileRv = finder.castView((View) finder.findRequiredView(source, R.id.fileRv, "field 'fileRv'"), R.id.fileRv, "field 'fileRv'");
		return unbinder;
	}
	protected FileUnbinder<T> createBinding(T target) {
		return new FileUnbinder<T>(target);
	}

	/**
	 * Keeps the activity until unbind; a null target means the bindings were already cleared.
	 */
	protected static class FileUnbinder<T extends FileActivity> implements Unbinder {
		private T target;
		View titleLeftView;
		View titleRightView;
		protected FileUnbinder(T target) {
			this.target = target;
		}

		@Override public final void unbind() {
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			unbindViews(target);

			target = null;
		}
		/**
		 * Detaches both listeners and nulls every field that bind assigned.
		 */
		protected void unbindViews(T target) {
			titleLeftView.setOnClickListener(null);
			target.titleLeftlinear = null;
			target.titleText = null;
			target.titleRight = null;
			titleRightView.setOnClickListener(null);
			target.titleRightlinear = null;
			target.titleLine = null;
			target.fileRv = null;
		}
	}
}
