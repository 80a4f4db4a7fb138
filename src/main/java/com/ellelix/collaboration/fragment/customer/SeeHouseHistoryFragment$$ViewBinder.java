/*
 * Binds the fragment's list view and empty-state text view by resource id through ButterKnife's
 * Finder, and returns an unbinder that later nulls both fields. bind must run before the fragment
 * touches houseLv or emptyView. unbind may run once per binding: a second call finds the target
 * cleared and throws.
 */
package com.ellelix.collaboration.fragment.customer;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class SeeHouseHistoryFragment$$ViewBinder<T extends SeeHouseHistoryFragment> implements ViewBinder<T> {
    @Override
    public butterknife.Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made first and holds the target, so the object returned at the end
        // clears exactly the fields set below.
        SeeHouseHistoryFragment$$ViewBinder.SeeHouseHistoryUnbinder<T> unbinder = this.createUnbinder(target);
        View view;
        // findRequiredView fails when the id is missing from source, and the description string
        // names the field in that failure.
        view = finder.findRequiredView(source, R.id.houseLv, "field \'houseLv\'");
        target.houseLv = (ListView)finder.castView(view, R.id.houseLv, "field \'houseLv\'");
        view = finder.findRequiredView(source, R.id.emptyView, "field \'emptyView\'");
        target.emptyView = (TextView)finder.castView(view, R.id.emptyView, "field \'emptyView\'");
        return unbinder;
    }

    protected SeeHouseHistoryFragment$$ViewBinder.SeeHouseHistoryUnbinder<T> createUnbinder(T target) {
        return new SeeHouseHistoryFragment$$ViewBinder.SeeHouseHistoryUnbinder<>(target);
    }

    protected static class SeeHouseHistoryUnbinder<T extends SeeHouseHistoryFragment> implements Unbinder {
        private T target;

        protected SeeHouseHistoryUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the bound flag: null means unbind has already run.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        /**
         * Protected so a subclass unbinder can clear more fields; it is reached only while target
         * is still non-null.
         */
        protected void clearFields(T target) {
            target.houseLv = null;
            target.emptyView = null;
        }
    }
}
