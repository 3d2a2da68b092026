// Stand-in for the EaseUI kit's provider of custom chat rows (types 1..count; 0 is the plain row).
package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

public interface EaseCustomChatRowProvider {
	int getCustomChatRowType(EMMessage message);

	EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);

	int getCustomChatRowTypeCount();
}
