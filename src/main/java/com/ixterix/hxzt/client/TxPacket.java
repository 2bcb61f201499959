/*
 * Builds and reads a binary packet made of a 15-byte header and a payload of m_wDataLen bytes held
 * in bData. To send, the constructors and setters fill the header fields, setbData copies the
 * payload and sets the length, and toByteData writes the header at fixed offsets followed by that
 * many payload bytes. To receive, toParseHead must run first on exactly 15 header bytes, because
 * it sets the length that toParseData then checks the body against.
 */
package com.ixterix.hxzt.client;

import dalrolor.protocol.formobile.util.ByteUtils;

/*
 * 通讯包基类
 */
public class TxPacket {
    public static final int             CY_P_HEAD_LEN              = 15;                //包头长度
    public static final int             CY_P_MAX_LEN               = 32768;             //包最大长度
    /**
     * This is the upper bound that setbData enforces. It is below both the bData capacity and
     * Short.MAX_VALUE, so casting an accepted length to short never wraps.
     */
    public static final int             CY_P_DATA_LEN              = 32752;             //包数据最大长度
    public static final byte            CY_PT_DBF_RECORD           = 'D';              //交易或返回结果流水
    public static final byte            CY_PT_REQUEST_N            = 'N';              //请求P+特权包 带安全认证
    public static final byte            CY_PT_REQUEST              = 'J';              //请求
    public static final byte            CY_PT_DBF_HEAD             = 'H';              //DBF文件头
    public static final byte            CY_PT_HEADRTBEAT           = 'B';              //心跳包
    public static final byte            CY_PT_RESULT               = 'A';              //返回结果数据流
    public static final byte            CY_PS_B_END                = (byte) 0x80;      //0x80 ~ 0xbf:大数据包结束标记。
    public static final byte            CY_PS_T_END                = (byte) 0x40;      //结束标记。大数据包收发成功后，不再需要重传
    public static final byte            CY_PS_ZLIB_COMPRESS        = (byte) 0x04;      //zlib 压缩
    public static final byte            CY_PS_HM_COMPRESS          = (byte) 0x02;      //历史数据压缩
    public static final byte            CY_PS_LZH_COMPRESS         = (byte) 0x08;      //LZH 压缩
    public static final byte            CY_PS_SECRET               = (byte) 0x10;      //数据中含密文

    private short                       m_wCheckSum;                                   //校验和
    private byte                        m_byPackType;                                  //包类型
    private byte                        m_byPackStatus;                                //包状态
    private short                       m_wSourceDept;                                 //源部门或源过程
    private short                       m_wTargetDept;                                 //目的部门或目的过程
    private int                         m_dwFuncNo                 = 80;               //功能号
    private byte                        m_byCzfs;                                      //操作方式
    private short                       m_wDataLen;                                    //数据包数据长度
    private String                      m_szData;                                   //发送数据
    /**
     * A fixed buffer reused by every send and receive. Only the first m_wDataLen bytes count;
     * later bytes may still hold data from earlier use.
     */
    private byte                        bData[]                    = new byte[33776];  //包数据

    //构造 用户验证数据包
    public TxPacket(String username) {
        m_szData = username;
        // The username bytes are copied into the existing buffer, so its full capacity stays
        // available for a later setbData.
        byte[] name = m_szData.getBytes();
        // The name is encoded with the platform default charset and must fit in the 33776-byte
        // buffer. Its byte count, not its character count, becomes the data length.
        System.arraycopy(name, 0, bData, 0, name.length); //设置数据信息
        //设置包头信息
        m_wCheckSum = 0;                  //校验和(0)
        m_byPackType = CY_PT_REQUEST;     //包类型
        m_wDataLen = (short) name.length;     //数据长度
        m_byCzfs = 'L';
    }

    //构造发送的对象
    public TxPacket(short wHead, byte sType, byte byStatus,
                    short sSceDept, short sTarDept, int lFunc, byte sOpf) {
        // The data length stays 0 and bData stays empty, so this packet is header-only until
        // setbData is called.
        m_wCheckSum = wHead;
        m_byPackType = sType;
        m_byPackStatus = byStatus;
        m_wSourceDept = sSceDept;
        m_wTargetDept = sTarDept;
        m_dwFuncNo = lFunc;
        m_byCzfs = sOpf;
    }

    //构造发送的对象
    public TxPacket() {
        m_wCheckSum = 0;
        m_byPackType = CY_PT_REQUEST;
        m_wDataLen = 0;
        m_byCzfs = 'L';
    }

    //获取校验和
    public short getsCheckSum() {
        return this.m_wCheckSum;
    }

    //设置校验和
    public void setsCheckSum(short sCheckSum) {
        this.m_wCheckSum = sCheckSum;
    }

    //返回包类型
    public byte getbPackType() {
        return this.m_byPackType;
    }

    //设置包类型
    public void setbPackType(byte byPackType) {
        this.m_byPackType = byPackType;
    }

    //返回包状态
    public byte getbPackStatus() {
        return this.m_byPackStatus;
    }

