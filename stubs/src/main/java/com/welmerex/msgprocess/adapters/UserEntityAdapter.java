// Stand-in for the host's user-entity adapter (not served): turns the client bean into the bus client's identity.
package com.welmerex.msgprocess.adapters;

import com.welmerex.busclient.BusClientInfo;
import com.welmerex.interfaces.bean.user.ClientInfoBean;

public class UserEntityAdapter {

    private UserEntityAdapter() {
    }

    public static BusClientInfo getBusClientInfo(ClientInfoBean info) {
        return new BusClientInfo(info == null ? 0 : info.getId());
    }
}
