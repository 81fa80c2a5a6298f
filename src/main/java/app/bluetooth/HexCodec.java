/*
 * Converts between text and hexadecimal: toHexBytes turns each byte of a string into unpadded
 * uppercase hex digits via the recursive toHexString, and hexToBytes parses pairs of hex digits
 * back into bytes.
 */
package app.bluetooth;

public class HexCodec {
    /*String转HexBytes*/
    public static byte[] toHexBytes(String str) {
        StringBuilder des = new StringBuilder();
        // getBytes uses the platform default charset, and digits are not padded, so for example
        // "A\n" gives the ASCII text "41A".
        byte[] bs = str.getBytes();
        for (int i = 0; i < bs.length; i++) {
            des.append(toHexString(bs[i]));
        }
        return des.toString().getBytes();
    }

    /*十进制转十六进制*/
    public static String toHexString(int n) {
        StringBuilder des = new StringBuilder();
        //商
        int shang = n / 16;
        if (shang == 0) {
            //个位数
            return digitToHex(n);
        } else {
            String str = toHexString(shang);
            des.append(str);
            //取余
            int yu = n % 16;
            str = digitToHex(yu);
            des.append(str);
        }
        return des.toString();
    }

    /**
     * Values 0 to 9 fall through to default and are appended as decimal digits.
     */
    private static String digitToHex(int n) {
        String str = "";
        switch (n) {
            case 10:
                str += "A";
                break;
            case 11:
                str += "B";
                break;
            case 12:
                str += "C";
                break;
            case 13:
                str += "D";
                break;
            case 14:
                str += "E";
                break;
            case 15:
                str += "F";
                break;
            default:
                str += n;
                break;
        }
        return str;
    }

    /**
     * 16进制字符串转byte数组，出错时返回 {0}
     */
    public static byte[] hexToBytes(String s) {
        char[] hexs;
        try {
            // Only a lowercase "0x" prefix is stripped; a string shorter than two characters
            // throws here and returns {0}.
            if (s.substring(0, 2).equals("0x")) {
                hexs = s.substring(2).toCharArray();
            } else {
                hexs = s.toCharArray();
            }
        } catch (Exception e) {
            return new byte[]{0};
        }
        // Halving the length drops an odd trailing digit, so "0x1F2" yields the single byte 0x1F.
        byte[] result = new byte[hexs.length / 2];
        for (int i = 0; i < result.length; i++) {
            try {
                result[i] = (byte) (0xff & Integer.parseInt(hexs[2 * i] + "" + hexs[2 * i + 1], 16));
            } catch (Exception e) {
                // A bad pair is logged and its byte stays 0, and parsing continues with the next
                // pair.
                e.printStackTrace();
            }
        }

        return result;
    }


}
