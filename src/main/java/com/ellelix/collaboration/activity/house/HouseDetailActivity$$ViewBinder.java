/*
 * Looks up each required view of the HouseDetailActivity layout by id, casts it into the matching
 * activity field, and attaches a click listener to the back area and the house image that forwards
 * to the activity's onClick. bind returns an ActivityUnbinder that keeps those two clickable
 * views, so that unbind can detach their listeners and null every field that bind filled. Each
 * unbinder can be unbound once; a second call throws because its target reference has already been
 * cleared.
 */
package com.ellelix.collaboration.activity.house;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.SlidingTabLayout;

public class HouseDetailActivity$$ViewBinder<T extends HouseDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so the clickable views can be recorded on it as
    // they are found; createUnbinder is protected so a subclass can supply its own unbinder.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description, which names the field and method, when the id
    // is missing, so a layout without any of these ids stops binding at that view.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Only the two views that get listeners are kept; the rest need nothing beyond having their
    // field nulled.
    unbinder.titleLeftView = view;
    // A DebouncingOnClickListener filters rapid repeated clicks, so a burst of taps reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.houseImg, "field 'houseImg' and method 'onClick'");
    target.houseImg = finder.castView(view, R.id.houseImg, "field 'houseImg'");
    unbinder.houseImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.imageCount, "field 'imageCount'");
    target.imageCount = finder.castView(view, R.id.imageCount, "field 'imageCount'");
    view = finder.findRequiredView(source, R.id.houseName, "field 'houseName'");
    target.houseName = finder.castView(view, R.id.houseName, "field 'houseName'");
    view = finder.findRequiredView(source, R.id.houseAmount, "field 'houseAmount'");
    target.houseAmount = finder.castView(view, R.id.houseAmount, "field 'houseAmount'");
    view = finder.findRequiredView(source, R.id.houseModel, "field 'houseModel'");
    target.houseModel = finder.castView(view, R.id.houseModel, "field 'houseModel'");
    view = finder.findRequiredView(source, R.id.houseArea, "field 'houseArea'");
    target.houseArea = finder.castView(view, R.id.houseArea, "field 'houseArea'");
    view = finder.findRequiredView(source, R.id.housePrice, "field 'housePrice'");
    target.housePrice = finder.castView(view, R.id.housePrice, "field 'housePrice'");
    view = finder.findRequiredView(source, R.id.houseShare, "field 'houseShare'");
    target.houseShare = finder.castView(view, R.id.houseShare, "field 'houseShare'");
    view = finder.findRequiredView(source, R.id.houseTabLayout, "field 'houseTabLayout'");
    target.houseTabLayout = finder.castView(view, R.id.houseTabLayout, "field 'houseTabLayout'");
    view = finder.findRequiredView(source, R.id.houseVp, "field 'houseVp'");
    target.houseVp = finder.castView(view, R.id.houseVp, "field 'houseVp'");
    // The returned unbinder holds the target until unbind is called.
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends HouseDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared and makes a repeat call fail.
     */
    private T target;

    View titleLeftView;

    View houseImgView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * The listeners are removed through the stored view references rather than the target's
     * fields, so they are detached even though those fields are nulled here.
     */
    protected void clearViews(T target) {
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      houseImgView.setOnClickListener(null);
      target.houseImg = null;
      target.imageCount = null;
      target.houseName = null;
      target.houseAmount = null;
      target.houseModel = null;
      target.houseArea = null;
      target.housePrice = null;
      target.houseShare = null;
      target.houseTabLayout = null;
      target.houseVp = null;
    }
  }
}
