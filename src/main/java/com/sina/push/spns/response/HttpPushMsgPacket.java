/*
 * Holds the result of an HTTP message pull. It keeps the server's status fields, connection hints
 * such as aid, connect type and reconnect wait, and the pulled push messages in the order they
 * were added. Setters fill it and toString flattens it for logs.
 */
package com.sina.push.spns.response;

import java.util.ArrayList;

public class HttpPushMsgPacket {
	/**
	 * 请求结果
	 */
	private int result;
	/**
	 * 服务器返回的结果代码
	 */
	private int code;
	/**
	 * 服务器返回的结果描述
	 */
	private String msg;
	/**
	 * 服务器返回的扩展信息
	 */
	private String dext;
	/**
	 * 下一次联网需要等待的时间
	 */
	private int reconnectWait;
	/**
	 * 长链连接通道aid
	 */
	private String aid;
	/**
	 * 长链连接方式
	 */
	private int connectType;
	/**
	 * 拉取的消息条数
	 */
	private int messageCount;
	/**
	 * Created empty in the constructor and never reassigned; getPushMsgList hands out this same
	 * list, so callers can change it.
	 */
	private ArrayList<PushMsgPacket> mPushMsgList;
	
	public HttpPushMsgPacket(){
		mPushMsgList = new ArrayList<PushMsgPacket>();
	}
	
	public void addPushMsg(PushMsgPacket push){
		mPushMsgList.add(push);
	}
	
	public ArrayList<PushMsgPacket> getPushMsgList(){
		return mPushMsgList;
	}
	public void setResult(int res){
		result = res;
	}
	public int getResult(){
		return result;
	}
	public void setReconnectWait(int wait){
		reconnectWait = wait;
	}
	public int getReconnectWait(){
		return reconnectWait;
	}
	/**
	 * Set separately and never checked against the size of the message list.
	 */
	public void setMessageCount(int num){
		messageCount = num;
	}
	public int getMessageCount(){
		return messageCount;
	}	
	public int getConnectType() {
		return connectType;
	}
	public void setConnectType(int connectType) {
		this.connectType = connectType;
	}
	public String getAid() {
		return aid;
	}
	public void setAid(String aid) {
		this.aid = aid;
	}	
	
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getDext() {
		return dext;
	}
	public void setDext(String dext) {
		this.dext = dext;
	}

	@Override
	public String toString() {
		StringBuilder s = new StringBuilder();
		s.append("HttpPushMsgPacket = ");
		s.append("result:").append(getResult())
		 .append(" code:").append(getCode())
		 .append(" msg:").append(getMsg())
		 .append(" dext:").append(getDext())
		 .append(" reconnectWait:").append(getReconnectWait())
		 .append(" aid:").append(getAid())
		 .append(" connectType:").append(getConnectType())
		 .append(" messageCount:").append(getMessageCount());
		// Each message adds " msg:(msgid:… msgData:…)"; for example, id A1 with data "hi" adds "
		// msg:(msgid:A1 msgData:hi)". The loop variable msg hides the msg field inside the loop.
		for(int i=0;i<mPushMsgList.size();i++){
			PushMsgPacket msg = mPushMsgList.get(i);
			s.append(" msg:(msgid:").append(msg.getMsgID())
					.append(" msgData:").append(msg.getMsgData()).append(")");
		}
		return s.toString();
	}
}
