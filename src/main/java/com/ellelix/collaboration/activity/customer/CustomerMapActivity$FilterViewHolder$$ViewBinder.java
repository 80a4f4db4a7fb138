/*
 * Binds the two views of a pinned filter group header into a FilterViewHolder: the group title
 * text and its expand icon. No click listeners are set. unbind nulls both fields through
 * clearFields and then drops the holder reference.
 */
package com.ellelix.collaboration.activity.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class CustomerMapActivity$FilterViewHolder$$ViewBinder<T extends CustomerMapActivity.FilterViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        FilterViewHolderUnbinder<T> unbinder = createUnbinder(target);
        target.shaiGroupTo = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.shai_group_to, "field 'shaiGroupTo'"), R.id.shai_group_to, "field 'shaiGroupTo'");
        target.shaiGroupIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.shai_group_Icon, "field 'shaiGroupIcon'"), R.id.shai_group_Icon, "field 'shaiGroupIcon'");
        return unbinder;
    }

    protected FilterViewHolderUnbinder<T> createUnbinder(T target) {
        return new FilterViewHolderUnbinder(target);
    }

    protected static class FilterViewHolderUnbinder<T extends CustomerMapActivity.FilterViewHolder> implements Unbinder {
        private T target;

        protected FilterViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws, so each binding can be
            // released only once.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(this.target);
            this.target = null;
        }

        protected void clearFields(T target) {
            target.shaiGroupTo = null;
            target.shaiGroupIcon = null;
        }
    }
}
