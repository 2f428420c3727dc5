// Stand-in for Flutter's BasicMessageChannel (kind 25), kept under its obfuscated ads name; kind 4 is the client-metrics builder holder.
package com.google.android.gms.internal.ads;

import android.util.Log;

import java.nio.ByteBuffer;

import messaging.BinaryMessenger;
import messaging.MessageCodec;
import messaging.MessageHandler;
import messaging.ReplyListener;
import tasks.TaskQueue;

public class nd {
    public final int kind;
    public BinaryMessenger messenger;
    public String name;
    public MessageCodec codec;
    public TaskQueue queue;
    public Object Y;
    public Object Z;
    public Object c0;
    public Object d0;

    public nd(BinaryMessenger messenger, String name, MessageCodec codec, TaskQueue queue, int kind, boolean marker) {
        this.kind = kind;
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
        this.queue = queue;
    }

    public nd(int kind, boolean marker) {
        this.kind = kind;
    }

    public void x(MessageHandler handler) {
        if (handler == null) {
            messenger.setHandler(name, null, queue);
            return;
        }
        messenger.setHandler(name, (message, reply) -> {
            try {
                handler.onMessage(codec.decodeMessage((ByteBuffer) message), answer -> reply.reply(codec.encodeMessage(answer)));
            } catch (RuntimeException e) {
                Log.e("BasicMessageChannel#" + name, "Failed to handle message", e);
                reply.reply(null);
            }
        }, queue);
    }

    public void send(Object message, ReplyListener callback) {
        messenger.send(name, codec.encodeMessage(message), callback == null ? null : answer -> callback.reply(codec.decodeMessage(answer)));
    }
}
