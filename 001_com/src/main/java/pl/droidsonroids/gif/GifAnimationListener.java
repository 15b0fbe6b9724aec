package pl.droidsonroids.gif;

/**
 * 动画播放回调，由GifController转发
 */
public interface GifAnimationListener {

	public void onGifAnimationPreStart(int currentLoop);

	public void onGifAnimationFinished(int currentLoop);

	/**
	 * Unlike the other two callbacks, this one carries no loop count.
	 */
	public void onGifAnimationTerminate();
}
