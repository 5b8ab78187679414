/*
 * Result of NetApi.auth: a result string and the auth_token value.
 */
package com.zenrevo.smart.communities.push.net.response;

public class AuthResp {
    public String result;
    public String auth_token;
}
