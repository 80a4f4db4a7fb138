/*
 * Lists KeyValueBean items with two checkboxes each. One box marks a single selected item, whose
 * text gets an extra suffix. The other toggles membership in a selection list, and selected items
 * have blue text. Clicks on either box update this state through onClick and then redraw the whole
 * list. convert reads the state back by identity for the single pick and by contains for the list.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.KeyValueBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 1个checkbox的选择 多个checkbox选择
 */
public class SelectableKeyValueAdapter extends
        ListAdapterBase<KeyValueBean> implements View.OnClickListener {


    private List<KeyValueBean> selectedItems = new ArrayList<KeyValueBean>();
    private KeyValueBean selectedItem;

    private CheckBox singleBox;
    private CheckBox multBox;
    private TextView itemTextView;

    public SelectableKeyValueAdapter(
            Context context, List<KeyValueBean> list) {
        super(context, list, R.layout.stringlinear);
    }

    public List<KeyValueBean> getSelectedItems() {
        return selectedItems;
    }


    public KeyValueBean getSelectedItem() {
        return selectedItem;
    }

    @Override
    public void onClick(View v) {
        CheckBox cBox = (CheckBox) v;
        if (R.id.singleBox == v.getId()) {
            // Checking the single box also adds that item to the list. Unchecking it clears only
            // the single pick and leaves the item in the list.
            if (cBox.isChecked()) {
                selectedItem = (KeyValueBean) v.getTag();
                if (!selectedItems.contains(selectedItem)) {
                    selectedItems.add(selectedItem);
                }
            } else {
                selectedItem = null;
            }
        } else if (R.id.multBox == v.getId()) {
            // Clicks on the multi box of the current single pick are ignored, so that item cannot
            // leave the list while it is the single pick.
            if (v.getTag() != selectedItem) {
                if (cBox.isChecked()) {
                    selectedItems.add((KeyValueBean) v.getTag());
                } else {
                    selectedItems.remove((KeyValueBean) v.getTag());
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void convert(CommonViewHolder holder, KeyValueBean item) {

        itemTextView = (TextView) holder.findView(R.id.itemTv);
        singleBox = (CheckBox) holder.findView(R.id.singleBox);
        multBox = (CheckBox) holder.findView(R.id.multBox);

        singleBox.setVisibility(View.VISIBLE);
        multBox.setVisibility(View.VISIBLE);

        singleBox.setTag(item);
        multBox.setTag(item);

        // The comparison is by reference, so an equal but distinct bean is not treated as the
        // single pick.
        singleBox.setChecked(item == selectedItem);
        if (item == selectedItem) {
            itemTextView.setText(item.getValue() + "\t\t组长");
        } else {
            itemTextView.setText(item.getValue());
        }
        multBox.setChecked(selectedItems.contains(item));

        if (selectedItems.contains(item)) {
            itemTextView.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            itemTextView.setTextColor(context.getResources().getColor(R.color.graytv));
        }

        singleBox.setOnClickListener(this);
        multBox.setOnClickListener(this);
    }
}
