/*
 * Keeps one shared quotation connection and fails over between up to three configured addresses.
 * The constructor connects to the configured quotation address and registers a disconnect
 * listener. Each disconnect increments count and calls connect, which moves to the backup address
 * and then the third. After the third drop the counter resets, the client is stopped and the
 * static instance is cleared, so the next getInstance builds a fresh client. sendQuotationData
 * replaces a disconnected client before each send.
 */
package com.ixterix.hxzt.client.netty;

import android.util.Log;

import com.ixterix.hxzt.api.Api;
import com.ixterix.hxzt.app.AppContext;
import com.ixterix.hxzt.util.PackageUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.nettty.NClient;
import dalrolor.protocol.formobile.nettty.NClientImpl;

public class NettyClient {

    private static NettyClient instance;

    private NClient quotationNClient;

    /**
     * Selects the address that connect uses: 1 is main, 2 backup, 3 third. The listener keeps it
     * within 1–3, and onErr sets it back to 1.
     */
    private int count = 1;

    private ConnectStatus status = ConnectStatus.connected;

    private NettyClient() {
        quotationNClient = new NClient();
        init();
    }

    public static NettyClient getInstance() {
        NettyClient client = instance;
        if (client == null) {
            client = new NettyClient();
            instance = client;
        }
        return client;
    }

    /**
     * 连接NettyServer
     */
    public void connect() {

        Log.e("NettyClient", "count = " + count);
        // The first disconnect after init already moves count to 2, so case 1 runs only after a
        // reset, as in sendQuotationData. Any other value connects nothing.
        switch (count) {
            case 1://连接主行情ip地址
                quotationNClient.connect(AppContext.getInstance().getCusNetwork().getQuotaIP(), Integer.valueOf(AppContext.getInstance().getCusNetwork().getQuotaPort()));
                break;
            case 2://连接备份行情ip地址
                quotationNClient.connect(AppContext.getInstance().getCusNetwork().getQuotaIP2(), Integer.valueOf(AppContext.getInstance().getCusNetwork().getQuotaPort2()));
                break;
            case 3://连接第三个行情地址
                quotationNClient.connect(AppContext.getInstance().getCusNetwork().getQuotaIP3(), Integer.valueOf(AppContext.getInstance().getCusNetwork().getQuotaPort3()));
                break;
        }

    }

    /**
     * 断开服务
     */
    public void NettyClose() {
        // This only drops references and does not stop the client; the next getInstance constructs
        // and connects a new one.
        if (instance != null) {
            quotationNClient = null;
            instance = null;
        }
    }

    /**
     * 初始化链接
     */
    public void init() {
        quotationNClient.connect(AppContext.getInstance().getConnectConfigQuotationIp(), Integer.valueOf(AppContext.getInstance().getConnectConfigQuotatinProt()));
        quotationNClient.setOnConnectStatusListener(new NClientImpl.OnConnectStatusListener() {
            @Override
            public void onDisconnected() {
                // Trace: the first drop sets count to 2 and tries the backup, the second sets 3
                // and tries the third, and the third calls onErr, which resets count to 1, and
                // then stops the client.
                if (count < 3) {
                    Log.e("NettyClient" , "计数器+1 = " + (count + 1));
                    count++;
                    connect();
                } else {
                    onErr(ConnectStatus.serverConErr);
                    try {
                        if(quotationNClient != null){
                            quotationNClient.stop();
                        }
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    instance = null;
                }
            }
        });//主备行情的处理

    }

    /**
     * 发送行情
     *
     * @param funNum
     * @param reqNum
     * @param roles
     * @return
     */
    public Boolean sendQuotationData(int funNum, int reqNum, BaseRole... roles) {
        //当ip为空的时候重新链接
        if(AppContext.getInstance().getCusNetwork().getQuotaIP().equals("")){
            // With no main address, the counter returns to the main slot before Api.getClientIP
            // and connect run.
            count = 1;
            Api.getClientIP();//网络配置
            connect();
        }

        // The class lock serializes the disconnect check, any rebuild, and the send among
        // concurrent callers of this method.
        synchronized (NettyClient.class){
            try {
                // Rebuilds the client once the connection it had made is lost; one still connecting
                // is left alone.
                if (connectClose()) {//判断连接是否断开
                    NettyClose();
                    getInstance();
                }
                // This goes through getInstance rather than this, because the singleton may just
                // have been replaced.
                getInstance().quotationNClient.send(reqNum, PackageUtils.createReqPack(funNum, reqNum, PackageUtils.packRoles(roles)), 0L);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        // False when send throws an IOException; otherwise true.
        return  true;

    }

    public void onErr(ConnectStatus type) {
        this.status = type;
        this.count = 1;
    }

    public NClient getQuotationClient() {
        return quotationNClient;
    }

    public static enum ConnectStatus {

        connected,//连接正常

        serverConErr,//服务端无启动

        clientConErr//客户端异常

    }

    private boolean connectClose(){
        return getInstance().quotationNClient.isDisconnected();
    }

    //比较时间
    public boolean compareConnect(String DATE1, String DATE2) {
        boolean flag = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date dt1 = sdf.parse(DATE2);
            Date dt2 = sdf.parse(DATE1);
            // True only when DATE1 is more than 60 whole seconds after DATE2. Integer division
            // drops milliseconds, so a 60.9-second gap gives 60 and false, while 61 seconds gives
            // true; an earlier DATE1 or an unparseable string gives false.
            if ((dt2.getTime() - dt1.getTime()) / 1000 > 60) {//时间间隔大于1分钟
                flag = true;
            }

        } catch (ParseException exception) {
            exception.printStackTrace();
        }
        return flag;
    }



}
