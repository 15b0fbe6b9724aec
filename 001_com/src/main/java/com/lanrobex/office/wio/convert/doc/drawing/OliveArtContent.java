package com.lanrobex.office.wio.convert.doc.drawing;

import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtDgg;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecordFactory;
import com.lanrobex.office.wio.convert.doc.IOLEDataStream;
import com.lanrobex.olewriter.OLEOutputStream2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * OfficeArt content of a Word document: a DggContainer followed by the drawings.
 */
public class OliveArtContent
{
  public static final int NOT_FOUND = -1;
  /**
   * Shared instance built by the no-argument constructor, holding a default DggContainer and one
   * main-document drawing.
   */
  public static final OliveArtContent EMPTY = new OliveArtContent();
  
  /**
   * The drawing group container.
   */
  private OliveArtContainer dggContainer;
  
  /**
   * There can be as many of these as necessary. generally, there is one for the main document, headers, and footers.
   */
  private OliveArtWordDrawing[] drawings;
  
  private List<OliveArtContainer> masterShapeContainer;
  
  public OliveArtContent()
  {
		createOfficeArtContent();
  }
  
  public OliveArtContent( IOLEDataStream stream, int offset, int len) throws IOException
  {
	  // A negative length cannot size the buffer, so it fails before allocating.
	  if (len < 0)
	  {
		  throw new IOException("The length[" + len + " bytes] of the OfficeArtContent is wrong!");
	  }
	  byte[] data = new byte[len];
	  stream.seek(OLEOutputStream2.SeekType.begin, offset);
	  stream.read(data);
      // Master shapes are collected only after parsing, because they are looked up across all
      // drawings.
      fillFields(data, 0, len);
      masterShapeContainer = getMasterSpContainers();
  }
  
  public OliveArtContent( byte data[], int offset, int len) throws Exception
  {
    fillFields( data, offset, len );
    masterShapeContainer = getMasterSpContainers();
  }
  
  /**
   * Reads the DggContainer and then drawings until the given length is consumed.
   * The total length must match the given length exactly.
   */
  public int fillFields( byte data[], int offset, int len ) throws IOException
  {
    // Rejects ranges that run past the array; the subtraction form avoids int overflow from offset
    // + len.
    if(data == null || offset < 0 || len < 0 || len > data.length - offset)
    {
      throw new IOException("The length[" + len + " bytes] of the OfficeArtContent is wrong!");
    }
    OliveArtRecordFactory recordFactory = new OliveArtRecordFactoryWord();
    dggContainer = new OliveArtContainer();
    int lenDggContainer = dggContainer.fillFields( data, offset, recordFactory );
    
	int drawingOffset = offset + lenDggContainer;	
	int lenDrawings = len - lenDggContainer;
   int drawingsLength = 0;
    ArrayList<OliveArtWordDrawing> list = new ArrayList<OliveArtWordDrawing>();
	// Parses drawings back to back until the remaining bytes are used up; zero-length or
	// overrunning drawings throw, so the loop always ends.
	while(drawingsLength < lenDrawings)
	{
		OliveArtWordDrawing drawing = new OliveArtWordDrawing();
		int eachLen = drawing.fillFields(data, drawingOffset, recordFactory);
		if(eachLen <= 0 || eachLen > lenDrawings - drawingsLength)
		{
			throw new IOException("The length[" + eachLen + " bytes] of a drawing in the OfficeArtContent is wrong!");
		}
		drawingOffset += eachLen;
		drawingsLength += eachLen;
		list.add(drawing);
	}
	this.drawings = list.toArray(new OliveArtWordDrawing[list.size()]);
    // The DggContainer plus all drawings must fill the given length exactly; a shortfall or excess
    // throws.
    if(lenDggContainer + drawingsLength != len)
    {
      throw new IOException("The length[" + (lenDggContainer + drawingsLength) + " bytes] of the OfficeArtContent is wrong!");
    }
    return lenDggContainer + drawingsLength;
  }

  public List<OliveArtBSE> getAllBSE()
  {
    if(dggContainer != null)
    {
      OliveArtContainer bStoreContainer = dggContainer.getBStoreContainerFromDggContainer();
      if(bStoreContainer != null)
      {
        return bStoreContainer.getBSElistFromBStoreContainer(); 
      }
    }
    // Returns null, not an empty list, when there is no DggContainer or BStore container.
    return null;
  }
  
