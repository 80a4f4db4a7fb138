/*
 * Fills the group-header views of ProjectTypeAdapter.ParentViewHolder from an inflated header by
 * id, and returns an Unbinder that nulls them again. bind resolves and casts five views through
 * the Finder, and createUnbinder wraps the holder. unbind clears the fields once and then forgets
 * the holder, so a repeated unbind throws. bind sets the same five fields that clearFields clears.
 */
package com.ellelix.collaboration.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.CircleView;

public class ProjectTypeAdapter$ParentViewHolder$$ViewBinder<T extends ProjectTypeAdapter.ParentViewHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        Unbinder unbinder = this.createUnbinder(target);
        View view;
        // Each lookup fails with the quoted field name if the header layout lacks the id;
        // colorView must exist even though the adapter only ever hides it.
        view = finder.findRequiredView(source, R.id.colorView, "field \'colorView\'");
        target.colorView = finder.castView(view, R.id.colorView, "field \'colorView\'");
        view = finder.findRequiredView(source, R.id.groupIcon, "field \'groupIcon\'");
        target.groupIcon = finder.castView(view, R.id.groupIcon, "field \'groupIcon\'");
        view = finder.findRequiredView(source, R.id.groupto, "field \'groupto\'");
        target.groupto = finder.castView(view, R.id.groupto, "field \'groupto\'");
        // The layout id group_count maps to the camel-case field groupCount.
        view = finder.findRequiredView(source, R.id.group_count, "field \'groupCount\'");
        target.groupCount = finder.castView(view, R.id.group_count,
                "field \'groupCount\'");
        view = finder.findRequiredView(source, R.id.statusTv, "field \'statusTv\'");
        target.statusTv = finder.castView(view, R.id.statusTv, "field \'statusTv\'");
        return unbinder;
    }

    protected ProjectTypeAdapter$ParentViewHolder$$ViewBinder.ParentViewHolderUnbinder<T> createUnbinder(T target) {
        return new ProjectTypeAdapter$ParentViewHolder$$ViewBinder.ParentViewHolderUnbinder<T>(target);
    }

    protected static class ParentViewHolderUnbinder<T extends ProjectTypeAdapter.ParentViewHolder>
            implements Unbinder {
        private T holder;

        protected ParentViewHolderUnbinder(T holder) {
            this.holder = holder;
        }

        @Override
        public final void unbind() {
            T viewTarget = this.holder;
            // A null holder means the bindings were already cleared, so a second unbind is
            // refused.
            if (viewTarget == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(viewTarget);
                this.holder = null;
            }
        }

        /**
         * Clears exactly the five fields that bind set.
         */
        protected void clearFields(T target) {
            target.colorView = null;
            target.groupIcon = null;
            target.groupto = null;
            target.groupCount = null;
            target.statusTv = null;
        }
    }
}
