/*
 * Panel for adding a text sticker. While the input field has focus, each edit pushes the trimmed
 * text, the stored color and the field's typeface to the activity's shared sticker panel; the
 * focus listener sets the `editing` flag that gates this. A color dialog and a font spinner change
 * the color and typeface of both the field and the sticker. Fonts go into fontList from a
 * background task started in onCreate, and the spinner falls back to the default typeface while an
 * entry is still missing. onActivityCreated needs rootView from onCreateView and `activity` from
 * the base class, so it must run after both.
 */
package app.editimage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.cut.second.R;
import com.solravo.phonefilm2.imageeditlibrary.editimage.EditImageActivity;
import com.solravo.phonefilm2.imageeditlibrary.editimage.view.StickerView;

import image.colorpicker.ColorPickerDialog;

import java.util.ArrayList;

/**
 * 添加文字界面
 */
public class AddTextFragment extends BaseEditFragment implements TextWatcher {
    public static final String TAG = AddTextFragment.class.getName();
    public static final int MAX_FONT_COUNT = 5;
    /**
     * Back button handler; it goes through reset so leaving the panel always clears focus, the
     * keyboard and the field.
     */
    public final class BackClickListener implements View.OnClickListener {

        private BackClickListener() {
            super();
        }

        @Override
        public void onClick(View v) {
            reset();
        }

    }
    public final class ColorClickListener implements View.OnClickListener {

        private ColorClickListener() {
            super();
        }

