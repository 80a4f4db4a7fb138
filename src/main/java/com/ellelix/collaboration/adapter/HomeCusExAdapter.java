/*
 * Feeds an expandable list whose groups come from a list of HomeCustomerInfoBean.ResultBean, with
 * each group's children taken from its data list. Group rows show the group name, a count in
 * parentheses and an arrow that reflects the expanded state. Child rows are filled only for
 * SaleOppoBean items. A click on a child row is passed to an optional OnChildClickListener, using
 * group and child positions stored as tags on that row. The fields item, saleOppo, parentHolder
 * and childHolder are overwritten on every view request and are meaningful only during that call.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.HomeCustomerInfoBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.weight.BorderTextView;
import com.ellelix.collaboration.weight.CircleView;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

import app.api.OnChildClickListener;

import java.util.List;

public class HomeCusExAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * Holds the child most recently fetched by getChildView. It is also stored as a tag on that
     * child's row.
     */
    private Object item;

    public HomeCusExAdapter(List<HomeCustomerInfoBean.ResultBean> groups, Context context) {

        this.groups = groups;
        this.context = context;
    }

    private List<HomeCustomerInfoBean.ResultBean> groups;

    private ParentViewHolder parentHolder;
    private ChildViewHolder childHolder;
    private SaleOppoBean saleOppo;

    @Override
    public int getGroupCount() {

        // A null list counts as zero groups. The other lookups dereference groups without this
        // check.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {

        // Positions double as ids. hasStableIds returns false, so the list does not rely on ids
        // staying the same when the data changes.
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose data list is null has zero children, so getChildView is never asked for a
        // row in that group.
        return groups.get(groupPosition).getDataList() != null ? groups.get(groupPosition).getDataList().size() : 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return groups.get(groupPosition).getDataList() != null ? groups.get(groupPosition).getDataList().get(childPosition) : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {

        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // This lookup has no null check. It relies on the group having reported a child count
        // above zero, which only happens when the data list is non-null.
        item = groups.get(groupPosition).getDataList().get(childPosition);
        // A fresh row is inflated, auto-sized and given its holder as the plain tag once. A
        // recycled row returns that holder through getTag().
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_homedatail_item, parent, false);
            childHolder = new ChildViewHolder(convertView);
            AutoUtils.autoSize(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // Rows for items of any other type keep whatever text the reused view already showed.
        if (item instanceof SaleOppoBean) {
            saleOppo = (SaleOppoBean) item;
            childHolder.itemTv1.setText(saleOppo.getCustomer());
            childHolder.itemTv2.setVisibility(View.VISIBLE);
            childHolder.itemTv2.setText(saleOppo.getOpporunityLevel());
            // The background color is looked up in BaseApplication.levelColors, keyed by the same
            // level value shown as the text.
            childHolder.itemTv2.setBackgroundColor(BaseApplication.levelColors.get(saleOppo.getOpporunityLevel()));
            childHolder.itemTv3.setText(saleOppo.getCustomer$$linkTel());
            childHolder.itemTv4.setText(saleOppo.getSales());
            childHolder.itemTv5.setText(saleOppo.getRequirement());
            childHolder.itemTv6.setText(saleOppo.getFirstDate());
        }


        // The layout ids are used only as tag keys, which keeps these tags separate from the
        // holder stored as the plain tag. For example, group 2, child 0 stores 2 under itemTv2 and
        // 0 under itemTv3.
        convertView.setTag(R.id.itemTv1, item);
        convertView.setTag(R.id.itemTv2, groupPosition);
        convertView.setTag(R.id.itemTv3, childPosition);
        // A new listener replaces the old one on every bind. It reads the positions back from the
        // tags, so they always match this row's latest bind.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be set or replaced after rows exist, because it is read at
                // click time. Without a listener, the click is ignored.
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are reported as not selectable. Row clicks reach the caller only through the
        // OnClickListener attached in getChildView.
        return false;
    }

    private OnChildClickListener listener;

    public void setOnChildClickListener(OnChildClickListener listener) {
        this.listener = listener;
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
        // The color dot is always hidden, so group rows show only the arrow, the name and the
        // count.
        parentHolder.colorView.setVisibility(View.GONE);
        parentHolder.groupto.setText(groups.get(groupPosition).getName());
        // A group with count 7 shows "(7)".
        parentHolder.groupCount.setText("(" + groups.get(groupPosition).getCount() + ")");
        if (isExpanded) {
            parentHolder.groupIcon.setImageResource(R.mipmap.btn_down);
        } else {
            parentHolder.groupIcon.setImageResource(R.mipmap.btn_right);
        }
        return convertView;
    }

    /**
     * The fields are package-private so that the binder class in this package can assign and clear
     * them.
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
            // ButterKnife.bind finds the matching view binder for this class and fills the fields
            // from view. It throws if any bound id is missing.
            ButterKnife.bind(this, view);
        }

    }

    static class ParentViewHolder {
        CircleView colorView;

        ImageView groupIcon;
        TextView groupto;
        TextView groupCount;

        ParentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
