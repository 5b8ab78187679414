/*
 * Auth request body; Gson sends each field under its own name.
 */
package com.zenrevo.smart.communities.push.net.request;

public class AuthRequest {
    public String sign;
    public String timestamp;
    public String appkey;
}
