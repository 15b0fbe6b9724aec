/*
 * Callback told the parse status and frame index once GIF parsing completes.
 */
package cn.com.prinofen.gif.common;

/**
 * gif解析完成后的回调
 * 
 */
public interface GifAction {
    public void parseOk(boolean parseStatus, int frameIndex);
}
