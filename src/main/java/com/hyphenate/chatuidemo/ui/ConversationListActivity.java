/*
 * Lists every EMClient conversation as a two-line row: the name with its unread count, then the
 * last message text. users holds each row's conversation id in the same order as the rows, so a
 * tap at position n opens ChatActivity for users.get(n). Both lists are rebuilt in onResume, so
 * unread counts are current after returning from a chat.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.easeui.utils.GetNickNamePortrait;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in user's conversations, the latest first; a tap opens the chat.
 */
public class ConversationListActivity extends Activity {
	private ListView listView;
	/**
	 * Kept parallel to the adapter's rows; its index must match the row position.
	 */
	private final List<String> users = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ease_activity_conversations);
		listView = (ListView) findViewById(R.id.lvConversations);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ConversationListActivity.this, ChatActivity.class);
				intent.putExtra("userId", users.get(position));
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before the rebuild, so the positions line up with the new rows.
		users.clear();
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (EMConversation conversation : EMClient.getInstance().getAllConversations()) {
			String user = conversation.conversationId();
			String nickName = GetNickNamePortrait.getNickName(getApplicationContext(), user);
			Map<String, String> row = new HashMap<String, String>();
			// For example, user "u1" with no nickname and 3 unread messages shows "u1（3）", with
			// full-width parentheses.
			row.put("name", (nickName.equals("") ? user : nickName) + "（" + conversation.getUnreadMsgCount() + "）");
			row.put("message", conversation.getLastMessage().getBody().getMessage());
			rows.add(row);
			users.add(user);
		}
		// A new adapter is set on each resume, replacing the rows wholesale.
		listView.setAdapter(new SimpleAdapter(this, rows, android.R.layout.simple_list_item_2,
				new String[] { "name", "message" }, new int[] { android.R.id.text1, android.R.id.text2 }));
	}
}
