/*
 * Holds an old and a new password as two string properties with plain getters and setters and no
 * checks.
 */
package com.example.rent.model.user.service.biz;

public class Pwd {
	private String passWordOld;
	private String passWordNew;

	
	public String getPassWordOld() {
		return passWordOld;
	}

	public void setPassWordOld(String passWordOld) {
		this.passWordOld = passWordOld;
	}

	public String getPassWordNew() {
		return passWordNew;
	}

	public void setPassWordNew(String passWordNew) {
		this.passWordNew = passWordNew;
	}

	
}
