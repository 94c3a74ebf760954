package com.garvarel.gov.data.common.bean;

/**
 * 响应状态码与消息
 * 
 *
 */
public class ResponseCode {
	// 成功
	public static final int SUCCESS = 0;
	// 失败
	public static final int FAIL = 100;

}
