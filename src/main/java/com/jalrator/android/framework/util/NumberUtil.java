/*
 * Parses numbers from strings with a fallback value, and masks phone-like digit runs.
 */
package com.jalrator.android.framework.util;

/**
 * Int 转换辅助类.
 */
public class NumberUtil {

    /**
     * 将字符串转换为int。
     * @param defValue 当转换失败时返回的默认值
     * @return 转换成功时，返回转换的值，否则返回默认值。
     */

    public static int toInt(String value,int defValue){
        if (!StringUtil.isBlank(value)){
            try {
                // Blank input, or a parse failure such as "12a", leaves the fallback in place.
                defValue = Integer.parseInt(value);
            }catch (Exception e){

            }
        }

        return defValue;
    }

    /**
     * 将字符串转换为int，相当于toInt(value, 0)。
     */
    public static int toInt(String value) {
        return toInt(value, 0);
    }

    public static float toFloat(String value,float defValue){
        if (!StringUtil.isBlank(value)){
            try {
                defValue = Float.parseFloat(value);
            }catch (Exception e){

            }
        }

        return defValue;
    }


    public static float toFloat(String value){

        return toFloat(value,0.0f);
    }

    public static String maskPhoneNumber(String value){

        if ( StringUtil.isNotEmpty(value) && value.length() > 7){
            // The regex needs 11 consecutive digits, and the middle four of each match become five
            // asterisks, so 12345678901 becomes 123*****8901. Strings without such a run come back
            // unchanged.
            return value.replaceAll("(\\d{3})\\d{4}(\\d{4})","$1*****$2");
        }
        // Null input, or a string of seven characters or fewer, gives an empty string.
        return "";

    }
}
