/*
 * Build constants for a release build with debug output turned off.
 */
package app.service;

public final class AppConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.lansaren.store";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 48;
  public static final String VERSION_NAME = "1.0.48";
}
