/*
 * Guesses whether text is HTML: non-empty, and holding "<", ">" and a closing "</", or escaped
 * &lt; and &gt;, or an opening and closing div.
 */
package com.ellelix.collaboration.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class HtmlUtils {
    private static Pattern imgsrcPattern = Pattern.compile("<img[^<>]*?\\ssrc=['\"]?(.*?)['\"]?\\s.*?>", Pattern.CASE_INSENSITIVE);

    public static boolean isHtmlContent(String text) {
        return !TextUtils.isEmpty(text) &&
                (text.contains("<") && text.contains(">") && text.contains("</") ||
                        text.contains("&lt;") && text.contains("&gt;") ||
                        text.contains("<div") && text.contains("</div>"));
    }

}
