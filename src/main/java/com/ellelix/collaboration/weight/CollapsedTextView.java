/*
 * Shows a text cut to a set number of lines with a trailing expand label, and lets a tap on that
 * label switch between the cut text and the whole text followed by a collapse label. setShowText
 * stores the raw string and calls applyEllipsis, which estimates the line count from the text's
 * pixel width against a width derived from the screen, trims characters line by line to fit, and
 * attaches ToggleSpan to the label. ToggleSpan reads and flips the shared expanded flag and swaps
 * the displayed text between fullText and shownText. CollapsedLinkMovementMethod sends taps on the
 * label to the span and taps elsewhere to the OnTextClickListener.
 */
package com.ellelix.collaboration.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.utils.LogUtil;
import com.ellelix.collaboration.utils.DensityUtils;

@SuppressLint("AppCompatCustomView")
public class CollapsedTextView extends TextView {

    /**
     * Number of lines the text may fill before it is cut; the maxLines attribute can override it.
     */
    private int maxLines = 2;

    //展开和收起的文字
    private String expandText = "全文";
    private String collapseText = "收起";

    /**
     * Truncated spannable built by applyEllipsis, shown again when the text collapses.
     */
    private CharSequence fullText;
    private String shownText;//显示到界面上的文字
    /**
     * True while the truncated form is on screen: applyEllipsis sets it, and ToggleSpan.onClick
     * reads it and then flips it.
     */
    private boolean expanded = true;    //当前状态是否是展开的

    /**
     * One span instance serves both labels, so the listener given to it once stays attached across
     * toggles.
     */
    private ToggleSpan toggleSpan = new ToggleSpan();

    private CollapsedTextView.OnStatusChangeListener statusListener = null;

    public CollapsedTextView.OnTextClickListener textClickListener = null;

    public CollapsedTextView(Context context) {
        this(context, null);
    }

