/*
 * Lists customer lookup results with name, certificate id, phone numbers, address and date, plus a
 * create-new button on each row. Clicking that button hands the row's item to the InputCallback
 * given to the constructor, with result code 200. Without a callback the button is hidden.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.CustomerCheckBean;

import app.api.InputCallback;

import java.util.List;

public class CustomerCheckAdapter extends ListAdapterBase<CustomerCheckBean.ResultBean> {
    public CustomerCheckAdapter(Context context, List<CustomerCheckBean.ResultBean> datas, InputCallback listener) {
        super(context, datas, R.layout.customer_check_list);
        this.listener = listener;
    }

    public InputCallback listener;
    public View createNewView;
    @Override
    public void convert(CommonViewHolder mHolder, CustomerCheckBean.ResultBean item) {
        mHolder.setText2(R.id.name, item.getName());
        mHolder.setText2(R.id.id, item.getCertificateId());
        // Each non-null number gets a trailing comma, in office, mobile, home order; with only
        // mobile A and home B set the text is "A,B,", and with none set it is empty.
        String phones = (item.getOfficeTel() != null ? item.getOfficeTel() + "," : "") + (item.getMobile() != null ? item.getMobile() + "," : "")
            + (item.getHomeTel() != null ? item.getHomeTel() + "," : "");
        mHolder.setText2(R.id.phone, phones);
        mHolder.setText2(R.id.address, item.getAddress());
        mHolder.setText2(R.id.date, item.getDate());

        createNewView = mHolder.findView(R.id.createNewTv);

        if (listener != null) {
            // The item is stored as a tag under the button's own id so the one shared
            // clickListener can tell which row was clicked.
            createNewView.setTag(R.id.createNewTv, item);
            createNewView.setOnClickListener(clickListener );
        } else {
            createNewView.setVisibility(View.GONE);
        }

    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CustomerCheckBean.ResultBean item = (CustomerCheckBean.ResultBean) v.getTag(R.id.createNewTv);
            // Reads back the item stored by convert and reports it with code 200; only buttons
            // wired while listener was non-null reach this.
            listener.onResult(200, item);
        }
    };
}
