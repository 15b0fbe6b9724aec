package com.lanrobex.office.powerpoint.convert.ppt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.lanrobex.office.drawing.oliveart.record.OliveArtContainer;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.drawing.OliveArtClientTextBoxPPT;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.StyleTextPropAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.FooterMCAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextCFException;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextMasterStyleAtom;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.text.TextPFException;
import com.lanrobex.office.powerpoint.properties.ColorProperty;
import com.lanrobex.office.powerpoint.properties.ContainerProperty;
import com.lanrobex.office.powerpoint.properties.FillProperty;
import com.lanrobex.office.powerpoint.properties.ListProperties;
import com.lanrobex.office.powerpoint.properties.ParagraphProperties;
import com.lanrobex.office.powerpoint.properties.TextBulletProperty;
import com.lanrobex.office.powerpoint.properties.WidthProperty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/** The .ppt text and shape records, converted as a slide's text and headers and footers are. */
@RunWith(RobolectricTestRunner.class)
public class PptConvertorsTest {

	@Test
	public void runWithUndefinedFontColourKeepsTheDefault() {
		// masks: font colour only; the colour index 0xFF means undefined
		TextCFException cf = new TextCFException(new byte[] { 0, 0, 4, 0, -1, -1, -1, -1 }, 0, 8);
		FillProperty.SolidFill fill = (FillProperty.SolidFill) new SpanPropertiesConvertor(new HashMap<>(), null)
				.convertSpanProperties(0, 4, cf, null, null, null).getProperty(107);
		assertSame(ColorProperty.DARK, fill.getFillColor());
	}

	@Test
	public void bodyParagraphSpacingAndMasterBullet() {
		TextPFException pf = new TextPFException();
		pf.setSpaceAfter((short) 80);
		pf.setSpaceAfterProp(true);
		pf.setBulletProp(true);
		pf.setBulletFlags((short) 1);
		ParagraphPropertiesConvertor convertor = new ParagraphPropertiesConvertor(new HashMap<>(), null);
		ParagraphProperties para = convertor.convertParagraphProperties(0, 1, pf, null, null, new TextMasterStyleAtom(1), null);
		WidthProperty spaceAfter = (WidthProperty) para.getProperty(214);
		assertEquals(WidthProperty.PROMILS, spaceAfter.getType());
		assertEquals(80000, spaceAfter.getValue());
		// the bullet is on, its character comes from the body master
		assertEquals('\u2022', ((TextBulletProperty.CharBullet) para.getProperty(218)).getBulletText());
		// a paragraph that turns the bullet off gets none
		pf.setBulletFlags((short) 0);
		para = convertor.convertParagraphProperties(0, 1, pf, null, null, new TextMasterStyleAtom(1), null);
		assertFalse(para.getProperty(218) instanceof TextBulletProperty.CharBullet);
	}

	@Test
	public void footerAfterANestedGroupIsFound() {
		OliveArtContainer slideGroup = new OliveArtContainer(OliveArtContainer.SPGR_CONTAINER);
		slideGroup.addChildRecord(new OliveArtContainer(OliveArtContainer.SP_CONTAINER));
		OliveArtContainer nested = new OliveArtContainer(OliveArtContainer.SPGR_CONTAINER);
		nested.addChildRecord(new OliveArtContainer(OliveArtContainer.SP_CONTAINER));
		slideGroup.addChildRecord(nested);
		OliveArtClientTextBoxPPT textBox = new OliveArtClientTextBoxPPT();
		textBox.setClientTextBoxChild(new Record[] { new FooterMCAtom() });
		OliveArtContainer footer = new OliveArtContainer(OliveArtContainer.SP_CONTAINER);
		footer.addChildRecord(textBox);
		slideGroup.addChildRecord(footer);
		assertTrue(Utils.hasFooterShape(slideGroup));
	}

	@Test
	public void runAfterAnEastAsianTypefaceKeepsItsSize() {
		StyleTextPropAtom style = new StyleTextPropAtom(new byte[] { 0, 0, (byte) 0xA1, 0x0F, 30, 0, 0, 0,
				// one paragraph run over the whole text, no paragraph formatting
				4, 0, 0, 0, 0, 0, 0, 0, 0, 0,
				// a run of 2 with the new East Asian typeface, then a run of 2 with size 24
				2, 0, 0, 0, 0, 0, 0, 1, 1, 0,
				2, 0, 0, 0, 0, 0, 2, 0, 24, 0 }, 0, 38);
		style.setParentTextSize(3);
		assertEquals(2, style.getTextCFRuns().length);
		assertEquals(24, style.getTextCFRuns()[1].getTextCFException().getFontSize());
	}

	@SuppressWarnings("unchecked")
	@Test
	public void centerBodyLevelsKeepTheirMargin() {
		ListProperties list = new ListPropertiesConvertor(new HashMap<>(), null).convertListProperties(5,
				new TextMasterStyleAtom(5), new TextMasterStyleAtom(0), new TextMasterStyleAtom(1), null);
		ParagraphProperties level2 = ((ContainerProperty<ParagraphProperties>) list.getProperty(806)).getProperties();
		// 0x120 master units of the second level
		assertEquals(457200, ((WidthProperty) level2.getProperty(201)).getValue());
	}
}
