/*
 * Binds project sales rows: a report image plus goods value, signed amount, payment and sales fee
 * figures, with each figure paired with its completion rate.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.bean.ProjectXSQKBean;
import com.ellelix.collaboration.utils.MoneyUtil;
import com.ellelix.collaboration.utils.PrefUtils;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import app.api.ServerConfig;

public class ProjectSaleAdapter extends ListAdapterBase<ProjectXSQKBean.ResultBean> {
    /**
     * Load options with memory cache, EXIF rotation, and placeholder images for loading and
     * failure.
     */
    private ImageOptions imageOptions = new ImageOptions.Builder()
            .setUseMemCache(true) // 设置使用缓存
            .setAutoRotate(true) // 是否根据EXIF自动旋转
            .setLoadingDrawableId(R.mipmap.test) // 加载中显示的图片
            .setFailureDrawableId(R.mipmap.load_failed_img)
            .build();
    public ProjectSaleAdapter(Context context, List<ProjectXSQKBean.ResultBean> list) {
        super(context, list, R.layout.listview_projectsaleqk_item);
    }
    @Override
    public void convert(CommonViewHolder holder, ProjectXSQKBean.ResultBean item) {
        // The else branch sets the placeholder so a recycled row never keeps the previous
        // project's image.
        if (!TextUtils.isEmpty(item.getImageProgressEeport())){
            x.image().bind(
                    (ImageView) holder.findView(R.id.project_itemImage),
                    ServerConfig.baseUrl+PrefUtils.getServerPath(context)+"/"+item.getImageProgressEeport(),
                    imageOptions);
        }else {
            holder.setImageResource2(R.id.project_itemImage,R.mipmap.test);
        }
        holder.setText2(R.id.project_itemName, item.getProjectName());
        // Amounts go through MoneyUtil.moneyOrZero and rates through
        // MoneyUtil.formatPercentPadded, and a carriage return separates each label from its
        // value.
        holder.setText2(R.id.project_itemTotal, "货值总额:\r" + MoneyUtil.moneyOrZero(item.getPlannedAmount()));
        holder.setText2(R.id.project_itemSignValue, "签约金额:\r" + MoneyUtil.moneyOrZero(item.getActualAmount()));
        holder.setText2(R.id.project_itemSignRate, "完成率:\r" + MoneyUtil.formatPercentPadded(item.getCompletionRate()));
        holder.setText2(R.id.project_itemHKValue, "回款金额:\r" + MoneyUtil.moneyOrZero(item.getPaymentAmount()));
        holder.setText2(R.id.project_itemHKRate, "完成率:\r" + MoneyUtil.formatPercentPadded(item.getPaymentRate()));
        holder.setText2(R.id.project_itemSaleValue, "销售费用:\r" + MoneyUtil.moneyOrZero(item.getFeeAmount()));
        holder.setText2(R.id.project_itemSaleRate, "完成率:\r" + MoneyUtil.formatPercentPadded(item.getFeeRate()));
    }
}
