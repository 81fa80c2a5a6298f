/*
 * Settings screen for a Bluetooth-connected device. It shows blade speed and pressure levels,
 * switches saved through PrefsUtils and a print-type spinner, and one switch and a test button
 * send commands straight to the device. initView finds the views and registers for sticky
 * CommandEvents; initData restores saved values, reads the hardware version from the stored HVER
 * string, then sends start-up commands on a background task. Device replies arrive as
 * CommandEvents, are parsed off the main thread into yLevel and tLevel, and are drawn as rows of
 * four filled or empty icons. Below hardware version 9 the +/- buttons send a value and update the
 * level at once; from 9 up they only send a command, and the level changes when the device's reply
 * is parsed.
 */
package com.solravo.phonefilm2.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.solravo.phonefilm2.MainActivity;
import com.solravo.phonefilm2.MyApp;
import com.solravo.phonefilm2.R;
import com.zh.common.base.mvp.BaseActivity;
import com.zh.common.view.TitleBarView;

import app.util.PrefsUtils;
import app.bluetooth.CommandEvent;
import app.bluetooth.DeviceCommands;
import app.bluetooth.BluetoothManager;
import app.bluetooth.PermissionChecker;

import java.nio.charset.Charset;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 刀压刀速
 */
@Route(path = "/app/setting/speed")
public class KnifepressureSpeedActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = getClass().getSimpleName();

    @BindView(R.id.title)
    public TitleBarView title;
    /**
     * Each switch except jinzhiSwitch mirrors a PrefsUtils key; jinzhiSwitch instead writes a
     * command to the device.
     */
    @SuppressLint("UseSwitchCompatOrMaterialCode")
    private Switch jinzhiSwitch, etLockSwitch, mirroringSwitch, materialSwitch,
            uvFilmSwitch, brightnessSwitch, angleSwitch;

    private Spinner printSpinner;//print设置
    private Button yRemoveBtn, yAddBtn, tRemoveBtn, tAddBtn;//刀速、刀压
    private Button speedBtn1, speedBtn2, speedBtn3, speedBtn4, forceBtn1, forceBtn2,
            forceBtn3, forceBtn4;//切刀速度 - 刀压

    /**
     * Hidden in initData when the stored MaxWidth is positive and at most 198.
     */
    private View brightnessView;

    private int maxWidth;

    /**
     * Parsed from HVER in initData; it stays 9 when HVER is empty or does not parse, which selects
     * the newer command path.
     */
    private double hardwareVersion = 9;

    /**
     * Current speed (y) and pressure (t) levels; the +/- buttons keep them within 1 to 4. They are
     * written by background parsing and by onClick, and read when the icons are redrawn.
     */
    private int yLevel = 1, tLevel = 1;

    private BaseActivity activity;
    private Button testBtn;

    /**
     * Static accessors that the runnable in parseSpeedData uses to read the levels and redraw the
     * icons.
     */
    public static int getYLevel(KnifepressureSpeedActivity activity) {
        return activity.yLevel;
    }

    public static int getTLevel(KnifepressureSpeedActivity activity) {
        return activity.tLevel;
    }

    public static void applySpeedLevels(KnifepressureSpeedActivity activity, int level, int level1) {
        activity.updateSpeedIcons(level, level1);
    }

    /**
     * Fills the first y speed icons and the first t pressure icons blue and the rest black; for
     * example y = 2 gives blue, blue, black, black. A value outside the listed cases leaves that
     * row unchanged. Each change is posted to the UI thread by setIconBackground, so callers may
     * be on any thread.
     */
    private void updateSpeedIcons(int y, int t) {
        //速度干蓝
        switch (y) {
            case 1:
                setIconBackground(speedBtn1, "ic_album_blue", R.drawable.ic_album_blue);
                setIconBackground(speedBtn2, "ic_album_black", R.drawable.ic_album_black);
                setIconBackground(speedBtn3, "ic_album_black", R.drawable.ic_album_black);
                setIconBackground(speedBtn4, "ic_album_black", R.drawable.ic_album_black);
                break;
            case 2:
                setIconBackground(speedBtn1, "ic_album_blue", R.drawable.ic_album_blue);
                setIconBackground(speedBtn2, "ic_album_blue", R.drawable.ic_album_blue);
                setIconBackground(speedBtn3, "ic_album_black", R.drawable.ic_album_black);
                setIconBackground(speedBtn4, "ic_album_black", R.drawable.ic_album_black);
                break;
            case 3:
                setIconBackground(speedBtn1, "ic_album_blue", R.drawable.ic_album_blue);
                setIconBackground(speedBtn2, "ic_album_blue", R.drawable.ic_album_blue);
                setIconBackground(speedBtn3, "ic_album_blue", R.drawable.ic_album_blue);
                setIconBackground(speedBtn4, "ic_album_black", R.drawable.ic_album_black);
                break;
            case 4:
                setIconBackground(speedBtn1, "ic_album_blue", R.drawable.ic_album_blue);
                setIconBackground(speedBtn2, "ic_album_blue", R.drawable.ic_album_blue);
                setIconBackground(speedBtn3, "ic_album_blue", R.drawable.ic_album_blue);
                setIconBackground(speedBtn4, "ic_album_blue", R.drawable.ic_album_blue);
                break;
            default:
                break;
        }
        //刀压干蓝
        switch (t) {
            case 1:
                setIconBackground(forceBtn1, "ic_album_blue", R.drawable.ic_album_blue);
                setIconBackground(forceBtn2, "ic_album_black", R.drawable.ic_album_black);
                setIconBackground(forceBtn3, "ic_album_black", R.drawable.ic_album_black);
                setIconBackground(forceBtn4, "ic_album_black", R.drawable.ic_album_black);
                break;
            case 2:
                setIconBackground(forceBtn1, "ic_album_blue", R.drawable.ic_album_blue);
                setIconBackground(forceBtn2, "ic_album_blue", R.drawable.ic_album_blue);
                setIconBackground(forceBtn3, "ic_album_black", R.drawable.ic_album_black);
                setIconBackground(forceBtn4, "ic_album_black", R.drawable.ic_album_black);
                break;
            case 3:
                setIconBackground(forceBtn1, "ic_album_blue", R.drawable.ic_album_blue);
                setIconBackground(forceBtn2, "ic_album_blue", R.drawable.ic_album_blue);
                setIconBackground(forceBtn3, "ic_album_blue", R.drawable.ic_album_blue);
                setIconBackground(forceBtn4, "ic_album_black", R.drawable.ic_album_black);
                break;
            case 4:
                setIconBackground(forceBtn1, "ic_album_blue", R.drawable.ic_album_blue);
                setIconBackground(forceBtn2, "ic_album_blue", R.drawable.ic_album_blue);
                setIconBackground(forceBtn3, "ic_album_blue", R.drawable.ic_album_blue);
                setIconBackground(forceBtn4, "ic_album_blue", R.drawable.ic_album_blue);
                break;
            // Pressure level 5 draws the same as 4, with all four icons blue; the formula in
            // parseSpeedData yields 5 from a force of 90.
            case 5:
                setIconBackground(forceBtn1, "ic_album_blue", R.drawable.ic_album_blue);
                setIconBackground(forceBtn2, "ic_album_blue", R.drawable.ic_album_blue);
                setIconBackground(forceBtn3, "ic_album_blue", R.drawable.ic_album_blue);
                setIconBackground(forceBtn4, "ic_album_blue", R.drawable.ic_album_blue);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call and the activityStack add in initView.
        EventBus.getDefault().unregister(this);
        MainActivity.activityStack.remove(this);
        super.onDestroy();
    }

    /**
     * Sticky, so the last CommandEvent posted before registration is delivered too; it runs on the
     * main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSetStatusEvent(CommandEvent event) {
        String msg = event.getData();
        // Type 0 carries the switch state as "1" or another value, types 1 and 3 carry speed data
        // for parseSpeedData, and other types are ignored.
        if (event.getType() == 0) {//开关
            // setChecked also runs the listener attached in initData when the state changes, so a
            // reported state can trigger onJinzhiToggled.
            if (msg.equals("1")) {
                jinzhiSwitch.setChecked(true);
            } else {
                jinzhiSwitch.setChecked(false);
            }
        } else if (event.getType() == 1) {
            parseSpeedDataAsync(msg);
        } else if (event.getType() == 3) {
            parseSpeedDataAsync(msg);
        }
    }

    @Override
    public void initData() {
        title.setRightImageResource(R.drawable.back_home);
        title.setRightImageVisibility(View.VISIBLE);
        // The home button finishes every activity registered in MainActivity.activityStack,
        // including this one.
        title.setRightImageClickListener(view -> {
            for (Activity activityTempTemp : MainActivity.activityStack) {
                activityTempTemp.finish();
            }
        });

        mirroringSwitch.setChecked(PrefsUtils.getBoolean("IS_Mirroring"));
        mirroringSwitch.setOnCheckedChangeListener((compoundButton, b)
                -> PrefsUtils.putBoolean("IS_Mirroring", b));

        etLockSwitch.setChecked(PrefsUtils.getBoolean("START_ET_LOCK"));
        etLockSwitch.setOnCheckedChangeListener((compoundButton, b)
                -> PrefsUtils.putBoolean("START_ET_LOCK", b));

        materialSwitch.setChecked(PrefsUtils.getBoolean("IS_material"));
        materialSwitch.setOnCheckedChangeListener((compoundButton, b)
                -> PrefsUtils.putBoolean("IS_material", b));

        // Spinner positions map to stored Print_Sel_Type values in reverse: position 0 stores 2,
        // position 1 stores 1 and any other position stores 0.
        printSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int selectedId, long id) {
                if (view != null) {
                    ((TextView) view).setTextColor(getResources().getColor(R.color.color_title_text));
                }
                switch (selectedId) {
                    case 0:
                        PrefsUtils.putInt("Print_Sel_Type", 2);
                        break;
                    case 1:
                        PrefsUtils.putInt("Print_Sel_Type", 1);
                        break;
                    default:
                        PrefsUtils.putInt("Print_Sel_Type", 0);
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Restores the spinner with the inverse mapping, defaulting to type 2 at position 0, and
        // leaves it unchanged for any other stored value. The listener above is already attached,
        // so the restored selection can be stored again.
        switch (PrefsUtils.getIntWithDefault("Print_Sel_Type", 2)) {
            case 0:
                printSpinner.setSelection(2);
                break;
            case 1:
                printSpinner.setSelection(1);
                break;
            case 2:
                printSpinner.setSelection(0);
                break;
        }

        // Unlike the other switches, the listener is set before the saved state, so restoring a
        // saved true also writes it back.
        uvFilmSwitch.setOnCheckedChangeListener((compoundButton, b)
                -> PrefsUtils.putBoolean("IS_UVFlim", b));
        uvFilmSwitch.setChecked(PrefsUtils.getBoolean("IS_UVFlim"));

        jinzhiSwitch.setOnCheckedChangeListener((compoundButton, b)
                -> onJinzhiToggled(compoundButton, b));

        angleSwitch.setChecked(PrefsUtils.getBoolean("IS_angle"));
        angleSwitch.setOnCheckedChangeListener((compoundButton, b)
                -> PrefsUtils.putBoolean("IS_angle", b));

        // A stored -1 counts as on; any other non-zero value is on, and 0 is off.
        int brightness = PrefsUtils.getInt("Brightness");
        if (-1 == brightness) {
            brightness = 1;
        }
        brightnessSwitch.setChecked(brightness != 0 ? true : false);
        brightnessSwitch.setOnCheckedChangeListener((compoundButton, b)
                -> PrefsUtils.putInt("Brightness", b ? 1 : 0));

        if (PrefsUtils.getInt("MaxWidth") > 0) {
            maxWidth = PrefsUtils.getInt("MaxWidth");
            if (maxWidth <= 198) {
                brightnessView.setVisibility(View.GONE);
            }
        }

        try {
            String hver = PrefsUtils.getString("HVER");
            if (!TextUtils.isEmpty(hver)) {
                // Strips every V and F before parsing. For example, "V8.5" gives 8.5, which hides
                // the test button here and later selects the older commands in sendInitCommands
                // and onClick.
                double anDouble = Double.parseDouble(hver.replaceAll("V", "").replaceAll("F", ""));
                hardwareVersion = anDouble;
                if (anDouble < 9) {
                    testBtn.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // A version that does not parse is logged, and hardwareVersion keeps its previous
            // value.
            e.printStackTrace();
        }
        // Runs after the version is parsed, since sendInitCommands chooses its commands from
        // hardwareVersion.
        AsyncTask.execute(() -> {
            sendInitCommands();
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Registered here and removed in onDestroy so the home button can finish it.
        MainActivity.activityStack.add(this);
        //开关
        jinzhiSwitch = findViewById(R.id.sw_jinzhi);
        etLockSwitch = findViewById(R.id.sw_et_lock);
        mirroringSwitch = findViewById(R.id.sw_mirroring);
        materialSwitch = findViewById(R.id.sw_material);
        brightnessSwitch = findViewById(R.id.sw_brightness);
        angleSwitch = findViewById(R.id.sw_angle);
        uvFilmSwitch = findViewById(R.id.sw_uvflim);
        printSpinner = findViewById(R.id.select_print);
        //刀压刀速
        yRemoveBtn = findViewById(R.id.ib_y_remove);//刀速
        yAddBtn = findViewById(R.id.ib_y_add);
        tRemoveBtn = findViewById(R.id.ib_t_remove);//刀压
        tAddBtn = findViewById(R.id.ib_t_add);
        testBtn = findViewById(R.id.bt_test);

        speedBtn1 = findViewById(R.id.iv_v_1);
        speedBtn2 = findViewById(R.id.iv_v_2);
        speedBtn3 = findViewById(R.id.iv_v_3);
        speedBtn4 = findViewById(R.id.iv_v_4);
        forceBtn1 = findViewById(R.id.iv_f_1);
        forceBtn2 = findViewById(R.id.iv_f_2);
        forceBtn3 = findViewById(R.id.iv_f_3);
        forceBtn4 = findViewById(R.id.iv_f_4);
        brightnessView = findViewById(R.id.brightness);

        // Registering delivers any sticky CommandEvent right away, after the views above are
        // assigned.
        EventBus.getDefault().register(this);

        yRemoveBtn.setOnClickListener(this);
        yAddBtn.setOnClickListener(this);
        tRemoveBtn.setOnClickListener(this);
        tAddBtn.setOnClickListener(this);
        testBtn.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_knifepressure_speed;
    }

    private void onJinzhiToggled(CompoundButton compoundButton, boolean b) {
        // When connected, writes the on or off command; otherwise runs the permission check, which
        // opens the device pairing screen through onConnectionResult if it succeeds.
        if (MyApp.isConnected) {
            if (b) {
                // The command is encoded as UTF-8, and write is called directly on the UI thread,
                // unlike the other writes here.
                BluetoothManager.getInstance().connection.write("BD:34,1;BD:34;".getBytes(Charset.forName("UTF-8")));
            } else {
                BluetoothManager.getInstance().connection.write("BD:34,0;BD:34;".getBytes(Charset.forName("UTF-8")));
            }
        } else {
            PermissionChecker.getInstance().check(this.getContext(), false, this::onConnectionResult);
        }
    }

    private void refreshSpeedIcons() {
        updateSpeedIcons(yLevel, tLevel);
    }

    /**
     * Ignores a failed check; on success it navigates to the device pairing screen,
     * MateDeviceActivity.
     */
    private void onConnectionResult(boolean ok) {
        if (!ok) return;
        navigateTo("/app/mate_device");
    }

    /**
     * Runs on a background task. It accepts three or four comma-separated fields, ignores any
     * other count, and strips a ';' from the last field.
     */
    private void parseSpeedData(final String msg) {
        try {
            String[] split = msg.split(",");
            // Three fields give the levels directly: "x,2,3;" sets yLevel to 2 and tLevel to 3.
            if (split.length == 3) {
                yLevel = Integer.parseInt(split[1]);
                if (split[2].contains(";")) {
                    tLevel = Integer.parseInt(split[2].replace(";", ""));
                } else {
                    tLevel = Integer.parseInt(split[2]);
                }
                runOnUiThread(() -> {
                    refreshSpeedIcons();
                });
            } else if (split.length == 4) {
                // Four fields carry the speed level in the third field and a pressure value in the
                // fourth, which is converted to a level.
                yLevel = Integer.parseInt(split[2]);
                // The conversion is (force - 30) / 15 + 1 with integer division: 60 gives 3, 50
                // gives 2 and 30 gives 1. It inverts the value sent in onClick.
                int force;
                if (split[3].contains(";")) {
                    force = Integer.parseInt(split[3].replace(";", ""));
                } else {
                    force = Integer.parseInt(split[3]);
                }
                //刀压值换算为档位
                tLevel = (force - 30) / 15 + 1;
                // The redraw is posted to the UI thread after both levels are set.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        applySpeedLevels(KnifepressureSpeedActivity.this, getYLevel(KnifepressureSpeedActivity.this)
                                , getTLevel(KnifepressureSpeedActivity.this));
                    }
                });
            }
        } catch (Exception e) {
            // Non-numeric fields are logged and ignored.
            e.printStackTrace();
        }
    }

    private void sendInitCommands() {
        // Below version 9 one command is written; otherwise two commands go out on separate
        // background tasks.
        if (hardwareVersion < 9) {
            BluetoothManager.getInstance().connection.write(";BD:13;".getBytes());
        } else {
            AsyncTask.execute(() -> {
                BluetoothManager.getInstance().connection.write(";BD:101,9;".getBytes(Charset.forName("UTF-8")));
            });
            AsyncTask.execute(() -> {
                BluetoothManager.getInstance().connection.write("BD:34;".getBytes(Charset.forName("UTF-8")));
            });
        }
    }

    /**
     * Posts the background change to the UI thread, which lets updateSpeedIcons be called from
     * background parsing.
     */
    private void setIconBackground(Button bt, String str, int ic_album_blue) {
        runOnUiThread(() -> {
            bt.setBackgroundResource(ic_album_blue);
        });
    }

    /**
     * These setters are used only on the older-hardware path, where the level is updated locally
     * right after sending.
     */
    private void setTLevel(int t) {
        tLevel = t;
        updateSpeedIcons(yLevel, tLevel);
    }

    private void setYLevel(int t) {
        yLevel = t;
        updateSpeedIcons(yLevel, tLevel);
    }

    /**
     * Keeps string parsing off the main thread, where the event arrives.
     */
    private void parseSpeedDataAsync(String msg) {
        AsyncTask.execute(() -> {
            parseSpeedData(msg);
        });
    }

    @Override
    public void onClick(View view) {
        int addressTemp = 0;
        switch (view.getId()) {
            case R.id.bt_test:
                // Sends the test command on a background task regardless of level or version; the
                // button is hidden below version 9.
                AsyncTask.execute(() -> {
                    BluetoothManager.getInstance().connection.write(";BD:100,100;".getBytes(Charset.forName("UTF-8")));
                });
                break;
            case R.id.ib_t_add:
                // Pressure goes up only while it is below 4. Older hardware gets a pressure value
                // of (level - 1) * 15 + 30, so level 3 sends 60, and the icons update at once.
                // Newer hardware gets the level through knifeBytes, and the icons wait for the
                // device's reply.
                if (tLevel < 4) {
                    addressTemp = tLevel + 1;
                    if (hardwareVersion < 9) {
                        int value = (addressTemp - 1) * 15 + 30;
                        int finalValue = value;
                        AsyncTask.execute(() -> {
                            DeviceCommands.sendKnife(finalValue + "");
                        });
                        setTLevel(addressTemp);
                    } else {
                        int finalValue1 = addressTemp;
                        AsyncTask.execute(() -> {
                            BluetoothManager.getInstance().connection.write(DeviceCommands.knifeBytes(finalValue1));
                        });
                    }
                }
                break;
            case R.id.ib_t_remove:
                // Works like adding but stops at level 1; going down from 3, the older path sends
                // 45 for level 2.
                if (tLevel > 1) {
                    addressTemp = tLevel - 1;
                    if (hardwareVersion < 9) {
                        int value = (addressTemp - 1) * 15 + 30;
                        AsyncTask.execute(() -> {
                            DeviceCommands.sendKnife(value + "");
                        });
                        setTLevel(addressTemp);
                    } else {
                        int finalValue = addressTemp;
                        AsyncTask.execute(() -> {
                            BluetoothManager.getInstance().connection.write(DeviceCommands.knifeBytes(finalValue));
                        });
                    }
                }
                break;
            case R.id.ib_y_add:
                // Speed sends the level itself on both paths, within 1 to 4; only the older path
                // updates yLevel here.
                if (yLevel < 4) {
                    addressTemp = yLevel + 1;
                    if (hardwareVersion < 9) {
                        int finalValue = addressTemp;
                        AsyncTask.execute(() -> {
                            DeviceCommands.sendSpeed(finalValue + "");
                        });
                        setYLevel(addressTemp);
                    } else {
                        int finalValue1 = addressTemp;
                        AsyncTask.execute(() -> {
                            BluetoothManager.getInstance().connection.write(DeviceCommands.speedBytes(finalValue1));
                        });
                    }
                }
                break;
            case R.id.ib_y_remove:
                // Mirror of speed up, stopping at level 1.
                if (yLevel > 1) {
                    addressTemp = yLevel - 1;
                    if (hardwareVersion < 9) {
                        int finalValue = addressTemp;
                        AsyncTask.execute(() -> {
                            DeviceCommands.sendSpeed(finalValue + "");
                        });
                        setYLevel(addressTemp);
                    } else {
                        int finalValue = addressTemp;
                        AsyncTask.execute(() -> {
                            BluetoothManager.getInstance().connection.write(DeviceCommands.speedBytes(finalValue));
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

}