    //设置包状态
    public void setbPackStatus(byte byPS) {
        this.m_byPackStatus = byPS;
    }

    //返回源部门或源过程
    public short getsSourceDept() {
        return this.m_wSourceDept;
    }

    //设置源部门或源过程
    public void setsSourceDept(short sSrcTask) {
        this.m_wSourceDept = sSrcTask;
    }

    //返回目的部门或目的过程
    public short getsTargetDept() {
        return this.m_wTargetDept;
    }

    //设置目的部门或目的过程
    public void setsTargetDept(short sDesTask) {
        this.m_wTargetDept = sDesTask;
    }

    //返回功能号
    public int getlFuncNo() {
        return this.m_dwFuncNo;
    }

    //设置功能号
    public void setlFuncNo(int lRequestNo) {
        this.m_dwFuncNo = lRequestNo;
    }

    //返回操作方式
    public byte getbCzfs() {
        return this.m_byCzfs;
    }

    //设置操作方式
    public void setbCzfs(byte byCzfs) {
        this.m_byCzfs = byCzfs;
    }

    //返回数据长度
    public short getsDataLen() {
        return this.m_wDataLen;
    }

    //设置数据长度
    public void setsDataLen(short sDataLen) {
        this.m_wDataLen = sDataLen;
    }

    //返回包数据
    public byte[] getbData() {
        return bData;
    }

    //设置包数据
    public void setbData(byte[] byData) {
        // A null or oversized array clears the length instead of throwing and leaves the old
        // buffer contents in place. For example, a 40000-byte array leaves m_wDataLen at 0, so
        // toByteData then emits only the 15-byte header.
        if (byData == null || byData.length > CY_P_DATA_LEN) {
            m_wDataLen = 0;
            return;
        }
        // Bytes past the new length keep their earlier contents but are never sent, because
        // toByteData copies only m_wDataLen bytes.
        System.arraycopy(byData, 0, this.bData, 0, byData.length);
        m_wDataLen = (short) byData.length;

    }

    //清除
    public void clear() {
        // Only the checksum, type, length and operation mode are reset; status, both departments
        // and the function number keep their values.
        m_wCheckSum = 0;
        m_byPackType = CY_PT_REQUEST;
        this.m_wDataLen = 0;
        m_byCzfs = 'L';
        // Zeroing just the first byte is enough for sending, because the length is already 0.
        bData[0] = '\0';
    }

    //打包
    public byte[] toByteData() {
        // The array size is header plus payload length, so m_wDataLen 5 gives 20 bytes. The layout
        // is: checksum at 0, type 2, status 3, source 4, target 6, function number 8, operation
        // mode 12, length 13, and payload from 15.
        byte[] cmd = new byte[CY_P_HEAD_LEN + m_wDataLen];
        //将内容拷贝
        ByteUtils.putShort(cmd, m_wCheckSum, 0);
        ByteUtils.putByte(cmd, m_byPackType, 2);
        ByteUtils.putByte(cmd, m_byPackStatus, 3);
        ByteUtils.putShort(cmd, m_wSourceDept, 4);
        ByteUtils.putShort(cmd, m_wTargetDept, 6);
        ByteUtils.putInt(cmd, m_dwFuncNo, 8);
        ByteUtils.putByte(cmd, m_byCzfs, 12);
        ByteUtils.putShort(cmd, m_wDataLen, 13);
        System.arraycopy(bData, 0, cmd, CY_P_HEAD_LEN, m_wDataLen);
        return cmd;
    }

    //解析
    public boolean toParseData(byte[] data) {
        // A header that announced zero length needs no body, so any argument, even null, is
        // accepted and bData is left alone.
        if (m_wDataLen == 0) {
            return true;
        }
        // The body must match the header's length exactly. For example, a header length of 100
        // with a 99-byte array returns false and leaves bData unchanged.
        if (data == null || data.length != this.m_wDataLen) {
            return false;
        }
        System.arraycopy(data, 0, this.bData, 0, this.m_wDataLen);
        return true;
    }

    //解析 接收到的对象
    public boolean toParseHead(byte[] data) {
        byte[] cmd = new byte[CY_P_HEAD_LEN];
        if (data == null || data.length != CY_P_HEAD_LEN) {
            return false;
        }

        System.arraycopy(data, 0, cmd, 0, data.length);
        //将内容接收
        m_byPackType = ByteUtils.getByte(cmd, 2);
        m_byPackStatus = ByteUtils.getByte(cmd, 3);
        m_dwFuncNo = ByteUtils.getInt(cmd, 8);
        m_wDataLen = ByteUtils.getShort(cmd, 13);

        return true;
    }

    /**
     * Returns true when the top bit of the status byte is set. Both values are sign-extended to
     * int before the ~0x7F mask is applied. Status 0x80 gives -128 & 0xFFFFFF80 = -128, which
     * equals CY_PS_B_END, so true; 0x84 also gives -128, so true; 0x40 gives 0, so false.
     */
    public boolean hasFinishPacket() {
        return (this.m_byPackStatus & (~0x7F)) == CY_PS_B_END;
    }
}
