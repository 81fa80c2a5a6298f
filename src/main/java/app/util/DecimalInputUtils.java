/*
 * Attaches a TextWatcher to an EditText that reshapes money-style input after each edit: a lone
 * dot is cleared, a leading zero not followed by a dot becomes "0.", digits past the second
 * decimal are cut, and, when limit is true, values above maxValue become maxValue. Only
 * afterTextChanged does work. Each setText call replaces the text and fires the watcher again, so
 * the checks run once more on the new text.
 */
package app.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 限制EditText 输入金额的位数
 */
public class DecimalInputUtils {

    public static void restrictDecimalInput(final EditText editText,final double maxValue,final boolean limit) {

        editText.addTextChangedListener(new TextWatcher() {
            /**
             * 编辑框的内容发生改变之前的回调方法
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            /**
             * 编辑框的内容正在发生改变时的回调方法
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() <= 0) {//空输入
                    return;
                }
                if (s.toString().trim().substring(0).equals(".")) {//只输入了小数点
                    editText.setText("");//清空处理
                }
                if (s.toString().startsWith("0")//开头第一个是0
                        && s.toString().trim().length() > 1//长度大于1
                        && !s.toString().trim().substring(1, 2).equals(".")) {//第二个不是.
                    // Example: typing "5" after "0" gives "05", which is replaced with "0."; the
                    // typed digit is dropped.
                    editText.setText("0.");
                }
                String temp = s.toString();
                // 判断小数点后只能输入两位
                if (temp.indexOf(".") != -1) {//如果是小数
                    int posDot = temp.indexOf(".");//输入的第一个小数点位置
                    if (posDot <= 0) return;
                    // Example: "1.234" has posDot 1 and 5 - 1 - 1 = 3 decimals, so delete(4, 5)
                    // removes the third decimal digit, leaving "1.23".
                    if (temp.length() - posDot - 1 > 2) {//如果后续输入的小数位数大于两位
                        s.delete(posDot + 3, posDot + 4);//就去掉刚输入的一位,
                    }
                }
                if (limit) {
                    if (Double.parseDouble(s.toString()) > maxValue) {
                        // maxValue + "" yields Double's text form, so maxValue 100 is written as
                        // "100.0".
                        editText.setText(maxValue + "");//输入大于maxValue以上的金额,就只能是maxValue了
                    }
                }
                editText.setSelection(editText.length());//光标移到末尾
            }
        });
    }
}
