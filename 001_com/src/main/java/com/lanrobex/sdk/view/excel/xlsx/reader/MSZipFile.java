/*
 * Reads one member of a ZIP archive at a time through the InputStream interface. load opens the
 * archive and keeps its entries in a list sorted by name. openStream finds a member by binary
 * search over that list, closes any previous member stream and opens the new one. The read and
 * skip methods forward to the open member and add to m_streamPos. The two-argument read also
 * scales the position into an optional ProgressHandler's range. Calls must run in order: load,
 * openStream, reads, closeStream.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** ZIP 文件读取，本函数仅用于按顺序读取，不是完全继承了InputStream 的,请注意 !
 * 
 * 
 * 
 */
public class MSZipFile extends InputStream {
	/**
	 * Progress is an int that this stream raises within getRangeStart..getRangeEnd; it only calls
	 * setProgress with a value above getProgress.
	 */
	public interface ProgressHandler {
		public int getRangeStart();
		public int getRangeEnd();
		
		public int getProgress();
		public void setProgress(int p);
		
	}
	
	protected String m_DocName;
	protected ZipFile m_file = null;
	protected ArrayList<ZipEntry> m_entries; 
	protected InputStream m_istream = null;
	protected ProgressHandler m_progressHandler =null;
	/**
	 * Filled from ZipEntry.getSize, which is -1 when the size is unknown; progress is not reported
	 * unless this is above 0.
	 */
	protected long 	m_streamSize = 0;
	protected long  m_streamPos = 0;
	
	public void load(String documentName) throws IOException
	{
		m_DocName = documentName;
		m_file = new ZipFile(documentName);
	
		m_entries = new ArrayList<ZipEntry>();
		
		Enumeration<? extends ZipEntry> entries = m_file.entries();
		while(entries.hasMoreElements())
		{
			// An entry that throws a RuntimeException is printed and skipped, so one bad entry
			// does not stop the rest from loading.
			try {
				addEntry(entries.nextElement());
			}
			catch (RuntimeException exc)
			{
				exc.printStackTrace();
			}
		}
		
	}

	/**
	 * Inserts by String.compareTo, so the list order is the same plain lexicographic order that
	 * findEntry's binary search assumes; a name not smaller than any existing one goes at the end.
	 */
	protected void addEntry(ZipEntry entry)
	{
		int size;
		boolean inserted = false;
		if( entry == null )
			return;
		
		size = m_entries.size();
		if( size>0 )
		{
			String name = entry.getName();
			for(int index=0; index<size; index++)
			{
				ZipEntry current = m_entries.get(index);
				String currentName = current.getName();
				if(name.compareTo(currentName)<0)
				{
					m_entries.add(index + 1, m_entries.get(index));
					m_entries.add(index, entry);
					inserted = true;
					break;
				}
			}
			if( !inserted ) 
				m_entries.add(size,entry);
		}
		else
			m_entries.add(entry);
	}

	/**
	 * Resetting m_streamSize to 0 stops updateProgress from reporting until the next openStream
	 * sets a new size.
	 */
	public void closeStream()
	{
		if(m_istream != null)
		{
			try {
				m_istream.close();
				m_streamSize = 0;
			} catch (IOException e) {
            	m_istream = null;
			}

		}
	}
	

	/**
	 * Backslashes in the probed names are turned into '/' for the comparison, in the final check
	 * on low and high too.
	 */
	protected ZipEntry findEntry(String filename)
	{
		String name;
		ZipEntry entry;
		ZipEntry result;
		
		result = null;
		// A null name or an empty entry list returns null without searching.
		if( filename == null ) return null;
		int size = m_entries.size();
		if( size<=0 ) return null;
		int low = 0;
		int high = size-1;
		// binary search over the sorted entries
		while(true)
		{
			// low and high are moved to mid rather than past it, so both stay candidates; the loop
			// ends once they are adjacent or equal. For example, with 3 entries and a name after
			// entry 1, low becomes 1 and high stays 2, and both are tested.
			int mid = (high+low)/2;
			entry = m_entries.get(mid);
			name = entry.getName();
			
		    if(name.contains("\\"))
		  	  name = name.replaceAll("\\\\","/");
		    
			
			int cmp = filename.compareTo(name);
			if( cmp>=0 )
			{
				if( cmp==0 )
				{
					result = entry;
					break;
				}
				low = mid;
			}
			else
				high = mid;
			
			if( (high-low)<=1 )
			{
				entry = m_entries.get(low);
				if( filename.compareTo(entry.getName().replaceAll("\\\\","/")) == 0 )
				{
					result = entry;
					break;
				}
				entry = m_entries.get(high);
				if( filename.compareTo(entry.getName().replaceAll("\\\\","/")) == 0 )
				{
					result = entry;
					break;
				}
				break;
			}
		}
		return result;
	}

