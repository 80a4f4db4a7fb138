/*
 * Lists approval records in a ListView. Each row shows the handler's name and opinion as
 * HTML-colored text, the audit time and result, a reply marker, and at most one attachment shown
 * as an image or a voice entry. getView stores the attachment key as a view tag, and onClick reads
 * it back. onClick builds a full URL from ServerConfig.baseUrl and a stored preference and hands
 * it to FileUtils to show the image or play the audio. Fields such as currentAuditInfo and
 * opinionList hold the row being bound and are overwritten on every getView call.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ServerConfig;
import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.MailListBean;
import com.ellelix.collaboration.utils.FileOpener;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PrefUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 流程审批记录适配器
 *
 */
public class CommentAdapter2 extends BaseAdapter implements View.OnClickListener {

    /**
     * Caches the row's child views so that a recycled convertView skips repeated findViewById
     * lookups.
     */
    private final class CommentViewHolder {
        private TextView nameView;
        private TextView timeView;
        private TextView stateView;

        // 文件回复
        private ImageView imageView;

        // 文件布局
        private View mediaLayout;
        private View voiceLayout;

        private View replyView;// 有回复时显示
    }

    private String opinionText; //流程回复
    private String handlerName; //流程处理者名称

    private Context context;
    // 流程审批记录的文件
    private String fileUrl;
    // 流程审批记录
    private List<MailListBean.AuditInfoListBean> auditInfos;
    private MailListBean.AuditInfoListBean currentAuditInfo;

    private MailListBean.OpinionBean currentOpinion;// 当前审批记录的文件
    private List<MailListBean.OpinionBean> opinionList;// 审批记录的流程文件
    private Handler handler;

    /**
     * View handed to FileUtils.loadImage when an image is opened.
     */
    private View currentView;

    public CommentAdapter2(Context context, List<MailListBean.AuditInfoListBean> auditInfos, Handler handler, View currentView) {
        this.context = context;
        this.auditInfos = auditInfos;
        this.handler = handler;
        this.currentView = currentView;
    }

    @Override
    public int getCount() {
        return auditInfos != null ? auditInfos.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return auditInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_comment_item2, parent, false);
            holder = new CommentViewHolder();

            holder.nameView = (TextView) convertView
                    .findViewById(R.id.commentItem_name); //处理人名称

            holder.replyView = convertView
                    .findViewById(R.id.commentItem_reply);

            holder.mediaLayout = convertView
                    .findViewById(R.id.imageVideoLinear);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.imageIv);
            holder.voiceLayout = convertView.findViewById(R.id.voiceLinear);

            // Listeners are attached once per inflated row. The adapter itself handles the clicks
            // and tells rows apart by the key tag set during binding.
            holder.imageView.setOnClickListener(this);
            holder.voiceLayout.setOnClickListener(this);

            holder.timeView = (TextView) convertView
                    .findViewById(R.id.commentItem_time); // 审批时间
            holder.stateView = (TextView) convertView
                    .findViewById(R.id.commentItem_state); // 审批结果
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        currentAuditInfo = auditInfos.get(position);

        // Any reply count above zero shows the marker. INVISIBLE still keeps the marker's space in
        // the layout.
        if (currentAuditInfo.getReply() > 0) {
            holder.replyView.setVisibility(View.VISIBLE);
        } else {
            holder.replyView.setVisibility(View.INVISIBLE);
        }

        opinionList = currentAuditInfo.getOpinionPathList(); // 审批图片或者语音集合
        handlerName = currentAuditInfo.getHandler(); // 处理人
        // The prefix is always present, so an empty opinion still shows the separator after the
        // name.
        if (TextUtils.isEmpty(currentAuditInfo.getOpinion())) {
            opinionText = "   :  ";
        } else {
            opinionText = "   :  "
                    + TextUtils.htmlEncode(currentAuditInfo.getOpinion()); // 处理人的回复内容
        }

        // Both the name and the opinion are HTML-escaped before being wrapped in font tags, so any
        // markup in them is shown as text. A null handler becomes the text null through
        // String.valueOf.
        holder.nameView
                .setText(Html
                        .fromHtml("<font color='#333333'>"
                                + TextUtils.htmlEncode(String.valueOf(handlerName))
                                + "</font>"
                                + "<font color='#666666'>"
                                + opinionText
                                + "</font>"));

        /**
         * 流程审批文件
         */
        // 没有附件时隐藏 mediaLayout
        if (opinionList != null && opinionList.size() > 0) {
            currentOpinion = opinionList.get(0); // 回复文件的实体，只取第0个
            // The key and the value must both be non-null for the attachment area to show. The key
            // is the path used to build the URL, and the value's type decides audio or image.
            // fileUrl is assigned here as a side effect of the check.
            if (currentOpinion != null && (fileUrl = currentOpinion.getKey()) != null
                    && currentOpinion.getValue() != null) {
                holder.mediaLayout.setVisibility(View.VISIBLE);

                // Audio is checked before image. A value matching neither keeps mediaLayout
                // visible with both children hidden.
                if (FileOpener.isAudioFile(currentOpinion.getValue())) {
                    // The key is tagged under the view's own id so that onClick can read it back
                    // with the same id.
                    holder.voiceLayout.setTag(R.id.voiceLinear,
                            currentOpinion.getKey());
                    holder.voiceLayout.setVisibility(View.VISIBLE);
                    holder.imageView.setVisibility(View.GONE);
                } else if (FileOpener.isImageFile(currentOpinion.getValue())) {
                    holder.imageView
                            .setTag(R.id.imageIv, currentOpinion.getKey());
                    holder.voiceLayout.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.VISIBLE);
                } else {
                    holder.voiceLayout.setVisibility(View.GONE);
                    holder.imageView.setVisibility(View.GONE);
                }
            } else {
                holder.mediaLayout.setVisibility(View.GONE);
            }
        } else {
            holder.mediaLayout.setVisibility(View.GONE);
        }

        holder.timeView.setText(currentAuditInfo.getAuditTime());
        holder.stateView.setText(currentAuditInfo.getResult());

        // After the last row is bound, message 100 is sent on the given handler. A null handler
        // skips this step.
        if (position == auditInfos.size() - 1 && this.handler != null) {
            this.handler.sendEmptyMessage(100);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageIv:
                // The URL is the base URL, then the stored preference string, then a slash and the
                // tagged key.
                fileUrl = ServerConfig.baseUrl + PrefUtils.getPrefString(context)
                        + "/" + v.getTag(R.id.imageIv);
                LogUtil.logWarn("图片的文件地址", fileUrl);
                FileUtils.loadImage(fileUrl, context, currentView, true);
                break;
            case R.id.voiceLinear:
                fileUrl = ServerConfig.baseUrl + PrefUtils.getPrefString(context)
                        + "/" + v.getTag(R.id.voiceLinear);
                LogUtil.logWarn("语音文件的地址", fileUrl);
                // The voice icon inside the clicked layout is passed along with the URL.
                View v2 = v.findViewById(R.id.voiceIv);
                FileUtils.playVoice(fileUrl, v2, context, true);
                break;
        }
    }
}
