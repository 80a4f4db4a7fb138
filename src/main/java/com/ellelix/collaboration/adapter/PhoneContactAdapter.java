/*
 * Binds contract-like records to a shared row of seven text views, choosing one of five layouts by
 * which fields are present, and lets some rows dial a phone number on tap. convert first resets
 * visibility and click state left over from a reused row, then the first matching branch fills the
 * texts. Phone numbers are stored on the tapped view as a tag; phoneClickListener reads that tag
 * and passes a single number to PhoneActions.dialNumber, or for a comma-separated list opens
 * showPhoneChooser so the user picks one.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import app.api.ItemClickListener;
import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.ContractInfoBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.PhoneActions;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PhoneContactAdapter extends BaseRecyclerAdapter<ContractInfoBean.ContractBean> {
    //点击电话回调
    public View.OnClickListener phoneClickListener = new View.OnClickListener() {
        // Public so other code can attach the same handler; it expects the number string under the
        // R.id.phone tag of the clicked view.
        @Override
        public void onClick(View v) {
            String phones = (String) v.getTag(R.id.phone);
            if (TextUtils.isEmpty(phones)) {
                AppUiUtils.showToast("手机号码为空！", v.getContext());
                return;
            }
            // Splitting on commas decides the path: "123" gives one entry and is dialed directly,
            // while "123,456" gives two and shows the chooser.
            final String[] phonesArray = phones.split(",");
            if (phonesArray.length == 1) {
                PhoneActions.dialNumber(context, phones);
            } else {
                List<String> phoneList = new ArrayList<>();
                Collections.addAll(phoneList, phonesArray);
                showPhoneChooser(v.getContext(), phoneList);
            }

        }
    };

    public PhoneContactAdapter(Context context, List<ContractInfoBean.ContractBean> contractBeans) {
        super(context, R.layout.layout_homedatail_item,contractBeans);
    }

    @Override
    protected void convert(CommonViewHolder holderx, ContractInfoBean.ContractBean xiangqingBean, int position) {
        // A row color is optional; with no color string the color circle is hidden.
        if (!TextUtils.isEmpty(xiangqingBean.getColor())) {
            CircleView colorView = (CircleView) holderx.findView(R.id.colorView);
            colorView.setColor(xiangqingBean.getColor());
            colorView.setVisibility(View.VISIBLE);
        } else {
            holderx.findView(R.id.colorView).setVisibility(View.GONE);
        }
        // These resets are needed because holders are reused: a row bound by a branch that hid
        // itemTv3/itemTv4 or attached the phone listener would otherwise keep that state for a
        // different record.
        holderx.findView(R.id.itemTv3).setVisibility(View.VISIBLE);
        holderx.findView(R.id.itemTv4).setVisibility(View.VISIBLE);
        holderx.findView(R.id.itemTv3).setOnClickListener(null);
        holderx.findView(R.id.itemTv5).setOnClickListener(null);
        holderx.findView(R.id.itemTv3).setClickable(false);
        holderx.findView(R.id.itemTv5).setClickable(false);
        // Branches are checked in order and only the first match runs, so a record with both
        // prices uses this price layout even if it also has customer and queue-date fields.
        if (xiangqingBean.getDiscountedTotalPrice() != null && xiangqingBean.getQuotedTotalPrice() != null){
            holderx.setText2(R.id.itemTv7, xiangqingBean.getCustomer$$customer$$name());
            holderx.findView(R.id.itemTv7).setVisibility(View.VISIBLE);
            holderx.setText2(R.id.itemTv3, "报价总价：" + xiangqingBean.getQuotedTotalPrice());
            holderx.setText2(R.id.itemTv1, xiangqingBean.getRoomName());
            holderx.setText2(R.id.itemTv4, xiangqingBean.getDiscountAmount() + " | " +xiangqingBean.getDiscountRate()+"%");
            holderx.setText2(R.id.itemTv5, "折后总价：" + xiangqingBean.getDiscountedTotalPrice());
            holderx.setText2(R.id.itemTv6, xiangqingBean.getDate());
        }else if (xiangqingBean.getCustomer$$customer$$name() != null && xiangqingBean.getRowNumberDate() != null){
            holderx.setText2(R.id.itemTv1, xiangqingBean.getCustomer$$customer$$name());
            holderx.findView(R.id.itemTv7).setVisibility(View.VISIBLE);
            // itemTv7 takes the lotto type if present, else the arranging-houses value, else an
            // empty string.
            String str ="";
            if (!TextUtils.isEmpty(xiangqingBean.getLottoType())){
                str = xiangqingBean.getLottoType();
            }else if (!TextUtils.isEmpty(xiangqingBean.getArrangingHouses())){
                str = xiangqingBean.getArrangingHouses();
            }
            holderx.setText2(R.id.itemTv7,str );
            holderx.setText2(R.id.itemTv5, xiangqingBean.getRowNumberFees());
            holderx.setText2(R.id.itemTv3, xiangqingBean.getContactNumber());
            holderx.findView(R.id.itemTv3).setTag(R.id.phone, xiangqingBean.getContactNumber());
            holderx.findView(R.id.itemTv3).setOnClickListener(phoneClickListener);
            holderx.setTextColor2(R.id.itemTv3, R.color.blue);
            holderx.setText2(R.id.itemTv4, "实际排号:" + xiangqingBean.getActualNumber());
            holderx.setText2(R.id.itemTv6, xiangqingBean.getRowNumberDate());
        }else if (xiangqingBean.getCustomer$$customer$$name() != null) {
            holderx.setText2(R.id.itemTv1, xiangqingBean.getCustomer$$customer$$name());
            holderx.findView(R.id.itemTv7).setVisibility(View.VISIBLE);
            holderx.setText2(R.id.itemTv7, xiangqingBean.getRoom());
            holderx.setText2(R.id.itemTv5, xiangqingBean.getCustomer$$customer$$officeTel());
            holderx.findView(R.id.itemTv5).setTag(R.id.phone, xiangqingBean.getCustomer$$customer$$officeTel());
            holderx.findView(R.id.itemTv5).setOnClickListener(phoneClickListener);
            holderx.setTextColor2(R.id.itemTv5, R.color.blue);
            holderx.findView(R.id.itemTv3).setVisibility(View.GONE);
            holderx.findView(R.id.itemTv4).setVisibility(View.GONE);
            holderx.setText2(R.id.itemTv6, xiangqingBean.getVoucherDate());
        } else if (xiangqingBean.getReserveName() != null) {
            holderx.setText2(R.id.itemTv1, xiangqingBean.getReserveName());
            holderx.findView(R.id.itemTv3).setVisibility(View.GONE);
            holderx.findView(R.id.itemTv4).setVisibility(View.GONE);
            holderx.setText2(R.id.itemTv5, xiangqingBean.getReserveMan());
            holderx.setText2(R.id.itemTv6, xiangqingBean.getReserveDate());
        } else {
            holderx.setText2(R.id.itemTv3, xiangqingBean.getCustomerName());
            holderx.findView(R.id.itemTv7).setVisibility(View.VISIBLE);
            holderx.setText2(R.id.itemTv7, xiangqingBean.getMoney());
            holderx.setText2(R.id.itemTv1, xiangqingBean.getRoomName());

            holderx.setText2(R.id.itemTv4, xiangqingBean.getSaleName());
            holderx.setText2(R.id.itemTv5, xiangqingBean.getPhoneNumber());
            holderx.findView(R.id.itemTv5).setTag(R.id.phone, xiangqingBean.getPhoneNumber());
            holderx.findView(R.id.itemTv5).setOnClickListener(phoneClickListener);
            holderx.setTextColor2(R.id.itemTv5, R.color.blue);
            holderx.setText2(R.id.itemTv6, xiangqingBean.getDate());

        }
    }


    /**
     * 显示选择号码电话窗口
     */
    public void showPhoneChooser(Context context, final List<String> phones) {
        // Each call builds a new dialog; the tapped position indexes back into the same phones
        // list, so the list shown and the list dialed must keep the same order. Dialing uses the
        // context parameter, which shadows the adapter's field.
        SearchListDialog listDialog = new SearchListDialog(context);
        listDialog.showStrings(phones);
        listDialog.setListener(new app.api.ItemClickListener() {
            @Override
            public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                PhoneActions.dialNumber(context, phones.get(position));
            }
        });
    }
}
