/*
 * Wires MessageActivity's layout views into its fields and sends clicks on three of them to the
 * activity's onClick. It returns an unbinder that later detaches them. bind finds each view by
 * resource id through the Finder and casts it into the matching field. For each clickable view it
 * also records the view on the unbinder and attaches a debouncing listener. unbind may be called
 * only once: it removes the listeners, nulls the fields and drops the target reference.
 */
package com.ellelix.collaboration.activity.tools;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.TagFlowLayout;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as it is
    // found; clearViews needs those references to remove the listeners.
    MessageActivity$$ViewBinder.ViewsUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is not found in source; the description string names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.title_left, "field 'titleLeft'");
    target.titleLeft = finder.castView(view, R.id.title_left, "field 'titleLeft'");
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    unbinder.titleLeftlinearView = view;
    // ButterKnife's DebouncingOnClickListener filters out a second click arriving in quick
    // succession, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
    target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    view = finder.findRequiredView(source, R.id.receiverPerson, "field 'receiverPerson'");
    target.receiverPerson = finder.castView(view, R.id.receiverPerson, "field 'receiverPerson'");
    view = finder.findRequiredView(source, R.id.contactTagLayout, "field 'contactTagLayout'");
    target.contactTagLayout = finder.castView(view, R.id.contactTagLayout, "field 'contactTagLayout'");
    view = finder.findRequiredView(source, R.id.addContact, "field 'addContact' and method 'onClick'");
    target.addContact = finder.castView(view, R.id.addContact, "field 'addContact'");
    unbinder.addContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.messageContent, "field 'messageContent'");
    target.messageContent = finder.castView(view, R.id.messageContent, "field 'messageContent'");
    view = finder.findRequiredView(source, R.id.send, "field 'send' and method 'onClick'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    unbinder.sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook returning the unbinder that bind fills in and hands back.
   */
  protected ViewsUnbinder<T> createUnbinder(T target) {
    return new MessageActivity$$ViewBinder.ViewsUnbinder(target);
  }

  /**
   * Keeps the three clickable views because their listeners must be removed on unbind, in addition
   * to nulling the activity's fields.
   */
  protected static class ViewsUnbinder<T extends MessageActivity> implements Unbinder {
    View titleLeftlinearView;
    View addContactView;
    View sendView;

    private T target;

    protected ViewsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind fails here because target was set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      this.target = null;
    }

    /**
     * Removes the click listener from each recorded view so it no longer calls into the activity,
     * then nulls every bound field on the target.
     */
    protected void clearViews(T target) {
      target.titleLeft = null;
      titleLeftlinearView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      target.titleRightlinear = null;
      target.receiverPerson = null;
      target.contactTagLayout = null;
      addContactView.setOnClickListener(null);
      target.addContact = null;
      target.messageContent = null;
      sendView.setOnClickListener(null);
      target.send = null;
    }
  }
}
