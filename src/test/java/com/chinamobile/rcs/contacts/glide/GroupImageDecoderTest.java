package com.chinamobile.rcs.contacts.glide;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bumptech.rcsglide.c.j;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.file.Files;

/** A group avatar that GroupImageEncoder wrote reads back whole, also from a stream that hands its bytes over in parts. */
@RunWith(RobolectricTestRunner.class)
public class GroupImageDecoderTest {

    @Test
    public void decodesWholeAvatarFromStreamReadInParts() throws Exception {
        Bitmap avatar = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        avatar.eraseColor(Color.RED);
        File file = File.createTempFile("group", ".avatar");
        file.deleteOnExit();
        new GroupImageEncoder().encode(new GroupResource(new GroupBitmap(avatar, 0)), file, new j(), null);
        byte[] frame = Files.readAllBytes(file.toPath());

        // the frame in two parts: a read that crosses from one into the other gets the first part's bytes only
        int half = frame.length / 2;
        InputStream in = new SequenceInputStream(new ByteArrayInputStream(frame, 0, half),
                new ByteArrayInputStream(frame, half, frame.length - half));
        Bitmap decoded = new GroupImageDecoder().decode(in, 8, 8, new j(), null).get().getBitmap();

        assertEquals(Color.RED, decoded.getPixel(7, 7));
    }
}
