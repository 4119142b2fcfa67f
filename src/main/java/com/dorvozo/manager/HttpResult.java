/*
 * Generic reply shape: status and desc from HttpBaseResponse plus session fields, with retValue
 * typed as T so that a converter can fill it with a specific model.
 */
package com.dorvozo.manager;

/**
 * 带泛型retValue的网络请求返回结构
 */
public class HttpResult<T> extends HttpBaseResponse
{
	public int seq;
	public String token;
	public String sid;
	public String huidrKey;
	public String serverTime;
	public String clientType;
	/**
	 * 范型返回的retValue扩展接口
	 */
	private T retValue;

	public T getRetValue()
	{
		return retValue;
	}

	public void setRetValue(T object)
	{
		this.retValue = object;
	}

	@Override
	public String toString()
	{
		return "HttpBasePostResponse{" + super.toString() +
				", huidrKey='" + huidrKey + '\'' +
				", seq=" + seq +
				", retValue=" + getRetValue() +
				"} ";
	}
}
