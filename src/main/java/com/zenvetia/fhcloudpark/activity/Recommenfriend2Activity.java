/*
 * Shows a share page with the current user's phone number and sends a WeChat mini-program card to
 * a chat when its button is tapped. initData must run before any tap: it creates and registers the
 * IWXAPI that btSendmini sends through, sets up the toolbar with a back arrow and fills the phone
 * label. The @BindView fields and the @OnClick handler are wired by
 * Recommenfriend2Activity_ViewBinding, and the home arrow closes the page through
 * onOptionsItemSelected.
 */
package com.zenvetia.fhcloudpark.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.UserManager;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.model.UserBean;
import com.zenvetia.fhcloudpark.utils.BitmapUtils;
import com.zenvetia.fhcloudpark.widget.SwipeBackLayout;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 描述：引入小程序
 */

public class Recommenfriend2Activity extends BaseActivity implements UserManager.UserChangeListener{

    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.bt_send_mini)
    ImageView btSendmini;
    @BindView(R.id.tv_my_phonenumber)
    TextView tvMyPhonenumber;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    private IWXAPI wxApi;
    /**
     * Mirrors the phone label's text: set from getUserName at start and replaced by onUserChanged.
     */
    private String phoneNumber;
    @Override
    public boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Together with isSwipeBackEnabled returning true, this lets the page be closed by swiping
        // from the left edge.
        setDragEdge(SwipeBackLayout.DragEdge.LEFT);
        wxApi = WXAPIFactory.createWXAPI(this, null);
        // The app is registered with the SDK once here, before sendReq is ever called.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        onSuccess();
        showPhoneNumber();
    }

    /**
     * Makes the toolbar the action bar with a home arrow and an empty built-in title, so the page
     * name appears only in the tbtitle text view.
     */
    private void onSuccess() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("推荐有礼");
    }
    private void showPhoneNumber() {
        phoneNumber = getUserName();
        tvMyPhonenumber.setText(phoneNumber);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recommenfriend2;
    }
    @Override
    public void onUserChanged(UserBean u) {
        // A null user is ignored, leaving the number already shown in place.
        if (u != null) {
            phoneNumber = u.getMobilenum();
            tvMyPhonenumber.setText(u.getMobilenum());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }
    @OnClick(R.id.bt_send_mini)
    public void btSendmini(){
        // Builds the mini-program object, wraps it in a message with title, description and
        // thumbnail, then sends it as a request aimed at a single chat.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl="https://www.app.example"; // 兼容低版本的网页链接
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgramObj.path = "pages/index/index";            //小程序页面路径
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = "奉化云停车微信小程序";                    // 小程序消息title
        msg.description =getResources().getString(R.string.wxmessage); // 小程序消息desc

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher); //设置缩略图
        // The launcher icon is scaled to 200x200 with filtering before being turned into bytes for
        // thumbData.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 200, 200, true);
        bmp.recycle();
        msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 发送消息类型   SendMessageToWX.Req.WXSceneSession是微信好友，WXSceneTimeline是朋友圈，WXSceneFavorite是收藏
        wxApi.sendReq(req);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow enabled in onSuccess arrives here as android.R.id.home and closes the
            // page; the call still falls through to the superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
