/*
 * Shows one conversation, with the user taken from the "userId" extra. refresh is the single
 * reload path: it fetches the conversation, marks every message read and gives its message list to
 * MessageAdapter before redrawing. It runs on resume, after each send and on each received
 * message. The listener is added in onResume and removed in onPause, so it refreshes only while
 * the screen is in the foreground.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageListener;
import com.hyphenate.chatuidemo.R;
import com.hyphenate.chatuidemo.widget.YueChatRowProvider;
import com.hyphenate.easeui.utils.GetNickNamePortrait;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat with one user (extra "userId"): the messages, read as shown, a text box and send.
 */
public class ChatActivity extends Activity {
	private String toChatUsername;
	private MessageAdapter adapter;
	private EditText etMessage;

	/**
	 * Fires for messages from any user; refresh just reloads this conversation either way, on the
	 * UI thread because it touches the adapter.
	 */
	private final EMMessageListener messageListener = new EMMessageListener() {
		@Override
		public void onMessageReceived(List<EMMessage> messages) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					refresh();
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ease_activity_chat);
		toChatUsername = getIntent().getStringExtra("userId");
		String nickName = GetNickNamePortrait.getNickName(getApplicationContext(), toChatUsername);
		((TextView) findViewById(R.id.tvChatTitle)).setText(nickName.equals("") ? toChatUsername : nickName);
		adapter = new MessageAdapter(this, new YueChatRowProvider(this));
		((ListView) findViewById(R.id.lvMessages)).setAdapter(adapter);
		etMessage = (EditText) findViewById(R.id.etMessage);
		findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = etMessage.getText().toString();
				// Empty text is not sent; text made only of spaces is.
				if (content.length() == 0)
					return;
				// No callback is given, so the send's outcome is not reported; refresh re-reads
				// the conversation once the send has been started.
				EMClient.getInstance().sendMessage(EMMessage.createTxtSendMessage(content, toChatUsername), null);
				etMessage.setText("");
				refresh();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		EMClient.getInstance().addMessageListener(messageListener);
		refresh();
	}

	@Override
	protected void onPause() {
		super.onPause();
		EMClient.getInstance().removeMessageListener(messageListener);
	}

	private void refresh() {
		EMConversation conversation = EMClient.getInstance().getConversation(toChatUsername);
		// There is no conversation before any message with this user exists, and then an empty
		// list is shown.
		if (conversation != null) {
			conversation.markAllMessagesAsRead();
			adapter.messages = conversation.getAllMessages();
		} else {
			adapter.messages = new ArrayList<EMMessage>();
		}
		adapter.notifyDataSetChanged();
	}
}
