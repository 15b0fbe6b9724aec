/*
 * Tracks installed packages for one user folder. empkg.xml there holds one Group element per
 * package, and each package folder holds <id>/<id>.xml, whose Group lists Em entries. The
 * constructor makes sure the folder and an index with an EmPack root exist, then loads the Groups
 * into mPackageList, indexes them by id in mPackage and loads each package's entries into mEms
 * through getLocalEms. Additions go through addFirst, which updates memory and then puts the new
 * Group first in the file; addEmPkgTemp builds empkg_temp.xml the same way and alterEmpkgXml swaps
 * it in. File access locks the static mEmPkgSync.
 */
package cn.com.fennetec.shop.parse;

import android.text.TextUtils;
import android.util.Log;

import cn.com.fennetec.shop.bean.ExpressionInfoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EmPkgsInfo {
	private final XmlHelper mXmlHelper;
	private final String mEmPkgXml = "empkg.xml";
	private final String mEmPkgTemp = "empkg_temp.xml";
	/**
	 * Holds the same packages as mPackageList, keyed by Group Name; addMemEmPkg and the remove
	 * methods keep the two in step.
	 */
	private final Map<String, EmPackagef> mPackage = new HashMap<String, EmPackagef>();
	/**
	 * Entries of each package keyed by package id; these are normally the same list objects stored
	 * in mLocalEmCache.
	 */
	private final Map<String, List<Em>> mEms = new HashMap<String, List<Em>>();
	/**
	 * Static, so entries outlive an instance and are shared by every EmPkgsInfo; keys are user
	 * path plus package id, which keeps different user folders apart.
	 */
	private static final Hashtable<String, List<Em>> mLocalEmCache = new Hashtable<String, List<Em>>();
	private List<EmPackagef> mPackageList = new ArrayList<EmPackagef>();
	/**
	 * Static lock guarding XML file access across instances; it also serializes use of each
	 * instance's XmlHelper, whose DocumentBuilder is not thread-safe.
	 */
	private final static Object mEmPkgSync = new Object();
	/**
	 * File names are appended to this with no separator added, as in path + "empkg.xml", so it is
	 * expected to end with one.
	 */
	private final String mEmShopUserPath;

	public String getEmShopUserPath() {
		return mEmShopUserPath;
	}

	public EmPkgsInfo(String EmShopUserPath) throws ParserConfigurationException {
		this.mEmShopUserPath = EmShopUserPath;
		this.mXmlHelper = new XmlHelper();

		// A missing index is created and given a lone EmPack root, because readDoc cannot parse an
		// empty file and addFirst and the remove methods need a parseable document.
		synchronized (mEmPkgSync) {
			final String path = EmShopUserPath + mEmPkgXml;
			File file1 = new File(EmShopUserPath);
			if(!file1.exists()){
				file1.mkdirs();
			}
			File file = new File(path);
			if (!file.exists() && !file.isDirectory()) {
				try {
					file.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Document emPkgDoc = this.mXmlHelper.newDoc();
				this.mXmlHelper.appendNewNode(emPkgDoc,XmlHelper.ROOT_NODE);
				this.mXmlHelper.writeDoc(emPkgDoc, path);
			}
		}
		// mPackageList is still empty here, so getLocalEmPkgs parses the file instead of returning
		// the cached list.
		mPackageList = getLocalEmPkgs();

		// Entries for each listed package are parsed up front, which also fills mLocalEmCache.
		for (int i = 0; i < mPackageList.size(); i++) {
			final EmPackagef emPkg = mPackageList.get(i);
			mPackage.put(emPkg.mId, emPkg);
			mEms.put(emPkg.mId, getLocalEms(emPkg.mId));
		}
	}

	/**
	 * Reads empkg.xml fresh on each call rather than consulting mPackage, and matches the name
	 * inside a double-quoted XPath literal.
	 */
	public synchronized boolean EmPkgIsInstalled(String groupName) {
		synchronized (mEmPkgSync) {
			final String path = mEmShopUserPath + mEmPkgXml;
			final Document emPkgDoc = this.mXmlHelper.readDoc(path);
			Node exist_node = this.mXmlHelper.getDocNode(emPkgDoc, "/" + XmlHelper.ROOT_NODE + "/Group[@Name=\"" + groupName + "\"]");
			return exist_node != null;
		}
	}

	/**
	 * Mirrors a new Group in memory, inserting at index 0 because addFirst moves the Group to the
	 * front of the file; a package without mId is not added and false comes back.
	 */
	private boolean addMemEmPkg(EmPackagef emPkg) {
		boolean result = false;
		if (emPkg == null) {
			emPkg = new EmPackagef();
		}

		if (emPkg.mId != null) {
			mPackageList.add(0, emPkg);
			mPackage.put(emPkg.mId, emPkg);
			mEms.put(emPkg.mId, getLocalEms(emPkg.mId));
			result = true;
		}
		return result;
	}

	/**
	 * Returns false when the index already has a Group whose Name equals emPkg.mId, so this path
	 * adds an id at most once.
	 */
	public synchronized boolean addEmPkgFirst(EmPackagef emPkg) {
		synchronized (mEmPkgSync) {
			boolean result = false;
			if (EmPkgIsInstalled(emPkg.mId)) {
				return false;
			}

			final String path = mEmShopUserPath + mEmPkgXml;
			result = addFirst(emPkg, path);
			return result;
		}
	}

	/**
	 * Rebuilds into empkg_temp.xml. In-memory state is cleared first, so afterwards mPackageList
	 * holds only the packages this call added, each read from its own package xml.
	 */
	public synchronized boolean addEmPkgTemp(List<ExpressionInfoBean> emPkg) {
		mPackage.clear();
		mEms.clear();
		mPackageList.clear();
		final String path = mEmShopUserPath + mEmPkgTemp;
		synchronized (mEmPkgSync) {

			final File file = new File(path);
			// An existing temp file is kept together with its Groups, and the new Groups are
			// placed in front of them.
			if (!file.exists() && !file.isDirectory()) {
				try {
					file.createNewFile();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final Document emPkgDoc = this.mXmlHelper.newDoc();
				this.mXmlHelper.appendNewNode(emPkgDoc, XmlHelper.ROOT_NODE);
				this.mXmlHelper.writeDoc(emPkgDoc, path);
			}
		}
		boolean result = false;
		Log.d("TAG", "排序数据= " + emPkg);
		// Walking from last to first while each add goes to the front keeps the input order: for
		// A, B, C it adds C, then B before it, then A, giving A, B, C. The returned value is that
		// of the final add, the one for index 0.
		for (int i = (emPkg.size() - 1); i >= 0; i--) {
			Log.d("TAG", "idname= " + emPkg.get(i).getIdname());
			// getPkgInfo returns null when the package xml has no Group, in which case addFirst
			// adds nothing and returns false.
			result = addFirst(getPkgInfo(emPkg.get(i).getIdname()), path);
		}

		return result;
	}

	/**
	 * Memory is updated before the file is read, so a failed read or write still leaves the
	 * package in mPackageList and mPackage.
	 */
	public synchronized boolean addFirst(EmPackagef emPkg, String path) {
		synchronized (mEmPkgSync) {
			if (emPkg == null) {
				return false;
			}
			addMemEmPkg(emPkg);

			Document emPkgDoc = this.mXmlHelper.readDoc(path);

			if (emPkgDoc != null) {
				Element root = emPkgDoc.getDocumentElement();
				Element emPkgNode = emPkgDoc.createElement("Group");
				emPkgNode.setAttribute("Name", emPkg.mId);
				emPkgNode.setAttribute("ShortCut", emPkg.mName);
				// The icon attributes store bare file names; getLocalEmPkgs builds full icon paths
				// from the user folder and id instead.
				emPkgNode.setAttribute("iconGray", "gray.png");
				emPkgNode.setAttribute("iconColor", "color.png");
				emPkgNode.setAttribute("vip", emPkg.mVip);
				emPkgNode.setAttribute("expired", emPkg.mExpired);
				emPkgNode.setAttribute("copyright", emPkg.mCopyright);
				emPkgNode.setAttribute("type", emPkg.mType);
				emPkgNode.setAttribute("corpName", emPkg.mCorpName);
				root.appendChild(emPkgNode);
				// The Group was appended last; writeDocFirst writes the file and then moves that
				// last Group before the first, so A, B, C plus D becomes D, A, B, C.
				return this.mXmlHelper.writeDocFirst(emPkgDoc, "/EmPack/Group", path, "/EmPack/Group");
			} else
				return false;
		}
	}
	/**
	 * Replaces the index with the temp file. empkg.xml is deleted whether or not a temp file
	 * exists, and true means only that the temp existed, because the rename result is not checked.
	 */
	public synchronized boolean alterEmpkgXml() {
		synchronized (mEmPkgSync) {
			String empkgPath = mEmShopUserPath + mEmPkgXml;
			String empkgTempPath = mEmShopUserPath + mEmPkgTemp;

			File file = new File(empkgPath);
			File file1 = new File(empkgTempPath);
			boolean result = false;
			if (file.exists() == true) {
				file.delete();
			}
			if (file1.exists()) {
				file1.renameTo(file);
				result = true;
			}

			return result;
		}
	}
	/**
	 * Returns the live list field. A non-empty list is returned as is; the file is parsed only
	 * while the list is empty, and its Groups are appended in document order.
	 */
	public synchronized List<EmPackagef> getLocalEmPkgs() {
		if (mPackageList != null && mPackageList.size() > 0) {
			return mPackageList;
		}

		final String path = mEmShopUserPath + "/" + mEmPkgXml;
		NodeList emPkgNodes = null;
		synchronized (mEmPkgSync) {
			emPkgNodes = this.mXmlHelper.getXmlNodeList(path, "/EmPack/Group");
		}
		if (emPkgNodes == null) {
			return mPackageList;
		}
		for (int i = 0; i < emPkgNodes.getLength(); i++) {
			Element emPkg = (Element) emPkgNodes.item(i);
			final String id = emPkg.getAttribute("Name");
			String name = emPkg.getAttribute("ShortCut");
			String type = emPkg.getAttribute("type");
			if (type == null)
				type = "0";
			// Icon paths follow the folder layout <user path><id>/color.png and gray.png rather
			// than the iconColor and iconGray attributes.
			final String colorPath = mEmShopUserPath + id + "/color.png";
			final String grayPath = mEmShopUserPath + id + "/gray.png";

			String vip = emPkg.getAttribute("vip");
			String expired = emPkg.getAttribute("expired");
			String copyright = emPkg.getAttribute("copyright");
			String corpName = emPkg.getAttribute("corpName");

			mPackageList.add(new EmPackagef(id, name, type, colorPath,grayPath,vip,expired,copyright,corpName));
		}

		return mPackageList;
	}

	public void deleteTempFile() {
		String empkgTempPath = mEmShopUserPath + mEmPkgTemp;
		synchronized (mEmPkgSync) {
			File file = new File(empkgTempPath);
			if (file.exists()) {
				file.delete();
			}
			return;
		}
	}

	/**
	 * Reads the package's own description at <user path><name>/<name>.xml and builds a package
	 * from its first Group. Returns null when the file is unreadable or has no Group.
	 */
	public EmPackagef getPkgInfo(String name) {
		String path = mEmShopUserPath + name + "/" + name + ".xml";
		NodeList emPkgNodes = null;
		synchronized (mEmPkgSync) {
			emPkgNodes = this.mXmlHelper.getXmlNodeList(path, "/EmPack/Group");

		}
		if (emPkgNodes == null || emPkgNodes.getLength() == 0) {
			return null;
		}
		Element emPkg = (Element) emPkgNodes.item(0);
		final String id = emPkg.getAttribute("Name");
		String names = emPkg.getAttribute("ShortCut");
		String type = emPkg.getAttribute("type");
		if (TextUtils.isEmpty(type))
			type = "0";
		final String grayPath = mEmShopUserPath + id + "/gray.png";
		final String colorPath = mEmShopUserPath + id + "/color.png";
		String vip = emPkg.getAttribute("vip");
		String expired = emPkg.getAttribute("expired");
		String copyright = emPkg.getAttribute("copyright");
		// The attribute read here is CorpName, while addFirst writes corpName into the index.
		String coroName = emPkg.getAttribute("CorpName");
		EmPackagef mPackage = new EmPackagef(id, names, type, colorPath,grayPath,vip,expired,copyright,coroName);
		return mPackage;
	}

	/**
	 * Results are cached in a static table per user folder and package id, shared by all
	 * instances, and reused until removeLocalEms or removeAll clears them.
	 */
	public synchronized List<Em> getLocalEms(String emPkgId) {
		List<Em> ems = mLocalEmCache.get(mEmShopUserPath + emPkgId);
		if (ems != null) {
			return ems;
		}
		ems = new ArrayList<Em>();
		final String path = mEmShopUserPath + emPkgId + "/" + emPkgId + ".xml";
		NodeList emNodes = null;
		synchronized (mEmPkgSync) {
			// Em elements are collected from every Group in the package file, in document order.
			emNodes = this.mXmlHelper.getXmlNodeList(path, "/EmPack/Group/Em");
		}
		// A null list means the file could not be read. This empty result is not cached, so a
		// later call tries again, whereas a readable file with no Em caches an empty list.
		if (emNodes == null) {
			return ems;
		}
		for (int i = 0; i < emNodes.getLength(); i++) {
			Element emNode = (Element) emNodes.item(i);
			String id = emNode.getAttribute("Name");
			String emGroupName = emNode.getAttribute("GroupName");
			String imageName = emNode.getAttribute("FileName");
			String alias = emNode.getAttribute("ShortCut");
			// Paths use each entry's GroupName folder rather than emPkgId, so an entry can point
			// into another package's folder.
			String thumbPath = mEmShopUserPath + emGroupName + "/" + emNode.getAttribute("FileName") + ".thumb";
			String image = mEmShopUserPath + emGroupName + "/" + emNode.getAttribute("FileName");
			String type = emNode.getAttribute("type");
			// Suffix by type: "1" gives .fae, "0" gives .fse, "3" gives .aem, and any other value,
			// including empty, leaves the name bare. For example, FileName smile with type 0
			// becomes <user path><GroupName>/smile.fse.
			if (type == null || type.equals("1")) {
				image = image + ".fae";
			} else if (type.equals("0")) {
				image = image + ".fse";
			} else if (type.equals("3")) {
				image = image + ".aem";
			}
			ems.add(new Em(imageName, id, type, alias, thumbPath, image));
		}
		mLocalEmCache.put(mEmShopUserPath + emPkgId, ems);
		return ems;
	}

	/**
	 * Scans every package's entries in mEms in HashMap order and returns the image path of the
	 * first Em whose mName equals emId, or null if none matches. Unlike most methods here, it is
	 * not synchronized.
	 */
	public String getLocalEmPathById(String emId) {
		String string = null;
		Set<Entry<String, List<Em>>> set = mEms.entrySet();
		for (Iterator<Entry<String, List<Em>>> iterator = set.iterator(); iterator.hasNext();) {
			Entry<String, List<Em>> entry = iterator.next();
			String key = entry.getKey();
			List<Em> list = entry.getValue();
			for (Em item : list) {
				if (item.mName.equals(emId)) {
					return item.mImage;
				}
			}
		}
		return string;
	}

	/**
	 * Memory and the static cache are cleared before the file is touched, so a failed write
	 * returns false with the package already gone from memory but still listed in empkg.xml.
	 */
	public synchronized boolean removeLocalEmPkgs(String id) {
		EmPackagef remove = mPackage.remove(id);
		mPackageList.remove(remove);
		mEms.remove(id);
		mLocalEmCache.remove(mEmShopUserPath + id);
		final String path = mEmShopUserPath + mEmPkgXml;
		synchronized (mEmPkgSync) {
			Document emPkgDoc = this.mXmlHelper.readDoc(path);
			this.mXmlHelper.removeNode(emPkgDoc, "/EmPack/Group[@Name=\"" + id + "\"]");
			if (!this.mXmlHelper.writeDoc(emPkgDoc, path)) {
				return false;
			}
			return true;
		}
	}

	/**
	 * Removes only the Groups whose ids are in mPackage and rewrites the file after each removal.
	 * A failed write returns false at once and leaves mPackage, mPackageList, mEms and the cache
	 * as they were.
	 */
	public synchronized boolean removeAllLocalEmPkgs() {
		final String path = mEmShopUserPath + mEmPkgXml;
		synchronized (mEmPkgSync) {
			Document emPkgDoc = this.mXmlHelper.readDoc(path);
			for (EmPackagef emPkg : mPackage.values()) {
				this.mXmlHelper.removeNode(emPkgDoc, "/EmPack/Group[@Name=\"" + emPkg.mId + "\"]");
				if (!this.mXmlHelper.writeDoc(emPkgDoc, path)) {
					return false;
				}
			}
			mPackage.clear();
			mPackageList.clear();
			mEms.clear();
			mLocalEmCache.clear();
			return true;
		}
	}

	/**
	 * Positions are zero-based Group indexes in empkg.xml. Only the file changes, and mPackageList
	 * keeps its order; swapDocNode describes how the Group moves.
	 */
	public synchronized boolean swapEmPacks(int start, int end) {
		final String path = mEmShopUserPath + mEmPkgXml;
		synchronized (mEmPkgSync) {
			return this.mXmlHelper.swapDocNode(path, "/EmPack/Group", start, end);
		}
	}

	/**
	 * Applies the same move to Em elements in <id>/<id>.xml; the cached lists in mLocalEmCache and
	 * mEms keep their old order.
	 */
	public synchronized boolean swapEm(String id, int start, int end) {
		final String path = mEmShopUserPath + id + "/" + id + ".xml";
		synchronized (mEmPkgSync) {
			return this.mXmlHelper.swapDocNode(path, "/EmPack/Group/Em", start, end);
		}
	}

	/**
	 * Returns the live map, so changes made by callers alter this object's state.
	 */
	public Map<String, EmPackagef> getmPackage() {
		return mPackage;
	}

	public Map<String, List<Em>> getmEms() {
		return mEms;
	}

}
