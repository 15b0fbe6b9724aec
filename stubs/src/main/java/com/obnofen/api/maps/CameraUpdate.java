// Stand-in for the obnofen map SDK's CameraUpdate (not in the source): the public side of a camera move, the
// first commit's KCameraUpdate.
package com.obnofen.api.maps;

import com.obnofen.internal.maps.KCameraUpdate;

public class CameraUpdate {
	final KCameraUpdate update;

	CameraUpdate(KCameraUpdate update) {
		this.update = update;
	}
}
