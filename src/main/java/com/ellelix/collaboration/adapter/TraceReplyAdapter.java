/*
 * Binds trace replies into message rows showing the replier, an optional reply target, and any
 * text, image or voice clip. It caps the number of rows at maxCount, which is three by default.
 * TraceAdapter lifts the cap through setMaxCount, which redraws the list at once.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.TraceReplyBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.utils.PrefUtils;

import java.util.List;

public class TraceReplyAdapter extends ListAdapterBase<TraceReplyBean> {

    private ImageView imageView;
    private TextView timeView;
    private View voiceLayout;
    private View voiceIcon;
    private TextView contentView;
    /**
     * Row limit; Integer.MAX_VALUE in effect removes it.
     */
    private int maxCount = 3;

    public TraceReplyAdapter(Context context, List<TraceReplyBean> data) {
        super(context, data, R.layout.layout_msg_item);
    }


    @Override
    public int getCount() {
        if (items != null){
            int count = items.size();
            // For example, 5 replies with the default limit give 3 rows; at or below the limit, or
            // with no list, the base class count is used.
            if (count > maxCount){
                return maxCount;
            }
        }
        return super.getCount();
    }

    @Override
    public void convert(CommonViewHolder holder, TraceReplyBean bean) {
        String name = bean.getReplyPeople();
        String reply = bean.getReplyTo();
        // Gives the name and a colon alone, or, when a target exists, the name, a tab-padded reply
        // marker and the target's name, then a colon.
        String content = name + (!TextUtils.isEmpty(reply) ?  "\t\t回复\t\t" + reply : "") + ":";
        holder.setText2(R.id.nameTv, content);


        contentView = (TextView) holder.findView(R.id.contentTv);
        voiceLayout = holder.findView(R.id.voiceLinear);
        timeView = (TextView) holder.findView(R.id.voiceTime);
        imageView = (ImageView) holder.findView(R.id.imageIv);
        // All optional parts are hidden first, so a recycled row never keeps an earlier reply's
        // text, image or clip; each is shown again below only if present.
        contentView.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);

        if(!TextUtils.isEmpty(bean.getReplyContent())) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(bean.getReplyContent());
        } else {
            contentView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getImage())){
            imageView.setVisibility(View.VISIBLE);
            // The image URL joins the server base, company code, a slash and the file name; it is
            // kept in the view tag, so a tap passes that exact URL to openImageActivity.
            final String imageUrl = ServerConfig.baseUrl + PrefUtils.getCompanyCode(context) + "/"
                            + AppUiUtils.getFileName(bean.getImage());

            BaseApplication.bind(imageView, imageUrl);
            imageView.setTag(imageUrl);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUiUtils.openImageActivity(context, v.getTag().toString());
                }
            });
        } else {
            imageView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getVoice())){
            voiceLayout.setVisibility(View.VISIBLE);
            voiceIcon = voiceLayout.findViewById(R.id.voiceIv);
            // The full clip URL goes in the plain tag and the icon under a keyed tag, so playVoice
            // gets both from the tapped view.
            voiceLayout.setTag(ServerConfig.baseUrl + PrefUtils.getCompanyCode(context) + "/"
                    + AppUiUtils.getFileName(bean.getVoice()));

            voiceLayout.setTag(R.id.voiceIv, voiceIcon);
            voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.playVoice((String) v.getTag(), (View) v.getTag(R.id.voiceIv), context, true);
                }
            });
            // The duration is shown with a trailing apostrophe, or "0'" when missing.
            timeView.setText(bean.getVoiceTime() != null ?
                    bean.getVoiceTime() + "\'" : "0\'");
        } else {
            voiceLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Redraws immediately, so raising the limit expands the list without the outer row being
     * rebound.
     */
    public void setMaxCount(int count){
        this.maxCount = count;
        notifyDataSetChanged();
    }

}
