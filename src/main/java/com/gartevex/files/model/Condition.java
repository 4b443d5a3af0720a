/*
 * One query condition, where type selects the input: date, select, input or query. For select,
 * values lists the options, each pairing a displayed lable with a submitted value.
 */
package com.gartevex.files.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询条件：date 日期，select 单选，input 输入框，query 查询按钮
 */
public class Condition {

	public String lable;
	private String name;
	public String type;
	public String value;
	/**
	 * Starts as an empty list rather than null, so getValues can be iterated for every type.
	 */
	public List<ItemValue> values = new ArrayList<ItemValue>();

	public Condition() {
	}

	public void setLable(String lable) {
		this.lable = lable;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public List<ItemValue> getValues() {
		return values;
	}

	/**
	 * 单选的一项：显示的标签和提交的值
	 */
	public static class ItemValue {
		public String lable;
		private String value;

		public ItemValue(String lable, String value) {
			this.lable = lable;
			this.value = value;
		}

		public String getValue() {
			return value;
		}
	}
}
