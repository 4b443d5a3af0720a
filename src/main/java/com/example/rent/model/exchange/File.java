/*
 * Pairs a file name with an identifier; NoticeInfomode.parse fills FILEUUID from the reply's
 * DOWNURL key.
 */
package com.example.rent.model.exchange;

public class File {
	private String FILEUUID;
	private String FILENAME;

	public String getFILEUUID() {
		return FILEUUID;
	}

	public void setFILEUUID(String fILEUUID) {
		FILEUUID = fILEUUID;
	}

	public String getFILENAME() {
		return FILENAME;
	}

	public void setFILENAME(String fILENAME) {
		FILENAME = fILENAME;
	}

}
