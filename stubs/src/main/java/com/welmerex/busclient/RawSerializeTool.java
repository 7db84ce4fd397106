// Stand-in for the bus client's raw struct (de)serializer (not served): Java serialization of one struct.
package com.welmerex.busclient;

import Ice.ByteSeqHolder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class RawSerializeTool {

    public RawSerializeTool() {
    }

    /** Encodes ice into out.value; RawSerializeTool.load reads it back. */
    public void save(ByteSeqHolder out, Object ice, int p1, int p2, int p3, int p4) throws Exception {
        out.value = write(ice);
    }

    /** Decodes in and sets it as the holder's public "value" field. */
    public void load(byte[] in, Object holder, int p1, int p2, int p3, int p4) throws Exception {
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(in))) {
            setValue(holder, ois.readObject());
        }
    }

    static byte[] write(Object... objects) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream oos = new ObjectOutputStream(bytes)) {
            for (Object o : objects) {
                oos.writeObject(o);
            }
        }
        return bytes.toByteArray();
    }

    static void setValue(Object holder, Object value) throws Exception {
        holder.getClass().getField("value").set(holder, value);
    }
}
