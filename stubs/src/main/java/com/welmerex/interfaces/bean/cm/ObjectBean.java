// Stand-in for the host's task object bean (not served): one object chosen for a task (id, number, name, kind, NE).
package com.welmerex.interfaces.bean.cm;

import com.welmerex.interfaces.bean.NodeType;
import java.io.Serializable;

public class ObjectBean implements Serializable {

    private long objectId;
    private int objectNo;
    private String objectName;
    private NodeType type;
    private long neId;

    public ObjectBean() {
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public int getObjectNo() {
        return objectNo;
    }

    public void setObjectNo(int objectNo) {
        this.objectNo = objectNo;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public NodeType getType() {
        return type;
    }

    public void setType(NodeType type) {
        this.type = type;
    }

    public void setNeId(long neId) {
        this.neId = neId;
    }
}
