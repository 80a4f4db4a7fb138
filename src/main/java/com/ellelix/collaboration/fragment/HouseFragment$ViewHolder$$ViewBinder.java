/*
 * Binds the five views of one project-type group header into a HouseFragment.ViewHolder by id, and
 * throws if any id is absent from the given view. None of these views gets a listener, so the
 * matching unbinder only nulls the fields. Like the fragment's binder, it refuses a second unbind.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.CircleView;

public class HouseFragment$ViewHolder$$ViewBinder<T extends HouseFragment.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        ViewHolderUnbinder<T> unbinder = createUnbinder(target);

        target.colorView = finder.castView((View) finder.findRequiredView(source, R.id.colorView, "field 'colorView'"), R.id.colorView, "field 'colorView'");
        target.groupIcon = finder.castView((View) finder.findRequiredView(source, R.id.groupIcon, "field 'groupIcon'"), R.id.groupIcon, "field 'groupIcon'");
        target.groupto = finder.castView((View) finder.findRequiredView(source, R.id.groupto, "field 'groupto'"), R.id.groupto, "field 'groupto'");
        // The field groupCount maps to the id group_count, while the other ids match their field
        // names.
        target.groupCount = finder.castView((View) finder.findRequiredView(source, R.id.group_count, "field 'groupCount'"), R.id.group_count, "field 'groupCount'");
        target.statusTv = finder.castView((View) finder.findRequiredView(source, R.id.statusTv, "field 'statusTv'"), R.id.statusTv, "field 'statusTv'");
        return unbinder;
    }

    /**
     * Subclasses can override this to supply their own unbinder.
     */
    protected ViewHolderUnbinder<T> createUnbinder(T target) {
        return new ViewHolderUnbinder<T>(target);
    }

    /**
     * It holds only the target, because there are no views with listeners to release.
     */
    protected static class ViewHolderUnbinder<T extends HouseFragment.ViewHolder> implements Unbinder {
        private T holder;


        protected ViewHolderUnbinder(T target) {
            this.holder = target;
        }

        @Override
        public final void unbind() {
            T target = this.holder;
            // The holder reference doubles as the bound flag, so any unbind after the first one
            // throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            this.clearFields(target);
            this.holder = null;
        }

        protected void clearFields(T holder) {
            holder.colorView = null;
            holder.groupIcon = null;
            holder.groupto = null;
            holder.groupCount = null;
            holder.statusTv = null;
        }
    }
}
