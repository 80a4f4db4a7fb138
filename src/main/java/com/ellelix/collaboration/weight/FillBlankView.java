package com.ellelix.collaboration.weight;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A fill-in-the-blanks question: the text is fixed except inside its blanks, each a range that
 * starts and ends with a bracket; getAnswerList returns what was typed in each, in order.
 */
public class FillBlankView extends EditText {

    public static class SpanRange {
        final int start;
        final int end;

        /** start: index of the opening bracket; end: index just past the closing one. */
        public SpanRange(int start, int end) {
            this.start = start;
            this.end = end;
        }
    }

    private static class BlankSpan extends UnderlineSpan {
    }

    private boolean settingData;

    public FillBlankView(Context context) {
        this(context, null);
    }

    public FillBlankView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (settingData) {
                    return null;
                }
                for (BlankSpan span : dest.getSpans(0, dest.length(), BlankSpan.class)) {
                    if (dstart > dest.getSpanStart(span) && dend < dest.getSpanEnd(span)) {
                        return null;
                    }
                }
                return dest.subSequence(dstart, dend);
            }
        }});
    }

    public void setData(String content, List<SpanRange> ranges) {
        settingData = true;
        setText(content);
        settingData = false;
        Editable text = getText();
        for (SpanRange range : ranges) {
            text.setSpan(new BlankSpan(), range.start, range.end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /** The text typed in each blank, brackets, tabs and outer spaces removed. */
    public List<String> getAnswerList() {
        final Editable text = getText();
        BlankSpan[] spans = text.getSpans(0, text.length(), BlankSpan.class);
        Arrays.sort(spans, new Comparator<BlankSpan>() {
            @Override
            public int compare(BlankSpan a, BlankSpan b) {
                return text.getSpanStart(a) - text.getSpanStart(b);
            }
        });
        List<String> answers = new ArrayList<>();
        for (BlankSpan span : spans) {
            String blank = text.subSequence(text.getSpanStart(span) + 1, text.getSpanEnd(span) - 1).toString();
            answers.add(blank.replace("\t", "").trim());
        }
        return answers;
    }
}
