/*
 * Binds message-centre entries in a RecyclerView. Each entry shows an avatar, a pin marker, the
 * subject, the sender, a read marker, a relative send time and the content as HTML. For messages
 * of type "UnhandledTask", a coloured handled or unhandled tag is put in front of the content.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.MessageListInfoBean;
import com.ellelix.collaboration.utils.RelativeTimeUtils;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.List;

/**
 * 消息中心adapter
 */

public class MessageAdapter extends BaseRecyclerAdapter<MessageListInfoBean.MessageBean> {
    private ImageView picView;
    public MessageAdapter(Context context, List<MessageListInfoBean.MessageBean> datas) {
        super(context, R.layout.layout_messagecenter_item, datas);
    }

    @Override
    protected void convert(CommonViewHolder holder, MessageListInfoBean.MessageBean messageBean, int position) {
        picView=(ImageView) holder.findView(R.id.picIv);
        View topIv = holder.findView(R.id.topIv);
        // Only the exact string "1" shows the pin; null or any other value hides it.
        topIv.setVisibility("1".equals(messageBean.getTopable())?View.VISIBLE:View.GONE);
        BaseApplication.bindPhoto(picView,messageBean.getPic());
        holder.setText2(R.id.typeTv,messageBean.getSubject());
        holder.setText2(R.id.senderTv,messageBean.getSender());
        // INVISIBLE rather than GONE keeps the marker's space, so read and unread rows stay
        // aligned.
        holder.findView(R.id.readedIv).setVisibility("1".equals(messageBean.getReadable()) ?
                View.INVISIBLE : View.VISIBLE);
        holder.setText2(R.id.sendTimeTv, RelativeTimeUtils.formatRelativeTime(messageBean.getSendTime()));
        String handle="";
        if ("UnhandledTask".equals(messageBean.getMessageType())) {
            // A handle value of "1" gives the blue 已办理 tag; anything else, including null, gives
            // the red 未办理 tag.
            handle=("1".equals(messageBean.getHandle())) ? "<font color='blue'>[已办理]</font>" : "<font color='red'>[未办理]</font>";
        }
        // Other message types get an empty prefix, so only the content is rendered.
        holder.setText(R.id.contentTv,Html.fromHtml(handle+messageBean.getContent()));
    }
}
