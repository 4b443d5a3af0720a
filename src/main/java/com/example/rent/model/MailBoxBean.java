/*
 * Write-only holder for the mailbox letter request. Every field has a setter but no getter, so
 * values leave the object only through code that reads fields directly, such as a reflection-based
 * JSON serializer.
 */
package com.example.rent.model;

/**
 * 局长信箱写信的请求内容（SN030009）
 */
public class MailBoxBean {
	private String checkCode;
	private String email;
	/**
	 * isPublic is a String rather than a boolean, so the caller decides its text form.
	 */
	private String isPublic;
	private String letterContent;
	private String letterTitle;
	private String mobilePhone;
	private String personName;
	private String publicOrg;
	private String queryPwd;
	private String telPhone;

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setIsPublic(String isPublic) {
		this.isPublic = isPublic;
	}

	public void setLetterContent(String letterContent) {
		this.letterContent = letterContent;
	}

	public void setLetterTitle(String letterTitle) {
		this.letterTitle = letterTitle;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public void setPublicOrg(String publicOrg) {
		this.publicOrg = publicOrg;
	}

	public void setQueryPwd(String queryPwd) {
		this.queryPwd = queryPwd;
	}

	public void setTelPhone(String telPhone) {
		this.telPhone = telPhone;
	}
}
