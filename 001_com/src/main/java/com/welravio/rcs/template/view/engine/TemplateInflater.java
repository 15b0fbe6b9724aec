package com.welravio.rcs.template.view.engine;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welravio.rcs.template.view.LButton;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;

/**
 * Makes the views of a template layout file (a layout in the plain XML of Android layouts, kept on the phone):
 * LinearLayout, FrameLayout/RelativeLayout (as a frame), TextView, ImageView, Button/LButton. A view's id is the
 * hash of its name after "@+id/", as the template's fields look it up; texts may name "@string/…" resources.
 */
public class TemplateInflater {
    /**
     * One shared inflater. init must run before inflate, since views are made in its context.
     */
    private static TemplateInflater instance;

    private final HashMap<String, AttrName> attrMap = new HashMap<>();
    private Context context;
    private String resPackage;

    private TemplateInflater() {
        for (AttrName name : AttrName.values()) {
            attrMap.put(name.name(), name);
            // Both "text" and "android:text" map to the same constant.
            attrMap.put("android:" + name.name(), name);
        }
    }

    public static synchronized TemplateInflater getInstance() {
        if (instance == null) {
            instance = new TemplateInflater();
        }
        return instance;
    }

    /** The context that views are made in, and the package of the resources that texts and styles name. */
    public void init(Context context, String resPackage) {
        this.context = context;
        // An empty package means the context's own resources.
        this.resPackage = TextUtils.isEmpty(resPackage) ? context.getPackageName() : resPackage;
    }

    public HashMap<String, AttrName> getAttrMap() {
        return attrMap;
    }

