/*
 * Client contract that NClient implements: connecting, sending frames after a delay, registering
 * one primary and any number of extra data listeners, plus callbacks for incoming frames and lost
 * connections.
 */
package dalrolor.protocol.formobile.nettty;

import dalrolor.protocol.formobile.role.SolvirenHeadRole;

/**
 * netty 客户端
 */
public interface NClientImpl {
    // 链接
    public void connect(String host, int port);

    // 请求数据
    public void send(int reqFun, SolvirenHeadRole senddata, long delay);

    public void setDataReceiveListener(OnDataReceiveListener listener);

    //多个监听添加接口
    public void addDataReceiveListener(OnDataReceiveListener listener);

    //多个监听删除接口
    public void removeDataReceiveListener(OnDataReceiveListener listener);

    public interface OnConnectStatusListener {
        /**
         * 断开连接后
         */
        void onDisconnected();
    }

    public interface OnDataReceiveListener {
        /**
         * 数据接收
         *
         * @param funNum  功能号
         * @param headRole 数据
         */
        public void onDataReceive(int funNum, SolvirenHeadRole headRole);
    }

}
