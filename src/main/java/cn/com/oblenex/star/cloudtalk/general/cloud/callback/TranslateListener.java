/*
 * Receives the message text of each incoming pass-through data packet.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.callback;

public interface TranslateListener {
    void onTranslate(String message);
}
