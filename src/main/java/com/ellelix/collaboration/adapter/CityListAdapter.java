/*
 * Shows City rows in a RecyclerView, each with a name and a letter header. The header appears only
 * where the first pinyin letter differs from the row before, so the list reads as letter groups.
 * The list passed in is kept by reference, and a listener set through setItemClickListener
 * receives the clicked position. Each row's itemView gets a tag of 1, 2 or 3 and a content
 * description holding its letter, both readable from the view.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.City;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * The constructor overwrites this empty list, so a null argument leaves cities null.
     */
    private List<City> cities = new ArrayList<>();
    private OnItemClickListener itemClickListener;

    public CityListAdapter(Context context, List<City> cities) {
        this.context = context;
        this.cities = cities;
    }

    @Override
    public int getItemCount() {
        // Both branches return the size, so an empty list yields 0.
        return cities.size() == 0 ? 0 : cities.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CityViewHolder) {
            CityViewHolder cvh = (CityViewHolder) holder;
            City city = cities.get(position);
            cvh.nameView.setText(city.getName());
            cvh.contentWrapper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position captured at bind time is reported. The listener must be set
                    // before any row is clicked.
                    itemClickListener.itemClick(position);
                }
            });
            // Example: letters A, A, B give tags 1, 3, 2, with the header shown on rows 0 and 2
            // and hidden on row 1.
            if (position == 0) {
                cvh.stickyHeaderView.setVisibility(View.VISIBLE);
                cvh.stickyHeaderView.setText(city.getFirstPinYin());
                cvh.itemView.setTag(1);
            } else if (!TextUtils.equals(city.getFirstPinYin(), cities.get(position - 1).getFirstPinYin())) {
                cvh.stickyHeaderView.setVisibility(View.VISIBLE);
                cvh.stickyHeaderView.setText(city.getFirstPinYin());
                cvh.itemView.setTag(2);
            } else {
                // GONE is set explicitly because a recycled holder may still show a header from an
                // earlier row.
                cvh.stickyHeaderView.setVisibility(View.GONE);
                cvh.itemView.setTag(3);
            }

            // 首字母作为内容描述
            cvh.itemView.setContentDescription(city.getFirstPinYin());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_list_item, parent, false);
        return new CityViewHolder(view);
    }


    public class CityViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout contentWrapper;
        TextView stickyHeaderView;
        TextView nameView;

        public CityViewHolder(View itemView) {
            super(itemView);
            stickyHeaderView = (TextView) itemView.findViewById(R.id.tv_sticky_header_view);
            contentWrapper = (RelativeLayout) itemView.findViewById(R.id.rl_content_wrapper);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    public interface OnItemClickListener {
        void itemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
