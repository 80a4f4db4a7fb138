/*
 * Shows one list row per project with a progress photo, the project name, a line of new and
 * cumulative value, and a progress bar for the added-value percentage. Rows are reused through a
 * view holder kept in the row's tag, so child lookups happen only when a row is first inflated.
 * Images load through xUtils with one shared set of options and fall back to a placeholder.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.ProjectHZBean;
import com.ellelix.collaboration.utils.MoneyUtil;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.HorizontalProgressBarWithNumber;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import app.api.ServerConfig;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class HomeProjectAdapter extends BaseAdapter {

    private List<ProjectHZBean.ResultBean> items ;
    private Context context;
    private ProjectHZBean.ResultBean currentItem;

    public HomeProjectAdapter(List<ProjectHZBean.ResultBean> items, Context context) {
        this.items = items;
        this.context = context;
    }


    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Caches one row's child views; stored as the row's tag and read back when the row is reused.
     */
    private static final class HomeProjectViewHolder {
        private ImageView imageView;
        private TextView nameView,signView;
        private HorizontalProgressBarWithNumber progressBar;
    }

    /**
     * Shared by all rows: images use the memory cache, are auto-rotated, and show R.mipmap.test
     * while loading and load_failed_img on failure.
     */
    private ImageOptions imageOptions = new ImageOptions.Builder()
            .setUseMemCache(true)
            .setAutoRotate(true)
            .setLoadingDrawableId(R.mipmap.test)
            .setFailureDrawableId(R.mipmap.load_failed_img)
            .build();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeProjectViewHolder holder = null;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_homeproject_item,parent,false);
            holder = new HomeProjectViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.home_project_item_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.home_project_item_name);
            holder.signView = (TextView) convertView.findViewById(R.id.home_project_item_sign);
            holder.progressBar = (HorizontalProgressBarWithNumber) convertView.findViewById(R.id.home_project_item_progress);
            // Number text on the bar is turned off once per inflated row; reused rows keep that
            // setting.
            holder.progressBar.setmIfDrawText(false);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        } else {
            holder = (HomeProjectViewHolder) convertView.getTag();
        }

        currentItem = items.get(position);
        if (!TextUtils.isEmpty(currentItem.getImageProgressEeport())) {
            // The URL is ServerConfig.baseUrl, then the server path PrefUtils holds for this
            // context, a slash and the image name; with no image name the placeholder is set
            // directly so a reused row does not keep an old photo.
            x.image().bind(holder.imageView, ServerConfig.baseUrl + PrefUtils.getServerPath(context) + "/" + currentItem.getImageProgressEeport(),imageOptions);
        } else {
            holder.imageView.setImageResource(R.mipmap.test);
        }
        if (!TextUtils.isEmpty(currentItem.getAddValuePercentage())) {
            // A value such as "12.5%" loses its percent sign and parses as 12.5 before
            // MoneyUtil.toPercentInt turns it into the bar's int; text that is still not a number
            // makes Double.valueOf throw NumberFormatException, and an empty value resets the bar
            // to 0.
            int intValue = MoneyUtil.toPercentInt(Double.valueOf(currentItem.getAddValuePercentage().replace("%", "")));
            holder.progressBar.setUpValue(intValue);
        } else {
            holder.progressBar.setUpValue(0);
        }

        holder.nameView.setText(currentItem.getProjectName());
        // A null new or cumulative value shows as "0万元"; any other value is appended in its string
        // form.
        holder.signView.setText("本期新增货值" +
                (currentItem.getAddValue() != null ? currentItem.getAddValue() + "" : "0万元") + ",累计货值:" +
                (currentItem.getCumulativeValue() != null ? currentItem.getCumulativeValue() + "" : "0万元"));
        return convertView;
    }
}
