package cn.com.prinofen.fxpay;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

/**
 * A Fragment-based page that is pushed and popped through UI's back stack and can hand a Bundle
 * back to a receiving UIWrapper.
 */
public class UIWrapper extends Fragment {
	protected Activity context;
	private UIWrapper resultReceiver;
	private Bundle result;

	/**
	 * The page is popped before the result is delivered, so the receiver gets onResult() once it
	 * is on top again.
	 */
	public void back() {
		UI.popBackStack();
		sendResult();
	}

	/**
	 * Called with the result data sent to this UIWrapper.
	 */
	public void onResult(Bundle result) {

	}

	/**
	 * Send previous setted result data to the UIWrapper which start current
	 * ui-wrapper for result.
	 */
	public void sendResult() {
		// When no receiver is set, the stored result is dropped without notice. The stored result
		// may also be null if setResult() was never called.
		if (resultReceiver != null) {
			resultReceiver.onResult(result);
		}
	}

	/**
	 * Send result data to the UIWrapper which start current ui-wrapper for
	 * result
	 * 
	 * @param result
	 *            result data
	 */
	public void sendResult(Bundle result) {
		if (resultReceiver != null) {
			resultReceiver.onResult(result);
		}
	}

	/**
	 * The parent is returned only when the content was actually added to it. Otherwise the bare
	 * content view is returned, and a null parent never throws.
	 */
	protected View setContentView(final ViewGroup parent, final View content, boolean autoAdd) {
		if (parent != null && autoAdd) {
			ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
			// The content reuses the parent's own layout params. This assumes those params suit a
			// child of that parent.
			parent.addView(content, layoutParams);
		}

		return parent != null && autoAdd ? parent : content;
	}

	/**
	 * Reset the context to new
	 * 
	 * @param context
	 *            new context
	 */
	public void setContextActivity(Activity context) {
		this.context = context;
		// UI is reset with the new activity so that later stack operations use this context.
		UI.reset(this.context);
	}

	public final void setResult(Bundle result) {
		this.result = result;
	}

	/**
	 * start uiWrapper
	 */
	public void start() {
		UI.addToBackStack(this);
	}

	/**
	 * start uiWrapper with data
	 */
	public void start(Bundle data) {
		setArguments(data);
		UI.addToBackStack(this);
	}

	/**
	 * start another uiWrapper from this one
	 */
	public void start(UIWrapper another) {
		start(another, null);
	}

	/**
	 * start another uiWrapper from this one, with arguments
	 */
	public void start(UIWrapper another, Bundle extra) {
		// A null extra keeps any arguments the other page already has instead of clearing them.
		if (extra != null) {
			another.setArguments(extra);
		}
		UI.addToBackStack(another);
	}
}
