/*
 * Collects fixed numeric limits as compile-time constants: input lengths, list counts, hour
 * boundaries, a retry count and layout minimums.
 */
package com.ixtatix.android.ola_android.constants;

public class Limit {
	public static final int NAME_MAX_LEN	    = 6;
	public static final int SCHOOL_MAX_LEN	    = 32;
	public static final int PHONE_NUM_MAX       = 18;
	public static final int PHONE_NUM_MIN       = 3;
	public static final int ANSWER_PERIOD_MAX_NUM = 5;   
	public static final int EXPS_MAX_NUM        = 16;

	/**
	 * 描述: 接入控件: 时间信息配置文件
	 */
	public static final int AM_HOUR_MAX		= 11;				//AM点最大值
	/**
	 * AM_HOUR_MAX and PM_HOUR_MIN split the hours at noon: hours 0 to 11 count as morning and 12
	 * upward as afternoon.
	 */
	public static final int PM_HOUR_MIN		= 12;				//PM点最小值
	
	public static final int JOB_MAX_LEN			= 32;
	public static final int ADDR_MAX_LEN 		= 32;				//常用地址
	public static final int EXP_MAX_LEN			= 15;				//自定义
	
	/** 重置密码字符长度 **/
	public static final int PWD_MAX_LEN = 6;
	
	
	public static final int HTTP_RETRY	= 2;				//控制包收发次数
	
	public static final int COMMENT_MAX_LEN = 120;  // 评论
	
	
	/**
	 * logo显示相关
	 */
	public static final int PANEL_HEIGHT_MIN = 43;
	public static final int ITEM_HEIGHT_MIN = 34;
	public static final int MAX_NUM = 6;
}
