/*
 * Loads the app's settings from the raw resource named config into public static fields through
 * init(Context). init reads the Properties, maps log_level to a number, sets the process and
 * resource locale from language, and builds the endpoint fields by prefixing url_api_server to a
 * relative path per key. It then replaces the version with the installed package's and lays out
 * cache paths, creating their directories and a user file. The fields stay null (or 0) until init
 * has set them, and later steps depend on earlier ones, so the order inside init matters.
 */
package com.example.rent.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Environment;

import com.bratania.android.utils.LogUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public class Config {
	
	
	/** default info */
	public static String API_VERSION;

	public static String APP;

	public static String APP_VERSION;
	
	public static String TERMINAL_TYPE;
	
	/**
	 * Numeric log threshold set by init: 1 info, 2 debug, 3 error, 4 all, -1 for any other value;
	 * NMApplicationContext.init hands it to LogUtil.
	 */
	public static int LOG_LEVEL;
	
	/**
	 * Language value exactly as configured apart from trimming, so the comparison in setLocale is
	 * case-sensitive.
	 */
	public static String LANGUAGE;
	
	/**
	 * Taken from PackageInfo; stays as it was if the package lookup fails.
	 */
	public static String PACKAGE_NAME;
	
	
	/** system path */ 
	public static String PATH_SYSTEM_CACHE;

	public static String PATH_IMAGE_TEMP_PATH;
	
	/**
	 * Path of the user.dat file that init creates empty when it does not exist yet.
	 */
	public static String PATH_CACHE_CURRENT_USER;

	public static String PATH_CACHE_IMAGES;
	
	public static String PATH_CACHE_AD;

	public static String PATH_FEEDBACK;
	
	public static String PATH_USER_SAVE_IMAGE;
	
	/**
	 * A file-name prefix under the system cache, not a directory; init creates nothing for it.
	 */
	public static String PATH_MESSAGE_LIST;
	
	/**
	 * Ends with a slash so file names can be appended directly.
	 */
	public static String PATH_TEMP;
	
	public static final String CURRENT_APPLY_JOB_FILE = "apply_job_";
	
	public static final String READED_MESSAGE_FILE = "readed_message_";
	
	/** webservice url */
	public static String URL_API_SERVER;
	
	/**
	 * Each URL field is URL_API_SERVER joined directly to the value of its key, with no separator
	 * added: a base of S and a key value of /a/b give S/a/b.
	 */
	public static String URL_ENROL_CHECKUSER;

	public static String URL_USER_REGISTER;

	public static String URL_CHECK_VALIDATE_CODE;
	
	public static String URL_LOSE_PASSWORD;
	
	public static String URL_LOGIN_USER;
	
	public static String URL_USER_LOGOUT;

	public static String URL_UPLOAD_PERSON_PHOTOS;
	
	public static String URL_UPLOAD_PERSON_VIDEO;
	
	public static String URL_RESET_PASSWORD;

	public static String URL_UPLOAD_AVATAR;

	public static String URL_USER_INFOR;
	
	public static String URL_GET_ADS;
	
	public static String URL_SEND_FEEDBACK;

	public static String URL_CHANGE_PHONE;
	
	public static String URL_GET_PERSON_MESSAGE_LIST;
	
	public static String URL_GET_COMPANY_MESSAGE_LIST;
	
	public static String URL_SEND_MESSAGE;

	public static String URL_GET_JOB_SEARCH_LIST;
	
	public static String URL_APPLY_JOB;
	
	public static String URL_PUBLISH_JOB;
	
	public static String URL_GET_JOB_APPLY_LIST;
	
	public static String URL_GET_JOB_PUBLISH_LIST;
	
	public static String URL_GET_JOB_DETAIL;
	
	public static String URL_UPDATE_PERSON_INFO;
	
	public static String URL_UPDATE_COMPANY_INFO;
	
	public static String URL_GET_COMPANY_INFO;
			
	public static String URL_CHANGE_INTRODUCE;
	
	public static String URL_PROVINCE_INFO;
	
	public static String URL_CITY_INFO;
	
	public static String URL_AREA_INFO; 
	
    public static String URL_CHANGE_USER_INFO;
    
    public static String URL_OPEN_SHOP;
    
	public static String URL_SELLER_GOODS;
	
	/**
	 * These fields lack the URL_ prefix in their names but are built the same way from
	 * URL_API_SERVER.
	 */
	public static String UPDATE_GOODS_STATUS;
	
	public static String CREATE_GOODS;
	
	public static String UPDATE_GOODS;
	
	public static String GET_GOODS_CATEGORY;
	
	public static String GET_GOODS_UNITS;
	
	public static String GET_SELLER_ACTIVES;
	
	public static String CREATE_SALES_PROMOTION;
	
	public static String UPDATE_SALES_PROMOTION;
	
	public static String GET_SALES_PROMOTION;
	
	public static String RESERVATION_RECORD;
	
	public static String USER_RESERVATION_RECORD;
	
	public static String GET_GOODS_BOOKING_DETAILS;
	
	public static String SELLER_CONFIRM_ORDERS;
	
	public static String UPDATE_INFO;
	
	public static String UPDATE_VIDEO;
	
	public static String UPDATE_ACTIVE_VIDEO;
	
	public static String URL_GET_WEATHER;
	
	public static String URL_GET_NEWS_LIST;
	
	/** goods */
    public static String URL_GET_RECOMMEND_GOODS_LIST;
    
    public static String URL_GET_GOODS_CATEGORY;
    
    public static String URL_GET_GOODS_KEYWORDS;
    
    public static String URL_SEARCH_GOODS;
    
    public static String URL_GET_GOODS_DETAIL;
    
    public static String URL_GET_COMMENT_LIST;
    
    public static String URL_SEND_COMMENT;
    
    public static String URL_BOOK_GOODS;
    
    public static String URL_GET_BOOK_GOODS_USER_LIST;
    
    public static String URL_GET_USER_INFO;
    
    public static String URL_ADD_FAVOR;
    
    public static String URL_REMOVE_FAVOR;
    
    public static String URL_GET_FAVOR_LIST;
    
    public static String URL_GET_SHOPPING_LIST;
    
    public static String URL_ADD_UPDATE_SHOPPING_LIST;
    
    public static String URL_GET_SHOPPING_LIST_COUNT;
    
    public static String URL_SEARCH_SELLERS;

    /** BMap */
    public static String BMAP_KEY;
	
	/**
	 * The loaded Properties stay reachable after init, so other code can read any key directly.
	 */
	public static Properties props;

	/**
	 * Must run before any field of this class is read. Every key read here has to be present:
	 * getProperty returns null for a missing one and the following trim() throws
	 * NullPointerException, aborting init with the remaining fields unset. An IOException from
	 * loading the resource or creating user.dat propagates to the caller.
	 */
	public static void init(Context context) throws IOException {

		// getIdentifier returns 0 when no raw resource is named config, and openRawResource then
		// throws Resources.NotFoundException.
		int rId = context.getResources().getIdentifier("config", "raw", context.getPackageName());
		
		InputStream inStream = context.getResources().openRawResource(rId);
		
		props = new Properties();
		
		props.load(inStream);
		
		String logLevel;
		
		// Trimmed and lowercased first, so " DEBUG " becomes "debug" and maps to 2.
		logLevel = props.getProperty("log_level").trim().toLowerCase();
		
		if (logLevel.equals("info")) {
			
			LOG_LEVEL = 1;
			
		} else if (logLevel.equals("debug")) {
			
			LOG_LEVEL = 2;
			
		} else if (logLevel.equals("error")) {
			
			LOG_LEVEL = 3;
			
		} else if (logLevel.equals("all")) {
			
			LOG_LEVEL = 4;
			
		} else {
			
			// Any other spelling, such as warn, gives -1.
			LOG_LEVEL = -1;
		}
		
		LANGUAGE = props.getProperty("language").trim();
		
		// Must follow the LANGUAGE assignment, since setLocale compares against it and would throw
		// if it were still null.
		setLocale(context);
		
		
		APP = props.getProperty("app").trim();
		
		API_VERSION = props.getProperty("api_version").trim();

		// Provisional; replaced below by the installed package's versionName when that lookup
		// succeeds.
		APP_VERSION = props.getProperty("app_version").trim();
		
		TERMINAL_TYPE = props.getProperty("terminal_type").trim();
		
		URL_API_SERVER = props.getProperty("url_api_server").trim();
		
		
		try {
			
			// Flag 0 requests no extra package details; only versionName and packageName are used.
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			
			APP_VERSION = packageInfo.versionName;
			
			PACKAGE_NAME = packageInfo.packageName;
		} catch (Exception e) {
			LogUtil.error("get package version error ", e);
			// Fallback version when the lookup fails; PACKAGE_NAME is not assigned on this path.
			APP_VERSION = "1.0.0";
		}
		
		// URL_API_SERVER is assigned above, so each concatenation here gets the configured base.
		URL_ENROL_CHECKUSER 		= URL_API_SERVER + props.getProperty("url_enrol_checkUser").trim();
		
		URL_USER_REGISTER 			= URL_API_SERVER + props.getProperty("url_user_register").trim();
		
		URL_LOSE_PASSWORD 			= URL_API_SERVER + props.getProperty("url_lose_password").trim();
		
		URL_LOGIN_USER				= URL_API_SERVER + props.getProperty("url_login_user").trim();
		
		URL_GET_PERSON_MESSAGE_LIST	= URL_API_SERVER + props.getProperty("url_get_person_message_list").trim();
		
		URL_GET_COMPANY_MESSAGE_LIST= URL_API_SERVER + props.getProperty("url_get_company_message_list").trim();

		URL_SEND_MESSAGE			= URL_API_SERVER + props.getProperty("url_send_message").trim();
		
		URL_GET_JOB_SEARCH_LIST		= URL_API_SERVER + props.getProperty("url_get_job_search_list").trim();
		
		URL_APPLY_JOB 				= URL_API_SERVER + props.getProperty("url_apply_job").trim();
		
		URL_PUBLISH_JOB 			= URL_API_SERVER + props.getProperty("url_publish_job").trim();
		
		URL_GET_JOB_APPLY_LIST 		= URL_API_SERVER + props.getProperty("url_get_job_apply_list").trim();
		
		URL_GET_JOB_PUBLISH_LIST 	= URL_API_SERVER + props.getProperty("url_get_job_publish_list").trim();
		
		URL_GET_JOB_DETAIL 			= URL_API_SERVER + props.getProperty("url_get_job_detail").trim();
		
		URL_UPLOAD_PERSON_PHOTOS 	= URL_API_SERVER + props.getProperty("url_upload_person_photos").trim();
		
		URL_UPLOAD_PERSON_VIDEO 	= URL_API_SERVER + props.getProperty("url_upload_person_video").trim();
		
		URL_USER_LOGOUT 			= URL_API_SERVER + props.getProperty("url_user_logout").trim();
		
		URL_RESET_PASSWORD			= URL_API_SERVER + props.getProperty("url_reset_password").trim();
		
		URL_UPLOAD_AVATAR 			= URL_API_SERVER + props.getProperty("url_upload_avatar").trim();

		URL_USER_INFOR 				= URL_API_SERVER + props.getProperty("url_user_infor").trim();
		
		URL_GET_ADS 				= URL_API_SERVER + props.getProperty("url_get_ad").trim();

		URL_CHECK_VALIDATE_CODE		= URL_API_SERVER + props.getProperty("url_check_validatecode").trim();
		
		URL_SEND_FEEDBACK			= URL_API_SERVER + props.getProperty("url_send_feedback").trim();

		URL_SEND_MESSAGE 			= URL_API_SERVER + props.getProperty("url_send_message").trim();

		URL_CHANGE_PHONE 			= URL_API_SERVER + props.getProperty("url_change_phone_number").trim();
		
		URL_UPDATE_PERSON_INFO 		= URL_API_SERVER + props.getProperty("url_update_person_info").trim();
		
		URL_UPDATE_COMPANY_INFO 	= URL_API_SERVER + props.getProperty("url_update_company_info").trim();
		
		URL_GET_COMPANY_INFO 		= URL_API_SERVER + props.getProperty("url_get_company_info").trim();
		
		URL_CHANGE_INTRODUCE 		= URL_API_SERVER + props.getProperty("url_about_user_edit").trim();
		
		URL_PROVINCE_INFO 			= URL_API_SERVER + props.getProperty("url_province_info").trim();
		
		URL_CITY_INFO 				= URL_API_SERVER + props.getProperty("url_city_info").trim();
		
		URL_AREA_INFO 				= URL_API_SERVER + props.getProperty("url_area_info").trim();
		
		URL_CHANGE_USER_INFO 		= URL_API_SERVER + props.getProperty("url_change_user_info").trim();
		
		URL_OPEN_SHOP				= URL_API_SERVER + props.getProperty("url_open_shop").trim();
		
		URL_SELLER_GOODS			= URL_API_SERVER + props.getProperty("url_seller_goods").trim();
		
		UPDATE_GOODS_STATUS			= URL_API_SERVER + props.getProperty("update_goods_status").trim();
		
		CREATE_GOODS				= URL_API_SERVER + props.getProperty("create_goods").trim();
		
		UPDATE_GOODS				= URL_API_SERVER + props.getProperty("update_goods").trim();
		
		GET_GOODS_CATEGORY			= URL_API_SERVER + props.getProperty("get_goods_category").trim();
		
		GET_GOODS_UNITS				= URL_API_SERVER + props.getProperty("get_goods_units").trim();
		
		GET_SELLER_ACTIVES			= URL_API_SERVER + props.getProperty("get_seller_actives").trim();
		
		CREATE_SALES_PROMOTION		= URL_API_SERVER + props.getProperty("create_sales_promotion").trim();
		
		UPDATE_SALES_PROMOTION		= URL_API_SERVER + props.getProperty("update_sales_promotion").trim();
		
		GET_SALES_PROMOTION			= URL_API_SERVER + props.getProperty("get_sales_promotion").trim();
		
		RESERVATION_RECORD			= URL_API_SERVER + props.getProperty("reservation_record").trim();
		
		USER_RESERVATION_RECORD		= URL_API_SERVER + props.getProperty("user_reservation_record").trim();
		
		GET_GOODS_BOOKING_DETAILS	= URL_API_SERVER + props.getProperty("get_goods_booking_details").trim();
		
		SELLER_CONFIRM_ORDERS		= URL_API_SERVER + props.getProperty("seller_confirm_orders").trim();
		
		UPDATE_INFO					= URL_API_SERVER + props.getProperty("update_info").trim();
		
		UPDATE_VIDEO				= URL_API_SERVER + props.getProperty("update_video").trim();
		
		UPDATE_ACTIVE_VIDEO			= URL_API_SERVER + props.getProperty("update_active_video").trim();
		
		URL_GET_WEATHER 			= URL_API_SERVER + props.getProperty("url_get_weather").trim();
		
		URL_GET_NEWS_LIST 			= URL_API_SERVER + props.getProperty("url_get_news_list").trim();
		
		// Property keys do not always mirror field names: this one reads
		// url_get_commend_goods_list, and the favor fields below read the collection keys.
		URL_GET_RECOMMEND_GOODS_LIST= URL_API_SERVER + props.getProperty("url_get_commend_goods_list").trim();
		
		URL_GET_GOODS_CATEGORY		= URL_API_SERVER + props.getProperty("url_get_goods_category").trim();
		
		URL_GET_GOODS_KEYWORDS		= URL_API_SERVER + props.getProperty("url_get_goods_keywords").trim();
		
		URL_SEARCH_GOODS			= URL_API_SERVER + props.getProperty("url_search_goods").trim();
		
		URL_GET_GOODS_DETAIL		= URL_API_SERVER + props.getProperty("url_get_goods_detail").trim();
		
		URL_GET_COMMENT_LIST		= URL_API_SERVER + props.getProperty("url_get_comment_list").trim();
		
		URL_SEND_COMMENT			= URL_API_SERVER + props.getProperty("url_send_comment").trim();
		
		URL_BOOK_GOODS				= URL_API_SERVER + props.getProperty("url_book_goods").trim();
		
		URL_GET_BOOK_GOODS_USER_LIST= URL_API_SERVER + props.getProperty("url_get_book_goods_userlist").trim();
		
		URL_GET_USER_INFO			= URL_API_SERVER + props.getProperty("url_get_user_info").trim();
		
		URL_ADD_FAVOR				= URL_API_SERVER + props.getProperty("url_add_collection").trim();
		
		URL_REMOVE_FAVOR			= URL_API_SERVER + props.getProperty("url_delete_collection").trim();
		
		URL_GET_FAVOR_LIST			= URL_API_SERVER + props.getProperty("url_collection_list").trim();
		
		URL_GET_SHOPPING_LIST		= URL_API_SERVER + props.getProperty("url_get_shopping_list").trim();
		
		URL_ADD_UPDATE_SHOPPING_LIST= URL_API_SERVER + props.getProperty("url_add_update_shopping_list").trim();
		
		URL_GET_SHOPPING_LIST_COUNT	= URL_API_SERVER + props.getProperty("url_get_shopping_list_count").trim();
		
		URL_SEARCH_SELLERS 			= URL_API_SERVER + props.getProperty("url_search_sellers").trim();
		
		// Stored as read, without the server prefix.
		BMAP_KEY					= props.getProperty("bmap_key").trim();
	
	
		try {
			
			// getExternalCacheDir returns null when external storage is unavailable; the resulting
			// NullPointerException from getPath is caught and the internal cache directory is used
			// instead.
			PATH_SYSTEM_CACHE = context.getExternalCacheDir().getPath() + "/system";
			
			LogUtil.info("Use cache directory in sd card cache dir " + PATH_SYSTEM_CACHE);
			
		} catch (Exception e) {
			
			PATH_SYSTEM_CACHE = context.getCacheDir().getPath() + "/system";
			
			LogUtil.info("Use cache directory in app cache dir " + PATH_SYSTEM_CACHE);
		}
		
		
		// Points at the root of shared external storage rather than the cache, and init does not
		// create this directory.
		PATH_USER_SAVE_IMAGE = Environment.getExternalStorageDirectory().getAbsolutePath() + "/images";
		
		
		PATH_MESSAGE_LIST = PATH_SYSTEM_CACHE + "/message_";
		
		
		PATH_TEMP = PATH_SYSTEM_CACHE + "/temp/";
		
		File tempDir = new File(PATH_TEMP);
		
		// mkdirs creates both the system folder and temp inside it; later steps rely on the system
		// folder existing.
		tempDir.mkdirs();
		
		// PATH_TEMP already ends in a slash, so this string contains a doubled slash, which
		// java.io.File collapses into one separator.
		PATH_IMAGE_TEMP_PATH = PATH_TEMP + "/imageTemp/";
		
		File dir = new File(PATH_IMAGE_TEMP_PATH);
		
		// Plain mkdir is enough here because its parent temp was created just above.
		dir.mkdir();
		
		PATH_CACHE_IMAGES = PATH_SYSTEM_CACHE + "/images/";
		
		dir = new File(PATH_CACHE_IMAGES);
		
		// mkdirs leaves an existing folder as it is, so repeated init calls keep cached content.
		dir.mkdirs();
		
		
		PATH_CACHE_AD = PATH_SYSTEM_CACHE + "/ad/";
		
		dir = new File(PATH_CACHE_AD);
		
		dir.mkdirs();
		
		
		PATH_FEEDBACK = PATH_SYSTEM_CACHE + "/feedback/";
		
		dir = new File(PATH_FEEDBACK);
		
		dir.mkdirs();
		
		
		// user.dat sits directly in the system folder, which the temp mkdirs call already created.
		PATH_CACHE_CURRENT_USER = PATH_SYSTEM_CACHE + "/user.dat";
		
		File currentUserFile = new File(PATH_CACHE_CURRENT_USER);
		
		// Creates an empty file only if none exists, so an existing saved user survives another
		// init; throws IOException if the parent is missing.
		currentUserFile.createNewFile();
	}
	
    /**
     * Chooses Traditional Chinese only when LANGUAGE exactly equals zh_TW, built from
     * Locale.TRADITIONAL_CHINESE; any other value, including zh_tw or en, falls back to Simplified
     * Chinese.
     */
    private static void setLocale(Context context) {
    	
    	Locale locale = Locale.SIMPLIFIED_CHINESE;
    	
    	String traditionalChinese = Locale.TRADITIONAL_CHINESE.getLanguage() + "_" + Locale.TRADITIONAL_CHINESE.getCountry();
    	
    	if (LANGUAGE.equals(traditionalChinese)) {
    		
    		locale = Locale.TRADITIONAL_CHINESE;
    	}
    	
        // Changes the default locale for the whole process, then pushes the same locale into the
        // Resources configuration so resource lookups use it.
        Locale.setDefault(locale);
    	
    	Configuration config = context.getResources().getConfiguration();
    	
    	config.locale = locale;
    	
    	context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
	}
}
