/*
 * Binds the audit entries of a mail into rows: a two-color line with node name, handler and
 * opinion, the audit time and result, a reply marker, and the first attachment shown either as a
 * voice button or as an image. The attachment's key is stored as a tag on the view that shows it.
 * The adapter itself is the click listener and builds a URL from the file server address, the
 * user's directory and that key before handing it to FileUtils to show the image or play the
 * audio. Binding the last row sends message 100 to the supplied Handler.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ServerConfig;
import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.MailListBean;
import com.ellelix.collaboration.utils.FileOpener;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.List;

public class MailAuditAdapter extends BaseRecyclerAdapter<MailListBean.AuditInfoListBean> implements View.OnClickListener {


    /**
     * These fields are overwritten on every bind and only hold values and views of the row being
     * bound at that moment.
     */
    private List<MailListBean.OpinionBean> opinionPath;
    private MailListBean.OpinionBean opinionItem;
    private Handler handler;
    private View parentView;

    private String handlerName;
    /**
     * 审批意见
     */
    private String comment;
    private TextView nameTv;
    private TextView timeTv;
    private TextView stateTv;
    private View replyView;
    private String filePathUrl;

    private View voiceLinearView;
    private View imageVideoLinear;
    private ImageView imageIv;

    public MailAuditAdapter(Context context, List<MailListBean.AuditInfoListBean> mDatas, Handler handler, View parentView) {
        super(context, R.layout.listview_comment_item2, mDatas);
        this.handler = handler;
        this.parentView = parentView;
    }

    @Override
    protected void convert(CommonViewHolder holder, MailListBean.AuditInfoListBean data, int position) {
        // The entry is read from items by position and stored on the row view under the
        // R.color.blue key, so it can be read back from the view later.
        MailListBean.AuditInfoListBean item = items.get(position);
        holder.getConvertView().setTag(R.color.blue,item);

        nameTv = (TextView) holder.findView(R.id.commentItem_name);
        timeTv = (TextView) holder.findView(R.id.commentItem_time);
        stateTv = (TextView) holder.findView(R.id.commentItem_state);
        replyView = holder.findView(R.id.commentItem_reply);
        voiceLinearView = holder.findView(R.id.voiceLinear);
        imageIv = (ImageView) holder.findView(R.id.imageIv);
        imageVideoLinear = holder.findView(R.id.imageVideoLinear);

        // Both views share this adapter as listener; onClick tells them apart by view id.
        imageIv.setOnClickListener(this);
        voiceLinearView.setOnClickListener(this);

        if (item.getReply() > 0) {
            replyView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so rows with and without
            // replies stay aligned.
            replyView.setVisibility(View.INVISIBLE);
        }
        opinionPath = item.getOpinionPathList();
        // Node "Check" with handler "H1" gives "[Check]H1".
        handlerName = "[" + item.getNodeName() + "]" + item.getHandler();
        // A null or empty opinion leaves only the separator.
        if (TextUtils.isEmpty(item.getOpinion())) {
            comment = "   :  ";
        } else {
            comment = "   :  " + item.getOpinion();
        }
        // htmlEncode escapes both parts so characters such as < or & in names or opinions appear
        // as text and are not read as markup.
        nameTv.setText(Html.fromHtml("<font color='#333333'>" + TextUtils.htmlEncode(handlerName)
                + "</font><font color='#666666'>"
                + TextUtils.htmlEncode(comment) + "</font>"));

        //显示第一个附件(语音或图片)
        if (opinionPath != null && opinionPath.size() > 0) {
            // Only the first entry of the opinion path list is ever shown.
            opinionItem = opinionPath.get(0);
            if (null != opinionItem) {
                filePathUrl = opinionItem.getKey();
                // The key is the file part of the URL built on click, and the value is what
                // FileOpener checks for the file kind; a missing one hides the whole attachment
                // area.
                if (filePathUrl == null || opinionItem.getValue() == null) {
                    imageVideoLinear.setVisibility(View.GONE);
                } else {
                    imageVideoLinear.setVisibility(View.VISIBLE);
                    if (FileOpener.isAudioFile(opinionItem.getValue())) {
                        voiceLinearView.setTag(R.id.voiceLinear,opinionItem.getKey());
                        voiceLinearView.setVisibility(View.VISIBLE);
                        imageIv.setVisibility(View.GONE);
                    } else if (FileOpener.isImageFile(opinionItem.getValue())) {
                        imageIv.setTag(R.id.imageIv,opinionItem.getKey());
                        voiceLinearView.setVisibility(View.GONE);
                        imageIv.setVisibility(View.VISIBLE);
                    } else {
                        // A file that is neither audio nor image keeps the area visible with both
                        // of its children hidden.
                        voiceLinearView.setVisibility(View.GONE);
                        imageIv.setVisibility(View.GONE);
                    }
                }
            } else {
                imageVideoLinear.setVisibility(View.GONE);
            }
        } else {
            imageVideoLinear.setVisibility(View.GONE);
        }



        timeTv.setText(item.getAuditTime());
        stateTv.setText(item.getResult());


        // Fires every time the last position is bound, including when it scrolls back into view,
        // and is skipped when no handler was given.
        if(position == items.size()-1 && handler != null){
            handler.sendEmptyMessage(100);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //点击图片
            case R.id.imageIv:
                // With user directory "u1" and key "a.jpg" the URL is the file server address
                // followed by "u1/a.jpg".
                filePathUrl = ServerConfig.FILE_SERVER_URL + PrefUtils
                        .getUserDir(context) + "/"
                        + v.getTag(R.id.imageIv);
                LogUtil.logWarn("图片的文件地址", filePathUrl);
                FileUtils.loadImage(filePathUrl, context, parentView, true);
                break;
            //点击语音
            case R.id.voiceLinear:
                filePathUrl = ServerConfig.FILE_SERVER_URL + PrefUtils
                        .getUserDir(context) + "/"
                        + v.getTag(R.id.voiceLinear);
                LogUtil.logWarn("语音文件的地址", filePathUrl);
                // The icon inside the clicked voice layout is passed to FileUtils together with
                // the URL.
                View voiceIv = v.findViewById(R.id.voiceIv);
                FileUtils.playVoice(filePathUrl, voiceIv, context, true);
                break;
        }

    }

}
