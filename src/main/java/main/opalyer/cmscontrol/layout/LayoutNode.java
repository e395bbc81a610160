/*
 * Holds one parsed layout element: its tag name (empty until set), attributes, its index in the
 * flat node list and its parent's index (negative for a root), plus the view and control built for
 * it.
 */
package main.opalyer.cmscontrol.layout;

import android.view.View;

import java.util.HashMap;

import main.opalyer.cmscontrol.control.LayoutControl;

public class LayoutNode {
    public String elementId;
    public String tagName;
    public View view;
    public HashMap<String, String> attributes = new HashMap<>();
    public int parentIndex = -1;
    public int index = -1;
    public LayoutControl control;

    public LayoutNode() {
        this.tagName = new String(new StringBuffer(""));
    }

    public boolean isRoot() {
        return parentIndex < 0;
    }
}
