// Stand-in for Forge's SoundActions (not Forge's code): the bucket sound actions.
package net.minecraftforge.common;

public class SoundActions {
    public static final SoundAction BUCKET_FILL = new SoundAction("bucket_fill");
    public static final SoundAction BUCKET_EMPTY = new SoundAction("bucket_empty");
}
