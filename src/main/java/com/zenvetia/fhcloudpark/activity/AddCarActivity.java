/*
 * Lets the user type a vehicle plate into a row of seven or eight text boxes with an in-app
 * keyboard, then submits it to the bindVehicle API. initData sets up the toolbar and calls
 * initKeyboards, which builds the boxes through refreshBoxes, loads five Keyboard layouts, wires
 * key presses and the delete icon, and prefills a two-character prefix before selecting the third
 * box. A click on a box, by touch or by performClick, selects it and installs the layout for its
 * position. Each key press fills the selected box and moves the cursor, and submit is enabled once
 * the plate is complete. onBtnNext checks the length and calls bindVehicle, whose asynchronous
 * callbacks show dialogs; onSuccess calls bindVehicle again.
 */
package com.zenvetia.fhcloudpark.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvetia.fhcloudpark.R;
import com.zenvetia.fhcloudpark.account.KeyManager;
import com.zenvetia.fhcloudpark.base.BaseActivity;
import com.zenvetia.fhcloudpark.config.GlobalState;
import com.zenvetia.fhcloudpark.event.EventBusProvider;
import com.zenvetia.fhcloudpark.event.MessageEvent;
import com.zenvetia.fhcloudpark.model.BaseResponse;
import com.zenvetia.fhcloudpark.model.BindVehicleResponse;
import com.zenvetia.fhcloudpark.network.ApiClient;
import com.zenvetia.fhcloudpark.utils.DialogUtils;
import com.zenvetia.fhcloudpark.utils.JsonUtils;
import com.zenvetia.fhcloudpark.utils.LogUtils;
import com.zenvetia.fhcloudpark.utils.PrefsHelper;
import com.zenvetia.fhcloudpark.utils.RepeatTapGuard;
import com.zenvetia.fhcloudpark.utils.TripleDesCrypto;
import com.zenvetia.fhcloudpark.widget.keyboard.KeyboardActionListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 绑定车辆的activity(应该叫BindCarActivity更合适)
 */
public class AddCarActivity extends BaseActivity implements KeyManager.KeyListener {

    /**
     * Written into a box in place of the key character 武, so that box holds two characters. A
     * complete plate string is therefore one character longer than the box count, e.g. 8
     * characters across 7 boxes.
     */
    public static final String WJ_PREFIX = "WJ";
    /**
     * Lookup for key codes above 500: code 500+n gives the character at index n, so index 0 is
     * never read.
     */
    public static final String EXTRA_CHINESE = "@港澳警学挂";

    private String plateNumber;                 //车牌号码
    /**
     * Sent as hpzl. The tag of the checked radio button replaces it, and the values "51" and "52"
     * switch every length and cursor rule to the eight-box layout.
     */
    private String vehicleType = "02";          //车牌类型
    /**
     * Filled in initData from getUserName and sent as mobilenum.
     */
    private String mobileNumber;                //手机号码

    /**
     * Seven for ordinary plates and eight for types 51/52. refreshBoxes keeps it equal to
     * boxes.length, and applyPlatePrefix uses it as the fill limit.
     */
    private int boxCount = 7;                   //显示车牌的文本框的个数
    /**
     * refreshBoxes rebuilds this array on every type change. The cursor and delete logic assume
     * boxes[i] is the view with id keyboard_number_i.
     */
    private TextView[] boxes;
    private Keyboard provinceKeyboard;          //键盘：省份
    private Keyboard provinceAltKeyboard;       //键盘：省份（其他）
    private Keyboard codeKeyboard;              //键盘：号码字头
    private Keyboard numberKeyboard;            //键盘：号码
    private Keyboard extraKeyboard;             //键盘：末位号码
    /**
     * XML resource id of the layout now shown. It starts at 0, so the first box click always
     * installs a keyboard; later clicks compare against it to skip reinstalling the same layout.
     */
    private int currentKeyboardId = 0;          //当前的键盘

