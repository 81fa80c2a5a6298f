// Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector:picture_library, not
// served): PictureSelectionModel, the picker's settings and forResult. The result goes back to the
// activity's onActivityResult on the main thread, as from the picker screen.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.luck.picture.lib.entity.LocalMedia;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class PictureSelectionModel {
    private final PictureSelector selector;
    private final int chooseMode;
    /**
     * These settings are stored, but forResult never reads them, while PictureSelector applies
     * them to its picker screen and its compression.
     */
    private int themeStyleId;
    private int maxSelectNum;
    private int selectionMode;
    private boolean isCamera;
    private boolean zoomAnim;
    private String suffixType;
    private boolean compress;
    private boolean synOrAsy;
    private String compressSavePath;
    private int overrideWidth;
    private int overrideHeight;

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel theme(int themeStyleId) {
        this.themeStyleId = themeStyleId;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel selectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean zoomAnim) {
        this.zoomAnim = zoomAnim;
        return this;
    }

    public PictureSelectionModel imageFormat(String suffixType) {
        this.suffixType = suffixType;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        this.compress = compress;
        return this;
    }

    public PictureSelectionModel synOrAsy(boolean synOrAsy) {
        this.synOrAsy = synOrAsy;
        return this;
    }

    public PictureSelectionModel compressSavePath(String path) {
        this.compressSavePath = path;
        return this;
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        this.overrideWidth = width;
        this.overrideHeight = height;
        return this;
    }

    /**
     * Picks PictureSelector.pendingPath and reports it as RESULT_OK with requestCode, or
     * RESULT_CANCELED when it is null. With compress on, the file counts as its own compressed copy.
     */
    public void forResult(final int requestCode) {
        final Activity activity = selector.activity;
        final String path = PictureSelector.pendingPath;
        new Handler(Looper.getMainLooper()).post(() -> {
            Intent data = null;
            if (path != null) {
                LocalMedia media = new LocalMedia();
                media.setPath(path);
                media.setCompressed(compress);
                media.setCompressPath(compress ? path : null);
                ArrayList<LocalMedia> result = new ArrayList<>();
                result.add(media);
                data = new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, result);
            }
            try {
                // No picker screen opens here. The stub calls onActivityResult on the activity
                // itself by reflection, whereas PictureSelector starts its own activity and the
                // result comes back through the framework.
                Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                onActivityResult.setAccessible(true);
                onActivityResult.invoke(activity, requestCode, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
