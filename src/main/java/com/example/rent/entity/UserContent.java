/*
 * Request content for user calls. UserRegister fills userCode, passWord and IMEI for SYS_REGISTER,
 * and Gson leaves out any field that is still null.
 */
package com.example.rent.entity;

/**
 * SYS_LOGIN request content.
 */
public class UserContent {

	private String userCode;
	private String passWord;
	private String IMEI;
	private String actionType;
	private String SMSCheckCode;

	public void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}

	public void setIMEI(String IMEI) {
		this.IMEI = IMEI;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setSMSCheckCode(String SMSCheckCode) {
		this.SMSCheckCode = SMSCheckCode;
	}
}
