// Stand-in for the obnofen map SDK's UiSettings (not in the source): the public side of the first commit's
// KUiSettings, which controls the map shows.
package com.obnofen.api.maps;

import com.obnofen.internal.maps.KUiSettings;

public class UiSettings {
	private final KUiSettings settings;

	UiSettings(KUiSettings settings) {
		this.settings = settings;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		settings.setZoomControlsEnabled(enabled);
	}

	public void setCompassEnabled(boolean enabled) {
		settings.setCompassEnabled(enabled);
	}

	public void setZoomPosition(int position) {
		settings.setZoomPosition(position);
	}
}
