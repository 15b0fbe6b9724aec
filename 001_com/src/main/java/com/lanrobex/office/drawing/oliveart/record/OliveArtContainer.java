/*
 * Holds an ordered list of child records under an 8-byte header and reads, navigates and writes
 * that tree. fillFields reads the header, then has the record factory create each child, which
 * parses itself in turn, until the declared body length is used up. serialize does the reverse: it
 * writes options, type and the summed child sizes, then each child in list order. Most getters
 * first check this container's own type, then return the first direct child of a given record
 * type, or null. Shape queries walk group containers recursively, and the instance count is
 * recomputed only when updateInstance is called.
 */
package com.lanrobex.office.drawing.oliveart.record;

import com.lanrobex.office.drawing.oliveart.property.OliveArtProperty;
import com.lanrobex.office.compound.util.LittleEndian;
import com.lanrobex.office.drawing.util.RecordFormatException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Generic record container.
 */

public class OliveArtContainer extends OliveArtRecord
{


	/**
	 * MASTER_DPI is six times POINT_DPI (576 / 96 = 6).
	 */
	public static final int POINT_DPI = 96;
	public static final int MASTER_DPI = 576;

	/**
	 * The constructor, updateInstance and getRecordName recognise exactly these six container type
	 * codes.
	 */
	public static final short DGG_CONTAINER = (short)0xF000; 
	public static final short BSTORE_CONTAINER = (short)0xF001; 
	public static final short DG_CONTAINER = (short)0xF002; 
	public static final short SPGR_CONTAINER = (short)0xF003; 
	public static final short SP_CONTAINER = (short)0xF004; 
	public static final short SOLVER_CONTAINER = (short)0xF005; 



	/**
	 * Kept in file order, which matters: getChildByType and the getters built on it return the
	 * first match, and serialize writes children in this order.
	 */
	private final List<OliveArtRecord> m_childRecords = new ArrayList<OliveArtRecord>();
	/**
	 * Set from getRecordName by the typed constructor and by fillFields; after that only
	 * setContainerName changes it, even if the type changes.
	 */
	private String m_containerName;


	/**
	 * Sets no header fields here, so version, instance and type stay at whatever the superclass
	 * leaves them.
	 */
	public OliveArtContainer()
	{
	}

	/**
	 * Only a known container type gets version 0x0F, instance 0 and a name. Any other value leaves
	 * the header untouched and the container name null.
	 */
	public OliveArtContainer(short type)
	{
		if(DGG_CONTAINER == type || BSTORE_CONTAINER == type || DG_CONTAINER == type || 
			SPGR_CONTAINER == type || SP_CONTAINER == type || SOLVER_CONTAINER == type)
		{
			this.setVer((short)0x0F);
			this.setInstance((short)0);
			this.setType(type);
			this.m_containerName = this.getRecordName();
		}
	}

	/**
	 * Sets the instance field to the number of matching children for BSTORE and SOLVER containers,
	 * and leaves it alone for the other types. For example, a BSTORE holding two 0xF007 children
	 * and one 0xF01A child gets instance 3. The range test works on signed shorts: every bound
	 * here is negative as a short, and their order is kept, so the range check is still correct.
	 */
	public void updateInstance()
	{
		if(BSTORE_CONTAINER == this.getType())
		{
			short instance = 0;
			for(OliveArtRecord r : this.m_childRecords)
			{
				// BSE records and the blip record range
				if((short)0xF007 == r.getType() || 
						((short)0xF018 <= r.getType() && r.getType() <= (short)0xF117))
				{
					instance++;
				}
			}
			this.setInstance(instance);
		}
		else if(SOLVER_CONTAINER == this.getType())
		{
			short instance = 0;
			for(OliveArtRecord r : this.m_childRecords)
			{
				// rule records
				if(((short)0xF014 == r.getType()) ||
					((short)0xF017 == r.getType()) ||
					((short)0xF012 == r.getType()))
				{
					instance++;
				}
			}
			this.setInstance(instance);
		}
	}

