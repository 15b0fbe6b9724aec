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
import com.google.common.base.Preconditions;
import javax.annotation.Nonnull;
import com.lanrobex.office.powerpoint.extractor.pptx.ElementRecord;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Acc;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Bar;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_BorderBox;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Box;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_D;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_EqArr;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_F;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Func;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_GroupChr;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_LimLow;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_LimUpp;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_M;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_MC;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_MR;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Nary;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathArg;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Phant;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_R;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Rad;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_SPre;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_SSub;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_SSubSup;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_SSup;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_Text;
import com.lanrobex.office.powerpoint.math.EquationElem;
import com.lanrobex.office.powerpoint.math.MathOperand;
import com.lanrobex.office.powerpoint.math.MathOperator;
import com.lanrobex.office.powerpoint.math.MathRun;
import com.lanrobex.office.powerpoint.math.objects.Accent;
import com.lanrobex.office.powerpoint.math.objects.Bar;
import com.lanrobex.office.powerpoint.math.objects.BorderBox;
import com.lanrobex.office.powerpoint.math.objects.Box;
import com.lanrobex.office.powerpoint.math.objects.Delimiter;
import com.lanrobex.office.powerpoint.math.objects.EquationArray;
import com.lanrobex.office.powerpoint.math.objects.Fraction;
import com.lanrobex.office.powerpoint.math.objects.FunctionApply;
import com.lanrobex.office.powerpoint.math.objects.GroupCharacter;
import com.lanrobex.office.powerpoint.math.objects.LimitLower;
import com.lanrobex.office.powerpoint.math.objects.LimitUpper;
import com.lanrobex.office.powerpoint.math.objects.Matrix;
import com.lanrobex.office.powerpoint.math.objects.MatrixColumn;
import com.lanrobex.office.powerpoint.math.objects.MatrixRow;
import com.lanrobex.office.powerpoint.math.objects.Nary;
import com.lanrobex.office.powerpoint.math.objects.Phantom;
import com.lanrobex.office.powerpoint.math.objects.Radical;
import com.lanrobex.office.powerpoint.math.objects.Run;
import com.lanrobex.office.powerpoint.math.objects.SubSuperscript;
import com.lanrobex.office.powerpoint.math.objects.SubSuperscriptPre;
import com.lanrobex.office.powerpoint.math.objects.Subscript;
import com.lanrobex.office.powerpoint.math.objects.Superscript;
import com.lanrobex.office.powerpoint.properties.BooleanProperty;
import com.lanrobex.office.powerpoint.properties.EnumProperty;
import com.lanrobex.office.powerpoint.properties.IntProperty;
import com.lanrobex.office.powerpoint.properties.LongProperty;
import com.lanrobex.office.powerpoint.properties.SpanProperties;
import com.lanrobex.office.powerpoint.properties.StringProperty;
import java.util.ArrayList;
import java.util.List;
import com.lanrobex.office.powerpoint.component.TransformComponent;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_CatAx;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_ChartSpace;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_RelId;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_SerAx;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_ValAx;
import com.lanrobex.office.powerpoint.extractor.pptx.compact.CT_ContentPart;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GraphicalObjectFrameLocking;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_NonVisualDrawingProps;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_RegularTextRun;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Table;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextCharacterProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextField;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextLineBreak;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextParagraph;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextParagraphProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.ink.InkType;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_14M;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMath;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathPara;
import com.lanrobex.office.powerpoint.extractor.pptx.math.CT_OMathParaPr;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Connector;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_GraphicalObjectFrame;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Picture;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Shape;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_ShapeNonVisual;
import com.lanrobex.office.powerpoint.extractor.pptx.pml2010.CT_ContentPartNonVisual;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationship;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationships;
import com.lanrobex.office.powerpoint.math.Equation;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartCategoryAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartLegend;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesAxis;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartValueAxis;
import com.lanrobex.office.powerpoint.model.shape.ChartShape;
import com.lanrobex.office.powerpoint.model.shape.ConnectionShape;
import com.lanrobex.office.powerpoint.model.shape.InkShape;
import com.lanrobex.office.powerpoint.model.shape.PictureShape;
import com.lanrobex.office.powerpoint.model.shape.TableShape;
import com.lanrobex.office.powerpoint.model.shape.TextShape;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.PlaceHolderProperties;
import com.lanrobex.office.powerpoint.properties.TableProperties;
import com.lanrobex.office.powerpoint.properties.View3DProperties;
import com.lanrobex.office.powerpoint.properties.ext.SpecialSpanEnum;
import com.lanrobex.office.powerpoint.view.chartdrawing.BarChartShape2D;
import com.lanrobex.office.powerpoint.view.chartdrawing.BarChartShape3D;
import com.lanrobex.office.powerpoint.view.chartdrawing.LineChartShape2D;
import com.lanrobex.office.powerpoint.view.chartdrawing.OfPieChartShape;
import com.lanrobex.office.powerpoint.view.chartdrawing.PieChartShape2D;
import com.lanrobex.office.powerpoint.view.chartdrawing.PieChartShape3D;
import com.lanrobex.office.powerpoint.extractor.pptx.compact.CT_AlternateContent;
import com.lanrobex.office.powerpoint.extractor.pptx.compact.CT_Choice;
import com.lanrobex.office.powerpoint.extractor.pptx.compact.CT_Fallback;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_FontReference;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GroupLocking;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeStyle;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_StyleMatrixReference;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TableCell;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TableCol;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TableGrid;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TableProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TableRow;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Placeholder;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.model.shape.SimpleShape;
import com.lanrobex.office.powerpoint.model.style.FontType;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.FontProperties;
import com.lanrobex.office.powerpoint.properties.LineProperties;
import com.lanrobex.office.powerpoint.properties.ReferenceProperty;
import com.lanrobex.office.powerpoint.properties.TableCellProperties;
import com.lanrobex.office.powerpoint.properties.TableRowProperties;
import com.lanrobex.office.powerpoint.properties.TableStyleProperties;
import com.lanrobex.office.powerpoint.properties.TableStyleReferenceProperty;
import com.lanrobex.office.powerpoint.properties.TableStyleableReferenceProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;
import com.lanrobex.office.powerpoint.properties.ext.TextBoxStyle;
import com.lanrobex.office.powerpoint.properties.ext.VMergeEnum;
import java.util.Locale;
import java.util.UUID;
import javax.annotation.CheckForNull;
import com.lanrobex.office.powerpoint.component.atom.Coordinate;
import com.lanrobex.office.powerpoint.component.atom.Size;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GroupTransform2D;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ShapeProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextTabStop;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Transform2D;
import com.lanrobex.office.powerpoint.geometry.FreeformGeometryProvider;
import com.lanrobex.office.powerpoint.geometry.PresetGeometryProvider;
import com.lanrobex.office.powerpoint.geometry.freeform.FreeformGeometry;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.properties.LanguageID;
import com.lanrobex.office.powerpoint.properties.PresetGeometryProperty;
import com.lanrobex.office.powerpoint.properties.Property;
import com.lanrobex.office.powerpoint.properties.TabElement;
import com.lanrobex.office.powerpoint.properties.TabsProperty;
import com.lanrobex.office.powerpoint.properties.TextBulletProperty;
import java.util.Collections;
import java.util.Map;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_AdjPoint2D;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMapping;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_ColorMappingOverride;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_CustomGeometry2D;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_GeomGuide;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Path2D;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Path2DArcTo;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Path2DClose;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Path2DCubicBezierTo;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Path2DLineTo;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Path2DMoveTo;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_Path2DQuadBezierTo;
import com.lanrobex.office.powerpoint.extractor.pptx.dml.CT_TextBodyProperties;
import com.lanrobex.office.powerpoint.geometry.freeform.Expression;
import com.lanrobex.office.powerpoint.model.ColorSchemeOverride;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxis;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisCrossesPosition;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisDisplayUnits;
import com.lanrobex.office.powerpoint.model.chartspace.IChartAxisScaling;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisBuiltInDisplayUnit;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisCrossesAtPosition;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisCrossesPosition;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisCustomDisplayUnit;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartAxisScaling;
import com.lanrobex.office.powerpoint.properties.DegreeProperty;
import com.lanrobex.office.powerpoint.properties.DoubleProperty;
import com.lanrobex.office.powerpoint.properties.PercentageProperty;
import com.lanrobex.office.powerpoint.properties.TextBodyProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_BarSer;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_LineSer;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_ManualLayout;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_NumData;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_NumDataSource;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_Scaling;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_Title;
import com.lanrobex.office.powerpoint.model.chartspace.data.IDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.data.NativeDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.data.NumberData;
import com.lanrobex.office.powerpoint.model.chartspace.data.NumberDataSet;
import com.lanrobex.office.powerpoint.model.chartspace.data.NumberDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.data.TextData;
import com.lanrobex.office.powerpoint.model.chartspace.data.TextDataSet;
import com.lanrobex.office.powerpoint.model.chartspace.external.ExternalDataSource;
import com.lanrobex.office.powerpoint.model.chartspace.external.ExternalNumberDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.external.ExternalStringDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartTitle;
import com.lanrobex.office.powerpoint.properties.AxisScalingProperties;
import com.lanrobex.office.powerpoint.properties.ManualLayoutProperties;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_BarChart;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_DPt;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_PieSer;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_SerTx;
import com.lanrobex.office.powerpoint.model.chartspace.IChartSeries;
import com.lanrobex.office.powerpoint.model.chartspace.data.TextDataSetProvider;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartSeriesContainer;
import com.lanrobex.office.powerpoint.view.chartdrawing.BarChartSeries;
import com.lanrobex.office.powerpoint.view.chartdrawing.DataPoint;
import java.io.Serializable;
import com.lanrobex.office.powerpoint.extract.EmbeddingResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_Bar3DChart;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_Legend;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_LineChart;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_OfPieChart;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_Pie3DChart;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_PieChart;
import com.lanrobex.office.powerpoint.extractor.pptx.chart.CT_UnsignedInt;
import com.lanrobex.office.powerpoint.model.chartspace.impl.ChartLegendEntry;
import com.lanrobex.office.powerpoint.view.chartdrawing.LineChartSeries;
import com.lanrobex.office.powerpoint.view.chartdrawing.PieChartSeries;
import java.io.File;

public abstract class SheetConvertor {

	/**
	 * Shared conversion context. It provides the KeyFactory whose generators hold every shape key,
	 * it is passed to each builder's build call, and it resolves table styles by UUID later
	 * through the lazy reference created in setTableProperties.
	 */
	protected PPTContext pptContext;
	/**
	 * Map from resource path to image Key. It is handed unchanged to every FillConvertor this
	 * class creates, so picture fills, blip bullets and shape fills of one part all resolve
	 * against the same map.
	 */
	protected HashMap<ResourcePath, Key> imageMap;
	/**
	 * Public slot for a root shape. Nothing in this class assigns it; getRootShape returns its
	 * result to the caller instead.
	 */
	public RootShape rootShape;
	public Background background;
	/**
	 * Container of every loaded resource entity, looked up by ResourcePath to find ink parts,
	 * chart parts, chart relationship parts and embedded workbooks. Only the seven-argument
	 * constructor sets it, so those lookups need an instance made that way.
	 */
	protected ResourceEntityContainer entities;
	/**
	 * Text joined with a per-kind suffix such as RootShape, Shape or PictureShape to name key
	 * scopes. Together with majorClass it keeps numbering apart between convertors. When a
	 * constructor leaves it null, Java string concatenation produces the text null followed by the
	 * suffix.
	 */
	protected String identify;
	/**
	 * First half of every key scope; two convertors with the same class and identify share
	 * generators and therefore key numbering.
	 */
	protected Class<?> majorClass;
	/**
	 * Location of the part being converted. Relationship targets are resolved against its absolute
	 * path, and it is passed to each FillConvertor.
	 */
	public ResourcePath path;
	/**
	 * Relationships entity of this part. Its resource is cast to CT_Relationships to resolve
	 * reference ids for ink and chart parts, and it is passed to every FillConvertor.
	 */
	public XMLResourceEntity relsEntity;

	/**
	 * Leaves every field null, so any conversion method that reaches pptContext throws a
	 * NullPointerException.
	 */
	@Deprecated
	public SheetConvertor() {
	}

	/**
	 * The only constructor that sets entities, which ink content parts, chart parts and embedded
	 * workbook lookups require.
	 */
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

	/**
	 * Same as the full constructor but entities stays null, so shape trees that contain ink or
	 * chart references cannot be converted through an instance made this way.
	 */
	public SheetConvertor(PPTContext pptContext, Class<?> majorClass, String identify, ResourcePath path,
						  XMLResourceEntity relsEntity, HashMap<ResourcePath, Key> map) {

		this.pptContext = pptContext;
		this.majorClass = majorClass;
		this.identify = identify;
		this.path = path;
		this.relsEntity = relsEntity;
		imageMap = map;
	}

	/**
	 * Leaves majorClass and identify null, so key scopes are formed from a null class and names
	 * beginning with the text null.
	 */
	public SheetConvertor(PPTContext pptContext, ResourcePath path, XMLResourceEntity relsEntity,
						  HashMap<ResourcePath, Key> map) {

		this.pptContext = pptContext;
		this.path = path;
		this.relsEntity = relsEntity;
		imageMap = map;
	}

	/**
	 * Leaves relsEntity, imageMap and entities null; FillConvertor instances created later receive
	 * those null values.
	 */
	public SheetConvertor(PPTContext pptContext, Class<?> majorClass, String identify, ResourcePath path) {

		this.pptContext = pptContext;
		this.majorClass = majorClass;
		this.identify = identify;
		this.path = path;
	}

	/**
	 * Sets relsEntity but not path, so any step that resolves a relationship target against
	 * path.getAbsolutePath cannot run on an instance made this way.
	 */
	public SheetConvertor(PPTContext pptContext, Class<?> majorClass, String identify, XMLResourceEntity relsEntity) {

			this.pptContext = pptContext;
			this.majorClass = majorClass;
			this.identify = identify;
			this.relsEntity = relsEntity;
	}

	/**
	 * Only the context is set; every other field stays null.
	 */
	public SheetConvertor(PPTContext pptContext) {
		this.pptContext = pptContext;
	}

	/**
	 * Returns the generator for the scope, registering a new one starting at 0 when the factory
	 * has none yet. checkNotNull throws if the factory still returns null after registration. The
	 * inline lookups elsewhere in this class start their new generators at 1 instead.
	 */
	@Nonnull
	protected KeyFactory.KeyGenerator getKeyGenerator(KeyFactory.Scope scope) {
		KeyFactory keyFactory = pptContext.getIDFactory();
		KeyFactory.KeyGenerator keyGenerator = keyFactory.getKeyGenerator(scope);
		// First use of this scope within the context; later calls get the same generator back, so
		// its numbering continues across calls and across convertors that share the scope.
		if (keyGenerator == null) {
			keyFactory.setKeyGenerator(scope, new KeyFactory.KeyGenerator(0L));
			keyGenerator = Preconditions.checkNotNull(keyFactory.getKeyGenerator(scope));
		}
		return keyGenerator;
	}

	/**
	 * Builds the top-level RootShape: a key from the RootShape scope derived from the tree's
	 * non-visual id, a builder named after the tree, then setBuilder fills properties and all
	 * children before build is called with the context.
	 */
	public RootShape getRootShape(CT_GroupShape shapeTree) {

		KeyFactory.Scope scope = KeyFactory.Scope.get(majorClass, identify + "RootShape");
		KeyFactory.KeyGenerator keyGenerator = getKeyGenerator(scope);

		// The key is made from the non-visual id in string form, then handed back to the same
		// generator through appendKey; this create-then-append pair is repeated for every shape
		// kind in the class.
		Key key = keyGenerator.createNewKey(String.valueOf(shapeTree.nvGrpSpPr.cNvPr.id));
		pptContext.getIDFactory().getKeyGenerator(scope).appendKey(key);
		RootShape.Builder builder = new RootShape.Builder(key, shapeTree.nvGrpSpPr.cNvPr.name);
		// setBuilder must run before build because it is what adds every child shape to the
		// builder.
		setBuilder(builder, shapeTree);
		return (RootShape) builder.build(pptContext);
	}

	/**
	 * Converts a nested group into a GroupShape. dealShapeList calls it for each CT_GroupShape,
	 * and through setBuilder it converts the group's own children, so nesting of any depth is
	 * handled by this mutual recursion.
	 */
	public GroupShape shapeTree2GroupShape(CT_GroupShape shapeTree) {

		KeyFactory.Scope scope = KeyFactory.Scope.get(majorClass, identify + "GroupShape");
		// GroupShape scope generators start at 1, whereas the RootShape scope, created through
		// getKeyGenerator, starts at 0.
		if (pptContext.getIDFactory().getKeyGenerator(scope) == null) {
			pptContext.getIDFactory().setKeyGenerator(scope, new KeyFactory.KeyGenerator(1L));
		}

		Key key = pptContext.getIDFactory().getKeyGenerator(scope)
				.createNewKey(String.valueOf(shapeTree.nvGrpSpPr.cNvPr.id));
		pptContext.getIDFactory().getKeyGenerator(scope).appendKey(key);
		GroupShape.Builder builder = new GroupShape.Builder(key, shapeTree.nvGrpSpPr.cNvPr.name);
		setBuilder(builder, shapeTree);

		return builder.build(pptContext);
	}
	
	// Property ids 804..813: default paragraph level, then levels 1 to 9
	public void setListProperties(ListProperties listProperties, CT_TextListStyle ptTextListStyle) {
		// Each level that is present becomes a fresh ParagraphProperties stored under its own id;
		// absent levels stay unset. For example a list style holding only defPPr and lvl2pPr
		// yields ids 804 and 806 and nothing else.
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
	 * Writes a string to the Android debug log under the SheetDebug tag; within this class it is
	 * called only from dealMathElemList behind the isPrint switch.
	 */
	public void printMathElem(String str){
		Log.d("SheetDebug",str);
	}

	// ---- SheetConvertor.2.java ----

	public EquationElem dealMathElemList(List<ElementRecord> elemList) {

		// Converts a list of math records into one EquationElem in input order. Each recognised
		// record becomes one math object made of a MathOperator, which holds named properties and
		// a span style, plus one or more MathOperands, each filled by recursing into this method
		// on the argument's child records. Records of any other type are skipped.
		EquationElem equationElem = new EquationElem();
		// Local switch gating every printMathElem call below; characters are logged only when it
		// is true.
		boolean isPrint = false;

		// Record types are tested with instanceof one after another, and each recognised record
		// appends exactly one object to equationElem, so output order matches input order.
		for (ElementRecord mathElem : elemList) {
			// Accent: the chr value becomes the operator's chr string, the control character
			// properties become the operator's span style, and the single argument becomes the
			// operand.
			if (mathElem instanceof CT_Acc) {

				MathOperator optr = new MathOperator();
				MathOperand arg = new MathOperand();
				CT_Acc acc = (CT_Acc) mathElem;
				
				// Each property is copied only when the whole chain down to val is non-null; a
				// missing link simply leaves that property unset rather than failing.
				if (acc.accPr != null && acc.accPr.chr != null
						&& acc.accPr.chr.val != null) {
					if(isPrint){
						this.printMathElem(acc.accPr.chr.val);
					}
					optr.addProp("chr", new StringProperty(acc.accPr.chr.val));
				}
				if (acc.accPr != null && acc.accPr.ctrlPr != null
						&& acc.accPr.ctrlPr.cfp != null) {
					SpanProperties spanProp=new SpanProperties();
					this.setSpanProperties(acc.accPr.ctrlPr.cfp, spanProp);
					optr.setSpanProp(spanProp);
				}

				// Operand pattern repeated for every argument in this method: child records
				// recurse through dealMathElemList, argSz becomes the operand's ArgumentSize, and
				// the argument's control character properties become the operand's span style. A
				// missing argument leaves an empty operand.
				if (acc.e != null) {
					CT_OMathArg e = acc.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}
				equationElem.addMathElem(new Accent(optr, arg));
			} else if (mathElem instanceof CT_Bar) {
				MathOperator optr = new MathOperator();
				MathOperand arg = new MathOperand();
				CT_Bar bar = (CT_Bar) mathElem;
				if (bar.barPr != null && bar.barPr.pos != null
						&& bar.barPr.pos.val != null) {
					if(isPrint){
						// The logged text is the position value followed by a dash, used only when
						// isPrint is on.
						this.printMathElem(bar.barPr.pos.val+"——");
					}

					optr.addProp("pos", EnumProperty.create(Utils
							.getTopBot(bar.barPr.pos.val)));
				}

				if (bar.barPr != null && bar.barPr.ctrlPr != null
						&& bar.barPr.ctrlPr.cfp != null) {
					SpanProperties spanProp=new SpanProperties();
					this.setSpanProperties(bar.barPr.ctrlPr.cfp,
							spanProp);
					optr.setSpanProp(spanProp);
				}

				if (bar.e != null) {
					CT_OMathArg e = bar.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}
				equationElem.addMathElem(new Bar(optr, arg));
			} else if (mathElem instanceof CT_Box) {
				MathOperator optr = new MathOperator();
				MathOperand arg = new MathOperand();
				CT_Box box = (CT_Box) mathElem;
				if (box.boxPr != null) {
					if (box.boxPr.opEmu != null && box.boxPr.opEmu.val != null) {
						optr.addProp("opEmu", BooleanProperty.create(Utils
								.getOnOff(box.boxPr.opEmu.val)));
					}

					if (box.boxPr.noBreak != null && box.boxPr.noBreak.val != null) {
						optr.addProp("noBreak", BooleanProperty.create(Utils
								.getOnOff(box.boxPr.noBreak.val)));
					}

					if (box.boxPr.diff != null && box.boxPr.diff.val != null) {
						optr.addProp("diff", BooleanProperty.create(Utils
								.getOnOff(box.boxPr.diff.val)));
					}

					// A brk element with no alnAt still records brk, as IntProperty.ZERO, so its
					// presence is kept; with alnAt 2, brk becomes 2.
					if (box.boxPr.brk != null) {
						if(box.boxPr.brk.alnAt != null) {
							optr.addProp("brk", IntProperty.create(box.boxPr.brk.alnAt.intValue()));
						} else {
							optr.addProp("brk", IntProperty.ZERO);
						}
					}

					if (box.boxPr.aln != null && box.boxPr.aln.val != null) {
						optr.addProp("aln", BooleanProperty.create(Utils
								.getOnOff(box.boxPr.aln.val)));
					}

					if (box.boxPr.ctrlPr != null && box.boxPr.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(box.boxPr.ctrlPr.cfp, spanProp);
						optr.setSpanProp(spanProp);
					}
				}

				if (box.e != null) {
					CT_OMathArg e = box.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}
				equationElem.addMathElem(new Box(optr, arg));

			} else if (mathElem instanceof CT_BorderBox) {
				MathOperator optr = new MathOperator();
				MathOperand arg = new MathOperand();
				CT_BorderBox borderBox = (CT_BorderBox) mathElem;
				if (borderBox.borderBoxPr != null) {
					if (borderBox.borderBoxPr.hideTop != null
							&& borderBox.borderBoxPr.hideTop.val != null) {
						optr.addProp("hideTop", BooleanProperty.create(Utils
								.getOnOff(borderBox.borderBoxPr.hideTop.val)));
					}

					if (borderBox.borderBoxPr.hideBot != null
							&& borderBox.borderBoxPr.hideBot.val != null) {
						optr.addProp("hideBot", BooleanProperty.create(Utils
								.getOnOff(borderBox.borderBoxPr.hideBot.val)));
					}

					if (borderBox.borderBoxPr.hideLeft != null
							&& borderBox.borderBoxPr.hideLeft.val != null) {
						optr.addProp("hideLeft", BooleanProperty.create(Utils
								.getOnOff(borderBox.borderBoxPr.hideLeft.val)));
					}

					if (borderBox.borderBoxPr.hideRight != null
							&& borderBox.borderBoxPr.hideRight.val != null) {
						optr.addProp("hideRight", BooleanProperty.create(Utils
								.getOnOff(borderBox.borderBoxPr.hideRight.val)));
					}

					if (borderBox.borderBoxPr.strikeH != null
							&& borderBox.borderBoxPr.strikeH.val != null) {
						optr.addProp("strikeH", BooleanProperty.create(Utils
								.getOnOff(borderBox.borderBoxPr.strikeH.val)));
					}

					if (borderBox.borderBoxPr.strikeV != null
							&& borderBox.borderBoxPr.strikeV.val != null) {
						optr.addProp("strikeV", BooleanProperty.create(Utils
								.getOnOff(borderBox.borderBoxPr.strikeV.val)));
					}

					if (borderBox.borderBoxPr.strikeBLTR != null
							&& borderBox.borderBoxPr.strikeBLTR.val != null) {
						optr.addProp("strikeBLTR", BooleanProperty
								.create(Utils
										.getOnOff(borderBox.borderBoxPr.strikeBLTR.val)));
					}

					if (borderBox.borderBoxPr.strikeTLBR != null
							&& borderBox.borderBoxPr.strikeTLBR.val != null) {
						optr.addProp("strikeTLBR", BooleanProperty
								.create(Utils
										.getOnOff(borderBox.borderBoxPr.strikeTLBR.val)));
					}

					if (borderBox.borderBoxPr.ctrlPr != null
							&& borderBox.borderBoxPr.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this
								.setSpanProperties(
										borderBox.borderBoxPr.ctrlPr.cfp, spanProp);
						optr.setSpanProp(spanProp);
					}
				}

				if (borderBox.e != null) {
					CT_OMathArg e = borderBox.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}
				equationElem.addMathElem(new BorderBox(optr, arg));

			} else if (mathElem instanceof CT_D) { // delimiter
				MathOperator optr = new MathOperator();
				List<MathOperand> args = new ArrayList<MathOperand>();

				CT_D d = (CT_D) mathElem;

				// A missing begChr defaults to an opening parenthesis and a missing endChr to a
				// closing one, so both properties are always present on a Delimiter operator.
				if (d.dPr != null && d.dPr.begChr != null
						&& d.dPr.begChr.val != null) {
					if(isPrint){
						this.printMathElem(d.dPr.begChr.val);
					}

					optr.addProp("begChr", new StringProperty(d.dPr.begChr.val));
				} else {
					if(isPrint){
						this.printMathElem("(");
					}

					optr.addProp("begChr", new StringProperty("("));
				}

				// sepChr has no default and is stored only when given.
				if (d.dPr != null && d.dPr.sepChr != null
						&& d.dPr.sepChr.val != null) {
					optr.addProp("sepChr", new StringProperty(d.dPr.sepChr.val));
				}

				if (d.dPr != null && d.dPr.grow != null && d.dPr.grow.val != null) {
					optr.addProp("grow", BooleanProperty.create(Utils
							.getOnOff(d.dPr.grow.val)));
				}

				if (d.dPr != null && d.dPr.shp != null && d.dPr.shp.val != null) {
					optr.addProp("shp", EnumProperty.create(Utils
							.getShapeDelimiters(d.dPr.shp.val)));
				}

				if (d.dPr != null && d.dPr.ctrlPr != null
						&& d.dPr.ctrlPr.cfp != null) {
					SpanProperties spanProp=new SpanProperties();
					this.setSpanProperties(d.dPr.ctrlPr.cfp, spanProp);
					optr.setSpanProp(spanProp);
				}

				if (d.e != null) {
					List<CT_OMathArg> eList = d.e;

					// One operand per argument; for example three arguments with sepChr set to a
					// bar give three operands, while the separator is stored once on the operator.
					for (CT_OMathArg e : eList) {
						MathOperand arg = new MathOperand();

						if (e.argElemList != null) {
							arg.setEquationElem(dealMathElemList(e.argElemList));
						}
						if (e.argPr != null && e.argPr.argSz != null
								&& e.argPr.argSz.val != null) {
							arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
									.intValue()));
						}
						if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
							SpanProperties spanProp=new SpanProperties();
							this.setSpanProperties(e.ctrlPr.cfp, spanProp);
							arg.setSpanProp(spanProp);
						}
						args.add(arg);
						// The separator is logged after each argument only for tracing; it is not
						// stored per operand.
						if (d.dPr != null && d.dPr.sepChr != null
								&& d.dPr.sepChr.val != null) {
							if(isPrint){
								this.printMathElem(d.dPr.sepChr.val);
							}
						}
					}
				}

				if (d.dPr != null && d.dPr.endChr != null
						&& d.dPr.endChr.val != null) {
					if(isPrint){
						this.printMathElem(d.dPr.endChr.val);
					}

					optr.addProp("endChr", new StringProperty(d.dPr.endChr.val));
				} else {
					if(isPrint){
						this.printMathElem(")");
					}

					optr.addProp("endChr", new StringProperty(")"));
				}

				equationElem.addMathElem(new Delimiter(optr, args));
			} else if (mathElem instanceof CT_EqArr) {
				MathOperator optr = new MathOperator();
				List<MathOperand> args = new ArrayList<MathOperand>();

				CT_EqArr eqArr = (CT_EqArr) mathElem;

				if (eqArr.eqArrPr != null) {

					if (eqArr.eqArrPr.baseJc != null
							&& eqArr.eqArrPr.baseJc.val != null) {
						optr.addProp("baseJc", EnumProperty.create(Utils
								.getVerticalAlignment(eqArr.eqArrPr.baseJc.val)));
					}

					if (eqArr.eqArrPr.maxDist != null
							&& eqArr.eqArrPr.maxDist.val != null) {
						optr.addProp("maxDist", BooleanProperty.create(Utils
								.getOnOff(eqArr.eqArrPr.maxDist.val)));
					}

					if (eqArr.eqArrPr.objDist != null
							&& eqArr.eqArrPr.objDist.val != null) {
						optr.addProp("objDist", BooleanProperty.create(Utils
								.getOnOff(eqArr.eqArrPr.objDist.val)));
					}

					// rSp is read only when rSpRule is 3 or 4. For example rSpRule 3 with rSp 240
					// stores both values, while rSpRule 1 with rSp 240 stores only rSpRule.
					if (eqArr.eqArrPr.rSpRule != null
							&& eqArr.eqArrPr.rSpRule.val != null) {
						optr.addProp("rSpRule", IntProperty
								.create(eqArr.eqArrPr.rSpRule.val.intValue()));
						int rSpRule = eqArr.eqArrPr.rSpRule.val.intValue();
						if (3 == rSpRule || 4 == rSpRule) {
							if (eqArr.eqArrPr.rSp != null) {
								optr.addProp("rSp", LongProperty
										.create(eqArr.eqArrPr.rSp.val));
							}
						}
					}

					if (eqArr.eqArrPr.ctrlPr != null
							&& eqArr.eqArrPr.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(eqArr.eqArrPr.ctrlPr.cfp, spanProp);
						optr.setSpanProp(spanProp);
					}

				}

				if (eqArr.e != null) {
					List<CT_OMathArg> eList = eqArr.e;

					for (CT_OMathArg e : eList) {
						MathOperand arg = new MathOperand();

						if (e.argElemList != null) {
							arg.setEquationElem(dealMathElemList(e.argElemList));
						}
						if (e.argPr != null && e.argPr.argSz != null
								&& e.argPr.argSz.val != null) {
							arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
									.intValue()));
						}
						if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
							SpanProperties spanProp=new SpanProperties();
							this.setSpanProperties(e.ctrlPr.cfp, spanProp);
							arg.setSpanProp(spanProp);
						}

