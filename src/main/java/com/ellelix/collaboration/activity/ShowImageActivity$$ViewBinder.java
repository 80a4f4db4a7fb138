/*
 * Binds the five view fields of ShowImageActivity to views found by id in the source object, and
 * returns an unbinder that later sets them back to null. bind looks up each required view, casts
 * it to the field's type and assigns it to the target. createUnbinder is a protected hook, so a
 * subclass can return its own unbinder with extra clearing. The unbinder holds the target until
 * unbind runs once.
 */
package com.ellelix.collaboration.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bm.library.PhotoView;
import com.ellelix.airport.R;

/**
 * 图片查看
 * @param <T>
 */
public class ShowImageActivity$$ViewBinder<T extends ShowImageActivity> implements ViewBinder<T> {


  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, but it is only handed back after all five views
    // are found and assigned.
    ShowImageUnbinder<T> unbinder = createUnbinder(target);
    target.imageViewPager = finder.castView((View)finder.findRequiredView(source, R.id.imageViewPager, "field 'imageViewPager'"), R.id.imageViewPager, "field 'imageViewPager'");
    target.imageProgress = finder.castView((View)finder.findRequiredView(source, R.id.imageProgress, "field 'imageProgress'"), R.id.imageProgress, "field 'imageProgress'");
    target.count = finder.castView((View)finder.findRequiredView(source, R.id.count, "field 'count'"), R.id.count, "field 'count'");
    target.image = finder.castView((View)finder.findRequiredView(source, com.ellelix.airport.R.id.image, "field 'image'"), com.ellelix.airport.R.id.image, "field 'image'");
    target.renameEt = finder.castView((View)finder.findRequiredView(source, R.id.renameEt, "field 'renameEt'"), R.id.renameEt, "field 'renameEt'");
    return unbinder;
  }

  /**
   * 创建拆绑器
   * @param target
   * @return
   */
  protected ShowImageUnbinder<T> createUnbinder(T target) {
    // Subclasses can override this to return a ShowImageUnbinder subclass whose clearFields also
    // clears their own fields.
    return new ShowImageUnbinder<>(target);
  }

  /**
   * 拆绑器
   * @param <T>
   */
  protected static class ShowImageUnbinder<T extends ShowImageActivity> implements Unbinder {
    /**
     * This holds the bound activity until unbind; null afterwards marks the bindings as cleared.
     */
    private T target;

    protected ShowImageUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works only once: the target is set to null after clearing, so a second call finds
      // null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * 清除变量值
     * @param target
     */
    protected void clearFields(T target) {
      // These are the same five fields that bind assigned, so after unbind the activity holds no
      // references to its views.
      target.imageViewPager = null;
      target.imageProgress = null;
      target.count = null;
      target.image = null;
      target.renameEt = null;
    }
  }
}
