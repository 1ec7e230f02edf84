/*
 * Sends the user's feedback text. The submit button rejects blank input, shows a progress dialog
 * and calls uploadSuggest, which signs the phone number and text and posts them. On success the
 * page posts its event and closes, errorcode 2 opens the re-login dialog, and other errors show
 * the server's description.
 */
package com.zenvetia.fhcloudpark.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.event.EventBusProvider;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.widget.SwipeBackLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 意见反馈：提交文字（uploadSuggest），成功后通知反馈列表（事件 336）刷新。
 */
public class MyFeedBackActivity extends BaseActivity {

    private EditText etContent;

    @Override
    public void initData(Bundle savedInstanceState) {
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        ((TextView) findViewById(R.id.title)).setText("意见反馈");
        etContent = (EditText) findViewById(R.id.et_content);
        ((Button) findViewById(R.id.btn_submit)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, so it is rejected.
                String content = etContent.getText().toString().trim();
                if (content.isEmpty()) {
                    getController().showMessage("请输入反馈内容!");
                    return;
                }
                // The dialog is shown before the request; each callback path dismisses it.
                showProgressDialog("正在提交...");
                uploadSuggest(content);
            }
        });
    }

    private void uploadSuggest(String content) {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", getUserName());
        params.put("content", content);
        try {
            // The phone number and text are signed together into one JSON body.
            String json = ApiClient.buildSignedRequest(GlobalState.sessionid, "uploadSuggest", params);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            ApiClient.getInstance(getApplicationContext()).getApi().uploadSuggest(body).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse result = response.body();
                    // Dismissed before any branch, so every server answer hides the dialog.
                    dismissProgress();
                    // A null body, as for a non-success HTTP status, ends the callback with no
                    // message.
                    if (result == null) return;
                    // Result 1 is a failure; any other value counts as success.
                    if (result.getResult() == 1) {
                        // Errorcode 2 opens the re-login dialog instead of a plain message.
                        if (result.getErrorcode() == 2) {
                            showReloginDialog(result.getDescription());
                        } else {
                            getController().showMessage(result.getDescription());
                        }
                    } else {
                        getController().showMessage("提交成功，感谢您的反馈!");
                        // The event is posted before finish, so listeners hear of the new feedback
                        // as this page closes.
                        EventBusProvider.getInstance().post(new MessageEvent(336));
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // Network or response-reading failures end here; the dialog is closed before
                    // the notice appears.
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    DialogUtils.createNoticeDialog(MyFeedBackActivity.this, "提交失败", "请检查网络连接").show();
                }
            });
        } catch (JSONException e) {
            // When signing throws, no request is sent and no callback runs; the error is only
            // printed.
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_feedback;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the page; the item is still passed to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
