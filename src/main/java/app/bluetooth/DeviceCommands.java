/*
 * Derives 32-bit handshake values for a Bluetooth device and builds the text commands sent to it.
 * checksum folds a pid and a device name into a key, and the three handshake methods each map a
 * value through fixed XOR, add and subtract steps, masking the result back to 32 bits or fewer.
 * sendKnife and sendSpeed format a ";BD:100,..." command and write it on the shared
 * BluetoothManager connection. knifeBytes and speedBytes only return the UTF-8 bytes of a
 * two-command string for the caller to send.
 */
package app.bluetooth;

import com.blankj.utilcode.util.LogUtils;
import com.solravo.phonefilm2.MyApp;

import java.nio.charset.Charset;

public class DeviceCommands {

    /* 获取密钥*/
    public static long checksum(String deviceName, String pid) {
        // sum and diff track running character totals in opposite directions, each kept modulo
        // 2^32 by the mask, and key accumulates a mix of both after every character.
        long sum = 0;
        long diff = 0;
        long key = 0;
        for (int i = 0; i < pid.length(); i++) {
            long c = pid.charAt(i);
            sum = (sum + c) & 0xffffffffL;
            diff = (diff - c) & 0xffffffffL;
            // Since & binds tighter than ^, the masked total is XORed with the constant before it
            // is added to key; a null pid or deviceName throws.
            key = (key + ((((((diff << 16) & 0xffffffffL) + sum) & 0xffffffffL) + 306782599L) & 0xffffffffL ^ 0x1461a945L))
                    & 0xffffffffL;
        }
        // 额外一轮混合
        key = (key + ((((((diff << 16) & 0xffffffffL) + sum) & 0xffffffffL) + 306782599L) & 0xffffffffL ^ 0x1461a945L))
                & 0xffffffffL;
        // deviceName reverses the signs, subtracting its characters from sum and adding them to
        // diff, and uses different constants.
        for (int i = 0; i < deviceName.length(); i++) {
            long c = deviceName.charAt(i);
            sum = (sum - c) & 0xffffffffL;
            diff = (diff + c) & 0xffffffffL;
            key = (key + ((((((diff << 16) & 0xffffffffL) + sum) & 0xffffffffL) + 623646344L) & 0xffffffffL ^ 0x4149323fL))
                    & 0xffffffffL;
        }
        return key;
    }

    /* 老手机蓝牙验证模块*/
    public static long handshakeNoId(long pass) {
        LogUtils.d("MainActivity", "老握手不带id");
        // Values below the constant have it added and all others have it subtracted.
        if (pass < 279999L) {
            pass += 279999L;
        } else {
            pass -= 279999L;
        }
        pass &= 0xffffffffL;
        pass = pass ^ 0x03DC1765;
        // This mask keeps only the low 28 bits, so the returned value is below 2^28.
        pass &= 0xfffffff;
        return pass;
    }

    /*带ID模块*/
    public static long handshakeWithId(long pass) {
        LogUtils.d("MainActivity", "带id握手");
        pass ^= 0x187A41F7;
        pass &= 0xffffffffL;
        pass += 859313513L;
        pass &= 0xffffffffL;
        pass ^= 0x51911241;
        pass &= 0xffffffffL;
        // Subtracting the negative constant adds its magnitude; each mask keeps the running value
        // within 32 bits.
        pass -= -1789835113L;
        pass &= 0xffffffffL;
        return pass;
    }

    /*老版不带id加密*/
    public static long oldHandshakeEncrypt(long pass) {
        LogUtils.i("SerialPortUtil", "老版不带id加密");
        // The constant's upper 32 bits are all ones, so this XOR also flips the high half, which
        // the next mask clears.
        pass = pass ^ 0xFFFFFFFF83849218L;
        pass &= 0xFFFFFFFFL;
        pass = pass + 1377142310L;
        pass &= 0xFFFFFFFFL;
        pass = pass ^ 0x44478941;
        pass &= 0xFFFFFFFFL;
        pass = pass - 303323001L;
        pass &= 0xFFFFFFFFL;
        return pass;
    }

    /*给蓝牙发送刀压命令*/
    public static void sendKnife(String value) {
        // Without a connected device or an open connection, the command is silently dropped.
        if (MyApp.connectedDevice != null && BluetoothManager.getInstance().connection != null) {
            String knifeCommand = ";BD:100,12," + value + ";";//刀压
            LogUtils.e("MainActivity", "Knife--" + knifeCommand);
            byte[] hexCommand = knifeCommand.getBytes(Charset.forName("UTF-8"));
            BluetoothManager.getInstance().connection.write(hexCommand); //蓝牙
        }
    }

    /*给蓝牙发送速度命令*/
    public static void sendSpeed(String value) {
        if (MyApp.connectedDevice != null && BluetoothManager.getInstance().connection != null) {
            String speedCommand = ";BD:100,11," + value + ";";//速度
            LogUtils.e("MainActivity", "Speed--" + speedCommand);
            byte[] hexCommand = speedCommand.getBytes(Charset.forName("UTF-8"));
            BluetoothManager.getInstance().connection.write(hexCommand);
        }
    }

    /*刀压数据*/
    public static byte[] knifeBytes(int data) {
        // Unlike sendKnife, this uses code 10 and appends a second ";BD:101,9;" command; the
        // digits are ASCII, so each character becomes one byte.
        String knifeCommand = ";BD:100,10," + data + ";BD:101,9;";//刀压
        LogUtils.e("刀压: " + knifeCommand);
        byte[] hexCommand = knifeCommand.getBytes(Charset.forName("UTF-8"));
        return hexCommand;
    }

    /*速度数据*/
    public static byte[] speedBytes(int data) {
        String speedCommand = ";BD:100,11," + data + ";BD:101,9;";
        byte[] hexCommand = speedCommand.getBytes(Charset.forName("UTF-8"));
        return hexCommand;
    }


}
