/*
 * Checks how LoadConfigUtil.loadCommonConfig sets ApplicationConfig.LOG_LEVEL. withConfig gives it
 * a context whose res/xml/config reads a given XML text while every other resource stays as
 * shipped. Each test loads in turn and asserts the level left behind. A config field overrides
 * config_default. The debug element switches the level between 0x111110 and 0, and debug_level
 * narrows it.
 */
package com.yj.www.frameworks.tools;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import com.yj.www.frameworks.config.ApplicationConfig;

import java.io.StringReader;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xmlpull.v1.XmlPullParser;

/**
 * loadCommonConfig: res/xml/config over config_default for ApplicationConfig's fields, then debug
 * and debug_level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoadConfigUtilTest {

    @Test
    public void configFieldOverridesDefault() {
        // Starting from 7 shows that loading wrote the default 0, rather than leaving the earlier
        // value.
        ApplicationConfig.LOG_LEVEL = 7;
        LoadConfigUtil.loadCommonConfig(withConfig("<root/>"));
        assertEquals("config_default.xml's LOG_LEVEL", 0, ApplicationConfig.LOG_LEVEL);

        LoadConfigUtil.loadCommonConfig(withConfig("<root><LOG_LEVEL>4096</LOG_LEVEL></root>"));
        assertEquals(4096, ApplicationConfig.LOG_LEVEL);
    }

    @Test
    public void debugOrReleaseSetsAllOrNoLevels() {
        LoadConfigUtil.loadCommonConfig(withConfig("<root><debug>debug</debug></root>"));
        assertEquals(0x111110, ApplicationConfig.LOG_LEVEL);

        // The release value wins over the LOG_LEVEL of 4096 given in the same file.
        LoadConfigUtil.loadCommonConfig(withConfig("<root><debug>release</debug><LOG_LEVEL>4096</LOG_LEVEL></root>"));
        assertEquals(0, ApplicationConfig.LOG_LEVEL);
    }

    @Test
    public void debugLevelKeepsOnlyLevelBits() {
        LoadConfigUtil.loadCommonConfig(withConfig("<root><debug>debug</debug><debug_level>1010</debug_level></root>"));
        assertEquals(0x1010, ApplicationConfig.LOG_LEVEL);

        // As asserted, the digits are taken as hex and only bits within 0x111110 remain: 0x1000011
        // keeps just 0x10.
        LoadConfigUtil.loadCommonConfig(withConfig("<root><debug_level>1000011</debug_level></root>"));
        assertEquals(0x10, ApplicationConfig.LOG_LEVEL);

        // The value default keeps the full debug level 0x111110.
        LoadConfigUtil.loadCommonConfig(withConfig("<root><debug>debug</debug><debug_level>default</debug_level></root>"));
        assertEquals(0x111110, ApplicationConfig.LOG_LEVEL);
    }

    /**
     * The application, except that res/xml/config reads the given text; config_default and every
     * other resource are the shipped ones.
     */
    private static Context withConfig(final String xml) {
        Application app = RuntimeEnvironment.getApplication();
        Resources base = app.getResources();
        // The id of res/xml/config, which getXml compares against to decide which resource to
        // replace.
        final int configId = base.getIdentifier("config", "xml", app.getPackageName());
        final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public XmlResourceParser getXml(int id) {
                if (id != configId) {
                    return super.getXml(id);
                }
                try {
                    XmlPullParser parser = Xml.newPullParser();
                    parser.setInput(new StringReader(xml));
                    // The proxy forwards each call made through the XmlResourceParser type to the
                    // pull parser reading the given text.
                    return (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
                            new Class<?>[] {XmlResourceParser.class}, (proxy, method, args) -> method.invoke(parser, args));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        // The wrapper changes only getResources, so loadCommonConfig gets the overridden resources
        // and the real application for everything else.
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
    }
}
