/*
 * Keeps every node in allList and the visible rows in showList, a flattened view of the tree in
 * which each expanded node's descendants follow it directly. The constructor shows only nodes
 * without a parent. toggle inserts or removes rows, and getView indents each row by its level.
 */
package com.example.rent.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.example.rent.model.Tree;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域树的数据：全部节点和当前显示的节点，按级别缩进
 */
public class TreeViewAdapter extends BaseAdapter {

	private Context context;
	private List<Tree> allList;
	/**
	 * Positions in showList are the ListView positions that toggle and getItem receive.
	 */
	private List<Tree> showList = new ArrayList<Tree>();

	public TreeViewAdapter(Context context, List<Tree> allList) {
		this.context = context;
		this.allList = allList;
		for (Tree tree : allList) {
			if (!tree.isHasParent()) {
				// Roots start folded, so the first toggle on each root expands it.
				tree.setChildShow(false);
				showList.add(tree);
			}
		}
	}

	/**
	 * 展开或收起一个节点的下级
	 */
	public void toggle(int position) {
		Tree tree = showList.get(position);
		if (tree.isChildShow()) {
			// 收起：去掉其后级别更深的所有节点
			while (position + 1 < showList.size() && showList.get(position + 1).getLevel() > tree.getLevel()) {
				// Removed rows are marked folded, so expanding the parent again shows them
				// collapsed.
				showList.remove(position + 1).setChildShow(false);
			}
			tree.setChildShow(false);
		} else {
			int index = position + 1;
			// Children are inserted in their allList order, one level deep only.
			for (Tree child : allList) {
				if (tree.getId().equals(child.getParentId())) {
					showList.add(index++, child);
				}
			}
			tree.setChildShow(true);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return showList.size();
	}

	@Override
	public Object getItem(int position) {
		return showList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.treeview_item, null);
			holder = new ViewHolder();
			holder.icon = (TextView) convertView.findViewById(R.id.treeIcon);
			holder.title = (TextView) convertView.findViewById(R.id.treeTitle);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Tree tree = showList.get(position);
		holder.icon.setText(tree.isHasChild() ? (tree.isChildShow() ? "－" : "＋") : "");
		holder.title.setText(tree.getTitle());
		// Level 0 gives 12dp and level 2 gives 12+48=60dp, converted to pixels by the screen
		// density.
		int indent = (int) ((12 + 24 * tree.getLevel()) * context.getResources().getDisplayMetrics().density);
		convertView.setPadding(indent, convertView.getPaddingTop(), convertView.getPaddingRight(),
				convertView.getPaddingBottom());
		return convertView;
	}

	private class ViewHolder {
		TextView icon;
		TextView title;
	}
}
