/*
 * Holds the app configuration parsed from JSON: splash screen, colors, labels, branding flag and
 * the menu list. getMenu cleans the menu in place before returning it. It drops null entries,
 * which deserializers leave when they reject an item, and loyalty cards whose end moment has
 * passed. Each call prunes the same stored list.
 */
package com.garbetra.lumeapps.api.model;

import com.garbetra.lumeapps.api.model.loyalty.LoyaltyCard;
import com.garbetra.lumeapps.api.model.menu.AbstractMenuItem;
import com.garbetra.lumeapps.api.model.menu.MenuItemLoyaltyCard;
import com.garbetra.lumeapps.util.Util;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * App's configuration model.
 *
 * @see java.io.Serializable
 */
public class AppConf implements Serializable {

  @SerializedName("splashscreen")
  private String splashscreen;

  @SerializedName("colors")
  private AppColor colors;

  @SerializedName("labels")
  private Map<String, String> labels;

  /**
   * Gson builds this class through its no-argument constructor, so the true default stays when the
   * JSON has no branded member.
   */
  @SerializedName("branded")
  private boolean branded = true;

  /**
   * Entries can be null when a menu item's type is unregistered or a countdown is hidden.
   */
  @SerializedName("menu")
  private ArrayList<AbstractMenuItem<?>> menu;

  /**
   * Returns the menu after removing null items and loyalty cards whose end moment has passed.
   */
  public List<AbstractMenuItem<?>> getMenu() {
    if (menu != null) {
      // Removes every null entry, not just the first, because removeAll drops all elements
      // matching the one-element collection.
      menu.removeAll(Collections.singleton(null));

      // The predicate marks loyalty cards whose end moment lies in the past; cards without an end
      // moment and all other item kinds stay.
      Collection<AbstractMenuItem<?>> invalidMenu =
          Collections2.filter(menu, new Predicate<AbstractMenuItem<?>>() {
            @Override public boolean apply(AbstractMenuItem<?> input) {
              boolean isInvalid = false;
              if (input instanceof MenuItemLoyaltyCard) {
                MenuItemLoyaltyCard menuItemLoyaltyCard = (MenuItemLoyaltyCard) input;
                LoyaltyCard loyaltyCard = menuItemLoyaltyCard.getContent();
                final Calendar endMoment = loyaltyCard.getEndMoment();
                if (endMoment != null) {
                  isInvalid = Util.isPast(endMoment.getTimeInMillis());
                }
              }
              return isInvalid;
            }
          });

      menu.removeAll(invalidMenu);
    }

    // Null when the JSON had no menu member.
    return menu;
  }

  /**
   * Returns the App's color configuration.
   *
   * @see AppColor
   */
  public AppColor getColors() {
    return colors;
  }

  public void setColors(AppColor colors) {
    this.colors = colors;
  }

  /**
   * Returns the App's labels.
   */
  public Map<String, String> getLabels() {
    return labels;
  }

  public void setLabels(Map<String, String> labels) {
    this.labels = labels;
  }

  /**
   * Returns <code>true</code> if the application is branded, otherwise {@code false}.
   */
  public boolean isBranded() {
    return branded;
  }

  public void setBranded(boolean branded) {
    this.branded = branded;
  }

  /**
   * Returns the splashscreen.
   */
  public String getSplashscreen() {
    return splashscreen;
  }

  public void setSplashscreen(String splashscreen) {
    this.splashscreen = splashscreen;
  }
}
