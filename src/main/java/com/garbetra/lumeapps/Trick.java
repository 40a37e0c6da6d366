/*
 * Lazily created singleton that stores which server host API URLs point to, in the application's
 * default shared preferences. setStaging writes an http scheme and a staging authority; setLive
 * removes both keys so the https and production defaults apply again. getUriBuilder starts every
 * URL from the stored values, and isLive reports whether the authority equals the production
 * default.
 */
package com.garbetra.lumeapps;

import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.content.SharedPreferencesCompat;

public class Trick {
  private static final String KEY_SCHEME = "SCHEME";
  private static final String KEY_AUTHORITY = "AUTHORITY";
  private static Trick mInstance;
  private SharedPreferences mPrefs;

  private Trick() {
    // Needs LumeAppsApplication.onCreate to have run, since the application instance supplies the
    // context.
    mPrefs = PreferenceManager.getDefaultSharedPreferences(LumeAppsApplication.getInstance());
  }

  public static Trick getInstance() {
    if (mInstance == null) {
      mInstance = new Trick();
    }
    return mInstance;
  }

  public String getScheme() {
    return mPrefs.getString(KEY_SCHEME, "https");
  }

  public String getAuthority() {
    return mPrefs.getString(KEY_AUTHORITY, "www.appplatform.example");
  }

  public void setLive() {
    final SharedPreferences.Editor edit = mPrefs.edit();
    edit
        .remove(KEY_SCHEME)
        .remove(KEY_AUTHORITY);
    SharedPreferencesCompat.EditorCompat.getInstance().apply(edit);
  }

  public void setStaging() {
    final SharedPreferences.Editor edit = mPrefs.edit();
    edit
        .putString(KEY_SCHEME, "http")
        .putString(KEY_AUTHORITY, "staging.appplatform.example");
    SharedPreferencesCompat.EditorCompat.getInstance().apply(edit);
  }

  public boolean isLive() {
    return "www.appplatform.example".equals(getAuthority());
  }

  public Uri.Builder getUriBuilder() {
    // encodedAuthority takes the stored authority text as is, without encoding it again.
    return new Uri.Builder().scheme(getScheme()).encodedAuthority(getAuthority());
  }
}
