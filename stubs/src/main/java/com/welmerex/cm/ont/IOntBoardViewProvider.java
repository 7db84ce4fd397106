// Stand-in for the host's ONU board-view data (not served): the ports of an ONU type, registered in the default Lookup.
package com.welmerex.cm.ont;

import com.welmerex.interfaces.bean.cm.BoardViewBean;

public interface IOntBoardViewProvider {

    /** The port layout of the ONU type, null when the type is unknown. */
    BoardViewBean getBoardViewBean(int ontType);
}
