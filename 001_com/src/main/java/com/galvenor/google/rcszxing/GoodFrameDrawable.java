package com.galvenor.google.rcszxing;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/**
 * The scan line's frame animation: the frames of an animation-list resource, played round after
 * round until {@link #setMaxRepeatTimes} rounds are done or it is stopped.
 */
public class GoodFrameDrawable extends AnimationDrawable {

	/**
	 * A value of 0 or below also stops after the first round, since the count is already 1 then.
	 */
	private int mMaxRepeatTimes = 1;
	private int mRounds;

	public static GoodFrameDrawable getDrawable(Context context, int resId) {
		GoodFrameDrawable drawable = new GoodFrameDrawable();
		Drawable source = context.getResources().getDrawable(resId, context.getTheme());
		if (source instanceof AnimationDrawable) {
			AnimationDrawable frames = (AnimationDrawable) source;
			for (int i = 0; i < frames.getNumberOfFrames(); i++) {
				drawable.addFrame(frames.getFrame(i), frames.getDuration(i));
			}
		} else {
			// A drawable that is not a list becomes a single frame held for Integer.MAX_VALUE ms,
			// so it does not advance.
			drawable.addFrame(source, Integer.MAX_VALUE);
		}
		// Looping stays on; run() counts the rounds and stops the animation itself.
		drawable.setOneShot(false);
		return drawable;
	}

	public void setMaxRepeatTimes(int times) {
		mMaxRepeatTimes = times;
	}

	@Override
	public void start() {
		// Starting while running keeps the count; only a fresh start resets it.
		if (!isRunning()) {
			mRounds = 0;
		}
		super.start();
	}

	@Override
	public void run() {
		int frames = getNumberOfFrames();
		// A round ends when a frame tick comes while the last frame shows. For example, with 3
		// rounds it stops on the third pass, holding the last frame.
		if (frames > 0 && getCurrent() == getFrame(frames - 1) && ++mRounds >= mMaxRepeatTimes) {
			stop();
			return;
		}
		super.run();
	}
}
