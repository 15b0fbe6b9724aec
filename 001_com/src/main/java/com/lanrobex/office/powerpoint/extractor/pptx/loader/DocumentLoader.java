/*
 * Loads a PowerPoint package (a zip of XML parts) into a ResourceEntityContainer by walking its
 * relationship graph from the root. load first reads [Content_Types].xml and the package
 * relationships, which lead to the core properties, extended properties, thumbnail and main
 * presentation part. It then follows the presentation's relationships to the slide masters,
 * handout master, comment authors, property parts, themes, table styles and slides. From each
 * slide it follows links to layouts, notes, notes masters, comments, charts with their embedded
 * workbooks, hyperlinks and custom XML. Each XML part is wrapped in an XMLResourceEntity tagged
 * with an XMLType, while images and chart embeddings are copied to temp files and registered by
 * path. Before parsing, every step asks the shared container for a matching entity, so a part
 * reached by several routes is read once.
 */
package com.lanrobex.office.powerpoint.extractor.pptx.loader;

import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.extract.EmbeddingResourceEntity;
import com.lanrobex.office.powerpoint.extract.HyperLinkResourceEntity;
import com.lanrobex.office.powerpoint.extract.ImageResourceEntity;
import com.lanrobex.office.powerpoint.extract.PPT2007Extractor;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.ChartHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.CommentAuthorsHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.CommentHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.ContentTypesHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.CorePropertiesHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.CustomXMLHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.ExtendedPropertiesHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.HandoutMasterHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.NotesMasterHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.NotesSlideHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.PresentationHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.PresentationPropertiesHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.RelationshipsHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.SlideHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.SlideLayoutHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.SlideMasterHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.TableStyleHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.ThemeHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.ViewPropertiesHandler;
import com.lanrobex.office.powerpoint.extractor.pptx.XMLType;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.ChartParser;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.CommentAuthorsParser;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.CommentParser;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.ContentTypesParser;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.CorePropertiesParser;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.CustomXMLParser;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.DocumentParser;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.ExtendedPropertiesParser;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.HandoutMasterParser;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.NotesMasterParser;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.NotesSlideParser;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.PresentationParser;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.PresentationPropertiesParser;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.SlideLayoutParser;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.SlideMasterParser;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.SlideParser;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.TableStylesParser;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.ThemeParser;
import com.lanrobex.office.powerpoint.extractor.pptx.parser.ViewPropertiesParser;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationship;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationships;
import com.lanrobex.zip.IZipFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Holds one parser per part type, plus the archive, container, temp-file manager and extractor
 * that load stores. Every parse method reads these fields, so the parse methods only work after
 * load has assigned them.
 */
public class DocumentLoader {

	// Prefix.
	public static final String PREFIX = "";

	// Package.
	public static final String PACKAGE = "TempDirectory";

	// Parser
	private DocumentParser docParser;
	private SlideParser slideParser;
	private ChartParser chartParser;
	private NotesMasterParser notesMasterParser;
	private HandoutMasterParser handoutMasterParser;
	private CommentParser commentParser;
	private ContentTypesParser contentTypesParser;
	private CommentAuthorsParser commentAuthorparser;
	private CorePropertiesParser corePrParser;
	private ExtendedPropertiesParser extendedPrParser;
	private SlideLayoutParser slideLayoutParser;
	private PresentationParser presentationParser;
	private ThemeParser themeParser;
	private SlideMasterParser slideMasterParser;
	private NotesSlideParser notesSlideParser;
	private TableStylesParser tableStyleParser;
	private PresentationPropertiesParser presentationPropertiesParser;
	private ViewPropertiesParser viewPropertiesParser;
	private CustomXMLParser customXMLParser;

	// Entities.
	private ResourceEntityContainer entities;

	/**
	 * The archive that every parser and both save methods read from; it is assigned at the start
	 * of load and closed at its end.
	 */
	private IZipFile zipFile;

	// Image Resource Relationship.
	private static final String IMAGE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image";// ImageResourceEntity

	// Notes Master Resource Relationship.
	private static final String NOTES_MASTER = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesMaster";// xml

	// Hand Out Master Resource Relationship.
	private static final String HANDOUT_MASTER = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/handoutMaster";// xml

	// Embeddings Hold the Excel Resource Relationship.
	public static final String EMBEDDINGS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/package";

	// Handle the relationship "Hyperlink".
	private static final String HYPER_LINK = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink";// String

	// Handle the relationship "Comments".
	private static final String COMMENT = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments";// xml,Comment

	// Handle the relationship "commentAuthors".
	private static final String COMMENT_AUTHORS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/commentAuthors";// xml,CommentAuthors

	// Handle the relationship "Notes".
	private static final String NOTES_SLIDE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide";// xml,NotesSlide

	// Handle the relationship "Chart".
	private static final String CHART = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart";// xml,Chart

	// Handle the relationship "slideLayout".
	private static final String SLIDE_LAYOUT = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout";

	// Handle the relationship "tableStyle".
	private static final String TABLE_STYLE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableStyles";

	// Handle the relationship "presentationProperties".
	private static final String PRESENTATION_PROPERTIES = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/presProps";

	// Handle the relationship "viewProperties".
	private static final String VIEW_PROPERTIES = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/viewProps";

	// Handle the relationship "Theme".
	private static final String THEME = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme";

	// Handle the relationship "SlideMaster".
	private static final String SLIDE_MASTER = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster";

	// Handle the relationship "Slide".
	private static final String SLIDE = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide";

	// Handle the relationship "CustomXml".
	private static final String CUSTOM_XML = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml";

	/**
	 * Creates the files that image and embedding bytes are copied into; each file is named from
	 * the part's file name and its extension.
	 */
	private TempFileManager tempFileManager;
	/**
	 * Consulted for a cancellation check before each part is read, and as the source of the
	 * listener that setProgress reports to.
	 */
	private PPT2007Extractor extractor;

