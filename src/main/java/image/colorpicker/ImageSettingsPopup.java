/*
 * Gives a floating, draggable panel of image controls that is shared through one lazily made
 * instance. Each button posts an EventData to the default EventBus, made of an action string and a
 * step of -1 or 1. The color button opens a reused ColorPickerDialog and posts its chosen color.
 * Closing the panel only hides it, so show can bring it back at its last dragged offset.
 * dismissAll drops the window, the view and the dialog, so the next show builds everything again.
 */
package image.colorpicker;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cut.second.R;

import app.bluetooth.EventData;

import org.greenrobot.eventbus.EventBus;

public class ImageSettingsPopup {

    public static final String ACTION_SET_COLOR = "image_set_color";
    public static final String ACTION_SET_V_MOVE = "image_set_v_move";

    public static final String ACTION_SET_H_MOVE = "image_set_h_move";
    public static final String ACTION_SET_ROTATE = "image_set_rotate";
    /**
     * Created on first use with no locking, so it assumes calls come from the UI thread.
     */
    private static ImageSettingsPopup instance = null;
    private PopupWindow popupWindow;
    private ColorPickerDialog colorDialog;
    private View popupView = null;
    /**
     * Drag state: where the raw touch began, the offset being dragged to, and the committed offset
     * from Gravity.CENTER.
     */
    private int touchX;
    private int touchY;
    private int windowX;
    private int windowY;
    private int startX;
    private int startY;

    public static ImageSettingsPopup getInstance() {
        if (instance == null) {
            instance = new ImageSettingsPopup();
        }
        return instance;
    }


    /**
     * Hides the window but keeps popupWindow and popupView, so show takes the reuse branch next
     * time.
     */
    private void dismissPopup(View view) {
        if (this.popupWindow != null) {
            this.popupWindow.dismiss();
        }
    }

    public void show(Activity context) {
        // Reuses the panel built earlier and re-shows it at the offset saved by the last drag.
        if (popupWindow != null && popupView != null) {
            popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, startX, startY);
            popupWindow.update();
            return;
        }
        // A fresh build starts centred, with no offset.
        startX = startY = 0;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.pop_img_set, null);

        popupView.findViewById(R.id.ll_root).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Move offset is the committed offset plus how far the finger has travelled. From
                // (0,0), a touch down at (100,200) and a move to (130,180) give (30,-20), which is
                // committed on ACTION_UP.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchX = (int) event.getRawX();
                        touchY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        windowX = (int) event.getRawX() - touchX + startX;
                        windowY = (int) event.getRawY() - touchY + startY;
                        popupWindow.update(windowX, windowY, -1, -1);
                        break;
                    case MotionEvent.ACTION_UP:
                        startX = windowX;
                        startY = windowY;
                        break;
                }

                // Consuming ACTION_DOWN is what lets this listener receive the later move and up
                // events.
                return true;
            }
        });
        popupView.findViewById(com.zh.common.R.id.ib_close).setOnClickListener(view -> dismissPopup(view));

        View bt_select_color = popupView.findViewById(R.id.bt_select_color);
        bt_select_color.setOnClickListener(view -> showColorPicker(context, bt_select_color, view));


        TextView leftRightMinus = (TextView) popupView.findViewById(R.id.tv_lr_d);
        TextView leftRightPlus = (TextView) popupView.findViewById(R.id.tv_lr_a);

        leftRightMinus.setOnClickListener(view -> {
            // Steps are ±1, and subscribers tell the controls apart by action string.
            EventBus.getDefault().post(new EventData<>(ACTION_SET_V_MOVE, -1));
        });

        leftRightPlus.setOnClickListener(view -> {
            EventBus.getDefault().post(new EventData<>(ACTION_SET_V_MOVE, 1));
        });

        TextView upButton = (TextView) popupView.findViewById(R.id.tv_ud_u);
        TextView downButton = (TextView) popupView.findViewById(R.id.tv_ud_d);
        upButton.setOnClickListener(view -> {
            EventBus.getDefault().post(new EventData<>(ACTION_SET_H_MOVE, -1));
        });

        downButton.setOnClickListener(view -> {
            EventBus.getDefault().post(new EventData<>(ACTION_SET_H_MOVE, 1));
        });

        TextView rotateRightButton = (TextView) popupView.findViewById(R.id.tv_r_r);
        TextView rotateLeftButton = (TextView) popupView.findViewById(R.id.tv_r_l);


        rotateRightButton.setOnClickListener(view -> {
            EventBus.getDefault().post(new EventData<>(ACTION_SET_ROTATE, -1));
        });


        rotateLeftButton.setOnClickListener(view -> {
            EventBus.getDefault().post(new EventData<>(ACTION_SET_ROTATE, 1));
        });


        // 创建一个PopUpWindow对象
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setTouchable(true);
        // Not focusable and not closed by outside touches, so the panel stays open while the
        // activity underneath keeps taking input.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(false);

        // 显示PopupWindow
        popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.CENTER, startX, startY);
        popupWindow.update();
    }

    /**
     * The dialog is made once, starting at black. Later opens keep the last color picked.
     */
    private void showColorPicker(Activity context, View bt_select_color, View view) {

        if (colorDialog == null) {
            colorDialog = new ColorPickerDialog(context, 0, 0, 0);
        }

        // The dialog's layout is inflated in onCreate on the first show, so the OK button can only
        // be found after this call.
        colorDialog.show();

        Button ok = (Button) colorDialog.findViewById(R.id.okColorButton);
        // The listener is set again on every open and replaces the earlier one. OK posts the
        // color, paints the panel's color button with it and closes the dialog.
        ok.setOnClickListener(v -> {

            EventBus.getDefault().post(new EventData<>(ACTION_SET_COLOR, colorDialog.getColor()));

            bt_select_color.setBackgroundColor(colorDialog.getColor());

            colorDialog.dismiss();

        });
    }

    /**
     * Unlike dismissPopup, this clears the references so the next show inflates a new panel and a
     * new dialog.
     */
    public void dismissAll() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        if (colorDialog != null) {
            colorDialog.dismiss();
            colorDialog = null;
        }
        popupWindow = null;
        popupView = null;
    }
}
