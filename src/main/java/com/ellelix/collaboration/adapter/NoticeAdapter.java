/*
 * Binds notice items to news-style rows and keeps a selection list for an edit mode. convert fills
 * title, issuer and date, sets a pin marker and a read-state dot, and in edit mode shows a
 * checkbox whose state comes from selectedItems. toggleSelection, addSelection, selectAll and the
 * checkbox listener all change that one list and then call notifyDataSetChanged, so every visible
 * row is rebound and its checkbox re-read. Membership is tested with List.contains, so it depends
 * on the bean's equals.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellelix.collaboration.bean.NoticeListInfoBean;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.airport.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends ListAdapterBase<NoticeListInfoBean.NoticeItemBean> {

    private TextView titleTv;
    private TextView newPeopleTv;
    private TextView newDateTv;
    private CircleView newsStateView;
    private TextView seeCountTv;
    private TextView commentTv;
    private View imageLayout;
    private CheckBox checkBox;
    /**
     * Shared by convert, the click listener and callers through getSelectedItems; it is the only
     * record of which rows are checked.
     */
    private List<NoticeListInfoBean.NoticeItemBean> selectedItems = new ArrayList<>();
    private boolean editMode = false;

    public NoticeAdapter(Context context, List<NoticeListInfoBean.NoticeItemBean> datas) {
        super(context, datas, com.ellelix.airport.R.layout.layout_listview_newsitem);
    }

    public void toggleSelection(NoticeListInfoBean.NoticeItemBean item) {
        if (selectedItems.contains(item)) {
            selectedItems.remove(item);
        } else {
            selectedItems.add(item);
        }
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public void convert(CommonViewHolder holder, NoticeListInfoBean.NoticeItemBean news) {
        // The view fields are reassigned on every bind, so they hold the views of the last bound
        // row only.
        newsStateView = (CircleView) holder.findView(com.ellelix.airport.R.id.newsState);
        titleTv = (TextView) holder.findView(com.ellelix.airport.R.id.titleTv);
        newPeopleTv = (TextView) holder.findView(com.ellelix.airport.R.id.newPeople);
        newDateTv = (TextView) holder.findView(com.ellelix.airport.R.id.newDate);
        seeCountTv = (TextView) holder.findView(com.ellelix.airport.R.id.seeCount);
        commentTv = (TextView) holder.findView(com.ellelix.airport.R.id.pinglunTv);
        commentTv.setVisibility(View.GONE);
        imageLayout = holder.findView(com.ellelix.airport.R.id.imageLinear);
        imageLayout.setVisibility(View.GONE);
        //如果不是第一item隐藏置顶
        if (holder.getPosition() != 0) {
            holder.findView(com.ellelix.airport.R.id.zhiding).setVisibility(View.GONE);
            holder.findView(com.ellelix.airport.R.id.newsState).setVisibility(View.INVISIBLE);
        } else {
            newsStateView.setVisibility(View.VISIBLE);
        }

        titleTv.setText(news.getNoticeTitle());
        newPeopleTv.setText(news.getIssuePerson());
        newDateTv.setText(news.getIssueDate());

        //置顶
        if ("false".equals(news.getToTop())) {
            // This runs after the position check, so the pin marker on every row ends up set here:
            // shown unless getToTop is exactly "false", which means a null value also shows it.
            holder.findView(com.ellelix.airport.R.id.zhiding).setVisibility(View.GONE);
        } else {
            holder.findView(com.ellelix.airport.R.id.zhiding).setVisibility(View.VISIBLE);
        }
        //动态设置图标动态
        if (news.getAddInfo() != null) {
            // When addInfo exists, its read flag overrides the position-based visibility of the
            // state dot chosen above, and the view count is written; without addInfo the earlier
            // choice stands.
            if (news.getAddInfo().isReaded()) {
                newsStateView.setVisibility(View.INVISIBLE);
            } else {
                newsStateView.setVisibility(View.VISIBLE);
            }
            seeCountTv.setText("浏览\r" + news.getAddInfo().getViewNum());
        }
        checkBox = (CheckBox) holder.findView(R.id.checkbox);

        if (editMode) {
            checkBox.setVisibility(View.VISIBLE);
            // The checked state is recomputed from selectedItems on each bind because row views
            // are reused for other notices.
            checkBox.setChecked(selectedItems.contains(news));
            // The notice is stored under the R.id.checkbox tag key so the shared
            // checkClickListener can tell which item was tapped.
            checkBox.setTag(R.id.checkbox, news);
            checkBox.setOnClickListener(checkClickListener);
        } else {
            checkBox.setVisibility(View.GONE);
        }
    }

    public List<NoticeListInfoBean.NoticeItemBean> getSelectedItems() {
        return selectedItems;
    }

    public void addSelection(NoticeListInfoBean.NoticeItemBean item) {
        selectedItems.add(item);
        notifyDataSetChanged();
    }

    public void selectAll() {
        selectedItems.clear();
        // Clearing first keeps repeated calls from adding items twice; items is the adapter's full
        // data list.
        selectedItems.addAll(items);
        notifyDataSetChanged();
    }

    private View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads back the item stored by convert, flips its membership and redraws, the same
            // steps as toggleSelection.
            NoticeListInfoBean.NoticeItemBean currentNews = (NoticeListInfoBean.NoticeItemBean) v.getTag(R.id.checkbox);
            if (selectedItems.contains(currentNews)) {
                selectedItems.remove(currentNews);
            } else {
                selectedItems.add(currentNews);
            }
            notifyDataSetChanged();
        }
    };


    public void setEditMode(boolean editMode) {
        // Redraws at once so checkboxes appear or vanish on all rows.
        this.editMode = editMode;
        notifyDataSetChanged();
    }
}
