package com.lanrobex.office.wio.docmodel.tree;

import com.lanrobex.office.wio.docmodel.ITextContent;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import junit.framework.Assert;

import javax.annotation.Nonnull;

/**
 * Text is stored in the file as two bytes per char, high byte first, so char i lives at byte
 * offset 2*i. Reads go through a per-thread window of CACHE_BUFFER_SIZE chars.
 */
public class TextContentBufferedFileImpl implements ITextContent {
	/**
	 * Size in bytes
	 */
	private static final int TMP_BUFFER_SIZE = 1024 * 8;

	private static final int CACHE_BUFFER_SIZE = 1024 * 4;

	/**
	 * Remembers the last thread's cache so repeated calls from one thread skip the map lookup; the
	 * object is replaced whole, never mutated.
	 */
	private volatile ThreadCacheBuffer mLastCacheBuffer;

	/**
	 * The string buffer file.
	 */
	private transient RandomAccessFile _file;

	/**
	 * The temporary buffer used for valuesAsBytes.
	 */
	private transient byte[] _tmpBuffer;

	/**
	 * The cache back for buffer reads.
	 */
	private transient Map<Long, CacheBuffer> _cacheBuffers;

	/**
	 * file is big, I want the length always cached.
	 */
	private int _textLength;

	public TextContentBufferedFileImpl(@Nonnull RandomAccessFile raf) {
		init(raf);
	}

	/**
	 * Used both on construction and when a new file is attached; the text length goes back to zero
	 * and all thread caches are dropped.
	 */
	private synchronized void init(RandomAccessFile raf) {
		// Assign stuff.
		Assert.assertNotNull(raf);
		_file = raf;
		_tmpBuffer = new byte[TMP_BUFFER_SIZE];
		_cacheBuffers = new HashMap<Long, CacheBuffer>();
		mLastCacheBuffer = null;
		_textLength = 0;
	}

