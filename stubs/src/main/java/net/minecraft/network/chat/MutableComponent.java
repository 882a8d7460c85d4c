// Stand-in for Minecraft's MutableComponent (not Mojang's code).
package net.minecraft.network.chat;

import java.util.*;
import net.minecraft.ChatFormatting;

public class MutableComponent implements Component {
    private final String text;
    private final Object[] args;

    MutableComponent(String text, Object[] args) { this.text = text; this.args = args; }

    public MutableComponent m_130940_(ChatFormatting f) { return this; }

    /**
     * Gives the key and its arguments joined by spaces; Minecraft substitutes translated text.
     */
    public String getString() {
        StringBuilder b = new StringBuilder(text);
        if (args != null) for (Object a : args) b.append(' ').append(a instanceof Component c ? c.getString() : String.valueOf(a));
        return b.toString();
    }
    public String toString() { return getString(); }
}
