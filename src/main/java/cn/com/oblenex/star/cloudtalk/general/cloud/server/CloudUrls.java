/*
 * Holds static string constants used for server requests: endpoint URLs on two services, request
 * parameter names, small status and type values, and a stored key string. None of the fields is
 * final, so code anywhere in the app can reassign them at runtime. The URLs are grouped by
 * feature: account, house, device, log, notice, payment, suggestion and repair. The constants are
 * grouped into several multi-name declarations, each ending with a single semicolon.
 */
package cn.com.oblenex.star.cloudtalk.general.cloud.server;

/**
 * 云服务url地址及请求参数名
 */
public class CloudUrls {
 	/**
 	 * The first group mixes unit and house lookups on the REST app service with email, notice,
 	 * payment, suggestion and repair endpoints on the icloud service. Parameter key names and
 	 * status and type values follow.
 	 */
 	public static String
			unitInfoUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/getUnitInfo",//获取公寓
 			houseInfoUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/getHouseInfo",//获取房屋

			emailRegistUrl = "http://ip1.intercom-server.example:18003/icloud/email/emailRegist",//使用邮箱注册


 			verifyCodeUrl = "http://ip1.intercom-server.example:18003/icloud/email/verifyCode",//验证码


			appNoticeListUrl = "http://ip1.intercom-server.example:18003/icloud/app/notice/getAppNoticeList",//通知消息




			paymentInfoUrl = "http://ip1.intercom-server.example:18003/icloud/app/payment/getPaymentInfo",//账单




 			addSuggestionUrl = "http://ip1.intercom-server.example:18003/icloud/app/suggestion/addSuggestionInfo",//提交建议
			suggestionListUrl = "http://ip1.intercom-server.example:18003/icloud/app/suggestion/getSuggestionList",//获取建议列表
			submitSuggestionReplyUrl = "http://ip1.intercom-server.example:18003/icloud/app/suggestion/submitSuggestionReply",//回复建议
			suggestionReplyInfoUrl = "http://ip1.intercom-server.example:18003/icloud/app/suggestion/getSuggestionReplyInfo",//获取投诉建议回复信息


			repairListUrl = "http://ip1.intercom-server.example:18003/icloud/app/repair/getRepairList",//获取报修列表
			submitRepairProcessUrl = "http://ip1.intercom-server.example:18003/icloud/app/repair/submitRepairProcess",//提交维修过程
			repairReplyInfoUrl = "http://ip1.intercom-server.example:18003/icloud/app/repair/getRepairReplyInfo",//获取报修回复信息
			submitRepairFinishUrl = "http://ip1.intercom-server.example:18003/icloud/app/repair/submitRepairFinish",//完成报修

			addRepairUrl = "http://ip1.intercom-server.example:18003/icloud/app/repair/addRepairInfo",//提交维修
			passwordKey = "password",
			phoneNoKey = "phoneNo",
			authorizeKey = "authorize",
			deviceUserIdKey = "deviceUserId",
			tokenKey = "token",
			clientIdKey = "clientId",
			emailKey = "email",
			dataKey = "data",
			statusZero = "0",
			statusOne = "1",
			typeZero = "0",
			typeOne = "1",
			publicKey = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAvyQzx++J29ZIoU1aCXSQ2DnfYZiximExgh8O6fhbq0dPlq04hscznRVtOPxbInzpPW13J1WJt2bXhuXuU7ofSCMT0wEKScinnXKwOCjvlFVVV6WBOWeocpS7SSK7oOS+peIn6TBydggXC8JveJRxZSnGq1SwiQxjWsO0aQG37UswB1UUrqgnkKcYhzvKgYXrqxsjxANOmWqF8/ms4ntUO3VTVO38AAt8+otehdzjcZYALXqTHfEBSbTIeXFTgIIEnURx2hx7ejq1Vq2QBrwp65xLTLubvnZLJCx0t/xURCBjzTM4tgzS/kF6nu8MudBd6fjptz8P6Bem8fks3KDFnujW5l0q1ZrxuyxA3u0F5Vf2dyeIYBPSBbtyJfV908xJDqtfpgdN3U8x+c0+nwRM8XnUZhatqnpLG70CEjYAdmC6LoY3hX2EquYE/1/QsV/FJS2FxQ+37WXWJ5zDb++xtXUWXkwzp4CW47LgA+NFMRT+BAhRd4f5MHtHuXaKHvQ1WExEArUJj37lH2XiLhny7eLSvqOUPE8QM3bmcH30SrQxNEDSGGBOzf7BaGO0tEbTGBal5Vwl5jYQYVWcb39wmFdPn4jfkCXyNHmNPrrajS4EmtNBe/JKSQK0D0lZc4i9JuVapZMs76dRqvZgZTga0KHQ3QFrr+IOpmAxrIzE6D0CAwEAAQ==",//公钥
			typeTwo = "2";

	/**
	 * Core app endpoints on the REST service: login, authorization refresh, registration and SMS,
	 * house management, random passwords, devices, call, unlock and warning logs, logout, and
	 * clock and device lookups.
	 */
	public static String
			// 基本接口
			loginUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/login",//登录
			authorizeUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/authorize",//授权刷新token
			registUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/regist",//注册
			sendRegisterSmsUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/sendRegisterSMS",//发送注册验证码

			// 房屋相关接口
			houseListForPwdUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/getHouseListForPwd",//获取房屋列表
			allHouseListUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/getAllHouseList",//获取所有房屋信息
			bindHouseUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/bindHouse",//绑定房屋
			deleteHouseUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/deleteHouse",//删除房屋
			groupHouseListUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/getGroupHouseList",//获取大厦、公寓、楼宇、屋的关系
			saveHouseUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/saveHouse",//修改房屋
			buildInfoUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/getBuildInfo",//大厦查询

			// 随机密码相关接口
			saveRandomPwdUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/saveRandomPwd",// 保存随机密码
			// 设备相关接口
			deviceListUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/getDeviceList",//获取设备列表
			deleteDeviceUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/deleteDevice",// 删除绑定设备信息
			bindDeviceUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/bindDevice",// 绑定设备

			talkLogListUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/getTalkLogList",// 呼叫信息记录
			unlockLogListUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/getUnlockLogList",// 开锁记录
			warnLogListUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/getWarnLogList",// 报警记录
			loginOutUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/loginOut",// 登出

			clockUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/clock", //设置闹钟
			deviceInfoByIdUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/getDeviceInfoById", //按id获取设备信息
			deviceInfoByUserIdUrl = "http://ip1.intercom-server.example:8004/GVS/rest/app/getDeviceInfoByUserId";//按用户获取设备信息

	/**
	 * A file name constant paired with the icloud file-fetch endpoint.
	 */
	public static String
		houseFileName = "house_file",
		getFileUrl = "http://ip1.intercom-server.example:18003/icloud/file/get-file";

	/**
	 * A single icloud endpoint under the mq path, declared on its own.
	 */
	public static String mqFunctionUrl = "http://ip1.intercom-server.example:18003/icloud/mq/function";
}
