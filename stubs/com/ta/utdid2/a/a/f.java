// Stand-in for the UTDID SDK's string helper com.ta.utdid2.a.a.f (obfuscated name kept): empty-string test.
package com.ta.utdid2.a.a;

public class f {
	public static boolean isEmpty(String s) {
		return s == null || s.length() <= 0;
	}
}
