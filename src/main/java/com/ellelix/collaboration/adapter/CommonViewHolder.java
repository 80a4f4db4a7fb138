/*
 * Wraps one inflated row view for list adapters and caches child lookups by view id. obtain either
 * inflates a new row or takes the holder back from a recycled row. A new row is scaled with
 * AutoUtils and the holder is stored as its tag. For a recycled row, the holder is read from that
 * tag and its position is updated. The setters find a child through the cache, apply one change
 * and return the holder so calls can be chained.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.collaboration.utils.LanguageConverter;
import com.zhy.autolayout.utils.AutoUtils;

public class CommonViewHolder {
    private int position;
    private View convertView;
    private final SparseArray<View> views;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        views = new SparseArray<>();
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        AutoUtils.auto(convertView);
        convertView.setTag(this);
    }

    public static CommonViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        CommonViewHolder holder;
        if (convertView == null) {
            holder = new CommonViewHolder(context, parent, layoutId, position);
        } else {
            // This cast assumes every recycled convertView was first built by this class, since
            // only the constructor sets the holder as the tag.
            holder = (CommonViewHolder) convertView.getTag();
            holder.position = position;
        }

        return holder;
    }

    /**
     * Will set the text color of a TextView.
     */
    public CommonViewHolder setTextColor2(int viewId, int color) {
        TextView view = findView(viewId);
        view.setTextColor(color);
        return this;
    }

    public int getPosition() {
        return position;
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // If the id is missing, findViewById gives null and that null is stored too, so the
            // next call for that id searches again.
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails at the caller's
        // assignment with a ClassCastException.
        return (T) view;
    }

    /**
     * Will set the text of a TextView.
     */
    public CommonViewHolder setText2(int viewId, String value) {
        TextView view = findView(viewId);
        // Adding to an empty string turns a null value into the text "null" before conversion to
        // traditional characters.
        view.setText(LanguageConverter.toTraditional("" + value));
        return this;
    }

    /**
     * Will set the image of an ImageView from a resource id.
     */
    public CommonViewHolder setImageResource2(int viewId, int imageResId) {
        ImageView view = findView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

}
