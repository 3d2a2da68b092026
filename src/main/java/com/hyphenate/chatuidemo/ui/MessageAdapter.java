/*
 * Adapter over the messages list, which ChatActivity replaces before calling notifyDataSetChanged.
 * View type 0 is a plain built-in text row showing "from: text". Any positive type comes from the
 * provider, which then builds the row itself.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one conversation: the provider's row where it claims the message, else "from: text".
 */
class MessageAdapter extends BaseAdapter {
	private final Context context;
	private final EaseCustomChatRowProvider provider;
	/**
	 * Package-private, so ChatActivity can swap in a new list directly.
	 */
	List<EMMessage> messages = new ArrayList<EMMessage>();

	MessageAdapter(Context context, EaseCustomChatRowProvider provider) {
		this.context = context;
		this.provider = provider;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public EMMessage getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// One slot for the plain row plus the provider's types; a provider with 2 types gives 3,
		// numbered 0 to 2.
		return 1 + provider.getCustomChatRowTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		// The provider's value must stay below getViewTypeCount, with 0 meaning a plain row.
		return provider.getCustomChatRowType(getItem(position));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EMMessage message = getItem(position);
		if (getItemViewType(position) > 0)
			return provider.getCustomChatRow(message, position, this);
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
		((TextView) convertView).setText(message.getFrom() + ": " + message.getBody().getMessage());
		return convertView;
	}
}
