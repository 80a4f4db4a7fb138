/*
 * Shows the contacts of the customer behind the sales opportunity open in CusOppoDetailActivity,
 * and lets the user add, edit or delete them. The activity passes the opportunity in through
 * onObjectReceived, which starts a pull-to-refresh. The refresh listener queries page 1 of
 * contacts for that customer, and dataHandler merges the reply into contactItems, the list the
 * adapter displays. A long press opens an edit/delete popup; delete asks for confirmation, sends
 * the remove request, and dataHandler drops the row once the server reports success. A tap, edit
 * and the add button all open AddContactActivity with the customer id as parent.
 */
package com.ellelix.collaboration.fragment.customer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.api.OnMyClickListener;
import app.api.PopupItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.customer.AddContactActivity;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.adapter.ContactAdapter;
import com.ellelix.collaboration.bean.ContactBean;
import com.ellelix.collaboration.bean.ContactListBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ContactFragment extends Base2Fragment implements AdapterView.OnItemLongClickListener, PopupItemClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.contactLv)
    ListView contactLv;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.addContact)
    TextView addContact;
    private ClearCacheDialog dialog;
    private Intent intent;

    private SaleOppoBean saleOppo;//当前客户定单对象
    private SaleOppoBean.SaleOpporunityVO opportunityVO;//当前客户定单信息对象

    private CusOppoDetailActivity activity;
    private ContactAdapter adapter;
    private ContactListBean contactList=new ContactListBean();
    private PageBean page;
    private List<ContactBean> contacts;
    /**
     * Shared with the adapter and only changed in place, never reassigned, so notifyDataSetChanged
     * is enough for the adapter to show each change.
     */
    private List<ContactBean> contactItems=new ArrayList<ContactBean>();
    private ContactBean selectedContact;
    /**
     * Copy of selectedContact taken when the delete is confirmed, so a later long press that moves
     * selectedContact does not change which row is removed on success.
     */
    private ContactBean deletingContact;

    private DelImageResultBean delResult=new DelImageResultBean();//删除结果对象
    private MessageHandler dataHandler=new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            // Every successful reply ends the refresh spinner; the null check covers a reply that
            // arrives after the views were unbound.
            if(refreshLayout!=null)refreshLayout.finishRefreshing();
            if(msg.obj instanceof ContactListBean) {//联系人列表查询
                contactList=(ContactListBean)msg.obj;
                page=contactList.getResult().getPage();
                // Page 1 means a fresh query, so old rows are dropped before the new ones are
                // appended; since only page 1 is requested here, each refresh replaces the whole
                // list.
                if(page.getCurrentPage()==1)contactItems.clear();
                contacts=contactList.getResult().getDataList();
                // A null data list after a page-1 clear leaves the list empty, which brings up the
                // empty view.
                if(contacts!=null)contactItems.addAll(contacts);
                adapter.setSaleOppo(saleOppo);
                adapter.notifyDataSetChanged();
            }
            if(msg.obj instanceof DelImageResultBean) {//删除联系人
                delResult = (DelImageResultBean) msg.obj;
                if (delResult.getResult().isSuccess()) {
                    // Removes the contact whose delete was confirmed, kept in deletingContact
                    // when the request was sent.
                    contactItems.remove(deletingContact);
                    adapter.notifyDataSetChanged();
                } else {
                    AppUiUtils.showToast("删除失败!", activity);
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            if(refreshLayout!=null)refreshLayout.finishRefreshing();
        }
    };

    @Override
    public View createView(LayoutInflater inflater) {
        // 下面的代码用于获取创建当前视图的活动对象
        activity = (CusOppoDetailActivity) getActivity();
        return inflater.inflate(R.layout.fragment_contact, null);
    }

    @Override
    protected void initViews(View view) {
           // The add button is hidden only when the stored preference is exactly the string false;
           // a missing key defaults to true and keeps it visible.
           if ("false".equals(PrefUtils.getString(getContext(),"canModifySaleOpporunity","true")))addContact.setVisibility(View.GONE);
        adapter=new ContactAdapter(activity,contactItems);
        refreshLayout.setEnableLoadmore(false);//禁用加载更多 即上拉刷新
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
                                               @Override
                                               public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                                                   try {
                                                       JSONObject jsonObject = new JSONObject();
                                                       // The customer id comes from the value object's
                                                       // customer when a value object is present, else from
                                                       // the opportunity's own customer oid, and is empty
                                                       // while no opportunity has arrived.
                                                       JsonHelper.putString(jsonObject, "customerOid", opportunityVO==null?(saleOppo==null?"":saleOppo.getCustomer$$oid()):opportunityVO.getCustomer().getOid());
                                                       ServiceRequests.findDataListByCondPage(activity, "CustomerContactQuery_app", 1, jsonObject,
                                                               contactList, dataHandler);
                                                   }catch (Exception e){
                                                       // Any failure while building or sending the request
                                                       // still stops the spinner, so the layout does not
                                                       // stay stuck in the refreshing state.
                                                       e.printStackTrace();
                                                       refreshLayout.finishRefreshing();
                                                   }
                                               }
                                           });
        contactLv.setAdapter(adapter);
        // The empty text is shown in place of the list whenever the adapter has no rows.
        contactLv.setEmptyView(empty);
        contactLv.setOnItemClickListener(this);
        contactLv.setOnItemLongClickListener(this);
    }

    @Override
    public void loadData() {}

    @Override
    public void onObjectReceived(Object object) {//接受到来自activity的信息
        // An object that is not a SaleOppoBean throws on the cast and is only logged. The refresh
        // starts only once the views are bound, so an opportunity delivered before initViews is
        // stored but not loaded.
        try {
            this.saleOppo=(SaleOppoBean)object;
            if(saleOppo!=null&&refreshLayout!=null){
                opportunityVO = saleOppo.getAddInfo().getValueObject();
                opportunityVO.getSales();
                refreshLayout.startRefresh();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Handler getHandler() {
        return dataHandler;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The pressed row is looked up by its item id cast to int and kept for whichever popup
        // choice follows.
        selectedContact=contactItems.get((int) id);
        // The popup is placed at coordinates held on the activity, and this fragment receives the
        // chosen item through onPopupItemClick.
        PopupUtils.showEditDeleteMenu(view, activity.x, activity.y, activity, this);
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    @Override
    public void onPopupItemClick(View v) {
        // The popup item is identified by its tag text; a tag matching neither label does nothing.
        if("删除".equals(v.getTag().toString())){
            dialog = new ClearCacheDialog(activity,
                    "你确定要删除此条目!", "确定", "取消");
            dialog.setClickListener(new OnMyClickListener() {
                @Override
                public void onMyClick(View v) {
                    deletingContact=selectedContact;
                    // The contact's oid is sent for the CustomerContactLine class; the reply is
                    // parsed into delResult and handed to dataHandler, which removes
                    // deletingContact on success.
                    ServiceRequests.removeValueObject("CustomerContactLine",selectedContact.getOid(),delResult,activity,dataHandler);
                }
            });
            dialog.show();
        }else if("修改".equals(v.getTag().toString())){
            intent=new Intent(activity, AddContactActivity.class);
            intent.putExtra("contact",selectedContact);
            // Edit opens the same screen as add, with the contact to prefill and the customer id
            // as parent.
            intent.putExtra("parent",opportunityVO==null?(saleOppo==null?"":saleOppo.getCustomer$$oid()):opportunityVO.getCustomer().getOid());
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // A tap repeats the popup's edit path; a failed lookup or activity start is only
            // logged.
            selectedContact=contactItems.get((int) id);
            intent=new Intent(activity,AddContactActivity.class);
            intent.putExtra("contact",selectedContact);
            intent.putExtra("parent",opportunityVO==null?(saleOppo==null?"":saleOppo.getCustomer$$oid()):opportunityVO.getCustomer().getOid());
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.addContact)
    public void onClick() {
        try {
            // Adding passes only the parent customer id, with no contact extra, which is how this
            // path differs from edit.
            intent = new Intent(activity, AddContactActivity.class);
            intent.putExtra("parent", opportunityVO==null?(saleOppo==null?"":saleOppo.getCustomer$$oid()):opportunityVO.getCustomer().getOid());
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
