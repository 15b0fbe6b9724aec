/*
 * Exposes the MtcCall session API through one shared object: each method passes its arguments
 * unchanged to the matching static MtcCall function and returns that function's result without
 * checking or converting it. The wrapper keeps no state apart from its lazily created instance, so
 * every result depends only on MtcCall and on the session ids and values the caller supplies.
 * Methods that take holder objects such as MtcNumber or MtcString hand the caller's own objects to
 * MtcCall. Because Java passes these references, anything written into them lands in the caller's
 * objects.
 */
package com.welravio.rcs.core.wrapper.impl.zenrimex;

import com.welravio.rcs.core.wrapper.CallWrapper;
import com.zenrimex.cmcc.app.lemon.MtcCall;
import com.zenrimex.cmcc.app.lemon.MtcNumber;
import com.zenrimex.cmcc.app.lemon.MtcString;

/**
 * 呼叫相关接口实现
 */
public class ZenrimexCallWrapper implements CallWrapper {
    /**
     * Private, so outside code can reach the wrapper only through getInstance; there is nothing to
     * initialise because no per-instance state exists.
     */
    private ZenrimexCallWrapper() {

    }

    /**
     * Stays null until the first getInstance call, then holds the wrapper that every later caller
     * shares.
     */
    private static ZenrimexCallWrapper sZenrimexCallInterface;

    /**
     * Builds the wrapper on the first call and returns that same object on every later call, so
     * all callers work with one instance.
     */
    public static ZenrimexCallWrapper getInstance() {
        if (sZenrimexCallInterface == null) {
            sZenrimexCallInterface = new ZenrimexCallWrapper();
        }
        return sZenrimexCallInterface;
    }

    @Override
    public int rcsSessCall(String url, Object pcookie, boolean audio, boolean video) {
        // url and pcookie go to MtcCall as they are, and the audio and video flags are forwarded
        // unchanged; any failure is reported only through the returned int.
        return MtcCall.Mtc_SessCall(url, pcookie, audio, video);
    }

    /**
     * Takes the same arguments as rcsSessCall plus pullFile and isChat, which are forwarded
     * without interpretation.
     */
    public int rcsSessCallX(String url, Object pcookie, boolean audio, boolean video, boolean pullFile, boolean isChat) {
        return MtcCall.Mtc_SessCallX(url, pcookie, audio, video, pullFile, isChat);
    }

    /**
     * code is not range-checked here, so the values accepted are whatever MtcCall accepts.
     */
    public int rcsSessAlert(int sess_id, Object pcookie, int code, boolean sdp) {
        return MtcCall.Mtc_SessAlert(sess_id, pcookie, code, sdp);
    }

    @Override
    public int rcsSessAnswer(int sess_id, Object pcookie, boolean audio, boolean video) {
        return MtcCall.Mtc_SessAnswer(sess_id, pcookie, audio, video);
    }

    @Override
    public int rcsSessTerm(int id, int code) {
        // id is the session id under another name; code is forwarded unchecked, like the answer
        // and alert methods.
        return MtcCall.Mtc_SessTerm(id, code);
    }

    @Override
    public int rcsSessHold(int sess_id) {
        return MtcCall.Mtc_SessHold(sess_id);
    }

    @Override
    public int rcsSessUnhold(int sess_id) {
        return MtcCall.Mtc_SessUnhold(sess_id);
    }

    public int rcsSessUTrsf(int sess_id, String url) {
        // Takes a url rather than a second session id, unlike rcsSessATrsf below.
        return MtcCall.Mtc_SessUTrsf(sess_id, url);
    }

    public int rcsSessATrsf(int sess_id, int sess_id_trs) {
        // Both arguments are session ids passed by position, so swapping them changes which
        // session MtcCall treats as the one being transferred.
        return MtcCall.Mtc_SessATrsf(sess_id, sess_id_trs);
    }  

