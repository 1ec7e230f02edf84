/*
 * Lets the user type a vehicle plate on an in-app keyboard, choose a plate type and open the
 * parking-record screen for that plate, and lists the user's saved cars fetched from the server.
 * initData sets up the toolbar, views and keyboards, pre-fills the plate, then posts a signed
 * request whose encrypted reply fills the car list. Plate state lives in plateCells, activeCell,
 * plateType and plateLength, which the radio group, the cell click listener, the keyboard handler
 * and the delete button all read and change. A key write moves focus by clicking the next cell,
 * and that click in turn picks which keyboard layout is shown. When the server reports error code
 * 1, the activity asks KeyManager for a new key and reloads the list from onSuccess.
 */
package com.zenvetia.fhcloudpark.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.adapter.OftenCarAdapter2;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.MyHphmInfoItem;
import com.zenvetia.fhcloudpark.model.MyHphmListResponse;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.DensityUtils;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.RepeatTapGuard;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;
import com.zenvetia.fhcloudpark.widget.EmptyRecyclerView;
import com.zenvetia.fhcloudpark.widget.RecyclerWithEmptyView;
import com.zenvetia.fhcloudpark.widget.StateView;
import com.zenvetia.fhcloudpark.widget.keyboard.KeyboardActionListener;
import com.zenvetia.fhcloudpark.widget.myrecyclerview.adapter.ScaleInAnimatorAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself with KeyManager in setupViews. onSuccess reloads the car list only after a
 * reply has asked for a key refresh. onError shows a message, a relogin dialog or an upgrade
 * dialog, depending on the error type.
 */
