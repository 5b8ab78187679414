/*
 * Offers a null-safe test for null or zero-length character sequences.
 */
package cn.com.oblenex.star.cloudtalk.general.utils;

/**
 * 工具类
 *
 */

public class StringUtils {

    public static boolean isEmpty(CharSequence str){
        return str == null || str.length() == 0;
    }
}
