/*
 * Result of both NetApi push calls: result, desc, status and taskid strings.
 */
package com.zenrevo.smart.communities.push.net.response;

public class NotificationResp {
    public String result;
    public String desc;
    public String status;
    public String taskid;
}
