/*
 * Lists parking records of type "1" that the user can tick and pay for together. An item click
 * with tag 0 toggles one record, and toggleSelectAll flips them all. Each path updates the shared
 * selectedCount, totalMoney and allSelected and the count, amount and select-all views inherited
 * from BaseParkRecordFragment. paySelected gathers the ticked records and passes them with
 * totalMoney to PayParkingActivity.
 */
package com.zenvetia.fhcloudpark.fragment;

import android.content.Intent;

import cn.droidlover.xrecyclerview.XRecyclerView;
import cn.droidlover.xrecyclerview.c;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.activity.PayParkingActivity;
import com.zenvetia.fhcloudpark.adapter.ParkingRecordAdapter;
import com.zenvetia.fhcloudpark.adapter.SimpleRecAdapter;
import com.zenvetia.fhcloudpark.model.ParkRecordInfoItem;
import com.zenvetia.fhcloudpark.utils.MoneyFormatter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParkingRecordFragment extends BaseParkRecordFragment {

    /**
     * selectedCount follows the items' select flags. totalMoney is the sum of their outstanding
     * amounts and is recomputed from scratch after each change.
     */
    private int selectedCount = 0;
    private int totalMoney;
    /**
     * Becomes true when every item is ticked, either one by one or by toggleSelectAll. Unticking
     * any item clears it.
     */
    private boolean allSelected;
    private List<ParkRecordInfoItem> selectedRecords = new ArrayList<>();
    /**
     * Keeps only the amount from the last loop pass; totalMoney is the value that is displayed.
     */
    private int currentFee;

    /**
     * Flips the tapped item and adjusts the count. It then rescans the whole data source for the
     * total instead of adding or subtracting one amount.
     */
    private void toggleItemSelection(int position, ParkRecordInfoItem item, ParkingRecordAdapter.ViewHolder vh) {
        if (!item.isSelect()) {//未选中
            selectedCount += 1;
            item.setSelect(true);
            // Select-all lights when the count reaches the item count, for example on the third
            // tick in a three-item list.
            if (selectedCount == adapter.getItemCount()) {
                allSelected = true;
                ivSelectAll.setImageResource(R.drawable.check_zf_checked);
            }
        } else {
            item.setSelect(false);
            selectedCount -= 1;
            allSelected = false;
            ivSelectAll.setImageResource(R.drawable.check_zf_uncheck);
        }
        totalMoney = 0;
        for (int i = 0, size = adapter.getItemCount(); i < size; i++) {
            if (adapter.getDataSource().get(i).isSelect()) {
                int TempMoney = adapter.getDataSource().get(i).getPaymenttotal();
                int payMoney = adapter.getDataSource().get(i).getPayment();
                int preFee = adapter.getDataSource().get(i).getPaypreferential();
                // The amount still owed on a record is paymenttotal minus payment minus
                // paypreferential, e.g. 1500 − 500 − 200 = 1000 added to totalMoney.
                int left_to_pay = TempMoney - payMoney - preFee;
                currentFee = left_to_pay;
                totalMoney += currentFee;
            }
        }
        updatePayButton(selectedCount);
        tvSelectNum.setText(String.valueOf(selectedCount));
        tvMoney.setText(MoneyFormatter.format(totalMoney));
        adapter.notifyDataSetChanged();
    }


    /**
     * Any nonzero count enables the pay button; zero disables it.
     */
    private void updatePayButton(int selectNum) {
        if (selectNum != 0) {
            btnPay.setEnabled(true);
        } else {
            btnPay.setEnabled(false);
        }
    }

    public static ParkingRecordFragment newInstance() {
        ParkingRecordFragment fragment = new ParkingRecordFragment();
        return fragment;
    }

    ParkingRecordAdapter adapter;

    @Override
    public void bindRecyclerView(XRecyclerView recyclerView) {
        recyclerView.a(activity);
    }


    @Override
    public SimpleRecAdapter getAdapter() {
        if (adapter == null) {
            adapter = new ParkingRecordAdapter(activity);
            adapter.setRecItemClick(new c<ParkRecordInfoItem, ParkingRecordAdapter.ViewHolder>() {
                @Override
                public void a(int position, ParkRecordInfoItem item, int tag, ParkingRecordAdapter.ViewHolder vh) {
                    super.a(position, item, tag, vh);
                    // Only tag 0 has an action: it toggles the tapped record.
                    switch (tag) {
                        case 0:
                            toggleItemSelection(position, item, vh);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        return adapter;
    }

    @Override
    public String getRecordType() {
        return "1";
    }

    @Override
    public boolean usesLoadMoreFooter() {
        return true;
    }

    @Override
    public void toggleSelectAll() {
        if (adapter != null) {
            // If not all are ticked, every item is ticked and the total is summed over all of
            // them. Otherwise every flag is cleared and the counters are zeroed.
            if (!allSelected) {
                totalMoney = 0;
                for (int i = 0, size = adapter.getItemCount(); i < size; i++) {
                    adapter.getDataSource().get(i).setSelect(true);
                    int TempMoney = adapter.getDataSource().get(i).getPaymenttotal();
                    int payMoney = adapter.getDataSource().get(i).getPayment();
                    int preFee = adapter.getDataSource().get(i).getPaypreferential();
                    int left_to_pay = TempMoney - payMoney - preFee;
                    currentFee = left_to_pay;
                    totalMoney += currentFee;
                }
                selectedCount = adapter.getItemCount();
                tvMoney.setText(MoneyFormatter.format(totalMoney));
                ivSelectAll.setImageResource(R.drawable.check_zf_checked);
                allSelected = true;
            } else {
                for (int i = 0, size = adapter.getItemCount(); i < size; i++) {
                    adapter.getDataSource().get(i).setSelect(false);
                }
                selectedCount = 0;
                totalMoney = 0;
                currentFee = 0;
                tvMoney.setText("0");
                ivSelectAll.setImageResource(R.drawable.check_zf_uncheck);
                allSelected = false;
            }
            adapter.notifyDataSetChanged();
            updatePayButton(selectedCount);
            tvSelectNum.setText(String.valueOf(selectedCount));
        }
    }

    @Override
    public void paySelected() {
        if (adapter != null) {
            // Rebuilt from the current flags on each call, so what is sent matches what is ticked
            // now.
            selectedRecords.clear();
            for (int i = 0, size = adapter.getItemCount(); i < size; i++) {
                if (adapter.getDataSource().get(i).isSelect()) {
                    selectedRecords.add((adapter.getDataSource().get(i)));
                }
            }
            if (selectedRecords == null || selectedRecords.size() <= 0) {
                getController().showMessage("您还没有选择停车记录!");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("from", 2);
            // The ticked items go as one Serializable list, and "sumMoney" carries the total
            // computed at the last toggle.
            intent.putExtra("selParkRecordList", (Serializable) selectedRecords);
            intent.putExtra("sumMoney", totalMoney);
            navigateTo(PayParkingActivity.class, intent);
        }
    }

    @Override
    public void resetSelection() {
        tvSelectNum.setText("0");
        tvMoney.setText("0");
        ivSelectAll.setImageResource(R.drawable.check_zf_uncheck);
        allSelected = false;
        selectedCount = 0;
        totalMoney = 0;
        currentFee = 0;
        btnPay.setEnabled(false);
    }
}
