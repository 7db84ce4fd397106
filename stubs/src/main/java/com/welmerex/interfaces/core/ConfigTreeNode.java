// Stand-in for the host's configuration-tree node (not served): one configuration object, as CoreUtils.getNode caches it.
package com.welmerex.interfaces.core;

public class ConfigTreeNode {

    private final ConfigBean bean;

    public ConfigTreeNode(ConfigBean bean) {
        this.bean = bean;
    }

    public ConfigBean getBean() {
        return bean;
    }
}
