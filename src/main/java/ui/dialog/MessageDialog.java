/*
 * Builds a plain message dialog from the custom_dialog_layout layout, using a fluent builder. The
 * builder's setters only store values. create() inflates the layout, sets the window to a share of
 * the screen width and fills or hides the title, message or custom body, bottom bar and buttons.
 * It then wires each button to its listener with the dialog and the platform's button constants.
 * Each create call builds a new dialog.
 */
package ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zh.common.R;

public class MessageDialog extends Dialog {

    public MessageDialog(Context context) {
        super(context);
    }

    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }

    public MessageDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Collects the dialog's settings. The width defaults to 85 percent of the screen, and the
     * other parts are hidden or skipped when unset.
     */
    public static class MessageBuilder {
        private Context context;
        private String message;
        private String title;
        private boolean cancelable = true;

        private String confirmText;
        private DialogInterface.OnClickListener confirmListener;

        private String cancelText;
        private int cancelTextColor;
        private int confirmTextColor;
        private DialogInterface.OnClickListener cancelListener;
        // 自定义view
        private View customView;

        /**
         * With a 1080 px wide screen, the default 0.85 gives (int) 918.0 = 918 px. setWidthPercent
         * replaces it.
         */
        private Float widthPercent = 0.85f;
        // hide the bottom cancel and confirm bar
        private boolean hideBottomBar = false;

        /**
         * Used only when message is also non-null, in which case it is shown instead of the
         * message.
         */
        private SpannableString messageSpannable;

        public MessageBuilder(Context context) {
            this.context = context;
        }

        public MessageDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final MessageDialog dialog = new MessageDialog(context, R.style.CustomDialog);
            // Inflated without a parent, so the lint warning for that is suppressed. The view is
            // added to the dialog first and set as the content again at the end.
            @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.custom_dialog_layout, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            // set the dialog width
            if (widthPercent != null) {
                // The pixel width is the screen width times the fraction, and the int cast drops
                // any fraction.
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                int screenWidth = dm.widthPixels;
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = (int) (screenWidth * widthPercent);
                window.setAttributes(params);
            }

            // set the dialog back press cancelable
            dialog.setCancelable(cancelable);

            // set the dialog title
            TextView tvTitle = layout.findViewById(R.id.tvTitle);
            // The title view is shown only for a non-empty title. Otherwise it keeps the layout's
            // visibility.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }
            // set the content message
            if (message != null) {
                // A spannable message wins over the plain text, but either one is shown only when
                // message is non-null. When message is null, a custom view instead replaces every
                // child of llContent.
                TextView tvMessage = layout.findViewById(R.id.tvMessage);
                if (messageSpannable != null) {
                    tvMessage.setText(messageSpannable);
                } else {
                    tvMessage.setText(message);
                }
            } else if (customView != null) {
                // if no message set add the customView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.llContent)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.llContent)).addView(customView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // Hides the divider and the whole button row. No setter can show them again.
            if (hideBottomBar) {
                View line = layout.findViewById(R.id.line);
                LinearLayout linearLayout = layout.findViewById(R.id.llBottom);
                line.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
            }

            // set the confirm button
            if (confirmText != null) {
                // The confirm button is hidden when no text is set. With text but no listener, the
                // button shows but does nothing.
                TextView tvConfirm = layout.findViewById(R.id.tvConfrim);
                tvConfirm.setText(confirmText);
                if (confirmListener != null) {
                    tvConfirm.setOnClickListener(v -> {
                        // create never dismisses the dialog on a click, so the listener has to do
                        // that itself.
                        confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    });
                }

                // A colour value of 0 means unset and keeps the layout's colour.
                if (confirmTextColor != 0) {
                    tvConfirm.setTextColor(confirmTextColor);
                }
            } else {
                layout.findViewById(R.id.tvConfrim).setVisibility(View.GONE);
            }

            // set the cancel button
            if (cancelText != null) {
                // When no cancel text is set, the button and the line2 divider are both hidden.
                TextView cancelTv = ((TextView) layout.findViewById(R.id.tvCancel));
                cancelTv.setText(cancelText);
                if (cancelListener != null) {
                    cancelTv.setOnClickListener(v -> {
                        cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    });
                }

                if (cancelTextColor != 0) {
                    cancelTv.setTextColor(cancelTextColor);
                }
            } else {
                layout.findViewById(R.id.tvCancel).setVisibility(View.GONE);
                layout.findViewById(R.id.line2).setVisibility(View.GONE);
            }
            // Sets the already populated layout as the dialog's content before returning it.
            dialog.setContentView(layout);
            return dialog;
        }

        public MessageBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MessageBuilder setSpannableMessage(SpannableString spannable) {
            this.messageSpannable = spannable;
            return this;
        }

        public MessageBuilder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        /**
         * Resolved through getString at once, unlike the other int setters, which cast getText to
         * String.
         */
        public MessageBuilder setMessage(int message) {
            this.message = context.getString(message);
            return this;
        }

        public MessageBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public MessageBuilder setCancelTextColor(int color) {
            this.cancelTextColor = color;
            return this;
        }

        public MessageBuilder setCancelButton(int cancelText, DialogInterface.OnClickListener listener) {
            this.cancelText = (String) context.getText(cancelText);
            this.cancelListener = listener;
            return this;
        }

        public MessageBuilder setCancelButton(String cancelText, DialogInterface.OnClickListener listener) {
            this.cancelText = cancelText;
            this.cancelListener = listener;
            return this;
        }

        public MessageBuilder setConfirmTextColor(int color) {
            this.confirmTextColor = color;
            return this;
        }

        public MessageBuilder setConfirmButton(int confirmText, DialogInterface.OnClickListener listener) {
            this.confirmText = (String) context.getText(confirmText);
            this.confirmListener = listener;
            return this;
        }

        public MessageBuilder setConfirmButton(String confirmText, DialogInterface.OnClickListener listener) {
            this.confirmText = confirmText;
            this.confirmListener = listener;
            return this;
        }

        public MessageBuilder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public MessageBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Repeated calls have the same effect as one call.
         */
        public MessageBuilder hideBottomBar() {
            this.hideBottomBar = true;
            return this;
        }

        /**
         * Expects a fraction of the screen width, such as 0.85.
         */
        public MessageBuilder setWidthPercent(float widthPercent) {
            this.widthPercent = widthPercent;
            return this;
        }
    }
}
