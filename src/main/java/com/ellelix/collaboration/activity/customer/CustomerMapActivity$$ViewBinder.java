/*
 * Binds CustomerMapActivity's layout views to its fields through Butter Knife's Finder. Five of
 * those views (left title area, title area, right area, filter reset, filter sure) also get
 * debounced click listeners that forward to the activity's onClick. bind fills the fields and
 * keeps each clickable view in an unbinder made by createUnbinder. That unbinder's unbind later
 * removes those listeners and nulls every bound field. So bind must come before unbind, and each
 * unbinder can be unbound only once.
 */
package com.ellelix.collaboration.activity.customer;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.baidu.mapapi.map.MapView;
import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;

public class CustomerMapActivity$$ViewBinder<T extends CustomerMapActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so each clickable view can be stored in it as soon as it
        // is bound; clearFields later needs those stored views to detach the listeners.
        CustomerMapActivityUnbinder<T> unbinder = createUnbinder(target);
        target.drawerLayout = (DrawerLayout) finder.castView((View) finder.findRequiredView(source, R.id.drawerLayout, "field 'drawerLayout'"), R.id.drawerLayout, "field 'drawerLayout'");
        // findRequiredView fails when the id is missing from the layout; the description string
        // names the field and method for that error message.
        View view = (View) finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
        target.titleLeftlinear = (LinearLayout) finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
        unbinder.titleLeftView = view;
        // Butter Knife's DebouncingOnClickListener ignores further clicks until the main loop has
        // run again, so a rapid double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        View view1 = (View) finder.findRequiredView(source, R.id.titlelinear, "field 'titlelinear' and method 'onClick'");
        target.titlelinear = (LinearLayout) finder.castView(view1, R.id.titlelinear, "field 'titlelinear'");
        unbinder.titleLinearView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.rightIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.rightIv, "field 'rightIv'"), R.id.rightIv, "field 'rightIv'");
        View view2 = (View) finder.findRequiredView(source, R.id.right, "field 'right' and method 'onClick'");
        target.right = (LinearLayout) finder.castView(view2, R.id.right, "field 'right'");
        unbinder.rightView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleRightSure = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_rightSure, "field 'titleRightSure'"), R.id.title_rightSure, "field 'titleRightSure'");
        target.mapView = (MapView) finder.castView((View) finder.findRequiredView(source, R.id.mapView, "field 'mapView'"), R.id.mapView, "field 'mapView'");
        target.filterExLv = (PinnedHeaderExpandableListView) finder.castView((View) finder.findRequiredView(source, R.id.filterExLv, "field 'filterExLv'"), R.id.filterExLv, "field 'filterExLv'");
        View view3 = (View) finder.findRequiredView(source, R.id.filterReset, "field 'filterReset' and method 'onClick'");
        target.filterReset = (TextView) finder.castView(view3, R.id.filterReset, "field 'filterReset'");
        unbinder.filterResetView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view4 = (View) finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'");
        target.filterSure = (TextView) finder.castView(view4, R.id.filterSure, "field 'filterSure'");
        unbinder.filterSureView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The returned unbinder keeps a reference to the activity until unbind is called.
        return unbinder;
    }

    /**
     * Subclasses can override this to return an unbinder subclass whose clearFields also resets
     * their own fields.
     */
    protected CustomerMapActivityUnbinder<T> createUnbinder(T target) {
        return new CustomerMapActivityUnbinder(target);
    }

    /**
     * The view fields have package access so bind can assign them directly while binding.
     */
    protected static class CustomerMapActivityUnbinder<T extends CustomerMapActivity> implements Unbinder {
        View filterResetView;
        View filterSureView;
        View rightView;
        View titleLeftView;
        View titleLinearView;
        private T target;

        protected CustomerMapActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the bound flag: it is nulled after the first unbind, so a second
            // call fails here.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(this.target);
            this.target = null;
        }

        /**
         * Listeners are removed through the views kept in the unbinder rather than through the
         * activity fields, which are nulled alongside them.
         */
        protected void clearFields(T target) {
            target.drawerLayout = null;
            this.titleLeftView.setOnClickListener(null);
            target.titleLeftlinear = null;
            target.title = null;
            this.titleLinearView.setOnClickListener(null);
            target.titlelinear = null;
            target.rightIv = null;
            this.rightView.setOnClickListener(null);
            target.right = null;
            target.titleRightSure = null;
            target.mapView = null;
            target.filterExLv = null;
            this.filterResetView.setOnClickListener(null);
            target.filterReset = null;
            this.filterSureView.setOnClickListener(null);
            target.filterSure = null;
        }
    }
}
