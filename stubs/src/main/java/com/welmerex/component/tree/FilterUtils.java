// Stand-in for the host's logic-field filters (not served): a logic field is shown when it holds a wanted NE.
package com.welmerex.component.tree;

import com.welmerex.component.util.CoreUtils;
import com.welmerex.interfaces.bean.NodeType;
import com.welmerex.interfaces.core.ConfigBean;

import java.util.List;
import java.util.function.IntPredicate;

public class FilterUtils {

    private FilterUtils() {
    }

    /** True when the logic field holds (at any depth) at least one NE. */
    public static boolean filterLogicNode(TristateMutableTreeNode node) {
        return filterLogicNode(node, neType -> true);
    }

    /** True when the logic field holds an NE of one of these types. */
    public static boolean filterLogicNode(TristateMutableTreeNode node, List<Integer> neTypes) {
        return filterLogicNode(node, neType -> neTypes.contains(neType));
    }

    /** True when the logic field holds an NE whose type the test accepts. */
    public static boolean filterLogicNode(TristateMutableTreeNode node, IntPredicate neTypeTest) {
        return holdsNe(CoreUtils.getIObjectTreeManager(), (ConfigBean) node.getUserObject(), neTypeTest);
    }

    private static boolean holdsNe(IObjectTreeManager manager, ConfigBean bean, IntPredicate neTypeTest) {
        for (ConfigBean child : manager.getChildren(bean)) {
            if (child.getType() == NodeType.NET) {
                if (neTypeTest.test(manager.getTypeDetail(child))) {
                    return true;
                }
            } else if (child.getType() == NodeType.LOGICFIELD && holdsNe(manager, child, neTypeTest)) {
                return true;
            }
        }
        return false;
    }
}
