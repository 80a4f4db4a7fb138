/*
 * Binds each news comment into a list row with the author name, comment text, relative time, an
 * optional attachment thumbnail, and a nested ListView of that comment's replies. The base adapter
 * calls convert once per row with its view holder. convert sets every view in every branch because
 * the holder's views are reused for other comments. Clicks on a reply go to the hosting
 * NewsDetailActivity through the nested list's listeners.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.news.NewsDetailActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.FeedBackReplyBean;
import com.ellelix.collaboration.bean.NewsBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.RelativeTimeUtils;

import java.util.ArrayList;
import java.util.List;

import app.api.ServerConfig;

public class NewsCommentAdapter extends ListAdapterBase<NewsBean.NewCommentsBean> {
    /**
     * These fields hold the views of whichever row convert bound last, and each call overwrites
     * them, so they are valid only inside convert.
     */
    private ImageView replyImageView;

    private TextView replyPersonDateView;
    private TextView replyWordView;
    private TextView replyContentView;
    private TextView replyedPersonView;
    private TextView replyDateView;

    private String filePath;
    private List<FeedBackReplyBean> replies = new ArrayList<>();
    private NewsDetailActivity activity;
    private ListView replyListView;

    public NewsCommentAdapter(Context context, List<NewsBean.NewCommentsBean> adapterList) {
        super(context, adapterList, R.layout.listview_replyquest_item);
        // When the context is not a NewsDetailActivity, activity stays null and the nested reply
        // lists get no item click handlers.
        if (context instanceof NewsDetailActivity) {
            activity = (NewsDetailActivity) context;
        }
    }

    @Override
    public void convert(CommonViewHolder holder, NewsBean.NewCommentsBean bean) {
        this.replyImageView = (ImageView) holder.findView(R.id.replyImage);

        this.replyPersonDateView = (TextView) holder.findView(R.id.replyPersonDate);
        this.replyWordView = (TextView) holder.findView(R.id.replyWord);
        this.replyContentView = (TextView) holder.findView(R.id.replyContent);
        this.replyedPersonView = (TextView) holder.findView(R.id.replyedPerson);
        this.replyDateView = (TextView) holder.findView(R.id.replyDate);

        this.replyWordView.setVisibility(View.GONE);
        this.replyedPersonView.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(bean.getFiles())) {
            if (bean.getFiles().startsWith("attachment")) {
                filePath = bean.getFiles();
            } else {
                filePath = bean.getFiles().substring(bean.getFiles().lastIndexOf("\\") + 1);
            }
            String[] strs = filePath.split(":");
            // The thumbnail appears only when the name contains a colon; a name such as "a.png"
            // splits into one part and the image is hidden.
            if (strs.length > 1) {
                BaseApplication.bind(replyImageView, ServerConfig.SERVER_URL + PrefUtils.getUrlPath(context) + "/" + strs[0]);
                // The click listener below reads the URL back from this tag when tapped and passes
                // it to the image viewer.
                replyImageView.setTag(R.id.replyImage, ServerConfig.SERVER_URL + PrefUtils.getUrlPath(context) + "/" + strs[0]);
                replyImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppUiUtils.openImageActivity(context, v.getTag(R.id.replyImage).toString());
                    }
                });
                replyImageView.setVisibility(View.VISIBLE);
            } else {
                replyImageView.setVisibility(View.GONE);
            }
        } else {
            replyImageView.setVisibility(View.GONE);
        }

        if (bean.getDiscussPerson() != null) {
            replyPersonDateView.setText(bean.getDiscussPerson().getName());
        } else {
            replyPersonDateView.setText("");
        }
        replyContentView.setVisibility(!TextUtils.isEmpty(bean.getDiscussText()) ? View.VISIBLE : View.GONE);
        replyContentView.setText(bean.getDiscussText());

        if (!TextUtils.isEmpty(bean.getDiscussTime())) {
            replyDateView.setText(RelativeTimeUtils.formatRelativeTime(bean.getDiscussTime()));
        } else {
            replyDateView.setText("");
        }

        replyListView = (ListView) holder.findView(R.id.repleyItemLv);
        // A new list per bind gives each comment's ReplyAdapter its own list, so later binds do
        // not change lists already handed to other rows.
        replies = new ArrayList<>();
        if (bean.getNewCommentsReply() != null) {
            replies.addAll(bean.getNewCommentsReply());
        }
        replyListView.setAdapter(new ReplyAdapter(context, replies));
        replyListView.setOnItemLongClickListener(activity);
        // Handlers that receive the nested ListView can read the parent comment from this tag.
        replyListView.setTag(bean);
        replyListView.setOnItemClickListener(activity);
    }

}
