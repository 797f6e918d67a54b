/*
 * Wraps an input method connection so a registered interceptor can take over delete requests
 * before they reach the wrapped target. Deletion by length and a DEL key-down event both ask the
 * interceptor first; if it returns true, the call reports success and the target never sees it.
 */
package app.input;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * 可以拦截键盘退格键事件的输入连接
 */
public class DeleteAwareInputConnection extends InputConnectionWrapper {

    public DeleteInterceptor interceptor;

    public DeleteAwareInputConnection(InputConnection target, boolean mutable) {
        super(target, mutable);
    }

    public interface DeleteInterceptor {
        boolean intercept();
    }

    public void setInterceptor(DeleteInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength) {
        if (interceptor != null && interceptor.intercept()) {
            return true;
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
        // Only the key-down action is checked, so the matching key-up is always forwarded, even
        // when the down event was consumed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (interceptor != null && interceptor.intercept()) {
                return true;
            }
        }
        return super.sendKeyEvent(event);
    }
}
