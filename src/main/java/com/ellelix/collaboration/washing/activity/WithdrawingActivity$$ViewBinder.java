/*
 * Binds the views of the WithdrawingActivity layout to the activity's fields and routes clicks on
 * five of them to its onViewClicked method. bind looks up each required view through the Finder
 * and casts it into the target field. For each clickable view, it also records the raw View in a
 * ViewsBinding so the listener can be removed later. The returned Unbinder reverses all of this
 * and may be used only once: after the first unbind its target is cleared, and a second call
 * throws.
 */
package com.ellelix.collaboration.washing.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class WithdrawingActivity$$ViewBinder<T extends com.ellelix.collaboration.washing.activity.WithdrawingActivity> implements ViewBinder<T> {
  /**
   * The description strings passed to findRequiredView and castView only label the field or method
   * in the error raised when an id is missing or a view has the wrong type. Every lookup here is
   * required.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The binding holder is created first so that each clickable view can be stored in it as soon
    // as its listener is attached.
    ViewsBinding<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    viewBinding.leftView = view;
    // The debouncing listener suppresses repeat clicks that arrive in quick succession. Each of
    // the five listeners forwards to the same onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onViewClicked'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    viewBinding.rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    // titleLine is declared as a plain View, so the found view is assigned without a cast.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    view = finder.findRequiredView(source, R.id.queryTv, "field 'queryTv' and method 'onViewClicked'");
    target.queryTv = finder.castView(view, R.id.queryTv, "field 'queryTv'");
    viewBinding.queryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    view = finder.findRequiredView(source, R.id.toiletTv, "field 'toiletTv' and method 'onViewClicked'");
    target.toiletTv = finder.castView(view, R.id.toiletTv, "field 'toiletTv'");
    viewBinding.toiletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.recycler = finder.castView(finder.findRequiredView(source, R.id.recycler, "field 'recycler'"), R.id.recycler, "field 'recycler'");
    target.keywordEt = finder.castView(finder.findRequiredView(source, R.id.keywordEt, "field 'keywordEt'"), R.id.keywordEt, "field 'keywordEt'");
    view = finder.findRequiredView(source, R.id.addIv, "field 'addIv' and method 'onViewClicked'");
    target.addIv = finder.castView(view, R.id.addIv, "field 'addIv'");
    viewBinding.addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.remarkTv = finder.castView(finder.findRequiredView(source, R.id.remarkTv, "field 'remarkTv'"), R.id.remarkTv, "field 'remarkTv'");
    return viewBinding;
  }

  /**
   * Subclasses can override this hook to return their own ViewsBinding subclass with extra
   * teardown.
   */
  protected ViewsBinding<T> createUnbinder(T target) {
    return new ViewsBinding<>(target);
  }

  /**
   * Keeps the target and the five views that received click listeners. Views without listeners
   * need no entry here, because unbinding only nulls their fields on the target.
   */
  protected static class ViewsBinding<T extends com.ellelix.collaboration.washing.activity.WithdrawingActivity> implements Unbinder {
    private T target;

    View leftView;

    View rightView;

    View queryView;

    View toiletView;

    View addView;

    protected ViewsBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind has already run, so a second call fails instead of touching
      // views that were released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Clearing the target both releases the activity and marks this binding as used.
      target = null;
    }

    /**
     * First removes each listener set in bind, because those anonymous listeners capture the
     * target, and then nulls every field that bind assigned.
     */
    protected void unbindViews(T target) {
      leftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      rightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.titleLine = null;
      queryView.setOnClickListener(null);
      target.queryTv = null;
      toiletView.setOnClickListener(null);
      target.toiletTv = null;
      target.recycler = null;
      target.keywordEt = null;
      addView.setOnClickListener(null);
      target.addIv = null;
      target.remarkTv = null;
    }
  }
}
