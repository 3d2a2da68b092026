/*
 * Item-click handler for ChoiceDialog. It forwards a newly picked row to OnChoiceListener and then
 * dismisses the dialog.
 */
package com.solvelio.CusWidget;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

class ChoiceItemClickListener implements AdapterView.OnItemClickListener {
	
	private final int position;
	private final OnChoiceListener listener;
	private final AlertDialog dialog;
	
	ChoiceItemClickListener(int position,OnChoiceListener listener,AlertDialog dialog){
		this.position = position;
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView adapter, View view, int tposition,
			long id) {
		// Tapping the row that was already selected only closes the dialog. For example, with
		// position 2, a tap on row 2 calls nothing and a tap on row 0 calls onChoose(0).
		if(this.position != tposition){
			listener.onChoose(tposition);
		}
		dialog.dismiss();
	}

}
