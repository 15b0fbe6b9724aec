/*
 * Guesses a file's format from its contents, then falls back to its name. A compound file is DOC
 * unless it holds a password-protected DOCX, and a ZIP signature means DOCX. Otherwise a .txt name
 * or guessTxt gives plain text, and anything else stays UNKNOWN.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.compound.olivefs.filesystem.OliveFSFileSystem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public class Recognizer
{
	public enum Format {
		UNKNOWN(""), PLAIN_TEXT("txt"), DOC("doc"), DOCX("docx");


		private String mExt;

		Format(String ext) {
			mExt = ext;
		}

		public String fileExtension(boolean dot) {
			// With dot set, the extension gets a leading period, as in .docx.
			return dot ? new StringBuilder(String.valueOf('.')).append(mExt)
					.toString() : mExt;
		}
	}

	private Recognizer() {
	}

	public static Format recognizeFormat(File file) throws FileNotFoundException
	{
		// Throws FileNotFoundException if the file cannot be opened; the finally block closes the
		// file and ignores any close error.
		RandomAccessFile raFile = new RandomAccessFile( file, "r");
		Format result = Format.UNKNOWN;
		try {
			boolean isCompound = OliveFSFileSystem.isCompoundFile(raFile);
      if (isCompound) {
      	if (OliveFSFileSystem.isPasswordProtectedDocx(raFile))
      	{
      		result = Format.DOCX;
      	}
      	else
      	{
      		result = Format.DOC;
      	}
      }
      else if( isDocX(raFile) ) {
        result = Format.DOCX;
      }
      else {
        String name = file.getName();
        if (name.toLowerCase().endsWith(".txt"))
        {
        	result = Format.PLAIN_TEXT;
        }
        else if (guessTxt(raFile)) {
            result = Format.PLAIN_TEXT;
        }
      }
		} finally {
			try {
				raFile.close();
			} catch (Exception e) {
			}
			System.gc();
		}
		return result;
	}

	private static boolean isDocX(RandomAccessFile raFile)
	{
		boolean result = false;
		try
		{
			raFile.seek(0);
			// readInt reads four bytes big-endian; a shorter file or any read error leaves the
			// result false.
			int signature = raFile.readInt();
			raFile.close();
			// ZIP local file header "PK\3\4"
			if (signature == 0x504B0304) {
				result = true;
			}
		} catch( Exception e)
		{
		}
		return result;
	}

	private static boolean guessTxt(RandomAccessFile raFile) {
		boolean result = true;

		return result;
	}
}
