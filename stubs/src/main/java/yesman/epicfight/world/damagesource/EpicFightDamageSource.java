// Stand-in for Epic Fight's EpicFightDamageSource (not the mod's code): a copy of a source with runtime tags and a stun type.
package yesman.epicfight.world.damagesource;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;

public class EpicFightDamageSource extends DamageSource {
    private final Set<TagKey<DamageType>> runtimeTags = new HashSet<>();
    public StunType stunType = StunType.SHORT;

    public EpicFightDamageSource(DamageSource origin) { super(origin.type(), origin.m_7640_(), origin.m_7639_()); }

    public EpicFightDamageSource addRuntimeTag(TagKey<DamageType> tag) { runtimeTags.add(tag); return this; }

    @Override
    public boolean m_269533_(TagKey<DamageType> tag) { return runtimeTags.contains(tag) || super.m_269533_(tag); }
}
