/*
 * Converts between app role objects and the byte bodies of the binary request/response protocol,
 * using FstKryoObjectOutput and FstKryoObjectInput over in-memory byte streams. For outgoing data,
 * packRoles builds a body and createReqPack wraps it in a request block inside a SolvirenHeadRole.
 * For incoming data, ResultObject splits a header into one RespResult and possibly null
 * RespRecords. The unpackResult overloads read a code, message and object from those bodies, and
 * the two unpack...ResponseData methods merge per-record page lists into one list, toasting the
 * server message on code -1.
 */
package com.ixterix.hxzt.util;

import android.app.Activity;

import com.ixterix.hxzt.bean.MBaseRole;
import com.ixterix.hxzt.bean.MBaseWidthPageRole;
import com.ixterix.hxzt.client.netty.ResultObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import dalrolor.protocol.formobile.client.BaseRole;
import dalrolor.protocol.formobile.client.ResultPackage;
import dalrolor.protocol.formobile.description.ProtocolDescription;
import dalrolor.protocol.formobile.role.SolvirenHeadRole;
import dalrolor.protocol.formobile.role.biz.ReqPackage;
import dalrolor.protocol.formobile.role.biz.RespRecord;
import dalrolor.protocol.formobile.role.biz.RespResult;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectInput;
import dalrolor.protocol.formobile.util.seri.FstKryoObjectOutput;

public class PackageUtils {