	/**
	 * Reads the header and all child records, returning the number of bytes consumed.
	 */
	@Override
	public int fillFields(final byte [] data, final int pOffset, OliveArtRecordFactory recordFactory)
	{
		// readHeader returns the declared body length, which is then counted down as children are
		// parsed. For example, a 24-byte body holding children of 16 and 8 bytes takes two passes
		// and returns 8 + 24 = 32.
		int bytesRemaining = readHeader( data, pOffset );
		this.m_containerName = this.getRecordName();
		// Counts the 8 header bytes already read, so the return value covers the whole record.
		int bytesWritten = 8;
		int offset = pOffset + 8;
		// If a child uses more bytes than are left, bytesRemaining goes negative and the loop
		// ends; the return value is what was actually consumed, not the declared length.
		while ( bytesRemaining > 0 && offset < data.length )
		{
			OliveArtRecord child = recordFactory.createRecord( data, offset );
			int childBytesWritten = child.fillFields( data, offset, recordFactory );
			bytesWritten += childBytesWritten;
			offset += childBytesWritten;
			bytesRemaining -= childBytesWritten;

			// The child is added only after it has parsed itself, and addChildRecord gives it this
			// container as its parent.
			addChildRecord(child);

			// The array is used up while the header still claims more body bytes, so the record is
			// cut short.
			if ( offset >= data.length && bytesRemaining > 0 )
				throw new RecordFormatException( "WARNING: " + bytesRemaining + " bytes remaining but no space left" );
		}
		return bytesWritten;
	}

	/**
	 * Allows duplicates and does not recount the instance; call updateInstance afterwards if the
	 * count matters.
	 */
	public void addChildRecord(final OliveArtRecord record)
	{
		record.setParent(this);
		this.m_childRecords.add(record);
	}

	/**
	 * Returns null unless this is a BSTORE container. Otherwise it returns a new list, empty when
	 * no 0xF007 child exists, in child order.
	 */
	public ArrayList<OliveArtBSE> getBSElistFromBStoreContainer()
	{
		if(BSTORE_CONTAINER == this.getType())
		{
			ArrayList<OliveArtBSE> list = new ArrayList<OliveArtBSE>();
			for(Iterator<OliveArtRecord> iter = this.m_childRecords.iterator(); iter.hasNext();)
			{
				OliveArtRecord rec = iter.next();
				if(rec.getType() == (short)0xF007)
					list.add((OliveArtBSE)rec);
			}
			return list;
		}
		return null;
	}

	/**
	 * Like the getters that follow, returns null if this container is not the expected type, if no
	 * child has the requested type, or if the first such child is not of the expected class. Later
	 * children of the same type are never returned.
	 */
	public OliveArtDgg getDggFromDggContainer()
	{
		if(DGG_CONTAINER == this.getType())
		{
			OliveArtRecord record = this.getChildByType((short)0xF006);
			if(record != null && record instanceof OliveArtDgg)
			{
				return (OliveArtDgg)record;
			}
		}
		return null;
	}

	public OliveArtContainer getBStoreContainerFromDggContainer()
	{
		if(DGG_CONTAINER == this.getType())
		{
			OliveArtRecord record = this.getChildByType(BSTORE_CONTAINER);
			if(record != null && record instanceof OliveArtContainer)
			{
				return (OliveArtContainer)record;
			}
		}
		return null;
	}

	public OliveArtOPT getOPTfromDggContainer()
	{
		if(DGG_CONTAINER == this.getType())
		{
			OliveArtRecord record = this.getChildByType((short)0xF00B);
			if(record != null && record instanceof OliveArtOPT)
			{
				return (OliveArtOPT)record;
			}
		}
		return null;
	}

	public OliveArtTertiaryOPT getTertiaryOPTfromDggContainer()
	{
		if(DGG_CONTAINER == this.getType())
		{
			OliveArtRecord record = this.getChildByType((short)0xF122);
			if(record != null && record instanceof OliveArtTertiaryOPT)
			{
				return (OliveArtTertiaryOPT)record;
			}
		}
		return null;
	}

