// Stand-in for the host's core helpers (not served): client info, the object-tree data source, object lookups.
package com.welmerex.component.util;

import com.welmerex.component.tree.IObjectTreeManager;
import com.welmerex.component.tree.TristateMutableTreeNode;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.bean.user.ClientInfoBean;
import com.welmerex.interfaces.core.ConfigBean;
import com.welmerex.interfaces.core.ConfigTreeNode;

import java.util.List;
import java.util.Map;

import org.openide.util.Lookup;

public class CoreUtils {

    private CoreUtils() {
    }

    public static ClientInfoBean create(int id) {
        ClientInfoBean bean = new ClientInfoBean();
        bean.setId(id);
        return bean;
    }

    /** The IObjectTreeManager registered in the default Lookup. */
    public static IObjectTreeManager getIObjectTreeManager() {
        return Lookup.getDefault().lookup(IObjectTreeManager.class);
    }

    /**
     * True when the object (tree id, type) is of one of the wanted types, or holds one below it; with typeDetails
     * given, the wanted object's type detail must be in it too. cache keeps the objects already looked up by id.
     */
    public static boolean getNode(long id, NodeType type, List<NodeType> types, List<Integer> typeDetails,
            Map<Long, ConfigTreeNode> cache, IObjectTreeManager manager) {
        ConfigTreeNode cached = cache == null ? null : cache.get(id);
        ConfigBean bean = cached != null && cached.getBean().getType() == type ? cached.getBean() : null;
        if (bean == null) {
            bean = find(manager, manager.getRoot(), id, type);
            if (bean == null) {
                return false;
            }
            if (cache != null) {
                cache.put(id, new ConfigTreeNode(bean));
            }
        }
        return holds(manager, bean, types, typeDetails);
    }

    private static boolean holds(IObjectTreeManager manager, ConfigBean bean, List<NodeType> types,
            List<Integer> typeDetails) {
        if (types.contains(bean.getType())
                && (typeDetails == null || typeDetails.contains(manager.getTypeDetail(bean)))) {
            return true;
        }
        for (ConfigBean child : manager.getChildren(bean)) {
            if (holds(manager, child, types, typeDetails)) {
                return true;
            }
        }
        return false;
    }

    private static ConfigBean find(IObjectTreeManager manager, ConfigBean bean, long id, NodeType type) {
        if (bean == null) {
            return null;
        }
        if (bean.getType() == type && TristateMutableTreeNode.treeId(bean) == id) {
            return bean;
        }
        for (ConfigBean child : manager.getChildren(bean)) {
            ConfigBean found = find(manager, child, id, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
