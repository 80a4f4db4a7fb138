/*
 * Binds a list of audit steps to list rows. A handled step shows its name, opinion, time, result
 * and an optional first media attachment; an unhandled step shows only a name line. getView reuses
 * rows through a holder kept as the view tag, and stores each attachment key as a tag on the image
 * or voice view. onClick reads that tag back, builds a full address from ServerConfig.baseUrl, a
 * stored path segment and the key, and passes it to FileUtils to show the image or play the voice.
 * currentAudit, opinion, key and the text fields are scratch state that each bind or click
 * overwrites, so they only ever hold the last row bound or clicked.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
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
import com.ellelix.collaboration.utils.PrefUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 审批流程适配器
 */
public class ApprovalProgressAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * 审批流程数据
     */
    private List<MailListBean.AuditInfoListBean> audits;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 当前審批節點
     */
    private MailListBean.AuditInfoListBean currentAudit;
    /**
     * 审批意见
     */
    private List<MailListBean.OpinionBean> opinionList;
    /**
     * 意见
     */
    private MailListBean.OpinionBean opinion;
    /**
     * 附件地址
     */
    private String key;
    /**
     * 参与人名字
     */
    private String participators;
    /**
     * 审批意见
     */
    private String opinionText;

    /**
     * Holds the view given as otherLayout; onClick passes it to FileUtils.loadImage as the place
     * an image is shown.
     */
    private View processView;

    /**
     * @param audits      数据
     * @param context     上下文
     * @param otherLayout 附件布局位置
     */
    public ApprovalProgressAdapter(List<MailListBean.AuditInfoListBean> audits, Context context, View otherLayout, View scrollView) {
        // The list is kept by reference, so the caller's later changes show up on the next redraw.
        this.audits = audits;
        this.context = context;
        this.processView = otherLayout;

    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so the list draws nothing instead of reading a missing
        // list.
        if (audits != null) {
            return audits.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return audits.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids are not stable when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ApprovalViewHolder holder;
        // Views are looked up and listeners set only when a row is first inflated; recycled rows
        // get their per-item data again below and through tags.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_approvalprogress_item, parent, false);
            holder = new ApprovalViewHolder();
            //审批人
            holder.handlerLayout = convertView.findViewById(R.id.process_Handlerlinear);
            //审批人名称
            holder.nameView = (TextView) convertView.findViewById(R.id.process_handlerName);
            //审批意见
            holder.commentNameView = (TextView) convertView.findViewById(R.id.commentItem_name);
            //图片视频布局
            holder.mediaLayout = convertView.findViewById(R.id.imageVideoLinear);
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageIv);//图片
            holder.voiceLayout = convertView.findViewById(R.id.voiceLinear);//语音

            // Both click targets share this adapter as listener, and onClick tells them apart by
            // view id.
            holder.imageView.setOnClickListener(this);
            holder.voiceLayout.setOnClickListener(this);
            //处理时间
            holder.timeView = (TextView) convertView.findViewById(R.id.commentItem_time);
            holder.stateView = (TextView) convertView.findViewById(R.id.commentItem_state);
            holder.unHandlerNameView = (TextView) convertView.findViewById(R.id.process_unHandlerName);
            convertView.setTag(holder);
            // Scaling runs once per inflated row, not on every rebind.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ApprovalViewHolder) convertView.getTag();
        }
        // Overwritten on every bind, so it refers to the current row only while this call runs.
        currentAudit = audits.get(position);
        //判断是否审批过
        if ("true".equals(currentAudit.getHandled())) {
            //显示已审批布局
            holder.handlerLayout.setVisibility(View.VISIBLE);
            //未审批布局隐藏
            holder.unHandlerNameView.setVisibility(View.GONE);
            // Name and participators are joined with no separator, so name "A" with participators
            // "B" shows "AB".
            holder.nameView.setText(currentAudit.getName() +
                    (TextUtils.isEmpty(currentAudit.getParticipators()) ? "" : currentAudit.getParticipators()));
            // Only the first opinion attachment is shown, and only when it has both a key and a
            // value. If the list is null, the media layout is hidden. If the value is neither
            // audio nor image, the image and voice views are hidden.
            opinionList = currentAudit.getOpinionPathList();
            //如果审批时上传了多媒体附件
            if (opinionList != null) {
                // opinion and key are assigned inside the condition; when an earlier check fails,
                // they keep the values from a previous row.
                if (opinionList != null && opinionList.size() > 0 && (opinion = opinionList.get(0)) != null
                        && (key = opinion.getKey()) != null && opinion.getValue() != null) {
                    holder.mediaLayout.setVisibility(View.VISIBLE);
                    //语音
                    if (FileOpener.isAudioFile(opinion.getValue())) {
                        // The key is stored under the view's own id so onClick can read it back
                        // with the same id after recycling.
                        holder.voiceLayout.setTag(R.id.voiceLinear, opinion.getKey());
                        holder.voiceLayout.setVisibility(View.VISIBLE);
                        holder.imageView.setVisibility(View.GONE);
                    } else if (FileOpener.isImageFile(opinion.getValue())) {
                        //图片
                        holder.imageView.setTag(R.id.imageIv, opinion.getKey());
                        holder.voiceLayout.setVisibility(View.GONE);
                        holder.imageView.setVisibility(View.VISIBLE);
                    } else {
                        // An attachment of another type keeps the media layout visible but shows
                        // neither child.
                        holder.voiceLayout.setVisibility(View.GONE);
                        holder.imageView.setVisibility(View.GONE);
                    }

                } else {
                    holder.mediaLayout.setVisibility(View.GONE);
                }
            } else {
                holder.mediaLayout.setVisibility(View.GONE);
            }
            //参与人
            participators = TextUtils.isEmpty(currentAudit.getParticipators()) ? "" : currentAudit.getParticipators();
            //审批意见
            if (TextUtils.isEmpty(currentAudit.getOpinion())) {
                // The separator is always shown, so an empty opinion still shows "   :  " after
                // the participators.
                opinionText = "   :  ";
            } else {
                opinionText = "   :  " + TextUtils.htmlEncode(currentAudit.getOpinion());
            }
            // Both values are HTML-encoded, so their characters are not read as markup by
            // Html.fromHtml; participators "B" and opinion "ok" render as dark "B" followed by
            // lighter "   :  ok".
            holder.commentNameView.setText(Html.fromHtml
                    ("<font color='#333333'>" + TextUtils.htmlEncode(participators) + "</font><font color='#666666'>" + opinionText + "</font>"));

            // Time and result are shown exactly as the bean returns them.
            holder.timeView.setText(currentAudit.getAuditTime());
            holder.stateView.setText(currentAudit.getResult());
        } else {
            //隐藏已审批布局
            holder.handlerLayout.setVisibility(View.GONE);
            //显示未审批布局
            holder.unHandlerNameView.setVisibility(View.VISIBLE);
            // Null or empty participators add nothing here, as in the handled branch above.
            holder.unHandlerNameView.setText(currentAudit.getName() +
                    (TextUtils.isEmpty(currentAudit.getParticipators()) ? "" : currentAudit.getParticipators()));
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // Only the image and voice views are handled; any other clicked id does nothing.
        switch (v.getId()) {
            case R.id.imageIv:
                // The key field is reused to hold the full address: base URL, path segment, "/",
                // then the tag that getView set.
                key = ServerConfig.baseUrl + PrefUtils.getPathSegment(context) + "/" + v.getTag(R.id.imageIv);
                FileUtils.loadImage(key, context, processView, true);
                break;
            case R.id.voiceLinear://播放语音
                key = ServerConfig.baseUrl + PrefUtils.getPathSegment(context) + "/" + v.getTag(R.id.voiceLinear);
                // The icon inside the clicked voice layout is passed along, so playVoice can act
                // on that row's own icon.
                View voiceView = v.findViewById(R.id.voiceIv);

                FileUtils.playVoice(key, voiceView, context, true);
                break;
        }
    }

    /**
     * 适配器持有者
     */
    private static final class ApprovalViewHolder {
        /**
         * 已审批参与人名称布局
         */
        private View handlerLayout;

        /**
         * 审批人名称
         */
        private TextView nameView;
        /**
         * 审批人意见
         */
        private TextView commentNameView;
        /**
         * 审批时间
         */
        private TextView timeView;
        /**
         * 审批状态
         */
        private TextView stateView;
        /**
         * 未审批参与人名称布局
         */
        private TextView unHandlerNameView;
        /**
         * 图片视频布局
         */
        private View mediaLayout;
        /**
         * 图片
         */
        private ImageView imageView;
        /**
         * 语音布局
         */
        private View voiceLayout;

    }
}
