/*
 * Displays a web notice page inside the dialog, with a close icon that dismisses it. The page
 * loads into an embedded WebView while the dialog is built.
 */
package com.zenvetia.fhcloudpark.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenvetia.fhcloudpark.R;

public class ReminderDialog extends Dialog {

    private Context context;
    private String noticeUrl;

    public ReminderDialog(Context context, String url) {
        super(context, R.style.custome_dialog_style);
        this.context = context;
        this.noticeUrl = url;
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_reminder_layout, null);
        ImageView closeView = contentView.findViewById(R.id.close);
        WebView webView = contentView.findViewById(R.id.webView);
        // The NORMAL algorithm renders the page without narrowing columns to fit the view width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to an outside browser.
        webView.setWebViewClient(new WebViewClient());
        // Loading is asynchronous, so the dialog can be shown before the page finishes.
        webView.loadUrl("https://www.cloudpark.example/web-static/moveNotice/index.html");
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // -1 is MATCH_PARENT for both dimensions.
        setContentView(contentView, new LinearLayout.LayoutParams(-1, -1));
    }

}
