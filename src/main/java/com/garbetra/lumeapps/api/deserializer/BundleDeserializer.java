/*
 * Converts a JSON object into an Android Bundle by copying each top-level member into a string
 * entry under its own key.
 */
package com.garbetra.lumeapps.api.deserializer;

import android.os.Bundle;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

public class BundleDeserializer implements JsonDeserializer<Bundle> {
  @Override public Bundle deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    final Bundle data = new Bundle();
    final JsonObject jsonObject = json.getAsJsonObject();
    for (final Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
      // Every value goes through getAsString, so numbers and booleans are stored as their text
      // form and the Bundle holds only strings.
      data.putString(entry.getKey(), entry.getValue().getAsString());
    }
    return data;
  }
}
