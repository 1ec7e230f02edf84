/*
 * Search screen for parking destinations. It shows the saved search history while the box is empty
 * and Baidu place suggestions once text is typed, and iFlytek voice input can fill the box. Both
 * lists feed one SearchCursorAdapter by swapping in MatrixCursors that share the columns _id, key
 * and district. Typing triggers afterTextChanged, which either rebuilds the history cursor or
 * requests suggestions for the current city. SuggestionResultListener then swaps in the result.
 * Tapping a row saves it to the history string in preferences, then either opens
 * ParkingMapActivity or returns keyword and district as the activity result, depending on the
 * "from" extra.
 */
package com.zenvetia.fhcloudpark.map;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.app.FHParkApp;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 停车地图搜索
 */

public class ParkingSearchActivity extends BaseActivity {

    @BindView(R.id.parking_seach_list)
    ListView parkingSeachList;
    @BindView(R.id.emptyView)
    TextView emptyView;
    @BindView(R.id.btn_left_image)
    ImageView btnLeftImage;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.btn_search)
    ImageView btnSearch;
    @BindView(R.id.seach_edittext)
    EditText seachEdittext;
    @BindView(R.id.iv_mirco_phone)
    ImageView ivMircoPhone;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.iv_edit_delete)
    FrameLayout ivEditDelete;
    @BindView(R.id.search_edit_layout)
    LinearLayout searchEditLayout;
    @BindView(R.id.right_image)
    ImageView rightImage;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.header)
    LinearLayout header;
    @BindView(R.id.view_overlap)
    View viewOverlap;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Suggestion scope read from the ARG_CITY extra; if empty it is replaced by "全国" on the first
     * search and stays that way.
     */
    private String city;
    /**
     * Value of the "from" extra: "1" opens ParkingMapActivity, "2" returns a result, and any other
     * value only saves history and finishes.
     */
    private String fromType;
    public static final String ARG_CITY = "city";
    private SuggestionSearch suggestionSearch;
    private SuggestionResultListener suggestionListener;

    /**
     * 搜索结果
     */
    private SearchCursorAdapter searchAdapter;

    /**
     * 数据列
     */
    private final static String[] projectionColumns = new String[]{
            "_id",
            "key",
            "district"};

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void initData(Bundle bundle) {
        setFullscreen();
        // Initialises the speech utility that the RecognizerDialog in startVoiceInput relies on,
        // before any microphone tap can reach it.
        SpeechUtility.createUtility(ParkingSearchActivity.this, "appid=YOUR_IFLYTEK_APP_ID");  //初始化sdk
        setupViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_parking_search;
    }

    private void setFullscreen() {
    }

    @OnClick(R.id.btn_left_image)
    public void onLeftClick() {
        finish();
    }

    @OnClick(R.id.iv_mirco_phone)
    public void onMircoPhone() {
        // Voice input starts only once RECORD_AUDIO is granted through requestPermission with
        // request code 1; on denial a message is shown instead.
        requestPermission(1, Manifest.permission.RECORD_AUDIO, new Runnable() {
            @Override
            public void run() {
                startVoiceInput(activity);
            }
        }, new Runnable() {
            @Override
            public void run() {
                getController().showMessage("没有权限");
            }
        });
    }

    @OnClick(R.id.iv_edit_delete)
    public void onDeleteClick() {
        // Clearing the text also fires afterTextChanged, which reloads the history cursor; the
        // visibility settings here match what that handler sets for empty text.
        seachEdittext.setText("");
        ivEditDelete.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        emptyView.setVisibility(View.GONE);
        parkingSeachList.setVisibility(View.VISIBLE);

    }

    @OnClick(R.id.right_text)
    public void onRightTextClick() {
        finish();
    }

    private void startVoiceInput(Context ctx) {
        RecognizerDialog mDialog = new RecognizerDialog(ctx, null);
        mDialog.setParameter("language", "zh_cn");//识别语言：中文
        mDialog.setParameter("accent", "mandarin");//设置方言为普通话
        mDialog.setListener(new RecognizerDialogListener() {
            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                // Only results delivered with the flag false are applied; each one replaces the
                // whole box text and moves the cursor to its end.
                if (!b) {
                    String content = joinRecognizedWords(recognizerResult.getResultString());
                    // Setting the text fires afterTextChanged, so a recognised phrase immediately
                    // triggers a suggestion request.
                    seachEdittext.setText(content);
                    seachEdittext.setSelection(content.length());
                }
            }

            @Override
            public void onError(SpeechError speechError) {

            }
        });
        mDialog.show();
    }

    /**
     * History is one preference string of "key;district" entries, each followed by a comma, oldest
     * first. Saving an entry that already exists removes it and appends it, so it moves to the
     * newest end; e.g. "A;x,B;y," plus A/x becomes "B;y,A;x,". Nothing is saved when key or
     * district is empty.
     */
    private void saveSearchHistory(String key, String district) {

        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(district)) {
            return;
        }
        String data = PrefsHelper.getInstance(FHParkApp.getContext()).getString("searchHistory", "");
        if (TextUtils.isEmpty(data)) {
            String keySearc = key + ";" + district;
            PrefsHelper.getInstance(FHParkApp.getContext()).putString("searchHistory", keySearc + ",");//存值
        } else {
            // split drops the trailing empty piece after the final comma, so the rebuilt string
            // gets exactly one comma per entry.
            List<String> list = Arrays.asList(data.split(","));
            ArrayList<String> versionList = new ArrayList<>(list);
            if (versionList.contains(key + ";" + district)) {
                versionList.remove(key + ";" + district);
            }
            versionList.add(key + ";" + district);
            String keySearc = "";
            for (String mKey : versionList) {
                keySearc += mKey + ",";
            }
            PrefsHelper.getInstance(FHParkApp.getContext()).putString("searchHistory", keySearc);//存值
        }
    }


    private void setupViews() {
        line.setVisibility(View.GONE);
        ivEditDelete.setVisibility(View.GONE);

        city = getIntent().getStringExtra(ARG_CITY);
        fromType = getIntent().getStringExtra("from");
        suggestionSearch = SuggestionSearch.newInstance();
        /** 建议查询结果监听者*/
        suggestionListener = new SuggestionResultListener();
        suggestionSearch.setOnGetSuggestionResultListener(suggestionListener);
        // The adapter starts on the history cursor so the list shows past searches before anything
        // is typed.
        if (searchAdapter == null) {
            MatrixCursor fileNotReadyKeyResultsCursor = buildHistoryCursor();
            searchAdapter = new SearchCursorAdapter(ParkingSearchActivity.this, fileNotReadyKeyResultsCursor);
        }
        parkingSeachList.setAdapter(searchAdapter);
        /*条目点击*/
        parkingSeachList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // CursorAdapter.getItem moves its cursor to the tapped position and returns it, so
                // both columns are read from that row.
                Cursor currentCursor = (Cursor) searchAdapter.getItem(position);
                String keyword = currentCursor.getString(currentCursor.getColumnIndex("key"));
                String district = currentCursor.getString(currentCursor.getColumnIndex("district"));
                // The clear row is recognised by being last and carrying the clear-all label; the
                // label is stored with leading tabs, hence the trim().
                if (position == searchAdapter.getCount() - 1 && "清除全部历史记录".equals(keyword.trim())) {
                    clearSearchHistory();
                } else {
                    // A tapped history row is saved again, which moves it to the newest position.
                    saveSearchHistory(keyword, district);
                    seachEdittext.clearFocus();
                    Intent intent = new Intent();
                    intent.putExtra("keyword", keyword);
                    intent.putExtra("district", district);
                    if (fromType.equals("1")) {
                        intent.putExtra("fromtype", "1");
                        startActivityTo(ParkingMapActivity.class, intent);
                    } else if (fromType.equals("2")) {
                        setResult(Activity.RESULT_OK, intent);
                    }
                    finish();
                }
            }
        });

        seachEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Text is trimmed, so whitespace-only input is treated as empty and shows history
                // instead of searching.
                String keywords = editable.toString().trim();
                if (TextUtils.isEmpty(keywords)) {
                    line.setVisibility(View.GONE);
                    ivEditDelete.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    parkingSeachList.setVisibility(View.VISIBLE);
                    // A fresh history cursor is built on every return to empty text, so entries
                    // saved during this screen appear; changeCursor closes the previous one.
                    MatrixCursor fileNotReadyKeyResultsCursor = buildHistoryCursor();
                    if (searchAdapter == null) {
                        searchAdapter = new SearchCursorAdapter(ParkingSearchActivity.this, fileNotReadyKeyResultsCursor);
                        parkingSeachList.setAdapter(searchAdapter);
                    }else {
                        searchAdapter.changeCursor(fileNotReadyKeyResultsCursor);
                    }
                    return;
                } else {
                    line.setVisibility(View.VISIBLE);
                    ivEditDelete.setVisibility(View.VISIBLE);
                }
                if (suggestionSearch == null) {
                    suggestionSearch = SuggestionSearch.newInstance();
                    if (suggestionListener == null) {
                        suggestionListener = new SuggestionResultListener();
                    }
                    suggestionSearch.setOnGetSuggestionResultListener(suggestionListener);
                }
                if (TextUtils.isEmpty(city)) {
                    city = "全国";
                }
                // Each change sends a request; results arrive asynchronously in
                // SuggestionResultListener, which replaces the adapter's cursor.
                suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(keywords).city(city));
            }
        });
    }

    /**
     * One row layout serves history rows, suggestion rows and the clear row; bindView decides
     * which look each row gets.
     */
    private class SearchCursorAdapter extends CursorAdapter {
        public SearchCursorAdapter(Context context, Cursor c) {
            super(context, c, 0);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            return LayoutInflater.from(context)
                    .inflate(R.layout.adapter_parking_search, parent, false);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            TextView textView = (TextView) view.findViewById(R.id.adapter_parking_search_text);
            TextView addressTextView = (TextView) view.findViewById(R.id.adapter_parking_address);
            ImageView iconImageView = (ImageView) view.findViewById(R.id.img_parking_icon);
            int indexKey = cursor.getColumnIndex("key");
            int indexDistrict = cursor.getColumnIndex("district");
            String key = cursor.getString(indexKey);
            String district = cursor.getString(indexDistrict);

            textView.setText(key);


            // The clear row is detected by its label plus an empty district. Rows are recycled, so
            // the else branch must remove the centring rule and reset the colour set here, or a
            // reused row would stay centred.
            if ("清除全部历史记录".equals(key.trim()) && "".equals(district)) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                        textView.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                textView.setLayoutParams(params);
                textView.setTextColor(Color.parseColor("#DD000000"));
                textView.setTextSize(16);
                addressTextView.setVisibility(View.GONE);
                iconImageView.setVisibility(View.GONE);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                        textView.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                textView.setLayoutParams(params);
                textView.setTextColor(Color.BLACK);
                addressTextView.setText(district);
                iconImageView.setImageResource(R.drawable.icon_edit_search);
                iconImageView.setVisibility(View.GONE);
                addressTextView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * With the stored string empty, buildHistoryCursor returns a cursor with no rows at all, not
     * even the clear row.
     */
    private void clearSearchHistory() {
        PrefsHelper.getInstance(FHParkApp.getContext()).putString("searchHistory", "");
        MatrixCursor fileNotReadyKeyResultsCursor = buildHistoryCursor();
        searchAdapter.changeCursor(fileNotReadyKeyResultsCursor);
    }

    /**
     * 获取历史记录
     */
    private MatrixCursor buildHistoryCursor() {
        // Rows are built newest first by walking the split entries from the end. Each row gets key
        // and district, with "(历史记录)" shown when the district part is empty or missing. _id comes
        // from max, which counts non-empty entries. For example, "A;x,B;y," yields B/y with id 0,
        // A/x with id 1 and the clear row with id 2.
        MatrixCursor fileNotReadyKeyResultsCursor = new MatrixCursor(projectionColumns);
        int max = 0;

        String strSearch = PrefsHelper.getInstance(FHParkApp.getContext()).getString("searchHistory", "");
        String[] strArr = null;
        if (!TextUtils.isEmpty(strSearch)) {
            strArr = strSearch.split(",");
        }
        if (strArr != null) {
            for (int i = strArr.length; i > 0; i--) {
                String strHis = strArr[i - 1];
                if (!TextUtils.isEmpty(strHis)) {
                    String[] strings = strHis.split(";");
                    if (strings != null) {
                        if (strings.length == 2) {
                            String key = strings[0];
                            String district = strings[1].equals("") ? "(历史记录)" : strings[1];
                            fileNotReadyKeyResultsCursor.addRow(new String[]{String.valueOf(max), key, district});
                        }else if(strings.length == 1){
                            String key = strings[0];
                            fileNotReadyKeyResultsCursor.addRow(new String[]{String.valueOf(max), key, "(历史记录)"});
                        }
                    }
                    max++;
                }
            }
            // The clear row is appended only when some history string exists; its label's leading
            // tabs are why click and bind code compare after trim().
            fileNotReadyKeyResultsCursor.addRow(new String[]{String.valueOf(max), "\t\t清除全部历史记录", ""});  //清除全部历史记录
        }
        return fileNotReadyKeyResultsCursor;
    }
    /**
     * 建议查询结果监听者
     */
    private class SuggestionResultListener implements OnGetSuggestionResultListener {

        /**
         * With no suggestions, the list is hidden and emptyView shown while the adapter keeps its
         * previous cursor. Otherwise a fresh cursor is built, skipping entries whose key is null.
         * Each row's _id is the row count before it is added, and its district is city followed by
         * district with no separator.
         */
        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            /**
             * 使用建议搜索服务获取建议列表，结果在onSuggestionResult()中更新
             */
            if (suggestionResult == null || suggestionResult.getAllSuggestions() == null || suggestionResult
                    .getAllSuggestions().size() == 0) {
                MatrixCursor fileNotReadyKeyResultsCursor = new MatrixCursor(projectionColumns);
                fileNotReadyKeyResultsCursor.close();
                emptyView.setVisibility(View.VISIBLE);
                parkingSeachList.setVisibility(View.GONE);
                return;
            } else {
                emptyView.setVisibility(View.GONE);
                parkingSeachList.setVisibility(View.VISIBLE);
            }
            MatrixCursor searchRecentSuggestionsCursor = new MatrixCursor(projectionColumns);
            for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
                if (info.key != null) {
                    searchRecentSuggestionsCursor.addRow(new String[]{String.valueOf
                            (searchRecentSuggestionsCursor.getCount()), info.key, info
                            .city + info.district});
                }
            }

            // changeCursor closes the cursor it replaces, including a history cursor, so only the
            // current cursor stays open.
            searchAdapter.changeCursor(searchRecentSuggestionsCursor);
            searchAdapter.notifyDataSetChanged();

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the suggestion search; the field is nulled so the null check in
        // afterTextChanged would create a new instance if it ran again.
        if (suggestionSearch != null) {
            suggestionSearch.destroy();
            suggestionSearch = null;
        }
    }

    /**
     * 解析json文件
     */
    public String joinRecognizedWords(String json) {
        // The JSON holds a ws array of segments, each with a cw list of candidate words; only the
        // first candidate of each segment is kept, e.g. segments [[w:"a"],[w:"b"]] join to "ab".
        RecognizeResult recognizeResult = JsonUtils.fromJson(json, RecognizeResult.class);
        StringBuffer stringBuffer = new StringBuffer();
        for (RecognizeResult.Segment segment : recognizeResult.ws) {
            stringBuffer.append(segment.cw.get(0).w);
        }
        return stringBuffer.toString();
    }

    /**
     * json实体类
     */
    public class RecognizeResult {
        /**
         * Field names mirror the JSON keys so JsonUtils.fromJson can fill them.
         */
        public ArrayList<Segment> ws;

        public class Word {
            public String w;
        }

        public class Segment {
            public ArrayList<Word> cw;
        }

    }
}