        @Override
        public void onClick(View v) {
            // Focus is dropped first, which sets `editing` to false, so nothing is typed into the
            // sticker while the dialog is open.
            inputText.clearFocus();
            hideKeyboard();
            colorDialog.show();

            // The OK button is looked up after show() so the dialog's content view is in place.
            // Its listener is set again on every click of the color button.
            Button btn_ok = (Button) colorDialog.findViewById(R.id.okColorButton);

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTextColor(colorDialog.getColor());
                    colorDialog.dismiss();
                }
            });
        }

    }
    /**
     * Shared by afterTextChanged, setTextColor and the dialog's starting color; it starts as
     * white.
     */
    private int textColor = Color.WHITE;

    private View rootView;
    private StickerView stickerView;

    private View backButton;

    private EditText inputText;
    private ImageView colorButton;
    private Spinner fontSpinner;

    private InputMethodManager inputMethodManager;
    private ColorPickerDialog colorDialog;
    private ArrayList<Typeface> fontList;
    /**
     * True only while inputText has focus. The focus listener is the only place that sets it to
     * true.
     */
    private boolean editing = false;
    @Override
    public void afterTextChanged(Editable s) {
        // Programmatic setText calls made while the field is unfocused (reset, onPause, loadText)
        // leave the sticker untouched.
        if(editing) {
            // Text is trimmed, so leading and trailing spaces never reach the sticker. The stored
            // text color and current typeface are reapplied on every change.
            String content = s.toString().trim();
            stickerView.setStickerText(content);
            stickerView.setStickerTextColor(textColor);
            stickerView.setStickerTypeface(inputText.getTypeface());
        }
    }
    @Override
    public void reset() {
        inputText.clearFocus();
        hideKeyboard();
        // `editing` is cleared before the field is emptied, so the empty text is not copied onto
        // the sticker.
        editing = false;
        inputText.setText("");

        // Returns the activity to its main mode and page and keeps the image and the sticker panel
        // visible.
        activity.editMode = EditImageActivity.MODE_MAIN;
        activity.bottomGallery.setCurrentItem(EditImageActivity.MODE_MAIN);
        activity.mainImageView.setVisibility(View.VISIBLE);
        activity.stickerPanel.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        // The window token comes from the focused view, so with no host or no focused view there
        // is nothing to hide.
        if (getActivity() == null || getActivity().getCurrentFocus() == null) {
            return;
        }
        if(isKeyboardActive()) {
            inputMethodManager.hideSoftInputFromWindow(
                    getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        stickerView = activity.stickerPanel;

        backButton = rootView.findViewById(R.id.back_to_main);
        inputText = (EditText)rootView.findViewById(R.id.text_input);
        colorButton = (ImageView)rootView.findViewById(R.id.text_color);

        backButton.setOnClickListener(new BackClickListener());
        // The picker starts at the RGB parts of textColor; for white that is 255, 255, 255.
        colorDialog = new ColorPickerDialog(getActivity(), Color.red(textColor),Color.green(textColor),Color.blue(textColor));
        colorButton.setOnClickListener(new ColorClickListener());
        inputText.addTextChangedListener(this);
        inputText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                editing = hasFocus;
            }
        });
        // The swatch and the sticker show the starting color before any pick is made.
        colorButton.setBackgroundColor(textColor);
        stickerView.setStickerTextColor(textColor);

        fontSpinner = (Spinner)rootView.findViewById(R.id.select_fonts);

        fontSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected item view may be null. When present, it is restyled as white 14sp
                // centered text.
                if(view != null) {
                    TextView tv = (TextView)view;
                    tv.setTextColor(getResources().getColor(com.cut.cutjni.R.color.white));
                    tv.setTextSize(14);
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                }
                hideKeyboard();
                inputText.clearFocus();
                Typeface tf;
                // Falls back to the default typeface when the background load has not yet added
                // this position. For example, at position 1 with only one font loaded, `tf` is the
                // default typeface.
                if(null != fontList && fontList.size() > position) {
                    tf = fontList.get(position);
                }else {
                    tf = Typeface.defaultFromStyle(Typeface.NORMAL);
                }
                // Positions 0 to 4 each apply `tf` to both the field and the sticker. Any other
                // position leaves both typefaces unchanged.
                if(0 == position){
                    inputText.setTypeface(tf);
                    stickerView.setStickerTypeface(tf);
                }else if(1 == position) {
                    inputText.setTypeface(tf);
                    stickerView.setStickerTypeface(tf);
                }else if(2 == position) {
                    inputText.setTypeface(tf);
                    stickerView.setStickerTypeface(tf);
                }else if(3 == position) {
                    inputText.setTypeface(tf);
                    stickerView.setStickerTypeface(tf);
                }else if(4 == position) {
                    inputText.setTypeface(tf);
                    stickerView.setStickerTypeface(tf);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Selects the first font at start so the field and the sticker get a typeface at once.
        fontSpinner.setSelection(0, true);

    }

    public class FontLoadTask extends AsyncTask<String, String, String>{
        @Override
        public void onPreExecute() {

        }

        @Override
        public String doInBackground(String... strings) {
            // The order fixes the spinner mapping: position 0 is the default typeface and position
            // 1 is the asset font. The string arguments are not read.
            fontList.add(Typeface.defaultFromStyle(Typeface.NORMAL));
            fontList.add(Typeface.createFromAsset(AddTextFragment.this.getContext().getAssets(), "fonts/STHeiti-Medium.ttc"));
            return "";
        }

        @Override
        public void onProgressUpdate(String... values) {
            String value = "" + values[0];
        }

        @Override
        public void onPostExecute(String result) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is created before the task starts, because the task appends to it.
        fontList = new ArrayList<Typeface>();
        FontLoadTask ft = new FontLoadTask();
        ft.execute("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        rootView = inflater.inflate(R.layout.fragment_edit_image_add_text, null);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Only view references are dropped. textColor, fontList and the dialog outlive the view.
        rootView = null;
        backButton = null;
        inputText = null;
        colorButton = null;
        stickerView = null;
        fontSpinner = null;
        super.onDestroyView();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen discards any typed text. `editing` is set to false before setText so
        // the sticker keeps its text.
        inputText.clearFocus();
        hideKeyboard();
        editing = false;
        inputText.setText("");
    }

    @Override
    public void onResume() {
        super.onResume();
        hideKeyboard();
    }

    /**
     * Returns the input method manager's no-argument isActive() result, which hideKeyboard uses as
     * its gate.
     */
    public boolean isKeyboardActive() {
        return inputMethodManager.isActive();
    }

    @Override
    public void onPanelShown() {
        // Dropping focus turns `editing` off until the user taps the field again.
        inputText.clearFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Keeps the stored color, the button swatch and the sticker in step. afterTextChanged reads
     * textColor on later edits.
     */
    private void setTextColor(int color) {
        textColor = color;
        colorButton.setBackgroundColor(color);
        stickerView.setStickerTextColor(textColor);
    }

    public void loadText(String text, int color, Typeface font) {
        // Set to false before setText so the loaded text is not written back to the sticker.
        editing = false;
        inputText.setText(text);
        setTextColor(color);
        if(null != font) {
            inputText.setTypeface(font);
            // indexOf matches by equals. A font that is not in fontList selects position 0
            // instead, and the spinner listener applies the typeface at the selected position.
            int index = fontList.indexOf(font);
            if(index >= 0) {
                fontSpinner.setSelection(index, true);
            }else {
                fontSpinner.setSelection(0, true);
            }
        }
    }

}
