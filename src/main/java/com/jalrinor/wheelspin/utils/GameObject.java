/*
 * Plain holder for one feed item's message, link and message id, filled through its setters; each
 * field stays null until it is set.
 */
package com.jalrinor.wheelspin.utils;

/**
 * One item of the game feed: its message, link and message id.
 */
public class GameObject {

	private String msg;
	private String url;
	private String msgID;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMsgID() {
		return msgID;
	}

	public void setMsgID(String msgID) {
		this.msgID = msgID;
	}
}