    /** The views of the layout file, or null when it can't be read. */
    public View inflate(String path) {
        try (InputStream in = new FileInputStream(path)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "utf-8");
            // The attribute set follows the parser, so it always describes the tag the parser
            // stands on. It is read before the next call to next().
            AttributeSet attrs = Xml.asAttributeSet(parser);
            Deque<ViewGroup> parents = new ArrayDeque<>();
            View root = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    View view = create(parser.getName(), attrs);
                    // The first start tag is the root and is added to nothing.
                    if (root == null) {
                        root = view;
                    } else if (!parents.isEmpty() && view != null) {
                        // The layout params come from the child's own attributes and fit the
                        // parent's type.
                        parents.peek().addView(view, layoutParams(parents.peek(), attrs));
                    }
                    // Every start tag pushes exactly one entry, so each end tag pops its own. A
                    // view that holds no children gets a throwaway frame, so tags inside it are
                    // made but never shown.
                    parents.push(view instanceof ViewGroup ? (ViewGroup) view : new FrameLayout(context));
                } else if (event == XmlPullParser.END_TAG && !parents.isEmpty()) {
                    parents.pop();
                }
            }
            return root;
        } catch (IOException | XmlPullParserException e) {
            // An unreadable file or bad XML gives null, not part of a tree.
            return null;
        }
    }

    private View create(String tag, AttributeSet attrs) {
        // Only the last dotted part counts: "com.x.LButton" is LButton.
        String name = tag.substring(tag.lastIndexOf('.') + 1);
        if ("LButton".equals(name) || "Button".equals(name)) {
            // LButton reads its attributes itself; apply is not run on it.
            return new LButton(context, attrs);
        }
        View view;
        if ("LinearLayout".equals(name)) {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation("vertical".equals(value(attrs, AttrName.orientation))
                    ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
            view = layout;
        } else if (name.endsWith("Layout")) {
            // Any other name ending in Layout, RelativeLayout included, becomes a frame, so its
            // children are laid over each other.
            view = new FrameLayout(context);
        } else if ("ImageView".equals(name)) {
            view = new ImageView(context);
        } else {
            // Any unknown tag becomes a TextView.
            view = new TextView(context);
        }
        apply(view, attrs);
        return view;
    }

    private void apply(View view, AttributeSet attrs) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            // Attributes outside AttrName, and those without a value, are skipped. Orientation and
            // layout_* are read elsewhere, and the rest of AttrName, such as padding, has no case
            // here.
            AttrName name = attrMap.get(attrs.getAttributeName(i));
            String value = attrs.getAttributeValue(i);
            if (name == null || value == null) {
                continue;
            }
            switch (name) {
                case id:
                    if (value.startsWith("@+id/")) {
                        // "@+id/title" gets the id "title".hashCode(), the same hash the
                        // template's fields look it up by.
                        view.setId(value.substring("@+id/".length()).hashCode());
                    }
                    break;
                case tag:
                    view.setTag(value);
                    break;
                case visibility:
                    view.setVisibility("gone".equalsIgnoreCase(value) ? View.GONE
                            : "invisible".equalsIgnoreCase(value) ? View.INVISIBLE : View.VISIBLE);
                    break;
                case background:
                    // Only literal colours are used; a "@color/…" or drawable background is
                    // ignored.
                    if (value.startsWith("#")) {
                        view.setBackgroundColor(parseColor(value));
                    }
                    break;
                case contentDescription:
                    view.setContentDescription(value);
                    break;
                case text:
                    if (view instanceof TextView) {
                        ((TextView) view).setText(resolveText(value));
                    }
                    break;
                case textColor:
                    if (view instanceof TextView) {
                        ((TextView) view).setTextColor(parseColor(value));
                    }
                    break;
                case textSize:
                    if (view instanceof TextView) {
                        ((TextView) view).setTextSize(parseTextSize(value));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private ViewGroup.LayoutParams layoutParams(ViewGroup parent, AttributeSet attrs) {
        int width = size(value(attrs, AttrName.layout_width));
        int height = size(value(attrs, AttrName.layout_height));
        if (parent instanceof LinearLayout) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            String weight = value(attrs, AttrName.layout_weight);
            if (!TextUtils.isEmpty(weight)) {
                try {
                    // A weight that isn't a number leaves the default of 0.
                    params.weight = Float.parseFloat(weight);
                } catch (NumberFormatException e) {
                    // not a weight: none
                }
            }
            return params;
        }
        return new FrameLayout.LayoutParams(width, height);
    }

    private int size(String value) {
        // A missing size means wrap_content.
        if (value == null || "wrap_content".equals(value)) {
            return ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        if ("match_parent".equals(value) || "fill_parent".equals(value)) {
            return ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Any other value is its number taken as dp: "12dp" and "12px" both give 12 dp in pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, parseTextSize(value),
                context.getResources().getDisplayMetrics());
    }

    private String value(AttributeSet attrs, AttrName name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            // The first attribute of that name, bare or with "android:", wins.
            if (attrMap.get(attrs.getAttributeName(i)) == name) {
                return attrs.getAttributeValue(i);
            }
        }
        return null;
    }

    /** A text, or the text of the "@string/name" resource it names. */
    public String resolveText(String value) {
        if (value != null && value.startsWith("@string/")) {
            // "@string/hello" is looked up as R.string.hello; an unknown name keeps the text as
            // written.
            int id = getResourceId("R.string." + value.substring("@string/".length()));
            return id != 0 ? context.getString(id) : value;
        }
        return value;
    }

    /** A colour "#rgb…" or "@color/name"; black when it is neither. */
    public int parseColor(String value) {
        try {
            if (value != null && value.startsWith("@color/")) {
                // 7 is the length of "@color/". An unknown name throws, which gives black.
                return context.getResources().getColor(getResourceId("R.color." + value.substring(7)), null);
            }
            return Color.parseColor(value);
        } catch (RuntimeException e) {
            return Color.BLACK;
        }
    }

    /** The number of a size such as "14sp", "12dp" or "16". */
    public float parseTextSize(String value) {
        // Every character except digits and dots is dropped, sign included: "-5dp" gives 5, and
        // "1.2.3" fails to parse and gives 0.
        String number = value.replaceAll("[^0-9.]", "");
        try {
            return number.isEmpty() ? 0f : Float.parseFloat(number);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    /** The id of a resource named as "R.type.name", or 0. */
    public int getResourceId(String name) {
        String[] parts = name.split("\\.");
        // A name with dots in it splits into more than three parts and gives 0, as does a call
        // made before init.
        if (parts.length != 3 || context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(parts[2], parts[1], resPackage);
    }
}
