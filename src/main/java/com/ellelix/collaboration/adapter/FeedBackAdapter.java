/*
 * Binds feedback entries into rows of a RecyclerView and, when feedType keeps its default value,
 * adds a status line, an attachment marker and a collapsible nested list of comments run by
 * FeedBackCommentAdapter. convert first resets each recycled row to a plain state and then fills
 * the extra section. Views carry their row's bean, nested list or comment adapter as tags keyed by
 * view ids, so the three shared click listeners find the right data at click time. The open/closed
 * state of the comment list lives on the bean, the show-more state only in the comment adapter
 * made during each bind, and taps on the comment area go to an optional OnCheckedListener.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.api.OnCheckedListener;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.monthplan.FeedBackDetailActivity;
import com.ellelix.collaboration.bean.FeedBackListInfoBean;
import com.ellelix.collaboration.utils.RelativeTimeUtils;
import com.ellelix.collaboration.weight.CollapsedTextView;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.List;

public class FeedBackAdapter extends BaseRecyclerAdapter<FeedBackListInfoBean.FeedBackBean> {

    /**
     * convert fills the status, attachment and comment section only while this equals its default
     * value; any other value leaves rows in their plain reset state.
     */
    private String feedType = "反馈";
    private OnCheckedListener checkedListener;


    public FeedBackAdapter(Context context, List<FeedBackListInfoBean.FeedBackBean> mDatas) {
        super(context, R.layout.layout_feedback_item, mDatas);
    }

    /**
     * Only assigns the value; rows already on screen change only when they are bound again.
     */
    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    @Override
    protected void convert(CommonViewHolder holder, FeedBackListInfoBean.FeedBackBean data, int position) {
        holder.setText2(R.id.personTv, data.getStaff$$name());
        // The same relative time goes to both date views; in the default mode urgeDateTv is hidden
        // further down, so only fbDateTv shows it.
        holder.setText2(R.id.urgeDateTv,RelativeTimeUtils.formatRelativeTime(data.getDate()));
        holder.setText2(R.id.fbDateTv,RelativeTimeUtils.formatRelativeTime(data.getDate()));

        CollapsedTextView remarkTv = (CollapsedTextView) holder.findView(R.id.remarkTv);
        // The bean is kept on the view and read back inside the listener, so a recycled view
        // always opens the entry it currently shows.
        remarkTv.setTag(R.id.remarkTv,data);
        remarkTv.setOnTextClickListener(new CollapsedTextView.OnTextClickListener() {
            @Override
            public void onTextClick(TextView textView) {
                Intent intent = new Intent(context, FeedBackDetailActivity.class);
                FeedBackListInfoBean.FeedBackBean feedBean = (FeedBackListInfoBean.FeedBackBean) textView.getTag(R.id.remarkTv);
                intent.putExtra("feedBackOid",feedBean.getOid());
                context.startActivity(intent);
            }
        });
        // A null remark is shown as an empty string.
        remarkTv.setShowText(data.getRemark() == null?"":data.getRemark());

        // These resets run on every bind because holders are recycled; without them a row bound in
        // another mode would keep the previous row's section, status, attachment icon and finish
        // date.
        holder.findView(R.id.fbLinear1).setVisibility(View.GONE);

        holder.setText2(R.id.statusTv,"");
        View attachmentIv = holder.findView(R.id.attachmentIv);
        attachmentIv.setVisibility(View.GONE);

        holder.setText2(R.id.finishDateTv,"");

        if("反馈".equals(feedType)){
            // The attachment icon shows only for a non-null, non-empty list.
            if(data.getAttachments() != null && data.getAttachments().size() > 0){
                attachmentIv.setVisibility(View.VISIBLE);
            }
            holder.setText2(R.id.finishDateTv,data.getDateInfo());
            // Status, two tabs, then schedule with a percent sign; status "Done" with schedule 80
            // gives "Done\t\t80%".
            holder.setText2(R.id.statusTv,data.getStatus()+"\t\t"+data.getSchedule()+"%");

            holder.findView(R.id.fbLinear2).setVisibility(View.VISIBLE);
            holder.findView(R.id.urgeDateTv).setVisibility(View.GONE);

            // The arrow reflects the bean's open flag: the down arrow when open, the right arrow
            // when closed.
            holder.setText2(R.id.commonInfoTv,data.getCommentsTag()+"\t"+ (data.isOpen()?"▾":"▸"));

            View commonInfo = holder.findView(R.id.commonInfoTv);
            // The comment block is shown only when there is a comments tag and at least one
            // comment.
            if(!TextUtils.isEmpty(data.getCommentsTag()) && data.getComments()!=null && data.getComments().size()>0 ){
                holder.findView(R.id.fbLinear1).setVisibility(View.VISIBLE);
            }
            // expandClickListener reads both the bean and the nested list from these two tags.
            commonInfo.setOnClickListener(expandClickListener);
            commonInfo.setTag(R.id.commonInfoTv,data);

            RecyclerView commonRecyclerView = (RecyclerView) holder.findView(R.id.commonRecyclerView);
            // Visibility comes from the bean's flag, so an open list stays open after the row is
            // rebound.
            commonRecyclerView.setVisibility(data.isOpen()?View.VISIBLE:View.GONE);
            commonInfo.setTag(R.id.commonRecyclerView,commonRecyclerView);
            commonRecyclerView.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
            // A zero change duration keeps the list from animating when the show-more click calls
            // notifyDataSetChanged.
            commonRecyclerView.getItemAnimator().setChangeDuration(0);

            FeedBackCommentAdapter feedBackCommentAdapter = new FeedBackCommentAdapter(context, data.getComments());

            TextView moreTv = (TextView) holder.findView(R.id.moreTv);
            moreTv.setTag(R.id.moreTv,feedBackCommentAdapter);
            // More than 10 comments start collapsed to the first 10 with the more link shown; 12
            // comments show 10 until the link is tapped, while 10 or fewer show all with the link
            // hidden.
            if(data.getComments() != null && data.getComments().size() > 10){
                feedBackCommentAdapter.setExpanded(false);
                moreTv.setVisibility(View.VISIBLE);
                moreTv.setOnClickListener(moreClickListener);
            }else{
                feedBackCommentAdapter.setExpanded(true);
                moreTv.setVisibility(View.GONE);
            }

            commonRecyclerView.setAdapter(feedBackCommentAdapter);

            View commonView = holder.findView(R.id.commonLinear);
            commonView.setTag(R.id.commonLinear,data);
            // checkClickListener reads the tag keyed by the view's own id, which matches because
            // the bean is stored under R.id.commonLinear.
            commonView.setOnClickListener(checkClickListener);
        }

    }

    public void setCheckedListener(OnCheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    /**
     * Expands the row's comment adapter to its full list and hides the link; nothing is stored on
     * the bean, so a rebind builds a new collapsed adapter and the link returns.
     */
    public View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FeedBackCommentAdapter feedBackCommentAdapter = (FeedBackCommentAdapter) v.getTag(R.id.moreTv);
            feedBackCommentAdapter.setExpanded(true);
            feedBackCommentAdapter.notifyDataSetChanged();
            v.setVisibility(View.GONE);
        }
    };

    /**
     * Toggles the bean's open flag, shows or hides the nested list to match and rewrites the tag
     * text with the matching arrow.
     */
    public View.OnClickListener expandClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            FeedBackListInfoBean.FeedBackBean feedBackBean = (FeedBackListInfoBean.FeedBackBean) v.getTag(R.id.commonInfoTv);
            RecyclerView recyclerView = (RecyclerView) v.getTag(R.id.commonRecyclerView);
            if(feedBackBean.isOpen()){
                feedBackBean.setOpen(false);
                recyclerView.setVisibility(View.GONE);
            }else{
                feedBackBean.setOpen(true);
                recyclerView.setVisibility(View.VISIBLE);
            }
            ((TextView)v).setText(feedBackBean.getCommentsTag()+"\t"+ (feedBackBean.isOpen()?"▾":"▸"));
        }
    };

    public View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Passes the row's bean on; with no listener set the tap does nothing.
            if(checkedListener != null){
                checkedListener.onChecked(v.getTag(v.getId()));
            }

        }
    };

}
