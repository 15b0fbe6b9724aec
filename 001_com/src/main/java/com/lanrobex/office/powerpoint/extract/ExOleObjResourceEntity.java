/*
 * Holds an external OLE object storage in memory only through a weak reference, with a temp file
 * copy so the object can be rebuilt after the collector drops it. setEntity installs the in-memory
 * object, and setTempFile writes its record bytes to disk. getResource prefers the live object and
 * otherwise parses the file again. The offset and persist type are only stored here for other code
 * to read.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.powerpoint.extractor.ppt.entity.extobj.ExternalOleObjectStg;
import com.lanrobex.office.powerpoint.extractor.ppt.parser.PersistType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class ExOleObjResourceEntity extends ResourceEntity<ExternalOleObjectStg> {
	private static final long serialVersionUID = 7251173381015369868L;

	/**
	 * Set by setEntity, which must run before getResource, because getResource dereferences this
	 * field without a null check.
	 */
	private WeakReference<ExternalOleObjectStg> m_exOleObjData;

	private File m_tempFile;

	private int m_offset;
	private PersistType m_type;

	public ExOleObjResourceEntity(ResourcePath rs) {
		super(rs);
	}

	@Override
	public ExternalOleObjectStg getResource() {
		ExternalOleObjectStg stg = null;
		ExternalOleObjectStg exOleObjStg = m_exOleObjData.get();
		if (exOleObjStg == null) {
			// reload the object from the temp file once it has been collected
			try {
				// The whole temp file is read into one buffer and parsed from offset 0. The new
				// object is cached weakly again, so later calls can reuse it until the next
				// collection.
				byte[] data = new byte[(int) m_tempFile.length()];
				FileInputStream is = new FileInputStream(m_tempFile);
				is.read(data);
				exOleObjStg = new ExternalOleObjectStg(data, 0, data.length);
				m_exOleObjData = new WeakReference<ExternalOleObjectStg>(exOleObjStg);
				is.close();

			} catch (FileNotFoundException e) {
				// A missing or unreadable temp file yields null instead of an exception, so
				// callers must handle a null resource.
				return stg;
			} catch (IOException e) {
				return stg;
			}
		}
		stg = exOleObjStg;
		return stg;
	}

	public void setEntity(ExternalOleObjectStg exOleObjStg) {
		WeakReference<ExternalOleObjectStg> temp = new WeakReference<ExternalOleObjectStg>(
				exOleObjStg);
		m_exOleObjData = temp;
	}

	/**
	 * Write failures are only printed, and the file is recorded anyway. A later reload can then
	 * find the file missing or incomplete.
	 */
	public void setTempFile(File tempFile, ExternalOleObjectStg exOleObjStg) {
		try {
			FileOutputStream os = new FileOutputStream(tempFile);
			os.write(exOleObjStg.getRecordData());
			os.flush();
			os.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		m_tempFile = tempFile;
	}

	public File getTempFile() {
		return m_tempFile;
	}

	public PersistType getType() {
		return this.m_type;
	}

	public void setType(PersistType type) {
		this.m_type = type;
	}

	public int getOffset() {
		return m_offset;
	}

	public void setOffset(int offset) {
		this.m_offset = offset;
	}

}
