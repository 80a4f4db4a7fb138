/*
 * Butter Knife binder for ContactListActivity. bind looks up each required view in the source,
 * casts it into the matching package-visible field of the activity, and wires the back-button
 * container to target.onClick through a debouncing listener. The returned ActivityBinding keeps
 * the target and that clickable view, so unbind can remove the listener and null every bound
 * field. Calling unbind a second time throws.
 */
package com.ellelix.collaboration.activity.sale;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.AutoLinearLayout;

public class ContactListActivity$$ViewBinder<T extends ContactListActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {

        // Created first so the clickable view can be stored on it and released later.
        ActivityBinding<T> unbinder = createBinding(target);
        target.titleLeft = finder.castView(( (View) finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'")),R.id.title_left,"field 'titleLeft'");
        View view = ((View) finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'"));
        target.titleLeftlinear = finder.castView(view,R.id.title_leftlinear,"field 'titleLeftlinear'");
        unbinder.clickView = view;
        // DebouncingOnClickListener drops clicks that follow each other in quick succession, so a
        // rapid double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.titleText = finder.castView(( (View) finder.findRequiredView(source, R.id.title_Text, "field 'titleText'")),R.id.title_Text,"field 'titleText'");
        target.titleRight = finder.castView(( (View) finder.findRequiredView(source, R.id.title_right, "field 'titleRight'")),R.id.title_right,"field 'titleRight'");
        target.titleRightlinear = finder.castView(( (View) finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'")),R.id.title_rightlinear,"field 'titleRightlinear'");
        // titleLine is a plain View, so it needs no cast.
        target.titleLine = (View) finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
        target.dataExpandableLv = finder.castView(( (View) finder.findRequiredView(source, R.id.dataExpandableLv, "field 'dataExpandableLv'")),R.id.dataExpandableLv,"field 'dataExpandableLv'");
        return unbinder;
    }

    /**
     * Overridable hook for supplying a different binding object.
     */
    protected ActivityBinding<T> createBinding(T target) {
        return new ActivityBinding<T>(target);
    }

    protected static class ActivityBinding<T extends ContactListActivity> implements Unbinder {
        private T target;
        View clickView;

        protected ActivityBinding(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            T target = this.target;
            // target is nulled after release, which is how a repeated unbind is detected.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            releaseViews(target);

            this.target = null;
        }

        protected void releaseViews(T target) {
            
            target.titleLeft = null;

            // Detaches the listener so the view no longer calls back into the activity.
            clickView.setOnClickListener(null);
            target.titleLeftlinear = null;
            target.titleText = null;
            target.titleRight = null;
            target.titleRightlinear = null;
            target.titleLine = null;
            target.dataExpandableLv = null;
        }
    }
}
