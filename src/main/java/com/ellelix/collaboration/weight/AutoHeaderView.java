/*
 * Pull-to-refresh header for TwinklingRefreshLayout that inflates a header layout and shows the
 * last refresh time. While the user pulls, the arrow is rotated as percent crosses 1 and the text
 * switches between pull, release and refreshing strings. When the user releases past 1, or
 * startAnim runs, the arrow is hidden and the progress bar shown. flipped records which way the
 * arrow points so each 180 ms rotation starts only when the threshold is actually crossed.
 * onFinish ends at once, and reset restores the pull text, arrow and hidden progress bar.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.swipe.RefreshTimeHelper;
import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;
import com.zhy.autolayout.AutoLinearLayout;

public class AutoHeaderView extends AutoLinearLayout implements IHeaderView {

    private LinearLayout headerLayout;
    private ImageView arrowView;
    private ProgressBar progressBar;
    private TextView hintView;
    private TextView timeView;// 更新时间
    //----------------image Animation----------------
    private Animation rotateUpAnimation;
    private Animation rotateDownAnimation;
    /**
     * True while the arrow has been rotated up by rotateUpAnimation.
     */
    private boolean flipped = false;
    public AutoHeaderView(Context context) {
        this(context, null);
    }

    public AutoHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 初始化界面
     * @param context
     */
    private void init(Context context) {
        //初始化view
        LinearLayout.LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        headerLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.xlistview_header, null);
        addView(headerLayout, lp);

        // Bottom gravity keeps the header content at the lower edge as the layout stretches during
        // a pull.
        this.setGravity(Gravity.BOTTOM);

        //获取控件
        arrowView = (ImageView) findViewById(R.id.xlistview_header_arrow);
        // These lookups search this view's tree, so they only find the children after headerLayout
        // has been added above.
        hintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
        timeView=(TextView)findViewById(R.id.xlistview_header_time);
        // The time text is set once here.
        timeView.setText(RefreshTimeHelper.getRefreshTime(getContext()));
        progressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);

        //初始化动画效果
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // fillAfter keeps the arrow at -180 degrees after the animation ends instead of snapping
        // back.
        rotateUpAnimation.setDuration(180);
        rotateUpAnimation.setFillAfter(true);

        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setDuration(180);
        rotateDownAnimation.setFillAfter(true);
    }
    /**
     * 松开的提示语
     * @param strReleaseRefresh
     */
    public void setReleaseRefreshStr(String strReleaseRefresh) {
        // Takes effect the next time this text is applied during a pull.
        releaseText = strReleaseRefresh;
    }

    /**
     * 刷新中的提示语
     * @param strRefreshing
     */
    public void setRefreshingStr(String strRefreshing) {
        refreshingText = strRefreshing;
    }
    private String pullDownText = "下拉刷新";
    private String releaseText = "松开刷新数据";
    private String refreshingText = "正在加载...";
    @Override
    public void onPullingDown(float percent, float moveDistance,
                           float downDistance) {
        // 0.8 shows the pull text and 1.2 the release text; exactly 1 matches neither branch and
        // leaves the arrow and text unchanged.
        if (percent < 1) {

            // The arrow rotates back only if it was flipped, so move events below the threshold do
            // not restart the animation.
            if (flipped) { //已经转向
                arrowView.startAnimation(rotateDownAnimation);
            }
            hintView.setText(pullDownText);
            flipped = false;
        }
        if (percent > 1) {
            if (!flipped) { //未转向
                arrowView.startAnimation(rotateUpAnimation);
            }
            hintView.setText(releaseText);
            flipped = true;
        }

    }

    @Override
    public void onPullReleasing(float percent, float moveDistance, float downDistance) {

        // Clearing the animation drops the fillAfter rotation, returning the arrow to its
        // unrotated position.
        arrowView.clearAnimation();
        if (percent > 1) {
            hintView.setText(refreshingText);
            arrowView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        } else if (percent < 1){
            hintView.setText(pullDownText);
            // The arrow and progress bar are swapped back only if the arrow was hidden.
            if (arrowView.getVisibility() == View.GONE) {
                arrowView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void startAnim(float percent, float moveDistance) {
        hintView.setText(refreshingText);
        arrowView.clearAnimation();
        arrowView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish(OnAnimEndListener endListener) {
        // The end listener is called at once, so finishing has no closing animation.
        endListener.onAnimEnd();
    }

    @Override
    public void reset() {

        hintView.setText(pullDownText);
        arrowView.setVisibility(View.VISIBLE);
        // The progress bar is hidden again so the next pull starts with the arrow showing.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public View getView() {
        return this;
    }
}
