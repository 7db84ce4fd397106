// Stand-in for the host's base of beans shown in result windows (not served).
package com.welmerex.interfaces;

import java.io.Serializable;

public class DefaultBean implements Serializable {
}
