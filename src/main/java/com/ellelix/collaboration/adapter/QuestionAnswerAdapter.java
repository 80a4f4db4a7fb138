/*
 * Shows the answer options of one question as check boxes in a RecyclerView; the chosen answers
 * are kept in a list set from outside with setAnswers. Tapping a box or its label toggles that
 * answer in the list and redraws; single-choice mode clears the list first. An option whose isText
 * is true shows an input field instead of its label while checked, and tapping that field opens a
 * text-edit popup whose result is written into the answer. Views carry their answer and sibling
 * views as tags, so the shared listeners act on the right row. The click listener uses the list
 * without a null check, so setAnswers must come before any tap.
 */
package com.ellelix.collaboration.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.api.InputCallback;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.QuestionInfoBean;
import com.ellelix.collaboration.utils.PopupUtils;
import com.ellelix.collaboration.weight.SmoothCheckBox;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.List;

/**
 * Description: 问题详情选项适配器
 */

public class QuestionAnswerAdapter extends BaseRecyclerAdapter<QuestionInfoBean.AnswerBean> {

    private SmoothCheckBox checkBox;
    private TextView valueView;
    private TextView inputView;
    private List<QuestionInfoBean.AnswerBean> answers;
    /**
     * Single choice is the default until setSingleChoice changes it.
     */
    private boolean singleChoice = true;


    /**
     * @param context 上下文
     * @param list 数据
     */
    public QuestionAnswerAdapter(Context context, List<QuestionInfoBean.AnswerBean> list) {
        super(context, R.layout.layout_question_answer_item, list);

    }

    /**
     * Repeats the label and input swap that convert applies at the end, using the sibling views
     * stored as tags; answers that are not text ones are left alone.
     */
    private SmoothCheckBox.OnCheckedChangeListener checkedListener = new SmoothCheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SmoothCheckBox smoothCheckBox, boolean checked) {
            // Writes the same currentAnswer field that the input listener uses.
            currentAnswer = (QuestionInfoBean.AnswerBean) smoothCheckBox.getTag(R.id.answerCheckBox);
                if (currentAnswer.isText()) {

                    TextView valueView = (TextView) smoothCheckBox.getTag(R.id.valueTv);

                    TextView inputView = (TextView) smoothCheckBox.getTag(R.id.valueEt);
                    valueView.setVisibility(checked? View.GONE :View.VISIBLE);
                    inputView.setVisibility(checked? View.VISIBLE :View.GONE);

                }


        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            QuestionInfoBean.AnswerBean answerBean = (QuestionInfoBean.AnswerBean) v.getTag(R.id.answerCheckBox);
            // Because the list is cleared first, tapping the answer that is already chosen keeps
            // it chosen: [A], then clear gives [], then A is missing and is added, giving [A].
            if (singleChoice) {
                answers.clear();
            }
            if (answers.contains(answerBean)) {
                answers.remove(answerBean);
            } else {
                answers.add(answerBean);
            }
            notifyDataSetChanged();
        }
    };

    /**
     * The popup callback writes to whatever this field holds at the moment the result arrives.
     */
    private QuestionInfoBean.AnswerBean currentAnswer = null;
    private View.OnClickListener inputClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            currentAnswer = (QuestionInfoBean.AnswerBean) v.getTag(R.id.answerCheckBox);
            if (currentAnswer.isText()) {
                // The context is cast to Activity, so this adapter must be built with an Activity;
                // the popup is anchored to that Activity's titleLine view.
                Activity activity = (Activity) context;
                PopupUtils.showTextEditPopup(context,activity.findViewById(R.id.titleLine), (TextView) v,new InputCallback(){
                    @Override
                    public void onResult(int id, Object o) {
                        // The popup result is cast to String.
                        String input = (String) o;
                        currentAnswer.setInputAnswerText(input);
                        notifyDataSetChanged();

                    }
                });
            }
        }
    };

    @Override
    public void convert(CommonViewHolder holder, QuestionInfoBean.AnswerBean answerBean,int pos) {
        checkBox = (SmoothCheckBox) holder.getView(R.id.answerCheckBox);
        valueView = (TextView) holder.getView(R.id.valueTv);
        inputView = (TextView) holder.getView(R.id.valueEt);
        // Tags are keyed by view ids, so one view can carry several values without overwriting its
        // plain tag.
        checkBox.setTag(R.id.valueTv,valueView);
        checkBox.setTag(R.id.valueEt,inputView);
        checkBox.setTag(R.id.answerCheckBox,answerBean);
        checkBox.setOnClickListener(clickListener);
        checkBox.setOnCheckedChangeListener(checkedListener);
        if (singleChoice) {
            checkBox.setSingle(true);
        } else {
            checkBox.setSingle(false);
        }
        // With no list set, this bind leaves the box's checked state as it is.
        if (answers != null) {
            checkBox.setChecked(answers.contains(answerBean));
        }
        valueView.setText(answerBean.getCode() +". "+answerBean.getAnswerText());
        valueView.setOnClickListener(clickListener);
        valueView.setTag(R.id.answerCheckBox,answerBean);
        inputView.setTag(R.id.valueEt,answerBean);
        inputView.setHint(answerBean.getAnswerText());
        inputView.setText(answerBean.getInputAnswerText());
        inputView.setTag(R.id.answerCheckBox,answerBean);
        inputView.setOnClickListener(inputClickListener);
        // Visibility is reset on every bind because rows are recycled; the input is then shown
        // only for checked text answers.
        valueView.setVisibility(View.VISIBLE);
        inputView.setVisibility(View.GONE);
        if (answerBean.isText() && checkBox.isChecked()) {
            valueView.setVisibility(View.GONE);
            inputView.setVisibility(View.VISIBLE);
        }
    }

    public void setSingleChoice(boolean singleChoice) {
        // Takes effect only at the next bind, and answers already chosen are not trimmed.
        this.singleChoice = singleChoice;
    }

    public void setAnswers(List<QuestionInfoBean.AnswerBean> answers) {
        this.answers = answers;
    }

    public List<QuestionInfoBean.AnswerBean> getAnswers() {
        // Returns the list given to setAnswers, which clicks change in place.
        return answers;
    }

}
