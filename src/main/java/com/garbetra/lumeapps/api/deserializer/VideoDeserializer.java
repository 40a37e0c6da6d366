/*
 * Builds a Video from its source and remote id and, for recognized sources, fetches descriptive
 * info through an HTTP oEmbed request made during deserialization, so parsing blocks on the
 * network. GetVideoInfo.newInstance picks a subclass per source, each supplying only the request
 * URL, and getVideoInfo reads the JSON reply into a VideoInfo. Missing fields give a null Video,
 * while an unknown source or a failed request leaves the Video without info.
 */
package com.garbetra.lumeapps.api.deserializer;

import com.garbetra.lumeapps.api.model.type.custom.Video;
import com.garbetra.lumeapps.api.model.type.custom.video.VideoInfo;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

public class VideoDeserializer implements JsonDeserializer<Video> {

  @Override public Video deserialize(JsonElement json, Type typeOfT,
      JsonDeserializationContext context) throws JsonParseException {
    final JsonObject jsonObject = json.getAsJsonObject();
    Video video = null;
    // Both members are required; without either one the result is null rather than an error.
    if (jsonObject.has("source") && jsonObject.has("remote_id")) {
      String source = jsonObject.get("source").getAsString();
      String remoteId = jsonObject.get("remote_id").getAsString();
      video = new Video();
      video.setSource(source);
      video.setRemoteId(remoteId);
      try {
        // Only "youtube" and "vimeo" are recognized; any other source throws here and is caught
        // below.
        GetVideoInfo getVideoInfo = GetVideoInfo.newInstance(source, remoteId);
        video.setVideoInfo(getVideoInfo.getVideoInfo());
      } catch (IllegalArgumentException e) {
        // a source with no oEmbed lookup: the video keeps no info
      }
    }
    return video;
  }

  abstract static class GetVideoInfo {
    String url;
    Gson gson;

    protected GetVideoInfo(String url) {
      this.url = url;
      gson = new Gson();
    }

    static GetVideoInfo newInstance(String source, String remoteId)
        throws IllegalArgumentException {
      GetVideoInfo instance;
      if ("youtube".equals(source)) {
        instance = new GetYouTubeInfo(remoteId);
      } else if ("vimeo".equals(source)) {
        instance = new GetVimeoInfo(remoteId);
      } else {
        throw new IllegalArgumentException("Unknown source: " + source);
      }
      return instance;
    }

    /**
     * Returns null on any IOException, including connection failures and HTTP error responses that
     * getInputStream reports as exceptions.
     */
    public VideoInfo getVideoInfo() {
      VideoInfo videoInfo;
      try {
        final URL videoUrl = new URL(url);
        final HttpURLConnection conn = (HttpURLConnection) videoUrl.openConnection();
        final InputStream in = new BufferedInputStream(conn.getInputStream());
        try {
          videoInfo = gson.fromJson(new InputStreamReader(in), VideoInfo.class);
        } finally {
          in.close();
          conn.disconnect();
        }
      } catch (IOException e) {
        e.printStackTrace();
        videoInfo = null;
      }
      return videoInfo;
    }
  }

  static class GetYouTubeInfo extends GetVideoInfo {

    GetYouTubeInfo(String videoId) {
      // Builds the oEmbed request URL from the video id and asks for a JSON reply.
      super("http://www.youtube.com/oembed?url=http://www.youtube.com/watch?v="
          + videoId + "&format=json");
    }
  }

  static class GetVimeoInfo extends GetVideoInfo {

    GetVimeoInfo(String videoId) {
      super("http://vimeo.com/api/oembed.json?url=http://vimeo.com/" + videoId);
    }
  }
}
