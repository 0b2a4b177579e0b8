// Stand-in for Minecraft's TextComponent: a plain text message.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public class TextComponent implements Component {
    private final String text;

    public TextComponent(String text) {
        this.text = text;
    }

    /**
     * The console shows plain text, so the format is not kept.
     */
    public TextComponent m_130940_(ChatFormatting format) {
        return this;
    }

    @Override
    public String getString() {
        return text;
    }
}
