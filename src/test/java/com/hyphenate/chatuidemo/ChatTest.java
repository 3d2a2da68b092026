/*
 * Robolectric tests that script a page through the coach bridge and read back the javascript: URLs
 * it loads. They cover sign-up, sign-in and sending text, the conversation list and unread counts,
 * order rows in the chat screen, the new-message notification and its tap handler, a forced
 * sign-out and the splash hand-off. Every callback check goes through js(), and each test uses
 * user names no other test registers.
 */
package com.hyphenate.chatuidemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMChatServer;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.widget.ChatRowYueCell;
import com.solvelio.Activity.WebNormalActivity;
import com.weltelio.AppStartActivity;
import com.weltelio.DataInitActivity;
import com.weltelio.HandleNotifyClickActivity;
import com.weltelio.SplashActivity;
import com.weltelio.TestHost;
import com.weltelio.hybobjmodel.HYBJsObjCModelCoach;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
	/**
	 * page is the live WebNormalActivity and coach is its bridge object; both stay null until
	 * openPage runs, which the splash test never calls.
	 */
	private Activity page;
	private HYBJsObjCModelCoach coach;

	/** A live page; the test plays its script by calling the coach bridge. */
	private void openPage() {
		page = TestHost.openPage(WebNormalActivity.class, null);
		coach = (HYBJsObjCModelCoach) TestHost.bridge(page);
	}

	private String js() {
		// Pending main-looper tasks run first so that queued callbacks have reached the page;
		// without the idle, the read would show an earlier URL.
		shadowOf(Looper.getMainLooper()).idle();
		return TestHost.lastUrl(page);
	}

	/** Registers both users; the first sends msg to the second, who then signs in. */
	private void send(String from, String to, String msg) {
		coach.emRegister(from);
		assertEquals("javascript:nativeCore.emRegisterSuccess()", js());
		coach.emRegister(to);
		coach.emLogin(from);
		assertEquals("javascript:nativeCore.emLoginSuccess()", js());
		// Built by concatenation, so msg and to must hold no quotes or backslashes.
		coach.emSendChatTxtMessage("{\"to\":\"" + to + "\",\"msg\":\"" + msg + "\"}");
		assertEquals("javascript:nativeCore.emSendChatTxtMessageSuccess()", js());
		// This leaves the recipient signed in, and callers then read that user's conversations and
		// unread counts.
		coach.emLogin(to);
	}

	@Test
	public void messageReachesOtherUserAsUnreadConversation() throws Exception {
		openPage();
		assertFalse(coach.emIsAutoLogin());
		send("t8a", "t8b", "hello");
		assertTrue(coach.emIsAutoLogin());
		// Nickname and portrait are set after the message arrived, yet the list item must carry
		// them, so they are read when the list is built.
		coach.emSetNickname("{\"user\":\"t8a\",\"nickname\":\"Ann\"}");
		coach.emSetPortrait("{\"user\":\"t8a\",\"portrait\":\"http://p/a.png\"}");
		JSONArray list = new JSONArray(coach.emGetConversionList());
		assertEquals(1, list.length());
		JSONObject item = list.getJSONObject(0);
		assertEquals("t8a", item.getString("user"));
		assertEquals("Ann", item.getString("nickname"));
		assertEquals("http://p/a.png", item.getString("portrait"));
		assertEquals("hello", item.getString("lastMessage"));
		assertEquals(1, item.getInt("unreadCount"));
		assertEquals(1, coach.emGetUnreadMessageCount());

		// Clearing unread keeps the conversation; only the delete empties the list, to exactly the
		// text [].
		coach.emClearUnread("{\"user\":\"t8a\"}");
		assertEquals(0, coach.emGetUnreadMessageCount());
		coach.emDeleteConversation("{\"user\":\"t8a\"}");
		assertEquals("[]", coach.emGetConversionList());
		coach.emLogout();
		assertEquals("javascript:nativeCore.emLogoutSuccess()", js());
		assertFalse(coach.emIsAutoLogin());
	}

	@Test
	public void chatScreenOpensOnlyForAParamWithUser() {
		openPage();
		// The param names the partner under id, not user, so no chat screen may start.
		coach.emOpenChatActivity("{\"id\":\"coach1\"}");
		assertNull(shadowOf(page).getNextStartedActivity());
	}

	@Test
	public void orderMessageShowsAsOrderRowAndPlainTextAsText() throws Exception {
		openPage();
		// Order text is six bracketed fields: the 新订单 tag, then project, area, time, cost and
		// order id; the row must show Tennis, Court 3, 10:00 and 200 and pass on 42 when tapped.
		send("t8c", "t8d", "[新订单][Tennis][Court 3][10:00][200][42]");
		// The sender signs back in to send text whose brackets lack the tag, so it must stay a
		// plain text row.
		coach.emLogin("t8c");
		coach.emSendChatTxtMessage("{\"to\":\"t8d\",\"msg\":\"[x][y]\"}");
		coach.emLogin("t8d");
		coach.emOpenChatActivity("{\"user\":\"t8c\"}");
		Activity chat = TestHost.startNext(page);
		ListAdapter adapter = ((ListView) chat.findViewById(R.id.lvMessages)).getAdapter();
		assertEquals(2, adapter.getCount());
		// Opening the chat must leave no unread messages.
		assertEquals(0, coach.emGetUnreadMessageCount());

		ChatRowYueCell row = (ChatRowYueCell) adapter.getView(0, null, null);
		assertEquals("Tennis", ((TextView) row.findViewById(R.id.tvProjectName)).getText());
		assertEquals("时间：10:00", ((TextView) row.findViewById(R.id.tvTime)).getText());
		assertEquals("地点：Court 3", ((TextView) row.findViewById(R.id.tvArea)).getText());
		assertEquals("金额：200", ((TextView) row.findViewById(R.id.tvCost)).getText());
		assertEquals("点击进入", ((TextView) row.findViewById(R.id.tvState)).getText());
		row.performClick();
		// The tap reaches the page as notifyNewMessage with the key hx_chat_item_dingdan_click and
		// the order id as a quoted string.
		assertEquals("javascript:notifyNewMessage('hx_chat_item_dingdan_click', '42')", js());

		assertEquals(0, adapter.getItemViewType(1));
		assertEquals("t8c: [x][y]", ((TextView) adapter.getView(1, null, null)).getText());
	}

	@Test
	public void newMessageNotificationOpensHandlerThatKeepsClickData() throws Exception {
		openPage();
		coach.emRegister("t8e");
		coach.emRegister("t8f");
		coach.emLogin("t8f");
		// Built as sent to t8f but marked from t8e with an ext attribute type, then delivered
		// through the chat server so that the signed-in t8f receives it.
		EMMessage message = EMMessage.createTxtSendMessage("come", "t8f");
		message.setFrom("t8e");
		message.setAttribute("type", "order");
		EMChatServer.getInstance().send(message);

		NotificationManager manager = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up under the fixed id 341, and its tap intent is read from
		// its PendingIntent.
		Notification notification = shadowOf(manager).getNotification(341);
		Intent click = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(HandleNotifyClickActivity.class.getName(), click.getComponent().getClassName());
		// With no running tasks set, the handler starts AppStartActivity and finishes itself.
		Activity handler = Robolectric.buildActivity(HandleNotifyClickActivity.class, click).setup().get();
		assertEquals(AppStartActivity.class.getName(),
				shadowOf(handler).getNextStartedActivity().getComponent().getClassName());
		assertTrue(handler.isFinishing());

		JSONObject data = new JSONObject(coach.emGetNotifyClickData());
		assertEquals("t8e", data.getString("from"));
		assertEquals("come", data.getString("msg"));
		assertEquals("order", data.getJSONObject("ext").getString("type"));
		coach.emClearNotifyClickData();
		// Cleared data reads back as an empty string, not {}.
		assertEquals("", coach.emGetNotifyClickData());

		// with the app's screens open the tap asks the tab screen to reload instead
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// A task holding two activities is the state this test sets for the app already being
		// open.
		task.numActivities = 2;
		shadowOf((ActivityManager) page.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
		handler = Robolectric.buildActivity(HandleNotifyClickActivity.class, click).setup().get();
		// Now nothing starts; the last broadcast carries the BOARD_RELOAD key, and the tap stores
		// its click data again.
		assertEquals(null, shadowOf(handler).getNextStartedActivity());
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("BOARD_RELOAD", sent.get(sent.size() - 1).getStringExtra("key"));
		assertEquals("t8e", new JSONObject(coach.emGetNotifyClickData()).getString("from"));
	}

	@Test
	public void signInElsewhereSignsOutAndTellsLivePage() {
		openPage();
		coach.emRegister("t8g");
		coach.emLogin("t8g");
		EMChatServer.getInstance().signInFromAnotherDevice("t8g");
		// Only the prefix is checked, not the second argument.
		assertTrue(js().startsWith("javascript:notifyNewMessage('hx_force_logout', '"));
		assertFalse(coach.emIsAutoLogin());
	}

	@Test
	public void splashGoesOnToDataInitAtItsUrl() {
		// There is no openPage here: the splash screen is built alone, and its url extra must
		// reach DataInitActivity unchanged.
		Intent intent = new Intent().putExtra("url", "file:///a/index.html");
		Activity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(DataInitActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("file:///a/index.html", next.getStringExtra("url"));
		assertTrue(splash.isFinishing());
	}
}
