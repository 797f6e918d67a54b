/*
 * Holds one int constant, 1, named for the enabled status.
 */
package app.constant2;

import app.model.CountHolder;

public class StatusCodes extends CountHolder {
    public static final int ENABLED_STATUS = 1;
}
