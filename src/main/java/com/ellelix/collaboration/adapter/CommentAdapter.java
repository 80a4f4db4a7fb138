/*
 * Binds comment beans into layout_comment_item rows of a recycler list: the avatar image, the
 * author name, a relative form of the comment date and the comment text.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CommentListBean;
import com.ellelix.collaboration.utils.RelativeTimeUtils;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.List;

public class CommentAdapter extends BaseRecyclerAdapter<CommentListBean.CommentBean> {

    public CommentAdapter(Context context, List<CommentListBean.CommentBean> itemList) {
        super(context, R.layout.layout_comment_item, itemList);
    }

    @Override
    protected void convert(CommonViewHolder holder, CommentListBean.CommentBean item, int position) {
        // The avatar is loaded from the person's picture value through the application's bindPhoto
        // helper.
        BaseApplication.bindPhoto((ImageView) holder.getView( R.id.replyAvatar), item.getPersonPic());
        holder.setText(R.id.replyPersonDate, item.getPersonName());
        holder.setText(R.id.replyDate, RelativeTimeUtils.formatRelativeDate(item.getDate()));
        holder.setText(R.id.replyContent, item.getContent());
        // Both reply views are hidden on every bind, so rows from this adapter never show reply
        // information, and a recycled view cannot keep them visible.
        holder.getView( R.id.replyWord).setVisibility(View.GONE);
        holder.getView( R.id.replyedPerson).setVisibility(View.GONE);
    }
}
