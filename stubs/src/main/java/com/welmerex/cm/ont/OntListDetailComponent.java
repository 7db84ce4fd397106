// Stand-in for the host's ONU list/detail view (not served): its board-view lookup and its bundle.
package com.welmerex.cm.ont;

import com.welmerex.interfaces.bean.cm.BoardViewBean;

import org.openide.util.Lookup;

public class OntListDetailComponent {

    private OntListDetailComponent() {
    }

    /** The ports of the ONU type from the IOntBoardViewProvider in the default Lookup; null when none answers. */
    public static BoardViewBean getBoardViewBean(int ontType) {
        IOntBoardViewProvider provider = Lookup.getDefault().lookup(IOntBoardViewProvider.class);
        return provider == null ? null : provider.getBoardViewBean(ontType);
    }
}
