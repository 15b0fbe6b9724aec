/*
 * Normalizes resource locations to absolute slash-separated paths, optionally tagged with an id
 * for embedded resources. Equality and hashing use both the path and the id, so one path with
 * different ids gives distinct keys. resolve walks a relative path one segment at a time against a
 * parent directory, handling ".", ".." and a leading "/", and getParent drops the last segment.
 * The constructors that take a current file resolve against that file's directory.
 */
package com.lanrobex.office.powerpoint.extract;

/**
 * 资源路径描述
 * 
 */
public class ResourcePath implements IResourcePath {

	/**
	 * 绝对物理路径
	 */
	private String absPath;

	/**
	 * 附属标识，当资源为嵌入式资源时需要进行此项赋值。 为 null 时表示当前资源非嵌入式资源。
	 */
	private Integer id;

	/**
	 * 构造函数
	 * 
	 * @param targetFile
	 *            绝对路径或是相对路径
	 */
	public ResourcePath(String targetFile) {
		// Example: "a/./b/../c.png" resolves against "/" to "/a/c.png".
		this.absPath = resolve("/", targetFile);
	}

	/**
	 * 构造函数
	 * 
	 * @param curFile
	 *            当前文件路径（可以不以/开头，最后一段视为文件名）
	 * @param targetFile
	 *            相对路径
	 */
	public ResourcePath(String curFile, String targetFile) {
		// Example: curFile "ppt/slides/slide1.xml" and target "../media/image1.png" give parent
		// "/ppt/slides" and then "/ppt/media/image1.png".
		this.absPath = resolve(getParent(resolve("/", curFile)), targetFile);
	}

	/**
	 * 构造函数
	 * 
	 * @param targetFile
	 *            绝对路径或自相对路径
	 * @param id
	 *            资源标识
	 */
	public ResourcePath(String targetFile, int id) {
		this(targetFile);
		this.id = id;
	}

	/**
	 * 构造函数
	 * 
	 * @param curFile
	 *            当前文件路径（可以不以/开头，最后一段视为文件名）
	 * @param targetFile
	 *            相对路径
	 * @param id
	 *            资源标识
	 */
	public ResourcePath(String curFile, String targetFile, int id) {
		this(curFile, targetFile);
		this.id = id;
	}

	/**
	 * 获取绝对路径
	 * 
	 * @return
	 */
	public String getAbsolutePath() {
		return this.absPath;
	}

	/**
	 * 获取文件名
	 * 
	 * @return
	 */
	public String getFileName() {
		// The root path yields an empty name; otherwise the text after the last slash.
		return ("/".equals(this.absPath)) ? "" : this.absPath.substring(this.absPath.lastIndexOf('/') + 1);
	}

	/**
	 * 获取文件路径和标识链接起来的字符串
	 * 
	 * @return
	 */
	public String getIdentify() {
		// Example: path "/a/b.png" with id 3 gives "/a/b.png_3".
		return id == null ? getAbsolutePath() : buildIdentify(absPath, id);
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.absPath == null) ? 0 : this.absPath.hashCode());
		result = prime * result + ((this.id == null) ? 0 : this.id.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return getIdentify();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ResourcePath other = (ResourcePath) obj;
		if (this.absPath == null) {
			if (other.absPath != null)
				return false;
		} else if (!this.absPath.equals(other.absPath))
			return false;
		if (this.id == null) {
			if (other.id != null)
				return false;
		} else if (!this.id.equals(other.id))
			return false;
		return true;
	}

	/**
	 * 构建标识
	 * 
	 * @param path
	 * @param id
	 * @return
	 */
	private static String buildIdentify(String path, int id) {
		return path + '_' + id;
	}

	/**
	 * 获得资源定位
	 * 
	 * @param parent
	 * @param relPath
	 * @return
	 */
	private static String resolve(String parent, String relPath) {
		if (parent == null || parent.equals("")) {
			parent = "/";
		}
		// docCount counts consecutive dots in the current segment and is reset by any other
		// character. nonDotCount counts the other characters, so any segment with a non-dot is a
		// directory name.
		int docCount = 0;
		int nonDotCount = 0;
		int start = 0;
		char c;
		for (int i = 0; i < relPath.length(); i++) {
			c = relPath.charAt(i);
			if (c == '/') { // 处理/相关
				if (nonDotCount > 0) { // 有目录
					if (parent.length() != 1) { // 非根目录
						parent = parent + '/'; // 添加分隔符
					}
					parent = parent + relPath.substring(start, i);
				} else if (docCount == 0) { // 空路径段
					// A leading slash resets the parent to root, so an absolute path ignores the
					// given parent.
					if (i == 0) { // 绝对路径，切换parent为根目录
						parent = "/";
					}
					// 其他位置的空段，不处理
				} else if (docCount == 1) { // 当前目录，不处理
				} else { // 父目录
					// Two or more dots step up one directory; at root getParent returns "/", so
					// the result never climbs above root.
					parent = getParent(parent);
				}
				start = i + 1;
				docCount = 0;
				nonDotCount = 0;
				continue;
			}
			if (c == '.') {
				docCount++;
			} else {
				nonDotCount++;
				docCount = 0;
			}
		}
		// Text after the last slash is appended as the final name; it is empty when relPath ends
		// with "/".
		String end = relPath.substring(start);
		if (!end.equals("")) {
			if (parent.length() > 1) {
				parent = parent + '/' + end;
			} else {
				parent = parent + end;
			}
		}
		return parent;
	}

	/**
	 * 获取父目录的文件
	 * 
	 * @param path
	 * @return
	 */
	private static String getParent(String path) {
		String rlt = null;
		// Only root has length 1 for the absolute paths passed here. Example: "/a" cuts to "",
		// which becomes "/".
		if (path.length() == 1) {
			rlt = "/";
		} else {
			rlt = path.substring(0, path.lastIndexOf('/'));
			if (rlt.length() < 1) {
				rlt = "/";
			}
		}
		return rlt;
	}

	@Override
	public String getPath() {
		return getAbsolutePath();
	}
}
