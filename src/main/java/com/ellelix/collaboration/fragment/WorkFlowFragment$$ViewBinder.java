/*
 * Copies three views from the bound layout onto a WorkFlowFragment's package-visible fields, and
 * returns an Unbinder that sets them back to null. bind looks up each view by id through the
 * Finder, and all three are required. typeIv is also cast to ImageView. The holder keeps the
 * target only until unbind runs, so a second unbind throws instead of clearing the fields again.
 */
package com.ellelix.collaboration.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ellelix.airport.R;

public class WorkFlowFragment$$ViewBinder  <T extends WorkFlowFragment> implements ViewBinder<T>
{
    @Override
    public  Unbinder bind ( final Finder finder, final T target, final Object source )
    {
        BindingHolder<T> bindingHolder = createHolder ( target );
        View view;
        view = ( View ) finder.findRequiredView ( source, R.id.topline, "field 'topline'" );
        target.topline = view;
        view = ( View ) finder.findRequiredView ( source, R.id.popOprLinear, "field 'popOprLinear'" );
        target.popOprLinear = view;
        view = ( View ) finder.findRequiredView ( source, R.id.typeIv, "field 'typeIv'" );
        target.typeIv = ( ImageView ) finder.castView ( view, R.id.typeIv, "field 'typeIv'" );
        return bindingHolder;
    }

    /**
     * A subclass can override this hook to return a holder that clears more fields.
     */
    protected BindingHolder<T> createHolder ( T target )
    {
        return new BindingHolder<T> ( target );
    }

    protected static class BindingHolder<T extends WorkFlowFragment> implements Unbinder
    {
        private T target;

        protected BindingHolder ( T target )
        {
            this.target = target;
        }

        @Override
        public final void unbind ()
        {
            // The target is dropped after the first clear, which is how a repeat call is detected.
            if ( target == null ) throw new IllegalStateException ( "Bindings already cleared." );
            clearViews ( target );
            target = null;
        }

        protected void clearViews ( T target )
        {
            target.topline = null;
            target.popOprLinear = null;
            target.typeIv = null;
        }
    }
}
