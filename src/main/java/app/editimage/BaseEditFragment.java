/*
 * Base for the editing panels. Subclasses supply reset and onPanelShown, and the host
 * EditImageActivity is cached in `activity` during onActivityCreated. Subclasses must call super
 * there before they use `activity`.
 */
package app.editimage;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solravo.phonefilm2.imageeditlibrary.editimage.EditImageActivity;

public abstract class BaseEditFragment extends Fragment {
    public EditImageActivity activity;

    public abstract void reset();

    public abstract void onPanelShown();


    public EditImageActivity getEditActivity() {
        if (activity == null) {
            activity = (EditImageActivity) getActivity();
        }
        return activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getEditActivity();
    }
}
