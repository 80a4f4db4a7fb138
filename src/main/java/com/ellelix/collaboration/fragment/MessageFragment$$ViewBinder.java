/*
 * Binds MessageFragment's title text view and its clickable title bar, whose debounced click calls
 * the target's onClick. The returned MessageBindings detaches that listener and nulls both fields
 * on unbind, which may run only once.
 */
package com.ellelix.collaboration.fragment;

import com.ellelix.airport.R;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    MessageBindings<T> viewBinding = createBindings(target);

    // The unqualified R here is com.ellelix.airport.R, so title is looked up by that class's id;
    // titlelinear uses the app's R.
    target.title =  finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    // The title bar is kept on the bindings so unbind can remove its listener; a missing id fails
    // with the quoted description.
    viewBinding.titlelineView =  finder.findRequiredView(source, com.ellelix.airport.R.id.titlelinear, "field 'titlelinear' and method 'onClick'");
    target.titlelinear =  finder.castView(viewBinding.titlelineView, com.ellelix.airport.R.id.titlelinear, "field 'titlelinear'");
    viewBinding.titlelineView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
return viewBinding;     
  }


  protected MessageBindings<T> createBindings(T target) {
    return new MessageBindings<T>(target);
  }


  protected static class MessageBindings<T extends MessageFragment> implements Unbinder {
    private T target;

    View titlelineView;

    protected MessageBindings(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Clearing target after unbindViews makes a second call throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    /**
     * Undoes bind: both fields go null and the listener is detached.
     */
    protected void unbindViews(T target) {
      target.title = null;
      titlelineView.setOnClickListener(null);
      target.titlelinear = null;
    }
  }
}
