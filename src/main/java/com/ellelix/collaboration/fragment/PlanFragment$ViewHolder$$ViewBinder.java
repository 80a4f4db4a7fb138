/*
 * Binds the four header views of a PlanFragment.ViewHolder from a view hierarchy and returns an
 * Unbinder that later clears them. bind creates the unbinder first, then resolves each view by id
 * through the Finder and casts it to the field's type. The unbinder keeps the target until unbind
 * nulls the same four fields.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

@SuppressWarnings("unchecked")
public class PlanFragment$ViewHolder$$ViewBinder<T extends PlanFragment.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder,final  T target, Object source) {
       BindingUnbinder<T> bindingUnbinder= createUnbinder(target);
        // Each lookup is required: ButterKnife's Finder throws when the id is missing, and the
        // message names the field. castView then converts the view to the field's declared type.
        target.colorView = finder.castView((View) finder.findRequiredView(source, R.id.colorView, "field 'colorView'"), R.id.colorView, "field 'colorView'");
        target.groupIcon = finder.castView((View) finder.findRequiredView(source, R.id.groupIcon, "field 'groupIcon'"), R.id.groupIcon, "field 'groupIcon'");
        target.groupto = finder.castView((View) finder.findRequiredView(source, R.id.groupto, "field 'groupto'"), R.id.groupto, "field 'groupto'");
        target.groupCount = finder.castView((View) finder.findRequiredView(source, R.id.group_count, "field 'groupCount'"), R.id.group_count, "field 'groupCount'");
        return bindingUnbinder;
    }


    protected BindingUnbinder<T> createUnbinder(T target) {
        return new BindingUnbinder<>(target);
    }

    protected static class BindingUnbinder<T extends PlanFragment.ViewHolder> implements Unbinder {
        private T target;

        protected BindingUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // A second call finds target already null and throws, so each unbinder can be used
            // only once.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearBindings(target);
            this.target = null;
        }

        protected void clearBindings(T target) {
            target.colorView = null;
            target.groupIcon = null;
            target.groupto = null;
            target.groupCount = null;
        }
    }

}
