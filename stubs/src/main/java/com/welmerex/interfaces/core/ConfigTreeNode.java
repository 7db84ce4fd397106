// Stand-in for the host's configuration-tree node (not served): a configuration object and its children.
package com.welmerex.interfaces.core;

import java.util.ArrayList;
import java.util.List;

public class ConfigTreeNode {

    private final ConfigBean bean;
    private final List<ConfigTreeNode> children = new ArrayList<ConfigTreeNode>();

    public ConfigTreeNode(ConfigBean bean) {
        this.bean = bean;
    }

    public ConfigBean getBean() {
        return bean;
    }

    public List<ConfigTreeNode> getChildren() {
        return children;
    }
}
