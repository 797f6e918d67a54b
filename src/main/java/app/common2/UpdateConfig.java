/*
 * Holds a single shared key string named for update installation.
 */
package app.common2;

public class UpdateConfig {

    public static final String updateInstallApp = "update_install_app";

}
