/*
 * Reads flat tag-to-text pairs from compiled XML resources and copies them by reflection into
 * static fields of a named class. loadCommonConfig merges a bundled default resource with an app
 * resource named "config" into ApplicationConfig, then derives ApplicationConfig.LOG_LEVEL, which
 * LogUtil reads. load does the same for any resource and class. Read failures are printed rather
 * than thrown, so a missing or broken resource yields an empty map.
 */
package com.yj.www.frameworks.tools;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.yj.www.frameworks.R;
import com.yj.www.frameworks.config.ApplicationConfig;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * [工具类/通用] 加载配置文件的工具类
 *
 */
public class LoadConfigUtil {
    
    /**
     * A start tag with this name never becomes a key, so the wrapper element's own text is
     * ignored.
     */
    private static final String TAG_ROOTNAME="root";
    private static final String TAG_CLASSNAME="className";
    
    private static final String XML_ENCODING = "utf-8";
    
    /** 加载通用配置 */
    public static void loadCommonConfig(Context ctx){
        // Default values come from the packaged resource, and entries in "config" override them
        // field by field inside reflectionClass.
        Map<String, String> contentDefault=parser(ctx, R.xml.config_default);
        Map<String, String> content=parser(ctx, "config");
        
        String className=ApplicationConfig.class.getName();
        // This runs before the log-level logic below, so values computed there overwrite any
        // LOG_LEVEL set through reflection.
        reflectionClass(className, content, contentDefault);
        
        // Only "config" is consulted here, not the defaults. "debug" sets all five level bits from
        // 0x10 to 0x100000, "release" clears them, and any other value leaves LOG_LEVEL as it was.
        String debug=content.get("debug");
        if("debug".equals(debug)){
            ApplicationConfig.LOG_LEVEL= 0x111110;

        }else if("release".equals(debug)){
            ApplicationConfig.LOG_LEVEL= 0x000000;
        }
        
        String debugLevelStr = content.get("debug_level");
        // This runs after the "debug" switch, so it wins over it. The text is parsed as hex, and a
        // malformed value throws NumberFormatException out of this method. Only the five level
        // bits are kept: "1110" enables 0x10, 0x100 and 0x1000, while "1F" keeps just 0x10.
        if (debugLevelStr != null && ! "default".equals(debugLevelStr)) {
            long debugLevel = Long.parseLong(debugLevelStr,16);
            int logLevel = 0;
            if ((0x10L & debugLevel) == 0x10L) {
                logLevel |= 0x10;
            }
            if ((0x100L & debugLevel) == 0x100L) {
                logLevel |= 0x100;
            }
            if ((0x1000L & debugLevel) == 0x1000L) {
                logLevel |= 0x1000;
            }
            if ((0x10000L & debugLevel) == 0x10000L) {
                logLevel |= 0x10000;
            }
            if ((0x100000L & debugLevel) == 0x100000L) {
                logLevel |= 0x100000;
            }
            
            ApplicationConfig.LOG_LEVEL=logLevel;
        }
    }
    
    /**
     * 加载配置文件R.xml里面的内容，内容按照tag:value的名值对进行存储，并反射加载指定className的静态变量
     * @param ctx
     * @param fileName   指定xml的名字
     * @param className  为空则读取xml中指定的className，xml也未指定则抛出异常
     */
    public static void load(Context ctx, String fileName, String className) {
        // An unknown resource yields an empty map, which leads to the exception below unless the
        // caller supplied className.
        Map<String, String> content=parser(ctx, fileName);
        if((className==null)&&(content.containsKey(TAG_CLASSNAME))){
            className=content.get(TAG_CLASSNAME);
        }
        
        if(TextUtils.isEmpty(className)){
            throw new IllegalStateException("missing configuration: missing className");
        }
        
        // The same map serves as the default, so fields missing from it are simply skipped.
        reflectionClass(className, content, content);
    }
    
