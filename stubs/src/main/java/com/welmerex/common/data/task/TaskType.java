// Stand-in for the host client's task types (not served): only the types the statistics module names.
package com.welmerex.common.data.task;

public enum TaskType {
    STATISTIC_EXPORT,
    EXPORT_CONFIG
}
