/*
 * Copies what one WordDocument's properties point at into another WordDocument, remapping style,
 * font, list and picture ids so that the properties match entries in the destination. Each copy
 * method checks its own SparseIntArray cache first, so after the first call a source id always
 * returns the same destination id. The initProperties overloads walk a property set and replace
 * the ids they handle with mapped values by calling copyStyle, copyFont and copyList. Those
 * methods can in turn rewrite nested list, level and style properties through this same mapper.
 */
package com.lanrobex.office.wio.docmodel.impl;

import android.util.SparseIntArray;

import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.HashMapElementProperties;
import com.lanrobex.office.wio.docmodel.properties.IntProperty;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.properties.LvlDefinitionProperty;
import com.lanrobex.office.wio.docmodel.properties.NullProperty;
import com.lanrobex.office.wio.docmodel.properties.SingleElementProperties;
import com.lanrobex.office.wio.docmodel.style.Style;

public class DocumentMapper {

	WordDocument _source;
	WordDocument _destination;
	/**
	 * True when both documents share a docUid; then list ids that are in range are reused, and
	 * properties 1 and 2 are kept.
	 */
	boolean _sameDocument;

	/**
	 * Maps from source id to destination id, one per kind; get returning -1 means not yet mapped,
	 * so a destination id of -1 is never cached.
	 */
	SparseIntArray _stylesMap = new SparseIntArray();
	SparseIntArray _fontsMap = new SparseIntArray();
	SparseIntArray _listsMap = new SparseIntArray();

	public DocumentMapper(WordDocument source, WordDocument destination) {
		super();

		_source = source;
		_destination = destination;
		
		this._sameDocument = source.docUid==destination.docUid;
	}

	/**
	 * Rewrites a list's properties in place: 800 goes through copyList, and 802 and 803 go through
	 * copyStyle. It then descends into every level definition stored under an id from
	 * ListProperties.Lvl.
	 */
	private void initListProperties(ElementProperties listProps) {
		if(listProps==null)
			return;
		HashMapElementProperties props = (HashMapElementProperties)listProps;
		
		int styleLinked = props.getIntProperty(800, -1);
		if(styleLinked!=-1) {
			props.setProperty(800, IntProperty.create(copyList(styleLinked)));
		}
		styleLinked = props.getIntProperty(802, -1);
		if(styleLinked!=-1) {
			props.setProperty(802, IntProperty.create(copyStyle(styleLinked)));
		}
		styleLinked = props.getIntProperty(803, -1);
		if(styleLinked!=-1) {
			props.setProperty(803, IntProperty.create(copyStyle(styleLinked)));
		}

		for(int i=0; i<ListProperties.Lvl.length; i++) {
			LvlDefinitionProperty lvlDef = (LvlDefinitionProperty)props.getProperty(ListProperties.Lvl[i]);
			if(lvlDef!=null) {
				initLvlProperties(lvlDef.getProperties());
			}
		}
	}

	/**
	 * Remaps the style id under 904, then hands the containers under 909 and 910 to the
	 * ElementProperties form of initProperties so their ids are remapped too.
	 */
	private void initLvlProperties(ElementProperties lvlProps) {
		if(lvlProps==null)
			return;
		HashMapElementProperties props = (HashMapElementProperties)lvlProps;

		int styleLinked = props.getIntProperty(904, -1);
		if(styleLinked!=-1) {
			props.setProperty(904, IntProperty.create(copyStyle(styleLinked)));
		}

		ContainerProperty prop = (ContainerProperty)props.getProperty(909);
		if(prop!=null) {
			initProperties(prop.getProperties());
		}
		prop = (ContainerProperty)props.getProperty(910);
		if(prop!=null) {
			initProperties(prop.getProperties());
		}
	}

	/**
	 * Section-aware form: the remapped font id is added as a one-entry property set into the given
	 * section instead of being set directly.
	 */
	private void updateFont(int attr, PropertiesHolder props, int section) {
		int fontId = props.getIntProperty(attr, -1);
		if(fontId!=-1) {
			props.addProperties(new SingleElementProperties(attr, IntProperty.create(copyFont(fontId))), section);
		}
	}

	private void updateFont(int attr, HashMapElementProperties props) {
		int fontId = props.getIntProperty(attr, -1);
		if(fontId!=-1) {
			props.setProperty(attr, IntProperty.create(copyFont(fontId)));
		}
	}


