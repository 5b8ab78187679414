// Stand-in for the push SDK: a pass-through (transmit) message.
package com.igexin.sdk.message;

public class GTTransmitMessage {
    private byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
