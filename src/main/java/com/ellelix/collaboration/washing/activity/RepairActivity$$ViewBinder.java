/*
 * Binds the views of RepairActivity's layout into its package-private fields through ButterKnife's
 * Finder, and routes clicks on the two title-bar containers to the activity's onViewClicked. bind
 * returns a ViewUnbinder that remembers the two clickable views. Calling unbind on it nulls every
 * bound field and detaches both listeners. The unbinder can be used once: a second unbind throws
 * IllegalStateException.
 */
package com.ellelix.collaboration.washing.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class RepairActivity$$ViewBinder<T extends RepairActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so the left and right containers can be stored on it as
        // they are bound.
        ViewUnbinder<T> unbinder = createBinder(target);
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the layout.
        // castView then casts the view to the field's declared type and names the field if the
        // cast fails.
        target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
        view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
        target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
        // The view is kept on the unbinder so clearViews can still remove its click listener after
        // the activity's field has been nulled.
        unbinder.leftView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks. Both containers call
        // the same onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
        target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
        view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
        target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
        unbinder.rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // titleLine is a plain View field, so it is assigned without castView.
        target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
        target.listRecycler = finder.castView(finder.findRequiredView(source, R.id.listRecycler, "field 'listRecycler'"), R.id.listRecycler, "field 'listRecycler'");
        target.containerLinear = finder.castView(finder.findRequiredView(source, R.id.containerLinear, "field 'containerLinear'"), R.id.containerLinear, "field 'containerLinear'");
        target.nestedScrollView = finder.castView(finder.findRequiredView(source, R.id.nestedScrollView, "field 'nestedScrollView'"), R.id.nestedScrollView, "field 'nestedScrollView'");
        target.numberProgress = finder.castView(finder.findRequiredView(source, R.id.numberProgress, "field 'numberProgress'"), R.id.numberProgress, "field 'numberProgress'");
        target.numberCount = finder.castView(finder.findRequiredView(source, R.id.numberCount, "field 'numberCount'"), R.id.numberCount, "field 'numberCount'");
        return unbinder;    }

    /**
     * Protected so a subclass binder could return its own ViewUnbinder subtype.
     */
    protected ViewUnbinder<T> createBinder(T target) {        return new ViewUnbinder<>(target);
    }
    /**
     * A non-null target means the bindings are still live. unbind sets it to null to record that
     * they have been cleared.
     */
    protected static class ViewUnbinder<T extends RepairActivity> implements Unbinder {        private T target;
        View leftView;        View rightView;
        protected ViewUnbinder(T target) {            this.target = target;
        }
        @Override
        public final void unbind() {            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);            target  = null;
        }
        /**
         * Listeners are removed through leftView and rightView rather than through the activity's
         * fields, because those fields are nulled here as well.
         */
        protected void clearViews(T target) {
            target.titleLeft = null;
            leftView.setOnClickListener(null);
            target.titleLeftlinear = null;
            target.titleText = null;
            target.titleRight = null;
            rightView.setOnClickListener(null);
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
