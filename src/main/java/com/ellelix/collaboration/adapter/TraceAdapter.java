/*
 * Binds sale-opportunity trace records into feed rows: avatar, texts, relative time, counts,
 * attached images and voice, the names of people who gave a thumbs-up, and a nested reply list
 * that starts collapsed to three entries. A thumbs-up tap updates the row at once, then asks the
 * server to create a reply object. When that succeeds with status 1, sendReply saves the object as
 * a thumbs-up reply for the current trace; a network error on creation rolls the row back. The two
 * steps share the replyOid, createResult, currentTrace and callback fields, so sendReply needs
 * them set before it runs.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.bean.TraceBean;
import com.ellelix.collaboration.bean.TraceReplyBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.DatePickerUtils;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.RelativeTimeUtils;
import com.ellelix.collaboration.utils.ServiceRequests;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class TraceAdapter extends ListAdapterBase<TraceBean> implements View.OnClickListener{

    /**
     * Like the other view fields, this is reassigned on every convert call and points only at the
     * row bound last; the handlers read their views from tags instead.
     */
    private RecyclerView imageRecycler;

    private View voiceLayout;

    private ImageView thumbIconView;
    private TextView thumbCountView;

    /**
     * Oid returned by the create step, which sendReply reuses as the saved reply's oid and inside
     * its name and code.
     */
    private String replyOid;
    private View thumbLayout;
    private View voiceIcon;
    private LinearLayout moreLayout;
    private LinearLayout messageLayout;
    private TraceBean currentTrace;
    private List<TraceReplyBean> replies;
    private ListView msgListView;
    private TextView thumbTextView;


    public TraceAdapter(Context context, List<TraceBean> list) {
        super(context, list, R.layout.tractlayout);
        // Field initializers run before this body, so staff already exists here; its oid comes
        // from the stored staff oid, or is empty when none is stored.
        this.staff.setOid(PrefUtils.getString(context, "staffOid", ""));
    }

    // Once the reply VO has been created, save it as a thumbs-up reply
    private MessageHandler callback = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            // Only a create result is acted on, and a reply is saved only when the server reports
            // status 1.
            if (msg.obj instanceof CreateVOBean){
                createResult = (CreateVOBean) msg.obj;
                replyOid = createResult.getResult().getOid();
                if (createResult.getResult().getOprStatus() == 1){
                    sendReply();
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {

        }
    };
    /**
     * Filled by the create step and passed again to saveVO as the result holder.
     */
    private CreateVOBean createResult = new CreateVOBean();
    private StaffBean staff = new StaffBean();

    @Override
    public void convert(CommonViewHolder holder, TraceBean bean) {

        ImageView avatarView = (ImageView) holder.findView(R.id.avatar);
        BaseApplication.bind(avatarView, ServerConfig.baseUrl + PrefUtils.getCompanyCode(context) + "/" + AppUiUtils.getFileName(bean.getTracePeoplePicture()));

        bean.getAddInfo().getReplys();
        List<TraceReplyBean> thumbs = bean.getAddInfo().getThumbs();

        if (TextUtils.isEmpty(bean.getTraceContent())) {
            holder.findView(R.id.traceContent).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.traceContent).setVisibility(View.VISIBLE);
        }

        holder.setText2(R.id.saleOppoName, "来自客户需求【" + bean.getSaleOpporunity() + "】");
        holder.setText2(R.id.saleName, bean.getTracePeople());
        holder.setText2(R.id.traceTypeName,bean.getTraceType() != null ? bean.getTraceType() : "");
        holder.setText2(R.id.traceContent,bean.getTraceContent());
        holder.setText2(R.id.traceDateTv,bean.getTraceDate());
        holder.setText2(R.id.loacationTv,bean.getLocation() == null ? "暂无位置信息" : bean.getLocation());
        holder.setText2(R.id.toNowStatus,RelativeTimeUtils.formatRelativeTime(bean.getTraceDate()));
        // Missing counts show as 0 rather than as null text.
        holder.setText2(R.id.thumCount, bean.getThumbCount() != null ? "" + bean.getThumbCount() : "0");
        holder.setText2(R.id.msgCount, bean.getMsgCount() != null ? "" + bean.getMsgCount() : "0");
        thumbIconView = (ImageView) holder.findView(R.id.thumIv);
        thumbCountView = (TextView) holder.findView(R.id.thumCount);
        thumbLayout = holder.findView(R.id.thumLinear);
        // The row's icon, count view and bean ride on the tapped layout as tags, so onClick
        // updates the right row even after other rows were bound.
        thumbLayout.setTag(R.id.thumIv, thumbIconView);
        thumbLayout.setTag(R.id.thumCount, thumbCountView);
        thumbLayout.setTag(bean);
        thumbLayout.setOnClickListener(this);



        // Any non-empty thumbs flag means a thumbs-up was already given, so the blue icon is
        // shown.
        if(!TextUtils.isEmpty(bean.getIsThumbs())){
            thumbIconView.setImageResource(R.mipmap.ic_thum_blue);
        } else {
            thumbIconView.setImageResource(R.mipmap.ic_thum_gray);
        }

        imageRecycler = (RecyclerView) holder.findView(R.id.imageRecycler);
        voiceLayout = holder.findView(R.id.voiceLinear);
        voiceIcon = holder.findView(R.id.voiceIv);

        // The duration is shown with a trailing apostrophe, or "0'" when empty.
        holder.setText2(R.id.voiceTime, TextUtils.isEmpty(bean.getVoiceTime()) ? "0\'" : bean.getVoiceTime() + "\'");


        if (!TextUtils.isEmpty(bean.getImages())){
            imageRecycler.setVisibility(View.VISIBLE);
            AppUiUtils.showImagesFromText(bean.getImages(),  context, imageRecycler);
        } else {
            imageRecycler.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getVoice())){
            voiceLayout.setVisibility(View.VISIBLE);
            // The plain tag holds only the file name; the click builds the full URL from the
            // server base and company code at tap time.
            voiceLayout.setTag(AppUiUtils.getFileName(bean.getVoice()));
            voiceLayout.setTag(R.id.voiceIv, voiceIcon);
            voiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FileUtils.playVoice(ServerConfig.baseUrl + PrefUtils.getCompanyCode(context) + "/" + (String) v.getTag(), (View) v.getTag(R.id.voiceIv), context, true);
                }
            });

        } else {
            voiceLayout.setVisibility(View.GONE);
        }

        thumbTextView = (TextView) holder.findView(R.id.thumbTv);

        if (bean.getAddInfo().getThumbs() != null && bean.getAddInfo().getThumbs().size() > 0){
            StringBuilder builder = new StringBuilder();
            for (TraceReplyBean reply : thumbs){
                builder.append(reply.getReplyPeople()).append(", ");
            }
            // Trims the trailing separator: names A and B build "A, B, ", and deleting the last
            // comma leaves "A, B " before the tab and the suffix.
            int lastIndex = builder.lastIndexOf(",");
            thumbTextView.setText(builder.deleteCharAt(lastIndex) + "\t觉得很赞");
            thumbTextView.setVisibility(View.VISIBLE);
            holder.findView(R.id.thumbline).setVisibility(View.VISIBLE);
        } else {
            thumbTextView.setVisibility(View.GONE);
            holder.findView(R.id.thumbline).setVisibility(View.GONE);
        }


        messageLayout = (LinearLayout) holder.findView(R.id.messageLinear);

        moreLayout = (LinearLayout) holder.findView(R.id.moreLinear);
        moreLayout.setTag(R.id.moreLinear, bean);
        msgListView = (ListView) holder.findView(R.id.msgLv);
        replies = bean.getAddInfo().getReplys();


        if (replies != null && replies.size() > 0){
            messageLayout.setVisibility(View.VISIBLE);
            TraceReplyAdapter adapter = new TraceReplyAdapter(context, replies);
            // With more than three replies on a row not yet opened, the nested adapter keeps its
            // default limit of three and the more button is shown; otherwise the limit is lifted
            // at once.
            if (replies.size() > 3 && !bean.isOpened()){
                moreLayout.setVisibility(View.VISIBLE);
                moreLayout.setTag(adapter);
                moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((TraceBean)v.getTag(R.id.moreLinear)).setOpened(true);
                        // The bean is marked opened first, so a later rebind of this row shows all
                        // replies without the button; here the current adapter's limit is lifted
                        // and the button hidden.
                        TraceReplyAdapter adapter = (TraceReplyAdapter) v.getTag();
                        adapter.setMaxCount(Integer.MAX_VALUE);
                        v.setVisibility(View.GONE);
                    }
                });
            } else {
                adapter.setMaxCount(Integer.MAX_VALUE);
                moreLayout.setVisibility(View.GONE);
            }
            msgListView.setAdapter(adapter);
        } else {
            messageLayout.setVisibility(View.GONE);
        }




    }

    @Override
    public void onClick(View v) {
        thumbIconView = (ImageView) v.getTag(R.id.thumIv);
        thumbCountView = (TextView) v.getTag(R.id.thumCount);
        currentTrace = (TraceBean) v.getTag();

        // A second tap only shows a toast, and nothing is sent.
        if (TextUtils.isEmpty(currentTrace.getIsThumbs())){
            // Kept so that a failed create can restore the old count.
            String previousCount = currentTrace.getThumbCount();
            currentTrace.setIsThumbs("1");
            // An empty count is taken as 0; for example "4" becomes 5 in both the bean and the row
            // before the server answers.
            int count = !TextUtils.isEmpty(currentTrace.getThumbCount()) ? Integer.valueOf(currentTrace.getThumbCount()) : 0;
            currentTrace.setThumbCount("" + (++count));
            thumbCountView.setText(count + "");
            thumbIconView.setImageResource(R.mipmap.ic_thum_blue);
            thumbIconView.setTag(R.id.thumIv, true);
            // Uses a handler bound to this tap's view, trace and old count, rather than the shared
            // field.
            ServiceRequests.createVODefault("SaleOpporunityTraceReply", new CreateVOBean(), context, thumbCallback(v, currentTrace, previousCount));
        } else {
            AppUiUtils.showToast("你已经点过赞!", context);
        }
    }

    /**
     * Builds the handler for one thumbs-up tap. On success with status 1, it points currentTrace
     * and callback at this tap and runs sendReply, so the save request is sent with this same
     * handler. On a network error it clears the flag and restores the old count. It resets the
     * icon and count only if the layout still holds this trace, since a recycled row may now show
     * another one.
     */
    private MessageHandler thumbCallback(final View layout, final TraceBean trace, final String previousCount) {
        return new MessageHandler() {
            @Override
            public void handleSuccess(Message msg) {
                if (msg.obj instanceof CreateVOBean){
                    createResult = (CreateVOBean) msg.obj;
                    replyOid = createResult.getResult().getOid();
                    if (createResult.getResult().getOprStatus() == 1){
                        currentTrace = trace;
                        // The save request sent by sendReply below is passed this handler through
                        // the shared field.
                        callback = this;
                        sendReply();
                    }
                }
            }

            @Override
            public void onNetworkError(Message msg) {
                trace.setIsThumbs(null);
                trace.setThumbCount(previousCount);
                if (layout.getTag() == trace) {
                    ((ImageView) layout.getTag(R.id.thumIv)).setImageResource(R.mipmap.ic_thum_gray);
                    ((TextView) layout.getTag(R.id.thumCount)).setText(previousCount != null ? previousCount : "0");
                }
            }
        };
    }

    /**
     * Builds the thumbs-up reply JSON from replyOid, the current time, the stored staff oid and
     * currentTrace's oid, then saves it; both replyOid and currentTrace must already be set, as
     * the create handlers do.
     */
    public void sendReply(){
        JSONObject object = new JSONObject();
        JsonHelper.putString(object, "oid", replyOid);
        JsonHelper.putObject(object, "oprStatus", 1);
        JsonHelper.putString(object, "name", "reply" + replyOid);
        JsonHelper.putString(object, "code", "reply" + replyOid);
        JsonHelper.putBoolean(object, "isThumbsUp", true);
        JsonHelper.putString(object, "replyTime", DatePickerUtils.dateTimeFormat.format(new Date()));
        JsonHelper.putString(object, "replyPeople", PrefUtils.getString(context, "staffOid", ""));
        JsonHelper.putString(object, "opporunityTrace", currentTrace.getOid());
        ServiceRequests.saveVO("SaleOpporunityTraceReply", object, createResult, context, callback);
    }
}
