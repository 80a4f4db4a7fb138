/*
 * Binds each AttachmentBean to a row of layout_document_item through the shared recycler base
 * adapter. Each row shows the file name, the creator, a relative date and an icon chosen from the
 * file name.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.utils.FileOpener;
import com.ellelix.collaboration.utils.RelativeTimeUtils;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.List;

/**
 * Desc : 附件列表的适配器
 */
public class AttachmentAdapter4 extends
        BaseRecyclerAdapter<AttachmentBean> {
    public AttachmentAdapter4(Context context, List<AttachmentBean> items) {
        super(context, R.layout.layout_document_item, items);
    }

    @Override
    protected void convert(CommonViewHolder holder, AttachmentBean item, int position) {
        holder.setText(R.id.fileNameTv, item.getRealName());
        holder.setText(R.id.creatorTv, item.getCreator());
        holder.setText(R.id.dateTv, RelativeTimeUtils.formatRelativeTime(item.getDate()));
        // The icon is looked up from the real file name, so that one name drives both the label
        // and the type icon.
        holder.setImageResource(R.id.docTypeIv, FileOpener.getFileIconRes(item.getRealName()));
    }
}
