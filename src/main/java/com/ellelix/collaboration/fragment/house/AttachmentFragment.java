/*
 * Lists the attachments of the room passed in the "room" argument one page at a time, and opens an
 * attachment when it is tapped. initViews requests page 1 with a condition whose parent is the
 * room's oid. onRefresh repeats that request and onLoadMore asks for the next page. Every reply
 * goes to responseHandler, which stops the refresh indicator and merges the page into attachments,
 * the list the adapter shows. page holds the paging state of the latest reply and decides whether
 * more pages exist.
 */
package com.ellelix.collaboration.fragment.house;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.AttachmentAdapter;
import com.ellelix.collaboration.bean.AttaListBean;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AttachmentFragment extends Base2Fragment implements RefreshSwipeMenuListView.OnRefreshListener, AdapterView.OnItemClickListener {
    RefreshSwipeMenuListView attachmentLv;
    private Context context;
    private RoomBean room;
    private PageBean page;
    private AttaListBean attaList = new AttaListBean();
    private List<AttachmentBean> attachments = new ArrayList<>();
    private AttachmentAdapter adapter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row id, not the position, is used as the index into attachments.
        AttachmentBean attachment = attachments.get((int) id);
        LogUtil.logWarn("文件加载", attachment.getAddInfo().getFilePath());
        FileUtils.openAttachment(attachment, context);
    }

    MessageHandler responseHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            if (null != attachmentLv)
                attachmentLv.stopRefresh();
            AppUiUtils.showToastRes(R.string.internet_error, context);
        }

        @Override
        public void handleSuccess(Message msg) {
            if (null != attachmentLv)
                attachmentLv.stopRefresh();
            if (msg.obj instanceof AttaListBean) {
                attaList = (AttaListBean) msg.obj;
                page = attaList.getResult().getPage();
                // A first page replaces the list while later pages are appended, so page 2 adds
                // its rows after those of page 1. A null data list adds nothing but still
                // refreshes the view.
                if (page.getCurrentPage() == 1)
                    attachments.clear();
                if (attaList.getResult().getDataList() != null)
                    attachments.addAll(attaList.getResult().getDataList());
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public View createView(LayoutInflater inflater) {
        context = getActivity();
        // room must be set here before initViews, onRefresh or onLoadMore read its oid.
        room = (RoomBean) getArguments().getSerializable("room");
        return inflater.inflate(R.layout.fragment_attachment, null);
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void initViews(View root) {
        root.findViewById(R.id.progressLinear);
        JSONObject condition = new JSONObject();
        JsonHelper.putString(condition, "parent", room.getOid());
        // The first page is requested here, and startRefresh shows the refresh state until
        // handleSuccess or onNetworkError stops it.
        ServiceRequests.findDataListByCondPage(context, "Attachment", 1
                , condition, attaList, responseHandler);
        attachmentLv.startRefresh();
        attachmentLv.setListViewMode(2);
        attachmentLv.setOnRefreshListener(this);
        adapter = new AttachmentAdapter(context, attachments);
        attachmentLv.setAdapter(adapter);
        attachmentLv.setOnItemClickListener(this);
    }

    @Override
    public void onLoadMore() {
        // page is null until the first reply arrives, so a load-more before then takes the
        // end-of-list branch.
        if (page != null && page.isHasNext()) {
            JSONObject condition = new JSONObject();
            JsonHelper.putString(condition, "parent", room.getOid());
            ServiceRequests.findDataListByCondPage(context, "Attachment", page.getCurrentPage() + 1
                    , condition, attaList, responseHandler);
        } else
            responseHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    AppUiUtils.showToastRes(R.string.endpage, context);
                    if (null != attachmentLv)
                        attachmentLv.stopRefresh();
                }
            }, 500);
    }

    @Override
    public void onRefresh() {
        JSONObject condition = new JSONObject();
        JsonHelper.putString(condition, "parent", room.getOid());
        // Refresh requests page 1, so a reply reporting page 1 clears the list before its rows are
        // added.
        ServiceRequests.findDataListByCondPage(context, "Attachment", 1
                , condition, attaList, responseHandler);
    }

    @Override
    public Handler getHandler() {
        return null;
    }
}
