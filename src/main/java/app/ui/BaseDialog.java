/*
 * Base for centered dialogs whose layout and window size come from subclasses. The constructor
 * applies a no-title style, sets the content, lets the subclass bind views, then sizes the window:
 * width from getWidth, height always wrap-content, gravity from getGravity.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.lansaren.common.R;

/**
 * 屏幕中心的基本的显示的对话框
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        super(context, R.style.CustomDialogNoTitle);
        // The abstract and overridable hooks run inside this constructor, before any subclass
        // field initializer or constructor body, so they must not depend on subclass fields.
        setup();
    }

    private void setup() {
        setContentView(getLayoutId());
        // Runs after setContentView so views can be found in the inflated layout.
        initView();
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = getGravity();
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        super.show();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public int getWidth() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    public int getGravity() {
        return Gravity.CENTER;
    }
}
