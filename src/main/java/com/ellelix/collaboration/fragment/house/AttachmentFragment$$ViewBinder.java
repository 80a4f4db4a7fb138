/*
 * Binds the attachmentLv list view of an AttachmentFragment from the given source and returns an
 * unbinder that clears it again. bind looks up the required view and casts it into the field.
 * createBinding can be overridden to supply a different unbinder.
 */
package com.ellelix.collaboration.fragment.house;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

public class AttachmentFragment$$ViewBinder<T extends AttachmentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    AttachmentBinding<T> binding = createBinding(target);
    target.attachmentLv = (RefreshSwipeMenuListView) finder.castView((View) finder.findRequiredView(source, R.id.attachmentLv, "field 'attachmentLv'"), R.id.attachmentLv, "field 'attachmentLv'");
    return binding;
  }

  protected AttachmentBinding<T> createBinding(T target) {
    return new AttachmentBinding<>(target);
  }

  protected static class AttachmentBinding<T extends AttachmentFragment> implements Unbinder {
    private T target;

    protected AttachmentBinding(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.attachmentLv = null;
    }
  }
}
