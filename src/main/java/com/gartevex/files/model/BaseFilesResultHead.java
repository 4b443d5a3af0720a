/*
 * The reply's _Head fields: result code, message and service name. The fields are public and also
 * have accessors, so a JSON mapper can fill them through either.
 */
package com.gartevex.files.model;

/**
 * 回复的 _Head：结果码、结果信息和服务名
 */
public class BaseFilesResultHead {

	public String _ResCode;
	public String _ResMsg;
	public String _Sname;

	public BaseFilesResultHead() {
	}

	public String get_ResCode() {
		return _ResCode;
	}

	public void set_ResCode(String _ResCode) {
		this._ResCode = _ResCode;
	}

	public String get_ResMsg() {
		return _ResMsg;
	}

	public void set_ResMsg(String _ResMsg) {
		this._ResMsg = _ResMsg;
	}

	public String get_Sname() {
		return _Sname;
	}

	public void set_Sname(String _Sname) {
		this._Sname = _Sname;
	}
}