    public int rcsSessDiv(int sess_id, String url) {
        return MtcCall.Mtc_SessDiv(sess_id, url);
    } 

    @Override
    public int rcsSessUpdate(int sess_id, boolean audio, boolean video) {
        return MtcCall.Mtc_SessUpdate(sess_id, audio, video);
    }    

    @Override
    public int rcsSessUpdateRsp(int sess_id, boolean accept, boolean video) {
        return MtcCall.Mtc_SessUpdateRsp(sess_id, accept, video);
    }

    public int rcsSessPickUp(String uri, String callid, Object pcookie, boolean audio, boolean video) {
        // Identifies the target by uri and callid instead of a session id; pcookie and the media
        // flags are passed on as given.
        return MtcCall.Mtc_SessPickUp(uri, callid, pcookie, audio, video);
    }
    
    public int rcsSessPickUpX(int sess_id) {
        // The session-id form of pickup: only sess_id is forwarded.
        return MtcCall.Mtc_SessPickUpX(sess_id);
    }  

    @Override
    public int rcsSessDtmf(int sess_id, int dtmf) {
        return MtcCall.Mtc_SessDtmf(sess_id, dtmf);
    }  
    
    public int rcsSessInfo(int sess_id, String info) {
        return MtcCall.Mtc_SessInfo(sess_id, info);
    }
	
    @Override
    public int rcsSessCameraAttach(int sess_id, String name) {
        return MtcCall.Mtc_SessCameraAttach(sess_id, name);
    }
    
    @Override
    public int rcsSessCameraDetach(int sess_id) {
        return MtcCall.Mtc_SessCameraDetach(sess_id);
    }    
    
    @Override
    public String rcsSessGetName(int sess_id) {
        // The String comes straight from MtcCall with no null or empty handling, so callers must
        // cope with whatever it returns.
        return MtcCall.Mtc_SessGetName(sess_id);
    }
    
    public int rcsSessFromName(String url) {
        return MtcCall.Mtc_SessFromName(url);
    }   
  
    @Override
    public int rcsSessVideoStart(int sess_id) {
        return MtcCall.Mtc_SessVideoStart(sess_id);
    }
    
    public int rcsSessVideoStop(int sess_id) {
        return MtcCall.Mtc_SessVideoStop(sess_id);
    }
    
    public int rcsSessVideoSetSend(int sess_id, int enable) {
        // enable is an int here, not a boolean as in most setters, and is forwarded without being
        // limited to any set of values.
        return MtcCall.Mtc_SessVideoSetSend(sess_id, enable);
    }
    
    public int rcsSessVideoGetSend(int sess_id) {
        return MtcCall.Mtc_SessVideoGetSend(sess_id);
    }
    
    public boolean rcsSessVideoGetSendAdvice(int sess_id) {
        return MtcCall.Mtc_SessVideoGetSendAdvice(sess_id);
    }
    
    public int rcsSessVideoGetRecv(int sess_id) {
        return MtcCall.Mtc_SessVideoGetRecv(sess_id);
    }
       
    public int rcsSessGetVideoSize(int sess_id, MtcNumber width, MtcNumber height) {
        // width and height are caller-owned holders handed to MtcCall, so any sizes written by it
        // appear in the caller's objects; the int return is MtcCall's own result.
        return MtcCall.Mtc_SessGetVideoSize(sess_id, width, height);
    }
	
	   
    public int rcsSessGetVideoRemoteSize(int sess_id, MtcNumber width, MtcNumber height) {
        return MtcCall.Mtc_SessGetVideoRemoteSize(sess_id, width, height);
    } 

    @Override
    public int rcsSessGetVideoLocalSize(int sess_id, MtcNumber width, MtcNumber height) {
        // Same holder pattern as rcsSessGetVideoSize, kept separate for the local-size query.
        return MtcCall.Mtc_SessGetVideoLocalSize(sess_id, width, height);
    }

