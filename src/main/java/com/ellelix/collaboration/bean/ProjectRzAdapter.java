/*
 * Binds each project result item into one list row. It loads the row image from a URL built from
 * the server base address, the stored server code and the item's image path. It shows the planned
 * and actual amounts, with "0万元" when either is missing, and fills a horizontal progress bar from
 * the item's rate string. The percent set on the bar is also added to the project name, so the bar
 * and the label show the same value.
 */
package com.ellelix.collaboration.bean;

import android.content.Context;
import android.widget.ImageView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.adapter.ListAdapterBase;
import com.ellelix.collaboration.adapter.CommonViewHolder;
import com.ellelix.collaboration.utils.MoneyUtil;
import com.ellelix.collaboration.utils.PrefUtils;
import com.ellelix.collaboration.weight.HorizontalProgressBarWithNumber;

import java.util.List;

import app.api.ServerConfig;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ProjectRzAdapter extends ListAdapterBase<ProjectRZListBean.ResultBean> {
    private HorizontalProgressBarWithNumber progressBar;
    private ImageOptions imageOptions;
    int progressPercent;

    public ProjectRzAdapter(Context context, List<ProjectRZListBean.ResultBean> listBeens) {
        super(context, listBeens, R.layout.listview_homeproject_item);
        // Built once and reused for every row: memory caching and auto-rotation are on, with one
        // drawable while loading and another when loading fails.
        imageOptions = new ImageOptions.Builder().setUseMemCache(true).setAutoRotate(true).setLoadingDrawableId(R.mipmap.test).setFailureDrawableId(R.mipmap.load_failed_img).build();
    }

    @Override
    public void convert(CommonViewHolder holder, ProjectRZListBean.ResultBean resultBean) {
        x.image().bind((ImageView) holder.findView(R.id.home_project_item_image), ServerConfig.baseUrl + PrefUtils.getServerCode(context) + "/" + resultBean.getImageProgressEeport(), imageOptions);
        holder.setText2(R.id.home_project_item_sign, "计划金额:" + (resultBean.getPlanAmount() != null ? resultBean.getPlanAmount() : "0万元") + ",实际金额:" + (resultBean.getAmount() != null ? resultBean.getAmount() : "0万元"));
        progressBar = (HorizontalProgressBarWithNumber) holder.findView(R.id.home_project_item_progress);
        progressBar.setmIfDrawText(false);
        if (resultBean.getRate() != null) {
            // The percent sign is stripped first because Double.valueOf cannot parse "45%"; an
            // empty or non-numeric rate still makes it throw.
            progressPercent = MoneyUtil.toPercentInt(Double.valueOf(resultBean.getRate().replace("%", "")));
            progressBar.setUpValue(progressPercent);
        } else {
            // The field outlives a single row, so it is reset here; without the reset the name
            // label would show the percent of the row bound before.
            progressPercent = 0;
            progressBar.setUpValue(0);
        }
        holder.setText2(R.id.home_project_item_name, resultBean.getProjectName() + "(" + progressPercent + "%)");
    }

}
