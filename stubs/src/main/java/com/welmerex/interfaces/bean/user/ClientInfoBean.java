// Stand-in for the host's client-info bean (not served): the id of the calling client session.
package com.welmerex.interfaces.bean.user;

import java.io.Serializable;

public class ClientInfoBean implements Serializable {

    private int id;

    public ClientInfoBean() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
