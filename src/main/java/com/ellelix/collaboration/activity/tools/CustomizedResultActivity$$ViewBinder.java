/*
 * Binds the activity's views from its layout to its fields and routes clicks on the left title
 * area to the activity's onClick. It returns an Unbinder that undoes both. bind looks up each
 * required view through the Finder, casts it to the field's type, and stores it on the target. The
 * clickable view is also kept on the binding so that unbind can detach its listener. The binding
 * holds the target until unbind, which clears every bound field once and rejects a second call.
 */
package com.ellelix.collaboration.activity.tools;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.zhy.autolayout.AutoLinearLayout;

public class CustomizedResultActivity$$ViewBinder<T extends CustomizedResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The binding is created before any view is looked up, so the clickable view can be recorded
    // on it as soon as it is found.
    T_ViewBinding<T> unbinder = createBinding(target);
    target.titleLeft = finder.castView(finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'"), R.id.title_left, "field 'titleLeft'");
    View view;
    // This view is fetched once into a local because it serves both as a field and as the click
    // source. The description names both uses, so a failed lookup reports each of them.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.clickView = view;
    // The debouncing listener ignores a click that follows too closely on one still being handled,
    // so rapid taps close the screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    target.titleRightlinear = finder.castView(finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'"), R.id.title_rightlinear, "field 'titleRightlinear'");
    // titleLine is kept as a plain View, so no cast is needed.
    target.titleLine = finder.findRequiredView(source, R.id.titleLine, "field 'titleLine'");
    target.baseRecycler = finder.castView(finder.findRequiredView(source, R.id.baseRecycler, "field 'baseRecycler'"), R.id.baseRecycler, "field 'baseRecycler'");
    target.sdzjeTv = finder.castView(finder.findRequiredView(source, R.id.sdzjeTv, "field 'sdzjeTv'"), R.id.sdzjeTv, "field 'sdzjeTv'");
    target.sdzlxTv = finder.castView(finder.findRequiredView(source, R.id.sdzlxTv, "field 'sdzlxTv'"), R.id.sdzlxTv, "field 'sdzlxTv'");
    target.sdyjhkTv = finder.castView(finder.findRequiredView(source, R.id.sdyjhkTv, "field 'sdyjhkTv'"), R.id.sdyjhkTv, "field 'sdyjhkTv'");
    target.sdInfoLinear = finder.castView(finder.findRequiredView(source, R.id.sdInfoLinear, "field 'sdInfoLinear'"), R.id.sdInfoLinear, "field 'sdInfoLinear'");
    target.gjjzjeTv = finder.castView(finder.findRequiredView(source, R.id.gjjzjeTv, "field 'gjjzjeTv'"), R.id.gjjzjeTv, "field 'gjjzjeTv'");
    target.gjjzlxTv = finder.castView(finder.findRequiredView(source, R.id.gjjzlxTv, "field 'gjjzlxTv'"), R.id.gjjzlxTv, "field 'gjjzlxTv'");
    target.gjjyjhkTv = finder.castView(finder.findRequiredView(source, R.id.gjjyjhkTv, "field 'gjjyjhkTv'"), R.id.gjjyjhkTv, "field 'gjjyjhkTv'");
    target.gjjInfoLinear = finder.castView(finder.findRequiredView(source, R.id.gjjInfoLinear, "field 'gjjInfoLinear'"), R.id.gjjInfoLinear, "field 'gjjInfoLinear'");
    return unbinder;
  }

  /**
   * Override to create an instance of an Unbinder subclass.
   */
  protected T_ViewBinding<T> createBinding(T target) {
    return new T_ViewBinding<T>(target);
  }

  /**
   * Holds the target and the clicked view between bind and unbind. A non-null target marks the
   * bindings as still live.
   */
  protected static class T_ViewBinding<T extends CustomizedResultActivity> implements Unbinder {
    View clickView;
    private T target;

    protected T_ViewBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails instead of touching the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the target after clearing stops the binding from holding the activity and marks
      // it as spent.
      this.target = null;
    }

    protected void clearFields(T target) {
      target.titleLeft = null;
      // The listener is removed through the kept view rather than the field, which is nulled on
      // the next line.
      clickView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.titleRightlinear = null;
      target.titleLine = null;
      target.baseRecycler = null;
      target.sdzjeTv = null;
      target.sdzlxTv = null;
      target.sdyjhkTv = null;
      target.sdInfoLinear = null;
      target.gjjzjeTv = null;
      target.gjjzlxTv = null;
      target.gjjyjhkTv = null;
      target.gjjInfoLinear = null;
    }
  }
}
