/*
 * Builds a dialog with a text field from the custom_dialog_input layout, using a fluent builder.
 * The builder's setters only store values and touch no view. create() then inflates the layout,
 * sizes the window and fills or hides the title, hint, body, bottom bar and buttons. It also wires
 * the click listeners. A confirm click first calls the confirm listener with the dialog and then,
 * if an InputCallback is set, passes it the trimmed text of the field. Each create call builds a
 * new dialog from the stored values.
 */
package ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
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

public class InputDialog extends Dialog {

    public InputDialog(Context context) {
        super(context);
    }

    public InputDialog(Context context, int theme) {
        super(context, theme);
    }

    public InputDialog(Context context, boolean cancelable,
                       OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Collects the dialog's settings. Apart from the context, every value may stay unset, and
     * create() hides or skips the parts that are unset.
     */
    public static class InputBuilder {
        private Context context;
        private String message;
        private String hint;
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

        private InputCallback affirm;

        /**
         * The callback fires only on a confirm click, and only when both a confirm text and a
         * confirm listener are set, because the click handler is attached only in that case.
         */
        public InputBuilder setAffirm(InputCallback affirm) {
            this.affirm = affirm;
            return this;
        }

        /**
         * A fraction of the screen width. Null, the default, leaves the width as the theme gives
         * it.
         */
        private Float widthPercent;
        // hide the bottom cancel and confirm bar
        private boolean hideBottomBar = false;

        /**
         * Used only when message is also non-null, in which case it replaces the message.
         */
        private SpannableString messageSpannable;

        public InputBuilder(Context context) {
            this.context = context;
        }

        public InputDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final InputDialog dialog = new InputDialog(context, R.style.CustomDialog);
            // Inflated without a parent and added to the dialog before any other setup. The same
            // view is set as the content again at the end of create.
            View layout = inflater.inflate(R.layout.custom_dialog_input, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));

            // set the dialog width
            if (widthPercent != null) {
                // The width comes from the display metrics of the builder's context. For example,
                // 1080 px times 0.8 gives 864 px, and the int cast drops any fraction.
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
            // The title view is shown only for a non-empty title. Otherwise it keeps the
            // visibility given in the layout.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
                tvTitle.setVisibility(View.VISIBLE);
            }
            // This is the editable field whose text is read on confirm.
            AppCompatEditText tvMessage = layout.findViewById(R.id.tvMessage);
            // set the content message
            if (!TextUtils.isEmpty(hint)) {
                // The hint goes into a separate text view, tv_hint, and not into the field's own
                // hint.
                AppCompatTextView tvHint = layout.findViewById(R.id.tv_hint);
                tvHint.setText(hint);

            }
            // A plain message becomes the field's hint. A spannable message takes precedence and
            // becomes the field's text instead. The custom view is used only when message is null,
            // and it replaces every child of llContent.
            if (message != null) {
                if (messageSpannable != null) {
                    tvMessage.setText(messageSpannable);
                } else {
                    tvMessage.setHint(message);
                }
            } else if (customView != null) {
                // if no message set add the customView to the dialog body
                ((LinearLayout) layout.findViewById(R.id.llContent)).removeAllViews();
                ((LinearLayout) layout.findViewById(R.id.llContent)).addView(customView,
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            // Hides both the divider and the button row. No setter turns them back on.
            if (hideBottomBar) {
                View line = layout.findViewById(R.id.line);
                LinearLayout linearLayout = layout.findViewById(R.id.llBottom);
                line.setVisibility(View.GONE);
                linearLayout.setVisibility(View.GONE);
            }

            // set the confirm button
            if (confirmText != null) {
                // The confirm button is hidden when no text is set. With text but no listener, it
                // shows but does nothing on click.
                TextView tvConfirm = layout.findViewById(R.id.tvConfrim);
                tvConfirm.setText(confirmText);
                if (confirmListener != null) {
                    tvConfirm.setOnClickListener(v -> {
                        // The listener runs before the text callback, and create itself never
                        // dismisses the dialog on a click.
                        confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                        if (affirm != null) {
                            affirm.onTextConfirmed(tvMessage.getText().toString().trim());
                        }
                    });
                }

                // A colour of 0 counts as unset, so the layout's colour stays.
                if (confirmTextColor != 0) {
                    tvConfirm.setTextColor(confirmTextColor);
                }
            } else {
                layout.findViewById(R.id.tvConfrim).setVisibility(View.GONE);
            }

            // set the cancel button
            if (cancelText != null) {
                // Hiding the cancel button also hides line2 next to it.
                TextView cancelTv = ((TextView) layout.findViewById(R.id.tvCancel));
                cancelTv.setText(cancelText);
                if (cancelListener != null) {
                    cancelTv.setOnClickListener(v -> {
                        // Passes the dialog and BUTTON_NEGATIVE, the same way as the platform's
                        // dialog listeners.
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
            dialog.setContentView(layout);
            return dialog;
        }

        public InputBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public InputBuilder setSpannableMessage(SpannableString spannable) {
            this.messageSpannable = spannable;
            return this;
        }

        public InputBuilder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public InputBuilder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        /**
         * The resource is resolved at once through the builder's context and cast to String.
         */
        public InputBuilder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public InputBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public InputBuilder setCancelTextColor(int color) {
            this.cancelTextColor = color;
            return this;
        }

        public InputBuilder setCancelButton(int cancelText, DialogInterface.OnClickListener listener) {
            this.cancelText = (String) context.getText(cancelText);
            this.cancelListener = listener;
            return this;
        }

        public InputBuilder setCancelButton(String cancelText, DialogInterface.OnClickListener listener) {
            this.cancelText = cancelText;
            this.cancelListener = listener;
            return this;
        }

        public InputBuilder setConfirmTextColor(int color) {
            this.confirmTextColor = color;
            return this;
        }

        public InputBuilder setConfirmButton(int confirmText, DialogInterface.OnClickListener listener) {
            this.confirmText = (String) context.getText(confirmText);
            this.confirmListener = listener;
            return this;
        }

        public InputBuilder setConfirmButton(String confirmText, DialogInterface.OnClickListener listener) {
            this.confirmText = confirmText;
            this.confirmListener = listener;
            return this;
        }

        public InputBuilder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public InputBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Calling this more than once has the same effect as calling it once.
         */
        public InputBuilder hideBottomBar() {
            this.hideBottomBar = true;
            return this;
        }

        /**
         * Expects a fraction such as 0.9. It is multiplied by the screen width in create().
         */
        public InputBuilder setWidthPercent(float widthPercent) {
            this.widthPercent = widthPercent;
            return this;
        }

        /**
         * Receives the trimmed text of the field on a confirm click, after the confirm listener.
         */
        public interface InputCallback {
            void onTextConfirmed(String text);
        }
    }
}
