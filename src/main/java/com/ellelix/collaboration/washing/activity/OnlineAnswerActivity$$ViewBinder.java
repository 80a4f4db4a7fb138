/*
 * Binds the views of OnlineAnswerActivity's layout into the activity's fields and connects its two
 * title-bar containers to the activity's onViewClicked. bind looks up each view by id in the
 * source, casts it to the field's type, assigns it and returns a BindingHolder. Calling unbind on
 * that holder later detaches both click listeners and sets each bound field back to null. Each
 * field is set once per bind and cleared once per unbind.
 */
package com.ellelix.collaboration.washing.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.FillBlankView;
import com.zhy.autolayout.AutoLinearLayout;

// Generated code from Butter Knife. Do not modify!
public class OnlineAnswerActivity$$ViewBinder<T extends OnlineAnswerActivity> implements ViewBinder<T> {
  /**
   * Every lookup is a required one, so if the layout lacks any of these ids the finder throws,
   * using the quoted description to name the field. Fields later in this method are then left
   * unassigned.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    BindingHolder<T> holder = createBinding(target);
    View view;
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The raw view is kept in the holder so clearBindings can still remove this listener after the
    // target field has been nulled.
    holder.titleLeftLinearView = view;
    // The debouncing listener ignores clicks that arrive while an earlier one is still being
    // handled, so rapid repeated taps do not each reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    holder.titleRightLinearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // titleLine is used as a plain View, so it needs no cast.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.questTv = finder.castView(finder.findRequiredView(source, R.id.questTv, "field 'questTv'"), R.id.questTv, "field 'questTv'");
    target.answerRecycler = finder.castView(finder.findRequiredView(source, R.id.answerRecycler, "field 'answerRecycler'"), R.id.answerRecycler, "field 'answerRecycler'");
    target.fillBlankView = finder.castView(finder.findRequiredView(source, R.id.fillBlankView, "field 'fillBlankView'"), R.id.fillBlankView, "field 'fillBlankView'");
    target.noFillBlankView = finder.castView(finder.findRequiredView(source, R.id.noFillBlankView, "field 'noFillBlankView'"), R.id.noFillBlankView, "field 'noFillBlankView'");
    target.pageIndexTv = finder.castView(finder.findRequiredView(source, R.id.pageIndexTv, "field 'pageIndexTv'"), R.id.pageIndexTv, "field 'pageIndexTv'");
    return holder;
  }

  protected BindingHolder<T> createBinding(T target) {
    return new BindingHolder(target);
  }

  protected static class BindingHolder<T extends OnlineAnswerActivity> implements Unbinder {
    private T target;

    View titleLeftLinearView;

    View titleRightLinearView;

    protected BindingHolder(T target) {this.target = target;}

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * Listeners are removed through the views stored in the holder rather than through the target
     * fields, because those fields are nulled in this same pass.
     */
    protected void clearBindings(T target) {
      target.titleLeft = null;
      titleLeftLinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightLinearView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      target.questTv = null;
      target.answerRecycler = null;
      target.fillBlankView = null;
      target.noFillBlankView = null;
      target.pageIndexTv = null;
    }
  }
}
