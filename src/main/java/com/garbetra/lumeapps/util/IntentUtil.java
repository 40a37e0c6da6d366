/*
 * Builds Android intents for dialing, directions, sharing and opening web pages. Most methods
 * start nothing at once: they set a click listener on the given view, replacing any it had, and
 * the listener starts the intent from the tapped view's context. launchUrl starts its intent
 * straight away, and bindLaunchUrlOnClick calls it on each tap.
 */
package com.garbetra.lumeapps.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Intents started by the app: the View-taking methods start theirs when the view is tapped.
 */
public class IntentUtil {

    private static final String DIRECTIONS_URL = "https://maps.google.com/maps?daddr=";

    public static void tapToDial(View view, String phone) {
        startOnClick(view, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public static void openGetDirections(View view, double lat, double lng) {
        // The coordinates are appended in Java's default double form, so 41.14069 and -8.61307
        // give the destination 41.14069,-8.61307.
        startOnClick(view, new Intent(Intent.ACTION_VIEW, Uri.parse(DIRECTIONS_URL + lat + "," + lng)));
    }

    public static void openGetDirections(View view, String addressOrPlace) {
        // A free-text address is percent-encoded, so its spaces and commas stay inside the one
        // query value.
        startOnClick(view, new Intent(Intent.ACTION_VIEW, Uri.parse(DIRECTIONS_URL + Uri.encode(addressOrPlace))));
    }

    public static void bindLaunchUrlOnClick(final Activity activity, View view, final String url) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                launchUrl(activity, Uri.parse(url));
            }
        });
    }

    public static void shareText(View view, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // The send intent is wrapped in a chooser with no title, so the user picks the receiving
        // app on each tap.
        startOnClick(view, Intent.createChooser(intent, null));
    }

    public static void launchUrl(Activity activity, Uri uri) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    private static void startOnClick(View view, final Intent intent) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(intent);
            }
        });
    }
}
