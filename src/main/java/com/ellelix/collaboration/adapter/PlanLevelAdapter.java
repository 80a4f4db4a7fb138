/*
 * Feeds an expandable list in which each group is a project type from projectTypes, and the
 * group's children are the department plans that departmentPlans maps to that type. Group rows
 * show the type's name, followed by its task and follow counts in a smaller, differently coloured
 * span. Child rows show one plan's status, people, date, feedback counts and latest remark. The
 * last child of each group also shows a load-more row, which passes the group and the next index
 * to the OnLoadMoreListener. Listeners should be set before rows are drawn, and the two holder
 * fields are overwritten by every row built.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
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
import com.ellelix.collaboration.activity.monthplan.MonthPlanActivity;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.bean.ProjectTypeBean;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.CollapsedTextView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import app.api.OnLoadMoreListener;

import java.util.List;
import java.util.Map;

public class PlanLevelAdapter extends BaseExpandableListAdapter {

    private List<ProjectTypeBean> projectTypes;
    private Map<ProjectTypeBean, List<DepartmentPlanBean>> departmentPlans;
    private Context context;
    private View.OnClickListener itemClickListener;
    private OnLoadMoreListener loadMoreListener;


    public PlanLevelAdapter(List<ProjectTypeBean> projectTypes, Map<ProjectTypeBean, List<DepartmentPlanBean>> departmentPlans, Context context) {
        this.projectTypes = projectTypes;
        this.departmentPlans = departmentPlans;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        // A null type list gives zero groups instead of an exception.
        if (projectTypes != null) {
            return projectTypes.size();
        }
        return 0;
    }


    @Override
    public int getChildrenCount(int groupPosition) {

        // Besides counting, this loop clears superiorTaskName on each plan whose name equals the
        // last non-null name seen, so only the first plan of a run keeps it. For example, A, A, B,
        // A become A, null, B, A, and A, null, A become A, null, null. The change stays in the
        // beans, and getChildView later hides the label wherever the name is empty.
        List<DepartmentPlanBean> list = departmentPlans.get(projectTypes.get(groupPosition));
        if (list != null) {
            // 连续相同的上级任务名只在第一项显示
            String superiorTaskName = null;
            for (DepartmentPlanBean bean : list) {
                if (bean.getSuperiorTaskName() == null || bean.getSuperiorTaskName().equals(superiorTaskName)) {
                    bean.setSuperiorTaskName(null);
                } else {
                    //重置superiorTaskName
                    superiorTaskName = bean.getSuperiorTaskName();
                }
            }
            return list.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {

        return projectTypes.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return departmentPlans.get(projectTypes.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0, so ids do not tell rows apart, and hasStableIds
        // returns false to match.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Reused across getGroupView calls; it only refers to the row being built in the current call.
     */
    private ParentViewHolder parentHolder;

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A fresh row is inflated, scaled once by AutoUtils and given its holder as a tag, and a
        // recycled row reuses the holder from that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_opporunity_level, null);
            AutoUtils.autoSize(convertView);
            parentHolder = new ParentViewHolder(convertView);
            convertView.setTag(parentHolder);
        } else {
            parentHolder = (ParentViewHolder) convertView.getTag();
        }
        parentHolder.colorView.setVisibility(View.GONE);
        // For a type named Ops, the text is the name followed by two tabs, which is 5 characters,
        // so begin is 5. The first span covers [0,5) at full size, and the counts text from 5 to
        // the end is drawn at 0.6 size in the second colour.
        String text = projectTypes.get(groupPosition).getName() + "\t\t";
        String subStr = "任务" + projectTypes.get(groupPosition).getTaskNum() + ";" + "关注" + projectTypes.get(groupPosition).getFollowNum();
        String total = text + subStr;
        SpannableString spanString = new SpannableString(total);
        int begin = text.length();
        int end = total.length();
        RelativeSizeSpan sizeBig = new RelativeSizeSpan(1.0f);
        RelativeSizeSpan sizeMini = new RelativeSizeSpan(0.6f);
        spanString.setSpan(sizeBig, 0, begin, 0);
        spanString.setSpan(sizeMini, begin, end, 0);
        ForegroundColorSpan blueColor = new ForegroundColorSpan(Color.parseColor("#3c3c3c"));
        ForegroundColorSpan blackColor = new ForegroundColorSpan(Color.parseColor("#028BE6"));
        spanString.setSpan(blueColor, 0, begin, 0);
        spanString.setSpan(blackColor, begin, end, 0);
        parentHolder.groupto.setText(spanString);
        parentHolder.groupCount.setText("(" + projectTypes.get(groupPosition).getCount() + ")");

        // The arrow icon follows the expanded state on every bind, so a recycled row does not keep
        // another group's arrow.
        if (isExpanded) {
            parentHolder.groupIcon.setImageResource(R.mipmap.btn_down);
        } else {
            parentHolder.groupIcon.setImageResource(R.mipmap.btn_right);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Child rows are recycled in the same way as group rows, with the ViewHolder kept in the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_departmentplan_item, null);
            holder = new ViewHolder(convertView);
            AutoUtils.autoSize(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // If the map has no list for this group, the row is returned without being filled.
        if (departmentPlans.get(projectTypes.get(groupPosition)) == null) {
            return convertView;
        }
        holder.stateColor.setVisibility(View.VISIBLE);
        holder.tvStandard.setVisibility(View.VISIBLE);
        DepartmentPlanBean item = departmentPlans.get(projectTypes.get(groupPosition)).get(childPosition);
        holder.tvSuperiorTaskName.setText(item.getSuperiorTaskName());
        holder.tvSuperiorTaskName.setVisibility(TextUtils.isEmpty(item.getSuperiorTaskName()) ? View.GONE : View.VISIBLE);
        holder.stateColor.setColor(item.getPlanStatusColor());
        holder.tvName.setText(item.getName());
        if (TextUtils.isEmpty(item.getStandard())) {
            holder.tvStandard.setVisibility(View.GONE);
        } else {
            holder.tvStandard.setVisibility(View.VISIBLE);
            holder.tvStandard.setText(item.getStandard());
        }
        holder.tvInfos.setText(item.getResponseDepart() + "\t\t" + item.getCheckPeople() + "\t\t" + item.getResponsePeople());
        holder.tvProject.setText(item.getProject());
        holder.tvProject.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(item.getProject())) {
            holder.tvProject.setVisibility(View.GONE);
        }
        holder.followIv.setImageResource(item.isFollow() ? R.mipmap.ico_care2 : R.mipmap.ico_care);
        // The plan is stored on followIv and oprIv under their own ids, so the shared
        // itemClickListener can read the clicked plan back from the view.
        holder.followIv.setTag(R.id.followIv, item);
        holder.oprIv.setTag(R.id.oprIv, item);
        // The date shown is the first non-empty one of the real end date and the expected end
        // date; otherwise the plan end date is used.
        if (!TextUtils.isEmpty(item.getRealEndDate())) {
            holder.tvDate.setText("实际完成：" + item.getRealEndDate());
        } else if (!TextUtils.isEmpty(item.getExpecteEndDate())) {
            holder.tvDate.setText("预计完成：" + item.getExpecteEndDate());
        } else if (!TextUtils.isEmpty(item.getPlanBeginDate())) {
            holder.tvDate.setText("计划完成：" + item.getPlanEndDate());
        } else {
            holder.tvDate.setText("计划完成：" + item.getPlanEndDate());
        }
        holder.tvFeedbackinfo.setText(item.getFeedbackNum() + "反馈|" + item.getCommentNum() + "评论");
        // The listener is attached only when it is non-null, so a listener set later reaches only
        // rows that are bound after it was set.
        if (null != itemClickListener) {
            holder.followIv.setOnClickListener(itemClickListener);
            holder.oprIv.setOnClickListener(itemClickListener);
        }
        //点击最新反馈进入
        holder.tvRemark.setTag(R.id.tv_remark, item);
        // The click reads the plan back from the remark's tag and stores it in JsonUtils.value. It
        // then opens MonthPlanActivity with the plan's class code as queryCode and the plan itself
        // as item.
        holder.tvRemark.setOnTextClickListener(new CollapsedTextView.OnTextClickListener() {
            @Override
            public void onTextClick(TextView view) {
                Intent intent = new Intent(context, MonthPlanActivity.class);
                DepartmentPlanBean tag = (DepartmentPlanBean) view.getTag(R.id.tv_remark);
                intent.putExtra("queryCode", tag.getClassCode());
                tag.put("item", tag);
                JsonUtils.value = (tag);
                LogUtil.logWarn("OnChildClickListener操作对象planCode:", tag.toString());
                intent.putExtra("item", tag);
                context.startActivity(intent);
            }
        });
        // The text is cleared as well as hidden, so a recycled row cannot keep an older plan's
        // remark.
        if (TextUtils.isEmpty(item.getFinallyRemark())) {
            holder.tvRemark.setVisibility(View.GONE);
            holder.tvRemark.setText("");
        } else {
            holder.tvRemark.setVisibility(View.VISIBLE);
            holder.tvRemark.setShowText("最新反馈：" + item.getFinallyRemark());
        }

        // Only the last child of a group shows the load-more row. Its tag is the next index, so a
        // group holding 10 plans tags 10 on child 9.
        if (childPosition == departmentPlans.get(projectTypes.get(groupPosition)).size() - 1) {
            holder.loadmoreLinear.setVisibility(View.VISIBLE);
            holder.loadmoreProgress.setVisibility(View.GONE);
            holder.loadmoreTv.setText("点击加载更多");
            holder.loadmoreLinear.setTag(R.id.loadmoreLinear, childPosition + 1);
            // The holder is captured in a final local because the holder field changes with each
            // row, and the click must update this row's text and progress bar.
            final ViewHolder itemHolder = holder;
            holder.loadmoreLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, the click changes nothing, so the row keeps showing its
                    // idle text.
                    if (loadMoreListener != null) {
                        itemHolder.loadmoreTv.setText("正在加载中...");
                        itemHolder.loadmoreProgress.setVisibility(View.VISIBLE);
                        loadMoreListener.onLoadMore(projectTypes.get(groupPosition), (Integer) v.getTag(R.id.loadmoreLinear));
                    }
                }
            });
        } else {
            // Rows that are not last hide the load-more row, which stops a recycled last row from
            // keeping it visible.
            holder.loadmoreLinear.setVisibility(View.GONE);
        }
        return convertView;
    }


    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


    /**
     * Its fields are filled by ButterKnife.bind through the matching ViewBinder, so each field
     * name must stay in step with that binder.
     */
    static class ViewHolder {
        CircleView stateColor;
        TextView tvName;
        TextView oprTv;
        ImageView followIv;
        TextView tvStandard;
        TextView tvSuperiorTaskName;
        TextView tvInfos;
        TextView tvProject;
        TextView tvDate;
        TextView tvFeedbackinfo;
        AutoLinearLayout planModeLinear;
        CollapsedTextView tvRemark;
        TextView responseInfoTv;
        ImageView commentIv;
        TextView commontTv;
        ImageView oprIv;
        AutoLinearLayout reviewModeLinear;
        ProgressBar loadmoreProgress;
        TextView loadmoreTv;
        LinearLayout loadmoreLinear;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Takes effect for rows bound after this call; rows already on screen keep their previous
     * listeners.
     */
    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The listener receives the group's project type and the index after the group's last loaded
     * plan.
     */
    public void setLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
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

    /**
     * Shared by getChildView across calls; it only refers to the row currently being filled.
     */
    ViewHolder holder;

}
