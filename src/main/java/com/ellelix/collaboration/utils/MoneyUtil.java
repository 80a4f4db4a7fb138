/*
 * Parses money strings by stripping the 万 and 元 units, and the traditional form of 万, before
 * parsing them as floats. It also formats ratios as whole-number percentages. Float.valueOf throws
 * on anything else left in the string, and none of these methods catch it.
 */
package com.ellelix.collaboration.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.Locale;

public class MoneyUtil {

    /**
     * Shared scratch value written by ratioPercent.
     */
    private static float ratio;

    /**
     * Compares the unit-stripped values of a and b; commas are not removed here, unlike in
     * parseMoney.
     */
    public static float max(String a, String b) {
        float fl;
        if (Float.valueOf(a.replace("万", "").
                replace("元", "").
                replace(LanguageConverter.toTraditional("万"), "")) >
                Float.valueOf(b.replace("万", "").
                        replace("元", "").
                        replace(LanguageConverter.toTraditional("万"), ""))) {
            fl = Float.valueOf(a.replace("万", "").
                    replace("元", "").
                    replace(LanguageConverter.toTraditional("万"), ""));
        } else {
            fl = Float.valueOf(b.replace("万", "").
                    replace("元", "").
                    replace(LanguageConverter.toTraditional("万"), ""));
        }
        return fl;
    }

    public static float min(String a, String b) {
        float fl;
        if (Float.valueOf(a.replace("万", "").
                replace("元", "").
                replace(LanguageConverter.toTraditional("万"), "")) <
                Float.valueOf(b.replace("万", "").
                        replace("元", "").
                        replace(LanguageConverter.toTraditional("万"), ""))) {
            fl = Float.valueOf(a.replace("万", "").
                    replace("元", "").
                    replace(LanguageConverter.toTraditional("万"), ""));
        } else {
            fl = Float.valueOf(b.replace("万", "").
                    replace("元", "").
                    replace(LanguageConverter.toTraditional("万"), ""));
        }
        return fl;
    }

    /**
     * Divides the smaller value by the larger, times 100, and truncates. 80万 and 200万 give
     * 80*100/200 = 40 in either argument order, and a zero maximum gives 0.
     */
    public static int ratioPercent(String totallyMoney, String restMoney) {
        if (max(totallyMoney, restMoney) != 0) {
            ratio = min(totallyMoney, restMoney) * 100 / max(totallyMoney, restMoney);
        } else {
            ratio = 0;
        }
        return (int) ratio;
    }

    /**
     * Treats val as a fraction: 0.256 becomes 25.6, rounded half up to 26%; empty gives 0%.
     */
    public static String formatPercent(String val) {
        if (!TextUtils.isEmpty(val)) {
            BigDecimal bd = new BigDecimal(Double.parseDouble(val) * 100);
            val = bd.setScale(0, BigDecimal.ROUND_HALF_UP) + "%";
        } else {
            val = "0%";
        }
        return val;
    }

    /**
     * Rounds to two decimals, scales by 100 and truncates, then left-pads with carriage returns by
     * digit count. For example, 0.5 gives \r\r50%, values of 100 or more get no padding, and empty
     * gives \r\r\r\r0%.
     */
    public static String formatPercentPadded(String val) {
        if (!TextUtils.isEmpty(val)) {
            val = (int) (Float.valueOf(String.format(Locale.US, "%.2f", Double.parseDouble(val))) * 100) + "";
            if (0 <= Integer.valueOf(val) && Integer.valueOf(val) < 10) {
                val = val + "%";
                val = "\r\r\r\r" + val;
            } else if (10 <= Integer.valueOf(val) && Integer.valueOf(val) < 100) {
                val = val + "%";
                val = "\r\r" + val;
            } else {
                val = val + "%";
            }
        } else {
            val = "\r\r\r\r0%";
        }
        return val;
    }


    /**
     * 1 and 3 give 33.3, rounded to 33%; a zero divisor gives 0%.
     */
    public static String formatRatio(float a, float b) {
        if (b != 0) {
            BigDecimal decimal = new BigDecimal(a / b * 100);
            return decimal.setScale(0, BigDecimal.ROUND_HALF_UP) + "%";

        } else {
            return "0%";
        }

    }

    /**
     * Also strips thousands commas: 1,200万元 parses to 1200, and empty or null returns 0.
     */
    public static float parseMoney(String val) {
        if (TextUtils.isEmpty(val)) {
            return 0;
        }
        return Float.valueOf(val.replace(",", "").replace("万", "").
                replace("元", "").
                replace(LanguageConverter.toTraditional("万"), ""));
    }

    public static String moneyOrZero(String val) {
        if (!TextUtils.isEmpty(val)) {
            return val;
        } else {
            return "0万元";
        }
    }

    /**
     * 0.456 gives 45.6, rounded half up to 46; zero and negatives give 0.
     */
    public static int toPercentInt(double val) {
        if (val > 0) {
            return Integer.valueOf("" + new BigDecimal(val * 100).setScale(0, BigDecimal.ROUND_HALF_UP));
        } else {
            return 0;
        }
    }

    /**
     * Converts a plain amount to whole 万: 125000 gives 12.5, formatted as 12.50 and rounded half
     * up to 13; empty gives 0.
     */
    public static String formatWan(String result){
        if(!TextUtils.isEmpty(result)){
            BigDecimal bigDecimal = new BigDecimal(Float.valueOf(String.format(Locale.US, "%.2f", MoneyUtil.parseMoney(result)/10000)));
            result = bigDecimal.setScale(0, BigDecimal.ROUND_HALF_UP) + "";
        }else{
            result = "0";
        }
        return result;
    }
}
