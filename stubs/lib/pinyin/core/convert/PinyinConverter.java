// Stand-in for the pinyin library (lib.pinyin): PinyinConverter, a Chinese character to its pinyin
// in capitals without tones (ICU's Han-Latin transliteration); any other character comes back as is.
package lib.pinyin.core.convert;

import android.icu.text.Transliterator;

public class PinyinConverter {
    private static Transliterator transliterator;

    public static String toPinyin(char c) {
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) return String.valueOf(c);
        if (transliterator == null) transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII; Upper");
        return transliterator.transliterate(String.valueOf(c));
    }
}
