/*
 * Binds WorkLogActivity's views to its fields by resource id and connects five of them to the
 * activity's single click handler. bind looks up each view through the Finder in the given source
 * and casts it to the field's type. For each clickable view it also keeps the raw View in a
 * ViewBindings object, so the listener can be removed later. The returned ViewBindings is the
 * Unbinder: unbind nulls every bound field, detaches the five listeners, and can be called only
 * once.
 */
package com.ellelix.collaboration.activity.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.TagFlowLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class WorkLogActivity$$ViewBinder<T extends WorkLogActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded as soon as it is found; createBindings
    // is protected so a subclass can return its own ViewBindings.
    ViewBindings<T> viewBinding = createBindings(target);
    // findRequiredView throws with the given description if the id is not in source, and castView
    // throws with the field name if the view's type does not match the field.
    target.titleLeft = finder.castView(finder.findRequiredView(source,R.id.title_left, "field 'titleLeft'"),   R.id.title_left, "field 'titleLeft'");
    View v;
    // The description names both the field and the click method, so a missing view is reported for
    // both uses.
    v = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(v,  R.id.title_leftlinear, "field 'titleLeftlinear'");
    // Kept here so clearViews can detach the listener after the activity field has been nulled.
    viewBinding.titleLeftlinearView = v;
    // The debouncing listener ignores further clicks until the current one has been handled on the
    // next main-thread pass, so a double tap does not run onViewClicked twice.
    v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All five clickable views go to the same onViewClicked, which chooses an action by the
        // view id.
        target.onViewClicked(v);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source,R.id.title_Text, "field 'titleText'"),   R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source,R.id.title_right, "field 'titleRight'"),   R.id.title_right, "field 'titleRight'");
    target.titleRightlinear = finder.castView(finder.findRequiredView(source,R.id.title_rightlinear, "field 'titleRightlinear'"),   R.id.title_rightlinear, "field 'titleRightlinear'");
    // titleLine is declared as a plain View, so no cast is needed.
    target.titleLine = finder.findRequiredView(source,R.id.titleLine, "field 'titleLine'");
    target.contentEt = finder.castView(finder.findRequiredView(source,R.id.contentEt, "field 'contentEt'"),   R.id.contentEt, "field 'contentEt'");
    target.contentTv = finder.castView(finder.findRequiredView(source,R.id.contentTv, "field 'contentTv'"),   R.id.contentTv, "field 'contentTv'");
    target.imageRecycler = finder.castView(finder.findRequiredView(source,R.id.imageRecycler, "field 'imageRecycler'"),   R.id.imageRecycler, "field 'imageRecycler'");
    v = finder.findRequiredView(source, R.id.ccPersionTv, "field 'ccPersionTv' and method 'onViewClicked'");
    target.ccPersionTv = finder.castView(v,  R.id.ccPersionTv, "field 'ccPersionTv'");
    viewBinding.ccPersionView = v;
    v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.personFlowLayout = finder.castView(finder.findRequiredView(source,R.id.personFlowLayout, "field 'personFlowLayout'"),   R.id.personFlowLayout, "field 'personFlowLayout'");
    v = finder.findRequiredView(source, R.id.attachmentTv, "field 'attachmentTv' and method 'onViewClicked'");
    target.attachmentTv = finder.castView(v,  R.id.attachmentTv, "field 'attachmentTv'");
    viewBinding.attachmentView = v;
    v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.attachmentLv = finder.castView(finder.findRequiredView(source,R.id.attachmentLv, "field 'attachmentLv'"),   R.id.attachmentLv, "field 'attachmentLv'");
    v = finder.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'onViewClicked'");
    target.submitTv = finder.castView(v,  R.id.submitTv, "field 'submitTv'");
    viewBinding.submitView = v;
    v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.commentLinear = finder.castView(finder.findRequiredView(source,R.id.commentLinear, "field 'commentLinear'"),   R.id.commentLinear, "field 'commentLinear'");
    target.commentRecycler = finder.castView(finder.findRequiredView(source,R.id.commentRecycler, "field 'commentRecycler'"),   R.id.commentRecycler, "field 'commentRecycler'");
    target.commentRefresh = finder.castView(finder.findRequiredView(source,R.id.commentRefresh, "field 'commentRefresh'"),   R.id.commentRefresh, "field 'commentRefresh'");
    v = finder.findRequiredView(source, R.id.bottomLinear, "field 'bottomLinear' and method 'onViewClicked'");
    target.bottomLinear = finder.castView(v,  R.id.bottomLinear, "field 'bottomLinear'");
    viewBinding.bottomLinearView = v;
    v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // After this line, all five clickable views are stored in viewBinding.
    target.shareWeChatGroupBox = finder.castView(finder.findRequiredView(source,R.id.shareWeChatGroupBox, "field 'shareWeChatGroupBox'"),   R.id.shareWeChatGroupBox, "field 'shareWeChatGroupBox'");
    return viewBinding;
  }

  protected ViewBindings<T> createBindings(T target) {
    return new ViewBindings<T>(target);
  }

  /**
   * Holds the target and the five clickable Views so that unbinding can undo what bind did.
   */
  protected static class ViewBindings<T extends WorkLogActivity> implements Unbinder {
    private T target;

    View titleLeftlinearView;
    View ccPersionView;
    View attachmentView;
    View submitView;
    View bottomLinearView;

    protected ViewBindings(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared before target is dropped, because clearViews needs the reference.
      clearViews(target);
      target = null;
    }

    /**
     * Follows the order of bind: each stored View loses its listener before the matching field is
     * nulled.
     */
    protected void clearViews(T target) {
      target.titleLeft = null;
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.titleRightlinear = null;
      target.titleLine = null;
      target.contentEt = null;
      target.contentTv = null;
      target.imageRecycler = null;
      ccPersionView.setOnClickListener(null);
      target.ccPersionTv = null;
      target.personFlowLayout = null;
      attachmentView.setOnClickListener(null);
      target.attachmentTv = null;
      target.attachmentLv = null;
      submitView.setOnClickListener(null);
      target.submitTv = null;
      target.commentLinear = null;
      target.commentRecycler = null;
      target.commentRefresh = null;
      bottomLinearView.setOnClickListener(null);
      target.bottomLinear = null;
      target.shareWeChatGroupBox = null;
    }
  }
}
