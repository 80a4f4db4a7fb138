/*
 * Lists property projects, one row each with name, address, sale and rent markers, a cover image
 * and a small status grid, and opens a detail screen on tap. Adapter plumbing, context and the
 * selectable flag come from HouseProjectAdapter2. convert fills one row and stores its bean as a
 * keyed tag on the row container. onClick reads that tag back, saves the project's id, name and
 * flags to preferences, and only then starts HouseDataActivity.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.HouseProjectBean;
import com.ellelix.collaboration.bean.SaleStatusBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

import app.api.ServerConfig;

/**
 * 房产项目列表
 */
public class HouseProjectAdapter extends HouseProjectAdapter2 {


    private View builderLinear;
    /**
     * Both lists are overwritten on every convert call that has add-info, so they only carry the
     * lists of the row being bound.
     */
    private List<SaleStatusBean> saleStatusList, rentStatusList;


    public HouseProjectAdapter(Context context, List<HouseProjectBean> datas) {
        super(context, datas, R.layout.listview_builderitem2);
    }

    @Override
    public void convert(CommonViewHolder holder, HouseProjectBean obj) {
        holder.setText2(R.id.builder_name, obj.getName());
        String address = obj.getAddress();
        holder.setText2(R.id.builder_area, address != null ? address : "");
        // Each marker shows only for the exact string "1"; null or any other value hides it.
        holder.findView(R.id.saleIv).setVisibility("1".equals(obj.getMarketing()) ? View.VISIBLE : View.GONE);
        holder.findView(R.id.rentIv).setVisibility("1".equals(obj.getTenantry()) ? View.VISIBLE : View.GONE);
        // Image URL is the server base URL, then the stored path segment, a slash, and the file
        // name that AppUiUtils.getFileName takes from the project's atlas path.
        BaseApplication.bind((ImageView) holder.findView(R.id.builder_img), ServerConfig.baseUrl + PrefUtils.getPathSegment(context) + "/" + AppUiUtils.getFileName(obj.getAtlasPoject()));
        // In selectable mode the image block is hidden, and the grid adapter is also told to hide
        // its info below.
        holder.findView(R.id.imgLinear).setVisibility(selectable ? View.GONE : View.VISIBLE);
        GridView gv = (GridView) holder.findView(R.id.stateGridView);
        List<SaleStatusBean> datas = new ArrayList<>();
        if (obj.getAddInfo() != null) {
            saleStatusList = obj.getAddInfo().getSaleStatus();
            rentStatusList = obj.getAddInfo().getRentStatus();
            // The grid holds at most 8 cells. With only one list present, its first 8 entries are
            // used. With both, sale fills the first four cells and rent the next four. With
            // neither, the grid is empty.
            if (saleStatusList != null && rentStatusList == null) {
                datas.addAll(saleStatusList.size() > 8 ? saleStatusList.subList(0, 8) : saleStatusList);
            } else if (saleStatusList == null && rentStatusList != null) {
                datas.addAll(rentStatusList.size() > 8 ? rentStatusList.subList(0, 8) : rentStatusList);
            } else if (saleStatusList != null && rentStatusList != null) {
                if (saleStatusList.size() > 4) {
                    datas.addAll(saleStatusList.subList(0, 4));
                } else {
                    datas.addAll(saleStatusList); //销售状态
                    // Pads the sale part to exactly four cells with blank white entries, so rent
                    // always starts at the fifth cell. For example, 2 sale and 6 rent entries give
                    // 2 sale, 2 blanks and 4 rent.
                    for (int i = 0; i < 4 - saleStatusList.size(); i++) {
                        datas.add(new SaleStatusBean("#ffffff", "", 0, ""));
                    }
                }
                if (rentStatusList.size() > 4) {
                    datas.addAll(rentStatusList.subList(0, 4));
                } else {
                    datas.addAll(rentStatusList); //租赁状态
                }
            }
        }

        // The grid is made non-interactive so that it only displays status.
        gv.setEnabled(false);
        gv.setClickable(false);
        gv.setFocusable(false);
        SaleStatusGridAdapter saleStatusGridAdapter = new SaleStatusGridAdapter(context, datas);
        saleStatusGridAdapter.setHideInfo(selectable);
        gv.setAdapter(saleStatusGridAdapter);

        builderLinear = holder.findView(R.id.builderLinear);
        // The keyed tag is read back with the same key in onClick, leaving the view's plain tag
        // untouched.
        builderLinear.setTag(R.id.builderLinear, obj);
        builderLinear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        HouseProjectBean item = (HouseProjectBean) v.getTag(R.id.builderLinear);
        PrefUtils.putString(context, "projectoid", item.getOid());
        PrefUtils.putString(context, "projectName", item.getName());
        PrefUtils.putBoolean(context, "spradic", item.isSporadic());
        // marketing is saved as true when the value is null or "1", but tenantry only when it is
        // "1", so a project with no marketing value still counts as on sale.
        PrefUtils.putBoolean(context, "marketing", item.getMarketing() == null || "1".equals(item.getMarketing()) ? true : false);
        PrefUtils.putBoolean(context, "tenantry", "1".equals(item.getTenantry()) ? true : false);
        context.startActivity(new Intent(context, HouseDataActivity.class));
    }
}
