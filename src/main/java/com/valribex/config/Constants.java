/*
 * Gathers constants shared across the app: network settings, stored-value keys, database file
 * names, request codes, and integer codes for freight, inquiry, quote and member types. It also
 * holds two mutable static login fields.
 */
package com.valribex.config;

public class Constants {
	/**
	 * Because this is a static final boolean constant, code guarded by it can be dropped at
	 * compile time while it is false.
	 */
	public static final boolean debug = false;
	public static final int HTTP_TOKEN_EXPIRED_TIME = 10800;

	/**
	 * 请求返回的消息结构体中的 type 字段
	 */
	public static final int HTTP_UPDATE_PUSH_MSG = 3;

	public static final String HEADER_FILE_NAME = "hf_header.png";
	public static final int HEADER_W = 128;
	public static final String SERVER_IP = "203.0.113.1:80";
	public static final String HTTP_HEADER_KEY_TOKEN = "x-auth-token";
	public static final int HTTP_REQ_TIMEOUT = 3000;
	/*
	 * *服务
	 */
	public static final String ACTION_HF_SERVICE = "com.valribex.service.IHfService";
	public static final String TestAccount = "admin";
	public static final String TestPsw = "<TEST_PASSWORD>";
	/**
	 * sp key
	 */
	public static final String SP_USER_TOKEN = "SP_USER_TOKEN";
	/**
	 * The key string is SP_USER_PSW, not the constant's name, and anything that reads or writes it
	 * goes by that string.
	 */
	public static final String SP_USER_PASSWORD = "SP_USER_PSW";
	public static final String SP_KEY_WELCOME_BG = "SP_KEY_WELCOME_BG";
	/**
	 * 登陆类型
	 */
	public static String login;
	/**
	 * isMobLogin, like login above, is a non-final static field shared across the process and null
	 * until something assigns it.
	 */
	public static Integer isMobLogin;

	/**
	 * db file
	 */
	public static final String DB_REGION_NAME = "region.db";
	/**
	 * DB_REGION_NAME has the same string as RegionDbHelper's own DB_NAME, and AppInfo.initApp
	 * appends both file names to the files directory path.
	 */
	public static final String DB_PORT_NAME = "port.db";
	/**
	 * 运费类型
	 */
	public static final int TYPE_AIR = 1;
	/**
	 * The freight types use codes 1, 2 and 3, which must stay distinct from each other.
	 */
	public static final int TYPE_SEA_FCL = 2;
	public static final int TYPE_SEA_LCL = 3;

	/**
	 * The request codes 1000, 1001, 1002 and 9999 are distinct values and should stay that way if
	 * more are added.
	 */
	public static final int REQ_CODE_COMM = 1000;
	public static final int REQ_CODE_COMM_EDIT = 9999;
	public static final int REQ_CODE_QUOTE = 1001;
	public static final int REQ_CODE_UPDATE_MSG = 1002;
	
	public static final int QUERY_SIZE = 10;
	public static final int QUOTE_LIMITE = 3;

	public static final int INQUIRY_TYPE_DIRECT = 1;
	public static final int INQUIRY_TYPE_ATTENTION = 2;
	public static final int INQUIRY_TYPE_SEARCH = 3;
	public static final int INQUIRY_TYPE_VERIFY = 4;

	public static final int MSG_OBSRV_ENQ = 1;
	public static final int MSG_OBSRV_QUOTE = 2;
	public static final int MSG_OBSRV_MEMBER = 3;
	public static final int MSG_OBSRV_COUSTOMER = 4;
	// Quote 的状态
	public static final int QUOTE_QUOTE = 0;
	public static final int QUOTE_QUOTED = 1;
	// 优先级
	public static final int QUOTE_TYPE_INTERAL = 1;
	/**
	 * The priority codes run from 1 to 5, and the member roles below run from 0 to 2, with 0
	 * meaning none.
	 */
	public static final int QUOTE_TYPE_COUSTMOER = 2;
	public static final int QUOTE_TYPE_ALL = 3;
	public static final int QUOTE_TYPE_PRIV = 4;
	public static final int QUOTE_TYPE_OPEN = 5;

	// 圈子角色
	public static final int MEMBER_TYPE_NONE = 0;
	public static final int MEMBER_TYPE_MANAGER = 1;
	public static final int MEMBER_TYPE_JOINED = 2;

	public static final int SOFTWARE_UPDATE_TIME = 10000;

	/**
	 * 发包信息键值
	 */
	public static final String KEY_COMM = "KEY_COMM_DATA";

	public static final String KEY_EDIT_VALUE = "KEY_EDIT_VALUE";
	public static final String KEY_EDIT_ID = "KEY_EDIT_ID";

	public static final String KEY_MSG_UPDATE = "push_msg_update";

	/**
	 * 个人信息
	 */
	public static final String KEY_USER_PROFILE = "KEY_USER_PROFILE";
	public static final String KEY_HEADER_UPDATE = "KEY_HEADER_UPDATE";
	public static final String KEY_WELCOME_LOGIN = "KEY_WELCOME_LOGIN";
}
