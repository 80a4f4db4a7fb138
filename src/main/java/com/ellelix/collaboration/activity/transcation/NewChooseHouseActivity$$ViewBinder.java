/*
 * Binds the activity's layout views to its fields and sends clicks on the two title-bar areas to
 * the activity's onClick. bind looks up each required view by id in source, casts it to the
 * field's type and assigns it to the target. It returns a BindingHolder that keeps the two
 * clickable views. unbind uses that holder to detach their listeners and null every bound field. A
 * holder can be unbound once; a second call throws.
 */
package com.ellelix.collaboration.activity.transcation;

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

/**
 * T may be any NewChooseHouseActivity subtype; bind writes straight into the target's
 * package-private view fields, so those fields must keep the names and types used in the casts
 * here.
 */
public class NewChooseHouseActivity$$ViewBinder<T extends NewChooseHouseActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        BindingHolder<T> bindingHolder = createBindingHolder(target);
        // One lookup serves as both the field and the click target, and the description names both
        // uses, so a missing view is reported against each of them.
        View objTitleLeftlinear = (View) finder.findRequiredView(source, R.id.title_leftlinear, "field \'titleLeftlinear\' and method \'onClick\'");
        target.titleLeftlinear = (AutoLinearLayout) finder.castView(objTitleLeftlinear, R.id.title_leftlinear, "field \'titleLeftlinear\'");
        // Kept on the holder so unbind can detach the listener from this exact view.
        bindingHolder.leftTitleView = objTitleLeftlinear;
        // The debouncing listener drops clicks that follow too closely, then forwards to the
        // activity's single onClick, which tells the two title areas apart by view id.
        objTitleLeftlinear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_Text, "field \'titleText\'"), R.id.title_Text, "field \'titleText\'");
        target.titleRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_right, "field \'titleRight\'"), R.id.title_right, "field \'titleRight\'");
        View objTitleRightlinear = (View) finder.findRequiredView(source, R.id.title_rightlinear, "field \'titleRightlinear\' and method \'onClick\'");
        target.titleRightlinear = (AutoLinearLayout) finder.castView(objTitleRightlinear, R.id.title_rightlinear, "field \'titleRightlinear\'");
        bindingHolder.rightTitleView = objTitleRightlinear;
        objTitleRightlinear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleLine = (View) finder.findRequiredView(source, R.id.titleLine, "field \'titleLine\'");
        target.listRecycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.listRecycler, "field \'listRecycler\'"), R.id.listRecycler, "field \'listRecycler\'");
        target.numberProgress = (RoundProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.numberProgress, "field \'numberProgress\'"), R.id.numberProgress, "field \'numberProgress\'");
        target.numberCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.numberCount, "field \'numberCount\'"), R.id.numberCount, "field \'numberCount\'");
        target.containerLinear = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.containerLinear, "field \'containerLinear\'"), R.id.containerLinear, "field \'containerLinear\'");
        target.nestedScrollView = (NestedScrollView) finder.castView((View) finder.findRequiredView(source, R.id.nestedScrollView, "field \'nestedScrollView\'"), R.id.nestedScrollView, "field \'nestedScrollView\'");
        return bindingHolder;
    }

    /**
     * Protected, so a subclass can supply its own holder.
     */
    protected BindingHolder<T> createBindingHolder(T target) {
        return new BindingHolder<>(target);
    }

    protected static class BindingHolder<T extends NewChooseHouseActivity> implements Unbinder {
        View leftTitleView;
        View rightTitleView;
        private T target;

        protected BindingHolder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws instead of clearing twice.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbindViews(target);
                target = null;
            }
        }

        /**
         * Listeners come off first, through the holder's own view references, and only then are
         * the target's fields nulled.
         */
        protected void unbindViews(T p) {
            leftTitleView.setOnClickListener(null);
            p.titleLeftlinear = null;
            p.titleText = null;
            p.titleRight = null;
            rightTitleView.setOnClickListener(null);
            p.titleRightlinear = null;
            p.titleLine = null;
            p.listRecycler = null;
            p.numberProgress = null;
            p.numberCount = null;
            p.containerLinear = null;
            p.nestedScrollView = null;
        }
    }
}
