/*
 * Binds the company cost screen's views to fields of the activity and wires the left title
 * container to the activity's no-argument onClick. bind looks up each view by resource id through
 * the Finder, casts it to the field's type and stores it on the target. Only the left container
 * gets a click listener, so it is the only view the unbinder keeps. unbind removes that listener
 * and nulls every field set here, and a second call throws.
 */
package com.ellelix.collaboration.activity.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.LazyViewPager;

public class CompanyHtChangeSignActivity$$ViewBinder<T extends CompanyHtChangeSignActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Created first so the clickable view can be recorded on it when found.
        CompanyHtViewUnbinder<T> unbinder = this.createUnbinder(target);
        target.titleLeft = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
        // The description string names the field and the method that need this view, so a failed
        // lookup can report which binding failed.
        View view = (View) finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
        target.titleLeftlinear = (LinearLayout) finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
        // Kept so clearFields can remove the listener from this view after the field is nulled.
        unbinder.titleLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The click ignores the view argument, because the target's onClick takes no
                // parameters.
                target.onClick();
            }
        });
        target.titleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
        target.titleRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
        // titleRightlinear is bound without a click listener, unlike the left container.
        target.titleRightlinear = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
        target.htRadioGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.htRadioGroup, "field 'htRadioGroup'"), R.id.htRadioGroup, "field 'htRadioGroup'");
        target.htViewPager = (LazyViewPager) finder.castView((View) finder.findRequiredView(source, R.id.htViewPager, "field 'htViewPager'"), R.id.htViewPager, "field 'htViewPager'");
        target.homecbRadiogroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.homecb_radiogroup, "field 'homecbRadiogroup'"), R.id.homecb_radiogroup, "field 'homecbRadiogroup'");
        return unbinder;
    }

    /**
     * createUnbinder is protected, so a subclass of this binder can supply its own unbinder.
     */
    protected CompanyHtViewUnbinder<T> createUnbinder(T target) {
        return new CompanyHtViewUnbinder(target);
    }

    protected static class CompanyHtViewUnbinder<T extends CompanyHtChangeSignActivity> implements Unbinder {
        private T target;
        View titleLeftView;

        protected CompanyHtViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so a repeated call fails here instead of
            // clearing fields twice.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        /**
         * Uses the view saved in bind to remove the listener, so it needs a bind that reached the
         * left container.
         */
        protected void clearFields(T target) {
            target.titleLeft = null;
            this.titleLeftView.setOnClickListener(null);
            target.titleLeftlinear = null;
            target.titleText = null;
            target.titleRight = null;
            target.titleRightlinear = null;
            target.htRadioGroup = null;
            target.htViewPager = null;
            target.homecbRadiogroup = null;
        }
    }
}
