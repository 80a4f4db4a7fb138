/*
 * Shows a list of attachments by file name in a RecyclerView and opens the one that is tapped.
 * Each bind stores the row's AttachmentBean as the row view's tag. The click listener is set up
 * once per view holder and reads that tag back, so a recycled holder always opens whichever bean
 * was bound to it last.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.FileUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class AttachmentAdapter2 extends RecyclerView.Adapter<AttachmentAdapter2.AttachmentViewHolder> {
    private Context context = null;
    private List<AttachmentBean> attachments = null;
    /**
     * Scratch reference that both onBindViewHolder and the click handler overwrite. It holds
     * whichever bean was touched last and has no per-row meaning.
     */
    private AttachmentBean current = null;


    public AttachmentAdapter2(List<AttachmentBean> list, Context context) {
        attachments = list;
        this.context = context;
    }


    @Override
    public int getItemCount() {
        if (attachments != null) {
            return attachments.size();
        }
        return 0;
    }

    @Override
    public AttachmentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.attachment_review_item, viewGroup, false);
        AutoUtils.autoSize(view);
        return new AttachmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttachmentViewHolder viewHolder, int i) {
        current = attachments.get(i);
        viewHolder.nameView.setText(current.getFileName());
        // The click handler opens whatever this tag holds, so it must be set on every bind or a
        // recycled row would open its previous attachment.
        viewHolder.itemView.setTag(current);

    }


    public class AttachmentViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;

        public AttachmentViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A row with no tag, or a bean without a file name, shows a toast saying the
                    // attachment does not exist and asking the user to check. In that case
                    // FileUtils.openAttachment is not called.
                    current = (AttachmentBean) view.getTag();
                    if (current == null || current.getFileName() == null) {
                        AppUiUtils.showToast("附件不存在,请核实!", context);
                    } else {
                        FileUtils.openAttachment(current, context);
                    }
                }
            });
        }
    }

}
