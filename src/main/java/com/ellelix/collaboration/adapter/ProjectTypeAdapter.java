/*
 * Drives an expandable list in which each group is a project type and each child is a house
 * project. Group rows come from projectTypes by position, and child rows come from groupedProjects
 * keyed by that same ProjectTypeBean, so both collections must agree on the key objects.
 * getGroupView renders the type name, count and a status summary. getChildView renders one project
 * with up to eight status cells, wires a tap that saves the project's settings to preferences and
 * opens HouseDataActivity, and on the last child shows a load-more bar that calls
 * loadMoreListener. Rows are recycled through view holders kept in the view tag.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.HouseProjectBean;
import com.ellelix.collaboration.bean.ProjectTypeBean;
import com.ellelix.collaboration.bean.SaleStatusBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.AutoGridView;
import com.ellelix.collaboration.weight.CircleView;
import com.zhy.autolayout.utils.AutoUtils;

import app.api.OnLoadMoreListener;
import app.api.ServerConfig;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ProjectTypeAdapter extends BaseExpandableListAdapter {
    public Context context;
    /**
     * Maps each project type to the projects loaded so far for it; a type with no list here shows
     * as a group with no children.
     */
    public LinkedHashMap<ProjectTypeBean, List<HouseProjectBean>> groupedProjects;
    public List<ProjectTypeBean> projectTypes = new ArrayList<>();
    /**
     * Shared by all child rows: getChildView overwrites it on each bind, and the tap handler
     * overwrites it again from the tapped row's tag.
     */
    public HouseProjectBean currentProject;
    public OnLoadMoreListener loadMoreListener;
    /**
     * Passed unchanged to HouseDataActivity as the defaultFormats extra; it is null if
     * setDefaultFormats was never called.
     */
    public String defaultFormats;
    /**
     * Holds whichever header holder was bound last, because every getGroupView call reassigns it.
     */
    public ParentViewHolder parentHolder;
    /**
     * Overwritten from the current project on each child bind, so these lists reflect only the row
     * drawn most recently.
     */
    public List<SaleStatusBean> saleStatuses;
    public List<SaleStatusBean> rentStatuses;
    public boolean expanded = false;

    public ProjectTypeAdapter(LinkedHashMap<ProjectTypeBean, List<HouseProjectBean>> groupedProjects, List<ProjectTypeBean> projectTypes, Context context) {
        this.groupedProjects = groupedProjects;
        this.context = context;
        this.projectTypes = projectTypes;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Ids are plain positions, which is why hasStableIds reports false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(final int groupPosition, final int childPosition) {

        // Looks up the type at the group position, then indexes that type's list directly by
        // childPosition.
        return groupedProjects.get(projectTypes.get(groupPosition)).get(childPosition);
    }

    static class ChildViewHolder {
        ImageView builderImg;
        TextView builderName;
        TextView builderArea;
        AutoGridView stateGridView;
        ProgressBar loadmoreProgress;
        LinearLayout loadmoreLinear;
        View builderLinear;
        TextView loadmoreTv;
        ImageView saleIcon;
        ImageView rentIcon;
        LinearLayout imageLinear;
        TextView infoText;

        /**
         * ButterKnife fills the eight fields that have binders; the remaining four are found
         * directly by id.
         */
        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
            saleIcon = (ImageView) view.findViewById(R.id.saleIv);
            rentIcon = (ImageView) view.findViewById(R.id.rentIv);
            imageLinear = (LinearLayout) view.findViewById(R.id.imgLinear);
            infoText = (TextView) view.findViewById(R.id.infoTv);
        }
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ChildViewHolder childHolder = null;
        if (convertView == null) {
            // Inflated with attachToRoot set to false, so the list, not the inflater, adds the row
            // to parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_builderitem, parent, false);

            childHolder = new ChildViewHolder(convertView);

            // Scaling runs once per created row; recycled rows keep the sizes they were scaled to.
            AutoUtils.autoSize(convertView);
            //子项单击事件
            childHolder.builderLinear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Reads the project stored under the builderLinear key at bind time, so a
                    // recycled row opens the project it currently shows, not the one it was
                    // created for.
                    currentProject = (HouseProjectBean) view.getTag(R.id.builderLinear);
                    PrefUtils.put(context, "projectoid", currentProject.getOid());
                    PrefUtils.put(context, "projectName", currentProject.getName());
                    PrefUtils.put(context, "spradic", currentProject.isSporadic());   //项目的散盘属性
                    // A null marketing value counts as true, and otherwise only the string "1"
                    // does: null gives true, "0" gives false.
                    PrefUtils.put(context, "marketing", currentProject.getMarketing() == null || "1".equals(currentProject.getMarketing()));     //是否有营销属性
                    // tenantry is true only for "1", so null gives false here, unlike marketing.
                    PrefUtils.put(context, "tenantry", "1".equals(currentProject.getTenantry()));     //是否有租赁属性

                    Intent intent = new Intent(context, HouseDataActivity.class);
                    intent.putExtra("defaultFormats", defaultFormats);
                    context.startActivity(intent);

                }
            });

            // The holder goes in the unkeyed tag slot; project data uses keyed tags, so those
            // never overwrite it.
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }

        // When this type has no list, only the tags below are set and the row keeps the content it
        // showed before.
        if (groupedProjects.get(projectTypes.get(groupPosition)) != null) {
            currentProject = groupedProjects.get(projectTypes.get(groupPosition)).get(childPosition);
            childHolder.builderName.setText(currentProject.getName());

            // The image URL is the server base, the stored request header, a slash, and the file
            // name taken from the project's atlas path.
            BaseApplication.bind(context, childHolder.builderImg, ServerConfig.baseUrl + PrefUtils.getRequestHeader(context) + "/" + AppUiUtils.getFileName(currentProject.getAtlasPoject()));

            childHolder.builderArea.setText(currentProject.getAddress());

            // Collects at most eight status cells for the grid; it stays empty when addInfo is
            // missing or both status lists are null.
            List<SaleStatusBean> addInfoList = new ArrayList<>();
            if (currentProject.getAddInfo() != null) {
                saleStatuses = currentProject.getAddInfo().getSaleStatus();
                rentStatuses = currentProject.getAddInfo().getRentStatus();
                if (saleStatuses != null && rentStatuses == null) {
                    // With only sale statuses, the first eight are kept: 11 entries become 8, and
                    // 5 stay 5.
                    addInfoList.addAll(saleStatuses.size() > 8 ? saleStatuses.subList(0, 8) : saleStatuses);
                } else if (saleStatuses == null && rentStatuses != null) {
                    addInfoList.addAll(rentStatuses.size() > 8 ? rentStatuses.subList(0, 8) : rentStatuses);
                } else if (saleStatuses != null && rentStatuses != null) {
                    // With both lists, sale statuses take the first four slots and are padded with
                    // blank white entries, so rent always starts at the fifth slot. For 2 sale and
                    // 6 rent, the grid gets 2 sale cells, 2 blanks, then 4 rent cells, 8 in total.
                    if (saleStatuses.size() > 4) {
                        addInfoList.addAll(saleStatuses.subList(0, 4));
                    } else {
                        addInfoList.addAll(saleStatuses);
                        for (int i = 0; i < 4 - saleStatuses.size(); i++) {
                            addInfoList.add(new SaleStatusBean("#ffffff", "", 0, ""));
                        }
                    }

                    if (rentStatuses.size() > 4) {
                        addInfoList.addAll(rentStatuses.subList(0, 4));
                    } else {
                        // Rent is not padded, so the list can be shorter than eight: 3 sale and 1
                        // rent give 3 + 1 blank + 1 = 5 cells.
                        addInfoList.addAll(rentStatuses);
                    }
                }
            }

            // A new grid adapter is built on every bind, so a recycled row never shows an earlier
            // project's cells.
            childHolder.stateGridView.setAdapter(new BuilderStateAdapter(context, addInfoList));

            // Only the last loaded child shows the load-more bar; every other row hides it, which
            // also resets recycled rows.
            if (childPosition == groupedProjects.get(projectTypes.get(groupPosition)).size() - 1) {
                childHolder.loadmoreLinear.setVisibility(View.VISIBLE);
                // The spinner and label are reset here because a recycled row may still show the
                // loading state from an earlier tap.
                childHolder.loadmoreProgress.setVisibility(View.GONE);
                childHolder.loadmoreTv.setText("点击加载更多");
                // The tag is the number of projects already loaded, which onLoadMore receives as
                // its second argument: a last index of 9 stores 10.
                childHolder.loadmoreLinear.setTag(R.id.loadmoreLinear, childPosition + 1);
                // A final copy is needed so the anonymous listener can reach this holder.
                final ChildViewHolder childHolder2 = childHolder;
                childHolder.loadmoreLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a listener the tap does nothing and the label stays unchanged.
                        if (loadMoreListener != null) {
                            childHolder2.loadmoreTv.setText("加载中...");
                            childHolder2.loadmoreProgress.setVisibility(View.VISIBLE);
                            loadMoreListener.onLoadMore(projectTypes.get(groupPosition), (Integer) view.getTag(R.id.loadmoreLinear));
                        }
                    }
                });
            } else {
                childHolder.loadmoreLinear.setVisibility(View.GONE);
            }
        }

        // The tap handler on builderLinear reads this tag, so it must be refreshed on every bind,
        // including on recycled rows.
        childHolder.builderLinear.setTag(R.id.builderLinear, currentProject);
        // Stored on the row under the layout id key, separate from the holder kept in the unkeyed
        // tag.
        convertView.setTag(R.layout.listview_builderitem, currentProject);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // A type with no loaded list reports zero children instead of failing.
        if (groupedProjects.get(projectTypes.get(groupPosition)) != null) {
            return groupedProjects.get(projectTypes.get(groupPosition)).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return projectTypes.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null type list yields no groups.
        if (projectTypes != null) {
            return projectTypes.size();
        }
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_project_type, parent, false);
            AutoUtils.autoSize(convertView);
            parentHolder = new ParentViewHolder(convertView);
            convertView.setTag(parentHolder);
        } else {
            parentHolder = (ParentViewHolder) convertView.getTag();
        }

        // The color marker is hidden on every header.
        parentHolder.colorView.setVisibility(View.GONE);
        parentHolder.groupto.setText(projectTypes.get(groupPosition).getName());
        // The count comes from the type bean itself, not from the number of loaded children.
        parentHolder.groupCount.setText("(" + projectTypes.get(groupPosition).getCount() + ")");
        if (projectTypes.get(groupPosition).getAddInfo() != null) {

            String projectStatusInfo = "";
            // Builds an HTML summary: each status with a positive count adds its name and a black,
            // locale-formatted count followed by two non-breaking spaces, and statuses with a
            // count of 0 or less are skipped. In an English locale, a count of 1234 shows as
            // "1,234".
            if (projectTypes.get(groupPosition).getAddInfo().getSaleStatus() != null && projectTypes.get(groupPosition).getAddInfo().getSaleStatus().size() > 0) {
                for (SaleStatusBean saleStatusInfo : projectTypes.get(groupPosition).getAddInfo().getSaleStatus()) {
                    if (saleStatusInfo.getCount() > 0) {
                        projectStatusInfo += saleStatusInfo.getName() + ":<font color=\"#000000\">" + NumberFormat.getNumberInstance().format(saleStatusInfo.getCount()) + "  </font>&nbsp;&nbsp;";
                    }
                }
            }

            if (projectTypes.get(groupPosition).getAddInfo().getRentStatus() != null && projectTypes.get(groupPosition).getAddInfo().getRentStatus().size() > 0) {
                // The line break is added only when sale text exists, so a rent-only summary does
                // not begin with an empty line.
                if (!TextUtils.isEmpty(projectStatusInfo)) {
                    projectStatusInfo += "<br/>";
                }
                for (SaleStatusBean rentStatusInfo : projectTypes.get(groupPosition).getAddInfo().getRentStatus()) {
                    if (rentStatusInfo.getCount() > 0) {
                        projectStatusInfo += rentStatusInfo.getName() + ":<font color=\"#000000\">" + NumberFormat.getNumberInstance().format(rentStatusInfo.getCount()) + "  </font>&nbsp;&nbsp;";
                    }
                }
            }

            // An empty summary hides the status line, as happens when every count is zero.
            parentHolder.statusTv.setVisibility(TextUtils.isEmpty(projectStatusInfo) ? View.GONE : View.VISIBLE);
            parentHolder.statusTv.setText(Html.fromHtml(projectStatusInfo));
        } else {
            parentHolder.statusTv.setVisibility(View.GONE);
        }

        // The arrow follows the isExpanded value the list passes in, not the expanded field.
        if (isExpanded) {
            parentHolder.groupIcon.setImageResource(R.mipmap.btn_down);
        } else {
            parentHolder.groupIcon.setImageResource(R.mipmap.btn_right);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable; taps are handled by the builderLinear listener set in
        // getChildView.
        return false;
    }

    static class ParentViewHolder {
        CircleView colorView;
        ImageView groupIcon;
        TextView groupto;
        TextView groupCount;
        TextView statusTv;

        ParentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Can be set after rows are drawn, because the load-more click reads this field at tap time.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Read when a child is tapped, so a later call affects the next activity launch.
     */
    public void setDefaultFormats(String defaultFormats) {
        this.defaultFormats = defaultFormats;
    }
}
