/*
 * Routes errors to one ErrorListener and passes along the Context captured at build time; the
 * Builder rejects a missing context or listener.
 */
package d.d0.a.error;

import android.content.Context;

public class RxErrorHandler {
    private ErrorListener errorListener;
    private Context context;

    /**
     * Copies both fields without checking them; only build() enforces that neither is null.
     */
    public RxErrorHandler(Builder builder) {
        this.errorListener = builder.errorListener;
        this.context = builder.context;
    }

    public void handle(Throwable t) {
        errorListener.onError(context, (Exception) t);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private ErrorListener errorListener;
        private Context context;

        /**
         * Context is checked before the listener, so when both are missing, the context error is
         * the one thrown.
         */
        public RxErrorHandler build() {
            if (context == null) throw new IllegalStateException("context is required");
            if (errorListener == null)
                throw new IllegalStateException("responseErrorListener is required");
            return new RxErrorHandler(this);
        }

        public Builder setErrorListener(ErrorListener responseErrorListener) {
            this.errorListener = responseErrorListener;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }
    }
}
