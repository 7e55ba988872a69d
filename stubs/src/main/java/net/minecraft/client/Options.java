// Stand-in for Minecraft's Options: the client settings this project reads.
package net.minecraft.client;

public class Options {
    /** The language, such as en_us or de_de. */
    public String f_92075_ = "en_us";
}
