/*
 * Defines string keys that name events such as cart changes, login state, profile edits and media
 * deletion. Each key is one private prefix plus a suffix, and all suffixes differ, so no two keys
 * are equal and all share one namespace. Code that tests for a key should use the constant itself,
 * because several suffixes differ from the constant names, and a literal typed from the name would
 * not match.
 */
package com.example.rent.common;

public class Notification {

    /**
     * Every key below is a constant expression built from this prefix, so classes using the keys
     * compile the full string in by value. Changing the prefix means rebuilding those classes too.
     */
    private static final String NOTIFICATION_PREFIX = "com.bratania.huashangq.notification.";


    /**
     * Declared without final, so this is not a compile-time constant. Any class can reassign it at
     * runtime, and it cannot be used as a switch case label.
     */
    public static int NOTICE_ACTION = 100;

    public final static String UI_START_UP_FINISH = NOTIFICATION_PREFIX+"start_up_finish";//启动完成

    public final static String ADD_TO_CART = NOTIFICATION_PREFIX+"add_to_cart";//加入购物车通知
    /**
     * The suffix is "add_to_shoppinglist", not an "update" name. The next key only appends
     * "_count" to it, and the two still differ.
     */
    public final static String UPDATE_SHOPPING_LIST = NOTIFICATION_PREFIX+"add_to_shoppinglist";//更新购物车通知
    public final static String UPDATE_SHOPPING_LIST_COUNT = NOTIFICATION_PREFIX+"add_to_shoppinglist_count";//更新购物车通知
    public final static String NET_EASE_NEWS_LOAD_ERROR = NOTIFICATION_PREFIX+"netEaseNewsLoadError";
    public final static String NET_EASE_NEWS_LOAD_OVER = NOTIFICATION_PREFIX+"netEaseNewsLoadOver";
    public final static String UPDATE_POSITION_DESC = NOTIFICATION_PREFIX+"update_position_desc";
    public final static String UPDATE_DEPARTMENT = NOTIFICATION_PREFIX+"update_department";
    public final static String UPDATE_JOB_PUBLISH_TIME = NOTIFICATION_PREFIX+"update_job_publish_time";

    public final static String HOME_RETURN = NOTIFICATION_PREFIX+"homeReturn";

    /**
     * The suffix is spelled "ummsg", not "unmsg".
     */
    public final static String UPDATE_UNMSG_COUNT = NOTIFICATION_PREFIX+"update_ummsg_count";//更新最新消息

    public final static String FIRST_START_FINISH = NOTIFICATION_PREFIX+"first_start_finish";//第一次启动完成

    public final static String REGISTER_USER_INFO = NOTIFICATION_PREFIX+"register_user_info";//注册了用户信息


    public final static String USER_LOGIN_OUT = NOTIFICATION_PREFIX+"login_out";	//退出登录
    public final static String USER_LOGIN_IN = NOTIFICATION_PREFIX+"login_in";	//重新登录
    public final static String UPDATE_USER_LOCATION = NOTIFICATION_PREFIX+"update_user_location";	//更新本地信息


    /**
     * The suffix is "update_user_info". It stays distinct from UPDATE_INTRO's "update_intro".
     */
    public final static String UPDATE_USER_INTRO = NOTIFICATION_PREFIX+"update_user_info";

    public final static String UPDATE_WEATHER = NOTIFICATION_PREFIX+"update_weather";

    /**
     * The suffix starts with "add_", although the constant name says UPDATE.
     */
    public final static String UPDATE_RECEIVER_ADDR = NOTIFICATION_PREFIX+"add_receiver_addr";

    public final static String CHOOSE_RECEIVER_ADDR = NOTIFICATION_PREFIX+"choose_receiver_addr";

    public final static String UPDATE_AREA = NOTIFICATION_PREFIX+"update_area";

    public static final String JOB_PUBLISH_SUCCESS = NOTIFICATION_PREFIX+"job_publish_success";
    public static final String JOB_APPLY_SUCCESS = NOTIFICATION_PREFIX+"job_apply_success";

    public final static String UPDATE_INTRO = NOTIFICATION_PREFIX+"update_intro";
    public final static String UPDATE_COMPANY_NAME = NOTIFICATION_PREFIX+"update_company_name";
    public final static String UPDATE_AVATAR = NOTIFICATION_PREFIX+"update_avatar";
    public final static String UPDATE_PERSON_NAME = NOTIFICATION_PREFIX+"update_person_name";
    public final static String UPDATE_PERSON_EMAIL = NOTIFICATION_PREFIX+"update_person_email";
    public final static String UPDATE_PERSON_WEIXIN = NOTIFICATION_PREFIX+"update_person_weixin";
    public final static String UPDATE_PHONE = NOTIFICATION_PREFIX+"update_phone";
    public final static String UPDATE_COMPANY_SIZE = NOTIFICATION_PREFIX+"update_company_size";
    public final static String UPDATE_COMPANY_TYPE = NOTIFICATION_PREFIX+"update_company_type";
    /**
     * The suffix carries "expect", which the constant name leaves out.
     */
    public final static String UPDATE_SALARY = NOTIFICATION_PREFIX+"update_expect_salary";
    public final static String UPDATE_DEGREE = NOTIFICATION_PREFIX+"update_degree";
    public final static String UPDATE_DISTANCE = NOTIFICATION_PREFIX+"update_distance";
    public final static String UPDATE_POSITION = NOTIFICATION_PREFIX+"update_position";
    public final static String UPDATE_EXPERIENCE = NOTIFICATION_PREFIX+"update_experience";

    public static final String VIDEO_RECORD_DONE = NOTIFICATION_PREFIX+"video_record_done";
    public static final String VIDEO_DELETE = NOTIFICATION_PREFIX+"video_delete";
    public static final String IMG_DELETE = NOTIFICATION_PREFIX+"img_delete";
    public static final String UPDATE_APPLY_STATUS = NOTIFICATION_PREFIX+"update_apply_status";


}
