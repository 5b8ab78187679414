/*
 * Result of requestAsync: the response body text, or an error code.
 */
package cn.com.oblenex.star.cloudtalk.general.http;

/************
 *   异步回调
 *************/
public interface HttpCallback {

    public void onError(int state);

    public void onSuccess(String result);

}
