/*
 * Shows a customer's detail fields for the sales opportunity open in CusOppoDetailActivity, and
 * opens ModifyActivity to edit them. initViews places an InitDetailFragment in the container.
 * onObjectReceived then requests the customer record, and dataHandler parses the reply into
 * customerInfo. dataHandler also copies the customer name back into the opportunity held by the
 * activity, and filters the record's field definitions before passing the kept ones to the child
 * fragment. An activity result that carries an Intent repeats the request to refresh the view.
 */
package com.ellelix.collaboration.fragment.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.ModifyActivity;
import com.ellelix.collaboration.bean.AddCustomerInfoBean;
import com.ellelix.collaboration.bean.CustomerBean;
import com.ellelix.collaboration.bean.DetailBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.fragment.InitDetailFragment;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CusInfoFragment extends Base2Fragment{

    @BindView(R.id.editLinear)
    LinearLayout editLinear;

    private SaleOppoBean.SaleOpporunityVO saleOppoVO;
    private CustomerBean customer;
    /**
     * Starts as an empty bean that detailBean carries into the request. A reply replaces it with
     * the parsed customer, and onClick opens the editor only when its oid is set.
     */
    private AddCustomerInfoBean.CustomerBean customerInfo = new AddCustomerInfoBean.CustomerBean();
    private CusOppoDetailActivity activity;
    private SaleOppoBean saleOppo;
    private DetailBean detailBean = new DetailBean();

    private List<InitDataBean> initDataList=new ArrayList<>();
    private InitDetailFragment detailFragment;

    @OnClick(R.id.editLinear)
    public void onClick() {
        // Editing is offered only for a customer that has an oid.
        if(customerInfo.getOid()!=null) {
            Intent intent = new Intent(activity, ModifyActivity.class);
            intent.putExtra("item", customerInfo);
            startActivity(intent);
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        // 下面的代码用于获取创建当前视图的活动对象
        activity = (CusOppoDetailActivity) getActivity();
        return inflater.inflate(R.layout.fragment_cus_info, null);
    }

    @Override
    protected void initViews(View view) {
        if("false".equals(PrefUtils.getString(getContext(),"canModifySaleOpporunity","true")))editLinear.setVisibility(View.GONE);
        saleOppo=activity.saleOppoBean;//将当前对象(activity)中的saleOppo赋值给自身成员
        detailFragment = new InitDetailFragment();
        // The child fragment is created before any data arrives; each filtered field list is
        // pushed to it later from dataHandler.
        getChildFragmentManager().beginTransaction().replace(R.id.fragmentContainer, detailFragment).commit();
    }

    @Override
    public void loadData() { }

    @Override
    public void onObjectReceived(Object object) {//object即为解析后的SaleOpporunity
        saleOppo = (SaleOppoBean)object;//将传递过来的参数赋值给saleOppo，以备后用
        if(saleOppo!=null){
            saleOppoVO=saleOppo.getAddInfo().getValueObject();
            customer=saleOppoVO.getCustomer();
        }
        LogUtil.logWarn("saleOppo", CusInfoFragment.class + "--" + saleOppo.toString() + "--" + saleOppo.getName() + "--" + saleOppo.getOid());
        detailBean.setResult(customerInfo);//先将customerInfo放入detailBean，再请求客户详情
        // Requests the Customer by the value object's customer oid, falling back to the
        // opportunity's own customer oid; the reply is parsed into detailBean and delivered to
        // dataHandler.
        ServiceRequests.modifyVO("Customer", customer!=null?customer.getOid():saleOppo.getCustomer$$oid(), detailBean, activity, dataHandler);
    }

    @SuppressLint("HandlerLeak")
    public MessageHandler dataHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, activity);
        }

        @Override
        public void handleSuccess(Message msg) {//客户基本信息
            if (msg.obj instanceof DetailBean) {
                detailBean = (DetailBean) msg.obj;
                Gson gson=new Gson();
                // The result is turned into JSON text and read back in two ways: as a JSONObject
                // for logging and for customerType, and into AddCustomerInfoBean.CustomerBean for
                // customerInfo.
                String resultStr = gson.toJson(detailBean.getResult());//转成字符串
                JSONObject jsonObject=null;
                try {
                    jsonObject = new JSONObject(resultStr);//转成JSONObject
                }catch (JSONException e){
                    e.printStackTrace();
                }
                if(jsonObject!=null){//日志中不输出addInfo
                    // Only this logging copy loses addInfo; customerInfo is parsed from resultStr
                    // below and keeps it, which the field filter relies on.
                    jsonObject.remove("addInfo");
                }
                LogUtil.logWarn("json字符串:",jsonObject!=null?jsonObject.toString():"----------");
                // customerType decides below whether enterprise-typed or individual-typed fields
                // are kept.
                String customerType=JsonHelper.getString(jsonObject, "customerType");

                customerInfo=gson.fromJson(resultStr, AddCustomerInfoBean.CustomerBean.class);//服务器返回的客户对象

                // The current host is fetched again here rather than taken from the activity
                // field, and the name sync runs only when that host is a CusOppoDetailActivity.
                FragmentActivity activity = getActivity();
                if(activity instanceof CusOppoDetailActivity){
                    CusOppoDetailActivity detailActivity = ((CusOppoDetailActivity) activity);//销售机会基本信息模块的customer与客户基本信息中的customer同步
                    // Only the name is copied from the reply into the opportunity's customer, then
                    // the activity receives the updated opportunity. A value object without a
                    // customer gets one for the customer just loaded.
                    CustomerBean customer1 = saleOppo.getAddInfo().getValueObject().getCustomer();
                    if (customer1 == null) {
                        customer1 = new CustomerBean();
                        customer1.setOid(customerInfo.getOid());
                    }
                    customer1.setName(customerInfo.getName());//客户中的名字变了，销售机会基本信息中的客户名字跟着变
                    saleOppo.getAddInfo().getValueObject().setCustomer(customer1);
                    detailActivity.setValue(saleOppo);
                }

                if(customerInfo.getAddInfo().getInitData()!=null) {//筛选需要显示的字段
                    initDataList.clear();
                    // The kept list is rebuilt from empty on every reply. A field definition is
                    // dropped when its property name contains 头像, when it is hidden, when its tab
                    // contains 跟进, or when its type does not match the customer type.
                    for (InitDataBean dataBean : customerInfo.getAddInfo().getInitData()) {
                        InitDataBean.AddInfoBean addInfo = dataBean.getAddInfo();
                        if (dataBean.getMproperty().getName().contains("头像")) {
                            continue;
                        } else if (addInfo.isHidden()) {
                            continue;
                        } else if (addInfo.getTab().contains("跟进")) {
                            continue;
                        } else if (!TextUtils.isEmpty(addInfo.getType()) &&//如果类型字段不为空，则判断类型是否匹配。如果匹配则显示，如果不匹配不显示
                                   !((!"2".equals(customerType) || addInfo.getType().contains("企业"))
                                   && ("2".equals(customerType) || addInfo.getType().contains("个人")))) {
                            // A field with a non-empty type is kept only if its type matches: with
                            // customerType "2" it must contain 企业, with any other value it must
                            // contain 个人. For example, customerType "2" with type 个人 is skipped
                            // here, while a field with an empty type is kept for both kinds.
                            continue;
                        }
                        initDataList.add(dataBean);
                    }
                    // The child fragment receives the same list object on every reply, cleared and
                    // refilled each time.
                    detailFragment.onObjectReceived(initDataList);//将筛选后的数据传给detailFragment
                }
            }
        }
    };

    @Override
    public Handler getHandler() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result carrying an Intent triggers a reload with the opportunity last received;
        // requestCode and resultCode are not checked.
        if(data!=null){//如果返回的intent不为空，则重新请求以刷新view
            onObjectReceived(saleOppo);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
