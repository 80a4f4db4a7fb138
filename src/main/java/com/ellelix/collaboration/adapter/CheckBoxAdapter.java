/*
 * Shows key/value items as a list of checkboxes and keeps the ticked items in selectedItems. Each
 * checkbox stores its item as a tag, so one shared click listener can add or remove that item and
 * redraw. convert works out the checked state again from the list, so reused rows never keep a
 * stale tick.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

public class CheckBoxAdapter extends ListAdapterBase<KeyValueBean> {
    private CheckBox checkBox;
    private List<KeyValueBean> selectedItems = new ArrayList<>();
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CheckBox cb = (CheckBox) v;
            // The tag is keyed by the checkbox id and is set in convert on every bind, so it
            // always names the item the row now shows.
            KeyValueBean bean = (KeyValueBean) cb.getTag(R.id.checkBox);
            if (cb.isChecked()) {
                selectedItems.add(bean);
            } else {
                // Removal and the contains check in convert both match items with KeyValueBean's
                // equals.
                selectedItems.remove(bean);
            }
            notifyDataSetChanged();
        }
    };

    public CheckBoxAdapter(Context mContext, List<KeyValueBean> data) {
        super(mContext, data, R.layout.layout_checkbox);
    }

    @Override
    public void convert(CommonViewHolder holder, KeyValueBean item) {
        checkBox = holder.findView(R.id.checkBox);
        checkBox.setTag(R.id.checkBox, item);
        checkBox.setText("\t\t" + item.getValue());
        checkBox.setOnClickListener(clickListener);
        checkBox.setChecked(selectedItems.contains(item));
    }

    /**
     * Returns the live list itself, so later clicks keep changing what the caller holds.
     */
    public List<KeyValueBean> getSelectedItems() {
        return selectedItems;
    }
}
