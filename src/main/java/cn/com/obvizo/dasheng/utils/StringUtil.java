package cn.com.obvizo.dasheng.utils;

import java.util.Locale;

/**
 * 字符串格式化与校验
 */
public class StringUtil {

    /**
     * 全角转半角: the ideographic space becomes a space, full-width ASCII forms their ASCII
     * character.
     */
    public static String ToDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
                c[i] = (char) (c[i] - 0xFEE0);
            }
        }
        return new String(c);
    }

    /**
     * 号码打码: a phone or ID number keeps its first 3 and last 4 characters, the rest become '*'.
     * Shorter texts are returned as they are.
     */
    public static String encryptionNumber(String number) {
        if (number == null || number.length() < 8) {
            return number;
        }
        StringBuilder sb = new StringBuilder(number.substring(0, 3));
        for (int i = 3; i < number.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(number.substring(number.length() - 4)).toString();
    }

    /**
     * 两位数字, e.g. month 5 gives "05".
     */
    public static String formatNumber(int number) {
        return String.format(Locale.US, "%02d", number);
    }

    /**
     * 金额格式化: an amount of whole yuan as money text with two decimals, e.g. 185 gives "185.00"
     * (shown after "¥"; amounts, coins and pay money are whole yuan in this app).
     */
    public static String formatPercentage(long money) {
        return String.format(Locale.US, "%.2f", (double) money);
    }

    /**
     * 日期: the date part of a "yyyy-MM-dd HH:mm:ss" time; other text is returned as it is.
     */
    public static String getTime(String time) {
        if (time == null) {
            return "";
        }
        int pos = time.indexOf(' ');
        return pos > 0 ? time.substring(0, pos) : time;
    }

    /**
     * 车牌号: a province character, a letter and five letters or digits, e.g. "A12345" after the
     * province character.
     */
    public static boolean isLicensePlate(String plate) {
        return plate != null && plate.matches("^[\\u4e00-\\u9fa5][A-Za-z][A-Za-z0-9]{5}$");
    }

    /**
     * 手机号: 11 digits starting with 1 and a digit 3 to 9.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 距离: metres under 1000 as "850m", else kilometres with one decimal as "1.2km".
     */
    public static String mToKm(double m) {
        if (m < 1000) {
            return String.format(Locale.US, "%dm", Math.round(m));
        }
        return String.format(Locale.US, "%.1fkm", m / 1000);
    }
}
