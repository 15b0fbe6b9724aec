/*
 * Holds the values for one attachment upload, split between private fields reached only through
 * accessors and public fields that can also be read and written directly. The eight-argument
 * constructor fills only the public fields other than url; the private ones keep their defaults
 * until their setters run. None of the accessors checks or converts a value.
 */
package core.httpmail.control.entity;

import java.util.List;

public class UploadAttachment {
	
	private int classId;
	private int clientType;
	
	private int fetchType;
	private int fileCurSize;
	private int fileHeadOffSet;
	/**
	 * Typed List<?> so any element type is accepted; setOldFileIds stores the caller's list
	 * reference, so later changes to that list show through the getter.
	 */
	private List<?> oldFileIds;
	private int partSize;
	private int status;
	private String tmpFilePath;
	
	/**
	 * Being public, these can be set without the setters; both routes write the same field, so
	 * either gives the same result.
	 */
	public String url;
	public String name;
	public String fileId;
	public String fileName;
	public String type;
	/**
	 * Sizes and offsets are int, so values past Integer.MAX_VALUE cannot be held here.
	 */
	public int fileSize;
	public int fileOffSet;
	public int fileRealSize;
	public int encoding;
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getFileId() {
		return fileId;
	}
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getFileSize() {
		return fileSize;
	}
	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}
	public int getFileOffSet() {
		return fileOffSet;
	}
	public void setFileOffSet(int fileOffSet) {
		this.fileOffSet = fileOffSet;
	}
	public int getFileRealSize() {
		return fileRealSize;
	}
	public void setFileRealSize(int fileRealSize) {
		this.fileRealSize = fileRealSize;
	}
	public int getEncoding() {
		return encoding;
	}
	public void setEncoding(int encoding) {
		this.encoding = encoding;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}	
	
	public UploadAttachment() {
	}
	
	/**
	 * Leaves url, classId, clientType and the other private fields at null or zero; set them
	 * afterwards if a request needs them.
	 */
	public UploadAttachment(String name, String fileId, String fileName,
			String type, int fileSize, int fileOffSet, int fileRealSize, int encoding) {
		this.name = name;
		this.fileId = fileId;
		this.fileName = fileName;
		this.type = type;
		this.fileSize = fileSize;
		this.fileOffSet = fileOffSet;
		this.fileRealSize = fileRealSize;
		this.encoding = encoding;
	}
	public int getClassId() {
		return classId;
	}
	public void setClassId(int classId) {
		this.classId = classId;
	}
	public int getClientType() {
		return clientType;
	}
	public void setClientType(int clientType) {
		this.clientType = clientType;
	}
	public int getFetchType() {
		return fetchType;
	}
	public void setFetchType(int fetchType) {
		this.fetchType = fetchType;
	}
	public int getFileCurSize() {
		return fileCurSize;
	}
	public void setFileCurSize(int fileCurSize) {
		this.fileCurSize = fileCurSize;
	}
	public int getFileHeadOffSet() {
		return fileHeadOffSet;
	}
	public void setFileHeadOffSet(int fileHeadOffSet) {
		this.fileHeadOffSet = fileHeadOffSet;
	}
	public int getPartSize() {
		return partSize;
	}
	public void setPartSize(int partSize) {
		this.partSize = partSize;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getTmpFilePath() {
		return tmpFilePath;
	}
	public void setTmpFilePath(String tmpFilePath) {
		this.tmpFilePath = tmpFilePath;
	}
	public List<?> getOldFileIds() {
		return oldFileIds;
	}
	public void setOldFileIds(List<?> oldFileIds) {
		this.oldFileIds = oldFileIds;
	}
	
}
