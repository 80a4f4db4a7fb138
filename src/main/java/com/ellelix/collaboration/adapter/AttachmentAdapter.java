/*
 * Binds each AttachmentBean to an attachment_item row through ListAdapterBase, putting only the
 * bean's file name into the attachmentName text view; nothing else about the attachment is shown.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.AttachmentBean;

import java.util.List;

public class AttachmentAdapter extends ListAdapterBase<AttachmentBean> {

    public AttachmentAdapter(Context context, List<AttachmentBean> datas) {
        super(context, datas, R.layout.attachment_item);
    }

    @Override
    public void convert(CommonViewHolder holder, AttachmentBean item) {
        holder.setText2(R.id.attachmentName, item.getFileName());
    }
}
