// Stand-in for the host client's context-aware action base (not served): an AbstractAction that menus and popups can use as is.
package com.welmerex.component.topcomponent;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.openide.util.ContextAwareAction;
import org.openide.util.Lookup;

public abstract class AbstractContextAwareAction extends AbstractAction implements ContextAwareAction {

    protected AbstractContextAwareAction() {
    }

    /** The action reads no context, so the same instance serves every context. */
    @Override
    public Action createContextAwareInstance(Lookup context) {
        return this;
    }
}
