package com.cmcc.sso.dualsim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.cmcc.sso.utils.DeviceUtil;
import com.cmcc.sso.utils.ImsiUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The SIM state as the SDK reads it from the TelephonyManager, on single- and dual-SIM phones. */
@RunWith(RobolectricTestRunner.class)
public class SimStateTest {
    private Application app;
    private TelephonyManager telephony;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // the operators keep the first phone they see for the process; each test's phone is a new one
        ReflectionHelpers.setStaticField(DoubleSimOperator.class, "dualsimBase", null);
        Normal.telephonyManager = null;
    }

    @Test
    public void singleSim() {
        // One modem and one phone make a single-SIM phone: there is no dual-SIM operator.
        shadowOf(telephony).setActiveModemCount(1);
        shadowOf(telephony).setPhoneCount(1);
        shadowOf(telephony).setSubscriberId("460001234567890");
        assertNull(DoubleSimOperator.getDoubleSim(app));
        assertEquals("460001234567890", DeviceUtil.getSimImsi(app));
        // An IMSI starting 46000 gives 1; one starting 46001 gives -1.
        assertEquals(1, new ImsiUtils(app).hasCMCCIMSI());
        shadowOf(telephony).setSubscriberId("460011234567890");
        assertEquals(-1, new ImsiUtils(app).hasCMCCIMSI());

        SingleSimBase sim = SingleSimOperator.getSingleSim(app);
        // The single-SIM operator holds its own TelephonyManager, so its shadow is set up
        // separately.
        TelephonyManager simTelephony = ReflectionHelpers.getField(sim, "myTelephonyManager");
        shadowOf(simTelephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(simTelephony).setSubscriberId("460071234567890");
        // getSimInfo reads the state and IMSI that the getters below return.
        sim.getSimInfo();
        assertEquals(TelephonyManager.SIM_STATE_READY, sim.getSimState());
        assertEquals("460071234567890", sim.getImsi());
    }

    @Test
    public void dualSim() {
        shadowOf(telephony).setActiveModemCount(2);
        shadowOf(telephony).setPhoneCount(2);
        // States are set per slot; slot 1 has no SIM.
        shadowOf(telephony).setSimState(0, TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setSimState(1, TelephonyManager.SIM_STATE_ABSENT);
        DualsimBase sims = DoubleSimOperator.getDoubleSim(app);
        assertTrue(sims instanceof Normal);
        assertTrue(sims.isDoubleSim());
        assertEquals(TelephonyManager.SIM_STATE_READY, sims.getSim0State());
        assertEquals(TelephonyManager.SIM_STATE_ABSENT, sims.getSim1State());
    }
}
