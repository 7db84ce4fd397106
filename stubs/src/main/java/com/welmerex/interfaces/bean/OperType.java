// Stand-in for the host's task operation kinds (not served).
package com.welmerex.interfaces.bean;

public enum OperType {
    create, read, update, delete
}
