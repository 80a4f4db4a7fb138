/*
 * Connects the views of a FeedBackCommentFragment's layout to its fields and sends clicks on four
 * of them to the fragment's onViewClicked. bind looks up each required view by id through
 * ButterKnife's Finder, casts it to the field's type and stores it on the target. It returns a
 * Binding that keeps the clickable views. Calling unbind on that Binding removes their listeners
 * and nulls every field it set. A second unbind call throws.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class FeedBackCommentFragment$$ViewBinder<T extends FeedBackCommentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The Binding is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found.
    Binding<T> binding = createBindings(target);
    target.unReviewRb = finder.castView(finder.findRequiredView(source, R.id.unReviewRb, "field 'unReviewRb'"), R.id.unReviewRb, "field 'unReviewRb'");
    target.reviewRb = finder.castView(finder.findRequiredView(source, R.id.reviewRb, "field 'reviewRb'"), R.id.reviewRb, "field 'reviewRb'");
    target.recyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.titleLeftlinear = finder.castView(finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear'"), R.id.title_leftlinear, "field 'titleLeftlinear'");
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.commentContent = finder.castView(finder.findRequiredView(source, R.id.commentContent, "field 'commentContent'"), R.id.commentContent, "field 'commentContent'");
    // Clickable views are held in a local because each one is used three times: it is cast into
    // the field, stored on the binding for later listener removal, and given the listener. The
    // description string names both the field and the method so that a lookup failure points at
    // both.
    View view = finder.findRequiredView(source, R.id.at_iv, "field 'atIv' and method 'onViewClicked'");
    target.atIv = finder.castView(view, R.id.at_iv, "field 'atIv'");
    binding.atView = view;
    // DebouncingOnClickListener filters rapid repeat taps before doClick runs. All four listeners
    // call the same target method, which then branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.commentPhoto = finder.castView(finder.findRequiredView(source, R.id.commentPhoto, "field 'commentPhoto'"), R.id.commentPhoto, "field 'commentPhoto'");
    target.commentImage = finder.castView(finder.findRequiredView(source, R.id.commentImage, "field 'commentImage'"), R.id.commentImage, "field 'commentImage'");
    View view1 = finder.findRequiredView(source, R.id.commentSubmit, "field 'commentSubmit' and method 'onViewClicked'");
    target.commentSubmit = finder.castView(view1, R.id.commentSubmit, "field 'commentSubmit'");
    binding.commentSubmitView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View view2 = finder.findRequiredView(source, R.id.readedLinear, "field 'readedLinear' and method 'onViewClicked'");
    target.readedLinear = finder.castView(view2, R.id.readedLinear, "field 'readedLinear'");
    binding.readedView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    View view3 = finder.findRequiredView(source, R.id.deleteLinear, "field 'deleteLinear' and method 'onViewClicked'");
    target.deleteLinear = finder.castView(view3, R.id.deleteLinear, "field 'deleteLinear'");
    binding.deleteView = view3;
    ((View) view3).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked(view);
      }
    });
    target.popOprLinear = finder.castView(finder.findRequiredView(source, R.id.popOprLinear, "field 'popOprLinear'"), R.id.popOprLinear, "field 'popOprLinear'");
    // topline is declared as a plain View, so it is assigned without a cast.
    target.topline = finder.findRequiredView(source, R.id.topline, "field 'topline'");
    return binding;
  }

  /**
   * This is an overridable hook, so a subclass binder can return its own Binding type.
   */
  protected Binding<T> createBindings(T target) {
    return new Binding<T>(target);
  }

  /**
   * Holds the target until unbind. The four View fields are exactly the views that received click
   * listeners, kept so those listeners can be removed.
   */
  protected static class Binding<T extends FeedBackCommentFragment> implements Unbinder {
    private T target;

    View atView, commentSubmitView, readedView, deleteView;

    protected Binding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // unbind nulls target at its end, which makes it single-use: a second call reaches this
      // check and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindFields(target);

      this.target = null;
    }

    protected void unbindFields(T target) {
      target.unReviewRb = null;
      target.reviewRb = null;
      target.recyclerView = null;
      target.refreshLayout = null;
      target.titleLeftlinear = null;
      target.titleText = null;
      target.commentContent = null;
      // Listeners are removed through the views stored on the binding, and the matching target
      // field is nulled right after.
      atView.setOnClickListener(null);
      target.atIv = null;
      target.commentPhoto = null;
      target.commentImage = null;
      commentSubmitView.setOnClickListener(null);
      target.commentSubmit = null;
      readedView.setOnClickListener(null);
      target.readedLinear = null;
      deleteView.setOnClickListener(null);
      target.deleteLinear = null;
      target.popOprLinear = null;
      target.topline = null;
    }
  }
}
