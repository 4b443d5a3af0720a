package com.example.rent.model;

/**
 * One attachment of a study material: its file name, download count and download link.
 */
public class OnLineBean {

	private String fileName;
	/**
	 * The count is kept as the received string. Nothing here parses it, so it may hold any text.
	 */
	private String downloadnums;
	private String downUrl;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getDownloadnums() {
		return downloadnums;
	}

	public void setDownloadnums(String downloadnums) {
		this.downloadnums = downloadnums;
	}

	public String getDownUrl() {
		return downUrl;
	}

	public void setDownUrl(String downUrl) {
		this.downUrl = downUrl;
	}
}
