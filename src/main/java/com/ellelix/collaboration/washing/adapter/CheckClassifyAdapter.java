/*
 * Binds a list of check categories, each row showing a category name, a category checkbox and a
 * nested list of content items with three mutually exclusive result boxes. Ticking a category
 * stores "true" in its bean, sets every content item's result to "3", and locks the nested list.
 * Unticking stores "false" and unlocks the nested list. Each category checkbox carries its bean
 * and nested adapter as view tags, so its listener can reach both. All answers are written
 * straight into the beans passed in, so the caller reads results from its own list.
 */
package com.ellelix.collaboration.washing.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.washing.bean.CheckClassifyBean;
import com.ellelix.collaboration.weight.recycler.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.recycler.holder.CommonViewHolder;

import java.util.List;

public class CheckClassifyAdapter extends BaseRecyclerAdapter<CheckClassifyBean> {

    /**
     * Master switch from the constructor; when false, no category checkbox can be toggled.
     */
    private boolean enabled = true;

    public CheckClassifyAdapter(Context context, List<CheckClassifyBean> datas, boolean enabled) {
        super(context, R.layout.layout_checkclassify_item, datas);

        this.enabled = enabled;
    }

    /**
     * Builds a fresh nested adapter on every bind, so the nested list's enabled state is always
     * recomputed from the bean rather than carried over from a recycled holder.
     */
    @Override
    protected void convert(CommonViewHolder holder, CheckClassifyBean data, int position) {
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        CheckContentAdapter contentAdapter = new CheckContentAdapter(context, data.getContents());
        // A category already marked "true" starts with its items locked even when the whole
        // adapter is enabled.
        contentAdapter.setEnabled(enabled && !"true".equals(data.getInfo()));
        recyclerView.setAdapter(contentAdapter);

        holder.setText(R.id.questName,data.getName());

        CheckBox checkBox = (CheckBox) holder.getView(com.ellelix.airport.R.id.checkbox);
        checkBox.setEnabled(enabled);
        checkBox.setTag(com.ellelix.airport.R.id.checkbox,data);
        checkBox.setTag(R.id.recycler,contentAdapter);
        // The old listener is removed first because a recycled holder still holds the previous
        // row's listener, and setChecked would otherwise fire it and overwrite that row's bean.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked("true".equals(data.getInfo()));

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CheckClassifyBean classifyBean = (CheckClassifyBean) buttonView.getTag(com.ellelix.airport.R.id.checkbox);
                classifyBean.setInfo(isChecked?"true":"false");
                // Unticking does not restore earlier results; items keep "3" until changed by
                // hand.
                if(isChecked&&classifyBean.getContents()!=null){
                    for(CheckClassifyBean.CheckContentBean contentBean:classifyBean.getContents()){
                        contentBean.setResult("3");
                    }
                }

                CheckContentAdapter contentAdapter = (CheckContentAdapter) buttonView.getTag(R.id.recycler);
                // This ignores the adapter-wide flag, but the checkbox itself is disabled when
                // that flag is false, so users cannot reach this path then.
                contentAdapter.setEnabled(!isChecked);
                contentAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Results are coded as "1", "2" or "3" for the three boxes and "0" for none.
     */
    public static class CheckContentAdapter extends BaseRecyclerAdapter<CheckClassifyBean.CheckContentBean>{

        private boolean enabled = true;

        public CheckContentAdapter(Context context, List<CheckClassifyBean.CheckContentBean> datas) {
            super(context, R.layout.layout_answer_item, datas);
        }

        @Override
        protected void convert(CommonViewHolder holder, CheckClassifyBean.CheckContentBean data, int position) {
            CheckBox checkBox = (CheckBox) holder.getView(R.id.answerCheckBox);
            CheckBox checkBox2 = (CheckBox) holder.getView(R.id.answerCheckBox2);
            CheckBox checkBox3 = (CheckBox) holder.getView(R.id.answerCheckBox3);

            checkBox2.setVisibility(View.VISIBLE);
            checkBox3.setVisibility(View.VISIBLE);
            TextView valueTv = (TextView) holder.getView(R.id.valueTv);
            // At most one box is checked, matching the stored code; for example, a result of "2"
            // checks only the middle box.
            checkBox.setChecked("1".equals(data.getResult()));
            checkBox2.setChecked("2".equals(data.getResult()));
            checkBox3.setChecked("3".equals(data.getResult()));
            valueTv.setText(data.getName());
            checkBox.setTag(R.id.answerCheckBox,data);
            checkBox2.setTag(R.id.answerCheckBox2,data);
            checkBox3.setTag(R.id.answerCheckBox3,data);
            checkBox.setEnabled(enabled);
            checkBox2.setEnabled(enabled);
            checkBox3.setEnabled(enabled);

            // A click listener is used rather than a checked-change listener, so the setChecked
            // calls above never write back to the bean during binding.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v;
                    CheckClassifyBean.CheckContentBean contentBean = (CheckClassifyBean.CheckContentBean) checkBox.getTag(R.id.answerCheckBox);
                    contentBean.setResult(checkBox.isChecked()?"1":"0");
                    // Rebinding the single row unticks the other two boxes. For example, with
                    // result "3", tapping box 1 stores "1" and the redraw clears box 3.
                    notifyItemChanged(items.indexOf(contentBean));
                }
            });

            checkBox2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v;
                    CheckClassifyBean.CheckContentBean contentBean = (CheckClassifyBean.CheckContentBean) checkBox.getTag(R.id.answerCheckBox2);
                    contentBean.setResult(checkBox.isChecked()?"2":"0");
                    notifyItemChanged(items.indexOf(contentBean));
                }
            });

            checkBox3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v;
                    CheckClassifyBean.CheckContentBean contentBean = (CheckClassifyBean.CheckContentBean) checkBox.getTag(R.id.answerCheckBox3);
                    contentBean.setResult(checkBox.isChecked()?"3":"0");
                    notifyItemChanged(items.indexOf(contentBean));
                }
            });

        }

        /**
         * Read only by later binds, so callers must refresh the list after changing it.
         */
        public void setEnabled(boolean enabled){
            this.enabled = enabled;
        }
    }

}
