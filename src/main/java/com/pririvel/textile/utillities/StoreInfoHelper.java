/*
 * Resolves one store's configuration bean, looking first in memory, then in a JSON string in
 * shared preferences, and last in a bundled asset holding a JSON array of stores. From the asset
 * it picks the entry with the requested id, else id "0", else the first entry. A bean found by id
 * is also written to preferences, so later launches read it without parsing the asset. resetData
 * skips memory and preferences and reads the asset again.
 */
package com.pririvel.textile.utillities;

import com.jalrator.android.framework.util.StringUtil;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.pririvel.textile.enties.StoreBean;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class StoreInfoHelper {
	static StoreInfoHelper mStoreInfoHelper;
	StoreBean mStoreBean;
	String SP_NAME="SP_STORE";
	String SP_DATA_NAME="STORE";
	public static final String FILE_NAME = "StoreInfoData";
	private Context context;
	private StoreInfoHelper(){
	}
	private StoreInfoHelper(Context context){
		this.context=context;
	}
	public static StoreInfoHelper getStoreInfoHelper(Context context){
		// Creates the single instance on the first call and keeps that call's context; contexts
		// passed later are not used.
		return mStoreInfoHelper!=null?mStoreInfoHelper:(mStoreInfoHelper=new StoreInfoHelper(context));
	}

	public StoreBean getStoreInfo(String storeID){
		// Once a bean is held in memory, the storeID argument no longer matters until resetData
		// replaces it.
		if (mStoreBean==null){
			String data=getSharedPreferences(context).getString(SP_DATA_NAME, "");
			if (StringUtil.isEmpty(data)){
				mStoreBean=getStoreInfosByCache(context,storeID);
			}else {
				mStoreBean=JSON.parseObject(data,StoreBean.class);
			}
		}
		return mStoreBean;
	}

	public StoreBean resetData(String storeID){
		return mStoreBean=getStoreInfosByCache(context, storeID);
	}

	/**
	 * Reads the whole asset into memory and parses it as a StoreBean list. With ids "5","0","7", a
	 * request for "7" returns that entry and one for "9" falls back to "0". An empty list yields a
	 * fresh StoreBean, and any exception yields null.
	 */
	private StoreBean getStoreInfosByCache(Context context,String storeID) {
		List<StoreBean> list;
		InputStream in = null;
		ByteArrayOutputStream outputs=null;
		try {
			in = context.getAssets().open(FILE_NAME);
			if (in != null) {
				byte[] b = new byte[1024];
				int len;
				outputs = new ByteArrayOutputStream();
				while ((len = in.read(b)) != -1) {
					outputs.write(b, 0, len);
				}
				list = JSON.parseArray(outputs.toString(), StoreBean.class);
				outputs.close();
				in.close();
				if (list != null && list.size() > 0) {
					StoreBean sb=searchBean(list,storeID);
					if (sb!=null){
						return sb;
					}
					sb=searchBean(list,"0");
					if (sb!=null){
						return sb;
					}
					return list.get(0);
				} else {
					return new StoreBean();
				}
			}
		} catch (Exception e) {
			try {
				if (outputs!=null){
					outputs.close();
				}
				if (in!=null){
					in.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}

		return null;
	}

	private StoreBean searchBean(List<StoreBean> list,String id){
		if (list!=null&&list.size()>0){
			for (int i=0;i<list.size();i++){
				StoreBean bean=list.get(i);
				if (bean.getAppSTOREID().equals(id)){
					saveCategoryAreaData(context,bean);
					return bean;
				}
			}
		}
		return null;
	}

	private void saveCategoryAreaData(Context context,StoreBean bean){
		String data="";
		if (bean!=null){
			data= JSON.toJSONString(bean);
		}
		// commit writes synchronously, so the saved bean is on disk before the lookup returns.
		getSharedPreferences(context).edit().putString(SP_DATA_NAME, data).commit();
	}



	private SharedPreferences getSharedPreferences(Context context){
		return context.getSharedPreferences(SP_NAME, Context.MODE_APPEND);
	}
}
