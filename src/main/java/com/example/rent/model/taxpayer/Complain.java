/*
 * Holds a complainant's details and how a complaint was accepted, all as strings, and Complaints
 * extends it. Because it implements Serializable and every field is a String, a filled instance
 * can go through Java serialization, for example as a Serializable extra in an Android Intent or
 * Bundle. Every field starts null until its setter or a subclass parser sets it.
 */
package com.example.rent.model.taxpayer;

import java.io.Serializable;

public class Complain implements Serializable{
	/**
	 * 投诉人信息
	 */
	private String acceptDatess ; //acceptDatess 时间 
	/**
	 * These two are separate from acceptWay and acceptDate in Complaints. Complaints.parse sets
	 * neither of them, nor complainTaxorgName or complainMobphone.
	 */
	private  String  acceptWays ; //acceptWay 
	
	/**
	 * Complaints.parse fills complainPersonName, complainPersoncId, complainTaxorgCode,
	 * complainCompany, complainAddress, complainZipCode, complainTelphone, complainEmail and
	 * complainFax from top-level reply keys. A missing key yields an empty string rather than
	 * null.
	 */
	private  String  complainTaxorgName ; //	COMPLAINTAXORGNAME
	private  String  complainPersonName ; //	COMPLAINPERSONNAME
	private  String  complainPersoncId ; //	COMPLAINPERSONCID
	private  String  complainTaxorgCode ; //	COMPLAINTAXORGCODE
	private  String  complainCompany ; //	COMPLAINCOMPANY
	private  String  complainAddress ; //	COMPLAINADDRESS
	private  String  complainZipCode ; //	COMPLAINZIPCODE
	private  String  complainTelphone ; //	COMPLAINTELPHONE
	private  String  complainEmail ; //	COMPLAINEMAIL
	private  String  complainFax ; //	COMPLAINFAX
	private  String  complainMobphone ; //	COMPLAINMOBPHONE
	
	/**
	 * The setters store the reference as given, with no trimming or null check, so a null set here
	 * stays null.
	 */
	public String getAcceptDatess() {
		return acceptDatess;
	}
	public void setAcceptDatess(String acceptDatess) {
		this.acceptDatess = acceptDatess;
	}
	 public String getAcceptWays() {
		return acceptWays;
	}
	public void setAcceptWays(String acceptWays) {
		this.acceptWays = acceptWays;
	}
	public String getComplainTaxorgName() {
		return complainTaxorgName;
	}
	public void setComplainTaxorgName(String complainTaxorgName) {
		this.complainTaxorgName = complainTaxorgName;
	}
	public String getComplainPersonName() {
		return complainPersonName;
	}
	public void setComplainPersonName(String complainPersonName) {
		this.complainPersonName = complainPersonName;
	}
	public String getComplainPersoncId() {
		return complainPersoncId;
	}
	public void setComplainPersoncId(String complainPersoncId) {
		this.complainPersoncId = complainPersoncId;
	}
	public String getComplainTaxorgCode() {
		return complainTaxorgCode;
	}
	public void setComplainTaxorgCode(String complainTaxorgCode) {
		this.complainTaxorgCode = complainTaxorgCode;
	}
	public String getComplainCompany() {
		return complainCompany;
	}
	public void setComplainCompany(String complainCompany) {
		this.complainCompany = complainCompany;
	}
	public String getComplainAddress() {
		return complainAddress;
	}
	public void setComplainAddress(String complainAddress) {
		this.complainAddress = complainAddress;
	}
	public String getComplainZipCode() {
		return complainZipCode;
	}
	public void setComplainZipCode(String complainZipCode) {
		this.complainZipCode = complainZipCode;
	}
	public String getComplainTelphone() {
		return complainTelphone;
	}
	public void setComplainTelphone(String complainTelphone) {
		this.complainTelphone = complainTelphone;
	}
	public String getComplainEmail() {
		return complainEmail;
	}
	public void setComplainEmail(String complainEmail) {
		this.complainEmail = complainEmail;
	}
	public String getComplainFax() {
		return complainFax;
	}
	public void setComplainFax(String complainFax) {
		this.complainFax = complainFax;
	}
	public String getComplainMobphone() {
		return complainMobphone;
	}
	public void setComplainMobphone(String complainMobphone) {
		this.complainMobphone = complainMobphone;
	}
	
}
