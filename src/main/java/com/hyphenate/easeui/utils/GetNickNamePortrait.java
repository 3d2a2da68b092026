/*
 * Stores per-user nickname and portrait strings in a private SharedPreferences file and mirrors
 * them in two static in-memory maps. Each key is a fixed prefix plus the lower-cased user name, so
 * "Bob" and "bob" share one entry. Getters check the map first and read preferences only on a
 * miss. Setters write preferences with a blocking commit, then update the map, so later gets
 * return the new value without touching storage.
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class GetNickNamePortrait {
	private static final String preferences_name = "GetNickNamePortrait";
	private static final String hxChatUserNickName = "hx_chat_user_nickname_";
	private static final String hxChatUserPortrait = "hx_chat_user_portrait_";

	/**
	 * Keys keep the full prefixed form. An absent entry is cached as an empty string, so each user
	 * is read from preferences at most once until a setter runs.
	 */
	private static Map<String, String> nickNameCache = new HashMap<String, String>();
	private static Map<String, String> portraitCache = new HashMap<String, String>();


	public static String getNickName(Context applicationContext, String user) {
		// user must not be null. Lower-casing makes lookups case-insensitive: "Bob" reads key
		// hx_chat_user_nickname_bob.
		user = user.toLowerCase();
		String nickName = nickNameCache.get(hxChatUserNickName + user);
		// Only a miss in the map reaches SharedPreferences.
		if(nickName == null){
			SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(preferences_name, Context.MODE_PRIVATE);
			nickName = sharedPreferences.getString(hxChatUserNickName + user, "");
			nickNameCache.put(hxChatUserNickName + user, nickName);
		}
		return nickName;
		
	}
	public static String getPortrait(Context applicationContext, String user) {
		user = user.toLowerCase();
		String portrait = portraitCache.get(hxChatUserPortrait + user);
		// Same cache-then-preferences path as getNickName, under the portrait prefix.
		if(portrait == null){
			SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(preferences_name, Context.MODE_PRIVATE);
			portrait = sharedPreferences.getString(hxChatUserPortrait + user, "");
			portraitCache.put(hxChatUserPortrait + user, portrait);
		}
		return portrait;
		
	}
	public static void setNickName(Context applicationContext, String user, String nickName) {
		user = user.toLowerCase();
		SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(preferences_name, Context.MODE_PRIVATE);
		SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
		preferencesEditor.putString(hxChatUserNickName + user, nickName);
		// commit blocks until the write finishes; the cache is then set so getNickName sees the
		// new name at once.
		preferencesEditor.commit();
		nickNameCache.put(hxChatUserNickName + user, nickName);
	}
	public static void setNickNamePortrait(Context applicationContext, String user, String nickName, String portrait) {
		user = user.toLowerCase();
		SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(preferences_name, Context.MODE_PRIVATE);
		SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
		preferencesEditor.putString(hxChatUserNickName + user, nickName);
		// Both keys go into one editor, so a single commit writes the nickname and the portrait
		// together.
		preferencesEditor.putString(hxChatUserPortrait + user, portrait);
		preferencesEditor.commit();
		nickNameCache.put(hxChatUserNickName + user, nickName);
		portraitCache.put(hxChatUserPortrait + user, portrait);
	}
	/**
	 * Portrait-only counterpart of setNickName; the nickname entry is left unchanged.
	 */
	public static void setPortrait(Context applicationContext, String user, String portrait) {
		user = user.toLowerCase();
		SharedPreferences sharedPreferences = applicationContext.getSharedPreferences(preferences_name, Context.MODE_PRIVATE);
		SharedPreferences.Editor preferencesEditor = sharedPreferences.edit();
		preferencesEditor.putString(hxChatUserPortrait + user, portrait);
		preferencesEditor.commit();
		portraitCache.put(hxChatUserPortrait + user, portrait);
	}

}
