/*
 * Binds and releases the six header and list views of DynamicCostFragment. bind looks up each id
 * in the source through the Finder, casts the view and writes it into the target's field, then
 * returns an unbinder that holds the target. Calling unbind nulls those same six fields and drops
 * the target, so the fragment must not touch them afterwards.
 */
package com.ellelix.collaboration.fragment.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class DynamicCostFragment$$ViewBinder<T extends DynamicCostFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup, so a subclass that overrides createUnbinder
        // can supply one whose clearFields covers more fields.
        BindingUnbinder unbinder = createUnbinder(target);
        View view;

        // findRequiredView fails when the id is absent from the source, and the description string
        // names the field in that failure.
        view = finder.findRequiredView(source, R.id.cb_subject, "field 'cbSubject'");
        target.cbSubject = finder.castView(view, R.id.cb_subject, "field 'cbSubject'");

        view = finder.findRequiredView(source, R.id.cb_goal, "field 'cbGoal'");
        target.cbGoal = finder.castView(view, R.id.cb_goal, "field 'cbGoal'");

        view = finder.findRequiredView(source, R.id.cb_dynamic, "field 'cbDynamic'");
        target.cbDynamic = finder.castView(view, R.id.cb_dynamic, "field 'cbDynamic'");

        view = finder.findRequiredView(source, R.id.cb_change, "field 'cbChange'");
        target.cbChange = finder.castView(view, R.id.cb_change, "field 'cbChange'");

        view = finder.findRequiredView(source, R.id.cb_changeRate, "field 'cbChangeRate'");
        target.cbChangeRate = finder.castView(view, R.id.cb_changeRate, "field 'cbChangeRate'");

        view = finder.findRequiredView(source, R.id.dynamicList, "field 'dynamicList'");
        target.dynamicList = finder.castView(view, R.id.dynamicList, "field 'dynamicList'");

        return unbinder;
    }

    protected BindingUnbinder<T> createUnbinder(T target) {
        return new BindingUnbinder(target);
    }

    protected static class BindingUnbinder<T extends DynamicCostFragment> implements Unbinder {
        private T target;

        protected BindingUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws, so each unbinder can be used
            // only once.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            target.cbSubject = null;
            target.cbGoal = null;
            target.cbDynamic = null;
            target.cbChange = null;
            target.cbChangeRate = null;
            target.dynamicList = null;
        }
    }
}
