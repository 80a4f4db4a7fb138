/*
 * Puts the views of a HouseFragment layout into the fragment's fields by id, and throws at bind
 * time if any required id is missing. bind looks each view up through the Finder and casts it to
 * the field's type. For houseMap and formatType it also sets a click listener that forwards to the
 * fragment's onClick. The returned unbinder keeps those two views so unbind can remove their
 * listeners before nulling every field, and a second unbind on the same unbinder throws.
 */
package com.ellelix.collaboration.fragment;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

public class HouseFragment$$ViewBinder<T extends HouseFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so that the views given listeners can be stored on it as
        // they are found.
        HouseFragmentUnbinder<T> unbinder = createUnbinder(target);

        View view;
        target.builderSearchEt = finder.castView((View) finder.findRequiredView(source, R.id.builderSearch_et, "field 'builderSearchEt'"), R.id.builderSearch_et, "field 'builderSearchEt'");
        // This view goes into a local because it is used three times: for the field, for the
        // unbinder and for the listener.
        view = (View) finder.findRequiredView(source, R.id.houseMap, "field 'houseMap' and method 'onClick'");
        target.houseMap = finder.castView(view, R.id.houseMap, "field 'houseMap'");
        unbinder.houseMapView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // cleared on the main thread. It then passes the view to onClick, which switches on the
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.expandlistview = finder.castView((View) finder.findRequiredView(source, R.id.expandlistview, "field 'expandlistview'"), R.id.expandlistview, "field 'expandlistview'");
        target.pullToListView = finder.castView((View) finder.findRequiredView(source, R.id.pullToListView, "field 'pullToListView'"), R.id.pullToListView, "field 'pullToListView'");
        target.builerDrawer = finder.castView((View) finder.findRequiredView(source, R.id.builerDrawer, "field 'builerDrawer'"), R.id.builerDrawer, "field 'builerDrawer'");
        // popline is typed as a plain View, so the found view is stored without a cast.
        target.popline = (View) finder.findRequiredView(source, R.id.popline, "field 'popline'");
        view = (View) finder.findRequiredView(source, R.id.formatType, "field 'formatType' and method 'onClick'");
        target.formatType = finder.castView(view, R.id.formatType, "field 'formatType'");
        unbinder.formatTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.saleRentIv = finder.castView((View) finder.findRequiredView(source, R.id.saleRentIv, "field 'saleRentIv'"), R.id.saleRentIv, "field 'saleRentIv'");
        return unbinder;
    }

    /**
     * A subclass binder can override this to return its own unbinder.
     */
    protected HouseFragmentUnbinder<T> createUnbinder(T target) {
        return new HouseFragmentUnbinder<T>(target);
    }

    protected static class HouseFragmentUnbinder<T extends HouseFragment> implements Unbinder {
        private T fragment;

        View houseMapView;
        View formatTypeView;

        protected HouseFragmentUnbinder(T target) {
            this.fragment = target;
        }

        @Override
        public final void unbind() {
            T target = this.fragment;
            // The fragment reference also marks whether the fields are still bound, so a repeated
            // unbind fails here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            this.clearFields(target);
            this.fragment = null;
        }

        protected void clearFields(T fragment) {
            fragment.builderSearchEt = null;
            // Listeners are removed through the saved views because the fragment fields that point
            // at them are being nulled in this same method.
            houseMapView.setOnClickListener(null);
            fragment.houseMap = null;
            fragment.expandlistview = null;
            fragment.pullToListView = null;
            fragment.builerDrawer = null;
            fragment.popline = null;
            formatTypeView.setOnClickListener(null);
            fragment.formatType = null;
            fragment.saleRentIv = null;
        }
    }
}
