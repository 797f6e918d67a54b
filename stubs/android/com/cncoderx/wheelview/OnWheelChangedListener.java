// Stand-in for the unserved cncoderx WheelView library: only the members this app calls.
package com.cncoderx.wheelview;

public interface OnWheelChangedListener {
    /** The user turned the wheel from oldIndex to newIndex. */
    void onChanged(WheelView view, int oldIndex, int newIndex);
}
