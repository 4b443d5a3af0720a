/*
 * Node of the area tree as TreeViewAdapter reads it. id and parentId link a child to its parent,
 * and level sets both the indent and the range a collapse removes. hasChild decides whether a tap
 * toggles, and childShow records whether the node's children are on screen. DATAAREAID and FLAG
 * carry the input for the map screen, and the class is Serializable so a node can be put into an
 * Intent or Bundle.
 */
package com.example.rent.model;

import java.io.Serializable;

/**
 * A node of the area tree (id, parent, title, level, folding state) and the input of the map
 * screen (DATAAREAID and FLAG).
 */
public class Tree implements Serializable {
	private String id;
	private String parentId;
	private String title;
	private int level;
	/**
	 * Set by whoever builds the list; the adapter does not check allList for children. A node
	 * marked true that has no children expands to nothing.
	 */
	private boolean hasChild;
	private boolean hasParent;
	private boolean fold;
	private boolean childShow;
	private String DATAAREAID;
	private String FLAG;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isHasChild() {
		return hasChild;
	}

	public void setHasChild(boolean hasChild) {
		this.hasChild = hasChild;
	}

	public boolean isHasParent() {
		return hasParent;
	}

	public void setHasParent(boolean hasParent) {
		this.hasParent = hasParent;
	}

	public boolean isFold() {
		return fold;
	}

	public void setFold(boolean fold) {
		this.fold = fold;
	}

	public boolean isChildShow() {
		return childShow;
	}

	public void setChildShow(boolean childShow) {
		this.childShow = childShow;
	}

	public String getDATAAREAID() {
		return DATAAREAID;
	}

	public void setDATAAREAID(String DATAAREAID) {
		this.DATAAREAID = DATAAREAID;
	}

	public String getFLAG() {
		return FLAG;
	}

	public void setFLAG(String FLAG) {
		this.FLAG = FLAG;
	}
}
