/*
 * Builds and lays out a tree of boxes for rendering math equations, with one box per math element
 * and children held in a Vector. buildChildren maps each MathElem to a matching subclass box and
 * appends it with addChild, which also keeps each child's boxID equal to its index. layout()
 * resets a box's metrics and then calls size(), which lays out every child recursively and sums
 * widths while taking the largest ascent and descent. It then calls position(), which places
 * children left to right on a shared baseline. draw() walks the tree adding each child's offset to
 * the parent's origin, and setPaint/setFont turn span properties into stroke and text styles
 * scaled by depth.
 */
package com.lanrobex.office.powerpoint.view.mathbox;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanrobex.office.InternalTypefaceProvider;
import com.lanrobex.office.powerpoint.math.EquationElem;
import com.lanrobex.office.powerpoint.math.MathElem;
import com.lanrobex.office.powerpoint.math.objects.Accent;
import com.lanrobex.office.powerpoint.math.objects.Bar;
import com.lanrobex.office.powerpoint.math.objects.BorderBox;
import com.lanrobex.office.powerpoint.math.objects.Box;
import com.lanrobex.office.powerpoint.math.objects.Delimiter;
import com.lanrobex.office.powerpoint.math.objects.EquationArray;
import com.lanrobex.office.powerpoint.math.objects.Fraction;
import com.lanrobex.office.powerpoint.math.objects.FunctionApply;
import com.lanrobex.office.powerpoint.math.objects.GroupCharacter;
import com.lanrobex.office.powerpoint.math.objects.LimitLower;
import com.lanrobex.office.powerpoint.math.objects.LimitUpper;
import com.lanrobex.office.powerpoint.math.objects.Matrix;
import com.lanrobex.office.powerpoint.math.objects.Nary;
import com.lanrobex.office.powerpoint.math.objects.Phantom;
import com.lanrobex.office.powerpoint.math.objects.Radical;
import com.lanrobex.office.powerpoint.math.objects.Run;
import com.lanrobex.office.powerpoint.math.objects.SubSuperscript;
import com.lanrobex.office.powerpoint.math.objects.SubSuperscriptPre;
import com.lanrobex.office.powerpoint.math.objects.Subscript;
import com.lanrobex.office.powerpoint.math.objects.Superscript;
import com.lanrobex.office.powerpoint.math.objects.ext.FontSizeScaleType;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.ColorSchemeTextColorOverride;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.SpanStyle;
import com.lanrobex.office.powerpoint.typeface.MathAlphaSymbolsHandler;
import com.lanrobex.office.powerpoint.view.context.Font;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;

import java.util.List;
import java.util.Vector;

import com.google.common.base.Preconditions;

/**
 *
 * 组织数学元素的类的抽象
 *
 */
public abstract class MathElemBox {
    /**
     * Every box gets its own Paint and Font in the constructor, so styling one box with setPaint
     * or setFont never changes a sibling or the parent.
     */
    protected GraphicsContext graphicsContext;
    protected ColorScheme colorScheme;
    protected Font font;
    protected Paint paint;
    protected MathAlphaSymbolsHandler mathAlphaSymbolsHandler = new MathAlphaSymbolsHandler();

    protected MathElemBox parent;

    /**
     * Holds this box's children in display order; a child's boxID is meant to equal its index
     * here, and insertChild, addChild, removeChild and setChild keep that true.
     */
    protected Vector<MathElemBox> children;
    /**
     * The index of this box in its parent's children list; it is renumbered whenever siblings are
     * inserted or removed before it.
     */
    protected int boxID;

    // the appointed position of the text
    protected float left = 0;
    /**
     * left and top are relative to the parent box's origin: position() sets them and draw() adds
     * the parent's absolute origin to them.
     */
    protected float top = 0;
    // the region of the text
    protected float width = 0;
    protected float height = 0;
    // the text's ascent
    protected float ascent = 0;
    // the text's descent
    protected float descent = 0;

