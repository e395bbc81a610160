package main.opalyer.business.softwarewall.data;

import android.graphics.drawable.Drawable;

/**
 * One app installed on the device, as read from the package manager; the wall matches its label
 * against the listed apps to tell which are installed.
 */
public class SoftwareInfo {
    public int id;
    /**
     * appname holds the label the wall matches listed apps against, so it must be the user-visible
     * label.
     */
    public String appname;
    public String pname;
    public String versionName;
    public int versionCode;
    /**
     * Size of the installed package file in bytes.
     */
    public int size;
    public Drawable icon;
}
