// Stand-in for Epic Fight's CapabilityItem (not the mod's code): weapon categories and styles.
package yesman.epicfight.world.capabilities.item;

public class CapabilityItem {
    public interface WeaponCategory {}
    public interface Style {}
    public enum WeaponCategories implements WeaponCategory { TACHI, DAGGER }
    public enum Styles implements Style { ONE_HAND }
}
