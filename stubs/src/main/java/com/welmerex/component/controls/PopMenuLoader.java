// Stand-in for the host client's popup loader (not served): a popup menu of the actions in a layer folder.
package com.welmerex.component.controls;

import java.util.List;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import org.openide.util.Utilities;
import org.openide.util.lookup.Lookups;

public class PopMenuLoader {
    /**
     * The actions registered under the layer folder path (null entries become separators); context-aware
     * actions get the table in their context lookup. needTemplate is accepted as the callers pass it; there
     * is no template menu here. A null or empty path gives an empty menu.
     */
    public static JPopupMenu getPopupMenuByPath(String path, JTable table, boolean needTemplate) {
        if (path == null || path.isEmpty()) {
            return new JPopupMenu();
        }
        List<? extends Action> actions = Utilities.actionsForPath(path);
        return Utilities.actionsToPopup(actions.toArray(new Action[0]), Lookups.singleton(table));
    }
}
