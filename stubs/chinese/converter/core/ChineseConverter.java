// Stand-in for the Chinese converter library (chinese.converter.core.ChineseConverter): turns
// simplified Chinese text into traditional (ICU's Hans-Hant transliteration).
package chinese.converter.core;

import android.icu.text.Transliterator;

public class ChineseConverter {
    private static ChineseConverter instance;
    private final Transliterator toTraditional = Transliterator.getInstance("Hans-Hant");

    public static synchronized ChineseConverter getInstance() {
        if (instance == null) instance = new ChineseConverter();
        return instance;
    }

    public String convert(String simplified) {
        return simplified == null ? null : toTraditional.transliterate(simplified);
    }
}
