/*
 * The logged-in user, read from a login reply's content object by parse, which returns null when
 * given null.
 */
package com.example.rent.model.user.service.biz;

import org.json.JSONObject;

/**
 * The logged-in user, from the SYS_LOGIN reply's _Content.
 */
public class User {

	private String taxPayerName;
	private String taxRegCode;
	private String userName;

	public static User parse(JSONObject content) {
		if (content == null) {
			return null;
		}
		User user = new User();
		// optString does not throw on a missing key, unlike getString.
		user.taxPayerName = content.optString("taxPayerName");
		user.taxRegCode = content.optString("taxRegCode");
		user.userName = content.optString("userName");
		return user;
	}

	public String getTaxPayerName() {
		return taxPayerName;
	}

	public String getTaxRegCode() {
		return taxRegCode;
	}

	public String getUserName() {
		return userName;
	}
}
