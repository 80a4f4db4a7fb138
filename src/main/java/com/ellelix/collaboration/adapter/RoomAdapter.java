/*
 * Binds RoomBean rows in one of two layouts inside listview_houseitem: a compact row
 * (itemType_one) when selectMode or compactMode is on, and a picture-and-badges row (itemType_two)
 * otherwise. showPrice decides whether price and total appear. In select mode each compact row
 * shows a checkbox whose clicks reach this adapter's onClick, which adds or removes the room in
 * selectedRooms; convert reads that list to restore checks on reused rows. The setters only store
 * flags, so callers must refresh the list for a change to show.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.utils.AppUiUtils;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.weight.BorderTextView;

import java.util.ArrayList;
import java.util.List;

public class RoomAdapter extends ListAdapterBase<RoomBean> implements View.OnClickListener {
    //房源信息页面，判断是否显示单价和总价
    private boolean showPrice = true;
    //筛选页面是否是紧凑类型房源
    private boolean compactMode = false;
    //选中房源
    private ArrayList<RoomBean> selectedRooms = new ArrayList<>();
    /**
     * Last room tapped in select mode; set in onClick.
     */
    private RoomBean clickedRoom;
    private boolean selectMode = false;
    /**
     * Shared scratch reference used by both convert and onClick.
     */
    private CheckBox checkBox;

    public RoomAdapter(Context context, List<RoomBean> datas) {
        super(context, datas, R.layout.listview_houseitem);
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    @Override
    public void onClick(View v) {
        // convert stores the room under the R.id.houseCheck key, so this lookup by the view's own
        // id finds it on that checkbox.
        clickedRoom = (RoomBean) v.getTag(v.getId());
        checkBox = (CheckBox) v;
        // A CheckBox has already toggled when its click listener runs, so isChecked is the new
        // state: checked adds the room, unchecked removes it.
        if (checkBox.isChecked()) {
            LogUtil.logWarn("选中房屋", clickedRoom.getName() + "--" + clickedRoom.getOid());
            selectedRooms.add(clickedRoom);
        } else {
            LogUtil.logWarn("去除房屋", clickedRoom.getName() + "--" + clickedRoom.getOid());
            selectedRooms.remove(clickedRoom);
        }
    }

    @Override
    public void convert(CommonViewHolder holder, RoomBean bean) {
        //初始化面积，单价，总价
        buildArea = bean.getBuildArea() != null ? bean.getBuildArea() : "0";
        // Missing values fall back to "0", so a room without an area shows "0平米".
        buildPrice = bean.getBuildPrice() != null ? bean.getBuildPrice() : "0";
        amount = bean.getAmount() != null ? bean.getAmount() : "0";

        // Select mode forces the compact layout even when compactMode is false.
        if (selectMode || compactMode) {
            holder.findView(R.id.itemType_one).setVisibility(View.VISIBLE);
            holder.findView(R.id.itemType_two).setVisibility(View.GONE);
            //房源赋值
            holder.setText2(R.id.typeOneName, bean.getName());
            holder.setText2(R.id.typeOneState, bean.getRoomStatus());
            // The status text and its border use the bean's color string, or a fixed fallback
            // color when it is empty.
            holder.setTextColor2(R.id.typeOneState, Color.parseColor(TextUtils.isEmpty(bean.getColor()) ? "#C8C8C8" : bean.getColor()));
            typeOneStateView = (BorderTextView) holder.findView(R.id.typeOneState);
            typeOneStateView.setBackgroundColor(!TextUtils.isEmpty(bean.getColor()) ? bean.getColor() : "#C8C8C8");
            holder.setText2(R.id.typeOneArea, buildArea + "平米");
            // With showPrice off, the price and total texts are blanked but their views stay in
            // the row.
            holder.setText2(R.id.typeOnePrice,showPrice?buildPrice + "元/㎡":"");
            holder.setText2(R.id.typeOneTotal, showPrice?amount + "元":"");
            holder.setText2(R.id.typeOneType, bean.getRoomModel() != null ? bean.getRoomModel() : "");
            checkBox = (CheckBox) holder.findView(R.id.houseCheck);
            // The tag and checked state are set even when the checkbox is hidden, so the row shows
            // the right state once select mode turns on.
            checkBox.setTag(R.id.houseCheck, bean);
            checkBox.setChecked(selectedRooms.contains(bean));
            if (selectMode) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setOnClickListener(this);
            } else {
                checkBox.setVisibility(View.GONE);
            }
        } else {
            holder.findView(R.id.itemType_one).setVisibility(View.GONE);
            holder.findView(R.id.itemType_two).setVisibility(View.VISIBLE);
            // Only the first of a comma-separated image list is shown: "a.jpg,b.jpg" binds the URL
            // built from "a.jpg", and no image binds an empty string.
            String photos = bean.getImage();
            imageView = (ImageView) holder.findView(R.id.imageIv);
            if (!TextUtils.isEmpty(photos)) {
                String[] photoArray = photos.split(",");
                BaseApplication.bind(imageView, AppUiUtils.getImageUrl(context, photoArray[0]));
            } else {
                BaseApplication.bind(imageView, "");
            }

            holder.setText2(R.id.nameTv, bean.getName());
            //房源状态
            borderItem1View = (BorderTextView) holder.findView(R.id.borderItem1);
            borderItem1View.setBackgroundColor(!TextUtils.isEmpty(bean.getColor()) ? bean.getColor() : "#C8C8C8", "44");
            borderItem1View.setText(bean.getRoomStatus());
            //房源特色
            borderItem2View = (BorderTextView) holder.findView(R.id.borderItem2);
            borderItem2View.setBackgroundColor("#22B14C", "44");
            borderItem2View.setText(bean.getRoomModel());
            // Feature and orientation badges are hidden when their text is empty and shown again
            // when a reused row has text.
            if (TextUtils.isEmpty(bean.getRoomModel())) {
                borderItem2View.setVisibility(View.GONE);
            }else{
                borderItem2View.setVisibility(View.VISIBLE);
            }
            //房源朝向
            borderItem3View = (BorderTextView) holder.findView(R.id.borderItem3);
            borderItem3View.setBackgroundColor("#028BE6", "44");
            borderItem3View.setText(bean.getOrientation());
            if (TextUtils.isEmpty(bean.getOrientation())) {
                borderItem3View.setVisibility(View.GONE);
            }else{
                borderItem3View.setVisibility(View.VISIBLE);
            }
            //单价面积
            item1Tv = (TextView) holder.findView(R.id.item1);
            item2Tv = (TextView) holder.findView(R.id.item2);
            item3Tv = (TextView) holder.findView(R.id.item3);
            // Below, with price hidden item1 shows the area and item2/item3 are gone; with price
            // shown item1 is the unit price, item2 the area and item3 the total, e.g. "5000元/平",
            // "90平", "450000元".
            holder.setText2(R.id.positionTv, bean.getPosition() != null ? bean.getPosition() : "");
            //判断是否显示单价和总价
            if (!showPrice) {
                item1Tv.setText(buildArea + "平");
                item2Tv.setVisibility(View.GONE);
                item3Tv.setVisibility(View.GONE);
            } else {
                item1Tv.setText(buildPrice + "元/平");
                item2Tv.setVisibility(View.VISIBLE);
                item3Tv.setVisibility(View.VISIBLE);
                item2Tv.setText(buildArea + "平");
                item3Tv.setText(amount + "元");
            }

        }

    }

    /**
     * Returns the live list, so a caller's changes alter which rows are drawn as checked.
     */
    public ArrayList<RoomBean> getSelectedRooms() {
        return selectedRooms;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Reassigned on each bind, so these refer to the last bound row's views only.
     */
    private TextView item1Tv;
    private TextView item2Tv;
    private TextView item3Tv;
    private BorderTextView borderItem1View;
    private BorderTextView borderItem2View;
    private BorderTextView borderItem3View;
    private ImageView imageView;
    private BorderTextView typeOneStateView;
    /**
     * Scratch values filled at the start of each convert.
     */
    String buildArea;
    String buildPrice;
    String amount;
}
