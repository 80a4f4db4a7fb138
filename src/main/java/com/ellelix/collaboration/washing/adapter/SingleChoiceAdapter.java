/*
 * Shows key/value options as checkboxes, each with an icon marking whether it is selected, and
 * allows at most one selection by key. One shared click listener updates the selected-key list and
 * redraws every row. The list can be supplied from outside and is mutated in place.
 */
package com.ellelix.collaboration.washing.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;
import com.ellelix.airport.R;

import java.util.ArrayList;
import java.util.List;

public class SingleChoiceAdapter extends BaseRecyclerAdapter<KeyValueBean> {

    private boolean enabled = true;
    private List<String> selectedKeys = new ArrayList<>();

    CheckBox checkBox;
    private ImageView icon;

    /**
     * A single listener serves every row; it finds which option was tapped from the bean stored as
     * the view's tag.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            checkBox = (CheckBox) v;
            KeyValueBean kv = (KeyValueBean) v.getTag(R.id.checkbox);
            String key = kv.getKey();

            // With keepSelected on, tapping the selected option cannot clear it; the box is
            // re-checked and the list is left unchanged.
            if(keepSelected&&selectedKeys.contains(key)){ //强制始终选中
                checkBox.setChecked(true);
                return;
            }

            // Clearing before adding is what makes the choice single: selecting key b while a is
            // selected leaves only b.
            selectedKeys.clear();
            if (checkBox.isChecked()) {
                if(!selectedKeys.contains(key)){
                    selectedKeys.add(key);
                }
            }else {
                if(selectedKeys.contains(key)){
                    selectedKeys.remove(key);
                }
            }

            // A full refresh is needed because the previously selected row's checkbox and icon
            // must also be redrawn.
            notifyDataSetChanged();
        }
    };

    private boolean keepSelected = false;

    public SingleChoiceAdapter(Context context, List<KeyValueBean> datas) {
        super(context, com.ellelix.airport.R.layout.layout_fault_item, datas);
    }

    //始终保持选中
    public void setKeepSelected(boolean keep) {
        keepSelected = keep;
    }

    @Override
    protected void convert(CommonViewHolder holder, KeyValueBean data, int position) {
        holder.setText(R.id.checkbox, data.getValue());
        checkBox = (CheckBox) holder.getView(R.id.checkbox);
        icon = (ImageView) holder.getView(com.ellelix.airport.R.id.iconIv);
        checkBox.setTag(R.id.checkbox,data);
        // Checked state and icon both come from selectedKeys, so they stay in step after each
        // refresh.
        checkBox.setChecked(selectedKeys.contains(data.getKey()));
        checkBox.setEnabled(enabled);
        icon.setImageResource(selectedKeys.contains(data.getKey())?com.ellelix.airport.R.mipmap.item_single:com.ellelix.airport.R.mipmap.item_single_un);

        checkBox.setOnClickListener(clickListener);
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    /**
     * The list is kept by reference, not copied, so any holder of it sees later clicks.
     */
    public void setSelectedKeys(List<String> selectedKeys) {
        this.selectedKeys = selectedKeys;
    }
}
