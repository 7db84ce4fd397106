// Stand-in for the host's search-result filter (not served): accepts or rejects a found object.
package com.welmerex.component.tree;

public interface IConfigTreeNodeFilter {

    /** node is the found object: an NePropertyBean for an NE, else the node's ConfigBean. */
    boolean filterNode(Object node);
}
