/*
 * Lists project progress rows, each with a report image, a title with a completion percentage, a
 * node summary and a progress bar. getView reuses row views through an ItemHolder, binds the
 * current bean and stores it as a tag on the clickable image and row area. The adapter itself is
 * the click listener. The image opens MainActivity with the project, while the row area opens
 * ProjectPlanActivity with a date range built from the year and months given to the constructor.
 * getStatusCode supplies the month-end suffix for that end date.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.home.ProjectPlanActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.ProjectProductBean;
import com.ellelix.collaboration.utils.DateUtils;
import com.ellelix.collaboration.utils.MoneyUtil;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.HorizontalProgressBarWithNumber;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import app.api.ServerConfig;

public class ProjectItemAdapter extends BaseAdapter implements View.OnClickListener {

    private Context context;
    private List<ProjectProductBean.ResultBean> items;
    /**
     * Overwritten on each bind and each click; clicks read the bean from the view tag because this
     * field only holds the last row bound.
     */
    private  ProjectProductBean.ResultBean currentItem;
    /**
     * Shared load options: memory cache, EXIF rotation, and placeholder images while loading and
     * after a failure.
     */
    private ImageOptions imageOptions = new ImageOptions.Builder()
            .setUseMemCache(true) // 设置使用缓存
            .setAutoRotate(true) // 是否根据EXIF自动旋转
            .setLoadingDrawableId(R.mipmap.test) // 加载中显示的图片
            .setFailureDrawableId(R.mipmap.load_failed_img)
            .build();
    /**
     * Raw year and month strings that onClick joins into start and end dates; they must parse as
     * integers for getStatusCode.
     */
    private String year,startMonth,endMonth;

    public ProjectItemAdapter(List<ProjectProductBean.ResultBean> items, Context context,String year,String startMonth,String endMonth) {
        this.items = items;
        this.context = context;
        this.year = year;
        this.startMonth= startMonth;
        this.endMonth = endMonth;
    }

    /**
     * 返回该月最后一天的日期后缀, 例如 "-31"
     */
    private  String getStatusCode(String year,String month){
        // Integer.valueOf accepts a leading zero, so "09" and "9" both give 9 and return "-30"; a
        // non-numeric string throws NumberFormatException.
        int mouth = Integer.valueOf(month);
        int calendarYear =  Integer.valueOf(year);
        switch (mouth) {
            //大月是31 天
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return "-31";
            //小月
            case 4:
            case 6:
            case 9:
            case 11:
                return "-30";
            //二月按闰年判断
            default:
                // Of the months 1 to 12, only February reaches this check; a leap year gives "-29"
                // and any other year "-28".
                boolean leapYear = DateUtils.isLeapYear(calendarYear);
                if(leapYear && mouth==2){
                   return "-29";
                }else if (!leapYear && mouth==2){
                    return "-28";
                }
                return "-31";
        }
    }

    @Override
    public int getCount() {

        return items != null?items.size():0;
    }

    @Override
    public Object getItem(int i) {

        return items.get(i);
    }

    @Override
    public long getItemId(int i) {

        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int sum;
        ItemHolder holder;
        // First use of a row: inflate it, look up the children once, attach this adapter as click
        // listener and keep the holder in the view tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.listview_homeproject_item, viewGroup, false);
            holder = new ItemHolder();

            holder.imageView = (ImageView) view.findViewById(R.id.home_project_item_image);
            holder.imageView.setOnClickListener(this);
            holder.titleView = (TextView) view.findViewById(R.id.home_project_item_name);
            holder.signView = (TextView) view.findViewById(R.id.home_project_item_sign);
            holder.linearView = view.findViewById(R.id.home_project_item_linear);
            holder.linearView.setOnClickListener(this);
            holder.progressBar = (HorizontalProgressBarWithNumber) view.findViewById(R.id.home_project_item_progress);
            holder.progressBar.setmIfDrawText(false);

            view.setTag(holder);
            AutoUtils.autoSize(view);

        }else {
            holder = (ItemHolder) view.getTag();
        }

        currentItem= items.get(i);
        // A non-empty image path loads from the base URL plus the server path; otherwise the
        // placeholder is set, which also clears any image left on a recycled row.
        if (!TextUtils.isEmpty(currentItem.getImageProgressEeport())){
            x.image().bind(
                    holder.imageView,
                    ServerConfig.baseUrl+PrefUtils.getServerPath(context)+"/"+currentItem.getImageProgressEeport(),
                    imageOptions);
        }else {
            holder.imageView.setImageResource(R.mipmap.test);
        }

           // Clicks find their row through these tags, keyed by each view's own id.
           holder.imageView.setTag(R.id.home_project_item_image, currentItem);
           holder.linearView.setTag(R.id.home_project_item_linear, currentItem);
            if (currentItem.getCompletionRate() != null) {
                // The rate arrives as text such as "45%"; the percent sign is stripped, the rest
                // is parsed as a double and then passed through MoneyUtil.toPercentInt. A null
                // rate gives 0, and non-numeric text makes Double.valueOf throw.
                sum = MoneyUtil.toPercentInt(Double.valueOf(currentItem.getCompletionRate().replace("%", "")).doubleValue());
            }else {
                sum = 0;
                }
                holder.progressBar.setUpValue(sum != 0 ? sum:0);

                holder.titleView.setText(currentItem.getProjectName() + "(" + sum + "%)");
                // A null planned or actual node count is shown as "0".
                holder.signView.setText("计划节点 " + (currentItem.getPlannedNode() != null ? currentItem.getPlannedNode() : "0") + " 个,完成节 " +
                        (currentItem.getSctualNode() != null ? currentItem.getSctualNode() : "0") + " 个,完成率" + sum + "%");


        return view;
    }

    private static final class ItemHolder{
        private ImageView imageView;
        private View linearView;
        private TextView  titleView,signView;
        private HorizontalProgressBarWithNumber progressBar;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.home_project_item_image:
                // Reads the bean from the clicked view's tag; the new activity is started before
                // BaseApplication.exitAllActivity() is called.
                currentItem = (ProjectProductBean.ResultBean) view.getTag(R.id.home_project_item_image);
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("item",currentItem);
                context.startActivity(intent);
                BaseApplication.exitAllActivity();
                break;
            case R.id.home_project_item_linear:
                currentItem = (ProjectProductBean.ResultBean) view.getTag(R.id.home_project_item_linear);
                intent = new Intent(context, ProjectPlanActivity.class);
                intent.putExtra("item",currentItem);
                // The start is always day 01 of startMonth, and the end is endMonth plus its last
                // day, so an endMonth of "6" gives an end ending in "-6-30". Months are joined as
                // given, with no zero padding.
                intent.putExtra("start",year+"-"+startMonth+"-01");
                intent.putExtra("end",year+"-"+endMonth+getStatusCode(year,endMonth));
                context.startActivity(intent);

                break;

        }
    }
}
