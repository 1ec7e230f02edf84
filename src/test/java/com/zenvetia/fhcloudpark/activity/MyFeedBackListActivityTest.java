/*
 * Covers the feedback list with its submit screen, then the photo preview and crop screens.
 * hasText searches the list's whole window view tree, so a check holds whichever nested view shows
 * the text. Feedback sent from the submit screen must then appear in the same list instance. The
 * second test writes a real JPEG to the cache folder, opens preview and crop on it from a plain
 * host activity, and reads the crop's result intent.
 */
package com.zenvetia.fhcloudpark.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.ServerRule;
import com.zenvetia.fhcloudpark.widget.imgcrop.ImageCropActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyFeedBackListActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    static boolean hasText(View v, String text) {
        // Matches the whole text exactly, not a substring.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        // Searches depth-first over every child, returning at the first match and false when no
        // descendant matches.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void feedbackSentFromTheListAppearsInIt() {
        rule.signIn("13800000021");
        MyFeedBackListActivity list = Robolectric.buildActivity(MyFeedBackListActivity.class).setup().get();
        View root = list.getWindow().getDecorView();
        // A new user has no feedback, so the empty-state text shows first.
        ServerRule.waitFor(() -> hasText(root, "没有反馈数据"));

        // Menu item id 0 opens the submit screen.
        list.onOptionsItemSelected(new RoboMenuItem(0));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MyFeedBackActivity.class.getName(), next.getComponent().getClassName());
        MyFeedBackActivity feedback = Robolectric.buildActivity(MyFeedBackActivity.class, next).setup().get();
        feedback.findViewById(R.id.btn_submit).performClick();
        // An empty content field gives this toast.
        assertEquals("请输入反馈内容!", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.et_content)).setText("出口抬杆太慢");
        feedback.findViewById(R.id.btn_submit).performClick();
        // The screen finishes once the feedback is accepted; the success toast is checked after
        // that.
        ServerRule.waitFor(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈!", ShadowToast.getTextOfLatestToast());
        // The list, still open behind the submit screen, then shows the new entry.
        ServerRule.waitFor(() -> hasText(root, "出口抬杆太慢"));
    }

    @Test
    public void previewShowsTheTappedPhotoAndCropReturnsTheCroppedFile() throws Exception {
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 400 by 300 JPEG gives the preview and crop screens a real image to decode.
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Index 1 of a two-path list is the second photo, so the counter reads 2/2.
        PreViewPictureActivity.start(host, new ArrayList<>(Arrays.asList(photo.getPath(), photo.getPath())), 1);
        PreViewPictureActivity preview = Robolectric.buildActivity(PreViewPictureActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(hasText(preview.getWindow().getDecorView(), "2/2"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        ImageCropActivity.launchCrop(host, photo.getPath());
        ActivityController<ImageCropActivity> crop = Robolectric.buildActivity(ImageCropActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // Lets the crop screen's queued main-thread work finish before its menu action.
        shadowOf(Looper.getMainLooper()).idle();
        // Menu item 0 confirms the crop; the screen then finishes with the cropped file's path
        // under localpath.
        crop.get().onOptionsItemSelected(new RoboMenuItem(0));
        ServerRule.waitFor(() -> crop.get().isFinishing());
        String cropped = shadowOf(crop.get()).getResultIntent().getStringExtra("localpath");
        assertTrue(new File(cropped).length() > 0);
    }
}
