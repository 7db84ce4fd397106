// Stand-in for the bus client's struct (de)serializer with return code (not served): Java serialization.
package com.welmerex.busclient;

import Ice.ByteSeqHolder;
import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import unmapi.ErrorCodeIceHolder;

public class SerializeTool {

    public SerializeTool() {
    }

    /** Encodes the return code then ice into out.value; load reads them back. */
    public void save(ByteSeqHolder out, UnmRpcReturnCODE retCode, Object ice, int p1, int p2) throws Exception {
        out.value = RawSerializeTool.write(retCode, ice);
    }

    /** Decodes the return code into errHolder and the struct into the holder's public "value" field. */
    public void load(byte[] in, ErrorCodeIceHolder errHolder, Object holder, int p1, int p2) throws Exception {
        try (ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(in))) {
            errHolder.value = (UnmRpcReturnCODE) ois.readObject();
            RawSerializeTool.setValue(holder, ois.readObject());
        }
    }
}
