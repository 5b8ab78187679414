/*
 * Returns the MD5 digest of a string's UTF-8 bytes as 32 lowercase hex characters, or an empty
 * string if the algorithm or encoding is unavailable.
 */
package cn.com.oblenex.star.cloudtalk.general.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 功能描述:Md5加密工具类
 */

public class Md5Utils {
    /**
     * 字符串加密
     *
     * @param text 需要加密的内容
     * @return 返回加密后结果
     */
    public static String md5(String text) {
        StringBuffer sb = new StringBuffer();
        //指定加密算法类型
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            //将需要加密的字符串转换成byte数组，然后计算摘要
            byte[] bs = digest.digest(text.getBytes("utf-8"));
            //循环遍历bs,然后让其生成32 位字符串

            for (byte b : bs) {
                // Masking turns the signed byte into 0–255, e.g. -1 becomes 255 (ff), so no
                // sign-extended ffffff prefix appears.
                int i = b & 0xff;
                //int 类型的i需要转换成16进制字符

                String hexString = Integer.toHexString(i);
                // Pads one-digit values, e.g. 10 gives a, written as 0a, so every byte takes
                // exactly two characters.
                if (hexString.length() == 1) {
                    hexString = "0" + hexString;
                }
                sb.append(hexString);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }
}
