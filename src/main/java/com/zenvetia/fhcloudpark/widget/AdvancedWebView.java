/*
 * Sets up a WebView with JavaScript and DOM storage on, and in init installs its own
 * WebViewClient, WebChromeClient and DownloadListener, so the client setters only store the
 * caller's clients for those wrappers to forward to. Page start, page finish, main-frame errors
 * and non-web links go to the WebViewListener, and downloads are only reported with their url, a
 * guessed file name and their headers. A file chooser request starts a chooser from the activity
 * given to setListener and is answered when that activity passes its result to onActivityResult.
 * Headers added with addHttpHeader go with each loadUrl(String) call.
 */
package com.zenvetia.fhcloudpark.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.HashMap;
import java.util.Map;

/**
 * A WebView that reports page start, finish, error and download requests to a WebViewListener
 * while still handing every event to the clients set on it, sends its extra HTTP headers with
 * each load, and hands file choosing to the activity.
 */
public class AdvancedWebView extends WebView {

    public interface WebViewListener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        void onPageError(int errorCode, String description, String failingUrl);

        void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                 String contentDisposition, String userAgent);

        void onExternalPageRequest(String url);
    }

    /**
     * The activity must pass results with this request code to onActivityResult; results with any
     * other code are ignored there.
     */
    private static final int REQUEST_CODE_FILE_PICKER = 51426;

    /**
     * Needed to start the file chooser; while it is null, the page's file request is refused.
     */
    private Activity activity;
    private WebViewListener listener;
    private WebViewClient customWebViewClient;
    private WebChromeClient customWebChromeClient;
    /**
     * Kept because the geolocation prompt below answers with this value.
     */
    private boolean geolocationEnabled;
    /**
     * The page's waiting file request; at most one is held, and it is answered with null before a
     * newer request replaces it.
     */
    private ValueCallback<Uri[]> fileCallback;
    private final Map<String, String> httpHeaders = new HashMap<>();

    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setListener(Activity activity, WebViewListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setGeolocationEnabled(boolean enabled) {
        getSettings().setGeolocationEnabled(enabled);
        geolocationEnabled = enabled;
    }

    public void setMixedContentAllowed(boolean allowed) {
        getSettings().setMixedContentMode(allowed ? WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                : WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }

    public void setCookiesEnabled(boolean enabled) {
        // CookieManager is one shared instance, so this changes cookie acceptance for every
        // WebView in the app.
        CookieManager.getInstance().setAcceptCookie(enabled);
    }

    public void setThirdPartyCookiesEnabled(boolean enabled) {
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, enabled);
    }

    public void addHttpHeader(String name, String value) {
        httpHeaders.put(name, value);
    }

    @Override
    public void loadUrl(String url) {
        // Without headers the plain overload is used; once any header has been added, every later
        // loadUrl(String) sends the whole map.
        if (httpHeaders.isEmpty()) {
            super.loadUrl(url);
        } else {
            super.loadUrl(url, httpHeaders);
        }
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // The client is only stored; the wrapper installed in init stays in place and forwards
        // page events and http(s) link decisions to it.
        customWebViewClient = client;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // The client is only stored; the wrapper forwards only progress and title changes to it,
        // not geolocation prompts or file chooser requests.
        customWebChromeClient = client;
    }

    /** Hands the picked file (or none) to the page that asked for it. */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE_FILE_PICKER || fileCallback == null) {
            return;
        }
        Uri[] result = null;
        // Only the single Uri in getData is passed on; a cancel or a result without data gives
        // null, which tells the page that nothing was picked.
        if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
            result = new Uri[]{intent.getData()};
        }
        fileCallback.onReceiveValue(result);
        // Cleared after answering, so a later result with the same code does nothing.
        fileCallback = null;
    }

    public void onDestroy() {
        // Detaching throws when the view has no parent; that exception is ignored and destroy
        // still runs.
        try {
            ((android.view.ViewGroup) getParent()).removeView(this);
        } catch (Exception ignored) {
        }
        destroy();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) {
                    listener.onPageStarted(url, favicon);
                }
                if (customWebViewClient != null) {
                    customWebViewClient.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageFinished(url);
                }
                if (customWebViewClient != null) {
                    customWebViewClient.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors from subresources such as images reach only the custom client; the
                // listener hears only main-frame failures.
                if (request.isForMainFrame() && listener != null) {
                    listener.onPageError(error.getErrorCode(), String.valueOf(error.getDescription()),
                            request.getUrl().toString());
                }
                if (customWebViewClient != null) {
                    customWebViewClient.onReceivedError(view, request, error);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Links that are not web pages (tel:, weixin: ...) are not loaded here; the listener is told.
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    if (listener != null) {
                        listener.onExternalPageRequest(url);
                    }
                    // Returning true keeps the WebView on its current page.
                    return true;
                }
                // For http(s) links the custom client decides; when there is none, false lets the
                // WebView load the link itself.
                return customWebViewClient != null && customWebViewClient.shouldOverrideUrlLoading(view, request);
            }
        });
        super.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (customWebChromeClient != null) {
                    customWebChromeClient.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (customWebChromeClient != null) {
                    customWebChromeClient.onReceivedTitle(view, title);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // The prompt is answered with the current geolocation setting and false for
                // retain, so the answer is not remembered and the origin is asked again next time.
                callback.invoke(origin, geolocationEnabled, false);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning false tells the WebView that no chooser was shown.
                if (activity == null) {
                    return false;
                }
                if (fileCallback != null) {
                    // An earlier request still waiting is answered with null before it is
                    // replaced, so it is not left pending.
                    fileCallback.onReceiveValue(null);
                }
                fileCallback = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Any file type is offered through the system chooser, limited by
                // CATEGORY_OPENABLE to content that can be opened as a stream.
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                activity.startActivityForResult(Intent.createChooser(intent, null), REQUEST_CODE_FILE_PICKER);
                return true;
            }
        });
        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                if (listener != null) {
                    // The file name is guessed from the url, the Content-Disposition and the MIME
                    // type; no download starts here, and without a listener the request is
                    // dropped.
                    String name = android.webkit.URLUtil.guessFileName(url, contentDisposition, mimetype);
                    listener.onDownloadRequested(url, name, mimetype, contentLength, contentDisposition, userAgent);
                }
            }
        });
    }
}
