/*
 * Sends one NTP query over UDP and keeps the server's time together with the elapsed-realtime tick
 * at which the reply arrived, so callers can project the current time forward. getNtpTime and
 * getReferenceElapsed only mean something after requestTime has returned true.
 */
package com.brarinex.util;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class NtpClient {
    private long referenceElapsed;
    private long roundTripDelay;
    private long ntpTime;

    private long readUnsigned32(byte[] data, int index)
    {
        // Reads four bytes as an unsigned big-endian value, mapping each signed byte back to
        // 0..255: byte -1 (0xFF) becomes 128 + 127 = 255.
        int b0 = data[index];
        int b1 = data[index + 1];
        int b2 = data[index + 2];
        int b3 = data[index + 3];
        if ((b0 & 0x80) == 0x80)
            b0 = 128 + (b0 & 0x7F);
        if ((b1 & 0x80) == 0x80)
            b1 = 128 + (b1 & 0x7F);
        if ((b2 & 0x80) == 0x80)
            b2 = 128 + (b2 & 0x7F);
        if ((b3 & 0x80) == 0x80)
            b3 = 128 + (b3 & 0x7F);
        return((long) b0 << 24) + ((long) b1 << 16) + ((long) b2 << 8) + b3;
    }
    private void writeTimestamp(byte[] data, int index, long time)
    {
        long seconds = time / 1000L;
        long milliseconds = time - seconds * 1000L;
        seconds += 2208988800L; /*seconds from 1900.01.01 0:00 to 1970.01.01 0:00 */
        // write seconds
        data[index++] = (byte) (seconds >> 24);
        data[index++] = (byte) (seconds >> 16);
        data[index++] = (byte) (seconds >> 8);
        data[index++] = (byte) (seconds >> 0);
        // write fraction
        long fraction = milliseconds * 0x100000000L / 1000L;
        data[index++] = (byte) (fraction >> 24);
        data[index++] = (byte) (fraction >> 16);
        data[index++] = (byte) (fraction >> 8);

        // The lowest fraction byte is random rather than part of the time.
        data[index++] = (byte) (Math.random() * 255.0);
    }

    private long readTimestampMillis(byte[] data, int index)
    {
        long seconds = readUnsigned32(data, index);
        long fraction = readUnsigned32(data, index + 4);
        return((seconds - 2208988800L) * 1000L) + ((fraction * 1000L) / 0x100000000L);
    }

    public long getNtpTime()
    {
        return ntpTime;
    }

    public boolean requestTime(String ntpHost, int timeout)
    {
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(timeout);
            InetAddress address = InetAddress.getByName(ntpHost);
            byte[] data = new byte[48];
            DatagramPacket packet = new DatagramPacket(data, data.length, address, 123);
            // Sets leap indicator 0, version 3 and client mode 3, as an NTP client request uses.
            data[0] = 0x1B;
            // send time
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimestamp(data, 40, requestTime);
            socket.send(packet);
            socket.receive(new DatagramPacket(data, data.length));
            long responseTicks = SystemClock.elapsedRealtime();
            // Uses the monotonic tick difference, so a wall-clock change during the request does
            // not skew it.
            long responseTime = requestTime + (responseTicks - requestTicks);
            // extract the results
            long originateTime = readTimestampMillis(data, 24);
            long receiveTime = readTimestampMillis(data, 32);
            long transmitTime = readTimestampMillis(data, 40);
            // The NTP offset ((T2−T1)+(T3−T4))/2 is added to the local reply time: T1 1,000, T2
            // 1,600, T3 1,610 and T4 1,030 give offset 590 and ntpTime 1,620.
            ntpTime = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2L + responseTime;
            referenceElapsed = responseTicks;
            roundTripDelay = (responseTicks - requestTicks) - (transmitTime - receiveTime);
        } catch (Exception e) {
            // Any failure, including a receive timeout, reports false and leaves the fields from
            // any earlier call unchanged.
            return false;
        }
        finally {
            if (socket != null)
                socket.close();
        }
        return true;
    }

    public long getReferenceElapsed() {
        return referenceElapsed;
    }
}
