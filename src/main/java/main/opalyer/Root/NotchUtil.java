/*
 * Detects a display notch through separate vendor-specific probes: reflective calls into vendor
 * helper classes, a package-manager feature flag, and a system property read by running getprop.
 * Each probe answers false on a device that lacks its mechanism, so callers can try them one after
 * another. No state is shared between them.
 */
package main.opalyer.Root;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

public class NotchUtil {


    /**
     * 华为手机是否有刘海
     */
    public static boolean isHuaweiNotch(Context ctx) {
        // Stays false unless the reflective call succeeds, and the return in finally makes every
        // failure path end by returning it.
        boolean ret = false;
        try {
            ClassLoader cl = ctx.getClassLoader();
            // Looked up by name through reflection, so the code builds and runs on devices where
            // this class does not exist.
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The target is a static method, so invoke ignores the Class object passed as its
            // receiver.
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }


    /**
     * OPPO 刘海
     * 使用PackageManager 判断是否有异形屏特性
     */
    public static boolean isOppoNotch(Context ctx) {
        // An unknown feature name gives false rather than an exception.
        return ctx.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * vivo 刘海
     * FtFeature.isFeatureSupport(0x00000020) 是否是刘海屏
     */
    public static boolean isFtNotch(Context ctx) {
        boolean ret = false;
        try {
            ClassLoader cl = ctx.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // Same reflective pattern as above, with the argument boxed to an int for the static
            // method.
            ret = (boolean) get.invoke(ftFeature, 0x00000020);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }

    /**
     * 小米 刘海
     */
    public static boolean isXiaomiNotch(Context ctx) {
        // The literal comes first, so a null from getSystemProperty gives false.
        return "1".equals(getSystemProperty("ro.miui.notch"));
    }

    /**
     * 通过 getprop 读取系统属性，读取失败时返回 null
     */
    public static String getSystemProperty(String propName) {
        String line;
        BufferedReader input = null;
        try {
            // Starts one getprop process per call, and only the first line of its output is read.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                }
            }
        }
        return line;
    }
}
