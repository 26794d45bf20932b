package com.jalrator.android.framework.util;

/**
 * 字符串辅助类.
 */
public class StringUtil {

    /**
     * 检查字符串是否为空.
     *
     * @param value null或零长度字符串，返回true.
     * @return True if null or zero length, otherwise false;
     */
    public static boolean isEmpty(String value){
        return value == null || value.length() == 0;
    }

    /**
     * 检查字符串是否不为空（null或零长度字符串）.
     *
     * @param value null或零长度字符串，返回false.
     * @return false if null or zero length, otherwise true;
     */
    public static boolean isNotEmpty(String value){
        return !isEmpty(value);
    }

    /**
     * 检查字符串是否为空 trim() 后判断, 包括制表符, 换行等。
     *
     * @param value null, 零长度字符串或全为空格字符串，返回true.
     * @return True if null or zero length, otherwise false;
     */
    public static boolean isBlank(String value){
        if (value == null || value.length() == 0){
            return true;
        }

        int len = value.length();
        for (int i = 0;i < len; i++){
            // Character.isWhitespace covers tabs and line breaks but not the non-breaking space
            // U+00A0, so a string of those is not blank.
            if (!Character.isWhitespace(value.charAt(i))){
                return false;
            }
        }

        return true;
    }

    /**
     * 检查字符串是否不为空 trim() 后判断, 包括制表符, 换行等。
     * @param value null, 零长度字符串或全为空格字符串， 返回false.
     * @return False if null or zero length, otherwise true;
     */
    public static boolean isNotBlank(String value){
        return !isBlank(value);
    }

    /**
     * 去掉字符左右两边的空格.
     * @return null if value is null. otherwise value.trim();
     */
    public static String trimOrNull(String value){

        return value == null ? null : value.trim();
    }

    public static String trimOrEmpty(String value){

        return value == null ? "" : value.trim();
    }

    /**
     * 检查两个字符串是否相等
     */
    public static boolean equalsNullSafe(String value1, String value2){

        // Two nulls are equal, but null and "" are not.
        return value1 == null ? value2 == null : value1.equals(value2);
    }

    /**
     * 检查字符串是否包含
     * @return 若@value 包含@searchSeq, 返回true，否则否false
     */
    public static boolean contains(String value , String searchSeq){

        // A null value gives false, but with a non-null value a null searchSeq throws.
        return value != null && value.contains(searchSeq);

    }

}