	/**
	 * Entry point: binds every parser to the given archive, stores the container and extractor,
	 * then runs the parse steps in a fixed order. The order matters because later steps take
	 * handlers or paths produced by earlier ones. The package relationships feed the property and
	 * presentation steps, and the presentation relationships decide which masters, themes and
	 * slides are visited. Progress runs from 0 to 10000, and the archive is closed once the slides
	 * are done.
	 */
	public void load(IZipFile file, ResourceEntityContainer entities,
			PPT2007Extractor extractor, TempFileManager tempFileManager)
			throws IOException, ParserConfigurationException, SAXException {

		// Assigned before any parser is constructed, since each constructor below receives this
		// field.
		zipFile = file;
		this.tempFileManager = tempFileManager;

		// Initialize parser.
		contentTypesParser = new ContentTypesParser(zipFile);
		// All parsers wrap the same archive, so they share its open or closed state; they are
		// rebuilt on every call to load.
		docParser = new DocumentParser(zipFile);
		corePrParser = new CorePropertiesParser(zipFile);
		extendedPrParser = new ExtendedPropertiesParser(zipFile);
		slideLayoutParser = new SlideLayoutParser(zipFile);
		presentationParser = new PresentationParser(zipFile);
		slideMasterParser = new SlideMasterParser(zipFile);
		themeParser = new ThemeParser(zipFile);
		notesMasterParser = new NotesMasterParser(zipFile);
		commentAuthorparser = new CommentAuthorsParser(zipFile);
		tableStyleParser = new TableStylesParser(zipFile);
		handoutMasterParser = new HandoutMasterParser(zipFile);
		slideParser = new SlideParser(zipFile);
		notesSlideParser = new NotesSlideParser(zipFile);
		commentParser = new CommentParser(zipFile);
		chartParser = new ChartParser(zipFile);
		presentationPropertiesParser = new PresentationPropertiesParser(
				zipFile);
		viewPropertiesParser = new ViewPropertiesParser(zipFile);
		customXMLParser = new CustomXMLParser(zipFile);

		// Initialize entities.
		this.entities = entities;
		// Must be set before the first setProgress call, which goes through this extractor's
		// listener, and before any parse step, since each one checks cancellation through it.
		this.extractor = extractor;

		// Reports the start at zero and moves straight on to 1000 before any part has been read.
		setProgress(0);

		// 进度设置成1.0
		setProgress(1000);

		// Parse [Content_types].xml
		parseContentTypes();

		// 进度设置成1.5
		setProgress(1500);

		// Parse _rels/.rels.
		RelationshipsHandler documentRels = parseDocumentRels();
        // The thumbnail and extended properties below also use these package relationships.
        // parseDocumentRels returns null when the container already held the package rels entity,
        // and that null is passed on as it stands.
        parseCoreProperties(documentRels);

		// 进度设置成2.5
		setProgress(2500);

		// Parse Thumbnail.
		parseThumbnail(documentRels);

		// Parse Extended Properties.
		parseExtendedProperties(documentRels);

		// 进度设置成3.5,Parse Presentation.相应的其他实体路径获取
		setProgress(3500);

		// Looks up the main presentation part through the package relationships. Both the raw name
		// and a ResourcePath rooted at "/" are kept: the parser reads by the raw name, and the
		// container is keyed by the path.
		String presentationPath = docParser.getOfficeDocument(documentRels);
		ResourcePath presentation_path = new ResourcePath("/", presentationPath);

		// Prepare for parse other entities.
		List<ResourcePath> slideMasterPaths = new ArrayList<ResourcePath>();
		// Single-valued targets start as null and stay null when the presentation has no
		// relationship of that type; each parse method below then does nothing for them.
		ResourcePath handoutMasterPath = null;
		List<ResourcePath> themePaths = new ArrayList<ResourcePath>();
		ResourcePath tableStylePath = null;
		ResourcePath commentAuthorsPath = null;
		ResourcePath presentationPropertiesPath = null;
		ResourcePath viewPropertiesPath = null;
		// Lists that stay empty when no relationship of their type appears; the matching parse
		// loops then do nothing.
		List<ResourcePath> slidePaths = new ArrayList<ResourcePath>();

		// Parses presentation.xml and its relationship part; the loop below walks the handler this
		// returns.
		RelationshipsHandler presentationRels = parsePresentation(
				documentRels, presentation_path, presentationPath);

		// 进度设置成4.5
		setProgress(4500);
		// Sorts each presentation relationship by type. The continue statements mean each
		// relationship matches one branch at most, and types not listed here are ignored. Masters,
		// themes and slides can occur many times and are collected in list order. For the
		// single-valued types, a later relationship of the same type replaces an earlier one.
		for (CT_Relationship rel : ((CT_Relationships) presentationRels.getRoot()).Relationship) {
			if (COMMENT_AUTHORS.equals(rel.Type)) {
				// Comment-Authors.
				commentAuthorsPath = new ResourcePath(
						presentation_path.getAbsolutePath(), rel.Target);

				continue;
			}
			if (TABLE_STYLE.equals(rel.Type)) {
				// Table-Style.
				tableStylePath = new ResourcePath(
						presentation_path.getAbsolutePath(), rel.Target);

				continue;
			}
			if (THEME.equals(rel.Type)) {
				// Theme.
				ResourcePath themePath = new ResourcePath(
						presentation_path.getAbsolutePath(), rel.Target);
				// Each path combines the presentation part's absolute path with the relationship's
				// Target.
				themePaths.add(themePath);

				continue;
			}
			if (HANDOUT_MASTER.equals(rel.Type)) {
				// Handout-Master.
				handoutMasterPath = new ResourcePath(
						presentation_path.getAbsolutePath(), rel.Target);

				continue;
			}
			if (SLIDE_MASTER.equals(rel.Type)) {
				// Slide-Master.
				ResourcePath slideMasterPath = new ResourcePath(
						presentation_path.getAbsolutePath(), rel.Target);
				slideMasterPaths.add(slideMasterPath);

				continue;
			}
			if (SLIDE.equals(rel.Type)) {
				// Slide.
				ResourcePath slidePath = new ResourcePath(
						presentation_path.getAbsolutePath(), rel.Target);
				slidePaths.add(slidePath);

				continue;
			}
			if (PRESENTATION_PROPERTIES.equals(rel.Type)) {
				// Presentation-Properties.
				presentationPropertiesPath = new ResourcePath(
						presentation_path.getAbsolutePath(), rel.Target);

				continue;
			}
			// This is the last branch, so it needs no continue.
			if (VIEW_PROPERTIES.equals(rel.Type)) {
				// View-Properties.
				viewPropertiesPath = new ResourcePath(
						presentation_path.getAbsolutePath(), rel.Target);
			}
		}

		// 进度设置成5.5
		setProgress(5500);

		// Masters run first. parseSlideMaster also parses the layouts, images and theme that each
		// master links to, so a theme registered there is found by parseTheme's contain check and
		// not parsed a second time.
		parseSlideMasters(slideMasterPaths);

		// 进度设置成6.0
		setProgress(6000);
		// When the presentation names no handout master, the path is still null and
		// parseHandoutMaster returns at once.
		parseHandoutMaster(handoutMasterPath);

		// 进度设置成6.5
		setProgress(6500);
		parseCommentAuthors(commentAuthorsPath);

		// 进度设置成7.0
		setProgress(7000);
		parsePresentationProperties(presentationPropertiesPath);

		// 进度设置成7.5
		setProgress(7500);
		parseViewProperties(viewPropertiesPath);

		// 进度设置成8.0
		setProgress(8000);
		// Themes already reached through a slide master keep their entity; only the themes not yet
		// in the container are parsed here.
		parseThemes(themePaths);

		// 进度设置成8.5
		setProgress(8500);
		parseTableStyle(tableStylePath);

		// 进度设置成9.0
		setProgress(9000);
		// Slides come last, so layouts and other parts already registered by the master steps are
		// recognized by the contain checks and not parsed again.
		parseSlide(slidePaths);

		// Close the ZipFile.
		zipFile.close();

		// 进度设置成10.0
		setProgress(10000);
	}

