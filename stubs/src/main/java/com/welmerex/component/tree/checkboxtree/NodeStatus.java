// Stand-in for the host's tristate node status (not served): all, none or part of a node is checked.
package com.welmerex.component.tree.checkboxtree;

public enum NodeStatus {
    ALL, NONE, HALF
}
