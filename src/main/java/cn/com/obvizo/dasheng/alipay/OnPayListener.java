/*
 * Callback for a payment outcome: a failure carrying a message, or a success with no data.
 */
package cn.com.obvizo.dasheng.alipay;

public interface OnPayListener {
    void onPayFailed(String msg);

    void onPaySuccess();
}
