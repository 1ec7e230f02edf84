/*
 * Shows a WebView that posts the JSON request from the intent to the payment URL in AppConfig, and
 * closes itself once the page tries to load the callback URL. initData fixes the order: toolbar
 * setup, reading the "jsonRequestData" and "fromtype" extras, configuring the WebView, then
 * loading the self-submitting form. Back presses walk the WebView history first. When no history
 * is left and fromType is 1, two MessageEvents are posted on the event bus before the activity
 * closes.
 */
package com.zenvetia.fhcloudpark.ywtpay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.config.AppConfig;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.event.EventBusProvider;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.utils.LogUtils;

public class YWTActivity extends BaseActivity {

    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;

    private String jsonRequestData;
    /**
     * When the WebView is about to navigate to exactly this address (case ignored, trailing slash
     * included), the activity finishes instead of loading it.
     */
    private String payCallbackUrl="http://pay_success/";
    /**
     * Read from the "fromtype" extra with a default of 1; it stays 0 when there is no intent, and
     * then no events are posted on back.
     */
    private int fromType;

    // Builds an auto-submitting form that posts the request data to the payment page
    private String buildPayForm(String jsonRequestData) {

        // escape the value so it cannot leave the single-quoted attribute
        String escapedData = jsonRequestData == null ? null
                : jsonRequestData.replace("&", "&amp;").replace("'", "&#39;");
        // With null data, the concatenation inserts the text "null" as the field value. The script
        // tag submits the form as soon as the page loads.
        return  "<form id=\"paysubmit\" name=\"paysubmit\" action=\""+AppConfig.YWT_PAY_URL + "\"\n" +
                "      method=\"post\">\n" +
                "    <input type=\"hidden\" name=\"jsonRequestData\" value='"+escapedData+"'/>\n" +
                "    <input style=\"display: none\" type=\"submit\" value=\"提交\" />\n" +
                "</form>\n" +
                "<script>document.forms['paysubmit'].submit();</script>";

    }

    private void onSuccess() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("一网通支付");
    }

    private void setupWebView() {

        WebSettings webSettings = webView.getSettings();
        // The inline submit script depends on JavaScript. Saved form data, saved passwords, zoom
        // and caching are all turned off.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);
        webSettings.setSupportZoom(false);
        webSettings.setAppCacheEnabled(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {


            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // The bar is shown while a page loads and hidden when it finishes, and the chrome
                // client below feeds it the 0 to 100 progress.
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                LogUtils.logError("shouldOverrideUrlLoading: ",s);
                // Returning true stops the WebView from loading the callback address; every other
                // URL gets default handling.
                if(s.equalsIgnoreCase(payCallbackUrl)){
                    finish();
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, s);
            }

        });
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
                mProgressBar.setProgress(i);
            }
        });


    }

    private void loadPayPage() {

        Log.e("tag", "jsonRequestData:" + jsonRequestData);
        // Runs after setupWebView in initData, so JavaScript and both clients are in place before
        // the auto-submitting page loads.
        webView.loadData(buildPayForm(jsonRequestData), "text/html", "utf-8");

    }

    @Override
    public void initViews() {
        super.initViews();

    }

    @Override
    public void initData(Bundle savedInstanceState) {

        onSuccess();
        // The extras must be read before loadPayPage builds the form from jsonRequestData.
        if (getIntent() != null) {
            jsonRequestData = getIntent().getStringExtra("jsonRequestData");
            fromType = getIntent().getIntExtra("fromtype", 1);
        }
        setupWebView();
        loadPayPage();


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ywt;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // Pages inside the WebView are undone one at a time before the activity itself is left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            if (fromType == 1) {

                EventBusProvider.getInstance().post(new MessageEvent(266));
                EventBusProvider.getInstance().post(new MessageEvent(276));
            }
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: // 标题栏返回按钮的ID
                // The toolbar's up arrow acts like the back key, including the WebView history and
                // the events.
                onBackPressed();
                break;
        }

        return super.onOptionsItemSelected(item);
    }



}