  /**
   * Get clientAnchor index from a shape container by its shapeId.
   */
  public int getClientAnchorIndex(int shapeId)
  {
    OliveArtContainer spContainer = this.getShapeContainer(shapeId);
    if (spContainer != null)
    {
    	// SpContainer
    	if(-4092 == spContainer.getType())
    	{
    		OliveArtClientAnchorWord clientAnchorWord = (OliveArtClientAnchorWord)spContainer.getClientAnchorFromSpContainer();
    	    if(clientAnchorWord != null)
    	    {
    	      return clientAnchorWord.getClientAnchor();
    	    }
    	// SpgrContainer: use the anchor of its first shape container
    	}else if(-4093 == spContainer.getType()){
    		OliveArtContainer firstContainer = spContainer.getFirstSpContainerFromSpgrContainer();
    		// The group's first shape container is used without a null check, so a group with no
    		// shape containers fails here.
    		OliveArtClientAnchorWord clientAnchorWord = (OliveArtClientAnchorWord)firstContainer.getClientAnchorFromSpContainer();
    	    if(clientAnchorWord != null)
    	    {
    	      return clientAnchorWord.getClientAnchor();
    	    }
    	}
    }
    return NOT_FOUND;
  }
  
  /**
   * Only for Word.
   * Whether a shape is a master shape, i.e. another SPContainer refers to it
   * through the shape master property (769).
   */
  public boolean isMasterSpContainer(int shapeId)
  {
    if(masterShapeContainer == null || masterShapeContainer.isEmpty())
    {
      return false;
    }
    for (OliveArtContainer container : masterShapeContainer)
    {
      if(shapeId == container.getShapeId())
      {
        //Master shape container.
        return true;
      }
    }
    return false;
  }
  
  public OliveArtContainer getMasterSpContainer(int shapeId)
  {
    if(masterShapeContainer == null || masterShapeContainer.isEmpty())
    {
      return null;
    }
    for (OliveArtContainer container : masterShapeContainer)
    {
      if(shapeId == container.getShapeId())
      {
        //Master shape container.
        return container;
      }
    }
    
    return null;
  }
  
  /**
   * Only For Word Document.
   * 
   * Collects the shape containers referred to by the shape master property (769).
   */
  List<OliveArtContainer> getMasterSpContainers()
  {
    List<OliveArtContainer> masterSpContainers = new ArrayList<OliveArtContainer>();
    
    // Keyed by shape ID, so when drawings share an ID the later drawing's container wins.
    Map<Integer, OliveArtContainer> spMap = getAllSpContainers();
    Set<Integer> shapeIdSet = spMap.keySet();
    Iterator<Integer> itor = shapeIdSet.iterator();
    while(itor.hasNext())
    {
      Integer shapeId = itor.next();
      OliveArtContainer container = spMap.get(shapeId);
      if(container != null && -4092 == container.getType())
      {
    	//The real master shape is tagged in the property - Shape master property (769).
        OliveArtOPT opt = container.getOPTfromSpContainer();
        if(opt != null)
        {
          OliveArtSimpleProperty shapeMasterProp = (OliveArtSimpleProperty)opt.getOliveArtPropertyById(769);
          if(shapeMasterProp != null)
          {
            // The property value is treated as the master's shape ID; a missing ID adds nothing.
            Integer masterShapeId = shapeMasterProp.getValue();
            OliveArtContainer masterSpContainer = spMap.get(masterShapeId);
            if(masterSpContainer != null)
            {
              // A master referred to by several shapes is added once per reference, so duplicates
              // are possible.
              masterSpContainers.add(masterSpContainer);
            }
          }
        }
      }
    }
    
    return masterSpContainers;
  }
  
  /**
   * Only For Word Document.
   */
Map<Integer, OliveArtContainer> getAllSpContainers()
  {
    Map<Integer, OliveArtContainer> spMap = new HashMap<Integer, OliveArtContainer>();
    
    if (drawings != null && drawings.length > 0)  {
    	// get the all the shape containers.
    	for (int i = 0; i != drawings.length; ++i)  {
    		OliveArtContainer dgContainer = drawings[i].getDgContainer();
    		
    		// The DgContainer is not null-checked here, unlike getShapeContainer.
    		Map<Integer, OliveArtContainer> allShapeContainers = dgContainer.getAllSpContainersFromDgContainer();
    	    if(allShapeContainers != null && !allShapeContainers.isEmpty())
    	    {
    	      spMap.putAll(allShapeContainers);
    	    }
    	}
    }
    return spMap;
  }
  
  /**
   * Get a shape container by its shapeId; master shapes are not returned.
   */
  public OliveArtContainer getShapeContainer(int shapeId)  {
	  // Master shapes are hidden from this lookup, so callers such as getClientAnchorIndex never
	  // see them.
	  if(this.isMasterSpContainer(shapeId)) {
		  return null;
	  }
	  if (drawings != null && drawings.length > 0)  {
		  // get the all the shape containers.
		  for (int i = 0; i != drawings.length; ++i)  {
			  OliveArtContainer dgContainer = drawings[i].getDgContainer();
			  if (dgContainer != null)  {
				  // Drawings are searched in order; the first match wins.
				  OliveArtContainer shapeContainer = dgContainer.getShapeContainerFromDgContainer(shapeId); 
				  if (shapeContainer != null) {
					  return shapeContainer;
				  }
			  }
		  }
	  }
      return null;
  }
  
