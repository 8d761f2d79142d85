package com.calvoza.vastfit.stubs.watch;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the watch firmware's frame codec (no app classes used): cuts a message into
 * notification packets of at most 20 bytes and puts written packets back together.
 *
 * Packet 0: u16 index 0, u16 follow-up count, type, serial, command, u24 payload length,
 * CRC-16/CCITT-FALSE of the payload, first 8 payload bytes. Packet i: u16 index i, next 18 bytes.
 */
public class WatchCodec {

    public static final int TYPE_DATA = 1;
    public static final int TYPE_ANSWER = 4;

    public static final int ANSWER_OK = 1;
    public static final int ANSWER_BAD_FORMAT = 2;
    public static final int ANSWER_CRC_ERROR = 3;

    /** One message as the watch sees it. */
    public static class Message {
        public final int type;
        public final int serial;
        public final int command;
        public final byte[] payload;
        /** 0 when well formed, else the answer code the watch gives it. */
        public final int fault;

        Message(int type, int serial, int command, byte[] payload, int fault) {
            this.type = type;
            this.serial = serial;
            this.command = command;
            this.payload = payload;
            this.fault = fault;
        }

        public int answerCode() {
            return payload.length > 0 ? payload[0] & 0xFF : 0;
        }
    }

    public static int crc(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return crc & 0xFFFF;
    }

    public static List<byte[]> encode(int type, int serial, int command, byte[] payload) {
        List<byte[]> packets = new ArrayList<>();
        int followUps = payload.length <= 8 ? 0 : (payload.length - 8 + 17) / 18;
        ByteArrayOutputStream first = new ByteArrayOutputStream();
        int crc = crc(payload);
        int[] head = {0, 0, followUps >> 8, followUps, type, serial, command,
                payload.length >> 16, payload.length >> 8, payload.length, crc >> 8, crc};
        for (int b : head) {
            first.write(b);
        }
        int taken = Math.min(8, payload.length);
        first.write(payload, 0, taken);
        packets.add(first.toByteArray());
        for (int i = 1; i <= followUps; i++) {
            int n = Math.min(18, payload.length - taken);
            byte[] packet = new byte[2 + n];
            packet[0] = (byte) (i >> 8);
            packet[1] = (byte) i;
            System.arraycopy(payload, taken, packet, 2, n);
            taken += n;
            packets.add(packet);
        }
        return packets;
    }

    /** Collects written packets until a message is whole. */
    public static class Reassembler {
        private byte[] head;
        private ByteArrayOutputStream body;
        private int expectedIndex;
        private int followUps;

        /** The finished message, or null while packets are still missing. */
        public Message add(byte[] packet) {
            if (packet.length < 2 || packet.length > 20) {
                head = null;
                return new Message(0, 0, 0, new byte[0], ANSWER_BAD_FORMAT);
            }
            int index = ((packet[0] & 0xFF) << 8) | (packet[1] & 0xFF);
            if (index == 0) {
                if (packet.length < 12) {
                    head = null;
                    return new Message(0, 0, 0, new byte[0], ANSWER_BAD_FORMAT);
                }
                head = packet;
                followUps = ((packet[2] & 0xFF) << 8) | (packet[3] & 0xFF);
                body = new ByteArrayOutputStream();
                body.write(packet, 12, packet.length - 12);
                expectedIndex = 1;
            } else {
                if (head == null || index != expectedIndex) {
                    int serial = head == null ? 0 : head[5] & 0xFF;
                    int command = head == null ? 0 : head[6] & 0xFF;
                    head = null;
                    return new Message(TYPE_DATA, serial, command, new byte[0], ANSWER_BAD_FORMAT);
                }
                body.write(packet, 2, packet.length - 2);
                expectedIndex++;
            }
            if (expectedIndex <= followUps) {
                return null;
            }
            byte[] h = head;
            head = null;
            int length = ((h[7] & 0xFF) << 16) | ((h[8] & 0xFF) << 8) | (h[9] & 0xFF);
            int crc = ((h[10] & 0xFF) << 8) | (h[11] & 0xFF);
            byte[] all = body.toByteArray();
            int type = h[4] & 0xFF;
            int serial = h[5] & 0xFF;
            int command = h[6] & 0xFF;
            if (all.length != length) {
                return new Message(type, serial, command, all, ANSWER_BAD_FORMAT);
            }
            return new Message(type, serial, command, all, crc(all) == crc ? 0 : ANSWER_CRC_ERROR);
        }
    }
}