    private String defaultPlate;                //默认车牌号码
    private KeyManager keyManager;
    /**
     * The box that key presses and deletes act on. Only the box click listener and refreshBoxes
     * change it and move the activated highlight.
     */
    private TextView selectedBox;
    /**
     * Set by the cursor-moving and delete methods and by refreshBoxes, but not by direct box
     * clicks.
     */
    private int selectedIndex;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.iv_back)
    ImageView   ivBack;
    @BindView(R.id.title)
    TextView    tbtitle;
    @BindView(R.id.radioGroup)
    RadioGroup  radioGroup;
    @BindView(R.id.rb_new)
    RadioButton rbNew;
    @BindView(R.id.rb_big)
    RadioButton rbBig;
    @BindView(R.id.rb_small)
    RadioButton rbSmall;
    @BindView(R.id.btn_submite)
    Button      btnSubmite;
    @BindView(R.id.customkeyboard)
    FrameLayout customkeyboard;
    @BindView(R.id.keyboard_number_0)
    TextView    keyboardNumber0;
    @BindView(R.id.keyboard_line_0)
    ImageView   keyboardLine0;
    @BindView(R.id.keyboard_number_1)
    TextView    keyboardNumber1;
    @BindView(R.id.keyboard_line_1)
    ImageView   keyboardLine1;
    @BindView(R.id.keyboard_number_2)
    TextView    keyboardNumber2;
    @BindView(R.id.keyboard_line_2)
    ImageView   keyboardLine2;
    @BindView(R.id.keyboard_number_3)
    TextView    keyboardNumber3;
    @BindView(R.id.keyboard_line_3)
    ImageView   keyboardLine3;
    @BindView(R.id.keyboard_number_4)
    TextView    keyboardNumber4;
    @BindView(R.id.keyboard_line_4)
    ImageView   keyboardLine4;
    @BindView(R.id.keyboard_number_5)
    TextView    keyboardNumber5;
    @BindView(R.id.keyboard_line_5)
    ImageView   keyboardLine5;
    @BindView(R.id.keyboard_number_6)
    TextView    keyboardNumber6;
    @BindView(R.id.keyboard_line_6)
    ImageView   keyboardLine6;
    /**
     * Eighth box, shown together with keyboardLine6 only for types 51/52.
     */
    @BindView(R.id.keyboard_number_7)
    TextView    keyboardNumber7;
    @BindView(R.id.keyboard_view)
    KeyboardView keyboardView;
    @BindView(R.id.ok)
    TextView     ok;

    /**
     * Joins the box texts left to right and skips empty boxes, so a gap shortens the result
     * instead of leaving a hole. For example, boxes "A", "", "1" give "A1" (length 2, not 3), and
     * a box holding WJ adds two characters.
     */
    private String readPlateText(TextView[] tvs) {
        StringBuilder builder = new StringBuilder(tvs.length);
        for (TextView tv : tvs) {
            String s = String.valueOf(tv.getText());
            if (!TextUtils.isEmpty(s))
                builder.append(s);
        }
        return builder.toString();
    }

    /**
     * Both buttons close this screen. The confirming button first opens a verification screen,
     * chosen by whether the plate begins with 浙B, and passes hphm and cartype to it.
     */
    private void showDualChoiceDialog(String title, String msg) {

        DialogUtils.createDualChoiceDialog(this, title, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent();
                // Plates beginning with 浙B go to EditCarVerifyActivity with the extras packed in a
                // Bundle. All others, including a null plate, go to CarVerifyActivity with the
                // same two extras.
                if (plateNumber != null && plateNumber.startsWith("浙B")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("hphm", plateNumber);
                    bundle.putString("cartype", vehicleType);
                    intent.putExtras(bundle);
                    startActivityTo(EditCarVerifyActivity.class, intent);

                } else {

                    intent.putExtra("hphm", plateNumber);
                    intent.putExtra("cartype", vehicleType);
                    startActivityTo(CarVerifyActivity.class, intent);
                }
                // finish runs after the next screen is started, so this screen closes on both
                // routes.
                finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    /**
     * Single-button notice whose button closes this activity; it is used for the bind results that
     * end the flow.
     */
    private void showNoticeDialog(String title, String msg) {

        DialogUtils.createNoticeDialogWithListener(this, title, msg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }).show();
    }

    /**
     * Uses the toolbar as the action bar with an up arrow, whose clicks reach
     * onOptionsItemSelected as android.R.id.home. The visible title lives in the layout's own
     * TextView, not in the action bar title.
     */
    private void initToolbar() {

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_white_24dp);
        // 隐藏标题
        getSupportActionBar().setTitle("");

        tbtitle.setText("添加车辆");
    }

    /**
     * Order matters: the boxes and keyboards must exist before applyDefaultPlate clicks a box,
     * because that click hands a keyboard to keyboardView.
     */
    private void initKeyboards() {

        // Registers this activity with the shared key manager as its KeyListener.
        this.keyManager = getApp().getKeyManager();
        this.keyManager.setListener(this);

        // Submit starts disabled. Only the full-plate checks in the cursor and refresh methods
        // enable it, and the delete icon disables it again.
        btnSubmite.setEnabled(false);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {

                // The checked button's tag becomes vehicleType. refreshBoxes then resizes the row
                // between seven and eight boxes and keeps what was typed.
                int id = radioGroup.getCheckedRadioButtonId();
                RadioButton rb = (RadioButton) findViewById(id);
                vehicleType = (String) rb.getTag();
                refreshBoxes();

            }
        });


        // 初始化显示车牌的文本框
        refreshBoxes();

        // 初始化键盘
        this.provinceKeyboard = new Keyboard(this, R.xml.keyboard_vehicle_province_1);
        this.provinceAltKeyboard = new Keyboard(this, R.xml.keyboard_vehicle_province_0);
        this.codeKeyboard = new Keyboard(this, R.xml.keyboard_vehicle_code);
        this.numberKeyboard = new Keyboard(this, R.xml.keyboard_vehicle_number);
        this.extraKeyboard = new Keyboard(this, R.xml.keyboard_vehicle_number_extra);

        // 特殊字符中需要进行映射的
        keyboardView.setOnKeyboardActionListener(new KeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                // Codes 401 to 499 index the province string, and codes above 500 index
                // EXTRA_CHINESE. For example, 401 gives index 1 because index 0 holds a
                // placeholder; any other code is used as the character itself.
                if (400 < primaryCode && primaryCode < 500) {
                    primaryCode = "@京津晋冀蒙辽吉黑沪苏浙皖闽赣鲁豫鄂湘粤桂琼渝川贵云藏陕甘青宁新武".charAt(primaryCode - 400);
                } else if (500 < primaryCode) {
                    primaryCode = EXTRA_CHINESE.charAt(primaryCode - 500);
                }
                String s = Character.toString((char) primaryCode);

                // 前缀需要是“WJ”而不是“武”
                if (s.equals("武")) {
                    selectedBox.setText(WJ_PREFIX);
                } else {
                    selectedBox.setText(s);
                }

                // Eight-box types use the variant that also steps into box 7. The text is already
                // written at this point, so the move sees the new plate length.
                if (vehicleType != null && (vehicleType.equals("51") || vehicleType.equals("52"))) {
                    advanceCursorWithExtra();
                } else {
                    advanceCursor();
                }

            }
        });
        keyboardView.setPreviewEnabled(false);

        // 删除按钮
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing happens when every box is empty. Otherwise submit is disabled first,
                // since a deletion can leave the plate incomplete.
                String str = readPlateText(boxes).replace("武", WJ_PREFIX);
                if (str.length() > 0) {
                    btnSubmite.setEnabled(false);
                    if (vehicleType != null && (vehicleType.equals("51") || vehicleType.equals("52"))) {
                        deleteWithExtraBox();
                    } else {
                        deleteInBox();
                    }
                }

            }
        });


        // Runs last, so the boxes, keyboards and listeners are all in place before it clicks a
        // box.
        applyDefaultPlate();
    }

    /**
     * Switches between the seven- and eight-box row according to vehicleType while keeping the
     * typed text. The same seven TextViews are reused, and only keyboardNumber7 is added or
     * cleared; the click listener is then reattached to every box.
     */
    private void refreshBoxes() {

        if (vehicleType != null && (vehicleType.equals("51") || vehicleType.equals("52"))) {  // 新能源车

            // 判断之前输入的车牌是否完整
            boolean empty = true;
            // The previous row counts as complete at 7 characters, or 8 when the first box holds
            // WJ. On the first call boxes is null, so the row counts as empty.
            if (boxes != null && boxes.length == 7) {
                String plate = readPlateText(boxes).replace("武", WJ_PREFIX);
                if (plate != null && !plate.isEmpty() && (plate.length() == boxes.length || plate.length() == boxes.length + 1)) {
                    empty = false;
                }
            }

            // 修改界面
            keyboardLine6.setVisibility(View.VISIBLE);
            keyboardNumber7.setVisibility(View.VISIBLE);
            boxCount = 8;

            boxes = new TextView[boxCount];
            boxes[0] = keyboardNumber0;
            boxes[1] = keyboardNumber1;
            boxes[2] = keyboardNumber2;
            boxes[3] = keyboardNumber3;
            boxes[4] = keyboardNumber4;
            boxes[5] = keyboardNumber5;
            boxes[6] = keyboardNumber6;
            boxes[7] = keyboardNumber7;

            // A complete seven-box plate now lacks its eighth character. The cursor moves to the
            // new last box, the keyboard opens and submit is disabled.
            if (!empty) {
                boxes[boxCount - 1].setActivated(true);
                selectedBox = boxes[boxCount - 1];
                selectedIndex = boxCount - 1;
                customkeyboard.setVisibility(View.VISIBLE);
                btnSubmite.setEnabled(false);
            }


        } else {                                               // 普通车辆

            // Leaving the eight-box layout: the eighth box is emptied, and the plate is rechecked
            // while boxes still has length 8. Complete here means 8 characters with a WJ prefix or
            // 7 otherwise, e.g. a 7-character 浙B12345 re-enables submit.
            if (boxes != null && boxes.length == 8) {
                // 清空最后一个车牌号码
                boxes[boxes.length - 1].setText("");
                boxes[boxes.length - 1].setActivated(false);
                customkeyboard.setVisibility(View.GONE);

                //重组车牌之后判断提交按钮是否点亮
                String str = readPlateText(boxes).replace("武", WJ_PREFIX);
                if (str.startsWith(WJ_PREFIX)) {
                    boolean temp = (str != null && str.length() == boxes.length) && (!str.equals(""));
                    if (temp) {
                        btnSubmite.setEnabled(true);
                        selectedBox.setActivated(false);
                    }
                } else {
                    boolean temp = (str != null && str.length() == boxes.length - 1) && (!str.equals(""));
                    if (temp) {
                        btnSubmite.setEnabled(true);
                        selectedBox.setActivated(false);
                    }
                }
            }

            keyboardLine6.setVisibility(View.GONE);
            keyboardNumber7.setVisibility(View.GONE);
            boxCount = 7;

            // 初始化显示车牌的文本框
            boxes = new TextView[boxCount];
            boxes[0] = keyboardNumber0;
            boxes[1] = keyboardNumber1;
            boxes[2] = keyboardNumber2;
            boxes[3] = keyboardNumber3;
            boxes[4] = keyboardNumber4;
            boxes[5] = keyboardNumber5;
            boxes[6] = keyboardNumber6;
        }

        // One listener instance serves all boxes. Sound effects are turned off so the performClick
        // calls from cursor moves play no click sound.
        View.OnClickListener listener = createBoxClickListener();
        for (TextView tv : boxes) {
            tv.setSoundEffectsEnabled(false);
            tv.setOnClickListener(listener);
        }
    }

    /**
     * Prefills the first two boxes with 浙B and shows the keyboard, leaving the cursor on the third
     * box.
     */
    private void applyDefaultPlate() {
        // 进来默认为浙B
        this.defaultPlate = "浙B";
        applyPlatePrefix();
        customkeyboard.setVisibility(View.VISIBLE);
    }

    /**
     * Writes defaultPlate upper-cased, one character per box up to boxCount, then clicks the first
     * box it left empty. For example, 浙B with seven boxes fills boxes 0 and 1 (len 2, remaining 5)
     * and clicks boxes[2], which installs the number keyboard. An empty prefix, or one that fills
     * every box, falls back to boxes[2].
     */
    private void applyPlatePrefix() {
        if (!TextUtils.isEmpty(this.defaultPlate)) {
            char[] chars = this.defaultPlate.toUpperCase().toCharArray();
            int len = Math.min(this.boxCount, chars.length);
            for (int i = 0; i < len; i++) {
                boxes[i].setText(Character.toString(chars[i]));
            }
            int remaining = this.boxCount - len;
            if (len < this.boxCount) {
                // 选中第一个空的文本框
                if (remaining > 0) {
                    boxes[len].performClick();
                }
            } else {
                this.boxes[2].performClick();
            }
        } else {
            this.boxes[2].performClick();
        }
    }

    //车辆键盘输入逻辑之：自动隐藏键盘
    private void advanceCursor() {
        String str = readPlateText(boxes).replace("武", WJ_PREFIX);

        // A plate starting with WJ needs one more character than there are boxes, because its
        // first box holds two (7 boxes need 8 characters); any other plate needs one per box.
        // readPlateText skips empty boxes, so only the total count is checked, not the positions.
        if (str.startsWith(WJ_PREFIX)) {
            boolean temp = (str != null && str.length() == boxes.length + 1) && (!str.equals(""));
            if (temp) {
                btnSubmite.setEnabled(true);
                selectedBox.setActivated(false);
                customkeyboard.setVisibility(View.GONE);
                return;
            }
        } else {
            boolean temp = (str != null && str.length() == boxes.length) && (!str.equals(""));
            if (temp) {
                btnSubmite.setEnabled(true);
                selectedBox.setActivated(false);
                customkeyboard.setVisibility(View.GONE);
                return;
            }
        }

        // The next box is found from the selected box's view id, not from selectedIndex. Reaching
        // the last box without a complete plate only hides the keyboard and leaves submit
        // disabled.
        int currentId = selectedBox.getId();
        if (currentId == R.id.keyboard_number_0) {
            boxes[1].performClick();
            selectedIndex = 1;
        } else if (currentId == R.id.keyboard_number_1) {
            boxes[2].performClick();
            selectedIndex = 2;
        } else if (currentId == R.id.keyboard_number_2) {
            boxes[3].performClick();
            selectedIndex = 3;
        } else if (currentId == R.id.keyboard_number_3) {
            boxes[4].performClick();
            selectedIndex = 4;
        } else if (currentId == R.id.keyboard_number_4) {
            boxes[5].performClick();
            selectedIndex = 5;
        } else if (currentId == R.id.keyboard_number_5) {
            boxes[6].performClick();
            selectedIndex = 6;
        } else if (currentId == R.id.keyboard_number_6) {
            boxes[6].setActivated(false);
            customkeyboard.setVisibility(View.GONE);
        }
    }

    //新能源车辆自动隐藏键盘输入的逻辑
    private void advanceCursorWithExtra() {
        String str = readPlateText(boxes).replace("武", WJ_PREFIX);

        if (str.startsWith(WJ_PREFIX)) {
            boolean temp = (str != null && str.length() == boxes.length + 1) && (!str.equals(""));
            if (temp) {
                btnSubmite.setEnabled(true);
                selectedBox.setActivated(false);
                customkeyboard.setVisibility(View.GONE);
                return;
            }
        } else {
            boolean temp = (str != null && str.length() == boxes.length) && (!str.equals(""));
            if (temp) {
                btnSubmite.setEnabled(true);
                selectedBox.setActivated(false);
                customkeyboard.setVisibility(View.GONE);
                return;
            }
        }

        int currentId = selectedBox.getId();
        if (currentId == R.id.keyboard_number_0) {
            boxes[1].performClick();
            selectedIndex = 1;
        } else if (currentId == R.id.keyboard_number_1) {
            boxes[2].performClick();
            selectedIndex = 2;
        } else if (currentId == R.id.keyboard_number_2) {
            boxes[3].performClick();
            selectedIndex = 3;
        } else if (currentId == R.id.keyboard_number_3) {
            boxes[4].performClick();
            selectedIndex = 4;
        } else if (currentId == R.id.keyboard_number_4) {
            boxes[5].performClick();
            selectedIndex = 5;
        } else if (currentId == R.id.keyboard_number_5) {
            boxes[6].performClick();
            selectedIndex = 6;
        } else if (currentId == R.id.keyboard_number_6) {
            boxes[7].performClick();
            selectedIndex = 7;
        } else if (currentId == R.id.keyboard_number_7) {
            boxes[7].setActivated(false);
            customkeyboard.setVisibility(View.GONE);
        }
    }

    /**
     * Backspace for the eight-box layout: the same as deleteInBox, plus a step from box 7 back to
     * box 6.
     */
    private void deleteWithExtraBox() {

        if (selectedBox != null) {
            // A box with text is only cleared and keeps the cursor. A second press on the
            // now-empty box is what moves back.
            String text = selectedBox.getText().toString().trim();
            if (text != null && !text.isEmpty()) {
                selectedBox.setText("");
                return;
            }

            selectedBox.setActivated(false);
        }

        int currentId = selectedBox.getId();

        // Box 0 is the left end, so an empty box 0 is only deactivated and the cursor stays.
        if (currentId != R.id.keyboard_number_0) {
            if (currentId == R.id.keyboard_number_1) {
                // The previous box is cleared and then clicked, so one press on an empty box also
                // erases the character before it. performClick reselects that box and installs its
                // keyboard, and landing on box 1 clears it again in the click listener.
                boxes[0].setText("");
                boxes[0].setActivated(true);
                boxes[0].performClick();
                selectedIndex = 0;
            } else if (currentId == R.id.keyboard_number_2) {
                boxes[1].setText("");
                boxes[1].setActivated(true);
                boxes[1].performClick();
                selectedIndex = 1;
            } else if (currentId == R.id.keyboard_number_3) {
                boxes[2].setText("");
                boxes[2].setActivated(true);
                boxes[2].performClick();
                selectedIndex = 2;
            } else if (currentId == R.id.keyboard_number_4) {
                boxes[3].setText("");
                boxes[3].setActivated(true);
                boxes[3].performClick();
                selectedIndex = 3;
            } else if (currentId == R.id.keyboard_number_5) {
                boxes[4].setText("");
                boxes[4].setActivated(true);
                boxes[4].performClick();
                selectedIndex = 4;
            } else if (currentId == R.id.keyboard_number_6) {
                boxes[5].setText("");
                boxes[5].setActivated(true);
                boxes[5].performClick();
                selectedIndex = 5;
            } else if (currentId == R.id.keyboard_number_7) {
                boxes[6].setText("");
                boxes[6].setActivated(true);
                boxes[6].performClick();
                selectedIndex = 6;
            }
        }
    }

    /**
     * Clear the selected box. If it is already empty, move the cursor to the
     * previous box and clear that one.
     */
    private void deleteInBox() {

        if (selectedBox != null) {
            String text = selectedBox.getText().toString().trim();
            if (text != null && !text.isEmpty()) {
                selectedBox.setText("");
                return;
            }

            selectedBox.setActivated(false);
        }

        int currentId = selectedBox.getId();

        // Covers boxes 1 to 6, matching the seven-box layout. For example, with the cursor on an
        // empty box 3, box 2 is emptied and becomes the selected box.
        if (currentId != R.id.keyboard_number_0) {
            if (currentId == R.id.keyboard_number_1) {
                boxes[0].setText("");
                boxes[0].setActivated(true);
                boxes[0].performClick();
                selectedIndex = 0;
            } else if (currentId == R.id.keyboard_number_2) {
                boxes[1].setText("");
                boxes[1].setActivated(true);
                boxes[1].performClick();
                selectedIndex = 1;
            } else if (currentId == R.id.keyboard_number_3) {
                boxes[2].setText("");
                boxes[2].setActivated(true);
                boxes[2].performClick();
                selectedIndex = 2;
            } else if (currentId == R.id.keyboard_number_4) {
                boxes[3].setText("");
                boxes[3].setActivated(true);
                boxes[3].performClick();
                selectedIndex = 3;
            } else if (currentId == R.id.keyboard_number_5) {
                boxes[4].setText("");
                boxes[4].setActivated(true);
                boxes[4].performClick();
                selectedIndex = 4;
            } else if (currentId == R.id.keyboard_number_6) {
                boxes[5].setText("");
                boxes[5].setActivated(true);
                boxes[5].performClick();
                selectedIndex = 5;
            }
        }
    }


    /**
     * Every selection change passes through here, whether by touch or by performClick from the
     * cursor and delete methods. It moves the activated highlight, reopens a hidden keyboard and
     * installs the layout for that position.
     */
    private View.OnClickListener createBoxClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (selectedBox != null) {
                    selectedBox.setActivated(false);
                }
                selectedBox = (TextView) v;
                selectedBox.setActivated(true);

                int currentId = v.getId();

                // 只有当前隐藏的时候才打开键盘
                if (customkeyboard.getVisibility() == View.GONE) {
                    customkeyboard.setVisibility(View.VISIBLE);
                }

                // Position decides the layout: box 0 takes provinces, box 1 letters, the last box
                // (7 here, 6 for seven-box types) the extra set, and all other boxes digits.
                if (vehicleType != null && (vehicleType.equals("51") || vehicleType.equals("52"))) {
                    if (currentId == R.id.keyboard_number_0) {
                        if (currentKeyboardId != R.xml.keyboard_vehicle_province_1) {
                            currentKeyboardId = R.xml.keyboard_vehicle_province_1;
                            keyboardView.setKeyboard(provinceKeyboard);
                        }
                    } else if (currentId == R.id.keyboard_number_1) {
                        // When box 0 holds WJ, box 1 takes a province instead of a letter. The
                        // plate is read before box 1 is cleared, so only the other boxes decide,
                        // and this branch reinstalls the keyboard without checking
                        // currentKeyboardId.
                        String s = readPlateText(boxes);
                        if (s.startsWith(WJ_PREFIX)) {
                            currentKeyboardId = R.xml.keyboard_vehicle_province_0;
                            keyboardView.setKeyboard(provinceAltKeyboard);
                        } else {
                            if (currentKeyboardId != R.xml.keyboard_vehicle_code) {
                                currentKeyboardId = R.xml.keyboard_vehicle_code;
                                keyboardView.setKeyboard(codeKeyboard);
                            }
                        }
                        // Landing on box 1 clears it in both layouts, so its character is retyped
                        // whenever the cursor arrives there.
                        selectedBox.setText("");
                    } else if (currentId == R.id.keyboard_number_7) {
                        if (currentKeyboardId != R.xml.keyboard_vehicle_number_extra) {
                            currentKeyboardId = R.xml.keyboard_vehicle_number_extra;
                            keyboardView.setKeyboard(extraKeyboard);
                        }
                    } else {
                        if (currentKeyboardId != R.xml.keyboard_vehicle_number) {
                            currentKeyboardId = R.xml.keyboard_vehicle_number;
                            keyboardView.setKeyboard(numberKeyboard);
                        }
                    }
                } else {
                    // Same mapping for seven-box types, where box 6 is the last box.
                    if (currentId == R.id.keyboard_number_0) {
                        if (currentKeyboardId != R.xml.keyboard_vehicle_province_1) {
                            currentKeyboardId = R.xml.keyboard_vehicle_province_1;
                            keyboardView.setKeyboard(provinceKeyboard);
                        }
                    } else if (currentId == R.id.keyboard_number_1) {
                        String s = readPlateText(boxes);
                        if (s.startsWith(WJ_PREFIX)) {
                            currentKeyboardId = R.xml.keyboard_vehicle_province_0;
                            keyboardView.setKeyboard(provinceAltKeyboard);
                        } else {
                            if (currentKeyboardId != R.xml.keyboard_vehicle_code) {
                                currentKeyboardId = R.xml.keyboard_vehicle_code;
                                keyboardView.setKeyboard(codeKeyboard);
                            }
                        }
                        selectedBox.setText("");
                    } else if (currentId == R.id.keyboard_number_6) {
                        if (currentKeyboardId != R.xml.keyboard_vehicle_number_extra) {
                            currentKeyboardId = R.xml.keyboard_vehicle_number_extra;
                            keyboardView.setKeyboard(extraKeyboard);
                        }
                    } else {
                        if (currentKeyboardId != R.xml.keyboard_vehicle_number) {
                            currentKeyboardId = R.xml.keyboard_vehicle_number;
                            keyboardView.setKeyboard(numberKeyboard);
                        }
                    }
                }

                keyboardView.invalidateAllKeys();
                keyboardView.invalidate();
            }
        };
    }

    /**
     * 该方法用于绑定车辆，调用接口绑定车辆
     */
    private void bindVehicle() {

        // The keys are API field names: mobilenum comes from initData, hpzl is the plate type and
        // hphm is the plate saved by onBtnNext.
        Map<String, String> map = new HashMap<>();
        map.put("mobilenum", this.mobileNumber);
        map.put("hpzl", vehicleType);
        map.put("hphm", plateNumber);
        try {
            // The map is signed together with the session id and method name into the JSON string
            // posted as the body. If this throws a JSONException, only the stack trace is printed
            // and no request goes out.
            String data = ApiClient.buildSignedRequest(GlobalState.sessionid, "bindVehicle", map);
            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            RequestBody requestBody = RequestBody.create(JSON, data);
            // The call is asynchronous. The callbacks close the progress dialog opened by the
            // caller, except on errorcode 1.
            ApiClient.getInstance(getApplicationContext())
                    .getApi().bindVehicle(requestBody)
                    .enqueue(new Callback<BaseResponse>() {
                        @Override
                        public void onFailure(Call<BaseResponse> call, Throwable t) {
                            dismissProgress();
                            LogUtils.logDebug(className, t.getMessage());
                            // The dialog is skipped when the activity is finishing, since it needs
                            // a live window.
                            if (!isFinishing()) {
                                DialogUtils.createNoticeDialog(AddCarActivity.this
                                        , "绑定车辆失败", "请检查网络连接").show();
                            }
                        }

                        @Override
                        public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                            BaseResponse responseModel = response.body();
                            if (responseModel != null) {

                                // A result of 1 carries an error code and a description in plain
                                // form; any other result carries an encrypted payload in data.
                                if (responseModel.getResult() == 1) {
                                    int errorCode = responseModel.getErrorcode();
                                    switch (errorCode) {
                                        case 0:
                                            dismissProgress();
                                            getController().showMessage(responseModel.getDescription());
                                            break;
                                        // Error code 1 refreshes the key and leaves the progress
                                        // dialog up without reissuing the request here; onSuccess
                                        // below calls bindVehicle again when it is invoked.
                                        case 1:
                                            keyManager.refreshKey();
                                            break;
                                        case 2:
                                            dismissProgress();
                                            showReloginDialog(responseModel.getDescription());
                                            break;
                                        default:
                                            dismissProgress();
                                            getController().showMessage(responseModel.getDescription());
                                            break;
                                    }

                                } else {
                                    if (responseModel.getData() != null) {
                                        dismissProgress();
                                        // The payload is decrypted by TripleDesCrypto with
                                        // GlobalState.key and then mapped onto
                                        // BindVehicleResponse. A null parse result ends silently,
                                        // since the progress dialog is already gone.
                                        String jsonStr = TripleDesCrypto.decryptWithKey(
                                                responseModel.getData(), GlobalState.key);
                                        LogUtils.logDebug("data", jsonStr);
                                        BindVehicleResponse bindVehicleResponses = JsonUtils.fromJson(jsonStr, BindVehicleResponse.class);
                                        if (bindVehicleResponses != null) {

                                            // Code 0 means the plate is already bound. Reasoncode
                                            // "1" offers the verification screen, any other reason
                                            // only informs, and any other code is reported as
                                            // success; each of these dialogs closes the screen.
                                            if (bindVehicleResponses.getCode() == 0) {

                                                if (bindVehicleResponses.getReasoncode().equals("1")) {

                                                    showDualChoiceDialog("提示", "您输入的车辆已被他人绑定,您可通过车辆申诉找回车牌,是否现在去申诉？");
                                                } else {
                                                    showNoticeDialog("提示", "您输入的车辆已被绑定,无法再次绑定!");
                                                }
                                            } else {

                                                showNoticeDialog("提示", "车辆绑定成功!");

                                            }
                                            // Runs after every parsed response, whatever its code:
                                            // it sets the addqftx preference to 1 and posts
                                            // MessageEvent 266 on the shared bus.
                                            PrefsHelper.getInstance(AddCarActivity.this).put("addqftx", 1);
                                            EventBusProvider.getInstance().post(new MessageEvent(266));

                                        }
                                    } else {
                                        dismissProgress();
                                        getController().showMessage("绑定车辆失败");
                                    }
                                }
                            } else {
                                dismissProgress();
                                getController().showMessage("绑定车辆失败");
                            }
                        }
                    });

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @Override
    public void initData(Bundle savedInstanceState) {

        // The logged-in user name serves as the mobile number sent to the API, and it is read
        // before the views are wired.
        mobileNumber = getUserName();
        initToolbar();
        initKeyboards();
    }

    @Override
    public void onError(String errorMessage, int messageId) {

        // messageId 0 shows the message, 2 asks the user to log in again and 3 opens the upgrade
        // dialog. Other ids are ignored and leave any progress dialog open.
        switch (messageId) {
            case 0:
                dismissProgress();
                getController().showMessage(errorMessage);
                break;
            case 2:
                dismissProgress();
                showReloginDialog(errorMessage);
                break;
            case 3:
                dismissProgress();
                showUpgradeDialog("", mobileNumber);
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_car;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Re-sends the bind request with the plateNumber and vehicleType saved by the last submit,
     * skipping the length checks and tap guard of onBtnNext.
     */
    @Override
    public void onSuccess() {
        bindVehicle();
    }

    @OnClick(R.id.btn_submite)
    public void onBtnNext() {

        // Stored in the field so the dialogs and any repeated bindVehicle use the same plate.
        plateNumber = readPlateText(boxes);

        // Minimum lengths are 8 for types 51/52 and 7 for types 01/02, and other types are not
        // checked. For example, a 6-character plate of type 02 is rejected before any request.
        if (vehicleType.equals("51") || vehicleType.equals("52")) {
            if (plateNumber.length() < 8) {
                getController().showMessage("新能源车号牌号码不正确!");
                return;
            }
        } else if (vehicleType.equals("01") || vehicleType.equals("02")) {
            if (plateNumber.length() < 7) {
                getController().showMessage("车辆号牌号码不正确!");
                return;
            }
        }


        // A second tap within 500 ms, as judged by RepeatTapGuard for this button id, is refused
        // before any progress dialog or request starts.
        if (RepeatTapGuard.isRepeatWithin(R.id.btn_submite, 500L)) {
            getController().showMessage("您点击太快了!");
            return;
        }

        // This dialog stays open until a bindVehicle callback or onError dismisses it.
        showProgressDialog("正在绑定...");
        bindVehicle();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow arrives as android.R.id.home and closes the screen; the item is
        // still passed to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
