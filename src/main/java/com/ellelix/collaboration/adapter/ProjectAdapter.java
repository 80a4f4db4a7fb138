/*
 * List adapter for project summary rows: each ResultBean supplies a progress image, a name, two
 * labelled progress bars and an after-tax profit line. The image loads through xUtils with shared
 * options, falling back to a local drawable when no image path is set. Missing numeric strings are
 * replaced with zero defaults so every row renders.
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

import app.api.ServerConfig;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.ProjectTRCCBean;
import com.ellelix.collaboration.utils.MoneyUtil;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.HorizontalProgressBarWithNumber;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ProjectAdapter extends BaseAdapter {
    private List<ProjectTRCCBean.ResultBean> items;
    private Context context;
    private ProjectTRCCBean.ResultBean currentItem;

    /**
     * Shared by all rows: memory caching and auto-rotation are on, with a loading drawable and a
     * failure drawable.
     */
    private ImageOptions imageOptions = new ImageOptions.Builder()
            .setUseMemCache(true)
            .setAutoRotate(true)
            .setLoadingDrawableId(R.mipmap.test)
            .setFailureDrawableId(R.mipmap.load_failed_img).build();

    public ProjectAdapter(List<ProjectTRCCBean.ResultBean> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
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
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_projecttrcc_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.home_project_item_image);
            holder.nameView = (TextView) convertView.findViewById(R.id.home_project_item_name);
            holder.signView = (TextView) convertView.findViewById(R.id.home_project_item_sign);
            holder.upProgress = (HorizontalProgressBarWithNumber) convertView.findViewById(R.id.projecttrcc_upprogress);
            holder.downProgress = (HorizontalProgressBarWithNumber) convertView.findViewById(R.id.projecttrcc_downprogress);

            AutoUtils.autoSize(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        currentItem = items.get(position);
        // An empty or null image path skips the network load and shows the local test drawable,
        // which also replaces any image a recycled row was showing.
        if (!TextUtils.isEmpty(currentItem.getImageProgressEeport())) {
            x.image().bind(holder.imageView, ServerConfig.BASE_URL + PrefUtils.getPathSegment(context) + "/" + currentItem.getImageProgressEeport(), imageOptions);
        } else {
            holder.imageView.setImageResource(R.mipmap.test);
        }
        holder.nameView.setText(currentItem.getProjectName());

        // The upper bar shows the investment amount, or 0万元 when it is null. Its fill comes from
        // the availability value passed through MoneyUtil.toPercentInt, with null availability
        // read as 0.
        holder.upProgress.setWord(currentItem.getProjectInvestment()!=null?currentItem.getProjectInvestment():"0万元", " ", true);
        int projectInvestment = MoneyUtil.toPercentInt(Double.valueOf(currentItem.getAvailability()!=null?currentItem.getAvailability():"0"));
        holder.upProgress.setUpValue(projectInvestment);

        if (currentItem.getRetainedRate() != null) {
            // The retained rate is parsed as a fraction after any percent sign is stripped, and
            // the bar fill is the remaining share, so a rate of 0.25 gives 0.75 and a fill of 75.
            double retainedRate = 1 - Double.valueOf(currentItem.getRetainedRate().replace("%", ""));

            int otherRate = (int) (100 * retainedRate);
            // A positive remainder under 5 percent is raised to 5. For example, 0.98 leaves about
            // 0.02, which is truncated to 2 and then set to 5, while a rate of 1 leaves 0, which
            // stays 0.
            if (0D < retainedRate && otherRate < 5) {
                otherRate = 5;
            }
            // The lower bar's two labels are the signed amount and the retained amount, each
            // defaulting to 0万元.
            holder.downProgress.setWord(currentItem.getSignMoney()!=null?currentItem.getSignMoney():"0万元", currentItem.getRetained()!=null?currentItem.getRetained():"0万元", true);
            holder.downProgress.setUpValue(otherRate);
        }else {
            // Without a retained rate, the lower bar is reset to zero labels and an empty fill, so
            // a recycled row does not keep an earlier project's values.
            holder.downProgress.setWord("0万元", "0万元", true);
            holder.downProgress.setUpValue(0);
        }


        holder.signView.setText("所得的税后利润"+(currentItem.getAfterTaxProfit()!=null?currentItem.getAfterTaxProfit():"0万元"));

        return convertView;
    }


    private final static class ViewHolder {
        private ImageView imageView;
        private TextView nameView;
        private TextView signView;
        private HorizontalProgressBarWithNumber upProgress;
        private HorizontalProgressBarWithNumber downProgress;
    }
}
