package cn.com.oblenex.star.cloudtalk.general.utils;

/**
 * Derives the unlock key sent to a door station from the random code it handed out.
 */
public class UnlockCodeUtils {
    /**
     * Gives the 32-character lowercase hex MD5 of random, or "" when Md5Utils catches an
     * exception.
     */
    public static String encode(String random) {
        return Md5Utils.md5(random);
    }
}
