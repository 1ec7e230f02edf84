/*
 * Builds and shows a bottom dialog of text lines: one line for each title added to the builder, in
 * the order added, then a cancel line. Each line is a TextView made by line with its own click
 * listener. An item line closes the dialog before passing the listener the item's index and
 * object, while the cancel line only closes it. The builder collects the theme, titles and
 * listener and hands them to the private constructor when show is called.
 */
package com.zenvetia.fhcloudpark.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of choices at the bottom of the screen with a cancel line under them. Tapping a choice
 * closes the sheet and tells the listener its index and item.
 */
public class ActionSheet extends Dialog {

    public interface ActionSheetListener {
        void onItemClick(ActionSheet actionSheet, int index, ActionSheetItem item);
    }

    public static class ActionSheetItem {
        public final String title;

        public ActionSheetItem(String title) {
            this.title = title;
        }
    }

    public static class ActionSheetBuilder {
        private final Context context;
        /**
         * This stays 0 when setTheme is not called, and Dialog then uses the context's default
         * dialog theme.
         */
        private int theme;
        private final List<ActionSheetItem> items = new ArrayList<>();
        /**
         * This may stay null, in which case tapping an item only closes the sheet.
         */
        private ActionSheetListener listener;

        public ActionSheetBuilder(Context context) {
            this.context = context;
        }

        public ActionSheetBuilder setTheme(int theme) {
            this.theme = theme;
            return this;
        }

        public ActionSheetBuilder addItems(String... titles) {
            for (String title : titles) {
                items.add(new ActionSheetItem(title));
            }
            return this;
        }

        public ActionSheetBuilder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            // Each call builds a new sheet from the builder's current items, so calling show twice
            // opens two sheets.
            ActionSheet sheet = new ActionSheet(context, theme, items, listener);
            sheet.show();
            return sheet;
        }
    }

    private ActionSheet(Context context, int theme, List<ActionSheetItem> items, final ActionSheetListener listener) {
        super(context, theme);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < items.size(); i++) {
            // Copied into finals for the anonymous listener; index counts from 0 over every title
            // added, across all addItems calls.
            final int index = i;
            final ActionSheetItem item = items.get(i);
            content.addView(line(context, item.title, Color.parseColor("#1E88E5"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The sheet is dismissed first, so a listener that opens another dialog does
                    // so while this one is already closing.
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(ActionSheet.this, index, item);
                    }
                }
            }));
        }
        content.addView(line(context, "取消", Color.parseColor("#999999"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        // Gravity BOTTOM with a MATCH_PARENT width places the lines along the bottom edge across
        // the full window width.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private static TextView line(Context context, String text, int color, View.OnClickListener click) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        // setTextSize reads 17 as sp.
        view.setTextSize(17);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        // The padding above and below the text is 14 dp converted to pixels and truncated: density
        // 2.0 gives 28 px and 2.75 gives 38 px.
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setOnClickListener(click);
        return view;
    }
}
