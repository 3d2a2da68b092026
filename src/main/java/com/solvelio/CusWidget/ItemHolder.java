/*
 * Caches a ChoiceAdapter row's TextView in the row's view tag, so recycled rows skip findViewById.
 */
package com.solvelio.CusWidget;

import android.widget.TextView;

class ItemHolder{

	final ChoiceAdapter adapter;
	TextView textView;
	
	ItemHolder(ChoiceAdapter adapter){
		this.adapter = adapter;
	}

}
