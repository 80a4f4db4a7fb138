/*
 * Lists evaluation items as a label and a value. The label falls back to the property name when
 * the item's own label is empty. Values that HtmlUtils recognises as HTML are not shown inline; a
 * separate view is shown instead. Tapping that view opens WebActivity with the title and the raw
 * value. The item travels to onClick as the tag of the HTML view, so the click handler does not
 * depend on the row position.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.user.WebActivity;
import com.ellelix.collaboration.bean.ReviewListBean.ResultBean.InitDataBean;
import com.ellelix.collaboration.utils.HtmlUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 *  格式化评测中的项目ListView
 */
public class EvaluationAdapter extends BaseAdapter implements View.OnClickListener{

    private Context context;// 运行上下文(Activity)
    private List<InitDataBean> items;
    /**
     * Shared by getView and onClick; it holds whichever item was bound or clicked last.
     */
    private InitDataBean currentBean;

    private Intent intent;
    public EvaluationAdapter(List<InitDataBean> items, Context context) {
        this.items = items;
        this.context = context;
    }
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_evaluation_item, parent, false);
            holder=new ViewHolder();
            holder.nameView=(TextView) convertView.findViewById(R.id.lv_evaluation_name);
            holder.valueView=(TextView) convertView.findViewById(R.id.lv_evaluation_value);
            holder.htmlView=(TextView) convertView.findViewById(R.id.lv_evaluation_html);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else holder= (ViewHolder) convertView.getTag();

        currentBean = items.get(position);
        // An empty or null label falls back to getMproperty().getName(), so every item needs a
        // property when it has no label.
        holder.nameView.setText(TextUtils.isEmpty(currentBean.getLabel()) ? currentBean.getMproperty().getName() : currentBean.getLabel());
        // The text is always set, even when the value view is hidden below for HTML content.
        holder.valueView.setText(currentBean.getAddInfo().getValueString());
        if (HtmlUtils.isHtmlContent(currentBean.getAddInfo().getValueString())) {
            // The listener and tag are set only for HTML rows. A recycled row that later holds
            // plain text keeps them, but its HTML view is hidden.
            holder.htmlView.setOnClickListener(this);
            holder.htmlView.setTag(currentBean);
            holder.htmlView.setVisibility(View.VISIBLE);
            holder.valueView.setVisibility(View.GONE);
        } else {
            holder.htmlView.setVisibility(View.GONE);
            holder.valueView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The bean was put in the tag by getView, so the clicked row's own item is used.
        currentBean = (InitDataBean) v.getTag();
        intent = new Intent(context, WebActivity.class);
        // The same label fallback as in getView, so the page title matches the row label.
        intent.putExtra("title", TextUtils.isEmpty(currentBean.getLabel()) ? currentBean.getMproperty().getName() : currentBean.getLabel());
        intent.putExtra("value", currentBean.getAddInfo().getValueString());
        context.startActivity(intent);
    }
    private static final class ViewHolder {
        private TextView nameView;
        private TextView valueView;
        private TextView htmlView;
    }
}
