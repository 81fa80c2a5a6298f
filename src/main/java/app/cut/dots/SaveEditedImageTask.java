/*
 * Saves an edited image by copying the source bitmap into a mutable one on a background thread,
 * letting a subclass draw its overlay onto it, then delivering the result on the main thread. The
 * overlay receives the inverse of the image view's matrix, computed through Matrix3. A loading
 * dialog is shown first unless the activity is finishing, and is dismissed on completion or on
 * either cancellation callback.
 */
package app.cut.dots;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;

import com.cut.second.R;
import com.solravo.phonefilm2.imageeditlibrary.editimage.EditImageActivity;

import app.bluetooth.LoadingHelper;
import app.util.misc.Matrix3;

public abstract class SaveEditedImageTask extends AsyncTask<Bitmap, Void, Bitmap> {
    private EditImageActivity activity;
    public SaveEditedImageTask(EditImageActivity activity) {
        this.activity = activity;
    }

    public abstract void drawOverlay(Canvas overlayCanvas, Matrix matrix);
    public abstract void deliverBitmap(Bitmap fullBitmap);

    @Override
    public Bitmap doInBackground(Bitmap... params) {
        Matrix matrix4 = activity.mainImageView.getImageViewMatrix();
        // Copying with mutable set to true gives the Canvas a writable bitmap, since Canvas
        // rejects immutable ones.
        Bitmap fullBitmap = Bitmap.createBitmap(params[0]).copy(Bitmap.Config.ARGB_8888, true);
        Canvas overlayCanvas = new Canvas(fullBitmap);

        // the overlay is drawn with the inverse of the image view matrix
        float[] matrixArray = new float[9];
        // The nine values are inverted through Matrix3 and loaded back into an Android Matrix.
        matrix4.getValues(matrixArray);
        Matrix3 matrix3 = new Matrix3(matrixArray);
        Matrix3 m = matrix3.inverse();
        Matrix matrix2 = new Matrix();
        matrix2.setValues(m.toArray());

        drawOverlay(overlayCanvas, matrix2);
        return fullBitmap;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onCancelled(Bitmap result) {
        super.onCancelled(result);
        LoadingHelper.getInstance().dismiss();
    }

    @Override
    public void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        // deliverBitmap runs on the main thread before the dialog is dismissed.
        deliverBitmap(result);
        LoadingHelper.getInstance().dismiss();
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if(activity.isFinishing()){
            return;
        }
        LoadingHelper.getInstance().show(activity, activity.getString(R.string.saving_image));
    }

    @Override
    public void onCancelled() {
        super.onCancelled();
        LoadingHelper.getInstance().dismiss();
    }
}
