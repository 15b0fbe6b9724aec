/*
 * Moves a Java-serialized object between processes through shared memory instead of inside the
 * Bundle itself. createBundle serializes the object with writeFile into a MemoryFile and puts a
 * binder under the key "binder" whose getFileDesc returns a duplicate of that file's descriptor.
 * The receiver's parseBundle calls getFileDesc through that binder, and readFile reads every byte
 * from the descriptor and deserializes it. The object's class must be loadable on both sides.
 */
package com.cmcc.cmrcs.android.data.contact.util;

import android.os.Binder;
import android.os.Bundle;
import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

import com.cmic.module_base.IBigFileSend;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class BigFileIPCUtil {

    /**
     * 将序列化为字节数组的对象data存到通过该方法创建的内存文件中，并返回该内存文件
     * @param data 一个能被序列化为字节数组的对象
     * @return 返回存有对象data的内存文件
     */
    public static ParcelFileDescriptor writeFile(Object data) throws IOException {
        // Stays null if the reflective lookup or call fails, so the caller gets null instead of an
        // exception.
        ParcelFileDescriptor pfd = null;

        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();

        ObjectOutputStream objectOutputStream = new ObjectOutputStream(arrayOutputStream);

        objectOutputStream.writeObject(data);

        objectOutputStream.flush();

        byte[] bytes = arrayOutputStream.toByteArray();

        // The region is sized exactly to the serialized bytes: a 300-byte serialization gives a
        // 300-byte file.
        MemoryFile mMemoryFile = new MemoryFile("select test", bytes.length);

        mMemoryFile.writeBytes(bytes, 0, 0, bytes.length);

        try {
            // The descriptor getter is reached by reflection rather than called directly.
            Method method = mMemoryFile.getClass().getDeclaredMethod("getFileDescriptor");

            if (method != null) {

                FileDescriptor fd = (FileDescriptor) method.invoke(mMemoryFile);
                // dup yields a separate descriptor that can be handed across Binder.
                pfd = ParcelFileDescriptor.dup(fd);
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return pfd;

    }

    /**
     * 从内存文件fd中获取可序列化的对象并返回。
     * @param fd 存放了可序列化的对象的内存文件
     * @return 获取到的可序列化的对象
     */
    public static Object readFile(ParcelFileDescriptor fd) throws IOException, ClassNotFoundException {
        FileDescriptor fileDescriptor = fd.getFileDescriptor();

        FileInputStream fi = new FileInputStream(fileDescriptor);

        int len;

        // Reads in 1024-byte chunks until -1, so a 2500-byte payload takes reads of 1024, 1024 and
        // 452.
        byte[] bytes = new byte[1024];

        ByteArrayOutputStream arrayOutputStream = new ByteArrayOutputStream();

        while ((len = fi.read(bytes)) != -1) {
            arrayOutputStream.write(bytes, 0, len);
        }

        ByteArrayInputStream arrayInputStream = new ByteArrayInputStream(arrayOutputStream.toByteArray());

        // The constructor reads the stream header at once, so an empty payload fails here with an
        // IOException.
        ObjectInputStream objectInputStream = new ObjectInputStream(arrayInputStream);

        // Closing these does not affect deserialization, which reads from the array copy made
        // above.
        fi.close();
        arrayOutputStream.close();

        return objectInputStream.readObject();

    }

    /**
     * 通过内存文件将对象打包到IPC传递时的Bundle中
     * @param object 一个能被序列化的对象
     * @return 一个存储对象object的Bundle
     */
    public static Bundle createBundle(Object object) throws IOException {
        Bundle bundle;
        // A null object gives an empty Bundle with no "binder" entry.
        if(object == null){
            bundle = new Bundle();
        } else {
            final ParcelFileDescriptor fileDescriptor = writeFile(object);
            bundle = new Bundle();
            // The stub captures the descriptor, so the receiver fetches it with a Binder call.
            IBigFileSend.Stub binder = new IBigFileSend.Stub() {
                @Override
                public ParcelFileDescriptor getFileDesc() throws RemoteException {
                    return fileDescriptor;
                }
            };
            bundle.putBinder("binder",binder);
        }
        return bundle;
    }

    /**
     * 解析内存文件将对象从Bundle中取出
     * @param bundle 存储了对象的Bundle
     * @return 对象
     */
    public static Object parseBundle(Bundle bundle) throws RemoteException, IOException, ClassNotFoundException {
        Object object = null;
        if (bundle != null){
            IBigFileSend asInterface = IBigFileSend.Stub.asInterface(bundle.getBinder("binder"));
            ParcelFileDescriptor fd = asInterface.getFileDesc();
            // A null descriptor, as writeFile returns after a reflection failure, makes the result
            // null.
            if (fd != null){
                object = readFile(fd);
            }
        }
        return object;
    }



    /**
     * Binder subclass carrying a descriptor in a public field set by its constructor.
     */
    public static class FileBinder extends Binder{
        public ParcelFileDescriptor fileDescriptor;
        public FileBinder(ParcelFileDescriptor fileDescriptor) {
            this.fileDescriptor = fileDescriptor;
        }
    }

}
