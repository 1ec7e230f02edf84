/*
 * Shows a quick-payment screen with a toolbar, two payment option buttons and a help line whose
 * appended "《使用帮助》" label is coloured and clickable. initData sets a left-edge swipe-back, then
 * configures the toolbar, then builds the help link. Both helpers dereference bound view fields,
 * so the views must already be bound when initData runs. The button click handlers are wired by
 * the separate view-binding class, and the toolbar home arrow closes the activity.
 */
package com.zenvetia.fhcloudpark.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.widget.SwipeBackLayout;

public class PaymentActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.payment_tv_alipay)
    TextView paymentTvAlipay;
    @BindView(R.id.btn_alipay)
    Button btnAlipay;
    @BindView(R.id.payment_rl_alipay)
    RelativeLayout paymentRlAlipay;
    @BindView(R.id.tv_use_help)
    TextView tvUseHelp;
    @BindView(R.id.payment_tv_wxpay)
    TextView paymentTvWxpay;
    @BindView(R.id.btn_wxpay)
    Button btnWxpay;
    @BindView(R.id.payment_rl_wx)
    RelativeLayout paymentRlWx;
    @BindView(R.id.fl_wxpay)
    FrameLayout flWxpay;
    private String helpText;

    /**
     * Installs the toolbar as the action bar with a white back arrow. The action bar's own title
     * is blanked so that the centred text comes only from the separate tbtitle view.
     */
    private void onSuccess() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("快捷支付");
    }

    /**
     * Builds the help line by appending the link label to whatever text the layout gave tvUseHelp,
     * then styles only the appended part. Example: if the layout text trims to "A" (length 1),
     * helpText becomes "A《使用帮助》" (length 7), and both spans cover positions 1 to 7.
     */
    private void setupHelpLink() {
        helpText = tvUseHelp.getText().toString().trim() + "《使用帮助》";
        SpannableStringBuilder styledtext = new SpannableStringBuilder(helpText);
        // The start index uses the same trimmed text that built helpText, so the spans begin
        // exactly at the first character of the label.
        int start = tvUseHelp.getText().toString().trim().length();
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // super applies the default link drawing, and the underline is then turned off so
                // that only the colour span marks the label.
                super.updateDrawState(ds);
                ds.setUnderlineText(false);       //去掉下划线
            }
        };
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the label from inheriting the
        // click or colour span.
        styledtext.setSpan(clickableSpan, start, styledtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        styledtext.setSpan(colorSpan, start, styledtext.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvUseHelp.setText(styledtext);
        // Without LinkMovementMethod, touches never reach the ClickableSpan.
        tvUseHelp.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Left-edge dragging pairs with isSwipeBackEnabled returning true, so the screen can be
        // swiped away from the left.
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        onSuccess();
        setupHelpLink();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_payment;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home and simply finishes the
            // activity. super is still called for every item.
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick(R.id.btn_alipay)
    public void btnAlipay() {
    }

    @OnClick(R.id.btn_wxpay)
    public void btnWxpay() {
    }
}
