/*
 * Expandable list over FilesSegmentInfo segments. Each segment is a group headed by its label, and
 * its getValue list of FilesProjectInfo gives the children. getItemSum says how many children make
 * up one record, so a separator line can mark where records start. IDs are positions, hasStableIds
 * is false, and children cannot be selected.
 */
package com.gartevex.files.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.gartevex.files.model.FilesProjectInfo;
import com.gartevex.files.model.FilesSegmentInfo;

import java.util.List;

/**
 * 档案分段列表：每段一组，组内是标签/值的项目；列表段每条记录之前画一条分隔线
 */
public class TaxFilesAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<FilesSegmentInfo> data;

	public TaxFilesAdapter(Context context, List<FilesSegmentInfo> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getGroupCount() {
		return data.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Requires getValue to return a list for every segment; an empty list gives a group with
		// no children.
		return data.get(groupPosition).getValue().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return data.get(groupPosition).getValue().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Group rows reuse the view but look up the TextView again on each bind, without a holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.files_group_item, null);
		}
		TextView groupName = (TextView) convertView.findViewById(R.id.groupName);
		groupName.setText(data.get(groupPosition).getLable());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.files_project_item, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.value = (TextView) convertView.findViewById(R.id.value);
			holder.line = convertView.findViewById(R.id.viewLine);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		FilesSegmentInfo segment = data.get(groupPosition);
		FilesProjectInfo info = segment.getValue().get(childPosition);
		int itemSum = segment.getItemSum();
		// 列表段的一条记录占 itemSum 项，从第二条记录起以分隔线隔开
		if (itemSum > 0 && childPosition > 0 && childPosition % itemSum == 0) {
			holder.line.setVisibility(View.VISIBLE);
		} else {
			// Reset on every bind because child views are recycled across groups.
			holder.line.setVisibility(View.GONE);
		}
		holder.name.setText(info.getLable());
		holder.value.setText(info.getValue());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	private class ViewHolder {
		TextView name;
		TextView value;
		View line;
	}
}
