package com.cmcc.sso.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;

import org.junit.Test;

/** SsoConfig reads config.properties from its class path once, when the class loads. */
public class SsoConfigTest {

    /**
     * Loads a new copy of SsoConfig in its own loader, so its static setup runs again and reads
     * config.properties from this path. The platform loader as parent keeps the test's own copy
     * out.
     */
    private static Class<?> loadWith(File configDir) throws Exception {
        URL classes = SsoConfig.class.getProtectionDomain().getCodeSource().getLocation();
        // Without a directory the path holds only the classes, so no config.properties is found.
        URL[] path = configDir == null ? new URL[] {classes} : new URL[] {classes, configDir.toURI().toURL()};
        return Class.forName(SsoConfig.class.getName(), true,
                new URLClassLoader(path, ClassLoader.getPlatformClassLoader()));
    }

    private static Object field(Class<?> config, String name) throws Exception {
        // Read by reflection: the fields belong to the other loader's class, not to the SsoConfig
        // this test sees.
        return config.getField(name).get(null);
    }

    @Test
    public void readsHostEnvironmentAndAutoLoginFromConfigProperties() throws Exception {
        File dir = Files.createTempDirectory("ssoconfig").toFile();
        try (FileWriter w = new FileWriter(new File(dir, "config.properties"))) {
            // The key is spelled HOST_COFNIG, as the reader expects; "TRUE" in capitals still
            // reads as true.
            w.write("HOST_COFNIG=127.0.0.1:18080\nENVIRONMENT=TEST\nSUPPORT_NONCMCCAUTOLOGIN=TRUE\n"
                    + "CMCC_SMS_DESTINATION_ADDRESS=1065\n");
        }
        Class<?> config = loadWith(dir);
        assertEquals("127.0.0.1:18080", field(config, "hostConfig"));
        // The value's type comes from the other loader, so it is compared by its text.
        assertEquals("TEST", field(config, "environment").toString());
        assertEquals(true, field(config, "supportNonCmccAutoLogin"));
        assertEquals("1065", field(config, "cmccSmsAddress"));
    }

    @Test
    public void keepsDefaultsWithoutConfigProperties() throws Exception {
        Class<?> config = loadWith(null);
        assertNull(field(config, "hostConfig"));
        assertEquals("RELEASE", field(config, "environment").toString());
        assertEquals(false, field(config, "supportNonCmccAutoLogin"));
        assertEquals("2.9.6.0", field(config, "version"));
    }
}
