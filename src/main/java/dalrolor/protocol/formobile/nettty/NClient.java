/*
 * Runs a Netty TCP client whose setup, connect and send steps all execute one at a time on a
 * private HandlerThread, driven by messages posted to mWorkHandler. The constructor queues
 * MESSAGE_INIT first, so the bootstrap exists before a later connect is handled. Frames go out
 * through RequestEncoder, and replies come back through ResponseDecoder to the shared
 * NClientHandler. A reported disconnect or a failed send triggers one immediate reconnect; the
 * next failure goes to the caller's OnConnectStatusListener instead.
 */
package dalrolor.protocol.formobile.nettty;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.net.InetSocketAddress;

import dalrolor.protocol.formobile.role.SolvirenHeadRole;

/***
 * netty 客户端
 *
 *
 */
public class NClient implements NClientImpl {
    private final String TAG = NClient.class.getSimpleName();

    private Channel channel;
    private Bootstrap bootstrap;

    private String host;
    private int port;

    /**
     * Retry allowance: at 1 a reconnect may still be tried. sendReconnectMessage raises it, and a
     * queued or successful send sets it back to 1.
     */
    private int reConNUm = 1;

    private HandlerThread workThread = null;
    private Handler mWorkHandler = null;
    private NClientHandler nClientHandler = null;
    private NioEventLoopGroup group = null;

    private OnConnectStatusListener statusListener;

    private final int MESSAGE_INIT = 0x01;
    private final int MESSAGE_CONNECT = 0x02;
    /**
     * 发送数据
     */
    private final int MESSAGE_SEND = 0x03;

    public NClient() {
        init();
    }

    /**
     * 初始化操作，客户端handler和work线程
     */
    private void init() {
        workThread = new HandlerThread(NClient.class.getName());
        workThread.start();

        // Every message posted here is handled by mWorkHandlerCallback on workThread, so Netty
        // setup, connecting and writing never overlap.
        mWorkHandler = new Handler(workThread.getLooper(), mWorkHandlerCallback);
        nClientHandler = new NClientHandler();
        // This inner listener only feeds the retry logic; the caller's statusListener hears about
        // a disconnect only once the retry is used up.
        nClientHandler.setConnectStatusListener(new OnConnectStatusListener() {
            @Override
            public void onDisconnected() {
                sendReconnectMessage();
            }
        });
        mWorkHandler.sendEmptyMessage(MESSAGE_INIT);

    }

    /**
     * 工作线程
     */
    private Handler.Callback mWorkHandlerCallback = new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_INIT:
                    group = new NioEventLoopGroup();

                    bootstrap = new Bootstrap();
                    bootstrap.channel(NioSocketChannel.class);
                    bootstrap.group(group);
                    // Runs for each new channel, including each reconnect. It adds the same
                    // nClientHandler every time, but creates a fresh ResponseDecoder because the
                    // decoder keeps per-stream state.
                    bootstrap.handler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) throws Exception {
                            ChannelPipeline pipeline = ch.pipeline();
                            pipeline.addLast("encode", new RequestEncoder());
                            pipeline.addLast("decode", new ResponseDecoder());
                            pipeline.addLast(nClientHandler);
                        }
                    });
                    break;
                case MESSAGE_CONNECT:
                    try {
                        // An empty host or port 0 is only logged; no connection is attempted and
                        // no retry is queued.
                        if (TextUtils.isEmpty(host) || port == 0) {
                            throw new Exception("端口错误");
                        }

                        // sync() blocks workThread until the connect finishes, so sends queued
                        // meanwhile wait behind it; a failed connect throws and is only logged.
                        channel = bootstrap.connect(new InetSocketAddress(host, port)).sync().channel();
                        nClientHandler.setChannel(channel);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e(TAG, host + ":" + port + "连接出错");
                    }
                    break;
                case MESSAGE_SEND:
                    try {
                        SolvirenHeadRole senddata = (SolvirenHeadRole) msg.obj;
                        // Fails when the channel is missing or closed, or when the synced write
                        // throws. The frame is not resent; only a reconnect is queued.
                        if (channel != null && channel.isOpen()) {
                            channel.writeAndFlush(senddata).sync();
                            reConNUm = 1;
                        } else {
                            throw new Exception("channel -----------------------关闭");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        sendReconnectMessage();
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * 连接
     */
    @Override
    public void connect(String host, int port) {
        this.host = host;
        this.port = port;
        // Only stores the address; the connect itself runs later on workThread.
        mWorkHandler.sendEmptyMessage(MESSAGE_CONNECT);
    }

    /**
     * 发送数据
     */
    @Override
    public void send(int reqFun, SolvirenHeadRole sendData, long delayed) {
        if (sendData != null) {
            reConNUm = 1;
            Message message = new Message();
            message.what = MESSAGE_SEND;
            message.obj = sendData;
            mWorkHandler.sendMessageDelayed(message, delayed);
        }
    }

    /***
     * 重连接失败一次，
     */
    private void sendReconnectMessage() {
        // Post-increment trace: from 1 the test passes, the counter becomes 2 and a connect is
        // queued. The next failure sees 2, moves it to 3, notifies the listener and drops back to
        // 1.
        if (reConNUm++ < 2) {
            mWorkHandler.sendEmptyMessageDelayed(MESSAGE_CONNECT, 0L);
        } else {
            if (statusListener != null) {
                statusListener.onDisconnected();
            }
            reConNUm = 1;
        }
    }

    /**
     * 设置消息监听
     *
     * @param listener
     */
    @Override
    public void setDataReceiveListener(OnDataReceiveListener listener) {
        if (nClientHandler != null) {
            nClientHandler.setDataReceiveListener(listener);
        }
    }

    /**
     * 设置链接状态监听
     *
     * @param st
     */
    public void setOnConnectStatusListener(OnConnectStatusListener st) {
        this.statusListener = st;
    }

    /**
     * 判断连接是否活跃
     */
    public boolean isActive() {
        return channel != null && channel.isActive();
    }

    /**
     * 判断已建立的连接是否已断开（首次连接完成前为 false）
     */
    public boolean isDisconnected() {
        return channel != null && !channel.isActive();
    }

    /**
     * 关闭连接，释放资源
     *
     * @throws InterruptedException
     */
    public void stop() throws InterruptedException {
        // quit() discards still-queued messages, so pending sends and reconnects are dropped
        // before the channel closes.
        workThread.quit();
        try {
            if (channel != null) {
                channel.close();
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // INIT is only queued by the constructor and workThread has quit, so connecting again
        // needs a new NClient.
        group.shutdownGracefully();
        if (reConNUm == 3) {
            nClientHandler.removeAllDataReceiveListener();
        }
    }

    /**
     * 增加监听者方法
     *
     * @param listener
     */
    @Override
    public void addDataReceiveListener(OnDataReceiveListener listener) {
        if (nClientHandler != null) {
            nClientHandler.addDataReceiveListener(listener);
        }
    }

    /**
     * 移除监听者方法
     *
     * @param listener
     */
    @Override
    public void removeDataReceiveListener(OnDataReceiveListener listener) {
        if (nClientHandler != null) {
            nClientHandler.removeDataReceiveListener(listener);
        }
    }

    public void removeAllDataReceiveListener() {
        if (nClientHandler != null) {
            nClientHandler.removeAllDataReceiveListener();
        }
    }

}