	/**
	 * Copies one zip entry byte for byte into the given file, in 1 KB chunks. picPath is used
	 * directly as the zip entry name; callers pass a ResourcePath absolute path with its first
	 * character removed. The output stream is closed after the copy loop, and an I/O error in the
	 * loop propagates to the caller.
	 */
	public void saveImage(File to, String picPath) throws IOException {
		ZipEntry entry = zipFile.getEntry(picPath);
		InputStream is = zipFile.getInputStream(entry);
		OutputStream os = new FileOutputStream(to);
		byte[] buffer = new byte[1024];

		int count = 0;
		// read returns -1 at the end of the entry. Only count bytes are written each time, because
		// the last read usually fills the buffer only in part.
		while ((count = is.read(buffer)) != -1) {
			os.write(buffer, 0, count);
		}

		os.close();
	}

	/**
	 * Performs the same chunked copy as saveImage; parseSlide uses it for the package targets that
	 * a chart's relationships name.
	 */
	public void saveExcel(File to, String srcPath) throws IOException {
		ZipEntry entry = zipFile.getEntry(srcPath);
		InputStream is = zipFile.getInputStream(entry);
		OutputStream os = new FileOutputStream(to);
		byte[] buffer = new byte[1024];

		int count = 0;
		while ((count = is.read(buffer)) != -1) {
			os.write(buffer, 0, count);
		}

		os.close();
	}

	/**
	 * Reads [Content_Types].xml from the archive root at most once: if the container already has
	 * an entity at that path, nothing is parsed. The parser gets the bare entry name, while the
	 * entity path is built from the root "/".
	 */
	public void parseContentTypes() throws ParserConfigurationException,
			SAXException, IOException {
		extractor.checkCancel();
		ResourcePath ct_path = new ResourcePath("/", "[Content_Types].xml");
		XMLResourceEntity ct_entity = new XMLResourceEntity(ct_path);
		if (!entities.contain(ct_entity)) {
			ContentTypesHandler contentTypesHandler = (ContentTypesHandler) contentTypesParser
					.parse("[Content_Types].xml");
			ct_entity.setEntity(contentTypesHandler);
			ct_entity.setType(XMLType.ContentTypes);
			entities.add(ct_entity);
		}
	}

	/**
	 * Parses the package relationships at /_rels/.rels and registers them as a Relationships
	 * entity. The handler is returned only when it was added here; if the container already had
	 * that entity, the result is null.
	 */
	public RelationshipsHandler parseDocumentRels()
			throws ParserConfigurationException, SAXException, IOException {
		extractor.checkCancel();
		ResourcePath rels_path = new ResourcePath("/_rels/", ".rels");
		XMLResourceEntity rels_entity = new XMLResourceEntity(rels_path);
		RelationshipsHandler documentRels = null;
		if (!entities.contain(rels_entity)) {
			documentRels = (RelationshipsHandler) docParser.getDocumentRels();
			rels_entity.setEntity(documentRels);
			rels_entity.setType(XMLType.Relationships);
			entities.add(rels_entity);
		}

		return documentRels;
	}

	/**
	 * Reads the package relationships from the document parser without consulting or changing the
	 * container.
	 */
	public RelationshipsHandler getDocumentRels()
			throws ParserConfigurationException, SAXException, IOException {
		RelationshipsHandler documentRels = (RelationshipsHandler) docParser
				.getDocumentRels();
		return documentRels;
	}

	/**
	 * Finds the core properties part through the package relationships and registers it as
	 * CoreProperties, unless an entity at that path exists.
	 */
	public void parseCoreProperties(RelationshipsHandler documentRels)
			throws ParserConfigurationException, SAXException, IOException {
		// ===== Parse the OOXml Core Properties ===== //
		extractor.checkCancel();
		// Core properties are optional, like the thumbnail and extended properties below, so a
		// null path skips them.
		String corePropertiesPath = docParser.getCoreProperties(documentRels);
		if (corePropertiesPath == null) {
			return;
		}
		ResourcePath core_path = new ResourcePath("/", corePropertiesPath);
		XMLResourceEntity core_entity = new XMLResourceEntity(core_path);
		if (!entities.contain(core_entity)) {
			CorePropertiesHandler corePrHandler = (CorePropertiesHandler) corePrParser
					.parse(corePropertiesPath);
			core_entity.setEntity(corePrHandler);
			core_entity.setType(XMLType.CoreProperties);
			entities.add(core_entity);
		}
	}

	/**
	 * Copies the package thumbnail to a temp file and registers it as an image entity. The
	 * extension is taken from the last dot of the absolute path, keeping the dot:
	 * /docProps/thumbnail.jpeg gives .jpeg. Any failure while creating or copying the file is
	 * caught and discarded, and the thumbnail is then absent from the container.
	 */
	public void parseThumbnail(RelationshipsHandler documentRels)
			throws IOException {
		// ===== Parse the thumbnail ===== //
		extractor.checkCancel();
		String thunmbnailPath = docParser.getThumbnail(documentRels);
		if (thunmbnailPath != null) {
			ResourcePath thumbnail_path = new ResourcePath("/", thunmbnailPath);
			ImageResourceEntity thumbnail_entity = new ImageResourceEntity(
					thumbnail_path);
			if (!entities.contain(thumbnail_entity)) {
				try {
					// lastIndexOf returns -1 when the path has no dot; substring(-1) then throws,
					// and the catch below absorbs it.
					int lastDot = thumbnail_path.getAbsolutePath().lastIndexOf(
							".");
					String suffix = thumbnail_path.getAbsolutePath().substring(
							lastDot);
					File tempFile = tempFileManager.createTempFile("TempDirectory",
							thumbnail_path.getFileName(), suffix);
					saveImage(tempFile, thumbnail_path.getAbsolutePath()
							.substring(1));
					thumbnail_entity.setTempFile(tempFile);
					entities.add(thumbnail_entity);
				} catch (Throwable e) {

				}
			}
		}
	}

	/**
	 * Uses the same lookup as the core properties but tags the entity ApplicationProperties. A
	 * null path means the package relationships name no such part, and nothing is registered.
	 */
	public void parseExtendedProperties(RelationshipsHandler documentRels)
			throws ParserConfigurationException, SAXException, IOException {
		// ===== Parse the OOXml Extended Properties ===== //
		extractor.checkCancel();
		String extendedPropertiesPath = docParser
				.getExtendedProperties(documentRels);
		if (extendedPropertiesPath != null) {
			ResourcePath extendedPr_path = new ResourcePath("/",
					extendedPropertiesPath);
			XMLResourceEntity extendedPr_entity = new XMLResourceEntity(
					extendedPr_path);
			if (!entities.contain(extendedPr_entity)) {
				ExtendedPropertiesHandler extendedPropertiesHandler = (ExtendedPropertiesHandler) extendedPrParser
						.parse(extendedPropertiesPath);
				extendedPr_entity.setEntity(extendedPropertiesHandler);
				extendedPr_entity.setType(XMLType.ApplicationProperties);
				entities.add(extendedPr_entity);
			}
		}
	}

