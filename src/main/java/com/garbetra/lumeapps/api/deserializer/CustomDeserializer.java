/*
 * Picks a concrete AbstractType subclass from a registry keyed by the value of one named JSON
 * member. An internal Gson, which builds Video values through VideoDeserializer, then fills that
 * class from the same JSON.
 */
package com.garbetra.lumeapps.api.deserializer;

import com.garbetra.lumeapps.api.model.type.custom.AbstractType;
import com.garbetra.lumeapps.api.model.type.custom.Video;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CustomDeserializer implements JsonDeserializer<AbstractType> {

  private String mCustomTypeElementName;

  private Map<String, Class<? extends AbstractType>> mCustomTypeRegistry;

  private Gson mGson;

  public CustomDeserializer(String customTypeElementName) {
    this.mCustomTypeElementName = customTypeElementName;
    mGson = new GsonBuilder()
      .registerTypeAdapter(Video.class, new VideoDeserializer())
      .create();
    mCustomTypeRegistry = new HashMap<>();
  }

  /**
   * Registering the same key again replaces the earlier class.
   */
  public void registerCustomType(String type, Class<? extends AbstractType> customType) {
    mCustomTypeRegistry.put(type, customType);
  }

  @Override
  public AbstractType deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    JsonObject menuItemObject = json.getAsJsonObject();
    // The named member must be present and hold a primitive; its string is the registry key.
    JsonElement menuItemTypeElement = menuItemObject.get(mCustomTypeElementName);
    String type = menuItemTypeElement.getAsString();

    Class<? extends AbstractType> menuItemType = mCustomTypeRegistry.get(type);

    // A key that is not registered gives null rather than an error, so callers must expect null
    // content.
    return menuItemType != null ? mGson.fromJson(json, menuItemType) : null;
  }
}
