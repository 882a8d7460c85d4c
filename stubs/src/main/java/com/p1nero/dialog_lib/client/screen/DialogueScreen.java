// Stand-in for dialog_lib's DialogueScreen (not dialog_lib's code): host ops choose(index)/pick(id) stand for clicking a button; closing hands 0 to the NPC.
package com.p1nero.dialog_lib.client.screen;

import com.p1nero.dialog_lib.api.component.DialogNode;
import com.p1nero.dialog_lib.api.entity.custom.IEntityNpc;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.server.ServerLifecycleHooks;

public class DialogueScreen extends Screen {
    public final Entity npc;
    public DialogNode node;

    public DialogueScreen(Entity npc, DialogNode root) {
        super(Component.m_237119_());
        this.npc = npc;
        this.node = root;
    }

    public void choose(int index) {
        DialogNode next = node.options.get(index);
        if (next.text == null) send(next.id); else node = next;
    }

    public void pick(int id) {
        if (!reaches(node, id)) throw new IllegalArgumentException("no dialogue option " + id);
        send(id);
    }

    public void m_7379_() { send(0); }

    private static boolean reaches(DialogNode n, int id) {
        for (DialogNode c : n.options) if (c.text == null ? c.id == id : reaches(c, id)) return true;
        return false;
    }

    private void send(int id) {
        Minecraft mc = Minecraft.m_91087_();
        mc.m_91152_(null);
        ((IEntityNpc) npc).handleNpcInteraction(ServerLifecycleHooks.getCurrentServer().m_6846_().m_11259_(mc.f_91074_.m_20148_()), id);
    }
}
