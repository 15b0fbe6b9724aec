/*
 * Runs one data request described by a KHttpData and hands the result to MapCore. Type 8 is
 * fetched by HTTP GET, type 9 comes from a locally registered TileProvider, and every other type
 * is an HTTP POST of m_body; a null m_body fetches nothing. On success the result is delivered
 * through SetNetworkData, the task is removed from DownloadInvoke and the data is released. On
 * failure the task is removed without release and re-queued through requestData, and the data is
 * released only if requestData returns false.
 */
package com.obnofen.internal.driver.service;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Log;

import com.obnofen.api.maps.model.Tile;
import com.obnofen.api.maps.model.TileProvider;
import com.obnofen.api.maps.model.UrlTileProvider;
import com.obnofen.internal.driver.base.HttpTool;
import com.obnofen.internal.mapcore.KHttpData;
import com.obnofen.internal.mapcore.MapCore;
import com.obnofen.internal.maps.model.KOverlayManager;

import java.nio.ByteBuffer;

public  class DownloadTask implements Runnable{

	private KHttpData data;
	private HttpTool tool;
	
	public DownloadTask(KHttpData data) {
		this.data = data;
		this.tool = new HttpTool();
	}
	
	@SuppressLint("NewApi")
	public void run() {
		if (data == null) {
			// removeTask does nothing with null data, so this only ends the run.
			removeTask(true);
			return;
		}
		Log.i("download","0 Type="+data.m_data_type+",Lv="+data.m_iLevel+
				",Rct=("+data.m_Rect.iLeft+","+data.m_Rect.iBottom+","+data.m_Rect.iRight+","+data.m_Rect.iTop+")URL="+data.m_str_url);
		byte[] result = null;
		try {
			// With a null body, result stays null and the empty-result path below handles it.
			if (data.m_body != null) {
				// 栅格图
				if (data.m_data_type == 8) {
					result = tool.executeHttpGet(data.m_str_url, 256, 256, data.m_body);
				}else if(data.m_data_type == 9){	
					// 瓦片由本地注册的TileProvider提供，iLeft为其标识
					int tag = (int)data.m_Rect.iLeft;
					TileProvider provider = KOverlayManager.getInstance().getTileProvider(String.format("%d", tag));
					// iRight and iTop are passed as the tile's first two coordinates and m_iLevel
					// as the zoom.
					Tile tile = provider.getTile((int)data.m_Rect.iRight, (int)data.m_Rect.iTop, data.m_iLevel);
					if(tile!= null && tile.data!=null && tile.data.length!=0){
						// 非URL瓦片先解码为ARGB_8888像素数据
						if(!(provider instanceof UrlTileProvider)) {
							Bitmap bitmap = HttpTool.decodeSampledBitmapFromByte(tile.data, 0, provider.getTileWidth(), provider.getTileHeight());
							Bitmap argbBitmap = bitmap.copy(Bitmap.Config.ARGB_8888 , true);
							ByteBuffer buf = ByteBuffer.allocate(argbBitmap.getByteCount());
							argbBitmap.copyPixelsToBuffer(buf);
							byte[] b_bitmap = buf.array();
				        	
				        	int w = b_bitmap.length;
				        	result = new byte[data.m_body.length + w];
				        	System.arraycopy(data.m_body, 0, result, 0, data.m_body.length );
				        	System.arraycopy(b_bitmap, 0, result, data.m_body.length , w);

				        	bitmap.recycle();
							argbBitmap.recycle();
							
						} else {
							// URL provider tiles are appended still encoded.
							result = new byte[data.m_body.length + tile.data.length];
							System.arraycopy(data.m_body, 0, result, 0, data.m_body.length );
							System.arraycopy(tile.data, 0, result, data.m_body.length , tile.data.length);
						}
					} 
					else{
						result = null;
					}
				}else {
					result = tool.executeHttpPost(data.m_str_url, data.m_body);
				}
			}
		} catch (Exception e) {
			Log.w("download","data download error-- type = " + data.m_data_type + "--" + Log.getStackTraceString(e));
			// For any type but 9, a copy of m_body is sent to MapCore as the data before retrying,
			// and m_data is cleared afterwards.
			if(data.m_data_type != 9){
				
				data.m_idata_size = data.m_body.length;
				data.m_data = new byte[data.m_idata_size];
				System.arraycopy(data.m_body, 0, data.m_data, 0,
						data.m_idata_size);				
			
				Log.i("download","Exception Type="+data.m_data_type+" Rst Len="+data.m_data.length);
				MapCore.SetNetworkData(data);
				data.m_data = null;
			}
			// false keeps the data alive so requestData can queue it again.
			removeTask(false);
			if(!MapCore.requestData(data)){
				data.release();
			}
			return;
		}
		
		// An empty result is retried like an exception, but nothing is sent to MapCore first.
		if (result == null || result.length == 0) {
			Log.w("download","data download error 2-- Type="+data.m_data_type);
			removeTask(false);
			if(!MapCore.requestData(data)){
				data.release();
			}
			return;
		}

		// Types 6 and 7 report completion with no payload and skip deleteRequest.
		if(data.m_data_type == 7 || data.m_data_type == 6){
			data.m_idata_size = 0;
			data.m_data = null;
			Log.i("download","3 Type="+data.m_data_type+" Rst Len="+result.length);
			MapCore.SetNetworkData(data);
		}else{
			data.m_idata_size = result.length;
			data.m_data = result;

			Log.i("download","4 Type="+data.m_data_type+" Rst Len="+data.m_data.length+"URL="+data.m_str_url);
			MapCore.SetNetworkData(data);
			MapCore.deleteRequest(data);
		}
		
		removeTask(true);
		
	}
	
	private void removeTask(boolean release){
		if(data!= null){
			// The task is always taken off DownloadInvoke's list; the data is released only when
			// the caller asks for it.
			DownloadInvoke.removeTask(data);
			
			if(release){
				data.release();
			}
		}
	}

	public void shutDownClient() {
		if(tool == null) {
			return;
		}
		try {
			// Exceptions from closing the client are printed and swallowed.
			tool.shutDownClient();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

}
