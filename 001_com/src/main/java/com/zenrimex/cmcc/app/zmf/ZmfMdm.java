/*
 * Parses an INI-style file into a static map from section name to key/value pairs, then picks one
 * section as the active group that the getters read. The getters map string settings onto
 * AudioManager modes, ZmfAudio stream or source names, or ints. They fall back to their defaults
 * for any missing key, including before load has run.
 */
package com.zenrimex.cmcc.app.zmf;

import android.annotation.TargetApi;
import android.media.AudioManager;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ZmfMdm {

    /**
     * Matches a whole line of the form [name], with optional surrounding spaces. Group 1 is the
     * text between the brackets, which cannot itself contain ']'.
     */
    private static Pattern _section = Pattern.compile("\\s*\\[([^]]*)\\]\\s*");
    /**
     * The key is everything before the first '=' and the value is everything after it, so the line
     * "a = b=c" gives key "a" and value "b=c" once trimmed.
     */
    private static Pattern _keyValue = Pattern.compile("\\s*([^=]*)=(.*)");

    /**
     * This map is static and never cleared, so a second load adds to earlier entries, and a
     * repeated key in a section keeps its last value.
     */
    private static Map<String, Map<String, String>> _entries =
            new HashMap<String, Map<String, String>>();

    private static String _group ="Mmp Remote";

    public static void loadFile(String camcloudRoot) {
        Reader reader;
        try {
            // A missing file is printed and leaves the entries untouched. A read error partway
            // through keeps the lines already stored.
            reader = new FileReader(new File(camcloudRoot, "/mdm.ini"));
            load(reader);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void load(Reader fileReader) throws IOException {
        String section = null;

        BufferedReader reader = new BufferedReader(fileReader);
        boolean isTop10 = false;

        for (; ; ) {

            String line = reader.readLine();
            if (line == null) break;

            Matcher m = _section.matcher(line);
            if (m.matches()) {
                section = m.group(1).trim();
                // The TOP10 header itself only sets the flag. After that, every later header is
                // renamed to TOP10 in the else branch, so its keys merge into that section.
                if(section.equals("Mmp TOP10"))
                {
                    isTop10 = true;
                    continue;
                }
                else if(isTop10)
                {
                    // every section after "Mmp TOP10" is merged into it
                    section = "Mmp TOP10";
                }
            }
            else if (section != null)
            {
                // Reached only after some header has been seen. Lines before the first header, and
                // lines with no '=', are skipped.
                m = _keyValue.matcher(line);
                if (m.matches())
                {
                    String key = m.group(1).trim();
                    String value = m.group(2).trim();

                    Map<String, String> kvs = _entries.get(section);
                    if (kvs == null) {
                        kvs = new HashMap<String, String>();
                        _entries.put(section, kvs);
                    }

                    kvs.put(key, value);

                }
            }
        }

        // Picks the first of Remote and Local whose mmp.version is nonzero, and falls back to
        // TOP10 if neither is. For example, Remote mmp.version=0 and Local mmp.version=3 give "Mmp
        // Local". A non-numeric version throws NumberFormatException out of load.
        _group = "Mmp Remote";
        int version = getInt(_group, "mmp.version", 0);
        if(version == 0)
        {
            _group = "Mmp Local";
            version = getInt(_group, "mmp.version", 0);

            if(version == 0)
                _group = "Mmp TOP10";
        }
    }

    /**
     * Always reads the Remote section, whichever group load chose.
     */
    public static int getVersion()
    {
        return getInt("Mmp Remote", "mmp.version", 0);
    }

    public static int getAudioMode()
    {
        String version = getString(_group, "mmp.android.audio.mode", "Normal");
        if(version.equals("VoIP"))
            return AudioManager.MODE_IN_COMMUNICATION;
        else
            return AudioManager.MODE_NORMAL;
    }

    public static String getAudioInput()
    {
        // "MUSIC" gives STREAM_MUSIC and "VoIP" gives STREAM_VOICE_CALL. Any other value, or a
        // missing key, gives STREAM_SYSTEM.
        String version = getString(_group, "mmp.audio.play.mode", "SYS");
        if(version.equals("MUSIC"))
            return "STREAM_MUSIC";
        else if(version.equals("VoIP"))
            return "STREAM_VOICE_CALL";
        else
            return "STREAM_SYSTEM";

    }


    public static String getAudioOutput()
    {
        String version = getString(_group, "mmp.audio.rec.mode", "SYS");
        if(version.equals("VoIP"))
            return "VOICE_COMMUNICATION";
        else
            return "MIC";
    }

    public static int getVolumeMaxLevel()
    {
        return getInt(_group, "mmp.speaker.volume.max", 100);
    }

    public static int getAecMode() {
        // A missing key defaults to "OS", so the result is 1 unless the setting names something
        // else.
        String version = getString(_group, "mmp.aec.mode", "OS");
        if (version.equals("OS"))
            return 1;
        else
            return 0;
    }

    private static String getString(String sectionName, String key,
                                    String defaultValue) {
        Map<String, String> section = _entries.get(sectionName);
        String value = (section != null ? section.get(key) : null);
        return (value != null ? value : defaultValue);
    }

    private static int getInt(String sectionName, String key, int defaultValue) {
        Map<String, String> section = _entries.get(sectionName);
        String value = (section != null ? section.get(key) : null);
        return (value != null ? Integer.parseInt(value) :
                defaultValue);
    }

    private static float getFloat(String sectionName,
                                  String key,
                                  float defaultValue) {
        Map<String, String> section = _entries.get(sectionName);
        String value = (section != null ? section.get(key) : null);
        return (value != null ? Float.parseFloat(value) :
                defaultValue);
    }

    private static double getDouble(String sectionName,
                                    String key,
                                    double defaultValue) {
        Map<String, String> section = _entries.get(sectionName);
        String value = (section != null ? section.get(key) : null);
        return (value != null ? Double.parseDouble(value) :
                defaultValue);
    }
}
