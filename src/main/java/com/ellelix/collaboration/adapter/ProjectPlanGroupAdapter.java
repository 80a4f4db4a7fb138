/*
 * Supplies an expandable list with project-type group rows and plan-item child rows. groups fixes
 * the order of groups, and children maps each group object to its plan list, so every child lookup
 * goes through groups.get(position) and then children.get(group). Each row reuses its convertView
 * and keeps its holder as the view tag. The last child of each group carries a load-more strip
 * that reports the group and the next index to the listener set through setOnLoadMoreListener.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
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

import app.api.OnLoadMoreListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.PlanListBean;
import com.ellelix.collaboration.bean.ProjectTypeBean;
import com.ellelix.collaboration.weight.CircleView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;
import java.util.Map;

public class ProjectPlanGroupAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<ProjectTypeBean> groups;
    private Map<ProjectTypeBean, List<PlanListBean.ResultBean.DataListBean>> children;
    private OnLoadMoreListener loadMoreListener;

    /**
     * Reassigned on every getGroupView or getChildView call; they hold the holder of whichever row
     * was bound last, not of any particular row.
     */
    private ParentViewHolder parentHolder;
    private ViewHolder holder;

    public ProjectPlanGroupAdapter(List<ProjectTypeBean> groups, Map<ProjectTypeBean, List<PlanListBean.ResultBean.DataListBean>> children, Context context) {
        this.groups = groups;
        this.children = children;
        this.context = context;
    }

    @Override
    public Object getChild(int groudPosition, int childPosition) {
        return children.get(groups.get(groudPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A row is inflated and its ViewHolder stored as the tag only when there is no recycled
        // view; otherwise the tag returns the holder bound earlier.
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_plan_item, parent, false);
            holder = new ViewHolder(convertView);
            AutoUtils.autoSize(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (children.get(groups.get(groupPosition)) != null) {
            PlanListBean.ResultBean.DataListBean planBean = children.get(groups.get(groupPosition)).get(childPosition);

            PlanListBean.AddInfoBean addInfoBean = planBean.getAddInfo();
            if (addInfoBean != null) {
                PlanListBean.AddInfoBean.TaskDivisionBean taskDivision = addInfoBean.getTaskDivision();
                String color = addInfoBean.getColor();
                // A missing add-info object or color falls back to the same fixed hex color, so
                // the state circle is set on every bind.
                if (color == null) {
                    color = "#F6F6F6";
                }
                holder.jobItemState.setColor(color);
            }else {
                holder.jobItemState.setColor("#F6F6F6");
            }
            holder.jobItemTitle.setText(planBean.getName());
            // Master is compared as the string "true"; a master item shows the fixed main-item
            // label instead of its special class.
            if ("true".equals(planBean.getMaster())) {
                holder.jobItemSign.setText("主项");
            } else {
                holder.jobItemSign.setText(planBean.getSpecialClass());
            }

            String dutyPerson = "";
            String checkPerson = "";
            // Brackets are stripped from both person strings and two tabs follow the check person,
            // so check "[A]" with duty "[B]" shows A, two tabs, then B; an empty check person
            // leaves only the duty text.
            if (!TextUtils.isEmpty(planBean.getCheckPerson())) {
                checkPerson = planBean.getCheckPerson().replace("[", "").replace("]", "") + "\t\t";
            }
            if (!TextUtils.isEmpty(planBean.getDutyPerson())) {
                dutyPerson = planBean.getDutyPerson().replace("[", "").replace("]", "");
            }

            holder.jobItemFzr.setText(checkPerson + dutyPerson);
            // Date texts are cleared, then set only when non-empty.
            holder.jobItemJhwc.setText("");
            holder.jobItemSjwc.setText("");
            if (!TextUtils.isEmpty(planBean.getPlanEndDate())) {
                holder.jobItemJhwc.setText("计划完成:" + planBean.getPlanEndDate());
            }
            if (!TextUtils.isEmpty(planBean.getExpecteEndDate())) {
                holder.jobItemSjwc.setText("预计完成:" + planBean.getExpecteEndDate());
            }
            // Checked after the expected date, so a real end date overwrites the expected one in
            // the same view.
            if (!TextUtils.isEmpty(planBean.getRealEndDate())) {
                holder.jobItemSjwc.setText("实际完成:" + planBean.getRealEndDate());
            }
            // Only a group's last child shows the load-more strip; in a group of 10 children that
            // is position 9, tagged with 10, the current list size.
            if (childPosition == children.get(groups.get(groupPosition)).size() - 1) {
                holder.loadmoreLinear.setVisibility(View.VISIBLE);
                holder.loadmoreProgress.setVisibility(View.GONE);
                holder.loadmoreTv.setText("点击加载更多");
                // The index lives in a view tag and is read back at click time, so a recycled row
                // reports the value from its latest bind.
                holder.loadmoreLinear.setTag(R.id.loadmoreLinear, childPosition + 1);
                // The holder field is overwritten by later getChildView calls, so the listener
                // captures this row's holder in a final local.
                final ViewHolder boundHolder = holder;

                holder.loadmoreLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without a listener a tap does nothing; with one, the loading text and
                        // progress bar are shown before the callback runs.
                        if (loadMoreListener != null) {
                            boundHolder.loadmoreTv.setText("正在加载中...");
                            boundHolder.loadmoreProgress.setVisibility(View.VISIBLE);
                            loadMoreListener.onLoadMore(groups.get(groupPosition), (Integer) view.getTag(R.id.loadmoreLinear));
                        }
                    }
                });
            } else {
                // A recycled row that was once a last child gets its strip hidden again here.
                holder.loadmoreLinear.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int childSize = 0;
        // A group with no list in the map counts as empty.
        if (children.get(groups.get(groupPosition)) != null) {
            childSize = children.get(groups.get(groupPosition)).size();
        }
        return childSize;
    }

    @Override
    public Object getGroup(int groudPosition) {
        return groups.get(groudPosition);
    }

    @Override
    public int getGroupCount() {
        if (groups != null) return groups.size();
        return 0;
    }

    @Override
    public long getGroupId(int i) {
        return 0;
    }

    @Override
    public View getGroupView(final int groudPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_opporunity_level, parent, false);
            AutoUtils.autoSize(convertView);
            parentHolder = new ParentViewHolder(convertView);
            convertView.setTag(parentHolder);
        } else {
            parentHolder = (ParentViewHolder) convertView.getTag();
        }
        // colorView is hidden on every bind, so group rows never show the circle.
        parentHolder.colorView.setVisibility(View.GONE);
        // The name and the bracketed count go into one styled text in two font colors, and
        // groupCount gets the bracketed count as well.
        parentHolder.groupto.setText(Html.fromHtml("<font color=\"#3c3c3c\">" + groups.get(groudPosition).getName() + "" + "   </font>" + "<font color=\"#919191\">" + "  (" + groups.get(groudPosition).getCount() + ")" + "   </font>"));
        parentHolder.groupCount.setText("(" + groups.get(groudPosition).getCount() + ")");
        // The arrow follows the expanded state: btn_down when open, btn_right when closed.
        if (isExpanded) {
            parentHolder.groupIcon.setImageResource(R.mipmap.btn_down);
        } else {
            parentHolder.groupIcon.setImageResource(R.mipmap.btn_right);
        }
        return convertView;
    }

    /**
     * Each click reads this field when it happens, so a listener set after rows are bound still
     * takes effect.
     */
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

    static class ViewHolder {

        CircleView jobItemState;
        TextView jobItemTitle;
        TextView jobItemSign;
        TextView jobItemFzr;
        TextView jobItemJhwc;
        TextView jobItemSjwc;
        ProgressBar loadmoreProgress;
        TextView loadmoreTv;
        LinearLayout loadmoreLinear;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ParentViewHolder {
        CircleView colorView;
        ImageView groupIcon;
        TextView groupto;
        TextView groupCount;

        ParentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
