/*
 * Binds ButterKnife-annotated views by picking the bind overload that matches the runtime type of
 * the object passed in, and returns an Unbinder that the caller keeps for later release. Any
 * object that is not an Activity, Dialog or View gets Unbinder.EMPTY, so callers can call unbind()
 * without a null check.
 */
package com.zenvetia.fhcloudpark.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Butterknife绑定类, 支持静态方法绑定在对象内
 * ButterKnife.bind(Object target) 方法只能在Activity,Dialog,View内调用
 * ButterKnife.bind(Object target, Activity source) 方法只能绑定Activity内成员变量
 * ButterKnife.bind(Object target, Dialog source) 方法只能绑定Dialog内成员变量
 * ButterKnife.bind(Object target, View source) 方法只能绑定View内成员变量
 */
public class ButterKnifeBinder {

    /**
     * The target is both the annotated object and the view source, so this works only for
     * components that bind their own views.
     */
    public static Unbinder bindView(Object target) {
        Unbinder unbinder = null;

        // Activity,Dialog,View, 视图内进行注解绑定
        if (target instanceof Activity) {
            unbinder = ButterKnife.bind((Activity) target);
        } else if (target instanceof Dialog) {
            unbinder = ButterKnife.bind((Dialog) target);
        } else if (target instanceof View) {
            unbinder =  ButterKnife.bind((View) target);
        } else {
            unbinder = Unbinder.EMPTY;
        }

        return unbinder;
    }

    /**
     * The annotated fields live on target while the views are looked up in source, for example a
     * holder object bound against a View.
     */
    public static Unbinder bindViewWithTarget(Object target, Object source) {
        Unbinder unbinder = null;

        if (source instanceof Activity) {
            unbinder = ButterKnife.bind(target, (Activity) source);
        } else if (source instanceof Dialog) {
            unbinder = ButterKnife.bind(target, (Dialog) source);
        } else if (source instanceof View) {
            unbinder =  ButterKnife.bind(target, (View) source);
        } else {
            unbinder = Unbinder.EMPTY;
        }

        return unbinder;
    }
}
