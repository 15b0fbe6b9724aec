package com.lanrobex.office.powerpoint.extractor.ppt.entity.text;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.basic.Record;
import com.lanrobex.office.powerpoint.extractor.ppt.entity.other.FontEmbedDataBlob;

/**
 * Hold the FontEntityAtom and its appended FontEmbedDataBlob collection.
 */
public class FontCollectionEntry {

	private FontEntityAtom m_fontEntityAtom;
	private Record[] m_fontEmbedDatas;


	/**
	 * Create an entry and add the fontEntityAtom and fontEmbedDatas.
	 * @param fontEntityAtom
	 * @param fontEmbedDatas
	 */
	public FontCollectionEntry(FontEntityAtom fontEntityAtom, Record[] fontEmbedDatas)
	{
		m_fontEntityAtom = fontEntityAtom;
		m_fontEmbedDatas = fontEmbedDatas;
	}


	/**
	 * Return the FontEntityAtom.
	 * @return
	 */
	public FontEntityAtom getFontEntityAtom() {
		return m_fontEntityAtom;
	}


	/**
	 * Set the FontEntityAtom.
	 * @param fontEntityAtom
	 */
	public void setFontEntityAtom(FontEntityAtom fontEntityAtom) {
		m_fontEntityAtom = fontEntityAtom;
	}


	/**
	 * Return array of FontEmbedDataBlob records.
	 * @return
	 */
	public Record[] getFontEmbedDatas() {
		return m_fontEmbedDatas;
	}


	/**
	 * Set array of FontEmbedDataBlob records.
	 * @param fontEmbedDatas
	 */
	public void setFontEmbedDatas(Record[] fontEmbedDatas) {
		m_fontEmbedDatas = fontEmbedDatas;
	}


	/**
	 * Return the plain FontEmbedDataBlob (instance 0).
	 * @return
	 */
	public FontEmbedDataBlob getPlainFontEmbedData()
	{
		FontEmbedDataBlob fontEmbedData = null;

		// Returns null when no FontEmbedDataBlob with instance 0 is present; a null array throws
		// NullPointerException here.
		for (int i = 0; i != m_fontEmbedDatas.length; i++)
		{
			if (m_fontEmbedDatas[i] instanceof FontEmbedDataBlob)
			{
				// The record instance selects the face style: 0 plain, 1 bold, 2 italic, 3 bold
				// and italic.
				if (0 == m_fontEmbedDatas[i].getInstance())
				{
					fontEmbedData = (FontEmbedDataBlob)m_fontEmbedDatas[i];
					// The first matching blob wins; any later duplicate with the same instance is
					// ignored.
					break;
				}
			}
		}

		return fontEmbedData;
	}


	/**
	 * Return the bold FontEmbedDataBlob (instance 1).
	 * @return
	 */
	public FontEmbedDataBlob getBoldFontEmbedData()
	{
		FontEmbedDataBlob fontEmbedData = null;

		// Same scan as the plain lookup, matching instance 1; returns null when absent.
		for (int i = 0; i != m_fontEmbedDatas.length; i++)
		{
			if (m_fontEmbedDatas[i] instanceof FontEmbedDataBlob)
			{
				if (1 == m_fontEmbedDatas[i].getInstance())
				{
					fontEmbedData = (FontEmbedDataBlob)m_fontEmbedDatas[i];
					break;
				}
			}
		}

		return fontEmbedData;
	}


	/**
	 * Return the italic FontEmbedDataBlob (instance 2).
	 * @return
	 */
	public FontEmbedDataBlob getItalicFontEmbedData()
	{
		FontEmbedDataBlob fontEmbedData = null;

		// Same scan matching instance 2; non-blob records in the array are skipped.
		for (int i = 0; i != m_fontEmbedDatas.length; i++)
		{
			if (m_fontEmbedDatas[i] instanceof FontEmbedDataBlob)
			{
				if (2 == m_fontEmbedDatas[i].getInstance())
				{
					fontEmbedData = (FontEmbedDataBlob)m_fontEmbedDatas[i];
					break;
				}
			}
		}

		return fontEmbedData;
	}


	/**
	 * Return the bold and italic FontEmbedDataBlob (instance 3).
	 * @return
	 */
	public FontEmbedDataBlob getBoldAndItalicFontEmbedData()
	{
		FontEmbedDataBlob fontEmbedData = null;

		// Same scan matching instance 3; returns null when no such blob exists.
		for (int i = 0; i != m_fontEmbedDatas.length; i++)
		{
			if (m_fontEmbedDatas[i] instanceof FontEmbedDataBlob)
			{
				if (3 == m_fontEmbedDatas[i].getInstance())
				{
					fontEmbedData = (FontEmbedDataBlob)m_fontEmbedDatas[i];
					break;
				}
			}
		}

		return fontEmbedData;
	}
}
