/*
 * Holds a single lottery UUID string behind a plain getter and setter.
 */
package com.example.rent.model;

public class Lottery {
	private String lotteryUuid;

	public String getLotteryUuid() {
		return lotteryUuid;
	}

	public void setLotteryUuid(String lotteryUuid) {
		this.lotteryUuid = lotteryUuid;
	}
	
}
