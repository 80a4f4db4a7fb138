/*
 * Binds MobileBuildFragment's views from its layout into the fragment's fields and sends taps on
 * the right title area to onViewClicked. bind looks up each id as a required view, casts it where
 * needed, and returns a MobileBuildFragmentUnbinder. That unbinder holds the target and the
 * clicked view so unbind can null every field and remove the listener once.
 */
package com.ellelix.collaboration.washing.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class MobileBuildFragment$$ViewBinder<T extends MobileBuildFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Created first so the clickable view can be stored on it below.
        MobileBuildFragmentUnbinder<T> unbinder = createHolder(target);
        target.titleLeftlinear = finder.castView(finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'"), R.id.title_leftlinear, "field 'titleLeftlinear'");
        target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
        // titleLine is typed as View, so no cast is applied.
        target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
        target.menuRecycler = finder.castView(finder.findRequiredView(source, R.id.menuRecycler, "field 'menuRecycler'"), R.id.menuRecycler, "field 'menuRecycler'");
        // titleRight is the text view inside the clickable area and is bound separately without
        // its own listener.
        target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
        // The tap target is the whole right title container, not the titleRight text view.
        View view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
        target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
        // Stored so clearFields detaches the listener from this view.
        unbinder.view = view;
        // The debouncing listener ignores rapid repeat taps, so one burst starts at most one scan.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked();
            }
        });
        return unbinder;
    }

    protected MobileBuildFragmentUnbinder<T> createHolder(T target) {
        return new MobileBuildFragmentUnbinder<T>(target);
    }

    protected static class MobileBuildFragmentUnbinder<T extends MobileBuildFragment> implements Unbinder {
        private T target;

        View view;

        protected MobileBuildFragmentUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // After the first unbind the target is null, so a repeated call throws rather than
            // clearing twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            this.target = null;
        }

        protected void clearFields(T target) {
            target.titleLeftlinear = null;
            target.titleText = null;
            target.titleLine = null;
            target.menuRecycler = null;
            target.titleRight = null;
            // Detaching the listener releases the anonymous class's hold on the fragment.
            view.setOnClickListener(null);
            target.titleRightlinear = null;
        }
    }
}
