/*
 * Logs one info line counting the entries in the mod's item, block and entity-type registers, for
 * example "Registered 40 items, 12 blocks, 3 entity types".
 */
package com.u888.spireofechoes.util;

import com.u888.spireofechoes.SpireOfEchoes;
import com.u888.spireofechoes.core.init.BlockInit;
import com.u888.spireofechoes.core.init.EntityInit;
import com.u888.spireofechoes.core.init.ItemInit;

// 记录模组注册内容的数量
public class SpireMetrics {
    public static void load() {
        SpireOfEchoes.LOGGER.info("[SpireOfEchoes] Registered {} items, {} blocks, {} entity types",
                ItemInit.ITEMS.getEntries().size(), BlockInit.BLOCKS.getEntries().size(), EntityInit.ENTITIES.getEntries().size());
    }
}
