/*
 * Shows a single-choice list dialog built from a JSON array string of labels, with the current
 * selection checked. A tap on a different row reports its position through OnChoiceListener, and
 * any tap closes the dialog.
 */
package com.solvelio.CusWidget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.solvelio.LayoutIds;
import com.solvelio.ViewIds;

public class ChoiceDialog {
	public static void show(Context context, String data,
			OnChoiceListener listener, String title, int selectedPosition) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		View layout = LayoutInflater.from(context).inflate(LayoutIds.dlg_listview,
				null);
		ListView listview = (ListView)layout.findViewById(ViewIds.listview);
		ChoiceAdapter adapter = new ChoiceAdapter(context, data, selectedPosition);
		listview.setAdapter(adapter);
		builder.setTitle(title);
		builder.setView(layout);
		// A negative button with a null listener simply closes the dialog without calling the
		// listener.
		builder.setNegativeButton("取消", null);
		AlertDialog dialog = builder.create();
		dialog.show();
		// The listener needs the created dialog so that it can dismiss it, which is why it is
		// attached after create.
		listview.setOnItemClickListener(new ChoiceItemClickListener(selectedPosition, listener, dialog));

	}

}
