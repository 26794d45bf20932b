/*
 * Holds shared constants: store ids, preference names, the server address parts and the keys of
 * the response JSON. Header picks its host from Config.DEBUG once, when this class is first
 * loaded, so changing DEBUG afterwards does not change it.
 */
package com.pririvel.textile.utillities;

public class Constants {
	public static final String STORE_ID = "626";
	public static final String STORE_ID_DEFAULT = "0";
	public static final String SP_KEY_HOST = "Host";
	public static final String SP_NAME_HOST = "Host";
	public static final String Header= Config.DEBUG ? "http://172.16.60.100:8080/phpweb/33hao" : "http://www.shop.example";
	public static final String Footer = "/mobile/index.php";
	/**
	 * Not final, so other code can assign it; it starts empty.
	 */
	public static String CODE = "";
	public static final String FOLDER_NAME = "ShopData";
	/**
	 * 访问网络返回状态码对应常量
	 */
	public interface Response {
		/**对应数据标识*/
		public static final String RESPONSE_DATA = "datas";
		/**操作状态标识*/
		public static final String RESPONSE_STATUS = "code";
		/**正确返回通讯状态码*/
		public static final int RESPONSE_OK = 200;
		/**错误返回消息标识*/
		public static final String RESPONSE_MSG = "error";

	}
}
