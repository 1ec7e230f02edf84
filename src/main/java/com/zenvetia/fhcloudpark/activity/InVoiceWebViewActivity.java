package com.zenvetia.fhcloudpark.activity;

/**
 * 发票网页：与 WebViewActivity 相同，显示 "url" 并以 "title" 为标题。
 */
public class InVoiceWebViewActivity extends WebViewActivity {
}
