// Stand-in for the bus client's padding constant passed to the (de)serializers (not served).
package com.welmerex.busclient;

public interface IIntPaddingHolder {
    int VALUE = 0;
}
