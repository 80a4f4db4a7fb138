/*
 * Binds four view fields of WebViewActivity and wires the title-bar back area to its click
 * handler. The title_leftlinear view both fills the titleLeftlinear field and gets a debounced
 * listener that calls onViewClicked. The unbinder keeps that view so clearFields can detach the
 * listener before nulling the fields. unbind runs at most once.
 */
package com.ellelix.collaboration.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.zhy.autolayout.AutoLinearLayout;

public class WebViewActivity$$ViewBinder<T extends WebViewActivity> implements ViewBinder<T> {


  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    WebViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // One lookup serves both the field and the click handler, which is why the description names
    // both.
    view = (View)finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onViewClicked'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    // The view is kept on the unbinder because the activity field is nulled during clearing, and
    // the listener still has to be removed.
    unbinder.clickView = view;
    // The debounced listener drops rapid repeat taps, so onViewClicked is not called several times
    // in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.titleText = finder.castView((View)finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    // titleLine is used as a plain View, so it needs no cast.
    target.titleLine = (View)finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.webView = finder.castView((View)finder.findRequiredView(source, R.id.webView, "field 'webView'"), R.id.webView, "field 'webView'");
    return unbinder;
  }

  /**
   * 创建拆绑器
   * @param target
   * @return
   */
  protected WebViewUnbinder<T> createUnbinder(T target) {
    return new WebViewUnbinder<>(target);
  }

  /**
   * 拆绑器
   * @param <T>
   */
  protected static class WebViewUnbinder<T extends WebViewActivity> implements Unbinder {
    private T target;
    View clickView;

    protected WebViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a repeated call throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * 清除变量值
     * @param target
     */
    protected void clearFields(T target) {
      // The listener is detached first, so a late tap cannot call into an activity whose fields
      // are already cleared.
      clickView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleLine = null;
      target.webView = null;
    }
  }
}