    public CollapsedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Points at this view so the inner ToggleSpan can pass the outer view to the status listener.
     */
    public TextView textView;
    private void initAttributes(Context context, AttributeSet attrs) {

        textView = this;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CollapsedTextView);
            maxLines = a.getInt(R.styleable.CollapsedTextView_maxLines, maxLines);
            // getString returns null for an unset attribute, so a missing or empty label falls
            // back to the default text.
            expandText = a.getString(R.styleable.CollapsedTextView_expand);
            if (TextUtils.isEmpty(expandText)) expandText = "全文";
            collapseText = a.getString(R.styleable.CollapsedTextView_collapse);
            if (TextUtils.isEmpty(collapseText)) collapseText = "收起";
            a.recycle();
        }
    }



    /**
     * 构建并设置折叠样式的文本
     *
     * @param text     要显示的文本
     * @param iSExpand 是否进行省略处理
     */
    public void setShowText(String text, boolean iSExpand) {
        shownText = text;
        setText(text);
        getLineCount();
        // The literal string "null" is treated like empty input; only shownText is cleared, and
        // the raw text already passed to setText stays on screen until applyEllipsis replaces it.
        if (TextUtils.isEmpty(text)||"null".equals(text)){
            shownText = "";
        }
        int width = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dip2px(getContext(), 20);
        if (width != 0) { //代表有实际宽度
            // With iSExpand false, the plain text from setText stays as is, without truncation,
            // toggle span or prefix colors.
            if (iSExpand)
                applyEllipsis();
        }
    }

    public void setShowText(String text) {
        shownText = text;
        setText(text);
        getLineCount();
        if (TextUtils.isEmpty(text)||"null".equals(text)){
            shownText = "";
        }
        int width = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dip2px(getContext(), 20);
        if (width != 0) { //代表有实际宽度
            applyEllipsis();
        }
    }

    /**
     * 根据宽度 省略显示并展开
     **/

    public void applyEllipsis() {
        TextPaint paint = this.getPaint();

        float textLength = paint.measureText(shownText);
        // The width comes from the screen width minus a 20dp margin, the horizontal padding and
        // 2dp of slack, not from the measured view, so it is usable before layout.
        int contentWidth = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dip2px(getContext(), 20)
                - getPaddingRight() - getPaddingLeft() - DensityUtils.dip2px(getContext(), 2);
        // Rounds up: a 1000px text in a 340px width gives 2.94, so 2 becomes 3 lines.
        int aimLine = (int) (textLength / contentWidth);
        if (textLength % contentWidth != 0) {
            aimLine += 1;
        }

        paint.measureText(shownText + collapseText);

        //如果折叠后的文本行数大于最大行数，设置expandText
        if (aimLine > maxLines) {
            // For example, 90 characters over 3 estimated lines gives a first guess of 30
            // characters per line.
            int lineTxtNum = shownText.length() / aimLine;// 每一行所平均占有的字符数
            int lastLineCutNum = (int) paint.measureText("..." + expandText);// 最后一行需要减掉的宽度
            int start = 0, end = 0;
            for (int i = 1; i <= maxLines; i++) {
                // Only the last allowed line reserves room for the ellipsis and the expand label.
                int cutNum = i == maxLines ? lastLineCutNum : 0;
                end = start + lineTxtNum;
                if (end > shownText.length()) {
                    end = shownText.length();
                }
                float sourceSpace = paint.measureText(shownText, start, end);
                // Too wide: drop characters until the slice fits the available width.
                if (sourceSpace > contentWidth - cutNum) { //实际需要宽度大于TextView的宽度,削减字数
                    do {
                        end--;
                        sourceSpace = paint.measureText(shownText, start, end);
                    } while (sourceSpace > contentWidth - cutNum);
                } else {
                    // Fits: add characters until the slice reaches the width, then step back one
                    // so it fits again.
                    do {
                        end++;
                        sourceSpace = paint.measureText(shownText, start, end);
                    } while (sourceSpace < contentWidth - cutNum);
                    end--;
                }
                // The next line starts where this one ended, so after the loop end is the cut
                // point of the last allowed line.
                start = end;
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder(
                    shownText, 0, end).append("...").append(expandText);

            // Text that starts with this five-character prefix gets one color for the prefix and
            // another for the rest.
            if (shownText.startsWith("最新反馈：")) {
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#028BE6")), 0, 5, 0);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 5, ssb.length(), 0);
            }

            appendToggleSpan(ssb, expandText);

            fullText = ssb;
            setText(fullText);
            expanded = true;
            // The movement method is what delivers taps to ClickableSpan; without it the label
            // would not react.
            setMovementMethod(CollapsedLinkMovementMethod.getInstance());

            setFocusable(false);

        } else {

            // The text fits within maxLines, so no label or toggle span is added and expanded is
            // left unchanged.
            SpannableStringBuilder ssb = new SpannableStringBuilder(shownText, 0, shownText.length());
            if (shownText.startsWith("最新反馈：")) {
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#028BE6")), 0, 5, 0);
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 5, ssb.length(), 0);
            }
            setText(ssb);
        }

    }

    @Override
    public boolean hasFocusable() {
        // Reports no focusable content, so containers that check hasFocusable do not treat this
        // view as holding focusable children.
        return false;
    }

    /**
     * 添加点击展开和折叠操作
     */
    private CharSequence appendToggleSpan(SpannableStringBuilder ssb,
                                          CharSequence expandText) {
        if (statusListener != null) {
            toggleSpan.setStatusListener(statusListener);
        }
        // The label is appended last, so the span covers exactly the final expandText.length()
        // characters.
        ssb.setSpan(toggleSpan, ssb.length() - expandText.length(),
                ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (shownText.startsWith("最新反馈：")) {
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#028BE6")), 0, 5, 0);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 5, ssb.length(), 0);
        }
        return ssb;
    }

    /**
     * 折叠和展开的点击事件
     */
    private class ToggleSpan extends ClickableSpan {
        private OnStatusChangeListener statusListener = null;

        public void setStatusListener(OnStatusChangeListener statusListener) {
            this.statusListener = statusListener;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (statusListener != null) {
                // The listener is called before the flip, so it receives the state from before the
                // click.
                statusListener.onStatusChanged(textView, expanded);
            }

            if (expanded) {
                // Expanding shows the whole text followed by the collapse label, without an
                // ellipsis.
                SpannableStringBuilder ssb = new SpannableStringBuilder(
                        shownText).append(collapseText);
                appendToggleSpan(ssb, collapseText);
                setText(ssb);
            } else {
                // Collapsing restores the truncated spannable stored by applyEllipsis, which still
                // carries the toggle span.
                setText(fullText);
            }
            expanded = !expanded;

        }
    }

    public interface OnStatusChangeListener {
        void onStatusChanged(TextView tv, boolean expanded);
    }

    /**
     * 点击TextView中的其它区域事件
     *
     */
    public interface OnTextClickListener {
        void onTextClick(TextView tv);
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setOnTextClickListener(OnTextClickListener listener) {
        textClickListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    public TextPaint getPaint (){
        return super.getPaint();
    }

    /**
     * 点击事件不会冲突的LinkMovementMethod
     */
    public static class CollapsedLinkMovementMethod extends LinkMovementMethod {

        static CollapsedLinkMovementMethod instance;

        /**
         * One shared instance, created on the first call; it keeps no per-view state because the
         * widget and buffer arrive with each event.
         */
        public static CollapsedLinkMovementMethod getInstance() {
            if (instance == null) {
                instance = new CollapsedLinkMovementMethod();
            }
            return instance;
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {

            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {

                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch point from view coordinates to layout coordinates by removing
                // the padding and adding the scroll offset.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Looks up spans at the touched character offset; an empty array means the tap was
                // outside the label.
                ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
                LogUtil.e("ClickableSpanSize" + action, link.length + "");
                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        // The click fires on release only, on the first span found at that offset.
                        link[0].onClick(widget);
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        // On press, the span's range is selected so it shows as active until
                        // release.
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(link[0]),
                                buffer.getSpanEnd(link[0]));
                    }
                } else {
                    Selection.removeSelection(buffer);

                    if (widget instanceof CollapsedTextView){

                        CollapsedTextView textView = (CollapsedTextView) widget;

                        // A release outside any span counts as a click on the rest of the text.
                        if (action == MotionEvent.ACTION_UP){
                            LogUtil.e("onTextClickListener UP:" + (action == MotionEvent.ACTION_UP), textView.textClickListener + "");
                            if(textView.textClickListener != null){
                                textView.textClickListener.onTextClick(widget);
                            }
                        }
                    }
                }
            }
            // Every event, handled here or not, is also passed to Touch so scrolling keeps
            // working, and its result is returned.
            return Touch.onTouchEvent(widget, buffer, event);
        }
    }
}
