/*
 * Main menu of the image editor. Five buttons share one click handler, which identifies the
 * clicked view by reference and forwards the click to an EditImageActivity method: switch tab,
 * open the image picker, reset the user panel or print. The buttons are found in onActivityCreated
 * from the view inflated in onCreateView and are dropped in onDestroyView. reset and onPanelShown
 * do nothing here.
 */
package app.editimage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cut.second.R;
import com.solravo.phonefilm2.imageeditlibrary.editimage.EditImageActivity;

/**
 * 主菜单界面
 */
public class MainMenuFragment extends BaseEditFragment implements View.OnClickListener {
    public static final String TAG = MainMenuFragment.class.getName();

    public static final int MENU_TYPE_TEXT = 0;

    private View rootView;

    private View loadButton;
    private View stickersButton;
    private View textButton;
    private ImageView clearButton;
    private ImageView saveButton;

    private void openTextEditor() {
        // The text button switches the activity to its MODE_STICKER tab.
        this.activity.onTabSelected(EditImageActivity.MODE_STICKER);
    }

    private void clearImage() {
        this.activity.resetUserPanel();
    }

    private void loadBitmap() {
        activity.openImagePicker();
    }


    private void saveImage() {
        activity.doPrint(0);
    }
    private void openStickers() {
        // The stickers button switches to the MODE_ZOOM tab.
        this.activity.onTabSelected(EditImageActivity.MODE_ZOOM);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // super runs first so `activity` is set before any button can forward to it.
        super.onActivityCreated(savedInstanceState);
        loadButton = rootView.findViewById(R.id.btn_loadBit);
        stickersButton = rootView.findViewById(R.id.btn_stickers);
        textButton = rootView.findViewById(R.id.btn_text);
        clearButton = (ImageView) rootView.findViewById(R.id.tv_clear);
        saveButton = (ImageView) rootView.findViewById(R.id.save_btn);

        loadButton.setOnClickListener(this);
        stickersButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Compared by reference, so only the five stored views are handled; any other view is
        // ignored.
        if (v == stickersButton) {
            openStickers();
        } else if (v == loadButton) {
            loadBitmap();
        } else if (v == textButton) {
            openTextEditor();
        } else if (v == clearButton) {
            clearImage();
        } else if (v == saveButton) {
            // The print type at the activity's current index picks the output. The value "3" calls
            // doPrint(1) through saveAsTemplate, and any other value calls doPrint(0).
            if(activity.printTypeValues.get(activity.printTypeIndex).equals("3"))
                saveAsTemplate();
            else
                saveImage();
        }
    }

    private void saveAsTemplate() {
        activity.doPrint(1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_edit_image_main_menu, null);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        rootView = null;

        loadButton = null;
        stickersButton = null;
        textButton = null;
        clearButton = null;
        saveButton = null;

        super.onDestroyView();
    }

    @Override
    public void reset() {

    }

    @Override
    public void onPanelShown() {

    }
}
