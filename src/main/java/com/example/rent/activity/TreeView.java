/*
 * Wraps a ListView around a TreeViewAdapter. A tap on a node with children folds or unfolds them
 * through toggle. A tap on a leaf goes to the registered callback, along with the position and the
 * adapter.
 */
package com.example.rent.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.example.rent.model.Tree;

import java.util.List;

/**
 * 区域树：先显示顶层节点，点击有下级的节点展开或收起下级，点击末级节点交给回调
 */
public class TreeView extends ListView {

	/**
	 * 末级节点的点击
	 */
	public interface LastLevelItemClickListener {
		void onLastLevelItemClick(int position, TreeViewAdapter treeViewAdapter);
	}

	private LastLevelItemClickListener itemClickCallBack;
	private TreeViewAdapter treeViewAdapter;

	public TreeView(Context context) {
		this(context, null);
	}

	public TreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The listener reads rows from treeViewAdapter rather than from the parent's adapter, so
		// the list must be filled through initData, not setAdapter.
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Tree tree = (Tree) treeViewAdapter.getItem(position);
				if (tree.isHasChild()) {
					treeViewAdapter.toggle(position);
				} else if (itemClickCallBack != null) {
					itemClickCallBack.onLastLevelItemClick(position, treeViewAdapter);
				}
			}
		});
	}

	public void setLastLevelItemClickCallBack(LastLevelItemClickListener itemClickCallBack) {
		this.itemClickCallBack = itemClickCallBack;
	}

	public void initData(Context context, List<Tree> treeList) {
		treeViewAdapter = new TreeViewAdapter(context, treeList);
		setAdapter(treeViewAdapter);
	}
}
