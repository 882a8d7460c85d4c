// Stand-in for dialog_lib's mod class (not dialog_lib's code): its `dialogue open <id> <target>` command opens that dialogue on the target's screen.
package com.p1nero.dialog_lib;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.p1nero.dialog_lib.api.component.DialogNode;
import com.p1nero.dialog_lib.client.screen.DialogueScreen;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;

public class DialogueLib {
    public static void bootstrap() {
        MinecraftForge.EVENT_BUS.addListener((RegisterCommandsEvent e) -> e.getDispatcher().register(Commands.m_82127_("dialogue").then(Commands.m_82127_("open")
                .then(Commands.m_82129_("id", StringArgumentType.word()).then(Commands.m_82129_("target", EntityArgument.m_91466_()).executes(c -> {
                    Minecraft mc = Minecraft.m_91087_();
                    if (mc.f_91074_ == null || !mc.f_91074_.m_20148_().equals(EntityArgument.m_91474_(c, "target").m_20148_())) return 0;
                    mc.m_91152_(new DialogueScreen(null, new DialogNode(Component.m_237115_(StringArgumentType.getString(c, "id")))));
                    return 1;
                }))))));
    }
}