	/**
	 * Appends the specific text to the buffer.
	 * 
	 * @param text
	 *            The text to be appended to the buffer.
	 */
	public synchronized void appendText1(CharSequence text, int start) {
		// We try to be fast, but the price is that we need to
		// keep all simultaneously write access away from this method.
		synchronized (this) {
			try {
				// Shift by one turns the char count into a byte offset, e.g. 10 chars seek to byte
				// 20.
				_file.seek(_textLength << 1);
				int count = 0;
				for (int i = start; i < text.length(); i++) {
					char c = text.charAt(i);
					_tmpBuffer[count++] = (byte) (c >> 8); // High byte
					_tmpBuffer[count++] = (byte) (c); // Low byte

					// TMP_BUFFER_SIZE is even, so a char's two bytes never straddle a flush.
					if (count == TMP_BUFFER_SIZE) {
						_file.write(_tmpBuffer);
						count = 0;
					}
				}

				// Write remaining bytes from temp buffer
				if (count > 0) {
					_file.write(_tmpBuffer, 0, count);
				}
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}

		// Update caches.
		// Every cache that shares the same "end" of the file
		// needs to have the same number of chars. So
		// in short, if a cache is full, then nothing is done, otherwise
		// the cache is filled appropriately (if the length
		// does not exceed the number of chars inserted)
		//
		synchronized (_cacheBuffers) {
			// Only the window holding the current end can have a partly filled cache, so only
			// caches at that window get the new chars.
			int window = _textLength / CACHE_BUFFER_SIZE;
			Collection<CacheBuffer> buffers = _cacheBuffers.values();
			Iterator<CacheBuffer> it = buffers.iterator();
			while (it.hasNext()) {
				CacheBuffer cache = it.next();
				synchronized (cache) {
					// Is the cache at the end?
					if (cache._cacheWindowPos == window)
					// Then we can safely assume that all we need to do is to
					// fill in blanks, this is by assumption of
					// back-and-one buffer cache.
					{
						// Note, we must start from start, not position 0 in
						// value
						// otherwise we might copy data twice into cache
						// (which makes no sense)
						for (int i = start; cache._cacheBufferSize < CACHE_BUFFER_SIZE && i < text.length(); i++) {
							char c = text.charAt(i);
							cache._cacheBuffer[(cache._cacheBufferSize)++] = c;
						}
					}
				}
			}
		}

		// Finally, let's update the length!
		synchronized (this) {
			// Length grows last, after the file and caches hold the new chars.
			_textLength += text.length() - start;
		}
	}

	/**
	 * Append the whole string to the end.
	 * 
	 * @param text
	 *            the string
	 */
	@Override
	public synchronized void appendText(CharSequence text) {
		// Same as appending from index 0.
		appendText(text, 0);
	}

	// -----------------------------------------------
	// Implementation specific
	// -----------------------------------------------

	/**
	 * Appends the specific text to the buffer.
	 * 
	 * @param text
	 *            The text to be appended to the buffer.
	 */
	@Override
	public synchronized void appendText(CharSequence text, int start) {
		// We try to be fast, but the price is that we need to
		// keep all simultaneously write access away from this method.
		try {
			{
				_file.seek(_textLength << 1);
				int count = 0;
				for (int i = start; i < text.length(); i++) {
					char c = text.charAt(i);
					_tmpBuffer[count++] = (byte) (c >> 8); // High byte
					_tmpBuffer[count++] = (byte) (c); // Low byte

					if (count == TMP_BUFFER_SIZE) {
						_file.write(_tmpBuffer);
						count = 0;
					}
				}

				// Write remaining bytes from temp buffer
				if (count > 0) {
					_file.write(_tmpBuffer, 0, count);
				}
			}

				// Update caches.
			{
			// Every cache that shares the same "end" of the file
			// needs to have the same number of chars. So
			// in short, if a cache is full, then nothing is done, otherwise
			// the cache is filled appropriately (if the length
			// does not exceed the number of chars inserted)
			//
			int window = _textLength / CACHE_BUFFER_SIZE;
			// A cache past the first CACHE_BUFFER_SIZE new chars stays full and gets nothing more;
			// readers reach later chars by loading the next window.
			Iterator<CacheBuffer> buffIt = _cacheBuffers.values().iterator();
			while (buffIt.hasNext()) {
				CacheBuffer cacheBuffer = buffIt.next();
				// Is the cache at the end?
				if (cacheBuffer._cacheWindowPos == window)
				// Then we can safely assume that all we need
				// to do is to fill in blanks, this is by assumption of
				// back-and-one buffer cache.
				{
					// Note, we must start from start, not position 0
					// in value
					// otherwise we might copy data twice into
					// cache (which makes no sense)
					for (int charindex = start; charindex < text.length()
							&& cacheBuffer._cacheBufferSize < CACHE_BUFFER_SIZE; charindex++) {
						char ch = text.charAt(charindex);
						cacheBuffer._cacheBuffer[(cacheBuffer._cacheBufferSize)++] = ch;
					}
				}
			}

			}

			// Finally, let's update the length!
			_textLength += text.length() - start;
		} catch (Exception exception) {
			throw new RuntimeException(exception);
		}
	}

	@Override
	public synchronized char charAt(int index) {

		char defaultChar = (char) 0;
		// Indexes at or past the end, and negative offsets in the window, read as char 0 instead
		// of throwing.
		if (index >= _textLength) {
			// As if buffer is 0 padded in end.
			return defaultChar;
		} else {
			// With windows of 4096 chars, index 5000 falls in window 1 at offset 904.
			int windowIndex = index / CACHE_BUFFER_SIZE;
			CacheBuffer cachebuffer = getBufferForCurrentThread();
			if (cachebuffer._cacheWindowPos != windowIndex) {
				readCacheAt(cachebuffer, windowIndex);
			}
			// Is index an index within the cache buffer?
			int offset = index - (cachebuffer._cacheWindowPos * CACHE_BUFFER_SIZE);
			if (offset < cachebuffer._cacheBufferSize && offset >= 0) {
				char ch = cachebuffer._cacheBuffer[offset];
				return ch;
			} else {
				// As if buffer is 0 padded in end.
				return defaultChar;
			}
		}

	}

	public synchronized void flush() throws IOException {
		Assert.assertNotNull(_file);
		_file.getFD().sync();
	}

	/**
	 * Returns the cache buffer for the current executing thread.
	 * 
	 * @return The cache buffer for current thread.
	 */
	protected synchronized CacheBuffer getBufferForCurrentThread() {
		// Each thread gets its own cache so readers in different threads do not evict each other's
		// window.
		long threadId = Thread.currentThread().getId();

		CacheBuffer cacheBuffer;
		if (mLastCacheBuffer != null && mLastCacheBuffer.mThreadId == threadId) {
			cacheBuffer = mLastCacheBuffer.mCacheBuffer;
		} else {
			cacheBuffer = _cacheBuffers.get(threadId);
			if (cacheBuffer == null) {
				cacheBuffer = new CacheBuffer();
				_cacheBuffers.put(threadId, cacheBuffer);
			}
			mLastCacheBuffer = new ThreadCacheBuffer(threadId, cacheBuffer);
		}

		return cacheBuffer;
	}

	/**
	 * Extracts chars in dst.
	 * 
	 * @param srcBegin
	 *            Start from.
	 * @param srcEnd
	 *            Ends with.
	 * @param dst
	 *            The destination array.
	 * @param dstBegin
	 *            A value >= 0.
	 */
	@Override
	public synchronized void getChars(int srcBegin, int srcEnd, char dst[], int dstBegin) {
		// Bad ranges are ignored silently; dst is left untouched.
		if (srcBegin < 0 || srcBegin > srcEnd || srcEnd > _textLength || dstBegin < 0 || dstBegin > dst.length
				|| (dst.length - dstBegin) < (srcEnd - srcBegin))
			return;

		while (srcBegin < srcEnd) {
			// Is the cache pointing at the right window?
			int windowIndex = srcBegin / CACHE_BUFFER_SIZE;
			CacheBuffer cachebuffer = getBufferForCurrentThread();
			if (cachebuffer._cacheWindowPos != windowIndex) {
				readCacheAt(cachebuffer, windowIndex);
			}
			windowIndex = srcBegin - (cachebuffer._cacheWindowPos * CACHE_BUFFER_SIZE);
			// Copies up to the end of the current window, then loops to load the next one.
			int elements = Math.min(CACHE_BUFFER_SIZE - windowIndex, srcEnd - srcBegin);
			System.arraycopy(cachebuffer._cacheBuffer, windowIndex, dst, dstBegin, elements);
			srcBegin += elements;
			dstBegin += elements;
		}

	}

	@Override
	public synchronized String getString(int start, int length) {
		// A negative length throws from the array allocation.
		char[] chars = new char[length];
		getChars(start, start + length, chars, 0);
		return new String(chars);
	}

	/**
	 * @see java.lang.String#length()
	 * @return the length of the buffer.
	 */
	@Override
	public synchronized int getTextLength() {
		return _textLength;
	}

	/**
	 * file up the cache buffer with the correct data from the buffer file.
	 * 
	 * @param buffer
	 *            cache buffer
	 * @param windowPos
	 *            The index of the wanted cache window.
	 */
	private synchronized void readCacheAt(CacheBuffer buffer, int windowPos) {
		try {
			// Position file correctly
			int s = windowPos * CACHE_BUFFER_SIZE;

			_file.seek(s << 1);
			// The last window may be short; e.g. length 5000 and window 1 read only 904 chars.
			s = Math.min(CACHE_BUFFER_SIZE, _textLength - s);
			// Read file into _tmpBuffer and copy to the cache
			_file.read(_tmpBuffer, 0, s << 1);
			buffer._cacheBufferSize = 0;

			while (buffer._cacheBufferSize < s) {
				// Rebuilds each char from the high and low byte; the masks stop sign extension of
				// the bytes.
				buffer._cacheBuffer[(buffer._cacheBufferSize)] = (char) (((_tmpBuffer[buffer._cacheBufferSize << 1] & 0xff) << 8) + (_tmpBuffer[(buffer._cacheBufferSize << 1) + 1] & 0xff));
				(buffer._cacheBufferSize)++;
			}
		} catch (IOException ioexc) {
			throw new RuntimeException(ioexc);
		}
		// Update position
		buffer._cacheWindowPos = windowPos;
	}

	public synchronized void setFile(RandomAccessFile raf) {
		init(raf);
	}

	private static class ThreadCacheBuffer implements Serializable {
		final long mThreadId;
		final CacheBuffer mCacheBuffer;

		ThreadCacheBuffer(long threadId, CacheBuffer cacheBuffer) {
			mThreadId = threadId;
			mCacheBuffer = cacheBuffer;
		}
	}

}
