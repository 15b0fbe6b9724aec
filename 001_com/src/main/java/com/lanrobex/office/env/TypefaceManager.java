/*
 * Keeps two static maps from font family name to Typeface: one is filled from a folder of app
 * assets and the other from a folder on the file system, each by its own background thread. A
 * loader reads each .ttf file's 'name' table to get its family names and registers the created
 * Typeface under each of them. Each map's monitor guards the map, its thread reference and its
 * loaded flag, and also serves for wait/notify, so lookups block until the most recently started
 * loader finishes. Starting a new load clears the map and interrupts the previous loader.
 */
package com.lanrobex.office.env;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Static registry of the system and custom fonts, loaded in background threads.
 */
public class TypefaceManager {
    private TypefaceManager() {
    }

    /**
     * Loader most recently started by loadSystemFont; while this is still null, lookups do not
     * wait.
     */
    private static Thread systemThread;
    /**
     * Set only by the current loader thread when it ends, and reset when a new load begins;
     * guarded by the system map's monitor.
     */
    private static boolean systemLoaded;
    private static Map<String, Typeface> system = new HashMap<String, Typeface>();

    private static Thread customThread;
    private static boolean customLoaded;
    private static Map<String, Typeface> custom = new HashMap<String, Typeface>();

    /**
     * Orders files by ascending modification time, so when two files share a family name, the
     * later put from the newer file wins.
     */
    private static class FileComparator implements Comparator<File> {
        @Override
        public int compare(File lhs, File rhs) {
            long left = lhs.lastModified();
            long right = rhs.lastModified();
            return left < right ? -1 : (left == right ? 0 : 1);
        }
    }

    /**
     * One 12-byte entry of the name table: six big-endian 16-bit fields, with offset and length
     * pointing into the string storage that follows the records.
     */
    private static class NameRecord {
        int platformID;
        int platformSpecificID;
        int languageID;
        int nameID;
        int length;
        int offset;

        void read(InputStream stream) throws IOException {
            platformID = readUInt16(stream);
            platformSpecificID = readUInt16(stream);
            languageID = readUInt16(stream);
            nameID = readUInt16(stream);
            length = readUInt16(stream);
            offset = readUInt16(stream);
        }
    }

    /**
     * Matches only the .ttf suffix, case-insensitively; Locale.US keeps the lowercasing
     * independent of the device locale, so ARIAL.TTF is accepted while .otf files are not.
     */
    private static boolean isFontFile(String name) {
        name = name.toLowerCase(Locale.US);
        return name.endsWith(".ttf");
    }

