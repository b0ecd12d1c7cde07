/*
 * Builds order numbers from the current local time formatted as yyyyMMddHHmmssSSS. The result is
 * cut to a length between 14 and 17 characters, or the full stamp is padded with a random string
 * when the requested length is longer than 17.
 */
package com.dorrafen.www.data.framework.util;

import com.yj.www.frameworks.utils.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderNoUtil {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");

    private static final int min_len = 14;
	private static final int max_len = 17;

    /**
     * 生成支付订单号, 订单号格式为yyyyMMddHHmmssSSS(17)
	 */
    public static String generateOne() {
		return generateOne(max_len);
    }

	/**
	 * 生成长度为len的支付订单号, 订单号格式为yyyyMMddHHmmssSSS(17), 超出部分以随机字符串补足
	 * @param len
	 * @return
	 */
	public static String generateOne(int len)
	{
		String tail = "";
		// A length of 10 is raised to 14, giving yyyyMMddHHmmss, while 15 keeps the first
		// millisecond digit.
		if(len < min_len)
		{
			len = min_len;
		}
		else if(len > max_len)
		{
			// For a length of 20, the full 17-character stamp gets 3 random characters appended.
			tail = StringUtil.genRandomString(len - max_len);
			len = max_len;
		}
		String stamp;
		// SimpleDateFormat is not thread-safe, so the shared instance is locked while it formats.
		synchronized (dateFormat)
		{
			stamp = dateFormat.format(new Date());
		}
		return stamp.substring(0, len) + tail;
	}
}
