/*
 * Backs an autocomplete dropdown of key/value suggestions, each row showing the key and a delete
 * button. Typing runs AutoCompleteFilter, which matches against a snapshot of the unfiltered list
 * taken on the first filter pass and writes the matches into the base adapter's items. A delete
 * tap reaches onClick through the button's tag and removes that entry from displayedItems, from
 * the snapshot once it exists, and from the shown items, so a deleted entry stays gone after later
 * filtering.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class AutoCompleteAdapter extends ListAdapterBase<KeyValueBean> implements Filterable, View.OnClickListener {
    /**
     * Unfiltered snapshot. It stays null until the first performFiltering call, because the
     * constructor never sets it.
     */
    private ArrayList<KeyValueBean> originalItems;
    private KeyValueBean selectedItem;
    /**
     * Full list minus deleted entries. Filtering never changes it, so getItems returns it whatever
     * the current query is.
     */
    private ArrayList<KeyValueBean> displayedItems = new ArrayList<>();
    private View deleteBtn;

    public AutoCompleteAdapter(Context context, ArrayList<KeyValueBean> originalItems) {
        super(context, originalItems, R.layout.listview_autocomplete_item);

        displayedItems.addAll(originalItems);
    }

    @Override
    public Filter getFilter() {
        return new AutoCompleteFilter();
    }

    @Override
    public void onClick(View v) {
        // The deleted item travels in the delete button's tag. It is removed from
        // displayedItems, the filter snapshot and the shown items.
        selectedItem = (KeyValueBean) v.getTag();

        displayedItems.remove(selectedItem);

        if (originalItems != null) {
            originalItems.remove(selectedItem);
        }

        items.remove(selectedItem);

        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, KeyValueBean item) {
        holder.setText2(R.id.key, item.getKey());
        deleteBtn = holder.findView(R.id.del);
        deleteBtn.setTag(item);
        deleteBtn.setOnClickListener(this);
    }

    public ArrayList<KeyValueBean> getItems() {
        return displayedItems;
    }

    public class AutoCompleteFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {

            FilterResults filterResults = new FilterResults();

            // keep a snapshot of the unfiltered list on first use
            if (originalItems == null) {
                originalItems = new ArrayList<KeyValueBean>(items);
            }

            // A null or empty query publishes the snapshot list itself, which restores every
            // entry.
            if (charSequence == null || charSequence.length() == 0) {
                ArrayList<KeyValueBean> list = originalItems;
                filterResults.values = list;
                filterResults.count = list.size();
            } else {
                String prefixString = charSequence.toString();

                final ArrayList<KeyValueBean> newItems = originalItems;

                final int count = newItems.size();

                final ArrayList<KeyValueBean> newValues = new ArrayList<KeyValueBean>(count);

                for (int i = 0; i < count; i++) {
                    selectedItem = newItems.get(i);
                    // Matching uses String.contains, so it is case-sensitive and can hit anywhere
                    // in the key: the query "ab" keeps "cab" and "abc" but not "AB". Null keys
                    // never match.
                    if (selectedItem.getKey() != null && selectedItem.getKey().contains(prefixString)) {
                        newValues.add(selectedItem);
                    }
                }

                filterResults.values = newValues;

                filterResults.count = newValues.size();
            }

            return filterResults;

        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            if (filterResults.values != null) {

                // publishResults runs on the UI thread, so items is replaced only there. An empty
                // result invalidates the list instead of just refreshing it.
                items.clear();
                items.addAll((List<KeyValueBean>) filterResults.values);

                if (filterResults.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        }
    }
}
