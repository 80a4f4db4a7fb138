/*
 * Fills ChildViewHolder's one TextView field from the view with id menuitem_item_name and returns
 * an unbinder that nulls the field again; the unbinder keeps the holder only until its first
 * unbind.
 */
package com.ellelix.collaboration.weight;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class ExpandableDialog$ChildViewHolder$$ViewBinder<T extends ExpandableDialog.ChildViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The description string names the field in the error raised when the view is missing or
        // has another type.
        ChildViewHolderUnbinder<T> unbinder = createUnbinder(target);
        target.menuitemItemName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.menuitem_item_name, "field 'menuitemItemName'"), R.id.menuitem_item_name, "field 'menuitemItemName'");
        return unbinder;
    }

    protected ChildViewHolderUnbinder<T> createUnbinder(T target) {
        return new ChildViewHolderUnbinder<>(target);
    }

    protected static class ChildViewHolderUnbinder<T extends ExpandableDialog.ChildViewHolder> implements Unbinder {
        private T target;

        protected ChildViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // A second unbind throws, because the first one drops the target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            clearFields(target);

            this.target = null;
        }

        protected void clearFields(T target) {
            target.menuitemItemName = null;
        }
    }
}
