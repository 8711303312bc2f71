// Stand-in for Minecraft 1.7.10's ChatComponentTranslation: a chat line from a language key.
package net.minecraft.util;

public class ChatComponentTranslation implements IChatComponent {
    public final String key;

    public ChatComponentTranslation(String key, Object... args) {
        this.key = key;
    }
}
