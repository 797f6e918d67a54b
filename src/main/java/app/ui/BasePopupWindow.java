/*
 * Base for full-width popups whose layout and height come from subclasses. The constructor
 * inflates the layout, builds a focusable, touchable PopupWindow, then hands the root view to
 * initView. Callers show the popup with showAsDropDown and close it with dismiss.
 */
package app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出窗体的基类，默认高度为wrap_content
 */
public abstract class BasePopupWindow {

    public Context context;
    public PopupWindow popupWindow;

    public BasePopupWindow(Context context) {
        this.context = context;
        // Inflated without a parent, so layout_ attributes on the layout's root element are not
        // applied.
        View root = LayoutInflater.from(context).inflate(getLayoutId(), null);
        popupWindow = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, getHeight());
        // A background drawable is set so that outside-touch dismissal takes effect on platform
        // versions that require one.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(isOutsideTouchable());
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        // Called last so the subclass can already use popupWindow. Like getLayoutId, it runs
        // before subclass field initializers.
        initView(root);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public abstract void initView(View root);

    public abstract int getLayoutId();

    public int getHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public boolean isOutsideTouchable() {
        return true;
    }

    public void showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }
}
