/*
 * Picks the backend hosts for the build flavor and pushes them into Endpoint. The static block
 * reads FLAVOR from the BuildConfig class named in AppBuildConfigClass, derives the flavor flags,
 * then calls applyEndpoints. setApiAddress stores a new API base in SettingManager and
 * loadApiAddress reapplies a stored one; both go through applyApiAddress, which replaces only the
 * current flavor's API address and reruns applyEndpoints.
 */
package com.jalrator.textile.common.config;

import com.jalrator.android.framework.data.annotation.Endpoint;
import com.jalrator.android.framework.data.annotation.NodeJsDomain;
import com.jalrator.android.framework.data.annotation.PhpDomain;
import com.jalrator.android.framework.util.StringUtil;
import com.jalrator.textile.common.setting.SettingManager;

/**
 * 项目配置文件
 */
public class Config
{
	//==============================public======================================
	public static final boolean isProd;
	public static final boolean isDev;
    /**
     * True for dev and staging; a flavor other than the three known names leaves all three flags
     * false.
     */
    public static final boolean isNonProd;
	public static String agreementUrl = "apphref://H5Activity?zresource=n&ptitle=%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE&phtml5url=http%3A%2F%2Fwww.shop.example%2Fwap%2Ftmpl%2Fagreement.html%3F1%3D1&params_hiddenmenu=100";


	public final static String buildFlavor;

	//==============================private======================================
	/* 各环境的API地址和PHP地址 */
	private static String devApiAddress = "http://test.api.shop.example/v1";
	private static String stagingApiAddress = "http://test.api.shop.example/v1";
	private static String prodApiAddress = "http://api.shop.example/v1";
	
	private static String devPhpUrl = "http://test.dev.shop.example/mobile/index.php";
	private static String stagingPhpUrl = "http://test.dev.shop.example/mobile/index.php";
	private static String prodPhpUrl = "http://www.shop.example/mobile/index.php";

	static
	{
        // Any failure in the reflection, such as a missing class or field, leaves the flavor at
        // dev, so such builds use the dev addresses.
        String flavorTmp = "dev";//默认为dev环境
        try
        {
            Class<?> buildConfig = Class.forName(AppBuildConfigClass.BUILD_CONFIG_CLASS_NAME);
            flavorTmp = (String) buildConfig.getDeclaredField("FLAVOR").get(buildConfig);
        }
		catch (Throwable tr)
        {
        }
        buildFlavor = flavorTmp;
		isProd = "prod".equals(buildFlavor);
		isDev = "dev".equals(buildFlavor);
        isNonProd = isDev || "staging".equals(buildFlavor);
		
		applyEndpoints();
	}
	
	//提供了更改API地址的方法
	public static void setApiAddress(String address){
        if(StringUtil.isEmpty(address)){
            return;
        }
        // Persisting first means later calls to loadApiAddress restore this same address.
        SettingManager.putString("KEY_API_ADDRESS", address);
        applyApiAddress(address);
	}

    public static void loadApiAddress(){
        String address = SettingManager.getStringOrDefault("KEY_API_ADDRESS", "");
        if(!StringUtil.isEmpty(address)){
            applyApiAddress(address);
        }
    }

    private static void applyApiAddress(String address){
        // The suffix is added here, so callers pass the base without it: "A" becomes "A/v1".
        address += "/v1";
        if("prod".equals(buildFlavor)){
            prodApiAddress = address;
        }else if("staging".equals(buildFlavor)){
            stagingApiAddress = address;
        }else if("dev".equals(buildFlavor)){
            devApiAddress = address;
        }
        applyEndpoints();
    }

	//提供了更改协议的方法
	public static void setAgreementUrl(String url){
        Config.agreementUrl = url;
	}
	
	private static void applyEndpoints()
	{
		// oldHost and originalHost are fixed per flavor, while backupHost and defaultHost come
		// from fields that applyApiAddress can overwrite; the NodeJsDomain and PhpDomain init
		// calls at the end run after these assignments, and also when the flavor matches none of
		// the branches.
		if ("prod".equals(buildFlavor))
		{
			Endpoint.oldHost = "http://www.shop.example/mobile/index.php";//老版本php的路径
			Endpoint.backupHost = prodPhpUrl;
			Endpoint.originalHost = "http://api.shop.example/v1";
			Endpoint.defaultHost = prodApiAddress;
		}
		else if ("staging".equals(buildFlavor))
		{
			Endpoint.oldHost = "http://test.dev.shop.example/mobile/index.php";
			Endpoint.backupHost = stagingPhpUrl;
			Endpoint.originalHost = "http://test.api.shop.example/v1";
			Endpoint.defaultHost = stagingApiAddress;
		}
		else if ("dev".equals(buildFlavor))
		{
			Endpoint.oldHost = "http://test.dev.shop.example/mobile/index.php";
			Endpoint.backupHost = devPhpUrl;
			Endpoint.originalHost = "http://test.api.shop.example/v1";
			Endpoint.defaultHost = devApiAddress;
		}
        //初始化Node调用设置
        NodeJsDomain.init();
        PhpDomain.init();
	}
}