    /**
     * Used as the exponent when scaling the font size in setPaint and setFont, so each deeper
     * nesting level shrinks the text by the scale type's factor once more.
     */
    protected int depth;

    protected FontSizeScaleType fontSizeScaleType;

    // 构造方法1
    public MathElemBox(GraphicsContext gc, ColorScheme colorScheme, int depth, FontSizeScaleType fontSizeScaleType) {
        // The Font's text paint gets the typeface loaded from the graphics context, and the Font
        // also records the typeface name; setFont later sets that same name again.
        paint = new Paint();
        graphicsContext = gc;
        this.colorScheme = colorScheme;
        this.fontSizeScaleType = fontSizeScaleType;
        this.depth = depth;
        font = new Font(gc);
        font.getTextPaint().setTypeface(
                graphicsContext.loadTypeface(InternalTypefaceProvider.InternalTypeface.OliveFontCollection));
        font.setTypeface(InternalTypefaceProvider.InternalTypeface.OliveFontCollection.getTypefaceName());
        parent = null;
        children = new Vector<MathElemBox>();
    }

    // 构造方法2
    public MathElemBox(GraphicsContext gc, ColorScheme colorScheme, MathElemBox mathElemRoot, int depth,
            FontSizeScaleType fontSizeScaleType) {
        // Delegates all setup to the first constructor and only then links the box to its parent,
        // because the first constructor sets parent to null.
        this(gc, colorScheme, depth, fontSizeScaleType);
        parent = mathElemRoot;
    }

    /**
     * Description: Build a child box for every math element of the given
     * equation element</br>
     *
     * @param equationElem
     *            the equation element whose math elements are boxed
     */
    protected void buildChildren(EquationElem equationElem, GraphicsContext gc, ColorScheme colorScheme, int depth,
            FontSizeScaleType fontSizeScaleType) {
        // Children are appended in list order, so the boxIDs run 0, 1, 2 and so on. An element
        // that matches none of the checks below is skipped with no box and no error. The first
        // matching check wins, so the order of the checks decides which box class a given element
        // gets.
        List<MathElem> mathElemList = equationElem.getMathElemList();

        for (MathElem mathElem : mathElemList) {
            if (Accent.class.isInstance(mathElem)) {
                addChild(new AccentBox((Accent) mathElem, gc, colorScheme, depth, fontSizeScaleType));
            } else if (Bar.class.isInstance(mathElem)) {
                addChild(new BarBox((Bar) mathElem, gc, colorScheme, depth, fontSizeScaleType));
            } else if (Box.class.isInstance(mathElem)) {
                addChild(new BoxBox((Box) mathElem, gc, colorScheme, depth, fontSizeScaleType));
            } else if (BorderBox.class.isInstance(mathElem)) {
                addChild(new BorderBoxBox((BorderBox) mathElem, gc, colorScheme, depth, fontSizeScaleType));
            } else if (Delimiter.class.isInstance(mathElem)) {
                addChild(new DelimiterBox((Delimiter) mathElem, gc, colorScheme, depth, fontSizeScaleType));
            } else if (EquationArray.class.isInstance(mathElem)) {
                addChild(new EquationArrayBox((EquationArray) mathElem, gc, colorScheme, depth, fontSizeScaleType));
            } else if (Fraction.class.isInstance(mathElem)) {
                addChild(new FractionBox((Fraction) mathElem, gc, colorScheme, depth, fontSizeScaleType));
            } else if (FunctionApply.class.isInstance(mathElem)) {
                addChild(new FunctionApplyBox((FunctionApply) mathElem, gc, colorScheme, depth, fontSizeScaleType));
            } else if (GroupCharacter.class.isInstance(mathElem)) {
                addChild(new GroupCharacterBox((GroupCharacter) mathElem, gc, colorScheme, depth, fontSizeScaleType));
            } else if (LimitLower.class.isInstance(mathElem)) {
                addChild(new LimitLowerBox((LimitLower) mathElem, gc, colorScheme, depth, fontSizeScaleType));
            } else if (LimitUpper.class.isInstance(mathElem)) {
                addChild(new LimitUpperBox((LimitUpper) mathElem, gc, colorScheme, depth, fontSizeScaleType));
            } else if (Matrix.class.isInstance(mathElem)) {
                addChild(new MatrixBox((Matrix) mathElem, gc, colorScheme, depth, fontSizeScaleType));
            } else if (Nary.class.isInstance(mathElem)) {
                addChild(new NaryBox((Nary) mathElem, gc, colorScheme, depth, fontSizeScaleType));
            } else if (Phantom.class.isInstance(mathElem)) {
                addChild(new PhantomBox((Phantom) mathElem, gc, colorScheme, depth, fontSizeScaleType));
            } else if (Radical.class.isInstance(mathElem)) {
                addChild(new RadicalBox((Radical) mathElem, gc, colorScheme, depth, fontSizeScaleType));
            } else if (SubSuperscriptPre.class.isInstance(mathElem)) {
                addChild(new SubSuperscriptPreBox((SubSuperscriptPre) mathElem, gc, colorScheme, depth, fontSizeScaleType));
            } else if (Subscript.class.isInstance(mathElem)) {
                addChild(new SubscriptBox((Subscript) mathElem, gc, colorScheme, depth, fontSizeScaleType));
            } else if (SubSuperscript.class.isInstance(mathElem)) {
                addChild(new SubSuperscriptBox((SubSuperscript) mathElem, gc, colorScheme, depth, fontSizeScaleType));
            } else if (Superscript.class.isInstance(mathElem)) {
                addChild(new SuperscriptBox((Superscript) mathElem, gc, colorScheme, depth, fontSizeScaleType));
            } else if (Run.class.isInstance(mathElem)) {
                addChild(new RunBox((Run) mathElem, gc, colorScheme, depth, fontSizeScaleType));
            }
        }
    }

