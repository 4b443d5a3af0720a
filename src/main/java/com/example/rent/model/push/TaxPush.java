package com.example.rent.model.push;

public class TaxPush {

	private String DETAILCODE;//推送业务类型code码

	private String TYPECODE;//推送信息类型code码

	private String LEVELCODE;//推送信息级别code码

	private String TITLE;//标题

	private String PUSHDATESTART;//推送开始日期

	private String PUSHDATEEND;//推送结束日期

	private String CONFIRMSTATUSCODE;//确认标志

	private int currentPage;

	private int pageSize;

	public String getDETAILCODE() {
		return DETAILCODE;
	}

	public void setDETAILCODE(String dETAILCODE) {
		DETAILCODE = dETAILCODE;
	}

	public String getTYPECODE() {
		return TYPECODE;
	}

	public void setTYPECODE(String tYPECODE) {
		TYPECODE = tYPECODE;
	}

	public String getLEVELCODE() {
		return LEVELCODE;
	}

	public void setLEVELCODE(String lEVELCODE) {
		LEVELCODE = lEVELCODE;
	}

	public String getTITLE() {
		return TITLE;
	}

	public void setTITLE(String tITLE) {
		TITLE = tITLE;
	}

	public String getPUSHDATESTART() {
		return PUSHDATESTART;
	}

	public void setPUSHDATESTART(String pUSHDATESTART) {
		PUSHDATESTART = pUSHDATESTART;
	}

	public String getPUSHDATEEND() {
		return PUSHDATEEND;
	}

	public void setPUSHDATEEND(String pUSHDATEEND) {
		PUSHDATEEND = pUSHDATEEND;
	}

	public String getCONFIRMSTATUSCODE() {
		return CONFIRMSTATUSCODE;
	}

	public void setCONFIRMSTATUSCODE(String cONFIRMSTATUSCODE) {
		CONFIRMSTATUSCODE = cONFIRMSTATUSCODE;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public TaxPush() {

	}

}