    public int rcsSessGetVideoNetSta(int sess_id) {
        return MtcCall.Mtc_SessGetVideoNetSta(sess_id);
    } 

    public int rcsSessGetAudioNetSta(int sess_id) {
        return MtcCall.Mtc_SessGetAudioNetSta(sess_id);
    }    
    
    public int rcsSessGetState(int sess_id) {
        return MtcCall.Mtc_SessGetState(sess_id);
    }  

    @Override
    public boolean rcsSessHasVideo(int sess_id) {
        return MtcCall.Mtc_SessHasVideo(sess_id);
    } 

    public boolean rcsSessHasAudio(int sess_id) {
        return MtcCall.Mtc_SessHasAudio(sess_id);
    }

    public boolean rcsSessHasTalk(int sess_id) {
        return MtcCall.Mtc_SessHasTalk(sess_id);
    }  

    public boolean rcsSessHasHold(int sess_id) {
        return MtcCall.Mtc_SessHasHold(sess_id);
    }

    public boolean rcsSessHasHeld(int sess_id) {
        return MtcCall.Mtc_SessHasHeld(sess_id);
    }    
	   
    public int rcsSessAudioLostRatio(int sess_id) {
        return MtcCall.Mtc_SessAudioLostRatio(sess_id);
    }	

    public int rcsSessVideoLostRatio(int sess_id) {
        return MtcCall.Mtc_SessVideoLostRatio(sess_id);
    }	
 
    public int rcsSessAudioLostCount(int sess_id) {
        return MtcCall.Mtc_SessAudioLostCount(sess_id);
    }

    public int rcsSessVideoLostCount(int sess_id) {
        return MtcCall.Mtc_SessVideoLostCount(sess_id);
    } 
 
    public int rcsSessAudioRtt(int sess_id) {
        return  MtcCall.Mtc_SessAudioRtt(sess_id);
    }	

    public int rcsSessVideoRtt(int sess_id) {
        return MtcCall.Mtc_SessVideoRtt(sess_id);
    }  

    public int rcsSessAudioJitter(int sess_id) {
        return MtcCall.Mtc_SessAudioJitter(sess_id);
    }	

    public int rcsSessVideoJitter(int sess_id) {
        return MtcCall.Mtc_SessVideoJitter(sess_id);
    }
 
    public int rcsSessAudioTrafficData(int sess_id, MtcNumber size_local_send, MtcNumber size_local_recv, MtcNumber size_remote_send, MtcNumber size_remote_recv) {
        // The four holders are passed by position in the order local send, local receive, remote
        // send, remote receive, so a caller that swaps arguments gets the totals in the wrong
        // objects.
        return MtcCall.Mtc_SessAudioTrafficData(sess_id, size_local_send, size_local_recv, size_remote_send,  size_remote_recv);
    }	

    public int rcsSessVideoTrafficData(int sess_id, MtcNumber size_local_send, MtcNumber size_local_recv, MtcNumber size_remote_send, MtcNumber size_remote_recv) {
        // Same ordering rule as the audio traffic method above.
        return MtcCall.Mtc_SessVideoTrafficData(sess_id, size_local_send, size_local_recv, size_remote_send,  size_remote_recv);
    }
  
    @Override
    public boolean rcsSessPeerOfferVideo(int sess_id) {
        return MtcCall.Mtc_SessPeerOfferVideo(sess_id);
    }

    public boolean rcsSessPeerOfferAudio(int sess_id) {
        return MtcCall.Mtc_SessPeerOfferAudio(sess_id);
    }

    public boolean rcsSessGetMicMute(int sess_id) {
        return MtcCall.Mtc_SessGetMicMute(sess_id);
    }

    @Override
    public int rcsSessSetMicMute(int sess_id, boolean mute) {
        return MtcCall.Mtc_SessSetMicMute(sess_id, mute);
    }    

