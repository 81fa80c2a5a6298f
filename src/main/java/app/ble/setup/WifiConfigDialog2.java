/*
 * Collects a Wi-Fi SSID and password and passes both to a ConfirmListener before closing. The SSID
 * field is prefilled with the SSID of the phone's current connection. An empty SSID blocks
 * confirmation with an error toast. In BluetoothDeviceDialog the listener starts network
 * configuration of the selected device.
 */
package app.ble.setup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cut.second.R;

import app.util.ImmersiveHelper;

public class WifiConfigDialog2 extends AppCompatDialog {

    private EditText ssidField;
    private EditText passwordField;
    private Button confirmButton;
    private ConfirmListener listener;
    private Context context;

    public WifiConfigDialog2(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_j_config_wifi);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        ImmersiveHelper.applyImmersive(this);

        ssidField = findViewById(R.id.et_wifi_name);
        passwordField = findViewById(R.id.et_passwd);
        confirmButton = findViewById(R.id.btn_config_wifi);

        // Prefilled when the dialog is created; the user can overwrite it.
        ssidField.setText(NetworkUtils.getSSID());
        confirmButton.setOnClickListener(this::onConfirmClicked);
    }

    private void onConfirmClicked(View view) {
        String ssid = ssidField.getText().toString();
        String password = passwordField.getText().toString();

        // Only the SSID is checked, so an empty password is passed through as "".
        if (TextUtils.isEmpty(ssid)) {
            ToastUtils.showLong(R.string.error);
            return;
        }

        // With no listener set, confirming only closes the dialog.
        if (listener != null) {
            listener.onConfirm(ssid, password);
        }

        dismiss();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public interface ConfirmListener {
        void onConfirm(String ssid, String password);
    }
}
