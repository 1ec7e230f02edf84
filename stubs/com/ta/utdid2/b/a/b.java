// Stand-in for the UTDID SDK's file-backed preferences com.ta.utdid2.b.a.b and its editor b.a_2 (obfuscated names kept):
// typed key/value pairs kept in one file, written whole on each commit.
package com.ta.utdid2.b.a;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class b {
	private final File file;
	private final Map<String, Object> map = new HashMap<>();

	b(File file) {
		this.file = file;
		if (!file.exists()) return;
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			for (int n = in.readInt(); n > 0; n--) {
				String key = in.readUTF();
				switch (in.readByte()) {
					case 'S': map.put(key, in.readUTF()); break;
					case 'I': map.put(key, in.readInt()); break;
					case 'J': map.put(key, in.readLong()); break;
					case 'F': map.put(key, in.readFloat()); break;
					default: map.put(key, in.readBoolean());
				}
			}
		} catch (Exception e) {
			map.clear();
		}
	}

	public synchronized Map<String, ?> getAll() {
		return new HashMap<>(map);
	}

	public synchronized String getString(String key, String def) {
		Object v = map.get(key);
		return v instanceof String ? (String) v : def;
	}

	public synchronized long getLong(String key, long def) {
		Object v = map.get(key);
		return v instanceof Long ? (Long) v : def;
	}

	/** Whether the backing file is on storage. */
	public boolean a_5() {
		return file.exists();
	}

	public a_2 a() {
		return new a_2();
	}

	private synchronized boolean write() {
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
			out.writeInt(map.size());
			for (Map.Entry<String, Object> e : map.entrySet()) {
				out.writeUTF(e.getKey());
				Object v = e.getValue();
				if (v instanceof String) { out.writeByte('S'); out.writeUTF((String) v); }
				else if (v instanceof Integer) { out.writeByte('I'); out.writeInt((Integer) v); }
				else if (v instanceof Long) { out.writeByte('J'); out.writeLong((Long) v); }
				else if (v instanceof Float) { out.writeByte('F'); out.writeFloat((Float) v); }
				else { out.writeByte('Z'); out.writeBoolean((Boolean) v); }
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public class a_2 {
		private final Map<String, Object> puts = new HashMap<>();
		private final Set<String> removes = new HashSet<>();
		private boolean clear;

		public a_2 a(String key, String value) { puts.put(key, value); return this; }
		public a_2 a(String key, int value) { puts.put(key, value); return this; }
		public a_2 a(String key, long value) { puts.put(key, value); return this; }
		public a_2 a(String key, float value) { puts.put(key, value); return this; }
		public a_2 a(String key, boolean value) { puts.put(key, value); return this; }

		public a_2 a(String key) { removes.add(key); return this; }

		public a_2 b() { clear = true; return this; }

		public boolean commit() {
			synchronized (b.this) {
				if (clear) map.clear();
				for (String key : removes) map.remove(key);
				for (Map.Entry<String, Object> e : puts.entrySet()) {
					if (e.getValue() == null) map.remove(e.getKey()); else map.put(e.getKey(), e.getValue());
				}
				clear = false;
				removes.clear();
				puts.clear();
				return write();
			}
		}
	}
}
