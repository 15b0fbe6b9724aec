// Stand-in for the obnofen map SDK's RendererDrawTemplet (not in the source): what the map's view does around each
// frame that MapRenderer draws.
package com.obnofen.internal.driver.view;

import javax.microedition.khronos.opengles.GL10;

public interface RendererDrawTemplet {
	void beforeMapRefresh(int operatorType);

	void afterMapRefresh(int operatorType);

	void refreshShaderView(GL10 gl);
}
