/*
 * Lays out one list row per floor, each holding a single-row grid with one column per room on that
 * floor. Rooms come from floorRoomMap, keyed by the FloorBean at the same position in floors. The
 * grid's width is the measured width of one room cell times the room count. Tapping a room cell
 * opens the house detail screen for that room, but only when the room has an oid.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.house.HouseDetailActivity;
import com.ellelix.collaboration.bean.FloorBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.weight.OtherGridView;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HouseResourceAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private Map<FloorBean, List<RoomBean>> floorRoomMap;
    private List<FloorBean> floors;
    private Context context;
    private int itemWidth;

    public HouseResourceAdapter(Map<FloorBean, List<RoomBean>> floorRoomMap, List<FloorBean> floors, Context context) {
        this.floorRoomMap = floorRoomMap;
        this.floors = floors;
        this.context = context;
        // measure one room cell so the grid width can be computed per floor
        View rowView = LayoutInflater.from(context).inflate(R.layout.othergrid_item, null);
        // Measuring with zero (unspecified) specs gives the cell's natural width. getView
        // multiplies it per floor, so 5 rooms at 120 px give a 600 px grid.
        rowView.measure(0, 0);
        itemWidth = rowView.getMeasuredWidth();
    }

    @Override
    public int getCount() {
        // floors must be non-null. An empty list gives zero rows.
        return floors.size() > 0 ? floors.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the floor's room list, which is null for a floor that is missing from the map.
        return floorRoomMap.get(floors.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HouseViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.houseresource_item, parent, false);
            holder = new HouseViewHolder();
            holder.gridView = (OtherGridView) convertView.findViewById(R.id.houseresource_item_gridview);
            holder.floorTv = (TextView) convertView.findViewById(R.id.houseresource_item_floor);
            convertView.setTag(holder);
            // AutoLayout scaling is applied once, when the row view is first inflated, and not
            // again on recycled views.
            AutoUtils.auto(convertView);
        } else {
            holder = (HouseViewHolder) convertView.getTag();
        }

        FloorBean floor = floors.get(position);
        List<RoomBean> rooms = floorRoomMap.get(floor);
        // A floor with no map entry is shown as an empty grid with zero columns and zero width
        // instead of throwing.
        if (rooms == null) {
            rooms = new ArrayList<RoomBean>();
        }

        // A new RoomGridAdapter is built on every bind, so a recycled row never shows the previous
        // floor's rooms.
        holder.gridView.setAdapter(new RoomGridAdapter(rooms, context));
        holder.gridView.setGridwidth(itemWidth *  rooms.size());
        holder.gridView.setNumColumns(rooms.size());
        holder.gridView.setOnItemClickListener(this);

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked cell must carry its RoomBean under the key R.layout.othergrid_item. Cells
        // without one, and rooms without an oid, are ignored.
        RoomBean room = (RoomBean) view.getTag(R.layout.othergrid_item);
        if (room != null && room.getOid() != null) {
            Intent intent = new Intent(context, HouseDetailActivity.class);
            intent.putExtra("room", room);
            context.startActivity(intent);
        }
    }

    private final class HouseViewHolder {

        private TextView floorTv;
        private OtherGridView gridView;


    }

}
