/*
 * Shows an RGB color picker dialog with one seek bar per channel, a color preview, a hex text and
 * a number label above each bar's thumb. The red, green and blue fields hold the current color.
 * The constructors seed them, and onCreate pushes them into the views. After that, every bar
 * change goes through onProgressChanged, which rewrites the matching field, the preview and the
 * hex text. setColor and setColorFromHex write the fields and then move the bars, so they need
 * onCreate to have run first.
 */
package image.colorpicker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cut.second.R;

/**
 * Classe para dialog de seleção de cores
 *
 * Modo de utilização:
 *
 * ColorPickerDialog dialog = new ColorPickerDialog(this, 0, 0, 0);
 * int color = dialog.getColor();
 */
public class ColorPickerDialog extends Dialog implements SeekBar.OnSeekBarChangeListener {

    /**
     * Formats each channel as two lower-case hex digits, so (255, 128, 0) becomes "#ff8000".
     */
    private static final String HEX_FORMAT = "#%02x%02x%02x";


    public View colorView;
    public SeekBar redSeekBar, greenSeekBar, blueSeekBar;

    public TextView redToolTip, greenToolTip, blueToolTip;

    public TextView hexCodeText;
    public Activity activity;
    public Dialog dialog;
    /**
     * Each channel stays within 0..255, because the constructor clamps it, bit masking keeps it
     * there, and seek bar progress sets it.
     */
    private int red;
    private int green;
    private int blue;
    /**
     * Scratch value, overwritten with the current thumb drawable's bounds each time a label is
     * placed.
     */
    public Rect thumbBounds;
    /**
     * Taken from the red bar only, and added to the thumb's left edge so a label lines up over the
     * thumb inside the bar's padding.
     */
    public int seekBarPaddingLeft;


