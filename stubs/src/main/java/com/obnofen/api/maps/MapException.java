// Stand-in for the obnofen map SDK's MapException (not in the source): a map that can't start or a download that
// fails, with its reason.
package com.obnofen.api.maps;

public class MapException extends Exception {
	public MapException(String message) {
		super(message);
	}
}
