// Stand-in for Minecraft's ChatFormatting: the formats the mod uses.
package net.minecraft;

public enum ChatFormatting {
    AQUA, BOLD, DARK_PURPLE, GRAY, GREEN, ITALIC, YELLOW
}
