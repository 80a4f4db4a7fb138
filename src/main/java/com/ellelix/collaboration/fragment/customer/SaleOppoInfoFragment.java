/*
 * Shows the field list of one sale opportunity inside a child InitDetailFragment and opens an edit
 * screen from the edit row. onObjectReceived asks ServiceRequests.modifyVO for either the
 * opportunity detail or the combined customer record, depending on whether the host activity has a
 * customer tab. The handler branches on which bean comes back, rebuilds the shared items list from
 * the visible fields and passes it to detailFragment. A detail response also pushes the
 * opportunity's requirement back to the host activity as its name, and onClick picks the edit
 * screen from whichever response has been loaded.
 */
package com.ellelix.collaboration.fragment.customer;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.customer.AddCusOppoActivity;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.ModifyActivity;
import com.ellelix.collaboration.bean.AddCustomerInfoBean;
import com.ellelix.collaboration.bean.DetailBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.fragment.InitDetailFragment;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.utils.AppUiUtils;

import java.util.ArrayList;
import java.util.List;

public class SaleOppoInfoFragment extends Base2Fragment {
    /**
     * Package-private so the binder in this package can assign it.
     */
    LinearLayout editLinear;

    private CusOppoDetailActivity activity;
    private SaleOppoBean saleOppo;
    private InitDetailFragment detailFragment;
    private AddCustomerInfoBean.CustomerBean customer;
    /**
     * Sent with the customer request; onClick uses its result to decide whether the add screen can
     * open.
     */
    private AddCustomerInfoBean customerInfo = new AddCustomerInfoBean();
    private DetailBean detail = new DetailBean();
    /**
     * Starts empty, so its oid stays null until a detail response is parsed; onClick relies on
     * that.
     */
    private AddCustomerInfoBean.SaleOpporunityBean saleOppoInfo = new AddCustomerInfoBean.SaleOpporunityBean();

