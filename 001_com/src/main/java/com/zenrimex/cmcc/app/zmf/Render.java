/*
 * Defines a video renderer's operations, most keyed by surface token strings: adding, replacing,
 * moving and removing surfaces, and setting each surface's mirror, fill mode, freeze, match and
 * effect. It also covers a rotation that applies to all surfaces, plus start and stop. Most calls
 * return int codes; videoRenderRectPara returns floats, and videoRenderGetLocation fills the
 * caller's array.
 */
package com.zenrimex.cmcc.app.zmf;

import org.json.JSONObject;

public interface Render
{
	public boolean has(String surfaceToken);
	public boolean isActive();

	public int videoRenderRemove(String surfaceToken);
	public int videoRenderRemoveAll();
	public int videoRenderReplace(String fromToken, String toToken);
	public int videoRenderAdd(String surfaceToken, int flip, int angle);
	public int videoRenderMove(String surfaceToken, float left, float top, float width, float height);
	public int videoRenderFreeze(String surfaceToken, boolean enable);
	public int videoRenderRotate(int angle);
	public int videoRenderMirror(String surfaceToken, int flip);
	public int videoRenderFillMode(String surfaceToken, int fillMode);
	public int videoRenderGetLocation(String surfaceToken, float[] param);
	public float[] videoRenderRectPara(String surfaceToken);
	public int videoRenderActualFillMode(String surfaceToken);
	public int videoRenderMatch(String surfaceToken, int type, JSONObject match, Object[] matches);
	public int videoRenderEffect(String surfaceToken, int type, JSONObject effect, Object[] effects);
	public int videoRenderStart();
	public int videoRenderStop();
}