    public float rcsSessGetMicScale(int sess_id) {
        // Returns a float from MtcCall with no rounding or conversion.
        return MtcCall.Mtc_SessGetMicScale(sess_id);
    }

    public int rcsSessSetMicScale(int sess_id, float dB) {
        // dB is forwarded as a float without clamping.
        return MtcCall.Mtc_SessSetMicScale(sess_id,  dB);
    } 
	
    public boolean rcsSessGetSpkMute(int sess_id) {
        return MtcCall.Mtc_SessGetSpkMute(sess_id);
    }

    public int rcsSessSetSpkMute(int sess_id, boolean mute) {
        return MtcCall.Mtc_SessSetSpkMute(sess_id, mute);
    } 	

    public float rcsSessGetSpkScale(int sess_id) {
        return MtcCall.Mtc_SessGetSpkScale(sess_id);
    }

    public int rcsSessSetSpkScale(int sess_id, float dB) {
        // dB is forwarded without clamping, matching the microphone scale setter.
        return MtcCall.Mtc_SessSetSpkScale(sess_id,  dB);
    }

    public int rcsSessGetSpkVol(int sess_id) {
        return MtcCall.Mtc_SessGetSpkVol(sess_id);
    }

    public int rcsSessSetSpkVol(int sess_id, int vol) {
        // vol is passed without a range check.
        return MtcCall.Mtc_SessSetSpkVol(sess_id, vol);
    }

    public boolean rcsSessGetMixVoice(int sess_id) {
        return MtcCall.Mtc_SessGetMixVoice(sess_id);
    }

    public int rcsSessSetMixVoice(int sess_id, boolean enable) {
        return MtcCall.Mtc_SessSetMixVoice(sess_id, enable);
    } 
    
    public Object rcsSessGetCookie(int sess_id) {
        // The Object is returned exactly as MtcCall gives it, so callers must cast it to the type
        // they stored.
        return MtcCall.Mtc_SessGetCookie(sess_id);
    }

    public int rcsSessSetCookie(int sess_id, Object pcookie) {
        // pcookie is handed to MtcCall by reference.
        return MtcCall.Mtc_SessSetCookie(sess_id, pcookie);
    }  
	  
    public int rcsSessGetCallId(int sess_id, MtcString callid) {
        // callid is a caller-owned MtcString holder passed straight through.
        return MtcCall.Mtc_SessGetCallId(sess_id, callid);
    }    
      
    public int rcsSessGetPeerUri(int sess_id, MtcString peer, MtcString type) {
        // peer and type are both caller-owned holders, passed in that order.
        return MtcCall.Mtc_SessGetPeerUri(sess_id, peer, type);
    }
     
    @Override
    public int rcsSessGetPeerId(int sess_id, MtcString peer, MtcString type) {
        return MtcCall.Mtc_SessGetPeerId(sess_id, peer, type);
    }    
    	
    public boolean rcsSessPeerIsFocus(int sess_id) {
        return MtcCall.Mtc_SessPeerIsFocus(sess_id);
    }  
	
    public int rcsSessGetPartpSize(int sess_id) {
        return MtcCall.Mtc_SessGetPartpSize(sess_id);
    }    

    public int rcsSessGetPartpUri(int sess_id, int index, MtcString uri, MtcString dispname) {
        // index is not checked here against rcsSessGetPartpSize, so an index outside the range is
        // passed to MtcCall unchanged.
        return MtcCall.Mtc_SessGetPartpUri(sess_id, index, uri, dispname);
    }     
 
    public int rcsSessGetPartpStat(int sess_id, int index) {
        return MtcCall.Mtc_SessGetPartpStat(sess_id, index);
    }
 
    
    public boolean rcsSessHasOfferAnswer(int sess_id) {
        return MtcCall.Mtc_SessHasOfferAnswer(sess_id);
    } 

    public int rcsSessGetAlertInfo(int sess_id) {
        return MtcCall.Mtc_SessGetAlertInfo(sess_id);
    }    
    