	public OliveArtColorMRU getColorMRUfromDggContainer()
	{
		if(DGG_CONTAINER == this.getType())
		{
			OliveArtRecord record = this.getChildByType((short)0xF11A);
			if(record != null && record instanceof OliveArtColorMRU)
			{
				return (OliveArtColorMRU)record;
			}
		}
		return null;
	}

	public OliveArtSplitMenuColor getSplitMenuColorFromDggContainer()
	{
		if(DGG_CONTAINER == this.getType())
		{
			OliveArtRecord record = this.getChildByType((short)0xF11E);
			if(record != null && record instanceof OliveArtSplitMenuColor)
			{
				return (OliveArtSplitMenuColor)record;
			}
		}
		return null;
	}

	public OliveArtContainer getFirstSpgrContainerFromDgContainer()
	{
		if(DG_CONTAINER == this.getType())
		{
			OliveArtRecord record = this.getChildByType(SPGR_CONTAINER);
			if(record != null && record instanceof OliveArtContainer)
			{
				return (OliveArtContainer)record;
			}
		}
		return null;
	}

	public OliveArtContainer getFirstSpContainerFromDgContainer()
	{
		if(DG_CONTAINER == this.getType())
		{
			OliveArtRecord record = this.getChildByType(SP_CONTAINER);
			if(record != null && record instanceof OliveArtContainer)
			{
				return (OliveArtContainer)record;
			}
		}
		return null;
	}

	public OliveArtDg getDgFromDgContainer()
	{
		if(DG_CONTAINER == this.getType())
		{
			OliveArtRecord record = this.getChildByType((short)0xF008);
			if(record != null && record instanceof OliveArtDg)
			{
				return (OliveArtDg)record;
			}
		}
		return null;
	}

	public OliveArtRIT getRITfromDgContainer()
	{
		if(DG_CONTAINER == this.getType())
		{
			OliveArtRecord record = this.getChildByType((short)0xF118);
			if(record != null && record instanceof OliveArtRIT)
			{
				return (OliveArtRIT)record;
			}
		}
		return null;
	}

	/**
	 * The solver container is looked up as a direct child of a DG container, not of the group
	 * containers.
	 */
	public OliveArtContainer getSolverContainer()
	{
		if(DG_CONTAINER == this.getType())
		{
			OliveArtRecord record = this.getChildByType(SOLVER_CONTAINER);
			if(record != null && record instanceof OliveArtContainer)
			{
				return (OliveArtContainer)record;
			}
		}
		return null;
	}