	/**
	 * Registers the presentation part and then its relationship part, each only if the container
	 * lacks it. The rels entity path is built from the presentation path and
	 * _rels/presentation.xml.rels, while parseRel reads the rels by the presentation's name. The
	 * returned handler is null when the rels entity was already present.
	 */
	public RelationshipsHandler parsePresentation(
			RelationshipsHandler documentRels, ResourcePath presentation_path,
			String presentationPath) throws ParserConfigurationException,
			SAXException, IOException {
		extractor.checkCancel();
		XMLResourceEntity presentation_entity = new XMLResourceEntity(
				presentation_path);
		if (!entities.contain(presentation_entity)) {
			PresentationHandler presentationHandler = (PresentationHandler) presentationParser
					.parse(presentationPath);
			presentation_entity.setEntity(presentationHandler);
			presentation_entity.setType(XMLType.Presentation);
			entities.add(presentation_entity);
		}

		extractor.checkCancel();
		ResourcePath preRels_path = new ResourcePath(presentationPath,
				"_rels/presentation.xml.rels");
		XMLResourceEntity preRels_entity = new XMLResourceEntity(preRels_path);
		RelationshipsHandler presentationRels = null;
		if (!entities.contain(preRels_entity)) {
			presentationRels = (RelationshipsHandler) presentationParser
					.parseRel(presentationPath);
			preRels_entity.setEntity(presentationRels);
			preRels_entity.setType(XMLType.Relationships);
			entities.add(preRels_entity);
		}

		return presentationRels;
	}

	/**
	 * Parses the presentation relationships directly, without consulting or changing the
	 * container.
	 */
	public RelationshipsHandler getPresentationRels(String presentationPath)
			throws ParserConfigurationException, SAXException, IOException {
		RelationshipsHandler presentationRels = (RelationshipsHandler) presentationParser
				.parseRel(presentationPath);
		return presentationRels;
	}

	/**
	 * Calls parseSlideMaster for each path in list order; an empty list does nothing.
	 */
	public void parseSlideMasters(List<ResourcePath> slideMasterPaths)
			throws ParserConfigurationException, SAXException, IOException {
		if (!slideMasterPaths.isEmpty()) {
			for (ResourcePath slideMasterPath : slideMasterPaths) {
				parseSlideMaster(slideMasterPath);
			}
		}
	}

	/**
	 * Parses one slide master and, the first time its relationship part is seen, everything that
	 * part points to: slide layouts with their images, the master's theme with its images, and the
	 * master's own images. That second half only runs when the rels entity is new, so masters met
	 * again are not walked again. Errors in the master part or its rels propagate to the caller.
	 * Failures on a layout, theme or image are caught one by one, so the remaining ones are still
	 * tried.
	 */
	public void parseSlideMaster(ResourcePath slideMasterPath)
			throws ParserConfigurationException, SAXException, IOException {
		// ===== Parse the Power-Point SlideMaster ===== //
		extractor.checkCancel();
		XMLResourceEntity slideMaster_entity = new XMLResourceEntity(
				slideMasterPath);
		if (!entities.contain(slideMaster_entity)) {
			SlideMasterHandler slideMasterHandler = (SlideMasterHandler) slideMasterParser
					.parse(slideMasterPath.getAbsolutePath().substring(1));
			slideMaster_entity.setEntity(slideMasterHandler);
			slideMaster_entity.setType(XMLType.SlideMaster);
			entities.add(slideMaster_entity);
		}

		extractor.checkCancel();
		// The rels entity path appends _rels/ plus the file name plus .rels to the master path; a
		// file name of slideMaster1.xml gives _rels/slideMaster1.xml.rels.
		ResourcePath slideMasterRels_path = new ResourcePath(
				slideMasterPath.getAbsolutePath(), "_rels/"
						+ slideMasterPath.getFileName() + ".rels");
		XMLResourceEntity slideMasterRels_entity = new XMLResourceEntity(
				slideMasterRels_path);
		if (!entities.contain(slideMasterRels_entity)) {
			RelationshipsHandler slideMasterRels = (RelationshipsHandler) slideMasterParser
					.parseRel(slideMasterPath.getAbsolutePath().substring(1));
			slideMasterRels_entity.setEntity(slideMasterRels);
			slideMasterRels_entity.setType(XMLType.Relationships);
			entities.add(slideMasterRels_entity);

			List<ResourcePath> slideLayoutPaths = new ArrayList<ResourcePath>();
			List<ResourcePath> imagePaths = new ArrayList<ResourcePath>();
			ResourcePath slideMasterThemePath = null;
			// These checks are separate ifs, but the three types differ, so a relationship lands
			// in one bucket at most. Only one theme is kept: if several were listed, the last one
			// wins.
			for (CT_Relationship rel : ((CT_Relationships) slideMasterRels.getRoot()).Relationship) {
				if (SLIDE_LAYOUT.equals(rel.Type)) {
					ResourcePath slideLayoutPath = new ResourcePath(
							slideMasterPath.getAbsolutePath(), rel.Target);
					slideLayoutPaths.add(slideLayoutPath);
				}
				// External images are left out, since in OOXML an External target lies outside the
				// package and has no zip entry to copy.
				if (IMAGE.equals(rel.Type) && !"External".equals(rel.TargetMode)) {// image
					ResourcePath imagePath = new ResourcePath(
							slideMasterPath.getAbsolutePath(), rel.Target);
					imagePaths.add(imagePath);
				}

				if (THEME.equals(rel.Type)) {
					slideMasterThemePath = new ResourcePath(
							slideMasterPath.getAbsolutePath(), rel.Target);
				}
			}

			// 解析SlideLayouts
			if (!slideLayoutPaths.isEmpty()) {
				// Each layout is parsed, and then its relationships are parsed. Each step has its
				// own try, so a layout part that fails to parse still has its rels and images
				// read.
				for (ResourcePath slideLayoutPath : slideLayoutPaths) {
					extractor.checkCancel();
					XMLResourceEntity slideLayoutEntity = new XMLResourceEntity(
							slideLayoutPath);
					if (!entities.contain(slideLayoutEntity)) {
						try {
							SlideLayoutHandler handler = (SlideLayoutHandler) slideLayoutParser
									.parse(slideLayoutPath.getAbsolutePath()
											.substring(1));
							slideLayoutEntity.setEntity(handler);
							slideLayoutEntity.setType(XMLType.SlideLayout);
							entities.add(slideLayoutEntity);
						} catch (Throwable e) {

						}

					}
					extractor.checkCancel();
					ResourcePath slideLayoutRelsPath = new ResourcePath(
							slideLayoutPath.getAbsolutePath(), "_rels/"
									+ slideLayoutPath.getFileName() + ".rels");
					XMLResourceEntity slideLayoutRelsEntity = new XMLResourceEntity(
							slideLayoutRelsPath);
					if (!entities.contain(slideLayoutRelsEntity)) {
						try {
							RelationshipsHandler rels = (RelationshipsHandler) slideLayoutParser
									.parseRel(slideLayoutPath.getAbsolutePath()
											.substring(1));
							// Layout images are copied before the rels entity is registered. If a
							// copy throws, the catch skips the rest of this list and the rels
							// entity is left out of the container.
							for (CT_Relationship rel : ((CT_Relationships) rels.getRoot()).Relationship) {
								if (IMAGE.equals(rel.Type)
										&& !"External".equals(rel.TargetMode)) {// 针对SlideLayout中可能存在的图片进行解析
									extractor.checkCancel();
									ResourcePath imagePath = new ResourcePath(
											slideLayoutPath.getAbsolutePath(),
											rel.Target);
									ImageResourceEntity entity = new ImageResourceEntity(
											imagePath);
									if (!entities.contain(entity)) {
										int lastDot = imagePath
												.getAbsolutePath().lastIndexOf(
														".");
										// A target without a dot has no extension for the temp
										// file, so it is skipped here instead of reaching
										// substring(-1).
										if (lastDot >= 0) {// 图片路径中没有“.”时跳过
											String suffix = imagePath
													.getAbsolutePath().substring(
															lastDot);
											File tempFile = tempFileManager
													.createTempFile(
															"TempDirectory",
															imagePath
																	.getFileName(),
															suffix);
											saveImage(tempFile, imagePath
													.getAbsolutePath()
													.substring(1));
											entity.setTempFile(tempFile);
											entities.add(entity);
										}
									}
								}
							}
							slideLayoutRelsEntity.setEntity(rels);
							slideLayoutRelsEntity
									.setType(XMLType.Relationships);
							entities.add(slideLayoutRelsEntity);
						} catch (Throwable e) {

						}
					}
				}
			}

			// 解析SlideMasters中可能存在的Theme
			if (slideMasterThemePath != null) {
				// The master's theme is registered here, before parseThemes runs, so parseTheme
				// later finds it in the container and does not parse it again.
				extractor.checkCancel();
				XMLResourceEntity themeEntity = new XMLResourceEntity(
						slideMasterThemePath);
				if (!entities.contain(themeEntity)) {
					try {
						ThemeHandler themeHandler = (ThemeHandler) themeParser
								.parse(slideMasterThemePath.getAbsolutePath()
										.substring(1));
						themeEntity.setEntity(themeHandler);
						themeEntity.setType(XMLType.Theme);
						entities.add(themeEntity);
					} catch (Throwable e) {

					}
				}

				// The theme's rels are parsed and its images copied inside one try, so an error on
				// one image stops the remaining images of this theme.
				ResourcePath themeRels_Path = new ResourcePath(
						slideMasterThemePath.getAbsolutePath(), "_rels/"
								+ slideMasterThemePath.getFileName() + ".rels");
				if (!entities.contain(themeRels_Path)) {
					try {

						XMLResourceEntity entity = new XMLResourceEntity(
								themeRels_Path);
						RelationshipsHandler rel = (RelationshipsHandler) themeParser
								.parseRel(slideMasterThemePath.getAbsolutePath()
										.substring(1));
						entity.setEntity(rel);
						entity.setType(XMLType.Relationships);
						entities.add(entity);

						// The Relationships entity was added before this null check, so a theme
						// whose parseRel result is null still gets an entity with null content.
						if (rel != null) {
							for (CT_Relationship ct_rel : ((CT_Relationships) rel.getRoot()).Relationship) {
								extractor.checkCancel();
								if (IMAGE.equals(ct_rel.Type)) {
									ResourcePath imagePath = new ResourcePath(
											slideMasterThemePath
													.getAbsolutePath(),
											ct_rel.Target);
									ImageResourceEntity img_entity = new ImageResourceEntity(
											imagePath);
									if (!entities.contain(img_entity)) {
										int lastDot = imagePath
												.getAbsolutePath().lastIndexOf(
														".");
										if (lastDot >= 0) {// 图片路径中没有“.”时跳过
											String suffix = imagePath
													.getAbsolutePath().substring(
															lastDot);
											File tempFile = tempFileManager
													.createTempFile(
															"TempDirectory",
															imagePath
																	.getFileName(),
															suffix);
											saveImage(tempFile, imagePath
													.getAbsolutePath()
													.substring(1));
											img_entity.setTempFile(tempFile);
											entities.add(img_entity);
										}
									}
								}
							}
						}
					} catch (Throwable e) {

					}
				}
			}

			// 解析SlideMasters中可能存在的picture
			if (!imagePaths.isEmpty()) {
				// Master images are copied after the layouts and the theme. Each image has its own
				// try, so a target with no dot, which makes substring throw, skips only that
				// image.
				for (ResourcePath imagePath : imagePaths) {
					extractor.checkCancel();
					ImageResourceEntity entity = new ImageResourceEntity(
							imagePath);
					if (!entities.contain(entity)) {
						try {
							int lastDot = imagePath.getAbsolutePath()
									.lastIndexOf(".");
							String suffix = imagePath.getAbsolutePath()
									.substring(lastDot);
							File tempFile = tempFileManager.createTempFile(
									"TempDirectory", imagePath.getFileName(),
									suffix);
							saveImage(tempFile, imagePath.getAbsolutePath()
									.substring(1));
							entity.setTempFile(tempFile);
							entities.add(entity);
						} catch (Throwable e) {
						}
					}

				}
			}
		}
	}

