/*
 * Binds the fragmentContainer view of a ToiletManagerActivity layout into the activity's field
 * through ButterKnife's Finder. It returns a ToiletManagerBindings Unbinder that nulls the field
 * on its first unbind call and throws IllegalStateException on any later call.
 */
package com.ellelix.collaboration.washing.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.zhy.autolayout.AutoFrameLayout;

public class ToiletManagerActivity$$ViewBinder<T extends ToiletManagerActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        ToiletManagerBindings<T> unbinder = createBindings(target);

        target.fragmentContainer = (AutoFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fragmentContainer, "field 'fragmentContainer'"), R.id.fragmentContainer, "field 'fragmentContainer'");
        return unbinder;
    }

    /**
     * Protected factory hook so a subclass binder can supply its own bindings type.
     */
    protected ToiletManagerBindings<T> createBindings(T target) {
        return new ToiletManagerBindings<>(target);
    }

    protected static class ToiletManagerBindings<T extends ToiletManagerActivity> implements Unbinder {
        private T target;

        protected ToiletManagerBindings(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.fragmentContainer = null;
        }
    }
}
