// Stand-in for the host's global local settings (not served): the table row limit, system property welmerex.table.rowLimit.
package com.welmerex.interfaces.localsetting.global;

public class GlobalLocalSetting {

    public static final String ROW_LIMIT_PROPERTY = "welmerex.table.rowLimit";
    public static final int DEFAULT_ROW_LIMIT = 10000;

    public int getTableRowLimit() {
        return Integer.getInteger(ROW_LIMIT_PROPERTY, DEFAULT_ROW_LIMIT);
    }
}
