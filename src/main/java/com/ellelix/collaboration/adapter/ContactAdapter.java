/*
 * Lists contacts, each row with a message button and a call button. A tap copies the tapped
 * contact's name and phone into the SaleOppoBean given to setSaleOppo, then calls or messages
 * through PhoneActions. Until setSaleOppo supplies a bean, taps do nothing.
 */
package com.ellelix.collaboration.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.ContactBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.PhoneActions;

import java.util.List;

public class ContactAdapter extends ListAdapterBase<ContactBean> implements View.OnClickListener {
    private Activity activity;
    /**
     * Each convert overwrites these fields, so they hold only the buttons of the row bound most
     * recently.
     */
    private View msgView;
    private View telView;
    private SaleOppoBean saleOppo;

    public ContactAdapter(Activity activity, List<ContactBean> beans) {
        super(activity, beans, R.layout.contact_item);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (saleOppo != null) {
            // The contact comes from the tag keyed by the tapped view's own id, which convert set
            // on both buttons. The number used is getAddInfo().getValueObject().getLinkTel(), not
            // the getLinkTel() shown in the row. An empty number only shows a toast, and the sale
            // opportunity has already been updated by then.
            ContactBean bean = (ContactBean) v.getTag(v.getId());
            String tel = bean.getAddInfo().getValueObject().getLinkTel();
            saleOppo.setCustomer(bean.getName());
            saleOppo.setCustomer$$officeTel(tel);
            if (!TextUtils.isEmpty(tel)) {
                if (v.getId() == R.id.telLinear) {
                    PhoneActions.callCustomer(activity, saleOppo);
                    return;
                }
                if (v.getId() == R.id.msgLinear) {
                    PhoneActions.openMessageActivity(context, saleOppo);
                }
            } else {
                AppUiUtils.showToast("号码不能为空!", context);
            }
        }
    }

    @Override
    public void convert(CommonViewHolder helper, ContactBean item) {
        helper.setText2(R.id.contactName, item.getName());
        helper.setText2(R.id.mobile, item.getLinkTel());
        this.msgView = helper.findView(R.id.msgLinear);
        this.telView = helper.findView(R.id.telLinear);
        this.msgView.setTag(R.id.msgLinear, item);
        this.telView.setTag(R.id.telLinear, item);
        this.msgView.setOnClickListener(this);
        this.telView.setOnClickListener(this);
    }

    public void setSaleOppo(SaleOppoBean saleOppo) {
        this.saleOppo = saleOppo;
    }
}
