/*
 * Converts Simplified Chinese text to Traditional when the "language" preference is 1 and
 * otherwise returns the input unchanged. toTraditionalAll rewrites an array in place through the
 * same method.
 */
package com.ellelix.collaboration.utils;

import com.ellelix.collaboration.application.BaseApplication;

public class LanguageConverter {
    public static String toTraditional(String simplified) {
        //0简体
        //1繁体
        if (1 == PrefUtils.getInt(BaseApplication.context, "language", 0)) {
            try {
                return chinese.converter.core.ChineseConverter.getInstance().convert(simplified);
            } catch (Exception e) {
                e.printStackTrace();
                return simplified;
            } catch (Throwable th) {
            }
            return simplified;
        }else
            return simplified;

    }

    public static void toTraditionalAll(String[] simplified) {
        // A null array is left alone; each element is replaced in place and the result logged.
        if (null != simplified) {
            for (int i = 0; i < simplified.length; i++) {
                simplified[i] = toTraditional(simplified[i]);
                LogUtil.logWarn("s2t", simplified[i]);
            }
        }
    }

}
