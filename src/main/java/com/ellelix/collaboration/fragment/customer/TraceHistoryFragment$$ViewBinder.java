/*
 * Binds four views of the trace-history fragment by resource id, and routes clicks on the
 * create-new-trace layout to the fragment's onClick through a DebouncingOnClickListener. The
 * unbinder keeps the clicked view so that unbind can detach the listener as well as null the
 * fields. unbind is allowed once per binding.
 */
package com.ellelix.collaboration.fragment.customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class TraceHistoryFragment$$ViewBinder<T extends TraceHistoryFragment> implements ViewBinder<T> {
    @Override
    public butterknife.Unbinder bind(final Finder finder, final T target, Object source) {
        TraceHistoryFragment$$ViewBinder.TraceHistoryUnbinder<T> unbinder = this.createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.traceLv, "field \'traceLv\'");
        target.traceLv = (ListView)finder.castView(view, R.id.traceLv, "field \'traceLv\'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field \'refreshLayout\'");
        target.refreshLayout = (TwinklingRefreshLayout)finder.castView(view, R.id.refreshLayout, "field \'refreshLayout\'");
        view = finder.findRequiredView(source, R.id.empty, "field \'empty\'");
        target.empty = (TextView)finder.castView(view, R.id.empty, "field \'empty\'");
        // The description names both the field and the method, because this one view backs both.
        view = finder.findRequiredView(source, R.id.createNewTrace, "field \'createNewTrace\' and method \'onClick\'");
        target.createNewTrace = (LinearLayout)finder.castView(view, R.id.createNewTrace, "field \'createNewTrace\'");
        // Kept on the unbinder, not read back from target, so clearFields can still reach the view
        // to remove its listener.
        unbinder.createNewTraceView = view;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself, so a quick
        // double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
        return unbinder;
    }

    protected TraceHistoryFragment$$ViewBinder.TraceHistoryUnbinder<T> createUnbinder(T target) {
        return new TraceHistoryFragment$$ViewBinder.TraceHistoryUnbinder<>(target);
    }

    protected static class TraceHistoryUnbinder<T extends TraceHistoryFragment> implements Unbinder {
        private T target;
        View createNewTraceView;

        protected TraceHistoryUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means the bindings were already cleared.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        protected void clearFields(T target) {
            target.traceLv = null;
            target.refreshLayout = null;
            target.empty = null;
            // The listener is removed before the field is nulled, so the view no longer holds a
            // listener that points back at the fragment.
            this.createNewTraceView.setOnClickListener(null);
            target.createNewTrace = null;
        }
    }
}
