// Stand-in for the host's object-selection dialog (not served): a modal tree of logic fields and NEs (PON boards for ONU WAN/ACL).
package com.welmerex.cm.tree;

import com.welmerex.component.tree.AlmTreeRender;
import com.welmerex.component.tree.ChoosedAllTree;
import com.welmerex.component.tree.FilterBean;
import com.welmerex.component.tree.ITreeNodeFilter;
import com.welmerex.component.tree.TristateMutableTreeNode;
import com.welmerex.component.util.CoreUtils;
import com.welmerex.interfaces.bean.NodeType;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.tree.TreeNode;


public class SelectObjectDialog extends AbstractObjectSelectDialog {

    private final boolean boardLevel;

    /**
     * neIds / neOnuMap: the NEs chosen last time and, for ONU WAN/ACL, their chosen boards (NE id -> board ids).
     * acceptNeTypes: the NE types offered (null: all).
     */
    public SelectObjectDialog(Frame owner, String title, List<Integer> neIds, List<Integer> acceptNeTypes,
            Map<Integer, List<Integer>> neOnuMap, SelectObjNodeType nodeType) {
        super(owner, title, createTree(acceptNeTypes, isBoardLevel(nodeType)), null);
        this.boardLevel = isBoardLevel(nodeType);
        preselect(neIds, neOnuMap == null ? Collections.<Integer, List<Integer>>emptyMap() : neOnuMap);
    }

    private static boolean isBoardLevel(SelectObjNodeType nodeType) {
        return nodeType == SelectObjNodeType.RESSTAT_ONUWAN_TYPE
                || nodeType == SelectObjNodeType.RESSTAT_ONUACLPROFILE_TYPE;
    }

    private static ChoosedAllTree createTree(final List<Integer> acceptNeTypes, boolean boardLevel) {
        ITreeNodeFilter filter = ponFilter(acceptNeTypes, NodeType.BOARD);
        List<NodeType> showTypes = boardLevel
                ? Arrays.asList(NodeType.LOGICFIELD, NodeType.NET, NodeType.SHELF, NodeType.BOARD)
                : Arrays.asList(NodeType.LOGICFIELD, NodeType.NET);
        FilterBean filterBean = new FilterBean(filter, Arrays.asList(boardLevel ? NodeType.BOARD : NodeType.NET),
                null, null, null, true, showTypes, null);
        filterBean.setToNeLevel(!boardLevel);
        return new ChoosedAllTree(CoreUtils.getIObjectTreeManager(), new AlmTreeRender(false), filterBean);
    }

    private void preselect(List<Integer> neIds, Map<Integer, List<Integer>> neOnuMap) {
        Set<Long> nes = new HashSet<Long>();
        Set<Long> boards = new HashSet<Long>();
        Set<Long> boardNes = new HashSet<Long>();
        for (Integer neId : neIds) {
            if (boardLevel && neOnuMap.containsKey(neId)) {
                boardNes.add(neId.longValue());
                for (Integer boardId : neOnuMap.get(neId)) {
                    boards.add(boardId.longValue());
                }
            } else {
                nes.add(neId.longValue());
            }
        }
        treeManager.batchExpandNeNode(boardNes, true);
        List<TristateMutableTreeNode> hits = new ArrayList<TristateMutableTreeNode>();
        Enumeration<TreeNode> en = treeManager.getRoot().breadthFirstEnumeration();
        while (en.hasMoreElements()) {
            TristateMutableTreeNode node = (TristateMutableTreeNode) en.nextElement();
            if ((node.getType() == NodeType.NET && nes.contains(node.getId()))
                    || (node.getType() == NodeType.BOARD && boards.contains(node.getId()))) {
                hits.add(node);
            }
        }
        treeManager.batchSelectObjs(hits);
    }

    @Override
    void ok() {
        if (boardLevel) {
            loadCheckedNes();
        }
        List<Integer> selectedNes = new ArrayList<Integer>();
        Map<Integer, List<Integer>> neBoardMap = new HashMap<Integer, List<Integer>>();
        Enumeration<TreeNode> en = treeManager.getRoot().breadthFirstEnumeration();
        while (en.hasMoreElements()) {
            TristateMutableTreeNode node = (TristateMutableTreeNode) en.nextElement();
            if (!node.isChecked()) {
                continue;
            }
            if (node.getType() == NodeType.NET) {
                selectedNes.add((int) node.getId());
            } else if (node.getType() == NodeType.BOARD) {
                int neId = (int) ancestor(node, NodeType.NET).getId();
                neBoardMap.computeIfAbsent(neId, k -> new ArrayList<Integer>()).add((int) node.getId());
            }
        }
        if (boardLevel && !checkSelectedBoardNes(neBoardMap)) {
            return;
        }
        if (!checkSelectedNes(selectedNes)) {
            return;
        }
        setOkClicked();
        freshData(selectedNes, neBoardMap);
        dispose();
    }

    /** Returning false keeps the dialog open. */
    protected boolean checkSelectedNes(List<Integer> selectedNes) {
        return true;
    }

    /** ONU WAN/ACL only: the chosen boards per NE; returning false keeps the dialog open. */
    protected boolean checkSelectedBoardNes(Map<Integer, List<Integer>> selectNeOnuMap) {
        return true;
    }

    /** Called on OK after the checks accepted the choice. */
    protected void freshData(List<Integer> selectedNes, Map<Integer, List<Integer>> selectNeOnuMap) {
    }
}
