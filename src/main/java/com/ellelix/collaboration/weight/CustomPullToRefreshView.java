/*
 * Implements pull-to-refresh at the top and pull-to-load at the bottom of a vertical layout by
 * moving one header's top margin. At rest the header sits exactly its own height above the top
 * edge. A downward drag brings the header into view, and an upward drag pushes the margin further
 * negative so that the content slides up and reveals a footer added as the last child.
 * onInterceptTouchEvent asks canStartPull whether the content child is at its top or bottom, which
 * sets pullDirection. onTouchEvent then feeds scaled finger movement into moveHeaderBy and the
 * state updaters, and on release either starts a refresh and calls the listener or snaps back.
 * While either state is REFRESHING no new pull begins, so the owner must call resetHeader or
 * resetFooter when loading ends.
 */
package com.ellelix.collaboration.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellelix.airport.R;
import com.ellelix.collaboration.weight.swipe.RefreshTimeHelper;

public class CustomPullToRefreshView extends LinearLayout {
    /**
     * Serves both as a pullDirection value and as a flag value; int fields start at 0, so
     * pullDirection and flag both begin equal to FOOT_REFRESH.
     */
    private static final int HEAD_REFRESH = 1;//标记头部刷新
    private static final int FOOT_REFRESH = 0;//标记底部刷新
    /**
     * States shared by headerState and footerState; both fields start at 0, which matches none of
     * these states until a drag or a reset assigns one.
     */
    private static final int PULL_TO_REFRESH = 2;//拉动中
    private static final int RELEASE_TO_REFRESH = 3;//松开即可刷新
    private static final int REFRESHING = 4;//刷新中
    /* 定义常数 */
    private static final float RATIO = 0.3F;//手指滑动距离与Header移动距离的比例
    /**
     * The header's measured height plus 18 px, and also its resting offset: the hidden header has
     * topMargin -headerHeight, and a head refresh triggers once the margin reaches 0.
     */
    public int headerHeight;//header的高度
    /**
     * A footer pull triggers when the header margin reaches -(headerHeight + footerHeight); with
     * heights 100 and 60 that is -160, which means the content has been pushed up 60 px, exactly
     * the footer's height.
     */
    private int footerHeight;//底部的高度
    /* header当前状态 */
    private int headerState;
    private int footerState;
    /**
     * Read only in onFinishInflate and in onTouchEvent, where footer drags are applied only while
     * it equals FOOT_REFRESH; changing it after inflation does not add or remove the footer.
     */
    private int flag;
    private View headerView, footerView;//顶部View、底部View
    /**
     * Filled by findContentView; canStartPull checks whichever are set in AdapterView, ScrollView,
     * RecyclerView order, and the first that matches sets the direction.
     */
    private RecyclerView recyclerView;
    private ScrollView scrollView;
    private AdapterView<?> adapterView;
    private ImageView headerArrow, footerArrow;//头部箭头、底部箭头
    private TextView headerText, footerText;//头部文字、底部文字
    private LayoutInflater inflater;
    private ProgressBar headerProgress, footerProgress;//头部进度条，脚部进度条
    private TextView lastUpdatedText;
    private RotateAnimation rotateUp, rotateDown;//箭头提示动画
    /**
     * Raw screen Y of the finger, set on ACTION_DOWN in onInterceptTouchEvent and advanced only in
     * onTouchEvent, so the first move handled there covers the whole distance since the down
     * event.
     */
    private int lastY;//记录手指位置
    /**
     * Keeps the sign of the margin: -95.5 truncates to -95 and leaves -0.5, and a following move
     * of 5 adds 1.5, giving exactly -94.
     */
    private float moveRemainder;//上次移动未计入 topMargin 的小数部分
    private boolean pullEnabled = true;
    /* 滑动交互监听接口 */
    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    /* 标记下拉还是上拉 */
    private int pullDirection;

    public CustomPullToRefreshView(Context context) {
        super(context);
        // initView adds the header from the constructor, so during XML inflation the header
        // becomes child 0 and the inflated children follow it.
        initView();
    }

    public CustomPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Measures a view before layout so its natural height can be read: the width is left
     * unconstrained, and the height is exact only for a positive fixed layout height; otherwise it
     * is unconstrained, so wrap_content reports the height the content needs.
     */
    private void measureView(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Views inflated here against a root already get params from that root; this covers a view
        // without any.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        int width = 0;
        // A parent spec of 0 is UNSPECIFIED with size 0, so the width request fixes no width here.
        int measureSpec = ViewGroup.getChildMeasureSpec(width, 0, layoutParams.width);
        int height = layoutParams.height;
        int heightSpec;

        if (height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }

        view.measure(measureSpec, heightSpec);
    }

