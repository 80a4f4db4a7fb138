/*
 * Shows department plan rows in a RecyclerView and tracks which rows the user has selected.
 * convert lays out each row in one of two modes: review mode when the bean carries a plan id or a
 * month-plan edit line id, and plan mode otherwise. A comment date then overrides parts of either
 * mode. All clicks go to one listener set through setItemClickListener, and each clickable view
 * carries its bean as a tag keyed by its own view id so the listener can tell which row was hit.
 * The selection lives in selectedList, and checkboxes appear only while selectMode is on.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.monthplan.FeedBackDetailActivity;
import com.ellelix.collaboration.bean.DepartmentPlanBean;
import com.ellelix.collaboration.utils.RelativeTimeUtils;
import com.ellelix.collaboration.weight.CollapsedTextView;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DepartmentPlanAdapter3 extends BaseRecyclerAdapter<DepartmentPlanBean>{
    private boolean selectMode;

    private CheckBox checkBox;
    /**
     * Beans the user has picked; membership goes through List.contains and so through the beans'
     * equals, and getSelected hands out this same list.
     */
    private List<DepartmentPlanBean> selectedList = new ArrayList<>();
    private ImageView followIcon;
    private View operationView,commonView;
    private View.OnClickListener itemClickListener;
    /**
     * Remark for the row being bound; each bind resets it from the final remark and replaces it
     * with the comment remark when a comment date exists.
     */
    private String finalRemark=null;

    public DepartmentPlanAdapter3(Context context, List<DepartmentPlanBean> list) {
        super(context, R.layout.layout_departmentplan_item, list);
        selectMode = false;
    }

    public void selectAll() {
        // Replaces the selection with every current item, then redraws all rows so their
        // checkboxes update.
        selectedList.clear();
        selectedList.addAll(items);
        notifyDataSetChanged();
    }

    public List<DepartmentPlanBean> getSelected(){
        return selectedList;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * 选中某个 或 取消选中
     */
    public void toggleSelect(DepartmentPlanBean t) {
        // Adds the bean if absent or removes it if present, then redraws only that bean's row.
        if (selectedList.contains(t)) {
            selectedList.remove(t);
        } else {
            selectedList.add(t);
        }
        notifyItemChanged(items.indexOf(t));
    }

    @Override
    protected void convert(final CommonViewHolder holder, DepartmentPlanBean t, int position) {
        holder.getConvertView().setBackgroundResource(R.drawable.ripple_bg_gray);
        holder.setText(R.id.tv_name, t.getName());
        holder.setText(R.id.oprTv,t.getOprTag());
        holder.setText(R.id.tv_infos,t.getResponseDepart()+"\t\t"+t.getResponsePeople()+"\t\t"+
                (t.getExpecteEndDate() == null ? "" : t.getExpecteEndDate())+"");
        holder.setText(R.id.tv_project,t.getProject());

        // The icon is reset on every bind because review mode may have swapped in the unread icon
        // on this recycled view.
        holder.setImageResource(R.id.followIv,t.isFollow()?R.mipmap.ico_care2:R.mipmap.ico_care);
        followIcon = (ImageView) holder.findView(R.id.followIv);
        // The bean is tagged under the view's own id so the shared click listener can read it
        // back.
        followIcon.setTag(R.id.followIv,t);
        CollapsedTextView remarkTv = (CollapsedTextView) holder.findView(R.id.tv_remark);
        remarkTv.setTag(R.id.tv_remark,t);
        // The remark text opens the feedback detail screen for the bean tagged on the clicked
        // view, not for a captured variable.
        remarkTv.setOnTextClickListener(new CollapsedTextView.OnTextClickListener() {
            @Override
            public void onTextClick(TextView v) {
                DepartmentPlanBean departmentPlanBean = (DepartmentPlanBean) v.getTag(R.id.tv_remark);
                Intent intent = new Intent(context,FeedBackDetailActivity.class);
                intent.putExtra("feedBackOid",departmentPlanBean.getFeedBackOid());
                intent.putExtra("item",departmentPlanBean);
                context.startActivity(intent);
            }
        });
        finalRemark = t.getFinallyRemark();
        operationView=holder.findView(R.id.oprTv);
        operationView.setTag(R.id.oprTv,t);
        commonView=holder.findView(R.id.commonLinear);
        commonView.setTag(R.id.commonLinear,t);

        // Only the follow icon and the operation view get the listener here; the comment area gets
        // it further down, and only when there is no comment date.
        if (itemClickListener != null){
            followIcon.setOnClickListener(itemClickListener);
            operationView.setOnClickListener(itemClickListener);

        }
        // Review mode: the follow and operation controls are hidden and the review layout replaces
        // the plan layout.
        if (!TextUtils.isEmpty(t.getPlanOid()) || !TextUtils.isEmpty(t.getMonthPlanEditLineOid())){
            followIcon.setVisibility(View.GONE);
            operationView.setVisibility(View.GONE);
            // The unread icon shows only for an unread row that has a feedback id; otherwise the
            // icon becomes INVISIBLE and still keeps its space.
            if (!t.isReaded() && !TextUtils.isEmpty(t.getFeedBackOid())){
                followIcon.setImageResource(R.mipmap.ico_unreader);
                followIcon.setVisibility(View.VISIBLE);
            }else {
                followIcon.setVisibility(View.INVISIBLE);
            }
            holder.findView(R.id.reviewModeLinear).setVisibility(View.VISIBLE);
            holder.findView(R.id.planModeLinear).setVisibility(View.GONE);
            //评论模式下显示信息 ：来自 执行人 时间
            holder.setText(R.id.responseInfoTv, t.getResponseDepart()+"\t\t"+t.getResponsePeople()+"\t\t"+
                    RelativeTimeUtils.formatRelativeTime(t.getReceiveDate())
                    +"");
        } else {
            followIcon.setVisibility(View.VISIBLE);
            operationView.setVisibility(View.VISIBLE);
            holder.findView(R.id.reviewModeLinear).setVisibility(View.GONE);
            holder.findView(R.id.planModeLinear).setVisibility(View.VISIBLE);
        }
        // Defaults for the comment area, so a recycled row that showed a comment date gets them
        // back.
        holder.findView(R.id.commentIv).setVisibility(View.VISIBLE);
        holder.setText(R.id.commontTv,"评论");
        // A comment date hides the follow and comment icons, drops the comment click and swaps the
        // remark and the response line for comment details.
        if (!TextUtils.isEmpty(t.getCommentDate())){
            followIcon.setVisibility(View.GONE);
            commonView.setOnClickListener(null);
            holder.findView(R.id.commentIv).setVisibility(View.GONE);
            holder.setText(R.id.commontTv,"点评日期:\t"+RelativeTimeUtils.formatRelativeTime(t.getCommentDate()));
            finalRemark = t.getCommentRemark();
            holder.setText(R.id.responseInfoTv, "反馈信息:\t"+t.getFeedBackPeople()+"\t"+t.getReceiveDate());
        }else {
            if (itemClickListener !=null){
                commonView.setOnClickListener(itemClickListener);
            }
        }
        // A null remark is shown as empty text, and an empty remark hides the view.
        remarkTv.setShowText(finalRemark==null?"":finalRemark);
        remarkTv.setVisibility(TextUtils.isEmpty(finalRemark)?View.GONE:View.VISIBLE);
        checkBox = (CheckBox) holder.findView(R.id.checkBox);
        // A checkbox is ticked when its bean is in selectedList, so state survives row recycling.
        if (selectMode) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(selectedList.contains(t));
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    public void addSelected(DepartmentPlanBean item) {
        // Appends without a membership check, then redraws that bean's row.
        selectedList.add(item);
        notifyItemChanged(items.indexOf(item));
    }

    public void setSelectMode(boolean selectMode) {
        // Does not refresh the list; rows show or hide their checkbox only when they are next
        // bound.
        this.selectMode=selectMode;
    }
    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