    public ColorPickerDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        this.red = 0;
        this.green = 0;
        this.blue = 0;
    }

    /**
     * Any channel outside 0..255 falls back to 0 rather than being clamped to the edge, so (300,
     * -5, 40) starts as (0, 0, 40).
     */
    public ColorPickerDialog(Activity activity, int red, int green, int blue) {
        super(activity);
        this.activity = activity;
        if (red >= 0 && red <= 255) {
            this.red = red;
        } else {
            this.red = 0;
        }
        if (green >= 0 && green <= 255) {
            this.green = green;
        } else {
            this.green = 0;
        }
        if (blue >= 0 && blue <= 255) {
            this.blue = blue;
        } else {
            this.blue = 0;
        }
    }

    public int getBlue() {
        return blue;
    }

    /**
     * Color.rgb sets full alpha, so the result is always opaque.
     */
    public int getColor() {
        int color = Color.rgb(this.red, this.green, this.blue);
        return color;
    }

    public int getGreen() {
        return green;
    }

    public int getRed() {
        return red;
    }

    /**
     * The regex accepts only hex digits, with an optional leading minus. Any other string leaves
     * the color unchanged and shows an error on the hex field instead.
     */
    public void setColorFromHex(String hex) {
        if(hex.matches("-?[0-9a-fA-F]+")) {
            // The string is parsed as a long and then cut to int, so only its low 24 bits reach
            // the channels. For "ff8000", red is 255, green is 128 and blue is 0.
            int intVal = (int) Long.parseLong(hex, 16);

            this.red = (intVal >> 16) & 0xFF;
            this.green = (intVal >> 8) & 0xFF;
            this.blue = (intVal >> 0) & 0xFF;

            // The views are assigned in onCreate, so calling this before the dialog is first shown
            // would hit null views.
            colorView.setBackgroundColor(Color.rgb(this.red, this.green, this.blue));
            // Moving the bars fires onProgressChanged for each bar whose value changes, and that
            // call refreshes its label and the hex text.
            redSeekBar.setProgress(this.red);
            greenSeekBar.setProgress(this.green);
            blueSeekBar.setProgress(this.blue);
        } else {
            hexCodeText.setError(activity.getResources().getText(R.string.materialcolorpicker__errHex));
        }
    }

    /**
     * Bits 24 to 31 (alpha) are dropped, so 0xFF336699 gives red 51, green 102 and blue 153.
     */
    public void setColor(int color) {
        int intVal = color;

        this.red = (intVal >> 16) & 0xFF;
        this.green = (intVal >> 8) & 0xFF;
        this.blue = (intVal >> 0) & 0xFF;

        colorView.setBackgroundColor(Color.rgb(this.red, this.green, this.blue));
        redSeekBar.setProgress(this.red);
        greenSeekBar.setProgress(this.green);
        blueSeekBar.setProgress(this.blue);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.materialcolorpicker__layout_color_picker);
        colorView = findViewById(R.id.colorView);
		redSeekBar = (SeekBar) findViewById(R.id.redSeekBar);
        greenSeekBar = (SeekBar) findViewById(R.id.greenSeekBar);
        blueSeekBar = (SeekBar) findViewById(R.id.blueSeekBar);

        seekBarPaddingLeft = redSeekBar.getPaddingLeft();

        redToolTip = findViewById(R.id.redToolTip);
        greenToolTip = findViewById(R.id.greenToolTip);
        blueToolTip = findViewById(R.id.blueToolTip);

		hexCodeText = findViewById(R.id.codHex);

        // Listeners are attached before the progress is set, so the starting values flow through
        // onProgressChanged and position the labels.
        redSeekBar.setOnSeekBarChangeListener(this);
        greenSeekBar.setOnSeekBarChangeListener(this);
        blueSeekBar.setOnSeekBarChangeListener(this);

        redSeekBar.setProgress(this.red);
        greenSeekBar.setProgress(this.green);
        blueSeekBar.setProgress(this.blue);

        // Set directly because setProgress gives no callback when a value is already 0, as with
        // black.
        colorView.setBackgroundColor(Color.rgb(red, green, blue));
        hexCodeText.setText(String.format(HEX_FORMAT, this.red, this.green, this.blue));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

        // Labels are padded to three characters so their width stays steady: 7 shows as "  7", 42
        // as " 42" and 200 as "200".
        if (seekBar.getId() == R.id.redSeekBar) {
            this.red = i;

            // The label's X follows the thumb's current left edge, which moves with the progress.
            thumbBounds = seekBar.getThumb().getBounds();
            redToolTip.setX(seekBarPaddingLeft + thumbBounds.left);

            if (i < 10)
                redToolTip.setText("  " + this.red);
            else  if (i < 100)
                redToolTip.setText(" " + this.red);
            else
                redToolTip.setText("" + this.red);
        } else if (seekBar.getId() == R.id.greenSeekBar) {
            this.green = i;

            thumbBounds = seekBar.getThumb().getBounds();
            greenToolTip.setX(seekBar.getPaddingLeft() + thumbBounds.left);

            if (i < 10)
                greenToolTip.setText("  " + this.green);
            else  if (i < 100)
                greenToolTip.setText(" " + this.green);
            else
                greenToolTip.setText("" + this.green);

        } else if (seekBar.getId() == R.id.blueSeekBar) {
            this.blue = i;

            thumbBounds = seekBar.getThumb().getBounds();
            blueToolTip.setX(seekBarPaddingLeft + thumbBounds.left);

            if (i < 10)
                blueToolTip.setText("  " + this.blue);
            else if (i < 100)
                blueToolTip.setText(" " + this.blue);
            else
                blueToolTip.setText("" + this.blue);
        }

        // Runs for every bar, so the preview and the hex text always show all three fields.
        colorView.setBackgroundColor(Color.rgb(this.red, this.green, this.blue));

        hexCodeText.setText(String.format(HEX_FORMAT, this.red, this.green, this.blue));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Places and fills all three labels again once the window gains or loses focus, when the bars
     * have been laid out and the thumb bounds are real.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        thumbBounds = redSeekBar.getThumb().getBounds();
        redToolTip.setX(seekBarPaddingLeft + thumbBounds.left);

        if (this.red < 10)
            redToolTip.setText("  " + this.red);
        else  if (this.red < 100)
            redToolTip.setText(" " + this.red);
        else
            redToolTip.setText("" + this.red);

        // Green
        thumbBounds = greenSeekBar.getThumb().getBounds();
        greenToolTip.setX(seekBarPaddingLeft + thumbBounds.left);

        if (this.green < 10)
            greenToolTip.setText("  " + this.green);
        else  if (this.green < 100)
            greenToolTip.setText(" " + this.green);
        else
            greenToolTip.setText("" + this.green);

        //Blue
        thumbBounds = blueSeekBar.getThumb().getBounds();
        blueToolTip.setX(seekBarPaddingLeft + thumbBounds.left);

        if (this.blue < 10)
            blueToolTip.setText("  " + this.blue);
        else if (this.blue < 100)
            blueToolTip.setText(" " + this.blue);
        else
            blueToolTip.setText("" + this.blue);
    }
}
