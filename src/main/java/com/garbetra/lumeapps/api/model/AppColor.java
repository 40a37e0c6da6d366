package com.garbetra.lumeapps.api.model;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Simple POJO represents the two App's colors.
 */
public class AppColor implements Serializable {

  @SerializedName("color1")
  private int[] color1;
  @SerializedName("color2")
  private int[] color2;

  public void setColor1(int[] color1) {
    this.color1 = color1;
  }

  public void setColor2(int[] color2) {
    this.color2 = color2;
  }

  /**
   * Returns the primary color of the App.
   */
  public int getColor1() {
    return Color.argb(255, color1[0], color1[1], color1[2]);
  }

  /**
   * Returns the color considered to be the secondary color of the App.
   */
  public int getColor2() {
    return Color.argb(255, color2[0], color2[1], color2[2]);
  }
}
