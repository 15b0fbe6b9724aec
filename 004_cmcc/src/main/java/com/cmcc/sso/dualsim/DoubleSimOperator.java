/*
 * Picks one dual-SIM implementation on first use and caches it in a static field. MTK is checked
 * first, then Samsung, then Qualcomm, then Normal. On a Samsung device, Normal is used instead
 * when both SIM states stay at -1.
 */
package com.cmcc.sso.dualsim;

import android.content.Context;

/**
 * 双卡操作类
 */
public final class DoubleSimOperator {
    
    private static DualsimBase dualsimBase = null;
    
    public static DualsimBase getDoubleSim(Context mContext){
        
        // A non-null result is kept for the life of the process, so later calls skip the probes.
        if(dualsimBase == null){
            if(MTKDualsim.isMTKDualSystem(mContext)){
                dualsimBase = new MTKDualsim(mContext);
            }else if(SamsungDualsim.isSamsungDualSystem()){
                dualsimBase = new SamsungDualsim(mContext);
                
                //两张卡状态都无法获取时，改用Normal的方式获取双卡信息
    			if(dualsimBase.getSim0State() == -1 && dualsimBase.getSim1State() == -1 && Normal.isDualSim(mContext)){
    				// Both states still at -1 means nothing could be read through Samsung.
    				dualsimBase = new Normal(mContext);
                }
            }else if(QualcommDualsim.isQualcommDualSystem(mContext)){
                dualsimBase = new QualcommDualsim(mContext);
            }else if(Normal.isDualSim(mContext)){
            	dualsimBase = new Normal(mContext);
            }
        }
        
        // When no probe matches this is null. Because null is not cached, every later call probes
        // again.
        return dualsimBase;
    }

}
