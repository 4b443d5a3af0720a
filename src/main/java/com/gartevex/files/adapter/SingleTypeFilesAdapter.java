/*
 * Flat list adapter for FilesProjectInfo rows. getView reuses holders, shows each row's label and
 * value, and shows the line only above the first row. A row is highlighted blue when its label is
 * in DataUtils.getItemTitleArr and the previous row's label is not.
 */
package com.gartevex.files.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.gartevex.files.model.FilesProjectInfo;
import com.gartevex.files.utils.DataUtils;

import java.util.List;

/**
 * 单一列表：每个 FilesProjectInfo 显示为一行标签/值，每条记录的标题项高亮
 */
public class SingleTypeFilesAdapter extends BaseAdapter {

	private Context context;
	private List<FilesProjectInfo> data;

	public SingleTypeFilesAdapter(Context context, List<FilesProjectInfo> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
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
		// Visibility is set on every bind, because a recycled view keeps the state of its previous
		// row.
		if (position == 0) {
			holder.line.setVisibility(View.VISIBLE);
		} else {
			holder.line.setVisibility(View.GONE);
		}
		// For example, with labels T1, T2, X, T1 where T1 and T2 are title labels, rows 0 and 3
		// are highlighted and row 1 is not.
		FilesProjectInfo info = data.get(position);
		// 标题项开始一条记录时高亮，连续的标题项只高亮第一项
		boolean title = DataUtils.getItemTitleArr().contains(info.getLable())
				&& (position == 0 || !DataUtils.getItemTitleArr().contains(data.get(position - 1).getLable()));
		// Both cells are reset to white or blue on every bind, so a recycled highlighted row does
		// not stay blue.
		int color = Color.parseColor(title ? "#50B6ED" : "#FFFFFF");
		holder.name.setBackgroundColor(color);
		holder.value.setBackgroundColor(color);
		holder.name.setText(info.getLable());
		holder.value.setText(info.getValue());
		return convertView;
	}

	private class ViewHolder {
		TextView name;
		TextView value;
		View line;
	}
}
