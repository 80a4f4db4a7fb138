/*
 * Binds the questionnaire screen's views to fields of the activity and sends clicks on the two
 * title bar containers to the activity's onClick. bind looks up each view by resource id through
 * the Finder, casts it to the field's type and stores it on the target, keeping the two clickable
 * views on the unbinder it returns. That unbinder's unbind removes those listeners and nulls every
 * field set here, and it may run only once per bind.
 */
package com.ellelix.collaboration.activity.customer;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.zhy.autolayout.AutoLinearLayout;

public class QuestNaireActivity$$ViewBinder<T extends QuestNaireActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded on it as soon as it
        // is found.
        QuestNaireViewUnbinder<T> unbinder = this.createUnbinder(target);
        // The description string names the field and the method that need this view, so a failed
        // lookup can report which binding failed.
        View view = (View) finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
        target.titleLeftlinear = (AutoLinearLayout) finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
        // The view is kept on the unbinder so clearFields can remove its listener after the
        // target's field has been nulled.
        unbinder.titleLeftView = view;
        // Both title containers send clicks to the same onClick, which tells them apart by view
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.titleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
        target.titleRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
        View view1 = (View) finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
        target.titleRightlinear = (AutoLinearLayout) finder.castView(view1, R.id.title_rightlinear, "field 'titleRightlinear'");
        unbinder.titleRightView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // titleLine is declared as a plain View, so no cast is needed.
        target.titleLine = (View) finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
        target.container = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.container, "field 'container'"), R.id.container, "field 'container'");
        return unbinder;
    }

    /**
     * createUnbinder is protected, so a subclass of this binder can supply its own unbinder.
     */
    protected QuestNaireActivity$$ViewBinder.QuestNaireViewUnbinder<T> createUnbinder(T target) {
        return new QuestNaireActivity$$ViewBinder.QuestNaireViewUnbinder(target);
    }

    protected static class QuestNaireViewUnbinder<T extends QuestNaireActivity> implements Unbinder {
        private T target;
        View titleLeftView;
        View titleRightView;

        protected QuestNaireViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is set to null after the first unbind, so a second call throws instead of
            // clearing fields again.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        /**
         * Listeners are removed through the references saved in bind, so this needs a bind that
         * reached both clickable views.
         */
        protected void clearFields(T target) {
            this.titleLeftView.setOnClickListener(null);
            target.titleLeftlinear = null;
            target.titleText = null;
            target.titleRight = null;
            this.titleRightView.setOnClickListener(null);
            target.titleRightlinear = null;
            target.titleLine = null;
            target.container = null;
        }
    }
}