    public int rcsSessGetEarlyMediaStatus(int sess_id, boolean inactive) {
        // inactive is an input flag passed by value, so this method cannot report a value back
        // through it.
        return MtcCall.Mtc_SessGetEarlyMediaStatus(sess_id, inactive);
    }  

    public int rcsSessRecMicStart(String path, short no_compress) {
        // Takes no session id; only the path and the short no_compress flag are forwarded.
        return MtcCall.Mtc_SessRecMicStart(path, no_compress);
    }

    public int rcsSessRecMicStop() {
        // Takes no arguments, matching rcsSessRecMicStart, which also has no session id.
        return MtcCall.Mtc_SessRecMicStop();
    }    

    public int rcsSessRecPlayStart(int sess_id, String path, short no_compress) {
        return MtcCall.Mtc_SessRecPlayStart(sess_id, path, no_compress);
    }    

    public int rcsSessRecPlayStop(int sess_id) {
        return MtcCall.Mtc_SessRecPlayStop(sess_id);
    } 	

    public int rcsSessRecCallStart(String path, short no_compress) {
        // Like microphone recording, this start call has no session id.
        return MtcCall.Mtc_SessRecCallStart(path, no_compress);
    }

    public int rcsSessRecCallStop() {
        return MtcCall.Mtc_SessRecCallStop();
    }

    public int rcsSessRecSndStart(int sess_id, String path, short no_compress, int time) {
        // time is forwarded unchanged together with the path and the no_compress flag.
        return MtcCall.Mtc_SessRecSndStart(sess_id, path, no_compress, time);
    }    

    public int rcsSessRecSndStop(int sess_id) {
        return MtcCall.Mtc_SessRecSndStop(sess_id);
    }	  
	  
    public String rcsSessGetAudioStat(int sess_id) {
        return MtcCall.Mtc_SessGetAudioStat(sess_id);
    }

    public String rcsSessGetVideoStat(int sess_id) {
        return MtcCall.Mtc_SessGetVideoStat(sess_id);
    }  

    public int rcsSessSetRxAgcEnable(int sess_id, boolean enable) {
        return MtcCall.Mtc_SessSetRxAgcEnable(sess_id, enable);
    }    

    public int rcsSessGetRxAgcEnable(int sess_id, MtcNumber enable) {
        // Unlike the boolean setter, this getter takes an MtcNumber holder that is passed by
        // reference, and it returns MtcCall's int result.
        return MtcCall.Mtc_SessGetRxAgcEnable(sess_id, enable);
    }    

    public int rcsSessSetRxAgcMode(int sess_id, short mode) {
        // mode is a short forwarded unchanged; the matching getter uses an MtcNumber holder
        // instead.
        return MtcCall.Mtc_SessSetRxAgcMode(sess_id, mode);
    } 
	
    public int rcsSessGetRxAgcMode(int sess_id, MtcNumber mode) {
        return MtcCall.Mtc_SessGetRxAgcMode(sess_id, mode);
    } 

    public int rcsSessSetRxAgcTarget(int sess_id, int dBFS) {
        // dBFS is an int passed without a range check.
        return MtcCall.Mtc_SessSetRxAgcTarget(sess_id, dBFS);
    }  

    public int rcsSessGetRxAgcTarget(int sess_id, MtcNumber dBFS) {
        return MtcCall.Mtc_SessGetRxAgcTarget(sess_id, dBFS);
    }    

    public int rcsSessSetRxAnrEnable(int sess_id, boolean enable) {
        return MtcCall.Mtc_SessSetRxAnrEnable(sess_id, enable);
    } 

    public int rcsSessGetRxAnrEnable(int sess_id, MtcNumber enable) {
        return MtcCall.Mtc_SessGetRxAnrEnable(sess_id, enable);
    }	 

