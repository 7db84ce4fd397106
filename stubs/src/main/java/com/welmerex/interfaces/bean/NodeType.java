// Stand-in for the host's kinds of configuration-tree nodes (not served).
package com.welmerex.interfaces.bean;

public enum NodeType {
    LOGICFIELD, NET, SHELF, BOARD, PORT, ONT, ONT_PORT, NM
}
