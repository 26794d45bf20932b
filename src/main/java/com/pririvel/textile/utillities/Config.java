package com.pririvel.textile.utillities;

/**
 * 控制全局调式模式
 */

public class Config {
	/**
	 * Constants.Header reads this once, when Constants is first loaded.
	 */
	public static boolean DEBUG =false; // 设置true 则为调式版本

}
