/*
 * Holds two lazily filled static lookups: a code-to-title map and the list of labels the adapter
 * treats as section titles. Each is filled on its first request and reused after that for the life
 * of the process.
 */
package com.gartevex.files.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataUtils {
	
	private static List<String> itemTitleArr = new ArrayList<String>();
	/**
	 * Empty until the first getTitleName call fills it.
	 */
	private static Map<String, String> titleNames = new HashMap<String, String>();
	
	public static String getTitleName(String _Sname){
		// Filled only while the map is empty. A key that is put twice keeps the later value, so
		// SN080310 ends up with the entry written near the bottom of this block.
		if(titleNames.isEmpty()){
			titleNames.put("SN080100", "登记信息");
			titleNames.put("SN080400", "个体评定");
			titleNames.put("SN080200", "征管鉴定");
			titleNames.put("SN080500", "发票准购信息");
			titleNames.put("SN080800", "建筑业工程项目信息");
			titleNames.put("SN080900", "信用等级");
			titleNames.put("SN081000", "三方协议信息");
			titleNames.put("SN082200", "房产信息查询");
			titleNames.put("SN082300", "土地信息查询");
			titleNames.put("SN080300", "车船使用税项目登记");
			titleNames.put("SN080310", "城镇土地使用税项目登记明细");
			titleNames.put("SN080320", "房产税项目登记");
			titleNames.put("SN080330", "资源税项目登记");
			titleNames.put("SN080340", "车船使用税税源登记明细表");
			titleNames.put("SN081100", "企业核定信息查询");
			titleNames.put("SN081500", "企业台账查询");
			titleNames.put("SN081600", "基金台账查询");
			titleNames.put("SN081700", "减免税台账查询");
			titleNames.put("SN080601", "发票领购记录查询");
			titleNames.put("SN080700", "代开发票信息");
			titleNames.put("SN081101", "企业核定信息查询");
			titleNames.put("SN081200", "税款征收");
			titleNames.put("SN081301", "基金征收查询");
			titleNames.put("SN081501", "企业台账查询");
			titleNames.put("SN081601", "基金台账查询");
			titleNames.put("SN081701", "减免税台账查询");
			titleNames.put("SN081800", "财务报表");
			titleNames.put("SN081901", "违法违章信息");
			titleNames.put("SN082001", "文书查询");
			titleNames.put("SN082101", "备案类减免税查询");
			titleNames.put("SN082500", "申报情况表");
			titleNames.put("SN082600", "网票开具");
			titleNames.put("SN082700", "发票缴销信息");
			titleNames.put("SN082800", "发票当前库存信息");
			titleNames.put("SN081400", "欠税信息查询");
			titleNames.put("SN080600", "发票领购记录查询");
			titleNames.put("SN080701", "代开发票信息");
			titleNames.put("SN081201", "税款征收");
			titleNames.put("SN081300", "基金征收查询");
			titleNames.put("SN081801", "财务报表");
			titleNames.put("SN081802", "财务报表详情");
			titleNames.put("SN081902", "违法违章信息查询");
			titleNames.put("SN082102", "备案类减免税查询");
			titleNames.put("SN082501", "申报情况");
			titleNames.put("SN082601", "网票开具信息");
			titleNames.put("SN082701", "发票缴销信息");
			titleNames.put("SN082801", "发票当前库存信息");
			titleNames.put("SN082900", "减免税依据");
			titleNames.put("SN082002", "文书查询");
			titleNames.put("SN082003", "文书详情");
			titleNames.put("SN080300", "车船使用税项目登记");
			titleNames.put("SN080310", "城镇土地使用税项目登记");
			titleNames.put("SN080320", "房产税项目登记");
			titleNames.put("SN080330", "资源税项目登记");
			titleNames.put("SN080340", "车船使用税税源登记明细表");
		}
		// Returns null for any code that is not in the map.
		return titleNames.get(_Sname);
	}
	
	public static List<String> getItemTitleArr(){
		// Filled only while the list is empty. Callers use only contains, so the order of entries
		// has no effect, and an empty label also counts as a title label.
		if(itemTitleArr.size() == 0){
			itemTitleArr.add("序号");
			itemTitleArr.add("车船类别");
			itemTitleArr.add("项目编号");
			itemTitleArr.add("评定等级");
			itemTitleArr.add("协议号");
			itemTitleArr.add("");
			itemTitleArr.add("费种");
			itemTitleArr.add("税种");
			itemTitleArr.add("房产证号");
			itemTitleArr.add("房产地址(街道门牌号)");
			itemTitleArr.add("土地证号");
			itemTitleArr.add("土地地址(街道门牌号)");
			itemTitleArr.add("管理代码");
			itemTitleArr.add("缴销日期");
			itemTitleArr.add("销售日期");
		}
		return itemTitleArr;
	}
}