    public int rcsSessSetRxAnrMode(int sess_id, short mode) {
        return MtcCall.Mtc_SessSetRxAnrMode(sess_id, mode);
    }

    public int rcsSessGetRxAnrMode(int sess_id, MtcNumber mode) {
        return MtcCall.Mtc_SessGetRxAnrMode(sess_id, mode);
    }


    public int rcsSessSetVadEnable(int sess_id, boolean enable) {
        return MtcCall.Mtc_SessSetVadEnable(sess_id, enable);
    }

    public int rcsSessGetVadEnable(int sess_id, MtcNumber enable) {
        return MtcCall.Mtc_SessGetVadEnable(sess_id, enable);
    }	 

    public int rcsSessSetVadMode(int sess_id, short mode) {
        return MtcCall.Mtc_SessSetVadMode(sess_id, mode);
    }	  

    public int rcsSessGetVadMode(int sess_id, MtcNumber mode) {
        return MtcCall.Mtc_SessGetVadMode(sess_id, mode);
    }	 


    public int rcsSessEnhanceColor(int sess_id, boolean enable) {
        return MtcCall.Mtc_SessEnhanceColor(sess_id, enable);
    }	  
	
    public int rcsSessArsEnableCpuCtrl(int sess_id, boolean enable) {
        return MtcCall.Mtc_SessArsEnableCpuCtrl(sess_id, enable);
    }

    public int rcsSessArsSetCupCtrlTgt(int sess_id, int target) {
        // target is forwarded unchanged.
        return MtcCall.Mtc_SessArsSetCupCtrlTgt(sess_id, target);
    }  

    public int rcsSessArsEnableBem(int sess_id, boolean enabled) {
        return MtcCall.Mtc_SessArsEnableBem(sess_id, enabled);
    }
  
    public int rcsSessArsGetVideoBitrate(int sess_id, MtcNumber bitrate) {
        // bitrate is a caller-owned holder here, while the setter below takes a plain int.
        return MtcCall.Mtc_SessArsGetVideoBitrate(sess_id, bitrate);
    }

    public int rcsSessArsSetVideoBitrate(int sess_id, int bitrate) {
        return MtcCall.Mtc_SessArsSetVideoBitrate(sess_id, bitrate);
    } 
 
    public int rcsSessRecRecvVideoStart(int sess_id, String path, short type, int share, int outSize, boolean isRecAudio) {
        // All six arguments are forwarded by position; type is a short and share and outSize are
        // ints.
        return MtcCall.Mtc_SessRecRecvVideoStart(sess_id, path, type, share, outSize, isRecAudio);
    }  

    public int rcsSessRecRecvVideoStop(int sess_id) {
        return MtcCall.Mtc_SessRecRecvVideoStop(sess_id);
    }    

    public int rcsSessRecSendVideoStart(int sess_id, String path, short type, int share, int outSize, boolean isRecAudio) {
        // Takes the same argument layout as the receive-side recording start above.
        return MtcCall.Mtc_SessRecSendVideoStart(sess_id, path, type, share, outSize, isRecAudio);
    }  

    public int rcsSessRecSendVideoStop(int sess_id) {
        return MtcCall.Mtc_SessRecSendVideoStop(sess_id);
    }
   
    public int rcsSessRenderSnapshot(int sess_id, String path) {
        // path is passed unchanged.
        return MtcCall.Mtc_SessRenderSnapshot(sess_id, path);
    }   

    public int rcsSessCaptureSnapshot(int sess_id, String path) {
        return MtcCall.Mtc_SessCaptureSnapshot(sess_id, path);
    }

    public String rcsSessGetStatDesc(int sess_id) {
        // The description String is returned exactly as MtcCall gives it.
        return MtcCall.Mtc_SessGetStatDesc(sess_id);
    }
	
    public int rcsSessCallID(int sessId, int dtmf) {
        return MtcCall.Mtc_SessDtmf(sessId, dtmf);
    }


}