    public boolean hasChildren() {
        // True when at least one child exists; this reads children directly, so it can't be used
        // after destory() has set the list to null.
        return !children.isEmpty();
    }

    public MathElemBox getChild(int child_index) {
        return children.elementAt(child_index);
    }

    /**
     * The base class treats every child as displayed, so this returns the same box as getChild for
     * the same index.
     */
    public MathElemBox getDisplayChild(int child_index) {
        // subclasses may override this to return a display child.
        return getChild(child_index);
    }

    /**
     * insert a child to the parent child, if the node has no children, addChild
     * behave the same as insertChild
     * 
     * @param child
     *            the child aiming to insert
     * @param index
     *            the index of the inserting position
     */
    public void insertChild(MathElemBox child, int index) {
        // The child is re-parented and given the insertion index before it goes into the list.
        // Vector.insertElementAt throws if index exceeds the current size.
        child.setParent(this);
        child.boxID = index;
        children.insertElementAt(child, index);

        // renumber the following children
        for (int i = index + 1; i < children.size(); i++) {
            // Every child after the insertion point shifts right by one. For example, inserting at
            // 1 into three children moves the old boxIDs 1 and 2 to 2 and 3.
            MathElemBox grandpa_box = getChild(i);
            grandpa_box.boxID = i;
        }

    }

    /**
     * add a child to the parent child，if the node has no children,add child is
     * the same as insert child
     * 
     * @param child
     *            the adding child
     */
    public void addChild(MathElemBox child) {
        child.setParent(this);

        // The boxID is read before add, so it equals the index the child will occupy: with three
        // children the new one gets boxID 3.
        child.boxID = children.size();// addChild，the child must be in the tail
        children.add(child);
    }

