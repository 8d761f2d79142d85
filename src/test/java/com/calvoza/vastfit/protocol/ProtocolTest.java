/*
 * Checks the packet framing and payload parsers that the receive path uses. A message is built
 * with ProtocolUtils and read back with ProtocolDeviceToApp: packet count, packet indices, header
 * fields, payload and CRC. Sync records, sleep stages and the sport-type string in device info are
 * parsed from hand-written byte arrays.
 */
package com.calvoza.vastfit.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calvoza.vastfit.entity.health.sleep.SleepInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The frame rules the receive path rests on. */
@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {

    @Test
    public void aLongMessageIsLaidOutInIndexedPacketsAndReadBack() {
        // Each payload byte equals its position, so a misplaced byte changes both the payload
        // comparison and the CRC.
        byte[] payload = new byte[100];
        for (int i = 0; i < payload.length; i++) {
            payload[i] = (byte) i;
        }
        byte[] message = ProtocolUtils.buildMessage(1, 9, 6, payload);
        // 8 bytes in the first packet, 18 in each follow-up: 6 follow-ups
        assertEquals(6, ProtocolDeviceToApp.getPacketCount(message));
        // Worked sizes: 100 bytes = 8 in the first 20-byte packet plus 92 in follow-ups. That is
        // five full follow-ups of 18 and a sixth with 2, so there are six 20-byte packets plus a
        // last one of 2 index bytes and 2 payload bytes, 124 in all.
        assertEquals(6 * 20 + 2 + 2, message.length);
        for (int i = 0; i <= 6; i++) {
            // Each packet starts at a multiple of 20, so slicing from i * 20 puts packet i first
            // and its index must read back as i.
            assertEquals(i, ProtocolDeviceToApp.getPacketIndex(java.util.Arrays.copyOfRange(message, i * 20, message.length)));
        }
        // as Application reassembles: a buffer of (count + 1) * 20 bytes, zero padded
        byte[] buffer = java.util.Arrays.copyOf(message, 7 * 20);
        assertEquals(1, ProtocolDeviceToApp.getMessageType(buffer));
        assertEquals(9, ProtocolDeviceToApp.getSerialNumber(buffer));
        assertEquals(6, ProtocolDeviceToApp.getCommandId(buffer));
        // The zero padding past byte 124 must not leak into the payload, so the payload length has
        // to come from the frame and not the buffer size.
        assertTrue(java.util.Arrays.equals(payload, ProtocolDeviceToApp.getPayload(buffer)));
        assertTrue(ProtocolDeviceToApp.checkCrc(buffer));
        // Byte 50 lies inside the third packet's payload, so flipping one bit there must make the
        // CRC check fail.
        buffer[50] ^= 1;
        assertFalse(ProtocolDeviceToApp.checkCrc(buffer));
    }

    @Test
    public void syncRecordsAndSleepStagesParse() {
        // Each lookup below finds its record by key (3, 125 and 121), and each key is one of the
        // values in this array.
        byte[] sync = {3, 1, 77, 125, 1, 1, 121, 3, 1, 16, 0};
        Map<Integer, byte[]> records = ProtocolDeviceToApp.parseSyncData(sync);
        assertEquals(77, ProtocolDeviceToApp.parseBattery(records.get(3)));
        assertEquals(1, ProtocolDeviceToApp.parseTimeFormat(records.get(125)));
        assertEquals(16, ProtocolDeviceToApp.parseDistanceUnit(records.get(121)));

        List<SleepInfo> sleep = ProtocolDeviceToApp.parseSleepData(new byte[]{0, 0, 0, 60, 2, 0, 0, 1, 0, 3, 9});
        assertEquals(2, sleep.size());
        assertEquals(256, sleep.get(1).getStartTime());
        assertEquals(3, sleep.get(1).getSleepType());
    }

    /**
     * The sport types come back as a string with type 1 as the rightmost character.
     */
    @Test
    public void deviceInfoCarriesTheSportTypesTypeOneRightmost() {
        // 10 types: 1 and 9 on (bit 0 of each byte), 10 off
        assertEquals("0100000001", ProtocolDeviceToApp.parseDeviceInfo(new byte[]{(byte) 255, 1, 2, 3, 4, 10, 1, 1}).getSportType());
        // a watch that reports no sport types has none
        assertEquals("", ProtocolDeviceToApp.parseDeviceInfo(new byte[]{42, 1, 2, 3, 4}).getSportType());
    }
}
