/*
 * Shows a list of FilesProjectInfo label/value pairs as two-column rows. The first row of each run
 * of labels found in DataUtils.getItemTitleArr() gets a highlight colour, and rows whose value is
 * the fixed detail-link text become clickable. Rows are recycled through a ViewHolder kept in the
 * view's tag. Call setReportType before any tap, or the web detail screen receives a null report
 * type.
 */
package com.gartevex.files.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.gov.xads.nsfw.etax.R;

import com.gartevex.files.FilesDetailType0Activity;
import com.gartevex.files.FilesDetailWebActivity;
import com.gartevex.files.model.FilesProjectInfo;
import com.gartevex.files.utils.DataUtils;

import java.util.List;

public class SingleHasDeatilFilesAdapter extends BaseAdapter {

	private Context context;
	private List<FilesProjectInfo> data;
	/**
	 * Used only as the reportType extra when a detail link opens FilesDetailWebActivity.
	 */
	private String reportType;
	/**
	 * Keeps the caller's list reference, so changes to that list appear after
	 * notifyDataSetChanged.
	 */
	public SingleHasDeatilFilesAdapter(Context context, List<FilesProjectInfo> data) {
		this.context = context;
		this.data = data;
	}
	
	public void setReportType(String reportType){
		this.reportType = reportType;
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
		// The id is just the position, so it does not follow an item when the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// A new view gets its holder built once; a recycled view gets its holder back from the
		// tag.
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
		// Visibility is set on every bind because a recycled view keeps whatever state its last
		// row left. Only row 0 shows the divider line.
		if(position==0){
			holder.line.setVisibility(View.VISIBLE);
		}else{
			holder.line.setVisibility(View.GONE);
		}

		FilesProjectInfo info = data.get(position);
		// A row is highlighted when its label is a title label and the previous row's label is
		// not. For example, with title labels at rows 0, 1 and 3, only rows 0 and 3 are
		// highlighted.
		if(position == 0){
			if(DataUtils.getItemTitleArr().contains(info.getLable())){
				holder.name.setBackgroundColor(Color.parseColor("#50B6ED"));
				holder.value.setBackgroundColor(Color.parseColor("#50B6ED"));
			}else{
				holder.name.setBackgroundColor(Color.parseColor("#FFFFFF"));
				holder.value.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
		}else{
			if((DataUtils.getItemTitleArr().contains(info.getLable()))
					&& !(DataUtils.getItemTitleArr().contains(data.get(position-1).getLable()))){
				holder.name.setBackgroundColor(Color.parseColor("#50B6ED"));
				holder.value.setBackgroundColor(Color.parseColor("#50B6ED"));
			}else{
				holder.name.setBackgroundColor(Color.parseColor("#FFFFFF"));
				holder.value.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
		}
		// When the label is empty and the value is not, the value goes in the name column and the
		// value column is left empty. Label and value must be non-null, since equals is called on
		// both.
		if(info.getLable().equals("") && !info.getValue().equals("")){
			holder.value.setText(info.getLable());
			holder.name.setText(info.getValue());
		}else{
			holder.name.setText(info.getLable());
			holder.value.setText(info.getValue());
		}
		
		// The info is stored in the view's tag so the listener reads the row currently bound, not
		// one captured earlier.
		if(info.getValue().equals("点击查看详情")){
			holder.value.setTag(info);
			holder.value.setTextColor(Color.parseColor("#0000ff"));
			holder.value.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					FilesProjectInfo info = (FilesProjectInfo) v.getTag();
					// Any type other than these two makes the tap do nothing.
					if(info.getType().equals("SN081801")){
						Intent detailIntent = new Intent(context, FilesDetailWebActivity.class);
						detailIntent.putExtra("_Sname", "SN081802");
						detailIntent.putExtra("detailId", info.getTaxFileId());
						detailIntent.putExtra("reportType", reportType);
						context.startActivity(detailIntent);
					}else if(info.getType().equals("SN082002")){
						Intent detailIntent = new Intent(context, FilesDetailType0Activity.class);
						detailIntent.putExtra("_Sname", "SN082003");
						detailIntent.putExtra("taxFileId", info.getTaxFileId());
						context.startActivity(detailIntent);
					}
				}
			});
		}else{
			// Recycled views may still carry link colour and a listener from an earlier link row,
			// so both are reset here.
			holder.value.setTextColor(Color.parseColor("#707070"));
			holder.value.setOnClickListener(null);
		}

		return convertView;
	}

	private class ViewHolder {
		public TextView name;
		public TextView value;
		public View line;
	}
}
