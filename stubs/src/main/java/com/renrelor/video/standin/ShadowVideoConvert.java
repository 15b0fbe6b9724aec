// Stand-in for the video SDK's effect and encoding library (libconvert, a device library that can't load on
// the JVM): a Robolectric shadow of its Java front jniinterface.VideoConvert, named in the host's settings
// (robolectric.properties), so that every run has it. It plays and draws nothing; a conversion hands back the
// recorded clip unchanged: its callers give the output path first and the source clips as the fifth argument.
package com.renrelor.video.standin;

import com.renrelor.video.jniinterface.VideoConvert;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(VideoConvert.class)
public class ShadowVideoConvert {

    @Implementation
    protected void convert(String videoName, String audioName, String config, String savePath, String[] effectNames,
            String[] effectValues, long targetDuration, int fps, int rotateDegree) {
        try {
            Files.copy(Paths.get(effectNames[0]), Paths.get(videoName), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
