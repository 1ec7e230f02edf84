/*
 * Holds two ints, score and signinday, from a sign-in reply; both default to 0 when the matching
 * setter is never called.
 */
package com.zenvetia.fhcloudpark.model;

import java.io.Serializable;

public class SignInResponse implements Serializable {
	private int score;
	private int signinday;

	public int getScore() {
		return this.score;
	}

	public int getSigninday() {
		return this.signinday;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setSigninday(int signinday) {
		this.signinday = signinday;
	}
}
