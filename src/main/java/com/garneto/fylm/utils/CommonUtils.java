/*
 * Static helpers for text width, number and money formatting, input checks, click throttling, and
 * small view and package lookups. Most money helpers take an amount in hundredths and divide by
 * 100 before formatting with grouping. The rate helpers append a percent sign. isFastClick shares
 * one static timestamp across every caller in the process.
 */
package com.garneto.fylm.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Keeps the first width-1 characters, but each character that takes more than one byte in the
     * platform default charset lowers the limit by one, so wide characters count double. With
     * width 4, "abcdef" gives "abc" and "你好abc" gives "你好". The string must hold enough
     * characters, or charAt throws.
     */
    public static String otherSplit(String packageName,int width){
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < width-1; i++) {
            char c = packageName.charAt(i);
            int j = String.valueOf(c).getBytes().length;
            if(j>1){
                width-=1;
            }
            text.append(c);
        }
        return text.toString();
    }


    /**
     * Each character in U+0391..U+FFE5 (Greek onward, including CJK and full-width forms) counts 2
     * and any other counts 1, so "ab中" gives 4.
     */
    public static int realLength(String symbol) {
        int valueLength = 0;
        String chinese = "[\u0391-\uFFE5]";
        for (int i = 0; i < symbol.length(); i++) {

            String temp = symbol.substring(i, i + 1);
            if (temp.matches(chinese)) {
                valueLength += 2;
            } else {
                valueLength += 1;
            }
        }
        return valueLength;
    }
    /**
     * 浮点型转字符串
     * @param digit
     * @return
     */
    public static String doubleToString(double digit) {
        return doubleToString(digit, null);
    }

    /**
     * 替换小数点后多余的0
     * @param digitStr
     * @return
     */
    public static String replaceExtraZero(String digitStr) {
        if(digitStr==null){
            return digitStr;
        }
        // Only strings with a dot after the first character are trimmed. "12.500" becomes "12.5"
        // and "3.00" becomes "3", while "100" keeps its zeros.
        if(digitStr.indexOf(".") > 0){
            //正则表达
            digitStr = digitStr.replaceAll("0+?$", "");//去掉多余的0
            digitStr = digitStr.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return digitStr;
    }

    /**
     * 浮点型转字符串
     * @param digit
     * @param pattern
     * @return
     */
    public static String doubleToString(double digit, String pattern) {
        String digitStr = "0.00";
        if (!TextUtils.isEmpty(pattern)) {
            digitStr = pattern;
        }
       // Rounds half-up to two places before formatting, so 3.14159 gives "3.14". A caller pattern
       // such as "0.0" then formats the already rounded 3.14 as "3.1".
       BigDecimal bigDecimal = new BigDecimal(digit);
       bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        digit = bigDecimal.doubleValue();
        DecimalFormat df = new DecimalFormat(digitStr);
        return df.format(digit);
    }

    public static String doubleToStringRoundUp(double digit) {

        String digitStr = digit+"";
        int indexOf = digitStr.indexOf(".");
        // Only values whose string form has two or more digits after the dot are rounded, up and
        // away from zero to one place. So 2.31 gives "2.4", while 2.5 and 3.0 come back unchanged
        // as "2.5" and "3.0".
        if (indexOf >= 0 && digitStr.length()-indexOf-1>1){
            BigDecimal bigDecimal = new BigDecimal(digit);
            bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_UP);
            digit = bigDecimal.doubleValue();
            DecimalFormat df = new DecimalFormat("0.0");
            return df.format(digit);
        }else {
            return digit+"";
        }


    }

    public static long daysDistance(long startDate, long endDate) {
        // Integer division truncates toward zero. Timestamps 36 hours apart give 1 day, and a
        // negative span gives a negative count.
        return (endDate - startDate) / (3600 * 24 * 1000);
    }

    public static String changeMoneyNoSymbol(long money) {
        // Zero returns "0". Any other amount has its absolute value formatted and the sign put
        // back in front: 123456 gives "1,234.56" and -5000 gives "-50".
        if (money > 0 || money < 0) {
            double amount = (double) Math.abs(money) / 100;
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.applyPattern("##,##0.##");
            String p = decimalFormat.format(amount);
            if (money > 0) {
                return p;
            } else {
                return "-" + p;
            }
        } else {
            return "0";
        }
    }

    public static String changeMoneyNoSymbolWithEffective(long money) {
        // Same as above, but always with two decimals: 5000 gives "50.00" and zero gives "0.00".
        if (money > 0 || money < 0) {
            double amount = (double) Math.abs(money) / 100;
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.applyPattern("##,##0.00");
            String p = decimalFormat.format(amount);
            if (money > 0) {
                return p;
            } else {
                return "-" + p;
            }
        } else {
            return "0.00";
        }
    }

    public static String changeStr(String str) {
        if (TextUtils.isEmpty(str)) {
            return "--";
        } else {
            return str;
        }
    }

    public static String changeMoneyNum(long money) {
        // Only positive amounts are formatted, so 150 gives "1.50". Zero and negatives both return
        // "0".
        if (money > 0) {
            double amount = (double) money / 100;
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.applyPattern("##,##0.00");
            String p = decimalFormat.format(amount);
            return p;
        } else {
            return "0";
        }
    }

    public static String changeMoneyNum(double money) {
        if (money > 0) {
            double amount = money / 100;
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.applyPattern("##,##0.00");
            String p = decimalFormat.format(amount);
            return p;
        } else {
            return "0";
        }
    }

    public static String changeMoneyToDouble( double money) {
        // Unlike its neighbours, this does not divide by 100: 1234.5 gives "1,234.50".
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern("##,##0.00");
        String p = decimalFormat.format(money);
        return p;
    }

    public static String changeMoneyNumUnite(double money) {
        // Negative amounts are formatted too: -250 gives "-2.50".
        if (money != 0) {
            DecimalFormat decimalFormat = new DecimalFormat();
            decimalFormat.applyPattern("##,##0.00");
            String p = decimalFormat.format(money/100);
            return p;
        } else {
            return "0.00";
        }
    }

    public static String dealNum(long num) {
        // No grouping and at most two decimals: 12345 gives "123.45" and 1200 gives "12".
        double amount = (double) num / 100;
        BigDecimal bd1 = new BigDecimal(amount);
        BigDecimal bd2 = bd1.setScale(2, BigDecimal.ROUND_HALF_UP);
        double rounded = bd2.doubleValue();
        DecimalFormat format = new DecimalFormat("0.##");
        return format.format(rounded);
    }

    public static String changeRoomRate( double  sellRate) {
        // Takes a fraction: 0.1234 gives "12.34%" and 0.5 gives "50%".
        double percent = sellRate * 100;
        BigDecimal bd1 = new BigDecimal(percent);
        BigDecimal bd2 = bd1.setScale(2, BigDecimal.ROUND_HALF_UP);
        double rounded = bd2.doubleValue();
        DecimalFormat format = new DecimalFormat("0.##");
        String p = format.format(rounded);
        return p + "%";
    }

    /**
     * The value is in hundredths of a percent, so 1234 gives "12.34%". The double overload below
     * works the same way.
     */
    public static String changeRate(long money) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern("0.00");
        String p = decimalFormat.format((double) money / 100) + "%";
        return p;

    }

    public static String changeRate(double money) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern("0.00");
        String p = decimalFormat.format(money / 100) + "%";
        return p;

    }

    /**
     * 占百分比
     *
     * @param rate
     * @return
     */
    public static String changeRateDecimal(double rate) {
        // Scales a fraction to a percent: 0.256 gives "25.60%".
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern("0.00");
        String p = decimalFormat.format(rate * 100) + "%";
        return p;
    }

    /**
     * Formats the value as a percent without scaling: 12.5 gives "12.50%".
     */
    public static String changeRateNomal(double rate) {
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern("0.00");
        String p = decimalFormat.format(rate) + "%";
        return p;
    }

    /**
     * Trailing zeros are dropped: 12.5 gives "12.5%" and 12 gives "12%".
     */
    public static String changeRateNomalExtraZero(double rate){
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern("0.00");
        return replaceExtraZero(decimalFormat.format(rate)) + "%";
    }

    /**
     * Rounds half-up to two places and drops trailing zeros: 3.14159 gives "3.14" and 2.0 gives
     * "2".
     */
    public static String changeDoubleTwo( double rate) {
        BigDecimal bd1 = new BigDecimal(rate);
        BigDecimal bd2 = bd1.setScale(2, BigDecimal.ROUND_HALF_UP);
        double rounded = bd2.doubleValue();
        DecimalFormat format = new DecimalFormat("0.##");
        String p = format.format(rounded);
        return p;
    }

    /**
     * Rounds half-up to one place: 3.46 gives "3.5" and 2.0 gives "2".
     */
    public static String changeDouble( double rate) {
        BigDecimal bd1 = new BigDecimal(rate);
        BigDecimal bd2 = bd1.setScale(1, BigDecimal.ROUND_HALF_UP);
        double rounded = bd2.doubleValue();
        DecimalFormat format = new DecimalFormat("#.#");
        String p = format.format(rounded);
        return p;
    }

    /**
     * True only if the string holds at least one digit and one letter and nothing but ASCII
     * letters and digits. "abc123" passes, while "abc", "ab_1" and the empty string fail.
     */
    public static boolean isLetterDigit(String str) {
        boolean numberFlag = false;
        boolean letterFlag = false;
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                numberFlag = true;
            } else if (Character.isLetter(str.charAt(i))) {
                letterFlag = true;
            }
        }
        return numberFlag && letterFlag && str.matches("^[a-zA-Z0-9]+$");
    }

    /**
     * 校验身份证号格式：15位、18位数字，或17位数字加x/X
     *
     * @param text
     * @return 验证通过返回true
     */
    public static boolean personIdValidation(String text) {
        String regex = "[0-9]{17}x";
        String reg1 = "[0-9]{17}X";
        String regex2 = "[0-9]{15}";
        String regex3 = "[0-9]{18}";
        return text.matches(regex) || text.matches(reg1) || text.matches(regex2) || text.matches(regex3);
    }
    /**
     * Shared by every caller of isFastClick in the process.
     */
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 1000;

    /**
     * Marks now as the last accepted click, so any click within the next second counts as fast.
     */
    public static void reInitLastClickTime() {
        lastClickTime = System.currentTimeMillis();
    }

    /**
     * @return true-快速点击  false-非快速点击
     */
    public static boolean isFastClick() {
        // The window runs from the last accepted click, because a rejected click does not update
        // the time. After an accepted click at 0 ms, a click at 600 ms is fast and one at 1100 ms
        // is accepted.
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            return false;
        }
        return true;
    }


    public  static boolean isLegalPhone(String phone){
        // Accepts exactly 11 digits, starting with 1 and with a second digit from 3 to 9, e.g.
        // "13812345678".
        Pattern p = Pattern.compile("^1[3-9]\\d{9}$");
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    public static void setMargins (View v, int l, int t, int r, int b) {
        // Does nothing when the view's layout params hold no margins. The values are in pixels,
        // and requestLayout makes the new margins take effect.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }

    /**
     * Returns the app's own version code, or 0 if the package lookup fails.
     */
    public static synchronized int getVersionCode(Context mContext) {
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static final String sMsgChannelIconUrl = "https://static.assets.example/mobile/app/xpms/icon_message_head/icon2_airbnb@3x.png";
    public static String generateMsgChannelIconUrl(String channel) {
        // Swaps the channel name in the template path for the given channel, which gives one icon
        // address per channel.
        return sMsgChannelIconUrl.replace("airbnb", channel);
    }

    public static String sBrandSmallHeadUrl = "https://static.assets.example/mobile/app/xpms/icon_channel/small/";
    public static String sBrandMaxHeadUrl = "https://static.assets.example/mobile/app/xpms/icon_channel/max/";

}
