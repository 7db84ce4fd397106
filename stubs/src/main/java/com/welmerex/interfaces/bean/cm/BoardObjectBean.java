// Stand-in for the host's board task object (not served).
package com.welmerex.interfaces.bean.cm;

public class BoardObjectBean extends ObjectBean {

    public BoardObjectBean() {
    }
}
