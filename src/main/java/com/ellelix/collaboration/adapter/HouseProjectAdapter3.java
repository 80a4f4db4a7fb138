/*
 * Renders the project rows of a grouped, expandable list whose groups are project types. It works
 * from state inherited from the parent adapter: the grouped map, the type list, currentProject,
 * the sale and rent status lists, the expanded flag, defaultFormats and the load-more listener.
 * Tapping a row stores the project's id, name and sporadic, marketing and tenantry flags in
 * preferences, then opens the house data screen. The last row of each group also shows a load-more
 * footer, which reports the group and the next position to the listener.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.api.ServerConfig;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.HouseProjectBean;
import com.ellelix.collaboration.bean.ProjectTypeBean;
import com.ellelix.collaboration.bean.SaleStatusBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HouseProjectAdapter3 extends ProjectTypeAdapter {

    /**
     * Holds the holder of the row bound most recently; every getChildView call overwrites it, so
     * each listener keeps its own copy.
     */
    ChildViewHolder childViewHolder;

    public HouseProjectAdapter3(LinkedHashMap<ProjectTypeBean, List<HouseProjectBean>> groupDatas, List<ProjectTypeBean> projectTypes, Context context) {
        super(groupDatas, projectTypes, context);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A new row gets its click listener only once, here. The listener reads the project from
        // the view tag that every bind refreshes, so a recycled row opens whatever project it
        // shows now.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_builderitem2,parent,false);
            childViewHolder = new ChildViewHolder(convertView);
            AutoUtils.autoSize(convertView);
            childViewHolder.builderLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentProject = (HouseProjectBean) v.getTag(R.id.builderLinear);
                    PrefUtils.put(context, "projectoid", currentProject.getOid());
                    PrefUtils.put(context, "projectName", currentProject.getName());
                    PrefUtils.put(context, "spradic", currentProject.isSporadic());
                    // Marketing counts as enabled when the project gives no value at all or gives
                    // "1"; tenantry counts only when its value is "1".
                    PrefUtils.put(context, "marketing", currentProject.getMarketing() == null ||
                            "1".equals(currentProject.getMarketing()));
                    PrefUtils.put(context, "tenantry", "1".equals(currentProject.getTenantry()));
                    Intent intent = new Intent(context, HouseDataActivity.class);
                    intent.putExtra("defaultFormats", defaultFormats);
                    context.startActivity(intent);
                }
            });
            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // A group with no entry in the map is not bound, so the row keeps its old content, and the
        // tags below then get whatever currentProject already held.
        if(groupedProjects.get(projectTypes.get(groupPosition)) != null) {
            currentProject = groupedProjects.get(projectTypes.get(groupPosition)).get(childPosition);
            childViewHolder.builderName.setText(currentProject.getName());
            childViewHolder.saleIcon.setVisibility("1".equals(currentProject.getMarketing())? View.VISIBLE : View.GONE);
            childViewHolder.rentIcon.setVisibility("1".equals(currentProject.getTenantry())? View.VISIBLE : View.GONE);
            childViewHolder.infoText.setText(currentProject.getTotalInfo());
            // The image URL joins the server base, the stored server path, a slash and the file
            // name taken from the project's atlas value.
            BaseApplication.bind(context, childViewHolder.builderImg, ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/" + AppUiUtils.getFileName(currentProject.getAtlasPoject()));
            // Expanded mode hides the image block and also tells the grid adapter to hide its cell
            // info.
            childViewHolder.imageLinear.setVisibility(expanded ? View.GONE : View.VISIBLE);
            childViewHolder.builderArea.setText(currentProject.getAddress());

            // The grid gets at most eight cells: up to eight sale statuses on their own, up to
            // eight rent statuses on their own, or four sale slots followed by up to four rent
            // statuses when both lists exist.
            List<SaleStatusBean> statusbeans = new ArrayList<>();
            if(currentProject.getAddInfo() != null) {
                saleStatuses = currentProject.getAddInfo().getSaleStatus();
                rentStatuses = currentProject.getAddInfo().getRentStatus();
                if(saleStatuses != null && rentStatuses == null) {
                    statusbeans.addAll(saleStatuses.size() > 8? saleStatuses.subList(0, 8) : saleStatuses);
                } else if(saleStatuses == null && rentStatuses != null) {
                    statusbeans.addAll(rentStatuses.size() > 8? rentStatuses.subList(0, 8) : rentStatuses);
                } else if(saleStatuses != null && rentStatuses != null) {
                    // When both lists exist, sale entries are padded with blank white beans up to
                    // four, so rent statuses always start at the fifth cell. For example, two sale
                    // and six rent statuses give sale, sale, blank, blank, then the first four
                    // rent statuses.
                    int index = 0;
                    if(saleStatuses.size() > 4) {
                        statusbeans.addAll(saleStatuses.subList(0, 4));
                    } else {
                        statusbeans.addAll(saleStatuses);
                        for(index = 0; index < 4-saleStatuses.size(); index++) {
                            statusbeans.add(new SaleStatusBean("#ffffff", "", 0, ""));
                        }
                    }
                    if(rentStatuses.size() > 4) {
                        statusbeans.addAll(rentStatuses.subList(0, 4));
                    } else {
                        statusbeans.addAll(rentStatuses);
                    }
                }
            }
            SaleStatusGridAdapter adapter = new SaleStatusGridAdapter(context, statusbeans);
            adapter.setHideInfo(expanded);
            childViewHolder.stateGridView.setAdapter(adapter);
            // The grid is disabled and made unclickable and unfocusable, so it takes no clicks or
            // focus of its own.
            childViewHolder.stateGridView.setEnabled(false);
            childViewHolder.stateGridView.setClickable(false);
            childViewHolder.stateGridView.setFocusable(false);
            // Only the final row of a group shows the footer. Its tag holds childPosition + 1,
            // which equals the group's current size; for example, index 9 gives 10.
            if (childPosition == groupedProjects.get(projectTypes.get(groupPosition)).size()-1) {
                childViewHolder.loadmoreLinear.setVisibility(View.VISIBLE);
                childViewHolder.loadmoreProgress.setVisibility(View.GONE);
                childViewHolder.loadmoreTv.setText("点击加载更多");
                childViewHolder.loadmoreLinear.setTag(R.id.loadmoreLinear, childPosition+1);
                // the holder of this row, not the one bound last
                final ChildViewHolder loadMoreHolder = childViewHolder;
                childViewHolder.loadmoreLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener the tap does nothing. With one, the footer first
                        // switches to its loading text and spinner, then asks for more items in
                        // this group starting at the tagged position.
                        if (loadMoreListener != null) {
                            loadMoreHolder.loadmoreTv.setText("加载中...");
                            loadMoreHolder.loadmoreProgress.setVisibility(View.VISIBLE);
                            loadMoreListener.onLoadMore(projectTypes.get(groupPosition), (Integer) v.getTag(R.id.loadmoreLinear));
                        }
                    }
                });
            } else {
                childViewHolder.loadmoreLinear.setVisibility(View.GONE);
            }
        }
        // The tags are refreshed on every bind, for new and recycled rows alike, so the click
        // listener set at creation reads the project shown now.
        childViewHolder.builderLinear.setTag(R.id.builderLinear, currentProject);
        convertView.setTag(R.layout.listview_builderitem,currentProject);
        return convertView;
    }
}
