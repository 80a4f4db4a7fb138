/*
 * Footer for TwinklingRefreshLayout's load-more that inflates a footer layout and swaps between a
 * hint text and a progress view. The layout calls onPullingUp while the user drags and
 * onPullReleasing after release, and the footer changes the hint according to whether percent is
 * above 1. startAnim and reset switch the visible child between the progress view and the hint.
 * getView returns the footer itself for the layout to attach.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.lcodecore.tkrefreshlayout.IBottomView;
import com.zhy.autolayout.AutoLinearLayout;

public class AutoFooterView extends AutoLinearLayout implements IBottomView {

    private View progressView;
    private TextView hintView;
    private Context context;

    public AutoFooterView(Context context) {
        this(context, null);
    }

    public AutoFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoFooterView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(this.context).inflate(
                R.layout.xlistview_footer, null);
        // The inflated footer is added first and then given MATCH_PARENT parameters of this
        // layout's type.
        addView(moreView);
        moreView.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        moreView.findViewById(R.id.xlistview_footer_content);
        progressView = moreView.findViewById(R.id.xlistview_footer_progressbar);

        hintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
        hintView.setText("上拉加载数据");
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onPullingUp(float percent, float moveDistance,
                         float downDistance) {
        // A percent of exactly 1 counts as not yet far enough.
        if (percent > 1) {
            hintView.setText("松开加载数据");
        } else {
            hintView.setText("上拉加载数据");
        }
    }
    @Override
    public void startAnim(float percent, float moveDistance) {
        // While loading, only the progress view is visible.
        hintView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPullReleasing(float percent, float moveDistance, float downDistance) {
        // Above 1 the hint text is set while hidden, so it shows only if a later call makes the
        // hint visible again.
        if (percent > 1) {
            hintView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            hintView.setText("正在加载数据");
        } else {
            hintView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            hintView.setText("上拉加载数据");
        }
    }


    @Override
    public void reset() {
        hintView.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return this;
    }
}
