/*
 * Builds menu items by looking up a concrete AbstractMenuItem class from the value of a
 * configurable JSON member, then parsing the whole object as that class with a prepared Gson. That
 * Gson handles nested content: Calendar fields go through CalendarDeserializer, AbstractType
 * content through a CustomDeserializer keyed by "type", and countdown items through
 * CountdownDeserializer. Item types must be registered with registerMenuItemType before
 * deserializing; an unknown or unregistered type yields null.
 */
package com.garbetra.lumeapps.api.deserializer;

import com.garbetra.lumeapps.api.model.menu.AbstractMenuItem;
import com.garbetra.lumeapps.api.model.menu.MenuItemCountdown;
import com.garbetra.lumeapps.api.model.type.custom.AbstractType;
import com.garbetra.lumeapps.api.model.type.custom.HeadingType;
import com.garbetra.lumeapps.api.model.type.custom.ImageType;
import com.garbetra.lumeapps.api.model.type.custom.ListType;
import com.garbetra.lumeapps.api.model.type.custom.QuoteType;
import com.garbetra.lumeapps.api.model.type.custom.TextType;
import com.garbetra.lumeapps.api.model.type.custom.VideoType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Deserialize {@link AbstractMenuItem} from a Json element.
 *
 * @see AbstractMenuItem
 */
public class MenuItemDeserializer implements JsonDeserializer<AbstractMenuItem<?>> {

  private Map<String, Class<? extends AbstractMenuItem>> mMenuTypeRegistry;

  private Gson mGson;

  private String mMenuItemTypeElementName;

  public MenuItemDeserializer(String menuItemTypeElementName) {
    mMenuItemTypeElementName = menuItemTypeElementName;

    // Six content kinds are mapped here by their "type" value; any other value deserializes to
    // null content.
    CustomDeserializer deserializer = new CustomDeserializer("type");
    deserializer.registerCustomType("heading", HeadingType.class);
    deserializer.registerCustomType("list", ListType.class);
    deserializer.registerCustomType("text", TextType.class);
    deserializer.registerCustomType("video", VideoType.class);
    deserializer.registerCustomType("image", ImageType.class);
    deserializer.registerCustomType("quote", QuoteType.class);

    // The yyyy-MM-dd format applies only to Date fields; Calendar fields use the multi-format
    // CalendarDeserializer instead.
    mGson = new GsonBuilder()
        .setDateFormat("yyyy-MM-dd")
        .registerTypeAdapter(Calendar.class, new CalendarDeserializer())
        .registerTypeAdapter(AbstractType.class, deserializer)
        .registerTypeAdapter(MenuItemCountdown.class, new CountdownDeserializer())
        .create();
    mMenuTypeRegistry = new HashMap<>();
  }

  public void registerMenuItemType(String menuItemType,
      Class<? extends AbstractMenuItem> menuType) {
    mMenuTypeRegistry.put(menuItemType, menuType);
  }

  @Override public AbstractMenuItem<?> deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    JsonObject menuItemObject = json.getAsJsonObject();
    JsonElement menuItemTypeElement = menuItemObject.get(mMenuItemTypeElementName);
    String type = menuItemTypeElement.getAsString();

    AbstractMenuItem<?> menuItem;

    // With an empty registry every item becomes null; AppConf.getMenu later strips such nulls from
    // the list.
    Class<? extends AbstractMenuItem> menuItemType = mMenuTypeRegistry.get(type);
    if (menuItemType != null) {
      // When the class is MenuItemCountdown, the registered CountdownDeserializer handles it and
      // may itself return null.
      menuItem = mGson.fromJson(json, menuItemType);
    } else {
      menuItem = null;
    }
    return menuItem;
  }
}
