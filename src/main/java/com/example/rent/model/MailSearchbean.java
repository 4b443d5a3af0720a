/*
 * Holds a letter query number and query password as plain strings with getters and setters,
 * matching MailBean field for field.
 */
package com.example.rent.model;

public class MailSearchbean {
	private String letterQueryNum;
	private String letterQuyPwd;
	public String getLetterQueryNum() {
		return letterQueryNum;
	}
	public void setLetterQueryNum(String letterQueryNum) {
		this.letterQueryNum = letterQueryNum;
	}
	public String getLetterQuyPwd() {
		return letterQuyPwd;
	}
	public void setLetterQuyPwd(String letterQuyPwd) {
		this.letterQuyPwd = letterQuyPwd;
	}
	
	
}
