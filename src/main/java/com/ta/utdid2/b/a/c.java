/*
 * Keeps one set of key/value pairs in two places: the app's SharedPreferences under a given name,
 * and a b obtained from a d built on a directory under external storage. The constructor decides
 * which side wins from their "t" stamps (single-process mode) or "t2" stamps (multi-process mode),
 * copies that side over the other, and writes "t2" when needed. putString and remove queue changes
 * on both lazily created editors, and nothing reaches storage until commit() runs. getString
 * prefers the local value and falls back to the b copy.
 */
package com.ta.utdid2.b.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.ta.utdid2.a.a.f;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps local shared preferences and a copy on external storage in sync,
 * using the "t" / "t2" timestamps to decide which side is newer.
 */
public class c
{
  /**
   * Name passed to getSharedPreferences and to d.a; commit() reuses it to reopen both stores.
   */
  private String a = "";
  /**
   * Directory name, relative to the external storage root, used to build the d.
   */
  private String b = "";
  private boolean c = false;
  /**
   * Set when external storage reports "mounted" or "mounted_ro" at construction; with e, it
   * decides whether opening the external copy is attempted.
   */
  private boolean d = false;
  /**
   * Set only for "mounted"; b() creates the external editor only when this is true, so b() builds
   * no a_8 on read-only storage.
   */
  private boolean e = false;
  private SharedPreferences a_5 = null;
  private b a_6 = null;
  /**
   * Both editors are created by b() on the first put or remove and kept afterwards, so edits build
   * up until commit().
   */
  private SharedPreferences.Editor a_7 = null;
  private b.a_2 a_8 = null;
  private Context mContext = null;
  private d a_9 = null;
  /**
   * Multi-process mode: the constructor compares "t2" instead of "t", and commit() does not write
   * "t".
   */
  private boolean f_3 = false;