    /**
     * 将多个role对象打包成bytes
     *
     * @param roles
     * @return
     */
    public static byte[] packRoles(BaseRole... roles) {
        // Each role's own write() bytes are appended in argument order with no count or separator,
        // so a reader must know the role sequence. An IOException is printed and null is returned.
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            FstKryoObjectOutput out = new FstKryoObjectOutput(os);
            for (BaseRole role : roles) {
                out.write(role.write());
            }
            out.close();
            // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns
            // everything written.
            os.close();
            return os.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建请求包
     *
     * @param funNum
     * @param reqNum
     * @return
     * @throws IOException
     */
    public static SolvirenHeadRole createReqPack(int funNum, int reqNum, byte[] bodys) throws IOException {
        // bodys must be non-null, since its length is read below; funNum and reqNum go into both
        // the header and the inner block.
        SolvirenHeadRole role = new SolvirenHeadRole();
        role.setPackMarks(ProtocolDescription.packMark);
        role.setFuncNum(funNum);
        role.setRequestNum(reqNum);

        ReqPackage reqPackage = new ReqPackage();

        reqPackage.setReqfunnum(Long.valueOf(funNum));
        reqPackage.setReqnum(Long.valueOf(reqNum));
        reqPackage.setReqversion(1);
        reqPackage.setStatus((byte) 0x1F);
        reqPackage.setBodyLength(bodys.length);
        reqPackage.setBody(bodys);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        FstKryoObjectOutput out = new FstKryoObjectOutput(os);
        // The block is written in a fixed order: a leading varint 1, then the status byte,
        // function number, version, request number, body length and raw body. Any reader must
        // consume the fields in this order.
        out.writeVInt(1);
        out.writeByte(reqPackage.getStatus());
        out.writeVLong(reqPackage.getReqfunnum());
        out.writeVInt(reqPackage.getReqversion());
        out.writeVLong(reqPackage.getReqnum());
        out.writeVInt(reqPackage.getBodyLength());
        out.write(reqPackage.getBody());
        out.close();
        os.close();
        role.setBody(os.toByteArray());
        // The header length covers the whole encoded block. For example, a 5-byte bodys gives 5
        // plus the encoded size of the fields written before it.
        role.setBodyLen(role.getBody().length);
        return role;
    }

    /**
     * 抽取处理结果包
     *
     * @param result
     * @return
     * @throws IOException
     */
    public static ResultPackage unpackResult(RespResult result, MBaseRole obj) throws IOException {

        ResultPackage data = new ResultPackage();

        data.setReqnum(result.getReqfunnum());
        byte[] b = result.getBodys();

        if (b != null) {
            ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
            FstKryoObjectInput fi = new FstKryoObjectInput(in);
            // The body is laid out as a varint code, then a UTF message. Only when the code is 0
            // does obj.read parse the payload from the same stream position. A null body yields
            // code -1 with no message.
            data.setReturnCode(fi.readVInt());
            data.setMessage(fi.readStringUTF());
            if (data.getReturnCode() == 0) {

                data.setResultObject(obj.read(fi));
            }
        } else {
            data.setReturnCode(-1);
        }
        return data;
    }

    public static ResultPackage unpackResult(RespResult result) throws IOException {
        ResultPackage data = new ResultPackage();
        data.setReqnum(result.getReqfunnum());
        data.setReturnCode(result.getReturnCode());
        byte[] b = result.getBodys();

        // The code comes from the body when there is one, and is -1 otherwise. Nothing is read
        // past the message; this file calls this overload only when no records arrived and the
        // code is -1.
        if (b != null) {

            ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
            FstKryoObjectInput fi = new FstKryoObjectInput(in);
            data.setReturnCode(fi.readVInt());
            data.setMessage(fi.readStringUTF());
        } else {
            data.setReturnCode(-1);
        }
        return data;
    }

    /**
     * 抽取结果对象
     *
     * @param result
     * @param obj
     * @return
     * @throws IOException
     */
    public static ResultPackage unpackResult(RespRecord result, MBaseRole obj) throws IOException {
        ResultPackage data = new ResultPackage();
        data.setReqnum(result.getReqfunnum());

        // Record bodies have no code or message prefix, and obj.read also receives the record. The
        // object is set only if the fresh package's code reads 0; with a null body, only reqnum is
        // filled.
        byte[] b = result.getBodys();
        if (b != null) {
            ByteArrayInputStream in = new ByteArrayInputStream(result.getBodys());
            FstKryoObjectInput fi = new FstKryoObjectInput(in);
            if (data.getReturnCode() == 0) {
                data.setResultObject(obj.read(fi, result));
            }
        }
        return data;
    }

    /**
     * Unlike the rest, this is an instance method. Each record is read with a null stream, and its
     * page list is appended in record order. The result is null when there are no records.
     */
    public List<MBaseRole> unpackRespRecord(ResultObject resultObj, MBaseRole mBaseRole) {
        List<RespRecord> respRecords = resultObj.getRespRecords();
        List<MBaseRole> list = null;
        for (int i = 0; i < respRecords.size(); i++) {
            RespRecord record = respRecords.get(i);
            MBaseWidthPageRole mbpage = (MBaseWidthPageRole) mBaseRole.read(null, record);
            if (list == null) {
                list = new ArrayList<MBaseRole>();
            }
            list.addAll((List<MBaseRole>) mbpage.getResultObject());
        }
        return list;
    }

    //设置数据
    public static <T extends MBaseRole> List<T> unpackExchangeResponseData(Activity act,
                                                                           SolvirenHeadRole solvirenHeadRole, T t) {
        // With no records and code -1, the message is toasted and null is returned. With no
        // records and any other code, the result is an empty list. Otherwise every record's page
        // list is concatenated, and an IOException returns null.
        ResultObject resultObj = new ResultObject(solvirenHeadRole);
        RespResult respResult = resultObj.getRespResult();
        List<RespRecord> respRecords = resultObj.getRespRecords();
        List<T> list = new ArrayList<T>();
        try {
            if (null == respRecords) {
                if (-1L == respResult.getReturnCode()) {
                    ResultPackage resultPackage = unpackResult(respResult);
                    UiTools.showToast(resultPackage.getMessage());
                    list = null;
                }
            } else {
                for (RespRecord respRecord : respRecords) {
                    ResultPackage resultPackage = unpackResult(respRecord, t);
                    // The casts throw unless the object is an MBaseWidthPageRole holding a list of
                    // T.
                    MBaseWidthPageRole mBaseWidthPageRole = (MBaseWidthPageRole) resultPackage.getResultObject();
                    list.addAll((List<T>) mBaseWidthPageRole.getResultObject());
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    public static <T extends MBaseRole> List<T> unpackQuotationResponseData(Activity act,
                                                                             SolvirenHeadRole solvirenHeadRole, T t) {
        ResultObject resultObj = new ResultObject(solvirenHeadRole);
        RespResult respResult = resultObj.getRespResult();
        List<RespRecord> respRecords = resultObj.getRespRecords();
        try {
            // Unlike unpackExchangeResponseData, this stays null whenever no records arrive,
            // whatever the code. Records are parsed by t.read with a null stream rather than
            // through unpackResult.
            List<T> list = null;
            if (null == respRecords) {
                if (-1L == respResult.getReturnCode()) {
                    ResultPackage resultPackage = unpackResult(respResult);
                    UiTools.showToast(resultPackage.getMessage());
                }
            } else {
                list = new ArrayList<T>();

                for (RespRecord respRecord : respRecords) {
                    MBaseWidthPageRole mbpage = (MBaseWidthPageRole) t.read(null, respRecord);
                    list.addAll((List<T>) mbpage.getResultObject());
                }
            }
            return list;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