    /**
     * Moves the margin for an upward drag, then enters the release state once the margin's
     * magnitude reaches headerHeight + footerHeight and returns to the pull state below that.
     */
    private void updateFooterState(int deltaY) {//上拉
        int topMargin = moveHeaderBy(deltaY);//移动 Header 高度
        // The state check stops rotateUp from restarting on every move while the finger stays past
        // the threshold.
        if (Math.abs(topMargin) >= headerHeight + footerHeight && footerState != RELEASE_TO_REFRESH) {
            footerText.setText("松开加载");
            footerArrow.clearAnimation();
            footerArrow.startAnimation(rotateUp);
            footerState = RELEASE_TO_REFRESH;
        } else if (Math.abs(topMargin) < headerHeight + footerHeight) {
            // The arrow turns back only when it leaves the release state, undoing the fill-after
            // rotation that rotateUp left.
            if (footerState == RELEASE_TO_REFRESH) {
                footerArrow.clearAnimation();
                footerArrow.startAnimation(rotateDown);
            }
            footerText.setText("上拉加载更多");
            footerState = PULL_TO_REFRESH;
        }
    }

    /**
     * The footer is inflated against this layout without being attached, so it gets this layout's
     * params. It is then added last at its measured height, below the content, and stays off
     * screen until the header margin pushes everything up.
     */
    private void initFooter() {
        footerView = inflater.inflate(R.layout.refresh_foot, this, false);

        footerArrow = (ImageView) footerView.findViewById(R.id.pull_to_load_image);
        footerText = (TextView) footerView.findViewById(R.id.pull_to_load_text);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.pull_to_load_progress);

