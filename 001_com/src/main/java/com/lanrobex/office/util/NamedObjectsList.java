package com.lanrobex.office.util;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import junit.framework.Assert;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Generic array that assigns indexes to its elements. If we add the same element twice,
 * it is only added once and the same index is returned.
 */
public abstract class NamedObjectsList<T extends Serializable> implements Externalizable{

    /**
     * Index into this list is the id handed out by addObject; entries set to null mark unused
     * slots in a subset copy.
     */
    protected ArrayList<T> objects;

    /**
     * Lazily built from objects by restoreMap; null after construction or readExternal.
     */
    protected HashMap<String, Integer> keys;

    public NamedObjectsList() {
        objects = new ArrayList<T>();
    }

    /**
     * Creates a subset list, keeping only the objects marked as used.
     */
    public NamedObjectsList(NamedObjectsList<T> originalList, boolean[] references) {
        // The clone is shallow: the subset shares element objects with the original list.
        @SuppressWarnings("unchecked")
        ArrayList<T> original = (ArrayList<T>) originalList.objects.clone();
        objects = original;

        int size = references.length;

        // references must have exactly one flag per object in the original list.
        Assert.assertEquals(size, objects.size());
        for (int i = 0; i < size; ++i) {
            if (!references[i]) {
                objects.set(i, null);
            }
        }

        // keys needs to be later restored
    }

    /**
     * Checks if the keys map is created for this list.
     */
    private void restoreMap() {
        // Nulls in objects would reach getObjectName here, though it is declared @Nonnull.
        if(keys != null)
            return;
        keys = new HashMap<String, Integer>();

        int size = objects.size();
        for(int i=0; i < size; i++)
        {
            String name = getObjectName(objects.get(i));
            if(name != null)
                keys.put(name, i);
        }
    }

    /**
     * Returns the name of the object. Next time the object with the same name is added, it will be found and the same
     * index returned.
     * If object name is null, the object is not added to 'keys' map and each adding of identical objects will
     * increase index of the list.
     *
     */
    protected abstract String getObjectName(@Nonnull T obj);

    /**
     * Finds the object in the list and returns its index. If the object does not exist,
     * it is added to the list and the new index is assigned.
     */
    @SuppressWarnings("boxing")
    protected int addObject(@Nonnull T obj) {
        Preconditions.checkNotNull(obj);

        restoreMap();

        String name = getObjectName(obj);

        int result;
        // A null name is never a key, so every object whose name is null gets a new index
        // rather than sharing one.
        if(name != null && keys.containsKey(name)) {
            Integer integer = keys.get(name);
            if(integer == null)
                throw new IllegalStateException();
            result = integer;
        }
        else{
        objects.add(obj);
        result = objects.size()-1;
        if(name != null)
            keys.put(name, result);
        }
        return result;
    }

    /**
     * Returns the index of the object in the list (-1 if not found).
     */
    protected int getNameId(String name) {
        restoreMap();
        Integer integer = keys.get(name);
        int result;
        if(integer == null)
            result = -1;
        else
            result = integer;
        return result;
    }

    /**
     * Returns the object by index, or <code>null</code> if index is invalid.
     */
    @Nullable protected T getObject(int index) {
        T result;
        if ((index >= 0) && (index < objects.size())) {
            // A slot nulled by the subset constructor makes this throw instead of returning null.
            result = Preconditions.checkNotNull(objects.get(index));
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Returns the number of objects in the list.
     */
    public int getSize() {
        return objects.size();
    }

    /**
     * Sets the size of the list. If new size is smaller, the last elements are removed from the list.
     */
    public void setSize(int newSize) {
        // A larger newSize does nothing; the list is never grown.
        while (objects.size() > newSize) {
            T object = objects.get(objects.size() - 1);

            if(object != null && keys != null)
                keys.remove(getObjectName(object));
            objects.remove(objects.size() - 1);
        }
    }


    @SuppressWarnings("unchecked")
	@Override
    public void readExternal(ObjectInput arg0) throws IOException,
    		ClassNotFoundException {
    	// Only objects is stored; keys stays as it was and is not rebuilt here.
    	objects = (ArrayList<T>) arg0.readObject();
    }


    @Override
    public void writeExternal(ObjectOutput arg0) throws IOException {
    	arg0.writeObject(objects);
    }
}
