package com.example.rent.model.push;

public class PushScreenBean {

	private String DETAILCODE;//推送类型code码

	private String LEVELCODE;//信息级别

	private String TITLE;//标题

	private String PUSHDATESTART;//推送开始日期

	private String PUSHDATEEND;//推送结束日期

	private int currentPage;

	private int pageSize;
	
	
	public String getDETAILCODE() {
		return DETAILCODE;
	}


	public void setDETAILCODE(String dETAILCODE) {
		DETAILCODE = dETAILCODE;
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


	public PushScreenBean() {

	}
}
