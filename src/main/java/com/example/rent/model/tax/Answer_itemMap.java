/*
 * Plain holder for one answer option, with three string fields (votenum, sumvote and itemcontent)
 * and no checks; Satis_Answer keeps a list of these for each question.
 */
package com.example.rent.model.tax;

public class Answer_itemMap {

	private String votenum;
	private String sumvote;
	private String itemcontent;

	public String getVotenum() {
		return votenum;
	}

	public void setVotenum(String votenum) {
		this.votenum = votenum;
	}

	public String getSumvote() {
		return sumvote;
	}

	public void setSumvote(String sumvote) {
		this.sumvote = sumvote;
	}

	public String getItemcontent() {
		return itemcontent;
	}

	public void setItemcontent(String itemcontent) {
		this.itemcontent = itemcontent;
	}

}
