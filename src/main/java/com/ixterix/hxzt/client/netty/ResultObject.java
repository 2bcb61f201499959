/*
 * Decodes a response body into one result and a list of records. unpack reads a variable-length
 * count, then for each entry reads a type byte followed by a result or record decoded by
 * SolvirenUtil.
 */
package com.ixterix.hxzt.client.netty;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.SolvirenBizUtil;
import dalrolor.protocol.formobile.SolvirenUtil;
import dalrolor.protocol.formobile.role.SolvirenHeadRole;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.role.biz.RespResult;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;

/**
 * Description: 解析返回的结果数据<br/>
 * 可在子类增加相关属性及处理逻辑 或 在子类扩展一个类似的该类。
 */
public class ResultObject {

    private RespResult respResult = null;

    private List<RespRecord> respRecords = null;

    public ResultObject() {

    }

    public ResultObject(SolvirenHeadRole headRole) {
        unpack(headRole);
    }

    public RespResult getRespResult() {
        return respResult;
    }

    public void setRespResult(RespResult respResult) {
        this.respResult = respResult;
    }

    public List<RespRecord> getRespRecords() {
        return respRecords;
    }

    public void setRespRecord(List<RespRecord> respRecords) {
        this.respRecords = respRecords;
    }

    /**
     * 对返回结果的byte[] 自行解析
     *
     * @param headRole
     */
    public void unpack(SolvirenHeadRole headRole) {
        // A null head or body leaves both fields as they were.
        if (headRole == null) {
            return;
        }
        final byte[] bodys = headRole.getBody();
        if (bodys == null || bodys.length < 0) {
            return;
        }
        try {
            final ByteArrayInputStream in = new ByteArrayInputStream(bodys);
            FstKryoObjectInput fi = new FstKryoObjectInput(in);

            int packSize = fi.readVInt();//包的个数
            byte packType;//包的类型
            for (int i = 0; i < packSize; i++) {
                packType = fi.readByte();
                if (SolvirenBizUtil.isResult(packType)) {
                    // A later result entry overwrites an earlier one, so only the last is kept.
                    respResult = SolvirenUtil.respResultDecoder(fi);
                } else if (SolvirenBizUtil.isRecord(packType)
                        || SolvirenBizUtil.isEndRecord(packType)) {
                    // The list is created at the first record, so getRespRecords stays null when
                    // there are none. A second unpack call appends to the existing list.
                    if (respRecords == null) {
                        respRecords = new ArrayList<RespRecord>();
                    }
                    RespRecord record = SolvirenUtil.respRecordDecoder(fi);
                    // Storing the type byte keeps end records distinguishable from ordinary ones
                    // after decoding.
                    record.setPackType(packType);
                    respRecords.add(record);
                }
            }
        } catch (IOException e) {
            // On a read error, any entries decoded before it remain in the fields.
            e.printStackTrace();
        }
    }

}
