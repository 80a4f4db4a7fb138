/*
 * Feeds an expandable list in which each group is a project and each child is one of that
 * project's question papers. getGroupView and getChildView inflate or reuse rows, keep their
 * holders in the row tag, and paint each row from the project list given to the constructor. That
 * list is held by reference and read on every call. Taps on a paper's read or answer button go
 * through the shared itemClickListener to the InputCallback set with setChildClickListener,
 * carrying the button id and the paper. bindPinnedHeader separately keeps a floating header in
 * step with the first visible group.
 */
package com.ellelix.collaboration.washing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.InputCallback;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.TrainQuestionListBean;
import com.ellelix.collaboration.washing.bean.ProjectQuestionPaperListBean;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ProjectQuestionPaperAdapter extends BaseExpandableListAdapter {

    private List<ProjectQuestionPaperListBean.ProjectListBean> projects;
    private Context context;
    /**
     * Working variables for getGroupView and getChildView; each call reassigns them from the row's
     * tag, so they carry no state between calls.
     */
    private ParentViewHolder parentViewHolder;
    private ViewHolder viewHolder;

    public ProjectQuestionPaperAdapter(List<ProjectQuestionPaperListBean.ProjectListBean> projects,Context context) {
        this.projects=projects;
        this.context=context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Assumes the group's paper list is non-null and childPosition is within it.
        return projects.get(groupPosition).getPapers().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are always 0 and hasStableIds returns false, so the list cannot track rows by id.
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent and scaled by AutoUtils, then the holder is tagged so reused
            // rows can fetch it from getTag.
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_onlinetrain_item, null);
            viewHolder=new ViewHolder(convertView);
            AutoUtils.autoSize(convertView);
            convertView.setTag(viewHolder);
        } else {
           viewHolder= (ViewHolder) convertView.getTag();
        }
        ProjectQuestionPaperListBean.ProjectListBean project = projects.get(groupPosition);
        if(projects.get(groupPosition).getPapers()!=null){
            TrainQuestionListBean.TrainQuestionBean pager = project.getPapers().get(childPosition);
            // Stamps the project's oid onto the paper itself, so whoever receives the paper from a
            // click also knows its project.
            pager.setProject(project.getOid());
            viewHolder.nameTv.setText(pager.getName());
            viewHolder.unitTv.setText(pager.getCompanyName());

            // The paper is stored under the key R.id.readTv, matching the view's own id, which
            // lets itemClickListener read it back with view.getTag(view.getId()).
            viewHolder.readTv.setTag(R.id.readTv,pager);
            viewHolder.readTv.setOnClickListener(itemClickListener);

            // Every branch sets a color because reused rows keep the previous row's background.
            // Here zero remaining time counts as used up and shows green. The answer button below
            // turns blue at the same bound, so at exactly 0 with no answers it is available.
            if(pager.getSurplusTime()<=0){
                viewHolder.readTv.setBackgroundColor(context.getResources().getColor(R.color.rankGreen));
            }else{
                viewHolder.readTv.setBackgroundColor(context.getResources().getColor(R.color.blue));
            }

            // Any answers win over remaining time: answerCount 2 with surplusTime 30 gives green,
            // answerCount 0 with surplusTime 30 gives gray, and answerCount 0 with surplusTime -5
            // gives blue.
            if(pager.getAnswerCount()>0){//已经完成
                viewHolder.answerTv.setBackgroundColor(context.getResources().getColor(R.color.rankGreen));
            }else if(pager.getSurplusTime()<=0){
                viewHolder.answerTv.setBackgroundColor(context.getResources().getColor(R.color.blue));
            }else{
                viewHolder.answerTv.setBackgroundColor(context.getResources().getColor(R.color.graytv1));
            }

            viewHolder.answerTv.setTag(R.id.answerTv,pager);
            viewHolder.answerTv.setOnClickListener(itemClickListener);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null paper list counts as zero children.
        if(projects.get(groupPosition).getPapers()!=null){
            return projects.get(groupPosition).getPapers().size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return projects.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        if (projects != null)
            return projects.size();
        else
            return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_opporunity_level, null);
            AutoUtils.autoSize(convertView);//分辨率适配
            parentViewHolder=new ParentViewHolder(convertView);
            convertView.setTag(parentViewHolder);

        } else {
            parentViewHolder= (ParentViewHolder) convertView.getTag();
        }
        // The count text and color dot are hidden on every bind; these rows show only the name and
        // the arrow.
        parentViewHolder.colorView.setVisibility(View.GONE);

        String userNameTxt = projects.get(groupPosition).getProjectName();
        parentViewHolder.groupto.setText(userNameTxt);

        parentViewHolder.groupCount.setVisibility(View.GONE);

        // The arrow is set on every bind, because a reused row may still show the previous group's
        // state.
        if (isExpanded) {
            parentViewHolder.groupIcon.setImageResource(R.mipmap.btn_down);
        }else{
            parentViewHolder.groupIcon.setImageResource(R.mipmap.btn_right);
        }
        return convertView;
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
     * Shared by every read and answer button. The callback receives R.id.readTv or R.id.answerTv
     * together with the paper stored under that id, and with no callback set, taps are ignored.
     */
    public OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onResult(view.getId(), view.getTag(view.getId()));
            }
        }
    };
    private InputCallback listener = null;

    /**
     * The field is read on each click, so rows that are already bound pick up a callback set
     * later.
     */
    public void setChildClickListener(InputCallback listener) {
        this.listener = listener;
    }

    /**
     * Installs a header listener on listView that shows the name and arrow of the first visible
     * project group. Positions reported by listView are used directly as indexes into projects.
     */
    public static void bindPinnedHeader(final Context context,final PinnedHeaderExpandableListView listView, final List<ProjectQuestionPaperListBean.ProjectListBean> projects){
        listView.setOnHeaderUpdateListener(new PinnedHeaderExpandableListView.OnHeaderUpdateListener() {
            // Created on the first in-range update and reused afterwards, so it stays tied to the
            // first header view it was given.
            private ParentViewHolder headerViewHolder=null;
            @Override
            public View getPinnedHeader() {
                View headerView=LayoutInflater.from(context).inflate(R.layout.layout_opporunity_level,null);
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return headerView;
            }

            @Override
            public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {
                int groupCount = projects.size();
                // Out-of-range positions, such as -1 or any value at or beyond the list size, hide
                // the header instead of indexing the list.
                if(groupCount>0&&firstVisibleGroupPos>=0&&firstVisibleGroupPos<groupCount){
                    headerView.setVisibility(View.VISIBLE);
                    if(headerViewHolder==null){
                        headerViewHolder=new ParentViewHolder(headerView);
                    }
                    String projectName=projects.get(firstVisibleGroupPos) .getProjectName();
                    headerViewHolder.groupto.setText(projectName);
                    headerViewHolder.groupCount.setVisibility(View.GONE);
                    headerViewHolder.colorView.setVisibility(View.GONE);
                    if (listView.isGroupExpanded(firstVisibleGroupPos)) {
                        headerViewHolder.groupIcon.setImageResource(R.mipmap.btn_down);
                    }else{
                        headerViewHolder.groupIcon.setImageResource(R.mipmap.btn_right);
                    }
                }else{
                    headerView.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Package-private fields let the ViewHolder binder in this package assign them;
     * ButterKnife.bind fills all four from the row view.
     */
    static class ViewHolder{
        TextView nameTv;
        TextView unitTv;
        TextView readTv;
        TextView answerTv;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Used both for group rows and for the pinned header; all four ids must exist in the inflated
     * layout.
     */
    static class ParentViewHolder{
        CircleView colorView;
        ImageView groupIcon;
        TextView groupto;
        TextView groupCount;
        ParentViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
