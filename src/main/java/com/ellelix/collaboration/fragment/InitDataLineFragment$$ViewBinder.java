/*
 * Binds three views from an InitDataLineFragment's layout onto the fragment's fields, and clears
 * them again on request. bind looks up each view by id through the Finder, casts it and stores it
 * on the target, then returns the unbinder made by createUnbinder. Calling unbind on that object
 * nulls the same three fields and drops its reference to the target.
 */
package com.ellelix.collaboration.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class InitDataLineFragment$$ViewBinder<T extends InitDataLineFragment> implements ViewBinder<T> {
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup and holds the same target that the lookups
        // below fill in.
        InitDataLineFragment$$ViewBinder.BaseUnbinder<T> unbinder = this.createUnbinder(target);
        // The description string names the field in the error that findRequiredView raises when no
        // view with this id exists in the source.
        View view = (View)finder.findRequiredView(source, R.id.titleItem, "field 'titleItem'");
        target.titleItem = (TextView)((TextView)finder.castView(view, R.id.titleItem, "field 'titleItem'"));
        view = (View)finder.findRequiredView(source, R.id.recycler, "field 'recycler'");
        target.recycler = (RecyclerView)((RecyclerView)finder.castView(view, R.id.recycler, "field 'recycler'"));
        view = (View)finder.findRequiredView(source, R.id.pageTv, "field 'pageTv'");
        target.pageTv = (TextView)((TextView)finder.castView(view, R.id.pageTv, "field 'pageTv'"));
        return unbinder;
    }

    /**
     * This hook lets a subclass return its own unbinder, which can also clear extra fields.
     */
    protected InitDataLineFragment$$ViewBinder.BaseUnbinder<T> createUnbinder(T target) {
        return new InitDataLineFragment$$ViewBinder.BaseUnbinder<>(target);
    }

    protected static class BaseUnbinder<T extends InitDataLineFragment> implements Unbinder {
        private T target;

        protected BaseUnbinder(T target) {
            this.target = target;
        }

        public final void unbind() {
            // The target is set to null after the first unbind, so a second call throws instead of
            // clearing the fields twice.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        protected void clearFields(T target) {
            target.titleItem = null;
            target.recycler = null;
            target.pageTv = null;
        }
    }
}
