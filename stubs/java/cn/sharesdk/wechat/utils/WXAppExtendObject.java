// Stand-in for a WeChat app-extend payload: its extra info.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {
	public String extInfo;
}
