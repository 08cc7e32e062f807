/*
 * Writes one long at a time to a named private SharedPreferences file.
 */
package com.tallavik.beatrice.data.local;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsWriter {

  SharedPrefsWriter() {
  }

  void saveLong(Context context, String pref_name, String pref_key, long value) {

    SharedPreferences.Editor editor = context.getSharedPreferences(pref_name, Context.MODE_PRIVATE).edit();
    editor.putLong(pref_key, value);
    // Apply updates memory at once, writes to disk asynchronously and reports no failure to the
    // caller.
    editor.apply();
  }
}
