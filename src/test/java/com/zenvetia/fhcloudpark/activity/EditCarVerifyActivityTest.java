/*
 * Tests the two ways to claim a bound plate. In the appeal test one user binds a plate and another
 * signs in and requests a code, which goes to the owner's number. A code that differs from it is
 * refused, the real one succeeds, and the plate then appears in the second user's vehicle list.
 * The photo test refuses an upload without a picture, then answers the picture picker with a small
 * JPEG and expects the upload to succeed. The api helper comes from ParkingRecordActivityTest.
 */
package com.zenvetia.fhcloudpark.activity;

import static com.zenvetia.fhcloudpark.activity.ParkingRecordActivityTest.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import dalbelia.idcard.android.RecogService;

@RunWith(RobolectricTestRunner.class)
public class EditCarVerifyActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void serviceBinding() {
        // Android starts a bound service and hands its binder on; Robolectric needs it named
        Application app = RuntimeEnvironment.getApplication();
        // onBind(null) returns the service's binder, which Robolectric then passes to any
        // bindService call for this component.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, RecogService.class),
                Robolectric.setupService(RecogService.class).onBind(null));
    }

    /**
     * Extras read by both verify screens: the plate and type 02.
     */
    static Intent plate(String hphm) {
        return new Intent().putExtra("hphm", hphm).putExtra("cartype", "02");
    }

    @Test
    public void appealWithTheOwnersCodeMovesThePlate() throws Exception {
        rule.signIn("13800000041");
        api("bindVehicle", "mobilenum", "13800000041", "hpzl", "02", "hphm", "浙B55555");
        rule.signIn("13800000042");
        EditCarVerifyActivity verify = Robolectric.buildActivity(EditCarVerifyActivity.class, plate("浙B55555")).setup().get();
        // Clears earlier toasts so the wait below matches only the toast from this click.
        ShadowToast.reset();
        verify.findViewById(R.id.tv_send_verify).performClick();
        ServerRule.waitFor(() -> "验证码已发送成功,请注意查收!".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();
        // The server records the pin it sent; it went to the owner's number, not to the signed-in
        // user's.
        String pin = rule.server.pinSentTo("13800000041");
        assertEquals(4, pin.length());

        EditText code = verify.findViewById(R.id.etvcode);
        // Picks a code that always differs from the pin: 1111 when the pin is 0000, otherwise
        // 0000.
        code.setText(pin.equals("0000") ? "1111" : "0000");
        assertTrue(verify.findViewById(R.id.carverify_now).isEnabled());
        verify.findViewById(R.id.carverify_now).performClick();
        ServerRule.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idle();

        code.setText(pin);
        verify.findViewById(R.id.carverify_now).performClick();
        ServerRule.waitFor(() -> "申诉车辆成功!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(verify.isFinishing());
        // Asked as the second user; the decrypted list must now contain the appealed plate.
        BaseResponse cars = api("getVehicleList", "mobilenum", "13800000042");
        assertTrue(TripleDesCrypto.decryptWithKey(cars.getData(), GlobalState.key).contains("浙B55555"));
    }

    @Test
    public void photoVerificationUploadsTheChosenPicture() throws Exception {
        rule.signIn("13800000043");
        api("bindVehicle", "mobilenum", "13800000043", "hpzl", "02", "hphm", "浙A11111");
        CarVerifyActivity verify = Robolectric.buildActivity(CarVerifyActivity.class, plate("浙A11111")).setup().get();
        verify.findViewById(R.id.btn_upload).performClick();
        // Checked right after the click with no wait, so the refusal happens on the main thread.
        assertEquals("请先选择行驶证照片!", ShadowToast.getTextOfLatestToast());
        assertFalse(verify.isFinishing());

        verify.findViewById(R.id.iv_photo).performClick();
        // Loops until the picker intent; if none is queued, pick is null and getAction throws
        // NullPointerException.
        Intent pick;
        do pick = shadowOf(verify).getNextStartedActivity(); // passes the sign-in's MainActivity
        while (!Intent.ACTION_GET_CONTENT.equals(pick.getAction()));
        // A small JPEG file written with ImageIO gives the screen a real picture to upload.
        File photo = File.createTempFile("licence", ".jpg");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Delivers the file's URI as the picker's result, as the screen would receive it from a
        // real picker.
        shadowOf(verify).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        verify.findViewById(R.id.btn_upload).performClick();
        ServerRule.waitFor(() -> "上传成功，请等待后台人工验证完成!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(verify.isFinishing());
    }
}
