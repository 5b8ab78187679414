/*
 * Keeps one process-wide login state for the cloud server and reports every change to the
 * registered listeners. Callers install a context and a call module first, then call login or
 * userLogin. Either call marks the state as logging in and sends an asynchronous request; on a
 * good reply it stores the returned ids and tokens and logs the call module in with them. logout,
 * loginOverdue and loginConfilct move the state away from success and log the call module out.
 * Shared fields are read and written under one lock object, and listeners run while that lock is
 * held.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server;

import android.content.Context;

import cn.com.oblenex.star.cloudtalk.general.cloud.call.CloudCallControl;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.BaseRet;
import cn.com.oblenex.star.cloudtalk.general.cloud.server.bean.LoginRet;
import cn.com.oblenex.star.cloudtalk.general.utils.LogUtils2;

import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

public class CloudServerManage {
	private final  String tag = CloudServerManage.class.getSimpleName();
	LoginInfoBean loginInfo;

	/**
	 * State codes sent to listeners. A new login attempt starts only from UNLOGIN, LOGIN_FAIL,
	 * LOGIN_CONFILCT or LOGIN_OVERDUE.
	 */
	public static int SERVER_LOGIN_SUCCESS = 1000;
	public static int SERVER_UNLOGIN = 1001;
	public static int SERVER_LOGINING = 1002;
	public static int SERVER_LOGIN_FAIL = 1003;
	public static int SERVER_LOGIN_CONFILCT = 1004;//账号冲突
	public static int SERVER_LOGIN_OVERDUE = 1005;//账号过期
	private static CloudServerManage instance;

	/**
	 * Creates the instance lazily under the class monitor, so concurrent first calls all get the
	 * same object.
	 */
	public static CloudServerManage getInstance() {
		synchronized (CloudServerManage.class) {
			if (instance == null) {
				instance = new CloudServerManage();
			}
			return instance;
		}
	}

	private Object lock = new Object();
	private Context context;
	private CloudCallControl cloudModule;
	/**
	 * login passes this context to the push SDK to get the client id. If cloudModule is null, the
	 * server login still runs but no call-service login follows.
	 */
	public void installCloudModule(Context context, CloudCallControl cloudModule) {
		synchronized (lock) {
			this.context = context;
			this.cloudModule = cloudModule;
		}
	}

	private List<ICloudServerStateListener> stateListeners = new ArrayList<ICloudServerStateListener>();
	/**
	 * Duplicates are not checked, so a listener added twice is notified twice.
	 */
	public void setiCloudServerStateListener(ICloudServerStateListener loginStateListener) {
		synchronized (lock) {
			this.stateListeners.add(loginStateListener);
		}
	}

	public void removeiCloudServerStateListener(ICloudServerStateListener loginStateListener) {
		synchronized (lock) {
			this.stateListeners.remove(loginStateListener);
		}
	}
	public LoginInfoBean getLoginInfoBean() {
		synchronized (lock) {
			return loginInfo;
		}
	}
	private int loginState = SERVER_UNLOGIN;
	public int getLogInState() {
		synchronized (lock) {
			return loginState;
		}
	}
	/**
	 * The new state is stored before the listeners run, so a listener that reads getLogInState
	 * sees it. Java monitors are reentrant, which lets the login callbacks call this while already
	 * holding the lock.
	 */
	private void notifyLoginState(int loginState, String msg) {
		synchronized (lock) {
			this.loginState = loginState;
			for(ICloudServerStateListener loginStateListener : stateListeners) {
				loginStateListener.onLoginState(this.loginState,msg);
			}
		}
	}
	
	public void login(String account, String password) {

		synchronized (lock) {

			// Each accepted attempt replaces loginInfo with a new bean, which drops the ids and
			// tokens from any earlier session.
			if (getLogInState() == SERVER_UNLOGIN || getLogInState() == SERVER_LOGIN_FAIL || getLogInState() == CloudServerManage.SERVER_LOGIN_CONFILCT || getLogInState() == CloudServerManage.SERVER_LOGIN_OVERDUE) {
				loginInfo = new LoginInfoBean();
				loginInfo.setAccount(account);
				loginInfo.setPassword(password);


				// The state is set to LOGINING before the request goes out, so a second call made
				// while it is pending takes the else branch instead of sending another request.
				notifyLoginState(SERVER_LOGINING,CloudServerRequest.RESULT_CODE_OK);

				String clientid = PushManager.getInstance().getClientid(context);

				// 没有推送clientid时用账号代替
				if(clientid == null || clientid.equals("") ) {
					// Falls back to the account as the client id when the push SDK returns null or
					// an empty string.
					clientid = "" + loginInfo.getAccount();
				}

				CloudServerRequest.login(clientid,loginInfo.getAccount(), loginInfo.getPassword(), new ICloudServerRequestCallBack() {

					@Override
					public void onResult(boolean success, BaseRet ret) {
						synchronized (lock) {
							// A reply counts only if the state is still LOGINING. For example, if
							// loginOverdue runs while the request is pending, the state becomes
							// OVERDUE and the late reply is ignored.
							if (getLogInState()==SERVER_LOGINING) {
								if (ret != null) {
									if(ret.getResultCode().equals(CloudServerRequest.RESULT_CODE_OK)) {
										// 登录成功
										//保存登录的用户id和token等
										LoginRet loginRet = (LoginRet)ret;
										loginInfo.setToken(loginRet.getToken());
										loginInfo.setUserId(loginRet.getUserId());
										loginInfo.setUserToken(loginRet.getLoginToken());
										LogUtils2.log(tag,"server login success-->userId:"+loginInfo.getUserId());
										notifyLoginState(SERVER_LOGIN_SUCCESS,CloudServerRequest.RESULT_CODE_OK);
										// 启动呼叫服务登录
										if(cloudModule != null) {
											// The call module is logged out first unless its state
											// is LOGIN_FAIL or UNLOGIN. It is then logged in with
											// the server's user id and login token.
											if(cloudModule.getLoginState() != SERVER_LOGIN_FAIL && cloudModule.getLoginState() != SERVER_UNLOGIN ) {
												cloudModule.logout();
											}
											cloudModule.login(loginInfo.getUserId(),loginInfo.getUserToken());
										}
									} else {
										LogUtils2.log(tag,"server login fail");
										notifyLoginState(SERVER_LOGIN_FAIL,ret.getResultCode());
									}
								} else {
									LogUtils2.log(tag,"server login fail");
									// "-10000" is reported when no result object came back.
									// Otherwise the server's own result code is passed to
									// listeners.
									notifyLoginState(SERVER_LOGIN_FAIL,"-10000");
								}
							}
						}
					}
				});
			} else {
				// A repeated call starts no request and only announces the current state again:
				// LOGINING while a request is pending, otherwise LOGIN_SUCCESS.
				if (getLogInState()==SERVER_LOGINING) {
					LogUtils2.log(tag,"longing now,please wait a mountent...");
					notifyLoginState(SERVER_LOGINING,CloudServerRequest.RESULT_CODE_OK);
				} else {
					LogUtils2.log(tag,"already longing");
					notifyLoginState(SERVER_LOGIN_SUCCESS,CloudServerRequest.RESULT_CODE_OK);
				}
			}
		}
	}

	/**
	 * Same state rules and reply handling as login, but the request is made by app id and no push
	 * client id is sent.
	 */
	public void userLogin(String appId,String customerId, String customerPwd ) {

		synchronized (lock) {
			if (getLogInState() == SERVER_UNLOGIN || getLogInState() == SERVER_LOGIN_FAIL || getLogInState() == CloudServerManage.SERVER_LOGIN_CONFILCT || getLogInState() == CloudServerManage.SERVER_LOGIN_OVERDUE) {
				loginInfo = new LoginInfoBean();
				loginInfo.setAccount(customerId);
				loginInfo.setPassword(customerPwd);


				notifyLoginState(SERVER_LOGINING,CloudServerRequest.RESULT_CODE_OK);
				CloudServerRequest.loginByAppId(appId,loginInfo.getAccount(), loginInfo.getPassword(), new ICloudServerRequestCallBack() {

					@Override
					public void onResult(boolean success, BaseRet ret) {
						synchronized (lock) {
							if (getLogInState()==SERVER_LOGINING) {
								if (ret != null) {
									if(ret.getResultCode().equals(CloudServerRequest.RESULT_CODE_OK)) {
										// 登录成功
										//保存登录的用户id和token等
										LoginRet loginRet = (LoginRet)ret;
										loginInfo.setToken(loginRet.getToken());
										loginInfo.setUserId(loginRet.getUserId());
										loginInfo.setUserToken(loginRet.getLoginToken());
										LogUtils2.log(tag,"server login success-->userId:"+loginInfo.getUserId());
										notifyLoginState(SERVER_LOGIN_SUCCESS,CloudServerRequest.RESULT_CODE_OK);
										// 启动呼叫服务登录
										if(cloudModule != null) {
											if(cloudModule.getLoginState() != SERVER_LOGIN_FAIL && cloudModule.getLoginState() != SERVER_UNLOGIN ) {
												cloudModule.logout();
											}
											cloudModule.login(loginInfo.getUserId(),loginInfo.getUserToken());
										}
									} else {
										LogUtils2.log(tag,"server login fail");
										notifyLoginState(SERVER_LOGIN_FAIL,ret.getResultCode());
									}
								} else {
									LogUtils2.log(tag,"server login fail");
									notifyLoginState(SERVER_LOGIN_FAIL,"-10000");
								}
							}
						}
					}
				});
			} else {
				if (getLogInState()==SERVER_LOGINING) {
					LogUtils2.log(tag,"longing now,please wait a mountent...");
					notifyLoginState(SERVER_LOGINING,CloudServerRequest.RESULT_CODE_OK);
				} else {
					LogUtils2.log(tag,"already longing");
					notifyLoginState(SERVER_LOGIN_SUCCESS,CloudServerRequest.RESULT_CODE_OK);
				}
			}
		}
	}

	/**
	 * Acts only from LOGIN_SUCCESS and does nothing in any other state. UNLOGIN is announced
	 * before the server logout request and the call-module logout.
	 */
	public void logout() {
		synchronized (lock) {
			if (getLogInState() == SERVER_LOGIN_SUCCESS) {
				notifyLoginState(SERVER_UNLOGIN,CloudServerRequest.RESULT_CODE_OK);
				CloudServerRequest.logout(null);
				if(cloudModule != null) {
					cloudModule.logout();
				}
			}
		}
	}

	/**
	 * Runs whatever the current state is and reports "-10001". The resulting state allows login to
	 * start again.
	 */
	public void loginOverdue() {
		synchronized (lock) {
			notifyLoginState(SERVER_LOGIN_OVERDUE,"-10001");
			if(cloudModule != null) {
				cloudModule.logout();
			}
		}
	}

	public void loginConfilct() {
		synchronized (lock) {
			// Reports "10001". Like OVERDUE, the CONFILCT state allows a new login.
			notifyLoginState(SERVER_LOGIN_CONFILCT,"10001");
			if(cloudModule != null) {
				cloudModule.logout();
			}

		}
	}

	/**
	 * Only forwards to the call module; the server login state does not change.
	 */
	public void refreshLogin() {
		synchronized (lock) {
			if(cloudModule != null) {
				cloudModule.refreshLogin();
			}

		}
	}
}
