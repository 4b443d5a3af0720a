/*
 * Pairs a Head with an untyped content object through plain accessors; both start as null.
 */
package com.example.rent.entity;

public class Data {

	private Head _Head;
	private Object _Content;

	public Head get_Head() {
		return _Head;
	}

	public void set_Head(Head _Head) {
		this._Head = _Head;
	}

	public Object get_Content() {
		return _Content;
	}

	public void set_Content(Object _Content) {
		this._Content = _Content;
	}
}
