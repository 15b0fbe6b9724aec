package com.lanrobex.office.wio.convert.doc;

import com.lanrobex.office.compound.exception.OliveException;
import com.lanrobex.office.crypto.CryptionInfo;
import com.lanrobex.office.crypto.rc4.RC4Base;
import com.lanrobex.office.crypto.rc4.RC4Crypto;
import com.lanrobex.office.crypto.xor.XorCrypto;
import com.lanrobex.office.crypto.xor.XorEncryption;
import com.lanrobex.office.exceptions.FileCorruptedException;
import com.lanrobex.office.exceptions.PasswordInvalidException;
import com.lanrobex.office.exceptions.UnsupportedCryptographyException;
import com.lanrobex.office.exceptions.UnsupportedFileFormatException;
import com.lanrobex.office.exceptions.word.BadWordFormatException;
import com.lanrobex.office.io.PositionInputStream;
import com.lanrobex.office.wio.convert.doc.model.FileInformationBlock;
import com.lanrobex.olereader.OleInputStream;
import com.lanrobex.olereader.OleReader;
import com.lanrobex.olewriter.OleOutputStream;
import com.lanrobex.olewriter.OleWriter;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Map;

public class CBFWordDocument{
	public CBFWordDocument(File file) throws IOException, OliveException {
		this(file, false);
	}
	
	public CBFWordDocument(File file, boolean cache) throws IOException,
			OliveException {
		reader = OleReader.open(file);
		init();
	}

	private void init() throws IOException {
		// This must be null before the FIB is read, because getWordDocumentStream attaches the
		// current CryptionInfo and the FIB itself has to be read undecrypted.
		cryptionInfo = null;
		FileInformationBlock fib = new FileInformationBlock(getWordDocumentStream());
		tableStreamName = fib.isUse1Table() ? "1Table" : "0Table";
		encrypted = fib.isEncrypted();
		obfuscated = fib.isObfuscated();
		key = fib.getKey();
		if (!encrypted && obfuscated)
			throw new FileCorruptedException(); 
	}

	public void setPassword(String password)
			throws UnsupportedCryptographyException,
			PasswordInvalidException, UnsupportedFileFormatException, IOException
	{
		
		// A null password clears any earlier CryptionInfo, so later streams are read as plain
		// data.
		if (password != null)
		{
			if (obfuscated)
			{
				XorEncryption xor = XorCrypto.create(password, key);
				cryptionInfo = xor.getCryptionInfo();
				
				
			}
			else if (encrypted)
			{
				PositionInputStream table = getRawTableStream();
				// The header length is measured by how far RC4Crypto.create advances the raw table
				// stream. For example, starting at 0 and ending at 52 gives 52, which must not
				// exceed the FIB value held in key.
				int position = (int) table.position();
				RC4Base rc4 = RC4Crypto.create(table, password);
				int length = (int) (table.position() - position);
				if (length > key)
				{
					// the encryption header read must not exceed the size given by the FIB
					throw new BadWordFormatException();
				}
				cryptionInfo = rc4.getCryptionInfo();
				
				
			}
			else
			{
				throw new UnsupportedCryptographyException();
			}
		}
		else
		{
			cryptionInfo = null;
		}
	}

	public OLEStream getWordDocumentStream() throws IOException 
	{
		OLEStream wordDocument = getStream("WordDocument");
		wordDocument.setCryptionInfo(cryptionInfo, 68);
		return wordDocument;
	}

	public OLEStream getTableStream() throws IOException 
	{
		OLEStream table = getStream(tableStreamName);
		// For RC4 files the same FIB value that bounds the header length is used as the table
		// stream's offset; XOR files use offset 0.
		table.setCryptionInfo(cryptionInfo, obfuscated ? 0 : key);
		return table;
	}

	public OLEStream getDataStream() throws IOException 
	{
		OLEStream olestream = getStream("Data");
		olestream.setCryptionInfo(cryptionInfo, 0);
		return olestream;
	}
	
	
	private PositionInputStream getRawTableStream() throws IOException
	{
		return reader.openStream(tableStreamName);
	}

	private OLEStream getStream(String name) throws IOException
	{
		return new OLEStream(reader.openStream(name));
	}
	
	public void copyNodesTo(OleWriter writer, HashSet<String> dontCopySet) throws IOException
	{
		Map<String, Boolean> files = reader.listFiles();
		// Only top-level entries are removed, so a name inside a nested storage is still copied.
		for(String name : dontCopySet)
		{
			files.remove(name);
		}
		
		// One buffer, sized to the source sector size, is reused for every stream at every depth
		// of the recursion.
		byte[] buffer = new byte[reader.sectorSize];
		copyTo(writer, files, buffer);
	}

	private void copyTo(OleWriter writer, Map<String, Boolean> files, byte[] buffer)
			throws IOException {
		for(Map.Entry<String, Boolean> entry: files.entrySet())
		{
			String name = entry.getKey();
			boolean isDir = entry.getValue();
			if(isDir)
			{
				writer.createStorage(name);
				writer.openStorage(name);
				// The reader and writer are moved into the storage together and moved back
				// together afterwards, so both stay at the same level of the tree while the loop
				// continues.
				reader.openStorage(name);
				
				Map<String, Boolean> subfiles = reader.listFiles();
				copyTo(writer, subfiles, buffer);
				
				reader.goBackStorage();
				writer.goBack();
			}
			else
			{
				OleInputStream in = reader.openStream(name);
				OleOutputStream out = writer.createStream(name);
				
				for(;;)
				{
					// Data is copied chunk by chunk until read signals end of stream with -1.
					int readed = in.read(buffer);
					if(readed == -1) break;
					out.write(buffer, 0, readed);
				}
				
				in.close();
				out.close();
			}
		}
	}
	
	private OleReader reader;


	private String tableStreamName;

	private boolean encrypted;

	private boolean obfuscated;

	/**
	 * Set from the FIB. It is used as the XOR key, as the maximum RC4 header length and as the
	 * table stream offset.
	 */
	private int key;
	private CryptionInfo cryptionInfo;
}
