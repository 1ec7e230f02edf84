package com.dalbelia.lisence;

/**
 * Stand-in for the licence vendor's activation-code check ("activation code" against serial and
 * machine number). The vendor's scheme is not here and no key is made for it, so no activation
 * code is accepted and the licence check stays in force.
 */
public class AuthChecker {

	public boolean check(String anoString, String mnoString, String snoString) {
		return false;
	}
}