	/**
	 * Called only from parseSlide, when a notes slide's relationships name a notes master; load
	 * itself never visits notes masters. It registers the part and then its rels, copying internal
	 * images to temp files before registering the rels entity. A null path does nothing.
	 */
	public void parseNotesMaster(ResourcePath notesMasterPath)
			throws ParserConfigurationException, SAXException, IOException {
		// ===== Parse the Power-Point NotesMaster ===== //
		if (notesMasterPath != null) {
			extractor.checkCancel();
			XMLResourceEntity notesMaster_entity = new XMLResourceEntity(
					notesMasterPath);
			if (!entities.contain(notesMaster_entity)) {
				try {
					NotesMasterHandler notesMasterHandler = (NotesMasterHandler) notesMasterParser
							.parse(notesMasterPath.getAbsolutePath()
									.substring(1));
					notesMaster_entity.setEntity(notesMasterHandler);
					notesMaster_entity.setType(XMLType.NotesMaster);
					entities.add(notesMaster_entity);
				} catch (Throwable e) {

				}
			}

			extractor.checkCancel();
			ResourcePath notesMasterRels_path = new ResourcePath(
					notesMasterPath.getAbsolutePath(), "_rels/"
							+ notesMasterPath.getFileName() + ".rels");
			XMLResourceEntity notesMasterRels_entity = new XMLResourceEntity(
					notesMasterRels_path);
			if (!entities.contain(notesMasterRels_entity)) {
				try {
					RelationshipsHandler rels = (RelationshipsHandler) notesMasterParser
							.parseRel(notesMasterPath.getAbsolutePath()
									.substring(1));

					// Any exception in this loop, including substring(-1) on an image target
					// without a dot, leaves the loop and skips registering the rels entity.
					for (CT_Relationship rel : ((CT_Relationships) rels.getRoot()).Relationship) {
						if (IMAGE.equals(rel.Type)
								&& !"External".equals(rel.TargetMode)) {// 针对NotesMaster中可能存在的图片进行解析
							extractor.checkCancel();
							ResourcePath imagePath = new ResourcePath(
									notesMasterPath.getAbsolutePath(),
									rel.Target);
							ImageResourceEntity entity = new ImageResourceEntity(
									imagePath);
							if (!entities.contain(entity)) {
								int lastDot = imagePath.getAbsolutePath()
										.lastIndexOf(".");
								String suffix = imagePath.getAbsolutePath()
										.substring(lastDot);
								File tempFile = tempFileManager.createTempFile(
										"TempDirectory",
										imagePath.getFileName(), suffix);
								saveImage(tempFile, imagePath.getAbsolutePath()
										.substring(1));
								entity.setTempFile(tempFile);
								entities.add(entity);
							}
						}
					}
					notesMasterRels_entity.setEntity(rels);
					notesMasterRels_entity.setType(XMLType.Relationships);
					entities.add(notesMasterRels_entity);
				} catch (Throwable e) {

				}

			}
		}
	}

