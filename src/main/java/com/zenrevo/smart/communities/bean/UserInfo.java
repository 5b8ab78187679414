/*
 * Plain bean of four Strings with no checks or defaults. LoginActivity.saveUser fills phoneNo from
 * the login's account, token and userId from the login fields of the same name, and loginToken
 * from the user token, then inserts it.
 */
package com.zenrevo.smart.communities.bean;

/**
 * The logged-in user as UserInfoDBManager stores it.
 */
public class UserInfo {
    private String phoneNo;
    private String token;
    private String userId;
    private String loginToken;

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginToken() {
        return loginToken;
    }

    public void setLoginToken(String loginToken) {
        this.loginToken = loginToken;
    }
}
