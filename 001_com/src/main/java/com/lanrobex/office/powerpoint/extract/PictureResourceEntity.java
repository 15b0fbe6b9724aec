/*
 * Keeps a picture object weakly in memory and its bytes on disk, so it can be rebuilt after
 * garbage collection. setFile records the picture's offset and type, then writes the decoded data
 * to a temp file and the raw data to a raw file. getResource returns the cached object while it is
 * alive, or else recreates it with OliveArtPicture.create(type) from the raw file and the stored
 * offset. setEntity must run before getResource, which dereferences the weak reference.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.drawing.oliveart.blip.OliveArtPicture;
import com.lanrobex.office.powerpoint.extractor.ppt.parser.PersistType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 资源实体
 * 
 */
public class PictureResourceEntity extends ResourceEntity<OliveArtPicture> {

	private static final long serialVersionUID = 3157222521113548493L;

	/**
	 * Weak so the decoded picture can be reclaimed; the raw file is the backing copy.
	 */
	private WeakReference<OliveArtPicture> m_pictureData;

	private File m_tempFile;
	
	/**
	 * Source that getResource reads to rebuild a collected picture.
	 */
	private File m_rawDataFile;
	
	private PersistType m_type;
	
	private int m_offset;
	
	private String m_extension;
	
	/**
	 * Type code from the picture, passed to OliveArtPicture.create when rebuilding.
	 */
	private int m_pictType;
	
	/**
	 * 构造函数
	 */
	public PictureResourceEntity(ResourcePath path) {
		super(path);
	}

	@Override
	public OliveArtPicture getResource() throws FileNotFoundException, IOException {
		OliveArtPicture rlt = m_pictureData.get();
		if(rlt != null){
			return rlt;
		}
		
		/**
		 * 缓存已被回收时, 从原始数据文件读取字节并重建图片对象
		 */
		byte[] rawData = new byte[(int) m_rawDataFile.length()];
		FileInputStream is = null;
		is = new FileInputStream(m_rawDataFile);
		is.read(rawData);
		
		rlt = OliveArtPicture.create(m_pictType);
		rlt.setRawData(rawData);
		rlt.setOffset(m_offset);
		
		// 转换为弱引用缓存
		m_pictureData = new WeakReference<OliveArtPicture>(rlt);

		// 关闭文件流
		is.close();
		
		return rlt;
	}
	
	/**
	 * 设置实体对象
	 */
	public void setEntity(OliveArtPicture bytes){
		m_pictureData = new WeakReference<OliveArtPicture>(bytes);
	}
	
	/**
	 * 将图片数据和原始数据写入临时文件
	 */
	public void setFile(File tempFile, File rawFile, OliveArtPicture escher){
		// Offset and type are captured from the picture first, because the rebuild in getResource
		// needs them alongside the raw file.
		this.m_offset = escher.getOffset();
		this.m_pictType = escher.getType();
		try{
			FileOutputStream tempOs = new FileOutputStream(tempFile);
			tempOs.write(escher.getData());
			tempOs.flush();
			tempOs.close();
			
			FileOutputStream rawos = new FileOutputStream(rawFile);
			rawos.write(escher.getRawData());
			rawos.flush();
			rawos.close();
			
		}catch(Exception e){
			
		}

		this.m_tempFile = tempFile;
		this.m_rawDataFile = rawFile;
	}
	
	/**
	 * 获取临时文件
	 */
	public File getTempFile(){
		return this.m_tempFile;
	}
	
	/**
	 * 获取原始数据文件
	 */
	public File getRawDataFile(){
		return this.m_rawDataFile;
	}
	
	/**
	 * 设置扩展名
	 */
	public void setExtension(String extension){
		this.m_extension = extension;
	}
	
	/**
	 * 获取扩展名
	 */
	public String getExtesion(){
		return this.m_extension;
	}
	
	/**
	 * 获取实体类型
	 */
	public PersistType getType(){
		return this.m_type;
	}
	
	/**
	 * 设置实体类型
	 */
	public void setType(PersistType type){
		this.m_type = type;
	}
	

}
