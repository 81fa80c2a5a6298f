/*
 * Builds a ten-entry substitution key from a ten-character password, then encodes text by writing
 * each character's position in that key. buildKeyList must run first; its list, null for any other
 * password length, is what encodeByKey searches, so every output digit names one key slot.
 */
package app.util.misc;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;

public class PassCodec {
    /**
     * 生成加密列表
     *
     * @param password 长度为10的密码，否则返回null
     */
    public static ArrayList<String> buildKeyList(String password) {
        ArrayList<String> pwdList = new ArrayList();
        if ((password != null) && password.length() == 10) {
            char[] chars = password.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                pwdList.add(chars[i] + "");
            }
            // Pool of digits 0–9; the loop below marks each digit already in the password -1 so it
            // is never handed out as a replacement.
            Integer[] b = new Integer[10];
            b[0] = 0;
            b[1] = 1;
            b[2] = 2;
            b[3] = 3;
            b[4] = 4;
            b[5] = 5;
            b[6] = 6;
            b[7] = 7;
            b[8] = 8;
            b[9] = 9;
            for (int i = 0; i < 10; i++) {
                if (pwdList.indexOf(b[i] + "") >= 0) {
                    b[i] = -1;
                }
            }
            // Marks every repeat of an earlier character with the placeholder s; a literal s in
            // the password is treated as a placeholder too and replaced below.
            for (int i = 0; i < pwdList.size(); i++) {
                String s = pwdList.get(i) + "";
                if (!s.equals("s")) {
                    for (int j = i + 1; j < pwdList.size(); j++) {
                        String s1 = pwdList.get(j) + "";
                        if (s.equals(s1) && !s1.equals("s")) {
                            pwdList.set(j, "s");
                        }
                    }
                }
            }
            // Each placeholder takes the smallest unused digit, so 1123456789 becomes
            // 1,0,2,3,4,5,6,7,8,9.
            for (int i = 0; i < pwdList.size(); i++) {
                String s = pwdList.get(i) + "";
                if (s.equals("s")) {
                    for (int j = 0; j < 10; j++) {
                        if (b[j] >= 0) {
                            pwdList.set(i, b[j] + "");
                            b[j] = -1;
                            break;
                        }
                    }
                }
            }
            ArrayList pwdList2 = new ArrayList();
            ArrayList pwdList3 = new ArrayList();
            // Odd positions first, then even ones: the example yields 0,3,5,7,9,1,2,4,6,8.
            for (int i = 1; i < pwdList.size(); i += 2) {
                pwdList2.add(pwdList.get(i));
                pwdList3.add(pwdList.get(i - 1));
            }
            pwdList2.addAll(pwdList3);

            return pwdList2;
        }
        return null;
    }

    /**
     * 加密
     *
     * @param pwdList   密钥
     * @param wordClear 待加密code
     */
    public static String encodeByKey(ArrayList<String> pwdList, String wordClear) {
        StringBuilder secretWord = new StringBuilder();
        if ((wordClear != null) && (!wordClear.isEmpty())) {
            String subStr = wordClear.substring(0, 1);
            if (subStr.equals("D") || subStr.equals("U")) { //D/U前缀原样保留，并从待加密内容中去掉该字母
                // replaceAll removes every occurrence of that letter, not only the leading one.
                wordClear = wordClear.replaceAll(subStr, "");
                secretWord.append(subStr);
            }
            char[] chars = wordClear.toCharArray();
            for (int i = 0; i < chars.length; i++) {
                char ci = chars[i];
                if ("-".equals(ci + "")) {
                    secretWord.append(ci + "");
                } else {
                    // With the example key, 35 encodes as 12. Characters missing from the key are
                    // logged and dropped, and a null key throws NullPointerException here.
                    int index = pwdList.indexOf(ci + "");
                    if (index >= 0) {
                        secretWord.append(index + "");
                    } else {
                        LogUtils.e(ci + "&&&&&&");
                    }
                }
            }
        }
        return secretWord.toString();
    }
}
