/*
 * Feeds an expandable list of sale contracts. Each group is a ResultBean that shows its name and
 * count with an arrow icon, and its children are the entries of its dataList. Rows are recycled
 * through view holders kept in the view tag. A child row stores its group and child positions as
 * tags, and its click handler reads them back and passes them to the registered
 * OnChildClickListener. The showRoom flag switches the third child line between the room and the
 * lease dates.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.HomeSaleContaceInfoBean;
import com.ellelix.collaboration.bean.SaleContactBean;
import com.ellelix.collaboration.weight.BorderTextView;
import com.ellelix.collaboration.weight.CircleView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import app.api.OnChildClickListener;

/******************
 * 文档作用：销售合同
 ******************/
public class SaleContactExpandableAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<HomeSaleContaceInfoBean.ResultBean> groups;
    private OnChildClickListener listener;
    /**
     * Scratch holders and current item, overwritten on every getChildView or getGroupView call
     * rather than kept per row.
     */
    private ParentViewHolder parentHolder;
    private ChildViewHolder childHolder;
    private SaleContactBean contact;
    private Object child;
    /**
     * Defaults to showing the room.
     */
    private boolean showRoom = true;


    public SaleContactExpandableAdapter(List<HomeSaleContaceInfoBean.ResultBean> groups, Context context) {
        this.groups = groups;
        this.context = context;
    }

    @Override
    public boolean hasStableIds() {
        // IDs are plain positions, so they change when the data moves.
        return false;
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within one group, because it is just childPosition.
        return childPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A null dataList means the group has no children.
        if (groups.get(groupPosition).getDataList() != null) {
            return groups.get(groupPosition).getDataList().get(childPosition);
        }
        return null;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groups.get(groupPosition).getDataList() != null) {
            return groups.get(groupPosition).getDataList().size();
        }
        // With zero children the list does not ask for child views of this group.
        return 0;
    }


    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // A null group list counts as zero groups.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Reads dataList without a null check, because the list only calls this for positions
        // below getChildrenCount.
        child = groups.get(groupPosition).getDataList().get(childPosition);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_homedatail_item, parent, false);
            childHolder = new ChildViewHolder(convertView);
            // Scaling runs only on a freshly inflated row, because a recycled row was already
            // scaled.
            AutoUtils.autoSize(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // Only SaleContactBean children fill the text views.
        if (child instanceof SaleContactBean) {
            contact = (SaleContactBean) child;
            childHolder.itemTv1.setText(contact.getName());
            // With showRoom false, the line reads "起租: " plus the start date, two tabs, then "结束:
            // " plus the end date.
            childHolder.itemTv3.setText(showRoom ? contact.getRoom() : "起租: " + contact.getStartDate() + "\t\t结束: " + contact.getEndDate());
            // A money value of 1200 is shown as "1200元".
            childHolder.itemTv4.setText(contact.getMoney() +"元");
            childHolder.itemTv5.setText("日期: " + contact.getSignDate());
            childHolder.itemTv6.setText(contact.getSaleName());
        }
        // View IDs are used as tag keys, so these tags don't overwrite the holder kept under the
        // plain tag.
        convertView.setTag(R.id.itemTv1, child);
        convertView.setTag(R.id.itemTv2, groupPosition);
        convertView.setTag(R.id.itemTv3, childPosition);
        // A new handler replaces the previous one each time the row is rebound. It reads the
        // positions from the tags, so a recycled row reports its current item.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a listener is set.
                if (listener != null) {
                    int groupPosition = (int) v.getTag(R.id.itemTv2);
                    int childPosition = (int) v.getTag(R.id.itemTv3);
                    listener.onChildClick(v, groupPosition, childPosition);
                }
            }
        });
        return convertView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_opporunity_level, parent, false);
            AutoUtils.autoSize(convertView);
            parentHolder = new ParentViewHolder(convertView);
            convertView.setTag(parentHolder);
        } else {
            parentHolder = (ParentViewHolder) convertView.getTag();
        }

        // The colour marker stays hidden for every group.
        parentHolder.colorView.setVisibility(View.GONE);
        // The name is in dark grey and the count in lighter grey, so name "A" with count 3 renders
        // as "A" followed by "(3)".
        String te = "<font color=\"#3C3C3C\">" + groups.get(groupPosition).getName() + "   " + "</font>"
                + "<font color=\"#919191\">  (" + groups.get(groupPosition).getCount() + ")   " + "</font>";
        parentHolder.groupto.setText(Html.fromHtml(te));
        // The count also goes into its own view, in the same "(3)" form.
        parentHolder.groupCount.setText("(" + groups.get(groupPosition).getCount() + ")");

        // The down arrow marks an open group and the right arrow a closed one.
        if (isExpanded) {
            parentHolder.groupIcon.setImageResource(R.mipmap.btn_down);
        } else {
            parentHolder.groupIcon.setImageResource(R.mipmap.btn_right);
        }
        return convertView;
    }

    /**
     * Affects only rows drawn after the call.
     */
    public void setShowRoom(boolean showRoom) {
        this.showRoom = showRoom;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
    }

    /**
     * ButterKnife.bind fills these fields through the ParentViewHolder binder.
     */
    static class ParentViewHolder {
        CircleView colorView;
        ImageView groupIcon;
        TextView groupto;
        TextView groupCount;

        ParentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }



    /**
     * itemTv2 and itemLinear are bound but not written by getChildView.
     */
    static class ChildViewHolder {
        TextView itemTv1;
        BorderTextView itemTv2;
        TextView itemTv3;
        TextView itemTv4;
        TextView itemTv5;
        TextView itemTv6;
        AutoLinearLayout itemLinear;

        ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
