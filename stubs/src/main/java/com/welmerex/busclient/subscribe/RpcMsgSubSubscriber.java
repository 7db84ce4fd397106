// Stand-in for the bus client's topic subscriber (not served): an in-process bus, publish() delivers to listening subscribers.
package com.welmerex.busclient.subscribe;

import com.welmerex.busclient.BusClientInfo;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RpcMsgSubSubscriber {
    private static final List<RpcMsgSubSubscriber> LISTENING = new CopyOnWriteArrayList<>();

    private final RpcMsgSubProcessorBase processor;
    private final String topic;

    private RpcMsgSubSubscriber(RpcMsgSubProcessorBase processor, String topic) {
        this.processor = processor;
        this.topic = topic;
    }

    /** The client info and match id only matter to the real bus; the stand-in delivers by topic. */
    public static RpcMsgSubSubscriber Get(BusClientInfo clientInfo, RpcMsgSubProcessorBase processor, String topic, int matchId) {
        return new RpcMsgSubSubscriber(processor, topic);
    }

    public boolean startRecv(int timeout) {
        if (!LISTENING.contains(this)) {
            processor.onMapSubProcessor();
            LISTENING.add(this);
        }
        return true;
    }

    public boolean unsubscribe() {
        return LISTENING.remove(this);
    }

    /** Delivers data to every processor listening on topic; returns how many got it. */
    public static int publish(String topic, byte[] data) {
        int delivered = 0;
        for (RpcMsgSubSubscriber s : LISTENING) {
            if (s.topic.equals(topic)) {
                try {
                    s.processor.onRecv(topic, data);
                    delivered++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return delivered;
    }
}
