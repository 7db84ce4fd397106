// Stand-in for the host client's node visitor interface (not served): only what the statistics module calls.
package com.welmerex.component.util;

public interface ITransfer<T> {

    boolean transfer(T t);
}
