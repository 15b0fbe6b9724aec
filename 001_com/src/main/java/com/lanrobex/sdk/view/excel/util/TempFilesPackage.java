package com.lanrobex.sdk.view.excel.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Wraps one directory of temp files; once killed, createTempFile and openTempFile throw
 * IOException, while the other methods still work.
 */
public class TempFilesPackage
{
	private File _pathFile;
	
	private boolean _killed;
	private void checkKilled() throws IOException
	{
		if (_killed)
			throw new IOException("TempFilesManager is dead");
	}
	
	public TempFilesPackage( File f)
	{
		_pathFile = f;
	}
	
	/**
	 * Creates or opens a temp file with the given name.
	 * @param fileName Name of the temp file.
	 * @return Randomly access temp file corresponding to the name.
	 * @throws IOException If there is error during temp files operation.
	 */
	synchronized public RandomAccessFile createTempFile( final String fileName ) throws IOException
	{
		checkKilled();
		// Mode "rw" creates the file if it is missing and leaves existing content in place.
		return new RandomAccessFile(new File(_pathFile, fileName), "rw");
	}
	
	public void deleteFile(final String fileName)
	{
		File file = new File(_pathFile, fileName);
		// Deleting a missing file is tolerated; an assertion error is raised only when the file
		// still exists afterwards.
		file.delete();
		if (file.exists())
			throw new AssertionError();
	}
	
	public File getFile(final String fileName)
	{
		return new File(_pathFile, fileName);
	}
	
	public File getTempDir()
	{
		return _pathFile;
	}	

	
	/**
	 * Marks the package as dead; later create and open calls throw IOException.
	 */
	synchronized public void kill()
	{
		_killed = true;
	}
	
	/**
	 * Open existing temp file with the given name.
	 * @param fileName Name of the temp file.
	 * @return Randomly access temp file corresponding to the name or null if none.
	 * @throws IOException If there is error during temp files operation.
	 */
	public RandomAccessFile openTempFile( final String fileName ) throws IOException
	{
		checkKilled();
		
		final File file = new File(_pathFile, fileName);
		if( file.exists() )
			return new RandomAccessFile(file, "rw");
		
		return null;
	}
	
	public String[] listTempFiles()
	{
		// Returns null if the directory is missing or cannot be listed, which clear handles.
		return _pathFile.list();
	}

	public void clear()
	{
		final String[] list = listTempFiles();
		// Deletes only direct entries; a non-empty subdirectory would remain and trip the
		// assertion in deleteFile.
		for (int i = 0, size = list == null ? 0 : list.length; i < size; ++i)
			deleteFile(list[i]);
	}

	public void remove()
	{
		clear();
		// Must come after clear, since a non-empty directory cannot be deleted.
		_pathFile.delete();
		if (_pathFile.exists())
			throw new AssertionError();
	}
}