	/**
	 * Registers the handout master and its relationship part, and copies each internal image the
	 * rels name into a temp file. The part and its rels have separate try blocks, so a part that
	 * fails to parse does not stop its images from being read.
	 */
	public void parseHandoutMaster(ResourcePath handoutMasterPath)
			throws ParserConfigurationException, SAXException, IOException {
		// ===== Parse the Power-Point handoutMaster ===== //
		if (handoutMasterPath != null) {
			extractor.checkCancel();
			XMLResourceEntity handoutMaster_entity = new XMLResourceEntity(
					handoutMasterPath);
			if (!entities.contain(handoutMaster_entity)) {
				try {
					HandoutMasterHandler handler = (HandoutMasterHandler) handoutMasterParser
							.parse(handoutMasterPath.getAbsolutePath()
									.substring(1));
					handoutMaster_entity.setEntity(handler);
					handoutMaster_entity.setType(XMLType.handoutMaster);
					entities.add(handoutMaster_entity);
				} catch (Throwable e) {

				}
			}

			extractor.checkCancel();
			ResourcePath handoutMasterRels_path = new ResourcePath(
					handoutMasterPath.getAbsolutePath(), "_rels/"
							+ handoutMasterPath.getFileName() + ".rels");
			XMLResourceEntity handoutMasterRels_entity = new XMLResourceEntity(
					handoutMasterRels_path);
			if (!entities.contain(handoutMasterRels_entity)) {
				try {
					RelationshipsHandler rels = (RelationshipsHandler) handoutMasterParser
							.parseRel(handoutMasterPath.getAbsolutePath()
									.substring(1));
					// The images are copied before the rels entity is added, so a failed copy
					// leaves this handout master's rels out of the container.
					for (CT_Relationship rel : ((CT_Relationships) rels.getRoot()).Relationship) {
						if (IMAGE.equals(rel.Type)
								&& !"External".equals(rel.TargetMode)) {// 针对HandoutMaster中可能存在的图片进行解析
							extractor.checkCancel();
							ResourcePath imagePath = new ResourcePath(
									handoutMasterPath.getAbsolutePath(),
									rel.Target);
							ImageResourceEntity entity = new ImageResourceEntity(
									imagePath);
							if (!entities.contain(entity)) {
								int lastDot = imagePath.getAbsolutePath()
										.lastIndexOf(".");
								String suffix = imagePath.getAbsolutePath()
										.substring(lastDot);
								File tempFile = tempFileManager.createTempFile(
										"TempDirectory",
										imagePath.getFileName(), suffix);
								saveImage(tempFile, imagePath.getAbsolutePath()
										.substring(1));
								entity.setTempFile(tempFile);
								entities.add(entity);
							}
						}
					}
					handoutMasterRels_entity.setEntity(rels);
					handoutMasterRels_entity.setType(XMLType.Relationships);
					entities.add(handoutMasterRels_entity);
				} catch (Throwable e) {

				}
			}
		}
	}

	/**
	 * Registers the comment-authors part when the presentation named one; a parse failure is
	 * caught and the entity is left out.
	 */
	public void parseCommentAuthors(ResourcePath commentAuthorsPath)
			throws ParserConfigurationException, SAXException, IOException {
		// ===== Parse CommentAuthors ===== //
		if (commentAuthorsPath != null) {
			extractor.checkCancel();
			XMLResourceEntity entity = new XMLResourceEntity(commentAuthorsPath);
			if (!entities.contain(entity)) {
				try {
					CommentAuthorsHandler commentAuthors = (CommentAuthorsHandler) commentAuthorparser
							.parse(commentAuthorsPath.getAbsolutePath()
									.substring(1));
					entity.setEntity(commentAuthors);
					entity.setType(XMLType.CommentAuthors);
					entities.add(entity);
				} catch (Throwable e) {

				}
			}
		}
	}

	// ===== Parse PresentationProperties ===== //
	public void parsePresentationProperties(
			ResourcePath presentationPropertiesPath)
			throws ParserConfigurationException, SAXException, IOException {
		// Same pattern as comment authors: a null path skips, and a parse error is caught and
		// drops only this entity.
		if (presentationPropertiesPath != null) {
			extractor.checkCancel();
			XMLResourceEntity entity = new XMLResourceEntity(
					presentationPropertiesPath);
			if (!entities.contain(entity)) {
				try {
					PresentationPropertiesHandler handler = (PresentationPropertiesHandler) presentationPropertiesParser
							.parse(presentationPropertiesPath.getAbsolutePath()
									.substring(1));
					entity.setEntity(handler);
					entity.setType(XMLType.PresentationProperties);
					entities.add(entity);
				} catch (Throwable e) {

				}
			}
		}
	}

	// ===== Parse ViewProperties ===== //
	public void parseViewProperties(ResourcePath viewPropertiesPath)
			throws ParserConfigurationException, SAXException, IOException {
		// A null path, as when the presentation has no viewProps relationship, skips the part
		// entirely.
		if (viewPropertiesPath != null) {
			extractor.checkCancel();
			XMLResourceEntity entity = new XMLResourceEntity(viewPropertiesPath);
			if (!entities.contain(entity)) {
				try {
					ViewPropertiesHandler viewPropertiesHandler = (ViewPropertiesHandler) viewPropertiesParser
							.parse(viewPropertiesPath.getAbsolutePath()
									.substring(1));
					entity.setEntity(viewPropertiesHandler);
					entity.setType(XMLType.ViewProperties);
					entities.add(entity);
				} catch (Throwable e) {

				}
			}
		}
	}

	/**
	 * Calls parseTheme for each theme the presentation lists, in list order; an empty list does
	 * nothing.
	 */
	public void parseThemes(List<ResourcePath> themePaths)
			throws ParserConfigurationException, SAXException, IOException {
		if (!themePaths.isEmpty()) {
			for (ResourcePath themePath : themePaths) {
				parseTheme(themePath);
			}
		}
	}