    /**
     * remove a child from the parent
     * 
     * @param index
     *            the index of the removing position
     * @return removed child
     */
    public MathElemBox removeChild(int index) {
        // Returns null when the list is empty, even for an out-of-range index; otherwise
        // Vector.elementAt throws for a bad index.
        MathElemBox child = null;

        // nothing to remove if the node has no child
        if (children.size() > 0) {
            child = getChild(index);
            children.removeElementAt(index);

            // After removal, children from index onward have shifted left, so their boxIDs are
            // reset to match. For example, removing index 0 of three turns boxIDs 1 and 2 into 0
            // and 1.
            for (int i = index; i < children.size(); i++) {
                MathElemBox grandpa_box = getChild(i);
                grandpa_box.boxID = i;
            }
        }

        return child;
    }

    /**
     * remove a child from the end of the children list
     * 
     * @return MathElemBox
     */
    public MathElemBox removeChild() {
        // On an empty list this passes -1, but removeChild(int) checks the size first and returns
        // null without touching the index.
        return removeChild(children.size() - 1);
    }

    /**
     * replace the child at the given index, only if the parent has children
     * 
     * @param child
     *            the child intending to set
     * @param index
     *            index
     * @return the replaced child, or null if the parent has no child
     */
    public MathElemBox setChild(MathElemBox child, int index) {
        // Swaps the child in place without renumbering others, since the list size is unchanged.
        // On an empty list nothing is set and null is returned.
        MathElemBox child_tmp = null;
        if (children.size() > 0) {
            child_tmp = children.elementAt(index);
            children.setElementAt(child, index);
            child.setParent(this);
            child.boxID = index;

        }
        return child_tmp;
    }

    /**
     * remove a branch from the old parent to the new parent
     * 
     * @param cmd_index
     *            the index of the removing position
     * @param old_parent
     *            the old parent
     * @param new_parent
     *            the new parent
     */
    public void moveTail(MathElemBox old_parent, int cmd_index, MathElemBox new_parent) {
        // Moves the children of old_parent from cmd_index to its end onto the end of new_parent,
        // keeping their order. The receiver box itself is not used.
        Vector<MathElemBox> children_tmp = new Vector<MathElemBox>();
        MathElemBox child = null;

        int last_index = old_parent.getChildrenCount();
        // Runs once per child from cmd_index to the end, always taking the last child. With five
        // children and cmd_index 2, it removes children 4, 3 and 2 in that order.
        for (int i = cmd_index; i < last_index; i++) {
            child = old_parent.removeChild(); // remove from the end of the
                                              // list

            child.setParent(new_parent);
            children_tmp.addElement(child);
        }

        // The removed children were collected last-first, so they are re-added in reverse to
        // restore their order. addChild then sets each one's parent and its new boxID in
        // new_parent.
        for (int i = children_tmp.size() - 1; i >= 0; i--) {
            new_parent.addChild(children_tmp.elementAt(i));
        }
    }

