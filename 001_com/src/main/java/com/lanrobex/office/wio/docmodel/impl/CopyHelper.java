/*
 * Copies a character range of a text document into a clipboard document: the text is appended,
 * span, paragraph and section properties are cloned and shifted so the range starts at position 0,
 * and table and field ranges follow. While cloning, each style, list definition, font and image id
 * found in the properties is flagged, following styles and lists on to the ids they refer to. The
 * flags decide which fonts, styles, list definitions and images the clipboard document gets. The
 * source fields are set when a copy starts, so two copies overlapping on one instance would
 * overwrite each other's state.
 */
package com.lanrobex.office.wio.docmodel.impl;

import com.lanrobex.office.wio.docmodel.IWordDocument;
import com.lanrobex.office.wio.docmodel.ImageSource;
import com.lanrobex.office.wio.docmodel.properties.ContainerProperty;
import com.lanrobex.office.wio.docmodel.properties.ElementProperties;
import com.lanrobex.office.wio.docmodel.properties.ElementPropertiesType;
import com.lanrobex.office.wio.docmodel.properties.ListProperties;
import com.lanrobex.office.wio.docmodel.properties.LvlDefinitionProperty;
import com.lanrobex.office.wio.docmodel.style.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.style.SpanStyle;
import com.lanrobex.office.wio.docmodel.style.Style;
import com.lanrobex.office.wio.docmodel.style.Styles;
import com.lanrobex.office.wio.docmodel.tree.IElementsTree;
import com.lanrobex.office.wio.docmodel.tree.IElementsTreeIterator;
import com.lanrobex.tempFiles.TempFilesPackage;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;

import com.google.common.base.Throwables;

public class CopyHelper {
	/**
	 * Read by the updateUsed methods and copyTableProperties, so they hold values only during a
	 * copy call; the three document fields are nulled when it ends.
	 */
	private WordDocument _clipboardDocument;
	private WordDocument _sourceDoc;
	private TextDocument _sourceText;
	Styles _sourceStyles;
	/**
	 * One flag per source style, font, list definition and image, sized from the source when a
	 * copy starts and indexed directly by ids read from properties.
	 */
	boolean[] _usedStyles;
	boolean[] _usedFonts;
	boolean[] _usedLists;
	boolean[] _usedImages;
	

	/**
	 * Copies the image data into the destination's work directory and registers the result with
	 * insertImage, returning its value.
	 */
	public static int copyImage(ImageSource imgSrc, WordDocument dstDocument) {
		return dstDocument.insertImage(copyImageSource(imgSrc, dstDocument,
				dstDocument.getWorkDir()));

	}

