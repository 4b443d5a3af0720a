package com.example.rent.model.tax;

import java.util.List;

/**
 * One entry of a tax guide: its title, its text and the link labels under it.
 */
public class Guide_info {
	private String title;
	private String content;
	/**
	 * There is no default list: getKeyboard returns null until set, so check it before iterating.
	 */
	private List<Keyboard> keyboard;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<Keyboard> getKeyboard() {
		return keyboard;
	}

	public void setKeyboard(List<Keyboard> keyboard) {
		this.keyboard = keyboard;
	}
}
