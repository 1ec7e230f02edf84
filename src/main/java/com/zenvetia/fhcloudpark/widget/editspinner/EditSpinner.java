/*
 * Puts an EditText in a frame and anchors a ListPopupWindow to the whole view. Each text change
 * runs the adapter's filter and then shows or hides the popup depending on its answer. A picked
 * row is written back through setText while the picking flag is set, so that write neither
 * re-filters nor reopens the popup. Until setAdapter is called, edits leave the list alone.
 */
package com.zenvetia.fhcloudpark.widget.editspinner;

import android.content.Context;
import android.support.v7.widget.ListPopupWindow;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * A text field with a drop-down list: typing filters the list through the adapter's SpinnerFilter
 * and shows the rows left; a tapped row puts its text in the field.
 */
public class EditSpinner extends FrameLayout {
    private final EditText editText;
    private final ListPopupWindow popup;
    private EditSpinnerBaseAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * True only while an item click writes its row text into the field.
     */
    private boolean picking;

    public EditSpinner(Context context) {
        this(context, null);
    }

    public EditSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setSingleLine(true);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                picking = true;
                setText(adapter.getItemText(position));
                picking = false;
                // Moves the cursor to the end so that typing continues after the picked text.
                editText.setSelection(editText.length());
                popup.dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(parent, view, position, id);
                }
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (adapter == null || picking) {
                    return;
                }
                // By the SpinnerFilter contract, true means no rows are left to show.
                boolean none = adapter.getFilter().filter(s.toString());
                if (none) {
                    popup.dismiss();
                } else if (getWindowToken() != null) {
                    popup.show();
                }
            }
        });
    }

    public void setAdapter(EditSpinnerBaseAdapter adapter) {
        this.adapter = adapter;
        popup.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * When called from outside, picking is false, so this also runs the filter and may open the
     * popup.
     */
    public void setText(String text) {
        editText.setText(text);
    }
}
