// Stand-in for the host's object-tree options (not served): filter, shown types and levels of a ChoosedAllTree.
package com.welmerex.component.tree;

import com.welmerex.interfaces.bean.NodeType;

import java.util.List;
import java.util.Map;

public class FilterBean {

    private final ITreeNodeFilter nodeFilter;
    private final Map<Long, TristateMutableTreeNode> cannotSelectMap;
    private final boolean digIn;
    private final List<NodeType> showTypes;
    private final Map<Long, TristateMutableTreeNode> cannotLazyMap;
    private boolean toNeLevel;
    private boolean showRoot;

    /**
     * canSelectTypes: the host's report of selected objects uses it; these trees let any node be checked.
     * hostOption1 / hostOption2: further host options this module always passes as null.
     * cannotSelectMap: nodes whose id is a key get no check box. showTypes: null shows all types.
     * cannotLazyMap: NE nodes whose id is a key are never loaded lazily (they stay without children).
     */
    public FilterBean(ITreeNodeFilter nodeFilter, List<NodeType> canSelectTypes, Object hostOption1,
            Map<Long, TristateMutableTreeNode> cannotSelectMap, Object hostOption2, boolean digIn,
            List<NodeType> showTypes, Map<Long, TristateMutableTreeNode> cannotLazyMap) {
        this.nodeFilter = nodeFilter;
        this.cannotSelectMap = cannotSelectMap;
        this.digIn = digIn;
        this.showTypes = showTypes;
        this.cannotLazyMap = cannotLazyMap;
    }

    public ITreeNodeFilter getNodeFilter() {
        return nodeFilter;
    }

    public Map<Long, TristateMutableTreeNode> getCannotSelectMap() {
        return cannotSelectMap;
    }

    public boolean isDigIn() {
        return digIn;
    }

    public List<NodeType> getShowTypes() {
        return showTypes;
    }

    public Map<Long, TristateMutableTreeNode> getCannotLazyMap() {
        return cannotLazyMap;
    }

    public boolean isToNeLevel() {
        return toNeLevel;
    }

    /** True: the tree ends at the NEs. */
    public void setToNeLevel(boolean toNeLevel) {
        this.toNeLevel = toNeLevel;
    }

    public boolean isShowRoot() {
        return showRoot;
    }

    public void setShowRoot(boolean showRoot) {
        this.showRoot = showRoot;
    }
}
