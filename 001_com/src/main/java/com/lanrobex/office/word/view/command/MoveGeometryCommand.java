/*
 * Moves a shape's one-character anchor, and validate also requires the span to be a shape.
 * Insertion writes a one-character string at the target and tags it with character property 139
 * set to the span's shape id. Deletion also drops the floatable registered at the deleted
 * position.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;

public class MoveGeometryCommand extends MoveOneCharElementCommand {

    public MoveGeometryCommand(Span span, int where, int toWhere) {
        super(span, where, toWhere);
    }

    @Override
    public boolean validate(WordDoc doc, WordLayout layout) {
        return super.validate(doc, layout) && span.isShape();
    }

    @Override
    protected void insertElement(int where, WordDoc doc) {
        insertGeometry(where, doc);
    }

    @Override
    protected void deleteElement(int deleteWhere, WordDoc doc) {
        super.deleteElement(deleteWhere, doc);
        // Uses the same position as the text deletion, so the floatable is looked up by the
        // removed character's position.
        doc.removeFloatableByCp(deleteWhere);
    }

    private void insertGeometry(int where, WordDoc doc) {
        TextDocument mainText = doc.mainTextDocument();
        mainText.insert(where, "\ue008");

        int shapeId = span.getShapeId();
        SpanProperties sp = new SpanProperties();
        sp.setProperty(139, IntProperty.create(shapeId));
        mainText.setCharacterProperties(where, 1, sp);
    }
}
