/*
 * Looks up each view field of a CostFragment in the given source by layout id, assigns it to the
 * fragment, and hooks ten of those views so their clicks go to the fragment's single onClick. bind
 * does one lookup per field in a fixed order and stops at the first id that is missing or has the
 * wrong type. The returned ViewsUnbinder keeps the ten clickable views, so unbind can remove their
 * listeners and then set every field it assigned back to null. bind must run once the layout
 * exists, and the unbinder can be used only once, because a second unbind throws.
 */
package com.ellelix.collaboration.fragment;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.pickerview.lib.WheelView;
import com.github.mikephil.charting.charts.PieChart;
import com.ellelix.airport.R;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * Generic over T so that a subclass of CostFragment can be bound with the same field assignments.
 * The fields on CostFragment have no access modifier, so this binder must stay in the same package
 * to write them.
 */
public class CostFragment$$ViewBinder<T extends CostFragment> implements ViewBinder<T> {
    /**
     * Returns the unbinder only after every field and listener is set. If an exception is thrown
     * partway, the fields assigned before it stay set on target.
     */
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        // Created first because each clickable view is stored on it as soon as it is found, so its
        // listener can be removed later.
        ViewsUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView throws IllegalStateException naming the field when the id is absent,
        // and castView throws the same when the view found is not of the field's type. A layout
        // edit that drops or retypes a view therefore fails here rather than later with a null.
        target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
        // One reusable local for the views that need both a field and a click listener.
        View view;
        // The description names both the field and the onClick method, so a missing-view error
        // says which binding needed the view.
        view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
        target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
        // Holding the raw view here lets unbind clear the listener without going through the
        // target field, which unbind sets to null.
        unbinder.titleLeftlinearView = view;
        // DebouncingOnClickListener shares one enabled flag across all its instances. A second
        // click on any bound view is dropped if it arrives before the main thread runs the
        // re-enable post. The click that gets through reaches target.onClick, which dispatches on
        // the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
        target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
        target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
        // titleLine is declared as a plain View, so no cast is needed and a view of any type with
        // this id is accepted.
        target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
        target.projecttv = finder.castView(finder.findRequiredView(source, R.id.projecttv, "field 'projecttv'"), R.id.projecttv, "field 'projecttv'");
        target.projectiv = finder.castView(finder.findRequiredView(source, R.id.projectiv, "field 'projectiv'"), R.id.projectiv, "field 'projectiv'");
        view = finder.findRequiredView(source, R.id.projectlinear, "field 'projectlinear' and method 'onClick'");
        target.projectlinear = finder.castView(view, R.id.projectlinear, "field 'projectlinear'");
        unbinder.projectlinearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.datetv = finder.castView(finder.findRequiredView(source, R.id.datetv, "field 'datetv'"), R.id.datetv, "field 'datetv'");
        target.dateiv = finder.castView(finder.findRequiredView(source, R.id.dateiv, "field 'dateiv'"), R.id.dateiv, "field 'dateiv'");
        view = finder.findRequiredView(source, R.id.datelinear, "field 'datelinear' and method 'onClick'");
        target.datelinear = finder.castView(view, R.id.datelinear, "field 'datelinear'");
        unbinder.datelinearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ywytv = finder.castView(finder.findRequiredView(source, R.id.ywytv, "field 'ywytv'"), R.id.ywytv, "field 'ywytv'");
        target.ywyiv = finder.castView(finder.findRequiredView(source, R.id.ywyiv, "field 'ywyiv'"), R.id.ywyiv, "field 'ywyiv'");
        view = finder.findRequiredView(source, R.id.ywylinear, "field 'ywylinear' and method 'onClick'");
        target.ywylinear = finder.castView(view, R.id.ywylinear, "field 'ywylinear'");
        unbinder.ywylinearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.itemIcon = finder.castView(finder.findRequiredView(source, R.id.itemIcon, "field 'itemIcon'"), R.id.itemIcon, "field 'itemIcon'");
        target.itemName = finder.castView(finder.findRequiredView(source, R.id.itemName, "field 'itemName'"), R.id.itemName, "field 'itemName'");
        target.pieChart = finder.castView(finder.findRequiredView(source, R.id.pieChart, "field 'pieChart'"), R.id.pieChart, "field 'pieChart'");
        target.costTv = finder.castView(finder.findRequiredView(source, R.id.costTv, "field 'costTv'"), R.id.costTv, "field 'costTv'");
        target.productTv = finder.castView(finder.findRequiredView(source, R.id.productTv, "field 'productTv'"), R.id.productTv, "field 'productTv'");
        target.applyTv = finder.castView(finder.findRequiredView(source, R.id.applyTv, "field 'applyTv'"), R.id.applyTv, "field 'applyTv'");
        target.paymentedTv = finder.castView(finder.findRequiredView(source, R.id.paymentedTv, "field 'paymentedTv'"), R.id.paymentedTv, "field 'paymentedTv'");
        target.appBarLayout = finder.castView(finder.findRequiredView(source, R.id.appBarLayout, "field 'appBarLayout'"), R.id.appBarLayout, "field 'appBarLayout'");
        target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
        target.searchProjectIv = finder.castView(finder.findRequiredView(source, R.id.searchProjectIv, "field 'searchProjectIv'"), R.id.searchProjectIv, "field 'searchProjectIv'");
        target.projectTagRecycler = finder.castView(finder.findRequiredView(source, R.id.projectTagRecycler, "field 'projectTagRecycler'"), R.id.projectTagRecycler, "field 'projectTagRecycler'");
        target.popProjectLinear = finder.castView(finder.findRequiredView(source, R.id.popProjectLinear, "field 'popProjectLinear'"), R.id.popProjectLinear, "field 'popProjectLinear'");
        // popStartDate and popEndDate are clickable so that onClick can open the date wheel for
        // the start field or the end field.
        view = finder.findRequiredView(source, R.id.popStartDate, "field 'popStartDate' and method 'onClick'");
        target.popStartDate = finder.castView(view, R.id.popStartDate, "field 'popStartDate'");
        unbinder.popStartDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // startLinear and endLinear only get a field. The fragment changes their background to
        // mark which date field is being edited.
        target.startLinear = finder.castView(finder.findRequiredView(source, R.id.startLinear, "field 'startLinear'"), R.id.startLinear, "field 'startLinear'");
        view = finder.findRequiredView(source, R.id.popEndDate, "field 'popEndDate' and method 'onClick'");
        target.popEndDate = finder.castView(view, R.id.popEndDate, "field 'popEndDate'");
        unbinder.popEndDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.endLinear = finder.castView(finder.findRequiredView(source, R.id.endLinear, "field 'endLinear'"), R.id.endLinear, "field 'endLinear'");
        view = finder.findRequiredView(source, R.id.popDateSure, "field 'popDateSure' and method 'onClick'");
        target.popDateSure = finder.castView(view, R.id.popDateSure, "field 'popDateSure'");
        unbinder.popDateSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.dateTagRecycler = finder.castView(finder.findRequiredView(source, R.id.dateTagRecycler, "field 'dateTagRecycler'"), R.id.dateTagRecycler, "field 'dateTagRecycler'");
        target.year = finder.castView(finder.findRequiredView(source, R.id.year, "field 'year'"), R.id.year, "field 'year'");
        target.month = finder.castView(finder.findRequiredView(source, R.id.month, "field 'month'"), R.id.month, "field 'month'");
        target.day = finder.castView(finder.findRequiredView(source, R.id.day, "field 'day'"), R.id.day, "field 'day'");
        target.dateCancel = finder.castView(finder.findRequiredView(source, R.id.dateCancel, "field 'dateCancel'"), R.id.dateCancel, "field 'dateCancel'");
        target.dateSure = finder.castView(finder.findRequiredView(source, R.id.dateSure, "field 'dateSure'"), R.id.dateSure, "field 'dateSure'");
        target.popDateLinear = finder.castView(finder.findRequiredView(source, R.id.popDateLinear, "field 'popDateLinear'"), R.id.popDateLinear, "field 'popDateLinear'");
        target.ywzlist = finder.castView(finder.findRequiredView(source, R.id.ywzlist, "field 'ywzlist'"), R.id.ywzlist, "field 'ywzlist'");
        target.saleTagRecycler = finder.castView(finder.findRequiredView(source, R.id.saleTagRecycler, "field 'saleTagRecycler'"), R.id.saleTagRecycler, "field 'saleTagRecycler'");
        target.popSalelinear = finder.castView(finder.findRequiredView(source, R.id.popSalelinear, "field 'popSalelinear'"), R.id.popSalelinear, "field 'popSalelinear'");
        view = finder.findRequiredView(source, R.id.filterCancel, "field 'filterCancel' and method 'onClick'");
        target.filterCancel = finder.castView(view, R.id.filterCancel, "field 'filterCancel'");
        unbinder.filterCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.filterSure, "field 'filterSure' and method 'onClick'");
        target.filterSure = finder.castView(view, R.id.filterSure, "field 'filterSure'");
        unbinder.filterSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // popFilterSure gets no listener here, and the fragment only changes its visibility.
        target.popFilterSure = finder.castView(finder.findRequiredView(source, R.id.popFilterSure, "field 'popFilterSure'"), R.id.popFilterSure, "field 'popFilterSure'");
        // filterLinear is both the panel container whose visibility the fragment checks and a
        // click target that closes the panel.
        view = finder.findRequiredView(source, R.id.filterLinear, "field 'filterLinear' and method 'onClick'");
        target.filterLinear = finder.castView(view, R.id.filterLinear, "field 'filterLinear'");
        unbinder.filterLinearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A plain View like titleLine. The fragment passes it to the date-wheel setup and toggles
        // its visibility.
        target.datePicker = finder.findRequiredView(source, R.id.datePicker, "field 'datePicker'");
        target.timepicker = finder.castView(finder.findRequiredView(source, R.id.timepicker, "field 'timepicker'"), R.id.timepicker, "field 'timepicker'");
        target.swipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipeLayout, "field 'swipeLayout'"), R.id.swipeLayout, "field 'swipeLayout'");
        target.toolbarLayout = finder.castView(finder.findRequiredView(source, R.id.toolbarLayout, "field 'toolbarLayout'"), R.id.toolbarLayout, "field 'toolbarLayout'");
        // The caller must keep this object, because it is the only holder of the clickable views
        // needed to detach their listeners.
        return unbinder;
    }

    /**
     * Overridable hook, so a subclass binder can return an unbinder subclass that overrides
     * unbindViews.
     */
    protected ViewsUnbinder<T> createUnbinder(T target) {
        return new ViewsUnbinder<>(target);
    }

    /**
     * Holds the target and the ten clickable views between bind and unbind. bind in the enclosing
     * class writes its view fields directly.
     */
    protected static class ViewsUnbinder<T extends CostFragment> implements Unbinder {
        /**
         * Non-null until unbind runs, and null marks the bindings as cleared.
         */
        private T target;

        /**
         * One field for each view given a click listener in bind, listed in the same order.
         */
        View titleLeftlinearView;
        View projectlinearView;
        View datelinearView;
        View ywylinearView;
        View popStartDateView;
        View popEndDateView;
        View popDateSureView;
        View filterCancelView;
        View filterSureView;
        View filterLinearView;

        protected ViewsUnbinder(T target) {
            this.target = target;
        }

        /**
         * Declared final so subclasses cannot skip the once-only check. Calling it a second time
         * throws IllegalStateException.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            // Cleared only after unbindViews returns, so if unbindViews throws, the target is
            // still held and unbind can be called again.
            target = null;
        }

        /**
         * Sets every field that bind assigned back to null and detaches the ten click listeners.
         * After this, any code in the fragment that runs late, such as its network callback, must
         * check fields for null. CostFragment's success handler does this through swipeLayout.
         */
        protected void unbindViews(T target) {
            target.titleLeft = null;
            // Removing the listener drops the anonymous listener's captured reference to target,
            // so this view no longer keeps the fragment reachable through it.
            titleLeftlinearView.setOnClickListener(null);
            target.titleLeftlinear = null;
            target.titleText = null;
            target.titleRight = null;
            target.titleRightlinear = null;
            target.titleLine = null;
            target.projecttv = null;
            target.projectiv = null;
            projectlinearView.setOnClickListener(null);
            target.projectlinear = null;
            target.datetv = null;
            target.dateiv = null;
            datelinearView.setOnClickListener(null);
            target.datelinear = null;
            target.ywytv = null;
            target.ywyiv = null;
            ywylinearView.setOnClickListener(null);
            target.ywylinear = null;
            target.itemIcon = null;
            target.itemName = null;
            target.pieChart = null;
            target.costTv = null;
            target.productTv = null;
            target.applyTv = null;
            target.paymentedTv = null;
            target.appBarLayout = null;
            target.recyclerView = null;
            target.searchProjectIv = null;
            target.projectTagRecycler = null;
            target.popProjectLinear = null;
            popStartDateView.setOnClickListener(null);
            target.popStartDate = null;
            target.startLinear = null;
            popEndDateView.setOnClickListener(null);
            target.popEndDate = null;
            target.endLinear = null;
            popDateSureView.setOnClickListener(null);
            target.popDateSure = null;
            target.dateTagRecycler = null;
            target.year = null;
            target.month = null;
            target.day = null;
            target.dateCancel = null;
            target.dateSure = null;
            target.popDateLinear = null;
            target.ywzlist = null;
            target.saleTagRecycler = null;
            target.popSalelinear = null;
            filterCancelView.setOnClickListener(null);
            target.filterCancel = null;
            filterSureView.setOnClickListener(null);
            target.filterSure = null;
            target.popFilterSure = null;
            filterLinearView.setOnClickListener(null);
            target.filterLinear = null;
            target.datePicker = null;
            target.timepicker = null;
            target.swipeLayout = null;
            target.toolbarLayout = null;
        }
    }
}
