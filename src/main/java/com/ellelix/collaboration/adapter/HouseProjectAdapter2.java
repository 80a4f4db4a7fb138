/*
 * Binds property projects into list rows showing name, address, a cover image from the server and
 * a grid of up to eight status cells. Tapping a row saves the project's oid, name and flags to
 * preferences and opens HouseDataActivity. The tapped project travels by a keyed tag on the row
 * layout, which convert sets and onClick reads.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.HouseProjectBean;
import com.ellelix.collaboration.bean.SaleStatusBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 楼盘
 */

public class HouseProjectAdapter2 extends ListAdapterBase<HouseProjectBean> implements View.OnClickListener{


	/**
	 * Shared by all rows; each convert call reloads them from the bound project's extra info.
	 */
	private List<SaleStatusBean> saleStatuses;
	private List<SaleStatusBean> rentStatuses;
	private View projectLayout;


	public HouseProjectAdapter2(Context context, List<HouseProjectBean> data) {
		super(context, data, R.layout.listview_builderitem);
	}

	@Override
	public void onClick(View v) {
		HouseProjectBean project = (HouseProjectBean) v.getTag(R.id.builderLinear);
		PrefUtils.putValue(context, "projectoid", project.getOid());
		PrefUtils.putValue(context, "projectName", project.getName());
		PrefUtils.putValue(context,"spradic", project.isSporadic());
		// The marketing flag is true when the value is missing or "1"; tenantry is true only for
		// "1".
		PrefUtils.putValue(context,"marketing", project.getMarketing() == null || "1".equals(project.getMarketing()));
		PrefUtils.putValue(context,"tenantry", "1".equals(project.getTenantry()));
		context.startActivity(new Intent(context, HouseDataActivity.class));
	}


	public boolean selectable = false;

	public void setSelectable(boolean selectable){
		this.selectable = selectable;
	}



	public HouseProjectAdapter2(Context context, List<HouseProjectBean> data, int layout) {
		super(context, data, layout);
	}

	@Override
	public void convert(CommonViewHolder holder, HouseProjectBean house) {



		holder.setText2(R.id.builder_name, house.getName());
		holder.setText2(R.id.builder_area, house.getAddress() != null ? house.getAddress() : "");

		ImageView imageView = (ImageView) holder.findView(R.id.builder_img);
		// The image URL joins the server base, the company code, a slash and the file name taken
		// from the project's atlas path.
		BaseApplication.bind(imageView, ServerConfig.baseUrl + PrefUtils.getCompanyCode(context) + "/"
				+ AppUiUtils.getFileName(house.getAtlasPoject()));

		GridView gridView = (GridView) holder.findView(R.id.stateGridView);

		List<SaleStatusBean> stateList = new ArrayList<>();

		if (house.getAddInfo() != null){
			saleStatuses = house.getAddInfo().getSaleStatus();
			rentStatuses = house.getAddInfo().getRentStatus();

			// When only one list is present, the grid takes at most its first eight entries.
			if (saleStatuses != null && rentStatuses == null){
				stateList.addAll(saleStatuses.size() > 8 ? saleStatuses.subList(0, 8) : saleStatuses);
			} else if (saleStatuses == null && rentStatuses != null){
				stateList.addAll(rentStatuses.size() > 8 ? rentStatuses.subList(0, 8) : rentStatuses);
			} else if (saleStatuses != null && rentStatuses != null){
				// When both are present, sale entries fill exactly four slots, padded with blank
				// white entries when fewer, so rent entries always start at index 4; for example 2
				// sale and 6 rent give 2 sale, 2 blanks and the first 4 rent, 8 cells in all.
				if (saleStatuses.size() > 4){
					stateList.addAll(saleStatuses.subList(0, 4));
				} else {
					stateList.addAll(saleStatuses);
					for (int i = 0; i < 4 - saleStatuses.size(); i++){
						stateList.add(new SaleStatusBean("#ffffff", "", 0, ""));
					}
				}

				if (rentStatuses.size() > 4){
					stateList.addAll(rentStatuses.subList(0, 4));
				} else {
					stateList.addAll(rentStatuses);
				}

			}
		}


		// A fresh status adapter is built on each bind; with no extra info, or both lists null,
		// the grid gets an empty list.
		gridView.setAdapter(new BuilderStateAdapter(context, stateList));

		projectLayout = holder.findView(R.id.builderLinear);
		projectLayout.setTag(R.id.builderLinear, house);
		projectLayout.setOnClickListener(this);


	}

}
