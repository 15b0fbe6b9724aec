package com.lanrobex.sdk;

import android.content.Context;
import android.util.AttributeSet;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import proguard.annotation.Keep;
import proguard.annotation.KeepPublicClassMemberNames;
import proguard.annotation.KeepPublicClassMembers;

@Keep
@KeepPublicClassMemberNames
@KeepPublicClassMembers
public abstract class DocumentViewFactory {

	/**
	 * Each view class is resolved by name when the class loads; a null field means that module is
	 * absent, and its factory methods then return null rather than throwing.
	 */
	@Nullable private static Class<?> WORD_VIEW;
	@Nullable private static Class<?> SPREADSHEET_VIEW;
	@Nullable private static Class<?> PRESENTATION_VIEW;
	@Nullable private static Class<?> PDF_VIEW;

	static {
		// Each lookup has its own try, so one missing module leaves the others usable.
		try {
			WORD_VIEW = Class.forName("com.lanrobex.office.word.DocumentViewDelegate");
		} catch (ClassNotFoundException nf) {
			WORD_VIEW = null;
		}
		try {
			SPREADSHEET_VIEW = Class.forName("com.lanrobex.sdk.view.excel.view.TableView");
		} catch (ClassNotFoundException nf) {
			SPREADSHEET_VIEW = null;
		}
		try {
			PRESENTATION_VIEW = Class.forName("com.lanrobex.office.powerpoint.extension.impl.PPTDocumentView");
		} catch (ClassNotFoundException nf) {
			PRESENTATION_VIEW = null;
		}
		try {
			PDF_VIEW = Class.forName("com.lanrobex.office.pdf.PDFDocumentView");
		} catch (ClassNotFoundException nf) {
			PDF_VIEW = null;
		}
	}
	
	// Disabled constructor
	private DocumentViewFactory() {
	}
	
	/** 
	 * Returns a word document view.
	 * @param context
	 * @return
	 */
	public static DocumentView newWordView(Context context) {
		// A null setting map is passed straight on to the view constructor.
		return newWordView(context, null);
	}
	
	/**
	 * Returns a word document view.
	 * @param context
	 * @param viewSetting
	 * @return
	 * @see {@link #newWordView(Context)}
	 */
	public static DocumentView newWordView(Context context, Map<String, String> viewSetting) {
		return createView(context, viewSetting, WORD_VIEW);
	}
	
	/**
	 * Returns a spreadsheet document view.
	 * @param context
	 * @return
	 * <p>Excel書類を見る為のViewを返却するためのメソッドです</p>
	 */
	public static DocumentView newSpreadsheetView(Context context) {
		return newSpreadsheetView(context, null);
	}
	
	/**
	 * Returns a spreadsheet document view.
	 * @param context
	 * @param viewSetting
	 * @return
	 * @see {@link #newSpreadsheetView(Context)}
	 */
	public static DocumentView newSpreadsheetView(Context context, Map<String, String> viewSetting) {
		return createView(context, viewSetting, SPREADSHEET_VIEW);
	}
	
	/**
	 * Returns an excel document view.
	 * @param context
	 * @return
	 * <p>Excel書類を見るための観点を返却します。</p>
	 */
	public static DocumentView newExcelView(Context context) {
		// Same as newSpreadsheetView(context); kept as a second public name.
		return newSpreadsheetView(context);
	}
	
	/**
	 * Returns a presentation document view.
	 * @param context
	 * @return
	 * <p>PowerPoint書類を見る為の観点を返却します。</p>
	 */
	public static DocumentView newPresentationView(Context context) {
		return newPresentationView(context, null);
	}
	
	/**
	 * Returns a presentation document view.
	 * @param context
	 * @param viewSetting
	 * @return
	 * @see {@link #newPresentationView(Context) }
	 */
	public static DocumentView newPresentationView(Context context, Map<String, String> viewSetting) {
		return createView(context, viewSetting, PRESENTATION_VIEW);
	}
	
	/**
	 * Returns a PowerPoint document view.
	 * @param context
	 * @return
	 * <p>PowerPoint書類を見る為の観点</p>
	 */
	public static DocumentView newPPTView(Context context) {
		// Same as newPresentationView(context); kept as a second public name.
		return newPresentationView(context);
	}
	
	/**
	 * Returns a PDF document view.
	 * @param context
	 * @return
	 * <p> PDF書類を見る為の観点を返却 </p>
	 */
	public static DocumentView newPDFView(Context context) {
		return createView(context, null, PDF_VIEW);
	}
	
	
	/**
	 * Returns a PDF document view.
	 * @param context
	 * @param viewSetting
	 * @return
	 * @see {@link #newPDFView(Context)}
	 */
	public static DocumentView newPDFView(Context context, Map<String, String> viewSetting) {
		return createView(context, viewSetting, PDF_VIEW);
	}
	
	/**
	 * Returns null when clazz is null. Otherwise clazz needs a public (Context, AttributeSet, Map)
	 * constructor and must yield a DocumentView; any failure is rethrown unchecked.
	 */
	private static DocumentView createView(@Nonnull Context context, @Nullable Map<String, String> viewSetting, @Nullable Class<?> clazz) {
		DocumentView view = null;
		if(clazz != null) {
			try {
				Constructor<?> ctor = clazz.getConstructor(Context.class, AttributeSet.class, Map.class);
				// The AttributeSet is always null because views are built in code, not inflated
				// from XML.
				view = (DocumentView) ctor.newInstance(context, null, viewSetting);
			} catch (InvocationTargetException e) {
				// Unwraps the constructor's own exception so the caller sees the real cause, not
				// the reflection wrapper.
				throw new RuntimeException(e.getTargetException());
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		return view;
	}
}
