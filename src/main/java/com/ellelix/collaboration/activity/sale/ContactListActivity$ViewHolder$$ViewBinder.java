/*
 * Butter Knife binder for ContactListActivity.ViewHolder. Each of the four holder fields is found
 * by id in the given source view and cast to its declared type. The returned HolderBinding nulls
 * those fields again on unbind and throws if unbind is called twice. No listeners are set here, so
 * unbinding only clears fields.
 */
package com.ellelix.collaboration.activity.sale;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.CircleView;

public class ContactListActivity$ViewHolder$$ViewBinder<T extends ContactListActivity.ViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {

        HolderBinding<T> unbinder = createBinding(target);
        // findRequiredView fails when an id is missing from the header layout, and the field name
        // passed in appears in that failure.
        target.colorView = finder.castView(( (View) finder.findRequiredView(source, R.id.colorView, "field 'colorView'")),R.id.colorView,"field 'colorView'");
        target.groupIcon = finder.castView(( (View) finder.findRequiredView(source, R.id.groupIcon, "field 'groupIcon'")),R.id.groupIcon,"field 'groupIcon'");
        target.groupto = finder.castView(( (View) finder.findRequiredView(source, R.id.groupto, "field 'groupto'")),R.id.groupto,"field 'groupto'");
        target.groupCount = finder.castView(( (View) finder.findRequiredView(source, R.id.group_count, "field 'groupCount'")),R.id.group_count,"field 'groupCount'");
        return unbinder;
    }

    protected HolderBinding<T> createBinding(T target) {
        return new HolderBinding<T>(target);
    }

    protected static class HolderBinding<T extends ContactListActivity.ViewHolder> implements Unbinder {
        private T target;

        protected HolderBinding(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // Clearing target afterwards makes a second unbind throw here instead of releasing
            // again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            releaseViews(target);

            this.target = null;
        }

        protected void releaseViews(T target) {

            target.colorView = null;
            target.groupIcon = null;
            target.groupto = null;
            target.groupCount = null;
        }
    }
}
