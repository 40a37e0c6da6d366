/*
 * Reads a countdown menu item and returns null instead when its countdown content is missing or
 * marked not visible.
 */
package com.garbetra.lumeapps.api.deserializer;

import com.garbetra.lumeapps.api.model.countdown.Countdown;
import com.garbetra.lumeapps.api.model.menu.MenuItemCountdown;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CountdownDeserializer implements JsonDeserializer<MenuItemCountdown> {

  final Gson mGson;

  public CountdownDeserializer() {
    mGson = new Gson();
  }

  @Override
  public MenuItemCountdown deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    // A separate plain Gson is used rather than the context, because the context would call this
    // same deserializer again; it carries none of the caller's custom adapters.
    MenuItemCountdown menuItem = mGson.fromJson(json, typeOfT);
    Countdown countdown = menuItem.getContent();
    if (countdown == null || !countdown.isVisible()) {
      menuItem = null;
    }
    return menuItem;
  }
}