	public static ImageFile copyImageSource(ImageSource imgSrc,
			IWordDocument dstDocument, TempFilesPackage wordDir) {
		byte[] buff = new byte[8192];

		int bytesRead = 0;
		// The temp name uses the destination's current image count, e.g. "image3" when it holds
		// three images.
		String tmpFileName = "image" + dstDocument.getImagesCount();
		RandomAccessFile raf = null;
		InputStream is = null;
		try {
			is = imgSrc.getStream();
			// A source without a stream is replaced by the default.png resource next to this
			// class.
			if (is == null) {
				is = CopyHelper.class.getResourceAsStream("default.png");
			}
			raf = wordDir.createTempFile(tmpFileName);
			while ((bytesRead = is.read(buff)) != -1) {
				raf.write(buff, 0, bytesRead);
			}
			return new ImageFile(wordDir.getFile(tmpFileName),
					imgSrc.getMimeType());
		} catch (IOException e) {
			// The IOException is rethrown unchecked through Guava's Throwables.propagate; the
			// finally block still closes both streams and ignores close errors so they do not
			// replace the result or the first exception.
			throw Throwables.propagate(e);
		} finally {
			if (raf != null) {
				try {
					raf.close();
				} catch (IOException e) {
				}
			}
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Runs in a fixed order: text and properties first, because cloning the properties fills the
	 * used flags, then the fonts, styles, list definitions and images filtered by those flags.
	 */
	public void copy(int start, int end, TextDocument source,
			WordDocument clipboardDocument) {

		TextDocument maintext = ((TextDocument) clipboardDocument
				.getMainText());
		_sourceText = source;
		_sourceDoc = source.getWordDocument();
		_clipboardDocument = clipboardDocument;

		// Each cloned property holder is stamped with the clipboard document's version, and the
		// clipboard takes the source's docUid.
		int docVersion = clipboardDocument.documentVersion;

		clipboardDocument.docUid = _sourceDoc.docUid;

		_sourceStyles = _sourceDoc.getStyles();
		_usedFonts = new boolean[_sourceDoc.getFontList().getSize()];
		_usedStyles = new boolean[_sourceStyles.getStylesCount()];
		_usedLists = new boolean[_sourceDoc.getListDefinitions().size()];
		_usedImages = new boolean[_sourceDoc.getImagesCount()];

		// getText takes a length, so start 10 and end 25 copy 15 characters, appended to the
		// clipboard's main text.
		CharSequence chars = source.text.getText(start, end - start);
		maintext.text.appendText(chars);
		// Only spans pass fillLast, so the span that follows the range is also placed at the
		// range's last position when nothing was placed there.
		copyProperties(source.spans, maintext.spans, start, end, docVersion,
				true);
		copyProperties(source.paragraphs, maintext.paragraphs, start, end,
				docVersion, false);
		copyProperties(source.sections, maintext.sections, start, end,
				docVersion, false);
		copyTableProperties(source.tables, maintext.tables, start, end);
		copyRanges(source.fields, maintext.fields, start, end);

		clipboardDocument.setFonts(new FontList(_sourceDoc.getFontList(),
				_usedFonts));
		clipboardDocument.setStyles(new Styles(_sourceStyles, _usedStyles));
		List<ElementProperties> listdefinitions = _sourceDoc
				.cloneListDefinitions();
		// Unused list definitions are set to null rather than removed, so list ids kept in the
		// copied properties still point at the same index.
		for (int i = 0; i < _usedLists.length; ++i) {
			if (_usedLists[i] == false) {
				listdefinitions.set(i, null);
			}
		}
		clipboardDocument.setListDefinitions(listdefinitions);

		// Every source index gets exactly one insert, null when unused, so clipboard images are
		// added in source index order; each used source image is released after it is copied.
		for (int i = 0; i < _usedImages.length; ++i) {
			if (_usedImages[i] == false) {
				clipboardDocument.insertImage(null);
			} else {
				copyImage(_sourceDoc.getImage(i), clipboardDocument);
				_sourceDoc.releaseImage(i);
			}
		}
		// remove references to Source objects
		_sourceDoc = null;
		_sourceText = null;
		_clipboardDocument = null;

	}

	/**
	 * Runs the same steps as the four-argument copy.
	 */
	public void copy(int startPos, int endPos, TextDocument source,
			WordDocument clipboardDocument, boolean copyPara) {
		TextDocument maintext = (TextDocument) clipboardDocument.getMainText();
		_sourceText = source;
		_sourceDoc = source.getWordDocument();
		_clipboardDocument = clipboardDocument;
		int docVersion = clipboardDocument.documentVersion;

		clipboardDocument.docUid = _sourceDoc.docUid;

		_sourceStyles = _sourceDoc.getStyles();
		_usedFonts = new boolean[_sourceDoc.getFontList().getSize()];
		_usedStyles = new boolean[_sourceStyles.getStylesCount()];
		_usedLists = new boolean[_sourceDoc.getListDefinitions().size()];
		_usedImages = new boolean[_sourceDoc.getImagesCount()];
		CharSequence charsequence = source.text.getText(startPos, endPos
				- startPos);
		maintext.text.appendText(charsequence);
		copyProperties(source.spans, maintext.spans, startPos, endPos,
				docVersion, true);

		copyProperties(source.paragraphs, maintext.paragraphs, startPos,
				endPos, docVersion, false);

		copyProperties(source.sections, maintext.sections, startPos, endPos,
				docVersion, false);

		copyTableProperties(source.tables, maintext.tables, startPos, endPos);
		copyRanges(source.fields, maintext.fields, startPos, endPos);
		clipboardDocument.setFonts(new FontList(_sourceDoc.getFontList(),
				_usedFonts));
		clipboardDocument.setStyles(new Styles(_sourceStyles, _usedStyles));
		List<ElementProperties> listdefinitions = _sourceDoc
				.cloneListDefinitions();
		for (int i = 0; i < _usedLists.length; ++i) {
			if (_usedLists[i] == false) {
				listdefinitions.set(i, null);
			}
		}
		clipboardDocument.setListDefinitions(listdefinitions);

		for (int i = 0; i < _usedImages.length; ++i) {
			if (_usedImages[i] == false) {
				clipboardDocument.insertImage(null);
			} else {
				copyImage(_sourceDoc.getImage(i), clipboardDocument);
				_sourceDoc.releaseImage(i);
			}
		}
		_sourceDoc = null;
		_sourceText = null;
		_clipboardDocument = null;
		return;
	}

	/**
	 * Properties are read with -1 as the absent default; the code treats property 0 as a style id,
	 * 209 as a list id, 100 to 103 as font ids and 121 as an image id.
	 */
	private void updateUsedElements(ElementProperties propsCopy) {
		if (propsCopy == null) {
			return;
		}

		// mark the styles, lists, fonts and images these properties refer to
		int id = propsCopy.getIntProperty(0, -1);
		if (id != -1) {
			updateUsedStyle(id);
		}
		id = propsCopy.getIntProperty(209, -1);
		if (id != -1) {
			updateUsedList(id);
		}
		id = propsCopy.getIntProperty(100, -1);
		if (id != -1) {
			updateUsedFont(id);
		}
		id = propsCopy.getIntProperty(101, -1);
		if (id != -1) {
			updateUsedFont(id);
		}
		id = propsCopy.getIntProperty(102, -1);
		if (id != -1) {
			updateUsedFont(id);
		}
		id = propsCopy.getIntProperty(103, -1);
		if (id != -1) {
			updateUsedFont(id);
		}
		id = propsCopy.getIntProperty(121, -1);
		if (id != -1) {
			updateUsedImage(id);
		}

	}

	/**
	 * Copy properties from startPos to endPos. If "fillLast" is true and no
	 * property was added at endPos - 1, the next property is also copied
	 * there.
	 */
	private void copyProperties(IElementsTree<PropertiesHolder> source,
			IElementsTree<PropertiesHolder> clipboard, int startPos, int endPos,
			int docVersion, boolean fillLast) {

		// Example: startPos 10, endPos 20, elements at 12 and 15 go to positions 2 and 5; the next
		// one at 30 stops the loop, and since 15 is below 19 with fillLast set, it is cloned to
		// position 9. An element at 19 would skip that fill.
		IElementsTreeIterator<PropertiesHolder> it = source
				.getIterator(startPos);

		int lastAddedPos = -1;
		ElementProperties props, propsCopy;
		while (true) {
			int pos = it.getNextElementPosition();
			if (pos >= endPos) {
				if (fillLast && lastAddedPos < endPos - 1) {
					props = it.next();
					propsCopy = props.clone();
					updateUsedElements(propsCopy);
					PropertiesHolder clipProps = new PropertiesHolder(
							propsCopy, docVersion);
					clipboard.setElementAtPosition(clipProps, endPos - startPos
							- 1);
				}
				break;
			}
			props = it.next();
			propsCopy = props.clone();
			updateUsedElements(propsCopy);
			PropertiesHolder clipProps = new PropertiesHolder(propsCopy,
					docVersion);
			clipboard.setElementAtPosition(clipProps, pos - startPos);
			lastAddedPos = pos;
		}
	}

	/**
	 * Unlike copyProperties, the element after the range is copied only when it sits exactly at
	 * endPos, and it goes to endPos - startPos, one past the last copied character; the loop also
	 * ends once the iterator is exhausted.
	 */
	private void copyParagraphProperties(
			IElementsTree<PropertiesHolder> source,
			IElementsTree<PropertiesHolder> clipboard, int startPos, int endPos,
			int docVersion, boolean fillLast) {

		IElementsTreeIterator<PropertiesHolder> it = source
				.getIterator(startPos);

		ElementProperties props, propsCopy;
		do {

			int pos = it.getNextElementPosition();
			if (pos >= endPos) {
				if (pos == endPos && fillLast) {
					props = it.next();
					propsCopy = props.clone();
					updateUsedElements(propsCopy);
					PropertiesHolder clipProps = new PropertiesHolder(propsCopy,
							docVersion);
					clipboard.setElementAtPosition(clipProps, endPos - startPos);
				}
				return;
			}
			props = it.next();
			propsCopy = props.clone();
			updateUsedElements(propsCopy);
			PropertiesHolder clipProps = new PropertiesHolder(propsCopy,
					docVersion);
			clipboard.setElementAtPosition(clipProps, pos - startPos);
		} while (it.hasNext());
	}

	private <T extends ElementProperties> void copyRanges(
			RangesTree<T> source, RangesTree<T> clipboard, int startPos,
			int endPos) {
		clipboard.addFrom(source, startPos, endPos, 0);
	}

	private void copyTableProperties(
			IElementsTree<TablePropertiesHolder> source,
			IElementsTree<TablePropertiesHolder> clipboard, int startPos,
			int endPos) {

		IElementsTreeIterator<TablePropertiesHolder> it = source
				.getIterator(startPos);
		TablePropertiesHolder props = null;
		int lastPropsPosition = -1;
		while (it.hasNext()) {
			int pos = it.getNextElementPosition();
			// Holders at endPos itself are still copied, and they are placed into the clipboard
			// tree as the same objects, not clones.
			if (pos >= endPos + 1) {
				break;
			}
			props = it.next();
			lastPropsPosition = pos - startPos;
			clipboard.setElementAtPosition(props, lastPropsPosition);
		}

		// When the last copied holder does not end a table, a clone of it takes the table
		// properties in effect at endPos at that table level, and row properties too if it has
		// none, replacing it at the same clipboard position.
		if (props != null && props.isElementEnd(ElementPropertiesType.tableProperties) == false) {
			props = props.clone();
			int level = _sourceText.getTableLevel(endPos);
			props._tableProperties = _sourceText.getLevelPropertiesAt(endPos,
					level, ElementPropertiesType.tableProperties);
			if (props._rowProperties == null) {
				props._rowProperties = _sourceText.getLevelPropertiesAt(endPos,
						level, ElementPropertiesType.tableRowProperties);
			}

			clipboard.setElementAtPosition(props, lastPropsPosition);
		}
	}

	private void updateUsedFont(int id) {
		_usedFonts[id] = true;
	}

	private void updateUsedImage(int id) {
		_usedImages[id] = true;
	}

	/**
	 * Setting the flag before recursing stops cycles; property 800 is followed as another list id,
	 * 802 and 803 as style ids, and each level definition is walked by updateUsedLvl.
	 */
	private void updateUsedList(int id) {
		if (_usedLists[id] == false) {
			_usedLists[id] = true;
			ElementProperties listProps = _sourceDoc.getListDefinitions().get(
					id);
			int listId = listProps.getIntProperty(800, -1);
			if (listId != -1) {
				updateUsedList(listId);
			}
			listId = listProps.getIntProperty(802, -1);
			if (listId != -1) {
				updateUsedStyle(listId);
			}
			listId = listProps.getIntProperty(803, -1);
			if (listId != -1) {
				updateUsedStyle(listId);
			}

			for (int i = 0; i < ListProperties.Lvl.length; i++) {
				LvlDefinitionProperty lvlDefinition = (LvlDefinitionProperty) listProps
						.getProperty(ListProperties.Lvl[i]);
				if (lvlDefinition != null) {
					updateUsedLvl(lvlDefinition.getProperties());
				}
			}
		}
	}

	/**
	 * Property 904 is taken as a style id, and the containers under 909 and 910 are scanned like
	 * any other properties.
	 */
	private void updateUsedLvl(ElementProperties lvlProps) {
		int styleId = lvlProps
				.getIntProperty(904, -1);
		if (styleId != -1) {
			updateUsedStyle(styleId);
		}
		ContainerProperty containerProperty = (ContainerProperty) lvlProps
				.getProperty(909);
		if (containerProperty != null) {
			updateUsedElements(containerProperty.getProperties());
		}
		ContainerProperty containerProperty1 = (ContainerProperty) lvlProps
				.getProperty(910);
		if (containerProperty1 != null) {
			updateUsedElements(containerProperty1.getProperties());
		}

	}

	/**
	 * The flag is set before recursing, so styles based on each other still terminate; base styles
	 * and span link styles are marked, along with everything a style's own span or paragraph
	 * properties refer to.
	 */
	private void updateUsedStyle(int id) {
		if (_usedStyles[id] == false) {
			_usedStyles[id] = true;
			Style style = _sourceStyles.getStyle(id);
			int baseID = style.getBaseID();
			if (baseID != -1) {
				updateUsedStyle(baseID);
			}
			if (style instanceof SpanStyle) {
				SpanStyle spanstyle = (SpanStyle) style;
				updateUsedElements(spanstyle.getSpanProps());
				int linkID = spanstyle.getLinkID();
				if (linkID != -1) {
					updateUsedStyle(linkID);
				}
			}
			if (style instanceof ParagraphStyle) {
				ParagraphStyle paragraphstyle = (ParagraphStyle) style;
				updateUsedElements(paragraphstyle.getParagraphProps());
				int nextID = paragraphstyle.getNextID();
				if (nextID != -1) {

					nextID = _sourceStyles.getStyleID(paragraphstyle.getName());
					updateUsedStyle(nextID);
				}
			}

		}
	}

}
