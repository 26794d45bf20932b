package com.jalrator.textile.common.model;

/**
 * The app configuration that /fragment/appconfig returns (AppMiners.getAppConfig).
 */
public class AppFragmentConfig {
}
