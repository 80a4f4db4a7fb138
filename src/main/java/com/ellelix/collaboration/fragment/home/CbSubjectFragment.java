/*
 * Shows the cost subjects of one contract: it reads the contract bean from the fragment arguments,
 * posts a findValueObjectPageInfo request for its cost data and fills the list from the reply.
 * onCreateView binds the views, builds the endpoint URL and calls initView, which sets the
 * headers, attaches the adapter over dataList and starts loadData. The reply reaches handler,
 * which hides the progress view and copies the cost lines into dataList. When the host is
 * ProjectHtDetailActivity, handler also passes it the project oid and the attachment visibility.
 * The valueObject kept from the last reply is what openAttachment reads.
 */
package com.ellelix.collaboration.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.ServerConfig;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.home.ProjectHtDetailActivity;
import com.ellelix.collaboration.adapter.CostChangeAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.bean.CostInfoBean;
import com.ellelix.collaboration.bean.ProjectCostInfoBean;
import com.ellelix.collaboration.fragment.BaseFragment;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class CbSubjectFragment extends BaseFragment {

    private Unbinder unbinder;
    /**
     * Package-private so the binder in this package can assign these views; they are null before
     * ButterKnife.bind runs and after unbind.
     */
    TextView cbSubject;
    TextView cbGoal;
    TextView cbDynamic;
    TextView cbChange;
    TextView cbChangeRate;
    RefreshSwipeMenuListView cbSubjectList;

    private String url;//接口Url地址
    private Context activity;
    private RequestParams requestParams;//创建请求参数
    private JSONObject requestJson;//访问接口所需的JSON参数
    private JSONArray paramList;//请求参数列表jsonArray
    private CostChangeAdapter adapter;//科目明细适配器
    private View progressView = null;

    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference.
     */
    private List<ProjectCostInfoBean.CostDataLineBean> dataList = new ArrayList<>();//科目数据集合
    private List<ProjectCostInfoBean.CostDataLineBean> costDataLines;//合同数据
    /**
     * Set by each reply that carries a value object and read by openAttachment; null until such a
     * reply arrives.
     */
    private ProjectCostInfoBean.ValueObjectBean valueObject;//取数据当中的内容
    private CostInfoBean.DataListBean dataBean;//合同item
    private ProjectCostInfoBean costInfoBean = new ProjectCostInfoBean();//实体

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View viewRoot = inflater.inflate(R.layout.fragment_cb_subject, container, false);

        activity = getActivity();
        // The endpoint is the configured prefix, then the server address saved in preferences,
        // then the invoke path.
        url = ServerConfig.URL_PREFIX + PrefUtils.getServerAddress(activity) + "/ws/wadl/message/invoke";
        unbinder = ButterKnife.bind(this, viewRoot);
        dataBean = (CostInfoBean.DataListBean) getArguments().getSerializable("projectoid");
        LogUtil.logWarn("fragment接受的对象", dataBean.getOid());
        // Must be found before initView, because initView calls loadData, which shows this view.
        progressView = viewRoot.findViewById(R.id.projectSubProgress);
        // Runs after bind because it writes to the bound views.
        initView();
        return viewRoot;
    }

    @Override
    public void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * 加载数据
     */
    private void loadData() {

        try {
            requestParams = new RequestParams(url);

            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefUtils.getSessionId(activity));
            requestJson.put("serviceCode", "findValueObjectPageInfo");

            // Example: with contract oid X the parameter list is ["CostData", X, true]; with no
            // contract bean it is ["CostData", true].
            paramList = new JSONArray();
            paramList.put("CostData");
            if (dataBean != null) {
                paramList.put(dataBean.getOid());
            }

            paramList.put(true);
            requestJson.put("serviceParamList", paramList);
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            // Shown before posting; handler hides it on success and on network error.
            progressView.setVisibility(View.VISIBLE);

            LogUtil.logWarn("" + this.getClass(), requestJson.toString());
            BaseApplication.POST(requestParams, costInfoBean, null, handler);

        } catch (Exception e) {

            // Any failure while building the request is only printed, and nothing is posted.
            e.printStackTrace();
        }
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /**
     * 初始化布局
     */
    private void initView() {
        cbSubject.setText("科目");
        cbGoal.setText("目标(万元)");
        cbChange.setText("差异(万元)");
        cbChangeRate.setText("差异率");
        cbDynamic.setText("动态(万元)");
        cbSubjectList.setListViewMode(3);
        adapter = new CostChangeAdapter(activity, dataList);
        cbSubjectList.setAdapter(adapter);
        loadData();
    }

    private Handler handler = new MessageHandler() {
        @Override
        public void handleSuccess(Message msg) {
            cbSubjectList.stopRefresh();
            progressView.setVisibility(View.GONE);
            // An arg1 of 2 is treated as a reply and 1 shows the network-error toast; any other
            // value only stops the refresh and hides the progress view.
            switch (msg.arg1) {
                case 2:
                    if (msg.obj instanceof ProjectCostInfoBean) {
                        costInfoBean = (ProjectCostInfoBean) msg.obj;
                        dataList.clear();
                        // A missing result or value object falls through to the data_empty toast;
                        // otherwise the method returns without a toast, even when there are no
                        // cost lines.
                        if (costInfoBean.getResult() != null && (valueObject = costInfoBean.getResult().getValueObject()) != null) {
                            // The host's attachment row is updated only when the reply names a
                            // project: one or more attachments show it, and none hides it.
                            if (valueObject.getProject() != null && activity instanceof ProjectHtDetailActivity) {
                                ((ProjectHtDetailActivity) activity).projectOid = valueObject.getProject().getOid();
                                if (valueObject.getAttachments() != null && valueObject.getAttachments().size() > 0) {
                                    if (activity instanceof ProjectHtDetailActivity) {
                                        ((ProjectHtDetailActivity) activity).attachmentLinear.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (activity instanceof ProjectHtDetailActivity) {
                                        ((ProjectHtDetailActivity) activity).attachmentLinear.setVisibility(View.GONE);
                                    }
                                }
                            }
                            costDataLines = valueObject.getCostDataLine();
                            if (costDataLines != null && costDataLines.size() > 0) {
                                dataList.addAll(costDataLines);
                                adapter.notifyDataSetChanged();
                            }
                            return;
                        }
                        AppUiUtils.showToastRes(R.string.data_empty, activity);
                    }
                    return;
                case 1:
                    AppUiUtils.showToastRes(R.string.internet_error, activity);
                    return;
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            // Resets only the loading indicators; dataList keeps the rows from the previous reply.
            cbSubjectList.stopRefresh();
            progressView.setVisibility(View.GONE);
        }
    };

    /**
     * 查看附件
     */
    public void openAttachment() {

        // Opens only the first attachment; before any reply with a value object, valueObject is
        // null and the toast is shown.
        if (valueObject != null && valueObject.getAttachments() != null && valueObject.getAttachments().size() > 0) {
            FileUtils.openAttachment(valueObject.getAttachments().get(0), activity);
        } else {
            AppUiUtils.showToast("没有相应的附件文件!", activity);
        }
    }

}
