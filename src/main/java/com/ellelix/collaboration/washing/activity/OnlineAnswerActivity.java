/*
 * Runs an online quiz for one training paper. It fetches the paper's questions, shows them one at
 * a time, checks each answer before moving on, and finally saves a result record. initView sends
 * the question query, and onRequestSuccess receives the list and calls nextQuestionSubject; the
 * title-bar submit button then calls it again for each step. Once every question has passed, a
 * create request is sent; its reply triggers a save that carries each question's correct answers,
 * and the save reply shows the success view and closes the screen 1.5 seconds later.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.OnMyClickListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.QuestionSubjectListBean;
import com.ellelix.collaboration.bean.TrainQuestionListBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.IdCardUtils;
import com.ellelix.collaboration.utils.JsonHelper;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.utils.ServiceRequests;
import com.ellelix.collaboration.weight.ClearCacheDialog;
import com.ellelix.collaboration.weight.FillBlankView;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 线上答卷功能
 */

public class OnlineAnswerActivity extends Base3Activity {

    /**
     * Optional record passed as the "history" extra. When it is present, no questions are shown
     * and a result is created as soon as the list arrives.
     */
    private KeyValueBean history = null;
    TextView questTv;
    RecyclerView answerRecycler;
    private List<QuestionSubjectListBean.AnswersBean> answerList = new ArrayList<>();
    private TrainQuestionListBean.TrainQuestionBean trainQuestion = null;
    private QuestionSubjectListBean questionSubjects = new QuestionSubjectListBean();
    private QuestionSubjectListBean.QuestionSubjectBean currentSubject = null;
    List<QuestionSubjectListBean.QuestionSubjectBean> subjects = null;
    private CreateVOBean createVO = new CreateVOBean();
    public Handler finishHandler = new Handler();
    /**
     * Posted with a 1500 ms delay after the save reply arrives. It sets AppUiUtils.sharedFlag
     * before finishing, and onDestroy removes it so it cannot run after the activity is gone.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            AppUiUtils.sharedFlag = true;
            OnlineAnswerActivity.this.finish();
        }
    };
    /**
     * Counts the questions shown so far. It is incremented after a question is displayed, so it is
     * one past the index of the question on screen, and it equals the list size while the last
     * question is showing.
     */
    private int currentIndex = 0;
    /**
     * Blocks a second submission from repeated taps. A failed request or an ErrorInfoBean reply
     * resets it.
     */
    private boolean submitted = false;
    private QuestionSubjectListBean.AnswersBean currentAnswer = null;
    ClearCacheDialog backDialog = null;
    FillBlankView fillBlankView;
    LinearLayout noFillBlankView;
    TextView pageIndexTv;
    TextView titleLeft;
    AutoLinearLayout titleLeftlinear;
    View titleLine;
    TextView titleRight;
    AutoLinearLayout titleRightlinear;
    TextView titleText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_answer;
    }

    @Override
    protected void initView() {
        titleText.setText("填空题");
        titleRight.setText("提交");
        // The paper must arrive as the "item" extra, because its oid is dereferenced just below.
        // Its company, oid and project also go into the saved result.
        trainQuestion = (TrainQuestionListBean.TrainQuestionBean) getIntent().getSerializableExtra("item");

        answerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        answerAdapter = new AnswerAdapter(this, answerList);
        // Single choice stays the default until a question of classify 2 switches it off.
        answerAdapter.setSingleChoice(true);
        answerRecycler.setAdapter(answerAdapter);

        history = (KeyValueBean) getIntent().getSerializableExtra("history");
        JSONObject json = new JSONObject();
        JsonHelper.put(json, "parent", trainQuestion.getOid());
        // Queries the lines of this paper, passing 1 and Integer.MAX_VALUE and filling
        // questionSubjects. The reply is handled in onRequestSuccess.
        ServiceRequests.findDataListByCond(this, "QuestionPaperLineQuery", 1, Integer.MAX_VALUE, json, questionSubjects,
                handler);
    }

    @Override
    protected void afterInitView() {


    }

    private AnswerAdapter answerAdapter;

    /**
     * Checks the question on screen, then either shows the next one or, after the last one,
     * submits. On the first call currentSubject is null, so it only shows question one.
     */
    public void nextQuestionSubject() {
        if (currentSubject != null) {//如果上一题作答了，则检查答案
            List<QuestionSubjectListBean.AnswersBean> selectedAnswers = answerAdapter.getSelectedAnswers();
            List<QuestionSubjectListBean.AnswersBean> aList = currentSubject.getAnswers();
            // Removes every entry whose getAnswer() is not 1 from the list returned by
            // getAnswers(). This leaves only the correct answers in aList for the checks below.
            Iterator<QuestionSubjectListBean.AnswersBean> iterator = aList.iterator();
            while (iterator.hasNext()) {
                currentAnswer = iterator.next();
                if (1 != currentAnswer.getAnswer())
                    iterator.remove();
            }
            if (currentSubject.getClassify() == 4) {//填空题
                List<String> typedAnswers = fillBlankView.getAnswerList();
                //这里检查填空答案是否正确，标点符号不作检查
                List<String> tmpList = new ArrayList<>();
                // Each typed blank is normalized and then stripped of all Unicode punctuation
                // (\p{P}); for example, the strip alone turns "a,b" into "ab". Stored answers get
                // the same treatment, so punctuation never affects a match.
                for (String answer : typedAnswers) {
                    tmpList.add(IdCardUtils.normalize(answer).replaceAll("\\p{P}", ""));
                }
                // The number of blanks must equal the number of correct answers, and each correct
                // answer must appear somewhere among the typed ones, so order is ignored.
                // Returning early leaves currentIndex unchanged, so the same question stays on
                // screen.
                if (tmpList.size() != aList.size()) {
                    AppUiUtils.showToast("所填答案不正确,请核实!", this);
                    return;
                }
                for (int i = 0; i < aList.size(); i++) {
                    currentAnswer = aList.get(i);
                    if (!tmpList.contains(IdCardUtils.normalize(currentAnswer.getName()).replaceAll("\\p{P}", ""))) {
                        AppUiUtils.showToast("所填答案不正确,请核实!", this);
                        return;
                    }
                }
            } else {
                // Choice questions need the exact count plus every correct answer selected. With
                // correct answers {A, C}, selecting {A, C} passes, while {A} or {A, B} fails.
                if (selectedAnswers.size() != aList.size()) {
                    AppUiUtils.showToast("所选答案不正确,请核实!", this);
                    return;
                }
                for (int i = 0; i < aList.size(); i++) {
                    currentAnswer = aList.get(i);
                    if (!selectedAnswers.contains(currentAnswer)) {
                        AppUiUtils.showToast("所选答案不正确,请核实!", this);
                        return;
                    }
                }
            }

        }
        if (currentIndex == subjects.size() - 1) {
            titleRight.setText("提交");
        }
        // currentIndex reaches subjects.size() only after the last question has been shown and has
        // passed the check above, so this branch is the submit step.
        if (currentIndex >= subjects.size()) {
            if (submitted)
                return;
            submitted = true;
            createVO.tag = "create";
            // The "create" tag makes the reply build and save the result lines.
            ServiceRequests.createVODefault("QuestionResult", createVO, this, handler);
        } else {
            // 开始下一题
            currentSubject = subjects.get(currentIndex);
            // Both panels are hidden first, so only the one matching the question type ends up
            // visible.
            fillBlankView.setVisibility(View.GONE);
            noFillBlankView.setVisibility(View.GONE);
            if (currentSubject.getClassify() == 4) {//填空题要单独处理一下
                List<FillBlankView.SpanRange> ranges = new ArrayList<>();
                fillBlankView.setVisibility(View.VISIBLE);
                titleText.setText("填空题");
                String bracketReg = "\\(";
                String brackectReg1 = "\\)";
                String bracketReplace = "（";
                String bracketReplace1 = "）";

                // ASCII parentheses are turned into full-width ones, so the split below only has
                // to handle one bracket style.
                String content = currentSubject.getName().replaceAll(bracketReg, bracketReplace).replaceAll(brackectReg1, bracketReplace1);
                LogUtil.log("content1:"+content.length(),content);
                // Empty bracket pairs are widened with four tabs, so each blank has room to be
                // typed into.
                content = content.replaceAll("（）","（\t\t\t\t）");//将（）转成（   ）
                LogUtil.log("content2:"+content.length(),content);
                String[] lefts = content.split("（");
                String[] rights = content.split("）");
                // split drops trailing empty strings, so text ending in "）" yields one fewer
                // right-hand piece. That case and equal counts are accepted; any other mismatch
                // only shows a toast, and processing continues.
                if (lefts.length != rights.length && (lefts.length != (rights.length + 1) || !content.endsWith("）"))) {
                    AppUiUtils.showToast("该填空题的(   )不闭合,请核实!",this);
                }
                int lindex = 0;//当前(的索引
                int rindex = 0; //当前)的索引
                // lindex and rindex are running offsets that point one past the i-th "（" and the
                // i-th "）". For "A（\t\t\t\t）B", i=0 gives lindex 2 and rindex 7, so the range 1..7
                // spans "（" at 1 through "）" at 6.
                for (int i = 0; i < lefts.length - 1 && i < rights.length; i++) {
                    lindex += lefts[i].length()+1;
                    rindex += rights[i].length()+1;
                    LogUtil.log("left:"+lindex,"right:"+rindex);
                    ranges.add(new FillBlankView.SpanRange(lindex - 1, rindex));
                }
                fillBlankView.setData(content, ranges);
            } else {
                noFillBlankView.setVisibility(View.VISIBLE);
                questTv.setText(currentSubject.getName());
                // Only classify 2 allows several selections. setSingleChoice also drops the
                // previous question's selection.
                answerAdapter.setSingleChoice(currentSubject.getClassify() == 2 ? false : true);
                // The list is refilled in place, so it stays the same object that was handed to
                // the adapter in initView.
                answerList.clear();
                titleText.setText(currentSubject.getClassifyName());
                answerList.addAll(currentSubject.getAnswers());
                answerAdapter.notifyDataSetChanged();
            }
            currentIndex++;
            // After the increment the counter is one-based, so the third of ten questions shows
            // "3/10".
            pageIndexTv.setText(currentIndex + "/" + subjects.size());
        }
    }

    @Override
    public void onBackPressed() {
        // The dialog is built once and reused. Confirming calls the inherited back handling
        // directly, which bypasses this override.
        if (backDialog == null) {
            backDialog = new ClearCacheDialog(this, "确认退出本次考试?", "退出", "取消");
            backDialog.setClickListener(new OnMyClickListener() {
                @Override
                public void onMyClick(View v) {
                    OnlineAnswerActivity.super.onBackPressed();
                }
            });
        }
        backDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finishHandler.removeCallbacks(runnable);
    }

    @Override
    public void onRequestSuccess(Message msg) {
        Object o = msg.obj;
        // Three kinds of reply arrive here: the question list, a CreateVOBean from the create or
        // save request, and an ErrorInfoBean.
        if (o instanceof QuestionSubjectListBean) {
            questionSubjects = (QuestionSubjectListBean) o;
            subjects = questionSubjects.getResult().getDataList();
            // When history is present, answering is skipped: a result is created at once with its
            // voucherDate and project, and the create reply then saves every question's correct
            // answers.
            if (history != null) {
                createVO.tag = "create";
                JSONObject json = new JSONObject();
                JsonHelper.put(json, "voucherDate", history.getAddInfo("voucherDate"));
                JsonHelper.put(json, "project", history.getAddInfo("project"));
                ServiceRequests.createVO("QuestionResult", json, createVO, this, handler);

            } else {
                // Without history, an empty or missing list stops here with a toast, and no
                // question is shown.
                if (subjects == null || subjects.isEmpty()) {
                    AppUiUtils.showToast("本次培训内容没有考试答题,请确认!", this);
                    return;
                }
                nextQuestionSubject();
            }
        } else if (o instanceof CreateVOBean) {
            createVO = (CreateVOBean) o;
            // The "create" reply supplies the new record's oid. The result lines are built from
            // it, and a save request follows with the tag switched to "save".
            if ("create".equals(createVO.tag)) {
                JSONObject json = new JSONObject();
                JsonHelper.put(json, "oid", createVO.getResult().getOid());
                JsonHelper.put(json, "oprStatus", 1);
                JsonHelper.put(json, "company", trainQuestion.getCompany());
                JsonHelper.put(json, "question", trainQuestion.getOid());
                JsonHelper.put(json, "project", trainQuestion.getProject());
                JsonHelper.put(json, "name", PrefUtils.getString(this, "trainPersonName", ""));
                JsonHelper.put(json, "unitName", PrefUtils.getString(this, "trainPersonUnit", ""));
                JsonHelper.put(json, "identification", PrefUtils.getString(this, "trainPersonId", ""));

                JSONArray array = new JSONArray();
                int index = 0;
                JSONObject item;
                // Each line carries a zero-based index, the subject oid, and a comma-joined list
                // of the oids of answers marked 1. For example, correct answers with oids x and y
                // give "x,y", and no correct answer gives an empty string.
                for (QuestionSubjectListBean.QuestionSubjectBean subject : subjects) {
                    item = new JSONObject();
                    JsonHelper.put(item, "index", index++);
                    JsonHelper.put(item, "subject", subject.getOid());
                    StringBuilder sb = new StringBuilder();
                    for (QuestionSubjectListBean.AnswersBean answersBean : subject.getAnswers()) {
                        if (1 == answersBean.getAnswer()) {
                            sb.append(answersBean.getOid()).append(",");
                        }
                    }
                    // The trailing comma is cut off, and only when at least one oid was appended.
                    JsonHelper.put(item, "answer", sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "");
                    array.put(item);
                }
                JsonHelper.put(json, "questionResultLine", array);
                this.createVO.tag = "save";
                ServiceRequests.saveVO("QuestionResult", json, this.createVO, this, handler);
            } else {
                // Any reply not tagged "create" is treated as the finished save: the success panel
                // appears, and the screen closes 1500 ms later.
                findViewById(R.id.successLinear).setVisibility(View.VISIBLE);
                finishHandler.postDelayed(runnable, 1500);
            }
        } else if (o instanceof ErrorInfoBean) {
            // A server error allows submitting again.
            submitted = false;
        }
    }

    /**
     * The left container opens the exit dialog, and the right one checks and advances or submits.
     */
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.title_leftlinear) {
            if (id == R.id.title_rightlinear) {
                nextQuestionSubject();
            }
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onRequestFail(Message msg) {
        submitted = false;
    }

    public static class AnswerAdapter extends BaseRecyclerAdapter<QuestionSubjectListBean.AnswersBean> {


        /**
         * Holds only the most recently bound checkbox, because each bind overwrites it.
         */
        CheckBox checkBox = null;
        /**
         * Shared by every row, it reads the row's item from the tag stored under the checkbox id.
         * In single mode the selection is cleared first, so a tap always leaves exactly the tapped
         * item selected; in multi mode a tap toggles it. The full rebind then refreshes every
         * checkbox.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object o = v.getTag(v.getId());
                if (singleChoice)
                    selectedAnswers.clear();
                if (selectedAnswers.contains(o))
                    selectedAnswers.remove(o);
                else
                    selectedAnswers.add((QuestionSubjectListBean.AnswersBean) o);
                notifyDataSetChanged();
            }
        };
        private List<QuestionSubjectListBean.AnswersBean> selectedAnswers = new ArrayList<>();
        private boolean singleChoice = true;// 是否单选，默认单选

        public AnswerAdapter(Context context, List<QuestionSubjectListBean.AnswersBean> list) {
            super(context, R.layout.layout_single_item, list);
        }

        /**
         * Returns the live list rather than a copy. setSingleChoice replaces it with a new list,
         * so a reference fetched earlier no longer reflects later taps.
         */
        public List<QuestionSubjectListBean.AnswersBean> getSelectedAnswers() {
            return selectedAnswers;
        }

        @Override
        protected void convert(final CommonViewHolder holder, final QuestionSubjectListBean.AnswersBean item, int position) {
            checkBox = (CheckBox) holder.getView(com.ellelix.airport.R.id.checkbox);
            checkBox.setTag(com.ellelix.airport.R.id.checkbox, item);
            checkBox.setText(item.getName());
            checkBox.setChecked(selectedAnswers.contains(item));
            checkBox.setOnClickListener(clickListener);

        }

        public void setSingleChoice(boolean b) {
            singleChoice = b;
            selectedAnswers = new ArrayList<>();
        }

    }

}