        measureView(footerView);
        footerHeight = footerView.getMeasuredHeight();
        LinearLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight);
        addView(footerView, params);
    }

    private void initHeader() {
        headerView = inflater.inflate(R.layout.refresh_head, this, false);//加载头文件

        headerArrow = (ImageView) headerView.findViewById(R.id.pull_to_refresh_image);//头部箭头
        headerArrow.setImageResource(R.mipmap.xlistview_arrow);

        headerText = (TextView) headerView.findViewById(R.id.pull_to_refresh_text);//头部文字
        lastUpdatedText = (TextView) headerView.findViewById(R.id.pull_to_refresh_updated_at);//最后更新的文字

        headerProgress = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);//头部进度条

        measureView(headerView);//通知系统对headerView测量
        headerHeight = headerView.getMeasuredHeight();//获取头部文件的高度
        headerHeight = headerHeight + 18;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight);
        // A negative top margin equal to the full height hides the header just above the top edge;
        // every drag, refresh and reset moves this one margin.
        params.topMargin = -headerHeight;
        addView(headerView, params);//添加到根View上
    }

    /**
     * Pins the margin at -(headerHeight + footerHeight) so the footer stays fully shown, swaps the
     * arrow for the progress bar and only then calls the listener; footerState stays REFRESHING
     * until resetFooter.
     */
    private void startFooterRefresh() {
        footerState = REFRESHING;

        setHeaderTopMargin(-(headerHeight + footerHeight));
        footerArrow.setVisibility(View.GONE);
        footerArrow.clearAnimation();
        footerArrow.setImageResource(R.mipmap.xlistview_arrow);
        footerProgress.setVisibility(View.VISIBLE);
        footerText.setText("正在加载...");

        if (footerListener != null) {
            footerListener.onFooterRefresh(this);
        }
    }

    /**
     * Margin 0 shows the whole header; headerState stays REFRESHING until resetHeader, and
     * canStartPull refuses new pulls meanwhile.
     */
    private void startHeaderRefresh() {//开始刷新
        headerState = REFRESHING;

        setHeaderTopMargin(0);//修改高度使其显示
        headerArrow.setVisibility(View.GONE);//隐藏箭头
        headerArrow.clearAnimation();//清除动画
        headerArrow.setImageResource(R.mipmap.xlistview_arrow);//设置箭头图片
        headerProgress.setVisibility(View.VISIBLE);//显示刷新的进度条
        headerText.setText("正在加载...");

        if (headerListener != null) {
            headerListener.onHeaderRefresh(this);
        }
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so with 0.5 the arrow turns about its own
        // centre; fill-after holds the end angle until the reverse animation or clearAnimation.
        rotateUp = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);//箭头向上
        rotateUp.setInterpolator(new LinearInterpolator());
        rotateUp.setDuration(250L);
        rotateUp.setFillAfter(true);

        rotateDown = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);//箭头向下
        rotateDown.setInterpolator(new LinearInterpolator());
        rotateDown.setDuration(250L);
        rotateDown.setFillAfter(true);

        inflater = LayoutInflater.from(getContext());

        // Only the header is added here; the footer is added in onFinishInflate after the XML
        // children, so it ends up last.
        initHeader();
    }

    // 获取HeaderView 的 topMargin
    private int getHeaderTopMargin() {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        return params.topMargin;
    }

    /**
     * Requires at least three children (header, content, footer) and scans all but the last; if
     * one kind appears more than once the last one scanned is kept, and it throws when no
     * supported content view is found.
     */
    private void findContentView() {
        int count = getChildCount();
        if (count < 3) {
            throw new IllegalArgumentException("This layout must contain 3 child views,and AdapterView or ScrollView must in the second position!");
        }
        for (int i = 0; i < count - 1; i++) {
            View view = getChildAt(i);
            if (view instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>) view;
            }
            if (view instanceof ScrollView) {
                scrollView = (ScrollView) view;
            }
            if (view instanceof RecyclerView) {
                recyclerView = (RecyclerView) view;
            }
        }
        if (adapterView == null && scrollView == null && recyclerView == null) {
            throw new IllegalArgumentException("must contain a AdapterView ,ScrollView or RecyclerView in this layout!");
        }
    }

    public int getFlag() {
        return flag;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only when flag equals FOOT_REFRESH, its initial 0, are the footer added and the content
        // located; with any other value the content fields stay null and canStartPull always
        // returns false.
        if (this.flag == FOOT_REFRESH) {
            initFooter();
            findContentView();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //在viewGroup中分发事件
        int y = (int) ev.getRawY();//在屏幕中的y坐标
        // Returning true on a move takes the gesture from the child, so later moves and the
        // release arrive in onTouchEvent.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (getY() - lastY > 5) {
                    return true;
                }
                // lastY is not advanced here, so deltaY is the total movement since the down
                // event, and its sign picks the check canStartPull makes.
                int deltaY = y - lastY;
                if (canStartPull(deltaY)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://按下是在super.onTouchEvent(event)中和子视图ListView中做出响应
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaY = y - lastY;
                if (pullDirection == HEAD_REFRESH) {
                    updateHeaderState(deltaY);//更新状态
                } else if (pullDirection == FOOT_REFRESH && pullEnabled && flag == FOOT_REFRESH) {
                    updateFooterState(deltaY);//更新状态
                }
                // Advancing lastY makes each later move apply only the distance since the previous
                // event.
                lastY = y;
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release is decided from the margin alone. A head pull refreshes at 0 or above. A
                // foot pull refreshes at a magnitude of at least headerHeight + footerHeight, for
                // example -170 with heights 100 and 60. Otherwise the header snaps back to
                // -headerHeight.
                int topMargin = getHeaderTopMargin();//获取up时距离顶部的距离，决定是回滚，还是刷新
                if (pullDirection == HEAD_REFRESH) {
                    if (topMargin >= 0) {
                        startHeaderRefresh();
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }
                } else if (pullDirection == FOOT_REFRESH) {
                    int bottomMargin = Math.abs(topMargin);
                    if (bottomMargin >= headerHeight + footerHeight) {
                        startFooterRefresh();
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**
     * New layout params re-lay out the children, so the content below the header moves with it.
     */
    public void setHeaderTopMargin(int topMargin) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        params.topMargin = topMargin;
        headerView.setLayoutParams(params);
        invalidate();//重绘
    }

    /**
     * A null value hides the line rather than showing empty text.
     */
    public void setLastUpdated(CharSequence lastUpdated) {//设置上次刷新时间
        if (lastUpdated != null) {
            lastUpdatedText.setVisibility(View.VISIBLE);
            lastUpdatedText.setText(lastUpdated);
        } else {
            lastUpdatedText.setVisibility(View.GONE);
        }
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
        headerListener = headerRefreshListener;
    }

    /**
     * The new margin is old + moveY * 0.3 plus the fraction carried from earlier moves, truncated
     * to int; the dropped fraction is carried to the next move. For example, a margin of -100
     * with moveY 15 gives -95.5, which becomes -95.
     */
    private int moveHeaderBy(int moveY) {
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        // 根据 Y 轴产生的相对位移计算 Header 的 topMargin
        float newTopMargin = params.topMargin + moveRemainder + moveY * RATIO;
        // 没有拉到 Header 可见时禁止下拉
        if (moveY > 0 && pullDirection == FOOT_REFRESH && Math.abs(params.topMargin) <= headerHeight) {
            return params.topMargin;
        }
        // 没有拉到 Header 完全不可见时禁止上拉
        if (moveY < 0 && pullDirection == HEAD_REFRESH && Math.abs(params.topMargin) >= headerHeight) {
            return params.topMargin;
        }
        // The cast truncates toward zero, which is why the remainder takes the margin's sign.
        params.topMargin = (int) newTopMargin;
        moveRemainder = newTopMargin - params.topMargin;
        headerView.setLayoutParams(params);
        invalidate();
        return params.topMargin;
    }

    /**
     * At margin 0 or above, shows the release prompt and the last-updated line once. Between
     * -headerHeight and 0, shows the pull prompt. At -headerHeight or below, changes nothing.
     */
    private void updateHeaderState(int moveY) {//下拉刷新
        int topMargin = moveHeaderBy(moveY);//移动 Header 高度
        if (topMargin >= 0 && headerState != RELEASE_TO_REFRESH) {
            headerText.setText("松开加载");
            lastUpdatedText.setVisibility(View.VISIBLE);

            headerArrow.clearAnimation();
            headerArrow.startAnimation(rotateUp);
            headerState = RELEASE_TO_REFRESH;
        } else if (topMargin < 0 && topMargin > -headerHeight) {
            if (headerState == RELEASE_TO_REFRESH) {
                headerArrow.clearAnimation();
                headerArrow.startAnimation(rotateDown);
            }
            headerText.setText("下拉刷新...");
            headerState = PULL_TO_REFRESH;
        }
    }

    /**
     * Returns the header to hidden and to the pull state, ending the REFRESHING state that blocks
     * canStartPull.
     */
    public void resetHeader() {
        setHeaderTopMargin(-headerHeight);

        headerArrow.setVisibility(View.VISIBLE);
        headerArrow.setImageResource(R.mipmap.xlistview_arrow);

        headerText.setText("Tap to refresh…");
        headerProgress.setVisibility(View.GONE);
        headerState = PULL_TO_REFRESH;
    }

    /**
     * Returns false during any refresh or when deltaY is 0. Otherwise it returns true only when
     * the content is at its top for a downward drag or at its bottom for an upward one, and
     * records which in pullDirection.
     */
    private boolean canStartPull(int deltaY) {
        if (headerState == REFRESHING || footerState == REFRESHING) {
            return false;
        }
        if (adapterView != null) {
            //下拉刷新
            if (deltaY > 0) {
                View topChild = adapterView.getChildAt(0);//获取第一个子节点
                // An empty list has no first child, so it never starts a head pull.
                if (topChild == null) {
                    return false;
                } else if (adapterView.getFirstVisiblePosition() == 0 && topChild.getTop() == 0) {
                    pullDirection = HEAD_REFRESH;
                    return true;
                }
                int top = topChild.getTop();
                int padding = adapterView.getPaddingTop();
                // Top 14 with top padding 5 differs by 9, so the list still counts as at the top.
                if (adapterView.getFirstVisiblePosition() == 0 && Math.abs(top - padding) <= 11) {//这里做了一下判断，认为11像素之内都属于拉到顶部
                    pullDirection = HEAD_REFRESH;
                    return true;
                }
            } else if (deltaY < 0) {//上拉加载
                View lastChild = adapterView.getChildAt(adapterView.getChildCount() - 1);
                if (lastChild == null) {
                    return false;
                }
                // 最后一个子视图的Bottom小于父View的高度说明item不满一屏
                if (lastChild.getBottom() <= getHeight() && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
                    pullDirection = FOOT_REFRESH;
                    return true;
                }
            }
        }
        if (scrollView != null) {
            View child = scrollView.getChildAt(0);
            if (deltaY > 0 && scrollView.getScrollY() == 0) {
                pullDirection = HEAD_REFRESH;
                return true;
            } else if (deltaY < 0 && child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY()) {
                pullDirection = FOOT_REFRESH;
                return true;
            }
        }
        if (recyclerView != null) {
            if (deltaY > 0 && !recyclerView.canScrollVertically(-1)) {//返回false代表已经滑动到顶部
                pullDirection = HEAD_REFRESH;
                return true;
            }
            if (deltaY < 0 && !recyclerView.canScrollVertically(1)) {//返回false代表已经滑动到底部
                pullDirection = FOOT_REFRESH;
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the margin to rest, stamps the last-updated line from RefreshTimeHelper and clears
     * the REFRESHING state that otherwise blocks new pulls.
     */
    public void resetFooter() {
        setHeaderTopMargin(-headerHeight);

        footerArrow.setVisibility(View.VISIBLE);
        footerArrow.setImageResource(R.mipmap.xlistview_arrow);

        footerText.setText("Tap to refresh…");
        footerProgress.setVisibility(View.GONE);
        lastUpdatedText.setText("上次刷新:" + RefreshTimeHelper.getRefreshTime(getContext()));
        footerState = PULL_TO_REFRESH;
    }

    /**
     * Called from onTouchEvent when a head pull is released at margin 0 or above.
     */
    public interface OnHeaderRefreshListener {//刷新接口
        void onHeaderRefresh(CustomPullToRefreshView view);
    }

    // 加载回调接口
    public interface OnFooterRefreshListener {
        /**
         * Called from onTouchEvent when a foot pull is released past the footer threshold.
         */
        void onFooterRefresh(CustomPullToRefreshView view);
    }
}
