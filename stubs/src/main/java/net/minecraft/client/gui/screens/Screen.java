// Stand-in for Minecraft's Screen (not Mojang's code).
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected Screen(Component title) {}
    public void m_7379_() { Minecraft.m_91087_().m_91152_(null); }
}