  /**
   * create an empty content for a Word document while creating it newly.
   */
  void createOfficeArtContent()
  {
	    dggContainer = createEmptyDggContainer();
	    addDrawing(createEmptyDrawingInMainDocument());
  }
  
  /**
   * Use this method to create a DggContainer as per createOfficeArtContent().
   * This DggContainer only includes something not related to user data.
   */
  OliveArtContainer createEmptyDggContainer()
  {
	  OliveArtContainer dggContainer = new OliveArtContainer((short)0x0f000);
      OliveArtDgg dgg = new OliveArtDgg();
      // Fixed shape ID ceiling written into the new Dgg record.
      dgg.setShapeIdMax(67098622);
      dggContainer.addChildRecord(dgg);
    return dggContainer;
  }
  
  /** 
   * Create a empty drawing for the main document.
   * 
   * @return the created drawing. 
   */
  OliveArtWordDrawing createEmptyDrawingInMainDocument()
  {
    // The byte argument distinguishes the main-document drawing (0) from the header drawing (1).
    OliveArtWordDrawing drawing = new OliveArtWordDrawing((byte)0);
    return drawing;
  }
  OliveArtWordDrawing createEmptyDrawingInHeaderDocument()
  {
	OliveArtWordDrawing drawing = new OliveArtWordDrawing((byte)1);
    return drawing;
  }

  public void addDrawing(OliveArtWordDrawing drawing)
  {
    if(drawings == null)
    {
      drawings = new OliveArtWordDrawing[1];
      drawings[0] = drawing;
    }else{
        // Grows the array by one per call, copying the existing entries.
        OliveArtWordDrawing[] newDrawings = new OliveArtWordDrawing[drawings.length + 1];
        System.arraycopy(drawings, 0, newDrawings, 0, drawings.length);
        newDrawings[drawings.length] = drawing;
        this.drawings = newDrawings;
    }
  }
  
  /**
   * Add a shape container.
   * @param shapeContainer
   */
  public void addShapeContainer(OliveArtContainer shapeContainer)
  {
	  // Shapes are always added to the first group container of the first drawing; with no
	  // drawings the call does nothing.
	  if(drawings != null && drawings.length > 0)
	  {
		  OliveArtWordDrawing drawing = drawings[0];
		  OliveArtContainer dgContainer = drawing.getDgContainer();
		  OliveArtContainer firstSpgrContainer = dgContainer.getFirstSpgrContainerFromDgContainer();
		  firstSpgrContainer.addChildRecord(shapeContainer);
	  }
  }
  
  /**
   * Add a BSE into all BSEs within a BSTORE (File BLiP Store) container
   * 
   * @param bse
   * @return the index of the added BSE, or -1 without a DggContainer
   */
  public int addBSE( OliveArtBSE bse )
  {
    int index = -1;
    if(dggContainer != null)
    {
      OliveArtContainer bStoreContainer = dggContainer.getBStoreContainerFromDggContainer();
      if( bStoreContainer == null )
      {
        bStoreContainer = new OliveArtContainer((short)0x0f001);
        dggContainer.addChildRecord(bStoreContainer);
        // Looks the BStore up again so the instance actually held by the DggContainer is used.
        bStoreContainer = dggContainer.getBStoreContainerFromDggContainer();
      }
      bStoreContainer.addChildRecord( bse );
      // The index is zero-based, one less than the child count after the append.
      index = bStoreContainer.getSizeOfChildRecords() - 1;
    }
    return index;
  }
  
  public OliveArtContainer getDggContainer()
  {
    return dggContainer;
  }
  
  public OliveArtWordDrawing[] getDrawings()
  {
    return drawings;
  }
  
  /**
   * Sum must match what write emits, since both cover the DggContainer followed by every drawing
   * in order.
   */
  public int getRecordSize()
  {
    int length = 0;
    if(dggContainer != null)
    {
      length += dggContainer.getRecordSize();
    }
    
    if(drawings != null && drawings.length > 0)
    {
      for(int i = 0; i != drawings.length; ++i)
      {
          length += drawings[i].getRecordSize();
      }
    }
    return length;
  }
  
  /**
   * Writes the DggContainer first, then drawings in array order, the same layout fillFields
   * expects.
   */
  public int write(OLEOutputStream2 os) throws IOException {
	  int rc = 0;
	  if( dggContainer != null )
	  {
	    byte[] dataDggContainer = dggContainer.serialize();
	    os.write( dataDggContainer);
	    rc += dataDggContainer.length;
	  }
	  if(drawings != null && drawings.length > 0)
	  {
	    for(int i=0; i!=drawings.length;i++)
	    {
	    	rc += drawings[i].write(os);
	    }
	  }
	  return rc;
  }
}
