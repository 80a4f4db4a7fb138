/*
 * Lists media entries, showing a thumbnail, name, project, reporter and date in each row, and
 * reuses rows through a holder. When an entry has add-info with an image name, the thumbnail loads
 * from a URL made of the server base URL, the path segment from preferences and the file's full
 * name. A play icon is added when FileOpener judges the image name to be a video. Entries without
 * that info show a placeholder image instead. Each row also carries its entry as a tag keyed by
 * the layout id.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.ImageListBean;
import com.ellelix.collaboration.utils.FileOpener;
import com.ellelix.collaboration.utils.PrefUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import app.api.ServerConfig;

public class ImageListAdapter extends BaseAdapter {
    private List<ImageListBean.ResultBean.DataListBean> items;
    private Context context;
    /**
     * Holds the entry bound most recently, not one the user picked, and changes on every getView
     * call.
     */
    private ImageListBean.ResultBean.DataListBean selectedItem;

    public ImageListAdapter(List<ImageListBean.ResultBean.DataListBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (items != null)
            return items.size();
        else return 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_image_item, parent, false);
            holder = new ItemHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.imageItem_image);
            holder.movieIcon = (ImageView) convertView.findViewById(R.id.movieIv);
            holder.nameView = (TextView) convertView.findViewById(R.id.imageItem_name);
            holder.signView = (TextView) convertView.findViewById(R.id.imageItem_sign);
            holder.reporterView = (TextView) convertView.findViewById(R.id.imageItem_reportperson);
            holder.dateView = (TextView) convertView.findViewById(R.id.imageItem_date);
            convertView.setTag(holder);
            // Scaling runs only when a row is first inflated.
            AutoUtils.autoSize(convertView);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        // The play icon is hidden first because a reused row may still show it from an earlier
        // video entry.
        holder.movieIcon.setVisibility(View.GONE);
        selectedItem = items.get(position);
        // Both the add-info and its image name must be present. The image name decides whether the
        // entry is a video, but the URL is built from the full name.
        if (selectedItem.getAddInfo() != null && selectedItem.getAddInfo().getImgName() != null) {
            //是视频文件
            if (FileOpener.isVideoFile(selectedItem.getAddInfo().getImgName())) {
                holder.movieIcon.setVisibility(View.VISIBLE);
                // Videos and images load their thumbnail from the same URL; only the play icon
                // differs.
                BaseApplication.bind(holder.imageView, ServerConfig.baseUrl + PrefUtils.getPathSegment(context) + "/" + selectedItem.getAddInfo().getImgFullName());
            }else
                BaseApplication.bind(holder.imageView, ServerConfig.baseUrl + PrefUtils.getPathSegment(context) + "/" + selectedItem.getAddInfo().getImgFullName());

        } else {
            holder.imageView.setImageResource(R.mipmap.tp);
        }
        holder.nameView.setText(selectedItem.getName());
        holder.signView.setText(selectedItem.getProject());
        holder.reporterView.setText(selectedItem.getReportPerson());
        holder.dateView.setText(selectedItem.getReportDate());
        // A keyed tag is stored apart from the unkeyed holder tag, so the entry can be read from
        // the view without losing the holder.
        convertView.setTag(R.layout.listview_image_item, selectedItem);
        return convertView;
    }

    private static final class ItemHolder {
        private ImageView imageView;
        private ImageView movieIcon;
        private TextView nameView;
        private TextView signView;
        private TextView reporterView;
        private TextView dateView;
    }
}
