/*
 * Splits the inbound stream into SolvirenHeadRole frames: a fixed-length header parsed by
 * SolvirenUtil.toSolvirenHeader, then a body of the length the header gives. As a
 * ReplayingDecoder, it reruns decode when too few bytes have arrived.
 */
package dalrolor.protocol.formobile.nettty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.CorruptedFrameException;
import io.netty.handler.codec.ReplayingDecoder;

import java.util.List;

import dalrolor.protocol.formobile.SolvirenUtil;
import dalrolor.protocol.formobile.role.SolvirenHeadRole;

public class ResponseDecoder extends ReplayingDecoder {
    private SolvirenHeadRole headRole = new SolvirenHeadRole();
    private State state = State.Header;


    @Override
    protected void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out)
            throws Exception {
        // state is only ever set to Header, so each call parses the header and falls through into
        // Body; a short read replays the header parse too.
        switch (state) {
            case Header:
                // 报文头固定23字节
                byte[] headbytes = new byte[SolvirenUtil.header_length];
                in.readBytes(headbytes);
                headRole = SolvirenUtil.toSolvirenHeader(headbytes);
            case Body:
                int bodyLen = headRole.getBodyLen();
                // A negative length, for example -1, fails the frame and ends in
                // NClientHandler.exceptionCaught.
                if (bodyLen < 0) {
                    throw new CorruptedFrameException("invalid body length: " + bodyLen);
                }
                ByteBuf bodyBuf = in.readSlice(bodyLen);
                byte[] bodybytes = new byte[bodyLen];
                bodyBuf.readBytes(bodybytes);
                headRole.setBody(bodybytes);
                out.add(headRole);
                // A fresh object for the next frame keeps the emitted one from being overwritten.
                headRole = new SolvirenHeadRole();
                state = State.Header;
                break;
            default:
        }
    }

    /**
     * For example, 10 readable bytes with len 23 gives false.
     */
    private Boolean canRead(ByteBuf in, int len) {
        int readableLen = in.readableBytes();
        if (readableLen < 0 || readableLen < len) {
            return false;
        }
        return true;
    }


    private enum State {
        Header, Body
    }
}
