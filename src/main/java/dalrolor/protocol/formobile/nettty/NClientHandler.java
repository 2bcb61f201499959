/*
 * Receives decoded SolvirenHeadRole frames, passes each through SolvirenBizUtil.decoderHeadBody,
 * and hands it to listeners on the Android main thread. It keeps one primary listener plus a list
 * of extra ones. Channel errors are reported through the status listener, which NClient uses to
 * reconnect. It is marked sharable because NClient's initializer adds this single instance to the
 * pipeline of every channel it opens, and Netty refuses to add a non-sharable instance twice.
 * Reading is paused while the channel cannot accept writes.
 */
package dalrolor.protocol.formobile.nettty;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandler;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import dalrolor.protocol.formobile.SolvirenBizUtil;
import dalrolor.protocol.formobile.nettty.NClientImpl.OnConnectStatusListener;
import dalrolor.protocol.formobile.nettty.NClientImpl.OnDataReceiveListener;
import dalrolor.protocol.formobile.role.SolvirenHeadRole;

/**
 * handler
 */
@ChannelHandler.Sharable
public class NClientHandler extends ChannelInboundHandlerAdapter {
    private final String TAG = "NClientHandler";
    private OnDataReceiveListener listener;
    /**
     * Iterated in callListeners while other threads may add or remove entries; copy-on-write
     * iteration works on a snapshot and never throws ConcurrentModificationException.
     */
    private List<OnDataReceiveListener> listeners = new CopyOnWriteArrayList<OnDataReceiveListener>();
    private OnConnectStatusListener statusListener;


    private Channel channel;
    /**
     * Records that auto-read was switched off, so it is switched back on only once writability
     * returns.
     */
    private boolean autoread = true;

    public NClientHandler() {
    }

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        Log.i(TAG, "channel active");
        super.channelActive(ctx);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        Channel channel = ctx.channel();
        // Back-pressure: while outbound data is above the high-water mark, stop reading input;
        // reading resumes here or in channelWritabilityChanged.
        if (!channel.isWritable()) {
            channel.config().setAutoRead(false);
            autoread = false;
        } else {
            if (!autoread) {
                channel.config().setAutoRead(true);
                autoread = true;
            }
        }
        // Messages of any other type are not forwarded.
        if (msg instanceof SolvirenHeadRole) {
            SolvirenHeadRole role = (SolvirenHeadRole) msg;
            SolvirenBizUtil.decoderHeadBody(role);
            callListeners(role);
        }
    }

    @Override
    public void channelWritabilityChanged(ChannelHandlerContext ctx) throws Exception {
        if (ctx.channel().isWritable() && !autoread) {
            ctx.channel().config().setAutoRead(true);
            autoread = true;
        }
        super.channelWritabilityChanged(ctx);
    }

    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
        ctx.fireChannelReadComplete();
        Log.i(TAG, "channelReadComplete");
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx,
                                Throwable cause) throws Exception {
        // Any exception from the pipeline, including a decoder's CorruptedFrameException, arrives
        // here. The channel is closed before NClient is told, so its reconnect builds a new
        // channel.
        ctx.close();
        if (statusListener != null) {
            statusListener.onDisconnected();
        }
    }

    public void callListeners(final SolvirenHeadRole role) {
        //只调用一次
        if (listener != null) {
            // Listeners run on the main looper rather than the Netty I/O thread. Their exceptions
            // are swallowed, so one failing listener does not stop the others.
            Handler mHandler = new Handler(Looper.getMainLooper());
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (role != null) {
                        try {
                            listener.onDataReceive(role.getFuncNum(), role);
                        } catch (Exception e) {
                        }
                    }
                }
            });
        }
        for (final OnDataReceiveListener listener : listeners) {
            // Skipping the primary listener means one registered both ways is called once per
            // frame; null entries are skipped.
            if (listener != null && listener != this.listener) {
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (role != null) {
                            try {
                                listener.onDataReceive(role.getFuncNum(), role);
                            } catch (Exception e) {
                            }
                        }
                    }
                });
            }
        }
    }

    public void setDataReceiveListener(OnDataReceiveListener listener) {
        if (this.listener != listener) {
            this.listener = listener;
        }
    }

    public void addDataReceiveListener(OnDataReceiveListener listener) {
        // Duplicates by equals are ignored; null can be stored, but callListeners skips it.
        if (listeners.contains(listener) == false) {
            this.listeners.add(listener);
        }
    }

    public void removeDataReceiveListener(OnDataReceiveListener listener) {
        for (int i = 0; i < listeners.size(); i++) {
            OnDataReceiveListener lis = listeners.get(i);
            // Matches by identity, not equals, and removes only the first match.
            if (listener == lis) {
                listeners.remove(lis);
                break;
            }
        }
    }

    public void removeAllDataReceiveListener() {
        listeners.clear();
    }

    public void setConnectStatusListener(OnConnectStatusListener listener) {
        this.statusListener = listener;
    }


}
