/*
 * Binds ExpandableDialog.ViewHolder's icon, title and value from a row view by id and returns an
 * unbinder that nulls all three; the same holder serves group rows and the pinned header.
 */
package com.ellelix.collaboration.weight;

import com.ellelix.airport.R;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds icon, title and value. The icon and title ids resolve through the imported
 * com.ellelix.airport.R, while value uses the app's R.
 */
public class ExpandableDialog$ViewHolder$$ViewBinder<T extends ExpandableDialog.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All three are looked up as required views, so a layout missing any of the ids fails the
        // bind instead of leaving a field null.
        ViewHolderUnbinder<T> unbinder = createUnbinder(target);
        target.icon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.icon, "field 'icon'"), R.id.icon, "field 'icon'");
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.value = (TextView) finder.castView((View) finder.findRequiredView(source, com.ellelix.airport.R.id.value, "field 'value'"), com.ellelix.airport.R.id.value, "field 'value'");
        return unbinder;
    }

    /**
     * Protected so that a subclass binder can supply an unbinder that clears further fields.
     */
    protected ViewHolderUnbinder<T> createUnbinder(T target) {
        return new ViewHolderUnbinder<>(target);
    }

    protected static class ViewHolderUnbinder<T extends ExpandableDialog.ViewHolder> implements Unbinder {
        private T target;

        protected ViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // Unbinding twice throws; the first call clears the fields and then releases the
            // target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            clearFields(target);

            this.target = null;
        }

        protected void clearFields(T target) {
            target.icon = null;
            target.title = null;
            target.value = null;
        }
    }
}
