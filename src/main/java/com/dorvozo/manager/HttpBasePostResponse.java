/*
 * Plain holder that fastjson fills from an async POST reply in HttpManager; retValue is kept as
 * any Object, and getRetValue returns its toString text, or null when absent.
 */
package com.dorvozo.manager;

/**
 * http获取的retvalue数据类型
 */
public class HttpBasePostResponse
{
	public String sid;
	public String token;
	public String huidrKey;
	public int seq;
	private Object retValue;

	public String getRetValue()
	{
		if (retValue == null)
		{
			return null;
		}

		return retValue.toString();
	}

	public void setRetValue(Object retValue)
	{
		this.retValue = retValue;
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
