/*
 * Static helpers for tinting bitmaps and progress bars with configured app colors, splitting
 * colors into channels, naming the screen density bucket, comparing expiry timestamps with the
 * current day, and querying device features, connectivity and a device id. The progress bar
 * helpers get their colors through getAppColor, which reads the application's loaded
 * configuration. getAppColor returns null when there is no configuration or it has no colors, and
 * the bar is then left unchanged.
 */
package com.garbetra.lumeapps.util;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.format.DateUtils;
import android.util.Log;
import android.widget.ProgressBar;

import com.garbetra.lumeapps.LumeAppsApplication;
import com.garbetra.lumeapps.api.model.AppColor;
import com.garbetra.lumeapps.api.model.AppConf;

import java.util.Calendar;
import java.util.UUID;

public class Util {
	
	private static final String TAG = "Util";
	
	/**
	 * Draws the source onto a new ARGB_8888 bitmap of the same size through an SRC_IN filter.
	 * Every pixel takes the given color but keeps its own alpha, and the source bitmap is not
	 * drawn on.
	 */
	public static Bitmap tintBitmap(Bitmap bitmap, int color) {
		Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBitmap);
		Paint paint = new Paint();
		paint.setColorFilter(new PorterDuffColorFilter(color,
				PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0f, 0f, paint);
		return newBitmap;
	}

	public static void setProgressPrimaryColor(ProgressBar progressBar) {
		if (progressBar != null) {
			AppColor color = Util.getAppColor(progressBar.getContext());
			if (color != null) {
				Util.setProgressBarIndeterminateColor(progressBar, color.getColor1());
			}
		}
	}

	public static void setProgressSecondaryColor(ProgressBar progressBar) {
		if (progressBar != null) {
			AppColor color = Util.getAppColor(progressBar.getContext());
			if (color != null) {
				Util.setProgressBarIndeterminateColor(progressBar, color.getColor2());
			}
		}
	}

	/**
	 * MULTIPLY scales the drawable's own channels by the color, so a white indeterminate drawable
	 * becomes exactly that color.
	 */
	public static void setProgressBarIndeterminateColor(ProgressBar progressBar, int color) {
		if (progressBar != null) {
			Drawable drawable = progressBar.getIndeterminateDrawable();
			if (drawable != null) {
				drawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
			}
		}
	}

	public static AppColor getAppColor(Context ctx) {
		LumeAppsApplication app = (LumeAppsApplication) ctx.getApplicationContext();
		AppConf conf = app.getAppConf();
		if (conf != null && conf.getColors() != null) {
			return conf.getColors();
		}
		return null;
	}

	/**
	 * Takes a packed color int and returns [red, green, blue], each 0 to 255, dropping alpha; e.g.
	 * 0xFF3366CC gives [51, 102, 204].
	 */
	public static int[] hexaToRgb(int currentColor) {
		int[] rgb = new int[3];
		rgb[0] = Color.red(currentColor);
		rgb[1] = Color.green(currentColor);
		rgb[2] = Color.blue(currentColor);
		return rgb;
	}

    public static boolean shouldUseMile(Context context) {
        boolean useMile = false;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryISO = telephonyManager.getNetworkCountryIso();
        Log.d(TAG, "=> "+countryISO);

        return useMile;
    }

    /**
     * Maps display density to a resource bucket by lower bounds checked from the top. For example,
     * 2.625 is below 3.0 but at least 2.0, so it returns xhdpi. Anything under 1.0 is ldpi.
     */
    public static String getDensityName(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        if (density >= 4.0) {
            return "xxxhdpi";
        }
        if (density >= 3.0) {
            return "xxhdpi";
        }
        if (density >= 2.0) {
            return "xhdpi";
        }
        if (density >= 1.5) {
            return "hdpi";
        }
        if (density >= 1.0) {
            return "mdpi";
        }
        return "ldpi";
    }

	/**
	 * Any time on the current calendar day counts as not past, even if it is earlier than now.
	 * Otherwise the timestamp is compared with the current instant, so yesterday is past and
	 * tomorrow is not.
	 */
	public static boolean isPast(long expireDate) {
		if (DateUtils.isToday(expireDate)) {
			return false;
		}

		Calendar now = Calendar.getInstance();
		Calendar end = Calendar.getInstance();
		end.setTimeInMillis(expireDate);
		return end.before(now);
	}

	/**
	 * Truncates today to midnight and the expiry to the start of its hour, minute and second, then
	 * compares the two. The expiry's leftover milliseconds can only push it later, so any time
	 * today or on a later day returns true.
	 */
	public static boolean isTodayOrLate(long expireDate) {
		Calendar end = Calendar.getInstance();
		end.set(Calendar.HOUR_OF_DAY, 0);
		end.set(Calendar.MINUTE, 0);
		end.set(Calendar.SECOND, 0);
		end.set(Calendar.MILLISECOND, 0);

		Calendar other = Calendar.getInstance();
		other.setTimeInMillis(expireDate);
		other.set(Calendar.HOUR_OF_DAY, 0);
		other.set(Calendar.MINUTE, 0);
		other.set(Calendar.SECOND, 0);
		return other.compareTo(end) >= 0;
	}

	public static boolean hasAutoFocus(Context ctx) {
		PackageManager pm = ctx.getPackageManager();
		FeatureInfo[] features = pm.getSystemAvailableFeatures();
		if (features != null) {
			// Calling equals on the constant keeps those null names from throwing.
			for (FeatureInfo info : features) { // null for non-implicit features
				if (PackageManager.FEATURE_CAMERA_AUTOFOCUS.equals(info.name)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Reads the connectivity service from the application singleton, so callers need no context.
	 * Returns true only when an active network exists and reports itself connected.
	 */
	public static boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) LumeAppsApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Builds a DeviceUuidFactory on the application context and returns the UUID it gives in
	 * string form.
	 */
	public static String getDeviceId() {
		Context context = LumeAppsApplication.getInstance();
		DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(context);
		UUID deviceUuid = deviceUuidFactory.getDeviceUuid();
		return deviceUuid.toString();
	}
}
