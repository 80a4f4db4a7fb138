/*
 * Lists the comments of a feedback entry as name-and-text rows, optionally capped at a fixed
 * count. It starts expanded; FeedBackAdapter collapses it only for lists longer than the cap and
 * expands it again from its more link.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.FeedBackListInfoBean;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.List;

public class FeedBackCommentAdapter extends BaseRecyclerAdapter<FeedBackListInfoBean.FeedBackBean> {

    private boolean expanded;

    /**
     * While collapsed, getItemCount reports this many rows whatever the list size, so collapsing
     * is only sound when the list holds at least this many entries.
     */
    private int maxVisibleCount = 10;


    public FeedBackCommentAdapter(Context context, List<FeedBackListInfoBean.FeedBackBean> mDatas) {
        super(context, R.layout.layout_msg_item, mDatas);
        this.expanded = true;
    }

    @Override
    public int getItemCount() {
        if(expanded){
            return super.getItemCount();
        }else{
            return maxVisibleCount;
        }
    }

    @Override
    protected void convert(CommonViewHolder holder, FeedBackListInfoBean.FeedBackBean data, int position) {
        // The author name is followed by a colon, with the remark in a separate view.
        holder.setText2(R.id.nameTv, data.getStaff$$name()+":");
        holder.setText2(R.id.contentTv, data.getRemark());
        holder.findView(R.id.contentTv).setVisibility(View.VISIBLE);
    }

    public void setExpanded(boolean expanded){
        this.expanded = expanded;
    }
}
