/*
 * Holds app-wide static state: replaceable fields for the current user, the results list, imei,
 * user name, password, cookie and policy, plus address constants built on Config.URL_API_SERVER.
 */
package com.example.rent.util;

import com.example.rent.common.Config;
import com.example.rent.model.tax.service.Policy;
import com.example.rent.model.user.service.biz.User;

import java.util.ArrayList;
import java.util.List;

public class Consts {

	/** 
	 * 获取当前用户
	 **/
	public static User user = null;
	
	/**
	 * 返回的结果集
	 */
	public static List<String> list =new ArrayList<String>();
	
	public static String imei;

	/**
	 * Endpoint the invoice screens post to: the server base followed by //services.
	 */
	public static final String Serveraddr = Config.URL_API_SERVER + "//services";
	/**
	 * 地图底图地址
	 * BaseAddr
	 */
	public static final String dituUrl = Config.URL_API_SERVER;
	/**
	 * 用户名
	 */
	public static String userName;
	/**
	 * 用户密码
	 */
	public static String pwd;
	/**
	 * cookie
	 */
	public static String cooki;
	/**
	 * image
	 */
	public static final String imagesUrl = Config.URL_API_SERVER + "/files";
	/**
	 * 纳税信息类
	 */
	public static Policy policy;

	 

}
