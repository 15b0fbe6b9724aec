/*
 * Drives native camera capture and keeps a table of up to 16 running captures, indexed by the slot
 * that getIndexById returns for a camera id. start fills a slot only after the native open
 * succeeds. stop and stopAll clear slots and report each stopped id through
 * ZmfVideo.onCaptureDidStop. Enhancement requests are turned into JSON text and handed to Zmf.
 */
package com.zenrimex.cmcc.app.zmf;

import android.content.Context;
import android.hardware.Camera;

import org.json.JSONObject;

class CamDrv extends VideoCapture {
    
    /**
     * Slot i holds the id of the capture running on native index i, or null when idle. A non-null
     * slot is what marks a capture as started.
     */
    private String [] _devices = new String[16];

    CamDrv(Context context) {
        super(context);
    }

    static native int camdrvInit(String libDir, int sdkVersion);
    static native int camdrvOrientAngle(int index);
    static native int camdrvRotateAngle(int index, int angle);
    static native int camdrvTerm();
    private static native int camdrvOpen(String id, int index, int reverse, int angle, int width, int height, int framerate);
    private static native int camdrvStop(int index);
    
    @Override
    int start(String id, int width, int height, int fps) {
       int index = getIndexById(id);
       if (index < 0 || index >= _devices.length || _devices[index] != null) {
           ZmfVideo.logError("video capture alread start!");
           return -1;
       }

       // getOrient fills orient[0] with the camera facing and orient[1] with its angle.
       // Front-facing cameras are passed as reverse = 1 and all others as -1.
       int[] orient = new int[3];
       getOrient(id, orient);
       boolean reverse = (orient[0] == Camera.CameraInfo.CAMERA_FACING_FRONT);
       int angle = orient[1];
       
       int ret = camdrvOpen(id, index, reverse ? 1 : -1, angle, width, height, fps);
       if (ret < 0) {
           ZmfVideo.logError("camdrvOpen failed!");
           return ret;
       }
           
       _devices[index] = id;
       return 0;
    }

    @Override
    int stop(String id) {
        int index = getIndexById(id);
        if (index < 0 || index >= _devices.length || _devices[index] == null) {
            ZmfVideo.logError("video capture alread stop!");
            return -1;
         }

        // The slot is cleared and the stop reported whatever camdrvStop returns. Its result is
        // only passed back to the caller.
        int ret = camdrvStop(index);
        _devices[index] = null; 
        ZmfVideo.onCaptureDidStop(id);

        return ret;
    }
    
    @Override
    int stopAll() {
       // Native stop results are ignored and 0 is returned.
       for (int i = 0; i < _devices.length; i++) {
          if (_devices[i] != null) {
              camdrvStop(i);
              ZmfVideo.onCaptureDidStop(_devices[i]);
              _devices[i] = null; 
           }
       }
       
       return 0;
    }

    @Override
    int rotate(String id, int angle) {
        int index = getIndexById(id);
        // Unlike start and stop, rotate does not require the slot to be in use.
        if (index < 0 || index >= _devices.length) {
            return -1;
        }
        
        return camdrvRotateAngle(index, angle);
    }

    @Override
    int effect(int effect, JSONObject setting, Object[] outResult) {
        String settingJson = "";
        // A null setting skips serialisation and forwards the initial string unchanged.
        if (setting != null) {
            settingJson = setting.toString();
        }
        
        return Zmf.onCaptureEnhance(effect, settingJson);
    }

}
