/*
 * Holds fixed build details and switches; LOG_ENABLED is the value Logger reads to decide whether
 * anything is logged at all.
 */
package app.common;

/**
 * 全局的一些配置
 */
public final class AppConfig {

    public final static boolean DEBUG = false;
    public final static String PACKAGE_NAME = "com.example.common";
    public final static String BUILD_TYPE = "release";
    public final static int VERSION_CODE = 1;
    public final static String VERSION_NAME = "1.0";
    public final static Boolean LOG_ENABLED = Boolean.FALSE;
}
