// Stand-in for dialog_lib's StreamDialogueScreenBuilder (not dialog_lib's code).
package com.p1nero.dialog_lib.client.screen.builder;

import com.p1nero.dialog_lib.api.component.DialogNode;
import com.p1nero.dialog_lib.client.screen.DialogueScreen;
import net.minecraft.world.entity.Entity;

public class StreamDialogueScreenBuilder {
    private final Entity entity;

    public StreamDialogueScreenBuilder(Entity entity, String modId) { this.entity = entity; }

    public DialogueScreen buildWith(DialogNode root) { return new DialogueScreen(entity, root); }
}
