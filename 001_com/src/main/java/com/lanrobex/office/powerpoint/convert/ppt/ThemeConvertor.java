/*
 * Builds a Theme holding the color scheme of a master, selected by master id from a container of
 * parsed persist records. Each convert method looks up a record at a fixed path and checks its
 * record type. If the record has a slide color scheme, it maps the eight scheme colors into named
 * theme slots through Theme.Builder and caches the built theme in m_theme. getTheme returns that
 * cached theme, which is null until a conversion succeeds. Changing the master id or context
 * affects only later conversions; it does not clear the cached theme.
 */
package com.lanrobex.office.powerpoint.convert.ppt;

import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.extract.PersistResourceEntity;
import com.lanrobex.office.powerpoint.extract.ResourceEntityContainer;
import com.lanrobex.office.powerpoint.extract.ResourcePath;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.MainMasterContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.NotesContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.slide.SlideSchemeColorSchemeAtom;
import com.lanrobex.office.powerpoint.model.ColorScheme;
import com.lanrobex.office.powerpoint.model.objects.Theme;
import com.lanrobex.office.powerpoint.properties.ColorProperty;

public class ThemeConvertor {

	/**
	 * Last theme built by either convert method, and the value getTheme returns.
	 */
	private Theme m_theme;

	private int m_masterId;// the slide's master id, identify every master

	private PPTContext m_pptContext;

	public ThemeConvertor(int masterId, PPTContext pptContext) {
		this.m_masterId = masterId;
		this.m_pptContext = pptContext;
	}

	/**
	 * When the notes record exists but has no color scheme, this returns the current m_theme,
	 * which is null unless an earlier call on this object built one. A missing path or a different
	 * record type returns null.
	 */
	public Theme convertFromNotesMaster(ResourceEntityContainer resourceEntityContainer) {

		// Records are addressed by root "/", the record type name, and the master id, so a notes
		// master and a main master with the same id live at different paths.
		ResourcePath notesMasterPath = new ResourcePath("/", "NotesContainer", m_masterId);
		if (resourceEntityContainer.contain(notesMasterPath)) {

			// The entry at this path is assumed to be a PersistResourceEntity; any other kind
			// would throw ClassCastException here.
			PersistResourceEntity notesMasterEntity = (PersistResourceEntity) resourceEntityContainer.get(notesMasterPath);
			Record notesMasterRecord = notesMasterEntity.getResource();
			if (notesMasterRecord instanceof NotesContainer) {
				NotesContainer notesMaster = (NotesContainer) notesMasterRecord;
				if (notesMaster.getSlideSchemeColorSchemeAtom() != null) {
					SlideSchemeColorSchemeAtom colorScheme = notesMaster.getSlideSchemeColorSchemeAtom();

					Theme.Builder themeBuilder = new Theme.Builder();
					// The slot mapping is the same as in convertFromMainMaster, so a change to one
					// mapping has to be made in both methods to keep the themes consistent.
					themeBuilder.appendColor(ColorScheme.ColorSchemeEnum.Background1,
							ColorProperty.formARGBBase(colorScheme.getBackgroundColorRGB()));
					themeBuilder.appendColor(ColorScheme.ColorSchemeEnum.Text1, ColorProperty.formARGBBase(colorScheme.getTextAndLinesColorRGB()));
					themeBuilder.appendColor(ColorScheme.ColorSchemeEnum.Dark1, ColorProperty.formARGBBase(colorScheme.getShadowsColorRGB()));
					themeBuilder.appendColor(ColorScheme.ColorSchemeEnum.Text2, ColorProperty.formARGBBase(colorScheme.getTitleTextColorRGB()));
					themeBuilder.appendColor(ColorScheme.ColorSchemeEnum.Light1, ColorProperty.formARGBBase(colorScheme.getFillsColorRGB()));
					themeBuilder.appendColor(ColorScheme.ColorSchemeEnum.Accent1, ColorProperty.formARGBBase(colorScheme.getAccentColorRGB()));
					themeBuilder.appendColor(ColorScheme.ColorSchemeEnum.Hyperlink, ColorProperty.formARGBBase(colorScheme.getAccentAndHyperlinkColorRGB()));
					themeBuilder.appendColor(ColorScheme.ColorSchemeEnum.HyperlinkFollowed,
							ColorProperty.formARGBBase(colorScheme.getAccentAndFollowingHyperlinkColorRGB()));
					// The build result replaces any theme cached by an earlier call.
					m_theme = themeBuilder.build(m_pptContext);
				}
				return m_theme;
			}
		}
		return null;
	}

