// Stand-in for the UTDID SDK's file preferences store com.ta.utdid2.b.a.d (obfuscated name kept): opens name.dat files in one directory.
package com.ta.utdid2.b.a;

import java.io.File;

public class d {
	private final File dir;

	public d(String dirPath) {
		dir = new File(dirPath);
	}

	public b a(String name, int mode) {
		return new b(new File(dir, name + ".dat"));
	}
}
