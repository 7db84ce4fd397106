// Stand-in for the host's object-tree data source (not served): the managed objects (logic fields, NEs, shelves, boards, ports, ONUs) as a tree.
package com.welmerex.component.tree;

import com.welmerex.interfaces.core.ConfigBean;

import java.util.List;

/**
 * Registered in the default Lookup by whatever holds the inventory. The root is the NM object (NodeType.NM);
 * below it come logic fields (which may nest), NEs, shelves, boards, ports, ONUs (NodeType.ONT) and ONU ports.
 * A port's (or ONU port's) ConfigBean carries its board's (ONU's) id as id and the port number as no.
 */
public interface IObjectTreeManager {

    /** The NM root object, null when there is no data. */
    ConfigBean getRoot();

    /** The children of an object, in display order (never null). */
    List<ConfigBean> getChildren(ConfigBean parent);

    /** NE type, board type, port type or ONU type of the object; 0 for objects without one. */
    int getTypeDetail(ConfigBean bean);
}
