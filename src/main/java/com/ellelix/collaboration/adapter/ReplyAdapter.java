/*
 * Fills feedback reply rows through the list base adapter. Each row shows the replier and target
 * names, the content, a relative time, and an optional vertical list of files parsed from the
 * item's files string.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.FeedBackReplyBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.RelativeTimeUtils;

import java.util.List;

/**
 * Desc : 回复 反馈回复
 */
public class ReplyAdapter extends
        ListAdapterBase<FeedBackReplyBean> {


    /**
     * These fields point at the views of the row most recently passed to convert and are
     * reassigned on every call.
     */
    private TextView replyPersonDate;
    private TextView replyedPerson;
    private TextView replyContent;
    private TextView replyDate;

    // 回复图片
    private ImageView replyImage;
    //回复是否需要文件
    private RecyclerView fileRecycler;

    @Override
    public void convert(
            CommonViewHolder holder, FeedBackReplyBean item) {

        // The avatar, the child area and the reply image are always hidden in this list.
        holder.findView(R.id.replyAvatar).setVisibility(View.GONE);
        holder.findView(R.id.childLinear).setVisibility(View.GONE);

        replyImage = (ImageView) holder.findView(R.id.replyImage);
        replyImage.setVisibility(View.GONE);
        fileRecycler = (RecyclerView) holder.findView(R.id.fileRecycler);
        // The file list starts hidden and is shown only for a non-empty files string, so a
        // recycled row does not keep an earlier row's files.
        fileRecycler.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getFiles())) {
            List<RecyclerImageBean> imageBeans = RecyclerImageBean.stringTo(item.getFiles(), context);
            fileRecycler.setVisibility(View.VISIBLE);
            fileRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // A new layout manager and a new FileItemAdapter are created on every bind of a row
            // that has files.
            fileRecycler.setAdapter(new FileItemAdapter(context, imageBeans));
        }

        replyPersonDate = (TextView) holder.findView(R.id.replyPersonDate);
        replyedPerson = (TextView) holder.findView(R.id.replyedPerson);
        replyContent = (TextView) holder.findView(R.id.replyContent);
        replyDate = (TextView) holder.findView(R.id.replyDate);

        // A missing replier or target shows an empty string instead of a name.
        replyPersonDate
                .setText(item.getReplyPerson() == null ? "" : item.getReplyPerson().getName());
        replyedPerson.setText(item.getReplyTo() == null ? "" : item.getReplyTo().getName());

        replyContent.setText(item.getContent());

        if (!TextUtils.isEmpty(item.getCreateTime())) {

            replyDate.setText(RelativeTimeUtils.formatRelativeTime(item.getCreateTime()));
        } else {
            replyDate.setText("");
        }

        // The item is also tagged under the layout id, the same key the base class uses after
        // convert.
        holder.getConvertView().setTag(R.layout.listview_replyquest_item, item);
    }


    public ReplyAdapter(Context context,
                        java.util.List<FeedBackReplyBean> replys) {
        super(context, replys, R.layout.listview_replyquest_item);

    }

}