    /**
     * Sets only static fields of className, and leaves a field alone when neither map has a
     * non-empty value for its name. An unknown class is printed and ignored.
     */
    private static void reflectionClass(String className, Map<String, String> content
                            , Map<String, String> defaultContent){
        Class<?> clazz;
        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return;
        }
        Field[] fields = clazz.getDeclaredFields();
        for (Field field : fields) {
            try {
                if ((field.getModifiers() & Modifier.STATIC) == Modifier.STATIC) {
                    // 静态变量
                    String fieldName = field.getName();
                    if((! content.containsKey(fieldName))
                            && (! defaultContent.containsKey(fieldName))){
                        continue;// 配置文件中不存在此字段
                    }

                    // An empty string counts as absent, so the default still applies: content
                    // {a=""} with default {a="5"} sets a to 5.
                    String value = content.get(fieldName);
                    if(value==null||value.length()==0){
                        value=defaultContent.get(fieldName);
                    }
                    if (value == null || value.length() == 0) {
                        continue;// 配置文件中值为空
                    }

                    // Other field types are skipped. Boolean.parseBoolean gives false for anything
                    // but "true", ignoring case.
                    field.setAccessible(true);
                    if ((field.getType() == int.class) || (field.getType() == Integer.class)) {
                        field.set(null, Integer.parseInt(value));

                    } else if ((field.getType() == long.class) || (field.getType() == Long.class)) {
                        field.set(null, Long.parseLong(value));

                    } else if ((field.getType() == float.class) || (field.getType() == Float.class)) {
                        field.set(null, Float.parseFloat(value));

                    } else if ((field.getType() == double.class) || (field.getType() == Double.class)) {
                        field.set(null, Double.parseDouble(value));

                    } else if ((field.getType() == boolean.class) || (field.getType() == Boolean.class)) {
                        field.set(null, Boolean.parseBoolean(value));

                    } else if (field.getType() == String.class) {
                        field.set(null, value);
                    }
                }// end of if
            } catch (Exception e) {
                // This catch is per field: a parse failure or a final field's
                // IllegalAccessException skips only that field, and the loop goes on.
                e.printStackTrace();
            } 
        }// end of for
    }
    
    /**
     * 解析xml
     * @param ctx
     * @param fileName 文件名字（R.xml下面）,不带扩展名
     * @return
     */
    private static Map<String,String> parser(Context ctx, String fileName){
        Map<String, String> content=new HashMap<String, String>();
        try{
            // getIdentifier returns 0 when no xml resource has this name. The exception thrown
            // then is caught below, leaving the map empty.
            int resId = ctx.getResources().getIdentifier(fileName, "xml", ctx.getPackageName());
            if (resId == 0) {
                throw new IllegalStateException("resource R.xml."+fileName+" is not found");
            }
            XmlResourceParser parser=ctx.getResources().getXml(resId);
            try {
                parser(parser, content);
            } finally {
                parser.close();
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return content;
    }
    
    private static Map<String,String> parser(Context ctx, int resId){
        Map<String, String> content=new HashMap<String, String>();
        try{
            XmlResourceParser parser=ctx.getResources().getXml(resId);
            try {
                parser(parser, content);
            } finally {
                parser.close();
            }
        } catch(Exception e){
            e.printStackTrace();
        }
        
        return content;
    }
    
    /**
     * Each element gives one entry, keyed by its tag name: the trimmed first text that follows its
     * start tag. A nested tag replaces the pending name, so <a><b>x</b></a> gives b=x and nothing
     * for a. An element with no text gives no entry, and a repeated tag keeps its last value.
     */
    private static void parser(XmlPullParser parser, Map<String,String> content) 
                throws XmlPullParserException, IOException{
        String lastTagName=null;
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT;
                eventType = parser.next()) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    if (!parser.getName().equals(TAG_ROOTNAME)) {
                        lastTagName = parser.getName();
                    }
                    break;
                case XmlPullParser.TEXT:
                    if (lastTagName != null) {
                        String value = parser.getText();
                        if (value != null) {
                            content.put(lastTagName, value.trim());
                        }
                        lastTagName = null;
                    }
                    break;
                case XmlPullParser.END_TAG:
                    // Resetting here keeps text that follows a closing tag from being stored under
                    // it.
                    lastTagName = null;
                    break;
                case XmlPullParser.END_DOCUMENT:
                default:
            }// end of switch
        }
    }
    
}