	/**
	 * Registers one theme, then its relationship part, then copies each internal image that the
	 * rels name. Here the rels entity is added before the images are copied, so an image failure
	 * does not remove it, but it does stop the remaining images of this theme.
	 */
	public void parseTheme(ResourcePath themePath)
			throws ParserConfigurationException, SAXException, IOException {
		// ===== Parse the Power-Point Theme ===== //
		extractor.checkCancel();
		XMLResourceEntity theme_entity = new XMLResourceEntity(themePath);
		if (!entities.contain(theme_entity)) {
			try {
				ThemeHandler thememHandler = (ThemeHandler) themeParser
						.parse(themePath.getAbsolutePath().substring(1));
				theme_entity.setEntity(thememHandler);
				theme_entity.setType(XMLType.Theme);
				entities.add(theme_entity);
			} catch (Throwable e) {

			}

		}

		extractor.checkCancel();
		ResourcePath themeRels_path = new ResourcePath(
				themePath.getAbsolutePath(), "_rels/" + themePath.getFileName()
						+ ".rels");
		XMLResourceEntity themeRels_entity = new XMLResourceEntity(
				themeRels_path);
		if (!entities.contain(themeRels_entity)) {
			try {
				RelationshipsHandler themeRels = (RelationshipsHandler) themeParser
						.parseRel(themePath.getAbsolutePath().substring(1));
				themeRels_entity.setEntity(themeRels);
				themeRels_entity.setType(XMLType.Relationships);
				entities.add(themeRels_entity);
				// A null handler means there is nothing to walk; the entity above has already been
				// registered with that null.
				if (themeRels != null) {
					// 解析image
					for (CT_Relationship rel : ((CT_Relationships) themeRels.getRoot()).Relationship) {
						extractor.checkCancel();
						if (IMAGE.equals(rel.Type)
								&& !"External".equals(rel.TargetMode)) {
							ResourcePath imagePath = new ResourcePath(
									themePath.getAbsolutePath(), rel.Target);
							ImageResourceEntity entity = new ImageResourceEntity(
									imagePath);
							if (!entities.contain(entity)) {
								int lastDot = imagePath.getAbsolutePath()
										.lastIndexOf(".");
								String suffix = imagePath.getAbsolutePath()
										.substring(lastDot);
								File tempFile = tempFileManager.createTempFile(
										"TempDirectory",
										imagePath.getFileName(), suffix);
								saveImage(tempFile, imagePath.getAbsolutePath()
										.substring(1));
								entity.setTempFile(tempFile);
								entities.add(entity);
							}
						}
					}
				}
			} catch (Throwable e) {

			}
		}
	}

	// ===== Parse TableStyle ===== //
	public void parseTableStyle(ResourcePath tableStylePath)
			throws ParserConfigurationException, SAXException, IOException {
		// Cancellation is checked even when there is no table-style part; a null path then returns
		// without reading anything.
		extractor.checkCancel();
		if (tableStylePath != null) {
			// tableStyle
			XMLResourceEntity tableStyle_entity = new XMLResourceEntity(
					tableStylePath);
			if (!entities.contain(tableStyle_entity)) {
				try {
					TableStyleHandler tableStyleHandler = (TableStyleHandler) tableStyleParser
							.parse(tableStylePath.getAbsolutePath().substring(1));
					tableStyle_entity.setEntity(tableStyleHandler);
					tableStyle_entity.setType(XMLType.TableStyles);
					entities.add(tableStyle_entity);
				} catch (Throwable e) {

				}
			}

		}
	}