  /**
   * Opens the local preferences, checks external storage, opens the external copy when it can, and
   * reconciles the two. Exceptions during syncing are swallowed, which leaves whichever stores
   * were already opened.
   */
  public c(Context context, String dirName, String prefsName, boolean flag, boolean multiProcess)
  {
    String state = null;
    this.c = flag;
    this.f_3 = multiProcess;
    this.a = prefsName;
    this.b = dirName;
    this.mContext = context;
    long localStamp;
    // Without a Context there are no local preferences, and the local stamp counts as 0. The
    // external copy is not opened either, because the check below also needs a Context.
    if (context != null)
    {
      this.a_5 = context.getSharedPreferences(prefsName, 0);
      localStamp = this.a_5.getLong("t", 0L);
    }
    else
    {
      localStamp = 0L;
    }
    try
    {
      state = Environment.getExternalStorageState();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    // "mounted" makes storage readable and writable, "mounted_ro" readable only, and an empty or
    // any other state neither.
    if (f.isEmpty(state))
    {
      this.e = false;
      this.d = false;
    }
    else if (state.equals("mounted"))
    {
      this.e = true;
      this.d = true;
    }
    else if (state.equals("mounted_ro"))
    {
      this.d = true;
      this.e = false;
    }
    else
    {
      this.e = false;
      this.d = false;
    }
    long externalStamp;
    if ((this.d || this.e) && (context != null) && (!f.isEmpty(dirName)))
    {
      this.a_9 = a(dirName);
      if (this.a_9 != null)
      {
        externalStamp = 0L;
        try
        {
          this.a_6 = this.a_9.a(prefsName, 0);
          externalStamp = this.a_6.getLong("t", 0L);
          if (!multiProcess)
          {
            // In single-process mode the side with the larger "t" is copied over the other, and a
            // tie copies local out. Example: local t=500 and external t=300 copy local to
            // external.
            if (localStamp > externalStamp)
            {
              a(this.a_5, this.a_6);
              // Reopening after the copy makes the field reflect what was just committed.
              this.a_6 = this.a_9.a(prefsName, 0);
            }
            else if (localStamp < externalStamp)
            {
              a(this.a_6, this.a_5);
              this.a_5 = context.getSharedPreferences(prefsName, 0);
            }
            else if (localStamp == externalStamp)
            {
              a(this.a_5, this.a_6);
              this.a_6 = this.a_9.a(prefsName, 0);
            }
          }
          else
          {
            // The "t2" values replace the "t" values in localStamp and externalStamp, and they
            // also feed the stamping check after this block.
            localStamp = this.a_5.getLong("t2", 0L);
            externalStamp = this.a_6.getLong("t2", 0L);
            // Here the smaller non-zero "t2" wins: local 100 and external 200 copy local over
            // external. A zero stamp loses to any non-zero one, and equal stamps, both zero
            // included, copy local out.
            if ((localStamp < externalStamp) && (localStamp > 0L))
            {
              a(this.a_5, this.a_6);
              this.a_6 = this.a_9.a(prefsName, 0);
            }
            else if ((localStamp > externalStamp) && (externalStamp > 0L))
            {
              a(this.a_6, this.a_5);
              this.a_5 = context.getSharedPreferences(prefsName, 0);
            }
            else if ((localStamp == 0L) && (externalStamp > 0L))
            {
              a(this.a_6, this.a_5);
              this.a_5 = context.getSharedPreferences(prefsName, 0);
            }
            else if ((externalStamp == 0L) && (localStamp > 0L))
            {
              a(this.a_5, this.a_6);
              this.a_6 = this.a_9.a(prefsName, 0);
            }
            else if (localStamp == externalStamp)
            {
              a(this.a_5, this.a_6);
              this.a_6 = this.a_9.a(prefsName, 0);
            }
          }
        }
        catch (Exception ex)
        {
        }
      }
      else
      {
        externalStamp = 0L;
      }
    }
    else
    {
      externalStamp = 0L;
    }
    // Writes the current time to "t2" when the compared stamps differ or are both 0. These are the
    // values read before any copy, so a copy still counts as differing: single-process local t=500
    // and external t=300 give both sides a fresh "t2". In multi-process mode only the both-zero
    // case writes, so an existing "t2" is kept.
    if ((localStamp != externalStamp) || ((localStamp == 0L) && (externalStamp == 0L)))
    {
      long currentTimeMillis = System.currentTimeMillis();
      if ((!this.f_3) || ((this.f_3) && (localStamp == 0L) && (externalStamp == 0L)))
      {
        if (this.a_5 != null)
        {
          SharedPreferences.Editor localEditor = this.a_5.edit();
          localEditor.putLong("t2", currentTimeMillis);
          localEditor.commit();
        }
        try
        {
          if (this.a_6 != null)
          {
            b.a_2 externalEditor = this.a_6.a();
            externalEditor.a("t2", currentTimeMillis);
            externalEditor.commit();
          }
        }
        catch (Exception ex)
        {
        }
      }
    }
  }

  /**
   * Also stores the new d in a_9, which commit() relies on when it reopens the external copy;
   * returns null when no directory could be resolved.
   */
  private d a(String dirName)
  {
    d store;
    File dir = a_5(dirName);
    if (dir != null)
    {
      this.a_9 = new d(dir.getAbsolutePath());
      store = this.a_9;
    }
    else
    {
      store = null;
    }
    return store;
  }

  private File a_5(String dirName)
  {
    File dir;
    File externalStorageDirectory = Environment.getExternalStorageDirectory();
    if (externalStorageDirectory != null)
    {
      // The path is the external storage root, a separator and dirName; the directory is created
      // when it is absent.
      dir = new File(String.format("%s%s%s", externalStorageDirectory.getAbsolutePath(), File.separator, dirName));
      if ((dir != null) && (!dir.exists()))
        dir.mkdirs();
    }
    else
    {
      dir = null;
    }
    return dir;
  }

  /**
   * Replaces the whole b with the local preferences. The editor is cleared, then each String,
   * Integer, Long, Float or Boolean entry is rewritten, so keys missing from the source disappear
   * from the target. Values of other types, such as string sets, end up absent from the target.
   */
  private void a(SharedPreferences source, b target)
  {
    if ((source != null) && (target != null))
    {
      b.a_2 targetEditor = target.a();
      if (targetEditor != null)
      {
        targetEditor.b();
        Iterator iterator = source.getAll().entrySet().iterator();
        while (iterator.hasNext())
        {
          Map.Entry entry = (Map.Entry)iterator.next();
          String key = (String)entry.getKey();
          Object value = entry.getValue();
          if ((value instanceof String))
            targetEditor.a(key, (String)value);
          else if ((value instanceof Integer))
            targetEditor.a(key, ((Integer)value).intValue());
          else if ((value instanceof Long))
            targetEditor.a(key, ((Long)value).longValue());
          else if ((value instanceof Float))
            targetEditor.a(key, ((Float)value).floatValue());
          else if ((value instanceof Boolean))
            targetEditor.a(key, ((Boolean)value).booleanValue());
        }
        // A single commit applies the clear and all puts together.
        targetEditor.commit();
      }
    }
  }

  /**
   * Same as the method above in the other direction: it clears the local editor, rewrites the same
   * five value types from the b, and commits once.
   */
  private void a(b source, SharedPreferences target)
  {
    if ((source != null) && (target != null))
    {
      SharedPreferences.Editor targetEditor = target.edit();
      if (targetEditor != null)
      {
        targetEditor.clear();
        Iterator iterator = source.getAll().entrySet().iterator();
        while (iterator.hasNext())
        {
          Map.Entry entry = (Map.Entry)iterator.next();
          String key = (String)entry.getKey();
          Object value = entry.getValue();
          if ((value instanceof String))
            targetEditor.putString(key, (String)value);
          else if ((value instanceof Integer))
            targetEditor.putInt(key, ((Integer)value).intValue());
          else if ((value instanceof Long))
            targetEditor.putLong(key, ((Long)value).longValue());
          else if ((value instanceof Float))
            targetEditor.putFloat(key, ((Float)value).floatValue());
          else if ((value instanceof Boolean))
            targetEditor.putBoolean(key, ((Boolean)value).booleanValue());
        }
        targetEditor.commit();
      }
    }
  }

  /**
   * Runs before each put or remove. It creates the local editor if missing, and the external
   * editor only when storage was writable at construction and a_6 is open, then runs b_4.
   */
  private void b()
  {
    if ((this.a_7 == null) && (this.a_5 != null))
      this.a_7 = this.a_5.edit();
    if ((this.e) && (this.a_8 == null) && (this.a_6 != null))
      this.a_8 = this.a_6.a();
    b_4();
  }

  /**
   * When a_6.a_5() returns false, commit() runs to persist queued edits and reopen both stores.
   * Returns false when there is no external copy.
   */
  private boolean b_4()
  {
    boolean result;
    if (this.a_6 != null)
    {
      result = this.a_6.a_5();
      if (!result)
        commit();
    }
    else
    {
      result = false;
    }
    return result;
  }

  /**
   * Returns false if either editor's commit fails, and true otherwise, including when no editor
   * exists yet.
   */
  public boolean commit()
  {
    boolean result = true;
    long currentTimeMillis = System.currentTimeMillis();
    if (this.a_7 != null)
    {
      // Only single-process mode records the write time in local "t"; the external editor is not
      // given this stamp here.
      if ((!this.f_3) && (this.a_5 != null))
        this.a_7.putLong("t", currentTimeMillis);
      if (!this.a_7.commit())
        result = false;
    }
    // Reopens the local preferences after committing; this is skipped when there were none at
    // construction.
    if ((this.a_5 != null) && (this.mContext != null))
      this.a_5 = this.mContext.getSharedPreferences(this.a, 0);
    String state = null;
    try
    {
      state = Environment.getExternalStorageState();
    }
    catch (Exception ex)
    {
      ex.printStackTrace();
    }
    if (!f.isEmpty(state))
    {
      if (state.equals("mounted"))
      {
        // Storage became available after construction, so the copy is opened now. It is seeded
        // local-outward in single-process mode or external-inward in multi-process mode, and its
        // editor is created so later puts reach it.
        if (this.a_6 == null)
        {
          d store = a(this.b);
          if (store != null)
          {
            this.a_6 = store.a(this.a, 0);
            if (!this.f_3)
              a(this.a_5, this.a_6);
            else
              a(this.a_6, this.a_5);
            this.a_8 = this.a_6.a();
          }
        }
        else if ((this.a_8 != null) && (!this.a_8.commit()))
        {
          result = false;
        }
      }
      // After writing, a_6 is reopened from a_9 so reads see committed data. On read-only storage
      // this happens only when the copy was already open.
      if ((state.equals("mounted")) || ((state.equals("mounted_ro")) && (this.a_6 != null)))
      {
        try
        {
          if (this.a_9 != null)
            this.a_6 = this.a_9.a(this.a, 0);
        }
        catch (Exception ex)
        {
        }
      }
    }
    return result;
  }

  /**
   * b_4 runs first, so its check can trigger a commit before reading. Example: local "" and
   * external "abc" give "abc"; both missing give "".
   */
  public String getString(String key)
  {
    b_4();
    String str;
    if (this.a_5 != null)
    {
      str = this.a_5.getString(key, "");
      if (!f.isEmpty(str))
        return str;
    }
    if (this.a_6 != null)
      str = this.a_6.getString(key, "");
    else
      str = "";
    return str;
  }

  public void putString(String key, String value)
  {
    // "t" is reserved for the commit stamp and empty keys are ignored. The value is queued on each
    // editor that exists and is persisted only by commit().
    if ((!f.isEmpty(key)) && (!key.equals("t")))
    {
      b();
      if (this.a_7 != null)
        this.a_7.putString(key, value);
      if (this.a_8 != null)
        this.a_8.a(key, value);
    }
  }

  public void remove(String key)
  {
    // Same key rules as putString; the removal is queued on both editors and applied at commit().
    if ((!f.isEmpty(key)) && (!key.equals("t")))
    {
      b();
      if (this.a_7 != null)
        this.a_7.remove(key);
      if (this.a_8 != null)
        this.a_8.a(key);
    }
  }
}
