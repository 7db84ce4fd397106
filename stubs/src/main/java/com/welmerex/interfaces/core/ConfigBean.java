// Stand-in for the host's configuration-object bean (not served): the user object of the object-tree nodes.
package com.welmerex.interfaces.core;

import com.welmerex.interfaces.bean.NodeType;
import java.io.Serializable;

public class ConfigBean implements Serializable {

    private int id;
    private int netId;
    private int no;
    private NodeType type;
    private String name;

    public ConfigBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /** The id of the NE the object belongs to (its own id for an NE). */
    public int getNetId() {
        return netId;
    }

    public void setNetId(int netId) {
        this.netId = netId;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public NodeType getType() {
        return type;
    }

    public void setType(NodeType type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
