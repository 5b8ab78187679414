package cn.com.oblenex.star.cloudtalk.general.cloud.server;

/**
 * Called with CloudServerManage's lock held, on whichever thread changed the state.
 */
public interface ICloudServerStateListener {
	// Fun : 服务器登陆状态更新回调
	// Param :
	// loginState 见
	// LOGIN_FAIL,LOGIN_SUCCESS
	// LOGINING,UNLOGIN
	void onLoginState(int loginState, String msg);

}
