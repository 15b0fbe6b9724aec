/*
 * Represents a shape holding editable text: one text tree for the characters, two position-indexed
 * trees for paragraph and span properties, plus body properties, list styles and a math equation
 * object. The position queries accept only the span and paragraph types, each routed straight to
 * its tree, and reject every other type with IllegalArgumentException. The nested Builder decides
 * editability, body properties and list styles, installing them on the shape after it is created.
 */
package com.lanrobex.office.powerpoint.model.shape;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.math.MathEquation;
import com.lanrobex.office.powerpoint.model.text.ITextTree;
import com.lanrobex.office.powerpoint.model.text.TextTree;
import com.lanrobex.office.powerpoint.properties.ElementProperties;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.TextBodyProperties;
import com.lanrobex.office.powerpoint.properties.ext.ElementPropertiesType;
import com.lanrobex.office.powerpoint.tree.ElementsTree;
import com.lanrobex.office.powerpoint.tree.IElementsTree;
import com.lanrobex.office.powerpoint.util.Key;

import java.io.IOException;

import javax.annotation.Nonnull;

public class TextShape extends SimpleShape implements ITextShape {

    /**
     * False after construction alone; Builder.build sets it from the builder, whose default is
     * true, and enableTextEdit or disableTextEdit change it later.
     */
    protected boolean textEditable;

    protected TextBodyProperties textBodyProperties;

    protected ListProperties textListStyles;

    protected ITextTree contentTree;

    protected IElementsTree<ParagraphProperties> paragraphPropTree;

    protected IElementsTree<SpanProperties> spanPropTree;

    protected MathEquation mathEquation;

    /**
     * Starts with default properties and empty trees; an IOException from TextTree creation is
     * rethrown unchecked.
     */
    public TextShape(PPTContext context, Key ID, String name) {
        super(context, ID, name);
        this.textBodyProperties = new TextBodyProperties();
        this.textListStyles = new ListProperties();
        try {
            this.contentTree = new TextTree(ID.toString(), true);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        this.paragraphPropTree = new ElementsTree<ParagraphProperties>();
        this.spanPropTree = new ElementsTree<SpanProperties>();
        this.mathEquation = new MathEquation();
    }

    @Nonnull
    public TextBodyProperties getTextBodyProperties() {
        return textBodyProperties;
    }

    @Nonnull
    public ListProperties getListProperties() {
        return textListStyles;
    }

    @Nonnull
    public IElementsTree<ParagraphProperties> getParagraphTree() {
        return paragraphPropTree;
    }

    public IElementsTree<SpanProperties> getSpanTree() {
        return spanPropTree;
    }

    public ITextTree getContentTree() {
        return contentTree;
    }

    public MathEquation getMathEquation() {
        return mathEquation;
    }

    public boolean isTextEditable() {
        return textEditable;
    }

    public void enableTextEdit() {
        this.textEditable = true;
    }

    public void disableTextEdit() {
        this.textEditable = false;
    }

    /**
     * An element begins one past the position the tree reports before charPosition, so a reported
     * -1 yields 0.
     */
    @Override
    public int getBeginingOfElementAt(int charPosition, ElementPropertiesType propertiesType) {
        int begin;
        switch (propertiesType) {
            case SpanProperties: {
                begin = spanPropTree.getPreviousElementPosition(charPosition);
                break;
            }
            case ParagraphProperties: {
                begin = paragraphPropTree.getPreviousElementPosition(charPosition);
                break;
            }
            default: {
                throw new IllegalArgumentException("Such ElementPropertiesType:" + propertiesType + "isn't supported.");
            }
        }
        return begin + 1;
    }

    /**
     * Both cases compute alike: with the element's reported position p the length is p + 1 -
     * charPosition, so p = 4 from charPosition 0 gives 5. A negative p makes the element run to
     * the end of the text.
     */
    @Override
    public int howLongIsElementAt(int charPosition, ElementPropertiesType propertiesType) {
        int result;
        switch (propertiesType) {
            case SpanProperties: {
                result = spanPropTree.getExactPositionOfElement(charPosition);
                if (result < 0) {
                    result = contentTree.getTextLength() - charPosition;
                } else {
                    result = result + 1 - charPosition;
                }
                break;
            }
            case ParagraphProperties: {
                result = paragraphPropTree.getExactPositionOfElement(charPosition);
                if (result < 0) {
                    result = contentTree.getTextLength() - charPosition;
                } else {
                    result = result + 1 - charPosition;
                }
                break;
            }
            default: {
                throw new IllegalArgumentException("Such ElementPropertiesType:" + propertiesType + "isn't supported.");
            }
        }
        return result;
    }

    @Override
    public int getNumElements(int start, int end, ElementPropertiesType type) {
        int result;
        switch (type) {
            case SpanProperties: {
                result = spanPropTree.getNumElements(start, end);
                break;
            }
            case ParagraphProperties: {
                result = paragraphPropTree.getNumElements(start, end);
                break;
            }
            default: {
                throw new IllegalArgumentException("Such ElementPropertiesType:" + type + "isn't supported.");
            }
        }
        return result;
    }

    /**
     * Looks charPosition up in the tree for the given type; table-related and any other types
     * throw instead of returning null.
     */
    @Override
    public ElementProperties getPropertiesAt(int charPosition, ElementPropertiesType type) {
        ElementProperties p;
        switch (type) {
            case SpanProperties: {
                p = spanPropTree.getElementAtPosition(charPosition);
                break;
            }
            case ParagraphProperties: {
                p = paragraphPropTree.getElementAtPosition(charPosition);
                break;
            }
            default: {
                throw new IllegalArgumentException("Such ElementPropertiesType:" + type + "isn't supported.");
            }
        }
        return p;
    }

    @Override
    public CharSequence getText(int start, int length) {
        return contentTree.getText(start, length);
    }

    @Override
    public int getTextLength() {
        return contentTree.getTextLength();
    }

    public static class Builder extends SimpleShape.Builder<TextShape> {

        private boolean textEditable;

        private TextBodyProperties textBodyProperties;

        private ListProperties textListStyles;

        /**
         * Editability defaults to true here, unlike a shape made by the constructor alone, and
         * body and list properties start as fresh objects.
         */
        public Builder(Key ID, String name) {
            super(ID, name);
            textEditable = true;
            textBodyProperties = new TextBodyProperties();
            textListStyles = new ListProperties();
        }

        /**
         * Overwrites three fields on the shape from the parent build, so the builder's objects,
         * not the constructor's defaults, end up on the shape.
         */
        @Override
        public TextShape build(PPTContext context) {
            TextShape shape = super.build(context);
            shape.textEditable = textEditable;
            shape.textBodyProperties = textBodyProperties;
            shape.textListStyles = textListStyles;
            return shape;
        }

        /**
         * The flag is inverted: noTextEdit(true) makes the built shape non-editable.
         */
        public Builder noTextEdit(boolean value) {
            this.textEditable = !value;
            return this;
        }

        public Builder setTextBodyProperties(TextBodyProperties props) {
            this.textBodyProperties = props;
            return this;
        }

        public Builder setTextListProperties(ListProperties props) {
            this.textListStyles = props;
            return this;
        }

        /**
         * Supplies the instance through the public constructor.
         */
        @Override
        protected TextShape createShape(PPTContext context, Key ID, String name) {
            return new TextShape(context, ID, name);
        }

    }

}
