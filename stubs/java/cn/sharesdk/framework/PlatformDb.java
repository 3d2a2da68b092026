// Stand-in for a sign-in platform's stored account: user id, token and name.
package cn.sharesdk.framework;

public class PlatformDb {
	String userId;
	String token;
	String userName;

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public String getUserName() {
		return userName;
	}
}