    public MathElemBox getCopy() {
        // Get a copy of the current node.
        MathElemBox clone = null;
        try {
            // The copy is made by reflection on the runtime class. Then each child is copied
            // recursively and appended, so the copy's boxIDs are rebuilt by addChild. The copy
            // shares the original's parent.
            clone = (MathElemBox) super.getClass().newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The parent node of clone is the parent's of the current node
        clone.parent = this.parent;

        int num_children = getChildrenCount();
        for (int i = 0; i < num_children; i++) {
            MathElemBox clone_child = (getChild(i)).getCopy();
            clone.addChild(clone_child);
        }
        return clone;
    }

    /**
     * Description:layout the mathElemBox, calculate the left,top and the
     * region of the nodes.<br/>
     */
    public void layout() {
        // All metrics are zeroed first because size() accumulates width with += and picks ascent
        // and descent by max. Laying out twice without this reset would double the width.
        left = 0;
        top = 0;
        width = 0;
        height = 0;
        ascent = 0;
        descent = 0;

        // size() must run before position(), because position() aligns children using the ascent
        // that size() computes.
        size(); // calculate self width, height, ascent, descent
        position();
    }

    /**
     * Description: size the mathElemBox, calculate the width, height, ascent
     * and descent from its children
     * 
     */
    public void size() {
        // When children exist, descent starts at -1000 so the max picks up the largest child
        // descent even if it is negative. With no children, ascent, descent and width stay 0. For
        // example, children with ascent/descent/width of 10/3/5 and 14/2/7 give ascent 14, descent
        // 3, width 12 and height 17.
        int max_descent = -1000;
        int num_children = children.size(); // the mathBox's number of arg

        if (num_children > 0)
            descent = max_descent;
        for (int i = 0; i < num_children; i++) {
            MathElemBox child = getChild(i);
            // Each child is laid out here before its metrics are read, so one layout() call on the
            // root sizes and positions the whole subtree.
            child.layout();
            if (ascent < child.getAscent())
                ascent = child.getAscent();
            if (descent < child.getDescent()) {
                descent = child.getDescent();
            }
            width += child.getWidth();
        }

        height = ascent + descent;
    }

    public void position() {
        int box_index;
        // Children sit side by side starting at x = 0. Each top is set so all baselines meet at
        // the parent's ascent: with a parent ascent of 20, a child with ascent 12 gets top 8.
        int box_left = 0;
        int b_count = children.size();
        for (box_index = 0; box_index < b_count; box_index++) {
            MathElemBox child = getChild(box_index);
            child.setLeft(box_left);
            child.setTop(ascent - child.getAscent());
            box_left += child.getWidth();
        }
    }

    public void draw(float left, float top, Canvas canvas) {
        // Each child's absolute origin is its relative left/top plus the origin passed in, so the
        // root is drawn at its absolute position and the offsets add up down the tree.
        for (int i = 0; i < children.size(); i++) {
            MathElemBox child = getChild(i);
            child.draw(child.left + left, child.top + top, canvas);
        }
    }

    public void destory() {
        // Depth-first teardown: each child's subtree is cleared before this box drops its own
        // list. A box without children keeps its empty list.
        if (children == null || children.isEmpty()) {
            return;
        }
        for (int i = 0; i < getChildrenCount(); i++) {
            MathElemBox child = getChild(i);
            child.destory();
        }
        if (children != null) {
            // Once children is null, methods that read the list, such as getChildrenCount or
            // hasChildren, must not be called on this box.
            children.removeAllElements();
            children = null;
        }
    }

    /**
     * Subclasses implement this; no method in this class calls it.
     */
    public abstract void generateChildrenBox();

    protected String getUnicode(String chr) {
        String st = "";
        int char_length = chr.length();

        for (int i = 0; i != char_length; i++) {
            st = st + "\\u" + addZero(Integer.toString(chr.charAt(i), 16));
        }
        return st;
    }

    // pad the hex string to four digits
    private String addZero(String unicode) {
        // Left-pads with zeros to four digits. A char's hex form is at most four digits, so
        // length-4 input is returned as it is.
        int length = unicode.length();
        if (length == 1)
            unicode = "000" + unicode;
        else if (length == 2)
            unicode = "00" + unicode;
        else if (length == 3)
            unicode = "0" + unicode;
        return unicode;
    }

    private float[] convertKB(float x1, float y1, float x2, float y2) {
        // Returns slope kb[0] and intercept kb[1] of the line through the two points. With the
        // points used in setPaint, this gives slope (3.5 - 4.58) / (5400 - 7200) = 0.0006 and
        // intercept 4.58 - 0.0006 * 7200 = 0.26.
        float[] kb = new float[2];
        kb[0] = (y2 - y1) / (x2 - x1);
        kb[1] = y1 - (y2 - y1) / (x2 - x1) * x1;
        return kb;
    }

    protected void setPaint(SpanProperties properties, ColorScheme colorScheme, int depth,
            FontSizeScaleType fontSizeScaleType) {
        // The paint is reset on every call, so nothing from an earlier styling carries over. If
        // properties or colorScheme is null, the paint is left as a 1-pixel anti-aliased stroke in
        // the reset paint's default color.
        paint.reset();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1.0f);
        paint.setAntiAlias(true);
        if (properties == null || colorScheme == null)
            return;
        // 获取字体颜色
        FillProperty fillValue = (FillProperty) properties.getProperty(107);
        // The color defaults to the scheme's DARK color. NoFill turns it transparent and SolidFill
        // uses its own color; any other fill type keeps DARK.
        int colorValue = ColorProperty.DARK.getARGB(colorScheme);
        if (fillValue != null) {
            if (fillValue.equals(FillProperty.NoFill.getInstance())) {
                colorValue = ColorProperty.TRANSPARENT.getARGB(colorScheme);
            } else if (FillProperty.SolidFill.class.isInstance(fillValue)) {
                ColorProperty c = ((FillProperty.SolidFill) fillValue).getFillColor();
                colorValue = c.getARGB(colorScheme);
            }
        }
        paint.setColor(colorValue);

        WidthProperty fontWidthValue = (WidthProperty) properties.getProperty(104);
        // 将默认文本大小调整为18
        if (fontWidthValue == null)
            fontWidthValue = WidthProperty.create(3, 18 * 100);
        // The size property must have type 3, or Preconditions throws IllegalArgumentException;
        // the default created above has type 3.
        Preconditions.checkArgument(fontWidthValue.getType() == 3);
        // font width 与 pen width 的转化相关函数
        float[] kb = convertKB(7200f, 4.58f, 5400f, 3.5f);

        // Only Sup, Sub, Arg, Lim and Rad are scaled by depth here; any other scale type keeps the
        // unscaled size. For example, 1800 as Sup at depth 1 becomes 1800 * 0.5714286, about
        // 1028.6.
        float textSize = fontWidthValue.getValue();
        if (FontSizeScaleType.Sup == fontSizeScaleType || FontSizeScaleType.Sub == fontSizeScaleType) {
            textSize = fontWidthValue.getValue() * power(0.5714286f, depth);
        } else if (FontSizeScaleType.Arg == fontSizeScaleType) {
            textSize = fontWidthValue.getValue() * power(0.6666667f, depth);
        } else if (FontSizeScaleType.Lim == fontSizeScaleType) {
            textSize = fontWidthValue.getValue() * power(0.6666667f, depth);
        } else if (FontSizeScaleType.Rad == fontSizeScaleType) {
            textSize = fontWidthValue.getValue() * power(0.4f, depth);
        }

        // The pen size follows the line from convertKB. For size 1800 at depth 0: (0.0006 * 1800 +
        // 0.26) * 12700 = 1.34 * 12700, about 17018. That value is truncated to int before the
        // graphics context converts it to a stroke width.
        float pensize = (kb[0] * textSize + kb[1]) * 12700.0f;

        paint.setStrokeWidth(graphicsContext.getPixelInEMUSExtract((int) pensize));
    }

