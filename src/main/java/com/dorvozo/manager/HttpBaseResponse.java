/*
 * Base reply fields shared by HttpResult: a status byte, compared against STATUS_FAIL (0) or
 * STATUS_SUCCESS (1), and a text description.
 */
package com.dorvozo.manager;

/**
 * 网络请求返回的基本返回结构信息
 */
public class HttpBaseResponse
{
	/** 假,返回操作发生异常 */
	public final static byte STATUS_FAIL = 0;
	/** 真,操作返回正常 */
	public final static byte STATUS_SUCCESS = 1;


	public byte status;
	public String desc;

	@Override
	public String toString() {
		return "HttpBaseResponse{" +
				"status=" + status +
				", desc='" + desc + '\'' +
				'}';
	}
}
