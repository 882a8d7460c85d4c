// Stand-in for Minecraft's DamageType (not Mojang's code): message id and the damage-type tags it belongs to.
package net.minecraft.world.damagesource;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.tags.TagKey;

public class DamageType {
    private final String msgId;
    public final Set<TagKey<DamageType>> tags = new HashSet<>();
    public DamageType(String msgId) { this.msgId = msgId; }
    public String msgId() { return msgId; }
}
