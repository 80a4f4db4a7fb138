/*
 * Shows customer info entries in a RecyclerView, one row per entry with its name and count.
 * Binding stores each row's position as a string tag on the row view. The holder's click and
 * long-click handlers parse that tag back to an int and pass it to whichever listener field is
 * non-null.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.api.ItemClickListener2;
import app.api.ItemLongClickListener;
import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.NewCustomerInfoBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class CustomerAdapter extends RecyclerView.Adapter<CustomerAdapter.CustomerHolder> {
    /**
     * Overwritten on every bind, so it holds the entry most recently bound rather than any
     * selected entry.
     */
    NewCustomerInfoBean.InfoBean currentItem;
    private List<NewCustomerInfoBean.InfoBean> items;
    private Context context;
    /**
     * Starts at 0 and changes only when a click reaches a non-null click listener.
     */
    private int selectedPosition = 0;
    private ItemClickListener2 itemClickListener;
    private ItemLongClickListener itemLongClickListener;
    public CustomerAdapter(List<NewCustomerInfoBean.InfoBean> items, Context context) {
        this.items = items;
        this.context =context;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return items!=null?items.size():0;
    }

    @Override
    public CustomerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the row the parent's layout params
        // while leaving attachment to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_newcustomer_data,parent,false);
        // Sizes are scaled through AutoUtils before the holder looks up the child views.
        AutoUtils.autoSize(view);
        return new CustomerHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomerHolder holder, int position) {
        currentItem= items.get(position);
        holder.levelText.setText(currentItem.getName());
        // Concatenating with "" passes a String, so TextView does not treat the int count as a
        // resource id.
        holder.countText.setText(currentItem.getCount() + "");

        // The position is stored as text, for example 3 becomes "3", and the click handlers parse
        // it back. It is rewritten on each bind, so a recycled row carries its current position.
        holder.itemView.setTag(position+"");
    }
    public class CustomerHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener,View.OnClickListener{
        private View itemLayout;
        private TextView levelText;
        private TextView countText;
        public CustomerHolder(View itemView) {
            super(itemView);
            itemLayout=itemView.findViewById(R.id.itemlinear);
            // The background is set once per holder when the holder is created, not on each bind.
            itemLayout.setBackgroundResource(R.color.white);
            levelText = (TextView) itemView.findViewById(R.id.levelTv);
            countText = (TextView) itemView.findViewById(R.id.countTv);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

        }

        @Override
        public void onClick(View v) {
                if (itemClickListener!=null){
                    // The tag string set during binding is parsed back to an int, so "3" becomes
                    // 3.
                    selectedPosition=  Integer.valueOf(v.getTag()+"");
                    itemClickListener.onClick(v, selectedPosition);
                }
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener!=null){
                itemLongClickListener.onItemLongClick(v, Integer.valueOf(v.getTag()+""));
            }
            // Returning true marks the long press as consumed whether or not a listener is set, so
            // no ordinary click is delivered for it.
            return true;
        }
    }


}
