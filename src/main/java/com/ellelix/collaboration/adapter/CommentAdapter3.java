/*
 * Binds reply records to list rows and opens their attachments on tap. getView builds one coloured
 * HTML line from the replier, the replied-to person and the text, and looks only at the first
 * content-path entry to show either the audio control or the image control. The entry's key is
 * stored as a tag on whichever control is shown. onClick reads that tag back and builds the server
 * address from ServerConfig.baseUrl, the PrefUtils value and the key. It then loads the image into
 * imageContainer or plays the audio. The adapter itself is the click listener for both controls,
 * and the key field is shared between getView and onClick.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.ReplyListBean;
import com.ellelix.collaboration.bean.ReplyListBean.ResultBean;
import com.ellelix.collaboration.utils.FileOpener;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PrefUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import app.api.ServerConfig;

public class CommentAdapter3 extends BaseAdapter implements View.OnClickListener {
    private Context context;// 运行上下文(Activity)
    private List<ReplyListBean.ResultBean> items;
    /**
     * Scratch fields that getView overwrites for each row, so they only hold the values of the row
     * bound most recently.
     */
    private ResultBean currentResult;
    private StringBuilder htmlBuilder;
    private String replyName;
    private String replyedName;
    private String replyContent;
    private List<ResultBean.ReplyContentPathListBean> contentPathList;
    /**
     * Holds the raw entry key while a row is bound, and is reused in onClick to hold the full file
     * address.
     */
    private String key;
    private ResultBean.ReplyContentPathListBean currentContentPath;
    /**
     * Target view handed to FileUtils.loadImage when an image attachment is tapped.
     */
    private View imageContainer;


    public CommentAdapter3(List<ReplyListBean.ResultBean> items, Context context, View imageContainer, View timerContainer) {
        this.items = items;
        this.context = context;
        this.imageContainer = imageContainer;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up and listeners attached only when a row is first inflated; recycled
        // rows reuse the holder from the view tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_comment_item2, parent, false);
            holder = new ViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.commentItem_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.commentItem_time);
            holder.voiceLayout = convertView.findViewById(R.id.imageVideoLinear);
            holder.imageVideoLayout = convertView.findViewById(R.id.imageIv);
            holder.imageView = convertView.findViewById(R.id.voiceLinear);
            // Both controls share this adapter as listener, and onClick tells them apart by view
            // id.
            holder.imageVideoLayout.setOnClickListener(this);
            holder.imageView.setOnClickListener(this);
            View stateView = convertView.findViewById(R.id.commentItem_state);
            // The state view is hidden once at inflation and is never shown again for this
            // adapter.
            stateView.setVisibility(View.GONE);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else holder = (ViewHolder) convertView.getTag();

        currentResult = items.get(position);
        // A missing person becomes an empty string. A present replied-to name gets a " : " suffix,
        // so "Li" is shown as "Li : ".
        replyName= currentResult.getReplyPesron() != null ? currentResult.getReplyPesron().getName() : "";
        replyedName = currentResult.getReplyedPesron() != null ? (currentResult.getReplyedPesron().getName() + " : ") : "";
        htmlBuilder=new StringBuilder();
        htmlBuilder.append("<font color='#333333'>"+replyName+"</font>" +
                "<font color='#028BE6'> 回复 </font>"+"<font color='#333333'>"+ replyedName+"</font>");
         contentPathList = currentResult.getReplyContentPathList();

        // The attachment area is hidden first so a recycled row does not keep the previous row's
        // attachment; it is shown again only for audio or image values.
        holder.voiceLayout.setVisibility(View.GONE);
        if (contentPathList != null && contentPathList.size() > 0) {
            // Only the first path entry is used; any further entries are ignored.
            currentContentPath = contentPathList.get(0);
            if (currentContentPath != null) {
                key = currentContentPath.getKey();
            }
            if (key != null && currentContentPath!=null && (currentContentPath.getValue() != null)) {
                if (FileOpener.isAudioFile(currentContentPath.getValue()) || FileOpener.isImageFile(currentContentPath.getValue()))
                    holder.voiceLayout.setVisibility(View.VISIBLE);
                else holder.voiceLayout.setVisibility(View.GONE);
                if (FileOpener.isAudioFile(currentContentPath.getValue())) {
                    // The tag is stored under R.id.voiceLinear, the same key onClick reads for the
                    // audio control.
                    holder.imageView.setTag(R.id.voiceLinear,currentContentPath.getKey());
                    holder.imageView.setVisibility(View.VISIBLE);
                    holder.imageVideoLayout.setVisibility(View.GONE);
                } else if (FileOpener.isImageFile(currentContentPath.getValue())) {
                    // The tag is stored under R.id.imageIv, matching the key read in the image
                    // branch of onClick.
                    holder.imageVideoLayout.setTag(R.id.imageIv, key);
                    holder.imageView.setVisibility(View.GONE);
                    holder.imageVideoLayout.setVisibility(View.VISIBLE);

                }
            }
        }
        replyContent=currentResult.getReplyContent();
        // The reply text is appended only when it is non-empty, leaving just the names and the 回复
        // word otherwise.
        if (!TextUtils.isEmpty(replyContent)){
            htmlBuilder.append("<font color='#333333'>"+ replyContent+"</font>");
        }
        // Html.fromHtml turns the font tags into coloured spans in a single TextView.
        holder.nameView.setText(Html.fromHtml(htmlBuilder.toString()));
        holder.timeView.setText(currentResult.getCreateTime());
        return convertView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageIv://图片文件
                // The address is made of the base URL, the preference value, a slash and the
                // tagged key.
                key = ServerConfig.baseUrl + PrefUtils.getPrefValue(context) + "/" + v.getTag(R.id.imageIv);
                LogUtil.logWarn("图片的文件地址",key);
                FileUtils.loadImage(key,context, imageContainer,true);
                break;
            case R.id.voiceLinear://语音文件
                key = ServerConfig.baseUrl + PrefUtils.getPrefValue(context) + "/" + v.getTag(R.id.voiceLinear);
                LogUtil.logWarn("语音文件的地址",key);
                // The voiceIv child of the tapped view is passed to playVoice together with the
                // address.
                View playIv = v.findViewById(R.id.voiceIv);
                FileUtils.playVoice(key, playIv, context, true);
                break;

        }
    }

    /**
     * Cached on each row through setTag so that findViewById runs only once per inflated row.
     */
    private static class ViewHolder {
        private TextView nameView;
        private TextView timeView;
        private View imageVideoLayout;
        private View imageView;
        private View voiceLayout;
    }

}
