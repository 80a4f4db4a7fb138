/*
 * Lists the questionnaires available for one sale opportunity and opens the chosen one together
 * with that opportunity. onObjectReceived shows the progress view and calls the getQuestionNaire
 * service with the project id from preferences and the opportunity's oid. The handler then
 * replaces the whole questions list and refreshes the adapter. initViews must have run first,
 * because it looks up the views, hands the progress view to the handler and creates the adapter
 * that the handler notifies.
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

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.QuestNaireActivity;
import com.ellelix.collaboration.adapter.CommonViewHolder;
import com.ellelix.collaboration.adapter.ListAdapterBase;
import com.ellelix.collaboration.bean.QuestionNaireListBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionnaireFragment extends Base2Fragment implements AdapterView.OnItemClickListener {
    private TextView emptyView;
    private ListView listView;
    private View progressView;
    private SaleOppoBean saleOppo;
    private CusOppoDetailActivity activity;
    private ListAdapterBase<QuestionNaireListBean.ResultBean> adapter;
    private QuestionNaireListBean listBean = new QuestionNaireListBean();
    /**
     * Backing list of the adapter; the handler clears and refills this same instance.
     */
    private List<QuestionNaireListBean.ResultBean> questions = new ArrayList<>();

    public MessageHandler handler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {

        }

        @Override
        public void handleSuccess(Message message) {
            if (message.obj instanceof QuestionNaireListBean) {
                listBean = (QuestionNaireListBean) message.obj;
                // There is no paging here: each response replaces everything, so a null result
                // leaves an empty list and the empty view shows.
                questions.clear();
                if (listBean.getResult() != null)
                    questions.addAll(listBean.getResult());
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes questions directly because the adapter is built over that list; a null
        // entry opens nothing.
        QuestionNaireListBean.ResultBean resultBean = questions.get(position);
        if (resultBean != null) {
            Intent intent = new Intent(activity, QuestNaireActivity.class);
            intent.putExtra("questionNaire", resultBean);
            intent.putExtra("saleOpporunity", saleOppo);
            startActivity(intent);
        }
    }

    @Override
    public View createView(LayoutInflater inflater) {
        activity = (CusOppoDetailActivity) getActivity();
        return inflater.inflate(R.layout.fragment_questionnaire, null);
    }

    @Override
    protected void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.questLv);
        emptyView = (TextView) view.findViewById(R.id.empty);
        progressView = view.findViewById(R.id.progressLinear);
        listView.setOnItemClickListener(this);
        listView.setEmptyView(emptyView);
        // The handler receives the progress view that onObjectReceived makes visible.
        handler.setProgressView(progressView);
        // Assigning adapter inline keeps the reference the handler needs for notifyDataSetChanged.
        listView.setAdapter(adapter = new ListAdapterBase<QuestionNaireListBean.ResultBean>(activity, questions, R.layout.layout_questionnaire_item) {
            @Override
            public void convert(CommonViewHolder holder, QuestionNaireListBean.ResultBean item) {
                // Filled-in questionnaires get the selected icon and the darker text colour, and
                // unfilled ones get the plain icon and gray text. Every row sets both values, so a
                // recycled row keeps nothing from its previous item.
                if (item.isIsWrite()) {
                    holder.setImageResource2(R.id.questnaireImg, R.mipmap.kehu_icon_wenjuan_selected);
                    holder.setTextColor2(R.id.questnaireName, activity.getResources().getColor(R.color.blacktv3));
                } else {
                    holder.setImageResource2(R.id.questnaireImg, R.mipmap.kehu_icon_wenjuan);
                    holder.setTextColor2(R.id.questnaireName, activity.getResources().getColor(R.color.graytv));
                }
                holder.setText2(R.id.questnaireName, item.getQuestName());
            }
        });
    }

    @Override
    public void onObjectReceived(Object data) {
        // Requires initViews to have run, since progressView is dereferenced. data must also be a
        // non-null SaleOppoBean, because it is used before any check.
        progressView.setVisibility(View.VISIBLE);
        saleOppo = (SaleOppoBean) data;
        LogUtil.logWarn("saleOppo", QuestionnaireFragment.class + "--" + saleOppo.toString() + "--" + saleOppo.getName() + "--" + saleOppo.getOid());
        // The service takes a JSON array holding one object with the project id (empty string if
        // unset) and the opportunity's oid.
        JSONArray param = new JSONArray();
        JSONObject opporunity = new JSONObject();
        JsonHelper.putString(opporunity, "project", PrefUtils.getPref(activity, "projectoid", ""));
        JsonHelper.putString(opporunity, "saleOpporunity", saleOppo.getOid());
        param.put(opporunity);
        ServiceRequests.invokeService(activity, "getQuestionNaire", param, listBean, handler);
    }

    @Override
    public void loadData() {

    }

    @Override
    public Handler getHandler() {
        return null;
    }
}
