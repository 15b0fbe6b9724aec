package com.cmcc.sso.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Unpacking a downloaded SDK archive. */
public class ZipUtilTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The arguments alternate entry name and content, and an odd count fails at the last index.
     */
    private File zip(String... namesAndContents) throws Exception {
        File zip = tmp.newFile();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (int i = 0; i < namesAndContents.length; i += 2) {
                out.putNextEntry(new ZipEntry(namesAndContents[i]));
                out.write(namesAndContents[i + 1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        return zip;
    }

    @Test
    public void extractsEntriesIntoNestedFolders() throws Exception {
        File target = new File(tmp.getRoot(), "out");
        // No directory entries are written, so unzip must create lib/x86 itself.
        assertTrue(ZipUtil.unzip(zip("lib/x86/libkh.so", "so", "cmcc-sso.jar", "jar").getPath(), target.getPath()));
        assertEquals("so", new String(Files.readAllBytes(new File(target, "lib/x86/libkh.so").toPath()), StandardCharsets.UTF_8));
        assertEquals("jar", new String(Files.readAllBytes(new File(target, "cmcc-sso.jar").toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void refusesEntriesOutsideTheTarget() throws Exception {
        File target = new File(tmp.getRoot(), "out");
        // The ".." entry would land in the sibling folder "out2", so unzip must refuse it and
        // write nothing there.
        assertFalse(ZipUtil.unzip(zip("../out2/evil.txt", "x").getPath(), target.getPath()));
        assertFalse(new File(tmp.getRoot(), "out2/evil.txt").exists());
        // An empty file is no archive, and unzip reports false instead of throwing.
        assertFalse(ZipUtil.unzip(tmp.newFile("broken.zip").getPath(), target.getPath()));
    }
}
