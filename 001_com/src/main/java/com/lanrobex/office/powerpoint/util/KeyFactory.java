/*
 * Registers one KeyGenerator per Scope and returns generators by scope. Each generator records the
 * key values it has issued or been given and tracks the highest of them. It issues each new key as
 * that highest value plus one. Registering a generator stamps its scope into every Key it creates
 * from then on, and removing the generator sets that scope back to null.
 */
package com.lanrobex.office.powerpoint.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public class KeyFactory
{
	public static class KeyGenerator
	{
		/**
		 * Each time the record of key values fills up, it grows by this many slots.
		 */
		private static final int GRANULARITY = 10;
		private Scope scope;
		private long[] keys;
		private long maxKey;
		private String prefix;
		private int size = 0;

		public KeyGenerator(long startKey)
		{
			this(startKey, null);
		}

		public KeyGenerator(long startKey, String prefix)
		{
			allocAndInitArray(GRANULARITY);

			// startKey counts as the highest key but is not recorded, so the first applyNewKey
			// returns startKey + 1.
			maxKey = startKey;
			this.prefix = prefix;
		}

		private void setScope(Scope scope)
		{
			this.scope = scope;
		}

		private int computeAllocSize(int s)
		{
			int granularity = GRANULARITY;
			return ((s + granularity - 1) / granularity) * granularity;
		}

		/**
		 * Appends the key to the generator, raising the maximum key if needed.
		 */
		public synchronized void appendKey(Key key)
		{
			growArrayIfNeed();

			long v = key.getValue();

			// Only a value not above the current maximum can repeat a recorded one, so larger
			// values skip the linear scan and become the new maximum.
			if(v <= maxKey)
			{
				// Check exist.
				for(int i = 0; i < size; ++i)
				{
					if(keys[i] == v)
					{
						throw new IllegalArgumentException("Key already exists."
								+ " Key value : " + key.getValue());
					}
				}

				keys[size++] = v;
			}
			else
			{
				keys[size++] = v;
				maxKey = v;
			}
		}

		private void allocAndInitArray(int size)
		{
			keys = new long[size];
		}

		private void growArrayIfNeed()
		{
			if(size == keys.length)
			{
				long[] newKeys = new long[keys.length + GRANULARITY];
				System.arraycopy(keys, 0, newKeys, 0, size);
				keys = newKeys;
			}
		}

		/**
		 * Reports the current highest value without reserving it or recording a key.
		 */
		public synchronized Key getMaxID()
		{
			Key key = new Key(prefix, maxKey, scope);
			return key;
		}

		public synchronized Key applyNewKey()
		{
			growArrayIfNeed();
			keys[size++] = ++maxKey;
			return new Key(prefix, maxKey, scope);
		}

		/**
		 * Parses a key from its text form without recording it, so later applyNewKey results are
		 * unaffected.
		 */
		public Key createNewKey(String value)
		{
			long longVal = Key.getValue(prefix, value);
			return new Key(prefix, longVal, scope);
		}
	}

	/**
	 * Identifies a generator by a class and an optional token; get builds a new instance each
	 * time, and map lookups rely on equals and hashCode comparing both parts.
	 */
	public static class Scope
	{
		private Class<?> majorClass;
		private String identify;

		public static Scope get(Class<?> majorClass)
		{
			return new Scope(majorClass);
		}

		public static Scope get(Class<?> majorClass, String appendToken)
		{
			return new Scope(majorClass, appendToken);
		}

		private Scope(Class<?> majorClass, String appendToken)
		{
			this.majorClass = majorClass;
			identify = appendToken;
		}

		private Scope(Class<?> majorClass)
		{
			this(majorClass, null);
		}

		@Override
		public int hashCode()
		{
			final int prime = 31;
			int result = 1;
			result = prime * result + ((identify == null) ? 0 : identify.hashCode());
			result = prime * result + ((majorClass == null) ? 0 : majorClass.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj)
		{
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Scope other = (Scope) obj;
			if (identify == null)
			{
				if (other.identify != null)
					return false;
			}
			else if (!identify.equals(other.identify))
				return false;
			if (majorClass == null)
			{
				if (other.majorClass != null)
					return false;
			}
			else if (!majorClass.equals(other.majorClass))
				return false;
			return true;
		}
	}

	private Map<Scope, KeyGenerator> table = new ConcurrentHashMap<Scope, KeyGenerator>();

	public synchronized KeyGenerator getKeyGenerator(Scope scope)
	{
		return table.get(scope);
	}

	public synchronized void setKeyGenerator(Scope scope, KeyGenerator kf)
	{
		// A scope can hold at most one generator, so replacing one requires calling remove first.
		if(table.containsKey(scope))
			throw new IllegalStateException("Already exists generator.");

		kf.setScope(scope);
		table.put(scope, kf);
	}

	public synchronized KeyGenerator remove(Scope scope)
	{
		KeyGenerator kf = table.remove(scope);
		if(kf != null)
			kf.setScope(null);
		return kf;
	}
}
