// Stand-in for FML's SimpleNetworkWrapper: each message goes through toBytes, a Netty buffer with its
// discriminator, and fromBytes, then to the handler registered for the receiving side, in this process.
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.NetHandlerPlayServer;

import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public class SimpleNetworkWrapper {
    /** Message types by discriminator, and their handlers with the side they receive on. */
    public final Map<Integer, Class<? extends IMessage>> types = new LinkedHashMap<Integer, Class<? extends IMessage>>();
    private final Map<Integer, IMessageHandler> handlers = new LinkedHashMap<Integer, IMessageHandler>();
    private final Map<Integer, Side> sides = new LinkedHashMap<Integer, Side>();

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> type, int discriminator, Side side) {
        try {
            handlers.put(discriminator, handler.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        types.put(discriminator, type);
        sides.put(discriminator, side);
    }

    /** From this client's player to the server. */
    public void sendToServer(IMessage message) {
        deliver(message, Side.SERVER, new NetHandlerPlayServer(Minecraft.func_71410_x().server));
    }

    /** From the server to the player's client, when that is this client. */
    public void sendTo(IMessage message, EntityPlayerMP player) {
        if (player == Minecraft.func_71410_x().server) deliver(message, Side.CLIENT, null);
    }

    private void deliver(IMessage message, Side side, NetHandlerPlayServer handler) {
        ByteBuf buf = Unpooled.buffer();
        for (Map.Entry<Integer, Class<? extends IMessage>> e : types.entrySet()) {
            if (e.getValue() == message.getClass()) buf.writeByte(e.getKey());
        }
        message.toBytes(buf);
        int discriminator = buf.readUnsignedByte();
        if (sides.get(discriminator) != side) throw new IllegalStateException("No handler on " + side + " for " + message);
        try {
            IMessage received = types.get(discriminator).newInstance();
            received.fromBytes(buf);
            handlers.get(discriminator).onMessage(received, new MessageContext(handler, side));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
