/*
 * Feeds an expandable list of room groups from HomeRoomInfoBean.ResultBean entries, with each
 * group's children taken from its data list. Group rows show name, a count in parentheses and an
 * expand arrow. Child rows for RoomBean items show the first image, the name, up to three colored
 * tags and the area. Clicks on child rows go to an optional OnChildClickListener, which reads the
 * group and child positions from tags on the row. The fields item, roomBean, area and both holders
 * are overwritten on every view request.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.HomeRoomInfoBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.weight.BorderTextView;
import com.ellelix.collaboration.weight.CircleView;
import com.zhy.autolayout.utils.AutoUtils;

import app.api.OnChildClickListener;

import java.util.List;

public class HomeRoomExAdapter extends BaseExpandableListAdapter {

    private Context context;
    /**
     * The child most recently fetched in getChildView, which is also stored as a tag on its row.
     */
    private Object item;

    public HomeRoomExAdapter(List<HomeRoomInfoBean.ResultBean> groups, Context context) {

        this.groups = groups;
        this.context = context;
    }

    private List<HomeRoomInfoBean.ResultBean> groups;

    private RoomBean roomBean;
    private ParentViewHolder parentHolder;
    private ChildViewHolder childHolder;
    /**
     * Package-private and overwritten on each RoomBean bind. It holds the area text shown by the
     * most recent row.
     */
    String area;

    @Override
    public int getGroupCount() {

        // A null list counts as zero groups. getGroup and the child lookups do not repeat this
        // check.
        return groups != null ? groups.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return groups.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {

        // Positions serve as ids. hasStableIds returns false, so these ids are not expected to
        // survive data changes.
        return groupPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null data list yields zero children, so getChildView is never reached for that group.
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
        // This lookup has no null check. A row is requested only for a group that reported
        // children, which requires a non-null data list.
        item = groups.get(groupPosition).getDataList().get(childPosition);
        // The first use inflates the row, auto-sizes it and stores its holder as the plain tag. A
        // reused row gets the holder back from getTag().
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_room_item, parent, false);
            childHolder = new ChildViewHolder(convertView);
            AutoUtils.autoSize(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        if (item instanceof RoomBean) {
            roomBean = (RoomBean) item;
            // A null area becomes "0", so the area label below shows "0平" rather than "null平".
            area = roomBean.getBuildArea() != null ? roomBean.getBuildArea() : "0";
            String price = roomBean.getBuildPrice() != null ? roomBean.getBuildPrice() : "0";
            String amount = roomBean.getAmount() != null ? roomBean.getAmount() : "0";
            String images = roomBean.getImage();
            // The image field is a comma-separated list and only its first entry is shown. For
            // example, "a.jpg,b.jpg" loads the URL that AppUiUtils.getImageUrl builds for "a.jpg".
            // A null or empty value passes "" to BaseApplication.bind instead.
            if (!TextUtils.isEmpty(images)) {
                String[] split2 = images.split(",");
                BaseApplication.bind(childHolder.imageIv, AppUiUtils.getImageUrl(context, split2[0]));
            } else {
                BaseApplication.bind(childHolder.imageIv, "");

            }
            childHolder.nameTv.setText(roomBean.getName());
            // Each tag gets a fixed color string and the second argument "44" before its text is
            // set. The status tag stays visible even when its text is empty.
            childHolder.borderItem1.setBackgroundColor("#C8C8C8", "44");
            childHolder.borderItem1.setText(roomBean.getRoomStatus());

            childHolder.borderItem2.setBackgroundColor("#22B14C", "44");
            childHolder.borderItem2.setText(roomBean.getRoomModel());
            // The model and orientation tags are hidden when their text is empty and shown
            // otherwise. The visibility is set on both branches because a reused row may carry
            // either state from its previous bind.
            if (TextUtils.isEmpty(roomBean.getRoomModel())) {
                childHolder.borderItem2.setVisibility(View.GONE);
            } else {
                childHolder.borderItem2.setVisibility(View.VISIBLE);
            }
            childHolder.borderItem3.setBackgroundColor("#028BE6", "44");
            childHolder.borderItem3.setText(roomBean.getOrientation());
            if (TextUtils.isEmpty(roomBean.getOrientation())) {
                childHolder.borderItem3.setVisibility(View.GONE);
            } else {
                childHolder.borderItem3.setVisibility(View.VISIBLE);

            }
            // For example, an area of "89" displays as "89平".
            childHolder.item1.setText(area + "平");
            // item2 and item3 are always hidden for room rows. positionTv is left untouched.
            childHolder.item2.setVisibility(View.GONE);
            childHolder.item3.setVisibility(View.GONE);

        }


        // The layout ids serve only as tag keys, kept apart from the holder in the plain tag.
        // Group 1, child 3 stores 1 under itemTv2 and 3 under itemTv3.
        convertView.setTag(R.id.itemTv1, item);
        convertView.setTag(R.id.itemTv2, groupPosition);
        convertView.setTag(R.id.itemTv3, childPosition);
        // A fresh listener replaces the previous one on each bind. It reads the positions from the
        // tags rather than the captured parameters, and both always agree with this row's latest
        // bind.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so it can be set after rows exist.
                // With no listener set, the click does nothing.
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
        // Children are not selectable, so child clicks reach the caller only through the row's own
        // OnClickListener.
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
        // The color dot is always hidden on group rows.
        parentHolder.colorView.setVisibility(View.GONE);
        parentHolder.groupto.setText(groups.get(groupPosition).getName());
        // A group with count 12 shows "(12)".
        parentHolder.groupCount.setText("(" + groups.get(groupPosition).getCount() + ")");
        // The arrow points down when the group is expanded and right when it is collapsed. Both
        // branches set it because the row view may be reused.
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

        ImageView imageIv;
        TextView nameTv;
        TextView positionTv;
        BorderTextView borderItem1;
        BorderTextView borderItem2;
        BorderTextView borderItem3;
        TextView item1;
        TextView item2;
        TextView item3;

        /**
         * ButterKnife.bind locates this class's view binder and fills all nine fields. It throws
         * if the layout lacks any of their ids.
         */
        ChildViewHolder(View view) {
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
