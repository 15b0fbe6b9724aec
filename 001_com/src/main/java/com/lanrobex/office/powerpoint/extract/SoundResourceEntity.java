/*
 * Keeps sound bytes weakly in memory, backed by a temp file written by setTempFile. getResource
 * returns the cached array while it is alive, or else rereads the whole temp file and caches that
 * array again. It returns null when the file cannot be opened or read. setEntity must run before
 * getResource, which dereferences the weak reference.
 */
package com.lanrobex.office.powerpoint.extract;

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
public class SoundResourceEntity extends ResourceEntity<byte[]> {

	private static final long serialVersionUID = 2669489491953952150L;

	/**
	 * Weak so the bytes can be reclaimed; the temp file is the backing copy.
	 */
	private WeakReference<byte[]> m_soundData;
	
	// 临时文件
	private File m_tempFile;
	
	private PersistType m_type;

	/**
	 * 构造函数
	 */
	public SoundResourceEntity(ResourcePath path) {
		super(path);
	}

	@Override
	public byte[] getResource() {
		byte[] data = m_soundData.get();
		if(data != null){
			return data;
		}
		
		/**
		 * 缓存已被回收时, 从临时文件重新读取声音数据
		 */
		FileInputStream is = null;
		try {
			is = new FileInputStream(m_tempFile);
			// The buffer is sized to the whole temp file length, cast to int.
			data = new byte[(int) m_tempFile.length()];
			is.read(data);
			// 转换为弱引用缓存
			m_soundData = new WeakReference<byte[]>(data);

			// 关闭文件流
			is.close();
			 
		} catch (FileNotFoundException e) {
			// Read failures give null to the caller instead of an exception.
			data = null;
		} catch (IOException e) {
			data = null;
		}
		
		return data;
	}
	
	/**
	 * 设置实体对象
	 */
	public void setEntity(byte[] bytes){
		m_soundData = new WeakReference<byte[]>(bytes);
	}
	
	/**
	 * 将声音数据写入临时文件
	 */
	public void setTempFile(File tempFile, byte[]soundData){
		try{
			FileOutputStream os = new FileOutputStream(tempFile);
			os.write(soundData);
			os.flush();
			os.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The file reference is stored even when the write throws, because those exceptions are
		// caught above.
		this.m_tempFile = tempFile;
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
