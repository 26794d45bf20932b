/*
 * Builds the parameters attached to URLs: source marker, UDID, app version, the framework base URL
 * under key, optional store info and a timestamp. The UDID comes from the same INSTALLATION file
 * name in the app's files directory that ZDefaultParamProvider uses, so whichever class runs first
 * creates it and both then report the same value.
 */
package com.jalrator.textile.common.config;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.telephony.TelephonyManager;

import com.jalrator.android.framework.data.DefaultParamsProvider;
import com.jalrator.android.framework.data.ZData;
import com.jalrator.android.framework.util.VersionUtil;
import com.jalrator.textile.common.model.AppStoreInfo;
import com.jalrator.textile.common.tools.AppStoreManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class ZUrlParamProvider implements DefaultParamsProvider
{
	private static String cachedUdid = null;

	@Override
	public ArrayMap<String, String> getDefaultParams()
	{
		ArrayMap<String, String> map = new ArrayMap<>();
		String versionName = VersionUtil.getVersionName(ZData.getAppContext());
		
		map.put("isfrom", "androidapp");
		map.put("udid", getUdid(ZData.getAppContext()));
		map.put("appversion", versionName);
		map.put("key", ZData.getBaseUrl());
		AppStoreInfo info = AppStoreManager.getInstance().getAppStoreInfo();
		if (info != null) {
			map.put("storecode", info.getAppSecheme());
			map.put("storeid", info.getStoreId());
			map.put("storename", info.getStoreName());
		}
		// Milliseconds since the epoch at the moment of the call, so maps built at different times
		// differ in this entry.
		map.put("timestamp", String.valueOf(System.currentTimeMillis()));
		
		return map;
	}
	
	public static String getUdid(Context context) {
		if (context != null) {
			cachedUdid = null;
			if (cachedUdid == null) {
				File installation = new File(context.getFilesDir(), "INSTALLATION");
				try {
					if (!installation.exists()) writeInstallationId(installation, context);
					cachedUdid = readInstallationId(installation);
				} catch (Exception e) {
					// A read or write failure is rethrown unchecked; only a null context yields a
					// null UDID.
					throw new RuntimeException(e);
				}
			}
			return cachedUdid;
		}
		return null;
	}

	private static String readInstallationId(File f) throws IOException {
		RandomAccessFile raf = new RandomAccessFile(f, "r");
		byte[] bytes = new byte[(int) raf.length()];
		raf.readFully(bytes);
		raf.close();
		// Decoded with the platform default charset, the same one getBytes used when writing.
		return new String(bytes);
	}

	private static void writeInstallationId(File file, Context context) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		String id = createDeviceId(context);
		out.write(id.getBytes());
		out.close();
	}

	private static String createDeviceId(Context context)
	{
		String uuid = null;
		try
		{
			TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			final String tmDevice = "" + telManager.getDeviceId();
			final String tmSerial = "" + telManager.getSimSerialNumber();
			final String androidId = "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			long m = androidId.hashCode();
			long _m = ((long) tmDevice.hashCode()) << 32;
			// The UUID's low half holds tmDevice's hash in its top 32 bits, OR'd with tmSerial's
			// hash widened to long.
			long m0 = tmSerial.hashCode() | _m;
			UUID deviceUuid = new UUID(m, m0);
			uuid = deviceUuid.toString();
		}
		catch (Throwable tr)
		{
			// Any failure, for example no telephony service, falls back to a random UUID.
			uuid = UUID.randomUUID().toString();
		}
		return uuid;
	}
}