    /**
     * Reused for every response and handed to detailFragment each time.
     */
    private List<InitDataBean> items = new ArrayList<>();
    public MessageHandler handler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, activity);
        }

        @Override
        public void handleSuccess(Message message) {
            if (message.obj instanceof DetailBean) {
                detail = (DetailBean) message.obj;
                // A Gson round trip turns the detail result into a SaleOpporunityBean by
                // re-reading its JSON, so fields are matched by name.
                String saleOppo = new Gson().toJson(detail.getResult());
                saleOppoInfo = new Gson().fromJson(saleOppo, AddCustomerInfoBean.SaleOpporunityBean.class);
                FragmentActivity activity = getActivity();
                // Only when hosted by CusOppoDetailActivity: the requirement text becomes the
                // opportunity's name on both the bean and its value object, and the activity
                // receives the updated bean.
                if (activity instanceof CusOppoDetailActivity) {
                    CusOppoDetailActivity detailActivity = (CusOppoDetailActivity) activity;
                    SaleOppoBean.SaleOpporunityVO valueObject = SaleOppoInfoFragment.this.saleOppo.getAddInfo().getValueObject();
                    valueObject.setName(saleOppoInfo.getRequirement());
                    SaleOppoInfoFragment.this.saleOppo.getAddInfo().setValueObject(valueObject);
                    SaleOppoInfoFragment.this.saleOppo.setName(saleOppoInfo.getRequirement());
                    detailActivity.setValue(SaleOppoInfoFragment.this.saleOppo);
                }
                if (saleOppoInfo.getAddInfo().getInitData() != null) {
                    items.clear();
                    // 过滤隐藏字段
                    for (InitDataBean data : saleOppoInfo.getAddInfo().getInitData()) {
                        // Only fields not flagged hidden are shown.
                        if (!data.getAddInfo().isHidden())
                            items.add(data);
                    }
                }
                detailFragment.onObjectReceived(items);
            } else if (message.obj instanceof AddCustomerInfoBean) {
                // Customer fields come first, then sale opportunity fields, then trace fields,
                // each with the hidden ones left out.
                items.clear();
                customerInfo = (AddCustomerInfoBean) message.obj;
                customer = customerInfo.getResult().getCustomer();
                List<InitDataBean> initData = customer.getAddInfo().getInitData();
                if (initData != null) {
                    for (InitDataBean data : initData) {
                        if (!data.getAddInfo().isHidden()) {
                            String tab = data.getAddInfo().getTab();
                            String type = data.getAddInfo().getType();
                            // Fields on the detail tab depend on the customer type. For type "2",
                            // only fields whose type contains "企业" stay; otherwise only those
                            // containing "个人" stay, and a null type drops the field. Fields on
                            // other tabs stay regardless. For example, customer type "2" keeps a
                            // detail field typed "企业" but drops one typed "个人".
                            if ("详细信息".equals(tab)) {
                                if (type != null) {
                                    if ("2".equals(customer.getCustomerType())) { // 客户类型是企业
                                        if (!type.contains("企业")) {
                                            continue;
                                        }
                                    } else if (!type.contains("个人")) {
                                        continue;
                                    }
                                } else {
                                    continue;
                                }
                            }
                            items.add(data);
                        }
                    }
                }
                List<InitDataBean> saleOppos = customerInfo.getResult().getSaleOpporunity().getAddInfo().getInitData();
                if (saleOppos != null) {
                    for (InitDataBean data : saleOppos) {
                        if (!data.getAddInfo().isHidden())
                            items.add(data);
                    }
                }
                List<InitDataBean> saleOppoTraces = customerInfo.getResult().getSaleOpporunityTrace().getAddInfo().getInitData();
                if (saleOppoTraces != null) {
                    for (InitDataBean data : saleOppoTraces) {
                        if (!data.getAddInfo().isHidden())
                            items.add(data);
                    }
                }
                detailFragment.onObjectReceived(items);
            }
        }
    };

    @Override
    public View createView(LayoutInflater inflater) {
        activity = (CusOppoDetailActivity) getActivity();
        return inflater.inflate(R.layout.fragment_sale_oppo_info, null);
    }

    @Override
    protected void initViews(View view) {
        // The edit row stays visible unless the preference is exactly "false"; an unset preference
        // defaults to "true".
        if ("false".equals(PrefUtils.getPref(getContext(), "canModifySaleOpporunity", "true"))) {
            editLinear.setVisibility(View.GONE);
        }
        // detailFragment must exist before any response arrives, since both handler branches call
        // it.
        detailFragment = new InitDetailFragment();
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentContainer, detailFragment).commit();
    }

    @Override
    public void onObjectReceived(Object data) {
        saleOppo = (SaleOppoBean) data;
        LogUtil.logWarn("saleOppo", SaleOppoInfoFragment.class + "--" + saleOppo.toString() + "--" + saleOppo.getName() + "--" + saleOppo.getOid());
        // detail carries the current saleOppoInfo as its result when it is sent with the request.
        detail.setResult(saleOppoInfo);
        // With a customer tab, the opportunity alone is requested with detail; otherwise the
        // combined record is requested with customerInfo. The handler's two branches match these
        // two bean types.
        if (getActivity() instanceof CusOppoDetailActivity && ((CusOppoDetailActivity) getActivity()).hasCustomerTab) {
            ServiceRequests.modifyVO("SaleOpporunity", saleOppo.getOid(), detail, activity, handler);
        } else
            ServiceRequests.modifyVO("CustomerSaleOpporunity", saleOppo.getOid(), customerInfo, activity, handler);
    }

    @Override
    public Handler getHandler() {
        return null;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned Intent, whatever the result code, reloads the same opportunity; a null
        // Intent leaves the data as it is.
        if (data != null)
            onObjectReceived(saleOppo);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onClick() {
        // A non-null oid means a detail response was parsed, so the modify screen opens with it.
        // Otherwise a loaded customer record opens the add screen, and with neither loaded nothing
        // happens.
        if (saleOppoInfo.getOid() != null) {
            Intent intent = new Intent(activity, ModifyActivity.class);
            intent.putExtra("item", saleOppoInfo);
            startActivity(intent);
        } else if (customerInfo.getResult() != null) {
            Intent intent = new Intent(activity, AddCusOppoActivity.class);
            intent.putExtra("SaleOpporunityVO", customerInfo);
            startActivity(intent);
        }
    }
}
