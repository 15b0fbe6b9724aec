package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.compound.util.LittleEndian;

import java.util.ArrayList;
import java.util.List;

import proguard.annotation.Keep;

/**
 * The drawing group: the highest shape id, the saved shape and drawing counts, and the id
 * clusters (a drawing id with the shape ids it used).
 */
public class OliveArtDgg extends OliveArtRecord {

	@Keep
	public static final short TYPE = (short) 0xF006;

	/** One id cluster: a drawing id and the number of shape ids used in it. */
	public static class FileIdCluster {
		private final int m_drawingGroupId;
		private int m_numShapeIdsUsed;

		public FileIdCluster(int drawingGroupId, int numShapeIdsUsed) {
			m_drawingGroupId = drawingGroupId;
			m_numShapeIdsUsed = numShapeIdsUsed;
		}

		public int getDrawingGroupId() {
			return m_drawingGroupId;
		}

		public int getNumShapeIdsUsed() {
			return m_numShapeIdsUsed;
		}
	}

	private int m_shapeIdMax;
	private int m_numShapesSaved;
	private int m_drawingsSaved;
	private int m_maxDrawingGroupId;
	private final List<FileIdCluster> m_clusters = new ArrayList<FileIdCluster>();

	public OliveArtDgg() {
		setType(TYPE);
	}

	@Override
	public int fillFields(byte[] data, int offset, OliveArtRecordFactory recordFactory) {
		int length = readHeader(data, offset);
		int pos = offset + HEADER_SIZE;
		m_shapeIdMax = LittleEndian.getInt(data, pos);
		// The stored count is one more than the clusters that follow; serialize writes size + 1
		// back. Example: a stored 3 means 2 clusters.
		int clusterCount = LittleEndian.getInt(data, pos + 4) - 1;
		m_numShapesSaved = LittleEndian.getInt(data, pos + 8);
		m_drawingsSaved = LittleEndian.getInt(data, pos + 12);
		pos += 16;
		m_clusters.clear();
		// Stops at the count or at the end of the body, whichever comes first, so only whole
		// 8-byte clusters inside the body are read.
		for (int i = 0; i < clusterCount && pos + 8 <= offset + HEADER_SIZE + length; i++, pos += 8) {
			FileIdCluster cluster = new FileIdCluster(LittleEndian.getInt(data, pos), LittleEndian.getInt(data, pos + 4));
			// This value only grows here; a higher one set before reading is kept.
			m_maxDrawingGroupId = Math.max(m_maxDrawingGroupId, cluster.getDrawingGroupId());
			m_clusters.add(cluster);
		}
		// The header's length is reported even when fewer clusters were read, so the caller steps
		// over the whole body.
		return HEADER_SIZE + length;
	}

	@Override
	public int serialize(byte[] data, int offset) {
		writeHeader(data, offset);
		int pos = offset + HEADER_SIZE;
		LittleEndian.putInt(data, pos, m_shapeIdMax);
		LittleEndian.putInt(data, pos + 4, m_clusters.size() + 1);
		LittleEndian.putInt(data, pos + 8, m_numShapesSaved);
		LittleEndian.putInt(data, pos + 12, m_drawingsSaved);
		pos += 16;
		for (FileIdCluster cluster : m_clusters) {
			LittleEndian.putInt(data, pos, cluster.getDrawingGroupId());
			LittleEndian.putInt(data, pos + 4, cluster.getNumShapeIdsUsed());
			pos += 8;
		}
		return getRecordSize();
	}

	@Override
	public int getRecordSize() {
		// 16 bytes of counts plus 8 per cluster: with 2 clusters, 8 + 16 + 16 = 40.
		return HEADER_SIZE + 16 + 8 * m_clusters.size();
	}

	public void setShapeIdMax(int shapeIdMax) {
		m_shapeIdMax = shapeIdMax;
	}

	public void setNumShapesSaved(int numShapesSaved) {
		m_numShapesSaved = numShapesSaved;
	}

	public void setDrawingsSaved(int drawingsSaved) {
		m_drawingsSaved = drawingsSaved;
	}

	public void setMaxDrawingGroupId(int maxDrawingGroupId) {
		m_maxDrawingGroupId = maxDrawingGroupId;
	}

	public void addCluster(int drawingGroupId, int numShapeIdsUsed) {
		m_clusters.add(new FileIdCluster(drawingGroupId, numShapeIdsUsed));
		// Raised only when this cluster's drawing id is higher.
		m_maxDrawingGroupId = Math.max(m_maxDrawingGroupId, drawingGroupId);
	}
}
