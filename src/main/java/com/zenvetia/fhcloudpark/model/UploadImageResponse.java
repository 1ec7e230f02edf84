/*
 * Holds the single headsimgpath string from an upload reply, null until setHeadsimgpath runs.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class UploadImageResponse implements Serializable {
	private String headsimgpath;

	public String getHeadsimgpath() {
		return this.headsimgpath;
	}

	public void setHeadsimgpath(String headsimgpath) {
		this.headsimgpath = headsimgpath;
	}
}
