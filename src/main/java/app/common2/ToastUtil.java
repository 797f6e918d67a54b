/*
 * Shows a short, centred toast using the application context, cancelling the previous one first so
 * rapid messages replace each other instead of queuing.
 */
package app.common2;

import android.view.Gravity;
import android.widget.Toast;

import com.lansaren.store.StoreApplicaton;

public class ToastUtil {

    public static Toast toast;

    public static void showToast(String msg) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(StoreApplicaton.getContext(), msg, Toast.LENGTH_SHORT);
        toast.setText(msg);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
