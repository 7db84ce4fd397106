// Stand-in for the host's tree-search options (not served): which found objects a TreeToolBar search accepts.
package com.welmerex.component.tree.search;

import com.welmerex.component.tree.IConfigTreeNodeFilter;

public class SearchParm {

    private IConfigTreeNodeFilter nodeFilter;
    private boolean searchNe = true;

    public SearchParm() {
    }

    public IConfigTreeNodeFilter getNodeFilter() {
        return nodeFilter;
    }

    public void setNodeFilter(IConfigTreeNodeFilter nodeFilter) {
        this.nodeFilter = nodeFilter;
    }

    public boolean isSearchNe() {
        return searchNe;
    }

    /** false: NEs are not searched, only the other objects (logic fields...). */
    public void setSearchNe(boolean searchNe) {
        this.searchNe = searchNe;
    }
}
