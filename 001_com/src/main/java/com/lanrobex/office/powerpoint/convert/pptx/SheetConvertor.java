package com.lanrobex.office.powerpoint.convert.pptx;

import android.util.Log;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextListStyle;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_GroupShape;
import com.lanrobex.office.powerpoint.model.shape.Background;
import com.lanrobex.office.powerpoint.model.shape.GroupShape;
import com.lanrobex.office.powerpoint.model.shape.RootShape;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.util.Key;
import com.lanrobex.office.powerpoint.util.KeyFactory;
import java.util.HashMap;

import olivecom.olivegoogle.olivecommon.base.Preconditions;
import olivejavax.oliveannotation.Nonnull;

/**
 * Base for converters that turn a parsed slide-like part into a RootShape and Background. Each
 * constructor sets only the fields it takes, so the rest stay null and the methods that read them
 * must not be called.
 */
public abstract class SheetConvertor {

	protected PPTContext pptContext;
	protected HashMap<ResourcePath, Key> imageMap;
	public RootShape rootShape;
	public Background background;
	protected ResourceEntityContainer entities;
	protected String identify;
	protected Class<?> majorClass;
	public ResourcePath path;
	public XMLResourceEntity relsEntity;

	@Deprecated
	public SheetConvertor() {
	}

	public SheetConvertor(PPTContext pptContext, Class<?> majorClass, String identify, ResourcePath path,
						  XMLResourceEntity relsEntity, HashMap<ResourcePath, Key> map, ResourceEntityContainer entities) {

		this.pptContext = pptContext;
		this.majorClass = majorClass;
		this.identify = identify;
		this.path = path;
		this.relsEntity = relsEntity;
		imageMap = map;
		this.entities = entities;
	}

	public SheetConvertor(PPTContext pptContext, Class<?> majorClass, String identify, ResourcePath path,
						  XMLResourceEntity relsEntity, HashMap<ResourcePath, Key> map) {

		this.pptContext = pptContext;
		this.majorClass = majorClass;
		this.identify = identify;
		this.path = path;
		this.relsEntity = relsEntity;
		imageMap = map;
	}

	public SheetConvertor(PPTContext pptContext, ResourcePath path, XMLResourceEntity relsEntity,
						  HashMap<ResourcePath, Key> map) {

		this.pptContext = pptContext;
		this.path = path;
		this.relsEntity = relsEntity;
		imageMap = map;
	}

	public SheetConvertor(PPTContext pptContext, Class<?> majorClass, String identify, ResourcePath path) {

		this.pptContext = pptContext;
		this.majorClass = majorClass;
		this.identify = identify;
		this.path = path;
	}

	public SheetConvertor(PPTContext pptContext, Class<?> majorClass, String identify, XMLResourceEntity relsEntity) {

			this.pptContext = pptContext;
			this.majorClass = majorClass;
			this.identify = identify;
			this.relsEntity = relsEntity;
	}

	public SheetConvertor(PPTContext pptContext) {
		this.pptContext = pptContext;
	}

	@Nonnull
	protected KeyFactory.KeyGenerator getKeyGenerator(KeyFactory.Scope scope) {
		KeyFactory keyFactory = pptContext.getIDFactory();
		KeyFactory.KeyGenerator keyGenerator = keyFactory.getKeyGenerator(scope);
		if (keyGenerator == null) {
			// A missing generator is created starting at 0 and stored in the shared factory, so
			// later calls with the same scope reuse it rather than restarting the count.
			keyFactory.setKeyGenerator(scope, new KeyFactory.KeyGenerator(0L));
			// Reads the generator back from the factory instead of keeping the new instance, so
			// the returned object is whatever the factory actually holds for the scope.
			keyGenerator = Preconditions.checkNotNull(keyFactory.getKeyGenerator(scope));
		}
		return keyGenerator;
	}

	public RootShape getRootShape(CT_GroupShape shapeTree) {

		// Scope is keyed by majorClass and identify, so sheets sharing both draw keys from one
		// generator. If identify is null, the name becomes "nullRootShape".
		KeyFactory.Scope scope = KeyFactory.Scope.get(majorClass, identify + "RootShape");
		KeyFactory.KeyGenerator keyGenerator = getKeyGenerator(scope);

		// The key is built from the shape tree's non-visual id as text; shapeTree, nvGrpSpPr and
		// cNvPr must all be non-null.
		Key key = keyGenerator.createNewKey(String.valueOf(shapeTree.nvGrpSpPr.cNvPr.id));
		// The key is appended to the generator the factory currently holds for this scope, which
		// is looked up again here instead of using the local variable.
		pptContext.getIDFactory().getKeyGenerator(scope).appendKey(key);
		RootShape.Builder builder = new RootShape.Builder(key, shapeTree.nvGrpSpPr.cNvPr.name);
		setBuilder(builder, shapeTree);
		// The cast assumes RootShape.Builder builds a RootShape.
		return (RootShape) builder.build(pptContext);
	}

