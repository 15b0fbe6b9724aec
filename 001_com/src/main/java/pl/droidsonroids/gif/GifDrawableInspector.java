/*
 * Callbacks for the moments the first and last GIF frames are drawn.
 */
package pl.droidsonroids.gif;

public interface GifDrawableInspector
{

    /**
     * 绘制第一帧
     */
    public void onDrawFirstFrame(int i, int j);

    /**
     * 绘制最后一帧
     */
    public void onDrawLastFrame(int i, int j);

}
