// Stand-in for the host client's table top component (not served): only hosts the tableColSelect bundle key.
package com.welmerex.component.tabletopcomponent;

public abstract class AbstractTableTC {
}
