/*
 * Touch listener that consumes every event by returning true, so the view it is attached to
 * ignores touches; the stored frame is not used.
 */
package com.solvelio.HybridCore;

import android.view.MotionEvent;
import android.view.View;

class NoTouchListener implements View.OnTouchListener {
    final HyWebFrame frame;

    NoTouchListener(HyWebFrame hyWebFrame) {
        frame = hyWebFrame;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
