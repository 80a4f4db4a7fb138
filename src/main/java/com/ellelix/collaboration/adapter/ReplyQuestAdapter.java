/*
 * Binds each problem feedback line into a row showing the evaluator's name, the content, a
 * relative time, any attached images and a nested list of its replies. The nested list's click and
 * long-click events go to the hosting reply activity. Each nested list is tagged with its line
 * bean.
 */
package com.ellelix.collaboration.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.quest.ReplyQuestActivity;
import com.ellelix.collaboration.bean.FeedBackReplyBean;
import com.ellelix.collaboration.bean.ProblemFeedbackLineBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.RelativeTimeUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplyQuestAdapter extends ListAdapterBase<ProblemFeedbackLineBean> {

    /**
     * View fields are scratch references reassigned by each convert call; they hold only the row
     * bound last.
     */
    private ImageView replyImage;
    private TextView replyPersonView;
    private TextView replyWordView;
    private TextView replyedPersonView;
    private TextView replyContentView;
    private TextView replyDateView;
    private RecyclerView fileRecycler;
    private ListView replyList;
    private ReplyQuestActivity activity;
    private List<FeedBackReplyBean> replies = new ArrayList<>();

    public ReplyQuestAdapter(Context context, List<ProblemFeedbackLineBean> dataList) {
        super(context, dataList, R.layout.listview_replyquest_item);
        // The activity field is set only for a ReplyQuestActivity context; otherwise it stays null
        // and the nested lists get null listeners.
        if (context instanceof ReplyQuestActivity) {
            this.activity = (ReplyQuestActivity) context;
        }
    }


    @Override
    public void convert(final CommonViewHolder holder, ProblemFeedbackLineBean item) {
        replyImage = (ImageView) holder.findView(R.id.replyImage);
        replyPersonView = (TextView) holder.findView(R.id.replyPersonDate);
        replyWordView = (TextView) holder.findView(R.id.replyWord);
        replyContentView = (TextView) holder.findView(R.id.replyContent);
        replyedPersonView = (TextView) holder.findView(R.id.replyedPerson);
        replyDateView = (TextView) holder.findView(R.id.replyDate);
        // Reply word, replied person and image are hidden on every bind and never shown here. The
        // file grid also starts hidden, so a recycled row does not keep another line's files.
        replyWordView.setVisibility(View.GONE);
        replyedPersonView.setVisibility(View.GONE);
        replyImage.setVisibility(View.GONE);
        fileRecycler = (RecyclerView) holder.findView(R.id.fileRecycler);
        fileRecycler.setVisibility(View.GONE);
        // Files are parsed only when the line's files string is non-empty. The cast requires the
        // context to be an Activity.
        if (!TextUtils.isEmpty(item.getFiles())) {
            List<RecyclerImageBean> beans = RecyclerImageBean.stringTo(item.getFiles(), context);
            fileRecycler.setVisibility(View.VISIBLE);
            AppUiUtils.setupReadOnlyImageRecycler(fileRecycler, new ArrayList<RecyclerImageBean>(beans), (Activity) context);
        }


        if (item.getEvaluationPerson() != null) {
            replyPersonView.setText(item.getEvaluationPerson().getName());
        } else {
            replyPersonView.setText("");
        }
        replyContentView.setText(item.getEvaluationContent());
        // A missing or empty date shows blank text instead of going through the relative time
        // formatter.
        if (!TextUtils.isEmpty(item.getEvaluationDate())) {
            replyDateView.setText(RelativeTimeUtils.formatRelativeTime(item.getEvaluationDate()));
        } else {
            replyDateView.setText("");
        }

        replyList = (ListView) holder.findView(R.id.repleyItemLv);
        // A fresh list on every bind gives each nested adapter its own replies; sharing one list
        // would let rows show and overwrite each other's data.
        replies = new ArrayList<>();
        if (item.getProblemFeedbackLineReply() != null) {
            replies.addAll(item.getProblemFeedbackLineReply());
        }
        replyList.setAdapter(new ReplyAdapter(context, replies));
        replyList.setOnItemLongClickListener(activity);
        replyList.setTag(item);
        replyList.setOnItemClickListener(activity);
    }

}
