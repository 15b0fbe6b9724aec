// Stand-in for the media engine's rectangle struct (the engine is a native library that loads on the device
// only): a video view's position and size.
package com.zenrimex.cmcc.app.lemon;

public class ST_MTC_RECT {
  private int iX;
  private int iY;
  private int iWidth;
  private int iHeight;

  public void setIX(int value) {
    iX = value;
  }

  public int getIX() {
    return iX;
  }

  public void setIY(int value) {
    iY = value;
  }

  public int getIY() {
    return iY;
  }

  public void setIWidth(int value) {
    iWidth = value;
  }

  public int getIWidth() {
    return iWidth;
  }

  public void setIHeight(int value) {
    iHeight = value;
  }

  public int getIHeight() {
    return iHeight;
  }
}
