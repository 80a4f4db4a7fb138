/*
 * Binds the activity's title-bar and content views into its fields and sends clicks on the two
 * title containers to the activity's onClick(View). bind looks up each required view through the
 * Finder, casts it and assigns it. The two clickable views are also kept on the returned
 * BoundViews so that unbind can detach their listeners. BoundViews.unbind may run once: it nulls
 * every field that bind assigned, drops its target, and throws IllegalStateException if it is
 * called again.
 */
package com.ellelix.collaboration.activity.customer;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

/**
 * Generic over T so that any AddCusOppoActivity subclass can reuse these bindings. The seven
 * fields it writes are package-private on the activity, which is why this class sits in the same
 * package.
 */
public class AddCusOppoActivity$$ViewBinder<T extends AddCusOppoActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup so it can keep the clickable views as they are
        // found. If a later lookup fails, the fields assigned before it stay assigned.
        BoundViews<T> unbinder = createUnbinder(target);
        View view;
        // The description string is used only to name the field and method in the failure raised
        // when the id is missing from the layout.
        view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
        target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
        unbinder.leftView = view;
        // Butterknife's debouncing listener drops a click that arrives while an earlier debounced
        // click is still pending. It then forwards to the activity's single onClick, which
        // switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Plain field bindings have no listener, so nothing is recorded on the unbinder for them.
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
        target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
        view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
        target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
        unbinder.rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mainView = finder.castView((finder.findRequiredView(source, R.id.mainView, "field 'mainView'")), R.id.mainView, "field 'mainView'");
        target.contentLinear = finder.castView((finder.findRequiredView(source, R.id.contentLinear, "field 'contentLinear'")), R.id.contentLinear, "field 'contentLinear'");
        return unbinder;
    }

    /**
     * Protected so that a subclass binder can return its own BoundViews subclass.
     */
    protected BoundViews<T> createUnbinder(T target) {
        return new BoundViews<>(target);
    }


    /**
     * leftView and rightView are package-private so that bind can fill them after construction.
     */
    protected static class BoundViews<T extends AddCusOppoActivity> implements Unbinder {
        View leftView;
        View rightView;
        private T target;

        protected BoundViews(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is read into a local first. A null target means unbind already ran, so a
            // second call fails instead of touching cleared fields.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            clearFields(target);
            this.target = null;
        }

        protected void clearFields(T target) {
            // Listeners are detached through the saved views because the matching activity fields
            // are nulled in this same pass.
            this.leftView.setOnClickListener(null);
            target.titleLeftlinear = null;
            target.titleText = null;
            target.titleRight = null;
            this.rightView.setOnClickListener(null);
            target.titleRightlinear = null;
            target.mainView = null;
            target.contentLinear = null;
        }

    }

}
