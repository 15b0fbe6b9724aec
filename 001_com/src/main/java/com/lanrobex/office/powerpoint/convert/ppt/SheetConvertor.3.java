package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.drawing.PresetPattern;
import com.lanrobex.office.drawing.oliveart.property.OliveArtSimpleProperty;
import com.lanrobex.office.drawing.oliveart.record.OliveArtBSE;
import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.drawing.oliveart.record.OliveArtOPT;
import com.lanrobex.office.drawing.oliveart.record.OliveArtRecord;
import com.lanrobex.office.drawing.oliveart.record.OliveArtSp;
import com.lanrobex.office.drawing.util.Color;
import com.lanrobex.office.drawing.util.Rectangle;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.component.TransformComponent;
import com.lanrobex.office.powerpoint.component.atom.Coordinate;
import com.lanrobex.office.powerpoint.component.atom.Size;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.document.headerfooter.HeadersFootersContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.DrawingContainer;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.model.shape.GroupShape;
import com.lanrobex.office.powerpoint.model.shape.PictureShape;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.model.shape.Shape;
import com.lanrobex.office.powerpoint.model.shape.SimpleShape;
import com.lanrobex.office.powerpoint.model.shape.TableShape;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.PercentageBoundProperty;
import com.lanrobex.office.powerpoint.properties.ext.PathShadeType;
import com.lanrobex.office.powerpoint.util.Key;
import com.lanrobex.office.powerpoint.util.KeyFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class SheetConvertor {
	
	private enum LOCKNAME {
		noAdjustHandles,
		noChangeArrowheads,
		noChangeAspect,
		noChangeShapeType,
		noEditPoints,
		noGroup,
		noMove,
		noResize,
		noRotation,
		noSlection,
		noCrop,
		noTextEdit
	}
	
	protected PPTContext m_pptContext;
	protected int m_persistId;	
	protected OliveArtContainer m_bgSpContainer;
	protected List<OliveArtBSE> m_bseList;
	
	protected Map<Integer, Key> m_blipIndexKeyMap;
	
	protected Utils.SheetType m_sheetType;
	
	private OliveArtContainer m_genericDateSpContainer;
	private OliveArtContainer m_dateTimeSpContainer;
	private OliveArtContainer m_footerSpContainer;
	private OliveArtContainer m_slideNumberSpContainer;
	
	private HeadersFootersContainer m_slideHeadersFootersContainer;

	
	/**
	 * Returns null when either container is null. Both must be set before this is called for a
	 * background to appear.
	 */
	protected Background createBackground(OliveArtContainer bgSpContainer) {
		Background background;
		if(bgSpContainer == null){
			background = null;
		}else{
			if(m_bgSpContainer == null){
				background = null;
			}else{
				OliveArtOPT bgOptData = m_bgSpContainer.getOPTfromSpContainer();
				OliveArtSimpleProperty bgShapeProp = (OliveArtSimpleProperty) 
						(bgSpContainer.getOPTfromSpContainer().getOliveArtPropertyById(831));
				// The property is read from the parameter's container, while every fill property
				// below is read from m_bgSpContainer. A missing or non-positive value yields no
				// background.
				if(bgShapeProp == null || bgShapeProp.getValue() <= 0)
					background = null;
				else {
					FillProperty bgFill = null;
					OliveArtSimpleProperty fillTypeProp = (OliveArtSimpleProperty) 
							(bgOptData.getOliveArtPropertyById(384));
					int fillType;
					if (fillTypeProp == null) {
						fillType = 0;
					} else {
						fillType = fillTypeProp.getValue();
					}
					
					// An unlisted fill type leaves bgFill null, and the background is still
					// created, only without a fill.
					switch(fillType) {
					
					case 0:
						Color color = getFillColor(bgOptData);
						bgFill = new FillProperty.SolidFill(color == null ? ColorProperty.TRANSPARENT : ColorProperty.formARGBBase(color.getRGB()));
						break;
						
					case 1:
						OliveArtSimpleProperty patternProp = (OliveArtSimpleProperty) 
								(bgOptData.getOliveArtPropertyById(390));
						if(patternProp != null && m_bseList != null){
							// The stored index is 1-based while m_bseList is 0-based. A stored
							// value of 0 or one past the list size throws from get().
							int patternIndex = patternProp.getValue() - 1;
							OliveArtBSE bse = m_bseList.get(patternIndex);
							byte[] patternUID = bse.getUid();
							PresetPattern patternEnum =  Utils.getPresetPattern(patternUID);
							
							OliveArtSimpleProperty bgColorProp = (OliveArtSimpleProperty) bgOptData.getOliveArtPropertyById(387);
							OliveArtSimpleProperty fgColorProp = (OliveArtSimpleProperty) bgOptData.getOliveArtPropertyById(385);
							ColorProperty bgColor;
							ColorProperty property;
							if(bgColorProp == null){
								bgColor = ColorProperty.White;
							} else {
								bgColor = ColorProperty.formARGBBase(getColor(bgColorProp.getValue(), 255).getRGB());
							}
							
							if(fgColorProp == null){
								property = ColorProperty.DARK;
							} else {
								property = ColorProperty.formARGBBase(getColor(fgColorProp.getValue(), 255).getRGB());
							}
							bgFill = new FillProperty.PatternFill(patternEnum, bgColor, property);
						} 
						break;
						
					case 2:
					case 3:
						OliveArtSimpleProperty pictProp = (OliveArtSimpleProperty) 
								bgOptData.getOliveArtPropertyById(390);
						if(pictProp != null){
							// The stored index is 1-based, so a blip reference of 1 maps to key
							// slot 0.
							int blipIndex = pictProp.getValue() - 1;
							Key pictureID = null;
							// The first reference to a blip index allocates a key and caches it,
							// so later fills that point at the same blip share one key. If no
							// BLIP_KEY generator exists, pictureID stays null and nothing is
							// cached.
							if(m_blipIndexKeyMap.get(blipIndex) == null){
								if(m_pptContext.getIDFactory().getKeyGenerator(PPTContext.BLIP_KEY) != null){
									pictureID = m_pptContext.getIDFactory().getKeyGenerator(PPTContext.BLIP_KEY).applyNewKey();
									m_blipIndexKeyMap.put(new Integer(blipIndex), pictureID);
								}
							}else{
								pictureID = (Key) m_blipIndexKeyMap.get(blipIndex);
							}
							
							PercentageBoundProperty srcRect = new PercentageBoundProperty(0, 0 , 0 , 0);
							PercentageBoundProperty stretchRect = new PercentageBoundProperty(0, 0 , 0 , 0);
							// Type 2 and type 3 both build a blip fill with zero source and
							// stretch rectangles; only type 2 passes the extra null and true
							// arguments.
							if(2 == fillType){
								bgFill = new FillProperty.BlipFill(pictureID, srcRect, stretchRect, null, true);
							}else
								bgFill = new FillProperty.BlipFill(pictureID, srcRect, stretchRect);
						}
						
						break;
					case 4:
						bgFill = createLinearGradientFill(this.m_bgSpContainer);
						break;
					
					case 5:
						bgFill = createPathGradientFill(this.m_bgSpContainer, com.lanrobex.office.powerpoint.properties.ext.PathShadeType.Rectangle, fillType);
						break;
					case 6:
						bgFill = createPathGradientFill(this.m_bgSpContainer, com.lanrobex.office.powerpoint.properties.ext.PathShadeType.Rectangle, fillType);

						break;
					case 7:
						bgFill = createLinearGradientFill(this.m_bgSpContainer);

						break;
					case 8:
						bgFill = createPathGradientFill(this.m_bgSpContainer, com.lanrobex.office.powerpoint.properties.ext.PathShadeType.Rectangle, fillType);

						break;
					
					}
					
					// Created whenever the property check above passes, even when no fill could be
					// built, for example when the pattern property or the BSE list is missing.
					background = new Background(m_pptContext, false);
					if (bgFill != null){
						background.setFillProperty(bgFill);
					}
				}
			}
		}
		return background;
	}
	
	
	
	// 作为根节点的Sp不能为虚建立节点，因此一定从DgContainer中找
	protected RootShape createRootShape(DrawingContainer drawing) {
		// The key scope is per persisted sheet, because m_persistId is part of the scope name. The
		// generator is created lazily and starts at 1.
		KeyFactory.Scope rootShapeScope = KeyFactory.Scope.get(RootShape.class, m_persistId + "03_Slide_RootShape");
		
		if(m_pptContext.getIDFactory().getKeyGenerator(rootShapeScope) == null){
			m_pptContext.getIDFactory().setKeyGenerator(rootShapeScope, new KeyFactory.KeyGenerator(1));
		}
		
		OliveArtContainer dgContainer = drawing.getDgContainer();
		// Falls back to the first shape inside the first group container. If neither exists,
		// firstSpContainer is null and the getShapeId call below throws.
		OliveArtContainer firstSpContainer = dgContainer.getFirstSpContainerFromDgContainer();
		if(firstSpContainer == null && (dgContainer.getFirstSpgrContainerFromDgContainer() != null) && (dgContainer.getFirstSpgrContainerFromDgContainer().getFirstSpContainerFromSpgrContainer() != null)){
			firstSpContainer = dgContainer.getFirstSpgrContainerFromDgContainer().getFirstSpContainerFromSpgrContainer();
		}
		Key rootShapeID = m_pptContext.getIDFactory().getKeyGenerator(rootShapeScope).createNewKey(String.valueOf(firstSpContainer.getShapeId()));
		m_pptContext.getIDFactory().getKeyGenerator(rootShapeScope).appendKey(rootShapeID);
		
		RootShape.Builder rootShapeBuilder = new RootShape.Builder(rootShapeID, firstSpContainer.getShapeName());
		
		// The root shape is always unfilled and fully locked against rotation, ungrouping, aspect
		// change, grouping, moving, resizing and selection.
		rootShapeBuilder.setFill(FillProperty.NoFill.getInstance()).noRotation(true).noUngroup(true).noChangeAspect(true).noGroup(true).noMove(true).noResize(true).noSlection(true);
		
		OliveArtContainer firstSpgrContainer = dgContainer.getFirstSpgrContainerFromDgContainer();
		
		Iterator<OliveArtRecord> iter = firstSpgrContainer.getChildIterator();
		// The first child must be a shape container. It describes the group itself, so only the
		// records after it are converted as children.
		OliveArtRecord firstRecord = iter.next();
		
		if(firstRecord instanceof OliveArtContainer && -4092 == firstRecord.getType()){
			
			// Only records of type -4092 (single shape) and -4093 (group) become children; any
			// other record type is skipped. A converter returning null drops that record.
			while(iter.hasNext()){
				OliveArtRecord r = iter.next();
				
				if(-4092 == r.getType()){
					Shape singleShape = convertSingleShape((OliveArtContainer) r);
					if(singleShape != null){
						rootShapeBuilder.addChild(singleShape);
					}
				}else if(-4093 == r.getType()){
					Shape groupShape = convertGroupShape((OliveArtContainer) r);
					if(groupShape != null){
						rootShapeBuilder.addChild(groupShape);
					}
				}
			}
		}
		
		if(Utils.SheetType.Slide == m_sheetType){
			// Each placeholder is added only on slides, only when the drawing has no such shape,
			// and only when the slide's header and footer settings enable it. The generic date and
			// date-time placeholders are both gated by hasDate.
			if((!Utils.hasGenericDateShape(firstSpgrContainer)) && (m_slideHeadersFootersContainer != null) && m_slideHeadersFootersContainer.hasDate()){
				if(this.m_genericDateSpContainer != null){
					Shape genericDateShape = convertSingleShape(m_genericDateSpContainer);
					if(genericDateShape != null){
						rootShapeBuilder.addChild(genericDateShape);
					}
				}
			}
			
			if((!Utils.hasDateTimeShape(firstSpgrContainer)) && (m_slideHeadersFootersContainer != null) && m_slideHeadersFootersContainer.hasDate()){
				if(this.m_dateTimeSpContainer != null){
					Shape dateTimeShape = convertSingleShape(m_dateTimeSpContainer);
					if(dateTimeShape != null){
						rootShapeBuilder.addChild(dateTimeShape);
					}
				}
			}
			
			if((!Utils.hasFooterShape(firstSpgrContainer)) && (m_slideHeadersFootersContainer != null) && m_slideHeadersFootersContainer.hasFooter()){
				if(this.m_footerSpContainer != null){
					Shape footerShape = convertSingleShape(m_footerSpContainer);
					if(footerShape != null){
						rootShapeBuilder.addChild(footerShape);
					}
				}
			}
			
			if((!Utils.hasSlideNumberShape(firstSpgrContainer)) && (m_slideHeadersFootersContainer != null) && m_slideHeadersFootersContainer.hasSlideNumber()){
				if(this.m_slideNumberSpContainer != null){
					Shape slideNumberShape = convertSingleShape(m_slideNumberSpContainer);
					if(slideNumberShape != null){
						rootShapeBuilder.addChild(slideNumberShape);
					}
				}
			}
		}
		
		RootShape rootShape = (RootShape) rootShapeBuilder.build(m_pptContext);
		return rootShape;
	}
	
	/**
	 * Types 32 to 40 are converted as connectors and types 75 and 201 as pictures; everything else
	 * goes through the text-shape path. The result may be null.
	 */
	private Shape convertSingleShape(OliveArtContainer spContainer){
		
		OliveArtSp sp = spContainer.getSpFromSpContainer();
		short shapeType = sp.getShapeType();
		SimpleShape shape;
		switch (shapeType) {
			case 32:
			case 33:
			case 34:
			case 35:
			case 36:
			case 37:
			case 38:
			case 39:
			case 40:	
				shape = convertConnectionShape(spContainer);
				break;
			case 75:
			case 201:
				shape = convertPictureShape(spContainer);
				break;
			default:
				shape = convertTextShape(spContainer);
				break;
		}
		return shape;
	}
	
	// 填充公式：获取subRect，实体为权衡子元素内容及包围盒的偏移
	private Shape convertGroupShape(OliveArtContainer spgrContainer){

		// 获得最外层sp
		Iterator<OliveArtRecord> iter = spgrContainer.getChildIterator();
		OliveArtRecord firstRecord = iter.next();
		
		if(firstRecord instanceof OliveArtContainer && -4092 == firstRecord.getType()){
			
			OliveArtContainer firstContainer = (OliveArtContainer) firstRecord;
			Key groupShapeID;
			KeyFactory.Scope groupShapeScope = KeyFactory.Scope.get(GroupShape.class, m_persistId + "03_Slide_GroupShape");
			if(m_pptContext.getIDFactory().getKeyGenerator(groupShapeScope) == null){
				m_pptContext.getIDFactory().setKeyGenerator(groupShapeScope, new KeyFactory.KeyGenerator(1));
			}
			// Keys are created from the group's own shape id and registered with appendKey in the
			// per-sheet group scope.
			groupShapeID = m_pptContext.getIDFactory().getKeyGenerator(groupShapeScope).createNewKey(String.valueOf(firstContainer.getShapeId()));
			m_pptContext.getIDFactory().getKeyGenerator(groupShapeScope).appendKey(groupShapeID);
			GroupShape.Builder groupShapeBuilder = new GroupShape.Builder(groupShapeID, firstContainer.getShapeName());

			// 该层变换Prop：
			TransformComponent xfrm = new TransformComponent();
			int rotation = 0;
			OliveArtOPT opt = firstContainer.getOPTfromSpContainer();
			// With no options record, the rotation stays 0.
			if(opt != null){
				rotation = getRotation(opt);
			}
			OliveArtSp sp = firstContainer.getSpFromSpContainer();
			boolean flipH = sp.isFlipHoriz();
			boolean flipV = sp.isFlipVert();
			
			xfrm.setProperty(TransformComponent.HorizontalFlip, flipH);
			xfrm.setProperty(TransformComponent.VerticalFlip, flipV);
			
			// Exactly one flip mirrors the rotation direction, so the angle is reflected as 360 -
			// rotation; two flips cancel and leave it unchanged. A rotation of 0 becomes 360 here,
			// which still falls outside the swap ranges below.
			if(flipH && !flipV){
				rotation = 360 - rotation;
			}else if(!flipH && flipV){
				rotation = 360 - rotation;
			}
			
			// Rotation is in whole degrees here and is stored scaled by 60000, e.g. 90 degrees
			// becomes 5400000.
			xfrm.setProperty(TransformComponent.Rotation, 60000 * rotation);
			
			Rectangle spgrAnchor = Utils.getSpgrAnchorFromSpgrContainer(spgrContainer);
			// Every anchor value is scaled by 1587.5 and truncated toward zero, e.g. 100 becomes
			// 158750. The child and group anchors must use the same factor so that children map
			// into the group box.
			long childX = (long) (spgrAnchor.x * 1587.5F);
			long childY = (long) (spgrAnchor.y * 1587.5F);
			long childWidth = (long) (spgrAnchor.width * 1587.5F);
			long childHeight = (long) (spgrAnchor.height * 1587.5F);
			xfrm.setProperty(TransformComponent.ChildOffset, Coordinate.of(childX, childY));
			xfrm.setProperty(TransformComponent.ChildExtents, Size.of(childWidth, childHeight));

			Rectangle groupAnchor = Utils.getGroupAnchorFromSpgrContainer(spgrContainer);
			long x = (long) (groupAnchor.x * 1587.5F);
			long y = (long) (groupAnchor.y * 1587.5F);
			long width = (long) (groupAnchor.width * 1587.5F);
			long height = (long) (groupAnchor.height * 1587.5F);
			
			long centerX = x + width / 2L;
			long centerY = y + height / 2L;
			
			// 接近竖直的旋转：交换宽高并保持中心不变
			if( ( (45 <= rotation) && (rotation < 135)) ||
					((225 <= rotation) && (rotation < 315))){
				// Swaps width and height in place without a temporary, so the offset is recomputed
				// around the unchanged center. Example: 100 by 40 at x=0, y=0 has center 50,20 and
				// becomes 40 by 100 at x=30, y=-30.
				width = width + height;
				height = width - height;
				width = width - height;
				x = centerX - width / 2L;
				y = centerY - height / 2L;
			}
			xfrm.setProperty(TransformComponent.Offset, Coordinate.of(x, y));			
			xfrm.setProperty(TransformComponent.Extents, Size.of(width, height));

			
			groupShapeBuilder.setTransform(xfrm);
			// 构建子树：
			
			while(iter.hasNext()){
				OliveArtRecord r = iter.next();
				// Each child is re-parented to this group container before conversion, so any
				// converter that walks up the parents sees the enclosing group.
				r.setParent(spgrContainer);
				if(-4092 == r.getType()){
					r = (OliveArtContainer) r;
					Shape singleShape = convertSingleShape((OliveArtContainer) r);
					if(singleShape != null){					
						groupShapeBuilder.addChild(singleShape);
					}
				}else if(-4093 == r.getType()){
					r = (OliveArtContainer) r;
					Shape groupShape = convertGroupShape((OliveArtContainer) r);
					if(groupShape != null){
						groupShapeBuilder.addChild(groupShape);
					}
				}
			}
			
			return groupShapeBuilder.build(m_pptContext);
		}
		return null;
	}
	
	private TableShape convertTableShape(OliveArtContainer spgrContainer){
		return null;
	}
	
	/**
	 * Returns null when the shape has no options record or no property 260, so a picture without
	 * that property is dropped from the tree.
	 */
	private PictureShape convertPictureShape(OliveArtContainer spContainer){
		PictureShape pictureShape;
		OliveArtOPT opt = spContainer.getOPTfromSpContainer();
		if(opt == null){
			return null;
		}else{
			OliveArtSimpleProperty blipToDisplayProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(260);
			if(blipToDisplayProp != null){
				KeyFactory.Scope pictureShapeScope = KeyFactory.Scope.get(PictureShape.class, m_persistId + "03_Slide_PictureShape");
				if(m_pptContext.getIDFactory().getKeyGenerator(pictureShapeScope) == null){
					m_pptContext.getIDFactory().setKeyGenerator(pictureShapeScope, new KeyFactory.KeyGenerator(1));
				}
				int shapeId = spContainer.getShapeId();
				Key pictureShapeID = m_pptContext.getIDFactory().getKeyGenerator(pictureShapeScope).createNewKey(String.valueOf(shapeId));
				m_pptContext.getIDFactory().getKeyGenerator(pictureShapeScope).appendKey(pictureShapeID);
				
				PictureShape.Builder pictureShapeBuilder = new PictureShape.Builder(pictureShapeID, spContainer.getShapeName());
				
				List<LOCKNAME> lockNameList = new ArrayList<LOCKNAME>();
				lockNameList.add(LOCKNAME.noAdjustHandles);
				lockNameList.add(LOCKNAME.noChangeArrowheads);
				lockNameList.add(LOCKNAME.noChangeAspect);
				lockNameList.add(LOCKNAME.noChangeShapeType);
				lockNameList.add(LOCKNAME.noEditPoints);
				lockNameList.add(LOCKNAME.noGroup);
				lockNameList.add(LOCKNAME.noMove);
				lockNameList.add(LOCKNAME.noResize);
				lockNameList.add(LOCKNAME.noRotation);
				lockNameList.add(LOCKNAME.noSlection);
				lockNameList.add(LOCKNAME.noCrop);
				
				// Only locks present in the returned map are applied. noTextEdit is never
				// requested for pictures.
				Map<LOCKNAME, Boolean> lockMap = createLockProperties(lockNameList, opt);
				
				Iterator<LOCKNAME> iter = lockMap.keySet().iterator();
				while(iter.hasNext()){
					LOCKNAME lockName = iter.next();
					switch (lockName) {
						case noAdjustHandles:
							pictureShapeBuilder.noAdjustHandles(lockMap.get(lockName));
							break;
						case noChangeArrowheads:
							pictureShapeBuilder.noChangeArrowheads(lockMap.get(lockName));
							break;
						case noChangeAspect:
							pictureShapeBuilder.noChangeAspect(lockMap.get(lockName));
							break;
						case noChangeShapeType:
							pictureShapeBuilder.noChangeShapeType(lockMap.get(lockName));
							break;
						case noEditPoints:
							pictureShapeBuilder.noEditPoints(lockMap.get(lockName));
							break;
						case noGroup:
							pictureShapeBuilder.noGroup(lockMap.get(lockName));
							break;
						case noMove:
							pictureShapeBuilder.noMove(lockMap.get(lockName));
							break;
						case noResize:
							pictureShapeBuilder.noResize(lockMap.get(lockName));
							break;
						case noRotation:
							pictureShapeBuilder.noRotation(lockMap.get(lockName));
							break;
						case noSlection:
							pictureShapeBuilder.noSlection(lockMap.get(lockName));
							break;
						case noCrop:
							pictureShapeBuilder.noCrop(lockMap.get(lockName));
							break;
						default:
							break;
						}
				}
				
				OliveArtSimpleProperty shapeProp = (OliveArtSimpleProperty) opt.getOliveArtPropertyById(831);
				// Without property 831, relative resize defaults to true; otherwise it follows bit
				// 0x8000000 of that value.
				pictureShapeBuilder.preferRelativeResize(shapeProp == null ? true : ((shapeProp.getValue() & 0x8000000) != 0));
				
				pictureShapeBuilder.setBlipFill(createBlipFill(opt, spContainer));
				pictureShapeBuilder.setBWMode(createBwMode(opt));
				pictureShapeBuilder.setShapeOutlineStyle(createLineProperties(opt));
				pictureShapeBuilder.setTransform(createTransformProperties(opt, spContainer));
				
				pictureShape = (PictureShape) pictureShapeBuilder.build(m_pptContext);
				return pictureShape;
			}
		}
		return null;
	}
	
}
