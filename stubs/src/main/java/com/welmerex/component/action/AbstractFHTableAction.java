// Stand-in for the host client's table popup action base (not served): a context-aware action bound to a JTable.
package com.welmerex.component.action;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;

public abstract class AbstractFHTableAction extends AbstractAction implements ContextAwareAction {
    private JTable table;

    /** A new instance of the runtime class (it needs a no-argument constructor), bound to the JTable in the context. */
    @Override
    public Action createContextAwareInstance(Lookup actionContext) {
        AbstractFHTableAction action;
        try {
            action = getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot create " + getClass().getName(), ex);
        }
        action.table = actionContext == null ? null : actionContext.lookup(JTable.class);
        return action;
    }

    protected JTable getTable() {
        return table;
    }
}
