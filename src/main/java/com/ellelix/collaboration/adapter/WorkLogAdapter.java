/*
 * Recycler adapter for work log entries: each row shows a title, an unread marker, collapsible
 * content, the creation time, and thumb and comment counts. The row's bean is attached as a view
 * tag under the view's own id, so listeners built during binding read the bean from the tapped
 * view. Collapse state is written back to the bean, and thumb and comment taps go to the one
 * listener supplied by setActionListener.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.user.WorkLogActivity;
import com.ellelix.collaboration.bean.WorkLogListBean;
import com.ellelix.collaboration.weight.CollapsedTextView;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.List;

public class WorkLogAdapter extends BaseRecyclerAdapter<WorkLogListBean.WorkLogBean> {

    /**
     * Reassigned on every bind, so these fields refer to the last bound row.
     */
    private CollapsedTextView contentView;
    private ImageView thumbView;
    private ImageView commentView;
    private View.OnClickListener actionListener = null;

    public WorkLogAdapter(Context context, List<WorkLogListBean.WorkLogBean> itemList) {
        super(context, R.layout.layout_worklog_item, itemList);
    }

    @Override
    protected void convert(CommonViewHolder holder, WorkLogListBean.WorkLogBean item, int position) {
        holder.setText(R.id.titleTv, item.getName());
        final View unReadedIv = holder.getView(R.id.unReadedIv);
        unReadedIv.setVisibility(item.isReaded() ? View.GONE : View.VISIBLE);
        // 内容区域
        contentView = (CollapsedTextView) holder.getView( R.id.contentTv);
        // The saved collapse flag is restored here. The status listener below writes changes back
        // to the bean, so a recycled row shows each entry in its own state.
        contentView.setShowText(item.getContent(), item.isCollapsed());
        contentView.setTag(R.id.contentTv, item);
        contentView.setOnStatusChangeListener(new CollapsedTextView.OnStatusChangeListener() {
            @Override
            public void onStatusChanged(TextView textView, boolean isCollapsed) {
                WorkLogListBean.WorkLogBean item = (WorkLogListBean.WorkLogBean)textView.getTag(R.id.contentTv);
                item.setCollapsed(isCollapsed);
            }
        });
        contentView.setOnTextClickListener(new CollapsedTextView.OnTextClickListener() {
            @Override
            public void onTextClick(TextView textView) {
                WorkLogListBean.WorkLogBean item = (WorkLogListBean.WorkLogBean)textView.getTag(R.id.contentTv);
                // Opens the log in WorkLogActivity in showInformation mode; passing the bean as an
                // extra requires it to be Serializable or Parcelable.
                Intent intent = new Intent(context, WorkLogActivity.class);
                intent.putExtra("item", item);
                intent.putExtra("oprStatus","showInformation");
                context.startActivity(intent);
            }
        });

        holder.setText(R.id.createTimeTv, item.getCreateTime());
        // 点赞
        thumbView = (ImageView) holder.getView( R.id.thumbIv);
        thumbView.setImageResource(item.isThumbs() ? R.mipmap.icon_thumb_blue : R.mipmap.icon_thumb_gray);
        thumbView.setTag(R.id.thumbIv, item);
        holder.setText(R.id.thumbTv, "" + item.getThumbsCount());
        // 评论
        commentView = (ImageView) holder.getView( R.id.commentIv);
        commentView.setTag(R.id.commentIv, item);
        holder.setText(R.id.commentTv, "" + item.getCommentCount());
        // The listener is attached only if it was set before this bind, and it tells rows apart by
        // the bean tagged under thumbIv or commentIv.
        if (actionListener != null) {
            commentView.setOnClickListener(actionListener);
            thumbView.setOnClickListener(actionListener);
        }
    }

    public void setActionListener(View.OnClickListener actionListener) {
        this.actionListener = actionListener;
    }
}
