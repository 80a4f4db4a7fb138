/*
 * Binds department plan items into RecyclerView rows showing a status-color dot, name, standard,
 * department and people, project, a completion date, feedback and comment counts, and the latest
 * feedback. Optional fields are hidden when empty and shown again otherwise, so a recycled row
 * does not keep a previous item's visibility or hidden text. The follow and operation icons carry
 * the item as tags and share one click listener set through setItemClickListener.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.CollapsedTextView;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.List;

/**
 * 部门计划
 */

public class DepartmentPlanAdapter2 extends BaseRecyclerAdapter<DepartmentPlanBean> {

    /**
     * Null until setItemClickListener is called; rows bound before that get no click handling on
     * their icons.
     */
    private  View.OnClickListener clickListener;

    public DepartmentPlanAdapter2(Context context, List<DepartmentPlanBean> datas ) {
        super(context, R.layout.layout_departmentplan_item, datas);


    }

    @Override
    protected void convert(CommonViewHolder viewHolder, DepartmentPlanBean item, int position) {
        CircleView stateColor = (CircleView) viewHolder.findView(R.id.stateColor);
        stateColor.setVisibility(View.VISIBLE);
        TextView tv_standard=(TextView) viewHolder.findView(R.id.tv_standard);
        TextView tv_infos=(TextView) viewHolder.findView(R.id.tv_infos);
        TextView tv_project=(TextView) viewHolder.findView(R.id.tv_project);
        TextView superiorTaskName=(TextView) viewHolder.findView(R.id.tv_superiorTaskName);
        superiorTaskName.setText(item.getSuperiorTaskName());
        superiorTaskName.setVisibility(TextUtils.isEmpty(item.getSuperiorTaskName()) ? View.GONE : View.VISIBLE);

        tv_standard.setVisibility(View.VISIBLE);

        stateColor.setColor(item.getPlanStatusColor());
        viewHolder.setText2(R.id.tv_name, item.getName());
        // The visible state set above is overridden here when the standard is empty, so each bind
        // ends in the right state either way.
        if(TextUtils.isEmpty(item.getStandard())){
            tv_standard.setVisibility(View.GONE);
        }else{
            tv_standard.setVisibility(View.VISIBLE);
            tv_standard.setText(item.getStandard());
        }

        // Department, check person and responsible person are joined with two tabs between each.
        tv_infos.setText(item.getResponseDepart()+"\t\t"+item.getCheckPeople()+"\t\t"+item.getResponsePeople());
        tv_project.setText(item.getProject());
        tv_project.setVisibility(View.VISIBLE);
        if(TextUtils.isEmpty(item.getProject())){
            tv_project.setVisibility(View.GONE);
        }

        ImageView followIv = (ImageView) viewHolder.findView(R.id.followIv);
        ImageView oprIv = (ImageView) viewHolder.findView(R.id.oprIv);
        followIv.setImageResource(item.isFollow() ? R.mipmap.ico_care2 : R.mipmap.ico_care);

        // Both icons hold the item under their own id as tag key, so the shared listener can tell
        // the row and the icon apart from the clicked view.
        followIv.setTag(R.id.followIv,item);
        oprIv.setTag(R.id.oprIv,item);
        TextView tv_date= (TextView) viewHolder.findView(R.id.tv_date);
        // Date priority is actual end date, then expected end date, then plan end date; with no
        // actual date and an expected date of X the label reads "预计完成：X".
        if (!TextUtils.isEmpty(item.getRealEndDate())){
            tv_date.setText("实际完成：" + item.getRealEndDate());
        }else if(!TextUtils.isEmpty(item.getExpecteEndDate())){
            tv_date.setText("预计完成：" + item.getExpecteEndDate());
        }else {
            if(!TextUtils.isEmpty(item.getPlanBeginDate())){
                tv_date.setText("计划完成：" + item.getPlanEndDate());
            } else {
                tv_date.setText("计划完成：" + item.getPlanEndDate());
            }
        }
        TextView feedbackInfo = (TextView) viewHolder.findView(R.id.tv_feedbackinfo);
        feedbackInfo.setText(item.getFeedbackNum()+"反馈|"+item.getCommentNum()+"评论");
        // The listener is attached to both icons only when one has been set.
        if(clickListener != null){
            followIv.setOnClickListener(clickListener);
            oprIv.setOnClickListener(clickListener);
        }

        CollapsedTextView tv_remark = (CollapsedTextView) viewHolder.findView(R.id.tv_remark);
        if(TextUtils.isEmpty(item.getFinallyRemark())){
            tv_remark.setVisibility(View.GONE);
            // The text is cleared as well as hidden so a recycled row does not hold the earlier
            // item's feedback.
            tv_remark.setShowText("");
        } else {
            tv_remark.setVisibility(View.VISIBLE);
            tv_remark.setShowText("最新反馈："+item.getFinallyRemark());
        }
    }

    /**
     * Set this before items are bound, because convert reads the field at bind time and attaches
     * it to both icons.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        this.clickListener = listener;
    }
}
