/*
 * Error codes and the user-facing messages shared across these modules. Each MSG_ constant pairs
 * with the CODE_ constant declared just above it. CODE_UNKNOW has no message.
 */
package com.quanora.model;

/**
 * 错误码
 *
 */
public class ErrorCode {

	/**
	 * 未知错误;
	 */
	public final static int				CODE_UNKNOW										= -99999;
	
	

	// ------------------------------------------------登陆错误-----------------------------------------
	/**
	 * 数据解析异常
	 */
	public final static int				CODE_JSON_PARES_ERROR							= -100000;
	/**
	 * A parse failure is shown to users as a network problem message.
	 */
	public final static String			MSG_JSON_PARSE_ERROR							= "网络异常，请检查网络连接";
	/**
	 * 未登录
	 */
	public final static int				CODE_WITHOUT_LOGIN								= -100100;
	public final static String			MSG_WITHOUT_LOGIN								= "尚未登陆";
	/**
	 * 其他错误
	 */
	public final static int				CODE_ERROR										= -100200;
	/**
	 * The text means unknown error, like CODE_UNKNOW, but the numeric value differs, so callers
	 * must compare against the constant they actually emit.
	 */
	public final static String			MSG_ERROR										= "未知错误";

	/**
	 * 支付失败
	 */
	public final static int				CODE_PAY_FAILED									= -100300;
	public final static String			MSG_PAY_FAILED									= "支付失败";
	/**
	 * 余额不足
	 */
	public final static int				CODE_PAY_NOT_ENOUGH								= -100400;
	public final static String			MSG_PAY_NOT_ENOUGH								= "余额不足";
	/**
	 * 取消登陆
	 */
	public final static int				CODE_LOGIN_CANCEL								= 100500;
	/**
	 * From here the login group uses positive codes, while the codes above are negative.
	 */
	public final static String			MSG_LOGIN_CANCEL								= "登陆取消";
	/**
	 * 未安装微信
	 */
	public final static int				CODE_NOT_INSTALL_WX								= 100600;
	public final static String			MSG_NOT_INSTALL_WX								= "未安装微信";
	/**
	 * 微信不支持
	 */
	public final static int				CODE_NOT_SUPPORT								= 100700;
	public final static String			MSG_NOT_SUPPORT									= "当前版本微信不支持该功能";
	/**
	 * 其他登陆错误
	 */
	public final static int				CODE_LOGIN_ERROR								= 100800;
	public final static String			MSG_LOGIN_ERROR									= "其他登陆错误";
	/**
	 * 重新登陆
	 */
	public final static int				CODE_NEED_LOGIN_AGAIN							= 100900;
	public final static String			MSG_NEED_LOGIN_AGAIN							= "登陆信息无效";
	/**
	 * 应用宝登录失败;
	 */
	public final static int				CODE_YYB_LOGIN_ERROR							= 1010000;
	/**
	 * A login failure specific to the YYB platform, kept separate from CODE_LOGIN_ERROR.
	 */
	public final static String			MSG_YYB_LOGIN_ERROR								= "登陆失败";
	

}
