package com.example.rent.model.push;

/**
 * 一般性消息实体
 * @ClassName: GeneralMessage 
 */
public class GeneralMessage {
	// 标题
	private String TITLE;
	// 起始时间
	private String STARTTIME;
	private String PUSHINFONO;
	public String getTITLE() {
		return TITLE;
	}
	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}
	public String getSTARTTIME() {
		return STARTTIME;
	}
	public void setSTARTTIME(String sTARTTIME) {
		STARTTIME = sTARTTIME;
	}
	public String getPUSHINFONO() {
		return PUSHINFONO;
	}
	public void setPUSHINFONO(String pUSHINFONO) {
		PUSHINFONO = pUSHINFONO;
	}
	
}
