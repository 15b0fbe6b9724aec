/*
 * Keeps TagElement objects in an open-addressing hash table keyed by element name, so each
 * distinct name maps to one shared TagElement. init must run first to allocate 200 slots. After
 * that, save inserts an element or returns the one already stored, getIndex finds a slot, and get
 * reads that slot. getKey builds the key from up to four leading characters, collisions are
 * resolved by linear probing, and the table doubles and rehashes once more than half its slots are
 * in use.
 */
package com.lanrobex.sdk.view.excel.xlsx.reader;

public class XlsxTagNameHash
{

	/**
	 * Slot array; a null slot is empty and ends every probe sequence.
	 */
	protected TagElement[]	m_pHash	= null;
	protected int			size	= 0;
	/**
	 * Number of occupied slots, checked by save against half of size before each insert.
	 */
	protected int			data	= 0;

	protected void clear()
	{
		for (int i = 0; i < size; i++)
		{
			m_pHash[i] = null;
		}
		data = 0;
	}

	public void freeAll()
	{
		if (null != m_pHash)
		{
			clear();
			m_pHash = null;
			size = 0;
		}
	}

	public TagElement get(int i)
	{
		return m_pHash[i];
	}

	public long getKey(String szBuffer)
	{
		int pBuffer;
		long nUint32_1, nUint32_2, nUint32_3;
		long dwLen;
		int k = 0;
		nUint32_1 = nUint32_2 = nUint32_3 = 0;
		dwLen = szBuffer.length();
		k = 0;
		pBuffer = 0;
		if (pBuffer >= dwLen)
		{
			nUint32_2 = Hash96BitMix(dwLen ^ nUint32_2, nUint32_1, nUint32_3);
		}
		else
		{
			// only the first four characters contribute to the key
			while (k < 4 && pBuffer < dwLen)
			{
				nUint32_1 += szBuffer.charAt(pBuffer);
				// Each character is ORed into the low byte and then shifted up a byte, so "ab"
				// gives ((97<<8)|98)<<8 = 6382080, which lands in slot 80 of a 200-slot table; the
				// key stays non-negative, so the modulo in callers is never negative.
				nUint32_2 = (nUint32_2 | szBuffer.charAt(pBuffer)) << 8;
				k++;
				pBuffer++;
			}
			nUint32_3 ^= nUint32_2;
		}
		return nUint32_2;
	}

	public int getIndex(String szElement)
	{
		// Precondition: init has run, otherwise size is zero and the modulo throws
		// ArithmeticException; the probe ends because save keeps at least half the slots empty,
		// and reaching an empty slot before a match yields -1.
		int nIndex = (int) (getKey(szElement) % size);
		while (null != m_pHash[nIndex] && false == m_pHash[nIndex].sameAs(szElement))
		{
			nIndex++;
			if (nIndex >= size)
			{
				nIndex = 0;
			}
		}
		if (null == m_pHash[nIndex])
		{
			nIndex = -1;
		}
		return nIndex;
	}

	protected long Hash96BitMix(long a, long b, long c)
	{
		a -= b;
		a -= c;
		a ^= c >> 13;
		c -= a;
		c -= b;
		c ^= b >> 13;
		b -= c;
		b -= a;
		b ^= a << 16;
		a -= b;
		a -= c;
		a ^= c >> 3;
		c -= a;
		c -= b;
		c ^= b >> 15;
		if (c < 0)
		{
			c = -c;
		}
		return c;
	}

	public void init()
	{
		size = 200;
		m_pHash = new TagElement[size];
		clear();
	}

	protected void reinitTable(int nSize)
	{
		TagElement[] _m_pHash;
		_m_pHash = m_pHash;
		m_pHash = new TagElement[nSize];
		int _size = size;
		size = nSize;
		for (int i = 0; i < size; i++)
		{
			m_pHash[i] = null;
		}
		data = 0;
		// Old entries are re-inserted through save, which recounts data; no further growth happens
		// here because the old count is well under half of the new size.
		for (int i = 0; i < _size; i++)
		{
			if (null != _m_pHash[i])
			{
				save(_m_pHash[i]);
			}
		}
	}

	public TagElement save(TagElement pElem)
	{
		// Growth is checked before inserting: with 200 slots, the 102nd distinct save sees data
		// 101 > 100 and doubles to 400 first.
		if (data > size / 2)
		{
			reinitTable(size * 2);
		}
		int nIndex = (int) (getKey(pElem.name) % size);
		while (null != m_pHash[nIndex])
		{
			// On a name match the stored element is returned and pElem is not added, so the caller
			// gets the shared instance.
			if (pElem.sameAs(m_pHash[nIndex].name))
			{
				return m_pHash[nIndex];
			}
			nIndex++;
			if (nIndex >= size)
			{
				nIndex = 0;
			}
		}
		m_pHash[nIndex] = pElem;
		data++;
		return pElem;
	}

	public TagElement save(String szElement)
	{
		if (data > size / 2)
		{
			reinitTable(size * 2);
		}
		int nIndex = (int) (getKey(szElement) % size);
		while (null != m_pHash[nIndex])
		{
			if (m_pHash[nIndex].sameAs(szElement))
			{
				return m_pHash[nIndex];
			}
			nIndex++;
			if (nIndex >= size)
			{
				nIndex = 0;
			}
		}
		m_pHash[nIndex] = new TagElement(szElement);
		data++;
		return m_pHash[nIndex];
	}
}
