/*
 * Writes a value with Java serialization into bytes and spells each byte as two letters from 'a'
 * to 'p', the high four bits first and then the low four; deserialize reverses these steps.
 */
package com.weldaza.fma.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/** Turns a serializable value into a string that preferences can keep, and back; null stands as the empty string. */
public final class ObjectSerializer {

    private ObjectSerializer() {
    }

    public static String serialize(Serializable obj) throws IOException {
        if (obj == null) return "";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(obj);
        }
        StringBuilder text = new StringBuilder();
        for (byte b : bytes.toByteArray()) {
            // For example the byte 0x3C becomes "dm", and -1 (0xFF) becomes "pp", because the
            // masks drop the sign bits.
            text.append((char) ('a' + ((b >> 4) & 0xF))).append((char) ('a' + (b & 0xF)));
        }
        return text.toString();
    }

    public static Object deserialize(String str) throws IOException, ClassNotFoundException {
        if (str == null || str.isEmpty()) return null;
        // Each pair of letters gives one byte, so an odd trailing letter is ignored.
        byte[] bytes = new byte[str.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (((str.charAt(2 * i) - 'a') << 4) + (str.charAt(2 * i + 1) - 'a'));
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes))) {
            return in.readObject();
        }
    }
}
