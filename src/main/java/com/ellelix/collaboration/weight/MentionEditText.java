/*
 * Re-colours every match of the mention pattern after each text change and after a pattern or
 * colour change, and lists the matches on request. Both work from the same pattern, so a custom
 * regex changes both what is coloured and what is returned.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An EditText that colours "@name" mentions and lists them.
 */
public class MentionEditText extends EditText {
    private Pattern pattern = Pattern.compile("@[\\u4e00-\\u9fa5\\w\\-]+");
    private int mentionTextColor = Color.BLUE;

    public MentionEditText(Context context) {
        this(context, null);
    }

    public MentionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only spans change here, not characters, so this pass does not trigger itself
                // again.
                colorMentions(s);
            }
        });
    }

    public void setPattern(String regex) {
        // An invalid regex throws PatternSyntaxException, and the old pattern stays.
        pattern = Pattern.compile(regex);
        colorMentions(getText());
    }

    public void setMentionTextColor(int color) {
        mentionTextColor = color;
        colorMentions(getText());
    }

    /** The mentions in the text, in order; without their leading '@' when excludeMentionCharacter. */
    public List<String> getMentionList(boolean excludeMentionCharacter) {
        List<String> list = new ArrayList<>();
        Matcher m = pattern.matcher(getText().toString());
        while (m.find()) {
            String mention = m.group();
            // With a custom pattern whose matches lack a leading '@', each match is kept whole.
            list.add(excludeMentionCharacter && mention.startsWith("@") ? mention.substring(1) : mention);
        }
        return list;
    }

    private void colorMentions(Spannable text) {
        if (text == null) {
            return;
        }
        // Every ForegroundColorSpan is removed, not only earlier mention spans, so the colour goes
        // away when a mention is edited out.
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            text.removeSpan(span);
        }
        Matcher m = pattern.matcher(text.toString());
        while (m.find()) {
            // Exclusive ends stop a span from growing over text typed at its edges; the next pass
            // re-matches instead.
            text.setSpan(new ForegroundColorSpan(mentionTextColor), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
