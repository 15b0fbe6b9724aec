/*
 * Adapts a PresentationView and a document session into the SDK's presentation controller.
 * checkEncrypted must run first to build the session, then loadFile starts it, and the session's
 * callbacks are reposted through a Handler. onDocumentReady marks the document loaded, builds the
 * slide navigator, records the first slide number and slide count, then shows page 1. Callers use
 * 1-based page numbers, which become navigator slide numbers by adding firstSlideNumber minus one.
 * Buttons step through a fixed table of four scales, while pinch zoom reports any scale back
 * through onMultiTouchScaling.
 */
package com.lanrobex.office.powerpoint.extension.impl;

import android.graphics.Canvas;
import android.os.Handler;

import com.lanrobex.office.PageClickListener;
import com.lanrobex.office.powerpoint.AndroidDocumentSessionBuilder;
import com.lanrobex.office.powerpoint.DocumentSession;
import com.lanrobex.office.powerpoint.DocumentSessionStatusListener;
import com.lanrobex.office.powerpoint.MultiTouchScaleListener;
import com.lanrobex.office.powerpoint.PPTContext;
import com.lanrobex.office.powerpoint.SlideRequestListener;
import com.lanrobex.office.powerpoint.properties.getter.PresentationPropertiesGetter;
import com.lanrobex.office.powerpoint.view.PresentationView;
import com.lanrobex.office.powerpoint.view.SlideShowNavigator;
import com.lanrobex.office.powerpoint.view.SlideView;
import com.lanrobex.office.powerpoint.view.context.GraphicsContext;
import com.lanrobex.office.powerpoint.view.context.PPTGraphicsContext;
import com.lanrobex.office.view.ViewScrollListener;
import com.lanrobex.sdk.DocumentViewController;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.PageViewController;
import com.lanrobex.sdk.PresentationController;
import com.lanrobex.sdk.beta.AbstractDocumentViewController;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class PresentationControllerImpl extends AbstractDocumentViewController
		implements PresentationController, DocumentSessionStatusListener,
		MultiTouchScaleListener, SlideRequestListener {

	/**
	 * Created with no looper argument, so it posts to the looper of the thread that constructs
	 * this controller.
	 */
	private final Handler handler = new Handler();
	private LoadListener loadListener;
	private PresentationView view;
	private DocumentSession session;
	
	/**
	 * Stays -1 until onDocumentReady's gotoPage(1) succeeds; after that it holds the 1-based page
	 * last shown.
	 */
	private int currentSlideNumber = -1;
	/**
	 * Page p maps to slide firstSlideNumber + p - 1; for example, with a first slide number of 0,
	 * page 1 is slide 0.
	 */
	private int firstSlideNumber = 0;
	private int slideCount = 0;
	/**
	 * Set only by onDocumentReady. Until then the page, zoom and scroll methods return 0 or false
	 * or do nothing, and the print-size and print methods throw.
	 */
	private boolean loadSuccess;
	
	private float currentScale;
	private SlideShowNavigator navigator;
	private DocumentViewController.PageScaleListener scaleListener;
	private PageViewController.PageChangedListener pageChangedListener;
	private PageClickListener pageClickListener;

    private static final float SCALE_100 = 1.00f;
    private static final float SCALE_125 = 1.25f;
    private static final float SCALE_150 = 1.5f;
    private static final float SCALE_200 = 2.0f;
    /**
     * Must stay sorted ascending, because both step functions below search it with
     * Arrays.binarySearch.
     */
    private static final float[] SCALE_ARRAY = new float[] { SCALE_100,
        SCALE_125, SCALE_150, SCALE_200 };

    private static final float nextScaleLevel(float scale) {
        // An exact match steps one entry up, and a miss uses the insertion point, which is already
        // the next larger entry. For example, 1.25 returns 1.5, 1.3 has insertion point 2 and also
        // returns 1.5, and 2.0 or more clamps to 2.0.
        int index = Arrays.binarySearch(SCALE_ARRAY, scale);
        if (index < 0) {
            index = -index - 1;
        } else {
            index += 1;
        }
        if (index >= SCALE_ARRAY.length) {
            index = SCALE_ARRAY.length - 1;
        }
        return SCALE_ARRAY[index];
    }

    private static final float prevScaleLevel(float scale) {
        // A miss takes the insertion point and steps back one. For example, 1.3 has insertion
        // point 2 and returns 1.25, an exact 1.5 returns 1.25, and anything at or below 1.0 stays
        // 1.0.
        int index = Arrays.binarySearch(SCALE_ARRAY, scale);
        if (index < 0) {
            index = -index - 1;
        }
        index -= 1;
        if (index < 0) {
            index = 0;
        }
        return SCALE_ARRAY[index];
    }
    
	/**
	 * Registers itself as the view's pinch-zoom and slide-request listener and pushes the initial
	 * 1.0 scale to the view before any document is loaded.
	 */
	PresentationControllerImpl(PresentationView view) {
		this.view = view;
		this.view.setVerticallyFlipPage();
		this.view.enableAutoFixScreen();
		this.view.enableMultiTouchScale(this);
		this.view.setSlideRequestListener(this);
		
        currentScale = SCALE_100;
        this.view.notifyScale(currentScale);
		loadSuccess = false;
	}
	
    private void checkIfLoaded() {
    	if (!isLoaded()) {
    		throw new IllegalStateException();
    	}
    }
    
	private boolean isLoaded() {
		return loadSuccess;
	}

	// ------------ PresentationController ------------ //

	@Override
	public boolean checkEncrypted(File uri) throws IOException {
        // Builds the session that loadFile, printing and navigation later use, so loadFile needs
        // this to have run first.
        session = new AndroidDocumentSessionBuilder(uri,
                view.getContext()).setSessionStatusListener(this)
                .build();
        return session.isRequirePassword();
	}

	@Override
	public void loadFile(String password, LoadListener listener) {
		this.loadListener = listener;
		// A null password starts the session directly; otherwise the password is checked first,
		// and a rejected one is reported through onWrongPassword without starting.
		if (password == null)
			session.startSession();
		else {
			try {
				boolean isOk = session.setPassword(password);
				if (isOk) {
					session.startSession();
				} else {
					listener.onWrongPassword();
				}
			} catch (IOException e) {
				// I/O failures are passed on with no message; any other failure carries a fixed
				// user-facing message.
				listener.onError(null, e);
			} catch (Throwable t) {
				listener.onError("文件损坏，无法打开", t);
			}
		}
	}

	@Override
	public void stopLoading() {
		// Does nothing before onDocumentReady has marked the document loaded.
		if (isLoaded() && session != null)
			session.endSession();
	}
	
	void destroy() {
		stopLoading();
		// With the session cleared, runInSession drops later callbacks and an already-posted
		// onDocumentReady task returns early.
		session = null;
	}

	@Override
	public int getPrintPageCount() {
		return getPageCount();
	}

	@Override
	public float getPrintPageAspectRatio(int pageNumber) {
		checkIfLoaded();
		PresentationPropertiesGetter ppg = session.getPPTContext().getPresentationProperties();
		// Width over height of the slide, the same for every page; for example, a 4000 by 3000
		// slide gives about 1.333.
		return (float) ppg.getSlideWidth() / (float)ppg.getSlideHeight();
	}

	/**
     * Print the specified page to printer surface.<br>
     * The desity (dots-per-inch) of the print surface may vary on
     * different platform. The print surface may not be pixel-based screen view.
     * So we must set the scale and rely on GraphicsContext.getPixelInEMUS(int)
     * to convert the point sizes.
     */
	@Override
	public void printPage(Canvas canvas, int pageNumber, int pageWidth,
			int pageHeight) {
		checkIfLoaded();
		PPTContext context = session.getPPTContext();
		// Uses its own navigator and graphics context instead of the view's, so printing leaves
		// the on-screen slide and its scale untouched.
		SlideShowNavigator navigator = new SlideShowNavigator(context);
		GraphicsContext gc = new PPTGraphicsContext(context);
		PresentationPropertiesGetter ppg = context.getPresentationProperties();
		float scale = pageWidth/gc.getPixelInEMUS(ppg.getSlideWidth());
		// Taking the smaller of the width and height ratios makes the slide fit inside both page
		// dimensions.
		scale = Math.min(scale, pageHeight/gc.getPixelInEMUS(ppg.getSlideHeight()));
		gc.setScale(scale);
		
		SlideView view = navigator.navigateToSlide(gc, firstSlideNumber + pageNumber - 1);
		if (view != null) {
			int printWidht = view.getSlideWidth();
			int printHeigt = view.getSlideHeight();
			
			canvas.save();
			// Centres the scaled slide on the page; for example, a 600-wide slide on an 800-wide
			// page shifts 100 to the right.
			float offsetX = ((float)pageWidth - (float)printWidht ) / 2;
			float offsetY = ((float)pageHeight - (float)printHeigt ) / 2;
			// The restore in finally undoes the translation on the caller's canvas even if drawing
			// throws.
			try {
				canvas.translate(offsetX, offsetY);
				view.drawOnCanvas(canvas);
			} finally {
				canvas.restore();
			}
		}
	}

	@Override
	public int getPageCount() {
		return isLoaded() ? slideCount : 0;
	}

	@Override
	public int getCurrentPage() {
		return currentSlideNumber;
	}

	@Override
	public boolean nextPage() {
		return gotoPage(currentSlideNumber + 1);
	}

	@Override
	public boolean prevPage() {
		return gotoPage(currentSlideNumber - 1);
	}

	@Override
	public boolean gotoPage(int pageNumber) {
		if (isLoaded()) {
			// The old number is kept so that a failed navigation leaves currentSlideNumber as it
			// was.
			int page = currentSlideNumber;
			boolean success = navigateTo(pageNumber);
			if (success) {
				currentSlideNumber = pageNumber;
				if (pageChangedListener != null) {
					try {
						// Listener exceptions are printed and swallowed, so they cannot turn a
						// completed page change into a false result.
						pageChangedListener.onPageChanged(currentSlideNumber);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				return true;
			} else {
				currentSlideNumber = page;
			}
		}
		return false;
	}

	@Override
	public PageViewController.PageChangedListener setPageChangedListener(PageViewController.PageChangedListener listener) {
		PageViewController.PageChangedListener old = this.pageChangedListener;
		this.pageChangedListener = listener;
		return old;
	}

	@Override
	protected String getSuffix(boolean isXFormat) {
		return (isXFormat ? ".pptx" : ".ppt");
	}
	
	private boolean navigateTo(int pageNumber) {
		// navigator exists only after onDocumentReady, which is why gotoPage checks isLoaded
		// before calling this; a null slide is reported as a failed navigation.
		SlideView slide = navigator.navigateToSlide(view.getGraphicsContext(), firstSlideNumber + pageNumber - 1);
		boolean navigated;
		if (slide == null) {
			navigated = false;
		} else {
			view.setContentView(slide);
			navigated = true;
		}
		return navigated;
	}

    @Override
    public void setPinchZoomEnabled(boolean enabled) {
		if (enabled) {
			view.enableMultiTouchScale(this);
		} else {
			view.disableMultiTouchScale();
		}
    }
	
	@Override
	public void zoomIn() {
		if (isLoaded()) {
			currentScale = nextScaleLevel(currentScale);
			view.notifyScale(currentScale);
		}
	}

	@Override
	public void zoomOut() {
		if (isLoaded()) {
			currentScale = prevScaleLevel(currentScale);
			view.notifyScale(currentScale);
		}
	}

	@Override
	public void goToTop() {
		if (isLoaded()) {
			view.scrollTo(view.getCurrentScrollX(), 0);
		}
	}

	@Override
	public void goToBottom() {
		if (isLoaded()) {
			view.scrollTo(view.getCurrentScrollX(), Integer.MAX_VALUE);
		}
	}

	@Override
	public int getScrollX() {
		return isLoaded() ? view.getCurrentScrollX() : 0;
	}

	@Override
	public int getScrollY() {
		return isLoaded() ? view.getCurrentScrollY() : 0;
	}

	@Override
	public int getMaxScrollX() {
		return isLoaded() ? view.getMaxScrollX() : 0;
	}

	@Override
	public int getMaxScrollY() {
		return isLoaded() ? view.getMaxScrollY() : 0;
	}

	@Override
	public void scrollTo(int x, int y, boolean animate) {
		if (isLoaded()) {
			view.scrollTo(x, y);
		}
	}

	/**
	 * Posts only while a session exists, so callbacks that arrive after destroy are dropped.
	 */
	private void runInSession(Runnable run) {
		if (session != null) {
			handler.post(run);
		}
	}

	@Override
	public void onSessionStarted() {
		runInSession(new Runnable() {

			@Override
			public void run() {
				if (loadListener != null)
					loadListener.onProgressChanged(0);
			}
		});
	}

	@Override
	public void onDocumentReady() {
		runInSession(new Runnable() {

			@Override
			public void run() {
				if (session == null) {
					return;
				}
				// Must be set before gotoPage(1) below, which does nothing unless the document is
				// loaded.
				loadSuccess = true;
		    	navigator = new SlideShowNavigator(session.getPPTContext());
		    	firstSlideNumber = navigator.getFirstSlideNumber();
		    	slideCount = navigator.getSlideCount();
				if (loadListener != null) {
					loadListener.onProgressChanged(10000);
					loadListener.onDocumentLoaded();
				}
				// On success, currentSlideNumber moves from -1 to 1 and the page-changed listener
				// fires.
				gotoPage(1);
			}
		});
	}

	@Override
	public void onDocumentException(final Exception e) {
		runInSession(new Runnable() {

			@Override
			public void run() {
				if (loadListener != null)
					loadListener.onError(null, e);
			}
		});
	}

	@Override
	public void onSessionEnded() {
	}

	@Override
	public boolean isValidateScaling(float scaling) {
		// Accepts only scales inside the table's range, inclusive: 1.0 to 2.0.
		return (scaling >= SCALE_ARRAY[0]) && (scaling <= SCALE_ARRAY[SCALE_ARRAY.length - 1]);
	}

	/**
	 * Clamps to the same range, so 0.8 becomes 1.0 and 2.5 becomes 2.0; values inside pass through
	 * unchanged.
	 */
	public float claimScaling(float scaling) {
		if (scaling < SCALE_ARRAY[0]) {
			scaling = SCALE_ARRAY[0];
		} else if (scaling > SCALE_ARRAY[SCALE_ARRAY.length - 1]) {
			scaling = SCALE_ARRAY[SCALE_ARRAY.length - 1];
		}
		return scaling;
	}

	@Override
	public void onMultiTouchScaling(float scaling) {
		// Pinch zoom may leave currentScale between table entries; the next zoomIn or zoomOut
		// snaps it to the neighbouring entry through the step functions.
		currentScale = scaling;
		if (scaleListener != null) {
			scaleListener.onPageScaleChanged();
		}
	}

	@Override
	public void setVerticallyFlipPage() {
		view.setVerticallyFlipPage();
	}

	@Override
	public void setHorizontallyFlipPage() {
		view.setHorizontallyFlipPage();
	}

	@Override
	public void setAutoDirectionFlipPage() {
		view.setAutoDirectionFlipPage();
	}

	@Override
	public boolean nextSlide() {
		return nextPage();
	}

	@Override
	public boolean prevSlide() {
		return prevPage();
	}

	@Override
	public boolean requertSlide(int slideNumber) {
		return gotoPage(slideNumber);
	}
	

	@Override
	public void onDocumentProgressChanged(int progress) {
		// Unlike the other session callbacks, this is not posted through the Handler, and it needs
		// loadFile to have set loadListener first.
		loadListener.onProgressChanged(progress);
	}

	@Override
	public void setBackgroundColor(int c) {
		view.setBackgroundColor(c);
	}

	@Override
	public void enableTouchEvent(boolean enabled) {
		view.enableTouchEvent(enabled);
	}

	@Override
	public void setPageScrollListener(final DocumentViewController.PageScrollListener scrollListener) {
		if (scrollListener == null) {
			// A null listener clears the view's scroll listener instead of being wrapped.
			view.setScrollListener(null);
		} else {
			view.setScrollListener(new ViewScrollListener() {
				@Override
				public void postViewScrolled(final boolean scrollFinished) {
					// Reposts to the view's UI thread, so the SDK listener runs there whatever
					// thread reported the scroll.
					view.post(new Runnable() {
						@Override
						public void run() {
							scrollListener.onPageScolled(scrollFinished);
						}
					});
				}
			});
		}
	}

	@Override
	public void setPageScaleListener(DocumentViewController.PageScaleListener scaleListener) {
		this.scaleListener = scaleListener;
	}

	@Override
	public void setPageClickListener(PageClickListener pageClickListener) {
		this.pageClickListener = pageClickListener;
		if (view != null) {
			view.setPageClickListener(pageClickListener);
		}
	}
}
