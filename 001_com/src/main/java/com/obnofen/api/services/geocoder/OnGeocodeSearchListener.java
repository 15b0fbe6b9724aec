/*
 * Callback contract for GeocodeSearch: a start notice and a result for each search kind, where
 * each result carries its status and the option that started it.
 */
package com.obnofen.api.services.geocoder;

import com.obnofen.api.services.model.SearchStatus;

public interface OnGeocodeSearchListener {
	public void OnGeocodeSearchStart();

	public void OnGeocodeSearched(SearchStatus searchStatus,
			GeocodeResult result, GeocodeOption option);

	public void OnReverseGeocodeSearchStart();

	public void OnReverseGeocodeSearched(SearchStatus searchStatus,
			ReverseGeocodeResult result, ReverseGeocodeOption option);
}