	/**
	 * Returns null whenever the record is missing, of another type, or has no color scheme; in
	 * those cases m_theme is left unchanged.
	 */
	public Theme convertFromMainMaster(ResourceEntityContainer resourceEntityContainer) {

		ResourcePath masterPath = new ResourcePath("/", "MainMasterContainer", m_masterId);

		if (resourceEntityContainer.contain(masterPath)) {
			PersistResourceEntity masterEntity = (PersistResourceEntity) resourceEntityContainer.get(masterPath);
			Record masterRecord = masterEntity.getResource();
			if (masterRecord instanceof MainMasterContainer) {
				MainMasterContainer mainMaster = (MainMasterContainer) masterRecord;
				if (mainMaster.getSlideSchemeColorSchemeAtom() != null) {
					SlideSchemeColorSchemeAtom colorScheme = mainMaster.getSlideSchemeColorSchemeAtom();

					Theme.Builder themeBuilder = new Theme.Builder();
					themeBuilder.appendColor(ColorScheme.ColorSchemeEnum.Background1,
							ColorProperty.formARGBBase(colorScheme.getBackgroundColorRGB()));
					themeBuilder.appendColor(ColorScheme.ColorSchemeEnum.Text1, ColorProperty.formARGBBase(colorScheme.getTextAndLinesColorRGB()));
					themeBuilder.appendColor(ColorScheme.ColorSchemeEnum.Dark1, ColorProperty.formARGBBase(colorScheme.getShadowsColorRGB()));
					themeBuilder.appendColor(ColorScheme.ColorSchemeEnum.Text2, ColorProperty.formARGBBase(colorScheme.getTitleTextColorRGB()));
					themeBuilder.appendColor(ColorScheme.ColorSchemeEnum.Light1, ColorProperty.formARGBBase(colorScheme.getFillsColorRGB()));
					themeBuilder.appendColor(ColorScheme.ColorSchemeEnum.Accent1, ColorProperty.formARGBBase(colorScheme.getAccentColorRGB()));
					themeBuilder.appendColor(ColorScheme.ColorSchemeEnum.Hyperlink, ColorProperty.formARGBBase(colorScheme.getAccentAndHyperlinkColorRGB()));
					themeBuilder.appendColor(ColorScheme.ColorSchemeEnum.HyperlinkFollowed,
							ColorProperty.formARGBBase(colorScheme.getAccentAndFollowingHyperlinkColorRGB()));
					// The built theme is cached before it is returned, so getTheme yields it
					// afterwards.
					m_theme = themeBuilder.build(m_pptContext);
					return m_theme;
				}
			}
			return null;
		}

		return null;
	}

	public PPTContext getPPTContext() {
		return m_pptContext;
	}

	/**
	 * Only conversions run after this call use the new context; a theme already cached keeps
	 * whatever the earlier build produced.
	 */
	public void setPPTContext(PPTContext pptContext) {
		this.m_pptContext = pptContext;
	}

	public Theme getTheme() {
		return m_theme;
	}

	public int getMasterId() {
		return m_masterId;
	}

	/**
	 * Changes the path used by later conversions; getTheme keeps returning the theme built for the
	 * previous id until a new conversion succeeds.
	 */
	public void setMasterId(int masterId) {
		this.m_masterId = masterId;
	}

}
