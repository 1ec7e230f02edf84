/*
 * Drives three widgets inside a Robolectric activity: ConvenientBanner paging and auto-turning,
 * ActionSheet's item callback, and UpgradeDialog's confirm button. The banner test builds its
 * pages from a holder creator and forces a 400x200 measure and layout so the pager creates its
 * children. It then advances the main looper clock to fire the turning steps. The sheet and dialog
 * tests find their views after show() and click them directly, checking that the listener sees the
 * click.
 */
package com.zenvetia.fhcloudpark.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.widget.MyConvenientBanner.ConvenientBanner;
import com.zenvetia.fhcloudpark.widget.MyConvenientBanner.HolderContainer;
import com.zenvetia.fhcloudpark.widget.dialog.UpgradeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerAndSheetTest {

    /**
     * Shows position and data on one TextView, so the test can read back which item each page was
     * bound to.
     */
    static class TextHolder implements HolderContainer.BannerItemHolder<String> {
        TextView view;

        @Override
        public View createView(Context context) {
            // Keeps the created view for updateView, which relies on createView having run first
            // on this same holder.
            return view = new TextView(context);
        }

        @Override
        public void updateView(Context context, int position, String data) {
            view.setText(position + ":" + data);
        }
    }

    @Test
    public void bannerMakesPagesFromHoldersAndTurnsWrappingOnlyWhenLooping() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ConvenientBanner<String> banner = new ConvenientBanner<>(activity);
        banner.setPages(new HolderContainer.HolderCreator() {
            @Override
            public TextHolder createHolder() {
                return new TextHolder();
            }
        }, Arrays.asList("a", "b")).setPageIndicator(new int[]{R.drawable.banner_indicator_dot_normal, R.drawable.banner_indicator_dot_enable});
        activity.setContentView(banner, new ViewGroup.LayoutParams(400, 200));
        // Measures and lays out by hand so the pager builds its pages; without this, the children
        // read below would not exist.
        banner.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 400, 200);
        // The pager is taken to be the banner's first child.
        ViewGroup pager = (ViewGroup) banner.getChildAt(0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            shown.add(((TextView) pager.getChildAt(i)).getText().toString());
        }
        // Each page was bound with its own position and data, in order.
        assertEquals(Arrays.asList("0:a", "1:b"), shown);

        // With looping on, each 5 s of idled clock moves one page: 0 to 1, then from the last page
        // back to 0.
        banner.setCanLoop(true);
        banner.startTurning();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, banner.getCurrentItem());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(0, banner.getCurrentItem());

        // With looping off, turning from the last page does not wrap, so the item stays at 1.
        banner.setCanLoop(false);
        banner.setcurrentitem(1);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, banner.getCurrentItem());
        banner.stopTurning();
        assertFalse(banner.isTurning());
    }

    @Test
    public void actionSheetTellsThePickedItemAndCloses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> picked = new ArrayList<>();
        new ActionSheet.ActionSheetBuilder(activity).setTheme(R.style.IOSActionSheetStyleDefualt)
                .addItems("高德导航", "百度导航").setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onItemClick(ActionSheet actionSheet, int index, ActionSheet.ActionSheetItem item) {
                        picked.add(index + ":" + item.title);
                    }
                }).show();
        // show() returns no handle on the dialog, so the latest dialog is taken from Robolectric.
        ActionSheet sheet = (ActionSheet) ShadowDialog.getLatestDialog();
        ViewGroup lines = (ViewGroup) sheet.findViewById(android.R.id.content);
        ViewGroup list = (ViewGroup) lines.getChildAt(0);
        // Three rows: the two items plus one more row.
        assertEquals(3, list.getChildCount());
        // Clicking the second row reports index 1 with its item, and the sheet then dismisses
        // itself.
        list.getChildAt(1).performClick();
        assertEquals(Arrays.asList("1:百度导航"), picked);
        assertFalse(sheet.isShowing());
    }

    @Test
    public void upgradeDialogConfirmReachesTheListener() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final List<String> confirmed = new ArrayList<>();
        // The prompt asserted below is what the dialog shows when built with this empty second
        // argument.
        UpgradeDialog dialog = new UpgradeDialog(activity, "");
        dialog.setListener(new UpgradeDialog.UpgradeListener() {
            @Override
            public void onConfirmClick() {
                confirmed.add("ok");
            }
        });
        dialog.show();
        assertEquals("应用已更新，点击确定继续使用", ((TextView) dialog.findViewById(R.id.tv_prompt)).getText().toString());
        // One click on OK must call onConfirmClick exactly once.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(1, confirmed.size());
    }
}
