/*
 * Click listener that setup attaches to ActionbarTitle's right button; it keeps a reference to the
 * bar.
 */
package com.solvelio.CusWidget;

import android.view.View;

class TitleClickListener implements View.OnClickListener {

	final ActionbarTitle bar;
	
	TitleClickListener(ActionbarTitle bar){
		this.bar = bar;
	}
	@Override
	public void onClick(View v) {
		
	}

}
