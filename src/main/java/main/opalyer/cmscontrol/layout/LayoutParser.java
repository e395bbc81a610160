/*
 * Reads CMS layout XML files with a pull parser and turns one named layout into Android views.
 * loadLayout finds the <layout> element whose layout_name matches and flattens its first top-level
 * child and all descendants into nodes in document order, each linked to its parent by list index.
 * buildViews then walks that list, creating a LayoutControl per node through ControlFactory and
 * attaching each child view to its parent's view. loadAndBuild runs the two in that order, and
 * nodes, filePath and title are the state they share. The other readers each open the file again
 * on their own, for element attributes, layout names, tab child styles or plain well-formedness.
 */
package main.opalyer.cmscontrol.layout;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Stack;

import main.opalyer.Root.log.DebugLog;
import main.opalyer.util.FileUtil;
import main.opalyer.util.NumberParser;
import main.opalyer.cmscontrol.control.ChannelTagControl;
import main.opalyer.cmscontrol.control.ControlFactory;
import main.opalyer.cmscontrol.control.CornerImageControl;
import main.opalyer.cmscontrol.control.CarouselControl;
import main.opalyer.cmscontrol.control.IndicatorControl;
import main.opalyer.cmscontrol.control.LayoutControl;
import main.opalyer.cmscontrol.control.LinearControl;
import main.opalyer.cmscontrol.control.RelativeLayoutControl;
import main.opalyer.cmscontrol.control.TextControl;
import main.opalyer.cmscontrol.tabstyle.TabStyleConfig.TabStyle;
import main.opalyer.cmscontrol.tabstyle.TabStyleConfig.TabStyleItem;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class LayoutParser {
    /**
     * Flat pre-order list of parsed elements; a node's index is its position here, and a parent
     * comes before its children, which buildViews relies on.
     */
    public List<LayoutNode> nodes;
    /**
     * Set by loadLayout and handed to each control's parseAttributes in buildViews.
     */
    public String filePath;
    /**
     * Filled by buildViews from a Linear or Relative root control's non-empty divideLayoutItem;
     * otherwise it keeps its previous value.
     */
    public String title;
    public LayoutParser(){
        nodes = new ArrayList<>();
    }

    /**
     * Expects the parser to sit on the first child event inside the chosen <layout>. A stack holds
     * the open elements: each START_TAG becomes a node whose parentIndex is the index of the node
     * on top, gets the next index and is pushed. An END_TAG pops only when its name matches the
     * top node's tag, and the loop stops once the stack empties, so only the first top-level
     * element and its descendants are read. For <a><b/><c/></a> the nodes are a(index 0, parent
     * -1), b(1, 0) and c(2, 0).
     */
    private void parseNodes(XmlPullParser xmlPullParser) throws XmlPullParserException, IOException {
        String tag;
        int event = xmlPullParser.getEventType();
        Stack<LayoutNode> stack = new Stack<>();
        boolean stop = false;
        int index = 0;
        while (!stop && event != XmlPullParser.END_DOCUMENT) {
            // A node is created for every event but kept only on START_TAG.
            LayoutNode node = new LayoutNode();
            switch (event) {
                case XmlPullParser.START_TAG:
                    tag = xmlPullParser.getName();
                    if (!stack.isEmpty()) {
                        if (stack.peek() != null)
                            node.parentIndex = stack.peek().index;
                    } else {
                        node.parentIndex = -1;
                    }
                    node.tagName = tag;
                    int nodeCount = xmlPullParser.getAttributeCount();
                    for (int i = 0; i < nodeCount; ++i) {
                        // Attribute names are stored lowercased, while values keep their case.
                        node.attributes.put(xmlPullParser.getAttributeName(i).toLowerCase(), xmlPullParser.getAttributeValue(i));
                    }
                    // elementId is read by the exact attribute name id with no namespace, apart
                    // from the lowercased map.
                    node.elementId = xmlPullParser.getAttributeValue(null, "id");

                    // index counts from 0 within this call, so it equals the list position only
                    // when nodes started empty.
                    node.index = index;
                    nodes.add(node);
                    stack.push(node);
                    index++;
                    break;
                case XmlPullParser.END_TAG:
                    tag = xmlPullParser.getName();
                    LayoutNode tos = stack.peek();
                    if (TextUtils.equals(tos.tagName, tag)) {
                        stack.pop();
                    }
                    // An empty stack means the top-level element has closed; the loop ends there,
                    // before any sibling or the enclosing </layout> is read.
                    if (stack.empty())
                        stop = true;
                    break;
            }
            event = xmlPullParser.next();
        }
    }
    /**
     * Scans for <layout> start tags and parses only the first whose layout_name equals layoutName;
     * stop ends the scan, so later matches are ignored. Nodes are appended to the existing list.
     * Parse and I/O errors are printed and swallowed, so the caller always gets this parser back,
     * with nodes holding whatever was parsed before the error, possibly nothing.
     */
    public LayoutParser loadLayout(String filePath, String layoutName) {

        try {
            this.filePath = filePath;

            FileInputStream inputStream = new FileInputStream(filePath);
            XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();

            xmlPullParser.setInput(inputStream, "utf-8");
            // Moves past START_DOCUMENT so the loop starts at the first real event.
            xmlPullParser.next();

            int event = xmlPullParser.getEventType();
            boolean stop = false;
            while (!stop && event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String tag = xmlPullParser.getName();
                        if (TextUtils.equals("layout", tag)) {
                            String name = xmlPullParser.getAttributeValue("", "layout_name");
                            if (TextUtils.equals(name, layoutName)) {
                                // Move past the layout start tag and any text to its first child.
                                int childEvent = xmlPullParser.next();
                                while (childEvent != XmlPullParser.START_TAG && childEvent != XmlPullParser.END_TAG && childEvent != XmlPullParser.END_DOCUMENT)
                                    childEvent = xmlPullParser.next();
                                parseNodes(xmlPullParser);
                                stop = true;
                                layoutName = name;
                            }
                        }
                        break;
                }
                event = xmlPullParser.next();
            }
            inputStream.close();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Relies on nodes being in pre-order, so every parent's view exists before its children are
     * reached. The root's view is laid out against contentView and becomes the return value; every
     * other view is laid out against its parent's view, added to it and then bound to its control.
     * Returns null when nodes is null or empty.
     */
    public View buildViews(View contentView, String channel, String extra) {
        if (nodes == null)
            return null;

        View view = null;
        for (int i = 0, len = nodes.size(); i < len; ++i) {
            LayoutNode node = nodes.get(i);
            if (nodes == null)
                return view;
            // With nodes from parseNodes there is a single root, at index 0.
            if (node.isRoot()) {
                LayoutControl control = ControlFactory.createControl(node.tagName);
                control.parseAttributes(nodes.get(i).attributes, filePath).setChannel(channel).setExtra(extra);
                // The root is laid out against contentView and is not added to any ViewGroup here.
                view = control.layoutView(contentView, null);

                // A Linear or Relative root with a non-empty divideLayoutItem supplies the title;
                // in every other case title is left untouched.
                if (control instanceof LinearControl){
                    if (!TextUtils.isEmpty(((LinearControl)control).divideLayoutItem)){
                        title = ((LinearControl)control).divideLayoutItem;
                    }
                }

                if (control instanceof RelativeLayoutControl){
                    if (!TextUtils.isEmpty(((RelativeLayoutControl)control).divideLayoutItem)){
                        title = ((RelativeLayoutControl)control).divideLayoutItem;
                    }
                }

                nodes.get(i).view = view;
                nodes.get(i).control = control;
                // When the root control is one of these five types the build ends after the root,
                // so any child nodes get no view or control.
                if (control instanceof IndicatorControl || control instanceof TextControl || control instanceof CornerImageControl || control instanceof CarouselControl|| control instanceof ChannelTagControl) {
                    return view;
                }
            } else {
                // parentIndex is a list index, valid because parents come before children.
                LayoutNode parent_node = nodes.get(node.parentIndex);
                // A child whose parent produced no view is skipped and keeps a null view, so its
                // whole subtree is skipped in turn.
                if (parent_node != null && parent_node.view != null) {
                    LayoutControl control = null;
                    control = ControlFactory.createControl(node.tagName);
                    control.setChannel(channel).setExtra(extra).parseAttributes(node.attributes, filePath);

                    // A null result means nothing is attached or bound for this node.
                    node.view = control.layoutView(parent_node.view, null);
                    nodes.get(i).control = control;
                    if (node.view != null) {
                        // If the parent view is not a ViewGroup, the child is not attached but is
                        // still bound below.
                        if (parent_node.view instanceof ViewGroup) {

                            // If the parent's first child, or that child's first child, is missing
                            // or not a ViewGroup, the tag view is attached nowhere but is still
                            // bound.
                            if (control instanceof ChannelTagControl){
                                // channel tags go into the parent's first grandchild container
                                View viewGroup = ((ViewGroup)parent_node.view).getChildAt(0);
                                if (viewGroup instanceof ViewGroup){
                                    View grandchild = ((ViewGroup)viewGroup).getChildAt(0);
                                    if (grandchild instanceof ViewGroup){
                                        ((ViewGroup)grandchild).addView(node.view);
                                    }
                                }
                            }else {
                                ((ViewGroup) parent_node.view).addView(node.view);
                            }
                        }
                        // Binding happens after the view has been attached to its parent.
                        control.bindTo(node.view);
                    }
                }
            }
        }
        return view;
    }

    /**
     * Loads and builds only when the file exists and both layoutName and channel are non-empty;
     * otherwise it returns null without touching nodes. extra is not checked. The result is the
     * root view from buildViews, which may itself be null.
     */
    public View loadAndBuild(View contentView, String filePath, String layoutName, String channel, String extra) {
        View view = null;
        if (FileUtil.exists(filePath)
        && !TextUtils.isEmpty(layoutName)
        && !TextUtils.isEmpty(channel)
        ) {
            loadLayout(filePath, layoutName);
            view = buildViews(contentView, channel, extra);
        }
        return  view;
    }

    /**
     * Collects the raw attributes of every element named elementName anywhere in the file, one map
     * per element, in document order. Unlike parseNodes, attribute names keep their case. When
     * moduleTypeName parses to a positive n and the list is longer than n, pickRandom cuts it to n
     * entries. A missing file gives an empty list.
     */
    public List<HashMap<String, String>> readElements( String filePath, String elementName,String moduleTypeName) {
        List<HashMap<String, String>> list = new ArrayList<>();
        if (FileUtil.exists(filePath)) {

            try {
                InputStream inputStream = new FileInputStream(filePath);
                XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
                xmlPullParser.setInput(inputStream, "utf-8");
                xmlPullParser.next();

                int event = xmlPullParser.getEventType();
                while (event != XmlPullParser.END_DOCUMENT) {
                    // A map is made for every event but added only for matching start tags.
                    HashMap<String, String> map = new HashMap<>();
                    switch (event) {
                        case XmlPullParser.START_TAG:
                            if (TextUtils.equals(xmlPullParser.getName(), elementName)) {
                                for (int i = 0, count = xmlPullParser.getAttributeCount(); i < count; ++i) {
                                    map.put(xmlPullParser.getAttributeName(i), xmlPullParser.getAttributeValue(i));
                                }
                                list.add(map);
                            }
                            break;
                    }
                    event = xmlPullParser.next();
                }
                inputStream.close();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs after the try block, so a partial list from a failed parse is still limited.
            int limit = NumberParser.parseInt(moduleTypeName);
            if (limit > 0)
                return pickRandom(list, limit);
        }

        return list;
    }

    // reorders the first count elements randomly when the list is longer than count
    private <E> List<E> pickRandom(List<E> list, int count) {
        // Example: five elements and count 3 give arr a random order of 0, 1 and 2, such as 2, 0,
        // 1, so the result is elements 2, 0 and 1, and elements 3 and 4 are dropped. With count at
        // least the list size, the same list object is returned unchanged.
        if (count < list.size()) {
            int[] arr = new int[count];
            // Records which indexes have already been drawn.
            SparseIntArray sparseIntArray = new SparseIntArray();
            for (int i = 0; i < count; ++i) {
                // Draws from 0 to count-1; on a repeat, --i retries the same slot, so the loop
                // ends only after all count values have been drawn.
                int n = new Random().nextInt(count);
                if (sparseIntArray.indexOfKey(n) < 0) {
                    arr[i] = n;
                    sparseIntArray.put(n, n);
                } else
                    --i;
            }
            List<E> picked = new ArrayList<>();
            for (int i = 0; i < count; ++i) {
                picked.add(list.get(arr[i]));
            }
            list = picked;
        }
        return list;
    }

    /**
     * Returns the layout_name of each <layout> start tag, in order. A <main_layout> start tag
     * resets the list, discarding names seen before it, and its end tag stops the scan, so layouts
     * after it are not listed. Without any main_layout, every layout in the file is listed. A
     * <layout> with no layout_name adds a null entry, and on a parse or I/O error the names
     * gathered so far are returned.
     */
    public List<String> readLayoutNames(String filePath) {
        List<String> names = new ArrayList<>();

        try {
            FileInputStream inputStream = new FileInputStream(filePath);
            XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();

            xmlPullParser.setInput(inputStream, "utf-8");
            xmlPullParser.next();

            int event = xmlPullParser.getEventType();
            boolean stop = false;
            while (!stop && event != XmlPullParser.END_DOCUMENT) {
                DebugLog.logDebug("xmlpull", "name:"+xmlPullParser.getName());
                switch (event) {
                    case XmlPullParser.START_TAG:
                        String tag = xmlPullParser.getName();
                        if (TextUtils.equals(tag, "main_layout"))
                            names = new ArrayList<>();

                        if (TextUtils.equals(tag, "layout")) {
                            String name = xmlPullParser.getAttributeValue("", "layout_name");
                            names.add(name);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String endTag = xmlPullParser.getName();
                        if (TextUtils.equals(endTag, "main_layout")) {
                            stop = true;
                        }
                        break;

                }
                event = xmlPullParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return names;
    }

    /**
     * Fills childStyles with the ChildStyle element whose name attribute equals name, keyed by
     * that name; other ChildStyle elements are ignored. Inside it, a <Normal> or <Checked> start
     * tag begins a fresh TabStyleItem, the following background, textColor, textSize and
     * drawableAni tags fill that item, and the matching end tag stores it in items[0] or items[1].
     * The style is put into the map only when </ChildStyle> is reached, so a parse error before
     * then adds nothing. A later ChildStyle with the same name replaces the earlier entry.
     */
    public void readChildStyles(String file, String name, HashMap<String, TabStyle> childStyles){
        try {
            InputStream inputStream = new FileInputStream(file);
            XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();

            xmlPullParser.setInput(inputStream, "utf-8");
            xmlPullParser.next();

            int event = xmlPullParser.getEventType();
            boolean inStyle = false;

            TabStyle tabStyle = null;
            TabStyleItem tabStyleItem = new TabStyleItem();

            while (event != XmlPullParser.END_DOCUMENT) {
                switch (event) {
                    case XmlPullParser.START_TAG:
                        // The name attribute is read on every start tag, but only a ChildStyle tag
                        // compares it.
                        String styleName = xmlPullParser.getAttributeValue("", "name");
                        if (TextUtils.equals(xmlPullParser.getName(),"ChildStyle") && TextUtils.equals(styleName,name)){
                            tabStyle = new TabStyle();
                            tabStyle.name = styleName;
                            inStyle = true;
                        }

                        // Each break below leaves the switch, so one start tag sets at most one
                        // group of fields.
                        if (inStyle){
                            if (TextUtils.equals(xmlPullParser.getName(),"Normal") || TextUtils.equals(xmlPullParser.getName(),"Checked")){
                                tabStyleItem = new TabStyleItem();
                                break;
                            }

                            // color goes to colorPair[0] and src to colorPair[1]; either is null
                            // when absent.
                            if (TextUtils.equals(xmlPullParser.getName(), "background")){
                                tabStyleItem.colorPair[0] = xmlPullParser.getAttributeValue(null,"color");
                                tabStyleItem.colorPair[1] = xmlPullParser.getAttributeValue(null,"src");
                                break;
                            }
                            if (TextUtils.equals(xmlPullParser.getName(), "textColor")){
                                tabStyleItem.textColor = xmlPullParser.getAttributeValue(null,"color");
                                break;
                            }
                            if (TextUtils.equals(xmlPullParser.getName(), "textSize")){
                                // The size attribute of textSize is stored in textColorHint.
                                tabStyleItem.textColorHint = xmlPullParser.getAttributeValue(null,"size");
                                break;
                            }
                            if (TextUtils.equals(xmlPullParser.getName(), "textColor")){
                                tabStyleItem.stateValues[0] = xmlPullParser.getAttributeValue(null,"left");
                                tabStyleItem.stateValues[1] = xmlPullParser.getAttributeValue(null,"top");
                                tabStyleItem.stateValues[2] = xmlPullParser.getAttributeValue(null,"right");
                                tabStyleItem.stateValues[3] = xmlPullParser.getAttributeValue(null,"bottom");
                                break;
                            }

                            if (TextUtils.equals(xmlPullParser.getName(), "drawableAni")){
                                tabStyleItem.enabledFlag = xmlPullParser.getAttributeValue(null,"effective");
                                break;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:

                        if (inStyle) {
                            if (TextUtils.equals(xmlPullParser.getName(), "ChildStyle")){
                                if (tabStyle != null){
                                    childStyles.put(tabStyle.name,tabStyle);
                                }
                                inStyle = false;
                            }

                            if (TextUtils.equals(xmlPullParser.getName(), "Normal")){
                                if (tabStyle != null){
                                    // The item is stored by reference; the next Normal or Checked
                                    // start assigns a new object to the local variable, so items
                                    // already stored are not overwritten.
                                    tabStyle.items[0] = tabStyleItem;
                                }
                                break;
                            }
                            if (TextUtils.equals(xmlPullParser.getName(), "Checked")) {
                                if (tabStyle != null) {
                                    tabStyle.items[1] = tabStyleItem;
                                }
                            }
                        }
                        break;
                }
                event = xmlPullParser.next();
            }
            inputStream.close();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when the file exists and the pull parser reads every event through
     * END_DOCUMENT without throwing; a missing file or any exception gives false. It checks XML
     * syntax only, not the layout structure the other readers expect.
     */
    public static boolean isWellFormed(String filePath){
        Long sTime = System.currentTimeMillis();

        boolean isWellForm = false;
        if (FileUtil.exists(filePath)){
            InputStream in = null;
            try {
                in = new FileInputStream(filePath);
                XmlPullParser xmlPullParser = XmlPullParserFactory.newInstance().newPullParser();
                xmlPullParser.setInput(in, "utf-8");

                xmlPullParser.next();
                int event =xmlPullParser.getEventType();
                // walk the whole document; a parse error means it is not well formed
                while (event != XmlPullParser.END_DOCUMENT){
                    event = xmlPullParser.next();
                }
                in.close();
                isWellForm = true;
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Long eTime = System.currentTimeMillis();
        return isWellForm;
    }
}
