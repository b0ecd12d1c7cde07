/*
 * Replaces LocalActivityManager with an insertion-ordered map from tab id to ActivityController.
 * startActivity builds each id's activity once (create, start, postCreate) and makes that id
 * current. The dispatch methods, called from the parent's lifecycle, move the current child along
 * with the parent. mResumed records whether the parent is resumed. A child that becomes current
 * while the parent is resumed is resumed at once, and the child it replaces is paused.
 */
package cn.com.obvizo.dasheng.host;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import cn.com.obvizo.dasheng.AppDriver;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Host adapter, not app code: Robolectric on SDK 35 can't launch the embedded activities of an
 * ActivityGroup (ActivityThread.startActivityNow needs system services it doesn't model). This
 * shadow runs MainActivity's tab activities through Robolectric's ActivityController instead,
 * following the parent's lifecycle as LocalActivityManager does; TabHost embeds their windows.
 */
@Implements(LocalActivityManager.class)
public class ShadowLocalActivityManager {

    private final Map<String, ActivityController<? extends Activity>> mActivities = new LinkedHashMap<>();
    /**
     * Null until the first startActivity, and again after dispatchDestroy.
     */
    private String mCurrentId;
    private boolean mResumed;

    @Implementation
    protected Window startActivity(String id, Intent intent) {
        ActivityController<? extends Activity> controller = mActivities.get(id);
        // A repeated id reuses its controller and ignores the new intent; only the first start of
        // an id builds an activity.
        if (controller == null) {
            Class<? extends Activity> cls;
            try {
                // The intent must name a component; its class is loaded by name, and an unknown
                // name surfaces as IllegalArgumentException.
                cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException(e);
            }
            // Building stops at postCreate; resuming is left to mResumed below or to a later
            // dispatchResume.
            controller = AppDriver.track(Robolectric.buildActivity(cls, intent)).create().start()
                    .postCreate(null);
            mActivities.put(id, controller);
        }
        // Example: the parent is resumed with tab A current, and B is started. A is paused here
        // and B is resumed below. Restarting A itself pauses nothing.
        if (mResumed && mCurrentId != null && !mCurrentId.equals(id)) {
            mActivities.get(mCurrentId).pause();
        }
        mCurrentId = id;
        if (mResumed) {
            controller.resume();
        }
        // The TabHost embeds this window as the tab's content.
        return controller.get().getWindow();
    }

    @Implementation
    protected Activity getActivity(String id) {
        ActivityController<? extends Activity> controller = mActivities.get(id);
        return controller == null ? null : controller.get();
    }

    @Implementation
    protected Activity getCurrentActivity() {
        return mCurrentId == null ? null : getActivity(mCurrentId);
    }

    @Implementation
    protected String getCurrentId() {
        return mCurrentId;
    }

    /**
     * Children are created in startActivity, so the parent's create has nothing to pass on, and no
     * child state is saved.
     */
    @Implementation
    protected void dispatchCreate(Bundle state) {
    }

    @Implementation
    protected Bundle saveInstanceState() {
        return null;
    }

    @Implementation
    protected void dispatchResume() {
        mResumed = true;
        if (mCurrentId != null) {
            mActivities.get(mCurrentId).resume();
        }
    }

    @Implementation
    protected void dispatchPause(boolean finishing) {
        // Pauses only if resumed, so a second dispatchPause does not pause the child twice.
        if (mResumed && mCurrentId != null) {
            mActivities.get(mCurrentId).pause();
        }
        mResumed = false;
    }

    @Implementation
    protected void dispatchStop() {
        for (ActivityController<? extends Activity> controller : mActivities.values()) {
            // Every child is stopped except the current one while the parent is still resumed.
            // After the usual dispatchPause, mResumed is false and all children stop.
            if (controller.get() != getCurrentActivity() || !mResumed) {
                controller.stop();
            }
        }
    }

    @Implementation
    protected void dispatchDestroy(boolean finishing) {
        for (ActivityController<? extends Activity> controller : mActivities.values()) {
            controller.destroy();
        }
        // Clearing lets a later startActivity with the same id build a fresh activity instead of
        // returning a destroyed one.
        mActivities.clear();
        mCurrentId = null;
    }
}