	/**
	 * Only one member can be open, because any earlier stream is closed first. Returns false when
	 * the name is not found or the member stream cannot be opened.
	 */
	public boolean openStream(String filename)
	{
		boolean opened = false;
		closeStream();			
		ZipEntry entry = findEntry(filename);
		if( entry != null )
		{
			m_streamSize = entry.getSize();
			m_streamPos = 0;
			opened = true;
			try {
				m_istream = m_file.getInputStream(entry);
			} catch (IOException e) {
				m_istream = null;
				opened = false;
			}
		}
		return opened;
	}	

	public void setProgressHandler(ProgressHandler hdl)
	{
		m_progressHandler = hdl;
	}
	
	protected void updateProgress() {
		if(m_progressHandler != null && m_streamSize > 0)
		{
			int start = m_progressHandler.getRangeStart(); 
			int end = m_progressHandler.getRangeEnd();
			if(end > start)
			{
				int progress = m_progressHandler.getProgress();
			
				// Maps the byte position linearly into the range, using long arithmetic. For
				// example, start 100, end 200, position 500 of 1000 bytes gives 150.
				int newProgress = (int) ( start + (m_streamPos * (end-start)) / m_streamSize );
				if(newProgress > progress)
					m_progressHandler.setProgress(newProgress);
			}
		}
	}
	
	/**
	 * Releases the member stream and the archive; an error while closing the archive is ignored.
	 */
	@Override
	protected void finalize() {
		closeStream();
		try {
			m_file.close();
		} catch (IOException e) {
		}

	}

	@Override
	public void mark(int readlimit) {
		super.mark(readlimit);
	}

	/**
	 * Marking is not offered, so the inherited mark does nothing and the inherited reset throws an
	 * IOException.
	 */
	@Override
	public boolean markSupported() {
		return false;
	}

	/**
	 * An I/O error is turned into -1, so a caller sees it as end of stream; this single-byte path
	 * does not report progress.
	 */
	@Override
	public int read() throws IOException {
		int c;
		
		if(m_istream != null)
		{
			try {
				c = m_istream.read();
				m_streamPos++;
			} catch (IOException e) {
				c = -1;
			}
		}
		else c = -1;
		return c;
	}

	/**
	 * Reads into the whole array from index 0 through the two-argument overload; a null array
	 * gives -1.
	 */
	@Override
	public int read(byte[] buffer) throws IOException {
		int c;
		
		if(buffer != null)
			c = read(buffer, buffer.length);
		else
			c = -1;
		
		return c;
	}

	/**
	 * Reads at most length bytes into the start of the buffer; a null buffer returns 0 rather
	 * than -1, and I/O errors are passed to the caller.
	 */
	public int read(byte[] buffer, int length) throws IOException {
		int i = 0;
		if(buffer != null)
		{
			if(length <= 0)
			{
				i = 0;
			}
			else if(m_istream != null)
			{
				try {
					i = m_istream.read(buffer, 0, length);
					m_streamPos += i;
					// Progress is updated after each chunk, so a caller reading in large buffers
					// gets fewer, larger progress steps.
					updateProgress();
				} catch (IOException e) {
					throw e;
				}
			}
		}
		else i = 0;
		return i;
	}

	@Override
	public synchronized void reset() throws IOException {
		super.reset();
	}

	/**
	 * Adds only the count the member stream actually skipped, which may be less than requested.
	 */
	@Override
	public long skip(long byteCount) throws IOException {
		long skiped;
		if(m_istream != null)
		{
			skiped = m_istream.skip(byteCount);
			m_streamPos += skiped;
		}
		else skiped = 0;
		
		return skiped;
	}
	
}
