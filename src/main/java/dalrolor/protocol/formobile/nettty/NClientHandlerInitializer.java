/*
 * Initializer that only fetches the pipeline and adds no handlers, so channels it sets up get no
 * codec or NClientHandler.
 */
package dalrolor.protocol.formobile.nettty;

import io.netty.channel.Channel;
import io.netty.channel.ChannelInitializer;

public class NClientHandlerInitializer extends ChannelInitializer<Channel> {
    @Override
    protected void initChannel(Channel channel) throws Exception {
        channel.pipeline();
    }
}
