/*
 * Places a transparent, cursorless number field under a row of six cells in one frame. The field
 * holds the real text and the cells only mirror it. Each edit, clearPassword included, goes
 * through afterTextChanged, which redraws the cells first and then tells the listener. The visible
 * flag chooses between digits and dots, and setPasswordVisibility redraws at once.
 */
package com.zenvetia.fhcloudpark.widget.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of six cells, one digit each, typed through a field under them. The listener hears every
 * change and, once all cells are filled, the finished input.
 */
public class GridPasswordView extends FrameLayout {
    private static final int LENGTH = 6;

    public interface PasswordChangedListener {
        void onTextChanged(String psw);

        void onInputFinish(String psw);
    }

    private final EditText input;
    private final TextView[] cells = new TextView[LENGTH];
    private boolean visible;
    private PasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Keeps the text to six characters at most, so showCells stays within cells and the length
        // reaches six exactly when the last cell is filled.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // The typed digits are hidden in the field itself, so they appear only in the cells above
        // it.
        input.setTextColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        input.setBackgroundColor(Color.TRANSPARENT);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < LENGTH; i++) {
            cells[i] = new TextView(context);
            cells[i].setGravity(Gravity.CENTER);
            cells[i].setBackgroundColor(0xFFF2F2F2);
            // Zero width with weight 1 splits the row into six equal cells.
            row.addView(cells[i], new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // The row is not clickable, so taps fall through to the field below it.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Redrawn before the listener runs, so the cells already show the new text when it
                // is called.
                showCells();
                if (listener != null) {
                    String psw = s.toString();
                    listener.onTextChanged(psw);
                    // Fires every time the length reaches six: deleting the sixth digit and typing
                    // it again fires it a second time, after onTextChanged.
                    if (psw.length() == LENGTH) {
                        listener.onInputFinish(psw);
                    }
                }
            }
        });
    }

    private void showCells() {
        String psw = getPassWord();
        for (int i = 0; i < LENGTH; i++) {
            // For example, "123" with visible false gives "●", "●", "●", "", "", "".
            cells[i].setText(i >= psw.length() ? "" : visible ? psw.substring(i, i + 1) : "●");
        }
    }

    public void setPasswordVisibility(boolean visible) {
        this.visible = visible;
        showCells();
    }

    public void clearPassword() {
        // Clearing goes through the watcher, so the listener also hears "".
        input.setText("");
    }

    public String getPassWord() {
        return input.getText().toString();
    }

    public void setOnPasswordChangedListener(PasswordChangedListener listener) {
        this.listener = listener;
    }
}
