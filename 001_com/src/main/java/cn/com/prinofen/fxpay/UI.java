package cn.com.prinofen.fxpay;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.prinofen.fxpay.util.Logger;

/**
 * The pay SDK's screen toolkit: the activity its pages run in, their views (built in code), its
 * pictures (PNG given as Base64 text), its progress dialog, and its pages' back stack (each page a
 * fragment over the activity's content, with the animations that {@link Fxpay#setCustomAnimations}
 * set).
 */
class UI {
	/**
	 * Set by reset. Every view factory, picture and dialog here uses it, so reset must run first.
	 */
	static Activity contextActivity;
	/**
	 * Animation resources for page changes, applied only while animable is true.
	 */
	static int leftEnter;
	static int leftExit;
	static int rightEnter;
	static int rightExit;
	static boolean animable;
	/**
	 * Optional subclass; null means the platform ProgressDialog.
	 */
	static Class<? extends ProgressDialog> progressDialogClass;
	static Class<? extends Toast> toastClass;
	private static ProgressDialog sProgressDialog;

	static void reset(Activity activity) {
		contextActivity = activity;
	}

	static int dip2px(int dip) {
		// Adding 0.5 makes the cast round: 11 dip at density 1.5 is 16.5 + 0.5, so 17 px.
		return (int) (dip * contextActivity.getResources().getDisplayMetrics().density + 0.5f);
	}

	static LinearLayout genLinearLayout() {
		return new LinearLayout(contextActivity);
	}

	static RelativeLayout genRelativeLayout() {
		return new RelativeLayout(contextActivity);
	}

	static ScrollView genScrollView() {
		return new ScrollView(contextActivity);
	}

	static TextView genTextView() {
		return new TextView(contextActivity);
	}

	static Button genButton() {
		return new Button(contextActivity);
	}

	static ImageView genImageView() {
		return new ImageView(contextActivity);
	}

	static FrameLayout getFrameLayout() {
		return new FrameLayout(contextActivity);
	}

	static WebView getWebView() {
		return new WebView(contextActivity);
	}

	static Drawable stringToBitmapDrawable(String base64Png) {
		byte[] png = Base64.decode(base64Png, Base64.DEFAULT);
		// decodeByteArray gives null for bytes that are not an image.
		Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
		return new BitmapDrawable(contextActivity.getResources(), bitmap);
	}

	/** The picture stretched as a whole (its nine-patch chunk, if any, is not read). */
	static Drawable stringToNinePatchDrawable(String base64Png) {
		return stringToBitmapDrawable(base64Png);
	}

	/** Turns the view round and round (the loading picture). */
	static void rotateAnimation(ImageView view) {
		// Pivot at the view's centre (half its own width and height). One full turn per second, at
		// constant speed, without end.
		RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		rotate.setDuration(1000);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
		view.startAnimation(rotate);
	}

	static void showProgressDialog(String message) {
		// At most one dialog at a time: an earlier one is dismissed first.
		hideProgressDialog();
		try {
			// A custom class needs a public constructor taking a Context. If reflection fails, the
			// platform dialog is used instead.
			sProgressDialog = progressDialogClass == null ? new ProgressDialog(contextActivity)
					: progressDialogClass.getConstructor(android.content.Context.class).newInstance(contextActivity);
		} catch (ReflectiveOperationException e) {
			Logger.printStackTrace(e);
			sProgressDialog = new ProgressDialog(contextActivity);
		}
		sProgressDialog.setMessage(message);
		// Not cancelable, so only hideProgressDialog closes it.
		sProgressDialog.setCancelable(false);
		sProgressDialog.show();
	}

	static void hideProgressDialog() {
		if (sProgressDialog != null) {
			sProgressDialog.dismiss();
			sProgressDialog = null;
		}
	}

	/** Shows the page over the activity's content; back pops it. */
	static void addToBackStack(UIWrapper page) {
		// The page gets the activity before it is added.
		page.setContextActivity(contextActivity);
		FragmentTransaction ft = contextActivity.getFragmentManager().beginTransaction();
		if (animable) {
			// The new page enters from the right while the old leaves left; popping plays
			// leftEnter and rightExit.
			ft.setCustomAnimations(rightEnter, leftExit, leftEnter, rightExit);
		}
		// android.R.id.content puts the page over the whole content. commitAllowingStateLoss works
		// after the state is saved, where commit would throw, but the change is lost if the
		// activity is restored.
		ft.add(android.R.id.content, page).addToBackStack(null).commitAllowingStateLoss();
	}

	static void popBackStack() {
		// Nothing to pop before reset has run.
		if (contextActivity != null) {
			contextActivity.getFragmentManager().popBackStack();
		}
	}
}
