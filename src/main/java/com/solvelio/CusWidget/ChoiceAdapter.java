/*
 * List adapter for ChoiceDialog. It parses a JSON array string of labels and shows one row per
 * element, marking the preselected row with a trailing check mark.
 */
package com.solvelio.CusWidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

import com.solvelio.LayoutIds;
import com.solvelio.ViewIds;

class ChoiceAdapter extends BaseAdapter{

	private JSONArray items;
	private Context context;
	/**
	 * The row at this position gets " √" appended to its label.
	 */
	private int selectedIndex;
	
	public ChoiceAdapter(Context context,String items,int selectedIndex){
		this.context = context;
		this.selectedIndex = selectedIndex;
		// On a parse failure items is null, so getCount returns 0 and the list is empty.
		try {
			this.items = new JSONArray(items);
		} catch (JSONException e) {
			this.items = null;
			e.printStackTrace();
		}
	}
	@Override
	public int getCount() {
		return items == null ? 0 : items.length();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder;
		// A new row is inflated only when there is no view to reuse. The holder stored in the tag
		// lets recycled rows skip findViewById.
		if(convertView == null){
			convertView = LayoutInflater.from(this.context).inflate(LayoutIds.dlg_listview_item,null);
			holder = new ItemHolder(this);
			holder.textView = (TextView) convertView.findViewById(ViewIds.textview);
			convertView.setTag(holder);
		}else{
			holder = (ItemHolder) convertView.getTag();
		}
		try {
			// For example, with items ["A","B"] and selectedIndex 1, the rows read "A" and "B √".
			// A selectedIndex of -1 marks no row.
			if(this.selectedIndex == position){
				holder.textView.setText(this.items.getString(position) +" √");
			}else{
				holder.textView.setText(this.items.getString(position));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			holder.textView.setText("√");
		}
		return convertView;
	}

}
