/*
 * Layout listener that infers soft-keyboard visibility from the frame's bottom edge and sets the
 * frame's intercepting flag. The first layout records a baseline bottom; after that, baseline 1920
 * with bottom 1200 sets intercepting true, and a return to 1920 clears it.
 */
package com.solvelio.HybridCore;

import android.view.ViewTreeObserver;

class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final HyWebFrame frame;

    KeyboardLayoutListener(HyWebFrame hyWebFrame) {
        frame = hyWebFrame;
    }

    @Override
    public void onGlobalLayout() {
        // A bottom of 0 here leaves the baseline unset, so the next layout tries again.
        if (frame.initialBottom == 0) {
            frame.initialBottom = frame.getBottom();
            frame.intercepting = false;
        } else if (frame.initialBottom > frame.getBottom()) {
            // 弹框
            frame.intercepting = true;
        } else if (frame.initialBottom <= frame.getBottom()) {
            // 收起
            frame.intercepting = false;
        }
    }
}
