package com.ixvono.core.util;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Asks an NTP server (RFC 4330, SNTP) for the time.
 */
public class SntpClient {

    private static final int NTP_PORT = 123;
    private static final int NTP_PACKET_SIZE = 48;
    private static final int TRANSMIT_TIME_OFFSET = 40;
    /**
     * Seconds from 1900 to 1970: 70 years of 365 days plus 17 leap days = 25567 days =
     * 2,208,988,800 s.
     */
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    private long mNtpTime;

    /** Asks host for the time within timeout ms; true when it answered. */
    public boolean requestTime(String host, int timeout) {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(timeout);
            byte[] buffer = new byte[NTP_PACKET_SIZE];
            buffer[0] = 0x1b; // version 3, client mode
            InetAddress address = InetAddress.getByName(host);
            long requestTime = System.currentTimeMillis();
            socket.send(new DatagramPacket(buffer, buffer.length, address, NTP_PORT));
            // The answer is read into the same buffer, over the request.
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTime = System.currentTimeMillis();
            long transmit = readTimeStamp(buffer, TRANSMIT_TIME_OFFSET);
            // Adds half the round trip, taking the reply to be as slow as the request. Example:
            // transmit 1000 ms and a round trip of 40 ms give 1020 ms.
            mNtpTime = transmit + (responseTime - requestTime) / 2;
            return true;
        } catch (IOException e) {
            // mNtpTime keeps its previous value, which is 0 before any answer.
            return false;
        }
    }

    /** The server's time from the last answer, in ms since 1970. */
    public long getNtpTime() {
        return mNtpTime;
    }

    private static long read32(byte[] b, int offset) {
        // Big-endian and unsigned; the 0xffL masks stop the sign extension of each byte.
        return ((b[offset] & 0xffL) << 24) | ((b[offset + 1] & 0xffL) << 16) | ((b[offset + 2] & 0xffL) << 8)
                | (b[offset + 3] & 0xffL);
    }

    private static long readTimeStamp(byte[] b, int offset) {
        long seconds = read32(b, offset);
        long fraction = read32(b, offset + 4);
        // The fraction counts 2^-32 s, so ×1000/2^32 gives ms. Example: 0x80000000 gives 500 ms.
        return ((seconds - OFFSET_1900_TO_1970) * 1000) + ((fraction * 1000L) / 0x100000000L);
    }
}
