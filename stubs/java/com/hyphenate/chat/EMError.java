// Stand-in for the chat SDK's error codes (the numbers are this stand-in's own).
package com.hyphenate.chat;

public class EMError {
	public static final int USER_NOT_LOGIN = 1;
	public static final int USER_NOT_FOUND = 2;
	public static final int USER_ALREADY_EXIST = 3;
	public static final int USER_LOGIN_ANOTHER_DEVICE = 4;
}
