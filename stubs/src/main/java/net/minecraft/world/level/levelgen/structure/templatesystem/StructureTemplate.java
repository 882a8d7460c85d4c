// Stand-in for Minecraft's StructureTemplate (not Mojang's code): blocks read from the structure NBT format (palette(s), blocks).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraftforge.registries.ForgeRegistries;

public class StructureTemplate {
    private final List<Palette> palettes = new ArrayList<>();

    public record StructureBlockInfo(BlockPos f_74675_, BlockState f_74676_) {}

    public static final class Palette {
        private final List<StructureBlockInfo> blocks;

        private Palette(List<StructureBlockInfo> blocks) { this.blocks = blocks; }
        public List<StructureBlockInfo> m_74652_() { return blocks; }
    }


    /**
     * Only blocks and palettes are read; the size and entities that Minecraft also loads are left
     * out.
     */
    public void load(CompoundTag tag) {
        palettes.clear();
        ListTag blocks = tag.m_128437_("blocks", 10);
        if (tag.m_128425_("palettes", 9)) {
            ListTag all = tag.m_128437_("palettes", 9);
            for (int i = 0; i < all.size(); i++) addPalette((ListTag) all.get(i), blocks);
        } else addPalette(tag.m_128437_("palette", 10), blocks);
    }

    private void addPalette(ListTag palette, ListTag blocks) {
        List<BlockState> states = new ArrayList<>();
        for (int i = 0; i < palette.size(); i++) states.add(readState(palette.m_128728_(i)));
        List<StructureBlockInfo> infos = new ArrayList<>();
        for (int i = 0; i < blocks.size(); i++) {
            CompoundTag b = blocks.m_128728_(i);
            ListTag p = b.m_128437_("pos", 3);
            infos.add(new StructureBlockInfo(new BlockPos(p.getInt(0), p.getInt(1), p.getInt(2)), states.get(b.m_128451_("state"))));
        }
        palettes.add(new Palette(infos));
    }

    private static BlockState readState(CompoundTag t) {
        Block b = ForgeRegistries.BLOCKS.getValue(new ResourceLocation(t.m_128461_("Name")));
        if (b == null) return Blocks.f_50016_.m_49966_();
        BlockState s = b.m_49966_();
        CompoundTag props = t.getCompound("Properties");
        for (String k : props.getAllKeys()) {
            Property<?> p = b.getStateDefinition().getProperty(k);
            if (p != null) s = with(s, p, props.m_128461_(k));
        }
        return s;
    }
    private static <T extends Comparable<T>> BlockState with(BlockState s, Property<T> p, String v) { return p.getValue(v).map(x -> s.m_61124_(p, x)).orElse(s); }

    public boolean m_230328_(ServerLevelAccessor level, BlockPos offset, BlockPos pos, StructurePlaceSettings settings, RandomSource random, int flags) {
        if (palettes.isEmpty()) return false;
        // The palette is drawn from the given random, whereas Minecraft draws it from the
        // settings' random or one seeded by the position.
        List<StructureBlockInfo> list = palettes.get(random.m_188503_(palettes.size())).m_74652_();
        if (list.isEmpty()) return false;
        // States are placed unrotated and unmirrored, with no processors, unlike Minecraft, which
        // turns each state by the settings' mirror and rotation.
        for (StructureBlockInfo info : list) if (!info.f_74676_().m_60713_(Blocks.f_50454_)) level.m_7731_(transform(info.f_74675_(), settings).m_121955_(offset), info.f_74676_(), flags);
        return true;
    }

    private static BlockPos transform(BlockPos p, StructurePlaceSettings s) {
        int x = p.m_123341_(), y = p.m_123342_(), z = p.m_123343_();
        if (s.mirror == Mirror.LEFT_RIGHT) z = -z; else if (s.mirror == Mirror.FRONT_BACK) x = -x;
        return switch (s.rotation) {
            case CLOCKWISE_90 -> new BlockPos(-z, y, x);
            case CLOCKWISE_180 -> new BlockPos(-x, y, -z);
            case COUNTERCLOCKWISE_90 -> new BlockPos(z, y, -x);
            default -> new BlockPos(x, y, z);
        };
    }
}
