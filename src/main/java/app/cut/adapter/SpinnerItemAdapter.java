package app.cut.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * A spinner of texts whose closed view and drop-down rows both use the given TextView layout.
 */
public class SpinnerItemAdapter extends ArrayAdapter<String> {

    public SpinnerItemAdapter(Context context, List<String> items, int layoutRes) {
        super(context, layoutRes, items);
        setDropDownViewResource(layoutRes);
    }
}
