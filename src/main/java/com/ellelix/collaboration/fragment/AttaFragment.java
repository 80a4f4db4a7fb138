/*
 * Shows the attachments of one bill as a vertical list, fetched once each time the view is
 * created. onCreateView inflates the layout, keeps the RecyclerView and the activity as context,
 * then loadAttachments sends a query whose JSON condition holds parentId under "parent", together
 * with billId, moduleType, the bean to fill and the callback. When the callback receives an
 * AttaListBean whose data list is not null, it copies the entries into the shared attachments list
 * and attaches a new layout manager and adapter to the recycler.
 */
package com.ellelix.collaboration.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.AttachmentAdapter2;
import com.ellelix.collaboration.bean.AttaListBean;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The lint check on fragment constructors is turned off because the three-argument constructor
 * keeps its arguments in fields rather than in an arguments Bundle.
 */
@SuppressLint("ValidFragment")
public class AttaFragment extends BaseFragment {

    private View rootView;
    private Context context;
    private RecyclerView recyclerView;
    private AttachmentAdapter2 adapter;

    private AttaListBean attaListBean = new AttaListBean();    //初始化得到附件列表的BEAN

    private List<AttachmentBean> attachments = new ArrayList<>();

    private int moduleType;
    private String billId;
    private String parentId;

    /**
     * Leaves billId and parentId null and moduleType 0, and loadAttachments still sends them as
     * they are.
     */
    public AttaFragment(){}

    /**
     * These three values are only read by loadAttachments when the view is built.
     */
    public AttaFragment(String billId, String parentId, int moduleType){
        this.billId = billId;
        this.parentId = parentId;
        this.moduleType = moduleType;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_atta, container, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.attaRecycler);
        // Must be set before loadAttachments, because both the request and the layout manager and
        // adapter built in the callback use this context.
        context = getActivity();
        loadAttachments();
        return rootView;
    }

    private void loadAttachments(){
        JSONObject object = new JSONObject();
        JsonHelper.putString(object, "parent", parentId);
        ServiceRequests.findDataListByCond(context, billId, 1, moduleType,
                object, attaListBean, callback);
    }

    /**
     * The same handler is returned by getHandler and passed with each request.
     */
    private MessageHandler callback = new  MessageHandler(){            //初始化得到附件列表的回调
        @Override
        public void handleSuccess(Message message) {
            // Replies of any other type are ignored; a matching one also replaces the field, so
            // the bean always holds the latest reply.
            if(message.obj instanceof AttaListBean){
                attaListBean = (AttaListBean)message.obj;
                // With a null data list the earlier list and adapter stay on screen unchanged.
                if(attaListBean.getResult().getDataList() != null){
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    //将LinearLayoutManager作为子布局手动设置为可以测量的
                    layoutManager.setAutoMeasureEnabled(true);
                    layoutManager.setSmoothScrollbarEnabled(true);
                    // Replaces the existing list rather than appending to it, so a repeated reply
                    // does not add its entries again.
                    attachments.clear();
                    attachments.addAll(attaListBean.getResult().getDataList());
                    // Each accepted reply builds a fresh adapter over the same attachments list
                    // object.
                    adapter = new AttachmentAdapter2(attachments, context);
                    recyclerView.setLayoutManager(layoutManager);
                    //保证布局大小不会随着数据集的改变发生变化
                    recyclerView.setHasFixedSize(true);
                    //不允许嵌套滑动
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setAdapter(adapter);
                }
            }
        }

        @Override
        public void onNetworkError(Message message) {

        }
    };

    @Override
    public Handler getHandler() {
        return callback;
    }
}
