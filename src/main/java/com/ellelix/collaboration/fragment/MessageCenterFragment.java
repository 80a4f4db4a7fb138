/*
 * Shows a searchable, paged message list. Pull-to-refresh and load-more requests go out through
 * ServiceRequests with the shared queryConds filters. Replies come back through handleDataMessage,
 * which resets the list on page 1, appends later pages and notifies the adapter. Tapping a message
 * marks it read and opens it from its url, and a long press offers remove or pin/unpin options. A
 * DelImageResultBean reply, the bean type the read, pin and delete calls are given, triggers a
 * fresh page-1 refresh, and initViews sets everything up before starting the first one.
 */
package com.ellelix.collaboration.fragment;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import app.api.OnMyClickListener;
import app.api.ItemClickListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.monthplan.EmptyFragmentActivity;
import com.ellelix.collaboration.adapter.MessageAdapter;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.MessageListInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PushNotificationHelper;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.recycler.RecyclerItemListener;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageCenterFragment extends Base3Fragment {



    /**
     * Created on the first mark-all-read tap and reused afterwards.
     */
    private ClearCacheDialog markAllReadDialog = null;

    /**
     * Message chosen by the last long press; the pin and remove actions read its oid.
     */
    private MessageListInfoBean.MessageBean selectedMessage = null;

    /**
     * Backing list handed to the adapter; the code changes it in place and then calls the
     * adapter's notify methods.
     */
    private List<MessageListInfoBean.MessageBean> messages = new ArrayList<>();
    private MessageAdapter adapter = null;
    /**
     * Query filters reused by every page request. The keyword stays in it until a new search
     * replaces it or the clear button removes it.
     */
    private JSONObject queryConds = null;

    /**
     * Passed to every list request as the reply bean and replaced by each list reply received.
     */
    private MessageListInfoBean messageListInfo = new MessageListInfoBean();


    /**
     * Paging state from the latest reply; it is null until the first reply, which onLoadMore
     * checks before asking for the next page.
     */
    private PageBean page = null;
    /**
     * Result bean passed to the read, pin and delete requests and replaced by each such reply.
     */
    private DelImageResultBean actionResult = new DelImageResultBean();
    private SearchListDialog optionPopup = null;
    private List<String> defaultOptions = new ArrayList<>();
    private List<String> toppedOptions = new ArrayList<>();
    private ClearCacheDialog removeDialog = null;

    /**
     * Set by both tap and long press; the remove confirmation deletes the row at this index.
     */
    private int selectedPosition = 0;

    @Override
    public void handleStatusMessage(Message msg) {
        // Stops both the pull and load-more indicators whatever the status, so neither keeps
        // spinning.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();

    }

    @Override
    public void loadData() {

    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            // Static flag other code can raise to ask for a reload; it is cleared before
            // refreshing so one raise gives one refresh, and any exception here is printed and
            // swallowed.
            if (AppUiUtils.sharedFlag) {
                AppUiUtils.sharedFlag = false;
                refreshLayout.startRefresh();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void handleDataMessage(Message msg) {
        if(msg.obj instanceof  MessageListInfoBean){
            // refreshLayout is null before binding and after unbind, and then the list reply is
            // dropped.
            if(refreshLayout!=null) {
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();

                messageListInfo = (MessageListInfoBean) msg.obj;
                page = messageListInfo.getResult().getPage();
                // Page 1 means a refresh, so the old rows go; for example, after load-more returns
                // page 3 the rows of pages 1 to 3 are shown, and a later pull fetches page 1 and
                // starts over.
                if (page.getCurrentPage() == 1) {
                    messages.clear();
                }

                // A null data list leaves the rows as they are, though the page state above is
                // still updated.
                if (messageListInfo.getResult().getDataList() != null) {
                    messages.addAll(messageListInfo.getResult().getDataList());
                }

                adapter.notifyDataSetChanged();
            }
        }else if(msg.obj instanceof  DelImageResultBean){
            // Any action reply reloads page 1; a failure also shows the server's message, and a
            // success asks MainActivity, when it is the host, to recount messages.
            actionResult = (DelImageResultBean)msg.obj;
            if(refreshLayout!=null)
                refreshLayout.startRefresh();
            if(!actionResult.getResult().isSuccess()){
                AppUiUtils.showToast(actionResult.getResult().getMsg(),getContext());
            }else{
                if(getActivity() instanceof MainActivity){
                    ((MainActivity) getActivity()).getMsgCount();
                }
            }
        }else if(refreshLayout!=null){
            // Any other reply type just triggers a reload.
            refreshLayout.startRefresh();
        }

    }


    @Override
    public View createView(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.fragment_message_center,null);
    }
    /**
     * Assigned and cleared by the binder; null before bind and after unbind.
     */
    TwinklingRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    RadioButton unHanleRb;
    RadioButton unReadedRb;
    EditText keywordEt;
    ImageView clearIv;
    AutoLinearLayout myJobLinear;
    TextView jobTv;
    ImageView allReadIv;
    /**
     * Single click handler for the five bound views, chosen by view id.
     */
    public  void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.allReadIv://全部已读
                if(markAllReadDialog==null){
                    markAllReadDialog = new ClearCacheDialog(getContext(),"确认全部标记已读?","确认","取消");
                    markAllReadDialog.setClickListener(new OnMyClickListener() {
                        @Override
                        public void onMyClick(View v) {
                            // Sends a read request with an empty string in place of a message oid;
                            // its reply reaches handleDataMessage and reloads the list.
                            ServiceRequests.setReaded("MessageCenter","",actionResult,getContext(),callback);
                        }
                    });

                }
                markAllReadDialog.show();
                break;
            case R.id.clearIv:
                // Dropping the keyword and unchecking both filter buttons means the refresh sends
                // handle "1" and readed "1" with no keyword.
                keywordEt.setText("");
                queryConds.remove("keyword");
                unReadedRb.setChecked(false);
                unHanleRb.setChecked(false);
                refreshLayout.startRefresh();
                break;
            case R.id.myJobLinear:
                // Opens the plan screen with code "MessageCenterPlan" and conds serialized as
                // {"planMode":"warnJob"}.
                Intent intent = new Intent(getContext(),EmptyFragmentActivity.class);
                intent.putExtra("code","MessageCenterPlan");
                JSONObject conds = new JSONObject();
                JsonHelper.putString(conds,"planMode","warnJob");
                intent.putExtra("conds",conds.toString());
                startActivity(intent);
                break;
            case R.id.unHanleRb:
                // Clicking one filter button unchecks the other before the reload reads both, so
                // at most one filter applies.
                unReadedRb.setChecked(false);
                refreshLayout.startRefresh();
                break;

            case R.id.unReadedRb:
                unHanleRb.setChecked(false);
                refreshLayout.startRefresh();
                break;

        }

    }
    @Override
    protected void initViews(View v) {
        keywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // On the search key the keyword is stored in queryConds and a page-1 reload
                // starts; returning false leaves the event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUiUtils.hideKeyboard(v,getContext());
                    JsonHelper.putObject(queryConds,"keyword",keywordEt.getText());
                    refreshLayout.startRefresh();
                }

                return false;
            }
        });
        // Long-press menus: unpinned messages get remove and pin, pinned ones get remove and
        // unpin.
        defaultOptions.add("移除");
        defaultOptions.add("置顶");

        toppedOptions.add("移除");
        toppedOptions.add("取消置顶");

        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);

        // Created only here, so onViewClicked and the refresh listener rely on initViews having
        // run.
        queryConds = new JSONObject();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        adapter = new MessageAdapter(getContext(), messages);
        recyclerView.setAdapter(adapter);

        //删除选项弹窗


        optionPopup = new SearchListDialog(getContext());
        optionPopup.setListener(new ItemClickListener(){

            @Override
            public void onMyItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String option = (String) optionPopup.getItems().get(i);

                // Both pin and unpin contain "置顶", so this branch serves both; the flag is "1"
                // only for the exact "置顶" option, so "取消置顶" sends "0".
                if(option.contains("置顶")){
                    JSONArray params = new JSONArray();
                    params.put("MessageCenter");
                    params.put(selectedMessage.getOid());
                    params.put("置顶".equals(option)?"1":"0");
                    ServiceRequests.invokeService(getContext(),"setTopProperty",params,actionResult,callback);
                }else if("移除".equals(option)){

                  // Removal waits for the confirmation dialog, which initViews creates below
                  // before any long press can show this menu.
                  removeDialog.show();
                }

            }
        });

        removeDialog = new ClearCacheDialog(getContext(),"确认要移除此消息,请核实?","确认","取消");
         removeDialog.setClickListener(new OnMyClickListener() {
             @Override
             public void onMyClick(View v) {
                 JSONObject conds = new JSONObject();
                 JsonHelper.putString(conds,"oid",selectedMessage.getOid());
                 ServiceRequests.deleteAll("MessageCenter",conds,actionResult,getContext(),callback);
                 // The row is removed locally right after the delete is sent, without waiting for
                 // the reply; the reply then reloads page 1 anyway.
                 messages.remove(selectedPosition);
                 adapter.notifyItemRemoved(selectedPosition);
             }
         });

        adapter.setOnItemClickListener(new RecyclerItemListener.ItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, int position) {
                selectedPosition = position;
                MessageListInfoBean.MessageBean message = messages.get(position);
                // Marks the message read on the server and locally, so the row redraws at once.
                ServiceRequests.setReaded("MessageCenter",message.getOid() ,actionResult,getContext(),callback);
                message.setReadable("1");
                adapter.notifyItemChanged(selectedPosition);
                 if(message.getUrl()!=null){
                    LogUtil.logWarn("url",message.getUrl());
                     // A "mainFrame" url carries query parameters, with "%26" standing for "&";
                     // for example "mainFrame?oid=7%26type=a" leaves "oid=7&type=a" after the last
                     // "?", giving oid "7" and type "a". Pieces without "=" are skipped and any
                     // third "=" part is ignored. The pairs go to openMessage as a JSON conds
                     // string, and oid is null when absent.
                     if(message.getUrl().startsWith("mainFrame")){
                         String url = message.getUrl().replaceAll("\\%26","&");
                         LogUtil.logWarn("url2",url);
                         String[] param1 = url.split("\\?");
                         if(param1.length>0){
                             String[] param2 = param1[param1.length-1].split("&");


                             Map<String, String> conds = new HashMap<>();
                             JSONObject jsCond = new JSONObject();
                             for(String cond :param2){
                                 String[] kv = cond.split("=");
                                 if(kv.length<2)
                                     continue;
                                 LogUtil.logWarn("key:"+kv[0],"value:"+kv[1]);

                                 conds.put(kv[0],kv[1]);
                                 JsonHelper.putString(jsCond,kv[0],kv[1]);
                             }
                             BaseVO vo = new BaseVO();
                             vo.put("conds",jsCond.toString());
                             vo.setOid(conds.get("oid"));
                             vo.setName(message.getMessageType());
                             vo.setInfo(message.getSubject());
                             vo.put("handle",message.getHandle());
                             PushNotificationHelper.openMessage(vo,getContext());
                         }


                     }else{
                         // Any other url must split into exactly three comma-separated parts, for
                         // example "Plan,showInformation,42", or the tap does nothing more; part
                         // three is the oid, and an unhandled "showInformation" message opens the
                         // information screen from parts one and three.
                         String[] params = message.getUrl().split(",");
                         if(params.length!=3)
                             return;
                         BaseVO vo = new BaseVO();
                         vo.setOid(params[2]);
                         vo.setName(message.getMessageType());
                         vo.setInfo(message.getSubject());
                         vo.put("handle",message.getHandle());

                         if("showInformation".equals(params[1]) &&! PushNotificationHelper.isHandledMessage(vo) ){

                             startActivity(PushNotificationHelper.informationIntent(getContext(),params[0],params[2]));
                         }else
                             PushNotificationHelper.openMessage(vo,getContext());
                     }


                 }


            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder holder, int position) {

                    // Remembers the message and row for the menu actions, then fills the menu by
                    // the topable flag, where "1" shows the unpin list; returning false leaves the
                    // event unconsumed.
                    selectedMessage = messages.get(position);
                    selectedPosition = position;
                optionPopup.show();
                       if("1".equals(selectedMessage.getTopable())){
                            optionPopup.showStrings(toppedOptions);
                            }else
                            optionPopup.showStrings(defaultOptions);

                return false;
            }
        });

        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                try {

                // Asks for the page after the current one with the same filters; at the last page,
                // or before any reply, it shows the end-of-list toast instead.
                if(page!=null &&page.isHasNext()){
                    ServiceRequests.findDataListByCondPage(getContext(), "MessageCenterQuery", page.getCurrentPage() + 1, queryConds, messageListInfo, callback);
                    }else{
                        AppUiUtils.showToastRes(R.string.endpage,getContext());
                        // This is the same finishLoadmore() call a list reply makes.
                        refreshLayout.finishLoadmore();
                    }
                } catch (Exception e) {
                        e.printStackTrace();
                    }
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                try {
                        // Filters are rebuilt from the buttons on every refresh: a checked
                        // unhandled button sends handle "0", else "1", and a checked unread button
                        // sends readed "0", else "1"; the request always asks for page 1.
                        JsonHelper.putString(queryConds, "handle", unHanleRb.isChecked() ? "0" : "1");
                        JsonHelper.putString(queryConds, "readed", !unReadedRb.isChecked() ? "1" : "0");
                        ServiceRequests.findDataListByCondPage(getContext(), "MessageCenterQuery", 1, queryConds, messageListInfo, callback);
                } catch (Exception e) {
                    e.printStackTrace();
                    }
            }
        });
        // First load, started once all listeners are in place.
        refreshLayout.startRefresh();
    }

}
