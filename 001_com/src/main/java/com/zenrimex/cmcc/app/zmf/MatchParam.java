/*
 * Holds a match type and a millisecond timestamp, both starting at zero.
 */
package com.zenrimex.cmcc.app.zmf;

class MatchParam
{
	int matchType = 0;
	int timeStampMs = 0;
}
