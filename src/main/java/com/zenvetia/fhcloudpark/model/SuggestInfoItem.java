/*
 * Holds one suggestion entry: its content, a list of image strings, an int pid, a reply, insert
 * and reply time strings, and a state string.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;
import java.util.List;

public class SuggestInfoItem implements Serializable {

	private String content;
	/**
	 * Stored and returned by reference, so it is null when unset and shared with whoever passed it
	 * in.
	 */
	private List<String> imglist;
	private String inserttimestr;
	private int pid;
	/**
	 * reply and replytimestr are independent fields; nothing here requires one to be set when the
	 * other is.
	 */
	private String reply;
	private String replytimestr;
	private String suggeststate;

	public String getContent() {
		return this.content;
	}

	public List<String> getImglist() {
		return this.imglist;
	}

	public String getInserttimestr() {
		return this.inserttimestr;
	}

	public int getPid() {
		return this.pid;
	}

	public String getReply() {
		return this.reply;
	}

	public String getReplytimestr() {
		return this.replytimestr;
	}

	public String getSuggeststate() {
		return this.suggeststate;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setImglist(List<String> imglist) {
		this.imglist = imglist;
	}

	public void setInserttimestr(String inserttimestr) {
		this.inserttimestr = inserttimestr;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public void setReplytimestr(String replytimestr) {
		this.replytimestr = replytimestr;
	}

	public void setSuggeststate(String suggeststate) {
		this.suggeststate = suggeststate;
	}

}
