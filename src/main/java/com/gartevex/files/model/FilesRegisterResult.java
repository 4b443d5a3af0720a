/*
 * Result type whose content holds a list of FilesSegmentInfo. Its getters create empty objects on
 * demand, so readers never receive null.
 */
package com.gartevex.files.model;

import java.util.ArrayList;
import java.util.List;

public class FilesRegisterResult extends BaseFilesResultInfo {
	
	public Content _Content;

	/**
	 * Creates and stores an empty Content on first access when none was set.
	 */
	public Content get_Content() {
		if(_Content == null){
			_Content = new Content();
		}
		return _Content;
	}

	public void set_Content(Content _Content) {
		this._Content = _Content;
	}
	
	/**
	 * This is an inner class, not a static one, so a Content can only be created through a
	 * FilesRegisterResult instance.
	 */
	public class Content{
		public List<FilesSegmentInfo> segments;

		public List<FilesSegmentInfo> getSegments() {
			if(segments == null){
				segments = new ArrayList<FilesSegmentInfo>();
			}
			return segments;
		}

		public void setSegments(List<FilesSegmentInfo> segments) {
			this.segments = segments;
		}
	}
}
