/*
 * Bottom-anchored, full-width sheet offering a choice among three map buttons. initView wires the
 * tvGaode, tvBaidu and tvTencent buttons to their abstract hooks and the cancel button to dismiss.
 * Only cancel closes the sheet itself; the three map handlers just call the subclass hook, which
 * decides whether to dismiss. Width and gravity are supplied through the getWidth and getGravity
 * overrides.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lansaren.store.R;

import app.ui.BaseDialog;

/**
 * describe: 地图选择
 */

public abstract class MapSelectDialog extends BaseDialog {
    public MapSelectDialog(Context context) {
        super(context);
    }

    @Override
    public int getWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_map_dialog;
    }

    @Override
    public void initView() {
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Unlike cancel, this handler and the two below do not dismiss, so a subclass that leaves
        // the app for a map must close the sheet itself if needed.
        findViewById(R.id.tvGaode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGaodeClick();
            }
        });
        findViewById(R.id.tvBaidu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBaiduClick();
            }
        });
        findViewById(R.id.tvTencent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTencentClick();
            }
        });
    }

    /**
     * Combined with the MATCH_PARENT width, this places the sheet along the bottom edge across the
     * full width.
     */
    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public abstract void onBaiduClick();

    public abstract void onGaodeClick();

    public abstract void onTencentClick();
}
