/*
 * Lists home-page detail records of one kind in an expandable list with a pinned group header,
 * each group showing a name and a count. The intent decides the kind. title picks a customer, room
 * or sale-contact bean as the reply template, and classCode plus the parsed filter form the
 * service parameters. dataHandler builds the matching adapter and registers this activity for
 * child clicks and header updates. Child clicks open the detail screen for that kind, and
 * updatePinnedHeader redraws the floating header from the same list.
 */
package com.ellelix.collaboration.activity.sale;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.OnChildClickListener;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.house.HouseDetailActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.adapter.HomeCusExAdapter;
import com.ellelix.collaboration.adapter.HomeRoomExAdapter;
import com.ellelix.collaboration.adapter.SaleContactExpandableAdapter;
import com.ellelix.collaboration.bean.HomeCustomerInfoBean;
import com.ellelix.collaboration.bean.HomeRoomInfoBean;
import com.ellelix.collaboration.bean.HomeSaleContaceInfoBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.SaleContactBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import org.json.JSONArray;

public class ContactListActivity extends Base2Activity implements PinnedHeaderExpandableListView.OnHeaderUpdateListener, OnChildClickListener {

    private String title;
    private String filter;
    private String classCode;
    private String groupName;
    private String groupCount;
    private MyTag currentTag;
    /**
     * Package-visible so the view binder can assign it.
     */
    PinnedHeaderExpandableListView dataExpandableLv;
    private HomeSaleContaceInfoBean saleContactInfo=new HomeSaleContaceInfoBean();
    private List<HomeSaleContaceInfoBean.ResultBean> saleContactList;
    private HomeCustomerInfoBean customerInfo = new HomeCustomerInfoBean();
    private List<HomeCustomerInfoBean.ResultBean> customerList;
    private HomeRoomInfoBean roomInfo = new HomeRoomInfoBean();
    private List<HomeRoomInfoBean.ResultBean> roomList;
    private ViewHolder holder;

    TextView titleLeft;
    AutoLinearLayout titleLeftlinear;
    TextView titleText;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;
    View titleLine;

    @Override
    protected int getLayoutId() {
        // Intent extras are read here, next to choosing the layout; initView and the click
        // handlers rely on title, classCode and filter being set.
        classCode = getIntent().getStringExtra("classCode");
        filter = getIntent().getStringExtra("filter");
        title = getIntent().getStringExtra("title");
        return R.layout.activity_contact_list;
    }



    @Override
    public Handler bindHandler() {
        return dataHandler;
    }

