/*
 * Shows a RecyclerView grid of attachment items, optionally followed by one extra add tile at
 * position images.size(). For each item, onBindViewHolder picks an image loaded from a local path
 * or from the server, a video poster, or a file-type icon, and it may also show a remark line and
 * a delete button. The holder routes its clicks back to the adapter: without an item click
 * listener, tapping a delete button removes that bean from the images list, calls deleteListener
 * and refreshes. onItemMove and onItemDismiss implement ItemTouchAdapter by reordering or removing
 * entries in that same list, which is the caller's own reference.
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

import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.FileOpener;
import com.ellelix.collaboration.utils.FileUtils;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.MoviePlayerView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Collections;
import java.util.List;

import app.api.InputCallback;
import app.api.ItemClickListener2;
import app.api.ItemLongClickListener;
import app.api.ServerConfig;
import lib.base.app.widget.touch.ItemTouchAdapter;

public class RecyclerImageAdapter extends RecyclerView.Adapter<RecyclerImageAdapter.ImageViewHolder> implements ItemTouchAdapter{
    private List<RecyclerImageBean> images;
    private Context context;
    private boolean showDelete = false;
    /**
     * Each bind sets this to the item at the bound position, and to null while binding the add
     * tile.
     */
    RecyclerImageBean currentItem = null;// 当前操作的对象
    private boolean showAddItem = true;// 是否显示增加
    private boolean showContentText = false;// 是否显示文件内容，默认不显示

    /**
     * Called with code 200 and the removed bean after a delete button tap removes an item.
     */
    public InputCallback deleteListener = null;

    public RecyclerImageAdapter(List<RecyclerImageBean> images, Context context, boolean isShowContent) {
        this.images = images;
        this.context = context;
        this.showContentText = isShowContent;
    }

    public List<RecyclerImageBean> getImages() {
        return this.images;
    }

    /**
     * 返回是否显示增加项
     *
     * @return
     */
    public boolean isShowDelete() {
        return showAddItem;
    }

    /**
     * Reports showDelete, which decides whether each item's delete button is visible, while
     * isShowDelete above reports showAddItem.
     */
    public boolean isShowCurrent() {
        return showDelete;
    }

    public boolean isShowContentText() {
        return this.showContentText;
    }

    private ItemClickListener2 itemClickListener;// 单击事件
    private ItemLongClickListener itemLongClickListener;// 长按事件

    /**
     * Return the size of your dataset (invoked by the layout manager)
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // One extra slot is counted for the add tile when showAddItem is set. With 3 images the
        // count is 4, and an empty or null list gives 1; with the tile off the counts are 3 and 0.
        return images != null && images.size() > 0 ? showAddItem ? images.size() + 1 : images.size() : showAddItem ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int position) {
        // The remark is hidden first and shown again only when showContentText is set, since the
        // holder may carry state from another item.
        holder.remarkText.setVisibility(View.GONE);
        currentItem = null;
        // Position images.size() can only be the extra add slot, so every other position indexes a
        // real item.
        if (position != images.size()) {
            currentItem = images.get(position);
            if (showContentText) {
                holder.remarkText.setVisibility(View.VISIBLE);
                // 显示文件内容（有备注就显示备注，没有备注且不显示增加项时显示文件名称）
                String remarks = TextUtils.isEmpty(currentItem.getImgContent()) ? (currentItem.getImgName() != null && !showAddItem ? currentItem.getImgName() : "") : currentItem.getImgContent();
                holder.remarkText.setText(remarks);
            }
            // 判断是本地添加的文件还是后台下载的文件名称，如果是本地文件直接看，否则从后台获取
            String fullName = currentItem.getImgFullName();
            // isFile marks a locally added file, whose image loads straight from its full path.
            // Otherwise, for images, the full name is appended to SERVER_URL plus the URL path
            // from PrefUtils.
            if (currentItem.isFile()) {
                // Each branch sets the visibility of both the image and videoLayout, because a
                // reused holder may have shown the other kind before.
                if (FileOpener.isImageFile(fullName)) {// 图片文件
                    holder.image.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    BaseApplication.bind(context, holder.image, currentItem.getImgFullName());
                } else if (FileOpener.isVideoFile(fullName)) {// 视频文件
                    holder.image.setVisibility(View.GONE);
                    holder.videoLayout.setVisibility(View.VISIBLE);
                    FileUtils.showMoviePoster(holder.videoPlayer, fullName, context);
                } else if (FileOpener.isExcelFile(fullName)) {// xls
                    holder.image.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.image.setImageResource(R.mipmap.file_type_xls);
                } else if (FileOpener.isPdfFile(fullName)) {// pdf
                    holder.image.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.image.setImageResource(R.mipmap.file_type_pdf);
                } else if (FileOpener.isWordFile(fullName)) {// doc
                    holder.image.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.image.setImageResource(R.mipmap.file_type_doc);
                } else if (FileOpener.isPowerPointFile(fullName)) {// ppt
                    holder.image.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.image.setImageResource(R.mipmap.file_type_ppt);
                } else {// 其他文件
                    holder.image.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.image.setImageResource(R.mipmap.file_type_unknow);
                }
                // 显示文件内容（有备注就显示备注，没有备注且不显示增加项时显示文件名称）
                String remarks = TextUtils.isEmpty(currentItem.getImgContent()) ? (currentItem.getImgName() != null && !showAddItem ? currentItem.getImgName() : "") : currentItem.getImgContent();
                holder.remarkText.setText(remarks);
            } else {
                if (FileOpener.isImageFile(currentItem.getImgName())) {// 图片文件
                    holder.image.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    BaseApplication.bind(context, holder.image, ServerConfig.SERVER_URL + PrefUtils.getUrlPath(context) + "/" + currentItem.getImgFullName());
                } else if (FileOpener.isVideoFile(fullName)) {// 视频文件
                    holder.image.setVisibility(View.GONE);
                    holder.videoLayout.setVisibility(View.VISIBLE);
                    FileUtils.showMoviePoster(holder.videoPlayer, fullName, context);
                } else if (FileOpener.isExcelFile(fullName)) {// xls
                    holder.image.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.image.setImageResource(R.mipmap.file_type_xls);
                } else if (FileOpener.isPdfFile(fullName)) {// pdf
                    holder.image.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.image.setImageResource(R.mipmap.file_type_pdf);
                } else if (FileOpener.isWordFile(fullName)) {// doc
                    holder.image.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.image.setImageResource(R.mipmap.file_type_doc);
                } else if (FileOpener.isPowerPointFile(fullName)) {// ppt
                    holder.image.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.image.setImageResource(R.mipmap.file_type_ppt);
                } else {// 其他文件
                    holder.image.setVisibility(View.VISIBLE);
                    holder.videoLayout.setVisibility(View.GONE);
                    holder.image.setImageResource(R.mipmap.file_type_unknow);
                }
            }
            if (showDelete) {
                holder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.GONE);
            }
            // The bean itself tags the delete button, so a tap can find and remove it by object
            // rather than by position.
            holder.deleteButton.setTag(images.get(position));
        } else {
            // The add tile shows the add icon, with no delete button or video.
            holder.image.setVisibility(View.VISIBLE);
            holder.deleteButton.setVisibility(View.GONE);
            holder.videoLayout.setVisibility(View.GONE);
            holder.image.setImageResource(R.mipmap.ico_add_tp);
        }
        // The position is stored as a string and parsed back with Integer.valueOf in the click and
        // long-click handlers.
        holder.itemView.setTag(position + "");
    }

    /**
     * There is no notify call here, so the buttons change only after the adapter is refreshed.
     */
    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    /**
     * Create new views (invoked by the layout manager)
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create a new view.
        View v = LayoutInflater.from(context)
                .inflate(R.layout.recycler_image_item, parent, false);
        AutoUtils.autoSize(v);
        return new ImageViewHolder(v);
    }

    @Override
    public void onItemDismiss(int position) {
        // The position must index images; the add tile's position equals images.size() and would
        // throw.
        images.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * getItemCount changes with this flag, but nothing is notified here, so the caller must
     * refresh the adapter.
     */
    public void setShowAddItem(boolean showAddItem) {
        this.showAddItem = showAddItem;
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Moves to or from the add tile are ignored, so the tile stays last.
        if (fromPosition == images.size() || toPosition == images.size()) {
            return;
        }
        // Swapping neighbours one step at a time shifts the items in between: moving 0 to 2 in [A,
        // B, C] gives [B, A, C] and then [B, C, A].
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(images, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(images, i, i - 1);
            }
        }
        // A single notifyItemMoved matches the net effect of the swaps.
        notifyItemMoved(fromPosition, toPosition);
    }

    public void setDeleteListener(InputCallback deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * Provide a reference to the views for each data item
     * Complex data items may need more than one view per item, and
     * you provide access to all the views for a data item in a view holder
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {

        private ImageView image;
        private MoviePlayerView videoPlayer;// 视频播放控件
        private View deleteButton;
        private View videoLayout;
        private TextView remarkText;

        public ImageViewHolder(View v) {
            super(v);
            remarkText = (TextView) v.findViewById(R.id.remarkTv);
            image = (ImageView) v.findViewById(R.id.recycler_item_image);
            deleteButton = v.findViewById(R.id.recycler_item_del);
            videoLayout = v.findViewById(R.id.videoLinear);
            videoPlayer = (MoviePlayerView) v.findViewById(R.id.video);
            deleteButton.setOnClickListener(this);
            v.setOnClickListener(this);
            v.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The button deletes only when no itemClickListener is set. images.remove matches by
            // equals, and notifyDataSetChanged rebinds every row so the position tags are
            // renumbered.
            if (itemClickListener == null) {
                if (R.id.recycler_item_del == view.getId()) {
                    RecyclerImageBean tag = (RecyclerImageBean) view.getTag();
                    int index = images.indexOf(tag);
                    if (images.remove(tag)) {
                        if (deleteListener != null) {
                            deleteListener.onResult(200, tag);
                        }
                        notifyDataSetChanged();
                    }
                }
            }
            // Any itemClickListener that is set receives the clicked view and the integer parsed
            // from that view's tag.
            if (itemClickListener != null)
                itemClickListener.onClick(view, Integer.valueOf(view.getTag() + ""));
        }

        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                itemLongClickListener.onItemLongClick(v, Integer.valueOf(v.getTag() + ""));
            }
            // Returning true consumes the long press, so the row's click handler does not also
            // fire.
            return true;
        }
    }
}
