/*
 * Turns a JSON date string into a Calendar by trying a fixed list of SimpleDateFormat patterns in
 * order and keeping the first that parses; if none matches, the result is null.
 */
package com.garbetra.lumeapps.api.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class CalendarDeserializer implements JsonDeserializer<Calendar> {

  private static final String UTC_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.S'Z'";
  /**
   * Order matters: the first pattern that parses wins, so a string that two patterns could both
   * read takes the meaning of the earlier one.
   */
  private static final String[] FORMATS = { "yyyy-MM-dd'T'HH:mm:ssZ",
      UTC_FORMAT,
      "EEE, dd MMM yyyy HH:mm:ss Z",
      "EEE MMM dd HH:mm:ss Z yyyy",
      "yyyy-MM-dd'T'HH:mm:ssXXX",
      "yyyy-MM-dd HH:mm:ss"
  };

  @Override
  public Calendar deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    String dateString = json.getAsString();
    if (dateString != null) {
      for (String format : FORMATS) {
        try {
          Calendar instance = Calendar.getInstance();
          SimpleDateFormat formatter = new SimpleDateFormat(format, Locale.US);
          instance.setTime(formatter.parse(dateString));
          // This pattern treats the trailing Z as a literal, so the time was read in the default
          // zone; adding that zone's offset restores UTC. For example, 10:00 read as local time in
          // UTC+2 is 08:00 UTC, and adding two hours gives 10:00 UTC.
          if (format.equals(UTC_FORMAT)) {
            TimeZone tz = TimeZone.getDefault();
            int offsetFromUtc = tz.getOffset(instance.getTimeInMillis());
            instance.add(Calendar.MILLISECOND, offsetFromUtc);
          }
          return instance;
        } catch (Exception e) {
          // try the next format
        }
      }
    }
    return null;
  }
}
