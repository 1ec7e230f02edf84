/*
 * Lists parking records of type "4" and deletes one on request. An item click with tag 1 opens a
 * confirmation dialog. Confirming shows progress and sends a signed deleteParkRecord call, and the
 * asynchronous reply is turned into messages, a relogin dialog or a posted event. The payment and
 * selection hooks are empty.
 */
package com.zenvetia.fhcloudpark.fragment;

import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.droidlover.xrecyclerview.c;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.adapter.ParkRecordHistoryAdapter;
import com.zenvetia.fhcloudpark.adapter.SimpleRecAdapter;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.event.EventBusProvider;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.ParkRecordInfoItem;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.widget.dialog.ParkRecordDeleteDialog;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ParkRecordForParkLotFragment extends BaseParkRecordFragment {

    /**
     * The confirmation dialog most recently created. A new one replaces it only when it is not on
     * screen.
     */
    private ParkRecordDeleteDialog deleteDialog;

    private void showDeleteDialog(final ParkRecordInfoItem item) {
        // Without a live activity there is no context for the dialog and no display to measure, so
        // the method returns.
        if (getActivity() == null || getActivity().isFinishing()) return;
        // A new dialog for each record tapped, unless one is showing already.
        if (deleteDialog == null || !deleteDialog.isShowing()) {
            deleteDialog = new ParkRecordDeleteDialog(getActivity(), item);
            deleteDialog.setListener(new ParkRecordDeleteDialog.OnDeleteListener() {
                @Override
                public void onDelete(ParkRecordInfoItem item) {
                    showProgress("正在删除，请稍候...");
                    deleteRecord(item);
                }
            });
        }
        // A dialog that is already visible is left as it is. The tap that led here does not reopen
        // it or reset its window.
        if (deleteDialog == null || deleteDialog.isShowing()) return;
        Display d = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = deleteDialog.getWindow().getAttributes();
        // 70% of the display width, truncated: a 720-pixel display gives a 504-pixel dialog.
        lp.width = (int) (d.getWidth() * 0.7);
        deleteDialog.getWindow().setAttributes(lp);
        Window window = deleteDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogWindowAnim);
        // With cancelable off, neither the back key nor an outside touch closes the dialog.
        deleteDialog.setCancelable(false);
        deleteDialog.show();
    }

    /**
     * The type field comes from getRecordType, so every request from this list sends "4".
     */
    private void deleteRecord(ParkRecordInfoItem item) {
        // The params are mobileNum, getRecordType() and the record uuid. buildSignedRequest
        // combines them with the session id into the JSON message that is sent.
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", mobileNum);
        params.put("type", getRecordType());
        params.put("uuid", item.getUuid());
        try {
            String message = ApiClient.buildSignedRequest(GlobalState.sessionid,"deleteParkRecord",params);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; " +
                    "charset=utf-8"), message);
            // The callbacks arrive asynchronously on Android's main thread, so they can update
            // views directly.
            ApiClient.getInstance(getActivity()).getApi().deleteParkRecord(requestBody).enqueue(new Callback<BaseResponse>() {
                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse baseResponse = response.body();
                    // A null body hides the progress and shows a failure message.
                    if (baseResponse != null) {
                        // Result 1 means the error code decides what happens; any other result is
                        // handled as a successful delete.
                        if (baseResponse.getResult() == 1) {
                            switch (baseResponse.getErrorcode()) {
                                case 0:
                                    dismissProgress();
                                    // Codes 0 and 2 call contentLayout.b(); code 1 and the default
                                    // leave it alone.
                                    contentLayout.b();
                                    getController().showMessage(baseResponse.getDescription());
                                    break;
                                case 1:
                                    // Code 1 calls keyManager.refreshKey(), hides the progress and
                                    // shows the server's text.
                                    keyManager.refreshKey();
                                    dismissProgress();
                                    getController().showMessage(baseResponse.getDescription());
                                    break;
                                case 2:
                                    dismissProgress();
                                    contentLayout.b();
                                    // The description is shown in a relogin dialog instead of a
                                    // plain message.
                                    showReloginDialog(baseResponse.getDescription());
                                    break;
                                default:
                                    dismissProgress();
                                    getController().showMessage(baseResponse.getDescription());
                                    break;
                            }
                        } else {
                            dismissProgress();
                            getController().showMessage("删除成功!");
                            // On success the list is not refreshed here; MessageEvent(276) is
                            // posted through EventBusProvider.
                            EventBusProvider.getInstance().post(new MessageEvent(276));
                        }
                    } else {
                        dismissProgress();
                        getController().showMessage("删除停车记录失败");
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    // The progress is hidden first, so it clears even after the activity is
                    // finishing. The notice dialog is shown only while the activity is alive.
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    if (getActivity() == null || getActivity().isFinishing()) return;
                    DialogUtils.createNoticeDialog(getActivity(), "删除停车记录失败", "请检查网络连接").show();
                }
            });

        } catch (JSONException e) {
            // If signing fails the exception is printed and no call is enqueued.
            e.printStackTrace();
        }
    }

    public static ParkRecordForParkLotFragment newInstance() {
        ParkRecordForParkLotFragment fragment = new ParkRecordForParkLotFragment();
        return fragment;
    }

    /**
     * These overrides are empty, so selecting and paying do nothing on this list.
     */
    @Override
    public void paySelected() {
    }

    ParkRecordHistoryAdapter historyAdapter;

    @Override
    public void toggleSelectAll() {
    }

    @Override
    public void bindRecyclerView(XRecyclerView recyclerView) {
        recyclerView.a(activity);
    }

    @Override
    public SimpleRecAdapter getAdapter() {
        if (historyAdapter == null) {
            historyAdapter = new ParkRecordHistoryAdapter(activity);
            historyAdapter.setRecItemClick(new c<ParkRecordInfoItem, ParkRecordHistoryAdapter.ViewHolder>() {
                @Override
                public void a(int position, ParkRecordInfoItem item, int tag, ParkRecordHistoryAdapter.ViewHolder vh) {
                    super.a(position, item, tag, vh);
                    // Tag 1 is the only tag acted on: it asks to confirm deleting the tapped
                    // record.
                    switch (tag) {
                        case 1:
                            showDeleteDialog(item);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        return historyAdapter;
    }

    @Override
    public String getRecordType() {
        return "4";
    }

    @Override
    public boolean usesLoadMoreFooter() {
        return true;
    }

    @Override
    public void resetSelection() {

    }
}
