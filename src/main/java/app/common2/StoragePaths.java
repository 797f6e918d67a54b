/*
 * Builds storage object paths by joining a category folder with a new id from IdGenerator, for
 * example goods/ followed by the id.
 */
package app.common2;

import app.util.IdGenerator;

public class StoragePaths {

    public static String bannerPath() {
        return "banner/" + IdGenerator.generateId();
    }

    public static String goodsPath() {
        return "goods/" + IdGenerator.generateId();
    }

    public static String shopPath() {
        return "shop/" + IdGenerator.generateId();
    }

    public static String userPath() {
        return "user/" + IdGenerator.generateId();
    }
}
