/*
 * Base for adapters whose rows report clicks and long clicks; it holds one ItemClickListener that
 * subclasses read when a row is tapped. Subclasses also expose their backing list through getData.
 */
package com.ellelix.collaboration.weight.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.List;

/**
 * A RecyclerView adapter whose rows report clicks and long clicks to an ItemClickListener.
 */
public abstract class RecyclerItemListener extends RecyclerView.Adapter<CommonViewHolder> {

    public interface ItemClickListener {
        void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position);

        /**
         * Its result tells whether the long press was consumed.
         */
        boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position);
    }

    protected ItemClickListener itemClickListener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Raw List, so each subclass can return its own element type.
     */
    public abstract List getData();
}
