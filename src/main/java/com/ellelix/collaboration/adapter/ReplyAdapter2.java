/*
 * Binds reply records in a RecyclerView. Each row shows the replier's avatar, name, optional
 * reply-to name, text, optional image, optional voice clip and a relative time. Every file address
 * is built from ServerConfig.baseUrl, the PrefUtils value, a slash and the file name taken by
 * AppUiUtils.getFileName. Click handlers read the address back from view tags, so each one acts on
 * its own row's data.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.ReplyBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.RelativeTimeUtils;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.List;

import app.api.ServerConfig;

public class ReplyAdapter2 extends BaseRecyclerAdapter<ReplyBean> {
    /**
     * View fields reassigned on every convert call; they only point at the last bound row.
     */
    private TextView voiceTimeView;
    private View voiceLayout;
    private ImageView replyImageView;
    private View voiceIcon;
    private TextView replyDateView;
    private TextView replyContentView;
    private TextView replyWordView;
    private TextView replyedPersonView;
    private TextView replyPersonView;
    public ReplyAdapter2(Context context, List<ReplyBean> list) {
        super(context, R.layout.listview_replyquest_item, list);
    }

    @Override
    protected void convert(CommonViewHolder holder, ReplyBean item, int position) {
        ImageView replyImageView1 = (ImageView) holder.findView(R.id.replyAvatar);
        BaseApplication.bindPhoto(replyImageView1, ServerConfig.baseUrl +
                         PrefUtils.getPrefValue(context)+ "/" + AppUiUtils.getFileName(item.getReplyPeoplePicture()));
        holder.findView(R.id.line).setVisibility(View.VISIBLE);
        replyImageView=(ImageView) holder.findView(R.id.replyImage);
        voiceLayout=holder.findView(R.id.voiceLinear);
        voiceIcon=holder.findView(R.id.voiceIv);
        voiceTimeView=(TextView) holder.findView(R.id.voiceTime);
        // The duration gets a trailing apostrophe, and an empty or null value is shown as "0'".
        voiceTimeView.setText(TextUtils.isEmpty(item.getVoiceTime()) ? "0'" : item.getVoiceTime() + "'");
        replyPersonView=(TextView) holder.findView(R.id.replyPersonDate);
        replyWordView=(TextView) holder.findView(R.id.replyWord);
        replyContentView=(TextView) holder.findView(R.id.replyContent);
        replyedPersonView=(TextView) holder.findView(R.id.replyedPerson);
        replyDateView=(TextView) holder.findView(R.id.replyDate);
        replyContentView.setText(item.getReplyContent());
       if (TextUtils.isEmpty(item.getReplyContent())){
           replyContentView.setVisibility(View.GONE);
       }else {
           replyContentView.setVisibility(View.VISIBLE);
       }
        if (item.getReplyPeople()!=null) {
            replyPersonView.setText(item.getReplyPeople());
        }else{
            replyPersonView.setText("");
        }
          // The 回复 word and the reply-to name are shown or hidden together, so a reply with no
          // target reads as a plain message.
          if (item.getReplyTo()==null||TextUtils.isEmpty(item.getReplyTo())){
              replyedPersonView.setVisibility(View.GONE);
              replyWordView.setVisibility(View.GONE);
          }else{
          replyWordView.setVisibility(View.VISIBLE);
          replyedPersonView.setVisibility(View.VISIBLE);
          replyedPersonView.setText(item.getReplyTo());
       }


        if (!TextUtils.isEmpty(item.getImage())){
            // The same address is loaded into the view and also stored as its tag, and the click
            // handler opens it in the image viewer.
            BaseApplication.bind(replyImageView,
                    ServerConfig.baseUrl + PrefUtils.getPrefValue(context)+ "/"+ AppUiUtils.getFileName(item.getImage()));
            replyImageView.setTag( ServerConfig.baseUrl + PrefUtils.getPrefValue(context)+ "/"+ AppUiUtils.getFileName(item.getImage()));
            replyImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppUiUtils.openImageActivity(context, v.getTag().toString());
                }
            });
            replyImageView.setVisibility(View.VISIBLE);
        }else{
            // Hidden when there is no image, so a recycled row does not show the previous row's
            // picture.
            replyImageView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(item.getVoice())){
            // The address is stored as the default tag and the icon under R.id.voiceIv; the click
            // handler reads both from the tapped view.
            voiceLayout.setTag( ServerConfig.baseUrl + PrefUtils.getPrefValue(context)+ "/"+ AppUiUtils.getFileName(item.getVoice()));
            voiceLayout.setTag(R.id.voiceIv,voiceIcon);
            voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.playVoice((String) v.getTag(), (View) v.getTag(R.id.voiceIv), context, true);
                }
            });
            voiceLayout.setVisibility(View.VISIBLE);
        }else{
            // Hidden when there is no voice clip; the listener left from a previous row cannot be
            // reached while hidden.
            voiceLayout.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(item.getReplyTime())){
            // The reply time is passed to RelativeTimeUtils, which turns it into a relative time
            // text.
            replyDateView.setText(RelativeTimeUtils.formatRelativeTime(item.getReplyTime()));
        }else {
            replyDateView.setText( RelativeTimeUtils.formatRelativeTime(item.getReplyTime()));
        }
    }
}
