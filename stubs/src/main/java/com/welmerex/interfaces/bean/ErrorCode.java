// Stand-in for the host's error code bean (not served): a type and a code, type 0 meaning success.
package com.welmerex.interfaces.bean;

import java.io.Serializable;

public class ErrorCode implements Serializable {

    private final int type;
    private final long code;

    public ErrorCode() {
        this(0, 0);
    }

    public ErrorCode(int type, long code) {
        this.type = type;
        this.code = code;
    }

    public int getType() {
        return type;
    }

    public long getCode() {
        return code;
    }
}
