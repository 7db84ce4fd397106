// Stand-in for the host's statistic profile kinds (not served): information, numeric, logic.
package com.welmerex.interfaces.anm.statistic;

public enum ProfileType {
    INFO_STATISTIC, NUM_STATISTIC, LOGIC_STATISTIC
}
