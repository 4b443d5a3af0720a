/*
 * Holds one PUSHINFONO string behind a plain getter and setter.
 */
package com.example.rent.model;

public class PushHinfono {
	private String PUSHINFONO;

	public String getPUSHINFONO() {
		return PUSHINFONO;
	}

	public void setPUSHINFONO(String pUSHINFONO) {
		PUSHINFONO = pUSHINFONO;
	}

}
