/*
 * Carries a single UUID string through a getter and a setter.
 */
package com.example.rent.model.network.service;

public class Testing {
	private String UUID;

	public String getUUID() {
		return UUID;
	}

	public void setUUID(String uUID) {
		UUID = uUID;
	}

}
