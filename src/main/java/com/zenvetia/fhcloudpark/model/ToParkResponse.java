/*
 * Carries a state string and an errormsg string from one reply; either is null until set, and no
 * code here ties them together.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class ToParkResponse implements Serializable {
	private String errormsg;
	private String state;

	public String getErrormsg() {
		return this.errormsg;
	}

	public String getState() {
		return this.state;
	}

	public void setErrormsg(String errormsg) {
		this.errormsg = errormsg;
	}

	public void setState(String state) {
		this.state = state;
	}
}
