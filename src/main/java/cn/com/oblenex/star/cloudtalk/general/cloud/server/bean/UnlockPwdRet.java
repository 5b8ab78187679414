/*
 * Adds a single randomPwd string to BaseRet. It stays null until set, and its format and length
 * are never checked.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server.bean;

public class UnlockPwdRet extends BaseRet  {
    private String randomPwd;

    public String getRandomPwd() {
        return randomPwd;
    }

    public void setRandomPwd(String randomPwd) {
        this.randomPwd = randomPwd;
    }
}
