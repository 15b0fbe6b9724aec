package com.ixvono.business.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Deep copies: the object and all it holds are written out and read back, so the copy shares
 * nothing with the original.
 */
public class CloneUtil {

    /**
     * The cast is unchecked: readObject gives back an object of obj's class. Everything obj
     * reaches must be Serializable too, or writeObject throws NotSerializableException, an
     * IOException.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Serializable> T clone(T obj) throws IOException, ClassNotFoundException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The output stream is closed before toByteArray, so every written byte is flushed into
        // the array.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(obj);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            return (T) in.readObject();
        }
    }
}
