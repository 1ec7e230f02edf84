/*
 * Connects a MyFeedbackListAdapter.ViewHolder to the eight views of one feedback row. The
 * constructor looks up each view in the source view by id, checks its type and stores it in the
 * matching holder field. unbind later sets those same eight fields to null and drops the holder.
 * One binding serves exactly one target and can be released only once.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvetia.fhcloudpark.R;

public class MyFeedbackListAdapter$ViewHolder_ViewBinding<T extends MyFeedbackListAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder whose fields are filled here; it is null after unbind, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public MyFeedbackListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Every lookup is required: Butter Knife throws when the id is absent from source or the view
    // has another class. The quoted field name is what appears in that error message.
    target.tvLiyuanTime = Utils.findRequiredViewAsType(source, R.id.tv_liyuan_time, "field 'tvLiyuanTime'", TextView.class);
    target.tvLyContent = Utils.findRequiredViewAsType(source, R.id.tv_ly_content, "field 'tvLyContent'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivDivider = Utils.findRequiredViewAsType(source, R.id.iv_divider, "field 'ivDivider'", ImageView.class);
    target.tvSuggeststate = Utils.findRequiredViewAsType(source, R.id.tv_suggeststate, "field 'tvSuggeststate'", TextView.class);
    target.tvReplyTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_time, "field 'tvReplyTime'", TextView.class);
    target.tvReplay = Utils.findRequiredViewAsType(source, R.id.tv_replay, "field 'tvReplay'", TextView.class);
    target.llReply = Utils.findRequiredViewAsType(source, R.id.ll_reply, "field 'llReply'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLiyuanTime = null;
    target.tvLyContent = null;
    target.recyclerView = null;
    target.ivDivider = null;
    target.tvSuggeststate = null;
    target.tvReplyTime = null;
    target.tvReplay = null;
    target.llReply = null;

    this.target = null;
  }
}
