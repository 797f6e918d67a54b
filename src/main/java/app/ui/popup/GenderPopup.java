/*
 * Popup shown at the bottom of the screen with a two-entry wheel for choosing a gender; subclasses
 * receive the chosen entry through onGenderSelected. Cancel only dismisses the popup, while OK
 * reports the wheel's current item and then dismisses.
 */
package app.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cncoderx.wheelview.WheelView;
import com.lansaren.store.R;

import app.ui.BasePopupWindow;

public abstract class GenderPopup extends BasePopupWindow {

    public GenderPopup(Context context){
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gender_popup;
    }

    @Override
    public void initView(View popupView) {
        TextView tvCancel = popupView.findViewById(R.id.tvCancel);
        TextView tvOk = popupView.findViewById(R.id.tvOk);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        final WheelView wheel = popupView.findViewById(R.id.wheel);

        wheel.setEntries("男", "女");

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The wheel holds the two String entries set above, which is why the cast is to
                // String. The callback runs before dismiss.
                String gender = (String) wheel.getCurrentItem();

                onGenderSelected(gender);
                popupWindow.dismiss();
            }
        });
    }

    public void show(View anchor){
        // The guard keeps a tap made while the popup is visible from showing it a second time. The
        // popup is placed at the bottom of the anchor's window.
        if (!popupWindow.isShowing()){
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        }
    }

    public abstract void onGenderSelected(String gender);

}