    /**
     * Parses the font header, moves forward to the 'name' table and returns the family names
     * (nameID 1) in record order, possibly with repeats; short or malformed input ends in an
     * IOException.
     */
    private static List<String> loadFontNames(InputStream stream)
            throws IOException {
        int numTables;

        byte[] checksum = readBytes(stream, 4);
        // The first four bytes must equal 0, 1, 0, 0; a file that starts any other way is rejected
        // before any table is read.
        if (!Arrays.equals(checksum, new byte[] { 0, 1, 0, 0 })) {
            throw new IOException("Checksum");
        }
        numTables = readUInt16(stream);
        // Skips the rest of the 12-byte header, leaving the stream at the first 16-byte table
        // record.
        stream.skip(6);

        // Tracks the stream position: 12 header bytes, plus 16 for each table record read so far.
        int tableOffset = 12;
        long tableLength = 0;

        for (int i = 0; i < numTables; ++i) {
            byte[] tag = readBytes(stream, 4);
            // skip checksum
            stream.skip(4);
            long offset = readUInt32(stream);
            long length = readUInt32(stream);
            tableOffset += 16;

            // The stream only moves forward, so a table is usable only if it starts after the
            // current position; for example, after the third record tableOffset is 12 + 48 = 60,
            // so a name table at offset 300 is reached by skipping 240 bytes.
            if (length > 0 && offset > tableOffset) {
                // check name
                if (Arrays.equals(tag, new byte[] { 'n', 'a', 'm', 'e' })) {
                    long toSkip = offset-tableOffset;
                    if(stream.skip(toSkip) != toSkip) {
                        throw new EOFException();
                    }
                    tableLength = length;
                    break;
                }
            }
        }

        // A zero here means no usable name table was found, including one of zero length or one
        // lying before the current position.
        if (tableLength <= 0) {
            throw new IOException("'name' table not found!");
        }

        // begin reading name table
        readUInt16(stream);
        // The format field before this was read and discarded; count is the number of records, and
        // stringOffset is where string storage starts, measured from the table start.
        int count = readUInt16(stream);
        int stringOffset = readUInt16(stream);
        // Counts the bytes between the end of the records and the string storage; for example,
        // count 3 and stringOffset 42 give 42 - 6 - 36 = 0, so nothing is skipped.
        long skipToRecords = stringOffset - 6 - count * 12;
        // The string storage is taken to run to the end of the table; a negative result in either
        // value ends parsing.
        long namesLength = tableLength - stringOffset;
        if( skipToRecords < 0 || namesLength < 0) {
            throw new EOFException();
        }

        List<NameRecord> records = new ArrayList<NameRecord>(count);
        List<String> result = new ArrayList<String>(count);
        for (int i = 0; i < count; ++i) {
            NameRecord record = new NameRecord();
            record.read(stream);
            records.add(record);
        }

        if (stream.skip(skipToRecords) != skipToRecords) {
            throw new EOFException();
        }
        // The storage is fetched with one read call that must return every byte; record offsets
        // and lengths index into this array, and a record outside it raises an exception.
        byte[] namesData = new byte[(int)namesLength];
        if (stream.read(namesData) != namesLength) {
            throw new EOFException();
        }

        for (int i = 0; i < count; ++i) {
            NameRecord record = records.get(i);
            if (record.nameID == 1) {
                // font family name
                String charset = "ISO-8859-1";
                // Records for platforms 0 and 3 are decoded as UTF-16 big-endian, all others as
                // ISO-8859-1.
                if (record.platformID == 0 || record.platformID == 3) {
                    charset = "UTF-16BE";
                }
                result.add(new String(namesData, record.offset, record.length,
                        charset));
            }
        }

        return result;
    }

    private static int readUInt16(InputStream stream) throws IOException {
        int byte1 = stream.read();
        int byte2 = stream.read();

        // read returns -1 at end of input, so a negative OR of the two bytes means at least one
        // was missing.
        if ((byte1 | byte2) < 0) {
            throw new EOFException();
        }

        // Big-endian: the bytes 0x01, 0x02 give 256 + 2 = 258.
        return (byte1 << 8) + (byte2 << 0);
    }

    private static long readUInt32(InputStream inputStream) throws IOException {
        int byte1 = inputStream.read();
        int byte2 = inputStream.read();
        int byte3 = inputStream.read();
        int byte4 = inputStream.read();

        if ((byte1 | byte2 | byte3 | byte4) < 0) {
            throw new EOFException();
        }

        // Combines the four bytes big-endian, with the first byte highest.
        return (byte1 << 24) + (byte2 << 16) + (byte3 << 8) + (byte4 << 0);
    }

    private static byte[] readBytes(InputStream stream, int length)
            throws IOException {
        byte[] result = new byte[length];
        // A single read call must fill the whole array; a shorter read is treated as end of input.
        if (stream.read(result) != length) {
            throw new EOFException();
        }
        return result;
    }

