/*
 * Builds a page from a custom menu item's list of typed blocks: headings, lists, quotes and text
 * are converted from markdown to HTML and shown in text views, images are loaded into image views,
 * and videos are embedded in web views. fillContent walks the blocks in order, builds one view per
 * known type and adds it with a top margin; it runs on view creation, on retry once the network is
 * back, and on resume after a pause. Web views with a loaded video are kept in mWebViews so
 * onPause can blank and detach them, onResume can notice that and rebuild, and the next fill can
 * destroy them.
 */
package com.garbetra.lumeapps.ui.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garbetra.lumeapps.R;
import com.garbetra.lumeapps.VolleySingleton;
import com.garbetra.lumeapps.api.model.menu.MenuItemCustom;
import com.garbetra.lumeapps.api.model.type.Custom;
import com.garbetra.lumeapps.api.model.type.custom.AbstractType;
import com.garbetra.lumeapps.api.model.type.custom.HeadingType;
import com.garbetra.lumeapps.api.model.type.custom.ImageType;
import com.garbetra.lumeapps.api.model.type.custom.ListType;
import com.garbetra.lumeapps.api.model.type.custom.QuoteType;
import com.garbetra.lumeapps.api.model.type.custom.TextType;
import com.garbetra.lumeapps.api.model.type.custom.Video;
import com.garbetra.lumeapps.api.model.type.custom.VideoType;
import com.garbetra.lumeapps.api.model.type.custom.video.VideoInfo;
import com.garbetra.lumeapps.ui.activity.ImageViewActivity;
import com.garbetra.lumeapps.ui.activity.PrincipalActivity;
import com.garbetra.lumeapps.util.Util;
import com.garbetra.lumeapps.util.wv.VideoEnabledWebChromeClient;
import com.garbetra.lumeapps.util.wv.VideoEnabledWebView;
import com.commonsware.cwac.anddown.AndDown;

import java.util.ArrayList;
import java.util.List;

public class CustomFragment extends MenuItemFragment<MenuItemCustom> {

    /**
     * Page template for one embedded player: {VIDEO_TAG} is replaced by the sized iframe markup,
     * the body margin is removed so the player starts at the page edge, and the viewport tag is
     * chosen once, when the class loads, by whether the device runs below KITKAT.
     */
    private static final String VIDEO_HTML = "<!DOCTYPE html>\n" +
            "<html>\n" +
            "<head>" + (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT ? "<meta name=\"viewport\" content=\"width=device-width, target-densityDpi=device-dpi\">" :
            "<meta name=\"viewport\" content=\"width=device-height, user-scalable=yes\">") +
            "<style>" +
            "body {margin: 0;}" +
            "</style>" +
            "</head>\n" +
            "<body>{VIDEO_TAG}</body></html>";

    /**
     * Web views with a video loaded by the latest fill; destroyed and cleared at the start of each
     * fill.
     */
    private final List<WebView> mWebViews = new ArrayList<>();

    /**
     * Created in onCreate and used by every text-like builder, so fillContent must not run before
     * onCreate.
     */
    private AndDown mConverter;
    private ViewGroup mContent;

    //View used to display videos
    private View mNonVideoLayout;
    /**
     * Handed with mNonVideoLayout and mLoadingView to each chrome client, which switches between
     * them for full-screen video.
     */
    private ViewGroup mVideoLayout;
    private View mLoadingView;
    /**
     * Only the client of the most recently built video is kept here; earlier web views keep their
     * own client.
     */
    private VideoEnabledWebChromeClient mWebChromeClient;