	/**
	 * Searches only the direct children of the first group container. A nested group can match by
	 * its own id, which is the id of its first shape, but shapes inside it are not reached. Use
	 * getAllSpContainersFromDgContainer for a deep lookup.
	 */
	public OliveArtContainer getShapeContainerFromDgContainer(int shapeId)
	{
		if(DG_CONTAINER == this.getType())
		{
			OliveArtContainer containerSpgr = this.getFirstSpgrContainerFromDgContainer();
			if(containerSpgr != null)
			{
				for(Iterator<OliveArtRecord> iter = containerSpgr.m_childRecords.iterator(); iter.hasNext();)
				{
					OliveArtRecord rec = iter.next();
					if(SP_CONTAINER == rec.getType() || SPGR_CONTAINER == rec.getType())
					{
						OliveArtContainer c = (OliveArtContainer)rec;
						int id = c.getShapeId();
						if(shapeId == id)
							return c;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Does not check this container's type itself; the helper it calls does, so a non-DG container
	 * or a DG container without a group gives null. It returns an empty map only when groups exist
	 * but hold no shapes.
	 */
	public Map<Integer,OliveArtContainer> getAllSpContainersFromDgContainer()
	{
		Map<Integer,OliveArtContainer> map = null;
		OliveArtContainer containerSpgr = this.getFirstSpgrContainerFromDgContainer();
		if(containerSpgr != null)
		{
			map = new HashMap<Integer,OliveArtContainer>();
			extractSpFromSpgrContainer(containerSpgr, map);
		}
		return map;
	}

	/**
	 * Walks depth-first, so every shape container at any nesting level is added but group
	 * containers are not. Shapes with equal ids overwrite earlier entries, and a shape without an
	 * 0xF00A child is stored under -1.
	 */
	public void extractSpFromSpgrContainer(OliveArtContainer spgrContainer, Map<Integer,OliveArtContainer> map)
	{
		for(Iterator<OliveArtRecord> iter = spgrContainer.m_childRecords.iterator(); iter.hasNext();)
		{
			OliveArtRecord rec = iter.next();
			if(SP_CONTAINER == rec.getType())
			{
				OliveArtContainer c = (OliveArtContainer)rec;
				map.put(c.getShapeId(), c);
			}
			else if(SPGR_CONTAINER == rec.getType())
			{
				extractSpFromSpgrContainer((OliveArtContainer)rec, map);
			}
		}
	}

	/**
	 * A group takes the id of its first child shape container. -1 means any other container type,
	 * or a shape container with no 0xF00A child.
	 */
	public int getShapeId()
	{
		if(SP_CONTAINER == this.getType())
		{
			OliveArtSp sp = (OliveArtSp)this.getChildByType((short)0xF00A);
			if(sp != null)
				return sp.getShapeId();
		}
		else if(SPGR_CONTAINER == this.getType())
		{
			OliveArtContainer containerSp = this.getFirstSpContainerFromSpgrContainer();
			return containerSp.getShapeId();
		}
		return -1;
	}

	/**
	 * -1 here is a short, as for a missing 0xF00A child or a non-shape container.
	 */
	public short getShapeType()
	{
		if(SP_CONTAINER == this.getType())
		{
			OliveArtSp sp = (OliveArtSp)this.getChildByType((short)0xF00A);
			if(sp != null)
				return sp.getShapeType();
		}
		return -1;
	}

	public String getShapeName()
	{
		if(SP_CONTAINER == this.getType())
		{
			OliveArtSp sp = (OliveArtSp)this.getChildByType((short)0xF00A);
			if(sp != null)
				return sp.getShapeName();
		}
		return null;
	}

	/**
	 * True only for a shape container whose 0xF122 child holds property 927 with a value above
	 * zero; a missing record or property gives false.
	 */
	public boolean isTable()
	{
		boolean ret = false;
		if(SP_CONTAINER == this.getType())
		{
			OliveArtTertiaryOPT opt3 = (OliveArtTertiaryOPT)this.getChildByType((short)0xF122);
			if(opt3 != null)
			{
				OliveArtProperty prop = opt3.getOliveArtPropertyById(927);
				if(prop != null && prop.getValue() > 0)
				{
					ret = true;
				}
			}
		}
		return ret;
	}

	/**
	 * Looks only at index 0; a group whose first child is not a shape container gives null even if
	 * later children are.
	 */
	public OliveArtContainer getFirstSpContainerFromSpgrContainer()
	{
		if(SPGR_CONTAINER == this.getType())
		{
			OliveArtRecord record = this.getChild(0);
			if(OliveArtContainer.SP_CONTAINER == record.getType())
			{
				return (OliveArtContainer)record;
			}
		}
		return null;
	}

	public OliveArtSpgr getSpgrFromSpContainer()
	{
		if(SP_CONTAINER == this.getType())
		{
			OliveArtRecord record = this.getChildByType((short)0xF009);
			if(record != null && record instanceof OliveArtSpgr)
			{
				return (OliveArtSpgr)record;
			}
		}
		return null;
	}

	public OliveArtSp getSpFromSpContainer()
	{
		if(SP_CONTAINER == this.getType())
		{
			OliveArtRecord record = this.getChildByType((short)0xF00A);
			if(record != null && record instanceof OliveArtSp)
			{
				return (OliveArtSp)record;
			}
		}
		return null;
	}

	/**
	 * Returns 0 when this is not a DG container or has no group container.
	 */
	public int getNumOfSpFromDgContainer()
	{
		int count = 0;
		if(DG_CONTAINER == this.getType())
		{
			OliveArtContainer containerSpgr = this.getFirstSpgrContainerFromDgContainer();
			if(containerSpgr != null)
			{
				count = getNumOfSpFromSpgrContainer(containerSpgr);
			}
		}
		return count;
	}

	/**
	 * Counts only shape containers that have an 0xF00A child, recursing into nested groups. For
	 * example, two shapes plus a nested group with one shape gives 3.
	 */
	public int getNumOfSpFromSpgrContainer(OliveArtContainer spgrContainer)
	{
		int count = 0;
		if(SPGR_CONTAINER == spgrContainer.getType())
		{
			for(Iterator<OliveArtRecord> iter = spgrContainer.m_childRecords.iterator(); iter.hasNext();)
			{
				OliveArtRecord rec = iter.next();
				if(SP_CONTAINER == rec.getType())
				{
					OliveArtContainer c = (OliveArtContainer)rec;
					OliveArtSp sp = c.getSpFromSpContainer();
					if(sp != null)
						count++;
				}
				else if(SPGR_CONTAINER == rec.getType())
				{
					count += getNumOfSpFromSpgrContainer((OliveArtContainer)rec);
				}
			}
		}
		return count;
	}

	/**
	 * -1 means no DG type, no group, or no shape ids found.
	 */
	public int getMaxShapeIdFromDgContainer()
	{
		int maxShapeId = -1;
		if(DG_CONTAINER == this.getType())
		{
			OliveArtContainer containerSpgr = this.getFirstSpgrContainerFromDgContainer();
			if(containerSpgr != null)
			{
				maxShapeId = getMaxShapeIdFromSpgrContainer(containerSpgr);
			}
		}
		return maxShapeId;
	}

	/**
	 * The maximum is taken across nested groups too. For example, direct shapes 1025 and 1027 with
	 * a nested group whose maximum is 1026 give 1027.
	 */
	public int getMaxShapeIdFromSpgrContainer(OliveArtContainer spgrContainer)
	{
		int maxShapeId = -1;
		if(SPGR_CONTAINER == spgrContainer.getType())
		{
			for(Iterator<OliveArtRecord> iter = spgrContainer.m_childRecords.iterator(); iter.hasNext();)
			{
				OliveArtRecord rec = iter.next();
				if(SP_CONTAINER == rec.getType())
				{
					OliveArtContainer c = (OliveArtContainer)rec;
					int shapeId = c.getShapeId();
					if(maxShapeId <= shapeId)
					{
						maxShapeId = shapeId;
					}
				}
				else if(SPGR_CONTAINER == rec.getType())
				{
					int shapeId = getMaxShapeIdFromSpgrContainer((OliveArtContainer)rec);
					if(maxShapeId <= shapeId)
					{
						maxShapeId = shapeId;
					}
				}
			}
		}
		return maxShapeId;
	}

	public OliveArtPSPL getPSPLfromSpContainer()
	{
		if(SP_CONTAINER == this.getType())
		{
			OliveArtRecord record = this.getChildByType((short)0xF11D);
			if(record != null && record instanceof OliveArtPSPL)
			{
				return (OliveArtPSPL)record;
			}
		}
		return null;
	}

	public OliveArtOPT getOPTfromSpContainer()
	{
		if(SP_CONTAINER == this.getType())
		{
			OliveArtRecord record = this.getChildByType((short)0xF00B);
			if(record != null && record instanceof OliveArtOPT)
			{
				return (OliveArtOPT)record;
			}
		}
		return null;
	}

	public OliveArtSecondaryOPT getSecondaryOPTfromSpContainer()
	{
		if(SP_CONTAINER == this.getType())
		{
			OliveArtRecord record = this.getChildByType((short)0xF121);
			if(record != null && record instanceof OliveArtSecondaryOPT)
			{
				return (OliveArtSecondaryOPT)record;
			}
		}
		return null;
	}

	public OliveArtTertiaryOPT getTertiaryOPTfromSpContainer()
	{
		if(SP_CONTAINER == this.getType())
		{
			OliveArtRecord record = this.getChildByType((short)0xF122);
			if(record != null && record instanceof OliveArtTertiaryOPT)
			{
				return (OliveArtTertiaryOPT)record;
			}
		}
		return null;
	}

	public OliveArtChildAnchor getChildAnchorFromSpContainer()
	{
		if(SP_CONTAINER == this.getType())
		{
			OliveArtRecord record = this.getChildByType((short)0xF00F);
			if(record != null && record instanceof OliveArtChildAnchor)
			{
				return (OliveArtChildAnchor)record;
			}
		}
		return null;
	}

	public OliveArtClientAnchor getClientAnchorFromSpContainer()
	{
		if(SP_CONTAINER == this.getType())
		{
			OliveArtRecord record = this.getChildByType((short)0xF010);
			if(record != null && record instanceof OliveArtClientAnchor)
			{
				return (OliveArtClientAnchor)record;
			}
		}
		return null;
	}

	public OliveArtClientTextBox getClientTextboxFromSpContainer()
	{
		if(SP_CONTAINER == this.getType())
		{
			OliveArtRecord record = this.getChildByType((short)0xF00D);
			if(record != null && record instanceof OliveArtClientTextBox)
			{
				return (OliveArtClientTextBox)record;
			}
		}
		return null;
	}

	public OliveArtClientData getClientDataFromSpContainer()
	{
		if(SP_CONTAINER == this.getType())
		{
			OliveArtRecord record = this.getChildByType((short)0xF011);
			if(record != null && record instanceof OliveArtClientData)
			{
				return (OliveArtClientData)record;
			}
		}
		return null;
	}

	/**
	 * Derived from the type code on each call, unlike m_containerName, which is a stored copy.
	 */
	@Override
	public String getRecordName()
	{
		String name;
		switch(this.getType())
		{
		case DGG_CONTAINER:
			name = "OliveArtDggContainer";
			break;
		case BSTORE_CONTAINER:
			name = "OliveArtBStoreContainer";
			break;
		case DG_CONTAINER:
			name = "OliveArtDgContainer";
			break;
		case SPGR_CONTAINER:
			name = "OliveArtSpgrContainer";
			break;
		case SP_CONTAINER:
			name = "OliveArtSpContainer";
			break;
		case SOLVER_CONTAINER:
			name = "OliveArtSolverContainer";
			break;
		default:
			name = "UnknownContainer";
		}
		return name;
	}

	/**
	 * Recomputed from the children on each call, recursing through nested containers. An empty
	 * container is 8 bytes, and one holding children of 16 and 8 bytes is 32.
	 */
	@Override
	public int getRecordSize()
	{
		int childRecordsSize = 0;

		for (Iterator<OliveArtRecord> iterator = m_childRecords.iterator(); iterator.hasNext();)
		{
			OliveArtRecord r = iterator.next();
			childRecordsSize += r.getRecordSize();
		}

		return 8 + childRecordsSize;

	}

	/**
	 * The body length, which is what serialize writes into the header.
	 */
	@Override
	public int getRecordLength() {
		return getRecordSize() - 8;
	}

	public boolean hasChildOfType(short type) {
		for (Iterator<OliveArtRecord> iterator = m_childRecords.iterator(); iterator.hasNext();)
		{
			OliveArtRecord r = iterator.next();

			if (r.getType() == type)
			{
				return true;
			}
		}

		return false;
	}



	@Override
	public OliveArtRecord getChild( int index )
	{
		return m_childRecords.get( index );
	}

	/**
	 * Scans direct children only and returns the first match, or null; nested containers are not
	 * searched.
	 */
	public OliveArtRecord getChildByType(short type)
	{
		for (Iterator<OliveArtRecord> iterator = m_childRecords.iterator(); iterator.hasNext();)
		{
			OliveArtRecord r = iterator.next();

			if (r.getType() == type)
			{
				return r;
			}
		}

		return null;

	}

	/**
	 * Returns a new list, so adding to or removing from it leaves this container unchanged; the
	 * records in it are the same objects.
	 */
	@Override
	public List<OliveArtRecord> getChildRecords()
	{
		return new ArrayList<OliveArtRecord>( m_childRecords );
	}

	public int getSizeOfChildRecords() {
		return m_childRecords.size();
	}

	/**
	 * The iterator reads the live list by index, so children added during iteration are seen.
	 * Removing through the iterator throws.
	 */
	public Iterator<OliveArtRecord> getChildIterator() {
		return new ReadOnlyIterator(m_childRecords);
	}

	/**
	 * Passing the internal list would be cleared before addAll ran and would leave the container
	 * empty, hence the check. Records added here do not get their parent set.
	 */
	@Override
	public void setChildRecords( final List<OliveArtRecord> childRecords ) {
		if ( childRecords == this.m_childRecords )
			throw new IllegalStateException( "Child records private data member has escaped" );
		this.m_childRecords.clear();
		m_childRecords.addAll( childRecords );

	}

	/**
	 * Removes the first element equal to the argument and reports whether one was found. The
	 * removed record's parent is not reset, and the instance count is not recomputed.
	 */
	public boolean removeChildRecord(OliveArtRecord toBeRemoved) {
		return m_childRecords.remove( toBeRemoved );
	}

	/**
	 * Uses instanceof, so every child whose class extends this one is included, whatever its type
	 * code.
	 */
	public List<OliveArtContainer> getChildContainers()
	{
		List<OliveArtContainer> containers = new ArrayList<OliveArtContainer>();
		for (Iterator<OliveArtRecord> iterator = m_childRecords.iterator(); iterator.hasNext();)
		{
			OliveArtRecord r = iterator.next();
			if (r instanceof OliveArtContainer)
			{
				containers.add( (OliveArtContainer) r );
			}
		}
		return containers;
	}

	/**
	 * Walks the list by index over the live list, with no copy and no check for changes.
	 */
	private static final class ReadOnlyIterator implements Iterator<OliveArtRecord> {
		private final List<OliveArtRecord> m_list;
		private int m_index;

		public ReadOnlyIterator( final List<OliveArtRecord> list ) {
			m_list = list;
			m_index = 0;
		}

		@Override
		public boolean hasNext() {
			return m_index < m_list.size();
		}

		@Override
		public OliveArtRecord next() {
			if ( !hasNext() )
				throw new NoSuchElementException();
			return m_list.get( m_index++ );
		}

		@Override
		public void remove() {
			throw new UnsupportedOperationException();
		}
	}

	/**
	 * Inserts a record before the first child of the specified record type.
	 * Nothing is added if no child has that type.
	 * @param record to add.
	 * @param insertBeforeRecordType  the record type of the record to insert in front of.
	 */
	public void addChildBefore(OliveArtRecord record,int insertBeforeRecordType)
	{
		// The short type is widened with its sign before comparing, so a code in the 0xF000 range
		// matches only when passed already widened, for example as (short)0xF004. Unlike
		// addChildRecord, this does not set the parent.
		for (int i=0;i<m_childRecords.size();i++)
		{
			OliveArtRecord rec = m_childRecords.get( i );
			if (rec.getType() == insertBeforeRecordType)
			{
				m_childRecords.add(i,record);
				break;
			}
		}
	}


	public String getContainerName() {
		return m_containerName;
	}

	public void setContainerName(String containerName) {
		m_containerName = containerName;
	}

	/**
	 * The caller must size data using getRecordSize. The returned count equals that size when each
	 * child's serialize returns its own record size.
	 */
	@Override
	public int serialize(final byte [] data, final int offset) {
		int pos = offset;

		LittleEndian.putShort( data, pos, getOptions() );
		pos += LittleEndian.SHORT_SIZE;
		LittleEndian.putShort( data, pos, getType() );
		pos += LittleEndian.SHORT_SIZE;

		// The length field is recomputed from the current children rather than taken from the
		// length read by fillFields, so edits to the tree are written correctly.
		int remainingBytes = 0;
		for(Iterator<OliveArtRecord> iterator = m_childRecords.iterator(); iterator.hasNext();) {
			OliveArtRecord r = iterator.next();
			remainingBytes += r.getRecordSize();
		}

		LittleEndian.putInt( data, pos, remainingBytes);
		pos += LittleEndian.INT_SIZE;

		for(Iterator<OliveArtRecord> iterator = m_childRecords.iterator(); iterator.hasNext();)
		{
			OliveArtRecord r = iterator.next();
			// Each child returns the bytes it wrote, which moves pos to where the next child
			// starts.
			pos += r.serialize( data, pos );
		}

		return (pos - offset);
	}
}
