// Stand-in for com.example.library.BandCardEditText (bank card input library): a number field that groups the
// digits in fours. It holds no table of card number prefixes, so a complete number is reported as of no known bank.
package com.example.library;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class BandCardEditText extends EditText {

    private b listener;

    public BandCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE); // digits and the grouping spaces
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(23)}); // 19 digits and 4 spaces
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String digits = s.toString().replaceAll("\\D", "");
                String grouped = digits.replaceAll("(\\d{4})(?=\\d)", "$1 ");
                if (!grouped.equals(s.toString())) {
                    s.replace(0, s.length(), grouped);
                    return;
                }
                if (listener != null && digits.length() >= 16) {
                    listener.a();
                }
            }
        });
    }

    public void setBankCardListener(b listener) {
        this.listener = listener;
    }
}
