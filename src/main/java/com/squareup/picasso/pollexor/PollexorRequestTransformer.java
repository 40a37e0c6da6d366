/*
 * Picasso request transformer that reroutes sized http and https image requests through a Thumbor
 * server. The server then does the resizing and Picasso skips its own. Requests for resources,
 * other schemes, or with no target size pass through unchanged.
 */
package com.squareup.picasso.pollexor;

import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.pollexor.Thumbor;
import com.squareup.pollexor.ThumborUrlBuilder;

public class PollexorRequestTransformer implements Picasso.RequestTransformer {
  private final Thumbor thumbor;

  /**
   * @deprecated Use {@link #PollexorRequestTransformer(Thumbor)}.
   */
  @Deprecated public PollexorRequestTransformer(String thumborHost) {
    this(Thumbor.create(thumborHost));
  }

  /**
   * @deprecated Use {@link #PollexorRequestTransformer(Thumbor)}.
   */
  @Deprecated public PollexorRequestTransformer(String thumborHost, String thumborKey) {
    this(Thumbor.create(thumborHost, thumborKey));
  }

  public PollexorRequestTransformer(Thumbor thumbor) {
    this.thumbor = thumbor;
  }

  @Override public Request transformRequest(Request request) {
    // A request that loads a resource by id has no URI to rewrite.
    if (request.resourceId != 0) {
      return request;
    }
    Uri uri = request.uri;
    String scheme = uri.getScheme();
    if (!("https".equals(scheme) || "http".equals(scheme))) {
      return request;
    }
    if (!request.hasSize()) {
      return request;
    }

    Request.Builder newRequest = request.buildUpon();
    ThumborUrlBuilder builder = thumbor.buildImage(uri.toString());
    // The resize moves into the Thumbor URL and is cleared from the request. For example, a
    // 200x100 target yields a Thumbor URL asking for 200x100 and a request with no local resize.
    builder.resize(request.targetWidth, request.targetHeight);
    newRequest.clearResize();
    // centerInside maps to Thumbor's fit-in and is then cleared locally, so the image is not
    // fitted a second time.
    if (request.centerInside) {
      builder.fitIn();
      newRequest.clearCenterInside();
    }
    newRequest.setUri(Uri.parse(builder.toUrl()));
    return newRequest.build();
  }
}
