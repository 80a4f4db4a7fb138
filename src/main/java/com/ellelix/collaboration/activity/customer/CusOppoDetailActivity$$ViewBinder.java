/*
 * Connects the detail screen's layout to its activity. bind looks up each required view by id and
 * casts it into the matching activity field. For seven clickable views it also installs a
 * debouncing listener that forwards the click to the activity's single onClick handler. Those
 * seven views are kept in an ActivityBinding, which is returned as the Unbinder. A later unbind
 * removes their listeners and nulls every field. A second unbind fails, because the binding
 * forgets its activity after the first.
 */
package com.ellelix.collaboration.activity.customer;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.BorderTextView;
import com.ellelix.collaboration.weight.CircleImageView;
import com.ellelix.collaboration.weight.SlidingTabLayout;

/**
 * Typed on any subclass of the activity, so the same binder also fills the fields that a subclass
 * inherits.
 */
public class CusOppoDetailActivity$$ViewBinder<T extends CusOppoDetailActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Created first, so that each clickable view can be recorded on it as soon as it is found.
        // unbind relies on these records to detach the listeners.
        ActivityBinding viewBinding = createBinding(target);
        target.titleLeft = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
        // For a view that also takes clicks, the lookup is kept in a local. The same View is then
        // cast into the field, stored on the binding and given a listener. The description string
        // is what Butter Knife reports when the id is missing from the layout.
        View view = (View) finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
        target.titleLeftlinear = (LinearLayout) finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
        viewBinding.titleLeftlinearView = view;
        // DebouncingOnClickListener ignores rapid repeated clicks, so doClick runs once per tap.
        // Every listener here calls the same target.onClick, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.titleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
        target.cusName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cusName, "field 'cusName'"), R.id.cusName, "field 'cusName'");
        View view2 = (View) finder.findRequiredView(source, R.id.saleOppoName, "field 'saleOppoName' and method 'onClick'");
        target.saleOppoName = (TextView) finder.castView(view2, R.id.saleOppoName, "field 'saleOppoName'");
        viewBinding.saleOppoNameView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.moreIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.moreIv, "field 'moreIv'"), R.id.moreIv, "field 'moreIv'");
        View view3 = (View) finder.findRequiredView(source, R.id.msgIv, "field 'msgIv' and method 'onClick'");
        target.msgIv = (ImageView) finder.castView(view3, R.id.msgIv, "field 'msgIv'");
        viewBinding.msgIvView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View view4 = (View) finder.findRequiredView(source, R.id.telIv, "field 'telIv' and method 'onClick'");
        target.telIv = (ImageView) finder.castView(view4, R.id.telIv, "field 'telIv'");
        viewBinding.telIvView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.adjustIv = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.adjustIv, "field 'adjustIv'"), R.id.adjustIv, "field 'adjustIv'");
        View view5 = (View) finder.findRequiredView(source, R.id.addSaleOppo, "field 'addSaleOppo' and method 'onClick'");
        target.addSaleOppo = (TextView) finder.castView(view5, R.id.addSaleOppo, "field 'addSaleOppo'");
        viewBinding.addSaleOppoView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.levelName = (BorderTextView) finder.castView((View) finder.findRequiredView(source, R.id.levelName, "field 'levelName'"), R.id.levelName, "field 'levelName'");
        View view6 = (View) finder.findRequiredView(source, R.id.levelLinear, "field 'levelLinear' and method 'onClick'");
        target.levelLinear = (LinearLayout) finder.castView(view6, R.id.levelLinear, "field 'levelLinear'");
        viewBinding.levelLinearView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tabLayout = (SlidingTabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tabLayout, "field 'tabLayout'"), R.id.tabLayout, "field 'tabLayout'");
        target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'"), R.id.viewPager, "field 'viewPager'");
        View view7 = (View) finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
        target.avatar = (CircleImageView) finder.castView(view7, R.id.avatar, "field 'avatar'");
        viewBinding.avatarView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // The returned binding holds the seven clickable views. The caller keeps it so it can
        // unbind later.
        return viewBinding;
    }

    /**
     * Protected hook, so a subclass binder can return its own ActivityBinding subclass, for
     * example one whose unbind(T) also clears extra fields.
     */
    protected ActivityBinding<T> createBinding(T target) {
        return new ActivityBinding(target);
    }

    /**
     * Holds the activity and the clickable views found during bind. Only these views get
     * setOnClickListener(null) on unbind; the other fields have no listener to remove.
     */
    protected static class ActivityBinding<T extends CusOppoDetailActivity> implements Unbinder {
        private T activity;
        View titleLeftlinearView;
        View saleOppoNameView;
        View msgIvView;
        View telIvView;
        View addSaleOppoView;
        View levelLinearView;
        View avatarView;
        protected ActivityBinding(T target) {
            this.activity = target;
        }

        /**
         * Final, so the once-only check cannot be bypassed. Subclasses override unbind(T) instead.
         */
        @Override
        public final void unbind() {
            T target = this.activity;
            // activity is null only after an earlier unbind, so a repeated call throws instead of
            // clearing twice.
            if(target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(target);
                // Dropped after clearing, so the binding no longer references the activity and the
                // next call hits the check above.
                this.activity = null;
            }
        }

        /**
         * Clears in the order bind assigned. Each click listener is removed through the View kept
         * on the binding, because the matching activity field is nulled right next to it.
         */
        protected void unbind(T target) {
            target.titleLeft = null;
            this.titleLeftlinearView.setOnClickListener(null);
            target.titleLeftlinear = null;
            target.titleText = null;
            target.cusName = null;
            this.saleOppoNameView.setOnClickListener(null);
            target.saleOppoName = null;
            target.moreIv = null;
            this.msgIvView.setOnClickListener(null);
            target.msgIv = null;
            this.telIvView.setOnClickListener(null);
            target.telIv = null;
            target.adjustIv = null;
            this.addSaleOppoView.setOnClickListener(null);
            target.addSaleOppo = null;
            target.levelName = null;
            this.levelLinearView.setOnClickListener(null);
            target.levelLinear = null;
            target.tabLayout = null;
            target.viewPager = null;
            this.avatarView.setOnClickListener(null);
            target.avatar = null;
        }
    }


}
