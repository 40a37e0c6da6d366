package com.garbetra.lumeapps;

import java.io.File;

/**
 * A container for constants
 */
public final class Constants {
  private Constants() {
    // No instances
  }

  /**
   * The app's cache directory
   */
  public static File getCacheDir() {
    return new File(LumeAppsApplication.getInstance().getCacheDir(), ".lumeapps");
  }
}
