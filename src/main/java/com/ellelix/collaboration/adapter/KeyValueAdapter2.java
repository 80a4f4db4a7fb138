/*
 * Displays KeyValueBean items as key and value rows in a RecyclerView. Three specific count keys
 * are colored blue and the rest gray. Each row's view carries its bean as a tag. A click is
 * reported to an optional ItemClickListener2 with the position found by looking that bean up in
 * the list.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.ItemClickListener2;
import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class KeyValueAdapter2 extends RecyclerView.Adapter<KeyValueAdapter2.KeyValueViewHolder> {

    private Context context;
    private List<KeyValueBean> items;
    private ItemClickListener2 itemClickListener;

    public KeyValueAdapter2(Context context, List<KeyValueBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(KeyValueViewHolder holder, int position) {
        holder.keyView.setText(this.items.get(position).getKey());
        holder.valueView.setText(this.items.get(position).getValue());
        // The tag lets the click handler find the bound item without keeping a position captured
        // when the holder was created.
        holder.itemView.setTag(this.items.get(position));

        // 套数类的项显示为蓝色，其余为灰色
        if ("认购套数".equals(this.items.get(position).getKey())
                || "签约套数".equals(this.items.get(position).getKey())
                || "小订套数".equals(this.items.get(position).getKey())) {
            // Keys are matched by exact string equality. Both colors are set on every bind because
            // holders are reused.
            holder.keyView.setTextColor(context.getResources().getColor(R.color.blue));
        } else {
            holder.keyView.setTextColor(context.getResources().getColor(R.color.graytv));
        }
    }

    @Override
    public KeyValueAdapter2.KeyValueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_keyvalue_item, parent, false);
        AutoUtils.autoSize(view);
        return new KeyValueViewHolder(view);
    }

    public class KeyValueViewHolder extends RecyclerView.ViewHolder {
        private TextView keyView;
        private TextView valueView;

        public KeyValueViewHolder(View itemView) {
            super(itemView);
            this.keyView = (TextView) itemView.findViewById(R.id.key);
            this.valueView = (TextView) itemView.findViewById(R.id.value);
            // The listener is set once per holder and resolves the position at click time through
            // indexOf. indexOf returns the first equal item, or -1 if the bean is no longer in the
            // list.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(v, items.indexOf(v.getTag()));
                    }
                }
            });
        }
    }

    public void setItemClickListener(ItemClickListener2 listener) {
        this.itemClickListener = listener;
    }
}
