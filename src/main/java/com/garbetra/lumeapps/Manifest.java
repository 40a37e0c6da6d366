/*
 * Exposes a permission name string as a compile-time constant.
 */
package com.garbetra.lumeapps;

public final class Manifest  {
   public static final class permission {
    public static final String C2D_MESSAGE = "com.geracaovida.permission.C2D_MESSAGE";
  }
}
