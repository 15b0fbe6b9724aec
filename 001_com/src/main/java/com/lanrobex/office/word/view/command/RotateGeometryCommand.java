/*
 * Rotates a shape anchored at one character by a relative angle. execute reads the shape's current
 * rotation, adds the delta and writes the result in 1/60000-degree units. Inside an undo bracket
 * it also reapplies property 139 with the shape id to the anchor character. undo puts the
 * remembered rotation back directly on the shape and then reverts the bracket. Only the version
 * and the anchor position are saved.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.geometry.DegreeProperty;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.Span;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.rendering.WordLayout;

import java.util.Scanner;

public class RotateGeometryCommand extends EditCommand {
    private final static int VERSION = 1;

    private int mWhere;
    private float oldRotate;
    private float newRotate;
    private float deltaRotate;
    private Span span;
    private CombinedUndoCommand mLegacyUndoCommand;

    public RotateGeometryCommand(Span geometrySpan, float deltaRatate) {
        span = geometrySpan;
        // The anchor position is taken from the span once, at construction.
        mWhere = geometrySpan.start();
        this.deltaRotate = deltaRatate;
    }

    @Override
    public boolean validate(WordDoc doc, WordLayout layout) {
        if (doc.contains(mWhere) && span != null && span.isShape()) {
            return true;
        }
        return false;
    }

    @Override
    public void execute(WordDoc doc) {
        WordDocument wordDocument = doc.wordDocument();
        wordDocument.beginUndoCommand();
        int shapeId = span.getShapeId();
        Shape shape = doc.wordDocument().getShape(shapeId);
        // oldRotate is read fresh on every execute, so a redo adds the delta to whatever rotation
        // the shape has at that moment.
        oldRotate = shape.Rotaion();
        newRotate = oldRotate + deltaRotate;
        internalRotateShape(doc, shape);
        TextDocument mainText = doc.mainTextDocument();
        SpanProperties sp = new SpanProperties();
        sp.setProperty(139, IntProperty.create(shapeId));
        mainText.setCharacterProperties(mWhere, 1, sp);
        mLegacyUndoCommand = wordDocument.endUndoCommand();

        // Reflows just the anchor character, whose length stays one.
        setReflowParams(new EditCommand.ReflowParams(mWhere, 1, 1));
    }

    private void internalRotateShape(WordDoc doc, Shape shape) {
        // rotation is stored in 1/60000 of a degree
        double _newRotate = newRotate * 60000.0F;
        // Rounds to the nearest unit: a new rotation of 45.5 degrees gives 2730000.
        int _new = (int) Math.round(_newRotate);
        DegreeProperty newRotationProp = DegreeProperty.create(_new);
        shape.updateRotation(newRotationProp);
    }

    @Override
    public void undo(WordDoc doc) {
        int shapeId = span.getShapeId();
        Shape shape = doc.wordDocument().getShape(shapeId);
        // Overwrites newRotate with the saved angle so internalRotateShape writes the pre-execute
        // value back; this happens before the undo command is undone.
        newRotate = oldRotate;
        internalRotateShape(doc, shape);
        mLegacyUndoCommand.undo();
        doc.wordDocument().decreaseDocVersion();
        setReflowParams(new EditCommand.ReflowParams(mWhere, 1, 1));
    }

    @Override
    public boolean needsReselect() {
        return false;
    }

    @Override
    protected String saveState() {
        return String.format("%d %d", VERSION, mWhere);
    }

    @Override
    protected void restoreState(String state) {
        Scanner in = new Scanner(state);
        int version = in.nextInt();
        switch (version) {
        case VERSION:
            mWhere = in.nextInt();
            break;
        default:
            throw new UnsupportedOperationException("unknown version: " + version);
        }
    }
}