	/**
	 * Adds the source font's properties to the destination only on the first request; for example,
	 * if font 3 becomes 7, later calls with 3 return 7 from the cache.
	 */
	public int copyFont(int id) {
		int newId = _fontsMap.get(id, -1);
		if(newId==-1) {
			ElementProperties props = _source.getFont(id);
			newId = _destination.addFont(props);
			_fontsMap.append(id, newId);
		}
		return newId;
	}


	public int copyList(int id) {
		int newId = _listsMap.get(id, -1);
		if(newId==-1) {
			// Within one document a list id below the destination's list count is already valid,
			// so it is kept unchanged.
			if(_sameDocument && id<_destination.getListCount()) {
				newId = id;
			}else {
				// A list from elsewhere has its nested list and style ids remapped before it is
				// added.
				ElementProperties props = _source.getListProperties(id);
				initListProperties(props);
				newId = _destination.addList(props);
			}
			_listsMap.append(id, newId);
		}
		return newId;
	}


	/**
	 * Styles are matched by name: if the destination already has a style with the source style's
	 * name, that id is used and nothing is added.
	 */
	public int copyStyle(int oldStyleId) {
		int newStyleId = _stylesMap.get(oldStyleId, -1);
		if(newStyleId==-1) {
			Style oldStyle = _source.getStyles().getStyle(oldStyleId);
			String styleName = oldStyle.getName();
			newStyleId = _destination.getStyles().getStyleID(styleName);
			Style newStyle = _destination.getStyles().getStyle(newStyleId);
			if(newStyle==null) {
				Style copyStyle = oldStyle;
				newStyleId = _destination.getStyles().addStyle(copyStyle);
				// The mapping is stored before initCopy runs, so if the style's references lead
				// back to oldStyleId, copyStyle returns the cached id instead of adding the style
				// again.
				_stylesMap.append(oldStyleId, newStyleId);
				copyStyle.initCopy(this);
			}else {
				_stylesMap.append(oldStyleId, newStyleId);
			}
		}
		return newStyleId;
	}


	/**
	 * Overrides ids by adding single properties to the given section: style 0, fonts 100 to 103,
	 * list 209 and picture 121. When the documents differ, 1 and 2 are overridden with
	 * NullProperty.NULL.
	 */
	public void initProperties(PropertiesHolder props, int section) {
		int styleId = props.getIntProperty(0, -1);
		if(styleId!=-1) {
			props.addProperties(new SingleElementProperties(0, IntProperty.create(copyStyle(styleId))), section);
		}

		if(!_sameDocument) {
			if(props.getProperty(1)!=null) {
				props.addProperties(new SingleElementProperties(1, NullProperty.NULL), section);
			}
			if(props.getProperty(2)!=null) {
				props.addProperties(new SingleElementProperties(2, NullProperty.NULL), section);
			}
		}

		updateFont(100, props, section);
		updateFont(101, props, section);
		updateFont(102, props, section);
		updateFont(103, props, section);

		styleId = props.getIntProperty(209, -1);
		if(styleId!=-1) {
			props.addProperties(new SingleElementProperties(209, IntProperty.create(copyList(styleId))), section);
		}
		styleId = props.getIntProperty(121, -1);
		if(styleId!=-1) {
			// The image is copied into the destination and then released in the source, and 121 is
			// pointed at the new picture id.
			int pictureId = CopyHelper.copyImage(_source.getImage(styleId), _destination);
			_source.releaseImage(styleId);
			props.addProperties(new SingleElementProperties(121, IntProperty.create(pictureId)), section);
		}
	}

	/**
	 * Same remapping for a plain property map, changed in place; here 1 and 2 are removed
	 * outright, and 121 is not touched.
	 */
	public void initProperties(ElementProperties props) {
		if(props==null)
			return;
		HashMapElementProperties tmp = (HashMapElementProperties)props;
		int styleId = tmp.getIntProperty(0, -1);
		if(styleId!=-1) {
			tmp.setProperty(0, IntProperty.create(copyStyle(styleId)));
		}

		if(!_sameDocument) {
			if(tmp.getProperty(1)!=null) {
				tmp.removeProperty(1);
			}
			if(tmp.getProperty(2)!=null) {
				tmp.removeProperty(2);
			}
		}
		updateFont(100, tmp);
		updateFont(101, tmp);
		updateFont(102, tmp);
		updateFont(103, tmp);

		styleId = tmp.getIntProperty(209, -1);
		if(styleId!=-1) {
			tmp.setProperty(209, IntProperty.create(copyList(styleId)));
		}
	}

}
