// Stand-in for the bus client's message processor base (not served): RpcMsgSubSubscriber.startRecv maps it.
package com.welmerex.busclient.subscribe;

public abstract class RpcMsgSubProcessorBase {

    public RpcMsgSubProcessorBase() {
    }

    protected abstract void onRecv(String topic, byte[] data) throws Exception;

    protected abstract void onMapSubProcessor();
}
