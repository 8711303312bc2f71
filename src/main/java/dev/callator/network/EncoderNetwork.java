/*
 * Sets up the mod's message channel and moves client encoder requests from the network thread onto
 * the server thread. RequestHandler wraps each request in a Runnable on a shared queue, and the
 * tick handler drains that queue at the end of server ticks. An atomic counter tracks the queue's
 * size so the 512-entry cap holds across both threads. Catalog pages go the other way and are
 * handed to the proxy.
 */
package dev.callator.network;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import dev.callator.CallaTor;
import dev.callator.gui.EncoderContainer;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.entity.player.EntityPlayerMP;

public final class EncoderNetwork {
    /**
     * Null until initialize runs, so initialize must be called before any message is sent.
     */
    public static SimpleNetworkWrapper channel;

    // Requests arrive on the network thread; they are queued and run on the server tick.
    private static final ConcurrentLinkedQueue<Runnable> pending = new ConcurrentLinkedQueue<Runnable>();
    private static final AtomicInteger queued = new AtomicInteger();

    public static void initialize() {
        channel = NetworkRegistry.INSTANCE.newSimpleChannel("callator");
        // Discriminators 0 and 1 pair each message type with its handler and receiving side.
        channel.registerMessage(RequestHandler.class, EncoderRequest.class, 0, Side.SERVER);
        channel.registerMessage(CatalogHandler.class, CatalogPage.class, 1, Side.CLIENT);
        FMLCommonHandler.instance().bus().register(new EncoderNetwork());
    }

    public static final class RequestHandler implements IMessageHandler<EncoderRequest, IMessage> {
        @Override
        public IMessage onMessage(EncoderRequest request, MessageContext context) {
            final EntityPlayerMP player = context.getServerHandler().field_147369_b;
            // The increment reserves a place first; if that pushes the count past 512, it is
            // undone and the request is dropped without any reply.
            if (queued.incrementAndGet() > 512) {
                queued.decrementAndGet();
                return null;
            }

            pending.add(new Runnable() {
                @Override
                public void run() {
                    // These checks run when the queue is drained, not when the request arrives, so
                    // a request is dropped if the player's open container has changed in between.
                    if (player.field_70128_L || !(player.field_71070_bA instanceof EncoderContainer)) {
                        return;
                    }

                    final EncoderContainer container = (EncoderContainer) player.field_71070_bA;
                    if (container.field_75152_c == request.window && container.func_75145_c(player)) {
                        container.handleRequest(player, request);
                    }
                }
            });
            return null;
        }
    }

    public static final class CatalogHandler implements IMessageHandler<CatalogPage, IMessage> {
        @Override
        public IMessage onMessage(CatalogPage page, MessageContext context) {
            CallaTor.proxy.acceptCatalog(page);
            return null;
        }
    }

    @SubscribeEvent
    public void tick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        // A per-tick budget bounds the work done each tick while preserving FIFO order.
        for (int i = 0; i < 256; i++) {
            final Runnable request = pending.poll();
            if (request == null) {
                break;
            }

            // Decrementing before run keeps the counter in step with the queue even if run throws.
            queued.decrementAndGet();
            request.run();
        }
    }
}
