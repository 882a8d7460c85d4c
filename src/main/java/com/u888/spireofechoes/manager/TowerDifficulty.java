/*
 * Four challenge difficulties, stored by name in player data and matched case-insensitively.
 */
package com.u888.spireofechoes.manager;

public enum TowerDifficulty {
    EASY, NORMAL, HARD, HELL
}