	/**
	 * Turns a nested group shape into a GroupShape, with its key in a scope separate from the root
	 * shapes of the same sheet.
	 */
	public GroupShape shapeTree2GroupShape(CT_GroupShape shapeTree) {

		KeyFactory.Scope scope = KeyFactory.Scope.get(majorClass, identify + "GroupShape");
		// Unlike getRootShape, a new generator for group shapes starts at 1, not 0.
		if (pptContext.getIDFactory().getKeyGenerator(scope) == null) {
			pptContext.getIDFactory().setKeyGenerator(scope, new KeyFactory.KeyGenerator(1L));
		}

		Key key = pptContext.getIDFactory().getKeyGenerator(scope)
				.createNewKey(String.valueOf(shapeTree.nvGrpSpPr.cNvPr.id));
		pptContext.getIDFactory().getKeyGenerator(scope).appendKey(key);
		GroupShape.Builder builder = new GroupShape.Builder(key, shapeTree.nvGrpSpPr.cNvPr.name);
		setBuilder(builder, shapeTree);

		return (GroupShape) builder.build(pptContext);
	}
	
	// Property ids 804..813: default paragraph level, then levels 1 to 9
	public void setListProperties(ListProperties listProperties, CT_TextListStyle ptTextListStyle) {
		if(ptTextListStyle.defPPr != null){
			ParagraphProperties paragraphProperties = new ParagraphProperties();
			setParaProperties(ptTextListStyle.defPPr,paragraphProperties);
			listProperties.setProperty(804, ContainerProperty.create(paragraphProperties));
		}
		if(ptTextListStyle.lvl1pPr != null){
			ParagraphProperties paragraphProperties = new ParagraphProperties();
			setParaProperties(ptTextListStyle.lvl1pPr,paragraphProperties);
			listProperties.setProperty(805, ContainerProperty.create(paragraphProperties));
		}
		if( ptTextListStyle.lvl2pPr != null){
			ParagraphProperties paragraphProperties = new ParagraphProperties();
			setParaProperties(ptTextListStyle.lvl2pPr,paragraphProperties);
			listProperties.setProperty(806, ContainerProperty.create(paragraphProperties));
		}
		if( ptTextListStyle.lvl3pPr != null){
			ParagraphProperties paragraphProperties = new ParagraphProperties();
			setParaProperties(ptTextListStyle.lvl3pPr,paragraphProperties);
			listProperties.setProperty(807, ContainerProperty.create(paragraphProperties));
		}
		if( ptTextListStyle.lvl4pPr != null){
			ParagraphProperties paragraphProperties = new ParagraphProperties();
			setParaProperties(ptTextListStyle.lvl4pPr,paragraphProperties);
			listProperties.setProperty(808, ContainerProperty.create(paragraphProperties));
		}
		if( ptTextListStyle.lvl5pPr != null){
			ParagraphProperties paragraphProperties = new ParagraphProperties();
			setParaProperties(ptTextListStyle.lvl5pPr,paragraphProperties);
			listProperties.setProperty(809, ContainerProperty.create(paragraphProperties));
		}
		if( ptTextListStyle.lvl6pPr != null){
			ParagraphProperties paragraphProperties = new ParagraphProperties();
			setParaProperties(ptTextListStyle.lvl6pPr,paragraphProperties);
			listProperties.setProperty(810, ContainerProperty.create(paragraphProperties));
		}
		if( ptTextListStyle.lvl7pPr != null){
			ParagraphProperties paragraphProperties = new ParagraphProperties();
			setParaProperties(ptTextListStyle.lvl7pPr,paragraphProperties);
			listProperties.setProperty(811, ContainerProperty.create(paragraphProperties));
		}
		if( ptTextListStyle.lvl8pPr != null){
			ParagraphProperties paragraphProperties = new ParagraphProperties();
			setParaProperties(ptTextListStyle.lvl8pPr,paragraphProperties);
			listProperties.setProperty(812, ContainerProperty.create(paragraphProperties));
		}
		if( ptTextListStyle.lvl9pPr != null){
			ParagraphProperties paragraphProperties = new ParagraphProperties();
			setParaProperties(ptTextListStyle.lvl9pPr,paragraphProperties);
			listProperties.setProperty(813, ContainerProperty.create(paragraphProperties));
		}
	}

	/**
	 * Writes the string to the Android debug log under the tag "SheetDebug".
	 */
	public void printMathElem(String str){
		Log.d("SheetDebug",str);
	}
}
