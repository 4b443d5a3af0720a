/*
 * Common response wrapper that carries the result head, which subclasses extend with their own
 * content.
 */
package com.gartevex.files.model;

public class BaseFilesResultInfo {
    public BaseFilesResultHead _Head;


	public BaseFilesResultHead get_Head() {
		return _Head;
	}

	public void set_Head(BaseFilesResultHead _Head) {
		this._Head = _Head;
	}
}
