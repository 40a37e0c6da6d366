/*
 * Application singleton that holds the currently selected app's identity and configuration in
 * memory and builds API request URLs from them. onCreate must run first: it publishes the
 * instance, sets the default locale and opens the preferences read by isViewDrafts. The
 * setBuiltApp overloads replace the current app, fields left null fall back to string resources
 * through the getters, and getResourceUrl combines those values with the host from Trick into one
 * URL.
 */
package com.garbetra.lumeapps;

import android.app.Application;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.content.SharedPreferencesCompat;
import android.text.TextUtils;

import com.android.volley.Request;
import com.garbetra.lumeapps.api.model.AppConf;
import com.garbetra.lumeapps.api.model.BuiltApp;
import com.geracaovida.R;

import java.util.Locale;
import java.util.Map;

public class LumeAppsApplication extends Application {
  public static final String KEY_DRAFTS = "drafts";
  /**
   * Set in onCreate and null before then, so static callers such as Trick's constructor depend on
   * the application having started.
   */
  private static LumeAppsApplication mInstance;
  private String            mAppId;
  private String            mAuthToken;
  private String            mAppName;
  /**
   * -1 means no page is chosen; resetConfig restores it.
   */
  private long              mPageId = -1;
  private SharedPreferences mPrefs;
  private String            mLoadingImageUrl;
  private BuiltApp          mLastApp;
  private AppConf           mAppConf;

  public static LumeAppsApplication getInstance() {
    return mInstance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    mInstance = this;
    String def = getString(R.string.lang);
    // The lang string must contain an underscore: en_US splits into language en and country US,
    // while a value without one makes langs[1] throw.
    String[] langs = def.split("_");
    Locale.setDefault(new Locale(langs[0], langs[1]));

    mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
  }

  public void setLoadingImageUrl(String loadingImage) {
    mLoadingImageUrl = loadingImage;
  }

  public long getPageId() {
    return mPageId;
  }

  public void setPageId(long pageId) {
    mPageId = pageId;
  }

  public String getResourceUrl(String api, final Map<String, String> params, int method) {
    final Uri.Builder builder = Trick.getInstance().getUriBuilder();
    builder.appendPath("api")
           .appendQueryParameter("preview", Boolean.toString(getResources().getBoolean(R.bool.is_preview)))
           .appendQueryParameter("draft", Boolean.toString(isViewDrafts()))
           .appendPath(api);

    // Empty values are left out rather than sent as empty parameters; the getters fall back to
    // resources only when the fields are null.
    if (!TextUtils.isEmpty(getAppId())) {
      builder.appendQueryParameter("appID", getAppId());
    }

    if (!TextUtils.isEmpty(getAppUserHash())) {
      builder.appendQueryParameter("key", getAppUserHash());
    }

    if (params != null) {
      for (Map.Entry<String, String> param : params.entrySet()) {
        builder.appendQueryParameter(param.getKey(), param.getValue());
      }
    }

    // POST URLs carry the current time in milliseconds, so two POSTs to the same endpoint produce
    // different URLs.
    if (method == Request.Method.POST) {
      builder.appendQueryParameter("millis", Long.toString(System.currentTimeMillis()));
    }
    return builder.build().toString();
  }

  public String getLoadingImageUrl() {
    return mLoadingImageUrl;
  }

  public String getAppId() {
    return mAppId != null ? mAppId : getString(R.string.mobild_app_id);
  }

  public String getAppUserHash() {
    return mAuthToken != null ? mAuthToken : getString(R.string.mobild_user_hash);
  }

  public String getAppName() {
    return mAppName != null ? mAppName : getString(R.string.app_name);
  }

  /**
   * Clears configuration and page but keeps mAppName and mAuthToken; the setBuiltApp overloads
   * overwrite those right after calling this.
   */
  public void resetConfig() {
    mAppConf = null;
    mAppId = null;
    mPageId = -1;
    mLoadingImageUrl = null;
    mLastApp = null;
  }

  public boolean isViewDrafts() {
    // Defaults to true when the preference has never been written.
    return mPrefs.getBoolean(KEY_DRAFTS, true);
  }

  public void setViewDrafts(boolean viewDrafts) {
    final SharedPreferences.Editor edit = mPrefs.edit().putBoolean(KEY_DRAFTS, viewDrafts);
    // apply writes to disk asynchronously, but later reads through mPrefs see the new value at
    // once.
    SharedPreferencesCompat.EditorCompat.getInstance().apply(edit);
  }

  public void setAppConf(AppConf conf) {
    mAppConf = conf;
  }

  public AppConf getAppConf() {
    return mAppConf;
  }

  public void setBuiltApp(String appId, String appName, String authToken) {
    resetConfig();
    this.mAppId = appId;
    this.mAppName = appName;
    this.mAuthToken = authToken;
  }

  /**
   * pageId is assigned after the three-argument overload because its resetConfig call sets the
   * page back to -1.
   */
  public void setBuiltApp(String appId, String appName, String authToken, long pageId) {
    setBuiltApp(appId, appName, authToken);
    this.mPageId = pageId;
  }

  /**
   * app must be non-null; its id, name and splash image replace the current ones, and hash becomes
   * the auth token.
   */
  public void setBuiltApp(BuiltApp app, String hash) {
    resetConfig();
    mLastApp = app;
    mAppId = mLastApp.getId();
    mAppName = mLastApp.getName();
    mLoadingImageUrl = mLastApp.getSplashscreen();

    this.mAuthToken = hash;
  }

  public BuiltApp getLastBuiltApp() {
    return mLastApp;
  }
}
