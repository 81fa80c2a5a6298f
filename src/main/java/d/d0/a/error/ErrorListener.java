/*
 * Callback that receives an error together with the handler's Context.
 */
package d.d0.a.error;

import android.content.Context;

public interface ErrorListener {

    void onError(Context context, Exception e);

}
