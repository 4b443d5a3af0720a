/*
 * Holds an invoice number and a total amount, both as strings, so the amount is neither parsed nor
 * validated here.
 */
package com.example.rent.model;

public class LotteryInvoiceResult {
	private String INVOICENO;
	private String TOTALAMOUNT;

	public String getINVOICENO() {
		return INVOICENO;
	}

	public void setINVOICENO(String iNVOICENO) {
		INVOICENO = iNVOICENO;
	}

	public String getTOTALAMOUNT() {
		return TOTALAMOUNT;
	}

	public void setTOTALAMOUNT(String tOTALAMOUNT) {
		TOTALAMOUNT = tOTALAMOUNT;
	}
}
