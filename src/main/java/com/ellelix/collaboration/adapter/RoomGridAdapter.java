/*
 * Shows rooms as grid cells with a name, a background colour and a full-payment marker, and
 * shrinks the text in steps as the name's measured width grows. Cells are reused through a holder
 * kept as the view tag. Each returned cell also carries its RoomBean under the layout id, so click
 * code can read the room back.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.RoomBean;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 房间网格适配器
 *
 */
public class RoomGridAdapter extends BaseAdapter {
    /**
     * 传入数据集合
     */
    private List<RoomBean> rooms;
    /**
     * 上下文
     */
    private Context context;
    private RoomBean currentRoom;

    /**
     * A fresh Paint measures at its own default text size, not the TextView's, so the width
     * thresholds below use that scale. The Paint and Rect are reused across binds.
     */
    Paint paint = new Paint();
    Rect textBounds = new Rect();

    /**
     * 构造器
     */
    public RoomGridAdapter(List<RoomBean> rooms, Context context) {
        this.rooms = rooms;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (rooms != null) {//判断数值集合不能为空
            return rooms.size();//返回集合大小
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return rooms.get(position);//根据指定位置返回集合元素
    }

    @Override
    public long getItemId(int position) {
        return position;//返回指定位置点
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RoomViewHolder holder;//声明holder
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.othergrid_item, parent, false);
            holder = new RoomViewHolder();
            holder.roomName = (TextView) convertView.findViewById(R.id.other_item);
            //全款标识
            holder.allPayView = convertView.findViewById(R.id.allPayIv);
            convertView.setTag(holder);
            AutoUtils.auto(convertView);
        } else {
            holder = (RoomViewHolder) convertView.getTag();

        }
        currentRoom = rooms.get(position);
        // Only the exact value "1" shows the marker.
        holder.allPayView.setVisibility("1".equals(currentRoom.getAllPay()) ? View.VISIBLE : View.GONE);
        // Rooms without an oid get a white background and an empty name. Their text size is not set
        // here.
        if (!TextUtils.isEmpty(currentRoom.getOid())) {
            // A room that has an oid must have a non-null name, because its length is read here.
            paint.getTextBounds(currentRoom.getName(), 0, currentRoom.getName().length(), textBounds);
            // A width of 100 gives 11f; exactly 70 falls into the second band and also gives 11f.
            if (textBounds.width() < 70) {
                holder.roomName.setTextSize(13f);
            } else if (textBounds.width() >= 70 && textBounds.width() < 120) {
                holder.roomName.setTextSize(11f);
            } else if (textBounds.width() >= 120 && textBounds.width() < 210) {
                holder.roomName.setTextSize(8f);
            } else if (textBounds.width() >= 210) {
                holder.roomName.setTextSize(7f);
            }
            holder.roomName.setText(currentRoom.getName());
            // A null colour falls back to "#F6F6F6"; the string goes to Color.parseColor.
            holder.roomName.setBackgroundColor(Color.parseColor(currentRoom.getColor() != null ? currentRoom
                    .getColor() :"#F6F6F6"));
        } else {
            holder.roomName.setText("");
            holder.roomName.setBackgroundColor(Color.WHITE);
        }

        // Measuring with 0, 0 uses unspecified specs, so the cell takes its natural size.
        convertView.measure(0, 0);

        // A keyed tag does not replace the holder stored with setTag(holder), so both stay on the
        // view.
        convertView.setTag(R.layout.othergrid_item, currentRoom);
        return convertView;
    }

    private final class RoomViewHolder {
        /**
         * 房间名称
         */
        private TextView roomName;
        /**
         * 全款视图
         */
        private View allPayView;
    }
}
