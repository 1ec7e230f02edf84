/*
 * Shows a check-in reward. The sign-in score fills three text views, a looping Lottie star
 * animation plays, a coin spins before its score pops in, and a floating score rises and fades.
 * Every animation starts inside the constructor, before the dialog is shown, and each runs on its
 * own timeline. The OK button tells an optional listener and then dismisses, while the close icon
 * only dismisses.
 */
package com.zenvetia.fhcloudpark.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.model.SignInResponse;

public class CheckInDialog extends Dialog {

    private Context context;
    private RelativeLayout contentLayout;
    private LinearLayout bodyLayout;
    private TextView titleView;
    private LinearLayout containerLayout;
    private TextView pointsView;
    private Button okButton;
    private View topView;
    private RelativeLayout topLayout;
    private LottieAnimationView starAnimation;
    private ImageView coinImage;
    private TextView coinText;
    private TextView successText;
    private SignInResponse signInResponse;
    private ImageView closeButton;

    private OnCheckInListener listener;

    public CheckInDialog(Context context, SignInResponse signInResponse) {
        super(context, R.style.custome_dialog_style);
        this.context = context;
        // The response must be stored before initView runs, because initView reads it to fill the
        // score texts.
        this.signInResponse = signInResponse;
        initView(context);
    }

    private void initView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_checkin_layout, null);
        topView = contentView.findViewById(R.id.view_top);
        contentLayout = (RelativeLayout)contentView.findViewById(R.id.rl_content);
        bodyLayout = (LinearLayout) contentView.findViewById(R.id.ll_content);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);
        containerLayout = (LinearLayout) contentView.findViewById(R.id.ll_container);
        pointsView = (TextView) contentView.findViewById(R.id.tv_jf_value);
        okButton = (Button) contentView.findViewById(R.id.btn_ok);
        topLayout = (RelativeLayout)contentView.findViewById(R.id.rl_top);
        starAnimation = (LottieAnimationView) contentView.findViewById(R.id.lav_star);
        coinImage = (ImageView) contentView.findViewById(R.id.iv_coin);
        coinText = (TextView) contentView.findViewById(R.id.tv_coin);
        successText = (TextView) contentView.findViewById(R.id.tv_sign_success);
        closeButton = (ImageView) contentView.findViewById(R.id.close);

        // With a null response the three texts keep what the layout defines. A score of 5 gives
        // "+5" on the coin and floating texts, and "+5" followed by the points suffix on the
        // points view.
        if (signInResponse != null) {
            coinText.setText("+"+signInResponse.getScore());
            pointsView.setText("+"+signInResponse.getScore() +"积分");
            successText.setText("+"+signInResponse.getScore());
        }

        // The assets folder is set before the animation file so that images referenced by the JSON
        // resolve from that folder. Looping keeps the stars playing continuously.
        starAnimation.setImageAssetsFolder("checkInDialogAnim/");
        starAnimation.setAnimation("dialog_check_star.json");
        starAnimation.loop(true);
        starAnimation.playAnimation();

        //奖励动画效果
        int left = successText.getLeft();
        // The position is read from the view as it stands at construction time. The rise below is
        // always 100 px from that start.
        int top = successText.getTop();
        // Translation runs from top to top minus 100, so with top 40 it goes from 40 to -60. It
        // plays together with a fade from opaque to transparent.
        ObjectAnimator moveAnim = ObjectAnimator.ofFloat(successText, "TranslationY", top, top - 100);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(successText, "alpha", 1f, 0f);

        // Holds only the coin spin, so the set's duration below controls how long the spin lasts.
        AnimatorSet allAnim = new AnimatorSet();
        ObjectAnimator coinRotateAnim = ObjectAnimator.ofFloat(coinImage, "rotationY", 0f, 360f);
        // These are final because the spin listener starts them once the coin stops turning.
        final ObjectAnimator scaleAnimx = ObjectAnimator.ofFloat(coinText, "scaleX", 0.4f, 1.0f);
        final ObjectAnimator scaleAnimy = ObjectAnimator.ofFloat(coinText, "scaleY", 0.4f, 1.0f);
        // The set's setDuration below gives every child 800 ms, so this 400 ms value does not set
        // the spin length.
        coinRotateAnim.setDuration(400);
        // The score text is hidden while the coin spins and shown when the spin ends. It then
        // scales from 40% to full size over 600 ms with an overshoot, so it seems to pop out of
        // the coin.
        coinRotateAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                coinText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                coinText.setVisibility(View.VISIBLE);

                AnimatorSet innerAnim = new AnimatorSet();
                innerAnim.playTogether(scaleAnimx, scaleAnimy);
                innerAnim.setDuration(600);
                innerAnim.setInterpolator(new OvershootInterpolator());
                innerAnim.start();
            }
        });
        allAnim.play(coinRotateAnim);
        allAnim.setDuration(800);
        allAnim.start();


        // Starting the rise makes the floating score visible, so it shows even if it was hidden
        // before.
        moveAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                successText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(moveAnim).with(alphaAnim);
        animSet.setDuration(1500);
        animSet.start();
        // This listener is attached after start(). It still gets the end callback because the 1500
        // ms set finishes later. The start and repeat overrides only call the parent.
        animSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Hiding the text once it has faded stops it from staying at its raised position.
                successText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                super.onAnimationRepeat(animation);
            }
        });

        //Dismiss
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Unlike the close icon, this button tells the listener before dismissing.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCheckInClick();
                }
                dismiss();
            }
        });

        // -1 is MATCH_PARENT in both directions, so the content fills the window.
        setContentView(contentView,new LinearLayout.LayoutParams(-1,-1));
    }

    /**
     * This can be set after construction, because the OK handler reads the field only when tapped.
     */
    public void setListener(OnCheckInListener listener) {
        this.listener = listener;
    }

    public interface OnCheckInListener {
        void onCheckInClick();
    }
}