public class PayTaxActivity extends BaseActivity implements KeyManager.KeyListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.title)
    TextView tbtitle;
    @BindView(R.id.ok)
    TextView ok;
    @BindView(R.id.btn_submite)
    Button btnSubmite;
    @BindView(R.id.customkeyboard)
    FrameLayout customkeyboard;
    @BindView(R.id.ll_content)
    AutoLinearLayout llContent;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rb_big)
    RadioButton rbBig;
    @BindView(R.id.rb_small)
    RadioButton rbSmall;
    @BindView(R.id.rb_new)
    RadioButton rbNew;
    @BindView(R.id.tv_goto_oftencars)
    TextView tvGotoOftencars;
    @BindView(R.id.rv_ofcarlist)
    RecyclerWithEmptyView rvOfcarlist;
    @BindView(R.id.activity_main)
    LinearLayout activityMain;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    /**
     * Observer of llContent, kept so the layout listener can be removed from the same observer
     * once the target view is fully visible.
     */
    private ViewTreeObserver viewTreeObserver;
    private EmptyRecyclerView carList;
    private OftenCarAdapter2 carAdapter;
    private String mobileNum;
    private ScaleInAnimatorAdapter animatorAdapter;

    /**
     * Set only in onBtnNext from the joined cells; the delete handler and rebuildPlateCells use
     * local variables of the same name instead.
     */
    private String plateNumber;

    /**
     * Text written into a cell when the key that maps to 武 is pressed, so that cell holds two
     * characters and the joined plate is one character longer than the number of filled cells.
     */
    public static final String WJ_PREFIX = "WJ";
    private KeyManager keyManager;
    /**
     * Points at the fixed keyboardNumber views in order, so rebuilding the array for a new length
     * keeps the text already shown in them.
     */
    private TextView[] plateCells; // 车牌号文本框
    /**
     * Either 7 or 8. It is 8 only while plateType is "51" or "52", and plateCells is rebuilt to
     * match in rebuildPlateCells.
     */
    private int plateLength = 7; // 车牌长度
    /**
     * Prefix pre-filled by showPlateKeyboard; fillDefaultPlate writes it into the cells one
     * character per cell.
     */
    private String defaultPlate; // 默认车牌

    private Keyboard provinceKeyboard1; // 省份软键盘（第1位）
    private Keyboard provinceKeyboard0; // 省份软键盘（武警车牌第2位）
    private Keyboard codeKeyboard; // 车牌编号软键盘（第2位）
    private Keyboard numberKeyboard; // 号码软键盘
    private Keyboard extraNumberKeyboard; // 其它的号码的键盘
    /**
     * Records which layout keyboardView shows, so the click listener calls setKeyboard only when
     * the layout changes; 0 matches no layout, so the first selection always sets one.
     */
    private int currentKeyboardXml = 0; // 当前显示键盘的XML 布局ID

    /**
     * Set in watchKeyboardLayout and set to null once the target view is seen fully visible; after
     * that no more scrolling happens.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * The cell that keyboard input goes to, chosen by the cell click listener, which also moves
     * the activated state onto it.
     */
    private TextView activeCell; // 当前选择的车牌号文本框
    /**
     * Written by the move, delete and rebuild methods with the index of the cell they focus; the
     * click listener does not update it.
     */
    private int activeIndex;
    @BindView(R.id.keyboard_view)
    KeyboardView keyboardView;
    @BindView(R.id.keyboard_number_0)
    TextView keyboardNumber0;
    @BindView(R.id.keyboard_number_1)
    TextView keyboardNumber1;
    @BindView(R.id.keyboard_number_2)
    TextView keyboardNumber2;
    @BindView(R.id.keyboard_number_3)
    TextView keyboardNumber3;
    @BindView(R.id.keyboard_number_4)
    TextView keyboardNumber4;
    @BindView(R.id.keyboard_number_5)
    TextView keyboardNumber5;
    @BindView(R.id.keyboard_number_6)
    TextView keyboardNumber6;
    @BindView(R.id.keyboard_number_7)
    TextView keyboardNumber7;
    @BindView(R.id.keyboard_line_0)
    ImageView keyboardLine0;
    @BindView(R.id.keyboard_line_1)
    ImageView keyboardLine1;
    @BindView(R.id.keyboard_line_2)
    ImageView keyboardLine2;
    @BindView(R.id.keyboard_line_3)
    ImageView keyboardLine3;
    @BindView(R.id.keyboard_line_4)
    ImageView keyboardLine4;
    @BindView(R.id.keyboard_line_5)
    ImageView keyboardLine5;
    @BindView(R.id.keyboard_line_6)
    ImageView keyboardLine6;
    /**
     * Set to 1 when the list reply carries error code 1; onSuccess reloads the list while it is 1.
     */
    private int needsReload;
    /**
     * Plate type code sent as cartype. It starts as "02", a 7-cell type, and is replaced by the
     * tag of the checked radio button; "51" and "52" select 8 cells.
     */
    private String plateType = "02";
    /**
     * Last scroll distance computed by the layout listener.
     */
    private int scrollOffset;

    /**
     * 获取车牌号码字符串
     */
    private String joinPlateText(TextView[] plates) {
        // Empty cells are skipped rather than kept as gaps, so the length counts filled
        // characters: cells 浙, B, empty, 1 join to 浙B1, of length 3. A cell holding WJ adds two
        // characters.
        StringBuilder builder = new StringBuilder(plates.length);
        for (TextView plate : plates) {
            String text = String.valueOf(plate.getText());
            if (!TextUtils.isEmpty(text)) {
                builder.append(text);
            }
        }
        return builder.toString();
    }

    /**
     * 软键盘弹起的时候scrollview滑动一定的距离
     *
     * @param scrollView 可以滑动的view
     * @param view       键盘下面的view
     */
    private void watchKeyboardLayout(final View scrollView, final View view) {
        // The listener runs on every global layout pass, so it keeps adjusting the scroll for as
        // long as it stays registered.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LogUtils.logError("测试", "-------统计测量------");
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getHeight();

                // The decor view height minus the bottom of the visible frame is how much of the
                // window is covered at the bottom: with height 1920 and visible bottom 1200, that
                // is 720 pixels.
                int heightDiff = screenHeight - (r.bottom); // 被遮挡的高度
                // Any cover of more than 100 pixels counts as a shown keyboard; smaller
                // differences fall to the else branch and reset the scroll.
                if (heightDiff > 100) { // 软键盘弹起
                    int[] array = new int[2];
                    view.getLocationInWindow(array);
                    // Bottom edge of the target view in window coordinates.
                    int targetY = array[1] + view.getHeight();
                    if (r.bottom > targetY) { // 目标在可见区域内
                        // Once the target fits above the covered area, the listener removes
                        // itself, so later keyboard show and hide cycles no longer move the scroll
                        // view.
                        if (layoutListener != null && viewTreeObserver.isAlive()) { // 关闭监听
                            viewTreeObserver.removeOnGlobalLayoutListener(this);
                        }
                        layoutListener = null;
                    } else {
                        // Scrolls just far enough to show the target plus a 20 dp margin: a target
                        // bottom of 1300 with a visible bottom of 1200 gives 100 pixels plus 20 dp
                        // in pixels.
                        scrollOffset = targetY - r.bottom + DensityUtils.dpToPx(activity, 20.0F);
                        LogUtils.logError("软键盘", "onGlobalLayout:   = " + scrollOffset);
                        scrollView.scrollTo(0, scrollOffset);
                    }
                } else {
                    // With nothing covering the window, the scroll view returns to the top.
                    scrollView.scrollTo(0, 0);
                }
            }
        };
        // The observer is taken from scrollView and saved, so the removal above uses the same
        // object.
        viewTreeObserver = scrollView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * Characters for key codes above 500, read at primaryCode - 500, so code 501 gives the second
     * character and the leading @ is never reached.
     */
    public static final String EXTRA_CHINESE = "@港澳警学挂";

    @Override
    public void initData(Bundle savedInstanceState) {
        // The user name serves as the mobilenum parameter of the car list request and is passed to
        // the upgrade dialog.
        mobileNum = getUserName();
        setupToolbar();

        // Must run before showPlateKeyboard. That call uses plateCells and the keyboards,
        // which are both created here.
        setupViews();
        // The request callbacks dismiss this dialog. On error code 1 it stays up across the key
        // refresh and the reload that onSuccess starts.
        showProgressDialog("正在获取常用车辆列表...");
        loadOftenCars();
    }

    @Override
    public void onError(String desc, int type) {
        // Type 0 shows the message, type 2 asks the user to log in again and type 3 shows the
        // upgrade dialog, each after dismissing the progress dialog; other types do nothing.
        switch (type) {
            case 0:
                dismissProgress();
                getController().showMessage(desc);
                break;
            case 2:
                dismissProgress();
                showReloginDialog(desc);
                break;
            case 3:
                dismissProgress();
                showUpgradeDialog("", mobileNum);
                break;
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_tax;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * The action bar title is emptied so that only the custom title view shows the screen title;
     * the home button finishes the activity in onOptionsItemSelected.
     */
    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        getSupportActionBar().setTitle("");
        tbtitle.setText("我要缴费");
    }

    private void setupViews() {
        // The shared KeyManager from the application; registering this activity routes key refresh
        // results to onSuccess and onError.
        keyManager = getApp().getKeyManager();

        keyManager.setListener(this);

        // 设置不可点击
        btnSubmite.setEnabled(false);

        // Each type change rebuilds the cells. The tag of the checked button becomes plateType
        // before rebuildPlateCells runs, because that method branches on it.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                //根据ID获取RadioButton的实例
                RadioButton rb = (RadioButton) findViewById(radioButtonId);
                // The tag is the plate type code. rebuildPlateCells then rebuilds the cells for 7 or 8
                // characters, keeping the text already typed because the same TextViews are
                // reused.
                plateType = (String) rb.getTag();
                rebuildPlateCells();
            }
        });
        // First build, with plateType "02" and plateCells still null, so it only creates the 7
        // cells and their click listeners.
        rebuildPlateCells();

        // 加载车牌键盘
        provinceKeyboard1 = new Keyboard(this, R.xml.keyboard_vehicle_province_1);
        // The five layouts are parsed once here; the cell click listener only swaps which of them
        // keyboardView shows.
        provinceKeyboard0 = new Keyboard(this, R.xml.keyboard_vehicle_province_0);
        codeKeyboard = new Keyboard(this, R.xml.keyboard_vehicle_code);
        numberKeyboard = new Keyboard(this, R.xml.keyboard_vehicle_number);
        extraNumberKeyboard = new Keyboard(this, R.xml.keyboard_vehicle_number_extra);

        // 设置键盘按钮监听事件
        keyboardView.setOnKeyboardActionListener(new KeyboardActionListener() {

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                // 将键码转换为对应的汉字
                if (400 < primaryCode && primaryCode < 500) {
                    // Codes 401 to 499 index this string at primaryCode - 400, so 401 gives its
                    // second character and the leading @ is never read.
                    primaryCode = "@京津晋冀蒙辽吉黑沪苏浙皖闽赣鲁豫鄂湘粤桂琼渝川贵云藏陕甘青宁新武".charAt(primaryCode - 400);
                } else if (500 < primaryCode) {
                    primaryCode = EXTRA_CHINESE.charAt(primaryCode - 500);
                }
                // Codes up to 400, and 500 itself, are used directly as the character value, so a
                // key code of 65 writes A.
                String chunk = Character.toString((char) primaryCode);
                // The 武 key writes the two-letter WJ prefix into the single active cell.
                if (chunk.equals("武")) {
                    activeCell.setText(WJ_PREFIX);
                } else {
                    activeCell.setText(chunk);
                }
                // 切换焦点到下一个车牌号码框
                if (plateType != null && (plateType.equals("51") || plateType.equals("52"))) {
                    // After writing the key, focus moves to the next cell. moveToNextCellOf8 handles 8 cells
                    // and moveToNextCell handles 7, and both stop at the last cell.
                    moveToNextCellOf8();
                } else {
                    moveToNextCell();
                }
            }
        });
        // With preview enabled, KeyboardView would show a popup for each pressed key.
        keyboardView.setPreviewEnabled(false);

        // 删除键
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is deleted when every cell is empty. Otherwise the submit button is
                // disabled, since the plate can no longer be complete, and the 7-cell or 8-cell
                // delete routine runs.
                String plateNumber = joinPlateText(plateCells).replace("武", WJ_PREFIX);
                if (plateNumber.length() > 0) {
                    btnSubmite.setEnabled(false);
                    if (plateType != null && (plateType.equals("51") || plateType.equals("52"))) {
                        deleteCellOf8();
                    } else {
                        deleteCell();
                    }
                }
            }
        });

        // The recycler view inside the wrapper is used directly, with its height wrapping its
        // content.
        carList = rvOfcarlist.getRecyclerView();
        carList.setLayoutParams(new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // 将布局管理器设置到列表视图中
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        carList.setLayoutManager(layoutManager);
        carList.setNestedScrollingEnabled(false);
        // 初始化适配器
        carAdapter = new OftenCarAdapter2(activity);
        // Action 0 opens the parking records for the tapped car, passing its plate as hphm and its
        // plate type as cartype, the same extras onBtnNext sends; other actions do nothing.
        carAdapter.setRecItemClick(new cn.droidlover.xrecyclerview.RecyclerItemCallback<MyHphmInfoItem, OftenCarAdapter2.ViewHolder>() {
            @Override
            public void onItemClick(int position, MyHphmInfoItem data, int action, OftenCarAdapter2.ViewHolder holder) {
                super.onItemClick(position, data, action, holder);
                switch (action) {
                    case 0: {
                        Intent intent = new Intent();
                        intent.putExtra("hphm",data.getHphm());
                        intent.putExtra("cartype",data.getHpzl());
                        startActivityTo(NobindParkingRecordActivity.class, intent);
                    }
                    break;
                }
            }
        });

        // The animating adapter wraps carAdapter and is the one set on the list, while the list
        // callback hands data to carAdapter.
        animatorAdapter = new ScaleInAnimatorAdapter<>(carAdapter, carList);
        carList.setAdapter(animatorAdapter);

        StateView stateView = rvOfcarlist.getStateView();
        stateView.setMsg("没有常用车辆数据");
        stateView.hideChildMsg();
        stateView.setImage(R.drawable.bill_empty);

        // The state view with its empty message shows while the list has no items.
        carList.setEmptyView(stateView);

        //选择车牌和车号
        showPlateKeyboard();
        watchKeyboardLayout(llContent, tvGotoOftencars);
    }

    /**
     * 根据车牌类型切换7位/8位号码框
     */
    private void rebuildPlateCells() {
        // Entering an 8-cell type: if the old 7 cells were full, focus jumps to the new eighth
        // cell and the keyboard opens.
        if (plateType != null && (plateType.equals("51") || plateType.equals("52"))) {
            // 原7位号码已填满时，激活第8位
            String plateNumber;
            // Full means the joined length is 7, or 8 when a cell holds WJ: a plate with WJ in the
            // first cell and six more characters joins to 8 and counts as full.
            boolean isAvailable = plateCells != null && plateCells.length == 7
                    && (plateNumber = joinPlateText(plateCells).replace("武", WJ_PREFIX)) != null && !plateNumber.isEmpty()
                    && (plateNumber.length() == plateCells.length || plateNumber.length() == (plateCells.length + 1));
            //加载新能源车牌键盘
            keyboardLine6.setVisibility(View.VISIBLE);
            keyboardNumber7.setVisibility(View.VISIBLE);
            plateLength = 8;
            plateCells = new TextView[plateLength];
            plateCells[0] = keyboardNumber0;
            plateCells[1] = keyboardNumber1;
            plateCells[2] = keyboardNumber2;
            plateCells[3] = keyboardNumber3;
            plateCells[4] = keyboardNumber4;
            plateCells[5] = keyboardNumber5;
            plateCells[6] = keyboardNumber6;
            plateCells[7] = keyboardNumber7;
            // The eighth cell is empty right after a switch from 7 cells, so the submit button
            // stays disabled until it is filled.
            if (isAvailable) {
                plateCells[7].setActivated(true);
                activeCell = plateCells[7];
                activeIndex = 7;
                customkeyboard.setVisibility(View.VISIBLE);
                btnSubmite.setEnabled(false);
            }
        } else {
            // Leaving an 8-cell type: the eighth cell is cleared, the keyboard closes, and the
            // remaining cells are checked while the array still has 8 entries.
            if (plateCells != null && plateCells.length == 8) {
                plateCells[plateCells.length - 1].setText("");
                plateCells[plateCells.length - 1].setActivated(false);
                customkeyboard.setVisibility(View.GONE);
                String plateNumber = joinPlateText(plateCells).replace("武", WJ_PREFIX);
                // With WJ in the first cell, 7 filled cells join to 8 characters, which equals the
                // old array length of 8, so the plate is complete.
                if (plateNumber.startsWith(WJ_PREFIX)) { // 武警车牌首格占两个字符
                    if (plateNumber.length() == plateCells.length && !plateNumber.equals("")) {
                        // 前七位已填满，设置为可点击
                        btnSubmite.setEnabled(true);
                        activeCell.setActivated(false);
                    }
                } else {
                    // Without WJ, 7 characters, one less than the old length of 8, mean the first
                    // seven cells are full.
                    if (plateNumber.length() == plateCells.length - 1 && !plateNumber.equals("")) {
                        // 前七位已填满，设置为可点击
                        btnSubmite.setEnabled(true);
                        activeCell.setActivated(false);
                    }
                }
            }
            //加载普通车牌键盘
            keyboardLine6.setVisibility(View.GONE);
            keyboardNumber7.setVisibility(View.GONE);
            plateLength = 7;
            plateCells = new TextView[plateLength];
            plateCells[0] = keyboardNumber0;
            plateCells[1] = keyboardNumber1;
            plateCells[2] = keyboardNumber2;
            plateCells[3] = keyboardNumber3;
            plateCells[4] = keyboardNumber4;
            plateCells[5] = keyboardNumber5;
            plateCells[6] = keyboardNumber6;
        }
        // Every rebuild gives each cell the same kind of listener, so the cells keep working after
        // the array is replaced. Sounds are off, so the performClick calls used for focus moves
        // play no click.
        View.OnClickListener clickListener = createCellClickListener();
        // 设置车牌号框的监听事件
        for (TextView cell : plateCells) {
            cell.setSoundEffectsEnabled(false);
            cell.setOnClickListener(clickListener);
        }
    }


    /**
     * Always fills the fixed prefix 浙B and shows the keyboard panel, which the cell click inside
     * fillDefaultPlate may already have opened.
     */
    private void showPlateKeyboard() {
        // 预填默认车牌前缀并弹出键盘
        defaultPlate = "浙B";
        fillDefaultPlate();
        customkeyboard.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the default plate one character per cell, then clicks the first cell after it, so
     * focus and the matching keyboard follow.
     */
    private void fillDefaultPlate() {
        if (!TextUtils.isEmpty(defaultPlate)) {
            char[] chars = defaultPlate.toUpperCase().toCharArray();
            // With 浙B and 7 cells, two cells are filled and cell 2 is clicked, which selects the
            // number keyboard. A default of 7 or more characters fills every cell.
            int plateNumberLength = Math.min(plateLength, chars.length);
            for (int i = 0; i < plateNumberLength; i++) {
                plateCells[i].setText(Character.toString(chars[i]));
            }
            if (plateNumberLength < plateLength) {
                int zeroIndex = 0;
                if (zeroIndex < (plateLength - plateNumberLength)) {
                    plateCells[zeroIndex + plateNumberLength].performClick();
                }
            } else {
                // When the default fills every cell, focus still goes to cell 2.
                plateCells[2].performClick();
            }
        } else {
            // 设置焦点为第三个号码键盘框
            plateCells[2].performClick();
        }
    }

    /**
     * Runs after each key write for 7-cell types. If the plate is complete, it enables submit and
     * closes the keyboard; otherwise it clicks the cell after the active one.
     */
    private void moveToNextCell() {
        String plateNumber = joinPlateText(plateCells).replace("武", WJ_PREFIX);
        // A WJ plate holds 8 characters in 7 cells, hence length + 1; a plain plate needs exactly
        // 7 characters.
        if (plateNumber.startsWith(WJ_PREFIX)) { // 武警车牌首格占两个字符
            if (plateNumber.length() == plateCells.length + 1 && !plateNumber.equals("")) {
                // 号码已填满，隐藏软键盘，设置为可点击
                btnSubmite.setEnabled(true);
                activeCell.setActivated(false);
                customkeyboard.setVisibility(View.GONE);
                return;
            }
        } else {
            if (plateNumber.length() == plateCells.length && !plateNumber.equals("")) {
                // 号码已填满，隐藏软键盘，设置为可点击
                btnSubmite.setEnabled(true);
                activeCell.setActivated(false);
                customkeyboard.setVisibility(View.GONE);
                return;
            }
        }
        // The next cell is found from the active cell's view id; clicking it makes it active and
        // picks its keyboard layout.
        int viewId = activeCell.getId();
        if (viewId == R.id.keyboard_number_0) {
            plateCells[1].performClick();
            activeIndex = 1;
        } else if (viewId == R.id.keyboard_number_1) {
            plateCells[2].performClick();
            activeIndex = 2;
        } else if (viewId == R.id.keyboard_number_2) {
            plateCells[3].performClick();
            activeIndex = 3;
        } else if (viewId == R.id.keyboard_number_3) {
            plateCells[4].performClick();
            activeIndex = 4;
        } else if (viewId == R.id.keyboard_number_4) {
            plateCells[5].performClick();
            activeIndex = 5;
        } else if (viewId == R.id.keyboard_number_5) {
            plateCells[6].performClick();
            activeIndex = 6;
        } else if (viewId == R.id.keyboard_number_6) {
            // Typing into the last cell while an earlier cell is still empty only deactivates it
            // and closes the keyboard, without enabling submit.
            plateCells[6].setActivated(false);
            customkeyboard.setVisibility(View.GONE);
        }
    }

    /**
     * The 8-cell version of moveToNextCell. It advances up to cell 7 and treats 9
     * characters as full for a WJ plate.
     */
    private void moveToNextCellOf8() {
        String plateNumber = joinPlateText(plateCells).replace("武", WJ_PREFIX);
        if (plateNumber.startsWith(WJ_PREFIX)) { // 武警车牌首格占两个字符
            // With 8 cells, a WJ plate is complete at 9 characters and a plain one at 8.
            if (plateNumber.length() == plateCells.length + 1 && !plateNumber.equals("")) {
                // 号码已填满，隐藏软键盘，设置为可点击
                btnSubmite.setEnabled(true);
                activeCell.setActivated(false);
                customkeyboard.setVisibility(View.GONE);
                return;
            }
        } else {
            if (plateNumber.length() == plateCells.length && !plateNumber.equals("")) {
                // 号码已填满，隐藏软键盘，设置为可点击
                btnSubmite.setEnabled(true);
                activeCell.setActivated(false);
                customkeyboard.setVisibility(View.GONE);
                return;
            }
        }
        int viewId = activeCell.getId();
        if (viewId == R.id.keyboard_number_0) {
            plateCells[1].performClick();
            activeIndex = 1;
        } else if (viewId == R.id.keyboard_number_1) {
            plateCells[2].performClick();
            activeIndex = 2;
        } else if (viewId == R.id.keyboard_number_2) {
            plateCells[3].performClick();
            activeIndex = 3;
        } else if (viewId == R.id.keyboard_number_3) {
            plateCells[4].performClick();
            activeIndex = 4;
        } else if (viewId == R.id.keyboard_number_4) {
            plateCells[5].performClick();
            activeIndex = 5;
        } else if (viewId == R.id.keyboard_number_5) {
            plateCells[6].performClick();
            activeIndex = 6;
        } else if (viewId == R.id.keyboard_number_6) {
            // In 8-cell mode cell 6 is no longer the last, so focus goes on to cell 7.
            plateCells[7].performClick();
            activeIndex = 7;
        } else if (viewId == R.id.keyboard_number_7) {
            // The last cell closes the keyboard without enabling submit when the plate is not
            // full, as in the 7-cell case.
            plateCells[7].setActivated(false);
            customkeyboard.setVisibility(View.GONE);
        }
    }

    /**
     * 删除当前号码框内容，为空时回退到上一个号码框（8位车牌）
     */
    private void deleteCellOf8() {
        // A first press clears the active cell and stays there; a press on an already empty cell
        // deactivates it and steps back below.
        if (activeCell != null) {
            String text = activeCell.getText().toString().trim();
            if (text == null || text.isEmpty()) {
                // 当前号码框为空
                activeCell.setActivated(false);
            } else {
                // 将当前号码框中值去掉
                activeCell.setText("");
                return;
            }
        }
        // Stepping back also clears the previous cell, then clicks it so it becomes active and
        // gets its keyboard: with focus on an empty cell 3, cell 2 is emptied and focused.
        int viewId = activeCell.getId();
        // At cell 0 there is no earlier cell, so the cell just stays deactivated.
        if (viewId == R.id.keyboard_number_0) {

        } else if (viewId == R.id.keyboard_number_1) {
            // Clicking cell 0 shows the first province keyboard again.
            plateCells[0].setText("");
            plateCells[0].setActivated(true);
            plateCells[0].performClick();
            activeIndex = 0;
        } else if (viewId == R.id.keyboard_number_2) {
            plateCells[1].setText("");
            // 上一个号码框（清除当前的同时，上一个也清除）
            plateCells[1].setActivated(true);
            plateCells[1].performClick();
            activeIndex = 1;
        } else if (viewId == R.id.keyboard_number_3) {
            plateCells[2].setText("");
            // 上一个号码框（清除当前的同时，上一个也清除）
            plateCells[2].setActivated(true);
            plateCells[2].performClick();
            activeIndex = 2;
        } else if (viewId == R.id.keyboard_number_4) {
            plateCells[3].setText("");
            // 上一个号码框（清除当前的同时，上一个也清除）
            plateCells[3].setActivated(true);
            plateCells[3].performClick();
            activeIndex = 3;
        } else if (viewId == R.id.keyboard_number_5) {
            plateCells[4].setText("");
            // 上一个号码框（清除当前的同时，上一个也清除）
            plateCells[4].setActivated(true);
            plateCells[4].performClick();
            activeIndex = 4;
        } else if (viewId == R.id.keyboard_number_6) {
            plateCells[5].setText("");
            // 上一个号码框（清除当前的同时，上一个也清除）
            plateCells[5].setActivated(true);
            plateCells[5].performClick();
            activeIndex = 5;
        } else if (viewId == R.id.keyboard_number_7) {
            plateCells[6].setText("");
            // 上一个号码框（清除当前的同时，上一个也清除）
            plateCells[6].setActivated(true);
            plateCells[6].performClick();
            activeIndex = 6;
        }
    }

    /**
     * 删除当前号码框内容，为空时回退到上一个号码框（7位车牌）
     */
    private void deleteCell() {
        // The 7-cell counterpart of deleteCellOf8, with the same two-step deletion.
        if (activeCell != null) {
            String text = activeCell.getText().toString().trim();
            if (text == null || text.isEmpty()) {
                // 当前号码框为空
                activeCell.setActivated(false);
            } else {
                // 将当前号码框中值去掉
                activeCell.setText("");
                return;
            }
        }
        // Same stepping back as in deleteCellOf8, but ending at cell 6, because cell 7 is not used
        // here.
        int viewId = activeCell.getId();
        if (viewId == R.id.keyboard_number_0) {

        } else if (viewId == R.id.keyboard_number_1) {
            plateCells[0].setText("");
            plateCells[0].setActivated(true);
            plateCells[0].performClick();
            activeIndex = 0;
        } else if (viewId == R.id.keyboard_number_2) {
            plateCells[1].setText("");
            // 上一个号码框（清除当前的同时，上一个也清除）
            plateCells[1].setActivated(true);
            plateCells[1].performClick();
            activeIndex = 1;
        } else if (viewId == R.id.keyboard_number_3) {
            plateCells[2].setText("");
            // 上一个号码框（清除当前的同时，上一个也清除）
            plateCells[2].setActivated(true);
            plateCells[2].performClick();
            activeIndex = 2;
        } else if (viewId == R.id.keyboard_number_4) {
            plateCells[3].setText("");
            // 上一个号码框（清除当前的同时，上一个也清除）
            plateCells[3].setActivated(true);
            plateCells[3].performClick();
            activeIndex = 3;
        } else if (viewId == R.id.keyboard_number_5) {
            plateCells[4].setText("");
            // 上一个号码框（清除当前的同时，上一个也清除）
            plateCells[4].setActivated(true);
            plateCells[4].performClick();
            activeIndex = 4;
        } else if (viewId == R.id.keyboard_number_6) {
            plateCells[5].setText("");
            // 上一个号码框（清除当前的同时，上一个也清除）
            plateCells[5].setActivated(true);
            plateCells[5].performClick();
            activeIndex = 5;
        }
    }

    /**
     * 车牌号的监听事件， 初始化为失效状态，点击的时候状态为按下状态
     */
    private View.OnClickListener createCellClickListener() {

        // All cells share this listener. A click moves the activated state to the clicked cell,
        // reopens the keyboard panel if it was hidden, and selects the layout for that position.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (activeCell != null) {
                    // 先让前一个号码框恢复正常状态
                    activeCell.setActivated(false);
                }
                // 当前取到的为点击的号码框
                activeCell = (TextView) v;
                // 当前号码框设置为激活状态
                activeCell.setActivated(true);

                // 获取用户点击号码框的ID
                int viewId = v.getId();
                // Tapping a cell after the keyboard has closed brings it back.
                if (customkeyboard.getVisibility() == View.GONE) {
                    customkeyboard.setVisibility(View.VISIBLE);
                }
                // The last cell uses the extra number keyboard, which is cell 7 for 8-cell types
                // and cell 6 otherwise; the cells in between use the plain number keyboard.
                if (plateType != null && (plateType.equals("51") || plateType.equals("52"))) {
                    if (viewId == R.id.keyboard_number_0) {
                        // 解决闪烁
                        if (currentKeyboardXml != R.xml.keyboard_vehicle_province_1) {
                            currentKeyboardXml = R.xml.keyboard_vehicle_province_1;
                            keyboardView.setKeyboard(provinceKeyboard1);
                        }
                    } else if (viewId == R.id.keyboard_number_1) {
                        // If the first cell holds WJ, the second cell gets the provinceKeyboard0
                        // layout, set without the same-layout check; otherwise it gets the code
                        // keyboard.
                        String plateNumber = joinPlateText(plateCells);
                        if (plateNumber.startsWith(WJ_PREFIX)) {
                            currentKeyboardXml = R.xml.keyboard_vehicle_province_0;
                            keyboardView.setKeyboard(provinceKeyboard0);
                        } else if (currentKeyboardXml != R.xml.keyboard_vehicle_code) {
                            currentKeyboardXml = R.xml.keyboard_vehicle_code;
                            keyboardView.setKeyboard(codeKeyboard);
                        }
                        // Cell 1 is emptied whenever it is clicked, including by the automatic
                        // click after the first cell is typed, so changing the first character
                        // means retyping the second.
                        activeCell.setText("");// 还原默认状态
                    } else if (viewId == R.id.keyboard_number_7) {
                        if (currentKeyboardXml != R.xml.keyboard_vehicle_number_extra) {
                            currentKeyboardXml = R.xml.keyboard_vehicle_number_extra;
                            keyboardView.setKeyboard(extraNumberKeyboard);
                        }
                    } else if (currentKeyboardXml != R.xml.keyboard_vehicle_number) {
                        // The number keyboard covers every other cell and is again set only when
                        // the layout changes.
                        currentKeyboardXml = R.xml.keyboard_vehicle_number;
                        keyboardView.setKeyboard(numberKeyboard);
                    }
                } else {
                    // Same selection for 7-cell types, with cell 6 as the last cell.
                    if (viewId == R.id.keyboard_number_0) {
                        // 解决闪烁
                        if (currentKeyboardXml != R.xml.keyboard_vehicle_province_1) {
                            currentKeyboardXml = R.xml.keyboard_vehicle_province_1;
                            keyboardView.setKeyboard(provinceKeyboard1);
                        }
                    } else if (viewId == R.id.keyboard_number_1) {
                        String plateNumber = joinPlateText(plateCells);
                        if (plateNumber.startsWith(WJ_PREFIX)) {
                            currentKeyboardXml = R.xml.keyboard_vehicle_province_0;
                            keyboardView.setKeyboard(provinceKeyboard0);
                        } else if (currentKeyboardXml != R.xml.keyboard_vehicle_code) {
                            currentKeyboardXml = R.xml.keyboard_vehicle_code;
                            keyboardView.setKeyboard(codeKeyboard);
                        }
                        activeCell.setText("");// 还原默认状态
                    } else if (viewId == R.id.keyboard_number_6) {
                        if (currentKeyboardXml != R.xml.keyboard_vehicle_number_extra) {
                            currentKeyboardXml = R.xml.keyboard_vehicle_number_extra;
                            keyboardView.setKeyboard(extraNumberKeyboard);
                        }
                    } else if (currentKeyboardXml != R.xml.keyboard_vehicle_number) {
                        currentKeyboardXml = R.xml.keyboard_vehicle_number;
                        keyboardView.setKeyboard(numberKeyboard);
                    }
                }
                // Forces the keys to redraw after a possible layout swap.
                keyboardView.invalidateAllKeys();
                keyboardView.invalidate();
            }
        };
    }

    /**
     * Posts the saved-car request for the user's mobile number. The Retrofit callback turns the
     * outcome into a filled list, a dialog, or a key refresh.
     */
    private void loadOftenCars() {
        Map<String, String> params = new HashMap<>();
        params.put("mobilenum", mobileNum);

        try {
            // Builds the JSON request string from the session id, the method name getMyHphmList
            // and the params map. This step can throw JSONException, which is only printed.
            String json = ApiClient.buildSignedRequest(GlobalState.sessionid, "getMyHphmList", params);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            // enqueue runs the call in the background and delivers its callbacks back on the main
            // thread, so they can update views.
            Call<BaseResponse> call = ApiClient.getInstance(getApplicationContext()).getApi().postBody(body);
            call.enqueue(new Callback<BaseResponse>() {
                @Override
                public void onFailure(Call<BaseResponse> call, Throwable t) {
                    dismissProgress();
                    LogUtils.logDebug(className, t.getMessage());
                    // The notice dialog is skipped while the activity is finishing.
                    if (!isFinishing())
                        DialogUtils.createNoticeDialog(PayTaxActivity.this, "获取常用车辆失败", "请检查网络连接").show();
                }

                @Override
                public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                    BaseResponse baseData = response.body();

                    // A null body dismisses the progress dialog and reports the failure.
                    if (null == baseData) {
                        dismissProgress();
                        if (!isFinishing())
                            DialogUtils.createNoticeDialog(PayTaxActivity.this, "获取常用车辆失败", "请检查网络连接").show();
                        return;
                    }

                    // Result 1 marks an error reply, and its errorcode picks the handling; any
                    // other result is treated as success with encrypted data.
                    if (baseData.getResult() == 1) {
                        switch (baseData.getErrorcode()) {
                            case 0:
                                dismissProgress();
                                delegate.showMessage(baseData.getDescription());
                                break;
                            case 1:
                                // Error code 1 asks KeyManager for a new key and leaves the
                                // progress dialog open; onSuccess then repeats this request.
                                needsReload = 1;
                                keyManager.refreshKey();
                                break;
                            case 2:
                                dismissProgress();
                                showReloginDialog(baseData.getDescription());
                                break;
                            default:
                                dismissProgress();
                                break;
                        }
                    } else {
                        // On success the progress dialog is dismissed first. The list is filled
                        // only when both the data field and the parsed result are present.
                        dismissProgress();
                        if (baseData.getData() != null) {
                            // The data field is decrypted with GlobalState.key and then parsed
                            // from JSON into the list response.
                            String ret = TripleDesCrypto.decryptWithKey(baseData.getData(), GlobalState.key);
                            LogUtils.logDebug("data", ret);
                            MyHphmListResponse data = JsonUtils.fromJson(ret, MyHphmListResponse.class);
                            if (data != null) {
                                carAdapter.setData(data.getList());
                                // Marks the list as page 1 of the server's total count.
                                carList.setPage(1, data.getTotalcount());
                            }
                        }
                    }
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the saved-cars screen.
     */
    @OnClick(R.id.tv_goto_oftencars)
    public void goOftencars() {
        startActivityTo(OftencarsActivity.class, new Intent());
    }

    @Override
    public void onSuccess() {
        // Runs when KeyManager finishes a key refresh; the list is reloaded only if a reply asked
        // for that refresh.
        if (1 == needsReload) {
            loadOftenCars();
        }
    }

    /**
     * Clicking this view hides the plate keyboard panel; the cell contents and the active cell
     * stay as they are.
     */
    @OnClick(2131230737)
    public void hideVechiclePlateKeyboard() {
        customkeyboard.setVisibility(View.GONE);
    }


    @OnClick(R.id.btn_submite)
    public void onBtnNext() {
        // A second tap within 500 ms shows a warning and does nothing else.
        if (RepeatTapGuard.isRepeatWithin(R.id.btn_submite, 500L)) {
            getController().showMessage("您点击太快了!");
            return;
        }
        // The cells are joined without any replacement, since a WJ cell already holds two letters;
        // a WJ plate in 7 cells gives 8 characters.
        plateNumber = joinPlateText(plateCells);
        // 8-cell types need at least 8 characters and types 01 and 02 at least 7; other type codes
        // go through with no length check.
        if (plateType.equals("51") || plateType.equals("52")) {
            if (plateNumber.length() < 8) {
                getController().showMessage("新能源车号牌号码不正确!");
                return;
            }
        } else {
            if (plateType.equals("01") || plateType.equals("02")) {
                if (plateNumber.length() < 7) {
                    getController().showMessage("车辆号牌号码不正确!");
                    return;
                }
            }
        }
        // Opens the parking records for the typed plate with the same extras that a saved-car tap
        // sends.
        Intent intent = new Intent();
        intent.putExtra("hphm", plateNumber);
        intent.putExtra("cartype", plateType);
        startActivityTo(NobindParkingRecordActivity.class, intent);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
