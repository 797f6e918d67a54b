package app.core.store.util;

import android.content.Intent;

public class IntentUtil {

    /**
     * Shows the launcher (home screen), leaving this app's task in the background.
     */
    public static Intent homeIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent getBackIntent() {
        return homeIntent();
    }
}
