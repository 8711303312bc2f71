/*
 * Sizes a 224-wide panel whose height is 228 when the screen is under 320 tall, else 288.
 */
package dev.callator.gui;

public final class EncoderLayout {
    public final int width = 224;
    public final int height;
    public final boolean compact;

    public EncoderLayout(int screenWidth, int screenHeight) {
        compact = screenHeight < 320;
        height = compact ? 228 : 288;
    }
}