    /**
     * Unlike setPaint, this dereferences properties without a null check, so callers must pass a
     * non-null SpanProperties.
     */
    protected void setFont(SpanProperties properties, ColorScheme colorScheme, int depth, FontSizeScaleType fontSizeScaleType) {
        // 设置baseline
        WidthProperty baselineValue = (WidthProperty) properties.getProperty(119);
        // The baseline property must have type 1, or Preconditions throws IllegalStateException.
        // Its value is divided by 100000, so 30000 becomes 0.3.
        if (baselineValue != null) {
            Preconditions.checkState(baselineValue.getType() == 1);
            font.setBaselineType(baselineValue.getValue() / 1000.0f / 100.0f);
        }
        // 设置加粗
        BooleanProperty boldValue = (BooleanProperty) properties.getProperty(105);
        if (boldValue != null) {
            font.setBold(boldValue.getBooleanValue());
        }
        // 设置大小写
        EnumProperty capsValue = (EnumProperty) properties.getProperty(116);
        if (capsValue != null) {
            font.setCaps((SpanStyle.CapsType) capsValue.getValue());
        }
        // 设置删除线
        EnumProperty strikeValue = (EnumProperty) properties.getProperty(113);
        if (strikeValue != null) {
            font.setStriked((SpanStyle.StrikeThroughType) strikeValue.getValue());
        }
        // 设置字体颜色
        FillProperty fillValue = (FillProperty) properties.getProperty(107);
        // Same color rule as setPaint: DARK by default, transparent for NoFill, the fill's color
        // for SolidFill. The result is also reused below to derive the underline color.
        int colorValue = ColorProperty.DARK.getARGB(colorScheme);
        if (fillValue != null) {
            if (fillValue.equals(FillProperty.NoFill.getInstance())) {
                colorValue = ColorProperty.TRANSPARENT.getARGB(colorScheme);
            } else if (FillProperty.SolidFill.class.isInstance(fillValue)) {
                ColorProperty c = ((FillProperty.SolidFill) fillValue).getFillColor();
                colorValue = c.getARGB(colorScheme);
            }
        }
        font.setTextColor(colorValue);
        // 设置字体大小
        WidthProperty fontWidthValue = (WidthProperty) properties.getProperty(104);
        // 将默认文本大小调整为18
        if (fontWidthValue == null)
            fontWidthValue = WidthProperty.create(3, 18 * 100);
        Preconditions.checkArgument(fontWidthValue.getType() == 3);

        // The size is first scaled, truncated to int, and then converted with getPixelInPoint.
        // Sup, Sub, Arg, Lim and Rad shrink by their factor raised to depth, while Bigger and
        // SBigger enlarge by a fixed factor regardless of depth. For example, 1800 as Rad at depth
        // 2 becomes (int)(1800 * 0.16) = 288.
        if (FontSizeScaleType.Sup == fontSizeScaleType || FontSizeScaleType.Sub == fontSizeScaleType) {
            font.setTextSize(graphicsContext.getPixelInPoint((int) (fontWidthValue.getValue() * power(0.5714286f, depth))));
        } else if (FontSizeScaleType.Arg == fontSizeScaleType) {
            font.setTextSize(graphicsContext.getPixelInPoint((int) (fontWidthValue.getValue() * power(0.6666667f, depth))));
        } else if (FontSizeScaleType.Lim == fontSizeScaleType) {
            font.setTextSize(graphicsContext.getPixelInPoint((int) (fontWidthValue.getValue() * power(0.6666667f, depth))));
        } else if (FontSizeScaleType.Rad == fontSizeScaleType) {
            font.setTextSize(graphicsContext.getPixelInPoint((int) (fontWidthValue.getValue() * power(0.4f, depth))));
        } else if (FontSizeScaleType.Bigger == fontSizeScaleType) {
            font.setTextSize(graphicsContext.getPixelInPoint((int) (fontWidthValue.getValue() * 2.2222222222222223f)));
        } else if (FontSizeScaleType.SBigger == fontSizeScaleType) {
            font.setTextSize(graphicsContext.getPixelInPoint((int) (fontWidthValue.getValue() * 1.3333333333333333f)));
        } else {
            // Any other scale type, including null, uses the unscaled size value.
            font.setTextSize(graphicsContext.getPixelInPoint(fontWidthValue.getValue()));
        }

        // 统一为OliveFont
        font.setTypeface(InternalTypefaceProvider.InternalTypeface.OliveFontCollection.getTypefaceName());

        EnumProperty underlineValue = (EnumProperty) properties.getProperty(110);
        if (underlineValue != null) {
            font.setUnderline((SpanStyle.UnderlineType) underlineValue.getValue());
        }
        FillProperty underlineColorFill = (FillProperty) properties.getProperty(112);
        // The underline color defaults to DARK when no underline fill is given.
        int underlineColorValue = ColorProperty.DARK.getARGB(colorScheme);
        if (underlineColorFill != null) {
            //构造一个以当前输入颜色为textcolor的新的colorScheme
            ColorScheme newColorScheme = new ColorSchemeTextColorOverride(colorScheme, ColorProperty.formARGBBase(colorValue));
            if (underlineColorFill.isFollowText()) {
                underlineColorValue = newColorScheme.getSchemeColor(ColorScheme.ColorSchemeEnum.TextColor).getARGB(newColorScheme);
            } else if (underlineColorFill.equals(FillProperty.NoFill.getInstance())) {
                underlineColorValue = ColorProperty.TRANSPARENT.getARGB(newColorScheme);
            } else if (FillProperty.SolidFill.class.isInstance(underlineColorFill)) {
                ColorProperty c = ((FillProperty.SolidFill) underlineColorFill).getFillColor();
                underlineColorValue = c.getARGB(newColorScheme);
            }
        }
        font.setUnderlineColor(underlineColorValue);
    }

