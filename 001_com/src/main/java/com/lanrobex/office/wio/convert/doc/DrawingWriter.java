/*
 * Collects the character positions of shapes during export, then turns them into Word drawing data
 * in generateDrawingInfo. Shapes must be registered with addShapeCPAndIndex before that call,
 * because it reads only this map. For each shape, in ascending CP order, it adds an SPA anchor to
 * spaTable when the shape has a wrap type, and it adds an OliveArt shape container built by
 * DocShapeWriter. Afterwards it fills in the shape counts and ID limits in the drawing and
 * drawing-group records. DocShapeWriter receives this writer, so it can reach the shared tables
 * and maps.
 */
package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtDg;
import com.lanrobex.office.drawing.oliveart.record.OliveArtDgg;
import com.lanrobex.office.wio.convert.doc.drawing.OliveArtContent;
import com.lanrobex.office.wio.convert.doc.drawing.OliveArtWordDrawing;
import com.lanrobex.office.wio.convert.doc.model.SPA;
import com.lanrobex.office.wio.convert.doc.model.SPATable;
import com.lanrobex.office.wio.convert.doc.model.TBKDTable;
import com.lanrobex.office.wio.convert.doc.model.TXBXSTable;
import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.word.content.Shape;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class DrawingWriter {

	IWordDocument wordDocument;
	OLEOutputStream2 wordDocumentStream;
	DocExporter docExporter;

	/**
	 * Maps a shape's CP to its index in wordDocument; a CP registered twice keeps only the last
	 * index.
	 */
	Map<Integer, Integer> shapeCPAndIndexMap = new HashMap<Integer, Integer>();
	Map<Integer, Integer> shapeIDAndTxbxCPIndexMap = new HashMap<Integer, Integer>();

	TBKDTable tbkdTable = new TBKDTable();
	TXBXSTable txbxsTable = new TXBXSTable();
	SPATable spaTable = new SPATable();

	OliveArtContent oliveArtContent = new OliveArtContent();

	public DrawingWriter(IWordDocument doc,
			OLEOutputStream2 wordDocumentStream, DocExporter docExporter) {
		this.wordDocument = doc;
		this.wordDocumentStream = wordDocumentStream;
		this.docExporter = docExporter;
	}

	/**
	 * True only after at least one shape CP has been registered.
	 */
	public boolean hasShape() {
		return this.shapeCPAndIndexMap != null
				&& !this.shapeCPAndIndexMap.isEmpty();
	}

	public void addShapeCPAndIndex(Integer cp, Integer shapeIndex) {
		this.shapeCPAndIndexMap.put(cp, shapeIndex);
	}

	public void addShapeIDAndTxbxCPIndex(Integer shapeID, Integer shapeTxbxCPIndex){
		this.shapeIDAndTxbxCPIndexMap.put(shapeID, shapeTxbxCPIndex);
	}

	public Integer getShapeTxbxCPIndex(Integer shapeID){
		return this.shapeIDAndTxbxCPIndexMap.get(shapeID);
	}

	/**
	 * Does nothing when no shape is registered; lastCP is added as the closing entry of the SPA
	 * table.
	 */
	public void generateDrawingInfo(int lastCP) throws IOException {
		if (this.shapeCPAndIndexMap != null
				&& !this.shapeCPAndIndexMap.isEmpty()) {

			// Sorting keeps the SPA table entries in ascending CP order, whatever order the
			// HashMap gives.
			Integer [] cps = this.shapeCPAndIndexMap.keySet().toArray(new Integer[0]);
			Arrays.sort(cps);
			for(int i=0;i!=cps.length;++i){

				Integer shapeCP = cps[i];
				Integer shapeIndex = this.shapeCPAndIndexMap.get(shapeCP);
				Shape shape = wordDocument.getShape(shapeIndex);

				// Stays -1 for shapes without a wrap type, which get no SPA entry; DocShapeWriter
				// receives this value either way.
				int cpIndex = -1;

				if(shape.HasAroundType()){
					SPA spa = new SPA();
					spa.setSpid(DocShapeUtils.getShapeID(shape.ShapeID()));

					TransformProperty transform = shape.getShapeTransform();
					int x = (int) transform.getOffsetX().getValue();
					int y = (int) transform.getOffsetY().getValue();
					int w = (int) transform.getWidth().getValue();
					int h = (int) transform.getHeight().getValue();
					if(shape.IsSwapWH()){
						// swap width and height around the same center
						int centerX = x+w/2;
						int centerY = y+h/2;
						// Swaps w and h through sums, with no temporary variable.
						w = w+h;
						h = w-h;
						w = w-h;
						x = centerX - w/2;
						y = centerY - h/2;
					}
					spa.setXaLeft(x);
					spa.setYaTop(y);
					spa.setXaRight(x+w);
					spa.setYaBottom(y+h);
					WrapProperty shapeWrap = shape.getShapeWrap();
					// A wrap property takes precedence; the around type is used only when no wrap
					// property is set.
					if(shapeWrap!=null)
						spa.setOptionsByWrap(shapeWrap);
					else
						spa.setOptionsByAroundType(shape.AroundType());

					cpIndex = this.spaTable.addCP_SPA(shapeCP, spa);

				}


				OliveArtContainer shapeContainer = new DocShapeWriter(shape, cpIndex, this).convert();
				if(shapeContainer!=null)
					this.oliveArtContent.addShapeContainer(shapeContainer);

			}


			// Appended after the loop, so it follows every shape CP.
			this.spaTable.addLastCP(lastCP);

			int numShapesSaved = 0;
			int maxShapeId = 0;

			if(this.oliveArtContent.getDrawings() != null
					&& this.oliveArtContent.getDrawings().length >0){
				// Only the first drawing is updated, and this step is skipped when no drawing
				// exists.
				OliveArtWordDrawing drawing = this.oliveArtContent.getDrawings()[0];
				if(drawing.getDgContainer() != null){
					OliveArtContainer dgContainer = drawing.getDgContainer();
					OliveArtDg dg = dgContainer.getDgFromDgContainer();
					if( dg != null){
						int numOfSpFromDgContainer = dgContainer.getNumOfSpFromDgContainer();
						maxShapeId = dgContainer.getMaxShapeIdFromDgContainer();
						dg.setNumShapes(numOfSpFromDgContainer);
						dg.setLastMSOSPID(maxShapeId);

						// The saved count includes the first sp container, when one exists.
						numShapesSaved = numOfSpFromDgContainer;
						if(dgContainer.getFirstSpContainerFromDgContainer() != null)
							numShapesSaved++;
					}
				}
			}

			if(this.oliveArtContent.getDggContainer() != null) {
				OliveArtDgg dgg = this.oliveArtContent.getDggContainer().getDggFromDggContainer();
				if(dgg != null){
					dgg.setNumShapesSaved(numShapesSaved);
					// The counts assume one drawing, which must agree with the single drawing
					// updated above.
					dgg.setDrawingsSaved(1);
					dgg.setMaxDrawingGroupId(1);
					// Example: maxShapeId 1030 gives shapeIdMax 2054 and a cluster value of 7.
					dgg.setShapeIdMax(maxShapeId+1024);
					dgg.addCluster(1, maxShapeId-1024+1);
				}
				OliveArtContainer bStoreContainer = this.oliveArtContent.getDggContainer().getBStoreContainerFromDggContainer();
				if(bStoreContainer != null)
					bStoreContainer.updateInstance();
			}

		}
	}


}
