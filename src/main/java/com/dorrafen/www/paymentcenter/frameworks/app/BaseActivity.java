/*
 * Payment-center activity base; it adds nothing to the inherited framework activity.
 */
package com.dorrafen.www.paymentcenter.frameworks.app;

public class BaseActivity extends com.yj.www.frameworks.app.BaseActivity {

}
