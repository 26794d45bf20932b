/*
 * Holds the class name that Config loads by reflection to read the build flavor.
 */
package com.jalrator.textile.common.config;

/**
 * BuildConfig类的完整类名，运行时通过反射读取其中的FLAVOR
 */
public class AppBuildConfigClass
{
	public static String BUILD_CONFIG_CLASS_NAME = "com.pririvel.textile.BuildConfig";
}
