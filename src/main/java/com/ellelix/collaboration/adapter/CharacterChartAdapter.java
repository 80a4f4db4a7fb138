/*
 * Renders one card per character group: the group name, a pie chart of its items and a grid of the
 * same items. Each item's rate, name and color feed both the chart and the grid adapter. Tapping a
 * slice shows its value and label in a toast, and tapping a grid cell shows that item's details in
 * a popup.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import app.map.loader.PieChartHelper;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.CharacterInfoBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PopupUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CharacterChartAdapter extends ListAdapterBase<CharacterInfoBean.CharacterBean> {

    /**
     * These view fields are reassigned on every convert call, so they point only at the most
     * recently bound row.
     */
    private TextView nameView;
    private GridView gridView;
    private PieChart pieChart;

    public CharacterChartAdapter(Context context, List<CharacterInfoBean.CharacterBean> items) {
        super(context, items, R.layout.layout_character_item);
    }

    @Override
    public void convert(CommonViewHolder holder, CharacterInfoBean.CharacterBean item) {
        nameView = (TextView) holder.findView(R.id.nameTv);
        gridView = (GridView) holder.findView(R.id.gridView);
        pieChart = (PieChart) holder.findView(R.id.pieChart);
        nameView.setText(item.getName());

        PieChartHelper pieChartHelper = new PieChartHelper(pieChart);
        ArrayList<PieEntry> yVals = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        List<CharacterInfoBean.ItemsBean> items = item.getItems();
        int color = 0;
        // Entries and colors are appended in the same order, so the color at index i paints slice
        // i; Color.parseColor throws IllegalArgumentException if an item's color string cannot be
        // parsed.
        for (int i = 0; i < items.size(); i++) {
            CharacterInfoBean.ItemsBean citem = items.get(i);
            yVals.add(new PieEntry(citem.getRate(), citem.getName()));
            color = Color.parseColor(citem.getColor());
            colors.add(color);
        }
        pieChartHelper.setData(yVals, colors);

        //设置选中监听
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Slices are only ever built as PieEntry above, so this cast holds.
                PieEntry pieEntry = (PieEntry) e;
                AppUiUtils.showToast(e.describeContents()+"-" + pieEntry.getValue() + "--" + pieEntry.getLabel(), context);
            }

            @Override
            public void onNothingSelected() {

            }
        });


        gridView.setAdapter(new CharacterInfoAdapter(context, item.getItems()));

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the bean that the grid cell carries under the layout_character_item_item
                // tag key, so the grid adapter's cell views must be tagged with that key.
                CharacterInfoBean.ItemsBean item2 = (CharacterInfoBean.ItemsBean) view.getTag(R.layout.layout_character_item_item);
                int[] location = new int[2];
                view.getLocationOnScreen(location);
                LogUtil.logWarn(item2.getName(), item2.getCnt() + "---" + item2.getRate());
                // The rate is rounded half up to two decimals before display, so a rate of 33.3333
                // shows as 33.33%.
                PopupUtils.showInfoPopup(view, location[0], location[1], context, item2.getName() + "\n数量:" + item2.getCnt() + "\n占比:" + new BigDecimal(item2.getRate()).setScale(2, BigDecimal.ROUND_HALF_UP) + "%");
            }
        });

    }
}
