/*
 * Recycler adapter that shows a capped number of images, each with an optional name caption. Each
 * image is loaded from the server base URL, plus the stored path segment and the image's full
 * name. Row positions are stored as string tags on the item views, and the view holder turns taps
 * and long taps back into positions for the registered listeners.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.api.ItemClickListener2;
import app.api.ItemLongClickListener;
import app.api.ServerConfig;
import lib.base.app.widget.touch.ItemTouchAdapter;

import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.PrefUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> implements ItemTouchAdapter {

    private List<RecyclerImageBean> items;
    private Context context;
    /**
     * Upper bound on the rows shown; it defaults to 3 and can be changed with setMaxCount.
     */
    private int maxCount = 3;
    /**
     * Public and read on every bind, so a change takes effect at the next rebind.
     */
    public boolean showName = false;

    private ItemClickListener2 itemClickListener;
    private ItemLongClickListener itemLongClickListener;

    public ImageAdapter(List<RecyclerImageBean> items, Context context, boolean showName) {
        this.items = items;
        this.context = context;
        this.showName = showName;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            // The list is truncated for display: five images with maxCount 3 give three rows, and
            // items past the cap are never bound.
            return items.size() <= maxCount ? items.size() : maxCount;
        }
        return 0;
    }

    /**
     * Must be called before view holders are created, because each holder decides in its
     * constructor whether to attach its click listener.
     */
    public void setItemClickListener(ItemClickListener2 itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_image, parent, false);
        AutoUtils.autoSize(view);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The position is stored as a string so the holder's click handlers can parse it back with
        // Integer.valueOf.
        holder.itemView.setTag(position + "");
        // The image URL is BASE_URL, then the path segment from preferences, a slash, and the
        // image's full name.
        BaseApplication.bind(context, holder.imageView, ServerConfig.BASE_URL + PrefUtils.getPathSegment(context) + "/" + items.get(position).getImgFullName(), ImageView.ScaleType.CENTER);

        if (showName) {
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(items.get(position).getImgName());
        } else {
            holder.nameView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {

    }

    @Override
    public void onItemSelect(int position) {

    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {

        private ImageView imageView;
        private TextView nameView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.remarkTv);
            imageView = (ImageView) itemView.findViewById(com.ellelix.airport.R.id.image);

            //设置监听事件
            if (itemClickListener != null) {
                itemView.setOnClickListener(this);
            }
            if (itemLongClickListener != null) {
                itemView.setOnLongClickListener(this);
            }
        }

        @Override
        public void onClick(View view) {
            int position = Integer.valueOf(view.getTag() + "");
            itemClickListener.onClick(view, position);
        }

        @Override
        public boolean onLongClick(View v) {
            int position = Integer.valueOf(v.getTag() + "");
            itemLongClickListener.onItemLongClick(v, position);
            return true;
        }
    }

}
