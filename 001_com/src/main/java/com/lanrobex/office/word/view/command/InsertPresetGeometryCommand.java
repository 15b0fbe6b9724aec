/*
 * Inserts a preset shape as one placeholder character linked to a shape object. execute adds the
 * character, builds a shape from the name and geometry, inserts that shape into the document, and
 * stores its id in the character's properties, all in one undo group. undo replays the recorded
 * group, lowers the document version, and reports one character removed to reflow. Only the
 * position is saved as state.
 */
package com.lanrobex.office.word.view.command;

import com.lanrobex.office.undoredo.CombinedUndoCommand;
import com.lanrobex.office.wio.docmodel.impl.TextDocument;
import com.lanrobex.office.wio.docmodel.impl.WordDocument;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.SpanProperties;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.office.word.content.ShapeFactory;
import com.lanrobex.office.word.content.WordDoc;
import com.lanrobex.office.word.geometry.Geometry;
import com.lanrobex.office.word.rendering.WordLayout;

import java.util.Scanner;

public class InsertPresetGeometryCommand extends EditCommand {

	private String name;
	private Geometry mGeometry;
	private int mWhere;
	/**
	 * Set only by execute, so undo needs execute to have run on this instance.
	 */
	private CombinedUndoCommand mLegacyUndoCommand;

	public InsertPresetGeometryCommand(int where, String name, Geometry geometry) {
		mWhere = where;
		this.name = name;
		mGeometry = geometry;
	}

	@Override
	public boolean validate(WordDoc wordDoc, WordLayout wordLayout) {
		// The only check is that the position is inside the document; name and geometry are not
		// checked here.
		if (!wordDoc.contains(mWhere)) {
			return false;
		}

		return true;
	}

	@Override
	public void execute(WordDoc wordDoc) {
		WordDocument wordDocument = wordDoc.wordDocument();
		TextDocument mainTextDocument = wordDoc.mainTextDocument();

		wordDocument.beginUndoCommand();

		// The character goes in first so that the shape id can be attached to mWhere afterwards.
		mainTextDocument.insert(mWhere, "\ue008");

		Shape shape = ShapeFactory.createSingleShape(name, mGeometry);

		// The shape id returned here is what links the character to its shape.
		int shapeId = wordDocument.insertShape(shape);
		SpanProperties spanProperties = new SpanProperties();
		spanProperties.setProperty(139,
				IntProperty.create(shapeId));
		// Exactly one character, the placeholder, gets the shape id.
		mainTextDocument.setCharacterProperties(mWhere, 1, spanProperties);

		mLegacyUndoCommand = wordDocument.endUndoCommand();

		// One character is added and none replaced; undo reports the reverse, (mWhere, 1, 0).
		setReflowParams(new ReflowParams(mWhere, 0, 1));
	}

	@Override
	public void undo(WordDoc wordDoc) {
		mLegacyUndoCommand.undo();
		WordDocument wordDocument = wordDoc.wordDocument();
		// Replaying the group does not step the document version back, so it is lowered here.
		wordDocument.decreaseDocVersion();

		setReflowParams(new ReflowParams(mWhere, 1, 0));
	}

	@Override
	protected String saveState() {
		// Only the position is written; name and geometry are not saved.
		return String.format("%d %d", VERSION, mWhere);
	}

	@Override
	protected void restoreState(String state) {
		Scanner in = new Scanner(state);
		int version = in.nextInt();
		if (version != VERSION) {
			throw new UnsupportedOperationException("unknown version: "
					+ version);
		}
		mWhere = in.nextInt();
	}

	private static final int VERSION = 1;
}
