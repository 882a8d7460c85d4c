// Stand-in for dialog_lib's DialogNode (not dialog_lib's code): a dialogue text with its options; a leaf (no text) returns an id.
package com.p1nero.dialog_lib.api.component;

import java.util.*;
import net.minecraft.network.chat.Component;

public class DialogNode {
    public final Component text, option;
    public final List<DialogNode> options = new ArrayList<>();
    public int id = -1;

    public DialogNode(Component text) { this(text, null); }
    public DialogNode(Component text, Component option) { this.text = text; this.option = option; }

    public DialogNode addChild(DialogNode child) { options.add(child); return this; }

    public DialogNode addLeaf(Component option, int id) {
        DialogNode leaf = new DialogNode(null, option);
        leaf.id = id;
        return addChild(leaf);
    }
}
