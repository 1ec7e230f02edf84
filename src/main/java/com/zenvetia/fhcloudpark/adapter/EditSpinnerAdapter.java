/*
 * Backs an editable spinner's drop-down list. filter narrows the original strings to those
 * containing the typed key and records, for each shown row, the index of its original string. It
 * also stores a copy of each match with the first occurrence of the key wrapped in a font tag.
 * getView renders those copies as HTML, while getItemText returns the untouched original string
 * for the chosen row.
 */
package com.zenvetia.fhcloudpark.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.widget.editspinner.EditSpinnerBaseAdapter;
import com.zenvetia.fhcloudpark.widget.editspinner.SpinnerFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditSpinnerAdapter extends EditSpinnerBaseAdapter implements SpinnerFilter {
    private Context context;
    // 原始数据
    private List<String> items;
    // 过滤数据
    private List<String> filteredItems;
    // 匹配的索引
    private int[] matchIndices;

    public EditSpinnerAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
        this.filteredItems = new ArrayList<String>(this.items);
        matchIndices = new int[this.items.size()];
    }

    @Override
    public SpinnerFilter getFilter() {
        return this;
    }

    @Override
    public String getItemText(int position) {
        return items.get(matchIndices[position]);
    }

    @Override
    public boolean filter(String key) {
        filteredItems.clear();
        // 若关键字为空，则不过滤
        if (TextUtils.isEmpty(key)) {
            filteredItems.addAll(items);
            for (int i = 0; i < matchIndices.length; i++) {
                matchIndices[i] = i;
            }
        } else {
            String quotedKey = Pattern.quote(key);
            StringBuilder sb = new StringBuilder();
            // Whitespace in both the key and each item becomes "|" before matching, and the quoted
            // key may sit anywhere inside the item. For example, key "ab" matches "x abc" because
            // "x|abc" fits [^\s]*\Qab\E[^\s]*, and key "a b" matches "a b" because both become
            // "a|b".
            sb.append("[^\\s]*").append(Pattern.quote(key.replaceAll("\\s+", "|"))).append("[^\\s]*");
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).replaceAll("\\s+", "|").matches(sb.toString())) {
                    // The next free slot equals the current filtered count, which keeps
                    // matchIndices aligned with filteredItems.
                    matchIndices[filteredItems.size()] = i;
                    //高亮显示关键字
                    filteredItems.add(items.get(i).replaceFirst(quotedKey, Matcher.quoteReplacement("<font color=\"#aa0000\">" + key + "</font>")));
                }
            }
        }
        notifyDataSetChanged();
        // Returns true only when nothing matched.
        return filteredItems.size() > 0 ? false : true;
    }

    public String getFilteredText(int position) {
        if (filteredItems == null) {
            return "";
        } else {
            return filteredItems.get(position) == null ? "" : filteredItems.get(position);
        }
    }

    @Override
    public int getCount() {
        return filteredItems == null ? 0 : filteredItems.size();
    }

    @Override
    public Object getItem(int position) {
        return getFilteredText(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = null;
        if (convertView == null) {
            textView = (TextView) LayoutInflater.from(context).inflate(R.layout.edite_spinner_item, null);
        } else {
            textView = (TextView) convertView;
        }

        textView.setText(Html.fromHtml(getFilteredText(position)));
        return textView;
    }
}