    /**
     * Restarts loading of the .ttf assets in folder, where an empty string means the asset root;
     * the call returns at once, and lookups wait for the new thread.
     */
    public static void loadSystemFont(final AssetManager am, final String folder) {
        synchronized (system) {
            system.clear();
            systemLoaded = false;
            // The interrupted loader keeps running but stops at its next registration, and since
            // it is no longer systemThread it never sets systemLoaded.
            if (systemThread != null && systemThread.isAlive()) {
                systemThread.interrupt();
            }
            systemThread = new Thread() {
                @Override
                public void run() {
                    try {
                        String[] files = am.list(folder);
                        for (String name : files) {
                            if (isFontFile(name)) {
                                String path = folder.length() > 0 ? folder + "/" + name : name;
                                try {
                                    InputStream stream = am.open(path);
                                    List<String> names = loadFontNames(stream);
                                    // Names are read from a separate stream before the Typeface is
                                    // built, so a file whose name table fails to parse is skipped
                                    // unregistered.
                                    stream.close();

                                    Typeface font = Typeface.createFromAsset(
                                            am, path);
                                    if (font != null) {
                                        synchronized (system) {
                                            // Checked under the lock that loadSystemFont holds
                                            // while clearing and interrupting, so a superseded
                                            // thread cannot add fonts to the new map.
                                            if (isInterrupted()) {
                                                break;
                                            }
                                            for (String fontName : names) {
                                                // Every family name in the file maps to the same
                                                // Typeface; a later file with the same name replaces
                                                // the earlier entry.
                                                system.put(fontName, font);
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    synchronized (system) {
                        // Only the thread that is still current marks loading as finished;
                        // notifyAll still wakes waiters, which recheck the flag.
                        if (systemThread == this) {
                            systemLoaded = true;
                        }
                        system.notifyAll();
                    }
                }
            };
            systemThread.start();
        }
    }

    /**
     * Uses the same restart scheme as loadSystemFont, but reads readable .ttf files directly from
     * folder, oldest first.
     */
    public static void loadCustomFont(final File folder) {
        synchronized (custom) {
            custom.clear();
            customLoaded = false;
            if (customThread != null && customThread.isAlive()) {
                customThread.interrupt();
            }
            customThread = new Thread() {
                @Override
                public void run() {
                    File[] files = folder.listFiles();
                    // listFiles gives null when folder cannot be listed; loading then ends with an
                    // empty map that is still marked loaded.
                    if (files != null) {
                        Arrays.sort(files, new FileComparator());
                        for (File file : files) {
                            if (file.isFile() && file.canRead()) {
                                if (isFontFile(file.getName())) {
                                    try {
                                        InputStream stream = new FileInputStream(file);
                                        List<String> names = loadFontNames(stream);
                                        stream.close();
                                        Typeface font = Typeface
                                                .createFromFile(file);
                                        if (font != null) {
                                            synchronized (custom) {
                                                if (isInterrupted()) {
                                                    break;
                                                }
                                                for (String fontName : names) {
                                                    custom.put(fontName, font);
                                                }
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }
                    }
                    synchronized (custom) {
                        if (customThread == this) {
                            customLoaded = true;
                        }
                        custom.notifyAll();
                    }
                }
            };
            customThread.start();
        }
    }

    public static Typeface getDefault() {
        return Typeface.DEFAULT;
    }

    /**
     * Looks familyName up among the asset fonts first, then the custom fonts, and otherwise leaves
     * the lookup to Typeface.create by name.
     */
    public static Typeface create(String familyName, int style) {
        synchronized (system) {
            // Waits only if a loader has ever been started; the loop rechecks because superseded
            // threads also notify, and an interrupt becomes a RuntimeException.
            while (systemThread != null && !systemLoaded) {
                try {
                    system.wait();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            if (system.containsKey(familyName)) {
                return Typeface.create(system.get(familyName), style);
            }
        }
        synchronized (custom) {
            while (customThread != null && !customLoaded) {
                try {
                    custom.wait();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            if (custom.containsKey(familyName)) {
                return Typeface.create(custom.get(familyName), style);
            }
        }
        return Typeface.create(familyName, style);
    }

    /**
     * Lists three generic family names, then the asset names, then the custom names, waiting for
     * running loads as create does; a name present in both maps appears twice.
     */
    public static List<String> getFontNames() {
        List<String> result = new ArrayList<String>();
        result.add("Serif");
        result.add("sans-serif");
        result.add("monospace");

        synchronized (system) {
            while (systemThread != null && !systemLoaded) {
                try {
                    system.wait();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            result.addAll(system.keySet());
        }

        synchronized (custom) {
            while (customThread != null && !customLoaded) {
                try {
                    custom.wait();
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            result.addAll(custom.keySet());
        }

        return result;
    }

}
