// Stand-in for Minecraft 1.7.10's ChatComponentTranslation: a chat line from a language key.
package net.minecraft.util;

public class ChatComponentTranslation implements IChatComponent {
    public final String key;

    public ChatComponentTranslation(String key, Object... args) {
        this.key = key;
    }

    /** The text the player reads. */
    @Override
    public String func_150260_c() {
        return StatCollector.func_74838_a(key);
    }
}
