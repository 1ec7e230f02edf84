package com.zenvetia.fhcloudpark.activity;

import android.inputmethodservice.KeyboardView;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;

public class AddCarActivity_ViewBinding<T extends AddCarActivity> implements Unbinder {
    protected T target;

    private View btnSubmiteView;

    @UiThread
    public AddCarActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tbtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tbtitle'", TextView.class);
        target.rbSmall = Utils.findRequiredViewAsType(source, R.id.rb_small, "field 'rbSmall'", RadioButton.class);
        target.rbBig = Utils.findRequiredViewAsType(source, R.id.rb_big, "field 'rbBig'", RadioButton.class);
        target.rbNew = Utils.findRequiredViewAsType(source, R.id.rb_new, "field 'rbNew'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.btn_submite, "field 'btnSubmite' and method 'onBtnNext'");
        target.btnSubmite = Utils.castView(view, R.id.btn_submite, "field 'btnSubmite'", Button.class);
        btnSubmiteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBtnNext();
            }
        });
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
        target.keyboardNumber0 = Utils.findRequiredViewAsType(source, R.id.keyboard_number_0, "field 'keyboardNumber0'", TextView.class);
        target.keyboardLine0 = Utils.findRequiredViewAsType(source, R.id.keyboard_line_0, "field 'keyboardLine0'", ImageView.class);
        target.keyboardNumber1 = Utils.findRequiredViewAsType(source, R.id.keyboard_number_1, "field 'keyboardNumber1'", TextView.class);
        target.keyboardLine1 = Utils.findRequiredViewAsType(source, R.id.keyboard_line_1, "field 'keyboardLine1'", ImageView.class);
        target.keyboardNumber2 = Utils.findRequiredViewAsType(source, R.id.keyboard_number_2, "field 'keyboardNumber2'", TextView.class);
        target.keyboardLine2 = Utils.findRequiredViewAsType(source, R.id.keyboard_line_2, "field 'keyboardLine2'", ImageView.class);
        target.keyboardNumber3 = Utils.findRequiredViewAsType(source, R.id.keyboard_number_3, "field 'keyboardNumber3'", TextView.class);
        target.keyboardLine3 = Utils.findRequiredViewAsType(source, R.id.keyboard_line_3, "field 'keyboardLine3'", ImageView.class);
        target.keyboardNumber4 = Utils.findRequiredViewAsType(source, R.id.keyboard_number_4, "field 'keyboardNumber4'", TextView.class);
        target.keyboardLine4 = Utils.findRequiredViewAsType(source, R.id.keyboard_line_4, "field 'keyboardLine4'", ImageView.class);
        target.keyboardNumber5 = Utils.findRequiredViewAsType(source, R.id.keyboard_number_5, "field 'keyboardNumber5'", TextView.class);
        target.keyboardLine5 = Utils.findRequiredViewAsType(source, R.id.keyboard_line_5, "field 'keyboardLine5'", ImageView.class);
        target.keyboardNumber6 = Utils.findRequiredViewAsType(source, R.id.keyboard_number_6, "field 'keyboardNumber6'", TextView.class);
        target.keyboardLine6 = Utils.findRequiredViewAsType(source, R.id.keyboard_line_6, "field 'keyboardLine6'", ImageView.class);
        target.keyboardNumber7 = Utils.findRequiredViewAsType(source, R.id.keyboard_number_7, "field 'keyboardNumber7'", TextView.class);
        target.ok = Utils.findRequiredViewAsType(source, R.id.ok, "field 'ok'", TextView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
        target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", KeyboardView.class);
        target.customkeyboard = Utils.findRequiredViewAsType(source, R.id.customkeyboard, "field 'customkeyboard'", FrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.tbtitle = null;
        target.rbSmall = null;
        target.rbBig = null;
        target.rbNew = null;
        target.btnSubmite = null;
        target.radioGroup = null;
        target.keyboardNumber0 = null;
        target.keyboardLine0 = null;
        target.keyboardNumber1 = null;
        target.keyboardLine1 = null;
        target.keyboardNumber2 = null;
        target.keyboardLine2 = null;
        target.keyboardNumber3 = null;
        target.keyboardLine3 = null;
        target.keyboardNumber4 = null;
        target.keyboardLine4 = null;
        target.keyboardNumber5 = null;
        target.keyboardLine5 = null;
        target.keyboardNumber6 = null;
        target.keyboardLine6 = null;
        target.keyboardNumber7 = null;
        target.ok = null;
        target.ivBack = null;
        target.keyboardView = null;
        target.customkeyboard = null;

        btnSubmiteView.setOnClickListener(null);
        btnSubmiteView = null;

        this.target = null;
    }
}
