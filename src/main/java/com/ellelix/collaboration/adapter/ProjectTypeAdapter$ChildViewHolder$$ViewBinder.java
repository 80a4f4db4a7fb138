/*
 * Copies the child-row views of ProjectTypeAdapter.ChildViewHolder out of an inflated row into the
 * holder's fields, and returns an Unbinder that later nulls those same fields. bind looks up each
 * view by id through the Finder and casts it to the field's type. createUnbinder supplies the
 * object that remembers the holder; its unbind may run once, after which the holder reference is
 * dropped. The eight fields set in bind are the same eight cleared in clearFields, so a new
 * binding needs a matching clear.
 */
package com.ellelix.collaboration.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.AutoGridView;

public class ProjectTypeAdapter$ChildViewHolder$$ViewBinder<T extends ProjectTypeAdapter.ChildViewHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The Unbinder is created before any lookup, so it holds the target even though the fields
        // are filled afterward.
        Unbinder unbinder = this.createUnbinder(target);
        View view;
        // findRequiredView fails with the quoted field description when the row lacks the id, so
        // every id listed here must exist in the child layout.
        view = finder.findRequiredView(source, R.id.builder_img, "field \'builderImg\'");
        target.builderImg = finder.castView(view, R.id.builder_img, "field \'builderImg\'");
        view = finder.findRequiredView(source, R.id.builder_name, "field \'builderName\'");
        target.builderName = finder.castView(view, R.id.builder_name, "field \'builderName\'");
        view = finder.findRequiredView(source, R.id.builder_area, "field \'builderArea\'");
        target.builderArea = finder.castView(view, R.id.builder_area, "field \'builderArea\'");
        view = finder.findRequiredView(source, R.id.stateGridView, "field \'stateGridView\'");
        target.stateGridView = finder.castView(view, R.id.stateGridView, "field \'stateGridView\'");
        view = finder.findRequiredView(source, R.id.loadmoreProgress, "field \'loadmoreProgress\'");
        target.loadmoreProgress = finder.castView(view, R.id.loadmoreProgress, "field \'loadmoreProgress\'");
        view = finder.findRequiredView(source, R.id.loadmoreLinear, "field \'loadmoreLinear\'");
        target.loadmoreLinear = finder.castView(view, R.id.loadmoreLinear, "field \'loadmoreLinear\'");
        view = finder.findRequiredView(source, R.id.builderLinear, "field \'builderLinear\'");
        // builderLinear is declared as a plain View, so it needs no cast.
        target.builderLinear = view;
        view = finder.findRequiredView(source, R.id.loadmoreTv, "field \'loadmoreTv\'");
        target.loadmoreTv = finder.castView(view, R.id.loadmoreTv, "field \'loadmoreTv\'");
        return unbinder;
    }

    /**
     * Being protected, this can be overridden to return a different Unbinder for the same target.
     */
    protected ProjectTypeAdapter$ChildViewHolder$$ViewBinder.ChildViewHolderUnbinder<T> createUnbinder(T target) {
        return new ProjectTypeAdapter$ChildViewHolder$$ViewBinder.ChildViewHolderUnbinder<T>(target);
    }

    protected static class ChildViewHolderUnbinder<T extends ProjectTypeAdapter.ChildViewHolder> implements Unbinder {
        private T holder;

        protected ChildViewHolderUnbinder(T holder) {
            this.holder = holder;
        }

        @Override
        public final void unbind() {
            T viewTarget = this.holder;
            // A null holder means unbind already ran, so a second call throws instead of clearing
            // again.
            if (viewTarget == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(viewTarget);
                // Dropping the reference after clearing is what makes the next call reach the
                // check above.
                this.holder = null;
            }
        }

        /**
         * Nulls each field that bind assigned; the four views the holder finds by itself
         * (saleIcon, rentIcon, imageLinear, infoText) are left as they are.
         */
        protected void clearFields(T target) {
            target.builderImg = null;
            target.builderName = null;
            target.builderArea = null;
            target.stateGridView = null;
            target.loadmoreProgress = null;
            target.loadmoreLinear = null;
            target.builderLinear = null;
            target.loadmoreTv = null;
        }
    }
}
