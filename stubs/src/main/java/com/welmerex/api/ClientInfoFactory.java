// Stand-in for the host's factory of client-info beans (not served).
package com.welmerex.api;

import com.welmerex.interfaces.bean.user.ClientInfoBean;

public class ClientInfoFactory {

    private ClientInfoFactory() {
    }

    public static ClientInfoBean create(int id) {
        ClientInfoBean bean = new ClientInfoBean();
        bean.setId(id);
        return bean;
    }
}
