/*
 * Defines the app's negative integer error codes and turns them into user-facing Chinese messages.
 * getServerErr maps a raw server status into the -600 range by adding SERVER_RETURN_BASE and
 * negating the sum. toString maps a code to its message and falls back to a generic unknown-error
 * text. The PWD_* codes are derived from PWD_BASE, which keeps the password group together just
 * below -670.
 */
package com.ixtatix.android.ola_android.constants;

public class ErrorCode {

	/**
	 * Offset used by getServerErr: a server status s lands at -(600 + s), which is why the
	 * SERVER_RETURN_* codes sit next to -600.
	 */
	public static final int SERVER_RETURN_BASE = 600;
	
	public static final int SERVER_NO_RESPOND 		= -1;
	public static final int INVALID_DATA 			= -2;
	public static final int DUPLICATE_RECORDE 		= -3;
	public static final int PEROID_OVERLAP 			= -4;
	public static final int INVALID_ARGUMENT		= -5;
	public static final int TIMING_ERROR            = -6;

	public static final int HTTP_TIMEOUT			= -400;
	public static final int HTTP_NO_CONECTION 		= -401;
	public static final int UTF8_NOT_SUPPORTED 		= -402;
	public static final int FETCH_DATA_FAILED		= -403;
	

	public static final int LOG_SUCC			    = -610;//登陆成功
	public static final int LOG_PWD_INCORRECT		= -611;//用户名和密码验证错误 要求重新输入
	public static final int LOG_AUTH_CODE_INCORRECT	= -612;//用户名密码验证失败 请重新登录
	public static final int LOG_SERVER_EXCEPTION	= -613;//服务器异常 重新登录
	public static final int LOG_FETCH_CHILD_FAILED = -614;//无法获得子卡信息




	
	public static final int SERVER_RETURN_SUCC		= -600;//服务器返回成功
	public static final int SERVER_RETURN_FAILED	= -601;//服务器返回错误  人工不特殊处理
	public static final int SERVER_RETURN_SYNC		= -603;//手机未同步
	
	
	public static final int UPDATE_DOWNLOAD_FAILED	    = -650;//安装下载失败
	public static final int UPDATE_INSTALL_FAILED		= -651;//安装下载成功 安装失败

	public static final int PWD_BASE = -670;
	/**
	 * Derived values: PWD_FAILD is -671, PWD_ORIG_INCORRECT -672, PWD_NULL -680, PWD_UNEQUAL -681
	 * and PWD_TOO_LONG -682, and MESSAGE_NO_DATA at -683 follows right after them.
	 */
	public static final int PWD_FAILD = PWD_BASE - 1;//重置服务器 密码错误
	public static final int PWD_ORIG_INCORRECT = PWD_BASE - 2;
	public static final int PWD_NULL = PWD_BASE - 10;//密码为空
	public static final int PWD_UNEQUAL = PWD_BASE -11;//密码不等
	public static final int PWD_TOO_LONG = PWD_BASE -12;//密码过长
	
	public static final int MESSAGE_NO_DATA = -683;	//未设置任何信息


	public static final int AUTHPSD_FAIL = -684;
	public static final int AUTHPSD_ERROR = -685;
	public static final int AUTHPSD_ERROR_OUT = -686;
	public static final int AUTHPSD_NO_EXIT = -687;

	/**
	 * Statuses 0 and 2 both return 0, meaning no error. Any other status s becomes -(600 + s): s =
	 * 1 gives -601, which is SERVER_RETURN_FAILED, and s = 3 gives -603, which is
	 * SERVER_RETURN_SYNC.
	 */
	public static int getServerErr(int returnStatus) {
		if (returnStatus != 0 && returnStatus != 2)
			return -(SERVER_RETURN_BASE + returnStatus);
		else return 0;
	}
	
	
	/**
	 * Switch case labels must be distinct constants, so a new code needs its own unique value.
	 * Codes without a case, such as LOG_SUCC, SERVER_RETURN_SUCC, LOG_SERVER_EXCEPTION,
	 * INVALID_ARGUMENT or 0, all yield the unknown-error message.
	 */
	public static String  toString (int errno) {
		String errMsg;
		switch (errno) {
		case SERVER_RETURN_FAILED:
			errMsg = "服务器端设置失败";
			break;
		case SERVER_NO_RESPOND:
			errMsg = "无相关数据";
			break;
		case INVALID_DATA:
			errMsg = "数据不合法";
			break;
		case DUPLICATE_RECORDE:
			errMsg = "已有该条记录";
			break;
		case PEROID_OVERLAP:
			errMsg = "时间段不能有交集";
			break;	
		case TIMING_ERROR:
			errMsg = "时间点重复了";
			break;	
		case HTTP_NO_CONECTION:
			errMsg = "无法连接服务器";
			break;
		case HTTP_TIMEOUT:
			errMsg = "服务器连接超时";
			break;
		case UTF8_NOT_SUPPORTED:
			errMsg = "不支持服务器字符编码";
			break;
		case FETCH_DATA_FAILED:
			errMsg = "获取用户数据失败";
			break;
		case UPDATE_DOWNLOAD_FAILED:
			errMsg = "下载升级文件失败";
			break;
		case LOG_PWD_INCORRECT:
			errMsg = "用户名密码不匹配";
			break;
		case LOG_FETCH_CHILD_FAILED:
			errMsg = "无法获得子卡信息";
			break;
		case UPDATE_INSTALL_FAILED:
			errMsg = "安装升级文件失败";
			break;
		case LOG_AUTH_CODE_INCORRECT:
			errMsg = "验证码错误";
			break;
		case SERVER_RETURN_SYNC:
			errMsg = "服务器端设置未同步";
			break;
		case PWD_FAILD:
			errMsg = "设置密码失败";
			break;
		case PWD_ORIG_INCORRECT:
			errMsg = "旧密码不正确";
			break;
		case PWD_NULL:
			errMsg = "密码不能为空";
			break;
		case PWD_UNEQUAL:
			errMsg = "两次输入密码不同";
			break;
		case PWD_TOO_LONG:
			errMsg = "密码只能为6位数字";
			break;
		case MESSAGE_NO_DATA:
			errMsg = "尚未设置信息屏蔽功能";
			break;
		case AUTHPSD_NO_EXIT:
			errMsg = "认证号码不存在";
			break;
		case AUTHPSD_FAIL:
			errMsg = "认证密码失败";
			break;
			case AUTHPSD_ERROR:
			errMsg = "服务密码错误";
			break;
		case AUTHPSD_ERROR_OUT:
			errMsg = "服务密码错误，并且已经达到限定次数，请明天登陆";
			break;
		default:
			errMsg = "未知错误";
		}
		return errMsg;
	}
}
