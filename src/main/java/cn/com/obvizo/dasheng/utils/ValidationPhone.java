/*
 * Checks that a string is exactly 11 digits: 1, then a digit from 3 to 9, then nine more digits; a
 * null argument throws.
 */
package cn.com.obvizo.dasheng.utils;

public class ValidationPhone {
	
	//手机号判断的方法
	public static boolean isMobileNO(String mobile){
		String telRegex = "[1][3456789]\\d{9}";
		if(mobile.matches(telRegex)){
			return true;
		}else{
			return false;
			}
	}
}
