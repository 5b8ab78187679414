/*
 * Receives a request result. CloudServerManage ignores success and checks ret and its result code.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server;

import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;

public interface ICloudServerRequestCallBack {
	void onResult(boolean success, BaseRet ret);
}
