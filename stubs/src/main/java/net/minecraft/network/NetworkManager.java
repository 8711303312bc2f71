// Stand-in for Minecraft 1.7.10's NetworkManager (a parameter type only).
package net.minecraft.network;

public class NetworkManager {
}
