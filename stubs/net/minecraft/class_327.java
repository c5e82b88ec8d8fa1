// Stand-in for Minecraft's TextRenderer (class_327): nothing is drawn, so it holds nothing.
package net.minecraft;

public class class_327 {
}
