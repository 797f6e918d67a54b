/*
 * Int constants 10 and 11 for success and failure, separate from enqueueCall's code 1.
 */
package app.constant2;

import app.model.CountHolder;

public class ErrorCodes extends CountHolder {
    public static final int SUCCESS_CODE = 10;
    public static final int FAILURE_CODE = 11;
}
