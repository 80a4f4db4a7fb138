/*
 * Wires the views of a ReportFixActivity layout into the activity's fields through ButterKnife's
 * Finder. It also sends clicks on five views (settingTv, settingIv, reportTv, backTv, backIv) to
 * the activity's single onViewClicked method. bind looks up each required view, casts it into its
 * field, and records every clickable view in a ReportFixBindings object so that its listener can
 * be detached later. The returned Unbinder is meant to be used once: unbind nulls the fields and
 * clears the five listeners, and a second call throws IllegalStateException.
 */
package com.ellelix.collaboration.washing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class ReportFixActivity$$ViewBinder<T extends ReportFixActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The bindings object is created before any lookup so that each clickable view can be
        // stored in it as soon as it is found.
        ReportFixBindings<T> unbinder = createBindings(target);

        target.line = (View) finder.findRequiredView(source, R.id.line, "field 'line'");
        // The description string only names the field and method for the error reported when the
        // layout has no view with this id; the view is kept in a local so the same instance gets
        // both the field and the listener.
        View view = (View) finder.findRequiredView(source, R.id.settingTv, "field 'settingTv' and method 'onViewClicked'");
        unbinder.settingTvView = view;
        target.settingTv = (TextView) finder.castView(view, R.id.settingTv, "field 'settingTv'");
        // DebouncingOnClickListener drops rapid repeat clicks before they reach doClick, so a
        // double tap on this label does not run onViewClicked twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // Views that have no click handler are found and cast in one expression and are not
        // recorded in the bindings object.
        target.dateTv = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.dateTv, "field 'dateTv'"), R.id.dateTv, "field 'dateTv'");
        view = (View) finder.findRequiredView(source, R.id.settingIv, "field 'settingIv' and method 'onViewClicked'");
        unbinder.settingIvView = view;
        target.settingIv = (ImageView) finder.castView(view, R.id.settingIv, "field 'settingIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.faultRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.faultRv, "field 'faultRv'"), R.id.faultRv, "field 'faultRv'");
        target.settingRv = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.settingRv, "field 'settingRv'"), R.id.settingRv, "field 'settingRv'");
        target.chooseIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.chooseIv, "field 'chooseIv'"), R.id.chooseIv, "field 'chooseIv'");
        view = (View) finder.findRequiredView(source, R.id.reportTv, "field 'reportTv' and method 'onViewClicked'");
        unbinder.reportTvView = view;
        target.reportTv = (TextView) finder.castView(view, R.id.reportTv, "field 'reportTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.backTv, "field 'backTv' and method 'onViewClicked'");
        unbinder.backTvView = view;
        target.backTv = (TextView) finder.castView(view, R.id.backTv, "field 'backTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.imageRecycler = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.imageRecycler, "field 'imageRecycler'"), R.id.imageRecycler, "field 'imageRecycler'");
        // backIv is bound only for its click, with no field, so unbind clears its listener but has
        // no field to null.
        view = (View) finder.findRequiredView(source, R.id.backIv, "method 'onViewClicked'");
        unbinder.backIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        return unbinder;
    }

    /**
     * Protected factory hook: a subclass binder can return its own ReportFixBindings subclass and
     * extend the unbind steps.
     */
    protected ReportFixBindings<T> createBindings(T target) {
        return new ReportFixBindings<>(target);
    }

    /**
     * Keeps the target and the five views that received click listeners, since unbind must reach
     * those views after the activity's fields are gone.
     */
    protected static class ReportFixBindings<T extends ReportFixActivity> implements Unbinder {
        View settingTvView;
        View settingIvView;
        View reportTvView;
        View backTvView;
        View backIvView;
        private T target;

        protected ReportFixBindings(T target) {
            this.target = target;
        }

        /**
         * The null check on target makes the first call clear everything and turns any later call
         * into an IllegalStateException.
         */
        @Override
        public final void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbind(target);
            this.target = null;
        }

        /**
         * Each listener is removed from the stored view before, or independently of, nulling the
         * matching field, because the field alone would no longer give access to the view.
         */
        protected void unbind(T target) {
            target.line = null;
            settingTvView.setOnClickListener(null);
            target.settingTv = null;
            target.dateTv = null;
            settingIvView.setOnClickListener(null);
            target.settingIv = null;
            target.faultRv = null;
            target.settingRv = null;
            target.chooseIv = null;
            reportTvView.setOnClickListener(null);
            target.reportTv = null;
            backTvView.setOnClickListener(null);
            target.backTv = null;
            target.imageRecycler = null;
            backIvView.setOnClickListener(null);
        }
    }
}