						args.add(arg);
					}
				}

				equationElem.addMathElem(new EquationArray(optr, args));
			} else if (mathElem instanceof CT_F) {
				MathOperator optr = new MathOperator();
				MathOperand fNum = new MathOperand();
				MathOperand fDen = new MathOperand();
				CT_F f = (CT_F) mathElem;
				if (f.fPr != null) {
					if (f.fPr.type != null && f.fPr.type.val != null) {
						optr.addProp("type", EnumProperty.create(Utils
								.getFractionType(f.fPr.type.val)));
					}
					if (f.fPr.ctrlPr != null && f.fPr.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(f.fPr.ctrlPr.cfp, spanProp);
						optr.setSpanProp(spanProp);
					}
				}
				if (f.num != null) {
					CT_OMathArg num = f.num;
					if (num.argElemList != null) {
						fNum.setEquationElem(dealMathElemList(num.argElemList));
					}
					if (num.argPr != null && num.argPr.argSz != null && num.argPr.argSz.val != null) {
						fNum.ArgumentSize(IntProperty.create(num.argPr.argSz.val
								.intValue()));
					}
					if (num.ctrlPr != null && num.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(num.ctrlPr.cfp, spanProp);
						fNum.setSpanProp(spanProp);
					}
				}

				if (f.den != null) {
					CT_OMathArg den = f.den;
					if (den.argElemList != null) {
						fDen.setEquationElem(dealMathElemList(den.argElemList));
					}
					if (den.argPr != null && den.argPr.argSz != null
							&& den.argPr.argSz.val != null) {
						fDen.ArgumentSize(IntProperty.create(den.argPr.argSz.val
								.intValue()));
					}
					if (den.ctrlPr != null && den.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(den.ctrlPr.cfp, spanProp);
						fDen.setSpanProp(spanProp);
					}
				}
				equationElem.addMathElem(new Fraction(optr, fNum, fDen));
			} else if (mathElem instanceof CT_Func) {
				MathOperator optr = new MathOperator();
				MathOperand funcName = new MathOperand();
				MathOperand arg = new MathOperand();

				CT_Func func = (CT_Func) mathElem;

				if (func.funcPr != null && func.funcPr.ctrlPr != null
						&& func.funcPr.ctrlPr.cfp != null) {
					SpanProperties spanProp=new SpanProperties();
					this.setSpanProperties(func.funcPr.ctrlPr.cfp, spanProp);
					optr.setSpanProp(spanProp);
				}

				if (func.fName != null) {
					CT_OMathArg fName = func.fName;

					if (fName.argElemList != null) {
						funcName.setEquationElem(dealMathElemList(fName.argElemList));
					}
					if (fName.argPr != null && fName.argPr.argSz != null
							&& fName.argPr.argSz.val != null) {
						funcName.ArgumentSize(IntProperty.create(fName.argPr.argSz.val
								.intValue()));
					}
					if (fName.ctrlPr != null && fName.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(fName.ctrlPr.cfp, spanProp);
						funcName.setSpanProp(spanProp);
					}
				}

				if (func.e != null) {
					CT_OMathArg e = func.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}

				equationElem.addMathElem(new FunctionApply(optr, funcName, arg));
			} else if (mathElem instanceof CT_GroupChr) {
				MathOperator optr = new MathOperator();
				MathOperand arg = new MathOperand();

				CT_GroupChr groupChr = (CT_GroupChr) mathElem;

				if (groupChr.groupChrPr != null) {

					if (groupChr.groupChrPr.chr != null
							&& groupChr.groupChrPr.chr.val != null) {
						if(isPrint){
							this.printMathElem(groupChr.groupChrPr.chr.val);
						}

						optr.addProp("chr", new StringProperty(
								groupChr.groupChrPr.chr.val));
					}

					if (groupChr.groupChrPr.pos != null
							&& groupChr.groupChrPr.pos.val != null) {
						optr.addProp("pos", EnumProperty.create(Utils
								.getTopBot(groupChr.groupChrPr.pos.val)));
					}

					if (groupChr.groupChrPr.vertJc != null
							&& groupChr.groupChrPr.vertJc.val != null) {
						optr.addProp("vertJc", EnumProperty.create(Utils
								.getTopBot(groupChr.groupChrPr.vertJc.val)));
					}

					if (groupChr.groupChrPr.ctrlPr != null
							&& groupChr.groupChrPr.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this
								.setSpanProperties(groupChr.groupChrPr.ctrlPr.cfp,
										spanProp);
						optr.setSpanProp(spanProp);
					}
				}

				if (groupChr.e != null) {
					CT_OMathArg e = groupChr.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}

				equationElem.addMathElem(new GroupCharacter(optr, arg));

			} else if (mathElem instanceof CT_LimLow) {
				MathOperator optr = new MathOperator();
				MathOperand arg = new MathOperand();
				MathOperand limit = new MathOperand();

				CT_LimLow limLow = (CT_LimLow) mathElem;

				if (limLow.limLowPr != null && limLow.limLowPr.ctrlPr != null
						&& limLow.limLowPr.ctrlPr.cfp != null) {
					SpanProperties spanProp=new SpanProperties();
					this.setSpanProperties(limLow.limLowPr.ctrlPr.cfp, spanProp);
					optr.setSpanProp(spanProp);
				}

				if (limLow.e != null) {
					CT_OMathArg e = limLow.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}

				if (limLow.lim != null) {
					CT_OMathArg lim = limLow.lim;

					if (lim.argElemList != null) {
						limit.setEquationElem(dealMathElemList(lim.argElemList));
					}
					if (lim.argPr != null && lim.argPr.argSz != null
							&& lim.argPr.argSz.val != null) {
						limit.ArgumentSize(IntProperty.create(lim.argPr.argSz.val
								.intValue()));
					}
					if (lim.ctrlPr != null && lim.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(lim.ctrlPr.cfp, spanProp);
						limit.setSpanProp(spanProp);
					}
				}

				equationElem.addMathElem(new LimitLower(optr, arg, limit));
			} else if (mathElem instanceof CT_LimUpp) {
				MathOperator optr = new MathOperator();
				MathOperand arg = new MathOperand();
				MathOperand limit = new MathOperand();

				CT_LimUpp limUpp = (CT_LimUpp) mathElem;

				if (limUpp.limUppPr != null && limUpp.limUppPr.ctrlPr != null
						&& limUpp.limUppPr.ctrlPr.cfp != null) {
					SpanProperties spanProp=new SpanProperties();
					this.setSpanProperties(limUpp.limUppPr.ctrlPr.cfp, spanProp);
					optr.setSpanProp(spanProp);
				}

				if (limUpp.e != null) {
					CT_OMathArg e = limUpp.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}

				if (limUpp.lim != null) {
					CT_OMathArg lim = limUpp.lim;

					if (lim.argElemList != null) {
						limit.setEquationElem(dealMathElemList(lim.argElemList));
					}
					if (lim.argPr != null && lim.argPr.argSz != null
							&& lim.argPr.argSz.val != null) {
						limit.ArgumentSize(IntProperty.create(lim.argPr.argSz.val
								.intValue()));
					}
					if (lim.ctrlPr != null && lim.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(lim.ctrlPr.cfp, spanProp);
						limit.setSpanProp(spanProp);
					}
				}
				equationElem.addMathElem(new LimitUpper(optr, arg, limit));
			} else if (mathElem instanceof CT_M) {
				MathOperator optr = new MathOperator();
				List<MatrixColumn> mcs = new ArrayList<MatrixColumn>();
				List<MatrixRow> args = new ArrayList<MatrixRow>();

				CT_M matrix = (CT_M) mathElem;

				if (matrix.mPr != null) {

					if (matrix.mPr.baseJc != null
							&& matrix.mPr.baseJc.val != null) {
						optr.addProp("baseJc", EnumProperty.create(Utils
								.getVerticalAlignment(matrix.mPr.baseJc.val)));
					}

					if (matrix.mPr.plcHide != null
							&& matrix.mPr.plcHide.val != null) {
						optr.addProp("plcHide", BooleanProperty.create(Utils
								.getOnOff(matrix.mPr.plcHide.val)));
					}

					if (matrix.mPr.rSpRule != null
							&& matrix.mPr.rSpRule.val != null) {
						optr.addProp("rSpRule", IntProperty
								.create(matrix.mPr.rSpRule.val.intValue()));
						int rSpRule = matrix.mPr.rSpRule.val.intValue();
						// Row spacing rule: rSp is read only for rule values 3 or 4, as for
						// equation arrays.
						if (3 == rSpRule || 4 == rSpRule) {
							if (matrix.mPr.rSp != null) {
								optr.addProp("rSp", LongProperty
										.create(matrix.mPr.rSp.val));
							}
						}
					}

					// cSp is stored whenever present, with no rule check, unlike rSp and cGp.
					if (matrix.mPr.cSp != null) {
						optr.addProp("cSp", LongProperty
								.create(matrix.mPr.cSp.val));
					}

					if (matrix.mPr.cGpRule != null
							&& matrix.mPr.cGpRule.val != null) {
						optr.addProp("cGpRule", IntProperty
								.create(matrix.mPr.cGpRule.val.intValue()));
						// Column gap rule: cGp is read only when cGpRule is 3 or 4; e.g. rule 4
						// with cGp 120 stores both, rule 2 stores only the rule.
						int cGpRule = matrix.mPr.cGpRule.val.intValue();
						if (3 == cGpRule || 4 == cGpRule) {
							if (matrix.mPr.cGp != null) {
								optr.addProp("cGp", LongProperty
										.create(matrix.mPr.cGp.val));
							}
						}
					}

					if (matrix.mPr.mcs != null
							&& matrix.mPr.mcs.mc != null) {
						List<CT_MC> mcList = matrix.mPr.mcs.mc;
						// Each column descriptor keeps its count and mcJc alignment in document
						// order; the list is independent of the number of cells in the rows.
						for (CT_MC ct_mc : mcList) {
							MatrixColumn mc = new MatrixColumn();
							if (ct_mc.mcPr != null && ct_mc.mcPr.count != null && ct_mc.mcPr.count.val != null) {
								mc.addProp("count", IntProperty.create(ct_mc.mcPr.count.val.intValue()));
							}
							if (ct_mc.mcPr != null && ct_mc.mcPr.mcJc != null && ct_mc.mcPr.mcJc.val != null) {
								mc.addProp("mcJc", EnumProperty.create(Utils.getHorizontalAlignment(ct_mc.mcPr.mcJc.val)));
							}
							mcs.add(mc);
						}
					}

					if (matrix.mPr.ctrlPr != null && matrix.mPr.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(matrix.mPr.ctrlPr.cfp, spanProp);
						optr.setSpanProp(spanProp);
					}

				}

				if (matrix.mr != null) {
					List<CT_MR> mrList = matrix.mr;
					for (CT_MR mr : mrList) {
						MatrixRow row = new MatrixRow();

						// Each row gets its own MathOperator with a separate SpanProperties built
						// from the matrix-level control properties; when the matrix has none the
						// row is given no operator at all.
						MathOperator rowOptr = new MathOperator();
						if (matrix.mPr != null && matrix.mPr.ctrlPr != null
								&& matrix.mPr.ctrlPr.cfp != null) {
							SpanProperties spanProp=new SpanProperties();
							this.setSpanProperties(matrix.mPr.ctrlPr.cfp, spanProp);
							rowOptr.setSpanProp(spanProp);
							row.setOptr(rowOptr);
						}

						// mr.e is iterated without a null check, so every row record must carry an
						// argument list.
						List<CT_OMathArg> eList = mr.e;

						for (CT_OMathArg e : eList) {
							MathOperand arg = new MathOperand();
							if (e.argElemList != null) {
								arg.setEquationElem(dealMathElemList(e.argElemList));
							}
							if (e.argPr != null && e.argPr.argSz != null
									&& e.argPr.argSz.val != null) {
								arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
										.intValue()));
							}
							if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
								SpanProperties spanProp=new SpanProperties();
								this.setSpanProperties(e.ctrlPr.cfp, spanProp);
								arg.setSpanProp(spanProp);
							}
							row.addRowArg(arg);
						}

						args.add(row);
					}
				}

				equationElem.addMathElem(new Matrix(optr, mcs, args));

			} else if (mathElem instanceof CT_Nary) {
				MathOperator optr = new MathOperator();
				MathOperand narySub = new MathOperand();
				MathOperand narySup = new MathOperand();
				MathOperand arg = new MathOperand();

				CT_Nary nary = (CT_Nary) mathElem;
				if (nary.naryPr != null) {

					if (nary.naryPr.chr != null && nary.naryPr.chr.val != null) {
						if(isPrint){
							this.printMathElem(nary.naryPr.chr.val);
						}

						optr.addProp("chr", new StringProperty(
								nary.naryPr.chr.val));
					}

					if (nary.naryPr.limLoc != null
							&& nary.naryPr.limLoc.val != null) {
						optr.addProp("limLoc", EnumProperty.create(Utils
								.getLimitLocation(nary.naryPr.limLoc.val)));
					}

					if (nary.naryPr.grow != null && nary.naryPr.grow.val != null) {
						optr.addProp("grow", BooleanProperty.create(Utils
								.getOnOff(nary.naryPr.grow.val)));
					}

					if (nary.naryPr.subHide != null
							&& nary.naryPr.subHide.val != null) {
						optr.addProp("subHide", BooleanProperty.create(Utils
								.getOnOff(nary.naryPr.subHide.val)));
					}

					if (nary.naryPr.supHide != null
							&& nary.naryPr.supHide.val != null) {
						optr.addProp("supHide", BooleanProperty.create(Utils
								.getOnOff(nary.naryPr.supHide.val)));
					}

					if (nary.naryPr.ctrlPr != null && nary.naryPr.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(nary.naryPr.ctrlPr.cfp, spanProp);
						optr.setSpanProp(spanProp);
					}
				}

				if (nary.sub != null) {
					CT_OMathArg sub = nary.sub;

					if (sub.argElemList != null) {
						narySub.setEquationElem(dealMathElemList(sub.argElemList));
					}
					if (sub.argPr != null && sub.argPr.argSz != null
							&& sub.argPr.argSz.val != null) {
						narySub.ArgumentSize(IntProperty.create(sub.argPr.argSz.val
								.intValue()));
					}
					if (sub.ctrlPr != null && sub.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(sub.ctrlPr.cfp, spanProp);
						narySub.setSpanProp(spanProp);
					}
				}

				if (nary.sup != null) {
					CT_OMathArg sup = nary.sup;

					if (sup.argElemList != null) {
						narySup.setEquationElem(dealMathElemList(sup.argElemList));
					}
					if (sup.argPr != null && sup.argPr.argSz != null
							&& sup.argPr.argSz.val != null) {
						narySup.ArgumentSize(IntProperty.create(sup.argPr.argSz.val
								.intValue()));
					}
					if (sup.ctrlPr != null && sup.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(sup.ctrlPr.cfp, spanProp);
						narySup.setSpanProp(spanProp);
					}
				}

				if (nary.e != null) {
					CT_OMathArg e = nary.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}

				equationElem.addMathElem(new Nary(optr, narySub, narySup, arg));
			} else if (mathElem instanceof CT_Phant) {
				MathOperator optr = new MathOperator();
				MathOperand arg = new MathOperand();

				CT_Phant phant = (CT_Phant) mathElem;
				if (phant.phantPr != null) {
					if (phant.phantPr.show != null && phant.phantPr.show.val != null) {
						optr.addProp("show", BooleanProperty.create(Utils
								.getOnOff(phant.phantPr.show.val)));
					}

					if (phant.phantPr.zeroWid != null
							&& phant.phantPr.zeroWid.val != null) {
						optr.addProp("zeroWid", BooleanProperty.create(Utils
								.getOnOff(phant.phantPr.zeroWid.val)));
					}

					if (phant.phantPr.zeroAsc != null
							&& phant.phantPr.zeroAsc.val != null) {
						optr.addProp("zeroAsc", BooleanProperty.create(Utils
								.getOnOff(phant.phantPr.zeroAsc.val)));
					}

					if (phant.phantPr.zeroDesc != null
							&& phant.phantPr.zeroDesc.val != null) {
						optr.addProp("zeroDesc", BooleanProperty.create(Utils
								.getOnOff(phant.phantPr.zeroDesc.val)));
					}

					if (phant.phantPr.transp != null
							&& phant.phantPr.transp.val != null) {
						optr.addProp("transp", BooleanProperty.create(Utils
								.getOnOff(phant.phantPr.transp.val)));
					}

					if (phant.phantPr.ctrlPr != null
							&& phant.phantPr.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(phant.phantPr.ctrlPr.cfp, spanProp);
						optr.setSpanProp(spanProp);
					}
				}

				if (phant.e != null) {
					CT_OMathArg e = phant.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}

				equationElem.addMathElem(new Phantom(optr, arg));

			} else if (mathElem instanceof CT_Rad) {
				MathOperator optr = new MathOperator();
				MathOperand degree = new MathOperand();
				MathOperand arg = new MathOperand();

				CT_Rad rad = (CT_Rad) mathElem;
				if (rad.radPr != null) {
					if (rad.radPr.degHide != null && rad.radPr.degHide.val != null) {
						optr.addProp("degHide", BooleanProperty.create(Utils
								.getOnOff(rad.radPr.degHide.val)));
					}
					if (rad.radPr.ctrlPr != null && rad.radPr.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(rad.radPr.ctrlPr.cfp, spanProp);
						optr.setSpanProp(spanProp);
					}
				}

				if (rad.deg != null) {
					CT_OMathArg deg = rad.deg;
					if (deg.argElemList != null) {
						degree.setEquationElem(dealMathElemList(deg.argElemList));
					}
					if (deg.argPr != null && deg.argPr.argSz != null
							&& deg.argPr.argSz.val != null) {
						degree.ArgumentSize(IntProperty.create(deg.argPr.argSz.val
								.intValue()));
					}
					if (deg.ctrlPr != null && deg.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(deg.ctrlPr.cfp, spanProp);
						degree.setSpanProp(spanProp);
					}
				}
				if (rad.e != null) {
					CT_OMathArg e = rad.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}
				equationElem.addMathElem(new Radical(optr, degree, arg));
			} else if (mathElem instanceof CT_SPre) {

				MathOperator optr = new MathOperator();
				MathOperand subScript = new MathOperand();
				MathOperand superScript = new MathOperand();
				MathOperand arg = new MathOperand();

				CT_SPre sPre = (CT_SPre) mathElem;

				if (sPre.sPrePr != null && sPre.sPrePr.ctrlPr != null
						&& sPre.sPrePr.ctrlPr.cfp != null) {
					SpanProperties spanProp=new SpanProperties();
					this.setSpanProperties(sPre.sPrePr.ctrlPr.cfp, spanProp);
					optr.setSpanProp(spanProp);
				}

				if (sPre.sub != null) {
					CT_OMathArg sub = sPre.sub;

					if (sub.argElemList != null) {
						subScript
								.setEquationElem(dealMathElemList(sub.argElemList));
					}
					if (sub.argPr != null && sub.argPr.argSz != null
							&& sub.argPr.argSz.val != null) {
						subScript.ArgumentSize(IntProperty.create(sub.argPr.argSz.val
								.intValue()));
					}
					if (sub.ctrlPr != null && sub.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(sub.ctrlPr.cfp, spanProp);
						subScript.setSpanProp(spanProp);
					}
				}

				if (sPre.sup != null) {
					CT_OMathArg sup = sPre.sup;

					if (sup.argElemList != null) {
						superScript
								.setEquationElem(dealMathElemList(sup.argElemList));
					}
					if (sup.argPr != null && sup.argPr.argSz != null
							&& sup.argPr.argSz.val != null) {
						superScript.ArgumentSize(IntProperty.create(sup.argPr.argSz.val
								.intValue()));
					}
					if (sup.ctrlPr != null && sup.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(sup.ctrlPr.cfp, spanProp);
						superScript.setSpanProp(spanProp);
					}
				}

				if (sPre.e != null) {
					CT_OMathArg e = sPre.e;
					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}
				equationElem.addMathElem(new SubSuperscriptPre(optr, subScript,
						superScript, arg));
			} else if (mathElem instanceof CT_SSub) {

				MathOperator optr = new MathOperator();
				MathOperand arg = new MathOperand();
				MathOperand subScript = new MathOperand();

				CT_SSub sSub = (CT_SSub) mathElem;

				if (sSub.sSubPr != null && sSub.sSubPr.ctrlPr != null
						&& sSub.sSubPr.ctrlPr.cfp != null) {
					SpanProperties spanProp=new SpanProperties();
					this.setSpanProperties(sSub.sSubPr.ctrlPr.cfp, spanProp);
					optr.setSpanProp(spanProp);
				}

				if (sSub.e != null) {
					CT_OMathArg e = sSub.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}

				if (sSub.sub != null) {
					CT_OMathArg sub = sSub.sub;

					if (sub.argElemList != null) {
						subScript
								.setEquationElem(dealMathElemList(sub.argElemList));
					}
					if (sub.argPr != null && sub.argPr.argSz != null
							&& sub.argPr.argSz.val != null) {
						subScript.ArgumentSize(IntProperty.create(sub.argPr.argSz.val
								.intValue()));
					}
					if (sub.ctrlPr != null && sub.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(sub.ctrlPr.cfp, spanProp);
						subScript.setSpanProp(spanProp);
					}
				}

				equationElem.addMathElem(new Subscript(optr, arg, subScript));

			} else if (mathElem instanceof CT_SSubSup) {
				MathOperator optr = new MathOperator();
				MathOperand arg = new MathOperand();
				MathOperand subScript = new MathOperand();
				MathOperand superScript = new MathOperand();

				CT_SSubSup sSubSup = (CT_SSubSup) mathElem;
				if (sSubSup.sSubSupPr != null) {
					if (sSubSup.sSubSupPr.alnScr != null
							&& sSubSup.sSubSupPr.alnScr.val != null) {
						optr.addProp("alnScr", BooleanProperty.create(Utils
								.getOnOff(sSubSup.sSubSupPr.alnScr.val)));
					}
					if (sSubSup.sSubSupPr.ctrlPr != null
							&& sSubSup.sSubSupPr.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(sSubSup.sSubSupPr.ctrlPr.cfp,
								spanProp);
						optr.setSpanProp(spanProp);
					}
				}
				if (sSubSup.e != null) {
					CT_OMathArg e = sSubSup.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}

				if (sSubSup.sub != null) {
					CT_OMathArg sub = sSubSup.sub;

					if (sub.argElemList != null) {
						subScript
								.setEquationElem(dealMathElemList(sub.argElemList));
					}
					if (sub.argPr != null && sub.argPr.argSz != null
							&& sub.argPr.argSz.val != null) {
						subScript.ArgumentSize(IntProperty.create(sub.argPr.argSz.val
								.intValue()));
					}
					if (sub.ctrlPr != null && sub.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(sub.ctrlPr.cfp, spanProp);
						subScript.setSpanProp(spanProp);
					}
				}

				if (sSubSup.sup != null) {
					CT_OMathArg sup = sSubSup.sup;
					if (sup.argElemList != null) {
						superScript
								.setEquationElem(dealMathElemList(sup.argElemList));
					}
					if (sup.argPr != null && sup.argPr.argSz != null
							&& sup.argPr.argSz.val != null) {
						superScript.ArgumentSize(IntProperty.create(sup.argPr.argSz.val
								.intValue()));
					}
					if (sup.ctrlPr != null && sup.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(sup.ctrlPr.cfp, spanProp);
						superScript.setSpanProp(spanProp);
					}
				}
				equationElem.addMathElem(new SubSuperscript(optr, arg, subScript,
						superScript));
			} else if (mathElem instanceof CT_SSup) {

				MathOperator optr = new MathOperator();
				MathOperand arg = new MathOperand();
				MathOperand superScript = new MathOperand();

				CT_SSup sSup = (CT_SSup) mathElem;

				if (sSup.sSupPr != null && sSup.sSupPr.ctrlPr != null
						&& sSup.sSupPr.ctrlPr.cfp != null) {
					SpanProperties spanProp=new SpanProperties();
					this.setSpanProperties(sSup.sSupPr.ctrlPr.cfp, spanProp);
					optr.setSpanProp(spanProp);
				}

				if (sSup.e != null) {
					CT_OMathArg e = sSup.e;

					if (e.argElemList != null) {
						arg.setEquationElem(dealMathElemList(e.argElemList));
					}
					if (e.argPr != null && e.argPr.argSz != null
							&& e.argPr.argSz.val != null) {
						arg.ArgumentSize(IntProperty.create(e.argPr.argSz.val
								.intValue()));
					}
					if (e.ctrlPr != null && e.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(e.ctrlPr.cfp, spanProp);
						arg.setSpanProp(spanProp);
					}
				}

				if (sSup.sup != null) {
					CT_OMathArg sup = sSup.sup;
					if (sup.argElemList != null) {
						superScript
								.setEquationElem(dealMathElemList(sup.argElemList));
					}
					if (sup.argPr != null && sup.argPr.argSz != null
							&& sup.argPr.argSz.val != null) {
						superScript.ArgumentSize(IntProperty
								.create(sup.argPr.argSz.val.intValue()));
					}
					if (sup.ctrlPr != null && sup.ctrlPr.cfp != null) {
						SpanProperties spanProp=new SpanProperties();
						this.setSpanProperties(sup.ctrlPr.cfp, spanProp);
						superScript.setSpanProp(spanProp);
					}
				}

				equationElem.addMathElem(new Superscript(optr, arg, superScript));

			} else if (mathElem instanceof CT_R) {
				MathRun mathRun = new MathRun();
				CT_R run = (CT_R) mathElem;
				if (run.cfp != null) {
					SpanProperties spanProp=new SpanProperties();
					this.setSpanProperties(run.cfp, spanProp);
					mathRun.setSpanProp(spanProp);
				}

				if (run.t2 != null) {
					List<CT_Text> textList = run.t2;
					for (CT_Text text : textList) {
						if (text.value != null) {
							if(isPrint){
								this.printMathElem(text.value);
							}
							mathRun.addText(new StringProperty(text.value));
						}
					}
				}
				equationElem.addMathElem(new Run(mathRun));
			}
		}
		// An empty input list yields an EquationElem with no elements.
		return equationElem;

	}

	// ---- SheetConvertor.3.java ----
	/**
	 * Turns the shapes of a slide's shape tree into the presentation model.
	 */


	public void dealShapeList(GroupShape.Builder groupShapeBuilder,
			List<ElementRecord> shapeList,
			FillConvertor fillConvertor) {
		// Walks one shape list in document order and adds one built shape per recognised record to
		// groupShapeBuilder, so child order follows the source. Text shapes, ink content parts,
		// groups, graphic frames holding tables or charts, connectors and pictures are handled;
		// other record types are skipped.
		for (ElementRecord obj : shapeList) {
			//text shape
			if (obj instanceof CT_Shape) {
				// Text shape: key from the Shape scope, non-visual and lock flags, placeholder,
				// geometry, fill and outline from shape properties, theme style references, then
				// build; only after build is the text body written into the built shape's trees.
				CT_Shape ct_shape = (CT_Shape) obj;
				CT_ShapeNonVisual nvSpPr = ct_shape.nvSpPr;
				CT_NonVisualDrawingProps cNvPr = nvSpPr.cNvPr;
				String shapeName = cNvPr.name;

				// Generators here start at 1 and are shared by every text shape converted under
				// the same majorClass and identify.
				KeyFactory.Scope scope = KeyFactory.Scope.get(majorClass, identify + "Shape");
				if (pptContext.getIDFactory().getKeyGenerator(scope) == null)
					pptContext.getIDFactory().setKeyGenerator(scope,
							new KeyFactory.KeyGenerator(1L));
				Key key = pptContext.getIDFactory().getKeyGenerator(scope)
						.createNewKey(String.valueOf(cNvPr.id));
				pptContext.getIDFactory().getKeyGenerator(scope).appendKey(key);
				TextShape.Builder textShapeBuilder = new TextShape.Builder(key,
						shapeName);
				// useBgFill is forwarded unconditionally, false included.
				textShapeBuilder.setUseBackgroudFill(ct_shape.useBgFill);

				// NonVisualDrawingProperties
				if (ct_shape.nvSpPr.cNvPr.descr != null)
					textShapeBuilder.description(ct_shape.nvSpPr.cNvPr.descr);
				// Unlike table and chart frames, hidden and every lock flag are forwarded even
				// when false.
				textShapeBuilder.hidden(ct_shape.nvSpPr.cNvPr.hidden);

				// shape locks
				if (ct_shape.nvSpPr.cNvSpPr.spLocks != null) {
					textShapeBuilder.noGroup(ct_shape.nvSpPr.cNvSpPr.spLocks.noGrp);
					textShapeBuilder.noSlection(ct_shape.nvSpPr.cNvSpPr.spLocks.noSelect);
					textShapeBuilder.noRotation(ct_shape.nvSpPr.cNvSpPr.spLocks.noRot);
					textShapeBuilder.noChangeAspect(ct_shape.nvSpPr.cNvSpPr.spLocks.noChangeAspect);
					textShapeBuilder.noMove(ct_shape.nvSpPr.cNvSpPr.spLocks.noMove);
					textShapeBuilder.noResize(ct_shape.nvSpPr.cNvSpPr.spLocks.noResize);
					textShapeBuilder.noEditPoints(ct_shape.nvSpPr.cNvSpPr.spLocks.noEditPoints);
					textShapeBuilder.noAdjustHandles(ct_shape.nvSpPr.cNvSpPr.spLocks.noAdjustHandles);
					textShapeBuilder.noChangeArrowheads(ct_shape.nvSpPr.cNvSpPr.spLocks.noChangeArrowheads);
					textShapeBuilder.noChangeShapeType(ct_shape.nvSpPr.cNvSpPr.spLocks.noChangeShapeType);
					textShapeBuilder.noTextEdit(ct_shape.nvSpPr.cNvSpPr.spLocks.noTextEdit);

				}

				// nvPr
				if (ct_shape.nvSpPr.nvPr.ph != null) {
					// Placeholder type, orientation, size, index and prompt flag are gathered by
					// setPlaceHolderProperties.
					PlaceHolderProperties placeHolderProperties = new PlaceHolderProperties();
					setPlaceHolderProperties(placeHolderProperties,
							ct_shape.nvSpPr.nvPr.ph);
					textShapeBuilder.setPlaceHolder(placeHolderProperties);
				}

				// spPr is passed on without a null check, so each shape record must carry shape
				// properties.
				setShapeProperties(textShapeBuilder, ct_shape.spPr);

				if(ct_shape.style != null)
					setRefStyle(textShapeBuilder,ct_shape.style);

				// Building comes before the text because the content, span and paragraph trees,
				// the list properties and the body properties are all reached through the built
				// TextShape.
				TextShape textShape = textShapeBuilder.build(pptContext);

				// One SpanProperties instance is passed to every paragraph's end-run property, and
				// each endParaRPr writes into it, so values written for one paragraph remain in
				// the instance when later paragraphs write.
				SpanProperties endParagraphSpanProperties = new SpanProperties();

				if (ct_shape.txBody != null) {

					// bodyPr is read without a null check, so every text body must carry body
					// properties.
					setTextBodyProperties(ct_shape.txBody.bodyPr,textShape.getTextBodyProperties());

					if (ct_shape.txBody.lstStyle != null) {
						// Same mapping as setListProperties, written inline against this shape's
						// list properties: default level at 804 and levels 1 to 9 at 805 to 813.
						if (ct_shape.txBody.lstStyle.defPPr != null) {
							ParagraphProperties defaultParaProperties = new ParagraphProperties();
							setParaProperties(ct_shape.txBody.lstStyle.defPPr,
									defaultParaProperties);
							textShape.getListProperties()
							.setProperty(
									804,
									ContainerProperty
									.create(defaultParaProperties));

						}
						if (ct_shape.txBody.lstStyle.lvl1pPr != null) {
							ParagraphProperties lvl1ParaProperties = new ParagraphProperties();
							setParaProperties(ct_shape.txBody.lstStyle.lvl1pPr,
									lvl1ParaProperties);
							textShape
							.getListProperties()
							.setProperty(
									805,
									ContainerProperty
									.create(lvl1ParaProperties));
						}

						if (ct_shape.txBody.lstStyle.lvl2pPr != null) {
							ParagraphProperties lvl2ParaProperties = new ParagraphProperties();
							setParaProperties(ct_shape.txBody.lstStyle.lvl2pPr,
									lvl2ParaProperties);
							textShape
							.getListProperties()
							.setProperty(
									806,
									ContainerProperty
									.create(lvl2ParaProperties));

						}
						if (ct_shape.txBody.lstStyle.lvl3pPr != null) {
							ParagraphProperties lvl3ParaProperties = new ParagraphProperties();
							setParaProperties(ct_shape.txBody.lstStyle.lvl3pPr,
									lvl3ParaProperties);
							textShape
							.getListProperties()
							.setProperty(
									807,
									ContainerProperty
									.create(lvl3ParaProperties));
						}
						if (ct_shape.txBody.lstStyle.lvl4pPr != null) {
							ParagraphProperties lvl4ParaProperties = new ParagraphProperties();
							setParaProperties(ct_shape.txBody.lstStyle.lvl4pPr,
									lvl4ParaProperties);
							textShape
							.getListProperties()
							.setProperty(
									808,
									ContainerProperty
									.create(lvl4ParaProperties));
						}
						if (ct_shape.txBody.lstStyle.lvl5pPr != null) {
							ParagraphProperties lvl5ParaProperties = new ParagraphProperties();
							setParaProperties(ct_shape.txBody.lstStyle.lvl5pPr,
									lvl5ParaProperties);
							textShape
							.getListProperties()
							.setProperty(
									809,
									ContainerProperty
									.create(lvl5ParaProperties));
						}
						if (ct_shape.txBody.lstStyle.lvl6pPr != null) {
							ParagraphProperties lvl6ParaProperties = new ParagraphProperties();
							setParaProperties(ct_shape.txBody.lstStyle.lvl6pPr,
									lvl6ParaProperties);
							textShape
							.getListProperties()
							.setProperty(
									810,
									ContainerProperty
									.create(lvl6ParaProperties));
						}
						if (ct_shape.txBody.lstStyle.lvl7pPr != null) {
							ParagraphProperties lvl7ParaProperties = new ParagraphProperties();
							setParaProperties(ct_shape.txBody.lstStyle.lvl7pPr,
									lvl7ParaProperties);
							textShape
							.getListProperties()
							.setProperty(
									811,
									ContainerProperty
									.create(lvl7ParaProperties));
						}
						if (ct_shape.txBody.lstStyle.lvl8pPr != null) {
							ParagraphProperties lvl8ParaProperties = new ParagraphProperties();
							setParaProperties(ct_shape.txBody.lstStyle.lvl8pPr,
									lvl8ParaProperties);
							textShape
							.getListProperties()
							.setProperty(
									812,
									ContainerProperty
									.create(lvl8ParaProperties));
						}
						if (ct_shape.txBody.lstStyle.lvl9pPr != null) {
							ParagraphProperties lvl9ParaProperties = new ParagraphProperties();
							setParaProperties(ct_shape.txBody.lstStyle.lvl9pPr,
									lvl9ParaProperties);
							textShape
							.getListProperties()
							.setProperty(
									813,
									ContainerProperty
									.create(lvl9ParaProperties));
						}
					}

					// Each text piece is appended to the content tree and its span properties are
					// set at the index of its last character; after all pieces, the paragraph's
					// properties are set at the last character so far, which marks where the
					// paragraph ends.
					List<CT_TextParagraph> p2 = ct_shape.txBody.p2;
					for (CT_TextParagraph ctParagraph : p2) {
						CT_TextParagraphProperties pPr = ctParagraph.pPr;

						ParagraphProperties paraProperties = new ParagraphProperties();
						if (pPr != null) {
							setParaProperties(pPr, paraProperties);
						}
						List<ElementRecord> textList = ctParagraph.textList;

						// An empty paragraph still gets one space flagged EmptyText, so it
						// occupies a character and its paragraph properties have a position to
						// attach to.
						if (textList.size() == 0) {
							SpanProperties spanProperties = new SpanProperties();
							spanProperties
							.setProperty(
									132,
									EnumProperty
									.create(SpecialSpanEnum.EmptyText));
							textShape.getContentTree().appendText(
									String.valueOf(' '));
							textShape
							.getSpanTree()
							.setElementAtPosition(
									spanProperties,
									textShape.getContentTree()
									.getTextLength() - 1);
						} else {
							// A regular run appends its text, or a single space flagged EmptyText
							// when the text is null. For example with 10 characters already
							// present, a run abc makes the length 13 and its span is set at index
							// 12.
							for (ElementRecord textElem : textList)
								if (CT_RegularTextRun.class.isInstance(textElem)) {
									CT_RegularTextRun regularTextRun = (CT_RegularTextRun) textElem;
									SpanProperties spanProperties = new SpanProperties();
									String t = regularTextRun.t.value;
									if (t != null)
										textShape.getContentTree().appendText(
												t);
									else {
										textShape.getContentTree().appendText(
												String.valueOf(' '));
										spanProperties.setProperty(
												132,
												EnumProperty
												.create(SpecialSpanEnum.EmptyText));
									}
									CT_TextCharacterProperties rPr = regularTextRun.rPr;
									if (rPr != null) {
										setSpanProperties(rPr,
												spanProperties);
									}
									textShape
									.getSpanTree()
									.setElementAtPosition(
											spanProperties,
											textShape
											.getContentTree()
											.getTextLength() - 1);
								}

								else if (CT_TextLineBreak.class
										.isInstance(textElem)) {
									// A line break is stored as one space whose span is flagged
									// Br, with the break's own run properties merged into the same
									// span.
									CT_TextLineBreak t = (CT_TextLineBreak) textElem;
									SpanProperties spanProperties = new SpanProperties();
									spanProperties
									.setProperty(
											132,
											EnumProperty
											.create(SpecialSpanEnum.Br));
									textShape.getContentTree().appendText(
											String.valueOf(' '));
									if (t.rPr != null)
										setSpanProperties(t.rPr, spanProperties);
									textShape
									.getSpanTree()
									.setElementAtPosition(
											spanProperties,
											textShape
											.getContentTree()
											.getTextLength() - 1);
								} else if (CT_TextField.class
										.isInstance(textElem)) {
									// A field's text is appended like a run, and a missing text
									// node or null text gives an EmptyText space instead.
									CT_TextField t = (CT_TextField) textElem;
									SpanProperties spanProperties = new SpanProperties();
									ParagraphProperties _paraProperties = new ParagraphProperties();

									if (t.rPr != null)
										setSpanProperties(t.rPr, spanProperties);
									if (t.pPr != null)
										setParaProperties(t.pPr,
												_paraProperties);
									String content = (t.t == null) ? null
											: t.t.value;
									if (content != null)
										textShape.getContentTree().appendText(
												content);
									else {
										textShape.getContentTree().appendText(
												String.valueOf(' '));
										spanProperties.setProperty(
												132,
												EnumProperty
												.create(SpecialSpanEnum.EmptyText));
									}

									textShape
									.getSpanTree()
									.setElementAtPosition(
											spanProperties,
											textShape
											.getContentTree()
											.getTextLength() - 1);
								}

						}
						// Math is converted only for paragraphs with no text records and at least
						// one math paragraph. Each math paragraph becomes one Equation whose
						// justification comes from jc and whose elements hold one EquationElem per
						// math object.
						if (textList.size() == 0
								&& ctParagraph.mathEquation != null
								&& ctParagraph.mathEquation.oMathParas.size() > 0) {
							CT_14M ct_14m = ctParagraph.mathEquation;
							List<CT_OMathPara> oMathParas = ct_14m.oMathParas;

							for (CT_OMathPara mathPara : oMathParas) {
								CT_OMathParaPr oMathParaPr = mathPara.oMathParaPr;
								// oMathParaPr and jc are read without null checks, so every math
								// paragraph must carry a justification.
								String val = oMathParaPr.jc.val;
								List<EquationElem> elementList1 = new ArrayList<EquationElem>();
								List<CT_OMath> oMathList = mathPara.oMath;
								for (CT_OMath mathObj : oMathList) {
									List<ElementRecord> mathElemList = mathObj.mathElemList;
									elementList1
									.add(dealMathElemList(mathElemList));
								}
								Equation equation = new Equation(
										EnumProperty.create(Utils
												.getJustification(val)),
												elementList1);
								textShape.getMathEquation().addEquation(equation);
							}
						}
						// End-of-paragraph run properties are stored inside the paragraph
						// properties rather than on a character.
						if (ctParagraph.endParaRPr != null) {
							setSpanProperties(ctParagraph.endParaRPr,
									endParagraphSpanProperties);
							paraProperties
							.setProperty(
									221,
									ContainerProperty
									.create(endParagraphSpanProperties));
						}

						// The paragraph's position is the last character index, so its properties
						// must be set after all of its pieces are appended.
						textShape
						.getParagraphTree()
						.setElementAtPosition(paraProperties,
								textShape.getContentTree().getTextLength() - 1);

					}


				}

				groupShapeBuilder.addChild(textShape);
			}

			//ink content part
			else if (obj instanceof CT_ContentPart) {
				// Ink content part: the reference id is resolved through this part's relationships
				// to a target, the target is resolved against this part's path, and an InkShape is
				// created only when the container holds that path and its resource is an InkType;
				// otherwise the record adds nothing.
				CT_ContentPart contentPart = (CT_ContentPart) obj;
				String referenceID = contentPart.id;
				@SuppressWarnings("unchecked")
				CT_Relationships relsObj = (CT_Relationships) relsEntity
				.getResource();

				String target = getTargetById(relsObj, referenceID);
				// getTargetById returns null when no relationship has the id, and the ResourcePath
				// is then built with a null target.
				ResourcePath inkPath = new ResourcePath(path.getAbsolutePath(), target);
				if (entities.contain(inkPath)) {

					ElementRecord second = ((XMLResourceEntity) entities.get(inkPath)).getResource();
					if (second instanceof InkType) {
						InkType inkType = (InkType) second;
						CT_ContentPartNonVisual nvContentPartPr = contentPart.nvContentPartPr;
						CT_NonVisualDrawingProps cNvPr = nvContentPartPr.cNvPr;
						String shapeName = cNvPr.name;

						// Ink shapes draw keys from their own InkShape scope, starting at 1.
						KeyFactory.Scope scope = KeyFactory.Scope.get(majorClass, identify + "InkShape");
						if (pptContext.getIDFactory().getKeyGenerator(scope) == null)
							pptContext.getIDFactory().setKeyGenerator(scope,
									new KeyFactory.KeyGenerator(1L));
						Key key = pptContext.getIDFactory().getKeyGenerator(scope)
								.createNewKey(String.valueOf(cNvPr.id));
						pptContext.getIDFactory().getKeyGenerator(scope)
						.appendKey(key);
						InkShape.Builder inkShapeBuilder = new InkShape.Builder(key,
								shapeName);
						inkShapeBuilder.setInk(inkType);
						// The transform is optional for ink; without it no transform is set on the
						// builder.
						if (contentPart.xfrm != null) {
							TransformComponent tf = translateXFRM(contentPart.xfrm);
							inkShapeBuilder.setTransform(tf);
						}
						InkShape inkShape = inkShapeBuilder.build(pptContext);
						groupShapeBuilder.addChild(inkShape);
					}
				}

			}
			else if (obj instanceof CT_GroupShape) {
				// A nested group becomes a full GroupShape, whose children are converted by the
				// recursive call before it is added here.
				CT_GroupShape ct_groupShape = (CT_GroupShape) obj;
				GroupShape groupShape = shapeTree2GroupShape(ct_groupShape);

				groupShapeBuilder.addChild(groupShape);

			}
			//table or chart shape
			else if (obj instanceof CT_GraphicalObjectFrame) {
				// Graphic frame: one key is drawn from the TableShape scope before the frame's
				// content is inspected, and the same key is used for the table or chart built
				// below.
				CT_GraphicalObjectFrame graphicFrame = (CT_GraphicalObjectFrame) obj;
				KeyFactory.Scope scope = KeyFactory.Scope.get(majorClass, identify +"TableShape");
				if (pptContext.getIDFactory().getKeyGenerator(scope) == null)
					pptContext.getIDFactory().setKeyGenerator(scope,
							new KeyFactory.KeyGenerator(1L));
				Key key = pptContext.getIDFactory().getKeyGenerator(scope).createNewKey(String.valueOf(graphicFrame.nvGraphicFramePr.cNvPr.id));
				pptContext.getIDFactory().getKeyGenerator(scope).appendKey(key);

				//deal with tables and charts
				if(graphicFrame.graphic.graphicData.elements.size() != 0 )
					for(ElementRecord refObj : graphicFrame.graphic.graphicData.elements){
						// Each graphic data element is tested as a table or a chart reference;
						// elements of any other kind are skipped, although the key has already
						// been created.
						if(refObj instanceof CT_Table){
							CT_Table tbl = (CT_Table) refObj ;

							TableShape.Builder tableBuilder = new TableShape.Builder(key,graphicFrame.nvGraphicFramePr.cNvPr.name);

							if (graphicFrame.nvGraphicFramePr.cNvPr.descr != null)
								tableBuilder.description(graphicFrame.nvGraphicFramePr.cNvPr.descr);
							// For frames, hidden and each lock flag are forwarded only when true,
							// leaving the builder's defaults otherwise.
							if (graphicFrame.nvGraphicFramePr.cNvPr.hidden)
								tableBuilder.hidden(graphicFrame.nvGraphicFramePr.cNvPr.hidden);
							if (graphicFrame.nvGraphicFramePr.cNvGraphicFramePr.graphicFrameLocks != null) {
								CT_GraphicalObjectFrameLocking  graphicFrameLocks = graphicFrame.nvGraphicFramePr.cNvGraphicFramePr.graphicFrameLocks;
								if(graphicFrameLocks.noGrp)
									tableBuilder.noGroup(graphicFrameLocks.noGrp);
								if(graphicFrameLocks.noDrilldown)
									tableBuilder.noDrilldown(graphicFrameLocks.noDrilldown);
								if(graphicFrameLocks.noSelect)
									tableBuilder.noSlection(graphicFrameLocks.noSelect);
								if(graphicFrameLocks.noChangeAspect)
									tableBuilder.noChangeAspect(graphicFrameLocks.noChangeAspect);
								if(graphicFrameLocks.noMove)
									tableBuilder.noMove(graphicFrameLocks.noMove);
								if(graphicFrameLocks.noResize)
									tableBuilder.noResize(graphicFrameLocks.noResize);
							}
							if (graphicFrame.nvGraphicFramePr.nvPr.ph != null) {
								PlaceHolderProperties ph = new PlaceHolderProperties();
								setPlaceHolderProperties(ph, graphicFrame.nvGraphicFramePr.nvPr.ph);
								tableBuilder.setPlaceHolder(ph);
							}
							 // For frames only the transform is taken from xfrm; table appearance
							 // comes from the table properties and the cells.
							 setShapeProperties(tableBuilder, graphicFrame);

							// Table properties are optional; without tblPr the builder keeps no
							// TableProperties.
							if(tbl.tblPr != null){
								TableProperties tableProperties = new TableProperties();
								setTableProperties(tableProperties,tbl.tblPr,fillConvertor);
								tableBuilder.setTableProperties(tableProperties);
							}

							// Cells are written after build because setUpTableShapeTree fills the
							// built shape's content, span, paragraph, cell and row trees.
							TableShape tableShape = tableBuilder.build(pptContext);
							setUpTableShapeTree(tableShape, tbl.tblGrid, tbl,fillConvertor);


							groupShapeBuilder.addChild(tableShape);
						}else if (refObj instanceof CT_RelId) {
							// Chart reference: the chart part path is resolved from the reference
							// id, its relationships part is looked up under _rels beside it, and a
							// package relationship there, if any, gives the embedded workbook
							// path.
							ChartShape.Builder chartShapeBuilder = null;

							CT_RelId chartRef = (CT_RelId)refObj;
							String referenceID = chartRef.id;
							@SuppressWarnings("unchecked")
							CT_Relationships relsObj = (CT_Relationships) relsEntity
							.getResource();
							// Chart paths are resolved against this part's absolute path; e.g. a
							// target of charts/chart1.xml gives a chart part whose file name is
							// chart1.xml.
							String target = getTargetById(relsObj,referenceID);
							//Chart location
							ResourcePath _path = new ResourcePath(path.getAbsolutePath(), target);
							//rels location
							ResourcePath chartRels_Path = new ResourcePath(_path.getAbsolutePath(),"_rels/"+_path.getFileName()+".rels");

							//excel location
							ResourcePath xslx_Path = null;

							// The chart's relationships part is optional; without it xslx_Path
							// stays null and no referenced workbook path is given to the builder
							// or to the data providers.
							if(entities.contain(chartRels_Path)){
								@SuppressWarnings("unchecked")
								CT_Relationships chartRels = (CT_Relationships) ((XMLResourceEntity) entities.get(chartRels_Path)).getResource();
								if(chartRels !=null){
									List<CT_Relationship> chartRelsList = chartRels.Relationship;
									for(CT_Relationship rel : chartRelsList){
										// The first relationship whose Type is the package
										// relationship type gives the workbook target; later ones
										// are ignored.
										if("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package".equals(rel.Type)){
											xslx_Path = new ResourcePath(_path.getAbsolutePath(), rel.Target);
											break;
										}
									}
								}
							}

							if (entities.contain(_path)) {
								CT_ChartSpace chartSpace = (CT_ChartSpace) ((XMLResourceEntity) entities
								.get(_path)).getResource();
								// The builder class comes from the first non-empty chart list in
								// this order: bar, 3D bar, line, pie, 3D pie, of-pie. A plot area
								// with none of these leaves the builder null and adds nothing to
								// the group.
								if(chartSpace.chart.plotArea.barChart.size() != 0 ){
									chartShapeBuilder = new BarChartShape2D.Builder(key,graphicFrame.nvGraphicFramePr.cNvPr.name);
								}else if(chartSpace.chart.plotArea.bar3DChart.size()!=0){
									chartShapeBuilder = new BarChartShape3D.Builder(key,graphicFrame.nvGraphicFramePr.cNvPr.name);
								}else if(chartSpace.chart.plotArea.lineChart.size()!=0){
									chartShapeBuilder = new LineChartShape2D.Builder(key,graphicFrame.nvGraphicFramePr.cNvPr.name);
								}else if(chartSpace.chart.plotArea.pieChart.size()!=0){
									chartShapeBuilder = new PieChartShape2D.Builder(key,graphicFrame.nvGraphicFramePr.cNvPr.name);
								}else if(chartSpace.chart.plotArea.pie3DChart.size()!=0){
									chartShapeBuilder = new PieChartShape3D.Builder(key,graphicFrame.nvGraphicFramePr.cNvPr.name);
								}else if(chartSpace.chart.plotArea.ofPieChart.size()!=0){
									chartShapeBuilder = new OfPieChartShape.Builder(key,graphicFrame.nvGraphicFramePr.cNvPr.name); 
								}

								// Everything below runs only when one of the six chart kinds was
								// found.
								if(chartShapeBuilder!=null){


									if(xslx_Path!=null)
										chartShapeBuilder.setReferencedExcelPath(xslx_Path);
									if (graphicFrame.nvGraphicFramePr.cNvPr.descr != null)
										chartShapeBuilder.description(graphicFrame.nvGraphicFramePr.cNvPr.descr);
									if (graphicFrame.nvGraphicFramePr.cNvPr.hidden)
										chartShapeBuilder.hidden(graphicFrame.nvGraphicFramePr.cNvPr.hidden);
									if (graphicFrame.nvGraphicFramePr.cNvGraphicFramePr.graphicFrameLocks != null) {
										CT_GraphicalObjectFrameLocking  graphicFrameLocks = graphicFrame.nvGraphicFramePr.cNvGraphicFramePr.graphicFrameLocks;
										if(graphicFrameLocks.noGrp)
											chartShapeBuilder.noGroup(graphicFrameLocks.noGrp);
										if(graphicFrameLocks.noDrilldown)
											chartShapeBuilder.noDrilldown(graphicFrameLocks.noDrilldown);
										if(graphicFrameLocks.noSelect)
											chartShapeBuilder.noSlection(graphicFrameLocks.noSelect);
										if(graphicFrameLocks.noChangeAspect)
											chartShapeBuilder.noChangeAspect(graphicFrameLocks.noChangeAspect);
										if(graphicFrameLocks.noMove)
											chartShapeBuilder.noMove(graphicFrameLocks.noMove);
										if(graphicFrameLocks.noResize)
											chartShapeBuilder.noResize(graphicFrameLocks.noResize);
									}
									if (graphicFrame.nvGraphicFramePr.nvPr.ph != null) {
										PlaceHolderProperties ph = new PlaceHolderProperties();
										setPlaceHolderProperties(ph, graphicFrame.nvGraphicFramePr.nvPr.ph);
										chartShapeBuilder.setPlaceHolder(ph);
									}
									setShapeProperties(chartShapeBuilder, graphicFrame);

									// Chart style comes from style, or when that is absent from
									// the alternate content's fallback style.
									if(chartSpace.style != null || chartSpace.alternateContent != null){
										if(chartSpace.style != null){
											IntProperty chartStyle = IntProperty.create((int)chartSpace.style.val);
											chartShapeBuilder.setChartStyle(chartStyle);

										}
										else if(chartSpace.alternateContent !=null && chartSpace.alternateContent.Fallback != null && chartSpace.alternateContent.Fallback.style != null){
											IntProperty chartStyle = IntProperty.create((int)chartSpace.alternateContent.Fallback.style.val);
											chartShapeBuilder.setChartStyle(chartStyle);
										}
									}

									// The workbook path is passed so a title taken from a cell
									// reference can be tied to the embedded workbook.
									if(chartSpace.chart.title != null)
										chartShapeBuilder.setChartTitle(convertChartTitle(chartSpace.chart.title,xslx_Path));

									// Each view3D value present is stored under its own id in the
									// order rotX, hPercent, rotY, depthPercent, rAngAx,
									// perspective; absent ones stay unset.
									if(chartSpace.chart.view3D != null){
										View3DProperties view3DProperties = new View3DProperties();
										if(chartSpace.chart.view3D.rotX != null){
											view3DProperties.setProperty(3401, 
													IntProperty.create(chartSpace.chart.view3D.rotX.val));

										}
										if(chartSpace.chart.view3D.hPercent != null){
											view3DProperties.setProperty(3402, 
													IntProperty.create((int)chartSpace.chart.view3D.hPercent.val));
										}
										if(chartSpace.chart.view3D.rotY != null){
											view3DProperties.setProperty(3403, 
													IntProperty.create((int)chartSpace.chart.view3D.rotY.val));
										}
										if(chartSpace.chart.view3D.depthPercent != null){
											view3DProperties.setProperty(3404, 
													IntProperty.create((int)chartSpace.chart.view3D.depthPercent.val));
										}
										if(chartSpace.chart.view3D.rAngAx != null){
											view3DProperties.setProperty(3405, 
													BooleanProperty.create(chartSpace.chart.view3D.rAngAx.val));
										}
										if(chartSpace.chart.view3D.perspective != null){
											view3DProperties.setProperty(3406, 
													IntProperty.create((int)chartSpace.chart.view3D.perspective.val));
										}

										chartShapeBuilder.setView3DProperties(view3DProperties);

									}

									// A plot-area layout is applied only when it is manual.
									if(chartSpace.chart.plotArea.layout !=null &&
											chartSpace.chart.plotArea.layout.manualLayout != null){
										chartShapeBuilder.setPlotAreaLayout(convertLayout(chartSpace.chart.plotArea.layout.manualLayout));
									}

									// The plot area's shape properties become its fill; the chart
									// space's own shape properties become the chart area fill
									// further below.
									if(chartSpace.chart.plotArea.spPr != null)
										chartShapeBuilder.setPlotAreaFill(fillConvertor.convert(chartSpace.chart.plotArea.spPr));


									// Every axis of each kind is converted in document order; an
									// empty list leaves that axis list unset on the builder.
									if(chartSpace.chart.plotArea.valAx.size() != 0){
										List<ChartValueAxis> valueAxises = new ArrayList<ChartValueAxis>();
										for(CT_ValAx ct_ValAx : chartSpace.chart.plotArea.valAx)
											valueAxises.add(convertValueAxis(ct_ValAx));
										chartShapeBuilder.setValueAxises(valueAxises);
									}

									if(chartSpace.chart.plotArea.catAx.size() != 0){
										List<ChartCategoryAxis> categoryAxises = new ArrayList<ChartCategoryAxis>();
										for(CT_CatAx ct_CatAx : chartSpace.chart.plotArea.catAx)
											categoryAxises.add(convertCategoryAxis(ct_CatAx));
										chartShapeBuilder.setCategoryAxises(categoryAxises);
									}

									if(chartSpace.chart.plotArea.serAx.size() != 0){
										List<ChartSeriesAxis> seriesAxises = new ArrayList<ChartSeriesAxis>();
										for(CT_SerAx ct_SerAx : chartSpace.chart.plotArea.serAx)
											seriesAxises.add(convertSeriesAxis(ct_SerAx));
										chartShapeBuilder.setSeriesAxises(seriesAxises);
									}

									// Legend position, per-entry text styles and manual layout are
									// filled by setChartLegendBuilder before the legend is built.
									if(chartSpace.chart.legend != null ){
										ChartLegend.Builder chartLegendBuilder = new ChartLegend.Builder();
										setChartLegendBuilder(chartLegendBuilder, chartSpace.chart.legend);
										chartShapeBuilder.setChartLegend(chartLegendBuilder.build());
									}


									if(chartSpace.spPr != null)
										chartShapeBuilder.setChartAreaFill(fillConvertor.convert(chartSpace.spPr));


									if(chartSpace.chart.plotArea.barChart.size() != 0){
										BarChartShape2D.Builder barChartShape2DBuilder = (BarChartShape2D.Builder)chartShapeBuilder;
										BarChartShape2D.Builder  majorAxisBuilder = (BarChartShape2D.Builder)chartShapeBuilder;
										BarChartShape2D.Builder  minorAxisBuilder = (BarChartShape2D.Builder)chartShapeBuilder;
										if(chartSpace.chart.plotArea.barChart.size() == 1){
											setBarChart2DBuilder(majorAxisBuilder,chartSpace.chart.plotArea.barChart.get(0),fillConvertor,xslx_Path);
											barChartShape2DBuilder.setMajorAixsShape(majorAxisBuilder.build(pptContext));
											groupShapeBuilder.addChild(barChartShape2DBuilder.build(pptContext));

										}else{
											setBarChart2DBuilder(majorAxisBuilder,chartSpace.chart.plotArea.barChart.get(0),fillConvertor,xslx_Path);
											barChartShape2DBuilder.setMajorAixsShape(majorAxisBuilder.build(pptContext));

											setBarChart2DBuilder(minorAxisBuilder,chartSpace.chart.plotArea.barChart.get(1),fillConvertor,xslx_Path);
											barChartShape2DBuilder.setMinorAxisShape(minorAxisBuilder.build(pptContext));

											groupShapeBuilder.addChild(minorAxisBuilder.build(pptContext));


										}	

									} 
									// The whole 3D bar list is passed, but setBarChart3DBuilder
									// reads only its first entry.
									if(chartSpace.chart.plotArea.bar3DChart.size() != 0){

										BarChartShape3D.Builder barChartShape3DBuilder = (BarChartShape3D.Builder)chartShapeBuilder;
										setBarChart3DBuilder(barChartShape3DBuilder,chartSpace.chart.plotArea.bar3DChart,fillConvertor,xslx_Path);
										groupShapeBuilder.addChild(barChartShape3DBuilder.build(pptContext));
									}
									if(chartSpace.chart.plotArea.lineChart.size() != 0 ){
										// reuse chartShapeBuilder when it is a line builder; otherwise a separate builder, as chartShapeBuilder may be of another chart type
										LineChartShape2D.Builder lineChart2DBuilder = chartShapeBuilder instanceof LineChartShape2D.Builder
												? (LineChartShape2D.Builder) chartShapeBuilder
												: new LineChartShape2D.Builder(key,graphicFrame.nvGraphicFramePr.cNvPr.name);
										// Both names refer to the same builder, so the major and
										// minor configurations write into one object.
										LineChartShape2D.Builder majorAxisBuilder = lineChart2DBuilder;
										LineChartShape2D.Builder minorAxisBuilder = lineChart2DBuilder;


										if(chartSpace.chart.plotArea.lineChart.size() == 1){
											setLineChart2DBuilder(majorAxisBuilder,chartSpace.chart.plotArea.lineChart.get(0),fillConvertor,xslx_Path);
											lineChart2DBuilder.setMajorAxisShape(majorAxisBuilder.build(pptContext));

											groupShapeBuilder.addChild(lineChart2DBuilder.build(pptContext));
										}else{
											setLineChart2DBuilder(majorAxisBuilder,chartSpace.chart.plotArea.lineChart.get(0),fillConvertor,xslx_Path);
											lineChart2DBuilder.setMajorAxisShape(majorAxisBuilder.build(pptContext));

											setLineChart2DBuilder(minorAxisBuilder,chartSpace.chart.plotArea.lineChart.get(1),fillConvertor,xslx_Path);
											lineChart2DBuilder.setMinorAxisShape(minorAxisBuilder.build(pptContext));

											groupShapeBuilder.addChild(lineChart2DBuilder.build(pptContext));
										}
									}
									// Only the first pie chart of the plot area is converted.
									if(chartSpace.chart.plotArea.pieChart.size()!=0){
										PieChartShape2D.Builder pieChart2D = (PieChartShape2D.Builder) chartShapeBuilder;
										setPieChart2DBuilder(pieChart2D,chartSpace.chart.plotArea.pieChart.get(0),fillConvertor,xslx_Path);
										groupShapeBuilder.addChild(pieChart2D.build(pptContext));
									}
									// Only the first 3D pie chart is converted, and the cast
									// assumes the builder chosen above is a 3D pie builder.
									if(chartSpace.chart.plotArea.pie3DChart.size()!=0){
										PieChartShape3D.Builder pieChartShape3DBuilder = (PieChartShape3D.Builder) chartShapeBuilder;
										setPieChart3DBuilder(pieChartShape3DBuilder, chartSpace.chart.plotArea.pie3DChart.get(0),fillConvertor,xslx_Path);
										groupShapeBuilder.addChild(pieChartShape3DBuilder.build(pptContext));
									}
									// Only the first of-pie chart is converted, with the same cast
									// assumption for the of-pie builder.
									if(chartSpace.chart.plotArea.ofPieChart.size()!=0){
										OfPieChartShape.Builder ofPieChartShapeBuilder = (OfPieChartShape.Builder) chartShapeBuilder;
										setOfPieChartShapeBuilder(ofPieChartShapeBuilder, chartSpace.chart.plotArea.ofPieChart.get(0),fillConvertor,xslx_Path);
										groupShapeBuilder.addChild(ofPieChartShapeBuilder.build(pptContext));
									}
								}
							}
						}
					}

			}else if(obj instanceof CT_Connector){
				// Connector: key from the ConnectorShape scope, lock flags, start and end
				// connection references, placeholder, geometry, fill and outline, then theme style
				// references, built and added to the group.
				CT_Connector ctConnector = (CT_Connector) obj;
				KeyFactory.Scope scope = KeyFactory.Scope.get(majorClass,identify+"ConnectorShape");
				if (pptContext.getIDFactory().getKeyGenerator(scope) == null)
					pptContext.getIDFactory().setKeyGenerator(scope,
							new KeyFactory.KeyGenerator(1L));
				Key key = pptContext.getIDFactory().getKeyGenerator(scope).createNewKey(String.valueOf(ctConnector.nvCxnSpPr.cNvPr.id));
				pptContext.getIDFactory().getKeyGenerator(scope).appendKey(key);
				ConnectionShape.Builder connectorShapeBuilder = new ConnectionShape.Builder(key,ctConnector.nvCxnSpPr.cNvPr.name);


				if(ctConnector.nvCxnSpPr.cNvCxnSpPr.cxnSpLocks != null){
					connectorShapeBuilder.noGroup(ctConnector.nvCxnSpPr.cNvCxnSpPr.cxnSpLocks.noGrp);
					connectorShapeBuilder.noSlection(ctConnector.nvCxnSpPr.cNvCxnSpPr.cxnSpLocks.noSelect);
					connectorShapeBuilder.noRotation(ctConnector.nvCxnSpPr.cNvCxnSpPr.cxnSpLocks.noRot);
					connectorShapeBuilder.noChangeAspect(ctConnector.nvCxnSpPr.cNvCxnSpPr.cxnSpLocks.noChangeAspect);
					connectorShapeBuilder.noMove(ctConnector.nvCxnSpPr.cNvCxnSpPr.cxnSpLocks.noMove);
					connectorShapeBuilder.noResize(ctConnector.nvCxnSpPr.cNvCxnSpPr.cxnSpLocks.noResize);
					connectorShapeBuilder.noEditPoints(ctConnector.nvCxnSpPr.cNvCxnSpPr.cxnSpLocks.noEditPoints);
					connectorShapeBuilder.noAdjustHandles(ctConnector.nvCxnSpPr.cNvCxnSpPr.cxnSpLocks.noAdjustHandles);
					connectorShapeBuilder.noChangeArrowheads(ctConnector.nvCxnSpPr.cNvCxnSpPr.cxnSpLocks.noChangeArrowheads);
					connectorShapeBuilder.noChangeShapeType(ctConnector.nvCxnSpPr.cNvCxnSpPr.cxnSpLocks.noChangeShapeType);
				}
				// Start and end targets become keys from separate StartConnectorShape and
				// EndConnectorShape scopes using the connected shape's id, together with the
				// connection site index cast to int; these keys are created but not appended.
				if(ctConnector.nvCxnSpPr.cNvCxnSpPr.stCxn != null){
					KeyFactory.Scope startScope = KeyFactory.Scope.get(majorClass,identify+"StartConnectorShape");
					if (pptContext.getIDFactory().getKeyGenerator(startScope) == null)
						pptContext.getIDFactory().setKeyGenerator(startScope,
								new KeyFactory.KeyGenerator(1L));
					Key startKey = pptContext.getIDFactory().getKeyGenerator(startScope).createNewKey(String.valueOf(ctConnector.nvCxnSpPr.cNvCxnSpPr.stCxn.id));
					connectorShapeBuilder.setStartPoint(startKey, (int)ctConnector.nvCxnSpPr.cNvCxnSpPr.stCxn.idx);
				}
				if(ctConnector.nvCxnSpPr.cNvCxnSpPr.endCxn != null){
					KeyFactory.Scope endScope = KeyFactory.Scope.get(majorClass,identify+"EndConnectorShape");
					if (pptContext.getIDFactory().getKeyGenerator(endScope) == null)
						pptContext.getIDFactory().setKeyGenerator(endScope,
								new KeyFactory.KeyGenerator(1L));
					Key endKey = pptContext.getIDFactory().getKeyGenerator(endScope).createNewKey(String.valueOf(ctConnector.nvCxnSpPr.cNvCxnSpPr.endCxn.id));
					connectorShapeBuilder.setEndPoint(endKey, (int)ctConnector.nvCxnSpPr.cNvCxnSpPr.endCxn.idx);
				}
				if(ctConnector.nvCxnSpPr.nvPr.ph != null){
					PlaceHolderProperties placeHolderProperites = new PlaceHolderProperties();
					setPlaceHolderProperties(placeHolderProperites,ctConnector.nvCxnSpPr.nvPr.ph);
					connectorShapeBuilder.setPlaceHolder(placeHolderProperites);

				}
				// spPr is passed without a null check, so every connector must carry shape
				// properties.
				setShapeProperties(connectorShapeBuilder, ctConnector.spPr);

				if(ctConnector.style != null)
					setRefStyle(connectorShapeBuilder,ctConnector.style);

				ConnectionShape connectorShape = connectorShapeBuilder.build(pptContext);
				groupShapeBuilder.addChild(connectorShape);

			}
			else if(obj instanceof CT_Picture){
				// A picture without a blipFill is skipped entirely and adds nothing to the group.
				CT_Picture pic = (CT_Picture) obj;
				if(pic.blipFill != null){
					KeyFactory.Scope pictureScope = KeyFactory.Scope.get(majorClass,identify + "PictureShape");
					if (pptContext.getIDFactory().getKeyGenerator(
							pictureScope) == null)
						pptContext.getIDFactory().setKeyGenerator(
								pictureScope,
								new KeyFactory.KeyGenerator(1L));
					Key key = pptContext.getIDFactory()
							.getKeyGenerator(pictureScope)
							.createNewKey(
									String.valueOf(pic.nvPicPr.cNvPr.id));
					pptContext.getIDFactory().getKeyGenerator(pictureScope)
					.appendKey(key);
					PictureShape.Builder pictureShapeBuilder = new PictureShape.Builder(
							key, pic.nvPicPr.cNvPr.name);

					// cNvPr property

					pictureShapeBuilder.description(pic.nvPicPr.cNvPr.descr);
					// Description and hidden are forwarded unconditionally, even when the
					// description is null.
					pictureShapeBuilder.hidden(pic.nvPicPr.cNvPr.hidden);

					// cNvPicPr property
					pictureShapeBuilder.preferRelativeResize(pic.nvPicPr.cNvPicPr.preferRelativeResize);
					// Picture locks include noCrop in addition to the flags shared with text
					// shapes.
					if (pic.nvPicPr.cNvPicPr.picLocks != null) {
						pictureShapeBuilder
						.noGroup(pic.nvPicPr.cNvPicPr.picLocks.noGrp);
						pictureShapeBuilder
						.noSlection(pic.nvPicPr.cNvPicPr.picLocks.noSelect);
						pictureShapeBuilder
						.noRotation(pic.nvPicPr.cNvPicPr.picLocks.noRot);
						pictureShapeBuilder
						.noChangeAspect(pic.nvPicPr.cNvPicPr.picLocks.noChangeAspect);
						pictureShapeBuilder
						.noMove(pic.nvPicPr.cNvPicPr.picLocks.noMove);
						pictureShapeBuilder
						.noResize(pic.nvPicPr.cNvPicPr.picLocks.noResize);
						pictureShapeBuilder
						.noEditPoints(pic.nvPicPr.cNvPicPr.picLocks.noEditPoints);
						pictureShapeBuilder
						.noAdjustHandles(pic.nvPicPr.cNvPicPr.picLocks.noAdjustHandles);
						pictureShapeBuilder
						.noChangeArrowheads(pic.nvPicPr.cNvPicPr.picLocks.noChangeArrowheads);
						pictureShapeBuilder
						.noChangeShapeType(pic.nvPicPr.cNvPicPr.picLocks.noChangeShapeType);
						pictureShapeBuilder
						.noCrop(pic.nvPicPr.cNvPicPr.picLocks.noCrop);
					}
					if (pic.nvPicPr.nvPr.ph != null) {
						PlaceHolderProperties placeHolderProperties = new PlaceHolderProperties();
						setPlaceHolderProperties(placeHolderProperties,
								pic.nvPicPr.nvPr.ph);
						pictureShapeBuilder
						.setPlaceHolder(placeHolderProperties);
					}

					if (pic.blipFill.blip != null) {

						// When the blip exists, a generator for the plain identify scope is
						// registered with the arguments 0 and the text rId before the fill is
						// converted.
						KeyFactory.Scope blipScope = KeyFactory.Scope.get(
								majorClass, identify
								);
						if (pptContext.getIDFactory().getKeyGenerator(blipScope) == null)
							pptContext.getIDFactory().setKeyGenerator(
									blipScope,
									new KeyFactory.KeyGenerator(0L, "rId"));
						// A new FillConvertor built from this part's relationships, path and image
						// map converts the blip fill.
						FillConvertor   _fillConvertor = new FillConvertor(relsEntity,path,imageMap);
						FillProperty.BlipFill bilpFill = _fillConvertor.convert(pic.blipFill);
						pictureShapeBuilder.setBlipFill(bilpFill);

					}

					// Geometry, fill and outline from shape properties are applied after the blip
					// fill.
					setShapeProperties(pictureShapeBuilder, pic.spPr);
					
					if(pic.style != null)
						setRefStyle(pictureShapeBuilder,pic.style);

					PictureShape pictureSHape = pictureShapeBuilder
							.build(pptContext);

					groupShapeBuilder.addChild(pictureSHape);
				}
			}
		}
	}

	// ---- SheetConvertor.4.java ----
	/**
	 * Converts PowerPoint sheet content into the internal model: group shapes,
	 * placeholders, shape styles, table layout and table properties.
	 */

	/**
	 * 转换组
	 */
	public void setBuilder(GroupShape.Builder groupShapeBuilder,
			CT_GroupShape spTree) {
		// 设置非可视属性
		if (spTree.nvGrpSpPr.cNvPr.descr != null) {
			// Copies group description, hidden flag, locks, placeholder, black-and-white mode,
			// transform and fill onto the builder, then converts its children: first the plain
			// shape list, then the shapes inside alternate content blocks. The builder is shared
			// with dealShapeList, which adds each child to it.
			groupShapeBuilder.description(spTree.nvGrpSpPr.cNvPr.descr);
		}
		groupShapeBuilder.hidden(spTree.nvGrpSpPr.cNvPr.hidden);
		CT_GroupLocking grpSpLocks = spTree.nvGrpSpPr.cNvGrpSpPr.grpSpLocks;
		if (grpSpLocks != null) {
			groupShapeBuilder.noGroup(grpSpLocks.noGrp);
			groupShapeBuilder.noUngroup(grpSpLocks.noUngrp);
			groupShapeBuilder.noSlection(grpSpLocks.noSelect);
			groupShapeBuilder.noRotation(grpSpLocks.noRot);
			groupShapeBuilder.noChangeAspect(grpSpLocks.noChangeAspect);
			groupShapeBuilder.noMove(grpSpLocks.noMove);
			groupShapeBuilder.noResize(grpSpLocks.noResize);
		}
		// placeHolder
		if (spTree.nvGrpSpPr.nvPr.ph != null) {
			PlaceHolderProperties placeHolderProperties = new PlaceHolderProperties();
			setPlaceHolderProperties(placeHolderProperties,
					spTree.nvGrpSpPr.nvPr.ph);
			groupShapeBuilder.setPlaceHolder(placeHolderProperties);
		}

		// 设置可视属性
		if (spTree.grpSpPr.bwMode != null) {
			groupShapeBuilder.setBWMode(Utils
					.getBlackWhiteModeByValue(spTree.grpSpPr.bwMode));
		}
		// Groups use the group overload of translateXFRM, which also keeps the child offset and
		// child extents.
		if (spTree.grpSpPr.xfrm != null) {
			TransformComponent xfrm = translateXFRM(spTree.grpSpPr.xfrm);
			groupShapeBuilder.setTransform(xfrm);
		}

		// One FillConvertor serves the group fill and is passed down for the table and chart fills
		// of the group's direct children.
		FillConvertor fillConvertor = new FillConvertor(relsEntity, path,
				imageMap);
		FillProperty groupShapeFillProperty = fillConvertor
				.convert(spTree.grpSpPr);
		if (groupShapeFillProperty != null) {
			groupShapeBuilder.setFill(groupShapeFillProperty);
		}
		List<ElementRecord> shapeList = spTree.shapeList;
		dealShapeList(groupShapeBuilder, shapeList, fillConvertor);
		// isOk stays true throughout this loop, so each alternate content block contributes the
		// shapes of every Choice and the Fallback branch is not taken.
		boolean isOk = true;
		List<CT_AlternateContent> alternateContents = spTree.alternateContents;
		for (CT_AlternateContent alternateContent : alternateContents) {
			if (isOk) {
				List<CT_Choice> choiceList = alternateContent.Choice;
				for (CT_Choice choice : choiceList) {
					List<ElementRecord> choiceShapeList = choice.shapeList;
					dealShapeList(groupShapeBuilder, choiceShapeList,
							fillConvertor);

				}
			} else {
				CT_Fallback fallBack = alternateContent.Fallback;
				if (fallBack != null) {
					List<ElementRecord> fallBackShapeList = fallBack.shapeList;
					dealShapeList(groupShapeBuilder, fallBackShapeList,
							fillConvertor);
				}
			}
		}
	}

	/**
	 * 设置placeHolder属性
	 */
	public void setPlaceHolderProperties(
			PlaceHolderProperties placeHolderProperties, CT_Placeholder ph) {
		// type
		if (ph.type != null) {
			// type, orient and sz are stored only when given; idx and hasCustomPrompt are always
			// stored, so an idx of 0 and a false prompt flag are written explicitly.
			placeHolderProperties.setProperty(2101,
					EnumProperty.create(Utils.getPlaceHolderTypeByValue(ph.type)));
		}
		if (ph.orient != null) {
			placeHolderProperties.setProperty(
					2102,
					BooleanProperty.create(Utils
							.horizontalPlaceHolderOrient(ph.orient)));
		}
		if (ph.sz != null) {
			placeHolderProperties.setProperty(
					2104,
					EnumProperty.create(Utils
							.getPlaceHolderSizeByValue(ph.sz)));
		}
		placeHolderProperties.setProperty(2103,
				IntProperty.create((int) ph.idx));
		placeHolderProperties.setProperty(
				2105,
				BooleanProperty.create(ph.hasCustomPrompt));
	}
	
	/**
	 * 初始化线条, 填充及字体样式
	 */
	public void setRefStyle(SimpleShape.Builder<? extends SimpleShape> builder,CT_ShapeStyle style) {
		/*
		 * 设置边框样式
		 */
		final CT_StyleMatrixReference lnRef = style.lnRef;
		// Each reference is wrapped in an anonymous ReferenceProperty that resolves against a
		// Theme passed in later, so the theme need not be known during conversion; the captured
		// index and reference are final because anonymous classes can only read effectively final
		// locals. lnRef, fillRef and fontRef are read directly, so each must be present.
		final int lineIdx = (int) style.lnRef.idx;
		ReferenceProperty<ContainerProperty<LineProperties>> ln = new ReferenceProperty<ContainerProperty<LineProperties>>() {
			private static final long serialVersionUID = 1L;

			@Override
			@CheckForNull
			public ContainerProperty<LineProperties> getProperty(Theme theme) {
				// The line index selects a theme line property when the reference is resolved; the
				// reference's own colour is exposed separately through getStyleColor.
				ContainerProperty<LineProperties> p = new ContainerProperty<LineProperties>(
						theme.getLinePropertyById(lineIdx));
				return p;
			}

			/**
			 * 获得样式引用中的颜色
			 */
			@Override
			@CheckForNull
			public ColorProperty getStyleColor() {
				return ColorConvertor.convertCTColor(lnRef);
			}
		};
		builder.setDefaultOutlineStyle(ln);

		/*
		 * 设置填充样式
		 */
		final CT_StyleMatrixReference fillRef = style.fillRef;
		final int fillIdx = (int) style.fillRef.idx;
		ReferenceProperty<FillProperty> fill = new ReferenceProperty<FillProperty>() {
			private static final long serialVersionUID = 1L;

			@Override
			@CheckForNull
			public FillProperty getProperty(Theme theme) {
				// The fill index selects a theme fill property at resolve time.
				return theme.getFillPropertyById(fillIdx);
			}

			@Override
			@CheckForNull
			public ColorProperty getStyleColor() {
				return ColorConvertor.convertCTColor(fillRef);
			}
		};
		builder.setDefaultShapeFill(fill);
		
		//设置字形样式
		
		final CT_FontReference fontRef = style.fontRef;
		// The font index is text: minor and major select the theme's minor or major typeface for
		// the default locale with the east Asian font type, and any other value yields a container
		// around null.
		final String fontIdx = style.fontRef.idx;
		ReferenceProperty<ContainerProperty<FontProperties>> typeface = new ReferenceProperty<ContainerProperty<FontProperties>>() {
			private static final long serialVersionUID = 1L;
			@Override
			@CheckForNull
			public ContainerProperty<FontProperties> getProperty(Theme theme) {
				FontProperties fontProperties = null;
				if("minor".equals(fontIdx)){
					fontProperties = theme.getReferenceMinorTypeFaceByLocale(Locale.getDefault(), FontType.EAST_ASIAN);
				}else if("major".equals(fontIdx)){
					fontProperties = theme.getReferenceMajorTypeFaceByLocale(Locale.getDefault(), FontType.EAST_ASIAN);
				}
				ContainerProperty<FontProperties> p = new ContainerProperty<FontProperties>(fontProperties);
				return p;
			}
			/**
			 * 获得样式引用中的颜色
			 */
			@Override
			@CheckForNull
			public ColorProperty getStyleColor() {
				return ColorConvertor.convertCTColor(fontRef);
			}
		};
		builder.setDefaultTypeface(typeface);
	}

	/**
	 * 设置表格内容.
	 */
	public void setUpTableShapeTree(TableShape shape,
			CT_TableGrid ct_grid, CT_Table tbl, FillConvertor fillConvertor) {
		// 处理表格列
		List<CT_TableCol> gridCol = ct_grid.gridCol;
		// Column widths are read from the grid first so each cell's width can be computed by
		// summing the columns it spans.
		int colSize = gridCol.size();
		int[] cellWidths = new int[colSize];
		int i = 0;
		for (CT_TableCol ct_col : gridCol) {
			cellWidths[i] = (int) ct_col.w;
			i++;
		}
		// 处理表格行
		List<CT_TableRow> tr = tbl.tr;
		// Each row writes its cells' text into the shared content tree, and its row properties are
		// set at the last character after its cells, the same end-position scheme used for
		// paragraphs.
		for (CT_TableRow ct_row : tr) {// 开始处理一行
			// Counts every cell record, merged ones included, so it stays aligned with grid
			// columns when a spanning cell is followed by its horizontally merged placeholders.
			int currentCellIdx = 0;
			int rowHeight = (int) ct_row.h;
			// 表格行属性
			TableRowProperties trProp = new TableRowProperties();
			// Row height is stored as a width property with the same unit code used for margins
			// and cell widths.
			trProp.setProperty(1101, WidthProperty.create(
					2, rowHeight));

			List<CT_TableCell> tc = ct_row.tc;
			for (CT_TableCell ct_cell : tc) { // 一个单元格
				// Horizontally merged cells produce no text, cell properties or positions; only
				// the column index advances.
				if(!ct_cell.hMerge){
					// 表格单元格属性
				TableCellProperties tcProp = new TableCellProperties();
				// 跨列
				if (ct_cell.gridSpan != 1) {
					// A spanning width sums the covered grid columns; e.g. gridSpan 2 starting at
					// column 1 with widths 100, 200 and 300 gives 200 + 300 = 500. Columns past
					// the grid contribute 0.
					tcProp.setProperty(504,
							IntProperty.create(ct_cell.gridSpan));
					int width = 0;
					for (int index = 0; index < ct_cell.gridSpan; index++) {
						width += getColumnWidth(cellWidths, currentCellIdx + index);
					}
					tcProp.setProperty(501,
							WidthProperty.create(2,
									width));
				} else {
					tcProp.setProperty(501,
							WidthProperty.create(2,
									getColumnWidth(cellWidths, currentCellIdx)));
				}
				// 跨行
				if (ct_cell.rowSpan != 1) {
					// rowSpan other than 1 marks the first cell of a vertical merge; vMerge,
					// checked next, replaces that with the continuation value when both are set.
					tcProp.setProperty(503,
							EnumProperty.create(VMergeEnum.FIRSTMERGED));
				}
				if (ct_cell.vMerge) {
					tcProp.setProperty(503,
							EnumProperty.create(VMergeEnum.SUBMERGED));
				}
				// 处理文本
				if (ct_cell.txBody != null) {
					// Cell paragraphs are converted the same way as text shape paragraphs: pieces
					// append text, spans attach at the last character of each piece, and paragraph
					// properties attach at the paragraph's end.
					List<CT_TextParagraph> p2 = ct_cell.txBody.p2;
					// paragraphs
					for (CT_TextParagraph ct_para : p2) {// 段落
						com.lanrobex.office.powerpoint.properties.ParagraphProperties paraProp 
							= new com.lanrobex.office.powerpoint.properties.ParagraphProperties();
						// 设置段落属性
						if(ct_para.pPr != null){
							this.setParaProperties(ct_para.pPr, paraProp);
						}
						
						// finish the paragraph properties
						List<ElementRecord> textList = ct_para.textList;
						
						// An empty paragraph still gets one space flagged EmptyText so its
						// paragraph properties have a position.
						if (textList.size() == 0) {
							SpanProperties spanProperties = new SpanProperties();
							spanProperties.setProperty(132,
									EnumProperty.create(SpecialSpanEnum.EmptyText));
							shape.getContentTree().appendText(String.valueOf(' '));
							shape.getSpanTree().setElementAtPosition(spanProperties,
									shape.getContentTree().getTextLength() - 1);
						} else {
							for (ElementRecord textRecord : textList) {
								
								//一般字符串
								Class<CT_RegularTextRun> c = CT_RegularTextRun.class;
								if (c.isInstance(textRecord)) {// 一般字符串
									CT_RegularTextRun ct_textRun = (CT_RegularTextRun) textRecord;
									SpanProperties spanProperties = new SpanProperties();
									String text = ct_textRun.t.value;
									if (text != null) {
										shape.getContentTree().appendText(text);
									} else {
										shape.getContentTree().appendText(String.valueOf(' '));
										spanProperties.setProperty(132,
												EnumProperty.create(SpecialSpanEnum.EmptyText));
									}
									// properties
									
									CT_TextCharacterProperties rPr = ct_textRun.rPr;
									if (rPr != null) {
										this.setSpanProperties(rPr, spanProperties);
									}
									shape.getSpanTree().setElementAtPosition(spanProperties,
											shape.getContentTree().getTextLength() - 1);
									continue;
								}
								
								//换行符
								if (CT_TextLineBreak.class.isInstance(textRecord)) {
									CT_TextLineBreak textLineBreak = (CT_TextLineBreak) textRecord;
									SpanProperties spanProperties = new SpanProperties();
									spanProperties.setProperty(132,
											EnumProperty.create(SpecialSpanEnum.Br));
									shape.getContentTree().appendText(String.valueOf(' '));
									if (textLineBreak.rPr != null) {
										this.setSpanProperties(textLineBreak.rPr, spanProperties);
									}
									shape.getSpanTree().setElementAtPosition(spanProperties,
											shape.getContentTree().getTextLength() - 1);
									continue;
								}
								
								//字段
								if (CT_TextField.class.isInstance(textRecord)) {
									CT_TextField textField = (CT_TextField) textRecord;
									SpanProperties fieldSpanProperties = new SpanProperties();
									ParagraphProperties fieldParaProperties = new ParagraphProperties();

									if (textField.rPr != null) {
										this.setSpanProperties(textField.rPr,
												fieldSpanProperties);
									}
									if (textField.pPr != null) {
										this.setParaProperties(textField.pPr, fieldParaProperties);
									}
									String text = textField.t.value;
									if (text != null) {
										shape.getContentTree().appendText(text);
									} else {
										shape.getContentTree().appendText(String.valueOf(' '));
										fieldSpanProperties.setProperty(132,
												EnumProperty.create(SpecialSpanEnum.EmptyText));
									}
									shape.getSpanTree().setElementAtPosition(fieldSpanProperties,
											shape.getContentTree().getTextLength() - 1);
								}
							}
						}
						// 记录段落属性
						shape.getParagraphTree().setElementAtPosition(paraProp,
								shape.getContentTree().getTextLength() - 1);
					}
				} else {
					// the content is null
					com.lanrobex.office.powerpoint.properties.ParagraphProperties paraProp 
						= new com.lanrobex.office.powerpoint.properties.ParagraphProperties();
					// A cell without a text body still gets one EmptyText space and an empty
					// paragraph, so it has a position for its cell properties.
					SpanProperties spanProp = new SpanProperties();
					spanProp.setProperty(132,
							EnumProperty.create(SpecialSpanEnum.EmptyText));
					shape.getContentTree().appendText(String.valueOf(' '));
					shape.getSpanTree().setElementAtPosition(spanProp,
							shape.getContentTree().getTextLength() - 1);
					shape.getParagraphTree().setElementAtPosition(paraProp,
							shape.getContentTree().getTextLength() - 1);
				}
				
				// 单元格属性
				
				if(ct_cell.tcPr != null){
					// Margins of 0 are treated as unset and are not stored.
					if(ct_cell.tcPr.marL != 0){
						tcProp.setProperty(509,
								WidthProperty.create(2,
										ct_cell.tcPr.marL));
					}
					if(ct_cell.tcPr.marR != 0){
						tcProp.setProperty(510,
								WidthProperty.create(2,
										ct_cell.tcPr.marR));
					}
					if(ct_cell.tcPr.marT != 0){
						tcProp.setProperty(507,
								WidthProperty.create(2,
										ct_cell.tcPr.marT));
					}
					if(ct_cell.tcPr.marB != 0){
						tcProp.setProperty(508,
								WidthProperty.create(2,
										ct_cell.tcPr.marB));
					}
					
					if(ct_cell.tcPr.vert != null){
						tcProp.setProperty(517, EnumProperty.create(
								Utils.getCellTextDirection(ct_cell.tcPr.vert)));
					}
					if(ct_cell.tcPr.anchor != null){
						// anchor and anchorCtr together select the text box flow through
						// getCellTextBoxFlow.
						tcProp.setProperty(518, EnumProperty.create(
								this.getCellTextBoxFlow(ct_cell.tcPr.anchor,ct_cell.tcPr.anchorCtr)));
					}
					if(ct_cell.tcPr.horzOverflow != null){
						tcProp.setProperty(519, EnumProperty.create(
								Utils.getTextOverflowTypeByValue(ct_cell.tcPr.horzOverflow)));
					}
					
					//边线属性
					if(ct_cell.tcPr.lnL != null){
						// Each border line present is converted by LineConvertor and stored under
						// its own id: left, right, top, bottom and the two diagonals.
						tcProp.setProperty(512, ContainerProperty.create(
								LineConvertor.convert(ct_cell.tcPr.lnL)));
					}
					if(ct_cell.tcPr.lnR != null){
						tcProp.setProperty(514, ContainerProperty.create(
								LineConvertor.convert(ct_cell.tcPr.lnR)));
					}
					if(ct_cell.tcPr.lnT != null){
						tcProp.setProperty(511, ContainerProperty.create(
								LineConvertor.convert(ct_cell.tcPr.lnT)));
					}
					if(ct_cell.tcPr.lnB != null){
						tcProp.setProperty(513, ContainerProperty.create(
								LineConvertor.convert(ct_cell.tcPr.lnB)));
					}
					if(ct_cell.tcPr.lnTlToBr != null){
						tcProp.setProperty(515, ContainerProperty.create(
								LineConvertor.convert(ct_cell.tcPr.lnTlToBr)));
					}
					if(ct_cell.tcPr.lnBlToTr != null){
						tcProp.setProperty(516, ContainerProperty.create(
								LineConvertor.convert(ct_cell.tcPr.lnBlToTr)));
					}
				}
				
				// convert is called with tcPr whether or not it is null, and its result is stored
				// only when non-null.
				FillProperty fillProp = fillConvertor.convert(ct_cell.tcPr);
				if(fillProp !=null){
					tcProp.setProperty(506, fillProp);
				}
				
				// Cell properties attach at the last character of the cell's text, so a cell's
				// range ends where its last paragraph ends.
				shape.getTableCellTree().setElementAtPosition(tcProp,
						shape.getContentTree().getTextLength() - 1);
				}
				currentCellIdx++;
			}
			// Row properties attach at the last character of the row's last cell.
			shape.getTableRowTree().setElementAtPosition(trProp,
					shape.getContentTree().getTextLength() - 1);
		}
	}

	/**
	 * 获取指定列的宽度, 列索引不在表格网格内时返回0
	 */
	private static int getColumnWidth(int[] cellWidths, int idx) {
		// Returns 0 for indices outside the array, so cells spanning past the grid or rows with
		// more cells than grid columns get a width of 0 instead of an exception.
		return idx >= 0 && idx < cellWidths.length ? cellWidths[idx] : 0;
	}

	/**
	 * 根据anchor及是否水平居中计算单元格的textbox flow
	 */
	private TextBoxStyle.TextBoxFlow getCellTextBoxFlow(String anchor, boolean center) {

		// Decision table: with center true, b gives BOTTOM_CENTER, ctr gives CENTER, t gives
		// TOP_CENTER and anything else CENTER; with center false, b gives BOTTOM_LEFT, ctr gives
		// CENTER_LEFT, t gives TOP_LEFT and anything else CENTER_LEFT.
		return center ? "b".equals(anchor) ? TextBoxStyle.TextBoxFlow.BOTTOM_CENTER
				: "ctr".equals(anchor) ? TextBoxStyle.TextBoxFlow.CENTER
						: "t".equals(anchor) ? TextBoxStyle.TextBoxFlow.TOP_CENTER
								: TextBoxStyle.TextBoxFlow.CENTER : "b".equals(anchor) ? TextBoxStyle.TextBoxFlow.BOTTOM_LEFT
				: "ctr".equals(anchor) ? TextBoxStyle.TextBoxFlow.CENTER_LEFT
						: "t".equals(anchor) ? TextBoxStyle.TextBoxFlow.TOP_LEFT
								: TextBoxStyle.TextBoxFlow.CENTER_LEFT;

	}
	
	/**
	 * 设置表格的属性以及table styles
	 */
	public void setTableProperties(TableProperties properties,
			CT_TableProperties ct_properties,FillConvertor convertor ){
		// Flags are stored only when true, so a false flag and an absent one leave the same
		// result.
		if(ct_properties.rtl){
			properties.setProperty(1001, BooleanProperty.create(ct_properties.rtl));
		}
		if(ct_properties.firstRow){
			properties.setProperty(1002, BooleanProperty.create(ct_properties.firstRow));
		}
		if(ct_properties.firstCol){
			properties.setProperty(1003, BooleanProperty.create(ct_properties.firstCol));
		}
		if(ct_properties.lastRow){
			properties.setProperty(1004, BooleanProperty.create(ct_properties.lastRow));
		}
		if(ct_properties.lastCol){
			properties.setProperty(1005, BooleanProperty.create(ct_properties.lastCol));
		}
		if(ct_properties.bandRow){
			properties.setProperty(1006, BooleanProperty.create(ct_properties.bandRow));
		}
		if(ct_properties.bandCol){
			properties.setProperty(1007, BooleanProperty.create(ct_properties.bandCol));
		}
		
		// convert is evaluated twice, once to test for null and once to store, so the stored value
		// is the second result.
		if(convertor.convert(ct_properties) != null){
			properties.setProperty(1008,
					convertor.convert(ct_properties));
		}
		
		//table styles
		if(ct_properties.tableStyle != null){
			// An inline table style is converted directly and wrapped in a direct reference;
			// otherwise a style id is resolved later from the context by UUID.
			TableStylesConvertor tblStyleConvertor = new TableStylesConvertor();
			final TableStyleProperties tableStyleProperties = 
					tblStyleConvertor.convert(ct_properties.tableStyle);
			
			TableStyleReferenceProperty<ContainerProperty<TableStyleProperties>> ref =
					TableStyleReferenceProperty.createDirectRef(ContainerProperty.create(tableStyleProperties));
			properties.setProperty(1010,
					TableStyleableReferenceProperty.create(ref));
						
		}else if(ct_properties.tableStyleId != null){
			
			// Braces are replaced with spaces and the result trimmed, so a braced id becomes a
			// bare UUID string. A malformed id makes UUID.fromString throw
			// IllegalArgumentException, which is printed and leaves the table style property
			// unset.
			try {
				//clear the '{',' ','}'
				String temp = ct_properties.tableStyleId.value.replace('{', ' ').replace('}', ' ').trim();
				//uuid
				final UUID uuid = UUID.fromString(temp);
				
				//set references
				properties.setProperty(1010, TableStyleableReferenceProperty.create(
						new TableStyleReferenceProperty<ContainerProperty<TableStyleProperties>>() {
							private static final long serialVersionUID = 1L;
							@Override
							public ContainerProperty<TableStyleProperties> getTableStyle(
									PPTContext context) {
								// The UUID is captured by the anonymous reference and looked up in
								// the context only when the style is requested.
								return ContainerProperty.create(context.getTableStyle(uuid));
							}
						}));
				
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			
		}
	}

	// ---- SheetConvertor.5.java ----
	/**
	 * 转换TransformComponent的translateXFRM方法处理了flipV，flipH和rotation
	 *
	 */

	public void setShapeProperties(TextShape.Builder builder,
			CT_ShapeProperties spPr){
		// Order: black-and-white mode, transform, then geometry, where custom geometry wins over a
		// preset, then fill and outline. The connector and picture overloads repeat the same
		// sequence.
		if (spPr.bwMode != null) {
			builder.setBWMode(Utils.getBlackWhiteModeByValue(spPr.bwMode));
		}
		if(spPr.xfrm != null){
			TransformComponent xfrm = translateXFRM(spPr.xfrm);
			builder.setTransform(xfrm);
		}
		
		if(spPr.custGeom != null){
			FreeformGeometry freeformGeometry = convertCustomGeometry(spPr.custGeom);
			builder.setGeometry(new FreeformGeometryProvider(freeformGeometry));
		}
		else if(spPr.prstGeom != null){
			// Preset adjust values come from the guide formulas through setAdjustValueMap; without
			// an avLst the preset is created with no adjust map.
			if(spPr.prstGeom.avLst != null){
				Map<String,Double> map =new HashMap<>();
				setAdjustValueMap(map, spPr.prstGeom.avLst.gd);
				PresetGeometryProperty presetGeometryProperty = new PresetGeometryProperty(spPr.prstGeom.prst,map);
				builder.setGeometry(new PresetGeometryProvider(presetGeometryProperty));
			}else{
				PresetGeometryProperty presetGeometryProperty = new PresetGeometryProperty(spPr.prstGeom.prst);
				builder.setGeometry(new PresetGeometryProvider(presetGeometryProperty));
			}
			
		}

		// A new FillConvertor is made per call from this part's relationships, path and image map.
		FillConvertor fillConvertor=new FillConvertor(relsEntity,path,imageMap);
		FillProperty textShapeFillProperty = fillConvertor.convert(spPr);
		if (textShapeFillProperty != null) {
			builder.setShapeFill(textShapeFillProperty);
		}

		
		if(spPr.ln != null){
			LineProperties textShapeLineProperties= LineConvertor.convert(spPr.ln);
			// The outline is set only when the converter returns a value.
			if(textShapeLineProperties != null)
				builder.setShapeOutlineStyle(textShapeLineProperties);
		}
		
	}

	public void setShapeProperties(ChartShape.Builder builder,CT_GraphicalObjectFrame ct_frame){
		// Graphic frames contribute only their transform; xfrm is passed straight to
		// translateXFRM, whose parameter is marked nonnull.
		TransformComponent xfrm = translateXFRM(ct_frame.xfrm);
		builder.setTransform(xfrm);
	}

	public void setShapeProperties(ConnectionShape.Builder builder,
								   CT_ShapeProperties spPr){
		if (spPr.bwMode != null) {
			builder.setBWMode(Utils.getBlackWhiteModeByValue(spPr.bwMode));
		}
		if(spPr.xfrm != null){
			TransformComponent xfrm = translateXFRM(spPr.xfrm);
			builder.setTransform(xfrm);
		}

		if(spPr.custGeom != null){
			FreeformGeometry freeformGeometry = convertCustomGeometry(spPr.custGeom);
			builder.setGeometry(new FreeformGeometryProvider(freeformGeometry));
		}
		else if(spPr.prstGeom != null){
			if(spPr.prstGeom.avLst != null){
				Map<String,Double> map =new HashMap<>();
				setAdjustValueMap(map, spPr.prstGeom.avLst.gd);
				PresetGeometryProperty presetGeometryProperty = new PresetGeometryProperty(spPr.prstGeom.prst,map);
				builder.setGeometry(new PresetGeometryProvider(presetGeometryProperty));
			}else{
				PresetGeometryProperty presetGeometryProperty = new PresetGeometryProperty(spPr.prstGeom.prst);
				builder.setGeometry(new PresetGeometryProvider(presetGeometryProperty));
			}
		}

		FillConvertor fillConvertor=new FillConvertor(relsEntity,path,imageMap);
		FillProperty textShapeFillProperty = fillConvertor.convert(spPr);
		if (textShapeFillProperty != null) {
			builder.setShapeFill(textShapeFillProperty);
		}


		if(spPr.ln != null){
			LineProperties textShapeLineProperties= LineConvertor.convert(spPr.ln);
			if(textShapeLineProperties != null)
				builder.setShapeOutlineStyle(textShapeLineProperties);
		}

	}

	public void setShapeProperties(PictureShape.Builder builder,
								   CT_ShapeProperties spPr){
		if (spPr.bwMode != null) {
			builder.setBWMode(Utils.getBlackWhiteModeByValue(spPr.bwMode));
		}
		if(spPr.xfrm != null){
			TransformComponent xfrm = translateXFRM(spPr.xfrm);
			builder.setTransform(xfrm);
		}

		if(spPr.custGeom != null){
			FreeformGeometry freeformGeometry = convertCustomGeometry(spPr.custGeom);
			builder.setGeometry(new FreeformGeometryProvider(freeformGeometry));
		}
		else if(spPr.prstGeom != null){
			if(spPr.prstGeom.avLst != null){
				Map<String,Double> map =new HashMap<>();
				setAdjustValueMap(map, spPr.prstGeom.avLst.gd);
				PresetGeometryProperty presetGeometryProperty = new PresetGeometryProperty(spPr.prstGeom.prst,map);
				builder.setGeometry(new PresetGeometryProvider(presetGeometryProperty));
			}else{
				PresetGeometryProperty presetGeometryProperty = new PresetGeometryProperty(spPr.prstGeom.prst);
				builder.setGeometry(new PresetGeometryProvider(presetGeometryProperty));
			}
		}

		FillConvertor fillConvertor=new FillConvertor(relsEntity,path,imageMap);
		FillProperty textShapeFillProperty = fillConvertor.convert(spPr);
		if (textShapeFillProperty != null) {
			builder.setShapeFill(textShapeFillProperty);
		}


		if(spPr.ln != null){
			LineProperties textShapeLineProperties= LineConvertor.convert(spPr.ln);
			if(textShapeLineProperties != null)
				builder.setShapeOutlineStyle(textShapeLineProperties);
		}

	}

	public void setShapeProperties(TableShape.Builder builder,CT_GraphicalObjectFrame ct_frame){
		// Same transform-only conversion as for chart frames.
		TransformComponent xfrm = translateXFRM(ct_frame.xfrm);
		builder.setTransform(xfrm);
	}

	/**将ECMA-376最底层的Transform转化到文档最底层基础组件TransformComponent
	 * 【不包括Group式的Transform转换】
	 */

	@Nonnull
	private static TransformComponent translateXFRM(@Nonnull CT_Transform2D xfrm){
		// Rotation and both flips are always set, even when 0 or false; offset and extents only
		// when present.
		TransformComponent result = new TransformComponent();
		result.setProperty(TransformComponent.Rotation, xfrm.rot);
		result.setProperty(TransformComponent.HorizontalFlip,xfrm.flipH);
		result.setProperty(TransformComponent.VerticalFlip,xfrm.flipV);
		
		if(xfrm.off != null)
			result.setProperty(TransformComponent.Offset, Coordinate.of(xfrm.off.x, xfrm.off.y));
		if(xfrm.ext != null)
			result.setProperty(TransformComponent.Extents, Size.of(xfrm.ext.cx, xfrm.ext.cy));
		return result;
	}

	@Nonnull
	private static TransformComponent translateXFRM(@Nonnull CT_GroupTransform2D xfrm){
		// The group variant also copies chOff and chExt into ChildOffset and ChildExtents when
		// present.
		TransformComponent result = new TransformComponent();
		result.setProperty(TransformComponent.Rotation, xfrm.rot);
		result.setProperty(TransformComponent.HorizontalFlip,xfrm.flipH);
		result.setProperty(TransformComponent.VerticalFlip,xfrm.flipV);
		
		if(xfrm.off != null)
			result.setProperty(TransformComponent.Offset, Coordinate.of(xfrm.off.x, xfrm.off.y));
		if(xfrm.ext != null)
			result.setProperty(TransformComponent.Extents, Size.of(xfrm.ext.cx, xfrm.ext.cy));
		if(xfrm.chOff != null)
			result.setProperty(TransformComponent.ChildOffset, Coordinate.of(xfrm.chOff.x, xfrm.chOff.y));
		if(xfrm.chExt != null)
			result.setProperty(TransformComponent.ChildExtents, Size.of(xfrm.chExt.cx, xfrm.chExt.cy));
		return result;
	}

	public void setSpanProperties(CT_TextCharacterProperties rPr, SpanProperties spanProperties){
		// Each attribute is stored only when it differs from its default: false flags, zero sizes
		// and null strings are skipped, so the span holds only what the run states.
		if(rPr.kumimoji){
			spanProperties.setProperty(101, BooleanProperty.create(rPr.kumimoji));
		}
		if(rPr.lang != null){
			spanProperties.setProperty(102, new LanguageID(rPr.lang));
		}
		if(rPr.altLang != null){
			spanProperties.setProperty(103, new LanguageID(rPr.altLang));
		}
		// A size of 0 is treated as absent; e.g. sz 1800 is stored as WidthProperty.create(3,
		// 1800).
		if(rPr.sz != 0){
			spanProperties.setProperty(104,WidthProperty.create(3, rPr.sz));
		}

		if(rPr.b){
			spanProperties.setProperty(105,BooleanProperty.create(rPr.b));
		}

		if(rPr.i){
			spanProperties.setProperty(106,BooleanProperty.create(rPr.i));
		}

		if(rPr.u != null){
			spanProperties.setProperty( 110,EnumProperty.create(Utils.getUnderlineTypeByValue(rPr.u)));
		}
		if(rPr.strike != null){
			spanProperties.setProperty( 113,EnumProperty.create(Utils.getStrikeTypeByValue(rPr.strike)));
		}
		if(rPr.kern != 0){
			spanProperties.setProperty(115,WidthProperty.create(2, rPr.kern));
		}
		if(rPr.cap != null){
			spanProperties.setProperty( 116,EnumProperty.create(Utils.getCapsTypeByValue(rPr.cap)));
		}
		if(rPr.spc != 0){
			spanProperties.setProperty(117,WidthProperty.create(3, rPr.spc));
		}
		if(rPr.normalizeH){
			spanProperties.setProperty(118,BooleanProperty.create(rPr.normalizeH));
		}
		if(rPr.baseline != 0){
			// Baseline shifts use unit code 1, the same code used for percentage spacing in
			// setParaProperties; 0 is skipped.
			spanProperties.setProperty(119,WidthProperty.create(1, rPr.baseline));
		}
		if(rPr.noProof){
			spanProperties.setProperty(120,BooleanProperty.create(rPr.noProof));
		}
		if(rPr.dirty){
			spanProperties.setProperty(121,BooleanProperty.create(rPr.dirty));
		}
		if(rPr.err){
			spanProperties.setProperty(122,BooleanProperty.create(rPr.err));
		}
		if(rPr.smtClean){
			spanProperties.setProperty(123,BooleanProperty.create(rPr.smtClean));
		}
		if(rPr.smtId != 0){
			spanProperties.setProperty(124,IntProperty.create((int)rPr.smtId));
		}
		if(rPr.bmk != null){
			spanProperties.setProperty(125,new StringProperty(rPr.bmk));
		}

		if(rPr.ln != null){
			spanProperties.setProperty(108, ContainerProperty.create(LineConvertor.convert(rPr.ln)));
		}
		// A new FillConvertor per call converts the run fill and is reused below for the underline
		// fill.
		FillConvertor fillConvertor=new FillConvertor(relsEntity,path,imageMap);
		FillProperty textFillProperty = fillConvertor.convert(rPr);
		if (textFillProperty != null) {
			spanProperties.setProperty(107, textFillProperty);

		}
		
		// When uLnTx is present it wins and stores AUTO_LINE; otherwise an explicit uLn is
		// converted.
		if(rPr.uLnTx != null){
			spanProperties.setProperty(111,ContainerProperty.create(LineProperties.AUTO_LINE));
		}
		else if(rPr.uLn != null){
			spanProperties.setProperty(111,ContainerProperty.create(LineConvertor.convert(rPr.uLn)));
		}
		
		// Same precedence for the underline fill: uFillTx stores AUTO_FILL, otherwise uFill is
		// converted.
		if(rPr.uFillTx != null){
			spanProperties.setProperty(112,FillProperty.AUTO_FILL);
		}
		else if(rPr.uFill != null){
			spanProperties.setProperty(112,fillConvertor.convert(rPr.uFill));
		}


		// Each of the four font slots gets its own FontProperties filled by
		// Utils.setTextFontProperties and stored under its own id.
		if(rPr.latin != null){
			FontProperties fontProperties=new FontProperties();
			Utils.setTextFontProperties(rPr.latin,fontProperties);
			spanProperties.setProperty(126,new ContainerProperty<>(fontProperties));
		}

		if(rPr.ea != null){
			FontProperties fontProperties=new FontProperties();
			Utils.setTextFontProperties(rPr.ea,fontProperties);
			spanProperties.setProperty(127,new ContainerProperty<>(fontProperties));
		}

		if(rPr.cs != null){
			FontProperties fontProperties=new FontProperties();
			Utils.setTextFontProperties(rPr.cs,fontProperties);
			spanProperties.setProperty(128,new ContainerProperty<>(fontProperties));
		}

		if(rPr.sym != null){
			FontProperties fontProperties=new FontProperties();
			Utils.setTextFontProperties(rPr.sym,fontProperties);
			spanProperties.setProperty(129,new ContainerProperty<>(fontProperties));
		}

	}

	public void setParaProperties(CT_TextParagraphProperties pPr, ParagraphProperties paraProperties){
		// Zero margins, level, indent and tab size are skipped, as are false flags.
		if(pPr.marL != 0){
			paraProperties.setProperty(201,WidthProperty.create(2, pPr.marL));
		}
		if(pPr.marR != 0){
			paraProperties.setProperty(202, WidthProperty.create(2, pPr.marR));
		}
		if(pPr.lvl != 0){
			paraProperties.setProperty(203,IntProperty.create(pPr.lvl));
		}
		if(pPr.indent != 0){
			paraProperties.setProperty(204, WidthProperty.create(2, pPr.indent));
		}
		if(pPr.algn != null){
			paraProperties.setProperty(205,EnumProperty.create(Utils.getParagraphAlignmentTypeByValue(pPr.algn)));
		}
		if(pPr.defTabSz != 0){
			paraProperties.setProperty(206,WidthProperty.create(2, pPr.defTabSz));
		}
		if(pPr.rtl){
			paraProperties.setProperty(207,BooleanProperty.create(pPr.rtl));
		}
		if(pPr.eaLnBrk){
			paraProperties.setProperty(208, BooleanProperty.create(pPr.eaLnBrk));
		}
		if(pPr.fontAlgn != null){
			paraProperties.setProperty(209, EnumProperty.create(Utils.getTextAlignmentTypeByValue(pPr.fontAlgn)));
		}
		if(pPr.latinLnBrk){
			paraProperties.setProperty(210,BooleanProperty.create(pPr.latinLnBrk));
		}
		if(pPr.hangingPunct){
			paraProperties.setProperty(211,BooleanProperty.create(pPr.hangingPunct));
		}

		// Percentage spacing wins over points when both are present; the two are told apart by the
		// unit code passed to WidthProperty, 1 for percent and 3 for points.
		if(pPr.lnSpc != null){
			if(pPr.lnSpc.spcPct != null){
				paraProperties.setProperty(212,WidthProperty.create(1, pPr.lnSpc.spcPct.val));
			}
			else if(pPr.lnSpc.spcPts != null){
				paraProperties.setProperty(212,WidthProperty.create(3, pPr.lnSpc.spcPts.val));
			}
		}

		if(pPr.spcBef != null){
			if(pPr.spcBef.spcPct != null){
				paraProperties.setProperty(213,WidthProperty.create(1, pPr.spcBef.spcPct.val));
			}
			else if(pPr.spcBef.spcPts != null){
				paraProperties.setProperty(213,WidthProperty.create(3, pPr.spcBef.spcPts.val));
			}
		}

		if(pPr.spcAft != null){
			if(pPr.spcAft.spcPct != null){
				paraProperties.setProperty(214,WidthProperty.create(1, pPr.spcAft.spcPct.val));
			}
			else if(pPr.spcAft.spcPts != null){
				paraProperties.setProperty(214,WidthProperty.create(3, pPr.spcAft.spcPts.val));
			}
		}
		// Bullet colour, size and font each take the follow-text form first, then explicit values;
		// bullet size prefers percent over points.
		if(pPr.buClrTx != null){
			paraProperties.setProperty(215,ColorProperty.fromColorScheme(ColorScheme.ColorSchemeEnum.TextColor));
		}else if(pPr.buClr != null){
			ColorProperty colorProperty=ColorConvertor.convertCTColor(pPr.buClr);
			paraProperties.setProperty(215,colorProperty);
		}

		if(pPr.buSzTx != null){
			paraProperties.setProperty(216,WidthProperty.AUTO_WIDTH);
		}else if(pPr.buSzPct != null){
			paraProperties.setProperty(216,WidthProperty.create(1,pPr.buSzPct.val));
		}else if(pPr.buSzPts != null){
			paraProperties.setProperty(216,WidthProperty.create(3,pPr.buSzPts.val));
		}

		if(pPr.buFontTx != null){
			paraProperties.setProperty(217,new ContainerProperty<>(FontProperties.AUTO_FONT));
		}else if(pPr.buFont != null){
			FontProperties fontProperties=new FontProperties();
			Utils.setTextFontProperties(pPr.buFont,fontProperties);
			ContainerProperty<FontProperties> containerProperty = new ContainerProperty<>(fontProperties);
			paraProperties.setProperty(217,containerProperty);
		}

		// Bullet kind: none, auto-number, character, then picture, with the first present winning;
		// a picture bullet is stored as Property.NULL.
		if(pPr.buNone != null){
			paraProperties.setProperty(218, TextBulletProperty.NoneBullet.getInstance());
		}
		else if(pPr.buAutoNum != null){
			TextBulletProperty.AutoNumberBullet textBulletProperty;
			// startAt 0 is treated as unset and the auto-number bullet is created without a start
			// value.
			if(pPr.buAutoNum.startAt != 0){
				textBulletProperty= TextBulletProperty.AutoNumberBullet.create(
						Utils.getTextBulletNumberTypeByValue(pPr.buAutoNum.type), pPr.buAutoNum.startAt );
			}
			else{
				textBulletProperty = TextBulletProperty.AutoNumberBullet.create(
						Utils.getTextBulletNumberTypeByValue(pPr.buAutoNum.type));
			}
			paraProperties.setProperty(218,textBulletProperty);
		}

		else if(pPr.buChar != null){
			paraProperties.setProperty(218,TextBulletProperty.CharBullet.create(pPr.buChar.char2));
		}
		else if(pPr.buBlip != null){
			paraProperties.setProperty(218,Property.NULL);
		}
		
		// Tab stops default to left alignment and are sorted before storage, so the property holds
		// them in TabElement's natural order regardless of document order.
		if(pPr.tabLst != null){
			List<TabElement> tabElementList = new ArrayList<>();
			for (CT_TextTabStop tabStop : pPr.tabLst.tab) {
				int position = tabStop.pos;
				TabElement.Alignment alignment = TabElement.Alignment.Left;
				if (tabStop.algn != null) {
					alignment = Utils.getTabAlignmentTypeByValue(tabStop.algn);
				}
				TabElement tabElement = new TabElement(position, alignment);
				tabElementList.add(tabElement);
			}
			Collections.sort(tabElementList);
			paraProperties.setProperty(219, new TabsProperty(tabElementList));
		}
		
		// Default run properties are converted by setSpanProperties and nested inside the
		// paragraph properties.
		if(pPr.defRPr != null){
			SpanProperties defaultSpanProperties=new SpanProperties();
			setSpanProperties(pPr.defRPr,defaultSpanProperties);
			paraProperties.setProperty(220,ContainerProperty.create(defaultSpanProperties));
		}

	}


	public void setTextBodyProperties(CT_TextBodyProperties bodyPr,
			TextBodyProperties textBodyProperties) {
		// Rotation 0, false flags and zero column counts are skipped; insets are stored only when
		// given because they are nullable values.
		if (bodyPr.rot != 0) {
			textBodyProperties.setProperty(1901,
					new DegreeProperty(bodyPr.rot));
		}
		if (bodyPr.spcFirstLastPara != false) {
			textBodyProperties.setProperty(1902,
					BooleanProperty.create(bodyPr.spcFirstLastPara));
		}
		if (bodyPr.vertOverflow != null) {
			textBodyProperties
					.setProperty(
							1904,
							EnumProperty.create(Utils
									.getTextOverflowTypeByValue(bodyPr.vertOverflow)));
		}
		if (bodyPr.horzOverflow != null) {
			textBodyProperties
					.setProperty(
							1903,
							EnumProperty.create(Utils
									.getTextOverflowTypeByValue(bodyPr.horzOverflow)));
		}
		if (bodyPr.vert != null) {
			textBodyProperties.setProperty(
					1905,
					EnumProperty.create(Utils
							.getTextDirectionTypeByValue(bodyPr.vert)));
		}
		// wrap none stores false and square stores true; any other value stores nothing.
		if (bodyPr.wrap != null) {
			if ("none".equals(bodyPr.wrap)) {
				textBodyProperties.setProperty(1906,
						BooleanProperty.create(false));
			} else if ("square".equals(bodyPr.wrap)) {
				textBodyProperties.setProperty(1906,
						BooleanProperty.create(true));
			}
		}
		if (bodyPr.lIns != null) {
			textBodyProperties.setProperty(1907,
					WidthProperty.create(2, bodyPr.lIns));
		}
		if (bodyPr.tIns != null) {
			textBodyProperties.setProperty(1908,
					WidthProperty.create(2, bodyPr.tIns));
		}
		if (bodyPr.rIns != null) {
			textBodyProperties.setProperty(1909,
					WidthProperty.create(2, bodyPr.rIns));
		}
		if (bodyPr.bIns != null) {
			textBodyProperties.setProperty(1910,
					WidthProperty.create(2, bodyPr.bIns));
		}
		if (bodyPr.numCol != 0) {
			textBodyProperties.setProperty(1911,
					IntProperty.create(bodyPr.numCol));
		}
		if (bodyPr.spcCol != 0) {
			textBodyProperties.setProperty(1912,
					WidthProperty.create(2,	bodyPr.spcCol));
		}
		if (bodyPr.rtlCol != false) {
			textBodyProperties.setProperty(1913, BooleanProperty.create(bodyPr.rtlCol));
		}
		if (bodyPr.fromWordArt != false) {
			textBodyProperties.setProperty(1914, BooleanProperty.create(bodyPr.fromWordArt));
		}
		if (bodyPr.anchor != null) {
			textBodyProperties.setProperty(1915, EnumProperty.create(Utils.getTextBoxFlowTypeByValue(bodyPr.anchor)));
		}

		if (bodyPr.forceAA != false) {
			textBodyProperties.setProperty(1916, BooleanProperty.create(bodyPr.forceAA));
		}

		if (bodyPr.upright != false) {
			textBodyProperties.setProperty(1918, BooleanProperty.create(bodyPr.upright));
		}
		
		if (bodyPr.compatLnSpc != false) {
			textBodyProperties.setProperty(1917, BooleanProperty.create(bodyPr.compatLnSpc));
		}

		// Autofit: noAutofit, normAutofit and spAutoFit are checked in that order, and the first
		// present decides the autofit kind.
		if (bodyPr.noAutofit != null) {
			textBodyProperties.setProperty(1919, EnumProperty.create(TextBoxStyle.TextAutoFit.NoFix));
		}else if (bodyPr.normAutofit != null) {
			textBodyProperties.setProperty(1919, EnumProperty.create(TextBoxStyle.TextAutoFit.NormalScaleFix));
			if (bodyPr.normAutofit.fontScale != 0) {
				textBodyProperties.setProperty(1920, PercentageProperty.create(bodyPr.normAutofit.fontScale));
			}
			if (bodyPr.normAutofit.lnSpcReduction != 0) {
				textBodyProperties.setProperty(1920, PercentageProperty.create(bodyPr.normAutofit.lnSpcReduction));
			}
		}else if (bodyPr.spAutoFit != null) {
				textBodyProperties.setProperty(1919, EnumProperty.create(TextBoxStyle.TextAutoFit.ShapeFix));
		}
	}

	public void setColorShceme(ColorSchemeOverride colorScheme,
			CT_ColorMappingOverride clrMapOvr) {
		// Only an override mapping applies; when masterClrMapping is present or no override is
		// given, the scheme is left unchanged.
		if (clrMapOvr.masterClrMapping == null
				&& clrMapOvr.overrideClrMapping != null) {
			colorScheme.setOverrideAccent1(Utils.getColorSchemeByValue(
					clrMapOvr.overrideClrMapping.accent1));
			colorScheme.setOverrideAccent2(Utils.getColorSchemeByValue(
					clrMapOvr.overrideClrMapping.accent2));
			colorScheme.setOverrideAccent3(Utils.getColorSchemeByValue(
					clrMapOvr.overrideClrMapping.accent3));
			colorScheme.setOverrideAccent4(Utils.getColorSchemeByValue(
					clrMapOvr.overrideClrMapping.accent4));
			colorScheme.setOverrideAccent5(Utils.getColorSchemeByValue(
					clrMapOvr.overrideClrMapping.accent5));
			colorScheme.setOverrideAccent6(Utils.getColorSchemeByValue(
					clrMapOvr.overrideClrMapping.accent6));

			colorScheme.setOverrideBackground1(Utils.getColorSchemeByValue(
					clrMapOvr.overrideClrMapping.bg1));
			colorScheme.setOverrideBackground2(Utils.getColorSchemeByValue(
					clrMapOvr.overrideClrMapping.bg2));

			colorScheme.setOverrideHyperlink(Utils.getColorSchemeByValue(
					clrMapOvr.overrideClrMapping.hlink));
			colorScheme
					.setOverrideHyperlinkFollowed(Utils
							.getColorSchemeByValue(clrMapOvr.overrideClrMapping.folHlink));

			colorScheme.setOverrideText1(Utils.getColorSchemeByValue(
					clrMapOvr.overrideClrMapping.tx1));
			colorScheme.setOverrideText2(Utils.getColorSchemeByValue(
					clrMapOvr.overrideClrMapping.tx2));
		}
	}

	public void setColorShceme(ColorSchemeOverride colorScheme,
			CT_ColorMapping clrMapOvr) {

		// A full mapping overrides all twelve slots unconditionally: six accents, two backgrounds,
		// two hyperlinks and two text colours.
		colorScheme
				.setOverrideAccent1(Utils.getColorSchemeByValue(clrMapOvr.accent1));
		colorScheme
				.setOverrideAccent2(Utils.getColorSchemeByValue(clrMapOvr.accent2));
		colorScheme
				.setOverrideAccent3(Utils.getColorSchemeByValue(clrMapOvr.accent3));
		colorScheme
				.setOverrideAccent4(Utils.getColorSchemeByValue(clrMapOvr.accent4));
		colorScheme
				.setOverrideAccent5(Utils.getColorSchemeByValue(clrMapOvr.accent5));
		colorScheme
				.setOverrideAccent6(Utils.getColorSchemeByValue(clrMapOvr.accent6));

		colorScheme
				.setOverrideBackground1(Utils.getColorSchemeByValue(clrMapOvr.bg1));
		colorScheme
				.setOverrideBackground2(Utils.getColorSchemeByValue(clrMapOvr.bg2));

		colorScheme
				.setOverrideHyperlink(Utils.getColorSchemeByValue(clrMapOvr.hlink));
		colorScheme.setOverrideHyperlinkFollowed(Utils
				.getColorSchemeByValue(clrMapOvr.folHlink));

		colorScheme
				.setOverrideText1(Utils.getColorSchemeByValue(clrMapOvr.tx1));
		colorScheme
				.setOverrideText2(Utils.getColorSchemeByValue(clrMapOvr.tx2));
	}

	public FreeformGeometry convertCustomGeometry(CT_CustomGeometry2D custGeom) {

		// Builds a FreeformGeometry in this order: adjust guides, formula guides, text rectangle,
		// then one path at a time with its commands.
		FreeformGeometry.Builder builder = new FreeformGeometry.Builder();

		if (custGeom.avLst != null) {
			List<CT_GeomGuide> gd = custGeom.avLst.gd;
			// Guide formulas are parsed into function expressions by Utils and keyed by guide
			// name.
			for (CT_GeomGuide ct_gd : gd) {
				builder.addAdjust(
						ct_gd.name,
						Utils.getFunctionExpressionByValue(ct_gd.fmla));
			}
		}

		if (custGeom.gdLst != null) {
			List<CT_GeomGuide> gd = custGeom.gdLst.gd;
			for (CT_GeomGuide ct_gd : gd) {
				builder.addFmla(
						ct_gd.name,
						Utils.getFunctionExpressionByValue(ct_gd.fmla));
			}
		}

		if (custGeom.rect != null) {
			Expression left = Utils.getExpressionByValue(custGeom.rect.l);
			Expression top =  Utils.getExpressionByValue(custGeom.rect.t);
			Expression right = Utils.getExpressionByValue(custGeom.rect.r2);
			Expression bottom = Utils.getExpressionByValue(custGeom.rect.b);
			builder.setTextRetangle(left, top, right, bottom);
		}
		
		// pathLst is read without a null check, so custom geometry must carry a path list.
		List<CT_Path2D> path = custGeom.pathLst.path;

		for (CT_Path2D ct_path : path) {
			// addPath opens a new path; the size, fill, stroke, extrusion flag and commands that
			// follow apply to it.
			builder.addPath();

			builder.setPathWidth(ct_path.w);
			builder.setPathHeight(ct_path.h);

			if (ct_path.fill != null) {
				builder.setFill(Utils.getCommonPathFillByValue(ct_path.fill));
			}

			builder.setStroke(ct_path.stroke);

			builder.setExtrusionOk(ct_path.extrusionOk);

			List<ElementRecord> commandsList = ct_path.commandsList;

			// Commands keep document order; quadratic curves read two points and cubic curves
			// three, by fixed index.
			for (ElementRecord record : commandsList) {
				if (record instanceof CT_Path2DClose) {
					builder.addCloseCommand();
				} else if (record instanceof CT_Path2DMoveTo) {
					Expression x = Utils
							.getExpressionByValue(((CT_Path2DMoveTo) record).pt.x);
					Expression y = Utils
							.getExpressionByValue(((CT_Path2DMoveTo) record).pt.y);
					builder.addMoveCommand(x, y);
				} else if (record instanceof CT_Path2DLineTo) {
					Expression x = Utils
							.getExpressionByValue(((CT_Path2DLineTo) record).pt.x);
					Expression y = Utils
							.getExpressionByValue(((CT_Path2DLineTo) record).pt.y);
					builder.addLineCommand(x, y);
				} else if (record instanceof CT_Path2DArcTo) {

					Expression wR = Utils
							.getExpressionByValue(((CT_Path2DArcTo) record).wR);
					Expression hR = Utils
							.getExpressionByValue(((CT_Path2DArcTo) record).hR);
					Expression stAng = Utils
							.getExpressionByValue(((CT_Path2DArcTo) record).stAng);
					Expression swAng = Utils
							.getExpressionByValue(((CT_Path2DArcTo) record).swAng);

					builder.addArcCommand(wR, hR, stAng, swAng);

				} else if (record instanceof CT_Path2DQuadBezierTo) {
					List<CT_AdjPoint2D> pt = ((CT_Path2DQuadBezierTo) record).pt;

					Expression x1 = Utils.getExpressionByValue(pt.get(0).x);
					Expression y1 = Utils.getExpressionByValue(pt.get(0).y);

					Expression x2 = Utils.getExpressionByValue(pt.get(1).x);
					Expression y2 = Utils.getExpressionByValue(pt.get(1).y);

					builder.addQuadBezCommand(x1, y1, x2, y2);

				} else if (record instanceof CT_Path2DCubicBezierTo) {
					List<CT_AdjPoint2D> pt = ((CT_Path2DCubicBezierTo) record).pt;

					Expression x1 = Utils.getExpressionByValue(pt.get(0).x);
					Expression y1 = Utils.getExpressionByValue(pt.get(0).y);

					Expression x2 = Utils.getExpressionByValue(pt.get(1).x);
					Expression y2 = Utils.getExpressionByValue(pt.get(1).y);

					Expression x3 = Utils.getExpressionByValue(pt.get(2).x);
					Expression y3 = Utils.getExpressionByValue(pt.get(2).y);

					builder.addCubicBez(x1, y1, x2, y2, x3, y3);
				}

			}

		}

		return builder.build();

	}

	public void setAdjustValueMap(Map<String, Double> map,
			List<CT_GeomGuide> gd) {
		// Each guide formula is split on single spaces and the parts handed to
		// Utils.getAdjustValueByCommand; e.g. val 50000 splits into val and 50000. A repeated
		// guide name replaces the earlier value.
		for (CT_GeomGuide ct_gd : gd) {
			String[] commands = ct_gd.fmla.split(" ");
			map.put(ct_gd.name, Utils.getAdjustValueByCommand(commands));
		}
	}

	public String getTargetById(CT_Relationships rels, String id) {
		// Linear scan returning the Target of the first relationship whose Id equals id, or null
		// when none matches; id must be non-null because equals is called on it.
		String target = null;
		List<CT_Relationship> ct_rels = rels.Relationship;
		for (CT_Relationship rel : ct_rels) {
			if (id.equals(rel.Id)) {
				target = rel.Target;
				break;
			}
		}
		return target;
	}
	
	public ChartValueAxis convertValueAxis(CT_ValAx ct_ax) {
		// Axis id, crossing axis id and position are required: they are read without null checks
		// and cast to int.
		int axisID = (int) ct_ax.axId.val;
		int crossingAxisID = (int) ct_ax.crossAx.val;
		IChartAxis.AxisPosition position = Utils.getAxisPositionByValue(ct_ax.axPos.val);

		ChartValueAxis.Builder builder = new ChartValueAxis.Builder(axisID, crossingAxisID, position);

		// Scaling is required as well and is wrapped in a ChartAxisScaling.
		IChartAxisScaling axisScaling = new ChartAxisScaling(convertAxisScaling(ct_ax.scaling));
		builder.setScaling(axisScaling);
		
		if (ct_ax.delete != null) {
			builder.setDeleted(ct_ax.delete.val);
		}
		
		FillConvertor fillConvertor = new FillConvertor(relsEntity, path, imageMap);
		
		// Gridlines present without shape properties get Utils.DEFAULT_CHART_LINE; with shape
		// properties the fill is always set and the line only when ln is present.
		if (ct_ax.majorGridlines != null) {
			if (ct_ax.majorGridlines.spPr != null) {
				builder.setMajorGridLinesFillProperties(fillConvertor.convert(ct_ax.majorGridlines.spPr));
				if (ct_ax.majorGridlines.spPr.ln != null) {
					builder.setMajorGridLinesProperties(LineConvertor.convertChartGridLine(ct_ax.majorGridlines.spPr.ln));
				}
			}else {
				builder.setMajorGridLinesProperties(Utils.DEFAULT_CHART_LINE);
			}
		}
		
		if (ct_ax.minorGridlines != null) {
			if (ct_ax.minorGridlines.spPr != null) {
				builder.setMinorGridLinesFillProperties(fillConvertor.convert(ct_ax.minorGridlines.spPr));
				if (ct_ax.minorGridlines.spPr.ln != null) {
					builder.setMinorGridLinesProperties(LineConvertor.convertChartGridLine(ct_ax.minorGridlines.spPr.ln));
				}
			}else {
				builder.setMinorGridLinesProperties(Utils.DEFAULT_CHART_LINE);
			}
		}
		if (ct_ax.numFmt != null) {
			builder.setNumberFormat(ct_ax.numFmt.formatCode);
		}
		if (ct_ax.majorTickMark != null) {
			builder.setMajorTickMarkPosition(Utils.getScalingTickMarkByValue(ct_ax.majorTickMark.val));
		}
		if (ct_ax.minorTickMark != null) {
			builder.setMinorTickMarkPosition(Utils.getScalingTickMarkByValue(ct_ax.minorTickMark.val));
		}
		if (ct_ax.tickLblPos != null) {
			builder.setTickLabalPosition(Utils.getScalingTickLebalByValue(ct_ax.tickLblPos.val));
		}
		if (ct_ax.spPr != null) {
			if (ct_ax.spPr.ln != null) {
				builder.setAxisLineProperties(LineConvertor.convert(ct_ax.spPr.ln));
			}
		}
		// Only the default run properties of the first text paragraph style the axis text.
		if (ct_ax.txPr != null) {
			if (ct_ax.txPr.p2.get(0).pPr != null) {
				if (ct_ax.txPr.p2.get(0).pPr.defRPr != null) {
					SpanProperties spanProp = new SpanProperties();
					setSpanProperties(ct_ax.txPr.p2.get(0).pPr.defRPr, spanProp);
					builder.setAxisTextStyle(spanProp);
				}
			}
		}
		// crosses wins over crossesAt when both are present.
		if (ct_ax.crosses != null || ct_ax.crossesAt != null) {
			if (ct_ax.crosses != null) {
				IChartAxisCrossesPosition crossesPosition = new ChartAxisCrossesPosition(Utils.getAxisCrossesByValue(ct_ax.crosses.val));
				builder.setCrossesPosition(crossesPosition);
			} else if (ct_ax.crossesAt != null) {
				IChartAxisCrossesPosition crossesPosition = new ChartAxisCrossesAtPosition(ct_ax.crossesAt.val);
				builder.setCrossesPosition(crossesPosition);
			}
		}
		if (ct_ax.crossBetween != null) {
			builder.setCrossBetween(EnumProperty.create(Utils.getCrossBetween(ct_ax.crossBetween.val)));
		}
		if (ct_ax.majorUnit != null) {
			builder.setMajorUnit(DoubleProperty.create(ct_ax.majorUnit.val));
		}
		if (ct_ax.minorUnit != null) {
			builder.setMinorUnit(DoubleProperty.create(ct_ax.minorUnit.val));
		}
		// A custom display unit wins over a built-in one.
		if (ct_ax.dispUnits != null) {
			if (ct_ax.dispUnits.custUnit != null) {
				IChartAxisDisplayUnits displayUnit = new ChartAxisCustomDisplayUnit(ct_ax.dispUnits.custUnit.val);
				builder.setDisplayUnit(displayUnit);
			}else if (ct_ax.dispUnits.builtInUnit != null) {
				IChartAxisDisplayUnits displayUnit = new ChartAxisBuiltInDisplayUnit(Utils.getBuiltInDisplayType(ct_ax.dispUnits.builtInUnit.val));
				builder.setDisplayUnit(displayUnit);
			}
		}
		return builder.build();
	}

	// ---- SheetConvertor.7.java ----
	// Converts chart axes, chart titles, manual layouts, axis scalings and value data sets
	// from their parsed forms into chart model objects.

	public ChartCategoryAxis convertCategoryAxis(CT_CatAx ct_ax){
		
		// Category axes share the value-axis conversion for ids, scaling, gridlines, ticks, line,
		// text and crossing, and add automatic, label alignment, offset and skip settings.
		int axisID = (int)ct_ax.axId.val;
		int crossingAxisID = (int)ct_ax.crossAx.val;
		IChartAxis.AxisPosition position = Utils.getAxisPositionByValue(ct_ax.axPos.val);
		ChartCategoryAxis.Builder builder = new ChartCategoryAxis.Builder(axisID, crossingAxisID, position);
		
		IChartAxisScaling axisScaling = new ChartAxisScaling(convertAxisScaling(ct_ax.scaling));
		builder.setScaling(axisScaling);
		
		if(ct_ax.delete != null){
			builder.setDeleted(ct_ax.delete.val);
		}
		
		FillConvertor fillConvertor = new FillConvertor(relsEntity, path, imageMap);
		
		if(ct_ax.majorGridlines != null){
			if(ct_ax.majorGridlines.spPr != null){
				builder.setMajorGridLinesFillProperties(fillConvertor.convert(ct_ax.majorGridlines.spPr));
				if(ct_ax.majorGridlines.spPr.ln != null){
					builder.setMajorGridLinesProperties(LineConvertor.convertChartGridLine(ct_ax.majorGridlines.spPr.ln));
				}
			}else {
				builder.setMajorGridLinesProperties(Utils.DEFAULT_CHART_LINE);
			}
		}
		
		if(ct_ax.minorGridlines != null){
			if(ct_ax.minorGridlines.spPr != null){
				builder.setMinorGridLinesFillProperties(fillConvertor.convert(ct_ax.minorGridlines.spPr));
				if(ct_ax.minorGridlines.spPr.ln != null){
					builder.setMinorGridLinesProperties(LineConvertor.convertChartGridLine(ct_ax.minorGridlines.spPr.ln));
				}
			}else {
				builder.setMinorGridLinesProperties(Utils.DEFAULT_CHART_LINE);
			}
		}
		
		if(ct_ax.numFmt != null) {
			builder.setNumberFormat(ct_ax.numFmt.formatCode);
		}
		
		if(ct_ax.majorTickMark != null){
			builder.setMajorTickMarkPosition(Utils.getScalingTickMarkByValue(ct_ax.majorTickMark.val));
		}
		
		if(ct_ax.minorTickMark != null){
			builder.setMinorTickMarkPosition(Utils.getScalingTickMarkByValue(ct_ax.minorTickMark.val));
		}
		
		if(ct_ax.tickLblPos != null){
			builder.setTickLabalPosition(Utils.getScalingTickLebalByValue(ct_ax.tickLblPos.val));
		}
		
		if(ct_ax.spPr != null && ct_ax.spPr.ln != null){
			builder.setAxisLineProperties(LineConvertor.convert(ct_ax.spPr.ln));
		}
		
		// The condition short-circuits, so a text properties block with no paragraph style is
		// skipped without error.
		if(ct_ax.txPr != null && ct_ax.txPr.p2.get(0).pPr != null && ct_ax.txPr.p2.get(0).pPr.defRPr != null) {
			SpanProperties spanProp = new SpanProperties();
			setSpanProperties(ct_ax.txPr.p2.get(0).pPr.defRPr, spanProp);
			builder.setAxisTextStyle(spanProp);
		}
		
		if(ct_ax.crosses != null || ct_ax.crossesAt != null) {
			if(ct_ax.crosses != null) {
				IChartAxisCrossesPosition crossesPosition = new ChartAxisCrossesPosition(Utils.getAxisCrossesByValue(ct_ax.crosses.val));
				builder.setCrossesPosition(crossesPosition);
			}else if(ct_ax.crossesAt != null) {
				IChartAxisCrossesPosition crossesPosition = new ChartAxisCrossesAtPosition(ct_ax.crossesAt.val);
				builder.setCrossesPosition(crossesPosition);
			}
		}
		
		if(ct_ax.auto != null) {
			builder.setAutomatic(BooleanProperty.create(ct_ax.auto.val));
		}
		
		if(ct_ax.lblAlgn != null) {
			builder.setLabelAlignment(EnumProperty.create(Utils.getCategoryAxisLableAlignment(ct_ax.lblAlgn.val)));
		}
		
		if(ct_ax.lblOffset != null) {
			int offset = (int)(ct_ax.lblOffset.val);
			builder.setLabelOffset(IntProperty.create(offset));
		}
		
		if(ct_ax.tickLblSkip != null) {
			builder.setTickLabelSkip(IntProperty.create((int)ct_ax.tickLblSkip.val));
		}
		
		if(ct_ax.tickMarkSkip != null) {
			builder.setTickMarkSkip(IntProperty.create((int)ct_ax.tickMarkSkip.val));
		}
		
		if(ct_ax.noMultiLvlLbl != null) {
			builder.setNoMultiplyLevelLabels(BooleanProperty.create(ct_ax.noMultiLvlLbl.val));
		}
		
		return builder.build();
	}
	
	public ChartSeriesAxis convertSeriesAxis(CT_SerAx ct_ax){
		
		// Series axes convert the shared settings plus tick label and tick mark skips.
		int axisID = (int)ct_ax.axId.val;
		int crossingAxisID = (int)ct_ax.crossAx.val;
		IChartAxis.AxisPosition position = Utils.getAxisPositionByValue(ct_ax.axPos.val);
		ChartSeriesAxis.Builder builder = new ChartSeriesAxis.Builder(axisID, crossingAxisID, position);
		
		IChartAxisScaling axisScaling = new ChartAxisScaling(convertAxisScaling(ct_ax.scaling));
		builder.setScaling(axisScaling);
		
		if(ct_ax.delete != null){
			builder.setDeleted(ct_ax.delete.val);
		}
		
		FillConvertor fillConvertor = new FillConvertor(relsEntity, path, imageMap);
		
		if(ct_ax.majorGridlines != null){
			if(ct_ax.majorGridlines.spPr != null){
				builder.setMajorGridLinesFillProperties(fillConvertor.convert(ct_ax.majorGridlines.spPr));
				if(ct_ax.majorGridlines.spPr.ln != null){
					// Gridline lines here go through LineConvertor.convert, not
					// convertChartGridLine as in the value and category axes.
					builder.setMajorGridLinesProperties(LineConvertor.convert(ct_ax.majorGridlines.spPr.ln));
				}
			}else {
				builder.setMajorGridLinesProperties(Utils.DEFAULT_CHART_LINE);
			}
		}
		
		if(ct_ax.minorGridlines != null){
			if(ct_ax.minorGridlines.spPr != null){
				builder.setMinorGridLinesFillProperties(fillConvertor.convert(ct_ax.minorGridlines.spPr));
				if(ct_ax.minorGridlines.spPr.ln != null){
					builder.setMinorGridLinesProperties(LineConvertor.convert(ct_ax.minorGridlines.spPr.ln));
				}
			}else {
				builder.setMinorGridLinesProperties(Utils.DEFAULT_CHART_LINE);
			}
		}
		
		if(ct_ax.numFmt != null) {
			builder.setNumberFormat(ct_ax.numFmt.formatCode);
		}
		
		if(ct_ax.majorTickMark != null){
			builder.setMajorTickMarkPosition(Utils.getScalingTickMarkByValue(ct_ax.majorTickMark.val));
		}
		
		if(ct_ax.minorTickMark != null){
			builder.setMinorTickMarkPosition(Utils.getScalingTickMarkByValue(ct_ax.minorTickMark.val));
		}
		
		if(ct_ax.tickLblPos != null){
			builder.setTickLabalPosition(Utils.getScalingTickLebalByValue(ct_ax.tickLblPos.val));
		}
		
		if(ct_ax.spPr != null && ct_ax.spPr.ln != null){
			builder.setAxisLineProperties(LineConvertor.convert(ct_ax.spPr.ln));
		}
		
		if(ct_ax.txPr != null && ct_ax.txPr.p2.get(0).pPr != null && ct_ax.txPr.p2.get(0).pPr.defRPr != null) {
			SpanProperties spanProp = new SpanProperties();
			setSpanProperties(ct_ax.txPr.p2.get(0).pPr.defRPr, spanProp);
			builder.setAxisTextStyle(spanProp);
		}
		
		if(ct_ax.crosses != null || ct_ax.crossesAt != null) {
			if(ct_ax.crosses != null) {
				IChartAxisCrossesPosition crossesPosition = new ChartAxisCrossesPosition(Utils.getAxisCrossesByValue(ct_ax.crosses.val));
				builder.setCrossesPosition(crossesPosition);
			}else if(ct_ax.crossesAt != null) {
				IChartAxisCrossesPosition crossesPosition = new ChartAxisCrossesAtPosition(ct_ax.crossesAt.val);
				builder.setCrossesPosition(crossesPosition);
			}
		}
		
		if(ct_ax.tickLblSkip != null) {
			builder.setTickLabelSkip(IntProperty.create((int)ct_ax.tickLblSkip.val));
		}
		
		if(ct_ax.tickMarkSkip != null) {
			builder.setTickMarkSkip(IntProperty.create((int)ct_ax.tickMarkSkip.val));
		}
		
		return builder.build();
	}
	
	public ChartTitle convertChartTitle(CT_Title ct_title, ResourcePath excelPath){
		// Text comes either from a cell reference, with its cached strings kept as a cache, or
		// from rich text, in which case only the first run of the first paragraph is used, and
		// only when that run is a regular text run.
		ChartTitle.Builder builder = new ChartTitle.Builder();
		if(ct_title.tx != null) {
			
			if(ct_title.tx.strRef != null) {
				IDataSetProvider provider;
				ExternalDataSource dataSource = null;
				getEmbeddingExcelFile(excelPath);
				String query = ct_title.tx.strRef.f.value;
				if(ct_title.tx.strRef.strCache != null) {
					TextDataSet dataSet = new TextDataSet();
					TextData textData;
					// Cached points are keyed by their idx, not their list position, so a sparse
					// cache keeps its gaps.
					for(int i=0; i<ct_title.tx.strRef.strCache.pt.size(); i++) {
						textData = new TextData(ct_title.tx.strRef.strCache.pt.get(i).v.value);
						dataSet.put((int)ct_title.tx.strRef.strCache.pt.get(i).idx, textData);
					}
					NativeDataSetProvider<TextData> cache = new NativeDataSetProvider<TextData>(dataSet);
					provider = new ExternalStringDataSetProvider(dataSource, query, cache);
				}else {
					provider = new ExternalStringDataSetProvider(dataSource, query);
				}
				builder.setDataProvider(provider);
			}else if(ct_title.tx.rich != null){
				if(ct_title.tx.rich.p2.get(0).textList.size() != 0 && 
					ct_title.tx.rich.p2.get(0).textList.get(0) instanceof CT_RegularTextRun) {
					CT_RegularTextRun r = (CT_RegularTextRun)ct_title.tx.rich.p2.get(0).textList.get(0);
					if(r.rPr != null){
						SpanProperties spanProp = new SpanProperties();
						setSpanProperties(r.rPr, spanProp);
						builder.setTextStyle(spanProp);
					}
					builder.setText(r.t.value);
				}
			}
		}
		
		if(ct_title.layout != null) {
			if(ct_title.layout.manualLayout != null) {
				builder.setLayout(convertLayout(ct_title.layout.manualLayout));
			}
		}
		
		if(ct_title.overlay != null) {
			builder.setOverlay(BooleanProperty.create(ct_title.overlay.val));
		}
		
		return builder.build();
	}
	
	public ManualLayoutProperties convertLayout(CT_ManualLayout ct_manualLayout) {
		// Each manual-layout value present is stored under its own id; modes go through
		// Utils.getLayoutModeType, and coordinates and sizes are stored as doubles.
		ManualLayoutProperties prop = new ManualLayoutProperties();
		
		if(ct_manualLayout.layoutTarget != null) {
			prop.setProperty(3001, EnumProperty.create(Utils.getLayoutTargetType(ct_manualLayout.layoutTarget.val)));
		}
		
		if(ct_manualLayout.xMode != null) {
			prop.setProperty(3002, EnumProperty.create(Utils.getLayoutModeType(ct_manualLayout.xMode.val)));
		}
		
		if(ct_manualLayout.yMode != null) {
			prop.setProperty(3003, EnumProperty.create(Utils.getLayoutModeType(ct_manualLayout.yMode.val)));
		}
		
		if(ct_manualLayout.wMode != null) {
			prop.setProperty(3004, EnumProperty.create(Utils.getLayoutModeType(ct_manualLayout.wMode.val)));
		}
		
		if(ct_manualLayout.hMode != null) {
			prop.setProperty(3005, EnumProperty.create(Utils.getLayoutModeType(ct_manualLayout.hMode.val)));
		}
		
		if(ct_manualLayout.x != null) {
			prop.setProperty(3006, DoubleProperty.create(ct_manualLayout.x.val));
		}
		
		if(ct_manualLayout.y != null) {
			prop.setProperty(3007, DoubleProperty.create(ct_manualLayout.y.val));
		}
		
		if(ct_manualLayout.w != null) {
			prop.setProperty(3008, DoubleProperty.create(ct_manualLayout.w.val));
		}
		
		if(ct_manualLayout.h != null) {
			prop.setProperty(3009, DoubleProperty.create(ct_manualLayout.h.val));
		}
		
		return prop;
	}

	public AxisScalingProperties convertAxisScaling(CT_Scaling ct_scaling) {
		// Each scaling value present is stored under its own id; orientation goes through
		// Utils.getScalingOrientationByValue.
		AxisScalingProperties prop = new AxisScalingProperties();
		
		if(ct_scaling.logBase!=null) {
			prop.setProperty(3301, DoubleProperty.create(ct_scaling.logBase.val));
		}
		
		if(ct_scaling.orientation != null) {
			prop.setProperty(3302, EnumProperty.create(Utils.getScalingOrientationByValue(ct_scaling.orientation.val)));
		}
		
		if(ct_scaling.max != null) {
			prop.setProperty(3303, DoubleProperty.create(ct_scaling.max.val));
		}
		
		if(ct_scaling.min != null) {
			prop.setProperty(3304, DoubleProperty.create(ct_scaling.min.val));
		}
		
		return prop;
	}
	
	public IDataSetProvider<NumberData> convertValueProvider(CT_BarSer ct_ser, ResourcePath excelPath){
		// Returns null when the series has no values. A reference becomes an external provider
		// with the formula text as query and, when present, a cache of parsed points; a literal
		// becomes a plain NumberDataSetProvider.
		IDataSetProvider<NumberData> provider = null;
		if(ct_ser.val != null){
			CT_NumDataSource ct_num = ct_ser.val;
			NumberDataSet dataSet;
			if(ct_num.numRef != null){
				ExternalDataSource dataSource = null;
				getEmbeddingExcelFile(excelPath);
				NativeDataSetProvider<NumberData> cache = null;
				String query = ct_num.numRef.f.value;
				if(ct_num.numRef.numCache != null){
					CT_NumData numCache = ct_num.numRef.numCache;
					if(numCache.formatCode != null){
						dataSet = new NumberDataSet(numCache.formatCode.value);
					}else{
						dataSet = new NumberDataSet();
					}
					NumberData numberData;
					// In the cache, a value that fails to parse becomes 0 rather than aborting;
					// e.g. an empty string gives NumberData 0. Literal points further down have no
					// such fallback, so unparsable text there throws NumberFormatException.
					for(int i=0;i<numCache.pt.size();i++){
						if(numCache.pt.get(i).formatCode != null){
							try{
								numberData = new NumberData(numCache.pt.get(i).formatCode, Double.parseDouble(numCache.pt.get(i).v.value));
							}catch(Exception e){
								numberData = new NumberData(Double.parseDouble("0"));
							}
						}else{
							try{
								numberData = new NumberData(Double.parseDouble(numCache.pt.get(i).v.value));
							}catch(Exception e){
								numberData = new NumberData(Double.parseDouble("0"));
							}
						}
						dataSet.put((int)numCache.pt.get(i).idx, numberData);
					}
					cache = new NativeDataSetProvider<NumberData>(dataSet);
				}
				provider = new ExternalNumberDataSetProvider(dataSource, query, cache);
			}else {
				// Without numRef, numLit is read without a null check, so one of the two must be
				// present.
				if(ct_num.numLit.formatCode != null){
					dataSet = new NumberDataSet(ct_num.numLit.formatCode.value);
				}else{
					dataSet = new NumberDataSet();
				}
				NumberData numberData;
				for(int i = 0;i < ct_num.numLit.pt.size();i++){
					if(ct_num.numLit.pt.get(i).formatCode != null){
						numberData = new NumberData(ct_num.numLit.pt.get(i).formatCode, Double.parseDouble(ct_num.numLit.pt.get(i).v.value));
					}else{
						numberData = new NumberData(Double.parseDouble(ct_num.numLit.pt.get(i).v.value));
					}
					dataSet.put((int)ct_num.numLit.pt.get(i).idx,numberData);
				}
				provider = new NumberDataSetProvider(dataSet);
			}
		}
		return provider;
	}
	
	public IDataSetProvider<NumberData> convertValueProvider(CT_LineSer ct_ser, ResourcePath excelPath) {
		// Line series values are converted exactly as bar series values, with the same cache parse
		// fallback.
		IDataSetProvider<NumberData> provider = null;
		if(ct_ser.val != null){
			CT_NumDataSource ct_num = ct_ser.val;
			NumberDataSet dataSet;
			if(ct_num.numRef != null){
				ExternalDataSource dataSource = null;
				getEmbeddingExcelFile(excelPath);
				NativeDataSetProvider<NumberData> cache = null;
				String query = ct_num.numRef.f.value;
				if(ct_num.numRef.numCache != null){
					CT_NumData numCache = ct_num.numRef.numCache;
					if(numCache.formatCode != null){
						dataSet = new NumberDataSet(numCache.formatCode.value);
					}else{
						dataSet = new NumberDataSet();
					}
					NumberData numberData;
					for(int i=0;i<numCache.pt.size();i++){
						if(numCache.pt.get(i).formatCode != null){
							try{
								numberData = new NumberData(numCache.pt.get(i).formatCode, Double.parseDouble(numCache.pt.get(i).v.value));
							}catch(Exception e){
								numberData = new NumberData(Double.parseDouble("0"));
							}
						}else{
							try{
								numberData = new NumberData(Double.parseDouble(numCache.pt.get(i).v.value));
							}catch(Exception e){
								numberData = new NumberData(Double.parseDouble("0"));
							}
						}
						dataSet.put((int)numCache.pt.get(i).idx, numberData);
					}
					cache = new NativeDataSetProvider<NumberData>(dataSet);
				}
				provider = new ExternalNumberDataSetProvider(dataSource, query, cache);
			}else {
				if(ct_num.numLit.formatCode != null){
					dataSet = new NumberDataSet(ct_num.numLit.formatCode.value);
				}else{
					dataSet = new NumberDataSet();
				}
				NumberData numberData;
				for(int i = 0;i < ct_num.numLit.pt.size();i++){
					if(ct_num.numLit.pt.get(i).formatCode != null){
						numberData = new NumberData(ct_num.numLit.pt.get(i).formatCode, Double.parseDouble(ct_num.numLit.pt.get(i).v.value));
					}else{
						numberData = new NumberData(Double.parseDouble(ct_num.numLit.pt.get(i).v.value));
					}
					dataSet.put((int)ct_num.numLit.pt.get(i).idx,numberData);
				}
				provider = new NumberDataSetProvider(dataSet);
			}
		}
		return provider;
	}

	// ---- SheetConvertor.8.java ----

    public IDataSetProvider<NumberData> convertValueProvider(CT_PieSer serie, ResourcePath path) {
        // Pie series values: same structure as the bar and line overloads, but cached points have
        // no parse fallback, so unparsable text throws.
        IDataSetProvider<NumberData> valProvider = null;
        if (serie.val != null) {
            if (serie.val.numRef == null) {
                //convert local numlit
                NumberDataSet localvals;
                if (serie.val.numLit.formatCode != null) {
                    localvals = new NumberDataSet(serie.val.numLit.formatCode.value);
                } else {
                    localvals = new NumberDataSet();
                }
                for (int j = 0; j < serie.val.numLit.pt.size(); j++) {
                    NumberData data;
                    if (serie.val.numLit.pt.get(j).formatCode != null) {
                        data = new NumberData(serie.val.numLit.pt.get(j).formatCode, Double.parseDouble(serie.val.numLit.pt.get(j).v.value));
                    } else {
                        data = new NumberData(Double.parseDouble(serie.val.numLit.pt.get(j).v.value));
                    }
                    localvals.put((int) serie.val.numLit.pt.get(j).idx, data);
                }
                valProvider = new NumberDataSetProvider(localvals);
            } else {
                //convert NumRef
                ExternalDataSource datasrc = null;
                getEmbeddingExcelFile(path);
                String query = serie.val.numRef.f.value;
                NativeDataSetProvider<NumberData> cache = null;
                if (serie.val.numRef.numCache != null) {
                    CT_NumData numCache = serie.val.numRef.numCache;
                    NumberDataSet numberDataSet;
                    if (numCache.formatCode != null) {
                        numberDataSet = new NumberDataSet(numCache.formatCode.value);
                    } else {
                        numberDataSet = new NumberDataSet();
                    }
                    for (int j = 0; j < numCache.pt.size(); j++) {
                        NumberData numberData;
                        if (numCache.pt.get(j).formatCode != null) {
                            numberData = new NumberData(numCache.pt.get(j).formatCode, Double.parseDouble(numCache.pt.get(j).v.value));
                        } else {
                            numberData = new NumberData(Double.parseDouble(numCache.pt.get(j).v.value));
                        }
                        numberDataSet.put((int) numCache.pt.get(j).idx, numberData);
                    }
                    cache = new NativeDataSetProvider<>(numberDataSet);
                }
                valProvider = new ExternalNumberDataSetProvider(datasrc, query, cache);
            }
        }

        return valProvider;
    }

    public IDataSetProvider convertSerieProvider(CT_SerTx tx, ResourcePath path) {
        // Series name: a reference gives an external string provider with or without a cache; a
        // literal v gives a one-entry cache at index 0 wrapped in a provider with null source and
        // query; neither gives null.
        IDataSetProvider<TextData> txProvider = null;
        if (tx.strRef != null) {
            ExternalDataSource datasrc = null;
            getEmbeddingExcelFile(path);
            String query = tx.strRef.f.value;
            NativeDataSetProvider<TextData> cache = null;
            if (tx.strRef.strCache != null) {
                TextDataSet textDataSet = new TextDataSet();
                for (int j = 0; j < tx.strRef.strCache.pt.size(); j++) {
                    TextData textData = new TextData(tx.strRef.strCache.pt.get(j).v.value);
                    textDataSet.put((int) tx.strRef.strCache.pt.get(j).idx, textData);
                }
                cache = new NativeDataSetProvider<>(textDataSet);
                txProvider = new ExternalStringDataSetProvider(datasrc, query, cache);
            } else {
                txProvider = new ExternalStringDataSetProvider(datasrc, query);
            }
        } else if (tx.v != null) {
            //convert StrLit
            TextDataSet textDataSet = new TextDataSet();
            TextData textData = new TextData(tx.v.value);
            textDataSet.put(0, textData);
            NativeDataSetProvider<TextData> cache = new NativeDataSetProvider<>(textDataSet);
            txProvider = new ExternalStringDataSetProvider(null, null, cache);
        }
        return txProvider;
    }

    public IDataSetProvider convertCategoryProvider(CT_LineSer line, ResourcePath path) {
        // Categories: multi-level references are not converted and yield null; otherwise numRef,
        // numLit, strRef and strLit are tried in that order, numeric ones giving number providers
        // and text ones text providers.
        IDataSetProvider catprovider = null;
        if (line.cat != null && line.cat.multiLvlStrRef == null) {
            if (line.cat.numRef != null) {
                //Convert numRef
                ExternalDataSource datasrc = null;
                getEmbeddingExcelFile(path);
                String query = line.cat.numRef.f.value;
                NativeDataSetProvider<NumberData> cache = null;
                if (line.cat.numRef.numCache != null) {
                    CT_NumData numCache = line.cat.numRef.numCache;
                    NumberDataSet dataSet;
                    if (numCache.formatCode != null) {
                        dataSet = new NumberDataSet(numCache.formatCode.value);
                    } else {
                        dataSet = new NumberDataSet();
                    }
                    for (int j = 0; j < numCache.pt.size(); j++) {
                        NumberData numberData;
                        if (numCache.pt.get(j).formatCode != null) {
                            numberData = new NumberData(numCache.pt.get(j).formatCode, Double.parseDouble(numCache.pt.get(j).v.value));
                        } else {
                            numberData = new NumberData(Double.parseDouble(numCache.pt.get(j).v.value));
                        }
                        dataSet.put((int) numCache.pt.get(j).idx, numberData);
                    }
                    cache = new NativeDataSetProvider<>(dataSet);
                }
                catprovider = new ExternalNumberDataSetProvider(datasrc, query, cache);
            } else if (line.cat.numLit != null) {
                //Convert numlit
                NumberDataSet dataSet = null;
                if (line.cat.numLit.formatCode != null) {
                    dataSet = new NumberDataSet(line.cat.numLit.formatCode.value);
                } else {
                    dataSet = new NumberDataSet();
                }
                for (int j = 0; j < line.cat.numLit.pt.size(); j++) {
                    NumberData numberData;
                    if (line.cat.numLit.pt.get(j).formatCode != null) {
                        numberData = new NumberData(line.cat.numLit.pt.get(j).formatCode, Double.parseDouble(line.cat.numLit.pt.get(j).v.value));
                    } else {
                        numberData = new NumberData(Double.parseDouble(line.cat.numLit.pt.get(j).v.value));
                    }
                    dataSet.put((int) line.cat.numLit.pt.get(j).idx, numberData);
                }
                catprovider = new NumberDataSetProvider(dataSet);
            } else if (line.cat.strRef != null) {
                // Convert StrRef
                ExternalDataSource datasrc = null;
                getEmbeddingExcelFile(path);
                String query = line.cat.strRef.f.value;
                NativeDataSetProvider<TextData> cache = null;
                if (line.cat.strRef.strCache != null) {
                    TextDataSet dataSet = new TextDataSet();
                    for (int j = 0; j < line.cat.strRef.strCache.pt.size(); j++) {
                        TextData textData = new TextData(line.cat.strRef.strCache.pt.get(j).v.value);
                        dataSet.put((int) line.cat.strRef.strCache.pt.get(j).idx, textData);
                    }
                    cache = new NativeDataSetProvider<>(dataSet);
                    catprovider = new ExternalStringDataSetProvider(datasrc, query, cache);
                } else {
                    catprovider = new ExternalStringDataSetProvider(datasrc, query);
                }
            } else if (line.cat.strLit != null) {
                //Convert StrLit
                TextDataSet dataSet = new TextDataSet();
                for (int j = 0; j < line.cat.strLit.pt.size(); j++) {
                    TextData textData = new TextData(line.cat.strLit.pt.get(j).v.value);
                    dataSet.put((int) line.cat.strLit.pt.get(j).idx, textData);
                }
                catprovider = new TextDataSetProvider(dataSet);
            }
        }
        return catprovider;
    }

    public IDataSetProvider convertCategoryProvider(CT_BarSer bar, ResourcePath path) {
        // Bar series categories follow the same order and rules as line series categories.
        IDataSetProvider catprovider = null;
        if (bar.cat != null && bar.cat.multiLvlStrRef == null) {
            if (bar.cat.numRef != null) {
                //Convert numRef
                ExternalDataSource datasrc = null;
                getEmbeddingExcelFile(path);
                String query = bar.cat.numRef.f.value;
                NativeDataSetProvider<NumberData> cache = null;
                if (bar.cat.numRef.numCache != null) {
                    CT_NumData numCache = bar.cat.numRef.numCache;
                    NumberDataSet dataSet;
                    if (numCache.formatCode != null) {
                        dataSet = new NumberDataSet(numCache.formatCode.value);
                    } else {
                        dataSet = new NumberDataSet();
                    }
                    for (int j = 0; j < numCache.pt.size(); j++) {
                        NumberData numberData;
                        if (numCache.pt.get(j).formatCode != null) {
                            numberData = new NumberData(numCache.pt.get(j).formatCode, Double.parseDouble(numCache.pt.get(j).v.value));
                        } else {
                            numberData = new NumberData(Double.parseDouble(numCache.pt.get(j).v.value));
                        }
                        dataSet.put((int) numCache.pt.get(j).idx, numberData);
                    }
                    cache = new NativeDataSetProvider<>(dataSet);
                }
                catprovider = new ExternalNumberDataSetProvider(datasrc, query, cache);
            } else if (bar.cat.numLit != null) {
                //Convert numlit
                NumberDataSet dataSet = null;
                if (bar.cat.numLit.formatCode != null) {
                    dataSet = new NumberDataSet(bar.cat.numLit.formatCode.value);
                } else {
                    dataSet = new NumberDataSet();
                }
                for (int j = 0; j < bar.cat.numLit.pt.size(); j++) {
                    NumberData numberData;
                    if (bar.cat.numLit.pt.get(j).formatCode != null) {
                        numberData = new NumberData(bar.cat.numLit.pt.get(j).formatCode, Double.parseDouble(bar.cat.numLit.pt.get(j).v.value));
                    } else {
                        numberData = new NumberData(Double.parseDouble(bar.cat.numLit.pt.get(j).v.value));
                    }
                    dataSet.put((int) bar.cat.numLit.pt.get(j).idx, numberData);
                }
                catprovider = new NumberDataSetProvider(dataSet);
            } else if (bar.cat.strRef != null) {
                // Convert StrRef
                ExternalDataSource datasrc = null;
                getEmbeddingExcelFile(path);
                String query = bar.cat.strRef.f.value;
                NativeDataSetProvider<TextData> cache = null;
                if (bar.cat.strRef.strCache != null) {
                    TextDataSet dataSet = new TextDataSet();
                    for (int j = 0; j < bar.cat.strRef.strCache.pt.size(); j++) {
                        TextData textData = new TextData(bar.cat.strRef.strCache.pt.get(j).v.value);
                        dataSet.put((int) bar.cat.strRef.strCache.pt.get(j).idx, textData);
                    }
                    cache = new NativeDataSetProvider<>(dataSet);
                    catprovider = new ExternalStringDataSetProvider(datasrc, query, cache);
                } else {
                    catprovider = new ExternalStringDataSetProvider(datasrc, query);
                }
            } else if (bar.cat.strLit != null) {
                //Convert StrLit
                TextDataSet dataSet = new TextDataSet();
                for (int j = 0; j < bar.cat.strLit.pt.size(); j++) {
                    TextData textData = new TextData(bar.cat.strLit.pt.get(j).v.value);
                    dataSet.put((int) bar.cat.strLit.pt.get(j).idx, textData);
                }
                catprovider = new TextDataSetProvider(dataSet);
            }
        }
        return catprovider;
    }

    public IDataSetProvider convertCategoryProvider(CT_PieSer ser, ResourcePath path) {
        // Pie series categories follow the same order and rules as line series categories.
        IDataSetProvider catprovider = null;
        if (ser.cat != null && ser.cat.multiLvlStrRef == null) {
            if (ser.cat.numRef != null) {
                //Convert numRef
                ExternalDataSource datasrc = null;
                getEmbeddingExcelFile(path);
                String query = ser.cat.numRef.f.value;
                NativeDataSetProvider<NumberData> cache = null;
                if (ser.cat.numRef.numCache != null) {
                    CT_NumData numCache = ser.cat.numRef.numCache;
                    NumberDataSet dataSet;
                    if (numCache.formatCode != null) {
                        dataSet = new NumberDataSet(numCache.formatCode.value);
                    } else {
                        dataSet = new NumberDataSet();
                    }
                    for (int j = 0; j < numCache.pt.size(); j++) {
                        NumberData numberData;
                        if (numCache.pt.get(j).formatCode != null) {
                            numberData = new NumberData(numCache.pt.get(j).formatCode, Double.parseDouble(numCache.pt.get(j).v.value));
                        } else {
                            numberData = new NumberData(Double.parseDouble(numCache.pt.get(j).v.value));
                        }
                        dataSet.put((int) numCache.pt.get(j).idx, numberData);
                    }
                    cache = new NativeDataSetProvider<>(dataSet);
                }
                catprovider = new ExternalNumberDataSetProvider(datasrc, query, cache);
            } else if (ser.cat.numLit != null) {
                //Convert numlit
                NumberDataSet dataSet = null;
                if (ser.cat.numLit.formatCode != null) {
                    dataSet = new NumberDataSet(ser.cat.numLit.formatCode.value);
                } else {
                    dataSet = new NumberDataSet();
                }
                for (int j = 0; j < ser.cat.numLit.pt.size(); j++) {
                    NumberData numberData;
                    if (ser.cat.numLit.pt.get(j).formatCode != null) {
                        numberData = new NumberData(ser.cat.numLit.pt.get(j).formatCode, Double.parseDouble(ser.cat.numLit.pt.get(j).v.value));
                    } else {
                        numberData = new NumberData(Double.parseDouble(ser.cat.numLit.pt.get(j).v.value));
                    }
                    dataSet.put((int) ser.cat.numLit.pt.get(j).idx, numberData);
                }
                catprovider = new NumberDataSetProvider(dataSet);
            } else if (ser.cat.strRef != null) {
                // Convert StrRef
                ExternalDataSource datasrc = null;
                getEmbeddingExcelFile(path);
                String query = ser.cat.strRef.f.value;
                NativeDataSetProvider<TextData> cache = null;
                if (ser.cat.strRef.strCache != null) {
                    TextDataSet dataSet = new TextDataSet();
                    for (int j = 0; j < ser.cat.strRef.strCache.pt.size(); j++) {
                        TextData textData = new TextData(ser.cat.strRef.strCache.pt.get(j).v.value);
                        dataSet.put((int) ser.cat.strRef.strCache.pt.get(j).idx, textData);
                    }
                    cache = new NativeDataSetProvider<>(dataSet);
                    catprovider = new ExternalStringDataSetProvider(datasrc, query, cache);
                } else {
                    catprovider = new ExternalStringDataSetProvider(datasrc, query);
                }
            } else if (ser.cat.strLit != null) {
                //Convert StrLit
                TextDataSet dataSet = new TextDataSet();
                for (int j = 0; j < ser.cat.strLit.pt.size(); j++) {
                    TextData textData = new TextData(ser.cat.strLit.pt.get(j).v.value);
                    dataSet.put((int) ser.cat.strLit.pt.get(j).idx, textData);
                }
                catprovider = new TextDataSetProvider(dataSet);
            }
        }
        return catprovider;
    }

    public List<DataPoint> convertDataPoint(List<CT_DPt> dPts, FillConvertor fillConvertor) {
        // One DataPoint per entry, keyed by its idx; each optional flag, explosion, fill and line
        // is set only when present.
        List<DataPoint> dataPoints = new ArrayList<>();
        for (int i = 0; i < dPts.size(); i++) {
            DataPoint.Builder builder = new DataPoint.Builder((int) dPts.get(i).idx.val);
            if (dPts.get(i).invertIfNegative != null) {
                builder.setInvertIfNegative(BooleanProperty.create(dPts.get(i).invertIfNegative.val));
            }
            if (dPts.get(i).bubble3D != null) {
                builder.setBubble3D(BooleanProperty.create(dPts.get(i).bubble3D.val));
            }
            if (dPts.get(i).explosion != null) {
                builder.setExplosion(IntProperty.create((int) dPts.get(i).explosion.val));
            }
            if (dPts.get(i).spPr != null) {
                builder.setFill(fillConvertor.convert(dPts.get(i).spPr));
                if (dPts.get(i).spPr.ln != null) {
                    builder.setLine(LineConvertor.convert(dPts.get(i).spPr.ln));
                }
            }
            dataPoints.add(builder.build());
        }
        return dataPoints;
    }

    public void setBarChart2DBuilder(BarChartShape2D.Builder barChart2DBuilder, CT_BarChart barChart, FillConvertor fillConvertor, ResourcePath path) {
        // barDir and the first two axId entries are read without checks; grouping, varyColors,
        // gapWidth and overlap only when present.
        barChart2DBuilder.setBarDirection(EnumProperty.create(Utils.getBarDirection(barChart.barDir.val)));
        if (barChart.grouping != null) {
            barChart2DBuilder.setBarGrouping(EnumProperty.create(Utils.getBarGrouping(barChart.grouping.val)));
        }
        if (barChart.varyColors != null) {
            barChart2DBuilder.setVaryColors(BooleanProperty.create(barChart.varyColors.val));
        }
        if (barChart.ser.size() != 0) {
            List<IChartSeries> channel = new ArrayList<>();
            for (int i = 0; i < barChart.ser.size(); i++) {
                CT_BarSer serie = barChart.ser.get(i);
                // Each series is identified by its idx and its drawing order; its name, fill,
                // line, values and categories are each optional.
                BarChartSeries.Builder barSeriesBuilder = new BarChartSeries.Builder((int) serie.idx.val, (int) serie.order.val);
                IDataSetProvider<Serializable> txProvider = null;
                if (serie.tx != null) {
                    txProvider = convertSerieProvider(serie.tx, path);
                }
                barSeriesBuilder.setSerieDataProvider(txProvider);

                if (serie.spPr != null) {
                    barSeriesBuilder.setFill(fillConvertor.convert(serie.spPr));
                    if (serie.spPr.ln != null) {
                        barSeriesBuilder.setLine(LineConvertor.convert(serie.spPr.ln));
                    }
                }
                IDataSetProvider<NumberData> valProvider = null;
                if (barChart.ser.get(i).val != null) {
                    valProvider = convertValueProvider(barChart.ser.get(i), path);
                }
                barSeriesBuilder.setNumberDataProvider(valProvider);

                IDataSetProvider<Serializable> catprovider = null;
                if (barChart.ser.get(i).cat != null) {
                    catprovider = convertCategoryProvider(barChart.ser.get(i), path);
                }
                barSeriesBuilder.setCategoryDataProvider(catprovider);

                IChartSeries barSeries = barSeriesBuilder.build();
                channel.add(barSeries);
            }
            ChartSeriesContainer container = new ChartSeriesContainer(channel);
            barChart2DBuilder.setSeries(container);
        }
        if (barChart.gapWidth != null) {
            barChart2DBuilder.setGapWidth(IntProperty.create((int) barChart.gapWidth.val));
        }
        if (barChart.overlap != null) {
            barChart2DBuilder.setOverLap(IntProperty.create(barChart.overlap.val));
        }

        // Exactly the first two axis ids are stored as the chart's axis pair.
        barChart2DBuilder.setAxisesID(IntProperty.create((int) barChart.axId.get(0).val), IntProperty.create((int) barChart.axId.get(1).val));
    }

	// ---- SheetConvertor.9.java ----
	
	public void setBarChart3DBuilder(BarChartShape3D.Builder barChart3DBuilder, List<CT_Bar3DChart> bar3DChart, FillConvertor fillConvertor, ResourcePath excelPath) {
		
			// Only the first 3D bar chart in the list is read, and barDir is required.
			barChart3DBuilder.setBarDirection(EnumProperty.create(Utils.getBarDirection(bar3DChart.get(0).barDir.val)));
			
			if(bar3DChart.get(0).grouping != null){
				barChart3DBuilder.setBarGrouping(EnumProperty.create(Utils.getBarGrouping(bar3DChart.get(0).grouping.val)));
			}
			
			if(bar3DChart.get(0).varyColors != null){
				barChart3DBuilder.setVaryColors(BooleanProperty.create(bar3DChart.get(0).varyColors.val));
			}
			
			if(bar3DChart.get(0).ser.size() != 0){
				List<IChartSeries> chartSeries = new ArrayList<IChartSeries>();
				// fuer jede BarSer Eigenschaft eine Serie setzen
				for(int i=0;i<bar3DChart.get(0).ser.size();i++){
					CT_BarSer ct_barSer = bar3DChart.get(0).ser.get(i);
					BarChartSeries.Builder seriesBuilder = new BarChartSeries.Builder((int)ct_barSer.idx.val, (int)ct_barSer.order.val);
					
					// Serientext hinzufuegen
					IDataSetProvider<Serializable> serieDataProvider = null;
					if(ct_barSer.tx != null){
						serieDataProvider = convertSerieProvider(ct_barSer.tx, excelPath);
					}
					seriesBuilder.setSerieDataProvider(serieDataProvider);
					
					if(ct_barSer.spPr != null){
						seriesBuilder.setFill(fillConvertor.convert(ct_barSer.spPr));
	
						if(ct_barSer.spPr.ln != null){
							seriesBuilder.setLine(LineConvertor.convert(ct_barSer.spPr.ln));
						}
					}
					// Zahlen der aktuellen Seriendaten
					IDataSetProvider<NumberData> numDataProvider= null;
					if(bar3DChart.get(0).ser.get(i).val != null){
						numDataProvider = convertValueProvider(bar3DChart.get(0).ser.get(i), excelPath);
					}
					seriesBuilder.setNumberDataProvider(numDataProvider);
					
					// Kategorie der Serie
					IDataSetProvider<Serializable> categoryDataProvider = null;
					if(bar3DChart.get(0).ser.get(i).cat != null){
						categoryDataProvider = convertCategoryProvider(bar3DChart.get(0).ser.get(i), excelPath);
					}
					seriesBuilder.setCategoryDataProvider(categoryDataProvider);
					
					IChartSeries series = seriesBuilder.build();
					chartSeries.add(series);
				}
				ChartSeriesContainer container = new ChartSeriesContainer(chartSeries);
				barChart3DBuilder.setSeries(container);
			}
			
			if(bar3DChart.get(0).gapWidth != null){
				barChart3DBuilder.setGapWidth(IntProperty.create((int) bar3DChart.get(0).gapWidth.val));
			}
			
			if(bar3DChart.get(0).gapDepth != null){
				barChart3DBuilder.setGapDepth(IntProperty.create((int) bar3DChart.get(0).gapDepth.val));
			}
			
			if(bar3DChart.get(0).shape != null){
				barChart3DBuilder.setShapeType(EnumProperty.create(Utils.getBarChart3DShapeType(bar3DChart.get(0).shape.val)));
			}
			
			barChart3DBuilder.setFirstAxisID(IntProperty.create((int)bar3DChart.get(0).axId.get(0).val));
			barChart3DBuilder.setSecondAxisID(IntProperty.create((int)bar3DChart.get(0).axId.get(1).val));
			// A third axis id, when listed, is stored as the third axis.
			if(bar3DChart.get(0).axId.size() == 3){
				barChart3DBuilder.setThirdAxisID(IntProperty.create((int)bar3DChart.get(0).axId.get(2).val));
			}
	}

	public void setLineChart2DBuilder(LineChartShape2D.Builder builder, CT_LineChart lineChart, FillConvertor fillConvertor, ResourcePath excelPath) {
		
		// grouping is required here and is read without a null check.
		builder.setLineGrouping(EnumProperty.create(Utils.getLineGrouping(lineChart.grouping.val)));
		
		if(lineChart.varyColors != null){
			builder.setVaryColors(BooleanProperty.create(lineChart.varyColors.val));
		}
		
		if(lineChart.ser.size() != 0){
			List<IChartSeries> chartSeries = new ArrayList<IChartSeries>();
			// fuer jede LineSer Eigenschaft eine Serie setzen
			for(int i=0;i<lineChart.ser.size();i++){
				CT_LineSer ct_lineSer = lineChart.ser.get(i);
				LineChartSeries.Builder seriesBuilder = new LineChartSeries.Builder((int)ct_lineSer.idx.val, (int)ct_lineSer.order.val);
				
				// Serientext hinzufuegen
				IDataSetProvider<Serializable> serieDataProvider = null;
				if(ct_lineSer.tx != null){
					serieDataProvider = convertSerieProvider(ct_lineSer.tx, excelPath);
				}
				seriesBuilder.setSerieDataProvider(serieDataProvider);
				
				if(ct_lineSer.spPr != null){
					seriesBuilder.setFill(fillConvertor.convert(ct_lineSer.spPr));

					if(ct_lineSer.spPr.ln != null){
						seriesBuilder.setLine(LineConvertor.convert(ct_lineSer.spPr.ln));
					}
				}
				// Zahlen der aktuellen Seriendaten
				IDataSetProvider<NumberData> numDataProvider= null;
				if(lineChart.ser.get(i).val != null){
					numDataProvider = convertValueProvider(lineChart.ser.get(i), excelPath);
				}
				seriesBuilder.setNumberDataProvider(numDataProvider);
				
				// Kategorie der Serie
				IDataSetProvider<Serializable> categoryDataProvider = null;
				if(lineChart.ser.get(i).cat != null){
					categoryDataProvider = convertCategoryProvider(lineChart.ser.get(i), excelPath);
				}
				seriesBuilder.setCategoryDataProvider(categoryDataProvider);
				
				IChartSeries series = seriesBuilder.build();
				chartSeries.add(series);
			}
			ChartSeriesContainer container = new ChartSeriesContainer(chartSeries);
			builder.setSeries(container);
		}
		
		// Drop lines present without shape properties get Utils.DEFAULT_LINE.
		if(lineChart.dropLines != null){
			if(lineChart.dropLines.spPr != null){
				builder.setDropLineFill(fillConvertor.convert(lineChart.dropLines.spPr));

				if(lineChart.dropLines.spPr.ln != null){
					builder.setDropLine(LineConvertor.convert(lineChart.dropLines.spPr.ln));
				}
			} else {
				// wenn Eigenschaften fehlen Default Werte verwenden
				builder.setDropLine(Utils.DEFAULT_LINE);
			}
		}
		
		// High-low lines present without shape properties get Utils.DEFAULT_LINE.
		if(lineChart.hiLowLines != null){
			//setzte die boolean Eigenschaft
			builder.setDrawHighLowLines(true); 

			if(lineChart.hiLowLines.spPr != null){
				builder.setHighLowFill(fillConvertor.convert(lineChart.hiLowLines.spPr));

				if(lineChart.hiLowLines.spPr.ln != null){
					builder.setHighLowLines(LineConvertor.convert(lineChart.hiLowLines.spPr.ln));
				}
			} else {
				// wenn Eigenschaften fehlen Default Werte verwenden
				builder.setHighLowLines(Utils.DEFAULT_LINE);
			}
		}
		
		if(lineChart.upDownBars != null){
			//setzte die boolean Eigenschaft
			builder.setDrawUpDownBars(true);
			
			if(lineChart.upDownBars.gapWidth != null){
				builder.setUpDownBarsGapWidth(IntProperty.create((int) lineChart.upDownBars.gapWidth.val));
			}
			
			if(lineChart.upDownBars.upBars != null && lineChart.upDownBars.upBars.spPr != null){
				builder.setUpBarsFill(fillConvertor.convert(lineChart.upDownBars.upBars.spPr));
				if(lineChart.upDownBars.upBars.spPr.ln != null){
					builder.setUpBarsLine(LineConvertor.convert(lineChart.upDownBars.upBars.spPr.ln));
				}
			}
			
			if(lineChart.upDownBars.downBars != null && lineChart.upDownBars.downBars.spPr != null){
				builder.setDownBarsFill(fillConvertor.convert(lineChart.upDownBars.downBars.spPr));
				if(lineChart.upDownBars.downBars.spPr.ln != null){
					builder.setDownBarsLine(LineConvertor.convert(lineChart.upDownBars.downBars.spPr.ln));
				}
			}
		}
		
		if(lineChart.marker != null){
			builder.setShowMarker(BooleanProperty.create(lineChart.marker.val));
		}
		
		if(lineChart.smooth != null){
			builder.setSmoothing(BooleanProperty.create(lineChart.smooth.val));
		}
		
		builder.setAxisesID(IntProperty.create((int)lineChart.axId.get(0).val), IntProperty.create((int)lineChart.axId.get(1).val));
	}

	public void setPieChart2DBuilder(PieChartShape2D.Builder builder, CT_PieChart pieChart, FillConvertor fillConvertor, ResourcePath excelPath) {
		if(pieChart.varyColors != null){
			builder.setVaryColors(BooleanProperty.create(pieChart.varyColors.val));
		}
		
		if(pieChart.ser.size() != 0){
			List<IChartSeries> chartSeries = new ArrayList<IChartSeries>();
			// fuer jede PieSer Eigenschaft eine Serie setzen
			for(int i=0;i<pieChart.ser.size();i++){
				CT_PieSer ct_pieSer = pieChart.ser.get(i);
				PieChartSeries.Builder seriesBuilder = new PieChartSeries.Builder((int)ct_pieSer.idx.val, (int)ct_pieSer.order.val);
				
				// Serientext hinzufuegen
				IDataSetProvider<Serializable> serieDataProvider = null;
				if(ct_pieSer.tx != null){
					serieDataProvider = convertSerieProvider(ct_pieSer.tx, excelPath);
				}
				seriesBuilder.setSerieDataProvider(serieDataProvider);
				
				if(ct_pieSer.spPr != null){
					seriesBuilder.setFill(fillConvertor.convert(ct_pieSer.spPr));

					if(ct_pieSer.spPr.ln != null){
						seriesBuilder.setLine(LineConvertor.convert(ct_pieSer.spPr.ln));
					}
				}
				
				if(ct_pieSer.explosion != null){
					seriesBuilder.setExplosion(IntProperty.create((int)ct_pieSer.explosion.val));
				}
				
				if(ct_pieSer.dPt.size() != 0){
					seriesBuilder.setDataPoints(convertDataPoint(ct_pieSer.dPt, fillConvertor));
				}
				
				// Zahlen der aktuellen Seriendaten
				IDataSetProvider<NumberData> numDataProvider= null;
				if(pieChart.ser.get(i).val != null){
					numDataProvider = convertValueProvider(pieChart.ser.get(i), excelPath);
				}
				seriesBuilder.setNumberDataProvider(numDataProvider);
				
				// Kategorie der Serie
				IDataSetProvider<Serializable> categoryDataProvider= null;
				if(pieChart.ser.get(i).cat != null){
					categoryDataProvider = convertCategoryProvider(pieChart.ser.get(i), excelPath);
				}
				seriesBuilder.setCategoryDataProvider(categoryDataProvider);
				
				PieChartSeries series = seriesBuilder.build();
				chartSeries.add(series);
			}
			ChartSeriesContainer container = new ChartSeriesContainer(chartSeries);
			// The first slice angle is set only when the chart has at least one series.
			if(pieChart.firstSliceAng != null){
				builder.setFirstSliceAngleValue(IntProperty.create((int)pieChart.firstSliceAng.val));
			}
			builder.setSeries(container);
		}
	}

	public void setPieChart3DBuilder(PieChartShape3D.Builder builder, CT_Pie3DChart pieChart, FillConvertor fillConvertor, ResourcePath excelPath) {
		// 3D pie series take name, fill, line, values and categories; unlike the 2D pie, explosion
		// and data points are not read.
		if(pieChart.varyColors != null){
			builder.setVaryColors(BooleanProperty.create(pieChart.varyColors.val));
		}
		
		if(pieChart.ser.size() != 0){
			List<IChartSeries> chartSeries = new ArrayList<IChartSeries>();
			// fuer jede PieSer Eigenschaft eine Serie setzen
			for(int i=0;i<pieChart.ser.size();i++){
				CT_PieSer ct_pieSer = pieChart.ser.get(i);
				PieChartSeries.Builder seriesBuilder = new PieChartSeries.Builder((int)ct_pieSer.idx.val, (int)ct_pieSer.order.val);
				
				// Serientext hinzufuegen
				IDataSetProvider<Serializable> serieDataProvider = null;
				if(ct_pieSer.tx != null){
					serieDataProvider = convertSerieProvider(ct_pieSer.tx, excelPath);
				}
				seriesBuilder.setSerieDataProvider(serieDataProvider);
				
				if(ct_pieSer.spPr != null){
					seriesBuilder.setFill(fillConvertor.convert(ct_pieSer.spPr));

					if(ct_pieSer.spPr.ln != null){
						seriesBuilder.setLine(LineConvertor.convert(ct_pieSer.spPr.ln));
					}
				}
				
				// Zahlen der aktuellen Seriendaten
				IDataSetProvider<NumberData> numDataProvider= null;
				if(pieChart.ser.get(i).val != null){
					numDataProvider = convertValueProvider(pieChart.ser.get(i), excelPath);
				}
				seriesBuilder.setNumberDataProvider(numDataProvider);
				
				// Kategorie der Serie
				IDataSetProvider<Serializable> categoryDataProvider= null;
				if(pieChart.ser.get(i).cat != null){
					categoryDataProvider = convertCategoryProvider(pieChart.ser.get(i), excelPath);
				}
				seriesBuilder.setCategoryDataProvider(categoryDataProvider);
				
				IChartSeries series = seriesBuilder.build();
				chartSeries.add(series);
			}
			ChartSeriesContainer container = new ChartSeriesContainer(chartSeries);
			builder.setSeries(container);
		}
	}
	
	public void setOfPieChartShapeBuilder(OfPieChartShape.Builder builder, CT_OfPieChart pieChart, FillConvertor fillConvertor, ResourcePath excelPath) {
		// ofPieType is required; gap, split type, split position, custom split and second pie size
		// are each optional.
		builder.setOfPieType(EnumProperty.create(Utils.getOfPieType(pieChart.ofPieType.val)));
		
		if(pieChart.ser.size() != 0){
			List<IChartSeries> chartSeries = new ArrayList<IChartSeries>();
			// fuer jede PieSer Eigenschaft eine Serie setzen
			for(int i=0;i<pieChart.ser.size();i++){
				CT_PieSer ct_pieSer = pieChart.ser.get(i);
				PieChartSeries.Builder seriesBuilder = new PieChartSeries.Builder((int)ct_pieSer.idx.val, (int)ct_pieSer.order.val);
				
				// Serientext hinzufuegen
				IDataSetProvider<Serializable> serieDataProvider = null;
				if(ct_pieSer.tx != null){
					serieDataProvider = convertSerieProvider(ct_pieSer.tx, excelPath);
				}
				seriesBuilder.setSerieDataProvider(serieDataProvider);
				
				if(ct_pieSer.spPr != null){
					seriesBuilder.setFill(fillConvertor.convert(ct_pieSer.spPr));

					if(ct_pieSer.spPr.ln != null){
						seriesBuilder.setLine(LineConvertor.convert(ct_pieSer.spPr.ln));
					}
				}
				
				if(ct_pieSer.explosion != null){
					seriesBuilder.setExplosion(IntProperty.create((int)ct_pieSer.explosion.val));
				}
				
				if(ct_pieSer.dPt.size() != 0){
					seriesBuilder.setDataPoints(convertDataPoint(ct_pieSer.dPt, fillConvertor));
				}
				
				// Zahlen der aktuellen Seriendaten
				IDataSetProvider<NumberData> numDataProvider= null;
				if(pieChart.ser.get(i).val != null){
					numDataProvider = convertValueProvider(pieChart.ser.get(i), excelPath);
				}
				seriesBuilder.setNumberDataProvider(numDataProvider);
				
				// Kategorie der Serie
				IDataSetProvider<Serializable> categoryDataProvider= null;
				if(pieChart.ser.get(i).cat != null){
					categoryDataProvider = convertCategoryProvider(pieChart.ser.get(i), excelPath);
				}
				seriesBuilder.setCategoryDataProvider(categoryDataProvider);
				
				IChartSeries series = seriesBuilder.build();
				chartSeries.add(series);
			}
			ChartSeriesContainer container = new ChartSeriesContainer(chartSeries);
			builder.setSeries(container);
		}
		
		if(pieChart.gapWidth != null){
			builder.setGapWidth(IntProperty.create((int)pieChart.gapWidth.val));
		}
		
		if(pieChart.splitType != null){
			builder.setSplitType(EnumProperty.create(Utils.getSplitType(pieChart.splitType.val)));
		}
		
		if(pieChart.splitPos != null){
			builder.setSplitPosition(DoubleProperty.create(pieChart.splitPos.val));
		}
		
		// Custom split point indexes are collected in document order.
		if(pieChart.custSplit != null){
			List<IntProperty> secondPiePoints = new ArrayList<IntProperty>();
			for(CT_UnsignedInt ct_int : pieChart.custSplit.secondPiePt){
				secondPiePoints.add(IntProperty.create((int)ct_int.val));
			}
			builder.setSecondPiePoints(secondPiePoints);
		}
		
		if(pieChart.secondPieSize != null){
			builder.setSecondPieSize(IntProperty.create((int)pieChart.secondPieSize.val));
		}
	}

	public void setChartLegendBuilder(ChartLegend.Builder builder, CT_Legend ct_legend) {
		// Legend entries are keyed by idx, and only the default run properties of each entry's
		// first text paragraph become its text style.
		if(ct_legend.legendPos != null){
			builder.setLegendPosition(EnumProperty.create(Utils.getLegendPosition(ct_legend.legendPos.val)));
		}
		
		if(ct_legend.legendEntry.size() != 0){
			List<ChartLegendEntry> entries = new ArrayList<ChartLegendEntry>();
			for(int i=0;i<ct_legend.legendEntry.size();i++){
				ChartLegendEntry.Builder entryBuilder = new ChartLegendEntry.Builder((int)ct_legend.legendEntry.get(i).idx.val);
				
				if(ct_legend.legendEntry.get(i).txPr != null && ct_legend.legendEntry.get(i).txPr.p2.get(0).pPr != null
						&& ct_legend.legendEntry.get(i).txPr.p2.get(0).pPr.defRPr != null){
					SpanProperties spanProp = new SpanProperties();
					setSpanProperties(ct_legend.legendEntry.get(i).txPr.p2.get(0).pPr.defRPr, spanProp);
					entryBuilder.setEntryTextStyle(spanProp);
				}
				entries.add(entryBuilder.build());
			}
			builder.setLegendEntries(entries);
		}
		
		if(ct_legend.layout != null && ct_legend.layout.manualLayout != null){
			builder.setLayout(convertLayout(ct_legend.layout.manualLayout));
		}
	}
	
	/**
	 * Implemented by subclasses to convert their part from the given resource container and path.
	 */
	public abstract void convert(ResourceEntityContainer shapeResource, ResourcePath chartPath);

	/**
	 * Returns the temp file of the embedded workbook entity at excelPath, or null when no path is
	 * given; the entity stored at that path must be an EmbeddingResourceEntity, or the cast
	 * throws.
	 */
	public File getEmbeddingExcelFile(ResourcePath excelPath) {
		File tempFile = null;
		if(excelPath != null){
			EmbeddingResourceEntity entity = (EmbeddingResourceEntity)this.entities.get(excelPath);
			tempFile = entity.getTempFile();
		}
		return tempFile;
	}
}
