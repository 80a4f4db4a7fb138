/*
 * Adapts a list for a RecyclerView, inflating the same layout for every row and handing each row
 * to convert to fill. Click and long-click handlers are attached once per holder in
 * onCreateViewHolder and look up the row's position only when tapped, so they still report the
 * right row after items move. Taps go to the ItemClickListener set on RecyclerItemListener.
 */
package com.ellelix.collaboration.weight.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.List;

/**
 * RecyclerView adapter over a list, one layout for every row; subclasses fill a row in convert.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerItemListener {

    protected Context context;
    /**
     * Kept by reference; getItemCount treats a null list as empty.
     */
    protected List<T> items;
    protected final int layoutId;

    public BaseRecyclerAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        final CommonViewHolder holder = new CommonViewHolder(itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time; -1 means the holder is no longer bound to a row, and such taps
                // are dropped.
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position != -1) {
                    itemClickListener.onItemClick(v, holder, position);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                // Returns false when there is no listener or no position, so the long press is
                // then not consumed.
                return itemClickListener != null && position != -1
                        && itemClickListener.onItemLongClick(v, holder, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // Row views are reused, so convert must set every view it touches on each bind.
        convert(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public List<T> getData() {
        // Returns the adapter's own list, so changes made through it show only after the adapter
        // is notified.
        return items;
    }

    protected abstract void convert(CommonViewHolder holder, T item, int position);
}
