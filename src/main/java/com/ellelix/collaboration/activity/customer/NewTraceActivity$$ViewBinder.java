/*
 * Connects the views of the trace-entry layout to the fields of NewTraceActivity (or a subclass)
 * and forwards clicks on its clickable rows to the activity's single onClick method. bind looks up
 * each required view through the Butter Knife Finder, casts it, and stores it on the target. For
 * each clickable view it also keeps a reference in the returned ViewUnbinder. That ViewUnbinder is
 * the only way to undo the binding: its unbind removes those click listeners and nulls every bound
 * field. It can be called only once, because a second call throws.
 */
package com.ellelix.collaboration.activity.customer;

import android.support.v7.widget.RecyclerView;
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
import com.ellelix.collaboration.weight.AudioRecordButton;
import com.ellelix.collaboration.weight.SwipeListView;

/**
 * Because of the generic bound, the same binder serves any subclass of NewTraceActivity, since
 * every field it writes is declared on that base activity.
 */
public class NewTraceActivity$$ViewBinder<T extends NewTraceActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup, so each clickable view can be recorded in it
        // as soon as it is found.
        ViewUnbinder<T> unbinder = createBinding(target);
        View view;
        // findRequiredView fails with the quoted description rather than returning null, so each
        // id here must exist in the layout. The description names both the field and the click
        // method for a clickable view.
        view = finder.findRequiredView(source, R.id.title_leftlinear, "field 'titleLeftlinear' and method 'onClick'");
        target.titleLeftlinear = finder.castView(view, R.id.title_leftlinear, "field 'titleLeftlinear'");
        // A separate copy of the view is kept in the unbinder, so clearViews can still reach it to
        // remove the listener after it has nulled the activity's field.
        unbinder.titleLeftView = view;
        // The debouncing listener ignores rapid repeated clicks, so a double tap on this row
        // reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All clickable rows share this one entry point, and the activity tells them apart
                // by view id in a switch.
                target.onClick(p0);
            }
        });
        // Display-only views such as this title text get a field but no listener, and the unbinder
        // does not track them.
        view = finder.findRequiredView(source, R.id.title_Text, "field 'titleText'");
        target.titleText = finder.castView(view, R.id.title_Text, "field 'titleText'");
        view = finder.findRequiredView(source, R.id.title_right, "field 'titleRight'");
        target.titleRight = finder.castView(view, R.id.title_right, "field 'titleRight'");
        view = finder.findRequiredView(source, R.id.title_rightlinear, "field 'titleRightlinear' and method 'onClick'");
        target.titleRightlinear = finder.castView(view, R.id.title_rightlinear, "field 'titleRightlinear'");
        unbinder.titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.saleOppoTv, "field 'saleOppoTv'");
        target.saleOppoTv = finder.castView(view, R.id.saleOppoTv, "field 'saleOppoTv'");
        view = finder.findRequiredView(source, R.id.saleOppoLinear, "field 'saleOppoLinear' and method 'onClick'");
        target.saleOppoLinear = finder.castView(view, R.id.saleOppoLinear, "field 'saleOppoLinear'");
        unbinder.saleOppoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.traceTypeTv, "field 'traceTypeTv'");
        target.traceTypeTv = finder.castView(view, R.id.traceTypeTv, "field 'traceTypeTv'");
        view = finder.findRequiredView(source, R.id.tractTypeLinear, "field 'tractTypeLinear' and method 'onClick'");
        target.tractTypeLinear = finder.castView(view, R.id.tractTypeLinear, "field 'tractTypeLinear'");
        unbinder.tractTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.traceDateLinear, "field 'traceDateLinear' and method 'onClick'");
        target.traceDateLinear = finder.castView(view, R.id.traceDateLinear, "field 'traceDateLinear'");
        unbinder.traceDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tractDateTv, "field 'tractDateTv'");
        target.tractDateTv = finder.castView(view, R.id.tractDateTv, "field 'tractDateTv'");
        view = finder.findRequiredView(source, R.id.traceContext, "field 'traceContext'");
        target.traceContext = finder.castView(view, R.id.traceContext, "field 'traceContext'");
        view = finder.findRequiredView(source, R.id.imageGv, "field 'imageGv'");
        target.imageGv = finder.castView(view, R.id.imageGv, "field 'imageGv'");
        view = finder.findRequiredView(source, R.id.voiceIv, "field 'voiceIv'");
        // voiceIv is declared as a plain View on the activity, so no castView step is needed here.
        target.voiceIv = view;
        view = finder.findRequiredView(source, R.id.voiceTime, "field 'voiceTime'");
        target.voiceTime = finder.castView(view, R.id.voiceTime, "field 'voiceTime'");
        view = finder.findRequiredView(source, R.id.voiceDel, "field 'voiceDel'");
        target.voiceDel = finder.castView(view, R.id.voiceDel, "field 'voiceDel'");
        view = finder.findRequiredView(source, R.id.voiceLinear, "field 'voiceLinear' and method 'onClick'");
        target.voiceLinear = finder.castView(view, R.id.voiceLinear, "field 'voiceLinear'");
        unbinder.voiceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.locationTv, "field 'locationTv'");
        target.locationTv = finder.castView(view, R.id.locationTv, "field 'locationTv'");
        view = finder.findRequiredView(source, R.id.locationLinear, "field 'locationLinear' and method 'onClick'");
        target.locationLinear = finder.castView(view, R.id.locationLinear, "field 'locationLinear'");
        unbinder.locationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.nextDateTv, "field 'nextDateTv'");
        target.nextDateTv = finder.castView(view, R.id.nextDateTv, "field 'nextDateTv'");
        view = finder.findRequiredView(source, R.id.nextDateLinear, "field 'nextDateLinear' and method 'onClick'");
        target.nextDateLinear = finder.castView(view, R.id.nextDateLinear, "field 'nextDateLinear'");
        unbinder.nextDateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.nextContent, "field 'nextContent'");
        target.nextContent = finder.castView(view, R.id.nextContent, "field 'nextContent'");
        view = finder.findRequiredView(source, R.id.addSeeHouse, "field 'addSeeHouse' and method 'onClick'");
        target.addSeeHouse = finder.castView(view, R.id.addSeeHouse, "field 'addSeeHouse'");
        unbinder.addSeeHouseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.houseLv, "field 'houseLv'");
        target.houseLv = finder.castView(view, R.id.houseLv, "field 'houseLv'");
        view = finder.findRequiredView(source, R.id.audioBtn, "field 'audioBtn'");
        target.audioBtn = finder.castView(view, R.id.audioBtn, "field 'audioBtn'");
        // The caller must keep this unbinder to release the bindings later. Nothing else holds a
        // reference to it.
        return unbinder;
    }

    /**
     * This is a protected factory, so a subclass binder can supply its own ViewUnbinder subclass
     * without rewriting bind.
     */
    protected ViewUnbinder<T> createBinding(T target) {
        return new ViewUnbinder<T>(target);
    }

    /**
     * It holds the bound activity and the nine clickable views whose listeners must be detached on
     * unbind.
     */
    protected static class ViewUnbinder<T extends NewTraceActivity> implements Unbinder {
        /**
         * This field doubles as the already-unbound flag: bind gives it a value, and unbind sets
         * it back to null.
         */
        private T target;
        View titleLeftView;
        View titleRightView;
        View saleOppoView;
        View tractTypeView;
        View traceDateView;
        View voiceView;
        View locationView;
        View nextDateView;
        View addSeeHouseView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws, rather than silently doing
            // nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // clearViews receives the target before the field is cleared. It expects every tracked
            // view field to have been set by bind; otherwise the listener removal would hit a
            // null.
            clearViews(target);
            target = null;
        }

        protected void clearViews(T target) {
            // Removing each listener drops the anonymous listener's reference to the activity, not
            // just the activity's reference to the view.
            titleLeftView.setOnClickListener(null);
            target.titleLeftlinear = null;
            target.titleText = null;
            target.titleRight = null;
            titleRightView.setOnClickListener(null);
            target.titleRightlinear = null;
            target.saleOppoTv = null;
            saleOppoView.setOnClickListener(null);
            target.saleOppoLinear = null;
            target.traceTypeTv = null;
            tractTypeView.setOnClickListener(null);
            target.tractTypeLinear = null;
            traceDateView.setOnClickListener(null);
            target.traceDateLinear = null;
            target.tractDateTv = null;
            target.traceContext = null;
            target.imageGv = null;
            target.voiceIv = null;
            target.voiceTime = null;
            target.voiceDel = null;
            voiceView.setOnClickListener(null);
            target.voiceLinear = null;
            target.locationTv = null;
            locationView.setOnClickListener(null);
            target.locationLinear = null;
            target.nextDateTv = null;
            nextDateView.setOnClickListener(null);
            target.nextDateLinear = null;
            target.nextContent = null;
            addSeeHouseView.setOnClickListener(null);
            target.addSeeHouse = null;
            target.houseLv = null;
            target.audioBtn = null;
        }
    }
}
