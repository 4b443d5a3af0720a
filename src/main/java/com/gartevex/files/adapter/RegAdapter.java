/*
 * TaxFilesAdapter under another name, with no overrides: the same grouped label/value rows and
 * record separator lines.
 */
package com.gartevex.files.adapter;

import android.content.Context;

import com.gartevex.files.model.FilesSegmentInfo;

import java.util.List;

/**
 * 登记信息与征管鉴定的分段列表，与 TaxFilesAdapter 显示方式相同
 */
public class RegAdapter extends TaxFilesAdapter {

	public RegAdapter(Context context, List<FilesSegmentInfo> data) {
		super(context, data);
	}
}
