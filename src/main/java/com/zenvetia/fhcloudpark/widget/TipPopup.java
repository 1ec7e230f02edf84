/*
 * Shows a tip banner in a PopupWindow pinned to the top of an activity and closes it when its
 * animation ends. showTips inflates the layout, shows the window, fills the title and message,
 * then registers itself with the TipRelativeLayout and starts the animation, whose end callback
 * dismisses the stored window. Each call replaces the stored window, so onAnimationEnd dismisses
 * only the most recent one.
 */
package com.zenvetia.fhcloudpark.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.utils.DensityUtils;

public class TipPopup implements TipRelativeLayout.TipAnimationListener {
    private PopupWindow popupWindow;

    public int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform status bar dimension by name and returns 0 when that resource is
        // absent.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onAnimationEnd() {
        popupWindow.dismiss();
    }

    public void showTips(Activity context, String title, String msg) {
        getStatusBarHeight(context);
        // The first child of the content frame serves as the anchor view that showAtLocation
        // positions against.
        View view1 = ((ViewGroup) context.findViewById(android.R.id.content)).getChildAt(0);
        View view = LayoutInflater.from(context).inflate(R.layout.activity_popupwindow_tips, null);
        // Full width and 400 dp tall, converted to pixels.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 400));
        popupWindow.showAtLocation(view1, Gravity.TOP, 0, 0);
        //获取popupwindow 中其子View对象:
        TipRelativeLayout tipRelativeLayout = view.findViewById(R.id.rl_tips);
        TextView tvMsg = view.findViewById(R.id.tips_msg);
        TextView tvr = view.findViewById(R.id.tv_title);
        tvr.setText(title);
        tvMsg.setText(msg);
        // The title area is 50 dp tall, converted to pixels.
        tipRelativeLayout.setTitleHeight(DensityUtils.dip2px(context, 50));
        tipRelativeLayout.setAnimationEnd(this);
        tipRelativeLayout.startTipAnimation();
    }
}
