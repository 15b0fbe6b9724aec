/*
 * Pairs a code string with a nested record of file id, size and name, as a plain holder.
 */
package core.httpmail.control.entity;

public class UploadAttachmentInfo {
	String code;
	VarCls varObj;

    public String getCode() {
        return code;
    }

    public VarCls getVarObj() {
        return varObj;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setVarObj(VarCls varObj) {
        this.varObj = varObj;
    }

/**
 * VarCls is an inner, non-static class, so an instance needs an enclosing object and is created as
 * info.new VarCls().
 */
public class VarCls{
    	
    	String fileId;
    	int fileSize;
    	String fileName;
		public String getFileId() {
			return fileId;
		}
		public int getFileSize() {
			return fileSize;
		}
		public String getFileName() {
			return fileName;
		}
		public void setFileId(String fileId) {
			this.fileId = fileId;
		}
		public void setFileSize(int fileSize) {
			this.fileSize = fileSize;
		}
		public void setFileName(String fileName) {
			this.fileName = fileName;
		}
    }
    

}
