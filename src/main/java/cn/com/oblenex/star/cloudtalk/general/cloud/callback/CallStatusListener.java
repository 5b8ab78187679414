/*
 * Told each call-state code (2000 to 2004) as CloudCallManager sets it.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.callback;

public interface CallStatusListener {
    void onCallStatus(int state);
}
