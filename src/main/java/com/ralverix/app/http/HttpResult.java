/*
 * Gson envelope for server replies: a status code, a message and a typed payload. Each
 * @SerializedName alternate lets Gson read either naming, so {"code":0,"msg":"ok","data":…} and
 * {"resp_code":0,"resp_msg":"ok","datas":…} fill the same fields.
 */
package com.ralverix.app.http;

import com.google.gson.annotations.SerializedName;

/**
 * @Des: 服务器返回数据的基类
 */
public class HttpResult<T> {

	@SerializedName(value = "resp_code", alternate = {"code"})
	private int resp_code;

	@SerializedName(value = "resp_msg", alternate = {"msg"})
	private String resp_msg;

	@SerializedName(value = "datas", alternate = {"data"})
	private T datas;

	public T getData() {
		return datas;
	}

	public void setData(T data) {
		this.datas = data;
	}

	public int getResp_code() {
		return resp_code;
	}

	public void setResp_code(int resp_code) {
		this.resp_code = resp_code;
	}

	public String getResp_msg() {
		return resp_msg;
	}

	public void setResp_msg(String resp_msg) {
		this.resp_msg = resp_msg;
	}

	@Override
	public String toString() {
		return "HttpResult{" +
				"resp_code=" + resp_code +
				", resp_msg='" + resp_msg + '\'' +
				", datas=" + datas +
				'}';
	}
}
