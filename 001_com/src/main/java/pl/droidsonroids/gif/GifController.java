/*
 * Holds the playback state of one GIF view: an optional listener, flags for autoplay, playing,
 * window attachment and stop, and a loop counter with a limit. The view forwards frame events to
 * the notify methods and advances the counter. isContinueRunning combines every flag with the
 * counter to decide whether animation should go on.
 */
package pl.droidsonroids.gif;

import android.widget.ImageView;

public class GifController {

	/**
	 * Zero means no loop limit, and it is also the counter's starting value.
	 */
	public final static int LOOP_INFINITE = 0;
	private GifAnimationListener mListener = null;
	private boolean mIsAutoPlayAnimation = true;
	private boolean mIsInPlaying = false;
	private boolean mIsAttachedToWindow = false;
	private boolean mIsStop = false;
	private int mMaxLoop = LOOP_INFINITE;
	private int mCurrentLoop = LOOP_INFINITE;

	public void setGifAnimationListener(GifAnimationListener l) {
		this.mListener = l;
	}

	public void onGifAnimationPreStart() {
		if (mListener != null) {
			mListener.onGifAnimationPreStart(mCurrentLoop);
		}
	}

	public void onGifAnimationFinished() {
		if (mListener != null) {
			mListener.onGifAnimationFinished(mCurrentLoop);
		}
	}

	public void onGifAnimationTerminate() {
		if (mListener != null) {
			mListener.onGifAnimationTerminate();
		}
	}

	public void setAutoPlayAnimation(boolean isAutoPlayAnimation) {
		this.mIsAutoPlayAnimation = isAutoPlayAnimation;
	}

	public boolean isAutoPlayAnimation() {
		return mIsAutoPlayAnimation;
	}

	public void setInPlaying(boolean isInPlaying) {
		this.mIsInPlaying = isInPlaying;
	}

	public boolean isInPlaying() {
		return mIsInPlaying;
	}

	public void setAttachedToWindow(boolean attached) {
		this.mIsAttachedToWindow = attached;
	}

	public void setMaxLoop(int maxloop) {
		this.mMaxLoop = maxloop;
	}

	public int getMaxLoop() {
		return mMaxLoop;
	}

	public void setStopFlag(boolean flag) {
		this.mIsStop = flag;
	}

	public int getCurrentLoop() {
		return mCurrentLoop;
	}

	public void plusCurrentLoop() {
		this.mCurrentLoop++;
	}

	public void resetCurrentLoop() {
		this.mCurrentLoop = 0;
	}

	/**
	 * A null view, the stop flag, detachment or a visibility other than VISIBLE each return false
	 * first. Otherwise the comparison is inclusive: with maxLoop 2, a counter of 1 or 2 returns
	 * true and 3 returns false.
	 */
	public boolean isContinueRunning(ImageView gifImageView) {
		if (gifImageView == null) {
			return false;
		}
		if (mIsStop == true) {
			return false;
		}
		if (mIsAttachedToWindow == false) {
			return false;
		}
		if (gifImageView.getVisibility() != ImageView.VISIBLE) {
			return false;
		}
		if (mMaxLoop == LOOP_INFINITE) {
			return true;
		} else if (mCurrentLoop <= mMaxLoop) {
			return true;
		} else {
			return false;
		}
	}
}
