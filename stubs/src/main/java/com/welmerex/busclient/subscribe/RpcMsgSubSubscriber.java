// Stand-in for the bus client's topic subscriber (not served): startRecv maps the processor; no message is ever delivered.
package com.welmerex.busclient.subscribe;

import com.welmerex.busclient.BusClientInfo;

public class RpcMsgSubSubscriber {

    private final RpcMsgSubProcessorBase processor;

    private RpcMsgSubSubscriber(RpcMsgSubProcessorBase processor) {
        this.processor = processor;
    }

    /** The client info, topic and match id only matter to the real bus. */
    public static RpcMsgSubSubscriber Get(BusClientInfo clientInfo, RpcMsgSubProcessorBase processor, String topic, int matchId) {
        return new RpcMsgSubSubscriber(processor);
    }

    public boolean startRecv(int timeout) {
        processor.onMapSubProcessor();
        return true;
    }

    public boolean unsubscribe() {
        return true;
    }
}
