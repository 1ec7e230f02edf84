/*
 * Shows a web page whose url and title come from the launching Intent, with a toolbar title, a
 * progress bar and an error view that retries when tapped. initData reads the extras, sets the
 * title, then sets up and loads the AdvancedWebView. This activity is the view's listener, so
 * onPageStarted, onPageFinished and onPageError switch which of the web view, progress bar and
 * StateView is visible. Back navigation first walks the page history and finishes only when none
 * is left, while the close icon always finishes. Lifecycle steps and activity results are passed
 * on to the web view.
 */
package com.zenvetia.fhcloudpark.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.widget.AdvancedWebView;
import com.zenvetia.fhcloudpark.widget.StateView;

public class WebViewActivity extends BaseActivity implements AdvancedWebView.WebViewListener {

    /**
     * Read from the url extra; it is loaded at setup and again by the retry view, so both load the
     * same address.
     */
    private String url;
    /**
     * Optional title extra; a null or empty value falls back to a fixed label, and the page's own
     * title may replace it later.
     */
    private String title;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.webview)
    AdvancedWebView mWebView;
    @BindView(R.id.stateView)
    StateView mStateView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;


    @Override
    public void initViews() {
        super.initViews();
    }




    /**
     * Must run after url is set, because it ends by loading it.
     */
    private void setupWebView(){

        mStateView.setMsg("网络连接失败");
        mStateView.setChildMsg("点击重新刷新");
        mStateView.setImage(R.drawable.ic_error_date);  //需要在StateView显示刷新按钮的图片
        mStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry hides the error view and shows the web view before it reloads the same
                // url.
                mStateView.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                mWebView.loadUrl(url);
            }
        });

        // The web view starts shown and the error view hidden.
        mStateView.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
        mWebView.setListener(this, this);
        // Caching is off, so each load fetches the page from the network.
        mWebView.getSettings().setAppCacheEnabled(false);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWebView.setGeolocationEnabled(false);
        mWebView.setMixedContentAllowed(true);
        mWebView.setCookiesEnabled(true);
        mWebView.setThirdPartyCookiesEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        //Monitor changes of web progress
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Hides the bar at 100; any lower value shows it again if it was hidden, so it
                // reappears for the next load.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    if (mProgressBar.getVisibility() == View.GONE) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }
                    mProgressBar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A null page title keeps the Intent title or the fallback label.
                if (title != null) {
                    tbtitle.setText(title);
                }
            }
        });

        // Adds an X-Requested-With header with an empty value to this view's requests.
        mWebView.addHttpHeader("X-Requested-With", "");
        mWebView.loadUrl(url);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result is forwarded to the web view after the base class has handled it.
        mWebView.onActivityResult(requestCode, resultCode, intent);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick(){
        // Goes back while the page history allows it and finishes only when it is empty;
        // onBackPressed does the same.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @OnClick(R.id.iv_close)
    public void onCloseClick(){
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWebView.onDestroy();
    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {
        mProgressBar.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
        //网络出错时显示可点击刷新的状态视图
        mStateView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.GONE);
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {
        // Download requests are not carried out; their parameters are only shown as an error
        // message.
        getController().showError("onDownloadRequested(url = \"" + url + "\",  suggestedFilename = \"" + suggestedFilename + "\",  mimeType = \"" + mimeType + "\",  contentLength = \"" + contentLength + "\",  contentDisposition = \"" + contentDisposition + "\",  userAgent = \"" + userAgent + "\")");
    }

    @Override
    public void onPageFinished(String url) {
        mProgressBar.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    /**
     * Installs the toolbar as the action bar and sets the title text, using the title extra or a
     * fixed label when the extra is null or empty.
     */
    private void onSuccess() {
        setSupportActionBar(toolbar);
        if (title != null && !title.isEmpty()) {
            tbtitle.setText(title);
        } else {
            tbtitle.setText("关于我们");
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Without an Intent, url and title stay null.
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
        }

        // The title is set first; setupWebView then loads the url.
        onSuccess();
        setupWebView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);

    }

}
