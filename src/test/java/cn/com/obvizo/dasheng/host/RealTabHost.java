package cn.com.obvizo.dasheng.host;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host adapter, not app code: takes the place of Robolectric's own TabHost, TabActivity and
 * ActivityGroup shadows, which keep tabs in a list, hand out a detached TabHost and never start a
 * tab's activity. With these empty shadows the real classes run MainActivity's tabs (their
 * activities through {@link ShadowLocalActivityManager}).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }

    @Implements(ActivityGroup.class)
    public static class RealActivityGroup extends ShadowActivity {
    }

    @Implements(TabActivity.class)
    public static class RealTabActivity extends RealActivityGroup {
    }
}