    public static CustomFragment newInstance(MenuItemCustom menuItem) {
        CustomFragment f = new CustomFragment();
        f.setShownMenuItem(menuItem);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConverter = new AndDown();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_custom, container, false);
        mNonVideoLayout = rootView.findViewById(R.id.nonVideoLayout);
        mVideoLayout = (ViewGroup) rootView.findViewById(R.id.videoLayout);
        mLoadingView = inflater.inflate(R.layout.view_loading_video, null);
        mContent = (ViewGroup) rootView.findViewById(R.id.container);
        // The page is filled here, before onViewCreated, from the menu item set by newInstance.
        fillContent(inflater, mContent);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (!Util.isNetworkAvailable()) {
            showErrorSnackbar(getString(R.string.verify_connection_and_try_again), true);
        }
    }

    /**
     * Rebuilds the page only when the network is back; removing all views first keeps blocks from
     * being added twice.
     */
    @Override
    public void onRetryClicked() {
        if (Util.isNetworkAvailable()) {
            mContent.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            fillContent(inflater, mContent);
        } else {
            showErrorSnackbar(getString(R.string.verify_connection_and_try_again), true);
        }
    }

    @Override
    public void onPause() {
        // Loading about:blank replaces each player page so playback stops, then the view is
        // detached; the list still holds the web views so onResume can see they were detached.
        if (!mWebViews.isEmpty()) {
            for (WebView webView : mWebViews) {
                // A failure is ignored per view so the rest are still cleared and super.onPause
                // still runs.
                try {
                    final ViewGroup parent = (ViewGroup) webView.getParent();
                    webView.loadUrl("about:blank");
                    if (parent != null) {
                        parent.removeView(webView);
                    }
                } catch (Exception ignored) {
                }
            }
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        // Only the first web view is checked: a null parent there means a pause happened since the
        // last fill, while on the first resume after creation the views are still attached and
        // nothing is rebuilt.
        super.onResume();
        // onPause blanked and took out the videos: the page is built again
        if (!mWebViews.isEmpty() && mWebViews.get(0).getParent() == null) {
            mContent.removeAllViews();
            fillContent(LayoutInflater.from(getContext()), mContent);
        }
    }

    /**
     * Appends one view per block in list order; callers that refill clear parent first.
     */
    private void fillContent(LayoutInflater inflater, ViewGroup parent) {
        // The videos of a previous fill go with the views they were in
        for (WebView webView : mWebViews) {
            webView.destroy();
        }
        mWebViews.clear();
        MenuItemCustom menuItemCustom = getShownMenuItem();

        if (menuItemCustom != null) {
            Custom custom = menuItemCustom.getContent();
            // A null block list adds nothing and leaves the container empty.
            List<AbstractType<?>> items = custom.getData();

            if (items != null) {
                for (AbstractType<?> item : items) {
                    View componentView = null;
                    boolean noTopMargin = false;
                    boolean isFirstView;

                    // Read before this block's view is added, so only the block landing at index 0
                    // counts as first; blocks of unknown type add no view and do not take the
                    // first place.
                    if (parent.getChildCount() == 0) {
                        isFirstView = true;
                    } else {
                        isFirstView = false;
                    }

                    // Dispatches on the runtime type to the matching overload; a block matching
                    // none of these types is skipped.
                    if (item instanceof HeadingType) {
                        componentView = buildComponentView(inflater, parent, (HeadingType) item);
                    } else if (item instanceof ImageType) {
                        componentView = buildComponentView(inflater, parent, (ImageType) item);
                        noTopMargin = true;
                    } else if (item instanceof ListType) {
                        componentView = buildComponentView(inflater, parent, (ListType) item);
                    } else if (item instanceof QuoteType) {
                        componentView = buildComponentView(inflater, parent, (QuoteType) item);
                    } else if (item instanceof TextType) {
                        componentView = buildComponentView(inflater, parent, (TextType) item);
                    } else if (item instanceof VideoType) {
                        componentView = buildComponentView(inflater, parent, (VideoType) item);
                        noTopMargin = true;
                    }

                    if (componentView != null) {
                        // The cast needs parent to be a LinearLayout: each builder inflates with
                        // parent as root, which gives the view layout params of the parent's type.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) componentView.getLayoutParams();
                        // Only an image or video that opens the page sits flush at the top;
                        // everything else, a leading heading included, gets 10dp, e.g. 20 pixels
                        // at density 2.0.
                        if (noTopMargin && isFirstView) {
                            lp.topMargin = 0;
                        } else {
                            lp.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                        }
                        parent.addView(componentView, lp);
                    }
                }
            }
        }
    }

    /**
     * The markdown is trimmed, converted, and stripped of paragraph tags so Html.fromHtml adds no
     * paragraph spacing around the heading; LinkMovementMethod makes its links tappable.
     */
    private View buildComponentView(LayoutInflater inflater, ViewGroup parent, final HeadingType headingType) {
        TextView view = (TextView) inflater.inflate(R.layout.custom_page_heading, parent, false);

        String markdown = headingType.getData().getText();
        view.setText(Html.fromHtml(mConverter.markdownToHtml(markdown.trim())
                .replaceAll("<p>", "").replaceAll("</p>", "")));
        view.setMovementMethod(LinkMovementMethod.getInstance());

        return view;
    }

    /**
     * The placeholder drawable shows while loading and stays on failure; tapping anywhere in the
     * block opens ImageViewActivity with the image view.
     */
    private View buildComponentView(LayoutInflater inflater, ViewGroup parent, final ImageType imageType) {
        View view = inflater.inflate(R.layout.custom_page_image, parent, false);

        final ImageView imageView = (ImageView) view.findViewById(R.id.image_view);

        VolleySingleton.getPicassoInstance().load(imageType.getData().getFile().getUrl())
                .placeholder(R.drawable.placeholder_land)
                .error(R.drawable.placeholder_land)
                .into(imageView);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageViewActivity.open(getActivity(), imageView);
            }
        });

        return view;
    }

    /**
     * Drops the list wrapper, turns each single-line <li> item into a bullet line and converts the
     * remaining newlines to <br>, since Html.fromHtml collapses plain newlines. Example: "- a\n-
     * b" converts to "<ul>\n<li>a</li>\n<li>b</li>\n</ul>", becomes "\n• a\n• b\n" after the
     * replacements, "• a\n• b" after trim and finally "• a<br>• b". An item whose HTML spans lines
     * keeps its tags, because the dot does not match a newline.
     */
    private View buildComponentView(LayoutInflater inflater, ViewGroup parent, final ListType listType) {
        TextView textView = (TextView) inflater.inflate(R.layout.custom_page_list, parent, false);

        String markdown = listType.getData().getText();
        textView.setText(Html.fromHtml(mConverter.markdownToHtml(markdown)
                .replaceAll("<ul>", "")
                .replaceAll("</ul>", "")
                .replaceAll("(<li>(.+)</li>)", "\u2022 $2")
                .trim()
                .replaceAll("\\n", "<br>")
        ));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        return textView;
    }

    /**
     * Every "> " is removed from the markdown before conversion, so the text does not become a
     * blockquote element; paragraph tags are then stripped as for headings, and the trimmed cite
     * goes to its own view.
     */
    private View buildComponentView(LayoutInflater inflater, ViewGroup parent, final QuoteType quoteType) {
        View view = inflater.inflate(R.layout.custom_page_quote, parent, false);

        String markdown = quoteType.getData().getText();
        String html = mConverter.markdownToHtml(markdown.replaceAll("> ", "").trim());

        TextView text = (TextView) view.findViewById(R.id.text);
        text.setText(Html.fromHtml(html.replaceAll("<p>", "").replaceAll("</p>", "")));
        text.setMovementMethod(LinkMovementMethod.getInstance());

        TextView cite = (TextView) view.findViewById(R.id.cite);
        cite.setText(quoteType.getData().getCite().trim());

        return view;
    }

    /**
     * Turns each single-line paragraph into its text plus a blank line, trims, caps runs of
     * newlines at two and turns them into <br>, so paragraphs stay one blank line apart. Example:
     * "a\n\nb" converts to two <p> elements, becomes "a\n\n\n\nb\n\n\n", then "a\n\n\n\nb" after
     * trim, "a\n\nb" after the cap and "a<br><br>b".
     */
    private View buildComponentView(LayoutInflater inflater, ViewGroup parent, final TextType textType) {
        TextView view = (TextView) inflater.inflate(R.layout.custom_page_text, parent, false);

        String markdown = textType.getData().getText();
        view.setText(Html.fromHtml(mConverter.markdownToHtml(markdown.trim())
                .replaceAll("(<p>(.+)</p>)", "$2\n\n")
                .trim()
                .replaceAll("(\\n){2,}", "\n\n")
                .replaceAll("\\n", "<br>")
        ));
        view.setMovementMethod(LinkMovementMethod.getInstance());
        return view;
    }

    /**
     * Fills in a VideoInfo only when the block has none: for the youtube and vimeo sources, case
     * ignored, it builds iframe markup from the remote id with a nominal size of 480x270 or
     * 1920x1080, both 16:9, which is later rescaled to the screen. Any other source leaves it
     * null, so the block shows its placeholder. The result is stored on the Video, so later fills
     * reuse it.
     */
    private void createFakeVideoInfoIfNeeded(Video video) {
        if (video.getVideoInfo() == null) {
            VideoInfo videoInfo = null;
            if ("youtube".equalsIgnoreCase(video.getSource())) {
                videoInfo = new VideoInfo();
                videoInfo.setWidth(480);
                videoInfo.setHeight(270);
                videoInfo.setHtml("<iframe width=\"480\" height=\"270\" src=\"https://www.youtube.com/embed/"
                        + video.getRemoteId() + "?feature=oembed\" frameborder=\"0\" allowfullscreen></iframe>");
            } else if ("vimeo".equalsIgnoreCase(video.getSource())) {
                videoInfo = new VideoInfo();
                videoInfo.setWidth(1920);
                videoInfo.setHeight(1080);
                videoInfo.setHtml("<iframe src=\"https://player.vimeo.com/video/" + video.getRemoteId()
                        + "\" width=\"1920\" height=\"1080\" frameborder=\"0\" webkitallowfullscreen mozallowfullscreen allowfullscreen></iframe>");
            }
            video.setVideoInfo(videoInfo);
        }
    }

    /**
     * With a VideoInfo the web view gets a full-screen capable chrome client, a client that keeps
     * links in the page from loading, and the sized player page, and is then tracked in mWebViews;
     * without one the progress bar and web view are hidden and the placeholder is shown.
     */
    private View buildComponentView(LayoutInflater inflater, ViewGroup parent, final VideoType videoType) {
        View rootView = inflater.inflate(R.layout.custom_page_video, parent, false);
        final View placeholder = rootView.findViewById(R.id.placeholder);
        // Hidden until loading turns out to be impossible.
        placeholder.setVisibility(View.GONE);
        final ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        Util.setProgressSecondaryColor(progressBar);
        final VideoEnabledWebView webView = (VideoEnabledWebView) rootView.findViewById(R.id.webView);
        Video video = videoType.getData();

        createFakeVideoInfoIfNeeded(video);
        VideoInfo videoInfo = video.getVideoInfo();
        if (videoInfo != null) {
            mWebChromeClient = new VideoEnabledWebChromeClient(mNonVideoLayout, mVideoLayout, mLoadingView, webView);
            mWebChromeClient.setOnToggledFullscreen(new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
                // Full-screen handling applies only inside PrincipalActivity: entering forces
                // landscape and hides the action bar and the preview bottom toolbar, leaving
                // forces portrait and shows them again; in any other activity the callback does
                // nothing.
                @Override
                public void toggledFullscreen(boolean fullscreen) {
                    AppCompatActivity activity = ((AppCompatActivity) getActivity());
                    if (activity instanceof PrincipalActivity) {
                        PrincipalActivity principalActivity = (PrincipalActivity) activity;
                        ActionBar bar = activity.getSupportActionBar();
                        if (fullscreen) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            bar.hide();
                            principalActivity.setPreviewToolbarBottomVisibility(false);
                        } else {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            bar.show();
                            principalActivity.setPreviewToolbarBottomVisibility(true);
                        }
                    }
                }
            });
            webView.setWebChromeClient(mWebChromeClient);
            webView.setWebViewClient(new WebViewClient() {

                // Returning true keeps any navigation started from within the page out of this web
                // view, so the player page stays loaded.
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    progressBar.setVisibility(View.GONE);
                }

                // A youtube or vimeo page starting while the device is offline swaps the web view
                // for the placeholder instead of showing a failed load.
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    if (url.contains("youtube") || url.contains("vimeo")) {
                        if (!Util.isNetworkAvailable()) {
                            progressBar.setVisibility(View.GONE);
                            placeholder.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.GONE);
                        }
                    }
                }
            });
            webView.getSettings().setUserAgentString("Android Mozilla/5.0 AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");

            webView.getSettings().setUseWideViewPort(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setSupportZoom(false);
            webView.getSettings().setJavaScriptEnabled(true);

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
                webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            }

            if (videoInfo != null) {
                // Scales the nominal video size to the full screen width, keeping its aspect
                // ratio. Example: a 1080-pixel-wide screen and a 480x270 video give factor 2.25
                // and height ceil(607.5) = 608.
                float viewWidth = getResources().getDisplayMetrics().widthPixels;
                float videoWidth = videoInfo.getWidth();
                float factor = viewWidth / videoWidth;
                int h = (int) Math.ceil(videoInfo.getHeight() * factor);
                String html = videoInfo.getHtml();

                // Rewrites every width and height attribute, single or double quoted, to the
                // computed pixel values, so the iframe matches the web view, which is given the
                // same size below.
                html = html.replaceAll("width=(\"|')(\\d+)(\"|')", "width=\"" + (int) viewWidth + "\"");
                html = html.replaceAll("height=(\"|')(\\d+)(\"|')", "height=\"" + h + "\"");

                ViewGroup.LayoutParams lp = webView.getLayoutParams();
                lp.width = (int) viewWidth;
                lp.height = h;
                webView.setLayoutParams(lp);

                String data = VIDEO_HTML.replace("{VIDEO_TAG}", html);

                // The base URL gives the page an http origin that relative references resolve
                // against; the history URL and encoding are left null.
                webView.loadDataWithBaseURL("http://www.youtube.com", data, "text/html", null, null);
            }

            // Only web views that were given a video are tracked; placeholder blocks are not.
            mWebViews.add(webView);
        } else {
            progressBar.setVisibility(View.GONE);
            placeholder.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
        }

        return rootView;
    }

}
