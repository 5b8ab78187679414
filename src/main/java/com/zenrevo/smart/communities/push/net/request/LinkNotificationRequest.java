/*
 * Body for NetApi.sendNotification: a Message header, a LinkTemplate holding a display Style and a
 * url, plus a request id and a cid target. All fields are public and are filled in directly by
 * callers.
 */
package com.zenrevo.smart.communities.push.net.request;

public class LinkNotificationRequest {

    public Message message;

    public LinkTemplate link;
    public String requestid;
    public String cid;

    public static class Message {
        public String msgtype;
        public String appkey;
        public boolean is_offline;
    }

    public static class LinkTemplate {
        public String duration_begin;
        public String duration_end;
        public Style style;
        public String url;
    }

    public static class Style {
        public String title;
        public String text;
        public String logo;
        public String logourl;
        public boolean is_ring;
        public boolean is_vibrate;
        public boolean is_clearable;
        public int big_style;
        public String big_text;
        public String notify_id;
        public int type;
    }
}
