/*
 * Shows customer items as photo-and-name cells in a RecyclerView and keeps one selected cell
 * highlighted. onBindViewHolder draws the highlight from selectedPosition and stores the position
 * as a string tag on the item view. The holder's click handler parses that tag, moves the
 * selection and refreshes both the old and the new cell. A long click forwards the position to a
 * long-click listener if one is set.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ItemClickListener2;
import app.api.ItemLongClickListener;

import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.NewCustomerInfoBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class PhotoRecyclerAdapter extends RecyclerView.Adapter<PhotoRecyclerAdapter.PhotoViewHolder> {

    private Context context;
    private List<NewCustomerInfoBean.ItemBean> items;

    /**
     * Starts at 0, so the first cell shows as selected before any tap.
     */
    private int selectedPosition = 0;
    /**
     * The last tapped position, refreshed on the next tap so that its highlight is cleared.
     */
    private int lastPosition = 0;

    NewCustomerInfoBean.ItemBean currentItem;
    private ItemClickListener2 clickListener;
    private ItemLongClickListener longClickListener;

    public PhotoRecyclerAdapter(List<NewCustomerInfoBean.ItemBean> items, Context context){
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_photo_item, parent, false);
        // Scales the inflated cell through the AutoLayout helper before it is wrapped in a holder.
        AutoUtils.autoSize(view);
        return new PhotoViewHolder(view);
    }
    public void setOnItemClickListener(ItemClickListener2 clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        currentItem  = items.get(position);
        // An empty or missing picture path falls back to the default head image.
        if(!TextUtils.isEmpty(currentItem.getPicture())) {
            BaseApplication.bind(context,holder.photoView, AppUiUtils.getImageUrl(context, currentItem.getPicture()));
        } else {
            holder.photoView.setImageResource(R.mipmap.defult_head);
        }
        holder.nameView.setText(currentItem.getName());
        // The selected cell gets the blue border shape and a blue name; the others get a white
        // background and a gray name.
        holder.photoView.setBackgroundResource(selectedPosition == position ? R.drawable.shape_blue : R.color.white);
        holder.nameView.setTextColor(context.getResources().getColor(selectedPosition == position ? R.color.blue : R.color.graytv));

        // The position is kept as a string; the click handlers read it back with Integer.valueOf.
        holder.itemView.setTag(position + "");
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener{

        private ImageView photoView;
        private TextView nameView;


        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = (ImageView) itemView.findViewById(R.id.photoIv);
            itemView.findViewById(R.id.photoLinear);
            nameView = (TextView) itemView.findViewById(R.id.nameTv);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            selectedPosition = Integer.valueOf(v.getTag() + "");
            // The previous cell is redrawn without highlight, the listener is told, then the new
            // cell is redrawn; moving from 0 to 3 rebinds only cells 0 and 3.
            notifyItemChanged(lastPosition);
            clickListener.onClick(v, selectedPosition);
            notifyItemChanged(selectedPosition);
            lastPosition = Integer.valueOf(v.getTag() + "");
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(v, Integer.valueOf(v.getTag() + ""));
            }
            // Returning true consumes the long press even when no listener is set, so no plain
            // click follows it.
            return true;
        }
    }

}
