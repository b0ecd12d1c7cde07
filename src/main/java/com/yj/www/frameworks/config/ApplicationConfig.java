package com.yj.www.frameworks.config;

/**
 * Settings of the framework, filled by LoadConfigUtil from res/xml/config and config_default.
 */
public class ApplicationConfig {

    /**
     * Log levels LogUtil prints: debug 0x10, info 0x100, warn 0x1000, error 0x10000; 0 prints
     * nothing.
     */
    public static int LOG_LEVEL = 0;
}
