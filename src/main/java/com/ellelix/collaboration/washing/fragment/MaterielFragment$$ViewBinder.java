/*
 * Binds MaterielFragment's views from its inflated layout into the fragment's fields and sends
 * taps on the add icon to onViewClicked. bind looks up each id as a required view, casts it where
 * the field is a subtype, and returns a MaterielFragmentUnbinder. That unbinder keeps the target
 * and the clickable view so that unbind can null the fields and remove the listener once.
 */
package com.ellelix.collaboration.washing.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class MaterielFragment$$ViewBinder<T extends MaterielFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Created first because the clickable view found below is stored on it.
        MaterielFragmentUnbinder<T> unbinder = createHolder(target);
        target.titleLeftlinear = finder.castView(finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'"), R.id.title_leftlinear, "field 'titleLeftlinear'");
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
        // titleLine is a plain View field, so the found view is assigned without a cast.
        target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
        target.recycler = finder.castView(finder.findRequiredView(source, R.id.recycler, "field 'recycler'"), R.id.recycler, "field 'recycler'");
        target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        // One lookup serves both the field and the click binding, so the description names both
        // uses.
        View view = finder.findRequiredView(source, R.id.addIv, "field 'addIv' and method 'onViewClicked'");
        target.addIv = finder.castView(view, R.id.addIv, "field 'addIv'");
        // Kept so clearFields can detach the click listener from this exact view.
        unbinder.view = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not open the add
        // screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        return unbinder;
    }

    protected MaterielFragmentUnbinder<T> createHolder(T target) {
        return new MaterielFragmentUnbinder<T>(target);
    }

    protected static class MaterielFragmentUnbinder<T extends MaterielFragment> implements Unbinder {
        private T target;

        View view;

        protected MaterielFragmentUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first unbind, so a second call fails here instead of
            // clearing fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            this.target = null;
        }

        protected void clearFields(T target) {
            target.titleLeftlinear = null;
            target.titleText = null;
            target.titleLine = null;
            target.recycler = null;
            target.refreshLayout = null;
            // Removing the listener drops the anonymous class's reference to the fragment held
            // through target.
            view.setOnClickListener(null);
            target.addIv = null;
        }
    }
}
