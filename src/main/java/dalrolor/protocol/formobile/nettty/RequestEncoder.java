/*
 * Netty outbound encoder that turns each SolvirenHeadRole written to the channel into bytes via
 * SolvirenBizUtil.encodeHead and appends them to the output buffer.
 */
package dalrolor.protocol.formobile.nettty;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import dalrolor.protocol.formobile.SolvirenBizUtil;
import dalrolor.protocol.formobile.role.SolvirenHeadRole;

public class RequestEncoder extends MessageToByteEncoder<SolvirenHeadRole> {

    @Override
    protected void encode(ChannelHandlerContext ctx, SolvirenHeadRole headrole, ByteBuf out)
            throws Exception {
        byte[] b = SolvirenBizUtil.encodeHead(headrole);
        out.writeBytes(b);
    }

}
