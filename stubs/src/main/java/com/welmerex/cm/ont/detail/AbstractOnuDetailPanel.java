// Stand-in for the host's ONU detail tab (not served): the hooks an ONU detail panel implements and the call that shows an ONU.
package com.welmerex.cm.ont.detail;

import com.welmerex.interfaces.bean.ErrorCode;
import com.welmerex.interfaces.bean.cm.ont.OntBean;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

public abstract class AbstractOnuDetailPanel extends JPanel {

    protected OntBean ontBean;

    protected AbstractOnuDetailPanel() {
        super(new BorderLayout());
    }

    /** The tab title. */
    public abstract String getTitle();

    /** The tab content. */
    public abstract JComponent getContent();

    public abstract void init();

    /** True when the host refreshes the tab periodically. */
    protected abstract boolean useTimer();

    /** Loads the data of ontBean. */
    public abstract ErrorCode queryData();

    /** Called with queryData's result. */
    public abstract void endDataLoad(ErrorCode ec);

    /** True when the host loads the tab only once it is shown. */
    public abstract boolean isDelayRefresh();

    /** Forgets the ONU. */
    public void clear() {
        ontBean = null;
    }

    /** Shows the ONU: puts the content in this panel, then queryData() and endDataLoad(). Call on the EDT. */
    public void showOnt(OntBean ont) {
        ontBean = ont;
        JComponent content = getContent();
        if (content.getParent() != this) {
            removeAll();
            add(content, BorderLayout.CENTER);
        }
        endDataLoad(queryData());
        revalidate();
        repaint();
    }
}
