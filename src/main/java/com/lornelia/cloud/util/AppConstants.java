package com.lornelia.cloud.util;

/**
 * 全局环境变量
 * 
 */
public class AppConstants {

	public static final String addMoneyUrl = "http://wap.appsite.example/alipay.php?mod=addmoney";// 添加账户余额
	public static final String appLoginUrl = "http://wap.appsite.example/api/tech/app_login.php";// 网页登录地址
	public static final String helpUrl = "http://www.appsite.example/plugin.php?id=wq_help:wq_help";// 帮助地址
	public static final String shareRecordUrl = "http://wap.appsite.example/member.php?mod=share_rec";// 分享记录
	public static final String gradeCreditsUrl = "http://wap.appsite.example/member.php?mod=gradeCreditsIndex";// 等级特权
	public static final String exchangeUrl = "http://wap.appsite.example/member.php?mod=exchange";// 积分兑换
	public static final String tradingRecordUrl = "http://wap.appsite.example/alipay.php?mod=tradingRecode";// 交易记录
	public static final String forumThread13574Url = "http://wap.appsite.example/forum.php?mod=viewthread&tid=13574&fromuid=100001";
	public static final String forumThread15144Url = "http://wap.appsite.example/forum.php?mod=viewthread&tid=15144&fromuid=100001";

	public static final String kfChatUrl = "https://support.appsite.example/kchat/";
	/** 青少年模式: the web page that turns it on, and the one (behind its password) that changes or ends it. */
	public static final String TEENAGER_MODE_URL = "http://web.example/youthModel/InputPassword?type=bind_youth_model&state=0";
	public static final String YOUTH_MODEL_CHANGE_URL = "http://web.example/youthModel/supervisor?type=pwd_youth_model&state=1";

	/** 用户协议 (terms of service), opened from the login screen and About. */
	public static final String TERMS_OF_SERVICE_URL = "http://www.app.example/userAgreement";

	/** Pages opened in the web view: wallet, recharge, pre-sale pay, exchange, sharing, account. */
	public static final String ADD_MONEY_URL = addMoneyUrl;
	public static final String RECHARGE_RESTRUCTION_URL = "http://web.example/recharge/index";
	public static final String RECHARGE_RESTRUCTION_URL_ALT = "http://web.example/recharge/index?style=b";
	/** Recharge page (same page as RECHARGE_RESTRUCTION_URL), the recharge agreement, coupons, medals. */
	public static final String CHARGE_URL = RECHARGE_RESTRUCTION_URL;
	public static final String RECHARGE_PROTOCOL_URL = "http://www.app.example/rechargeAgreement";
	public static final String COUPON_LIST_URL = "http://web.example/coupon/list";
	/** Game information (news) article page; the article id is appended. */
	public static final String INFO_DETAIL_URL = "http://web.example/information/detail?id=";
	public static final String MEDAL_LIST_URL = "http://web.example/medal/list";
	/** Detail page of a published article; the article id is appended. */
	public static final String CONTENT_PUBLISH_URL = "http://web.example/content/detail?id=";
	/** Privacy statement of the game account assistant. */
	public static final String SUPPORT_URL = "http://www.app.example/accountAssistantPrivacy";
	public static final String PRE_SELL_PAY_URL_ALT = "http://web.example/presell/pay?style=b";
	public static final String EXCHANGE_URL = exchangeUrl;
	public static final String EXCHANGE_LOGS_URL = "http://web.example/exchange/logs";
	public static final String EXCHANGE_GIFT_URL = "http://web.example/exchange/gift";
	public static final String ACTIVITY_SHARE_URL = "http://web.example/activity/share";
	public static final String AUTHENTICATION_URL = "http://web.example/user/authentication";
	public static final String ACCOUNT_CANCEL_RULE_URL = "http://www.app.example/accountCancelRule";
	/** The operators' agreements shown by one-key login. */
	public static final String CHINA_MOBILE_AGREEMENT_URL = "https://wap.cmpassport.com/resources/html/contract.html";
	public static final String CHINA_UNICOM_AGREEMENT_URL = "https://ms.zzx9.cn/html/oauth/protocol2.html";
	public static final String TIANYI_AGREEMENT_URL = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true";

	public static final String yesValue = "yes";// 保存yes值
	public static final String noValue = "no";// 保存no值

	public static final String isSavePswKey = "IsSavePsw";// 是否保存密码Key键

	public static final String userPhoneNumKey = "UserPhoneNum";// 用户临时保存的电话号码
	public static final String userInputNameKey = "UserInputName";// 用户临时保存的输入昵称
	public static final String userPswKey = "UserPsw";// 用户保存密码
	public static final String userTokenKey = "UserToken";// 用户保存用于登录网页用的Token

	public static final String firstEnterKey = "FirstEnter";// 首次进入APP标识

	public static final String waitProductNameKey = "Wait_ProductName";// 即将启动的产品名称
	public static final String waitServiceCodeKey = "Wait_ServiceCode";// 即将启动的服务编码
	public static final String xmTokenKey = "XM_Token";// 推送的Token
	public static final String registrationIdKey = "registrationId";// 推送的注册Id
	public static final String hasNewMessageKey = "hasNewMessage";// 是否有新消息
	public static final String extrasKey = "extras";// 信息附加信息
	public static final String messageReceivedAction = "com.lornelia.cloud.MESSAGE_RECEIVED_ACTION";// 信息接收广播
	public static final String appVersionCodeKey = "cloudpc_app_version_code";// 版本号
	public static final String firstLauncherKey = "firstLauncher";// 是否首次打开APP

	public static boolean isInitialized = false;
	public static boolean isLoaded = false;
	public static final String wechatAppId = "YOUR_WECHAT_APP_ID";// 微信APPID
	/** This device's id, set when the home screen starts. */
	public static String deviceId = "";
	/** Whether the server shows the comment button (its comment button type is 0). */
	public static boolean SHOW_COMMENT_BTN = true;
	/** Set once the service authority has been checked and the connection is being retried. */
	public static boolean FLAG_AUTHORITY_CHECKED = false;
	/** Set once a game stream has been launched in this process. */
	public static boolean streamLaunched = false;
	/** Whether built-in pages (mine features whose jump link is "2") can be opened; they are dropped from the mine tab when off. */
	public static boolean IN_APP_PAGE_ENABLED = true;
	/** Wallet and mine pages: points mall login, consumption record, play-time record, crystal recharge, level privileges. */
	public static final String DUIBA_LOGIN_URL = "http://web.example/duiba/login";
	public static final String RECHARGE_RECORD_URL = tradingRecordUrl;
	public static final String TIME_RECORD_URL = "http://web.example/time/record";
	public static final String CRYSTAL_RECHARGE_URL = "http://web.example/crystal/recharge";
	// the newer mine tab's pages
	public static final String COUPON_URL = COUPON_LIST_URL;
	public static final String MEMBERSHIP_URL = "http://web.example/member/index";
	public static final String GAME_TIME_URL = TIME_RECORD_URL;
	public static final String CLOUD_BEAN_URL = "http://web.example/bean/index";
	public static final String MONTH_CARD_URL = "http://web.example/monthcard/index";
	public static final String SVIP_MONTH_CARD_URL = "http://web.example/monthcard/svip";
	public static final String GRADE_CREDITS_INDEX_URL = gradeCreditsUrl;
}
