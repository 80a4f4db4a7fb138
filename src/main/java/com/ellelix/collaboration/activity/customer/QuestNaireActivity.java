/*
 * Shows a questionnaire as a list of questions with their answer choices and saves the filled-in
 * result. After initView reads the questionnaire and sales opportunity from the intent,
 * afterInitView sends two requests: one for the questions, and one that either loads the existing
 * result record (when isIsWrite is true) or creates a default one. Replies arrive on
 * resultHandler, which tells them apart by the type of msg.obj. The questions build
 * QuestionListAdapter, the result record becomes resultJson, and a successful save reply closes
 * the screen. Submitting from the title bar merges the chosen answers into resultJson and saves
 * it.
 */
package com.ellelix.collaboration.activity.customer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.QuestionAnswerAdapter;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.QuestionInfoBean;
import com.ellelix.collaboration.bean.QuestionNaireListBean;
import com.ellelix.collaboration.bean.QuestionResultBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.MessageHandler;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestNaireActivity extends Base2Activity {

    /**
     * One row per question, filled by showQuestions once the question reply arrives.
     */
    RecyclerView container;

    private QuestionNaireListBean.ResultBean questionNaire;
    private SaleOppoBean saleOpportunity;

    /**
     * An empty instance is passed to the request in afterInitView, and the handler then replaces
     * this field with the object carried by the reply.
     */
    private QuestionInfoBean questionInfo = new QuestionInfoBean();
    private QuestionResultBean questionResult = new QuestionResultBean();

    /**
     * Set only when a QuestionResultBean reply arrives, and onClick checks it before a submit can
     * proceed.
     */
    private boolean resultLoaded = false;
    //提交结果
    private DelImageResultBean submitResult = new DelImageResultBean();
    TextView titleText;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;

    AutoLinearLayout titleLeftlinear;
    View titleLine;


    private MessageHandler resultHandler = new MessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            AppUiUtils.showToastRes(R.string.internet_error, QuestNaireActivity.this);
        }

        @Override
        public void handleSuccess(Message msg) {
            // Each reply is matched by the type of msg.obj, not by a message code, and the three
            // checks are independent ifs, so exactly one branch acts on a given object.
            if (msg.obj instanceof QuestionInfoBean) {
                questionInfo = (QuestionInfoBean) msg.obj;

                showQuestions(questionInfo);
            }
            if (msg.obj instanceof QuestionResultBean) {
                resultLoaded = true;
                questionResult = (QuestionResultBean) msg.obj;
                Gson gson = new Gson();
                // The result record is turned into JSON with Gson and parsed into a JSONObject so
                // onClick can set keys on it. If parsing fails, resultJson keeps its previous
                // value, and onClick starts from an empty object when that value is null.
                String json = gson.toJson(questionResult.getResult());
                try {
                    resultJson = new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Object obj = msg.obj;
            if (obj instanceof DelImageResultBean) {
                submitResult = (DelImageResultBean) obj;
                // The server's message is shown whether or not the save succeeded, but the screen
                // closes only on success.
                AppUiUtils.showToast(submitResult.getResult().getMsg(), QuestNaireActivity.this);
                if (submitResult.getResult().isSuccess()) {
                    AppUiUtils.sharedFlag = true;
                    finish();
                }
            }
        }
    };
    /**
     * The loaded result record. onClick adds status, owner and answer lines to it in place and
     * sends the whole object back.
     */
    private JSONObject resultJson;
    /**
     * Rebuilt from scratch on each submit in onClick.
     */
    private List<QuestionInfoBean.AnswerBean> selectedAnswers = new ArrayList<>();
    /**
     * Null until the question reply arrives, so submit collects no answers before then.
     */
    private List<QuestionInfoBean.QuestBean> questBeans = null;
    private QuestionListAdapter questAdapter = null;

    @Override
    public Handler bindHandler() {
        return resultHandler;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quest_naire;
    }

    @Override
    protected void initView() {
        // Neither extra is null-checked. questionNaire is used right away for the title and later
        // by every request, so callers must supply it.
        questionNaire = (QuestionNaireListBean.ResultBean) getIntent().getSerializableExtra("questionNaire");
        saleOpportunity = (SaleOppoBean) getIntent().getSerializableExtra("saleOpporunity");
        titleText.setText(questionNaire.getQuestName());
        titleRight.setText("提交");
    }

    /**
     * Submit does nothing until the result record and the question list have loaded.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_rightlinear:
                // Submit waits for both replies: resultLoaded for the result record and
                // questAdapter for the question list.
                if (resultLoaded && questAdapter != null) {
                    if (resultJson == null) {
                        resultJson = new JSONObject();
                    }

                    // oprStatus is 2 when an existing result is being edited (isIsWrite) and 1 for
                    // a new one.
                    JsonHelper.put(resultJson, "oprStatus", questionNaire.isIsWrite() ? 2 : 1);
                    JsonHelper.put(resultJson, "questResult", questionNaire.getResultParent());
                    JsonHelper.put(resultJson, "questionnaire", questionNaire.getQuestOid());
                    // A new result always gets the sales opportunity, company and project. An
                    // edited one gets them only when the stored record has no answerSaleOpporunity
                    // yet, so an owner already on the record is kept.
                    if (!questionNaire.isIsWrite()) {
                        JsonHelper.put(resultJson, "answerSaleOpporunity", saleOpportunity.getOid());
                        JsonHelper.put(resultJson, "company", PrefUtils.getString(this, "companyId", ""));
                        JsonHelper.put(resultJson, "project", PrefUtils.getString(this, "projectoid", ""));
                    } else {
                        if (JsonHelper.getValue(resultJson, "answerSaleOpporunity") == null) {
                            JsonHelper.put(resultJson, "answerSaleOpporunity", saleOpportunity.getOid());
                            JsonHelper.put(resultJson, "company", PrefUtils.getString(this, "companyId", ""));
                            JsonHelper.put(resultJson, "project", PrefUtils.getString(this, "projectoid", ""));
                        }
                    }
                    JSONArray questionnaireResultLine = new JSONArray();
                    // Answer adapters exist only for question rows that have been bound. A
                    // question never scrolled into view has no adapter, so its previously saved
                    // result is sent unchanged. For example, with three questions where only the
                    // first two were shown, the third contributes bean.getResult().
                    Map answerAdapters = questAdapter.getAnswerAdapters();
                    if (answerAdapters != null && questBeans != null) {
                        // Clearing first keeps repeated submit taps from sending the same answers
                        // twice.
                        selectedAnswers.clear();
                        for (QuestionInfoBean.QuestBean bean : questBeans) {
                            QuestionAnswerAdapter answerAdapter = (QuestionAnswerAdapter) answerAdapters.get(bean);
                            if (answerAdapter == null) {
                                if (bean.getResult() != null) {
                                    selectedAnswers.addAll(bean.getResult());
                                }
                            } else if (answerAdapter.getAnswers() != null) {
                                selectedAnswers.addAll(answerAdapter.getAnswers());
                            }
                        }
                    }

                    // Each answer becomes one line with question, answer and answerText, and typed
                    // input takes precedence over the preset answer text.
                    for (QuestionInfoBean.AnswerBean answer : selectedAnswers) {
                        LogUtil.logWarn("answer", answer.getQuestOid() + "---" + answer.getAnswerOid() + "--" + (TextUtils.isEmpty(answer.getInputAnswerText()) ? answer.getAnswerText() : answer.getInputAnswerText()));
                        JSONObject answerObject = new JSONObject();
                        JsonHelper.put(answerObject, "question", answer.getQuestOid());
                        JsonHelper.put(answerObject, "answer", answer.getAnswerOid());
                        JsonHelper.put(answerObject, "answerText", TextUtils.isEmpty(answer.getInputAnswerText()) ? answer.getAnswerText() : answer.getInputAnswerText());
                        questionnaireResultLine.put(answerObject);
                    }
                    JsonHelper.put(resultJson, "questionnaireResultLine", questionnaireResultLine);
                    LogUtil.logWarn("questionNaire---Json", resultJson.toString());
                    // submitResult is passed as the reply object, so the reply reaches the
                    // DelImageResultBean branch of resultHandler.
                    ServiceRequests.saveVO("QuestionnaireResult", resultJson, submitResult, this, resultHandler);
                }
                break;

            case R.id.title_leftlinear:
                finish();
                break;
        }
    }

    @Override
    protected void afterInitView() {
        // The request parameters are a one-element array holding the questionnaire oid, plus
        // resultParent when an existing result is being edited.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        JsonHelper.put(jsonObject, "questionNaireOid", questionNaire.getQuestOid());
        if (questionNaire.isIsWrite()) {
            JsonHelper.put(jsonObject, "resultParent", questionNaire.getResultParent());
        }
        jsonArray.put(jsonObject);
        ServiceRequests.invokeService(this, "initQuest", jsonArray, questionInfo, resultHandler);

        // Both requests report to the same handler and their replies may arrive in either order.
        // onClick therefore checks both resultLoaded and questAdapter.
        if (questionNaire.isIsWrite()) {
            ServiceRequests.modifyVO("QuestionnaireResult", questionNaire.getResultParent(), questionResult, this, resultHandler);
        } else {
            ServiceRequests.createVODefault("QuestionnaireResult", questionResult, this, resultHandler);
        }
    }

    private void showQuestions(QuestionInfoBean questionInfo) {
        // Each call builds a new adapter, which discards any answer adapters cached by the
        // previous one.
        questBeans = questionInfo.getResult();
        container.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        questAdapter = new QuestionListAdapter(this, questBeans);
        container.setAdapter(questAdapter);
    }

    /**
     * One row per question, each holding a nested list of that question's answers. answerAdapters
     * caches one QuestionAnswerAdapter per QuestBean, so selections survive row recycling and
     * onClick can read them back on submit.
     */
    public class QuestionListAdapter extends BaseRecyclerAdapter<QuestionInfoBean.QuestBean> {
        public Map getAnswerAdapters() {
            return answerAdapters;
        }

        public Map answerAdapters = new HashMap();

        public QuestionListAdapter(Context context, List<QuestionInfoBean.QuestBean> data) {
            super(context, R.layout.layout_questlinear, data);
        }

        @Override
        protected void convert(CommonViewHolder holder, QuestionInfoBean.QuestBean item, int position) {
            TextView questName = (TextView) holder.getView(R.id.questName);
            RecyclerView answerLv = (RecyclerView) holder.getView(R.id.answerLv);
            answerLv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // position + 1 is evaluated as an integer before the text is joined, so position 0
            // shows "1. " followed by the name.
            questName.setText(position + 1 + ". " + item.getQuestName());

            // Lookup is by QuestBean as a HashMap key, so a recycled row gets back the same
            // adapter and selections for the same question.
            QuestionAnswerAdapter answerAdapter = (QuestionAnswerAdapter) answerAdapters.get(item);
            if (answerAdapter == null) {
                answerAdapter = new QuestionAnswerAdapter(context, item.getAnswer());
                if (item.getResult() != null) {
                    List<QuestionInfoBean.AnswerBean> result = item.getResult();
                    // Text answers take the text saved in the previous result
                    for (QuestionInfoBean.AnswerBean answerBean : item.getAnswer()) {
                        if (answerBean.isText()) {
                            int index = result.indexOf(answerBean);
                            if (index >= 0 && index < result.size()) {
                                answerBean.setAnswerText(result.get(index).getAnswerText());
                            }
                        }
                    }
                    // The saved result list itself becomes the adapter's current selection.
                    answerAdapter.setAnswers(result);
                } else {
                    answerAdapter.setAnswers(new ArrayList<QuestionInfoBean.AnswerBean>());
                }

                // A selectType of 1 makes the question single choice, and any other value allows
                // several answers.
                answerAdapter.setSingleChoice(item.getSelectType() == 1);
                answerAdapters.put(item, answerAdapter);
            }
            answerLv.setAdapter(answerAdapter);
        }
    }

}
