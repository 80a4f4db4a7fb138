/*
 * Binds NoticeDetailActivity's title bar, notice header texts, attachment icon, WebView and cover
 * view with Butter Knife's Finder, and clears them on unbind. bind finds each required view in
 * source, casts it to the field's type and assigns it. The title back area and the attachment icon
 * get debouncing listeners that call target.onClick. These two views are kept in the returned
 * ViewBindings so their listeners can be removed after the target fields are nulled.
 */
package com.ellelix.collaboration.activity.notice;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class NoticeDetailActivity$$ViewBinder<T extends NoticeDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that the clickable views can be stored in it while binding.
    ViewBindings<T> viewBinding = createBindings(target);
    View view;
    // findRequiredView fails with the quoted description if the id is missing from source. The
    // description mentions onClick because this view also receives a listener.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    viewBinding.leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.noticeTitle, "field 'noticeTitle'");
    target.noticeTitle = finder.castView(view, R.id.noticeTitle, "field 'noticeTitle'");
    view = finder.findRequiredView(source, R.id.publishPerson, "field 'publishPerson'");
    target.publishPerson = finder.castView(view, R.id.publishPerson, "field 'publishPerson'");
    view = finder.findRequiredView(source, R.id.publishDate, "field 'publishDate'");
    target.publishDate = finder.castView(view, R.id.publishDate, "field 'publishDate'");
    view = finder.findRequiredView(source, R.id.seeCount, "field 'seeCount'");
    target.seeCount = finder.castView(view, R.id.seeCount, "field 'seeCount'");
    view = finder.findRequiredView(source, R.id.attachment, "field 'attachment' and method 'onClick'");
    target.attachment = finder.castView(view, R.id.attachment, "field 'attachment'");
    viewBinding.attachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.whiteBg, "field 'whiteBg'");
    // whiteBg is a plain View, so no cast is needed.
    target.whiteBg = view;
    return viewBinding;
  }

  protected ViewBindings<T> createBindings(T target) {
    return new ViewBindings<T>(target);
  }

  /**
   * Unbinder for a single binding. unbind throws IllegalStateException on a second call because
   * the first call nulls target.
   */
  protected static class ViewBindings<T extends NoticeDetailActivity> implements Unbinder {
    private T target;

    View leftView;

    View attachmentView;

    protected ViewBindings(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      clearFields(target);

      this.target = null;
    }

    /**
     * Nulling whiteBg here is what the activity's response handler checks in order to skip replies
     * that arrive after unbind.
     */
    protected void clearFields(T target) {
      leftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.noticeTitle = null;
      target.publishPerson = null;
      target.publishDate = null;
      target.seeCount = null;
      attachmentView.setOnClickListener(null);
      target.attachment = null;
      target.webView = null;
      target.whiteBg = null;
    }
  }
}
