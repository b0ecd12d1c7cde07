package cn.com.obvizo.dasheng.host;

import cn.com.obvizo.dasheng.AppDriver;
import cn.com.obvizo.dasheng.DaShengGasApplication;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * Host adapter, not app code: the app's application, which Robolectric tells when a test ends.
 * The screens the test left open then end as a stopped process's would, so that their timers and
 * schedulers post nothing into the next test.
 */
public class TestDaShengGasApplication extends DaShengGasApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        AppDriver.closeScreens();
    }
}
