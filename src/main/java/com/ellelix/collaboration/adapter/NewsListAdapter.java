/*
 * Fills each news row through ListAdapterBase.convert with title, publisher, date, a pinned
 * marker, a thumbnail grid parsed from a comma-separated picture field, an unread dot and view and
 * comment counts. It also keeps a multi-select list. While selectionMode is on, each row shows a
 * checkbox tagged with its item, and a shared click listener toggles that item in selectedItems
 * and redraws. toggleSelection, addSelected and selectAll change the same list from outside. The
 * view fields are scratch references reassigned on each convert call.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.NewsListInfoBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.weight.CircleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 新闻列表适配器
 */
public class NewsListAdapter extends ListAdapterBase<NewsListInfoBean.NewsItemBean> {

    private TextView titleView;
    private TextView peopleView;
    private TextView dateView;
    private TextView imageCountView;
    private RecyclerView imageRecycler;
    private View imageLayout;
    private ArrayList<RecyclerImageBean> imageBeans;
    private RecyclerImageBean imageBean;
    private CircleView stateView;
    private TextView viewCountView;
    private TextView commentCountView;
    private CheckBox checkBox;
    /**
     * Membership checks use contains and remove, so they rely on the item's equals. addSelected
     * adds without a check, so adding one item twice stores two copies and a later toggle removes
     * only one.
     */
    private List<NewsListInfoBean.NewsItemBean> selectedItems = new ArrayList<>();
    private boolean selectionMode = false;

    public NewsListAdapter(Context context, List<NewsListInfoBean.NewsItemBean> list) {
        super(context, list, R.layout.layout_listview_newsitem);
    }

    @Override
    public void convert(CommonViewHolder holder, NewsListInfoBean.NewsItemBean item) {
        imageRecycler = (RecyclerView) holder.findView(R.id.imageRecycler);
        stateView = (CircleView) holder.findView(R.id.newsState);
        titleView = (TextView) holder.findView(R.id.titleTv);
        peopleView = (TextView) holder.findView(R.id.newPeople);
        dateView = (TextView) holder.findView(R.id.newDate);
        viewCountView = (TextView) holder.findView(R.id.seeCount);
        commentCountView = (TextView) holder.findView(R.id.pinglunTv);

        imageLayout = holder.findView(R.id.imageLinear);
        imageCountView = (TextView) holder.findView(R.id.imageCount);
        titleView.setText(item.getNewTitle());
        peopleView.setText(item.getRelease());
        dateView.setText(item.getPublished());
        // Only the exact value "否" hides the pinned marker; null or any other value shows it.
        if ("否".equals(item.getToTop())) {
            holder.findView(R.id.zhiding).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.zhiding).setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(item.getPortalPicSrc())) {
            imageLayout.setVisibility(View.VISIBLE);
            imageBeans = new ArrayList<>();
            // Each comma-separated entry is cut to the part after its last backslash unless it
            // starts with "attachment", then split on ":". For example, "dir\a.jpg:pic" becomes
            // full name "a.jpg" and name "pic". Entries without a colon are skipped, so the count
            // label shows parsed entries: three entries with one lacking a colon give "共2张".
            String[] str = item.getPortalPicSrc().split(",");
            for (int i = 0; i < str.length; i++) {
                String name = str[i];
                if (!name.startsWith("attachment")) {
                    // With no backslash, lastIndexOf gives -1 and the +1 gives 0, so the whole
                    // entry is kept.
                    name = name.substring(name.lastIndexOf("\\") + 1);
                }
                String[] split = name.split(":");
                if (split.length > 1) {
                    imageBean = new RecyclerImageBean();
                    imageBean.setImgFullName(split[0]);
                    imageBean.setImgName(split[1]);
                    imageBeans.add(imageBean);
                }
            }
            imageCountView.setText("共" + imageBeans.size() + "张");
            AppUiUtils.showImageGrid(context, imageRecycler, imageBeans);
        } else {
            imageLayout.setVisibility(View.GONE);
        }
        // When addInfo is null, the read marker is shown and the view and comment counts are
        // cleared.
        if (item.getAddInfo() != null) {
            if (item.getAddInfo().isReaded()) {
                // INVISIBLE keeps the dot's space, so the row layout does not shift between read
                // and unread items.
                stateView.setVisibility(View.INVISIBLE);
            } else {
                stateView.setVisibility(View.VISIBLE);
            }

            // A "\r" sits between each label and its number.
            viewCountView.setText("浏览\r" + item.getAddInfo().getViewNum());
            commentCountView.setText("评论\r" + item.getAddInfo().getCommentsNum());
        } else {
            stateView.setVisibility(View.VISIBLE);
            viewCountView.setText("");
            commentCountView.setText("");
        }
            // Both branches set visibility, so a recycled row never keeps the checkbox state of
            // the item it showed before.
            checkBox = (CheckBox) holder.findView(com.ellelix.airport.R.id.checkbox);
            if (selectionMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(selectedItems.contains(item));
                checkBox.setTag(com.ellelix.airport.R.id.checkbox, item);
                checkBox.setOnClickListener(clickListener);
            } else {
                checkBox.setVisibility(View.GONE);
            }
    }

    /**
     * Returns the live list, so the caller's changes alter the adapter's selection.
     */
    public List<NewsListInfoBean.NewsItemBean> getSelectedItems() {
        return selectedItems;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NewsListInfoBean.NewsItemBean newsItemBean = (NewsListInfoBean.NewsItemBean) v.getTag(com.ellelix.airport.R.id.checkbox);
            if (selectedItems.contains(newsItemBean)) {
                selectedItems.remove(newsItemBean);
            } else {
                selectedItems.add(newsItemBean);
            }
            // The redraw lets every checkbox match the updated list.
            notifyDataSetChanged();
        }
    };


    public void addSelected(NewsListInfoBean.NewsItemBean newsItem) {
        selectedItems.add(newsItem);
        notifyDataSetChanged();
    }

    public void toggleSelection(NewsListInfoBean.NewsItemBean newsItem) {
        if (selectedItems.contains(newsItem)) {
            selectedItems.remove(newsItem);
        } else {
            selectedItems.add(newsItem);
        }
        notifyDataSetChanged();
    }

    public void selectAll() {
        selectedItems.clear();
        // items comes from the base class; clearing first avoids duplicates when some items were
        // already selected.
        selectedItems.addAll(items);
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean isMultiSelectMode) {
        selectionMode = isMultiSelectMode;
        // Turning the mode off hides the checkboxes but leaves selectedItems as it is.
        notifyDataSetChanged();
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }
}
