/*
 * Converts an unpacked PPTX package, held in a ResourceEntityContainer, into the PPT model by
 * following the relationship parts from the package root to the presentation and from there to
 * slides, layouts, masters, themes and notes. convertContent is the entry point: it finds the
 * presentation part, reads its relationships for the view, presentation-property and table-style
 * parts, registers every image as a blip, then converts the slides in list order. Layouts,
 * masters, notes and note masters are converted when a slide first refers to them and cached by
 * part path in the maps, so a layout or master shared by several slides is converted once.
 * Progress goes to the status listener on a 0 to 10000 scale.
 */
package com.lanrobex.office.powerpoint.convert;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.PPTContextAccessor;
import com.lanrobex.office.powerpoint.convert.pptx.NoteConvertor;
import com.lanrobex.office.powerpoint.convert.pptx.NoteMasterConvertor;
import com.lanrobex.office.powerpoint.convert.pptx.PresentationPropertiesConvertor;
import com.lanrobex.office.powerpoint.convert.pptx.SlideConvertor;
import com.lanrobex.office.powerpoint.convert.pptx.SlideLayoutConvertor;
import com.lanrobex.office.powerpoint.convert.pptx.SlideMasterConvertor;
import com.lanrobex.office.powerpoint.convert.pptx.TableStylesConvertor;
import com.lanrobex.office.powerpoint.convert.pptx.ThemeConvertor;
import com.lanrobex.office.powerpoint.extract.ImageResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extract.XMLResourceEntity;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_Presentation;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_SlideIdList;
import com.lanrobex.office.powerpoint.extractor.pptx.pml.CT_SlideIdListEntry;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationship;
import com.lanrobex.office.powerpoint.extractor.pptx.rel.CT_Relationships;
import com.lanrobex.office.powerpoint.model.objects.BlipResource;
import com.lanrobex.office.powerpoint.model.objects.Note;
import com.lanrobex.office.powerpoint.model.objects.NoteMaster;
import com.lanrobex.office.powerpoint.model.objects.Slide;
import com.lanrobex.office.powerpoint.model.objects.SlideLayout;
import com.lanrobex.office.powerpoint.model.objects.SlideMaster;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.TableStyleProperties;
import com.lanrobex.office.powerpoint.util.FileUtil;
import com.lanrobex.office.powerpoint.util.Key;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PPT2007Convertor extends DocumentConvertor {
	/**
	 * Part path to key for converted slide masters; the key is stored before the master is built,
	 * so later lookups from other layouts reuse it.
	 */
	private Map<ResourcePath, Key> mastersMap = new HashMap<ResourcePath, Key>();
	/**
	 * Part path to key for converted layouts; convertSlide reads the key from here right after
	 * convertSlideLayout returns.
	 */
	private Map<ResourcePath, Key> layoutsMap = new HashMap<ResourcePath, Key>();
	/**
	 * Part path to key for converted notes; a notes part only lands here once its note master has
	 * been found in the context.
	 */
	private Map<ResourcePath, Key> notesMap = new HashMap<ResourcePath, Key>();
	private Map<ResourcePath, Key> noteMasterMap = new HashMap<ResourcePath, Key>();
	/**
	 * Image part path to blip key, filled by appendImages and handed to every part convertor, so
	 * it must be complete before the first slide, layout or master is converted.
	 */
	public HashMap<ResourcePath, Key> imageMap = new HashMap<ResourcePath, Key>();
	/**
	 * Set in convertContent from the presentation relationships; stays null when there is no
	 * table-style part, and convertTableStyles then does nothing.
	 */
	private ResourcePath tableStylesPath = null;
	/**
	 * Makes table styles be appended once, on the first slide master that is converted.
	 */
	private boolean tableStyleConverted = false;

	@Override
	public void convertContent(PPTContextAccessor contextAccessor,
			ResourceEntityContainer res) throws Exception {
		// Progress runs from 0 to 10000; the first 40% covers the package setup and the rest the
		// slides.
		setProgress(0);
		// The package-level relationship part names the main document part through its
		// officeDocument relationship.
		ResourcePath rels_path = new ResourcePath("/_rels/", ".rels");
		CT_Relationships ct_rels = (CT_Relationships) res
				.<XMLResourceEntity> get(rels_path).getResource();
		String presentationPath = getPresnetationPath(ct_rels);

		ResourcePath presentation_path = new ResourcePath("/",
				presentationPath);
		ResourcePath presentationPropertiespath = null;
		ResourcePath viewPropertiesPath = null;

		CT_Presentation presentation = (CT_Presentation) res
				.<XMLResourceEntity> get(presentation_path).getResource();
		CT_SlideIdList sldIdLst = presentation.sldIdLst;
		setProgress(1000);
		// Without a slide list nothing below runs: no presentation properties, images or slides
		// are converted and progress jumps to 10000.
		if (sldIdLst != null) {
			List<CT_SlideIdListEntry> sldId = sldIdLst.sldId;

			ResourcePath preRels_path = new ResourcePath(presentationPath,
					"_rels/presentation.xml.rels");
			XMLResourceEntity preRelsEntity = res
					.<XMLResourceEntity> get(preRels_path);
			CT_Relationships preRelationships = (CT_Relationships) preRelsEntity
					.getResource();
			// The loop does not break, so if a relationship type repeats, the last matching target
			// wins.
			for (CT_Relationship rel : preRelationships.Relationship) {
				if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/viewProps"
						.equals(rel.Type)) {
					viewPropertiesPath = new ResourcePath(
							presentation_path.getAbsolutePath(), rel.Target);
				}
				if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/presProps"
						.equals(rel.Type)) {
					presentationPropertiespath = new ResourcePath(
							presentation_path.getAbsolutePath(), rel.Target);
				}
				if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableStyles"
						.equals(rel.Type)) {
					tableStylesPath = new ResourcePath(
							presentation_path.getAbsolutePath(), rel.Target);
				}
			}
			setProgress(3000);
			// Properties and images are handled before the slide loop because the part convertors
			// read imageMap.
			convertPresentationProperties(res, presentation_path,
					presentationPropertiespath, viewPropertiesPath,
					contextAccessor);
			appendImages(contextAccessor, res);

			setProgress(4000);
			int count = sldId.size();
			int i = 0;
			// The slide ID list is walked in order; id is the numeric slide ID and id2 the
			// relationship ID that leads to the slide part.
			for (CT_SlideIdListEntry entry : sldId) {
				int id = (int) entry.id;
				String rId = entry.id2;
				int slideNum = getSlideNumBySlideId(rId, sldId);
				String target = getTargetById(preRelsEntity, rId);
				ResourcePath slidePath = new ResourcePath(
						presentation_path.getAbsolutePath(), target);
				convertSlide(res, slidePath, contextAccessor, id, slideNum);
				// Worked example: with 4 slides, after the second one progress is 10000 * (0.4 + 2
				// * 0.15) = 7000; the division never sees a zero count because the loop body does
				// not run for an empty list.
				i++;
				// slides fill the remaining 60% of the progress range
				setProgress((int) (10000 * (0.4 + i * (0.6 / count))));
			}
		}
		setProgress(10000);
	}

	/**
	 * Scans every resource in the container and, for each image entity, wraps its temporary file
	 * in a BlipResource tagged with the file extension, applies a new BLIP key, records path to
	 * key in imageMap and appends the blip to the context; other entities are skipped.
	 */
	public void appendImages(PPTContextAccessor contextAccessor,
			ResourceEntityContainer res) {
		Set<ResourcePath> set = res.getAllResourcePath();
		for (ResourcePath path : set) {
			if ((res.get(path) instanceof ImageResourceEntity)) {
				ImageResourceEntity entity = (ImageResourceEntity) res
						.get(path);
				File file = entity.getTempFile();
				BlipResource blipResource = new BlipResource(
						contextAccessor.getPPTContext(), file,
						FileUtil.getExtension(file));
				Key blipRef = contextAccessor.getPPTContext().getIDFactory()
						.getKeyGenerator(PPTContext.BLIP_KEY).applyNewKey();
				imageMap.put(path, blipRef);
				contextAccessor.appendBlipResource(blipRef, blipResource);
			}
		}
	}

	/**
	 * Returns the target of the first officeDocument relationship, or null when there is none.
	 */
	public String getPresnetationPath(CT_Relationships rels) {
		String presentationPath = null;
		for (CT_Relationship rel : rels.Relationship) {
			if (rel.Type
					.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument")) {
				presentationPath = rel.Target;
				break;
			}
		}
		return presentationPath;
	}

	/**
	 * Runs TableStylesConvertor on the given part and appends each resulting style in list order;
	 * with a null path nothing is appended.
	 */
	public void convertTableStyles(ResourceEntityContainer res,
			ResourcePath tableStylesPath, PPTContextAccessor contextAccessor) {
		if (tableStylesPath != null) {
			TableStylesConvertor convertor = new TableStylesConvertor();
			convertor.convert(res, tableStylesPath);
			List<TableStyleProperties> propLst = convertor.getTableStyleList();
			for (TableStyleProperties prop : propLst) {
				contextAccessor.appendTableStyle(prop);
			}
			return;
		}
	}

	/**
	 * Converts one slide part: first its layout (and through it the master) and its notes, so
	 * their keys exist, then the slide body, and finally appends the Slide to the context.
	 */
	public void convertSlide(ResourceEntityContainer res,
			ResourcePath slidePath, PPTContextAccessor contextAccessor,
			int slideId, int slideNum) {
		checkCancel();

		Key layoutKey = null;
		Key noteKey = null;
		ResourcePath slideRels_path = new ResourcePath(
				slidePath.getAbsolutePath(), "_rels/"
						+ slidePath.getFileName() + ".rels");
		XMLResourceEntity slideRels = res
				.<XMLResourceEntity> get(slideRels_path);
		// If the relationships name no layout or no usable notes, layoutKey or noteKey stays null
		// and the Slide is built with that null key.
		for (CT_Relationship rel : ((CT_Relationships) slideRels.getResource()).Relationship) {
			if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout"
					.equals(rel.Type)) {
				ResourcePath slideLayoutPath = new ResourcePath(
						slidePath.getAbsolutePath(), rel.Target);
				convertSlideLayout(res, slideLayoutPath, contextAccessor);
				// The key is read from the cache rather than returned, so it is the same key
				// whether the layout was converted now or for an earlier slide.
				layoutKey = layoutsMap.get(slideLayoutPath);
			}
			if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide"
					.equals(rel.Type)) {
				ResourcePath notePath = new ResourcePath(
						slidePath.getAbsolutePath(), rel.Target);
				convertNote(res, notePath, contextAccessor);
				noteKey = notesMap.get(notePath);
			}
		}

		SlideConvertor slideConvertor = new SlideConvertor(slideId, slideNum,
				contextAccessor.getPPTContext(), Slide.class,
				slidePath.getFileName(), slidePath, slideRels, imageMap, res);
		slideConvertor.convert(res, slidePath);
		Slide slide = null;
		// The named Slide constructor is only used when the slide part carries a name.
		if (slideConvertor.getSlideName() == null) {
			slide = new Slide(contextAccessor.getPPTContext(),
					slideConvertor.rootShape, layoutKey, noteKey);
		} else {
			slide = new Slide(slideConvertor.getSlideName(),
					contextAccessor.getPPTContext(), slideConvertor.rootShape,
					layoutKey, noteKey);
		}
		slide.setShowMasterPlaceholderAnimations(slideConvertor
				.isShowMasterPlaceholderAnimations());
		slide.setShowMasterShapes(slideConvertor.isShowMasterShapes());
		slide.setShowSlide(slideConvertor.isShowSlide());
		// A null background leaves the Slide's own default untouched.
		if (slideConvertor.background != null) {
			slide.setBackground(slideConvertor.background);
		}
		slideConvertor.setColorOverMap(res, slidePath,
				slide.getColorSchemeOverrideMap());
		contextAccessor.appendSlide(slide);
	}

	/**
	 * Converts a notes part once per path; the note key is taken from its note master's own key
	 * scope, so the master must be converted and appended first.
	 */
	public void convertNote(ResourceEntityContainer res,
			ResourcePath notePath, PPTContextAccessor contextAccessor) {
		checkCancel();

		if (notesMap.containsKey(notePath)) {

			return;
		}

		Key notesMasterKey = null;
		ResourcePath notesRels_path = new ResourcePath(
				notePath.getAbsolutePath(), "_rels/" + notePath.getFileName()
						+ ".rels");
		// Without a relationships part nothing is converted and notesMap is not updated.
		XMLResourceEntity notesRels = res.<XMLResourceEntity> get(notesRels_path);
		if (notesRels != null) {
			for (CT_Relationship rel : ((CT_Relationships) notesRels.getResource()).Relationship) {
				if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesMaster"
						.equals(rel.Type)) {
					ResourcePath notesMasterPath = new ResourcePath(
							notePath.getAbsolutePath(), rel.Target);
					convertNoteMaster(res, notesMasterPath, contextAccessor);
					notesMasterKey = noteMasterMap.get(notesMasterPath);
					break;
				}
			}
			// A notes part without a notesMaster relationship is dropped, and convertSlide then
			// keeps a null note key.
			if (notesMasterKey == null) {
				return;
			}
			NoteConvertor noteConvertor = new NoteConvertor(
					contextAccessor.getPPTContext(), Note.class,
					notePath.getFileName(), notePath, notesRels, imageMap, res);
			noteConvertor.convert(res, notePath);
			Note note = null;
			if (noteConvertor.getName() == null) {
				note = new Note(contextAccessor.getPPTContext(),
						noteConvertor.rootShape, notesMasterKey);
			} else {
				note = new Note(noteConvertor.getName(),
						contextAccessor.getPPTContext(),
						noteConvertor.rootShape, notesMasterKey);
			}
			note.setShowMasterShapes(noteConvertor.isShowMasterShapes());
			note.setShowMasterPlaceholderAnimations(noteConvertor
					.isShowMasterPlaceholderAnimations());
			noteConvertor.setColorOverMap(res, notePath,
					note.getColorSchemeOverrideMap());

			NoteMaster noteMaster = contextAccessor.getPPTContext()
					.getNoteMaster(notesMasterKey);
			// If no note master is stored under the key, the note is neither appended nor cached,
			// so a later slide pointing at the same notes converts it again.
			if (null != noteMaster) {
				Key noteKey = contextAccessor.getPPTContext().getIDFactory()
						.getKeyGenerator(noteMaster.getNoteScope())
						.applyNewKey();
				notesMap.put(notePath, noteKey);
				contextAccessor.appendNote(noteKey, note);
			}
		}

	}

	/**
	 * Converts a notes master once per path, together with the theme it references, and appends it
	 * under a NOTE_MASTER key.
	 */
	public void convertNoteMaster(ResourceEntityContainer res,
			ResourcePath noteMasterPath, PPTContextAccessor contextAccessor) {
		checkCancel();

		Key noteMasterKey = contextAccessor.getPPTContext().getIDFactory()
				.getKeyGenerator(PPTContext.NOTE_MASTER_KEY).applyNewKey();

		if (noteMasterMap.containsKey(noteMasterPath)) {
			return;
		}

		// The path is marked as converted before any work, so even when the relationships part is
		// missing the path keeps this key although no NoteMaster is appended under it.
		noteMasterMap.put(noteMasterPath, noteMasterKey);

		ResourcePath noteMasterRels_Path = new ResourcePath(
				noteMasterPath.getAbsolutePath(), "_rels/"
						+ noteMasterPath.getFileName() + ".rels");

		XMLResourceEntity noteMasterRels = res
				.<XMLResourceEntity> get(noteMasterRels_Path);
		if (noteMasterRels != null) {
			CT_Relationships ct_rels = (CT_Relationships) noteMasterRels
					.getResource();

			ResourcePath themePath = null;
			// Only the first theme relationship is used.
			for (CT_Relationship rel : ct_rels.Relationship) {
				if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme"
						.equals(rel.Type)) {
					themePath = new ResourcePath(
							noteMasterPath.getAbsolutePath(), rel.Target);
					break;
				}
			}
			Theme theme = convertTheme(res, themePath, contextAccessor);
			NoteMasterConvertor noteMasterConvertor = new NoteMasterConvertor(
					contextAccessor.getPPTContext(), noteMasterPath,
					noteMasterRels, imageMap, NoteMaster.class,
					noteMasterPath.getFileName());
			noteMasterConvertor.convert(res, noteMasterPath);
			NoteMaster noteMaster = null;
			if (noteMasterConvertor.getName() == null) {
				noteMaster = new NoteMaster(contextAccessor.getPPTContext(),
						theme, noteMasterConvertor.rootShape);
			} else {
				noteMaster = new NoteMaster(noteMasterConvertor.getName(),
						contextAccessor.getPPTContext(), theme,
						noteMasterConvertor.rootShape);
			}
			noteMasterConvertor.setColorOverMap(res, noteMasterPath,
					noteMaster.getColorSchemeOverrideMap());
			noteMaster.setNotesStyle(noteMasterConvertor.getNoteStyle());
			contextAccessor.appendNoteMaster(noteMasterKey, noteMaster);
		}
	}

	/**
	 * Builds a Theme from the given part; when the theme has its own relationships part, the
	 * convertor also gets that part, the theme path and imageMap, otherwise only the context.
	 */
	public Theme convertTheme(ResourceEntityContainer res,
			ResourcePath themePath, PPTContextAccessor contextAccessor) {
		checkCancel();

		ThemeConvertor themeConvertor = null;
		ResourcePath themeRels_Path = new ResourcePath(
				themePath.getAbsolutePath(), "_rels/"
						+ themePath.getFileName() + ".rels");
		if (res.contain(themeRels_Path)) {
			themeConvertor = new ThemeConvertor(
					contextAccessor.getPPTContext(), res
							.<XMLResourceEntity> get(themeRels_Path),
					themePath, imageMap);
		} else {
			themeConvertor = new ThemeConvertor(
					contextAccessor.getPPTContext());
		}
		Theme theme = themeConvertor.convert(res, themePath);
		return theme;
	}

	/**
	 * Either properties path may be null when the presentation has no matching relationship; the
	 * convertor receives them as they are.
	 */
	public void convertPresentationProperties(
			ResourceEntityContainer entities, ResourcePath presentationPath,
			ResourcePath presentationPropertiesPath,
			ResourcePath viewPropertiesPath, PPTContextAccessor contextAccessor) {
		PresentationPropertiesConvertor convertor = new PresentationPropertiesConvertor();
		convertor.convert(entities, presentationPath,
				presentationPropertiesPath, viewPropertiesPath);
		contextAccessor.setPresentationProperties(convertor
				.getPresentationProperties());
	}

	/**
	 * Converts a layout once per path; its master is converted first because the layout key comes
	 * from the master's layout scope, which requires the master to be in the context already.
	 */
	public void convertSlideLayout(ResourceEntityContainer res,
			ResourcePath slideLayoutPath, PPTContextAccessor contextAccessor) {
		checkCancel();

		if (layoutsMap.containsKey(slideLayoutPath)) {
			return;
		}
		Key masterKey = null;
		ResourcePath slideLayoutRels_Path = new ResourcePath(
				slideLayoutPath.getAbsolutePath(), "_rels/"
						+ slideLayoutPath.getFileName() + ".rels");
		XMLResourceEntity slideLayoutRels = res
				.<XMLResourceEntity> get(slideLayoutRels_Path);
		// Only the first slideMaster relationship is followed.
		for (CT_Relationship rel : ((CT_Relationships) slideLayoutRels.getResource()).Relationship) {
			if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster"
					.equals(rel.Type)) {
				ResourcePath slideMasterPath = new ResourcePath(
						slideLayoutPath.getAbsolutePath(), rel.Target);
				convertSlideMaster(res, slideMasterPath, contextAccessor);
				masterKey = mastersMap.get(slideMasterPath);
				break;

			}
		}
		SlideLayoutConvertor slideLayoutConvertor = new SlideLayoutConvertor(
				contextAccessor.getPPTContext(), SlideLayout.class,
				slideLayoutPath.getFileName(), slideLayoutPath,
				slideLayoutRels, imageMap);
		slideLayoutConvertor.convert(res, slideLayoutPath);
		SlideLayout slideLayout = new SlideLayout(
				contextAccessor.getPPTContext(), slideLayoutConvertor.rootShape,
				masterKey);
		slideLayout
				.setShowMasterPlaceholderAnimations(slideLayoutConvertor
						.isShowMasterPlaceholderAnimations());
		slideLayout.setShowMasterShapes(slideLayoutConvertor
				.isShowMasterShapes());
		// Matching name and type are only set when present, leaving the SlideLayout defaults
		// otherwise.
		if (slideLayoutConvertor.getMatchingName() != null) {
			slideLayout.setMatchingName(slideLayoutConvertor.getMatchingName());
		}
		if (slideLayoutConvertor.getType() != null) {
			slideLayout.setType(slideLayoutConvertor.getType());
		}
		slideLayout.setPreserve(slideLayoutConvertor.isPreserve());
		slideLayout.setBackground(slideLayoutConvertor.background);
		slideLayout.setUserDrawn(slideLayoutConvertor.isUserDrawn());
		slideLayoutConvertor.setColorOverMap(res, slideLayoutPath,
				slideLayout.getColorSchemeOverrideMap());

		SlideMaster slideMaster = contextAccessor.getPPTContext()
				.getSlideMaster(masterKey);
		// Keys are drawn per master scope, so layouts of different masters are numbered
		// independently of each other.
		Key layoutKey = contextAccessor.getPPTContext().getIDFactory()
				.getKeyGenerator(slideMaster.getLayoutScope()).applyNewKey();
		layoutsMap.put(slideLayoutPath, layoutKey);
		contextAccessor.appendSlideLayout(layoutKey, slideLayout);

	}

	/**
	 * Converts a slide master once per path together with its theme, appends it under a
	 * SLIDE_MASTER key, and on the very first master also triggers the table-style conversion.
	 */
	public void convertSlideMaster(ResourceEntityContainer res,
			ResourcePath slideMasterPath, PPTContextAccessor contextAccessor) {
		checkCancel();

		Key masterKey = contextAccessor.getPPTContext().getIDFactory()
				.getKeyGenerator(PPTContext.SLIDE_MASTER_KEY).applyNewKey();

		if (mastersMap.containsKey(slideMasterPath)) {
			return;
		}
		// Caching before the conversion means convertSlideLayout can read the key from mastersMap
		// as soon as this method returns.
		mastersMap.put(slideMasterPath, masterKey);

		ResourcePath slideMasterRels_Path = new ResourcePath(
				slideMasterPath.getAbsolutePath(), "_rels/"
						+ slideMasterPath.getFileName() + ".rels");
		XMLResourceEntity slideMasterRels = res
				.<XMLResourceEntity> get(slideMasterRels_Path);

		CT_Relationships ct_rels = (CT_Relationships) slideMasterRels
				.getResource();
		ResourcePath themePath = null;
		for (CT_Relationship rel : ct_rels.Relationship) {
			if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme"
					.equals(rel.Type)) {
				themePath = new ResourcePath(slideMasterPath.getAbsolutePath(),
						rel.Target);
				break;
			}
		}
		// The theme is built first since the SlideMaster constructor takes it.
		Theme theme = convertTheme(res, themePath, contextAccessor);
		SlideMasterConvertor slideMasterConvertor = new SlideMasterConvertor(
				contextAccessor.getPPTContext(), slideMasterPath,
				slideMasterRels, imageMap, SlideMaster.class,
				slideMasterPath.getFileName());
		slideMasterConvertor.convert(res, slideMasterPath);
		SlideMaster slideMaster = new SlideMaster(
				contextAccessor.getPPTContext(), theme,
				slideMasterConvertor.rootShape);
		slideMaster.setPreserve(slideMasterConvertor.isPreserve());
		slideMaster.setBackground(slideMasterConvertor.background);
		slideMaster.setTitleStyle(slideMasterConvertor.getTitleStyle());
		slideMaster.setBodyStyle(slideMasterConvertor.getBodyStyle());
		slideMaster.setOtherStyle(slideMasterConvertor.getOtherStyle());
		slideMasterConvertor.setColorOverMap(res, slideMasterPath,
				slideMaster.getColorSchemeOverrideMap());
		contextAccessor.appendSlideMaster(masterKey, slideMaster);
		// tableStylesPath is set by convertContent before any slide is processed, so it is known
		// by the time the first master arrives.
		if (!tableStyleConverted) {
			convertTableStyles(res, tableStylesPath, contextAccessor);
			tableStyleConverted = true;
		}

	}

	/**
	 * Returns the 1-based position of the first entry whose relationship ID matches; for entries
	 * rId2, rId3, rId5 and id rId3 the result is 2, and an ID that is not in the list yields the
	 * list size plus one.
	 */
	public int getSlideNumBySlideId(String id, List<CT_SlideIdListEntry> sldId) {
		int num = 1;
		for (CT_SlideIdListEntry entry : sldId) {
			if (id.equals(entry.id2)) {
				break;
			}
			num++;
		}
		return num;
	}

	/**
	 * Returns the target of the first relationship whose Id equals the given id, or null when none
	 * matches.
	 */
	public static String getTargetById(XMLResourceEntity preRelsEntity,
			String id) {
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
	 * Forwards the value to the listener supplied by DocumentConvertor, on the same 0 to 10000
	 * scale.
	 */
	private void setProgress(int newProgress) {
		getConvertStatusListener().onConvertProgressChanged(newProgress);
	}
}
