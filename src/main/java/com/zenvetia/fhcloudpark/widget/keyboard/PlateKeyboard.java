package com.zenvetia.fhcloudpark.widget.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;

/**
 * Plate entry in a popup at the bottom of the screen: one cell per plate character over the plate
 * keyboards (res/xml/keyboard_vehicle_*), with the same key codes as AddCarActivity and PayTaxActivity.
 * Each key fills the selected cell and moves to the next empty one; "-" marks an empty cell.
 */
public class PlateKeyboard {
    private static final String PROVINCES = "@京津晋冀蒙辽吉黑沪苏浙皖闽赣鲁豫鄂湘粤桂琼渝川贵云藏陕甘青宁新武";
    private static final String EXTRA_CHINESE = "@港澳警学挂";
    private static final String WJ_PREFIX = "WJ";

    private final PlateKeyboardListener listener;
    private final TextView[] cells;
    private final KeyboardView keyboardView;
    private final Keyboard provinceKeyboard, provinceAltKeyboard, codeKeyboard, numberKeyboard, extraKeyboard;
    private final PopupWindow popup;
    private int selected;

    public PlateKeyboard(Context context, String vehicleType, PlateKeyboardListener listener) {
        this.listener = listener;
        int px = (int) (48 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout row = new LinearLayout(context);
        root.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, px));

        cells = new TextView[("51".equals(vehicleType) || "52".equals(vehicleType)) ? 8 : 7];
        for (int i = 0; i < cells.length; i++) {
            final int index = i;
            cells[i] = newButton(context, row, 1f);
            cells[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
        }
        TextView delete = newButton(context, row, 1.5f);
        delete.setText("删除");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });

        provinceKeyboard = new Keyboard(context, R.xml.keyboard_vehicle_province_1);
        provinceAltKeyboard = new Keyboard(context, R.xml.keyboard_vehicle_province_0);
        codeKeyboard = new Keyboard(context, R.xml.keyboard_vehicle_code);
        numberKeyboard = new Keyboard(context, R.xml.keyboard_vehicle_number);
        extraKeyboard = new Keyboard(context, R.xml.keyboard_vehicle_number_extra);
        keyboardView = new KeyboardView(context, null);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setOnKeyboardActionListener(new KeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                if (400 < primaryCode && primaryCode < 500) {
                    primaryCode = PROVINCES.charAt(primaryCode - 400);
                } else if (500 < primaryCode) {
                    primaryCode = EXTRA_CHINESE.charAt(primaryCode - 500);
                }
                String s = Character.toString((char) primaryCode);
                cells[selected].setText(s.equals("武") ? WJ_PREFIX : s);
                next();
            }
        });
        root.addView(keyboardView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        popup = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
        select(0);
    }

    private static TextView newButton(Context context, LinearLayout row, float weight) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(18);
        row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight));
        return view;
    }

    /** Fills the cells from a plate, "-" for an empty cell; a leading "WJ" takes the first cell. */
    public void setPlate(String plate) {
        int pos = 0;
        for (int i = 0; i < cells.length; i++) {
            String s = "";
            if (i == 0 && plate.startsWith(WJ_PREFIX)) {
                s = WJ_PREFIX;
            } else if (pos < plate.length() && plate.charAt(pos) != '-') {
                s = plate.substring(pos, pos + 1);
            }
            pos += Math.max(s.length(), 1);
            cells[i].setText(s);
        }
        int empty = firstEmpty(0);
        select(empty < 0 ? cells.length - 1 : empty);
    }

    public void showIn(View parent) {
        popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    private String getPlate() {
        StringBuilder sb = new StringBuilder();
        for (TextView cell : cells) {
            sb.append(cell.length() == 0 ? "-" : cell.getText());
        }
        return sb.toString();
    }

    /** The first empty cell from the given one on, wrapping round; -1 when the plate is full. */
    private int firstEmpty(int from) {
        for (int k = 0; k < cells.length; k++) {
            int i = (from + k) % cells.length;
            if (cells[i].length() == 0) {
                return i;
            }
        }
        return -1;
    }

    /** After a key: tells the listener, then moves to the next empty cell, or hands over the full plate. */
    private void next() {
        String plate = getPlate();
        listener.onPlateEdited(plate);
        int empty = firstEmpty(selected + 1);
        if (empty < 0) {
            listener.onPlateEntered(plate);
            popup.dismiss();
        } else {
            select(empty);
        }
    }

    /** Clears the selected cell, or the one before it when the selected cell is empty. */
    private void delete() {
        if (cells[selected].length() == 0 && selected > 0) {
            select(selected - 1);
        }
        cells[selected].setText("");
        listener.onPlateEdited(getPlate());
    }

    /** Selects a cell and shows its keyboard: provinces, then the office letter, numbers, and the extra set last. */
    private void select(int index) {
        selected = index;
        for (int i = 0; i < cells.length; i++) {
            cells[i].setBackgroundColor(i == index ? 0xFFD6E9FF : 0xFFF2F2F2);
        }
        if (index == 0) {
            keyboardView.setKeyboard(provinceKeyboard);
        } else if (index == 1) {
            keyboardView.setKeyboard(WJ_PREFIX.contentEquals(cells[0].getText()) ? provinceAltKeyboard : codeKeyboard);
        } else if (index == cells.length - 1) {
            keyboardView.setKeyboard(extraKeyboard);
        } else {
            keyboardView.setKeyboard(numberKeyboard);
        }
    }
}
