/*
 * Builds a saved structure template from the spireofechoes namespace into a ServerLevel at a given
 * position. placeArena looks the template up by resourcePath through the level's m_215082_ manager
 * and places it with no rotation and no mirroring. It logs the outcome either way. When the lookup
 * returns nothing, the only effect is an error log, and no blocks change.
 */
package com.u888.spireofechoes.worldgen;

import com.mojang.logging.LogUtils;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.slf4j.Logger;

public class SpireStructureManager {
    private static final Logger LOGGER = LogUtils.getLogger();

    public static void placeArena(ServerLevel level, BlockPos pos, String resourcePath) {
        Optional<StructureTemplate> templateOptional = level.m_215082_().m_230407_(
                ResourceLocation.fromNamespaceAndPath("spireofechoes", resourcePath)
        );

        // The call passes pos for both position arguments, uses level.f_46441_ as the random
        // source and uses 2 as the flag value.
        if (templateOptional.isPresent()) {
            templateOptional.get().m_230328_(
                    level,
                    pos,
                    pos,
                    new StructurePlaceSettings()
                            .m_74379_(Rotation.NONE)
                            .m_74377_(Mirror.NONE)
                            .m_74392_(false),
                    level.f_46441_,
                    2
            );

            LOGGER.info("Arena successfully constructed: " + resourcePath + " @ " + pos.m_123344_());
        } else {
            // The logged path is built from the same resourcePath, so "arena/main" is reported as
            // data/spireofechoes/structures/arena/main.nbt.
            LOGGER.error("Critical Error: Arena NBT file not found! Expected path: data/spireofechoes/structures/" + resourcePath + ".nbt");
        }
    }
}
