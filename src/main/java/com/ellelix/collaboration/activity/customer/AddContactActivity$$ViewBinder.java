/*
 * Wires the views of an AddContactActivity layout into the activity's fields. It also routes
 * clicks on four containers (left and right title areas, the sex row and the certificate-type row)
 * to the activity's onClick. bind looks up each required view by id through the Finder and casts
 * it to the field's type. For clickable views it also keeps the raw view in a ViewBindings, so the
 * listener can later be removed. The returned Unbinder reverses everything once, and a second
 * unbind throws.
 */
package com.ellelix.collaboration.activity.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class AddContactActivity$$ViewBinder<T extends AddContactActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The bindings object is created first so each clickable view can be recorded in it as soon as
    // it is found.
    ViewBindings<T> viewBindings = createBindings(target);
    View view;
    // findRequiredView fails with this description when the id is absent from source, so every id
    // used here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
    target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
    viewBindings.titleLeftView = view;
    // The debouncing listener forwards the click to target.onClick, which tells the four clickable
    // containers apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handling are only looked up, cast and assigned; they are not kept in
    // ViewBindings because there is no listener to clear.
    target.titleText = finder.castView(finder.findRequiredView(source, R.id.title_Text, "field 'titleText'"), R.id.title_Text, "field 'titleText'");
    target.titleRight = finder.castView(finder.findRequiredView(source, R.id.title_right, "field 'titleRight'"), R.id.title_right, "field 'titleRight'");
    view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
    target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
    viewBindings.titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.sex = finder.castView(finder.findRequiredView(source, R.id.sex, "field 'sex'"), R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.sexLinear, "field 'sexLinear' and method 'onClick'");
    target.sexLinear = finder.castView(view, R.id.sexLinear, "field 'sexLinear'");
    viewBindings.sexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.relate = finder.castView(finder.findRequiredView(source, R.id.relate, "field 'relate'"), R.id.relate, "field 'relate'");
    target.number = finder.castView(finder.findRequiredView(source, R.id.number, "field 'number'"), R.id.number, "field 'number'");
    target.email = finder.castView(finder.findRequiredView(source, R.id.email, "field 'email'"), R.id.email, "field 'email'");
    target.idType = finder.castView(finder.findRequiredView(source, R.id.idType, "field 'idType'"), R.id.idType, "field 'idType'");
    view = finder.findRequiredView(source, R.id.idTypeLinear, "field 'idTypeLinear' and method 'onClick'");
    target.idTypeLinear = finder.castView(view, R.id.idTypeLinear, "field 'idTypeLinear'");
    viewBindings.idTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.idNumber = finder.castView(finder.findRequiredView(source, R.id.idNumber, "field 'idNumber'"), R.id.idNumber, "field 'idNumber'");
    target.address = finder.castView(finder.findRequiredView(source, R.id.address, "field 'address'"), R.id.address, "field 'address'");
    target.sexGroup = finder.castView(finder.findRequiredView(source, R.id.sexGroup, "field 'sexGroup'"), R.id.sexGroup, "field 'sexGroup'");
    return viewBindings;
  }

  /**
   * Overriding this lets a subclass return its own ViewBindings type, which bind then fills and
   * returns.
   */
  protected ViewBindings<T> createBindings(T target) {
    return new ViewBindings<T>(target);
  }

  /**
   * Keeps the views with click listeners so the listeners can be cleared on unbind.
   */
  protected static class ViewBindings<T extends AddContactActivity> implements Unbinder {
    /**
     * Cleared by unbind; a null target is what marks these bindings as already released.
     */
    private T target;

    View titleLeftView;
    View titleRightView;
    View sexView;
    View idTypeView;

    protected ViewBindings(T target) {
      this.target = target;
    }

    /**
     * Being final keeps the single-use check in place for subclasses, which can only change what
     * unbindViews does.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // unbindViews runs before target is cleared because it needs the target to null its fields.
      unbindViews(target);

      target = null;
    }

    /**
     * Removes each of the four listeners set in bind and nulls every bound field, so the activity
     * stops holding these views. It depends on bind having stored all four clickable views first.
     */
    protected void unbindViews(T target) {
      titleLeftView.setOnClickListener(null);
      target.titleLeftlinear = null;
      target.titleText = null;
      target.titleRight = null;
      titleRightView.setOnClickListener(null);
      target.titleRightlinear = null;
      target.name = null;
      target.sex = null;
      sexView.setOnClickListener(null);
      target.sexLinear = null;
      target.relate = null;
      target.number = null;
      target.email = null;
      target.idType = null;
      idTypeView.setOnClickListener(null);
      target.idTypeLinear = null;
      target.idNumber = null;
      target.address = null;
      target.sexGroup = null;
    }
  }
}