    /**
     * Each branch stores the parsed reply and its result list, which updatePinnedHeader reads
     * later, and sets a new adapter on the list.
     */
    private MessageHandler dataHandler = new MessageHandler(){
        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error,ContactListActivity.this);
        }

        @Override
        public void handleSuccess(Message msg) {
            if (msg.obj instanceof HomeSaleContaceInfoBean){
                saleContactInfo = (HomeSaleContaceInfoBean) msg.obj;
                saleContactList = saleContactInfo.getResult();
                SaleContactExpandableAdapter salecontactAdapter = new SaleContactExpandableAdapter(saleContactList,ContactListActivity.this);
                // Room details are shown in rows only for these three sale-contract titles.
                if ("诚意认购".equals(title) || "房屋认购".equals(title) || "房屋签约".equals(title)){
                    salecontactAdapter.setShowRoom(true);
                }else {
                    salecontactAdapter.setShowRoom(false);
                }
                salecontactAdapter.setOnChildClickListener(ContactListActivity.this);
                dataExpandableLv.setAdapter(salecontactAdapter);
                dataExpandableLv.setOnHeaderUpdateListener(ContactListActivity.this);
            }else if (msg.obj instanceof HomeCustomerInfoBean){
                customerInfo = (HomeCustomerInfoBean) msg.obj;
                customerList = customerInfo.getResult();
                HomeCusExAdapter customOppoAdater = new HomeCusExAdapter(customerList,ContactListActivity.this);
                customOppoAdater.setOnChildClickListener(ContactListActivity.this);
                dataExpandableLv.setAdapter(customOppoAdater);
                dataExpandableLv.setOnHeaderUpdateListener(ContactListActivity.this);
            }else if (msg.obj instanceof HomeRoomInfoBean){
                roomInfo = (HomeRoomInfoBean) msg.obj;
                roomList = roomInfo.getResult();
                HomeRoomExAdapter roomAdapter = new HomeRoomExAdapter(roomList,ContactListActivity.this);
                roomAdapter.setOnChildClickListener(ContactListActivity.this);
                dataExpandableLv.setAdapter(roomAdapter);
                dataExpandableLv.setOnHeaderUpdateListener(ContactListActivity.this);
            }
        }
    };

    @Override
    public View getPinnedHeader() {
        // The header uses WRAP_CONTENT in both directions; its contents are filled in
        // updatePinnedHeader.
        View headerView = LayoutInflater.from(this).inflate(R.layout.layout_opporunity_level, null);
        headerView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return headerView;
    }

    @Override
    protected void initView() {
        titleText.setText(title);
        // Service parameters are [classCode, filter object].
        JSONArray jsonArray = new JSONArray();
        jsonArray.put(classCode);
        jsonArray.put(JsonHelper.parseObject(filter));
        // The chosen bean is passed as the reply template, and the handler branches on the reply's
        // type. Any title other than these two falls back to sale contacts.
        if ("客户".equals(title)){
            currentTag=customerInfo;
        }else if ("房屋".equals(title)){
            currentTag=roomInfo;
        }else {
            currentTag=saleContactInfo;
        }
        ServiceRequests.invokeServiceWithFlag(this,"getHomeDetailInfoByTypeFilter",jsonArray,currentTag,dataHandler,true);
    }

    @Override
    protected void afterInitView() {

    }

    @Override
    public void onChildClick(View v, int groupPosition, int childPosition) {
        if ("客户".equals(title)){
            SaleOppoBean bean = (SaleOppoBean) v.getTag(R.id.itemTv1);
            Intent intent=new Intent(ContactListActivity.this,CusOppoDetailActivity.class);
            intent.putExtra("saleOpporunity",bean);
            startActivity(intent);
        }else if ("房屋".equals(title)){
            RoomBean roomBean = (RoomBean) v.getTag(R.id.itemTv1);
            Intent intent=new Intent(ContactListActivity.this,HouseDetailActivity.class);
            intent.putExtra("room",roomBean);
            intent.putExtra("rentalType","租赁");
            startActivity(intent);
        }else {
            SaleContactBean bean = (SaleContactBean) v.getTag(R.id.itemTv1);
            Intent intent=new Intent(ContactListActivity.this,SubscribeActivity.class);
            // For these titles classCode maps as follows: subscribeV gives title 认购 and class
            // SubscribeV, bookingVoucher keeps its code with title 诚意认购, and any other code gives
            // 签约 with SaleContract.
            if ("诚意认购".equals(title) || "房屋认购".equals(title) || "房屋签约".equals(title)){
                intent.putExtra("type", "销售合同");
                intent.putExtra("title",("subscribeV".equals(classCode)?"认购": "bookingVoucher".equals(classCode)?"诚意认购":"签约"));
                intent.putExtra("classCode",("subscribeV".equals(classCode)?"SubscribeV": "bookingVoucher".equals(classCode)? classCode: "SaleContract"));
            }else if ("租赁合同".equals(title)){
                intent.putExtra("type", "租赁合同");
                intent.putExtra("title","租赁签约" );
                intent.putExtra("classCode","RentSignning");
            }
            // bean.getOid() is read here, after the type and class extras are set.
            intent.putExtra("oid", bean.getOid());
            startActivity(intent);
        }
    }

    /**
     * Called from the view binder's debounced listener on the back button.
     */
    public void onClick() {
        this.finish();
    }

    @Override
    public void updatePinnedHeader(View headerView, int firstVisibleGroupPos) {

        // The header stays hidden until one of the three lists has entries. The list actually read
        // is chosen by title, and firstVisibleGroupPos indexes it directly.
        if ((saleContactList!=null && saleContactList.size()>0)
                || (customerList!=null && customerList.size()>0)
                || (roomList!=null && roomList.size()>0)) {
            if ("客户".equals(title)){
                groupName = customerList.get(firstVisibleGroupPos).getName();
                groupCount = customerList.get(firstVisibleGroupPos).getCount()+"";
            }else if ("房屋".equals(title)){
                groupName = roomList.get(firstVisibleGroupPos).getName();
                groupCount = roomList.get(firstVisibleGroupPos).getCount()+"";
            }else {
                groupName = saleContactList.get(firstVisibleGroupPos).getName();
                groupCount = saleContactList.get(firstVisibleGroupPos).getCount()+"";
            }
            headerView.setVisibility(View.VISIBLE);
            // The holder is bound once to the first header view passed in and reused on every
            // later update.
            if(null == holder) {
                holder = new ViewHolder(headerView);
            }
            holder.colorView.setVisibility(View.GONE);
            // For group A with count 3 this gives A in dark grey followed by (3) in lighter grey,
            // rendered through Html.fromHtml.
            groupName="<font color=\"#3c3c3c\">"+groupName+"   </font>"+"<font color=\"#919191\">  ("+groupCount+")   </font>";
            holder.groupto.setText(Html.fromHtml(groupName));
            holder.groupCount.setText("(" + groupCount + ")");
            // The arrow points down for an expanded group and right for a collapsed one.
            if (dataExpandableLv.isGroupExpanded(firstVisibleGroupPos)) {
                holder.groupIcon.setImageResource(R.mipmap.btn_down);
            } else {
                holder.groupIcon.setImageResource(R.mipmap.btn_right);
            }
        }else {
            headerView.setVisibility(View.GONE);
            return;
        }



    }

    /**
     * Holds the pinned header's child views, which its view binder fills in when the holder is
     * constructed.
     */
    static class ViewHolder{
        CircleView colorView;
        ImageView groupIcon;
        TextView groupto;
        TextView groupCount;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
