/*
 * Lists strings one per row, coloring the row equal to selectedString blue and the rest in a
 * configurable color.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.airport.R;

import java.util.List;

public class SelectableStringAdapter extends ListAdapterBase<String> {

    public SelectableStringAdapter(Context context, List<String> adapterList) {
        super(context, adapterList, R.layout.stringlinear);
    }

    /**
     * Holds a color resource id that is passed to getColor; 0 selects the default blacktv3 color.
     */
    private int textColor = 0;

    @Override
    public void convert(CommonViewHolder holder, String bean) {
        holder.setText2(R.id.itemTv, bean);
        // Rows are compared by equals, so a null row or a null selection never highlights;
        // setSelectedString alone does not redraw the rows.
        if (bean != null && bean.equals(selectedString)) {
            holder.setTextColor2(R.id.itemTv, context.getResources().getColor(R.color.blue));
        } else {
            holder.setTextColor2(R.id.itemTv, textColor == 0 ? context.getResources().getColor(R.color.blacktv3) : context.getResources().getColor(textColor));
        }
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public String selectedString;

    public void setSelectedString(String selectedString) {
        this.selectedString = selectedString;
    }
}