	/**
	 * For each slide, in presentation order, registers the slide part and parses its
	 * relationships. It then dispatches each relationship by type to images, layouts, notes slides
	 * with their notes master, hyperlinks, comments, charts with embedded workbooks, and custom
	 * XML. Layouts reached here are parsed without their rels. The slide, image, layout and notes
	 * branches catch their own errors. The comment, chart and custom XML branches have no catch,
	 * so their exceptions leave load.
	 */
	public void parseSlide(List<ResourcePath> slidePaths)
			throws ParserConfigurationException, SAXException, IOException {
		if (!slidePaths.isEmpty()) {
			for (ResourcePath slidePath : slidePaths) {
				extractor.checkCancel();
				XMLResourceEntity slide_entity = new XMLResourceEntity(
						slidePath);
				if (!entities.contain(slide_entity)) {
					try {
						SlideHandler slideHandler = (SlideHandler) slideParser
								.parse(slidePath.getAbsolutePath().substring(1));
						slide_entity.setEntity(slideHandler);
						slide_entity.setType(XMLType.Slide);
						entities.add(slide_entity);
					} catch (Throwable e) {

					}
				}
				extractor.checkCancel();
				// Parsed on every visit and outside any try, because the dispatch loop below needs
				// the handler even when the rels entity is already registered; a failure here
				// propagates out of load.
				RelationshipsHandler slideRels = (RelationshipsHandler) slideParser
						.parseRel(slidePath.getAbsolutePath().substring(1));
				ResourcePath slideRels_path = new ResourcePath(
						slidePath.getAbsolutePath(), "_rels/"
								+ slidePath.getFileName() + ".rels");
				XMLResourceEntity slideRels_entity = new XMLResourceEntity(
						slideRels_path);
				if (!entities.contain(slideRels_entity)) {
					try {
						slideRels_entity.setEntity(slideRels);
						slideRels_entity.setType(XMLType.Relationships);
						entities.add(slideRels_entity);
					} catch (Throwable e) {

					}
				}
				// The types form an if/else chain, so each relationship is handled by one branch
				// at most, and any type not listed is ignored.
				for (CT_Relationship rel : ((CT_Relationships) slideRels.getRoot()).Relationship) {
					if (IMAGE.equals(rel.Type)) {
						if (!"External".equals(rel.TargetMode)) {// ImageResourceEntity
							extractor.checkCancel();
							// Besides External images, a Target equal to the literal text NULL is
							// skipped.
							if (!"NULL".equals(rel.Target)) {
								// 针对Slide中可能存在的图片进行解析
								ResourcePath imagePath = new ResourcePath(
										slidePath.getAbsolutePath(), rel.Target);
								ImageResourceEntity entity = new ImageResourceEntity(
										imagePath);
								if (!entities.contain(entity)) {
									try {
										// There is no dot check here; a target without a dot
										// throws in substring, and the catch skips just that
										// image.
										int lastDot = imagePath
												.getAbsolutePath().lastIndexOf(
														".");
										String suffix = imagePath
												.getAbsolutePath().substring(
														lastDot);
										File tempFile = tempFileManager
												.createTempFile("TempDirectory",
														imagePath.getFileName(),
														suffix);
										saveImage(tempFile, imagePath
												.getAbsolutePath()
												.substring(1));
										entity.setTempFile(tempFile);
										entities.add(entity);
									} catch (Throwable e) {

									}
								}
							}
						}
					} else if (SLIDE_LAYOUT.equals(rel.Type)) {
						extractor.checkCancel();
						ResourcePath slideLayoutPath = new ResourcePath(
								slidePath.getAbsolutePath(), rel.Target);
						XMLResourceEntity entity = new XMLResourceEntity(
								slideLayoutPath);
						if (!entities.contain(entity)) {
							// Only the layout part is registered on this route; its rels and
							// images are not read here.
							try {
								//针对Slide中可能关联的SlideLayout进行解析
								SlideLayoutHandler handler = (SlideLayoutHandler) slideLayoutParser
										.parse(slideLayoutPath
												.getAbsolutePath().substring(1));
								entity.setEntity(handler);
								entity.setType(XMLType.SlideLayout);
								entities.add(entity);
							} catch (Throwable e) {

							}
						}
					} else if (NOTES_SLIDE.equals(rel.Type)) {
						extractor.checkCancel();
						ResourcePath notesSlidePath = new ResourcePath(
								slidePath.getAbsolutePath(), rel.Target);
						XMLResourceEntity entity = new XMLResourceEntity(
								notesSlidePath);
						if (!entities.contain(entity)) {
							try {
								NotesSlideHandler handler = (NotesSlideHandler) notesSlideParser
										.parse(notesSlidePath.getAbsolutePath()
												.substring(1));
								entity.setEntity(handler);
								entity.setType(XMLType.NotesSlide);
								entities.add(entity);

								// 针对NoteSlide
								// 中可能关联的NoteSlideRels进行解析，在发现NotesMaster时直接对NotesMaster相关信息进行解析
								extractor.checkCancel();
								// The notes rels are read only inside the branch that has just
								// registered the notes slide, so a notes slide already in the
								// container is not followed to its master again.
								ResourcePath noteRels_path = new ResourcePath(
										notesSlidePath.getAbsolutePath(), "_rels/"
												+ notesSlidePath.getFileName() + ".rels");
								XMLResourceEntity noteRels_entity = new XMLResourceEntity(
										noteRels_path);
								if (!entities.contain(noteRels_entity)) {
									RelationshipsHandler noteRels = (RelationshipsHandler) notesSlideParser
											.parseRel(notesSlidePath
													.getAbsolutePath()
													.substring(1));
									noteRels_entity.setEntity(noteRels);
									noteRels_entity
											.setType(XMLType.Relationships);
									entities.add(noteRels_entity);

									for (CT_Relationship noteRel : ((CT_Relationships) noteRels
											.getRoot()).Relationship) {
										// Each notes master found is parsed at once;
										// parseNotesMaster's own contain checks keep a master
										// shared by many notes slides from being read more than
										// once.
										if (NOTES_MASTER.equals(noteRel.Type)) {
											ResourcePath noteMasterPath = new ResourcePath(
													notesSlidePath
															.getAbsolutePath(),
													noteRel.Target);
											parseNotesMaster(noteMasterPath);
										}
									}
								}
							} catch (Throwable e) {

							}

						}
					} else if (HYPER_LINK.equals(rel.Type)) {
						extractor.checkCancel();
						// Hyperlinks are keyed by the slide path combined with the relationship
						// Id, not the Target, which in OOXML is usually an address outside the
						// package. For slide1.xml with rId3, the key joins the slide's path and
						// rId3, and the Target string becomes the entity's content.
						ResourcePath hyperlink = new ResourcePath(
								slidePath.getAbsolutePath(), rel.Id);
						HyperLinkResourceEntity entity = new HyperLinkResourceEntity(
								hyperlink);
						if (!entities.contain(entity)) {
							entity.setEntity(rel.Target);
							entities.add(entity);
						}
					} else if (COMMENT.equals(rel.Type)) {
						extractor.checkCancel();
						ResourcePath comment = new ResourcePath(
								slidePath.getAbsolutePath(), rel.Target);
						XMLResourceEntity entity = new XMLResourceEntity(
								comment);
						// With no try around it, a comment part that fails to parse ends the whole
						// load with that exception.
						if (!entities.contain(entity)) {
							CommentHandler handler = (CommentHandler) commentParser
									.parse(comment.getAbsolutePath()
											.substring(1));

							entity.setEntity(handler);
							entity.setType(XMLType.Comments);
							entities.add(entity);
						}
					} else if (CHART.equals(rel.Type)) {
						extractor.checkCancel();
						ResourcePath chart = new ResourcePath(
								slidePath.getAbsolutePath(), rel.Target);
						XMLResourceEntity entity = new XMLResourceEntity(chart);
						if (!entities.contain(entity)) {
							// Registers the chart part, then reads its rels and copies every
							// package-type target, an embedded workbook, to a temp file registered
							// as an EmbeddingResourceEntity.
							ChartHandler handler = (ChartHandler) chartParser
									.parse(chart.getAbsolutePath().substring(1));
							entity.setEntity(handler);
							entity.setType(XMLType.Charts);
							entities.add(entity);

							// 从其对应的Rel文件中获取Excel
							extractor.checkCancel();
							ResourcePath chartRels_Path = new ResourcePath(
									chart.getAbsolutePath(), "_rels/"
											+ chart.getFileName() + ".rels");
							XMLResourceEntity chartRels_entity = new XMLResourceEntity(
									chartRels_Path);
							if (!entities.contain(chartRels_Path)) {
								RelationshipsHandler chartRels = (RelationshipsHandler) chartParser
										.parseRel(chart.getAbsolutePath()
												.substring(1));
								// A null handler or root leaves nothing to follow; a null handler
								// also means no rels entity is registered.
								if (chartRels != null) {
									chartRels_entity.setEntity(chartRels);
									chartRels_entity
											.setType(XMLType.Relationships);
									entities.add(chartRels_entity);
									if (chartRels.getRoot() != null) {
										for (CT_Relationship chartRel : ((CT_Relationships) chartRels
												.getRoot()).Relationship) {
											if (EMBEDDINGS.equals(chartRel.Type)) {
												ResourcePath excelPath = new ResourcePath(
														chart.getAbsolutePath(),
														chartRel.Target);
												// The suffix keeps the dot:
												// /ppt/embeddings/Book1.xlsx gives .xlsx. There is
												// no dot guard or catch here, so a target without a
												// dot throws out of load.
												int lastDot = excelPath
														.getAbsolutePath()
														.lastIndexOf(".");
												String suffix = excelPath
														.getAbsolutePath()
														.substring(lastDot);
												File tempFile = tempFileManager
														.createTempFile(
																"TempDirectory",
																excelPath
																		.getFileName(),
																suffix);
												saveExcel(
														tempFile,
														excelPath
																.getAbsolutePath()
																.substring(1));
												EmbeddingResourceEntity embeddingEntity = new EmbeddingResourceEntity(
														excelPath);
												embeddingEntity
														.setTempFile(tempFile);
												entities.add(embeddingEntity);
											}
										}
									}
								}
							}
						}
					} else if (CUSTOM_XML.equals(rel.Type)) {
						extractor.checkCancel();
						ResourcePath custom = new ResourcePath(
								slidePath.getAbsolutePath(), rel.Target);
						XMLResourceEntity entity = new XMLResourceEntity(custom);
						// Registers the custom XML part once per path, with no catch; a parse
						// error propagates to the caller of load.
						if (!entities.contain(entity)) {
							CustomXMLHandler handler = (CustomXMLHandler) customXMLParser
									.parse(custom.getAbsolutePath()
											.substring(1));
							entity.setEntity(handler);
							entity.setType(XMLType.CustomXML);
							entities.add(entity);
						}
					}
				}
			}

		}
	}

	/**
	 * Scans the relationships held by the given entity and returns the Target of the first one
	 * whose Id equals id, or null if none matches. The entity's resource must be a
	 * CT_Relationships, and id must not be null, since equals is called on it. With rId1 pointing
	 * to slides/slide1.xml and rId2 to theme/theme1.xml, passing rId2 returns theme/theme1.xml.
	 */
	public String getTargetById(XMLResourceEntity preRelsEntity, String id) {
		String target = null;
		CT_Relationships relationships = (CT_Relationships) preRelsEntity
				.getResource();
		for (CT_Relationship relationship : relationships.Relationship) {
			if (id.equals(relationship.Id)) {
				target = relationship.Target;
				break;
			}
		}
		return target;
	}

	/**
	 * Forwards the value to the extractor's status listener. load only passes rising values from 0
	 * to 10000, so 10000 marks the end of a load.
	 */
	private void setProgress(int newProgress) {
		extractor.getExtractStatusListener().onExtractProgressChanged(
				newProgress);
	}
}