    private float power(float n, int s) {
        // Computes n raised to s by repeated multiplication; s of 0 returns 1, and a negative s
        // also returns 1 because the loop never runs. For example, power(0.4f, 2) is 0.16.
        if (s == 0)
            return 1;
        if (1 == s)
            return n;

        float pow = 1;
        for (int i = 0; i < s; i++)
            pow *= n;
        return pow;
    }

    public GraphicsContext getGraphicsContext() {
        return graphicsContext;
    }

    public void setGraphicsContext(GraphicsContext graphicsContext) {
        this.graphicsContext = graphicsContext;
    }

    public ColorScheme getColorScheme() {
        return colorScheme;
    }

    public void setColorScheme(ColorScheme colorScheme) {
        this.colorScheme = colorScheme;
    }

    public Font getFont() {
        return font;
    }

    public void setFont(Font font) {
        this.font = font;
    }

    public Paint getPaint() {
        return paint;
    }

    public void setPaint(Paint paint) {
        this.paint = paint;
    }

    public MathElemBox getParent() {
        return parent;
    }

    public void setParent(MathElemBox parent) {
        this.parent = parent;
    }

    public int getChildrenCount() {
        // Counts every child. This reads the list directly, so it can't be used after destory()
        // has set it to null.
        return children.size();
    }

