/*
 * Binds the entries of a reply list: avatar, author, optional reply-to name, text, image, voice
 * clip and a relative reply time. The avatar, image and voice addresses are built the same way:
 * ServerConfig.baseUrl, then the company code from preferences, a slash, and the file name that
 * AppUiUtils.getFileName takes from the stored value. Click handlers read the image address, and
 * the voice address and icon, from view tags, because the view fields are overwritten by each
 * later bind.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.TraceReplyBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.RelativeTimeUtils;

import app.api.ServerConfig;

import java.util.List;

public class TraceReplyAdapter2 extends ListAdapterBase<TraceReplyBean> {
    /**
     * These fields point at the views of the row most recently bound, not at any particular row.
     */
    private TextView replyPersonDateTv, replyContentTv, replyWordTv, replyedPersonTv, voiceTimeTv, replyDateTv;
    private ImageView replyImage;
    private View voiceIcon, voiceLayout;

    public TraceReplyAdapter2(Context context, List<TraceReplyBean> items) {
        super(context, items, R.layout.listview_replyquest_item);
    }

    @Override
    public void convert(CommonViewHolder holder, TraceReplyBean item) {

        BaseApplication.bind((ImageView) holder.findView(R.id.replyAvatar), ServerConfig.baseUrl + PrefUtils.getCompanyCode(context) + "/" +
                AppUiUtils.getFileName(item.getReplyPeoplePicture()));

        replyImage = (ImageView) holder.findView(R.id.replyImage);

        voiceLayout = holder.findView(R.id.voiceLinear);

        voiceIcon = holder.findView(R.id.voiceIv);

        voiceTimeTv = (TextView) holder.findView(R.id.voiceTime);

        // An empty duration shows as 0'. Otherwise the value gets a trailing apostrophe, so "12"
        // shows as 12'.
        voiceTimeTv.setText(TextUtils.isEmpty(item.getVoiceTime()) ? "0'" : item.getVoiceTime() + "'");

        replyPersonDateTv = (TextView) holder.findView(R.id.replyPersonDate);

        replyWordTv = (TextView) holder.findView(R.id.replyWord);

        replyContentTv = (TextView) holder.findView(R.id.replyContent);

        replyedPersonTv = (TextView) holder.findView(R.id.replyedPerson);

        replyDateTv = (TextView) holder.findView(R.id.replyDate);

        replyContentTv.setText(item.getReplyContent());

        // Each optional view's visibility is set in both branches, because a recycled row may have
        // shown it for an earlier item.
        if (TextUtils.isEmpty(item.getReplyContent())) {
            replyContentTv.setVisibility(View.GONE);
        } else {
            replyContentTv.setVisibility(View.VISIBLE);
        }

        if (item.getReplyPeople() != null) {
            replyPersonDateTv.setText(item.getReplyPeople());
        } else {
            replyPersonDateTv.setText("");
        }

        // The reply-to name and its connecting word are hidden together when the target is null or
        // empty.
        if (item.getReplyTo() == null || TextUtils.isEmpty(item.getReplyTo())) {
            replyedPersonTv.setVisibility(View.GONE);
            replyWordTv.setVisibility(View.GONE);
        } else {
            replyWordTv.setVisibility(View.VISIBLE);
            replyedPersonTv.setVisibility(View.VISIBLE);
            replyedPersonTv.setText(item.getReplyTo());
        }

        if (!TextUtils.isEmpty(item.getImage())) {

            BaseApplication.bind(replyImage, ServerConfig.baseUrl + PrefUtils.getCompanyCode(context) + "/" + AppUiUtils.getFileName(item.getImage()));

            // The image address travels in the view's tag, so a click opens the full image for
            // this row.
            replyImage.setTag(ServerConfig.baseUrl + PrefUtils.getCompanyCode(context) + "/" + AppUiUtils.getFileName(item.getImage()));

            replyImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUiUtils.openImageActivity(context, v.getTag().toString());
                }
            });

            replyImage.setVisibility(View.VISIBLE);

        } else {
            replyImage.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getVoice())) {

            voiceLayout.setTag(ServerConfig.baseUrl + PrefUtils.getCompanyCode(context) + "/" + AppUiUtils.getFileName(item.getVoice()));

            // The icon is stored under the key R.id.voiceIv, beside the address in the plain tag,
            // so playVoice receives both for the tapped row.
            voiceLayout.setTag(R.id.voiceIv, voiceIcon);

            voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FileUtils.playVoice((String) view.getTag(), (View) view.getTag(R.id.voiceIv), context, false);
                }
            });

            voiceLayout.setVisibility(View.VISIBLE);

        } else {
            voiceLayout.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getReplyTime())) {
            replyDateTv.setText(RelativeTimeUtils.formatRelativeTime(item.getReplyTime()));
        } else {
            replyDateTv.setText(RelativeTimeUtils.formatRelativeTime(item.getReplyTime()));
        }

    }

}
