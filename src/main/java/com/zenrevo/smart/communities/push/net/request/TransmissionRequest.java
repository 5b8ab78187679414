/*
 * Body for NetApi.sendTransmission: it reuses LinkNotificationRequest.Message but carries a
 * Transmission payload instead of a link template.
 */
package com.zenrevo.smart.communities.push.net.request;

public class TransmissionRequest {

    public LinkNotificationRequest.Message message;

    public String requestid;
    public Transmission transmission;
    public String cid;

    public static class Transmission {
        public String duration_begin;
        public String duration_end;
        public String transmission_content;
        public boolean transmission_type;
    }
}