    /**
     * Get the count of children to display in MathElemBox </br>
     * Description: subclasses that display only some of their children can
     * override this method to provide the count of the displayed children.
     * </br>
     */
    public int getDisplayChildrenCount() {
        // The base class displays every child, so this matches getChildrenCount.
        return children.size();
    }

    public Vector<MathElemBox> getChildren() {
        // Returns the live list rather than a copy. Changes made through it skip the parent and
        // boxID upkeep of addChild, insertChild and removeChild.
        return children;
    }

    public void setChildren(Vector<MathElemBox> children) {
        // Replaces the list as given: the new children's parent and boxID fields are not updated
        // here.
        this.children = children;
    }

    public int getBoxID() {
        return boxID;
    }

    public void setBoxID(int boxID) {
        this.boxID = boxID;
    }

    public float getLeft() {
        return left;
    }

    public void setLeft(float left) {
        this.left = left;
    }

    public float getTop() {
        return top;
    }

    public void setTop(float top) {
        this.top = top;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getAscent() {
        return ascent;
    }

    public void setAscent(float ascent) {
        this.ascent = ascent;
    }

    public float getDescent() {
        return descent;
    }

    public void setDescent(float descent) {
        this.descent = descent;
    }

    public static final String WIDTH_STRING = "x";

}
