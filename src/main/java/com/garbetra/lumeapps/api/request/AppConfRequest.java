/*
 * Fetches the app configuration with a GET to app.json and parses it into AppConfResponse. The
 * Gson setup lets abstract menu entries in the configuration become concrete classes. A
 * MenuItemDeserializer, built with the property name "type", gets one string key per MenuItem
 * subclass and is registered for AbstractMenuItem. CalendarDeserializer is registered alongside it
 * for date fields. Supporting another menu type means adding a registration here.
 */
package com.garbetra.lumeapps.api.request;

import android.content.Context;

import com.android.volley.Response;
import com.garbetra.lumeapps.api.deserializer.CalendarDeserializer;
import com.garbetra.lumeapps.api.deserializer.MenuItemDeserializer;
import com.garbetra.lumeapps.api.model.menu.AbstractMenuItem;
import com.garbetra.lumeapps.api.model.menu.MenuItemAbout;
import com.garbetra.lumeapps.api.model.menu.MenuItemAlbum;
import com.garbetra.lumeapps.api.model.menu.MenuItemCatalog;
import com.garbetra.lumeapps.api.model.menu.MenuItemCountdown;
import com.garbetra.lumeapps.api.model.menu.MenuItemCoupon;
import com.garbetra.lumeapps.api.model.menu.MenuItemCustom;
import com.garbetra.lumeapps.api.model.menu.MenuItemEvent;
import com.garbetra.lumeapps.api.model.menu.MenuItemFbFeed;
import com.garbetra.lumeapps.api.model.menu.MenuItemFeed;
import com.garbetra.lumeapps.api.model.menu.MenuItemFile;
import com.garbetra.lumeapps.api.model.menu.MenuItemForm;
import com.garbetra.lumeapps.api.model.menu.MenuItemLocations;
import com.garbetra.lumeapps.api.model.menu.MenuItemLoyaltyCard;
import com.garbetra.lumeapps.api.model.menu.MenuItemTwFeed;
import com.garbetra.lumeapps.api.model.menu.MenuItemWebpage;
import com.garbetra.lumeapps.api.response.AppConfResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Calendar;

public class AppConfRequest extends GsonRequest<AppConfResponse> {

	private final static String RESOURCE_PATH = "app.json";

	/**
	 * Uses the GsonRequest constructor that takes no params map, which forwards null as the params
	 * to BaseRequest.
	 */
	public AppConfRequest(Context context, Response.Listener<AppConfResponse> listener, Response.ErrorListener errorListener) {
		super(context, RESOURCE_PATH, Method.GET, AppConfResponse.class, listener, errorListener);
	}

	@Override
	protected Gson getGson() {
		// The "type" argument names the property whose value is matched against the keys
		// registered below.
		MenuItemDeserializer miDeserializer = new MenuItemDeserializer("type");
		miDeserializer.registerMenuItemType("custom", MenuItemCustom.class);
		miDeserializer.registerMenuItemType("aboutus", MenuItemAbout.class);
        // Some keys share a class: pdf, feed and albums all map to MenuItemFile, and form and
        // contactus both map to MenuItemForm.
        miDeserializer.registerMenuItemType("pdf", MenuItemFile.class);
		miDeserializer.registerMenuItemType("form", MenuItemForm.class);
		miDeserializer.registerMenuItemType("feed", MenuItemFile.class);
		miDeserializer.registerMenuItemType("albums", MenuItemFile.class);
		miDeserializer.registerMenuItemType("facebook", MenuItemFbFeed.class);
		miDeserializer.registerMenuItemType("blog", MenuItemFeed.class);
		miDeserializer.registerMenuItemType("twitter", MenuItemTwFeed.class);
        miDeserializer.registerMenuItemType("contactus", MenuItemForm.class);
        miDeserializer.registerMenuItemType("gallery", MenuItemAlbum.class);
        miDeserializer.registerMenuItemType("countdown", MenuItemCountdown.class);
        miDeserializer.registerMenuItemType("coupons", MenuItemCoupon.class);
        miDeserializer.registerMenuItemType("catalog", MenuItemCatalog.class);
        // loyaltyCard is the only camel-case key; every other key is lower case.
        miDeserializer.registerMenuItemType("loyaltyCard", MenuItemLoyaltyCard.class);
        miDeserializer.registerMenuItemType("events", MenuItemEvent.class);
        miDeserializer.registerMenuItemType("webpage", MenuItemWebpage.class);
        miDeserializer.registerMenuItemType("locations", MenuItemLocations.class);

		// getGson builds a new Gson on every call, so a registration added above applies to the
		// next parse without further setup.
		return new GsonBuilder()
				.registerTypeAdapter(Calendar.class, new CalendarDeserializer())
				.registerTypeAdapter(AbstractMenuItem.class, miDeserializer)
				.create();
	}
}
