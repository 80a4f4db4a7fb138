/*
 * Shows key-value tags as checkboxes in a RecyclerView and tracks which row indices are selected
 * in selectedPositions. Every checkbox is tagged with its index and uses the adapter itself as
 * click listener. onClick updates the list, redraws all rows, then informs the item-click and
 * checked listeners. selectPosition, selectAll and clearSelection change the same list from code;
 * selectPosition also notifies the listeners, while the other two only redraw.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.LanguageConverter;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import app.api.ItemClickListener2;
import app.api.OnCheckedListener;

public class TagAdapter2 extends RecyclerView.Adapter<TagAdapter2.TagViewHolder>
        implements View.OnClickListener {

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;

        public TagViewHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.tagView);
        }
    }

    private Context context = null;
    private List<KeyValueBean> items = null;
    /**
     * The constructors store the caller's own list, so changes made here show through the caller's
     * reference. When it is null, modifying methods replace it with a new list the caller does not
     * hold.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    /**
     * Only the value 1 changes behaviour, turning onClick into single selection. Both
     * setMaxSelectCount and setSelectMode write this field.
     */
    private int selectMode = -1;
    private int itemLayoutId = R.layout.tag_recycler_item;
    /**
     * Matters only when selectMode is 1: it keeps an already selected tag selected when tapped,
     * instead of clearing it.
     */
    private boolean multiSelect = false;
    private FilterListBean.FilterBean filter = null;

    private OnCheckedListener checkedListener;
    private ItemClickListener2 itemClickListener;

    public TagAdapter2(List<KeyValueBean> items, List<Integer> selectedPositions, Context context) {
        this.items = items;
        this.selectedPositions = selectedPositions;
        this.context = context;
    }

    public TagAdapter2(List<KeyValueBean> items, List<Integer> selectedPositions, Context context, int itemLayout) {
        this.items = items;
        this.selectedPositions = selectedPositions;
        this.context = context;
        itemLayoutId = itemLayout;
    }

    public void setMultiSelect(boolean selected) {
        this.multiSelect = selected;
    }

    public void setMaxSelectCount(int count) {
        this.selectMode = count;
    }

    /**
     * Adds the position only if absent, then reports it to the item-click listener with a null
     * view, so that listener must accept null. An already selected position causes no callback and
     * no redraw.
     */
    public void selectPosition(int position) {
        if (selectedPositions == null) {
            selectedPositions = new ArrayList<>();
        }
        if (!selectedPositions.contains(position)) {
            selectedPositions.add(position);
            if (itemClickListener != null) {
                itemClickListener.onClick(null, position);
            }
            if (checkedListener != null) {
                checkedListener.onChecked(selectedPositions);
            }
            notifyDataSetChanged();
        }

    }

    public void clearSelection() {
        if (selectedPositions == null) {
            selectedPositions = new ArrayList<>();
        }
        selectedPositions.clear();
        refresh();
    }

    public List getItems() {
        return items;
    }

    public FilterListBean.FilterBean getFilter() {
        return filter;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    public void selectAll() {
        if (selectedPositions == null) {
            selectedPositions = new ArrayList<>();
        }
        selectedPositions.clear();
        // Reads items.size(), so items must not be null when this is called.
        for (int i = 0; i < items.size(); i++) {
            selectedPositions.add(i);
        }
        refresh();
    }

    @Override
    public void onClick(View view) {
        if (selectedPositions == null) {
            selectedPositions = new ArrayList<>();
        }
        // The tag is the row index written in onBindViewHolder.
        Integer position = (Integer) view.getTag();
        if (1 == selectMode) {
            if (selectedPositions.contains(position)) {
                // In single mode, tapping the selected tag clears it, leaving nothing selected.
                // With multiSelect it stays selected: the redraw resets the checkbox the tap
                // toggled, and no listener is called.
                if (multiSelect == false) {
                    selectedPositions.clear();
                } else {
                    notifyDataSetChanged();
                    return;
                }
            } else {
                // Tapping a different tag replaces the selection, so at most one index remains.
                selectedPositions.clear();
                selectedPositions.add(position);
            }
        } else {
            if (selectedPositions.contains(position)) {
                // position is an Integer, so this calls remove(Object) and removes that value
                // rather than the element at that index. For example, with [0, 3], tapping row 3
                // leaves [0].
                selectedPositions.remove(position);
            } else {
                selectedPositions.add(position);
            }
        }
        // The redraw runs before the listeners, and the checked listener receives the live list
        // after the change.
        refresh();
        if (itemClickListener != null) {
            itemClickListener.onClick(view, position);
        }
        if (checkedListener != null) {
            checkedListener.onChecked(selectedPositions);
        }
    }

    public void setFilter(FilterListBean.FilterBean filter) {
        this.filter = filter;
    }

    @Override
    public TagAdapter2.TagViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(itemLayoutId, viewGroup, false);
        AutoUtils.autoSize(view);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TagAdapter2.TagViewHolder viewHolder, int i) {
        KeyValueBean item = items.get(i);
        // Each value is passed through LanguageConverter.toTraditional before display.
        viewHolder.checkBox.setText(LanguageConverter.toTraditional(item.getValue()));
        // Checked state is recomputed on every bind because a recycled checkbox keeps its previous
        // state; a null list shows every tag unchecked.
        viewHolder.checkBox.setChecked(selectedPositions != null ? selectedPositions.contains(i) : false);
        viewHolder.checkBox.setTag(i);
        viewHolder.checkBox.setOnClickListener(TagAdapter2.this);
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    public void setOnCheckedListener(OnCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public void setOnItemClickListener(ItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
