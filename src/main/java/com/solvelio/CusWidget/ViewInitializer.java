/*
 * Hook that receives a fragment's inflated root view for extra setup.
 */
package com.solvelio.CusWidget;

import android.view.View;

public interface ViewInitializer {
    void initView(View rootView);
}
