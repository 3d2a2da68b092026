/*
 * A single shared helper holds two callbacks supplied by the app: a provider of launch intents and
 * a force-logout listener. init starts EMClient and EaseUI with the context, then adds two
 * listeners. The message listener hands each received message, with the provider's intent, to the
 * EaseUI notifier. The connection listener calls the logout listener when the disconnect code is
 * USER_LOGIN_ANOTHER_DEVICE. Both listeners call the stored fields directly, so both setters need
 * to run before any message or disconnect arrives.
 */
package com.hyphenate.chatuidemo;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConnectionListener;
import com.hyphenate.chat.EMError;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageListener;
import com.hyphenate.easeui.controller.EaseUI;

import java.util.List;

/**
 * Starts the chat client, notifies new messages with the app's intent and passes a forced logout
 * on to the app.
 */
public class EaseHelper {
	public interface OnForceLogoutListener {
		void forceLogout(String content);
	}

	public interface GetLaunchIntentLinstener {
		Intent getLaunchIntent(EMMessage message);
	}

	/**
	 * Created eagerly when the class loads, so getInstance always returns the same object.
	 */
	private static EaseHelper instance = new EaseHelper();
	private OnForceLogoutListener forceLogoutListener;
	private GetLaunchIntentLinstener notifyProvider;

	public static EaseHelper getInstance() {
		return instance;
	}

	/**
	 * Each call adds another pair of listeners; EaseApplication calls it once, from onCreate.
	 */
	public void init(Context context) {
		EMClient.getInstance().init(context);
		EaseUI.getInstance().init(context);
		EMClient.getInstance().addMessageListener(new EMMessageListener() {
			@Override
			public void onMessageReceived(List<EMMessage> messages) {
				// 新消息通知
				for (EMMessage message : messages)
					EaseUI.getInstance().getNotifier().onNewMsg(message, notifyProvider.getLaunchIntent(message));
			}
		});
		EMClient.getInstance().addConnectionListener(new EMConnectionListener() {
			@Override
			public void onDisconnected(int error) {
				// 账号在其他设备登录
				if (error == EMError.USER_LOGIN_ANOTHER_DEVICE)
					forceLogoutListener.forceLogout("账号已在其他设备登录");
			}
		});
	}

	public void setOnForceLogoutListener(OnForceLogoutListener listener) {
		forceLogoutListener = listener;
	}

	public void setNotifyProvider(GetLaunchIntentLinstener provider) {
		notifyProvider = provider;
	}

	public void logout(boolean unbindDeviceToken, EMCallBack callback) {
		// The notifier is reset before the client logs out; the callback receives the logout's
		// outcome.
		EaseUI.getInstance().getNotifier().reset();
		EMClient.getInstance().logout(unbindDeviceToken, callback);
	}
}
